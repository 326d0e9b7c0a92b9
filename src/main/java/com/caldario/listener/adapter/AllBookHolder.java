/*
 * Caches the cover, button and title views of one online-library row, so getView can skip repeated
 * findViewById lookups.
 */
package com.caldario.listener.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * AllBookAdapter Holder
 * 
 * @see AllBookAdapter
 * 
 */
final class AllBookHolder {
	final AllBookAdapter adapter;

	ImageView cover;

	Button button;

	TextView title;

	private AllBookHolder(AllBookAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	AllBookHolder(AllBookAdapter adapter, byte b) {
		this(adapter);
	}
}
