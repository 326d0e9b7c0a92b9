/*
 * Reports the result of a manual update check. An error flag or the value 1 as first result shows
 * a toast, and any other value shows nothing. The loading bar is hidden in every case, which lets
 * the settings entry start a new check.
 */
package com.caldario.rl.ui;

import android.view.View;
import android.widget.Toast;

import com.caldario.listener.R;
import com.caldario.rl.notify.UpdateCallback;
import com.caldario.rl.ui.widget.ToastUtil;

final class UpdateCheckCallback implements UpdateCallback {

	UpdateCheckCallback(CheckUpdateClickListener checkUpdateClickListener) {
		listener = checkUpdateClickListener;
	}

	@Override
	public final void onResult(Object... results) {
		if (results != null && results.length > 0) {
			// equals is called on results[0], so a null first result would throw before the bar is
			// hidden.
			if (results[0].equals("UPDATE_FLAG_ERROR")) {
				ToastUtil.makeText(listener.activity.context, listener.activity.getString(R.string.updateerror), Toast.LENGTH_SHORT).show();
			} else if (results[0].equals(1)) {
				ToastUtil.makeText(listener.activity.context, listener.activity.getString(R.string.alreadylatest), Toast.LENGTH_SHORT).show();
			}
		}
		listener.activity.loadingBar.setVisibility(View.GONE);
	}

	final CheckUpdateClickListener listener;
}
