/*
 * Updates shelf covers once ImageLoader finishes. A loaded bitmap goes to the grid view tagged
 * with the request data, and a failure makes the second child of that view's parent visible.
 */
package com.caldario.listener.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caldario.rl.download.ImageCallback;

/**
 * 我的书架图片回掉
 * 
 */
final class MyBookImageCallback extends ImageCallback {

	final MyBookAdapter adapter;

	MyBookImageCallback(MyBookAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onLoaded(Bitmap bitmap, Object data) {

		ImageView cover = (ImageView) adapter.gridView
				.findViewWithTag(data);
		if (cover != null) {
			if (bitmap != null) {
				cover.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public final void onLoadFailed(Object data) {
		ImageView cover = (ImageView) adapter.gridView
				.findViewWithTag(data);
		// Any exception, such as no tagged view or a parent that is not a RelativeLayout, is
		// ignored.
		try {
			// 显示书的名称
			((RelativeLayout) cover.getParent()).getChildAt(1).setVisibility(
					View.VISIBLE);
		} catch (Exception e) {
		}
	}

}
