/*
 * Backs the online book list, where each row shows a cover, a title and a button. The button's
 * label, style and listener depend on whether the book is on the shelf kept by the parent
 * MainActivity. Adding a book runs AddBookTask, then LoadSectionsTask, then loadSections, whose
 * FetchSectionTask runs end in SyncSectionsTask. setSubject must be called before rows are drawn,
 * since the shelf check and the listeners read the subject code.
 */
package com.caldario.listener.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldario.listener.R;
import com.caldario.rl.download.CallbackTask;
import com.caldario.rl.download.ImageLoader;
import com.caldario.rl.download.ReportUtil;
import com.caldario.rl.model.Book;
import com.caldario.rl.model.StudyRecord;
import com.caldario.rl.model.Subject;
import com.caldario.rl.ui.MainActivity;

import java.util.Iterator;
import java.util.List;

/**
 * 在线书库适配器
 * 
 */
public final class AllBookAdapter extends BaseAdapter {

	/**
	 * Must be hosted inside a MainActivity, because the shelf lookups cast getParent() to it.
	 */
	Activity activity;

	private List books;

	private LayoutInflater inflater;

	Subject subject;

	/**
	 * Searched by the cover callback for the image view tagged with a loaded cover.
	 */
	ListView listView;

	public AllBookAdapter(Activity activity, List books, ListView listView) {
		this.activity = activity;
		this.books = books;

		this.listView = listView;
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * 并发下载
	 * 
	 * @param saveAfterFetch
	 *            下载后是否保存单元及句子
	 * @param unit
	 *            单元
	 * @param book
	 *            书
	 */
	private void fetchSection(StudyRecord unit, boolean saveAfterFetch, Book book) {
		// The flag goes both to the task's constructor and as the first execute argument; the unit
		// and book follow at positions 1 and 2, which FetchSectionTask reads.
		CallbackTask task = new CallbackTask(
				new FetchSectionTask(this, saveAfterFetch));
		task.execute(saveAfterFetch, unit, book);
	}

	/**
	 * 判断是否在书架中
	 * 
	 * @param book
	 *            书
	 * @return 是否在书架中
	 */
	final boolean isInShelf(Book book) {
		// 书架列表保存在父级MainActivity中
		MainActivity mainActivity = (MainActivity) activity.getParent();
		List myBooks = mainActivity.getMyBooks();
		if (myBooks != null) {
			for (Iterator iterator = myBooks.iterator(); iterator.hasNext();) {
				Book bok = (Book) iterator.next();
				// A shelf book matches when its book id equals this book's and its
				// work type equals the subject code. The subject must be set first or this
				// throws.
				if (book.getBookId() == bok.getBookId()
						&& subject.getCode() == bok.getWorkType()) {
					book.setPosition(bok.getPosition());
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * load section
	 * 
	 * @param book
	 *            book
	 */
	public final void loadSections(Book book) {
		List units = book.getUnits();
		// 当前同时下载几本书的单元
		int concurrentUnits = 3;

		// 同时下载 三个单元
		for (int i = 0; i < units.size() && i < concurrentUnits; i++) {
			// Only the last unit started gets the save flag, so one sync follows each batch. With
			// five units, units 0 and 1 fetch with false and unit 2 with true; with two units,
			// unit 0 gets false and unit 1 true; with one unit it gets true. An empty unit list
			// starts nothing.
			if (i != units.size() - 1 && i != 2) {
				fetchSection((StudyRecord) units.get(i), false, book);
			} else {
				fetchSection((StudyRecord) units.get(i), true, book);
			}
		}
	}

	/**
	 * sets subject
	 * 
	 * @param subject
	 *            subject
	 */
	public final void setSubject(Subject subject) {
		this.subject = subject;
	}

	@Override
	public final int getCount() {
		return books.size();
	}

	@Override
	public final Object getItem(int position) {
		return books.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Positions past the end yield 0 instead of throwing.
		if (position < books.size()) {
			Book book = (Book) books.get(position);
			return book.getBookId();
		}
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.allbook_item, null);
			AllBookHolder holder = new AllBookHolder(this, (byte) 0);
			holder.cover = (ImageView) convertView
					.findViewById(R.id.allbook_item_img);
			holder.button = (Button) convertView
					.findViewById(R.id.allbook_item_btn);
			holder.title = (TextView) convertView
					.findViewById(R.id.allbook_item_grade);
			convertView.setTag(holder);
		}
		// 从当前View中取出Tag
		AllBookHolder holder = (AllBookHolder) convertView.getTag();
		Book book = (Book) books.get(position);
		// Tagging the cover view with its url lets CoverImageCallback find it later through
		// findViewWithTag; a recycled row is re-tagged here with its new book's url.
		holder.cover.setTag(book.getCoverUrl());
		String coverUrl = book.getCoverUrl();
		Bitmap bitmap = ImageLoader.loadBitmap(
				ReportUtil.getImageDir().concat(ImageLoader.getCacheFileName(coverUrl)),
				coverUrl, coverUrl, new CoverImageCallback(this));
		// A null bitmap shows the default cover, which the loader's callback may replace later.
		if (bitmap == null) {
			holder.cover.setImageResource(R.drawable.book_conver_def_bg);
		} else {
			holder.cover.setImageBitmap(bitmap);
		}
		holder.title.setText(book.getTitle());

		// 当前Item的化分按钮是通过Button来实现，所以用只需要保证Button使用正确的数据即可
		holder.button.setTag(book);

		/* 判断是否在书架中，施以不同的按钮样式及事件 */
		if (this.isInShelf(book)) {
			holder.button.setText(activity.getString(R.string.delbook));
			holder.button.setBackgroundResource(R.drawable.rl_allbookitem_btnbg_del);
			holder.button.setTextColor(Color.BLACK);

			holder.button.setOnClickListener(new DeleteClickListener(this));
		} else {
			holder.button.setText(activity.getString(R.string.addbook));
			holder.button
					.setBackgroundResource(R.drawable.rl_allbookitem_btnbg);
			holder.button.setTextColor(Color.WHITE);

			holder.button.setOnClickListener(new AddClickListener(this));
		}
		return convertView;

	}

}
