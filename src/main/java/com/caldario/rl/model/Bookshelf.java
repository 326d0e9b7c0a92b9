package com.caldario.rl.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The dictation settings: a book, its current section, the selected words, how often each word
 * plays and the pause in seconds between words.
 */
public final class Bookshelf implements Serializable {
    private Book book;
    private int interval;
    private int playCount;
    private String sectionName;
    private int sectionId;
    /**
     * Shared with WordListAdapter, which holds the selected words here.
     */
    private List words = new ArrayList();

    // copies the settings, replacing an unset play count or interval with 2
    public static Bookshelf copy(Bookshelf old) {
        Bookshelf b = new Bookshelf();
        b.book = old.book;
        // The copy shares the same words list object, so changes through either shelf show up in
        // both.
        b.words = old.words;
        // A play count or interval of 0 is read as unset and becomes 2; other values are kept.
        b.playCount = old.playCount == 0 ? 2 : old.playCount;
        b.interval = old.interval != 0 ? old.interval : 2;
        b.sectionId = old.sectionId;
        b.sectionName = old.sectionName;
        return b;
    }

    public final Book getBook() {
        return this.book;
    }

    public final void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public final void setBook(Book book) {
        this.book = book;
    }

    public final void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public final void setWords(List words) {
        this.words = words;
    }

    public final int getSectionId() {
        return this.sectionId;
    }

    public final void setInterval(int interval) {
        this.interval = interval;
    }

    public final String getSectionName() {
        return this.sectionName;
    }

    public final void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public final List getWords() {
        return this.words;
    }

    public final int getInterval() {
        return this.interval;
    }

    public final int getPlayCount() {
        return this.playCount;
    }
}
