/*
 * Holds the run state of one queued download: its request, tag and priority, the thread running
 * it, the HTTP method in use, and counters shared by the manager and the worker. DownloadWorker
 * starts the task through startThread and watches isAlive and stalledTicks, while downloadFile
 * reads stopped and paused. retryCount is raised both by handleFailure and by the worker's stall
 * check, and both give up at 2.
 */
package com.caldario.rl.download;

import org.apache.commons.httpclient.HttpMethodBase;

public final class DownloadTask {
    /**
     * When true, the next worker tick calls notify on this task and then clears the flag.
     */
    boolean notified;
    private Object tag;
    private DownloadRequest request;
    /**
     * Worker ticks in a row with no new bytes. It is reset on progress, on a stall stop and after
     * a retry.
     */
    int stalledTicks;
    boolean stopped;
    private Thread thread;
    private int retryCount;
    /**
     * 4 for a new task within maxConcurrent and while the worker sees its thread alive, 5 when
     * over the limit, and 2 when the manager is stopped. addTask returns it for a known tag.
     */
    int state;
    private int priority;
    private HttpMethodBase connection;
    private boolean paused;
    final DownloadManager manager;

    public DownloadTask(DownloadManager manager) {
        this.manager = manager;
    }

    public final void resetStalledTicks() {
        this.stalledTicks = 0;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setConnection(HttpMethodBase cn) {
        this.connection = cn;
    }

    public final void setRequest(DownloadRequest request) {
        this.request = request;
    }

    public final void setTag(Object tag) {
        this.tag = tag;
    }

    public final void addStalledTick() {
        this.stalledTicks++;
    }

    /**
     * Reuses any existing thread. The new DownloadThread sets its own priority. A new thread is a
     * fresh attempt, so a stop that ended the last one (a stall) no longer holds.
     */
    public final Thread startThread() {
        if(this.thread == null) {
            this.thread = new DownloadThread(this);
            this.stopped = false;
        }

        return this.thread;
    }

    public final void clearThread() {
        this.thread = null;
    }

    /**
     * False when no thread is set, so a task whose thread was cleared counts as not running and is
     * restarted by the worker.
     */
    public final boolean isAlive() {
        return this.thread == null ? false : this.thread.isAlive();
    }

    public final Object getTag() {
        return this.tag;
    }

    public final DownloadRequest getRequest() {
        return this.request;
    }

    public final boolean isStopped() {
        return this.stopped;
    }

    /**
     * Sets stopped, which downloadFile checks after each buffer, and aborts and releases the
     * current HTTP method if one was set.
     */
    public final void stop() {
        Logger.logError("tag:" + this.tag + "      request:" + this.connection);
        this.stopped = true;
        if(this.connection != null) {
            this.connection.abort();
            this.connection.releaseConnection();
        }

    }

    public final boolean isPaused() {
        return this.paused;
    }

    public final boolean isNotified() {
        return this.notified;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final void incrementRetry() {
        this.retryCount++;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

}
