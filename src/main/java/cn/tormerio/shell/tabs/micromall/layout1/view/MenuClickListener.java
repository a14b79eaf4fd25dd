/*
 * Handles a tap on the main button. It collapses or expands through the layout's MenuAnimator,
 * spins the toggle icon a full turn, and after animDuration ms swaps the icon background to match.
 * isOpen flips last, so the branch taken reflects the state before the tap.
 */
package cn.tormerio.shell.tabs.micromall.layout1.view;

import android.os.Handler;
import android.view.View;

final class MenuClickListener implements View.OnClickListener{
	final composerLayout layout;
	MenuClickListener(composerLayout layout){
		this.layout = layout;
	}
	@Override
	public final void onClick(View v) {
		if (layout.isOpen) {
			layout.menuAnimator.collapse();
			layout.toggleIcon.startAnimation(MenuAnimator.createRotateAnimation(-360,  0, layout.animDuration));
			Handler handler = new Handler();
			handler.postDelayed(new SetCloseIconRunnable(this), layout.animDuration);
		} else {
			layout.menuAnimator.expand();
			layout.toggleIcon.startAnimation(MenuAnimator.createRotateAnimation(0,  -360, layout.animDuration));
			Handler handler = new Handler();
			handler.postDelayed(new SetOpenIconRunnable(this), layout.animDuration);
		}	
		layout.isOpen = !layout.isOpen;
	}
}
