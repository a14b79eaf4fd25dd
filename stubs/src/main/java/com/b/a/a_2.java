// Stand-in for an obfuscated view-animation library's animation type, under the name the code
// calls: it holds the Android animator that runs the animation.
package com.b.a;

import android.animation.Animator;

public class a_2 {
	private final Animator animator;

	public a_2(Animator animator) {
		this.animator = animator;
	}

	public Animator getAnimator() {
		return animator;
	}
}
