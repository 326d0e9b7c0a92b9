/*
 * Handles the cancel button of the download dialog by asking the DownloadManager to delete the
 * file registered under the download URL, then tells the update callback that the flow has ended.
 */
package com.caldario.rl.notify;

import android.content.DialogInterface;

import com.caldario.rl.download.DownloadManager;

/** 取消下载 */
final class CancelDownloadListener implements DialogInterface.OnClickListener {

    final ApkDownloader apkDownloader;
    private final DownloadManager downloadManager;

    CancelDownloadListener(ApkDownloader downloader, DownloadManager downloadManager) {
        this.apkDownloader = downloader;
        this.downloadManager = downloadManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The URL passed to enqueue in showDownloadDialog is the key that identifies this
        // download.
        downloadManager.deleteFile(apkDownloader.downloadUrl);
        if (apkDownloader.callback != null) {
            apkDownloader.callback.onResult();
        }
    }

}
