/*
 * On page selection, records the menu height in the static menuHeight, which the problem report
 * screen uses for its title bar. It then shows, refreshes and reports the page.
 */
package com.caldario.rl.ui;

import com.caldario.rl.ui.widget.HeightListener;

final class MainHeightListener implements HeightListener {

	MainHeightListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int page) {
		MainActivity.menuHeight = activity.menu.getHeight();
		// Shows that page in the content group.
		activity.contentGroup.showPage(page);
		activity.refreshMyBookPage(page);
		activity.reportPageEnter(page);
	}

	final MainActivity activity;
}
