package com.caldario.rl.ui;

import com.caldario.rl.ui.widget.HeightListener;

final class MainHeightListener implements HeightListener {

	MainHeightListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onHeightChanged(int height) {
		// The menu height is stored first, because later screens size their title bars from it.
		MainActivity.menuHeight = activity.menu.getHeight();
		// Resizes the content group, the bottom bar and the content area to the new height.
		activity.contentGroup.syncHeight(height);
		activity.refreshMyBookPage(height);
		activity.reportPageEnter(height);
	}

	final MainActivity activity;
}
