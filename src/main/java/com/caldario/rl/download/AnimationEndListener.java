package com.caldario.rl.download;

import android.view.animation.Animation;

/**
 * Animation listener for code that only cares about the end of an animation.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {
    /**
     * Start and repeat are no-ops, so a subclass implements only onAnimationEnd.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
