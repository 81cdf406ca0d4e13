package backoffice;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;

import com.norvenex.job.PartnerAddNewTerminal;
import com.norvenex.job.ProductDownload;
import com.norvenex.job.UploadProduct;
import com.norvenex.util.DataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's own callers against the back-office stand-in that the build's setting points them at. */
@RunWith(RobolectricTestRunner.class)
public class BackOfficeTest {

    static {
        BackOffice.startForTests();
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final DataBase db = new DataBase(activity);

    {
        db.intialDbManager();
    }

    /** Runs the main looper until done holds (the callers' replies arrive on other threads). */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private String product(String column) {
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT " + column + " FROM Product WHERE product_code = ?", new String[]{"P-1"})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void uploadedProductsAreStoredAndDownloadedAgain() throws Exception {
        db.getWritableDatabase().execSQL("INSERT INTO Product (product_code, product_name, category, price, status, notes, taxcode, taxvalue,"
                        + " barcode, imagePath, max_qty, isBackup) VALUES (?, ?, ?, ?, 1, '', '', 0, '', '', 0, 0)",
                new Object[]{"P-1", "Green tea", "Drinks", "2.50"});
        new UploadProduct("TERMINAL-1", db, activity);
        await(() -> "1".equals(product("isBackup"))); // marked as sent with the ids the stand-in answered

        db.getWritableDatabase().execSQL("DELETE FROM Product WHERE product_code = ?", new Object[]{"P-1"});
        new ProductDownload("TERMINAL-1", db, true, activity, "0", "5") {
            @Override
            public void downloadFinish(boolean isSuccess, int pending) {
            }
        };
        await(() -> product("product_name") != null);
        assertEquals("Green tea", product("product_name"));
        assertEquals("2.50", product("price"));
    }

    @Test
    public void authenticationIsRefused() throws Exception {
        boolean[] opened = {false};
        new PartnerAddNewTerminal("TERMINAL-2", "android-id", activity, db, "1") {
            @Override
            public void openMainActivity() {
                opened[0] = true;
            }
        }.callAPI();
        await(() -> "licence refused".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(opened[0]);
    }
}
