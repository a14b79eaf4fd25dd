/*
 * Builds the screen in code: a navigation bar, one content frame that holds every page, and a tab
 * bar, then makes one root page per tab from the settings and shows the first. Tab roots are added
 * and then only hidden or shown, off the back stack, while pushed pages go on the back stack, so
 * GetCurrentFragment falls back to the shown root when the stack is empty. The bar is redrawn from
 * the top page on each back stack change and whenever a page resumes, is shown, or changes its
 * title or bar.
 */
package cn.tormerio.base;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.zhangshangmeibohui.R;

/**
 * The tab screen: a navigation bar, the current page and a tab bar with one button for each tab of
 * the settings whose root page is in the app.
 */
public class AppsFragmentContainerActivity extends AppsFragmentActivity implements FragmentManager.OnBackStackChangedListener {

	/**
	 * Pages are added into the view with this id, by showTab here and by
	 * AppsRootFragment.pushNext.
	 */
	public static final int CONTENT_ID = 0x7f0f0001;

	/**
	 * The display width in pixels, set again in each onCreate; being static it reads 0 until the
	 * first one.
	 */
	public static int screenWidth;

	/** The root page of the tab that is shown. */
	public AppsRootFragment rootFragment;

	/**
	 * Only roots whose class could be made, in tab bar order: button t of tabBar belongs to
	 * roots.get(t), which showTab relies on when it highlights button i.
	 */
	final List<AppsRootFragment> roots = new ArrayList<AppsRootFragment>();
	LinearLayout navigationBar;
	TextView titleView;
	Button backButton;
	Button shareButton;
	LinearLayout tabBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout bar = new RelativeLayout(this);
		bar.setBackgroundColor(Color.rgb(0x1e, 0x5a, 0x9c));
		backButton = new Button(this);
		backButton.setText(R.string.nav_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bar.addView(backButton, left);
		titleView = new TextView(this);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(18);
		RelativeLayout.LayoutParams center = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		center.addRule(RelativeLayout.CENTER_IN_PARENT);
		bar.addView(titleView, center);
		shareButton = new Button(this);
		shareButton.setText(R.string.nav_share);
		shareButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppsFragment top = GetCurrentFragment();
				if (top instanceof AppsShareListener) {
					((AppsShareListener) top).appsFragmentgetShareBt();
				}
			}
		});
		RelativeLayout.LayoutParams right = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bar.addView(shareButton, right);
		navigationBar = new LinearLayout(this);
		navigationBar.addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		screen.addView(navigationBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		FrameLayout content = new FrameLayout(this);
		content.setId(CONTENT_ID);
		// Height 0 with weight 1 gives the content frame all the height the two bars leave.
		screen.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		tabBar = new LinearLayout(this);
		tabBar.setBackgroundColor(Color.rgb(0x33, 0x33, 0x33));
		screen.addView(tabBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setContentView(screen);

		for (final AppsFragmentInfo info : AppsDataInfo.getInstance(this).getTabs()) {
			AppsRootFragment root;
			try {
				// Needs a public no-argument constructor; a class that cannot be found or made, or
				// is not an AppsRootFragment, throws, and the tab is skipped.
				root = (AppsRootFragment) Class.forName(info.getFragmentClass()).newInstance();
			} catch (Exception e) {
				continue; // a tab whose root page is not in the app stays off the bar
			}
			root.fragmentInfo = info;
			roots.add(root);
			Button tab = new Button(this);
			tab.setText(info.getTitle());
			tab.setTextColor(Color.WHITE);
			tab.setBackgroundColor(Color.TRANSPARENT);
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showTab(info.getCustomizeTabId());
				}
			});
			// Width 0 with weight 1 shares the bar equally: with four tabs each button gets a
			// quarter.
			tabBar.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		getSupportFragmentManager().addOnBackStackChangedListener(this);
		// With no tab made nothing is shown, and GetCurrentFragment returns null.
		if (!roots.isEmpty()) {
			showTab(roots.get(0).fragmentInfo.getCustomizeTabId());
		}
	}

	/** Shows the root page of the tab with this id; the pages pushed on the tab shown are closed. */
	public void showTab(String customizeTabId) {
		FragmentManager manager = getSupportFragmentManager();
		// The superclass version returns only a pushed page, never the root; the shown root is
		// handled below, and only when another tab replaces it.
		AppsFragment top = super.GetCurrentFragment();
		if (top != null) {
			top.RemoveGoogleMap(); // before the pages under it come back and build their own map
		}
		// Pops every back stack entry at once, so a tab opens on its root even when it is already
		// the one shown.
		manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		for (int i = 0; i < roots.size(); i++) {
			AppsRootFragment root = roots.get(i);
			if (!root.fragmentInfo.getCustomizeTabId().equals(customizeTabId)) {
				continue;
			}
			FragmentTransaction transaction = manager.beginTransaction();
			if (rootFragment != null && rootFragment != root) {
				rootFragment.RemoveGoogleMap();
				transaction.hide(rootFragment);
			}
			// A root is added the first time its tab is shown and after that only hidden and
			// shown, so it keeps its views and state across tab switches.
			if (root.isAdded()) {
				transaction.show(root);
			} else {
				transaction.add(CONTENT_ID, root, "tab" + customizeTabId);
			}
			transaction.commit();
			rootFragment = root;
			for (int t = 0; t < tabBar.getChildCount(); t++) {
				tabBar.getChildAt(t).setBackgroundColor(t == i ? Color.rgb(0x1e, 0x5a, 0x9c) : Color.TRANSPARENT);
			}
			// The tab's title stands only until the root calls setTitle.
			if (root.title == null) {
				root.title = root.fragmentInfo.getTitle();
			}
			refreshNavigationBar();
			return;
		}
	}

	@Override
	public AppsFragment GetCurrentFragment() {
		AppsFragment top = super.GetCurrentFragment();
		return top != null ? top : rootFragment;
	}

	@Override
	AppsFragment findPage(String uniqueTag) {
		// Roots are never on the back stack, so the superclass scan cannot find them; a result for
		// a root's unique tag is matched here.
		for (AppsRootFragment root : roots) {
			if (root.getUniqueTag().equals(uniqueTag)) {
				return root;
			}
		}
		return super.findPage(uniqueTag);
	}

	/** Shows the title, back and share buttons of the page on top. */
	void refreshNavigationBar() {
		AppsFragment top = GetCurrentFragment();
		// titleView is null until onCreate has built the bar, and top is null before any tab is
		// shown.
		if (titleView == null || top == null) {
			return;
		}
		titleView.setText(top.title);
		navigationBar.setVisibility(top.navigationBarShown ? View.VISIBLE : View.GONE);
		// Roots are off the back stack, so back shows only above a pushed page.
		backButton.setVisibility(getSupportFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.INVISIBLE);
		shareButton.setVisibility(top instanceof AppsShareListener ? View.VISIBLE : View.INVISIBLE);
	}

	public void onBackStackChanged() {
		refreshNavigationBar();
	}
}
