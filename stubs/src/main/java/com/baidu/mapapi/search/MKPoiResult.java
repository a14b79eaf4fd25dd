// Stand-in for the Baidu map SDK's MKPoiResult. The stand-in search makes none; the listener only names the type.
package com.baidu.mapapi.search;

public class MKPoiResult {
}
