/*
 * Feeds every touch on the book list to the activity's gesture detector and returns false, so the
 * list still scrolls and handles taps itself.
 */
package com.caldario.rl.ui;

import android.view.MotionEvent;
import android.view.View;

final class BookListTouchListener2 implements View.OnTouchListener {
    
    final AllListenerBookActivity activity;
    
    BookListTouchListener2(AllListenerBookActivity alllistenerbookactivity) {
        activity = alllistenerbookactivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        activity.gestureDetector.onTouchEvent(motionevent);
        return false;
    }
}
