package cn.tormerio.shell.zhangshangmeibohui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.tormerio.base.AppsFragmentContainerActivity;

/**
 * The launcher: measures the screen and opens the tab screen.
 */
public class AppsSplashActivity extends Activity {

	public static int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		startActivity(new Intent(this, AppsFragmentContainerActivity.class));
		finish();
	}
}
