package cn.tormerio.base.tabs.maps;

import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

/**
 * The application, which holds the map engine that the map pages share.
 */
public class AppsMapApplication extends Application {
	/** Made and started by the first map page that finds it null. */
	public BMapManager mapManager;

	/** The engine's general listener: the map pages hand it to the engine and need nothing back. */
	public static class MyGeneralListener implements MKGeneralListener {
	}
}
