/*
 * Saves a book to local storage in the background. On success it puts the book at the front of the
 * shelf list held by the parent MainActivity, refreshes the shelf adapter and the online-library
 * adapter, and starts loading the book's sections. On failure it only refreshes the library list,
 * so the button redraws.
 */
package com.caldario.listener.adapter;

import com.caldario.rl.data.BookDao;
import com.caldario.rl.download.BackgroundTask;
import com.caldario.rl.download.CallbackTask;
import com.caldario.rl.model.Book;
import com.caldario.rl.ui.MainActivity;
import com.caldario.rl.ui.MyListenerBookActivity;

/**
 * 入库任务
 * 
 */
final class AddBookTask extends BackgroundTask {
	final AllBookAdapter adapter;

	boolean added = false;

	AddBookTask(AllBookAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		Book book = (Book) params[0];
		// Any result other than -1000 or -10000 marks the book as added, and the flag carries that
		// outcome to onPostExecute.
		long result = BookDao.saveBook(book);
		if (result != -1000 && result != -10000)
			added = true;
		return null;
	}

	@Override
	protected final void onPostExecute(Object[] args) {
		super.onPostExecute(args);
		if (added) {
			// Reads the book from the argument array in the same position that execute was given.
			Book book = (Book) args[0];
			// 在我的书架中加入这本新书,默认加到最前面
			MainActivity mainActivity = (MainActivity) adapter.activity
					.getParent();
			mainActivity.getMyBooks().add(0, book);
			// update my book
			MyListenerBookActivity activity = (MyListenerBookActivity) mainActivity
					.getLocalActivity("WINDOW_MY_LISTENER_BOOK");
			activity.getAdapter().notifyDataSetChanged();
			// add button change to delete button
			adapter.notifyDataSetChanged();
			// load book's sections
			CallbackTask task = new CallbackTask(new LoadSectionsTask(
					adapter));
			task.execute(book);
		} else {
			// The button shows "add" again.
			adapter.notifyDataSetChanged();
		}
	}
}
