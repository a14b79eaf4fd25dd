// Stand-in for the Baidu map SDK's MKSuggestionResult. The stand-in search makes none; the listener only names the type.
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
