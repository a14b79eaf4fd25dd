package cn.tormerio.shell.tabs.micromall.layout1.view;

import android.animation.Animator;
import android.view.View;

/**
 * Attached by MenuAnimator.collapse. Only onAnimationEnd acts: it hides the view unless the menu has been
 * expanded again since.
 */
final class HideOnEndListener implements Animator.AnimatorListener  {
	private View view;
	final MenuAnimator animator;

	public HideOnEndListener(MenuAnimator animator, View view) {
		this.animator = animator;
		this.view = view;
	}
	@Override 
	public final void onAnimationStart(Animator animation) {
	}

	@Override 
	public final void onAnimationEnd(Animator animation) {
		if (!animator.expanded) {
			view.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}
}
