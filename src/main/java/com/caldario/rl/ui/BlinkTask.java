/*
 * Timer task that hops to the UI thread to run one BlinkRunnable step.
 */
package com.caldario.rl.ui;

import java.util.TimerTask;

final class BlinkTask extends TimerTask {

	BlinkTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.runOnUiThread(new BlinkRunnable(this));
	}

	final MainActivity activity;
}
