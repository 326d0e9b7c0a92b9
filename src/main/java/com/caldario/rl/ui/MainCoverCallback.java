/*
 * Image callback that puts the loaded cover bitmap into the main screen's cover view and ignores
 * the extra data.
 */
package com.caldario.rl.ui;

import android.graphics.Bitmap;

import com.caldario.rl.download.ImageCallback;

final class MainCoverCallback extends ImageCallback {

	MainCoverCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoaded(Bitmap bmp, Object data) {
		activity.coverView.setImageBitmap(bmp);
	}

	final MainActivity activity;
}
