/*
 * Click listener that dismisses the main screen's guide by calling hideGuide.
 */
package com.caldario.rl.ui;

import android.view.View;

final class MainClickListener implements View.OnClickListener {

	MainClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.hideGuide();
	}

	final MainActivity activity;
}
