/*
 * On page selection, records the menu height in menuHeight, refreshes and reports the page, and
 * highlights it in the menu.
 */
package com.caldario.rl.ui;

import com.caldario.rl.ui.widget.SizeListener;

final class MainSizeListener implements SizeListener {

	MainSizeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int page) {
		MainActivity.menuHeight = activity.menu.getHeight();
		activity.refreshMyBookPage(page);
		activity.menu.selectItem(page);
		activity.reportPageEnter(page);
	}

	final MainActivity activity;
}
