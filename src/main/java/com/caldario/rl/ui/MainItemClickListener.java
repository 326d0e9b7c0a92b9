/*
 * Handles a section picked from the section popup. It marks the position in the section adapter if
 * there is one, closes the popup if it is showing and the activity is not finishing, then selects
 * that section.
 */
package com.caldario.rl.ui;

import android.view.View;
import android.widget.AdapterView;

final class MainItemClickListener implements AdapterView.OnItemClickListener {

	MainItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		if (activity.sectionAdapter != null) {
			activity.sectionAdapter.setSelected(position);
		}
		if (activity.sectionPopup != null && activity.sectionPopup.isShowing() && !activity.isFinishing()) {
			activity.sectionPopup.dismiss();
		}
		activity.selectSection(position);
	}

	final MainActivity activity;
}
