package com.caldario.rl.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list result together with its page number and page size.
 */
public final class PageResult implements Serializable {
    private List items;
    private int page;
    private int pageSize;

    public final int getPage() {
        return this.page;
    }

    /**
     * The list is stored by reference, without a copy.
     */
    public final void setItems(List items) {
        this.items = items;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final List getItems() {
        return this.items;
    }
}
