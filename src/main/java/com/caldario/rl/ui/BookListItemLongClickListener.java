package com.caldario.rl.ui;

import android.view.View;
import android.widget.AdapterView;

final class BookListItemLongClickListener implements AdapterView.OnItemLongClickListener {

	BookListItemLongClickListener(MyListenerBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// Long press turns on edit mode for every item except the last, the add-book entry; the
		// event is always consumed.
		if (position != parent.getCount() - 1) {
			activity.adapter.setDeleteMode(true);
			activity.adapter.notifyDataSetChanged();
		}
		return true;
	}

	final MyListenerBookActivity activity;
}
