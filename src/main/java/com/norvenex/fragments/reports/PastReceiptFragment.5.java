package com.norvenex.fragments.reports;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.norvenex.adapter.Agent;
import com.norvenex.adapter.BucketItem;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.adapter.GetSoldStockData;
import com.norvenex.adapter.InvoiceCreditAdapter;
import com.norvenex.adapter.KotTarget;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.adapter.Recipe;
import com.norvenex.adapter.RecipeStock;
import com.norvenex.job.CommonJob;
import com.norvenex.job.UploadKot;
import com.norvenex.models.StockTransaction;
import com.norvenex.socket.WifiKOTDisplay;
import com.norvenex.socket.WifiPrinter;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import dranetia.shreyans.R;

/*
 * Past receipt report: cancelling KOT tickets, building the JSON payloads for invoice and
 * credit-note deletion, deleting invoices, and rolling back sold and recipe stock.
 */
public class PastReceiptFragment extends Fragment {

    private DataBase dataBase;

    private String invoiceNumber, customerId, cnCrId, crType;

    private GetCustomers customer;

    private ArrayList<GetInvoiceDataAdapter> invoiceArrayList;

    private ArrayList<PaymentAdapter> pay;

    private MyHandler handler;

    private String appKey;
    private String invoice_terminal_id, device_location_id, uname;
    private int kot, kot_type, recipeMangement;
    private double pointPurchasingValue, pointBuyingValue1;
    private int credit_based_loyalty, loyaltiMode;
    private Context context;
    private Activity activity;
    private ArrayList<KotTarget> kotTargetList;
    private boolean isAuto = false;

    // what == 1 prints the pending text, what == 2 closes the built-in printer once printing has finished
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                textPrinter.print();
            } else if (msg.what == 2 && textPrinter.getPrintFinish().equals("finish")
                    && (device_type.equals("SPLH10B") || device_type.equals("SPLH15A"))) {
                textPrinter.getPrint().getPrinter().PRN_Close();
            }
        }
    }

    public void sendCancelKot(ArrayList<Integer> selectedTargets, String kotNumber, String Invoice_no) {
        boolean networkPrinterNotConnect = false;
        boolean newHandler = false;

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat timeFormat = new SimpleDateFormat("h:mm a");
        Date date = new Date();

        String strDate = dateFormat.format(date);
        String strTime = timeFormat.format(date);

        StringBuffer msgBody = new StringBuffer();

        msgBody.append(" \n\n KOT CANCEL \n");
        msgBody.append(" " + strDate + " " + strTime + " \n");

        msgBody.append(" " + context.getResources().getString(R.string.print_inv_history_no_si) + " :" + Invoice_no + "\n");
        // An empty kotNumber leaves the KOT number line off the ticket.
        if (!kotNumber.equals("")) {
            msgBody.append(" " + context.getResources().getString(R.string.kot_number_si) + kotNumber + " \n");
        }

        msgBody.append(" " + context.getResources().getString(R.string.print_cashier_name_si) + ":" + uname + " \n");



        msgBody.append("\n\n\n");



        for (int i = 0; i < kotTargetList.size(); i++) {
            // Type 1 targets are network printers that get the plain-text ticket. Type 2 targets
            // are displays. Targets not in selectedTargets are left untouched.
            if (kotTargetList.get(i).type == 1 && selectedTargets.contains(kotTargetList.get(i).id)) {
                kotTargetList.get(i).body = msgBody.toString();
                WifiPrinter wifiPriner = new WifiPrinter(kotTargetList.get(i).ip, msgBody.toString());
                wifiPriner.print();

                if (wifiPriner.isSend) {
                    kotTargetList.get(i).printingStatus = "Success";
                } else {
                    // A failed send leaves printingStatus unchanged and only raises the flag
                    // behind the warning toast.
                    networkPrinterNotConnect = true;
                }
            } else if (kotTargetList.get(i).type == 2 && selectedTargets.contains(kotTargetList.get(i).id)) {
                // Displays with printer_type 1 get the cancel order pushed directly as JSON on
                // port 53400. Other displays are cleared through the server.
                if (kotTargetList.get(i).printer_type == 1) {
                    ArrayList<BucketItem> kotData = new ArrayList<>();

                    // A single BucketItem carrying only the cancel flag and the KOT number
                    // identifies the order to cancel on the display. No item lines are sent.
                    BucketItem bucketItem = new BucketItem();
                    bucketItem.setCancel_order(1);
                    bucketItem.setKotNumber(kotNumber);
                    kotData.add(bucketItem);
                    Gson gson = new Gson();
                    String kotItems = gson.toJson(kotData);

                    final KotTarget kot = kotTargetList.get(i);

                    WifiKOTDisplay wifiKOTDisplay = new WifiKOTDisplay(kotTargetList.get(i).ip, kotItems, 53400) {
                        @Override
                        public void isSuccess(boolean isSend) {
                            // The display reports back asynchronously, so printingStatus may still
                            // be unset when this method returns.
                            if (isSend) {
                                kot.printingStatus = "Success";
                            } else {
                                kot.printingStatus = "Unsuccess";
                            }
                        }
                    };
                    wifiKOTDisplay.send();
                } else {
                    newHandler = true;
                }
            }
        }

        // One server-side removal covers every selected display that is not a direct network
        // display, so it is sent at most once per call however many such targets were selected.
        if (newHandler) {
            uploadKotCancel(Invoice_no);
        } else {
            handler = new MyHandler();
            // Sends what == 2 so the handler closes the built-in printer, but only once printing
            // has finished and only on the two listed device types.
            handler.sendMessage(handler.obtainMessage(2, 1, 0, null));
        }

        // The connection warning is shown only for automatic runs. isAuto is then cleared, so each
        // automatic run must set it again before calling.
        if (networkPrinterNotConnect && isAuto) {
            Toast.makeText(context, "Connect the WIFI-printer error", Toast.LENGTH_SHORT).show();
        }
        isAuto = false;
    }

    public void uploadKotCancel(String preInvoiceNumber) {

        String kotUploadUrl = UserFunction.deviceKotOrderUploadURL;
        HashMap<String, String> kotParams = new HashMap<>();

        kotParams.put("action", "kot_remove");
        kotParams.put("device_key", appKey);
        kotParams.put("invoice_number", preInvoiceNumber);


        new UploadKot(kotUploadUrl, kotParams, 2, context) {
            @Override
            public void result(boolean isSuccess) {

                if (isSuccess) {
                    // The built-in printer is closed only when both kot_type and kot are 1.
                    // Otherwise nothing further happens after a successful removal.
                    if (kot_type == 1 && kot == 1) {
                        handler = new MyHandler();
                        handler.sendMessage(handler.obtainMessage(2, 1, 0, null));
                    }
                } else {
                    // Failure is reported only for manual runs, which is the reverse of the
                    // connection warning above.
                    if (!isAuto) {
                        showToast("Kot cancellation is fail");
                    }
                }
            }
        }.execute();
    }

    public JSONObject makeInvoiceCreditJsonObject() throws JSONException {
        JSONObject isSyncObject = new JSONObject();
        ArrayList<InvoiceCreditAdapter> invoiceCredit = dataBase.getInvoiceCredit();
        JSONArray jsonArray = new JSONArray();
        // A null credit list produces an empty "invoice_wise_credits" array rather than an error.
        if (invoiceCredit != null) {
            for (int i = 0; i < invoiceCredit.size(); i++) {
                JSONObject issync = new JSONObject();
                // If a put fails, the partly filled object is still added to the array, so the
                // entry may lack later fields.
                try {
                    issync.put("data_confirm_id", invoiceCredit.get(i).getId());
                    issync.put("terminal_key", appKey);

                    issync.put("invoice_main_number", invoiceCredit.get(i).getMainInvoiceNumber());
                    issync.put("invoice_date", invoiceCredit.get(i).getDate_time());
                    issync.put("customer_id", invoiceCredit.get(i).getCustomerId());
                    issync.put("invoice_amount", invoiceCredit.get(i).getInvoice_total());
                    issync.put("credit_amount", invoiceCredit.get(i).getCredit_amount());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(issync);

            }
        }
        isSyncObject.put("invoice_wise_credits", jsonArray);
        return isSyncObject;
    }

    public JSONObject makeDeleteInvoiceJsonObject() throws JSONException {
        JSONObject isSyncObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // Always exactly one entry, for the current invoiceNumber, keyed by the terminal that
        // issued the invoice, not by appKey.
        JSONObject issync = new JSONObject();
        try {
            issync.put("terminal_key", invoice_terminal_id);
            issync.put("invoice_main_number", invoiceNumber);
            jsonArray.put(issync);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        isSyncObject.put("delete_invoices", jsonArray);
        return isSyncObject;
    }

    public JSONObject makeDeleteCnCrJsonObject() throws JSONException {
        JSONObject isSyncObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject issync = new JSONObject();
        try {
            issync.put("terminal_key", invoice_terminal_id);
            // The original key is looked up from the invoice, so the credit note is matched to the
            // invoice it belongs to.
            issync.put("original_key", dataBase.getInvoiceOriginalKey(invoiceNumber));
            issync.put("invoice_main_number", invoiceNumber);
            issync.put("credit_note_number", cnCrId);
            issync.put("credit_note_type", crType);
            jsonArray.put(issync);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        isSyncObject.put("delete_credit_notes", jsonArray);
        return isSyncObject;
    }

    public void uploadDelete() {
        String shopInvoicesJsonData = null;

        try {
            // The single-argument encode uses the platform default charset. If building the JSON
            // fails, null is posted under "delete_invoices".
            shopInvoicesJsonData = URLEncoder.encode(makeDeleteInvoiceJsonObject().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String versionName;

        try {
            versionName = activity.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An empty app_version is posted when the package cannot be found.
            versionName = "";
        }

        String formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        String urlProxy = UserFunction.shop_invoice_manage;



        HashMap<String, String> postMap = new HashMap<>();

        postMap.put("action", "DELETE_INVOICE");
        postMap.put("key_id", appKey);
        postMap.put("location_id", device_location_id);
        postMap.put("app_version", versionName);
        postMap.put("transaction_date", formattedDate);
        postMap.put("delete_invoices", shopInvoicesJsonData);

        new CommonJob(context, urlProxy, postMap, 2, true, false){
            @Override
            public void response(String responce) {
                if (responce != null) {
                    try {
                        JSONObject jObj = new JSONObject(responce);
                        JSONObject resultObj = jObj.getJSONObject("result");

                        String error = jObj.getString("error");
                        int status = resultObj.getInt("Status");

                        // Local changes happen only when the API status is 1 and at least one
                        // invoice was deleted on the server. Otherwise the server's message is
                        // shown and the local data is left as it is.
                        if (status == 1) {
                            int total_invoices_count = resultObj.getInt("success_invoices_count");
                            String Description = resultObj.getString("Description");

                            if (total_invoices_count > 0) {
                                String formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

                                // Order matters: the log entry is written first, then the invoice
                                // is flagged and reversed locally with stock left as is, then its
                                // credit-note payments are cancelled and its KOT status is set to
                                // 2. Only then is the list refreshed.
                                dataBase.insertLogData(uname, "Delete invoice " + invoiceNumber, formattedDate);
                                InvoiceDeletion(false);
                                dataBase.cancelCreditNotePayments(invoiceNumber);

                                dataBase.updateKotStatus(2,invoiceNumber);

                                showToast(getString(R.string.inv_history_deleted_sucess_si));
                                refreshFragment();
                            } else {
                               showToast(Description);
                            }

                        } else {
                            // api status false
                            showToast(error);

                        }
                    } catch (JSONException e) {
                        // An unexpected response shape is only logged, with no message shown to
                        // the user.
                        e.printStackTrace();
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * With role true, sold stock and recipe ingredients are rolled back before the invoice is
     * flagged. With false, only the flags, credit, outstanding, loyalty and commission are
     * reversed. invoiceArrayList must not be empty, because the payment method and total are read
     * from its first line.
     */
    private void InvoiceDeletion(boolean role) {

        if (role) {
            for (int i = 0; i < invoiceArrayList.size(); i++) {
                // Combo lines always take the composite path with the combo lookup. Composite
                // lines pass their own flag. Stock-controlled regular lines pass 0 and are re-read
                // from the Invoice table.
                if (invoiceArrayList.get(i).getIs_combo() == 1 || invoiceArrayList.get(i).getIsComposite() == 1 || Integer.parseInt(invoiceArrayList.get(i).getINVOICE_ST_CONTROL()) == 1) {
                    if (invoiceArrayList.get(i).getIs_combo() == 1) {
                        updateStockSold(invoiceArrayList.get(i).getINVOICE_LINE_NO(), 1, true);
                    } else {
                        updateStockSold(invoiceArrayList.get(i).getINVOICE_LINE_NO(), invoiceArrayList.get(i).getIsComposite(), false);
                    }
                }

                // Recipe ingredients are restored for every line, whether or not its stock is
                // controlled.
                if (recipeMangement == 1) {
                    updateIngredientsStockRoleBack(invoiceArrayList.get(i).getINVOICE_ITEMCODE(), invoiceArrayList.get(i).getINVOICE_QTY());
                }
            }
        }
        dataBase.deleteInvoiceCredit(invoiceNumber);
        dataBase.updateInvoiceAddonDelete(invoiceNumber.toString(), role);
        dataBase.updateInvoiceDeleteFlag(invoiceNumber, role);
        dataBase.updatePaymentMethodDeleteFlag(invoiceNumber, role);
        dataBase.deleteInvoiceDiscount(invoiceNumber.toString());

        double CustomerOutstanding = 0.0;

        // With no customer loaded, the outstanding amount is reduced starting from 0.
        if (customer != null) {
            CustomerOutstanding = customer.getOutstanding();
        }

        if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Multi")) {
            double p = 0.0;

            for (PaymentAdapter pad : pay) {
                if (pad.getType().equals("Credit")) {
                    Double newOutstanding = CustomerOutstanding - pad.getAmount();
                    dataBase.updateCustomerOutstanding(customerId, newOutstanding);
                    dataBase.updateIsCancelCreditSettlement(invoiceNumber.toString());
                }

                // Points paid are returned and points earned on cash-like payments are taken back.
                // For example, 50 paid in points at pointPurchasingValue 10 gives back 5 points,
                // and 200 in cash at pointBuyingValue1 100 removes 2 points. The net value p is
                // applied once.
                if (loyaltiMode == 1 || credit_based_loyalty == 1) {
                    if (pad.getType().equals("Points")) {
                        p = p + (pad.getAmount() / pointPurchasingValue);
                    } else if (loyaltiMode == 1 && (pad.getType().equals("Cash") || pad.getType().equals("Cheque") || pad.getType().equals("Credit Card"))) {
                        p = p - (pad.getAmount() / pointBuyingValue1);
                    }
                }
            }
            if (loyaltiMode == 1 || credit_based_loyalty == 1) {
                dataBase.addPoint(p, customerId);
            }

        } else if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Credit")) {
            CustomerOutstanding = CustomerOutstanding - Double.parseDouble(invoiceArrayList.get(0).getINVOICE_TOTAL());
            dataBase.updateCustomerOutstanding(customerId, CustomerOutstanding);
            dataBase.updateIsCancelCreditSettlement(invoiceNumber.toString());
        } else if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Points")) {
            if (loyaltiMode == 1 || credit_based_loyalty == 1) {
                // A single-method points invoice is returned at pointBuyingValue1, not
                // pointPurchasingValue. For example, a total of 300 at 100 returns 3 points.
                Double pointreturn = Utility.getNumuricString(invoiceArrayList.get(0).getINVOICE_TOTAL()) / pointBuyingValue1;
                dataBase.addPoint(pointreturn, customerId);
            }
        } else if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Cash") || invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Cheque") || invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Credit Card")) {
            if (loyaltiMode == 1) {
                // Earned points are reversed by adding a negative amount. For example, a total of
                // 500 at 100 adds -5.
                double p = Utility.getNumuricString(invoiceArrayList.get(0).getINVOICE_TOTAL()) / pointBuyingValue1;
                p = p * -1;
                dataBase.addPoint(p, customerId);
            }
        }

        String agent = dataBase.getAgentId(String.valueOf(invoiceNumber));
        // An empty agent id means the invoice had no agent.
        if (!(agent.equals(""))) {
            Agent ag = dataBase.getAgentDetails(agent);
            // Commission is reversed by adding a negative amount. For example, a total of 1000 at
            // a 5% rate adds -50.
            Double commission = (((Double.parseDouble(invoiceArrayList.get(0).getINVOICE_TOTAL()) * -1) * ag.getCommission_rate()) / 100);
            dataBase.addCommission(commission, agent);
            dataBase.updateDeleteFlag(String.valueOf(invoiceNumber));
        }
    }
    public void updateStockSold(String InvoiceLineNo, int compositeProduct, boolean isCombo) {
        Date date = new Date();
        java.text.DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String curTime = df.format(date);

        if (compositeProduct == 0) {
            //Regular Products
            // the line number must be numeric before it goes into the query
            Integer.parseInt(InvoiceLineNo);
            String sql = ("SELECT * FROM Invoice WHERE lineNo=" + InvoiceLineNo);
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            Cursor cur = db.rawQuery(sql, null);
            StockTransaction transaction;
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                // Each matching row records a DELETE_INVOICE transaction for its full sold
                // quantity, using invoiceNumber as the reference.
                do {
                    cur.getString(cur.getColumnIndex("stockID"));
                    String itemCode = cur.getString(cur.getColumnIndex("itemcode"));
                    Double soldQty = cur.getDouble(cur.getColumnIndex("qty"));

                    double Sold = soldQty;
                    transaction = new StockTransaction();
                    transaction.user = uname;
                    transaction.locationId = device_location_id;
                    transaction.quantity = Sold;
                    transaction.itemCode = itemCode;
                    transaction.reference = invoiceNumber;
                    transaction.date = curTime;
                    transaction.type = "DELETE_INVOICE";

                    dataBase.addStockTransaction(transaction);

                } while (cur.moveToNext());
            }

            // Balances the openDatabase call above.
            DatabaseManager.getInstance().closeDatabase();
        } else {
            //Composite Products

            ArrayList<GetSoldStockData> composite = new ArrayList<>();
            if (isCombo) {
                // Combo and composite parts are looked up separately, but both are reversed the
                // same way below.
                composite = dataBase.getComboSale(invoiceNumber, InvoiceLineNo);
            } else {
                composite = dataBase.getComposteSale(invoiceNumber, InvoiceLineNo);
            }
            StockTransaction transaction;

            if (composite.size() > 0) {
                for (int i = 0; i < composite.size(); i++) {

                    transaction = new StockTransaction();
                    transaction.user = uname;
                    transaction.locationId = device_location_id;
                    transaction.quantity = composite.get(i).getST_SOLD_QTY();
                    transaction.itemCode = composite.get(i).getST_Code();
                    transaction.reference = invoiceNumber;
                    transaction.date = curTime;
                    transaction.type = "DELETE_INVOICE";

                    dataBase.addStockTransaction(transaction);

                    //here update composite sold data
                    dataBase.deleteCompositSale(composite.get(i).getId());

                    // Recipe ingredients are restored per component, using the component's sold
                    // quantity.
                    if (recipeMangement == 1) {
                        updateIngredientsStockRoleBack(composite.get(i).getST_Code(), composite.get(i).getST_SOLD_QTY());
                    }
                }
                DatabaseManager.getInstance().closeDatabase();
            }
        }
    }
    public void updateIngredientsStockRoleBack(String itemCode, Double sold_qty) {
        for (Recipe recipe : dataBase.getAllRcipes(itemCode)) {
            ArrayList<RecipeStock> rcipeStock = dataBase.getRcipeStock(recipe.getItemId());
            // The amount restored is the recipe quantity times the quantity sold. For example, 0.2
            // per unit with 3 sold adds 0.6.
            double need = recipe.getQty() * sold_qty;
            // only the first stock entry of each ingredient is restored
            for (RecipeStock rcipeStckObj : rcipeStock) {
                double q;
                RecipeStock r = rcipeStckObj;
                q = r.getStockInhand() + need;

                dataBase.updateIngredientsStock(r.getId(), Double.valueOf(q));
                // Stops after the first stock entry, so any later entries for the same ingredient
                // are left unchanged.
                break;
            }
        }
    }
}
