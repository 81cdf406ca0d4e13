/*
 * Turns an incoming e-commerce order, held as an OpenBillReceipt, into a saved KOT or hold bill,
 * or records its rejection. acceptOrder fills in the bill type, temporary invoice numbers, name,
 * timestamps, cashier and consecutive row ids. It then saves everything through CreateKOTExecutor
 * in the background. Only when every query succeeds does it commit the KOT and invoice counters
 * and the table max ids, record accepted status 1, and have HomeFragment send, upload and print
 * the bill. rejectOrder only records status 3. Both report the outcome through EComOrderCallback.
 */
package com.norvenex.functions;

import android.content.Context;
import android.util.Log;

import com.norvenex.dbThread.CreateKOTExecutor;
import com.norvenex.dbThread.ReceiptFinishExecutor;
import com.norvenex.dialog.DataSavedFailedDialog;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.models.DataSyncStatus;
import com.norvenex.models.EComOrderStatus;
import com.norvenex.models.KOTId;
import com.norvenex.models.MainInvoiceId;
import com.norvenex.models.Modifier;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.DynamicData;
import com.norvenex.util.KOTDynamicData;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ReceiptDynamicData;
import com.norvenex.util.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import dranetia.shreyans.R;

public class ManageEComOrders {
    private static final String TAG = "ManageEComOrders";
    private OpenBillReceipt openBillReceipt;
    private DataBase dataBase;
    private Context context;
    private HomeFragment homeFragment;

    public ManageEComOrders(OpenBillReceipt openBillReceipt, DataBase dataBase, Context context, HomeFragment homeFragment) {
        this.openBillReceipt = openBillReceipt;
        this.dataBase = dataBase;
        this.context = context;
        this.homeFragment = homeFragment;
    }

    public void acceptOrder(final EComOrderCallback eComOrderCallback) {

        // Accepting is refused while a receipt is being edited, because the accept path resets the
        // shared ReceiptDynamicData state.
        if (ReceiptDynamicData.getInstance().isEditReceipt()) {
            CommonMethod.showToast(context, context.getString(R.string.manage_ecom_orders_cannot_accept));
            eComOrderCallback.acceptOrder(false);
        } else {
            ReceiptDynamicData.getInstance().setDefault();
            // A KOT number is drawn only when the order has KOT items. Otherwise the order becomes
            // a hold bill and kotId[0] stays null.
            boolean isKOTAvailable = DataBase2.checkKOTItemAvailable(openBillReceipt.getEComSystemUniqueId());

            Date dt = new Date();
            // Locale.ENGLISH keeps digits and AM/PM in ASCII. For example, 14:05 gives time "02:05
            // PM" and a dateTime ending in "14:05:00".
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

            String date = dateFormat.format(dt);
            String time = timeFormat.format(dt);
            String dateTime = dateTimeFormat.format(dt);

            // Single-element final arrays let the anonymous callback read values assigned in this
            // method.
            final KOTId[] kotId = {null};

            if (isKOTAvailable) {
                kotId[0] = DataBase2.getKOTNumber();
                openBillReceipt.setKotNumber(kotId[0].getKOTNumber());
                openBillReceipt.setBillType(OpenBillReceipt.BILL_TYPE_KOT);
            } else {
                openBillReceipt.setBillType(OpenBillReceipt.BILL_TYPE_HOLD);
            }

            // This invoice number, like the KOT number, is written back through addTempInvoiceId
            // and addKOTNo only after a fully successful save.
            final MainInvoiceId[] mainInvoiceIdClass = {DataBase2.makeTempInvoiceNumber()};
            openBillReceipt.setMainInvoiceNumber(mainInvoiceIdClass[0].getMainInvoiceNumber());
            openBillReceipt.setInvoiceNumber(mainInvoiceIdClass[0].getInvoiceId());
            openBillReceipt.setReceiptName(context.getString(R.string.order) + " Ref: #" + openBillReceipt.getEComReferenceNumber());
            Log.d(TAG, "acceptOrder_ManageEComOrders_ " + openBillReceipt.getCustomer().getCustomerId());
            openBillReceipt.setDate(date);
            openBillReceipt.setTime(time);
            openBillReceipt.setDateTime(dateTime);
            CreateKOTExecutor createKOTExecutor = new CreateKOTExecutor(context);
            openBillReceipt.setOriginalLicenseKey(ProfileData.getInstance().getAppKey());
            openBillReceipt.setIsEditReceipt(0);
            openBillReceipt.setCashier(SharedPref.getLoggedUser(context));

            // The ids are read as the last ones used, so numbering continues right after them.
            int lastModifierUniqueID = DataBase2.getLastModifierTableId();
            int lastKOTUniqueID = DataBase2.getLastInvoiceTempTableId();

            Log.d(TAG, "_acceptOrder_ lastModifierUniqueID = " + lastModifierUniqueID);
            Log.d(TAG, "_acceptOrder_ lastKOTUniqueID = " + lastKOTUniqueID);

            // Assign consecutive temp table ids to items and their modifiers
            for (int i = 0; i < openBillReceipt.getReceiptItemList().size(); i++) {
                String productID = openBillReceipt.getReceiptItemList().get(i).getProductCode();
                // The temp copies start from the running totals, so ids stay consecutive across
                // the whole receipt. For example, with last ids 40 and 100, item 0 with two
                // modifiers gets 41 and modifiers 101 and 102, and item 1 then gets 42.
                int tempModifierUniqueID = lastModifierUniqueID;
                int tempKOTUniqueID = lastKOTUniqueID;

                tempKOTUniqueID++;
                lastKOTUniqueID = tempKOTUniqueID;
                openBillReceipt.getReceiptItemList().get(i).setId(lastKOTUniqueID);

                for (int j = 0; j < openBillReceipt.getReceiptItemList().get(i).getModifierList().size(); j++) {
                    tempModifierUniqueID++;
                    lastModifierUniqueID = tempModifierUniqueID;
                    openBillReceipt.getReceiptItemList().get(i).getModifierList().get(j).setId(lastModifierUniqueID);
                }
            }

            // These are effectively final copies for the callback and hold the highest ids
            // assigned. With an empty item list they equal the values read.
            int finalLastModifierUniqueID = lastModifierUniqueID;
            int finalLastKOTUniqueID = lastKOTUniqueID;
            createKOTExecutor.executeQueryInBackground(openBillReceipt, new ReceiptFinishExecutor.QueryResultCallback() {
                @Override
                public void onQueryResult(HashMap<String, Boolean> result) {
                    boolean status = true;
                    boolean dialogShown = false;
                    for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                        String tempQuery = entry.getKey();
                        Log.d(TAG, "_finishReceipt_  key = " + tempQuery + " Value = " + entry.getValue());
                        // Only an explicit FALSE marks failure. A null value for a query does not.
                        if (Boolean.FALSE.equals(result.get(tempQuery))) {

                            status = false;

                            if (!dialogShown) {
                                dialogShown = true;
                            }

                        }
                    }
                    if (status) {

                        DataBase2.addKOTNo(kotId[0]);
                        DataBase2.addTempInvoiceId(mainInvoiceIdClass[0]);

                        // Status 1 records the acceptance with the main invoice number as the
                        // order reference.
                        addStatus(1);

                        HashMap<String, Integer> tableToUniqueIdMap = new HashMap<>();

                        tableToUniqueIdMap.put("InvoiceItemAddonsTemp", finalLastModifierUniqueID);
                        tableToUniqueIdMap.put("InvoiceTemp", finalLastKOTUniqueID);

                        DataBase2.updateTempTableMaxId(tableToUniqueIdMap);
                        Log.d(TAG, "_onQueryResult_asasasa_ " + openBillReceipt.getReceiptItemList().size());
                        // KOT items are stored in KOTDynamicData before sendKOT. The bill is then
                        // uploaded as a new record and printed.
                        KOTDynamicData.getInstance().setKotReceipt(openBillReceipt.getReceiptItemList());
                        homeFragment.sendKOT(openBillReceipt, true);
                        homeFragment.uploadHoldCoReceipt(new int[]{DataSyncStatus.NEW_RECORD});
                        homeFragment.printHoldReceipt(openBillReceipt);
                        eComOrderCallback.acceptOrder(true);

                    } else {
                        // The failure dialog lists the failed queries. Retry re-runs acceptOrder
                        // with an empty callback, so the caller only ever sees the false reported
                        // just below.
                        new DataSavedFailedDialog(result, context) {
                            @Override
                            public void retry() {
                                acceptOrder(new EComOrderCallback() {
                                    @Override
                                    public void acceptOrder(boolean success) {

                                    }

                                    @Override
                                    public void rejectOrder(boolean success) {

                                    }
                                });
                            }

                            @Override
                            public void cancel() {

                            }
                        }.showAlertDialog();
                        eComOrderCallback.acceptOrder(false);

                    }

                }
            });
        }
    }

    /**
     * Records status 3 and reports success without checking whether storing the status worked.
     */
    public void rejectOrder(EComOrderCallback eComOrderCallback) {
        addStatus(3);
        eComOrderCallback.rejectOrder(true);
    }

    /**
     * The reference number is filled only for status 1 and left empty otherwise. The name is
     * copied from the stored status row for the same code, and the e-commerce notification flag is
     * set after saving.
     */
    private void addStatus(int status) {
        EComOrderStatus eComOrderStatus = new EComOrderStatus();
        eComOrderStatus.setStatus(status);
        eComOrderStatus.setSystemUniqueId(openBillReceipt.getEComSystemUniqueId());
        eComOrderStatus.setOrderReferenceNumber(status == 1 ? openBillReceipt.getMainInvoiceNumber() : "");
        eComOrderStatus.setChannel(openBillReceipt.geteComChannelChannelCode());
        eComOrderStatus.setDateTime(Utility.getDateTime());
        eComOrderStatus.setLicenseKey(ProfileData.getInstance().getAppKey());
        EComOrderStatus storedStatus = DataBase2.getEComOrderStatus(status);
        eComOrderStatus.setName(storedStatus.getName());
        eComOrderStatus.setComment(openBillReceipt.getComment());

        DataBase2.addEComOrderStatus(eComOrderStatus);
        DynamicData.getInstance().setShowEcommerceOrderNotification();
    }

    /**
     * acceptOrder reports whether the order was saved. rejectOrder is called with true after the
     * rejection is recorded.
     */
    public interface EComOrderCallback {
        void acceptOrder(boolean status);

        void rejectOrder(boolean status);
    }
}
