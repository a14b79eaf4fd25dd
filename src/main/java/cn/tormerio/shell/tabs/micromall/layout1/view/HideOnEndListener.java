package cn.tormerio.shell.tabs.micromall.layout1.view;

import android.view.View;

/**
 * Attached by MenuAnimator.collapse. Only b acts: it hides the view unless the menu has been
 * expanded again since.
 */
final class HideOnEndListener implements com.b.a.b_2  {
	private View view;
	final MenuAnimator animator;

	public HideOnEndListener(MenuAnimator animator, View view) {
		this.animator = animator;
		this.view = view;
	}
	@Override 
	public final void a(com.b.a.a_2 animation) {
	}

	@Override 
	public final void b(com.b.a.a_2 animation) {
		if (!animator.expanded) {
			view.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void c(com.b.a.a_2 animation) {
	}

	@Override
	public final void d(com.b.a.a_2 animation) {
	}
}
