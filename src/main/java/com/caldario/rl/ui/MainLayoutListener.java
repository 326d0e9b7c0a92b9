/*
 * Sizes the main screen's cover and info panel the first time layout reports a height. imageSize
 * doubles as the done flag, so later calls return at once.
 */
package com.caldario.rl.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.caldario.listener.R;
import com.caldario.rl.download.FileNameUtil;
import com.caldario.rl.ui.widget.LayoutListener;

final class MainLayoutListener implements LayoutListener {

	MainLayoutListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLayoutReady(int height) {
		if (activity.imageSize != null) {
			return;
		}
		int location[] = new int[2];
		activity.startButton.getLocationOnScreen(location);
		ViewGroup.LayoutParams params = activity.sectionInfoPanel.getLayoutParams();
		// The info panel reaches from its left edge to 8 pixels short of the start button's
		// on-screen x.
		params.width = location[0] - 8;
		activity.sectionInfoPanel.setLayoutParams(params);
		Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.book_conver_def_bg);
		LinearLayout.LayoutParams coverParams = (LinearLayout.LayoutParams) activity.coverView.getLayoutParams();
		coverParams.height = height - 11;
		// The width keeps the default cover's aspect ratio: for height 100, 100 - 11 = 89, and a
		// 60x80 bitmap gives 89 / 80 * 60 = 66.75, truncated to 66.
		coverParams.width = (int) ((float) coverParams.height / (float) bmp.getHeight() * (float) bmp.getWidth());
		activity.imageSize = (new int[] { coverParams.width, coverParams.height });
		Bitmap resized = FileNameUtil.scaleBitmap(bmp, coverParams.width, coverParams.height);
		activity.coverView.setImageBitmap(resized);
		activity.coverView.setLayoutParams(coverParams);
		// The fade animations must be loaded before prevButton is faded out with fadeOutAnim.
		activity.loadFadeAnimations();
		MainActivity.startViewAnimation(activity.prevButton, activity.fadeOutAnim);
	}

	final MainActivity activity;
}
