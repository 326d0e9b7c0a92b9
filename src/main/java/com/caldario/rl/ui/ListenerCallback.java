/*
 * Drives a download queue for the list activity: each failed download, each completed request and
 * each result lowers downloadingCount by one and asks the activity to start the next, so the count
 * tracks downloads in flight.
 */
package com.caldario.rl.ui;

import com.caldario.rl.download.DownloadListener;
import com.caldario.rl.download.DownloadRequest;
import com.caldario.rl.download.Logger;
import com.caldario.rl.model.BookItem;

final class ListenerCallback extends DownloadListener {
    
    final ListenerListActivity activity;
    
    ListenerCallback(ListenerListActivity listenerlistactivity) {
        activity = listenerlistactivity;
    }

    @Override
    public final void onError(int i, DownloadRequest downloadrequest) {
        // A failure still frees a slot, so the queue keeps moving.
        activity.downloadingCount = activity.downloadingCount - 1;
        activity.downloadNext();
    }

    @Override
    public final void onProgress(long l, long l1) {
    }

    @Override
    public final void onComplete(DownloadRequest downloadrequest) {
        activity.downloadingCount = activity.downloadingCount - 1;
        // The finished BookItem comes from the request's tag here, while onResult receives it
        // directly.
        ListenerListActivity.onItemDownloaded(activity, (BookItem)downloadrequest.getTag());
        activity.downloadNext();
    }

    @Override
    public final void onResult(Object obj) {
        Logger.logDebug("COMPLETE NO TAG");
        activity.downloadingCount = activity.downloadingCount - 1;
        BookItem bookitem = (BookItem)obj;
        ListenerListActivity.onItemDownloaded(activity, bookitem);
        activity.downloadNext();
    }
}
