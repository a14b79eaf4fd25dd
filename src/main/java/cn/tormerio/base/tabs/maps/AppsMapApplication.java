package cn.tormerio.base.tabs.maps;

import android.app.Application;

/**
 * The application, which holds the map engine that the map pages share.
 */
public class AppsMapApplication extends Application {
}
