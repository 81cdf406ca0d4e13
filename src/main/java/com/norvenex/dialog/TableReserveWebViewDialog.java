/*
 * Shows a full-screen, non-cancelable dialog with a WebView that loads a table-reservation page.
 * The page URL comes from stored message details, with the user name and an access flag filled in.
 * The page calls back into the app through a JavaScript bridge named "Android" to view, pre-bill
 * print, edit, add tables, clear cache, reload or close. Subclasses decide what table selection,
 * edit, delete and pay do. Opening the dialog turns on hold-sync and e-commerce flags and may
 * start repeated order downloads, and dismissing it turns both flags off. After each page load,
 * the reserved and currently selected tables are sent to the page as URL-encoded JSON.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.norvenex.api.apiCaller.DownloadExternalChannelWiseOrders;
import com.norvenex.api.apiCaller.DownloadHoldReceiptCustomerOrderAPICaller;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.javaScript.TableReservationJavaScriptInterface;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.OrderDestination;
import com.norvenex.models.SingletonReceipt;
import com.norvenex.observers.HoldSyncCallBack;
import com.norvenex.observers.HoldSyncObserver;
import com.norvenex.printers.PrintReceipt;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ReceiptDynamicData;
import com.norvenex.util.Utility;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

/**
 * Subclasses supply the four abstract actions; the dialog itself only routes page and
 * detail-dialog events to them.
 */
public abstract class TableReserveWebViewDialog extends Dialog {

    private static final String TAG = "webView";
    private Context context;
    private WebView webView;
    private LinearLayout progressLinearLayout;
    private Activity activity;
    private DataBase dataBase;

    public TableReserveWebViewDialog(Context context, DataBase dataBase) {
        super(context, R.style.AppTheme);
        setCancelable(false);
        setContentView(R.layout.table_reserve_webview_dialog);
        this.context = context;
        // The context must be an Activity, or this cast throws; the activity is needed for
        // runOnUiThread in the bridge callbacks.
        this.activity = (Activity) context;
        this.dataBase = dataBase;

        // Both flags stay true while the dialog is open and are reset to false by the dismiss
        // listener below.
        SharedPref.setHoldSyncEnable(context, true);
        SharedPref.setECommerceEnable(context, true);

        // The download runs only while the status flag is set; downloadHoldReceipts clears it once
        // a batch returns zero calls.
        if (SharedPref.getFireBaseHoldSyncAPIStatus(context)) {

            Log.d(TAG, "_downloadHoldReceipts_method_call_ 1");
            downloadHoldReceipts();
        }

        if (SharedPref.getECommerceAPIStatus(context)) {

            downloadECommerceReceipts();
        }

        // Any hold-sync update reloads the page, so the page shows the newly synced tickets.
        HoldSyncObserver.getHoldSyncObserver().setHolsSyncObserverCallback(new HoldSyncCallBack() {
            @Override
            public void onHoldSyncUpdate() {
                webView.reload();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                SharedPref.setHoldSyncEnable(context, false);
                SharedPref.setECommerceEnable(context, false);
            }
        });

        webView = findViewById(R.id.table_reserve_web_view);
        progressLinearLayout = findViewById(R.id.progress_layout);

        // The progress view stays visible until onPageFinished or onReceivedError hides it; if no
        // URL is loaded, it stays visible.
        progressLinearLayout.setVisibility(View.VISIBLE);

        webView.getSettings().setJavaScriptEnabled(true);
        TableReservationJavaScriptInterface jsInterface = new TableReservationJavaScriptInterface(context) {
            @Override
            @JavascriptInterface
            public void onView(String invoiceNo) {
                // JavaScript bridge methods run off the UI thread, so dialog and WebView work is
                // posted to the activity's UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public synchronized void run() {
                        openReceiptDetailDialog(context, invoiceNo);

                    }
                });

            }

            @Override
            @JavascriptInterface
            public void onPreBill(String invoice) {

                // Unlike the other callbacks, this runs on the bridge thread; printPreBill looks
                // the receipt up again by its main invoice number.
                OpenBillReceipt openBillReceipt = DataBase2.getKOTByMainInvoiceNumber(invoice);

                printPreBill(openBillReceipt);
            }

            @Override
            @JavascriptInterface
            public void onClose() {
                dismiss();
            }

            @Override
            @JavascriptInterface
            public void onCacheClear() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public synchronized void run() {
                        webView.clearCache(true);
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void onReloadPage() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public synchronized void run() {
                        webView.reload();
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void onAddTables() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public synchronized void run() {
                        // Table selection is left entirely to the subclass.
                        selectTable();
                    }
                });
            }

            @Override
            @JavascriptInterface
            public void onEditFromWeb(String invoice) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public synchronized void run() {
                        OpenBillReceipt openBillReceipt = DataBase2.getKOTByMainInvoiceNumber(invoice);
                        edit(openBillReceipt);
                    }
                });

            }

            // Loads the receipt for the invoice and opens a detail dialog with its own DataBase.
            // Delete, complete, payment, edit and pre-bill are forwarded to this dialog's methods.
            // Accept, reject, plain delete and cancel are ignored.
            private void openReceiptDetailDialog(Context context, String invoiceNo) {

                OpenBillReceipt openBillReceipt = DataBase2.getKOTByMainInvoiceNumber(invoiceNo);

                OpenBillsItemDialog openBillsItemDialog = new OpenBillsItemDialog(null, context, new DataBase(context), openBillReceipt, context.getResources().getString(R.string.processing_receipts_pending_receipts)) {
                    @Override
                    public void deleteDialogOnConform(OpenBillReceipt openBillReceipt) {

                        delete(openBillReceipt);
                    }

                    @Override
                    public void completeDialog(OpenBillReceipt openBillReceipt) {
                        // Here "this" is the detail dialog, passed as both dialog arguments with
                        // isFromOpenBill false.
                        pay(openBillReceipt, false, this, this);
                    }

                    @Override
                    public void acceptedOrder() {

                    }

                    @Override
                    public void rejectedOrder() {

                    }

                    @Override
                    public void deleteDialog(OpenBillReceipt openBillReceipt) {

                    }

                    @Override
                    public void preBillDialog(OpenBillReceipt openBillReceipt) {
                        printPreBill(openBillReceipt);
                    }

                    @Override
                    public String preBillStringDialog(OpenBillReceipt openBillReceipt) {
                        return CommonMethod.getPreBillString(context, openBillReceipt);
                    }

                    @Override
                    public void editDialog(OpenBillReceipt openBillReceipt) {

                        edit(openBillReceipt);
                    }

                    @Override
                    public void payment(OpenBillReceipt receipt, OpenBillsItemDialog openBillItemDialog) {

                        // The payment path passes isFromOpenBill true and the dialog handed in by
                        // the caller.
                        pay(receipt, true, this, openBillItemDialog);
                    }

                    @Override
                    public void deleteDialogOnCancel() {

                    }
                };

                openBillsItemDialog.show();

                // The listener is set after show(); closing the detail dialog calls dismiss() as
                // well.
                openBillsItemDialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dismiss();
                    }
                });
            }
        };

        // The page reaches these callbacks as window.Android.
        webView.addJavascriptInterface(jsInterface, "Android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressLinearLayout.setVisibility(View.GONE);

                // URL encoding turns quotes into escapes such as %27, so the data cannot break the
                // single-quoted JavaScript string; the page must decode it. An empty array still
                // encodes to "%5B%5D", so the string is empty only after a JSONException.
                String jsonTables = generateJsonStringTables();

                if (!jsonTables.isEmpty()) {

                    webView.evaluateJavascript("onLoadTables('" + jsonTables + "');", null);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                progressLinearLayout.setVisibility(View.GONE);

                // Errors are only logged; there is no retry, and the page stays as it is.
                Log.e(TAG, "error on-loading : " + error.toString());
            }
        });

        HashMap<String, String> msgDetails = dataBase.getMSGDetails();

        // With no WEB_TABLE_URL entry, or an empty one, nothing is loaded.
        String url = msgDetails.get("WEB_TABLE_URL");

        if (url != null && !url.isEmpty()) {

            String userName = ProfileData.getInstance().getUser(context).getUserName();
            String admin;
            // The flag is "1" for the user named admin or a user with access "3011", otherwise
            // "0".
            if (userName.equals("admin") || dataBase.hasUserAccess(userName, "3011")) {

                admin = "1";
            } else {
                admin = "0";

            }
            // "XXXXX" is the user name placeholder, "YY" the access flag placeholder
            url = url.replace("XXXXX", userName).replace("YY", admin) + "&APP_TYPE=1";

            // Example: template "...?u=XXXXX&a=YY" for non-admin user "cashier" becomes
            // "...?u=cashier&a=0&APP_TYPE=1".
            Log.i(TAG, "url : " + url);

            webView.loadUrl(url);
        }
    }

    public abstract void selectTable();

    public abstract void edit(OpenBillReceipt openBillReceipt);

    public abstract void delete(OpenBillReceipt openBillReceipt);

    /**
     * The dialog argument is the open bill detail dialog on both call paths; isFromOpenBill tells
     * the payment path from the complete path.
     */
    public abstract void pay(OpenBillReceipt openBillReceipt, boolean isFromOpenBill, Dialog dialog, OpenBillsItemDialog openBillsItemDialog);

    /**
     * Fetches the latest stored copy of the receipt, marks it with printing type 3, and prints
     * with the profile currency as the alternative currency at a rate of 1.0.
     */
    private void printPreBill(OpenBillReceipt openBillReceipt) {

        openBillReceipt = DataBase2.getKOTByMainInvoiceNumber(openBillReceipt.getMainInvoiceNumber());

        openBillReceipt.setReceiptPrintingType(3);

        PrintReceipt printReceipt = new PrintReceipt(context, openBillReceipt);
        printReceipt.setAlternativeCurrency(ProfileData.getInstance().getCurrency());
        printReceipt.setAlternativeValue(1.0);
        printReceipt.printReceipt(true);
    }

    /**
     * Only constructs the caller for "ALL"; its callbacks drive the loop. A positive call count
     * starts another round. Zero clears the status flag and reloads the page. On failure, nothing
     * happens and the flag stays set, so the next opening of the dialog tries again.
     */
    private void downloadHoldReceipts() {

        Log.d(TAG, "_DownloadHoldReceiptCustomerOrderAPICaller_API_call_ 1");

        DownloadHoldReceiptCustomerOrderAPICaller downloadOrdersApiCaller = new DownloadHoldReceiptCustomerOrderAPICaller(context, dataBase, "ALL") {
            @Override
            public void getNumberOfAPICallingCount(int numberOfAPICalls) {

                if (numberOfAPICalls > 0) {

                    Log.d(TAG, "_downloadHoldReceipts_method_call_ 5");
                    downloadHoldReceipts();

                } else {

                    SharedPref.setFireBaseHoldSyncAPIStatus(context, false);
                    webView.reload();

                }
            }

            @Override
            public void downloadFail() {
            }
        };
    }

    /**
     * Repeats while a round returns receipts, then clears the e-commerce status flag. The status
     * argument is ignored, and the page is not reloaded here.
     */
    private void downloadECommerceReceipts() {

        DownloadExternalChannelWiseOrders downloadExternalChannelWiseOrders = new DownloadExternalChannelWiseOrders(context, dataBase) {
            @Override
            public void downloadFinish(boolean status, int receiptCount) {

                if (receiptCount > 0) {

                    downloadECommerceReceipts();

                } else {

                    SharedPref.setECommerceAPIStatus(context, false);

                }

            }
        };
    }

    /**
     * Returns the URL-encoded JSON array, or an empty string if building it throws JSONException.
     */
    private String generateJsonStringTables() {

        String jsonString = "";
        JSONArray jsonArray;
        try {
            jsonArray = makeTableJsonArray();
            jsonString = URLEncoder.encode(jsonArray.toString());
        } catch (JSONException e) {
            Log.e(TAG, "error : " + e.toString());
        }

        return jsonString;
    }

    /**
     * Builds one object per table. A reserved table gets is_reserved 1, unless it is in the
     * current selection, where it gets 0. A reserved table that belongs to the current receipt but
     * is no longer selected is left out. Selected tables that are not reserved are appended with
     * is_reserved 0. Example: selection "T1,T3" with current invoice C and reserved T1(C), T2(B)
     * and T4(C) gives T1 0, T2 1 and T3 0; T4 is dropped.
     */
    public JSONArray makeTableJsonArray() throws JSONException {

        HashMap<String, Boolean> checkedTables = new HashMap<>();

        JSONArray table_array = new JSONArray();
        JSONObject table_object;

        List<String> selectedTableList = Utility.commaSeparatedStringToList(ReceiptDynamicData.getInstance().getSelectedReservation());

        List<OrderDestination> destinationList = DataBase2.getReservedTableList();

        for (OrderDestination orderDestination : destinationList) {

            // Only tables tied to the current receipt's invoice are checked against the selection;
            // tables of other tickets are always sent.
            if (SingletonReceipt.getInstance().getReceipt().getMainInvoiceNumber().equals(orderDestination.getInvNo())) {
                if (!checkTableCodesInTheCurrentReceipt(orderDestination.getCode(), selectedTableList))
                    continue;
            }

            table_object = new JSONObject();
            table_object.put("table_code", orderDestination.getCode());
            table_object.put("floor_id", orderDestination.getFloorID());
            table_object.put("is_reserved", 1);
            table_object.put("ticket_number", orderDestination.getInvNo());
            // The amount is sent only when exactly one open bill sits on the table, otherwise 0.0.
            table_object.put("ticket_amount", orderDestination.getOpenBillReceiptList().size() == 1 ? orderDestination.getOpenBillReceiptList().get(0).getReceiptTotal() : 0.0);

            for (String tableCode : selectedTableList) {

                if (tableCode.equals(orderDestination.getCode())) {

                    // Marks the table as already emitted, so the second pass does not add it
                    // again.
                    checkedTables.put(tableCode, true);

                    table_object.put("is_reserved", 0);
                    break;
                }
            }
            table_array.put(table_object);

        }

        // Adds selected tables that are not yet reserved. Their floor id comes from the
        // dynamic-data map, or is empty if the map has none for that code.
        for (String tableCode : selectedTableList) {

            if (checkedTables.get(tableCode) == null) {

                table_object = new JSONObject();
                table_object.put("table_code", tableCode);
                String floorId = ReceiptDynamicData.getInstance().getFloorIDHashMap().get(tableCode);

                if (floorId == null) {

                    floorId = "";
                }
                table_object.put("floor_id", floorId);
                table_object.put("is_reserved", 0);
                table_object.put("ticket_number", "");
                table_object.put("ticket_amount", 0);
                table_array.put(table_object);
            }
        }

        Log.i(TAG, "table_json_array " + table_array);

        return table_array;
    }

    /**
     * Returns true when the code appears in the selection, using a linear scan with exact string
     * equality.
     */
    private boolean checkTableCodesInTheCurrentReceipt(String tableCode, List<String> selectedTableList) {

        for (String rowTableCode : selectedTableList) {

            if (rowTableCode.equals(tableCode)) {

                return true;
            }
        }
        return false;
    }

}
