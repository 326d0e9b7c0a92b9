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
		// A down sets doubleTapPending and leaves delete mode; an up clears it, so
		// item clicks are blocked in between.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.doubleTapPending = false;
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.doubleTapPending = true;
			activity.exitDeleteMode();
		}
		return true;
	}

	final MyListenerBookActivity activity;
}
