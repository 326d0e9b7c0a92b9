/*
 * Background loop that feeds tasks to download threads and checks them every 500 milliseconds.
 * Each pass fills up to maxConcurrent running slots from the head of pendingTasks and starts a
 * thread for any slot whose task has none alive. For live tasks it counts ticks without progress,
 * stops a task that stalls and posts a progress message. Once taskMap is empty, it clears the
 * manager's worker field and exits.
 */
package com.caldario.rl.download;

import android.os.Message;

import java.io.File;

final class DownloadWorker extends Thread {
    final DownloadManager manager;
    DownloadWorker(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        while(true) {
            boolean noTasks;
            synchronized(this.manager.taskLock) {
                noTasks = this.manager.taskMap == null || this.manager.taskMap.isEmpty();
                if(noTasks) {
                    // Setting worker to null under the lock lets the next addTask start a new
                    // worker.
                    this.manager.worker = null;
                }
            }

            if(noTasks) {
                return;
            }

            // Slot i takes runningTasks[i] if it exists, or else moves the next pending task to
            // the end of runningTasks. With two empty slots and pending [A, B], slot 0 takes A and
            // slot 1 takes B.
            for(int i = 0; i < DownloadManager.maxConcurrent; ++i) {
                DownloadTask task;
                synchronized(this.manager.taskLock) {
                    if(this.manager.runningTasks.size() <= i) {
                        Object next = this.manager.pendingTasks != null && !this.manager.pendingTasks.isEmpty() ?
                                       this.manager.pendingTasks.remove(0) : null;
                        task = (DownloadTask) next;
                        if(next != null) {
                            this.manager.runningTasks.add(next);
                        }
                    } else {
                        Object running = this.manager.runningTasks.get(i);
                        task = (DownloadTask) running;
                    }
                }

                if(task != null) {
                    Logger.logError("tag:" + task.getRequest().getTag());
                    DownloadRequest downloadRequest = task.getRequest();
                    if(this.manager.stopped) {
                        task.stop();
                        task.state = 2;
                        File file = new File(downloadRequest.getSavePath());
                        file.delete();
                    } else {
                        if(task.isAlive()) {
                            int what = 0;
                            task.state = 4;
                            if(task.isNotified()) {
                                synchronized(task) {
                                    task.notify();
                                }
                                task.notified = false;
                                Logger.logInfo("notify");
                            }

                            Logger.logDebug("seconds:" + task.stalledTicks + "    cur:" + downloadRequest.getDownloadedLength() / 1024L + "    last:" + downloadRequest.lastDownloadedLength / 1024L + "    total:" + downloadRequest.getTotalLength() / 1024L);
                            // A tick counts as stalled when the downloaded length has not moved
                            // since the previous tick.
                            if(downloadRequest.getDownloadedLength() == downloadRequest.lastDownloadedLength) {
                                task.addStalledTick();
                            } else {
                                task.resetStalledTicks();
                            }

                            downloadRequest.lastDownloadedLength = downloadRequest.getDownloadedLength();
                            // With stallLimit 60 this needs at least 122 stalled ticks, since 121
                            // / 2 is 60. At one tick per 500 ms plus the pass itself, that is
                            // about a minute without new bytes.
                            if(task.stalledTicks / 2 > DownloadManager.stallLimit) {
                                task.resetStalledTicks();
                                // If the retry count reaches 2, the task is removed and reported
                                // with error code 2; otherwise this check leaves it in
                                // runningTasks.
                                task.stop();
                                task.incrementRetry();
                                if(task.getRetryCount() >= 2) {
                                    this.manager.removeRunningTask(task);
                                    this.manager.removeTask(task);
                                    what = -1;
                                }
                            }

                            // A what of 0 sends a progress message on every tick while the task
                            // is alive.
                            Message message = this.manager.handler.obtainMessage(what);
                            message.obj = downloadRequest;
                            if(what == -1) {
                                message.arg1 = 2;
                            }

                            message.sendToTarget();
                        } else {
                            // A task whose thread is not alive gets one started here instead of
                            // having its progress checked.
                            task.startThread().start();
                        }
                    }
                }
            }

            try {
                // This sleep sets the tick length that stallLimit is counted in.
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
