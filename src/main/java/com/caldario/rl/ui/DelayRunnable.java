package com.caldario.rl.ui;

/**
 * Runs clearExitPending on the UI thread.
 */
final class DelayRunnable implements Runnable {

	DelayRunnable(DelayTask delayTask) {
		task = delayTask;
	}

	@Override
	public final void run() {
		task.activity.clearExitPending();
	}

	final DelayTask task;
}
