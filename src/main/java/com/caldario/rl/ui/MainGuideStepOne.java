package com.caldario.rl.ui;

import android.view.View;

import com.caldario.rl.update.api.UpdatePanel;

/**
 * First guide step: the listener panel, reset by sliding it out.
 */
final class MainGuideStepOne implements UpdatePanel {

	MainGuideStepOne(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void reset() {
		activity.hideListenerPanel();
	}

	@Override
	public final View getView() {
		return activity.listenerPanel;
	}

	final MainActivity activity;
}
