/*
 * Applies the result of a book-list request to the activity. The request's extra object tells the
 * two cases apart: an int[] of subject and grade indexes means a new menu selection, which
 * replaces the list, resets paging, scrolls to the top and saves state; anything else is a
 * next-page load, whose books are appended after the loading indicator is toggled.
 */
package com.caldario.rl.ui;

import com.caldario.rl.download.ResponseCallback;
import com.caldario.rl.download.XmlResponseHandler;
import com.caldario.rl.parser.BookListHandler;

import java.util.List;

final class BookLoadCallback extends ResponseCallback {
    
    final AllListenerBookActivity activity;
    
    BookLoadCallback(AllListenerBookActivity alllistenerbookactivity) {
        activity = alllistenerbookactivity;
    }

    @Override
    public final void onErrorWithExtra(int i, Object obj) {
        if (obj instanceof int[])
        {
            // On a failed selection change the menu is reset to the indexes still in effect.
            activity.selectMenu(activity.subjectIndex, activity.gradeIndex);
            return;
        } else
        {
            activity.toggleLoading();
            return;
        }
    }

    @Override
    public final void onResult(XmlResponseHandler xmlresponsehandler, int i, String s, Object obj) {
        super.onSuccess(xmlresponsehandler);
        List list = ((BookListHandler)xmlresponsehandler).getBooks();
        boolean flag;
        if (obj instanceof int[])
            flag = true;
        else
            flag = false;
        if (flag)
        {
            // The new indexes are applied before the adapter's subject is set, because
            // setSubject reads subjectIndex.
            AllListenerBookActivity.setMenuIndexes(activity, (int[])obj);
            activity.books.clear();
            activity.adapter.setSubject(activity.subjects[activity.subjectIndex]);
            AllListenerBookActivity.resetPage(activity);
        } else
        {
            activity.toggleLoading();
        }
        activity.books.addAll(list);
        activity.adapter.notifyDataSetChanged();
        // updateFooter gets only the count of books in this page, not the list total.
        activity.updateFooter(list.size());
        if (flag)
        {
            activity.listView.setSelection(0);
            AllListenerBookActivity.saveState(activity);
        }
    }
}
