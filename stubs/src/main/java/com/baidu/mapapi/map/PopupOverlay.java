// Stand-in for the Baidu map SDK's popup overlay. The code only names the type; it draws nothing.
package com.baidu.mapapi.map;

public class PopupOverlay extends Overlay {
}
