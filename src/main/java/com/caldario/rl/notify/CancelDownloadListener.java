package com.caldario.rl.notify;

import android.content.DialogInterface;

import com.caldario.rl.download.DownloadManager;

/** 取消下载 */
final class CancelDownloadListener implements DialogInterface.OnClickListener {

    final ApkDownloader apkDownloader;
    private final DownloadManager fetcher;

    CancelDownloadListener(ApkDownloader downloader, DownloadManager downLoadThread) {
        this.apkDownloader = downloader;
        this.fetcher = downLoadThread;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fetcher.deleteFile(apkDownloader.downloadUrl);
        if (apkDownloader.callback != null) {
            apkDownloader.callback.onResult();
        }
    }

}
