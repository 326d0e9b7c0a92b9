/*
 * Passes each touch on the book list to the activity's gesture detector and returns its result, so
 * the event is consumed only when the detector handled it; the result is logged.
 */
package com.caldario.rl.ui;

import android.view.MotionEvent;
import android.view.View;

import com.caldario.rl.download.Logger;

final class BookListTouchListener implements View.OnTouchListener {

	BookListTouchListener(MyListenerBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		boolean flag = activity.gestureDetector.onTouchEvent(event);
		Logger.logDebug((new StringBuilder("TOUCHRESULT:")).append(flag).toString());
		return flag;
	}

	final MyListenerBookActivity activity;
}
