/*
 * A single call to open goes through the shared DatabaseManager, opening the connection and
 * closing it straight away, so only the side effects of opening remain.
 */
package com.norvenex.activity;

import android.content.Context;

import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;

/**
 * Opens the app database once at start-up, so it is created or upgraded before the first screen
 * reads it.
 */
public class DBAdapter {

    private final Context context;

    public DBAdapter(Context context) {
        this.context = context;
    }

    public DBAdapter open() {
        DatabaseManager manager = DatabaseManager.getInstance(new DataBase(context));
        manager.openDatabase();
        manager.closeDatabase();
        // Returns itself so the call can follow the constructor directly.
        return this;
    }
}
