package com.caldario.listener.adapter;

import com.caldario.rl.data.WordDao;
import com.caldario.rl.download.BackgroundTask;
import com.caldario.rl.model.BookItem;

/**
 * Reads the duration of the clip just started and stores it in the word's duration, then saves
 * it.
 */
final class DurationTask extends BackgroundTask {
    private final BookItem word;
    final WordListAdapter adapter;

    DurationTask(WordListAdapter adapter, BookItem word) {
        this.adapter = adapter;
        this.word = word;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Reads the shared player, so the value belongs to whatever clip is loaded when this task
        // runs.
        int duration = this.adapter.player.getDuration();
        this.word.setDuration(duration);
        WordDao.saveWord(this.word);
        return null;
    }
}
