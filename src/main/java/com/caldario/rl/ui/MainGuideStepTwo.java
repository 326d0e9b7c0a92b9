package com.caldario.rl.ui;

import android.view.View;

import com.caldario.rl.update.api.UpdatePanel;

/**
 * Second guide step: the play panel, reset by closing it and showing the book info again.
 */
final class MainGuideStepTwo implements UpdatePanel {

	MainGuideStepTwo(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void reset() {
		activity.onPlayShowClosed();
	}

	@Override
	public final View getView() {
		return activity.playShowPanel;
	}

	final MainActivity activity;
}
