package backoffice;

import android.os.Looper;

import com.norvenex.api.callback.ProductDownloadCallBack;
import com.norvenex.api.callback.UploadProductCallBack;
import com.norvenex.api.controller.products.ProductDownloadController;
import com.norvenex.api.controller.products.UploadProductController;
import com.norvenex.api.model.request.ProductDownloadRequest;
import com.norvenex.api.model.request.UploadProductRequest;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's own callers against the back-office stand-in, started here before UserFunction loads. */
@RunWith(RobolectricTestRunner.class)
public class BackOfficeTest {

    static BackOffice server;

    static {
        try {
            server = BackOffice.start(0);
            System.setProperty("pos.backoffice.url", "http://127.0.0.1:" + server.port() + "/");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The reply a Retrofit caller hands its callback, after running the main looper it is posted to. */
    static class Reply implements UploadProductCallBack, ProductDownloadCallBack {
        String text;

        public void onSuccess(String result) { text = result; }

        public void OnFailure(String error, int code) { text = "failure " + code + " " + error; }

        JSONObject await() throws Exception {
            for (int i = 0; i < 300 && text == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(text);
            return new JSONObject(text).getJSONObject("result");
        }
    }

    @Test
    public void uploadedProductsAreStoredAndDownloadedAgain() throws Exception {
        UploadProductRequest up = new UploadProductRequest();
        up.setAction("backup");
        up.setKey("TERMINAL-1");
        up.setBackupId("AUTO");
        up.setProduct(URLEncoder.encode("{\"Product\":[{\"id\":7,\"product_code\":\"P-1\",\"product_name\":\"Green tea\",\"product_price\":\"2.50\",\"status\":1}]}"));
        for (String empty : new String[]{"Category", "sub_category", "tax", "product_tax", "product_image_ids", "archive_data"}) {
            String json = URLEncoder.encode("{\"" + empty + "\":[]}");
            up.setCategory(json); up.setSubCategory(json); up.setTax(json); up.setProductTax(json); up.setProductImageIds(json); up.setArchiveData(json);
        }
        Reply uploaded = new Reply();
        new UploadProductController(uploaded).start(up);
        JSONObject result = uploaded.await();
        assertEquals(1, result.getInt("Status"));
        assertEquals("7", result.getString("success_product_ids")); // the ids the app marks as sent

        ProductDownloadRequest down = new ProductDownloadRequest();
        down.setAction("download");
        down.setKey("TERMINAL-1");
        down.setLocationId("5");
        down.setAppType("1");
        Reply downloaded = new Reply();
        new ProductDownloadController(downloaded).start(down);
        result = downloaded.await();
        assertEquals("1", result.getString("qty"));
        assertEquals("Green tea", result.getJSONObject("0").getString("product_name"));
        assertEquals("2.50", result.getJSONObject("0").getString("selling_price"));
        assertEquals(0, result.getInt("product_category_count"));
    }

    @Test
    public void authenticationIsRefused() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "authentication");
        params.put("key", "TERMINAL-2");
        String reply = new ServiceHandler1(RuntimeEnvironment.getApplication()).makeHttpRequest(UserFunction.loginURL, ServiceHandler1.POST, params);
        JSONObject json = new JSONObject(reply);
        assertEquals("licence refused", json.getString("error"));
        assertEquals(0, json.getJSONObject("result").getInt("Status"));
        assertTrue(UserFunction.loginURL.startsWith(System.getProperty("pos.backoffice.url")));
    }
}
