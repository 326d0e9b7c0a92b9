/*
 * Receives download events and routes them to the ApkDownloader. Progress updates either the
 * dialog views or, after the switch to background, the notification, and both completion events
 * end in onDownloadFinished with the same dialog. It reads and writes the downloader's
 * inBackground flag and animation index directly.
 */
package com.caldario.rl.notify;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldario.rl.download.DownloadListener;
import com.caldario.rl.download.DownloadRequest;
import com.caldario.rl.download.Logger;
import com.caldario.rl.ui.widget.SingleChoiceDialog;

/** 下载进度监听 */
final class DownloadProgressListener extends DownloadListener {

    final ApkDownloader downloader;
    private final SingleChoiceDialog dialog;
    private final ProgressBar progressBar;
    private final TextView percentText;
    private final TextView sizeText;

    DownloadProgressListener(ApkDownloader downloader, SingleChoiceDialog updateDialog, ProgressBar downProgress,
            TextView downPercent, TextView downAppSize) {
        this.downloader = downloader;
        this.dialog = updateDialog;
        this.progressBar = downProgress;
        this.percentText = downPercent;
        this.sizeText = downAppSize;
    }

    @Override
    public final void onError(int errorType, DownloadRequest downloadRequest) {
        Logger.logError("下载更新apk出错" + "     errorType:" + errorType + "     下载地址:" + downloadRequest.getUrl());
        // Only a foreground, optional download reports the error. In the background the callback
        // already ran when the user moved the download there.
        if (downloader.callback != null && !downloader.inBackground && !UpdateManager.forced) {
            downloader.callback.onResult();
        }
    }

    @Override
    public final void onProgress(long max, long current) {
        if (downloader.inBackground) {
            // updateProgress takes int sizes, so the long values are narrowed here.
            int size = (int) max;
            int downloadedSize = (int) current;
            downloader.updateProgress(downloadedSize, size);
        } else {
            // Shows the current frame, then advances the index, wrapping from the fifth frame back
            // to the first.
            dialog.setIcon(downloader.animFrames[downloader.animIndex]);
            downloader.animIndex += 1;
            if (downloader.animIndex >= downloader.animFrameCount) {
                downloader.animIndex = 0;
            }
            this.progressBar.setMax((int) max);
            this.progressBar.setProgress((int) current);
            // Example: current 300 and max 1200 give 25.00%.
            this.percentText.setText(downloader.percentFormat.format(current * 100f / max) + "%");
            this.sizeText.setText(max + "kb");
        }
    }

    @Override
    public final void onComplete(DownloadRequest downloadRequest) {
        downloader.onDownloadFinished(dialog);
    }

    @Override
	public final void onResult(Object downloadRequest) {
		downloader.onDownloadFinished(dialog);
	}
}
