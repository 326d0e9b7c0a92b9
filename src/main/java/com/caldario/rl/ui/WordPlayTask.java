package com.caldario.rl.ui;

import com.caldario.rl.data.WordDao;
import com.caldario.rl.download.BackgroundTask;

import java.util.List;

/**
 * Saves words to the database off the UI thread, keyed by section, book and the book's work type.
 */
final class WordPlayTask extends BackgroundTask {
    
    final ListenerListActivity activity;
    private final List list;
    private final int sectionId, bookId;
    
    WordPlayTask(ListenerListActivity listenerlistactivity, List list1, int i, int j) {
        activity = listenerlistactivity;
        list = list1;
        sectionId = i;
        bookId = j;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        WordDao.saveWords(list, sectionId, bookId, activity.book.getWorkType());
        return null;
    }
}
