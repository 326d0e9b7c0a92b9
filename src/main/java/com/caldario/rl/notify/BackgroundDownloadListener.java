/*
 * Handles the dialog's background button: it sets the downloader's inBackground flag so later
 * progress goes to the notification, then reports a result to the callback at once.
 */
package com.caldario.rl.notify;

import android.content.DialogInterface;

/** 后台下载 */
final class BackgroundDownloadListener implements DialogInterface.OnClickListener {

    final ApkDownloader apkDownloader;

    BackgroundDownloadListener(ApkDownloader downloader) {
        this.apkDownloader = downloader;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        apkDownloader.inBackground = true;
        if (null != apkDownloader.callback) {
            apkDownloader.callback.onResult();
        }
    }

}
