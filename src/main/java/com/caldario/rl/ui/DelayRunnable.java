package com.caldario.rl.ui;

/**
 * Runs playNext on the UI thread.
 */
final class DelayRunnable implements Runnable {

	DelayRunnable(DelayTask delayTask) {
		task = delayTask;
	}

	@Override
	public final void run() {
		task.activity.playNext();
	}

	final DelayTask task;
}
