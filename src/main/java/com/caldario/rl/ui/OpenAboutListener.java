/*
 * Opens the about screen from settings by starting AboutActivity with an explicit intent built
 * from the activity's context.
 */
package com.caldario.rl.ui;

import android.content.Intent;
import android.view.View;

final class OpenAboutListener implements View.OnClickListener {

	OpenAboutListener(SetActiviy activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity.context, AboutActivity.class);
		activity.startActivity(intent);
	}

	final SetActiviy activity;
}
