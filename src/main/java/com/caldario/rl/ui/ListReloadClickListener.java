/*
 * On click, re-applies the activity's selection state via updateSelectionState, without changing
 * the select-all box first.
 */
package com.caldario.rl.ui;

import android.view.View;

final class ListReloadClickListener implements View.OnClickListener {
    
    final ListenerListActivity activity;
    
    ListReloadClickListener(ListenerListActivity listenerlistactivity) {
        activity = listenerlistactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.updateSelectionState();
    }
}
