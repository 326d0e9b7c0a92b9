/*
 * Saves the state of the do-not-remind checkbox under the preference key that
 * UpdateManager.checkUpdate reads, so both checking and unchecking overwrite the stored flag.
 */
package com.caldario.rl.notify;

import android.widget.CompoundButton;

import com.caldario.rl.download.AppHelper;

/** 下次不再提示 */
final class RemindCheckListener implements CompoundButton.OnCheckedChangeListener {

    final UpdateManager manager;

    RemindCheckListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppHelper.saveBoolean("APK_UPDATE_CONFIG", isChecked);
    }
}
