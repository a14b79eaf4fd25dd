package cn.tormerio.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host: starts the shop's stand-in server, launches
 * AppsSplashActivity, goes on to the tab screen, opens each tab in turn and prints the texts
 * that its root screen shows. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		AppsFragmentContainerActivity tabs = AppsTestSupport.launch();
		System.out.println("Shop server: " + cn.tormerio.base.vo.AppsDataInfo.getInstance(tabs).getServer());
		for (int i = 0; i < tabs.tabBar.getChildCount(); i++) {
			tabs.tabBar.getChildAt(i).performClick();
			final long shown = System.currentTimeMillis();
			AppsTestSupport.waitFor(new AppsTestSupport.Condition() {
				public boolean holds() {
					return System.currentTimeMillis() - shown > 1500;
				}
			});
			System.out.println("== tab " + ((TextView) tabs.tabBar.getChildAt(i)).getText() + " ==");
			print(tabs.getWindow().getDecorView(), tabs.tabBar);
		}
	}

	static void print(View view, View tabBar) {
		if (view.getVisibility() != View.VISIBLE || view == tabBar) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), tabBar);
			}
		}
	}
}
