/*
 * Handles the later button: a forced update finishes the activity, otherwise the manager's
 * callback, if set, gets a result with no arguments.
 */
package com.caldario.rl.notify;

import android.content.DialogInterface;

/** [跳过]监听器 */
final class SkipClickListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;

    SkipClickListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (manager.forced) {
            manager.activity.finish();
        } else if (null != manager.listener) {
            manager.listener.onResult();
        }
    }
}
