/*
 * Starts a download when the user chooses to update now. It builds a new ApkDownloader from the
 * version name, file name and URL in the Question plus the manager's callback, then shows its
 * progress dialog.
 */
package com.caldario.rl.notify;

import android.content.DialogInterface;

import com.caldario.rl.model.Question;

/** 下载更新包监听器 */
final class DownloadClickListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;
    private final Question updateInfo;

    DownloadClickListener(UpdateManager manager, Question updateInfo) {
        this.manager = manager;
        this.updateInfo = updateInfo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ApkDownloader apkDownloader = new ApkDownloader(manager.activity, updateInfo.getVersionName(), updateInfo.getFileName(),
        		updateInfo.getDownloadUrl(), manager.listener);
        apkDownloader.showDownloadDialog();
    }
}
