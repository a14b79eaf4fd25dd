package cn.tormerio.base;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.tormerio.shell.zhangshangmeibohui.AppsSplashActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherOpensTheTabScreenWithATabForEachRootInTheApp() {
		AppsFragmentContainerActivity tabs = AppsTestSupport.launch();
		assertTrue(AppsSplashActivity.screenWidth > 0);
		assertEquals(tabs.roots.size(), tabs.tabBar.getChildCount());
		if (!tabs.roots.isEmpty()) {
			assertSame(tabs.roots.get(0), tabs.rootFragment);
		}
	}
}
