/* Stand-in for the Puff framework (com.puff.*), written from its callers in this project. */
package com.puff.jdbc.core;

import java.util.List;

/** One page of rows with the total count of the query. */
public class PageRecord<T> {

    private final List<T> list;
    private final long total;
    private final int page;
    private final int size;

    public PageRecord(List<T> list, long total, int page, int size) {
        this.list = list;
        this.total = total;
        this.page = page;
        this.size = size;
    }

    public List<T> getList() {
        return list;
    }

    public long getTotal() {
        return total;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }
}
