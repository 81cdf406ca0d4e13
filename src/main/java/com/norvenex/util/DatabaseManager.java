package com.norvenex.util;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Reference-counted singleton that shares one SQLiteDatabase across callers.
 */
public class DatabaseManager {
    private static DatabaseManager instance;
    private static SQLiteOpenHelper mDatabaseHelper;
    private static int mOpenCounter;
    private SQLiteDatabase mDatabase;

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        // The first helper passed in wins; later helpers are ignored.
        if (instance == null) {
            instance = new DatabaseManager();
            mDatabaseHelper = helper;
        }
    }

    public static synchronized DatabaseManager getInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            initializeInstance(helper);
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        mOpenCounter++;
        // The database is opened only on the first reference. If getWritableDatabase throws,
        // the reference is released and mDatabase stays as it was and may be null.
        if (mOpenCounter == 1) {
            // Opening new database
            try {
                mDatabase = mDatabaseHelper.getWritableDatabase();
            } catch (SQLiteException e) {
                mOpenCounter--;
            }
        }
        return mDatabase;
    }

    // Only releases the reference count; the database stays open
    public synchronized void closeDatabase() {
        mOpenCounter--;
        // Clamped at zero so extra close calls cannot push the count negative.
        if (mOpenCounter <= 0) {
            mOpenCounter = 0;
        }
    }

    public synchronized void closeAllDatabase() {
        mOpenCounter--;
        if (mOpenCounter <= 0) {
            mOpenCounter = 0;
            // Closes once the count reaches zero. If the database never opened, there is nothing
            // to close.
            if (mDatabase != null) {
                mDatabase.close();
            }
        }
    }

    /**
     * Unlike the overload that takes a helper, this one requires prior initialization.
     */
    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }

        return instance;
    }
}
