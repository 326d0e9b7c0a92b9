/*
 * Handles taps in the my-books list. Taps are ignored in delete mode or during a double tap. A
 * book tap moves the book to the top, opens it in the parent MainActivity and reports it. The last
 * entry opens the all-books page instead.
 */
package com.caldario.rl.ui;

import android.view.View;
import android.widget.AdapterView;

import com.caldario.rl.download.Logger;
import com.caldario.rl.download.ReportUtil;
import com.caldario.rl.model.ActionType;
import com.caldario.rl.model.Book;

final class BookListItemClickListener implements AdapterView.OnItemClickListener {

	BookListItemClickListener(MyListenerBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Logger.logDebug("ONITEMCLICK");
		// doubleTapPending stays true between a double tap's down and up, so the second tap of a
		// double tap does not open a book.
		if (activity.adapter.isDeleteMode() || activity.doubleTapPending) {
			return;
		}
		// The last item is the "add book" entry.
		if (position < activity.books.size() - 1) {
			Book book = (Book) activity.books.get(position);
			activity.moveBookToTop(book);
			((MainActivity) activity.getParent()).setBook(book);
			ReportUtil.sendReport(ActionType.ENTER_BOOKDETAIL_FROM_MY.getCode(), activity.context);
		} else {
			((MainActivity) activity.getParent()).showAllBooksPage();
			ReportUtil.sendReport(ActionType.CLICK_ADD_BOOK.getCode(), activity.context);
		}
	}

	final MyListenerBookActivity activity;
}
