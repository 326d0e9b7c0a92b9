/*
 * Opens the play-interval choice dialog with one label per secondOptions entry, the value followed
 * by the seconds string, under the PREFRENCE_FLAG_PLAYSPACE key that PrefChoiceListener checks;
 * label order matches secondOptions.
 */
package com.caldario.rl.ui;

import android.view.View;

import com.caldario.listener.R;

final class PlaySpaceClickListener implements View.OnClickListener {
    
    final ListenerListActivity activity;
    
    PlaySpaceClickListener(ListenerListActivity listenerlistactivity) {
        activity = listenerlistactivity;
    }

    @Override
    public final void onClick(View view) {
        String as[] = new String[ListenerListActivity.secondOptions.length];
        for (int i = 0; i < as.length; i++)
            as[i] = (new StringBuilder(String.valueOf(ListenerListActivity.secondOptions[i]))).append(activity.getString(R.string.second)).toString();

        ListenerListActivity.showChoiceDialog(activity, as, "PREFRENCE_FLAG_PLAYSPACE");
    }
}
