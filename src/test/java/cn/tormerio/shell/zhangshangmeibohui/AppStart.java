package cn.tormerio.shell.zhangshangmeibohui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import cn.tormerio.base.AppsFragmentContainerActivity;
import shopserver.ShopServer;

/**
 * The app's start under Robolectric, its host: starts the shop's stand-in server, launches
 * AppsSplashActivity, goes on to the tab screen and prints the texts that screen shows.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		System.out.println("Shop server: " + ShopServer.startForApp());
		AppsSplashActivity splash = Robolectric.buildActivity(AppsSplashActivity.class).setup().get();
		Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
		AppsFragmentContainerActivity tabs = Robolectric.buildActivity(AppsFragmentContainerActivity.class, next).setup().get();
		ShadowLooper.idleMainLooper();
		System.out.println("Tab screen of " + tabs.getString(R.string.app_name) + ":");
		print(tabs.getWindow().getDecorView(), "");
	}

	static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
