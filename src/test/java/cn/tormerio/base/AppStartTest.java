package cn.tormerio.base;

import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import cn.tormerio.shell.zhangshangmeibohui.AppsSplashActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void splashOpensTheTabScreen() {
		AppsSplashActivity splash = Robolectric.buildActivity(AppsSplashActivity.class).setup().get();
		Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
		assertEquals(AppsFragmentContainerActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertTrue(AppsSplashActivity.screenWidth > 0);
		AppsFragmentContainerActivity tabs = Robolectric.buildActivity(AppsFragmentContainerActivity.class, next).setup().get();
		assertEquals(tabs.roots.size(), tabs.tabBar.getChildCount());
	}
}
