/*
 * Starts a manual update check when the settings entry is tapped.
 */
package com.caldario.rl.ui;

import android.view.View;

import com.caldario.rl.download.ServerUrls;
import com.caldario.rl.notify.UpdateManager;

final class CheckUpdateClickListener implements View.OnClickListener {

	CheckUpdateClickListener(SetActiviy activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The visible loading bar marks a check in progress, so repeated taps start no second
		// check; UpdateCheckCallback hides the bar again.
		if (activity.loadingBar.getVisibility() == View.GONE) {
			activity.loadingBar.setVisibility(View.VISIBLE);
			UpdateManager manager = new UpdateManager(activity, ServerUrls.updateXmlUrl, new UpdateCheckCallback(this));
			manager.checkUpdate(false);
		}
	}

	final SetActiviy activity;
}
