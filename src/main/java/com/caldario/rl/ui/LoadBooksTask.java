package com.caldario.rl.ui;

import com.caldario.rl.data.BookDao;
import com.caldario.rl.download.BackgroundTask;

final class LoadBooksTask extends BackgroundTask {

	LoadBooksTask(MyListenerBookActivity myListenerBookActivity) {
		activity = myListenerBookActivity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The shared list is cleared and refilled on a worker thread; the adapter is only notified
		// afterwards on the UI thread.
		activity.books.clear();
		activity.books.addAll(BookDao.listBooks());
		return null;
	}

	@Override
	protected final void onPostExecute(Object[] params) {
		activity.adapter.notifyDataSetChanged();
		((MainActivity) activity.getParent()).setSectionList(activity.books);
	}

	final MyListenerBookActivity activity;
}
