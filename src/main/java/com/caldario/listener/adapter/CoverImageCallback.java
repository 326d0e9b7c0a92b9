/*
 * Sets a loaded cover on whichever list view still carries the matching tag; nothing happens if no
 * view has that tag or the bitmap is null.
 */
package com.caldario.listener.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.caldario.rl.download.ImageCallback;

/**
 * 封面回调
 */
final class CoverImageCallback extends ImageCallback {
	final AllBookAdapter adapter;

	CoverImageCallback(AllBookAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onLoaded(Bitmap bitmap, Object data) {
		ImageView cover = (ImageView) adapter.listView
				.findViewWithTag(data);
		if(cover!=null){
			if (bitmap != null) {
				cover.setImageBitmap(bitmap);
			}
		}
	}

}
