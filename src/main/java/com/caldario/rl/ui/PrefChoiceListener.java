package com.caldario.rl.ui;

import android.content.DialogInterface;

final class PrefChoiceListener implements android.content.DialogInterface.OnClickListener {
    
    final ListenerListActivity activity;
    private final String flag;
    
    PrefChoiceListener(ListenerListActivity listenerlistactivity, String s) {
        activity = listenerlistactivity;
        flag = s;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        if ("PREFRENCE_FLAG_PLAYSPACE".equals(flag))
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
