/*
 * Finishes the activity held by the owning check callback's manager. It is the cancel button of
 * the forced-update alert, so refusing a forced update closes the activity.
 */
package com.caldario.rl.notify;

import android.content.DialogInterface;

/** 强制更新时监听退出 */
final class ExitOnClickListener implements DialogInterface.OnClickListener {

    final UpdateCheckCallback callback;

    ExitOnClickListener(UpdateCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.manager.activity.finish();
    }
}
