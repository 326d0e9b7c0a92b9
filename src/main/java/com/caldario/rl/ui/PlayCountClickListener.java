/*
 * Opens the play-count choice dialog with one label per countOptions entry, the value followed by
 * the times string, in the same order, so the chosen index maps back to countOptions.
 */
package com.caldario.rl.ui;

import android.view.View;

import com.caldario.listener.R;

final class PlayCountClickListener implements View.OnClickListener {
    
    final ListenerListActivity activity;
    
    PlayCountClickListener(ListenerListActivity listenerlistactivity) {
        activity = listenerlistactivity;
    }

    @Override
    public final void onClick(View view) {
        String as[] = new String[ListenerListActivity.countOptions.length];
        for (int i = 0; i < as.length; i++)
            as[i] = (new StringBuilder(String.valueOf(ListenerListActivity.countOptions[i]))).append(activity.getString(R.string.times)).toString();

        ListenerListActivity.showChoiceDialog(activity, as, "PREFRENCE_FLAG_PLAYCOUNT");
    }
}
