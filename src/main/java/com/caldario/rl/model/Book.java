package com.caldario.rl.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A book with its reading progress and units; serializable so it can be passed between screens.
 */
public final class Book implements Serializable {
    private String author;
    private String coverUrl;
    private int duration;
    private int finishedCount;
    /**
     * A float progress value kept alongside the finishedCount and wordCount counts.
     */
    private float progress;
    private int position;
    private int status;
    private String title;
    private long updateTime;
    /**
     * Starts as an empty list so getUnits does not return null unless setUnits is given null.
     */
    private List units = new ArrayList();
    private int wordCount;

    public final long getUpdateTime() {
        return this.updateTime;
    }

    public final void setProgress(float progress) {
        this.progress = progress;
    }

    public final void setWordCount(int count) {
        this.wordCount = count;
    }

    public final void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * The given list is stored as is, not copied; later changes by the caller show up here.
     */
    public final void setUnits(List units) {
        this.units = units;
    }

    public final int getWordCount() {
        return this.wordCount;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final void setFinishedCount(int count) {
        this.finishedCount = count;
    }

    public final int getFinishedCount() {
        return this.finishedCount;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final String getCoverUrl() {
        return this.coverUrl;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final int getStatus() {
        return this.status;
    }

    public final float getProgress() {
        return this.progress;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final List getUnits() {
        return this.units;
    }

    public final int getPosition() {
        return this.position;
    }
}
