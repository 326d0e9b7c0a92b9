/*
 * Moves a book to the front of my-books. Its read time is updated through BookDao on a worker
 * thread. On completion the book is removed from the shared list, reinserted at index 0 and the
 * adapter is refreshed.
 */
package com.caldario.rl.ui;

import com.caldario.rl.data.BookDao;
import com.caldario.rl.download.BackgroundTask;
import com.caldario.rl.model.Book;

final class MoveBookToTopTask extends BackgroundTask {

	MoveBookToTopTask(MyListenerBookActivity activity, Book book) {
		this.activity = activity;
		this.book = book;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		BookDao.updateReadTime(book.getBookId(), book.getWorkType());

		try {
			// Waits one second before the reorder; any exception from the sleep is swallowed and
			// the task still completes.
			Thread.sleep(1000L);
		} catch (Exception exception) {
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object[] params) {
		super.onPostExecute(params);
		activity.books.remove(book);
		activity.books.add(0, book);
		activity.adapter.notifyDataSetChanged();
	}

	final MyListenerBookActivity activity;
	private final Book book;
}
