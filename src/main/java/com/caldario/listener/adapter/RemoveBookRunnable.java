/*
 * Runs after the disappear animation. It removes the book from the shelf list, redraws the shelf,
 * and refreshes the online-library list in the parent MainActivity so that its add and delete
 * buttons match.
 */
package com.caldario.listener.adapter;

import com.caldario.rl.model.Book;
import com.caldario.rl.ui.AllListenerBookActivity;
import com.caldario.rl.ui.MainActivity;

/**
 * 从书架中移除书
 * 
 */
final class RemoveBookRunnable implements Runnable {

	final MyBookAdapter adapter;

	private final Book book;

	RemoveBookRunnable(MyBookAdapter adapter, Book book) {
		super();
		this.adapter = adapter;
		this.book = book;
	}

	@Override
	public final void run() {
		adapter.books.remove(book);
		// A size of one means only the add placeholder remains, so delete mode is turned off.
		if (adapter.books.size() == 1) {
			adapter.deleteMode = false;
		}
		adapter.notifyDataSetChanged();
		/** 更新所有列表窗体列表 */
		((AllListenerBookActivity) ((MainActivity) adapter.activity
				.getParent()).getLocalActivity("WINDOW_ALL_LISTENER_BOOK"))
				.getAdapter().notifyDataSetChanged();
	}
}
