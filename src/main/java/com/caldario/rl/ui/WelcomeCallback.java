/*
 * Update check callback that opens the main screen no sooner than three seconds after the welcome
 * screen started, whatever the results.
 */
package com.caldario.rl.ui;

import android.os.Handler;

import com.caldario.rl.notify.UpdateCallback;

import java.util.Date;

final class WelcomeCallback implements UpdateCallback {

	WelcomeCallback(WelcomeActivity welcomeActivity, long startTime) {
		activity = welcomeActivity;
		this.startTime = startTime;
	}

	@Override
	public final void onResult(Object... results) {
		// Nothing happens if the welcome screen is already closing.
		if (activity.isFinishing()) {
			return;
		}
		// Keep the welcome screen up for at least three seconds.
		long currentTime = (new Date()).getTime();
		if (currentTime - startTime >= 3000L) {
			activity.openMainActivity();
			return;
		} else {
			(new Handler()).postDelayed(new WelcomeTask(this), 3000L - (currentTime - startTime));
			return;
		}
	}

	final WelcomeActivity activity;
	private final long startTime;
}
