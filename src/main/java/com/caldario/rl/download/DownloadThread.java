package com.caldario.rl.download;

/**
 * Runs one download attempt, including its retries, for its task.
 */
final class DownloadThread extends Thread {
    final DownloadTask task;
    DownloadThread(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.manager.downloadFile(this.task);
    }
}
