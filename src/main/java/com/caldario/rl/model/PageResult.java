package com.caldario.rl.model;

import java.io.Serializable;
import java.util.List;

/**
 * The catalogue's last view: its books and the chosen grade and subject indexes. The last-view
 * file stores it: its field names and serialVersionUID stay.
 */
public final class PageResult implements Serializable {
    private static final long serialVersionUID = 7249680828165777678L;
    private List items;
    private int page;
    private int pageSize;

    public final int getGradeIndex() {
        return this.page;
    }

    /**
     * The list is stored by reference, without a copy.
     */
    public final void setItems(List items) {
        this.items = items;
    }

    public final void setGradeIndex(int page) {
        this.page = page;
    }

    public final int getSubjectIndex() {
        return this.pageSize;
    }

    public final void setSubjectIndex(int pageSize) {
        this.pageSize = pageSize;
    }

    public final List getItems() {
        return this.items;
    }
}
