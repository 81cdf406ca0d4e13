/*
 * Checks that profile and common settings written to the database are what ProfileData reloads,
 * and that the reloaded item layout changes how repeated taps build the cart. A second test saves
 * a business type, uploads the profile to a local HTTP server that replaces the configured upload
 * URL, and reads the form field from the posted body. The static URL is restored and the server
 * stopped in a finally block, so other tests see the original values.
 */
package com.norvenex.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.norvenex.TestShop;
import com.norvenex.job.UploadProfileData;
import com.norvenex.models.ProfileDetails;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.UserFunction;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** ProfileAddFragment's saves are kept, reload the settings, and change how the sale works. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {

    @Test
    public void savedSettingsAreReloadedAndUsed() throws Exception {
        DataBase db = TestShop.signedIn();
        ProfileData profile = ProfileData.getInstance();

        // saveProfileData: the dual display switch
        ProfileDetails details = profile.getProfileDetails();
        details.setDualDisplay(1);
        db.updateProfileDataPassByModel(details);
        // The setting is reloaded from the database, so the getter reflects the stored value
        // rather than the edited model.
        profile.setProfileData(db);
        assertEquals(1, profile.getDualDisplay());

        // saveCommonData: the item layout (one line per tap)
        profile.getCommonData().put("30", Constant.ITEM_CART_LAYOUT_MULTIPLE_LINE);
        // The in-memory map and the database are both updated, and only the stored value survives
        // the reopen below.
        db.updateCommonData("30", Constant.ITEM_CART_LAYOUT_MULTIPLE_LINE);
        profile.setProfileData(db);

        // what the next start loads (MainActivity.setProfileData)
        db = TestShop.open();
        // Both loads read again from a fresh database handle, as a restart would.
        ProfileData.getInstance().setProfileData(db);
        ProfileData.getInstance().setCommonData(db);
        assertEquals(1, ProfileData.getInstance().getDualDisplay());
        assertEquals(Constant.ITEM_CART_LAYOUT_MULTIPLE_LINE, ProfileData.getInstance().getCommonData("30"));
        ProfileData.getInstance().setLoginDetails(db);
        TestShop.addProduct(db, "P1", "Tea", 10.00);
        TestShop.tap("P1", 1);
        TestShop.tap("P1", 1);
        // With the multiple-line layout, two taps of the same product give two cart lines instead
        // of one line with quantity 2.
        assertEquals(2, com.norvenex.models.SingletonReceipt.getInstance().getReceipt().getReceiptItemList().size());
    }

    @Test
    public void aSavedProfileSendsTheShopsBusinessType() throws Exception {
        DataBase db = TestShop.signedIn();
        db.addBusinessType("Salon and personal care"); // as registration stores the type chosen on its form
        ProfileData profile = ProfileData.getInstance();
        profile.setProfileData(db);

        // what ProfileAddFragment.saveProfileData's upload posts (the stand-in keeps only its common data)
        String[] posted = {null};
        // Port 0 lets the system pick a free port on the loopback address; the port actually bound
        // is read back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler replies 200 with no body (-1) and closes the exchange before it records the
        // body, so the wait loop ends only after the reply has been sent.
        server.createContext("/", x -> {
            String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            x.sendResponseHeaders(200, -1);
            x.close();
            posted[0] = body;
        });
        server.start();
        // The original URL is kept so that the finally block can restore the static field.
        String url = UserFunction.centralizeSoftwareDataUpdate;
        UserFunction.centralizeSoftwareDataUpdate = "http://127.0.0.1:" + server.getAddress().getPort() + "/modules/software_setup_data_update.php";
        try {
            // The task runs on the thread-pool executor, so its network work happens off the main
            // thread, while the loop below idles the main looper for its results.
            new UploadProfileData(TestShop.context(), db, TestShop.APP_KEY, "admin", profile.getCommonData(), profile.getProfileDetails()) {
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            for (int i = 0; i < 200 && posted[0] == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            UserFunction.centralizeSoftwareDataUpdate = url;
            server.stop(0);
        }
        // The leading "&" lets the pattern match even when business_type is the first parameter,
        // and (?s) lets it span line breaks. The value stays form-encoded, so spaces appear as
        // "+". If the field is missing, the body is returned unchanged and the assertion fails.
        assertEquals("Salon+and+personal+care", ("&" + posted[0]).replaceAll("(?s).*&business_type=([^&]*).*", "$1"));
    }
}
