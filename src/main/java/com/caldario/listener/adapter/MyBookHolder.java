/*
 * Holds the cover, delete button and title views of one shelf cell, set once when MyBookAdapter
 * inflates the cell.
 */
package com.caldario.listener.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * MyBookAdapter Holder
 * 
 * 
 * @see MyBookAdapter
 */
public final class MyBookHolder {
	
	final MyBookAdapter adapter;

	/** 封面图片 */
	public ImageView cover;
	
	/** 删除按钮 */
	public ImageView deleteButton;
	
	public TextView title;
	
	public MyBookHolder(MyBookAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
}
