/*
 * Records the scroll state and, once scrolling stops, the first visible row; hides the grade menu
 * when the list reaches the top after resting lower down.
 */
package com.caldario.rl.ui;

import android.widget.AbsListView;

final class BookListScrollListener implements android.widget.AbsListView.OnScrollListener {
    
    final AllListenerBookActivity activity;
    
    BookListScrollListener(AllListenerBookActivity alllistenerbookactivity) {
        activity = alllistenerbookactivity;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
        // Compares against the row saved at the last idle state, not the live one.
        if (i == 0 && activity.firstVisiblePosition > 0)
        {
            activity.hideMenu();
            return;
        } else
        {
            return;
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        activity.scrollState = i;
        // State 0 is SCROLL_STATE_IDLE.
        if (i == 0)
        {
            activity.firstVisiblePosition = abslistview.getFirstVisiblePosition();
            return;
        } else
        {
            return;
        }
    }
}
