/*
 * Animation end listener that hides the view it was built with. The view's animation is cleared
 * and the view is set to GONE, so it no longer takes space in the layout.
 */
package com.caldario.rl.ui;

import android.view.View;
import android.view.animation.Animation;

import com.caldario.rl.download.AnimationEndListener;

final class HideViewAnimationListener extends AnimationEndListener {

	HideViewAnimationListener(MainActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		view.clearAnimation();
		// The animation is cleared first so the view really disappears.
		view.setVisibility(View.GONE);
	}

	final MainActivity activity;
	private final View view;
}
