package com.caldario.rl.ui;

import com.caldario.rl.data.BookDao;
import com.caldario.rl.download.BackgroundTask;

import java.util.List;

final class LoadBooksTask extends BackgroundTask {

	LoadBooksTask(MyListenerBookActivity myListenerBookActivity) {
		activity = myListenerBookActivity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The books are read on a worker thread; the shared list that the adapter shows is only
		// refilled afterwards on the UI thread.
		loaded = BookDao.listBooks();
		return null;
	}

	@Override
	protected final void onPostExecute(Object[] params) {
		activity.books.clear();
		activity.books.addAll(loaded);
		activity.adapter.notifyDataSetChanged();
		((MainActivity) activity.getParent()).setMyBooks(activity.books);
	}

	final MyListenerBookActivity activity;

	private List loaded;
}
