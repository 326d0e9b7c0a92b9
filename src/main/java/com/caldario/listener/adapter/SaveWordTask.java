/*
 * Stores one word through WordDao.saveWord. DownloadCallback runs it after a download so that the
 * word's downloaded flag is kept.
 */
package com.caldario.listener.adapter;

import com.caldario.rl.data.WordDao;
import com.caldario.rl.download.BackgroundTask;
import com.caldario.rl.model.BookItem;

final class SaveWordTask extends BackgroundTask {
    private final BookItem word;
    final WordListAdapter adapter;

    SaveWordTask(WordListAdapter adapter, BookItem word) {
        this.adapter = adapter;
        this.word = word;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        WordDao.saveWord(this.word);
        return null;
    }
}
