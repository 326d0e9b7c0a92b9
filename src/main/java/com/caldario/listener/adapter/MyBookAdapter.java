/*
 * Backs the shelf grid, where each cell shows a cover, a title and a delete button, and a
 * placeholder book stays in the last cell as the add-book button. The title view is hidden on each
 * bind. In delete mode each real book shows its delete button and plays an animation, and
 * MyBookDeleteListener with RemoveBookRunnable removes the book. The books list is changed in
 * place, so the caller's list also holds the placeholder.
 */
package com.caldario.listener.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldario.listener.R;
import com.caldario.rl.download.ImageLoader;
import com.caldario.rl.download.ReportUtil;
import com.caldario.rl.model.Book;

import java.util.List;

/**
 * 我的听力书架最外层级的适配器
 * 
 */
public final class MyBookAdapter extends BaseAdapter {
	/** 书架中的书 */
	List books;

	Activity activity;

	/** 删除模式 */
	boolean deleteMode;

	GridView gridView;

	/**
	 * Created on the first notifyDataSetChanged with book id -999, and compared by reference, not
	 * by id, in getView.
	 */
	private Book addItem;

	private LayoutInflater inflater;

	public MyBookAdapter(List books, Activity activity, GridView gridView) {
		this.activity = activity;
		this.books = books;
		inflater = LayoutInflater.from(this.activity);
		this.gridView = gridView;
	}

	/**
	 * 设置删除模式
	 * 
	 * @param deleteMode
	 *            删除模式
	 */
	public final void setDeleteMode(boolean deleteMode) {
		this.deleteMode = deleteMode;
	}

	/**
	 * 获取删除模式
	 * 
	 * @return 删除模式
	 */
	public final boolean isDeleteMode() {
		return deleteMode;
	}

	@Override
	public final int getCount() {
		return books.size();
	}

	@Override
	public final Object getItem(int position) {
		return position < books.size() ? books.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		if (position < books.size()) {
			Book book = (Book) books.get(position);
			return book.getBookId();
		}
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// 优化Item
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.book_item, null);
			MyBookHolder holder = new MyBookHolder(this);
			holder.cover = (ImageView) convertView
					.findViewById(R.id.bookitem_img);
			holder.deleteButton = (ImageView) convertView
					.findViewById(R.id.bookitem_del);
			// 图书名称
			holder.title = (TextView) convertView.findViewById(R.id.bookitem_tv);
			// 缓存View
			convertView.setTag(holder);
		}

		// Rows past the end of the list are returned without binding.
		if (position < books.size()) {
			Book book = (Book) books.get(position);

			// 从当前View中取出Tag
			MyBookHolder holder = (MyBookHolder) convertView.getTag();

			// 设置图书的名称
			holder.title.setVisibility(View.GONE);
			holder.title.setText(book.getTitle());

			String coverUrl = null;
			// 加书按钮
			if (book == addItem) {
				// A recycled row drops the cover url tag, so a late cover does not land here.
				holder.cover.setTag(null);
				holder.cover.setImageResource(R.drawable.tianjia);
			} else {
				// 书封面
				holder.cover.setTag(book.getCoverUrl());
				coverUrl = book.getCoverUrl();
				Bitmap bitmap = ImageLoader.loadBitmap(ReportUtil
						.getImageDir()
						.concat(ImageLoader.getCacheFileName(coverUrl)), coverUrl,
						coverUrl, new MyBookImageCallback(this));
				// Without a cached bitmap the default cover is shown and the title text is set
				// again; the callback may replace the cover later.
				if (bitmap == null) {
					holder.cover.setImageResource(R.drawable.book_conver_def_bg);
					holder.title.setText(book.getTitle());
				} else {
					holder.cover.setImageBitmap(bitmap);
				}
			}
			holder.deleteButton.setTag(book);

			// 设置删除状态监听器
			if (deleteMode && book != addItem) {
				// The new listener gets this cell's view, so the delete can animate the whole
				// cell.
				holder.deleteButton
						.setOnClickListener(new MyBookDeleteListener(this,
								convertView));
				holder.deleteButton.setVisibility(View.VISIBLE);
				convertView.startAnimation(AnimationUtils.loadAnimation(
						activity, R.anim.mybook_del_anim));
			} else {
				holder.deleteButton.setVisibility(View.GONE);
				// Clearing stops any delete-mode animation left on a recycled cell.
				convertView.clearAnimation();
			}
		}
		return convertView;
	}

	@Override
	public final void notifyDataSetChanged() {
		// 加书按钮占位项始终放在列表末尾
		if (addItem == null) {
			addItem = new Book();
			addItem.setBookId(-999);
		}
		// Removing before adding moves the placeholder to the end even when the list already holds
		// it, so it never appears twice.
		books.remove(addItem);
		books.add(addItem);
		super.notifyDataSetChanged();
	}
}
