package com.caldario.rl.ui;

import com.caldario.listener.R;

final class BlinkRunnable implements Runnable {

	BlinkRunnable(BlinkTask blinkTask) {
		task = blinkTask;
	}

	@Override
	public final void run() {

		// Toggle the title colours; after a few toggles stop once they are back to white.
		if (task.activity.highlightColor == -1) {
			task.activity.bookName.setTextColor(task.activity.getResources().getColor(R.color.orange));
			task.activity.sectionName.setTextColor(task.activity.getResources().getColor(R.color.orange));
			task.activity.highlightColor = -256;
		} else {
			task.activity.bookName.setTextColor(-1);
			task.activity.sectionName.setTextColor(-1);
			task.activity.highlightColor = -1;
		}
		task.activity.blinkCount++;
		// After six ticks, a tick that ends on orange undoes its count, so the next tick runs
		// again; the task cancels only on white, leaving the titles in their normal colour.
		if (task.activity.blinkCount >= 6) {
			if (task.activity.highlightColor == -1) {
				task.activity.blinkCount = 0;
				task.activity.hintTask.cancel();
				// Ends the timer's thread too.
				task.activity.hintTimer.cancel();
			} else {
				task.activity.blinkCount--;
			}
		}
	}

	final BlinkTask task;
}
