package com.caldario.rl.ui;

import android.view.animation.Animation;

import com.caldario.rl.download.AnimationEndListener;

final class AnimationHideListener extends AnimationEndListener {

	AnimationHideListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.sectionInfoPanel.clearAnimation();
		// 8 is View.GONE; clearing the animation first keeps it from drawing after being hidden.
		activity.sectionInfoPanel.setVisibility(8);
	}

	final MainActivity activity;
}
