/*
 * Saves one BookItem through WordDao on a background thread, taking the item at construction;
 * doInBackground ignores its arguments and returns null.
 */
package com.caldario.rl.ui;

import com.caldario.rl.data.WordDao;
import com.caldario.rl.download.BackgroundTask;
import com.caldario.rl.model.BookItem;

final class ItemTask extends BackgroundTask {
    
    final ListenerListActivity activity;
    private final BookItem item;
    
    ItemTask(ListenerListActivity listenerlistactivity, BookItem bookitem) {
        activity = listenerlistactivity;
        item = bookitem;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        WordDao.saveWord(item);
        return null;
    }
}
