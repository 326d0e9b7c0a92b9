/*
 * Holds one download's settings and progress. The URL, tag, save path, priority and listener list
 * are set by enqueue. downloadFile updates the total and downloaded byte counts, and
 * ProgressHandler and DownloadWorker read them. The tag identifies the request in
 * DownloadManager's taskMap and is handed back to listeners.
 */
package com.caldario.rl.download;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DownloadRequest implements Serializable {
    private String url;
    private Object tag;
    private String savePath;
    private Map params;
    private boolean finished;
    private long totalLength;
    private long downloadedLength;
    private List listeners;
    private int priority;
    private boolean connected;
    private boolean paused;

    /**
     * The downloaded length as of the worker's previous tick; equal values across ticks count as a
     * stall.
     */
    long lastDownloadedLength;
    public final String getUrl() {
        return this.url;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Set by downloadFile to the response length plus the bytes already on disk, or to the file
     * size for a 416 answer.
     */
    public final void setTotalLength(long len) {
        this.totalLength = len;
    }

    public final void setTag(Object tag) {
        this.tag = tag;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getSavePath() {
        return this.savePath;
    }

    public final void setDownloadedLength(long len) {
        this.downloadedLength = len;
    }

    public final void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public final long getTotalLength() {
        return this.totalLength;
    }

    public final long getDownloadedLength() {
        return this.downloadedLength;
    }

    public final void clearParams() {
        this.params = null;
    }

    /**
     * Never returns null, because the list is created on first use; addTask and enqueue add to it
     * without a check.
     */
    public final List getListeners() {
        if(this.listeners == null) {
            this.listeners = new ArrayList();
        }
        return this.listeners;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final Object getTag() {
        return this.tag;
    }

    public final void pause() {
        this.paused = true;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final void markFinished() {
        this.finished = true;
    }

    public final void markConnected() {
        this.connected = true;
    }
}
