package com.caldario.rl.ui;

import com.caldario.rl.download.DownloadViewCallback;

import java.util.List;

/**
 * Sends download and playback progress to the play panel and the progress bar.
 */
final class MainLoadCallback implements DownloadViewCallback {

	MainLoadCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		activity.playShowActivity.showLoading();
	}

	@Override
	public final void onCountChanged(int count) {
		// The bar's maximum and the panel's enabled state both follow the count; zero disables
		// play/pause.
		activity.progressBar.setMax(count);
		activity.playShowActivity.onPlayStateChanged(count);
	}

	@Override
	public final void onPositionChanged(int position, int total) {
		activity.progressBar.setProgress(position);
		// Shown as "position/total" in the panel.
		activity.playShowActivity.setPlayCount(position, total);
	}

	@Override
	public final void onMessage(String msg) {
		activity.playShowActivity.setSectionTitle(msg);
	}

	@Override
	public final void onPlaybackEnded(List failedWords) {
		// At the end of the list the play panel closes and the words that failed are shown, only
		// while the play panel is on top; otherwise the list is dropped.
		if (activity.isTopPanel(activity.playShowPanel)) {
			activity.handleBack(false);
			activity.showErrorWords(failedWords);
		}
	}

	@Override
	public final void onToggle(boolean flag) {
		activity.playShowActivity.onPrepared(flag);
	}

	@Override
	public final void onFinish() {
		activity.playShowActivity.stopAnimation();
	}

	final MainActivity activity;
}
