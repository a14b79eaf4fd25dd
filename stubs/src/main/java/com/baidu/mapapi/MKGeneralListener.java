// Stand-in for the Baidu map SDK's general (engine) listener. The stand-in engine has no network
// or key state to report, so the listener has no calls.
package com.baidu.mapapi;

public interface MKGeneralListener {
}
