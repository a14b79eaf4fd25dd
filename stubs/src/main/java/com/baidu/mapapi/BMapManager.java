// Stand-in for the Baidu map SDK's engine manager. The stand-in map needs no engine, key or
// network, so the manager only takes its key and general listener and reports itself started.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	public BMapManager(Context context) {
	}

	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}
}
