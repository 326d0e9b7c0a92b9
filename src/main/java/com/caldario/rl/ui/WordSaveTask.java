package com.caldario.rl.ui;

import com.caldario.rl.data.SectionDao;
import com.caldario.rl.download.BackgroundTask;

import java.util.List;

/**
 * Saves sections to the database off the UI thread, using the index and the book's duration.
 */
final class WordSaveTask extends BackgroundTask {
    
    final ListenerListActivity activity;
    private final List list;
    private final int index;
    
    WordSaveTask(ListenerListActivity listenerlistactivity, List list1, int i) {
        activity = listenerlistactivity;
        list = list1;
        index = i;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        SectionDao.saveSections(list, index, activity.book.getWorkType());
        return null;
    }
}
