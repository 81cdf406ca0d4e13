/*
 * Runs a raw SQL query with no bind arguments off the UI thread, on the shared database opened
 * through DatabaseManager, and passes the open cursor to response on the UI thread; the subclass
 * must close it.
 */
package com.norvenex.job;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.norvenex.util.DatabaseManager;

public abstract class RunQuery extends AsyncTask<Object, Object, Cursor> {

    private SQLiteDatabase searchDB;
    String query;

    public RunQuery(String query) {
        this.query = query;
    }

    @Override
    protected Cursor doInBackground(Object... params) {
        searchDB = DatabaseManager.getInstance().openDatabase();
        return searchDB.rawQuery(query,null);
    }

    @Override
    protected void onPostExecute(Cursor result) {
        response(result);
    }

    public abstract void response(Cursor c);
}
