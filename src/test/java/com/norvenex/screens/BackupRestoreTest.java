/*
 * Exercises the database backup to a local back office stub and the Restore flow reached from the
 * drawer's Backup/Restore hub. open() starts the stub, sets up a licensed, signed-in shop with an
 * open shift and a backup path, then launches MainActivity. Each test then waits for the uploaded
 * .db file to appear under target/backoffice/files before it works with restore points. row()
 * reads query results straight from the shared database, so the tests can compare tables before
 * and after a restore.
 */
package com.norvenex.screens;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.norvenex.TestShop;
import com.norvenex.fragments.CommonRestoreFragment;
import com.norvenex.fragments.backup_restore.RestoretFragment;
import com.norvenex.models.PaymentMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.UserFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import backoffice.BackOffice;
import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The automatic database backup, and Restore of a restore point from the back office. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class BackupRestoreTest {

    /**
     * The file the back office stub keeps for today's upload: the app key, an underscore and the
     * date as yyyyMMdd. Tests delete it first, so when it appears it shows a new upload.
     */
    private final File uploaded = new File("target/backoffice/files/" + TestShop.APP_KEY + "_"
            + new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date()) + ".db");

    /** Shop.open, with the MSG row's backup path as SalesInfoAPI stores it from sales_info. */
    private static MainActivity open() {
        BackOffice.startForTests();
        DataBase db = TestShop.licensed(2);
        db.addModule("2", "cashier", "1104", Constant.fullAccess, 1);
        db.openShift("2026-12-14 08:00:00", TestShop.CASHIER);
        ContentValues path = new ContentValues();
        path.put("app_backup_path", UserFunction.basicURL + "APP_BACKUP/app_db_API");
        // A null where clause updates every MSG row, giving each one the backup path.
        db.getWritableDatabase().update("MSG", path, null, null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shop.idle();
        return activity;
    }

    /**
     * Flattens every row of the result into one string, each column value followed by '|'. One row
     * with password pw and licence L gives pw|L|, and an empty result gives an empty string.
     */
    private static String row(String sql) {
        Cursor c = DatabaseManager.getInstance().openDatabase().rawQuery(sql, null);
        StringBuilder b = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) b.append(c.getString(i)).append('|');
        }
        c.close();
        // Each openDatabase here is matched by a closeDatabase once the cursor is closed.
        DatabaseManager.getInstance().closeDatabase();
        return b.toString();
    }

    /** Backup/Restore > Restore from the drawer, as a person opens it: the restore points screen. */
    private static View restoreScreen(MainActivity activity) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_upload_data));
        Shop.idle();
        // Row 1, the second row of the hub's menu list, opens RestoretFragment in container_body.
        Shop.clickRow(Shop.shown(activity, R.id.container_body_main, CommonRestoreFragment.class).getView().findViewById(R.id.menu_list), 1);
        return Shop.shown(activity, R.id.container_body, RestoretFragment.class).getView();
    }

    /** Restore on the first listed point, confirmed with the given password. */
    private static void restoreFirstPoint(ListView points, String password) {
        // Storage permissions are granted before the click, so the restore runs with them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Clearing earlier dialogs makes getLatestDialog return the one that the Restore click
        // opens.
        ShadowDialog.reset();
        // The row view is built straight from the adapter, so the click works even before the list
        // has laid out its children.
        points.getAdapter().getView(0, null, points).findViewById(R.id.btnRestore).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etValue)).setText(password);
        dialog.findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    public void theMinuteTaskUploadsTheDatabaseOnceItsCountPassesSixty() throws Exception {
        MainActivity activity = open();
        uploaded.delete();
        // the activity's timer calls it about once a minute
        for (int i = 0; i < 61; i++) activity.backgroundTask();
        Shop.until(uploaded::isFile);
    }

    @Test
    public void theRestorePointsAreShownAndARestoreStartsFromItsRow() throws Exception {
        MainActivity activity = open();
        uploaded.delete();
        activity.uploadDb();
        Shop.until(uploaded::isFile);
        ListView points = restoreScreen(activity).findViewById(R.id.listview);
        Shop.until(() -> points.getChildCount() > 0); // the point's row laid out on the shown list
        assertTrue(points.getChildAt(0).isShown());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Shop.click returns the dialog that the click opened. Its confirm button being shown
        // means the password prompt is up.
        Dialog password = Shop.click(points.getChildAt(0).findViewById(R.id.btnRestore));
        assertTrue(password.findViewById(R.id.btnConfirm).isShown());
    }

    @Test
    public void aRestorePointWhoseFileCannotBeDownloadedIsReportedAsFailed() throws Exception {
        MainActivity activity = open();
        uploaded.delete();
        activity.uploadDb();
        Shop.until(uploaded::isFile);
        View screen = restoreScreen(activity);
        ListView points = screen.findViewById(R.id.listview);
        Shop.until(() -> points.getAdapter() != null && points.getAdapter().getCount() > 0);
        // the point is listed, but the back office no longer has its file
        uploaded.delete();
        // The current password is read from login. It is one row, so there is one trailing '|' to
        // strip.
        restoreFirstPoint(points, row("SELECT password FROM login").replace("|", ""));
        // Waits until the back button shows, then idles so the message text is set before it is
        // read.
        Shop.until(() -> screen.findViewById(R.id.btn_back).isShown());
        Shop.idle();

        assertEquals(activity.getString(R.string.restore_fragment_restore_msg_fail),
                ((TextView) screen.findViewById(R.id.tvMsg)).getText().toString());
    }

    @Test
    public void restoreBringsBackThePointUnderTheDevicesOwnLoginMessageAndLicence() throws Exception {
        MainActivity activity = open();
        DataBase db = new DataBase(activity);
        TestShop.addProduct(db, "P1", "Tea", 10.00);
        TestShop.tap("P1", 1);
        String kept = TestShop.pay(db, PaymentMethod.cashPayment);
        uploaded.delete();
        activity.uploadDb();
        Shop.until(uploaded::isFile);
        // after the restore point: a sale, a new password and licence, the message row changed
        TestShop.tap("P1", 1);
        String dropped = TestShop.pay(db, PaymentMethod.cashPayment);
        ContentValues login = new ContentValues();
        login.put("password", "later-pw");
        login.put("licence", "LATER");
        db.getWritableDatabase().update("login", login, null, null);
        ContentValues msg = new ContentValues();
        msg.put("is_distributor_customer", 1);
        db.getWritableDatabase().update("MSG", msg, null, null);

        View screen = restoreScreen(activity);
        ListView points = screen.findViewById(R.id.listview);
        Shop.until(() -> points.getAdapter() != null && points.getAdapter().getCount() > 0);
        // The restore is confirmed with the device's current password, not the one saved in the
        // restore point.
        restoreFirstPoint(points, "later-pw");
        // The tv text turning to OK marks a finished restore.
        Shop.until(() -> "OK".contentEquals(((TextView) screen.findViewById(R.id.tv)).getText()));
        Shop.idle();

        // The sale made before the upload comes back and the one made after it is gone. Meanwhile
        // login and MSG keep the values set after the point, and Profile's stock_control reads 1.
        assertTrue(row("SELECT MainInvoiceNumber FROM Invoice").contains(kept));
        assertFalse(row("SELECT MainInvoiceNumber FROM Invoice").contains(dropped));
        assertEquals("later-pw|LATER|", row("SELECT password, licence FROM login"));
        assertEquals("1|", row("SELECT is_distributor_customer FROM MSG"));
        assertEquals("1|", row("SELECT stock_control FROM Profile"));
    }
}
