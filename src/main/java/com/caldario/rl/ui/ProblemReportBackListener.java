package com.caldario.rl.ui;

import android.view.View;

/**
 * Closes the problem report page.
 */
final class ProblemReportBackListener implements View.OnClickListener {

	ProblemReportBackListener(ProblemReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

	final ProblemReportActivity activity;
}
