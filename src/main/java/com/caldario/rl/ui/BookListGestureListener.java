package com.caldario.rl.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.caldario.rl.download.Logger;

final class BookListGestureListener extends GestureDetector.SimpleOnGestureListener {

	private BookListGestureListener(MyListenerBookActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The tag byte is ignored; it only picks this constructor.
	 */
	BookListGestureListener(MyListenerBookActivity activity, byte tag) {
		this(activity);
	}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent event) {
		Logger.logDebug("ONDOUBLETAG");
		// Action 0 (down) sets refreshPending and resets the adapter; action 1 (up) clears it, so
		// item clicks are blocked in between.
		if (event.getAction() == 1) {
			activity.refreshPending = false;
		} else if (event.getAction() == 0) {
			activity.refreshPending = true;
			activity.resetAdapter();
		}
		return true;
	}

	final MyListenerBookActivity activity;
}
