/*
 * Background task whose doInBackground passes the stored BookItem to WordDao.saveWord and returns
 * null. It keeps BackgroundTask's empty onPostExecute.
 */
package com.caldario.rl.download;

import com.caldario.rl.data.WordDao;
import com.caldario.rl.model.BookItem;

final class DeleteRecordTask extends BackgroundTask {
    final WordPlayer owner;
    private final BookItem word;

    DeleteRecordTask(WordPlayer owner, BookItem word) {
        this.owner = owner;
        this.word = word;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        BookItem item = this.word;
        WordDao.saveWord(item);
        return null;
    }
}
