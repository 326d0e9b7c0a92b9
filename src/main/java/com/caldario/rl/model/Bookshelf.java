package com.caldario.rl.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A shelf configuration: a book, the selected words, and mode, count and sort settings.
 */
public final class Bookshelf implements Serializable {
    private Book book;
    private int count;
    private int mode;
    private String name;
    private int sortType;
    /**
     * Shared with WordListAdapter, which holds the selected words here.
     */
    private List words = new ArrayList();

    // copies the shelf, replacing an unset mode or count with 2
    public static Bookshelf copy(Bookshelf old) {
        Bookshelf b = new Bookshelf();
        b.book = old.book;
        // The copy shares the same words list object, so changes through either shelf show up in
        // both.
        b.words = old.words;
        // A mode or count of 0 is read as unset and becomes 2; other values are kept.
        b.mode = old.mode == 0 ? 2 : old.mode;
        b.count = old.count != 0 ? old.count : 2;
        b.sortType = old.sortType;
        b.name = old.name;
        return b;
    }

    public final Book getBook() {
        return this.book;
    }

    public final void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public final void setBook(Book book) {
        this.book = book;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setWords(List words) {
        this.words = words;
    }

    public final int getSortType() {
        return this.sortType;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final String getName() {
        return this.name;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final List getWords() {
        return this.words;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getMode() {
        return this.mode;
    }
}
