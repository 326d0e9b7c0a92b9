/*
 * Opens the problem report screen from settings by starting ProblemReportActivity with an explicit
 * intent built from the activity's context.
 */
package com.caldario.rl.ui;

import android.content.Intent;
import android.view.View;

final class OpenProblemReportListener implements View.OnClickListener {

	OpenProblemReportListener(SetActiviy activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity.context, ProblemReportActivity.class);
		activity.startActivity(intent);
	}

	final SetActiviy activity;
}
