package com.mellalia.star.model;

/**
 * How often a team or league was searched: stored in the database under its id as {"count", "id"}.
 */
public class SearchCountModel {
    private long id;
    private long count;

    public SearchCountModel() {
    }

    public SearchCountModel(long id, long count) {
        this.id = id;
        this.count = count;
    }

    public long getId() {
        return id;
    }

    public long getCount() {
        return count;
    }
}
