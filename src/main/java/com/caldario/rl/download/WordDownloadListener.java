package com.caldario.rl.download;

import android.widget.Toast;

import com.caldario.listener.R;
import com.caldario.rl.model.BookItem;
import com.caldario.rl.ui.widget.ToastUtil;

final class WordDownloadListener extends DownloadListener {
    final WordPlayer owner;
    WordDownloadListener(WordPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int errorCode, DownloadRequest request) {
        // Keeps the player control disabled while playState is 2, and enabled in every other
        // state.
        this.owner.playerView.onToggle(this.owner.playState != 2);
        BookItem item = (BookItem) request.getTag();
        Logger.logError("DOWN_WORD_ERROR->" + item.getWord());
        // Only a word whose work type matches the section playing is recorded as failed; after
        // that, playback moves on to the next word so one failed download does not stall the list.
        if(item.getSectionId() == this.owner.wordBook.getSectionId()) {
            ToastUtil.makeText(this.owner.activity, this.owner.activity.getString(R.string.downwordfaile), Toast.LENGTH_SHORT).show();
            this.owner.recordFailedWord();
            // The index has to move forward before playNextWord, or the same failing word would be
            // requested again.
            this.owner.currentIndex = this.owner.currentIndex + 1;
            this.owner.playNextWord();
        }

    }

    @Override
    public final void onProgress(long total, long downloaded) {
    }

    @Override
    public final void onComplete(DownloadRequest request) {
        this.owner.playerView.onToggle(this.owner.playState != 2);
        BookItem item = (BookItem) request.getTag();
        // A full download and a resumed file that was already complete both end up in
        // onWordDownloaded.
        this.owner.onWordDownloaded(item);
    }

    @Override
    public final void onResult(Object tag) {
        this.owner.playerView.onToggle(this.owner.playState != 2);
        BookItem item = (BookItem) tag;
        this.owner.onWordDownloaded(item);
    }
}
