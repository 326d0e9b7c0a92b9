/*
 * Handles a pick in the play-interval or play-count dialog: the chosen index goes into the setting
 * named by prefKey, then both current indexes are applied and saved together and the dialog
 * closes.
 */
package com.caldario.rl.ui;

import android.content.DialogInterface;

final class PrefChoiceListener implements android.content.DialogInterface.OnClickListener {
    
    final ListenerListActivity activity;
    private final String prefKey;
    
    PrefChoiceListener(ListenerListActivity listenerlistactivity, String prefKey) {
        activity = listenerlistactivity;
        this.prefKey = prefKey;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // Any key other than the play-interval key updates the play count.
        if ("PREFRENCE_FLAG_PLAYSPACE".equals(prefKey))
        {
            activity.playSpaceIndex = i;
        } else
        {
            activity.playCountIndex = i;
        }
        ListenerListActivity.changePlaySettings(activity, activity.playSpaceIndex, activity.playCountIndex);
        ListenerListActivity.savePlaySettings(activity, activity.playSpaceIndex, activity.playCountIndex);
        dialoginterface.dismiss();
    }
}
