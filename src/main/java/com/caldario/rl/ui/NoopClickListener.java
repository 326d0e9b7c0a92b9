/*
 * Click listener for the list activity that takes no action; its handler body is empty.
 */
package com.caldario.rl.ui;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
    
    final ListenerListActivity activity;
    
    NoopClickListener(ListenerListActivity listenerlistactivity) {
        activity = listenerlistactivity;
    }

    @Override
    public final void onClick(View view) {
    }
}
