/*
 * Forwards a click to the parent MainActivity's handleBack with false; the cast needs the list
 * activity hosted by MainActivity.
 */
package com.caldario.rl.ui;

import android.view.View;

final class ListenerBackClickListener implements View.OnClickListener {
    
    final ListenerListActivity activity;
    
    ListenerBackClickListener(ListenerListActivity listenerlistactivity) {
        activity = listenerlistactivity;
    }

    @Override
    public final void onClick(View view) {
        ((MainActivity)activity.getParent()).handleBack(false);
    }
}
