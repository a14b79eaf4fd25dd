// Stand-in for an obfuscated view-animation library's view animator, under the names the code
// calls, handed on to Android's own view animator (View.animate()): a(view) gives the animator of a
// view, a(x) and b(y) move it to a position (both start together on the next frame), and
// a(listener) sets the listener told of the animations it starts (null for none).
package com.b.c;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.b.a.b_2;

public class a_2 {
	private final ViewPropertyAnimator animator;

	private a_2(View view) {
		animator = view.animate();
	}

	public static a_2 a(View view) {
		return new a_2(view);
	}

	public a_2 a(float x) {
		animator.x(x);
		return this;
	}

	public a_2 b(float y) {
		animator.y(y);
		return this;
	}

	public a_2 a(final b_2 listener) {
		animator.setListener(listener == null ? null : new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				listener.a(new com.b.a.a_2(animation));
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				listener.b(new com.b.a.a_2(animation));
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				listener.c(new com.b.a.a_2(animation));
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				listener.d(new com.b.a.a_2(animation));
			}
		});
		return this;
	}
}
