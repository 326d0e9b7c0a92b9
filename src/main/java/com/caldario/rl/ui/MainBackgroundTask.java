/*
 * Saves the open book's reading position on a worker thread. The book's position is set to the
 * activity's current index, and the book is then written through BookDao.
 */
package com.caldario.rl.ui;

import com.caldario.rl.data.BookDao;
import com.caldario.rl.download.BackgroundTask;

final class MainBackgroundTask extends BackgroundTask {

	MainBackgroundTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		activity.book.setPosition(activity.currentIndex);
		BookDao.updateBook(activity.book);
		return null;
	}

	final MainActivity activity;
}
