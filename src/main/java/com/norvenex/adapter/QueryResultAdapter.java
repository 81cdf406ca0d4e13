/*
 * Holds the outcome of one query run. The two constructors fill different fields: the first sets
 * id and dateTime, the second sets table, and both set error and effected_count. Any field a
 * constructor skips stays null until setTable or setQuery is called.
 */
package com.norvenex.adapter;

/**
 * Result of one remote query run: id, error text, affected row count and run time.
 */
public class QueryResultAdapter {
    String id;
    String error;
    long effected_count;
    String dateTime;
    String table;
    String query;

    public QueryResultAdapter(String id, String error, long effected_count, String dateTime) {
        this.id = id;
        this.error = error;
        this.effected_count = effected_count;
        this.dateTime = dateTime;
    }

    /**
     * Per-table form: id and dateTime stay null, so getId and getDateTime return null for results
     * built this way.
     */
    public QueryResultAdapter(String table, String error, long effected_count) {
        this.table = table;
        this.error = error;
        this.effected_count = effected_count;
    }

    public String getId() {
        return id;
    }

    public String getError() {
        return error;
    }

    public long getEffected_count() {
        return effected_count;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getTable() {
        return table;
    }

    public String getQuery() {
        return query;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
