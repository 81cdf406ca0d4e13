/*
 * Robolectric tests that feed canned server JSON straight into two download callbacks, with no
 * network involved. The customer download's onPostExecute gets a reply in which the first customer
 * has a location_outstanding and the second has none, and the database's outstanding list is then
 * read back. The history caller's onSuccess gets a FAIL reply, and the test checks that failed()
 * runs. Each subject is an anonymous subclass, so its completion callback can capture the outcome
 * or ignore it.
 */
package com.norvenex.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvenex.TestShop;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.api.apiCaller.DownloadCustomerHistoryAPICaller;
import com.norvenex.api.model.response.DownloadCustomerHistoryRecord;
import com.norvenex.util.DataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer download stores each customer's outstanding at this location, which the outstanding list reads; a
 * customer's history download reports a refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadCustomerTest {

    @Test
    public void customersWithCreditHereAreTheOutstandingOnes() {
        DataBase db = TestShop.signedIn();
        // Ann (C1) carries location_outstanding 30.5 and Bob (C2) has no such field, so only C1 is
        // expected in the outstanding list.
        String reply = "{\"error\":\"\",\"status\":\"SUCCESS\",\"result\":{\"Status\":1,\"no_of_time_api_call_pending\":0,"
                + "\"customer_count\":2,\"customers\":["
                + "{\"table_id\":1,\"customer_id\":\"C1\",\"customer_name\":\"Ann\",\"customer_status\":1,\"location_outstanding\":30.5},"
                + "{\"table_id\":2,\"customer_id\":\"C2\",\"customer_name\":\"Bob\",\"customer_status\":1}]}}";
        // onPostExecute is called directly on the test thread, and the query below runs right
        // after it returns. downloadFinish is left empty because only the stored rows are checked.
        new DownloadCustermer(TestShop.APP_KEY, TestShop.context(), null, true, "L1") {
            @Override
            public void downloadFinish(boolean success, int count) {
            }
        }.onPostExecute(reply);

        List<String> outstanding = new ArrayList<>();
        for (GetCustomers c : db.getAllOutstandingCustomer(null)) outstanding.add(c.getCid());
        assertEquals(List.of("C1"), outstanding);
    }

    @Test
    public void aRefusedCustomerHistoryDownloadIsReportedAsFailed() {
        // A one-element array lets the anonymous subclass set the flag, since a captured local
        // must be effectively final.
        boolean[] failed = {false};
        new DownloadCustomerHistoryAPICaller(TestShop.context(), "DOWNLOAD_CUSTOMER_HISTORY", "C1") {
            @Override
            public void success(List<DownloadCustomerHistoryRecord> records) {
            }

            @Override
            public void failed() {
                failed[0] = true;
            }
        }.onSuccess("{\"error\":\"refused\",\"status\":\"FAIL\",\"result\":{\"Status\":\"0\",\"Description\":\"refused\"}}");
        assertTrue("the refusal did not reach failed()", failed[0]);
    }
}
