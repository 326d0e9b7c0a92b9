/*
 * Callbacks that ProgressHandler makes on its handler thread for each listener of a request;
 * onResult does nothing by default.
 */
package com.caldario.rl.download;

public abstract class DownloadListener {
    public abstract void onError(int errorCode, DownloadRequest request);

    public abstract void onProgress(long total, long downloaded);

    public abstract void onComplete(DownloadRequest request);

    public void onResult(Object tag) {
    }
}
