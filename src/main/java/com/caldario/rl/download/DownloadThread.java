/*
 * Runs one DownloadTask. It sets its own Android scheduling priority from the task's priority:
 * highest for 1, default for 0 and background otherwise. It then calls the manager's downloadFile,
 * which does the transfer and any retries on this thread.
 */
package com.caldario.rl.download;

final class DownloadThread extends Thread {
    final DownloadTask task;
    DownloadThread(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Set here, so the priority applies to this download thread.
        if(this.task.getPriority() == 1) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        } else if(this.task.getPriority() == 0) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
        } else {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        }
        this.task.manager.downloadFile(this.task);
    }
}
