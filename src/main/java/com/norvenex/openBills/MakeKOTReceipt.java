/*
 * Builds kitchen order tickets (KOTs) for an open bill and sends them to three kinds of target:
 * paper printers, Wi-Fi kitchen displays reached over a socket, and any other device type through
 * one HTTP upload. createKOTBill walks the shared KOT line list once and routes each line by its
 * KOT target group to the devices the database lists for that group. sendKOT then passes each
 * non-empty result to its sender. Each sender raises a shared task counter before starting async
 * work, and each callback logs the outcome to the database and checks whether all tasks are done
 * so that failures can be shown. Static helpers build cancel tickets and the ticket header, and
 * resendKOT replays a logged ticket and reports back through the abstract printFinish.
 */
package com.norvenex.openBills;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;

import com.norvenex.adapter.Addons;
import com.norvenex.adapter.BucketItem;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.GetInvoiceTempData;
import com.norvenex.adapter.PoolItem;
import com.norvenex.dialog.PrinterLogDialog;
import com.norvenex.job.SendLocalKOT;
import com.norvenex.job.UploadKot;
import com.norvenex.models.ComboItem;
import com.norvenex.models.KOTFinalResult;
import com.norvenex.models.KOTPrinterText;
import com.norvenex.models.Modifier;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.printers.dantsu_printer.common.KOTPrinterTextUtilities;
import com.norvenex.printers.dantsu_printer.common.PrinterCommonMethods;
import com.norvenex.printers.print_string_utils.KOTStringUtils;
import com.norvenex.socket.WifiKOTDisplay;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.KOTDynamicData;
import com.norvenex.util.ProfileData;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

/**
 * Subclasses supply printFinish, which is called only from resendKOT after a replayed ticket's
 * print or socket send completes, whether it succeeds or fails.
 */
public abstract class MakeKOTReceipt {

    private static final String TAG = "MakeKOTReceipt";

    /**
     * The bill whose header data (KOT number, invoice number, table, customer, cashier, note) is
     * copied onto every ticket and log row.
     */
    private OpenBillReceipt receipt;

    /**
     * When false, the ticket is an update: only lines flagged new or cancelled go to paper
     * printers, and the header gets the update title.
     */
    private boolean isNewOrder = true;

    /**
     * Captured once at construction, so every log row written by one instance shares this
     * timestamp, and the status update in addKOTPrinterText matches rows by it.
     */
    private String dateTime = "";
    private String centralizedMainInvoiceNumber;
    /**
     * Shared by all three send paths: kotTaskCount rises before each async send, kotFinishCount
     * rises in every callback, and kotErrorCount rises only on failure. showFailedKOT compares
     * them to decide when the batch is over.
     */
    private int kotTaskCount = 0;
    private int kotFinishCount = 0;
    private int kotErrorCount = 0;
    /**
     * Compared with Constant.KOT_SENDING_FROM_HOLD in createKOTBill to choose whether combo items
     * are read from the database.
     */
    private int kotSendingFrom = 0;

    private DataBase dataBase;

    public static int alignCenter = 1;
    public static int alignLeft;
    public static int alignRight = 2;
    public static float fontSize1 = 24;
    public static float fontSize2 = 28;
    public static float fontSize3 = 36;
    /**
     * Stays empty for new orders, and getKOTHeaderDetails then leaves the title line out
     * completely.
     */
    private String KOTTitle = "";

    private Context context;

    /**
     * Character widths for a 48-column line. The right-hand widths are derived from maxChar at
     * field initialisation, so init must recompute them after it changes maxChar.
     */
    private int maxChar = 48;

    private int left2ColumnMaxCHar = 32;
    /**
     * 48 - 32 = 16 characters for the right column of a two-column row.
     */
    private int right2ColumnMaxChar = maxChar - left2ColumnMaxCHar;
    private int left3ColumnMaxCHar = 16;
    private int center3ColumnMaxChar = 16;
    /**
     * 48 - 16 - 16 = 16 characters for the right column of a three-column row.
     */
    private int right3ColumnMaxChar = maxChar - left3ColumnMaxCHar - center3ColumnMaxChar;
    private int left4ColumnMaxCHar = 12;
    private int centerLeft4ColumnMaxCHar = 12;
    private int centerRight4ColumnMaxCHar = 12;
    private int right4ColumnMaxCHar = 12;

    /**
     * Use this constructor to send tickets, because createKOTBill and the senders need both the
     * context and the receipt.
     */
    public MakeKOTReceipt(Context context , OpenBillReceipt receipt ,boolean isNewOrder) {
        this.context = context;
        this.receipt = receipt;
        // The DataBase is created here and again in init. Both use the context already stored on
        // the line above.
        dataBase = new DataBase(context);
        this.isNewOrder = isNewOrder;
        dateTime = Utility.getCurrentDateTime();
        init();
        Log.d(TAG, "_MakeKOTReceipt_isNewOrder_ " + isNewOrder);
    }

    /**
     * Sets only the timestamp and column widths. receipt and context stay null here, and
     * createKOTBill, the senders and addKOTPrinterText dereference both of them.
     */
    public MakeKOTReceipt() {
        dateTime = Utility.getCurrentDateTime();
        init();
    }

    /**
     * Adapts the column widths to the configured external printer's paper size.
     */
    private void init() {
        dataBase = new DataBase(context);
        // Paper size 1 is the narrow 32-column roll, matching the 32-dash divider in getDivider.
        // Any other value keeps the 48-column defaults.
        if (PrinterCommonMethods.getPaperSize(ProfileData.getInstance().getExternalPrinter()) == 1) {
            maxChar = 32;
            left2ColumnMaxCHar = 16;
            // Recomputed because the field initialiser ran with the old maxChar: 32 - 16 = 16.
            right2ColumnMaxChar = maxChar - left2ColumnMaxCHar;
            left3ColumnMaxCHar = 10;
            center3ColumnMaxChar = 10;
            // 32 - 10 - 10 = 12 characters for the right column. The four-column widths stay 12
            // each, which already total 48.
            right3ColumnMaxChar = maxChar - left3ColumnMaxCHar - center3ColumnMaxChar;
            left4ColumnMaxCHar = 12;
            centerLeft4ColumnMaxCHar = 12;
            centerRight4ColumnMaxCHar = 12;
            right4ColumnMaxCHar = 12;
        }
    }

    /**
     * Builds all tickets first, then dispatches each channel only if it has something to send, so
     * an empty channel adds nothing to kotTaskCount and cannot hold back the failure check.
     */
    public void sendKOT() {
        KOTFinalResult kotFinalResult = createKOTBill();
        if (!kotFinalResult.kotPrinterMap.isEmpty()) {
            sendKOTPrinter(kotFinalResult.kotPrinterMap);
        }
        if (!kotFinalResult.kotWifiDisplayMap.isEmpty()) {
            sendKOTWifiDisplay(kotFinalResult.kotWifiDisplayMap);
        }
        if (kotFinalResult.kotWebDisplay.size() > 0) {
            sendKOTWebDisplay(kotFinalResult.kotWebDisplay);
        }
        // Resets the shared KOT item list in KOTDynamicData once all dispatches have been started.
        // The async sends keep their own buffers and lists.
        KOTDynamicData.getInstance().setKotItemList1(new ArrayList<>());
    }

    /**
     * Builds every outgoing ticket in one pass over the KOT lines. Paper printers get a text
     * buffer per key, Wi-Fi displays get a list of bucket items per device id, and web display
     * targets share one list with a row per receipt line.
     */
    private KOTFinalResult createKOTBill() {
        KOTFinalResult kotFinalResult = new KOTFinalResult();
        // formatIpAddress turns the int address of the current Wi-Fi connection into dotted form.
        // It is stamped on every display bucket item as the sender's address.
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String ipAddress = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        if (receipt != null) {
            if (!isNewOrder) {
                KOTTitle = context.getString(R.string.make_kot_receipt_print_kot_update);
            }
            // A line whose getIsKot() is 0 has no kitchen target group and is skipped. Otherwise
            // that value is the group id used to look up devices and is sent as the target id.
            List<ReceiptItem1> receiptList = KOTDynamicData.getInstance().getKotReceipt();
            // receiptSize is fixed before the loop, so the last-line check below refers to the
            // final entry of the whole list, not the final line for a given printer.
            int receiptSize = receiptList.size();
            for (int i = 0; i < receiptList.size(); i++) {
                Log.d(TAG, "_createKOTBill_new_old_item_ CancelItem = " + receiptList.get(i).getIsCancelItem() + " - NewItem = " + receiptList.get(i).getIsNewItem());
                int targetSize = receiptList.get(i).getIsKot();
                if (targetSize != 0) {
                    Log.d(TAG, "_createKOTBill_ " + targetSize);
                    List<ExternalPrinterAdapter> externalPrinterList = dataBase.getKOTPrinterList(targetSize);
                    for (ExternalPrinterAdapter externalPrinter : externalPrinterList) {
                        // Item-wise printers get a separate receipt per line, keyed "id-lineNo"
                        String printerId = String.valueOf(externalPrinter.id);
                        if (externalPrinter.itemWiseKotReceipt == 1) {
                            // Example: printer 3 with item-wise tickets and line "7" gets key
                            // "3-7", so each line becomes its own ticket. sendKOTPrinter later
                            // splits the key back to "3" to find the device.
                            printerId = externalPrinter.id + "-" + receiptList.get(i).getOriginalLineNo();
                        }
                        if (externalPrinter == null) {
                            continue;
                        }
                        StringBuffer stringBuffer;
                        boolean cancelItem = receiptList.get(i).getIsCancelItem() == 1;
                        boolean newItem = receiptList.get(i).getIsNewItem() == 1;
                        // A new order sends every line. An update sends only lines flagged new or
                        // cancelled. This filter applies to paper printers only, while display and
                        // web rows always carry the flags.
                        boolean itemAddCondition = isNewOrder || cancelItem || newItem;

                        Log.d(TAG, "_createKOTBill_ 1 isNewOrder=" + isNewOrder);
                        Log.d(TAG, "_createKOTBill_ 1 cancelItem=" + (receiptList.get(i).getIsCancelItem() == 1));
                        Log.d(TAG, "_createKOTBill_ 1 newItem=" + (receiptList.get(i).getIsNewItem() == 1));
                        Log.d(TAG, "_createKOTBill_ 1 newItem_=" + (receiptList.get(i).getIsNewItem()));
                        Log.d(TAG,  "_createKOTBill_ 1 itemAddCondition=" + itemAddCondition);

                        Log.d(TAG, "_createKOTBill_ 2" + kotFinalResult.kotPrinterMap.containsKey(printerId) + " - " + (externalPrinter.deviceType == Constant.PRINTER));
                        // The printer already has a buffer from an earlier line, so only the item
                        // block is appended and the header is not repeated.
                        if (kotFinalResult.kotPrinterMap.containsKey(printerId) && externalPrinter.deviceType == Constant.PRINTER) {
                            Log.d(TAG, "_createKOTBill_ 3 ");
                            if (itemAddCondition) {
                                stringBuffer = kotFinalResult.kotPrinterMap.get(printerId);
                                Log.d(TAG, "_createKOTBill_ 4 ");
                            } else {
                                // A null buffer means no item is appended. The map put further
                                // down is also inside the same condition, so an existing buffer is
                                // never replaced with null here.
                                stringBuffer = null;
                            }
                        } else if (externalPrinter.deviceType == Constant.PRINTER) {
                            Log.d(TAG, "_createKOTBill_ 5 ");
                            if (itemAddCondition) {
                                // First line for this printer key: start the buffer with the full
                                // header, which is built for this specific device so its name
                                // appears as the KOT target.
                                stringBuffer = new StringBuffer();
                                Log.d(TAG, "_createKOTBill_date_time " + receipt.getDateTime());
                                Log.d(TAG, "_createKOTBill_date_time_format_ " + Utility.formatDate("yyyy-MM-dd HH:mm:aa", ProfileData.getInstance().getDateTimeFormat(), receipt.getDateTime()));
                                Log.d(TAG, "_createKOTBill_date_time_format_ " + receipt.getDateTime());
                                stringBuffer.append(getKOTHeaderDetails(context, externalPrinter , KOTTitle , receipt));
                            } else {
                                stringBuffer = null;
                            }
                        } else if (externalPrinter.deviceType == Constant.WIFI_DISPLAY) {
                            stringBuffer = null;
                            Log.d(TAG, "_createKOTBill_ 6 ");
                            ArrayList<BucketItem> bucketItems;
                            // One list per display device id collects every routed line. The list
                            // is put back into the map after each add, so the first line creates
                            // the entry.
                            if (kotFinalResult.kotWifiDisplayMap.containsKey(externalPrinter.id)) {
                                bucketItems = kotFinalResult.kotWifiDisplayMap.get(externalPrinter.id);
                            } else {
                                bucketItems = new ArrayList<>();
                            }
                            BucketItem bucketItem = new BucketItem();
                            bucketItem.setDiscription(receipt.getBillNote());
                            bucketItem.setKotNumber(receipt.getKotNumber());
                            bucketItem.setInvoiceNo(receipt.getMainInvoiceNumber());
                            bucketItem.setComments(receiptList.get(i).getKotNote());
                            bucketItem.setQty(String.valueOf(receiptList.get(i).getSelectedQuantity()));
                            bucketItem.setCode(receiptList.get(i).getProductCode());
                            bucketItem.setNewItem(receiptList.get(i).getIsNewItem());
                            bucketItem.setCancelItem(receiptList.get(i).getIsCancelItem());
                            bucketItem.setName(receiptList.get(i).getProductName());
                            bucketItem.setIp(ipAddress);
                            bucketItem.setDisplay_name(externalPrinter.printerDisplayName);
                            bucketItem.setAddons(makeModifierJSON(receiptList.get(i).getModifierList()));
                            bucketItem.setTargetId(String.valueOf(targetSize));
                            bucketItem.setOrderFrom("POS");
                            bucketItem.setUser(receipt.getCashier());
                            // Without a customer the name is an empty string. With one, first and
                            // last names are joined by a space.
                            bucketItem.setCustomer(receipt.getCustomer() != null ? receipt.getCustomer().getCustomerFirstName() + " " + receipt.getCustomer().getCustomerLastName() : "");
                            bucketItem.setTable(receipt.getTableNames());
                            bucketItem.setMasterKey(ProfileData.getInstance().getAppKey());
                            bucketItem.setOrderType(receipt.getOrderType());
                            bucketItem.setLineId(receiptList.get(i).getOriginalLineNo());
                            bucketItem.setRemark(receiptList.get(i).getItemRemark());
                            if (bucketItems != null) {
                                bucketItems.add(bucketItem);
                            }
                            kotFinalResult.kotWifiDisplayMap.put(externalPrinter.id, bucketItems);
                        } else {
                            Log.d(TAG, "_createKOTBill_ 7 ");
                            stringBuffer = null;
                            // Deduplicated by original line number across all such devices, so a
                            // line routed to two of them is stored once, with the first device's
                            // id. makeKotBucketJsonObject expands it again per target.
                            if (!checkLineNumberExisting(receiptList.get(i).getOriginalLineNo(), kotFinalResult.kotWebDisplay)) {
                                Log.d(TAG, "_Web_kotTarget_ 9: " + receiptList.get(i).getOriginalLineNo());
                                GetInvoiceTempData webItem = new GetInvoiceTempData(receiptList.get(i).getProductCode(), receiptList.get(i).getSelectedQuantity(), receiptList.get(i).getProductName(), targetSize, receiptList.get(i).getKotNote(), String.valueOf(externalPrinter.id));
                                webItem.setOriginalLineNo(receiptList.get(i).getOriginalLineNo());
                                webItem.newItem = receiptList.get(i).getIsNewItem();
                                webItem.cancelItem = receiptList.get(i).getIsCancelItem();
                                webItem.setAddons(makeModifierJSON(receiptList.get(i).getModifierList()));
                                kotFinalResult.kotWebDisplay.add(webItem);
                            }
                            // Marks the device as having received data. The flag is set on this
                            // loop's adapter object.
                            externalPrinter.isAtachedData = true;
                        }
                        if (externalPrinter.deviceType == Constant.PRINTER) {
                            if (itemAddCondition) {
                                Log.d(TAG, "_createKOTBill_ 8 " + receiptList.get(i).getOriginalLineNo());
                                List<PoolItem> comboItemList = new ArrayList<>();
                                // Combo items are read from the database only when the ticket is
                                // sent from a held bill.
                                if (kotSendingFrom == Constant.KOT_SENDING_FROM_HOLD) {
                                    comboItemList = dataBase.getComboItem(receiptList.get(i).getOriginalLineNo());
                                }
                                if (stringBuffer != null) {
                                    stringBuffer.append(getKOTNameQty(externalPrinter, receiptList.get(i)));
                                    // The bill-note footer is appended after the list's final
                                    // line, or after every line for item-wise printers because
                                    // each of their lines is a separate ticket.
                                    if (i == receiptSize - 1 || externalPrinter.itemWiseKotReceipt == 1) {
                                        stringBuffer.append(kotReceiptDescription(externalPrinter, receipt));
                                    }
                                }
                                kotFinalResult.kotPrinterMap.put(printerId, stringBuffer);
                            }
                        }
                    }
                }
            }
        }
        return kotFinalResult;
    }

    /**
     * Serialises a line's modifiers into a JSON array string, tagging each one with the receipt's
     * KOT number. An empty list gives "[]", and a modifier whose fields throw JSONException is
     * left out.
     */
    private String makeModifierJSON(List<Modifier> modifierList) {
        JSONArray addonsArray = new JSONArray();
        for (Modifier modifier: modifierList) {
            JSONObject obj = new JSONObject();

            try {
                obj.put("kotNumber", receipt.getKotNumber());
                obj.put("addonCode", modifier.getCode());
                obj.put("addonName", modifier.getName());
                obj.put("lineId", modifier.getOriginalLineNo());
                obj.put("addonQty", modifier.getQty());
                obj.put("addonPrice", modifier.getPrice());
                addonsArray.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return addonsArray.toString();
    }

    /**
     * Builds cancel notices for every device recorded against the receipt's KOT number. Printers
     * get a header-only ticket titled "Cancel KOT", Wi-Fi displays get a single cancel flag, and
     * any other device type triggers a server-side removal. All callbacks ignore the outcome.
     */
    public static void cancelKOT(Context context, DataBase dataBase, OpenBillReceipt receipt) {
        List<Integer> targetList = new ArrayList<>();
        // targetList collects the id of every returned device before the dispatch loop, and both
        // branches below check membership in it.
        List<ExternalPrinterAdapter> externalPrinterList = dataBase.getTargetList(receipt.getKotNumber());
        for (ExternalPrinterAdapter externalPrinter : externalPrinterList) {
            targetList.add(externalPrinter.id);
        }
        Log.d(TAG, "_sendCancelKot_ 3:" + externalPrinterList.size());
        for (ExternalPrinterAdapter externalPrinter : externalPrinterList) {
            Log.d(TAG, "_sendCancelKot_ 4:" + externalPrinter.deviceType + " - " + externalPrinter.id);
            if (externalPrinter.deviceType == Constant.PRINTER && targetList.contains(externalPrinter.id)) {
                externalPrinter.body = getKOTHeaderDetails(context, externalPrinter, "Cancel KOT", receipt);
                ArrayList<String> printText = new ArrayList<>();
                printText.add(externalPrinter.body);
                // A printer ticket is sent only when the device is enabled and set to print
                // orders. Otherwise its body is built but not sent.
                if (externalPrinter.deviceType == Constant.PRINTER && externalPrinter.isEnable == 1 && externalPrinter.printOrders == 1) {
                    Log.d(TAG, " new_KOTPrinter 8");
                    Log.d(TAG, "_sendCancelKot_ 5:" + externalPrinter.deviceType + " - " + externalPrinter.isEnable + " - " + externalPrinter.printOrders);
                    new KOTStringUtils(context, printText, externalPrinter) {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                        }
                    };
                }
            } else if (externalPrinter.deviceType == Constant.WIFI_DISPLAY && targetList.contains(externalPrinter.id)) {
                ArrayList<BucketItem> bucketList = new ArrayList<>();
                BucketItem bucketItem = new BucketItem();
                // A cancel bucket carries only the cancel flag and the KOT number, so the display
                // can drop the whole order. An empty addons list is passed because there are no
                // lines.
                bucketItem.setCancel_order(1);
                bucketItem.setKotNumber(receipt.getKotNumber());
                bucketList.add(bucketItem);
                String hostAddress = externalPrinter.deviceAddress;
                ArrayList<Addons> addonsDataList = new ArrayList<>();
                String sendData = new SendLocalKOT(context, addonsDataList, bucketList).makeKotJson();
                System.out.println("___wifiKOTDisplay___ 8");
                // The same socket port 53400 is used for all Wi-Fi display sends and resends in
                // this class.
                WifiKOTDisplay handler = new WifiKOTDisplay(hostAddress, sendData, 53400) {
                    @Override
                    public void isSuccess(boolean isSuccess) {
                    }
                };
                handler.send();
            } else {
                // Runs once for each device of another type, so a KOT recorded against two such
                // devices causes two kot_remove uploads.
                uploadKotCancel(receipt.getKotNumber(), context);
            }
        }
    }

    /**
     * Linear scan by original line number using equals. Returns false for an empty list and stops
     * at the first match.
     */
    public boolean checkLineNumberExisting(String lineNo, ArrayList<GetInvoiceTempData> data){
        boolean exists= false;
        for (int i = 0; i < data.size(); i++) {
            Log.d(TAG, "_Web_kotTarget_ 10: "+data.get(i).getOriginalLineNo());
            if(data.get(i).getOriginalLineNo().equals(lineNo)){
                exists = true;
                break;
            }
        }
        return exists;
    }

    /**
     * Sends each built ticket to its printer. The key is "id" or "id-lineNo", and both resolve to
     * the same device row.
     */
    public void sendKOTPrinter(HashMap<String, StringBuffer> kotBucketPrinter) {
        List<String> printerKeys = new ArrayList<>(kotBucketPrinter.keySet());
        for (String printerKey : printerKeys) {

            // Example: "3-7" splits into ["3", "7"] and "3" splits into ["3"]. Element 0 is always
            // the printer id.
            String[] keySeparate = printerKey.split("-");
            String printerId = printerKey;
            if (keySeparate.length > 0) {
                printerId = keySeparate[0];
            }

            ExternalPrinterAdapter printer = dataBase.getReceiptPrinterById(printerId);
            StringBuffer kotBuffer = kotBucketPrinter.get(printerKey);
            if (kotBuffer != null) {
                // A trailing blank line is added so the last divider clears the cutter.
                kotBuffer.append("\n");
            }

            if (printer != null) {
                ArrayList<String> kotBillList = new ArrayList<>();
                kotBillList.add(kotBuffer.toString());
                Log.d(TAG, "_sendKOTPrinter_ kotBuffer=" + kotBuffer);
                // Only enabled printers set to print orders are counted as tasks. Skipped printers
                // change no counter and write no log row.
                if (printer.deviceType == Constant.PRINTER && printer.isEnable == 1 && printer.printOrders == 1) {
                    kotTaskCount++;
                    new KOTStringUtils(context, kotBillList, printer) {
                        @Override
                        public void onSuccess() {
                            kotFinishCount++;
                            // The buffer sent, without the resend title, is stored so that
                            // resendKOT can replay it later with its own title.
                            addKOTPrinterText(printer, kotBuffer.toString(), Constant.KOT_PRINT_SUCCESS);
                            showFailedKOT();
                        }

                        @Override
                        public void onError() {
                            kotFinishCount++;
                            kotErrorCount++;
                            addKOTPrinterText(printer, kotBuffer.toString(), Constant.KOT_PRINT_FAILED);
                            showFailedKOT();
                        }
                    };
                }
            }
        }
    }

    /**
     * Sends one JSON payload per Wi-Fi display device holding all bucket items routed to it.
     */
    public void sendKOTWifiDisplay(HashMap<Integer, ArrayList<BucketItem>> kotBucketWifi) {
        List<Integer> targetKeys = new ArrayList<>(kotBucketWifi.keySet());
        for (Integer targetKey: targetKeys) {
            ArrayList<BucketItem> bucketItems = kotBucketWifi.get(targetKey);
            ExternalPrinterAdapter target = dataBase.getReceiptPrinterById(String.valueOf(targetKey));
            if (target != null) {
                // A display counts as a task only if it is enabled. Otherwise its items are
                // dropped and no log row is written.
                if (target.deviceType == Constant.WIFI_DISPLAY && target.isEnable == 1) {
                    kotTaskCount++;
                    // Addon data comes from the invoice addons temp table and is sent to every
                    // display along with its bucket items.
                    ArrayList<Addons> addonsData = dataBase.getInvoiceAddonsTemp();
                    String hostAddress = target.deviceAddress;
                    String sendData = new SendLocalKOT(context, addonsData, bucketItems).makeKotJson();
                    WifiKOTDisplay handler = new WifiKOTDisplay(hostAddress, sendData, 53400) {
                        @Override
                        public void isSuccess(boolean isSuccess) {
                            Log.d("Socket", "_WifiKOTDisplay_isSuccess_ " + isSuccess);
                            kotFinishCount++;
                            if (isSuccess) {
                                // The JSON payload itself is logged, so resendKOT can push the
                                // identical bytes to the same address.
                                addKOTPrinterText(target, sendData, Constant.KOT_PRINT_SUCCESS);
                            } else {
                                kotErrorCount++;
                                addKOTPrinterText(target, sendData, Constant.KOT_PRINT_FAILED);
                            }
                            showFailedKOT();
                        }
                    };
                    handler.send();
                }
            }
        }
    }

    /**
     * Asks the server to remove every order row under this KOT number (remove_from = KOT_NUMBER).
     * The result callback ignores the outcome.
     */
    private static void uploadKotCancel(String kotNumber, Context context) {
        String uploadKotOrderUrl = UserFunction.deviceKotOrderUploadURL;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "kot_remove");
        params.put("device_key", ProfileData.getInstance().getAppKey());
        params.put("invoice_number", kotNumber);
        params.put("remove_from", "KOT_NUMBER");
        UploadKot uploadKot = new UploadKot(uploadKotOrderUrl, params, 2, context) {
            @Override
            public void result(boolean isSuccess) {
            }
        };
        uploadKot.execute();
    }

    /**
     * Sends all web display rows in one upload, which counts as a single task no matter how many
     * rows or targets it holds.
     */
    public void sendKOTWebDisplay(List<GetInvoiceTempData> invoiceTempData) {
        kotTaskCount++;
        String url = UserFunction.deviceKotOrderUploadURL;
        String addonsData = "";
        try {
            // The kot_items body is URL-encoded JSON. If building or encoding fails, the parameter
            // is sent as an empty string and the upload still goes ahead.
            addonsData = URLEncoder.encode(makeKotBucketJsonObject(invoiceTempData).toString());
        } catch (Exception e) {
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "kot_upload");
        params.put("device_key", ProfileData.getInstance().getAppKey());
        params.put("invoice_number", receipt.getMainInvoiceNumber());
        params.put("kot_number", receipt.getKotNumber());
        params.put("invoice_date", receipt.getDateTime());
        params.put("table_number", receipt.getTableNames());
        // Reads the customer and assigned employee without null checks, so both must be set on the
        // receipt before this call.
        params.put("customer_name", receipt.getCustomer().getCustomerFirstName());
        params.put("employee_name", receipt.getEmployeeAssigned().getName());
        params.put("order_type", receipt.getOrderType());
        params.put("cashier_name", receipt.getCashier());
        params.put("comment", receipt.getBillNote());
        params.put("kot_items", addonsData);
        // The main invoice number is sent both as invoice_number and as unique_number.
        params.put("unique_number", receipt.getMainInvoiceNumber());
        params.put("order_number", "0");
        Log.d(TAG, "_uploadKot_params_ " + params.toString());
        UploadKot uploadKot = new UploadKot(url, params, 2, context) {
            @Override
            public void result(boolean isSuccess) {
                kotFinishCount++;
                // The log row is written against a newly constructed ExternalPrinterAdapter rather
                // than a database device, and the parameter map is stored as the ticket text.
                ExternalPrinterAdapter printer = new ExternalPrinterAdapter();
                if (isSuccess){
                    addKOTPrinterText(printer, params.toString(), Constant.KOT_PRINT_SUCCESS);
                } else {
                    kotErrorCount++;
                    addKOTPrinterText(printer, params.toString(), Constant.KOT_PRINT_FAILED);
                }
                showFailedKOT();
            }
        };
        uploadKot.execute();
    }

    /**
     * Expands each web display line into one JSON row per target id that the database maps to its
     * KOT group. Example: two lines whose groups map to two ids and one id give three rows. An
     * empty input gives {"kot_items": []}.
     */
    public JSONObject makeKotBucketJsonObject(List<GetInvoiceTempData> invoiceTempData) throws JSONException {
        JSONArray kotBucket = new JSONArray();
        if (invoiceTempData.size() > 0) {
            for (int i = 0; i < invoiceTempData.size(); i++) {
                String targetId = String.valueOf(invoiceTempData.get(i).getIsKot());
                List<String> targetList = dataBase.getKOTTargetId(targetId);
                for (String targetListId: targetList) {
                    JSONObject obj = new JSONObject();
                    obj.put("new_item", invoiceTempData.get(i).newItem);
                    obj.put("item_code", invoiceTempData.get(i).getTemp_ItemCode());
                    obj.put("item_name", invoiceTempData.get(i).getTemp_ProductName());
                    obj.put("order_qty", invoiceTempData.get(i).getTemp_ItemQTY());
                    obj.put("cancle_item", invoiceTempData.get(i).cancelItem);
                    obj.put("target_id",targetListId);
                    obj.put("kot_note", invoiceTempData.get(i).getKotNote());
                    obj.put("addons", invoiceTempData.get(i).getAddons());
                    kotBucket.put(obj);
                }
            }
        }
        JSONObject body = new JSONObject();
        body.put("kot_items", kotBucket);
        return body;
    }

    /**
     * Writes one send attempt to the KOT log. The earlier rows for this invoice, device and
     * timestamp are first demoted to "previous" so that only the new row is marked "last".
     * Reversing the two steps would demote the row just inserted.
     */
    private void addKOTPrinterText(ExternalPrinterAdapter printer, String kotString, int printerStatus) {
        dataBase.updateKOTPrinterBillStatus(receipt.getMainInvoiceNumber(), String.valueOf(printer.id), dateTime, Constant.KOT_PRINT_PREVIOUS);
        KOTPrinterText kotPrinterText = new KOTPrinterText();
        kotPrinterText.setStatus(printerStatus);
        kotPrinterText.setPrinterId(printer.id);
        kotPrinterText.setDeviceType(printer.deviceType);
        kotPrinterText.setKotBillString(kotString);
        kotPrinterText.setKotNumber(receipt.getKotNumber());
        kotPrinterText.setInvoiceNumber(receipt.getMainInvoiceNumber());
        kotPrinterText.setPrinterName(printer.printerDisplayName);
        kotPrinterText.setDateTime(dateTime);
        kotPrinterText.setKotBillStatus(Constant.KOT_PRINT_LAST);
        dataBase.addKOTPrinterText(kotPrinterText);
    }

    /**
     * Shows the failed-KOT log only when every counted task has reported back and at least one
     * failed. Each callback calls this, so the last one to finish decides.
     */
    public void showFailedKOT() {
        if (kotTaskCount == kotFinishCount && kotErrorCount > 0) {
            PrinterLogDialog printerLog = new PrinterLogDialog(context, Constant.VIEW_ALL_FAILED_KOT);
            printerLog.show();
        }
    }

    /**
     * Replays a logged ticket, found by its table row id, on the device it was logged against, and
     * overwrites that row's status with the new outcome. If the row or its device no longer
     * exists, nothing is sent and printFinish is not called.
     */
    public void resendKOT(DataBase dataBase, Context context, String id) {
        KOTPrinterText kotPrinterText = dataBase.getKOTPrinterObjectByTableId(id);
        if (kotPrinterText != null) {
            ExternalPrinterAdapter printer = dataBase.getReceiptPrinterById(String.valueOf(kotPrinterText.getPrinterId()));
            if (printer != null) {
                if (kotPrinterText.getDeviceType() == Constant.PRINTER) {
                    ArrayList<String> kotBillList = new ArrayList<>();
                    String title = context.getString(R.string.make_kot_receipt_resend_print_str);
                    // The resend title is placed above the stored ticket text, so the kitchen can
                    // tell a reprint from a first print.
                    kotBillList.add(KOTPrinterTextUtilities.getKOTTitleText(printer, title) + "\n" + kotPrinterText.getKotBillString());
                    new KOTStringUtils(context, kotBillList, printer) {
                        @Override
                        public void onSuccess() {
                            dataBase.updateKOTPrinterSuccessFailed(kotPrinterText.getId(), Constant.KOT_PRINT_SUCCESS);
                            printFinish();
                        }

                        @Override
                        public void onError() {
                            dataBase.updateKOTPrinterSuccessFailed(kotPrinterText.getId(), Constant.KOT_PRINT_FAILED);
                            printFinish();
                        }
                    };
                } else if (kotPrinterText.getDeviceType() == Constant.WIFI_DISPLAY) {
                    new WifiKOTDisplay(printer.deviceAddress, kotPrinterText.getKotBillString(), 53400) {
                        @Override
                        public void isSuccess(boolean isSuccess) {
                            Log.d("Socket", "_WifiKOTDisplay_isSuccess_ " + isSuccess);
                            if (isSuccess) {
                                dataBase.updateKOTPrinterSuccessFailed(kotPrinterText.getId(), Constant.KOT_PRINT_SUCCESS);
                            } else {
                                dataBase.updateKOTPrinterSuccessFailed(kotPrinterText.getId(), Constant.KOT_PRINT_FAILED);
                            }
                            printFinish();

                        }
                    }.send();
                } else if (kotPrinterText.getDeviceType() == Constant.WEB_DISPLAY) {

                }
            }
        }
    }

    /**
     * Builds the ticket header in fixed order: optional title, KOT number, receipt name, tables,
     * customer, divider, date, cashier, assigned staff, KOT target name, divider, then the
     * optional order type with its own divider. Each part is formatted for the given printer.
     */
    public static String getKOTHeaderDetails(Context context, ExternalPrinterAdapter printer, String KOTTitle, OpenBillReceipt receipt) {

        StringBuilder kotHeaderDetails = new StringBuilder();

        if (KOTTitle.length() > 0) {
            kotHeaderDetails.append(KOTPrinterTextUtilities.getKOTTitleText(printer, KOTTitle));
            kotHeaderDetails.append("\n");
        }

        // getKotNumber, getReceiptName, getTableNames and getOrderType are dereferenced directly,
        // so the receipt must hold non-null strings for them.
        if (!receipt.getKotNumber().isEmpty()) {
            kotHeaderDetails.append(KOTPrinterTextUtilities.getKOTNumberText(printer, "#" + receipt.getKotNumber()));
            kotHeaderDetails.append("\n");
        }

        if (!receipt.getReceiptName().isEmpty()) {
            kotHeaderDetails.append(KOTPrinterTextUtilities.getKOTNumberText(printer, receipt.getReceiptName()));
            kotHeaderDetails.append("\n");
        }

        Log.d(TAG, "_getKOTHeaderDetails_ " + receipt.getTableNames());
        if (receipt.getTableNames().length() > 0) {
            kotHeaderDetails.append(KOTPrinterTextUtilities.getKOTTableNameText(printer, receipt.getTableNames()));
            kotHeaderDetails.append("\n");
        }

        if (receipt.getCustomer() != null) {
            // The customer block is skipped for customer id "COM1" and for an empty or "N/A" first
            // name. The last name and phone are each added only when present.
            if (!receipt.getCustomer().getCustomerId().equals("COM1") && !receipt.getCustomer().getCustomerFirstName().isEmpty() && !receipt.getCustomer().getCustomerFirstName().equals("N/A")) {
                StringBuilder custName = new StringBuilder();
                custName.append(receipt.getCustomer().getCustomerFirstName());
                if (receipt.getCustomer().getCustomerLastName() != null && !receipt.getCustomer().getCustomerLastName().isEmpty()) {
                    custName.append(" ");
                    custName.append(receipt.getCustomer().getCustomerLastName());
                }

                kotHeaderDetails.append(KOTPrinterTextUtilities.getKOTCustomerText(printer, custName.toString()));
                kotHeaderDetails.append("\n");

                if (receipt.getCustomer().getPhone() != null && !receipt.getCustomer().getPhone().isEmpty()) {
                    kotHeaderDetails.append(KOTPrinterTextUtilities.getKOTCustomerText(printer, receipt.getCustomer().getPhone()));
                    kotHeaderDetails.append("\n");
                }
            }
        }

        kotHeaderDetails.append(getDivider(printer));

        // The stored time is parsed as "yyyy-MM-dd HH:mm:ss" and reformatted to the profile's
        // date-time format.
        kotHeaderDetails.append(KOTPrinterTextUtilities.getKOTDateText(printer, Utility.formatDate("yyyy-MM-dd HH:mm:ss", ProfileData.getInstance().getDateTimeFormat(), receipt.getDateTime())));
        kotHeaderDetails.append("\n");


        StringBuilder cashierName;
        cashierName = new StringBuilder();
        cashierName.append(context.getString(R.string.make_kot_receipt_print_cashier_name));
        cashierName.append(": ");
        cashierName.append(receipt.getCashier());
        kotHeaderDetails.append(KOTPrinterTextUtilities.getKOTCashierNameText(printer, cashierName.toString()));
        kotHeaderDetails.append("\n");
        if (receipt.getEmployeeAssigned() != null) {
            // Assigned staff is printed only when the name is non-empty and not "NA".
            if (receipt.getEmployeeAssigned().getName().length() > 0 && !receipt.getEmployeeAssigned().getName().equals("NA")) {
                StringBuilder waiterName;
                waiterName = new StringBuilder();
                waiterName.append(context.getString(R.string.make_kot_receipt_print_str_other_staff));
                waiterName.append(": ");
                waiterName.append(receipt.getEmployeeAssigned().getName());
                kotHeaderDetails.append(KOTPrinterTextUtilities.getKOTTargetNameText(printer, waiterName.toString()));
                kotHeaderDetails.append("\n");
            }
        }
        StringBuilder targetName;
        targetName = new StringBuilder();
        targetName.append(context.getString(R.string.make_kot_receipt_kot_target));
        targetName.append(": ");
        targetName.append(printer.printerDisplayName);
        kotHeaderDetails.append(KOTPrinterTextUtilities.getKOTTargetNameText(printer, targetName.toString()));
        kotHeaderDetails.append("\n");

        kotHeaderDetails.append(getDivider(printer));

        // The order-type row and its trailing divider appear only when the type is non-empty and
        // not "NA".
        if (!receipt.getOrderType().isEmpty() && !receipt.getOrderType().equals("NA")) {
            kotHeaderDetails.append(KOTPrinterTextUtilities.getKOTOrderTypeText(printer, receipt.getOrderType()));
            kotHeaderDetails.append("\n");
            kotHeaderDetails.append(getDivider(printer));
        }
        Log.d(TAG, "_getKOTHeaderDetails_ " + kotHeaderDetails);

        return kotHeaderDetails.toString();
    }

    /**
     * Formats one line's kitchen block: name with quantity, combo parts, modifiers, KOT note and
     * item remark, closed by a divider so that consecutive items stay separated.
     */
    public String getKOTNameQty(ExternalPrinterAdapter printer, ReceiptItem1 selectedItem) {
        StringBuilder kotItem = new StringBuilder();

        String itemName = selectedItem.getProductName();
        if (selectedItem.getIsCancelItem() == 1){
            itemName += " (Cancel)";
        }

        kotItem.append(KOTPrinterTextUtilities.getKOTItemNameText(printer,printer.paperSize, itemName, selectedItem.getSelectedQuantity()));
        kotItem.append("\n");

        for (ComboItem comboItem: selectedItem.getComboItemList()) {
            // Combo part quantities are scaled by the line quantity. Example: 2 per unit with 3
            // ordered shows "- Fries (6)". The closing bracket is appended after the formatted
            // text.
            String comboItemDetails = "- " + comboItem.getComboName() + " (" + Utility.getDecimalPlaceQty(comboItem.getSeparateItemQty() * selectedItem.getSelectedQuantity());
            kotItem.append(KOTPrinterTextUtilities.getKOTAddonText(printer, comboItemDetails));
            kotItem.append(")\n");
        }

        for (Modifier modifier : selectedItem.getModifierList()) {
            // A modifier with quantity 2 named Cheese renders as "+ 2 x Cheese", where the number
            // passes through getDecimalPlaceQty.
            String addonDetails = "+ " + Utility.getDecimalPlaceQty(modifier.getQty()) + " x " + modifier.getName();
            kotItem.append(KOTPrinterTextUtilities.getKOTAddonTextRedLarge(printer, addonDetails));
            kotItem.append("\n");
        }

        if (selectedItem.getKotNote().length() > 0) {
            String kotNote = "* " + selectedItem.getKotNote();
            kotItem.append(KOTPrinterTextUtilities.getKOTAddonTextRedLarge(printer, kotNote));
            kotItem.append("\n");
        }

        if (selectedItem.getItemRemark().length() > 0) {
            String itemRemark = "* " + selectedItem.getItemRemark();
            kotItem.append(KOTPrinterTextUtilities.getKOTAddonTextRedLarge(printer, itemRemark));
            kotItem.append("\n");
        }
        kotItem.append(getDivider(printer));

        return kotItem.toString();
    }

    /**
     * Returns an empty string when the bill has no note, so appending it is harmless for bills
     * without one.
     */
    private String kotReceiptDescription(ExternalPrinterAdapter printer, OpenBillReceipt receipt) {
        StringBuilder kotReceiptDescription = new StringBuilder();
        if (receipt.getBillNote().length() > 0) {
            StringBuilder desc;
            desc = new StringBuilder();
            desc.append(context.getString(R.string.make_kot_receipt_note_note));
            desc.append(": ");
            desc.append(receipt.getBillNote());
            kotReceiptDescription.append(KOTPrinterTextUtilities.getKOTTargetNameTextLarge(printer, desc.toString()));
            kotReceiptDescription.append("\n");
        }
        return kotReceiptDescription.toString();
    }

    /**
     * Called by resendKOT after each completed replay, whether it succeeded or failed, so the
     * subclass can refresh its view of the log.
     */
    public abstract void printFinish();


    /**
     * "[C]" is the centre-alignment tag of the formatted printer text. The dash count matches the
     * line width: 32 for paper size 1, otherwise 48.
     */
    private static String getDivider(ExternalPrinterAdapter printer) {
        StringBuilder devider = new StringBuilder();
        if (printer.paperSize == 1) {
            devider.append("[C]");
            devider.append("-".repeat(32));
            devider.append("\n");
        } else {
            devider.append("[C]");
            devider.append("-".repeat(48));
            devider.append("\n");
        }
        Log.d(TAG, "_getDivider_reer_ "+devider.toString());
        return devider.toString();
    }

}
