package com.caldario.rl.ui;

import com.caldario.rl.data.SectionDao;
import com.caldario.rl.download.BackgroundTask;

import java.util.List;

/**
 * Saves sections to the database off the UI thread, under the book id and the book's work type.
 */
final class WordSaveTask extends BackgroundTask {
    
    final ListenerListActivity activity;
    private final List list;
    private final int bookId;
    
    WordSaveTask(ListenerListActivity listenerlistactivity, List list1, int i) {
        activity = listenerlistactivity;
        list = list1;
        bookId = i;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        SectionDao.saveSections(list, bookId, activity.book.getWorkType());
        return null;
    }
}
