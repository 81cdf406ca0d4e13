package com.norvenex.fragments.reports;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.norvenex.adapter.CreditNoteAdapter;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.adapter.GetSoldStockData;
import com.norvenex.adapter.PackedItemAdapter;
import com.norvenex.adapter.PastReceiptItemAdapter;
import com.norvenex.adapter.Recipe;
import com.norvenex.adapter.RecipeStock;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.CommonJob;
import com.norvenex.job.InvoiceUpload;
import com.norvenex.job.OtherInvoiceDownload;
import com.norvenex.job.UploadCustomerCreditInvoice;
import com.norvenex.models.StockTransaction;
import com.norvenex.util.ConnectionDetector;
import com.norvenex.util.DataBase;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class PastReceiptFragment extends Fragment {

    private RecyclerView rv_past_receipt_items;
    private Context context;
    private Activity activity;
    private ArrayList<GetInvoiceDataAdapter> invoiceArrayList;
    private DataBase dataBase;
    private HashMap<String, String> loginData;
    private String uname;
    private String stock_maintain;
    private String invoiceNumber;
    private String appKey;
    private String device_location_id;
    private EditText password;
    private View layout;
    private boolean isCreditNote;
    private Locale langFormat;
    private int decimalPlace;
    private List<CreditNoteAdapter> creditNoteCashRefundItemList;
    private String cnCrId;
    private String crType;
    private int recipeMangement;

    /**
     * Only an invoice that has no credit note (creditNote 0) and is not settled can be deleted;
     * otherwise a toast names which of the three blocks applies, with settled checked before
     * credit note.
     */
    private void deletePastReceipt() {
        int creditNote = dataBase.isCreditNote(invoiceNumber);
        boolean settledInvoice = dataBase.isSettledInvoice(invoiceNumber);
        if (creditNote == 0 && !settledInvoice) {
            // Users with full access to "2050" are checked against their own stored password from
            // the user table; others are checked against the LOGIN_PASSWORD held for the session.
            // Both branches then run the same upload-then-delete chain.
            if (((MainActivity) activity).checkFullAccessStatus("2050", false)) {
                String getPassword = dataBase.getUser(((MainActivity) activity).getUname()).getPassword();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View mView = getLayoutInflater().inflate(R.layout.user_input_dialog_edittext, null);
                builder.setView(mView);
                builder.setTitle(R.string.inv_history_deleted_title_si_new);
                builder.setMessage(R.string.inv_del_body_si_new);
                password = (EditText) mView.findViewById(R.id.user_input_dialog);
                password.setHint(context.getResources().getString(R.string.provide_user_password));
                builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        String s = password.getText().toString().trim();
                        if (s.isEmpty()) {
                            showToast(getString(R.string.toast_validate_fill_required_si));
                        } else if (s.equals(getPassword)) {
                            // The return value of getTerminalList is not used here.
                            dataBase.getTerminalList(device_location_id);
                            new CheckInternet(context) {
                                @Override
                                public void result(Boolean b) {
                                    if (b) {
                                        // Pending invoices are uploaded first and any pending
                                        // invoice credits next, and only then is the delete sent,
                                        // so the server already holds everything that depends on
                                        // this invoice before it is removed.
                                        InvoiceUpload invoiceUpload = new InvoiceUpload(appKey, dataBase, context, device_location_id, true) {
                                            @Override
                                            public void response(String response) {
                                                if (dataBase.getInvoiceCredit().size() > 0) {
                                                    try {
                                                        String encodeRequest = URLEncoder.encode(makeInvoiceCreditJsonObject().toString());
                                                        // Each InvoiceCredit row whose key comes back in
                                                        // result is removed locally before the delete
                                                        // continues; if building the JSON fails,
                                                        // uploadDelete is never reached and the delete
                                                        // silently stops.
                                                        new UploadCustomerCreditInvoice(appKey, activity, device_location_id, encodeRequest) {
                                                            @Override
                                                            public void result(String result) {
                                                                dataBase.deleteData("InvoiceCredit", result);
                                                                uploadDelete();
                                                            }
                                                        };
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    uploadDelete();
                                                }
                                            }
                                        };
                                        invoiceUpload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        showToast(getString(R.string.internet_required));
                                    }
                                }
                            }.execute();
                        } else {
                            showToast(getString(R.string.login_error_pwd_si));
                        }
                        // The keyboard is hidden on every outcome, including empty input and wrong
                        // password, because the dialog closes on any positive click.
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                final AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                String getPassword = loginData.get("LOGIN_PASSWORD").toString();
                loginData.get("LOGIN_NAME").toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View mView = getLayoutInflater().inflate(R.layout.user_input_dialog_edittext, null);
                builder.setView(mView);
                builder.setTitle(R.string.inv_history_deleted_title_si_new);
                builder.setMessage(R.string.inv_del_body_si_new);
                password = (EditText) mView.findViewById(R.id.user_input_dialog);
                password.setHint(context.getResources().getString(R.string.provide_user_password));
                builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        String s = password.getText().toString().trim();
                        if (s.isEmpty()) {
                            showToast(getString(R.string.toast_validate_fill_required_si));
                        } else if (s.equals(getPassword)) {
                            dataBase.getTerminalList(device_location_id);
                            new CheckInternet(context) {
                                @Override
                                public void result(Boolean b) {
                                    if (b) {
                                        InvoiceUpload invoiceUpload = new InvoiceUpload(appKey, dataBase, context, device_location_id, true) {
                                            @Override
                                            public void response(String response) {
                                                if (dataBase.getInvoiceCredit().size() > 0) {
                                                    try {
                                                        String encodeRequest = URLEncoder.encode(makeInvoiceCreditJsonObject().toString());
                                                        new UploadCustomerCreditInvoice(appKey, activity, device_location_id, encodeRequest) {
                                                            @Override
                                                            public void result(String result) {
                                                                dataBase.deleteData("InvoiceCredit", result);
                                                                uploadDelete();
                                                            }
                                                        };
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    uploadDelete();
                                                }
                                            }
                                        };
                                        invoiceUpload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        showToast(getString(R.string.internet_required));
                                    }
                                }
                            }.execute();
                        } else {
                            showToast(getString(R.string.login_error_pwd_si));
                        }
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        } else if (settledInvoice) {
            showToast(getString(R.string.settled_inv_history_delete_access_si));
        } else if (creditNote == 1) {
            showToast(getString(R.string.inv_history_delete_access_si));
        } else {
            showToast(getString(R.string.inv_history_delete_access_cr_si));
        }
    }

    private void deleteCreditNote() {
        // The credit-note and cash-refund delete is guarded only by the logged-in user's password
        // from loginData; unlike deletePastReceipt there is no full-access branch here.
        String getPassword = loginData.get("LOGIN_PASSWORD").toString();
        loginData.get("LOGIN_NAME").toString();
        String title, body;
        if (crType.equals("CN")) {
            title = getString(R.string.cn_history_deleted_title_si_new);
            body = getString(R.string.cn_history_deleted_body_msg_si_new);
        } else {
            title = getString(R.string.cr_history_deleted_title_si_new);
            body = getString(R.string.cr_history_deleted_body_msg_si_new);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View mView = getLayoutInflater().inflate(R.layout.user_input_dialog_edittext, null);
        builder.setView(mView);
        builder.setTitle(title);
        builder.setMessage(body);
        password = (EditText) mView.findViewById(R.id.user_input_dialog);
        password.setHint(context.getResources().getString(R.string.provide_user_password));
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dataBase.getTerminalList(device_location_id);
                String s = password.getText().toString().trim();
                if (s.isEmpty()) {
                    Toast.makeText(context, getString(R.string.toast_validate_fill_required_si), Toast.LENGTH_SHORT).show();
                } else if (s.equals(getPassword)) {
                    // Only the terminal that created the note may delete it, because the delete
                    // carries this terminal's appKey as key_id; other terminals are shown the
                    // creating location's name instead. Assumes creditNoteCashRefundItemList has
                    // at least one entry, since get(0) throws on an empty list.
                    if (creditNoteCashRefundItemList.get(0).getTerminal_id().equals(appKey)) {
                        boolean isInternet = new ConnectionDetector(context).isConnectingToInternet();
                        if (isInternet) {
                            // If building the JSON fails, encodeRequest stays null and is still
                            // sent as delete_credit_notes, so the request goes out without a
                            // payload.
                            String encodeRequest = null;
                            try {
                                encodeRequest = URLEncoder.encode(makeDeleteCnCrJsonObject().toString());
                                System.out.println("__encodedCreditNoteDelete__" + makeDeleteCnCrJsonObject().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // An empty version string is sent when the package lookup fails; the
                            // request is not blocked by it.
                            String version = "";
                            try {
                                version = activity.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            // transaction_date uses the device's default time zone and only the
                            // day, for example a delete at 23:30 local time is sent as that local
                            // day.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            String currentDate = format.format(new Date());
                            String url = UserFunction.shop_invoice_manage;
                            HashMap<String, String> param = new HashMap<String, String>();
                            param.put("action", "DELETE_CR/CN");
                            param.put("key_id", appKey);
                            param.put("location_id", device_location_id);
                            param.put("app_version", version);
                            param.put("transaction_date", currentDate);
                            param.put("delete_credit_notes", encodeRequest);
                            CommonJob commonJob = new CommonJob(context, url, param, 2, true, false) {
                                @Override
                                public void response(String json) {
                                    // A null response, such as a failed request, ends the flow
                                    // silently with no toast and no local change.
                                    if (json != null) {
                                        try {
                                            JSONObject jsonObj = new JSONObject(json);
                                            JSONObject jsonObjResult = jsonObj.getJSONObject("result");
                                            String error = jsonObj.getString("error");
                                            int status = jsonObjResult.getInt("Status");
                                            // The local delete flag is set only after the server
                                            // reports Status 1 and at least one credit note
                                            // deleted, so local and server state change together;
                                            // a count of 0 shows the server's Description instead.
                                            if (status == 1) {
                                                String description = jsonObjResult.getString("Description");
                                                int count = jsonObjResult.getInt("success_credit_notes_count");
                                                if (count > 0) {
                                                    dataBase.updateCreditNoteDeleteFlag(cnCrId);
                                                    if (crType.equals("CN")) {
                                                        showToast(getString(R.string.cn_history_deleted_sucess_si_new));
                                                    } else {
                                                        // For a cash refund the refunded amount is also
                                                        // written back as a cash transaction so the cash
                                                        // balance no longer counts the refund; the delete
                                                        // flag update here repeats the one above and has no
                                                        // further effect.
                                                        dataBase.updateCreditNoteDeleteFlag(cnCrId);
                                                        dataBase.addCashTransaction("1", "Cancel cash refund", "Cancel cash refund",
                                                                Utility.getNumuricString(creditNoteCashRefundItemList.get(0).getCnPrice()),
                                                                creditNoteCashRefundItemList.get(0).getDate(), uname, 0);
                                                        showToast(getString(R.string.cr_history_deleted_sucess_si_new));
                                                    }

                                                    // After a successful delete the other invoices are
                                                    // re-downloaded and autoInvoice is run before the
                                                    // list is redrawn, so the screen reflects server
                                                    // state rather than only the local flag.
                                                    OtherInvoiceDownload otherInvoiceDownload = new OtherInvoiceDownload(context, dataBase, device_location_id,
                                                            stock_maintain, 1, false) {
                                                        @Override
                                                        public void downloadFinish(boolean isFinished, int type) {
                                                            dataBase.autoInvoice();
                                                            refreshFragment();
                                                        }
                                                    };
                                                } else {
                                                    showToast(description);
                                                }
                                            } else {
                                                showToast(error);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            };
                            commonJob.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        } else {
                            showToast(getString(R.string.internet_required));
                        }

                    } else {
                        String locationName = dataBase.getLocationName(creditNoteCashRefundItemList.get(0).getTerminal_id());
                        showToast(String.format(context.getResources().getString(R.string.use_original_terminal), locationName));
                    }
                } else {
                    showToast(getString(R.string.login_error_pwd_si));
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Reverses the stock effects of one credit note or cash refund on invoice invoiceId and then
     * clears the note's marks from each of its invoice lines. Lines are picked by crType: "CR"
     * selects crnItem 2, anything else selects crnItem 1, and both are limited to crnId equal to
     * cnCrId.
     */
    public void updateItemStockSold(String invoiceId) {
        Date obj = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = simpleDateFormat.format(obj);
        // crnItem 1 marks credit note lines, 2 marks cash refund lines
        String query = "SELECT * FROM Invoice WHERE MainInvoiceNumber=? AND crnItem = 1 and crnId=?  ORDER BY stockID DESC";
        if (crType.equals("CR")) {
            query = "SELECT * FROM Invoice WHERE MainInvoiceNumber=? AND crnItem = 2 and crnId=?  ORDER BY stockID DESC";
        }
        SQLiteDatabase database = dataBase.getReadableDatabase();
        Cursor cursor = database.rawQuery(query, new String[]{invoiceId, String.valueOf(cnCrId)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                final String id = cursor.getString(cursor.getColumnIndex("id"));
                cursor.getString(cursor.getColumnIndex("stockID"));
                // The amount put back into stock is credit_note_qty, not the line's sold qty; qty
                // is only read so it can be written back unchanged.
                double creditNoteQty = cursor.getDouble(cursor.getColumnIndex("credit_note_qty"));
                String itemCode = cursor.getString(cursor.getColumnIndex("itemcode"));
                String lineNo = cursor.getString(cursor.getColumnIndex("lineNo"));
                double qty = cursor.getDouble(cursor.getColumnIndex("qty"));
                int isStockControl = cursor.getInt(cursor.getColumnIndex("stControlMode"));
                // A plain item posts one stock transaction only when stock control mode is 1,
                // while composite items always post per component.
                if (dataBase.getProduct(itemCode).getIs_composite() == 0) {
                    if (isStockControl == 1) {
                        StockTransaction st = new StockTransaction();
                        st.user = uname;
                        st.locationId = device_location_id;
                        st.quantity = creditNoteQty;
                        st.itemCode = itemCode;
                        st.reference = invoiceId;
                        st.date = currentTime;
                        if (crType.equals("CR")) {
                            st.type = "DELETE_CASH_REFUND";
                        } else {
                            st.type = "DELETE_CREDIT_NOTE";
                        }
                        dataBase.addStockTransaction(st);
                    }
                    if (recipeMangement == 1) {
                        // Recipe quantities are scaled by 1/1000, for example a credit_note_qty of
                        // 2500 gives 2.5 per recipe unit.
                        updateIngredientsStock(itemCode, creditNoteQty / 1000);
                    }
                } else {
                    ArrayList<GetSoldStockData> composteSale = dataBase.getComposteSale(invoiceId, lineNo);
                    if (composteSale.size() > 0) {
                        // A positive separate_item_qty on the first composite row means the sale
                        // recorded per-component quantities, so each component's stock is its own
                        // per-unit quantity times creditNoteQty, for example 3 per unit times 2
                        // returned gives 6.
                        if (Utility.getNumuricString(composteSale.get(0).getSeperate_item_qty()) > 0) {
                            // Separate Item
                            for (GetSoldStockData stockData : composteSale) {
                                Double itemStock = Utility.getNumuricString(stockData.getSeperate_item_qty()) * creditNoteQty;
                                StockTransaction st = new StockTransaction();
                                st.user = uname;
                                st.locationId = device_location_id;
                                st.quantity = itemStock;
                                st.itemCode = stockData.getST_Code();
                                st.reference = invoiceId;
                                st.date = currentTime;
                                if (crType.equals("CR")) {
                                    st.type = "DELETE_CASH_REFUND";
                                } else {
                                    st.type = "DELETE_CREDIT_NOTE";
                                }
                                dataBase.addStockTransaction(st);
                                dataBase.updateCompositSale(0.0, stockData.getId());
                            }
                        } else {
                            //Packed Item
                            ArrayList<PackedItemAdapter> packedItemList = dataBase.getPackedItem(itemCode);
                            for (PackedItemAdapter item : packedItemList) {
                                Double itemStock = item.getQty() * creditNoteQty;
                                StockTransaction st = new StockTransaction();
                                st.user = uname;
                                st.locationId = device_location_id;
                                st.quantity = itemStock;
                                st.itemCode = item.getItem_id();
                                st.reference = invoiceId;
                                st.date = currentTime;
                                if (crType.equals("CR")) {
                                    st.type = "DELETE_CASH_REFUND";
                                } else {
                                    st.type = "DELETE_CREDIT_NOTE";
                                }
                                dataBase.addStockTransaction(st);
                                // The returned amount is spread over this component's sold rows in
                                // order, clearing each row's sold quantity, until a row holds at
                                // least the remaining amount. For example 10 returned against rows
                                // of 4 and 8 clears the row of 4, leaves 6 to go, and stops after
                                // clearing the row of 8.
                                for (GetSoldStockData stockData : composteSale) {
                                    if (item.getItem_id().equals(stockData.getST_Code())) {
                                        double last_stock = 0.0;
                                        last_stock = stockData.getST_SOLD_QTY();
                                        if (last_stock < itemStock) {
                                            itemStock = itemStock - last_stock;
                                            dataBase.updateCompositSale(0.0, stockData.getId());
                                            continue;
                                        } else {
                                            dataBase.updateCompositSale(0.0, stockData.getId());
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Resetting crnItem to 0 and crnId to the text "null" returns the line to a normal
                // sold line, so it no longer matches either credit-note query.
                ContentValues dataToInsert = new ContentValues();
                dataToInsert.put("credit_note_qty", 0);
                dataToInsert.put("credit_note_value", 0);
                dataToInsert.put("crnItem", 0);
                dataToInsert.put("crnId", "null");
                dataToInsert.put("qty", qty);
                database.update("Invoice", dataToInsert, "id = ?", new String[]{id});
            } while (cursor.moveToNext());
        }
        // The database is closed only after every line is processed; the cursor itself is not
        // closed here.
        database.close();
    }

    /**
     * Takes each recipe ingredient's amount, the recipe quantity times stock, out of that
     * ingredient's stock batches in the order the database returns them. A batch smaller than the
     * amount still owed is emptied and the rest carries over to the next batch; the first batch
     * large enough absorbs the rest and the loop stops.
     */
    public void updateIngredientsStock(String itemCode, Double stock) {
        ArrayList<Recipe> recipes = dataBase.getAllRcipes(itemCode);
        for (Recipe recipeItem : recipes) {
            ArrayList<RecipeStock> rcipeStock = dataBase.getRcipeStock(recipeItem.getItemId());
            double rcipeStockDel = recipeItem.getQty() * stock;
            // Take the quantity from the stock batches in order until it is used up
            for (RecipeStock recipeStockItem : rcipeStock) {
                // Batches with zero or negative stock are skipped. If every batch runs out before
                // the amount is covered, the remainder is dropped and nothing goes negative.
                if (recipeStockItem.getStockInhand() > 0 && recipeStockItem.getStockInhand() < rcipeStockDel) {
                    dataBase.updateIngredientsStock(recipeStockItem.getId(), 0.0);
                    rcipeStockDel = rcipeStockDel - recipeStockItem.getStockInhand();
                    recipeStockItem.setStockInhand(0.0);
                } else if (recipeStockItem.getStockInhand() > 0) {
                    // For example a batch of 5 with 2 still owed is left at 3.
                    double oldStock = recipeStockItem.getStockInhand() - rcipeStockDel;
                    dataBase.updateIngredientsStock(recipeStockItem.getId(), oldStock);
                    break;
                }
            }
        }


    }

    /**
     * Rebuilds the adapter from invoiceArrayList on every call, so the list must be filled before
     * this runs.
     */
    private void showPastReceiptItemList() {
        PastReceiptItemAdapter pastReceiptItemAdapter = new PastReceiptItemAdapter(invoiceArrayList, context, langFormat, decimalPlace);
        rv_past_receipt_items.setLayoutManager(new LinearLayoutManager(context));
        rv_past_receipt_items.setAdapter(pastReceiptItemAdapter);
    }
}
