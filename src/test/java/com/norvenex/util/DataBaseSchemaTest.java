/*
 * Checks the schema two ways. A fresh helper's database must carry the current version and the
 * sale tables. A database put back to version 27 must then be upgraded, through the app's own
 * opening path, to the current version with those same tables. The old schema is built by running
 * onUpgrade inside a transaction that is rolled back, while a shadow on execSQL notes the
 * statement that reverses each failing step. The notes are replayed in reverse order before the
 * version is set to 27. The shadow tolerates failures only while its static undo list is set, so
 * the fresh-install test and the replay run SQL unchanged.
 */
package com.norvenex.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.norvenex.TestShop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The NorveNexDB schema: a fresh install (onCreate) and an upgrade from the oldest version onUpgrade handles. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseSchemaTest {

    /** The tables a sale writes: its item lines, their add-ons, taxes and discounts, and its payments. */
    private static final String[] SALE_TABLES = {"Invoice", "InvoiceItemAddons", "InvoiceTax", "InvoiceDiscount", "PaymentMethod"};
    /**
     * Both the upgrade run and the version stamped on the file afterwards use this value, so they
     * always agree.
     */
    private static final int OLDEST = 27; // onUpgrade's switch starts at case 27

    @Test
    public void freshInstallCreatesTheCurrentSchema() {
        SQLiteDatabase db = TestShop.open().getWritableDatabase();
        assertEquals(DataBase.DATABASE_VERSION, db.getVersion());
        assertSaleTables(db);
    }

    /**
     * No version-27 schema is in the source, so it is worked out from onUpgrade itself: run the
     * upgrade from 27 over the current schema, note each table, column, index or row it adds (the
     * step fails there with "already exists", "duplicate column" or "UNIQUE") and each old column a
     * step copies from that today's tables lack, then take those out of (put that back into) the
     * current schema. A v27 database in use has its Profile row (the upgrade reads it). The file is
     * then marked version 27 and opened the way the app opens it (SplashScreen.init: DatabaseManager).
     */
    @Test
    @Config(shadows = TolerantExecSql.class)
    public void upgradeFromTheOldestHandledVersionReachesTheCurrentOne() {
        DataBase helper = TestShop.open();
        SQLiteDatabase db = helper.getWritableDatabase();
        // Inserted outside the transaction below, so the row survives the rollback and is in place
        // when the app's own upgrade reads it.
        db.execSQL("INSERT INTO Profile (companyname) VALUES ('Test Shop')");
        // Setting the list puts the shadow into tolerant mode. It goes back to null before the
        // replay, so any failure while replaying is rethrown.
        TolerantExecSql.undo = new ArrayList<>();
        db.beginTransaction();
        try {
            helper.onUpgrade(db, OLDEST, DataBase.DATABASE_VERSION);
        } finally {
            db.endTransaction(); // rolled back: only the notes are kept
        }
        List<String> undo = TolerantExecSql.undo;
        TolerantExecSql.undo = null;
        // Later steps are undone first. For example, if one step creates a table and a later step
        // adds a column to it, the column is dropped before the table.
        Collections.reverse(undo);
        for (String statement : undo) {
            Matcher drop = Pattern.compile("ALTER TABLE (\\w+) DROP COLUMN (\\w+)").matcher(statement);
            // SQLite will not drop a column that an index uses, so every index on that table whose
            // SQL text contains the column name is dropped first. The LIKE is a plain text match.
            if (drop.matches()) { // indexes on a column come after it
                try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'index' AND tbl_name = ? AND sql LIKE ?",
                        new String[]{drop.group(1), "%" + drop.group(2) + "%"})) {
                    while (c.moveToNext()) db.execSQL("DROP INDEX " + c.getString(0));
                }
            }
            db.execSQL(statement);
        }
        // With version 27 stamped and the helper closed, the next open sees an old version, so the
        // helper's upgrade runs when DatabaseManager opens the file.
        db.setVersion(OLDEST);
        helper.close();

        TestShop.open();
        SQLiteDatabase upgraded = DatabaseManager.getInstance().openDatabase();
        assertEquals(DataBase.DATABASE_VERSION, upgraded.getVersion());
        assertSaleTables(upgraded);
    }

    /**
     * Each sale table must appear exactly once in sqlite_master. The table name is the assertion
     * message, so a failure names the missing table.
     */
    private static void assertSaleTables(SQLiteDatabase db) {
        for (String table : SALE_TABLES) {
            try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
                assertEquals(table, 1, c.getCount());
            }
        }
    }

    /** While undo is set, a step that fails on what the current schema already has is noted and passed over. */
    @Implements(SQLiteDatabase.class)
    public static class TolerantExecSql {
        /**
         * Null means every failure is rethrown as it is. Non-null collects one reversing statement
         * per tolerated failure, in the order the failures happen.
         */
        static List<String> undo;

        @RealObject
        private SQLiteDatabase real;

        @Implementation
        protected void execSQL(String sql) {
            try {
                // The @Direct reflector calls the real SQLiteDatabase.execSQL behind this shadow,
                // so the call does not loop back into this method.
                reflector(Exec.class, real).execSQL(sql);
            } catch (SQLException e) {
                if (undo == null) throw e;
                // String.valueOf turns a null message into "null". That matches none of the
                // patterns below and ends in the AssertionError.
                String failure = String.valueOf(e.getMessage());
                Matcher column = Pattern.compile("duplicate column name: (\\w+)").matcher(failure);
                Matcher altered = Pattern.compile("(?i)ALTER TABLE\\s+(\\w+)").matcher(sql);
                Matcher other = Pattern.compile("^(table|index) (\\w+) already exists").matcher(failure);
                Matcher rows = Pattern.compile("^UNIQUE constraint failed: (\\w+)\\.").matcher(failure);
                Matcher read = Pattern.compile("^no such column: (\\w+)").matcher(failure);
                Matcher updated = Pattern.compile("(?i)^\\s*UPDATE\\s+(\\w+)").matcher(sql);
                // A duplicate-column message names only the column, so the table comes from the
                // ALTER statement itself. For example, "duplicate column name: foo" on "ALTER
                // TABLE Invoice ADD COLUMN foo" notes "ALTER TABLE Invoice DROP COLUMN foo".
                if (column.find() && altered.find()) {
                    undo.add("ALTER TABLE " + altered.group(1) + " DROP COLUMN " + column.group(1));
                } else if (other.find()) {
                    undo.add("DROP " + other.group(1) + " " + other.group(2));
                } else if (rows.find()) {
                    undo.add("DELETE FROM " + rows.group(1));
                } else if (read.find() && updated.find()) {
                    undo.add("ALTER TABLE " + updated.group(1) + " ADD COLUMN " + read.group(1));
                } else {
                    // Any other failure ends the test, naming both the message and the SQL that
                    // failed.
                    throw new AssertionError("upgrade from " + OLDEST + " fails: " + failure + " in " + sql, e);
                }
            }
        }

        @ForType(SQLiteDatabase.class)
        interface Exec {
            @Direct
            void execSQL(String sql);
        }
    }
}
