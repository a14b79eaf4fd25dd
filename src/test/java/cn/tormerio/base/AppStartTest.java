/*
 * Launches the app. For each tab in the settings, it first pushes a plain page so the back button
 * shows, then taps the tab. It checks that the tab's root is the fragment class the settings name,
 * is visible and current, and that the back stack is empty and the back button hidden.
 */
package cn.tormerio.base;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.view.View;

import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.zhangshangmeibohui.AppsSplashActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppsTestCase {

	@Test
	public void launcherOpensTheTabScreenWhereEachTabOfTheSettingsOpensItsRootAndClosesThePagesPushedBefore() {
		AppsFragmentContainerActivity tabs = AppsTestSupport.launch();
		assertTrue(AppsSplashActivity.screenWidth > 0);
		assertSame(tabs.roots.get(0), tabs.rootFragment);
		List<AppsFragmentInfo> settings = AppsDataInfo.getInstance(tabs).getTabs();
		assertEquals(settings.size(), tabs.tabBar.getChildCount());
		for (int i = 0; i < settings.size(); i++) {
			tabs.rootFragment.pushNext(new AppsNormalFragment(), true);
			// Idling the main looper runs the fragment transactions posted by the push and by the
			// tap, so the assertions see their result.
			ShadowLooper.idleMainLooper();
			assertEquals(View.VISIBLE, tabs.backButton.getVisibility());
			tabs.tabBar.getChildAt(i).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals(settings.get(i).getFragmentClass(), tabs.rootFragment.getClass().getName());
			assertTrue(tabs.rootFragment.isVisible());
			assertSame(tabs.rootFragment, tabs.GetCurrentFragment());
			assertEquals(0, tabs.getSupportFragmentManager().getBackStackEntryCount());
			assertEquals(View.INVISIBLE, tabs.backButton.getVisibility());
		}
	}
}
