package com.caldario.rl.ui;

import android.view.MotionEvent;

import com.caldario.rl.download.Logger;

final class BookFlingListener extends android.view.GestureDetector.SimpleOnGestureListener {
    
    final AllListenerBookActivity activity;
    
    private BookFlingListener(AllListenerBookActivity alllistenerbookactivity) {
        activity = alllistenerbookactivity;
    }
    
    BookFlingListener(AllListenerBookActivity alllistenerbookactivity, byte byte0) {
        this(alllistenerbookactivity);
    }

    @Override
    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        if (motionevent1 == null || motionevent == null)
        {
            return false;
        }
        // The distance is end Y minus start Y. An upward swipe (negative) hides the grade menu, a
        // downward one shows it, and zero does nothing. The fling is never consumed.
        int distance = (int)(motionevent1.getY() - motionevent.getY());
        Logger.logError((new StringBuilder("VELOCITYY:")).append(f1).append(";distance:").append(distance).toString());
        if (distance < 0)
        {
            activity.hideMenu();
        } else
        if (distance > 0)
        {
            activity.showMenu();
            return false;
        }
        return false;
    }
}
