package com.caldario.rl.ui;

import android.view.View;
import android.view.animation.Animation;

import com.caldario.rl.download.AnimationEndListener;

final class AnimationHideListener extends AnimationEndListener {

	AnimationHideListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.sectionInfoPanel.clearAnimation();
		// Clearing the animation first keeps it from drawing after being hidden.
		activity.sectionInfoPanel.setVisibility(View.GONE);
	}

	final MainActivity activity;
}
