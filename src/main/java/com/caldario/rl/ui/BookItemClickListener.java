/*
 * Handles taps on the book list: a tap past the last loaded book loads more, and a tap on a book
 * tags it with the current subject's code, hands it to the parent MainActivity and sends a report.
 */
package com.caldario.rl.ui;

import android.view.View;
import android.widget.AdapterView;

import com.caldario.rl.download.ReportUtil;
import com.caldario.rl.model.ActionType;
import com.caldario.rl.model.Book;

final class BookItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    
    final AllListenerBookActivity activity;
    
    BookItemClickListener(AllListenerBookActivity alllistenerbookactivity) {
        activity = alllistenerbookactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        // Header rows come first, so with two header views position 2 is book 0; a tap on a header
        // gives a negative index and does nothing.
        int index = position - activity.listView.getHeaderViewsCount();
        if (index < 0 || index >= activity.books.size())
        {
            if (index >= activity.books.size())
            {
                AllListenerBookActivity.loadMore(activity);
                return;
            }
        } else
        {
            Book book = (Book)activity.books.get(index);
            book.setWorkType(activity.subjects[activity.subjectIndex].getCode());
            ((MainActivity)activity.getParent()).setBook(book);
            ReportUtil.sendReport(ActionType.ENTER_BOOKDETAIL_FROM_ALL.getCode(), activity.context);
        }
    }
}
