/*
 * Holds a book's data in plain fields reached through getters and setters. Several accessors use
 * fields of other names: the id is kept in updateTime, the user id in wordCount, the book id in
 * finishedCount, the resource URL in author, the section count in status, the work type in
 * duration and the star rate in progress.
 */
package com.caldario.rl.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A book with its ids, cover, star rate and units (sections); serializable so it can be passed
 * between screens. The last-view file stores it: its field names and serialVersionUID stay.
 */
public final class Book implements Serializable {
    /**
     * Java serialization checks this value when reading, so changing it makes stored books fail to
     * load with an InvalidClassException.
     */
    private static final long serialVersionUID = 320448756786423954L;
    private String author;
    private String coverUrl;
    private int duration;
    private int finishedCount;
    /**
     * The star rate.
     */
    private float progress;
    private int position;
    private int status;
    private String title;
    private long updateTime;
    /**
     * Starts as an empty list, so getUnits returns non-null until setUnits stores something else,
     * which may be null.
     */
    private List units = new ArrayList();
    private int wordCount;

    public final long getId() {
        return this.updateTime;
    }

    public final void setStarRate(float progress) {
        this.progress = progress;
    }

    public final void setUserId(int count) {
        this.wordCount = count;
    }

    public final void setId(long updateTime) {
        this.updateTime = updateTime;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUnits(List units) {
        this.units = units;
    }

    public final int getUserId() {
        return this.wordCount;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final void setBookId(int count) {
        this.finishedCount = count;
    }

    public final int getBookId() {
        return this.finishedCount;
    }

    public final void setResourceUrl(String author) {
        this.author = author;
    }

    public final void setSectionCount(int status) {
        this.status = status;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setWorkType(int duration) {
        this.duration = duration;
    }

    public final String getCoverUrl() {
        return this.coverUrl;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final String getResourceUrl() {
        return this.author;
    }

    public final int getSectionCount() {
        return this.status;
    }

    public final float getStarRate() {
        return this.progress;
    }

    public final int getWorkType() {
        return this.duration;
    }

    public final List getUnits() {
        return this.units;
    }

    public final int getPosition() {
        return this.position;
    }
}
