package com.caldario.rl.ui;

import java.util.TimerTask;

/**
 * Timer task that posts clearExitPending to the UI thread.
 */
final class DelayTask extends TimerTask {

	DelayTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.runOnUiThread(new DelayRunnable(this));
	}

	final MainActivity activity;
}
