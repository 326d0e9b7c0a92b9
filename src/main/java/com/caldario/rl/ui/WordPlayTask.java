package com.caldario.rl.ui;

import com.caldario.rl.data.WordDao;
import com.caldario.rl.download.BackgroundTask;

import java.util.List;

/**
 * Saves words to the database off the UI thread, keyed by unit, page and the book's duration.
 */
final class WordPlayTask extends BackgroundTask {
    
    final ListenerListActivity activity;
    private final List list;
    private final int unit, page;
    
    WordPlayTask(ListenerListActivity listenerlistactivity, List list1, int i, int j) {
        activity = listenerlistactivity;
        list = list1;
        unit = i;
        page = j;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        WordDao.saveWords(list, unit, page, activity.book.getWorkType());
        return null;
    }
}
