/*
 * Closes the about screen by finishing AboutActivity when the attached view is clicked.
 */
package com.caldario.rl.ui;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {

	FinishOnClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

	final AboutActivity activity;
}
