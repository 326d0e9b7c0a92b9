package com.caldario.rl.download;

import com.caldario.rl.model.BookItem;

/**
 * Listens only for success; errors and progress are ignored, and both completion paths go to
 * onWordPrefetched.
 */
final class TaskRemovalListener extends DownloadListener {
    final WordPlayer owner;

    TaskRemovalListener(WordPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int errorCode, DownloadRequest request) {
    }

    @Override
    public final void onProgress(long total, long downloaded) {
    }

    @Override
    public final void onComplete(DownloadRequest request) {
        BookItem item = (BookItem) request.getTag();
        // onComplete passes the whole request while onResult passes only the tag, so each callback
        // unwraps the tag to a BookItem.
        this.owner.onWordPrefetched(item);
    }

    @Override
    public final void onResult(Object tag) {
        BookItem item = (BookItem) tag;
        this.owner.onWordPrefetched(item);
    }
}
