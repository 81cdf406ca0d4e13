package com.norvenex.util;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.adapter.LoyaltyProgramsAdapter;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.fragments.InvoiceFragment;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Locale;

import dranetia.shreyans.R;

public abstract class KeyBoad_payment extends Dialog {

    private String TAG = "KeyBoad_payment";

    Context context;
    Double totalValue;
    private Double remaining_payment;
    DataBase database;
    private Double nuberOfpoints;
    private Double remainingPoint;
    private Double outstanding;
    double creditAmount;
    SQLiteDatabase searchDB;
    String CusID;
    ArrayList<GetCustomers> customerArrayList;
    ArrayList<String> usedCreditNoteList;

    private ImageView cusImg;

    private ArrayList<PaymentAdapter> paymentList;

    private String selectedPaymentMethod;

    private EditText cashierTypeAmount;


    private String creditNotId;
    String uname;
    String MainInvoiceNumber;
    String advanceNo;
    public EditText etEmail;
    private String CurrentDate, CurrentTime;

    private double redeemLoyaltyPoint;
    private Double pointPurchasingValue;
    public double alternativeValue;
    int decimalP;
    private Locale langFormat;
    private double pointBuyingValue1;
    private String appKey;
    private String Currency;
    int credit_based_loyalty;
    private int loyaltiMode;

    public int keyboadType;

    private String card_number;
    private int card_expMonth;
    private int card_expYear;
    private String card_CVC;

    private TextView oAmount;
    private TextView split;
    private ImageView addTo;
    private TextView paymentTitle;
    TextView viewCusName;

    public static int HOLD_INVOICE = 4;
    public static int CUSTOMER_ORDER = 5;
    public static int ADVANCE = 6;
    public static int ADVANCE_PAYMENT = 7;
    public static int CUSTOMER_ORDER_ADVANCE = 9;
    public static int CUSTOMER_ORDER_ADVANCE_EDIT = 10;
    public static int RESERVATION_ADVANCE = 11;

    private double amount;

    private TextView tvRBalance;


    private void paymentTypeConditions() {
        double divideBalance;
        // divideBalance is the amount due in the alternative unit, less any redeemed loyalty
        // points. Points are only subtracted when the total exceeds them, so the figure never goes
        // below totalValue / alternativeValue minus a larger number. Example: total 1000,
        // alternativeValue 1, 200 points redeemed gives 800.
        if (totalValue > redeemLoyaltyPoint)
            divideBalance = (totalValue / alternativeValue) - redeemLoyaltyPoint;
        else
            divideBalance = totalValue / alternativeValue;

        // The branch order matters: ADVANCE_PAYMENT, CUSTOMER_ORDER_ADVANCE_EDIT, CUSTOMER_ORDER
        // and HOLD_INVOICE reload an existing invoice, while ADVANCE only does so once it has an
        // advance number.
        if (keyboadType == ADVANCE_PAYMENT) {
            loadAdvanceInvoice(advanceNo);
        } else if (keyboadType == ADVANCE) {
            // An empty advanceNo marks a new advance, so a fresh number is taken from the database
            // here. A null advanceNo throws at this point.
            if (advanceNo.length() == 0) {
                tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", (Utility.round((totalValue / alternativeValue), decimalP))));
                cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", (Utility.round(divideBalance, decimalP))));
                Log.d(TAG, "_set_cashierTypeAmount_ 9");
                selectCashierTypeAmount();
                // The number is fetched after the amount field is filled, so every later write to
                // PaymentTemp or CreditNote for this advance uses it.
                advanceNo = String.valueOf(database.getAdvanceInvoiceNo());
                // remaining_payment stays in the base currency (totalValue), not in the divided
                // alternative unit shown on screen.
                remaining_payment = totalValue;
            } else {
                loadAdvanceInvoice(advanceNo);
            }
        } else if (keyboadType == CUSTOMER_ORDER_ADVANCE_EDIT) {
            loadAdvanceInvoice(MainInvoiceNumber);
        } else if (keyboadType == CUSTOMER_ORDER) {
            tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", (Utility.round((totalValue / alternativeValue), decimalP))));
            cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", (Utility.round(divideBalance, decimalP))));
            Log.d(TAG, "_set_cashierTypeAmount_ 10");
            selectCashierTypeAmount();
            // For CUSTOMER_ORDER the default amount is shown first and loadAdvanceInvoice runs
            // afterwards, so whatever it loads can override these fields.
            loadAdvanceInvoice(MainInvoiceNumber);
        } else if (keyboadType == HOLD_INVOICE) {
            System.out.println("___tvRBalance___ " + tvRBalance);
            tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", (Utility.round((totalValue / alternativeValue), decimalP))));
            cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", (Utility.round(divideBalance, decimalP))));
            Log.d(TAG, "_set_cashierTypeAmount_ 11");
            selectCashierTypeAmount();
            loadAdvanceInvoice(MainInvoiceNumber);
        } else {
            tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", (Utility.round((totalValue / alternativeValue), decimalP))));
            cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", (Utility.round(divideBalance, decimalP))));
            Log.d(TAG, "_set_cashierTypeAmount_ 12");
            selectCashierTypeAmount();
            remaining_payment = totalValue;
        }
        // Split and add-to stay hidden for every advance type, because an advance is a single
        // payment and not a multi-payment invoice.
        if (database.getFeature(Constant.featureMultiPayment)) {
            if (keyboadType == ADVANCE || keyboadType == CUSTOMER_ORDER_ADVANCE || keyboadType == CUSTOMER_ORDER_ADVANCE_EDIT || keyboadType == RESERVATION_ADVANCE) {
                split.setVisibility(View.GONE);
                paymentTitle.setText(context.getResources().getString(R.string.popup_advance_invoice));
                addTo.setVisibility(View.GONE);
            } else {
                split.setVisibility(View.VISIBLE);
                addTo.setVisibility(View.VISIBLE);
            }
        } else {
            addTo.setVisibility(View.GONE);
        }
    }

    public void addCustomer(String cusID) {
        CusID = cusID;
        // An empty or null id is treated as the walk-in customer "COM1", with zero points and zero
        // outstanding.
        if (cusID != null && !cusID.equals("")) {
            GetCustomers customers = database.getCustomer(CusID);
            InvoiceFragment.CusName = customers.getCname();
            InvoiceFragment.CusID = CusID;
            InvoiceFragment.CusCity = customers.getcity();
            InvoiceFragment.CusShop = customers.getcompanyname();
            InvoiceFragment.CusAddress = customers.getaddress();


            // The walk-in customer "COM1" never carries loyalty points, so its point fields are
            // left unchanged here.
            if (!CusID.equals("COM1")) {
                remainingPoint = nuberOfpoints = Utility.getNumuricString(customers.getLoyalty_point());
                if (selectedPaymentMethod.equals("Points")) {
                    // The points balance is shown as money: points times purchasing value, divided
                    // by alternativeValue. Example: 50 points at 2.0 with alternativeValue 1 gives
                    // 100.0. pointPurchasingValue must already be set, or unboxing it throws.
                    double balance = (double) (remainingPoint * (pointPurchasingValue) / alternativeValue);
                    oAmount.setVisibility(View.VISIBLE);
                    oAmount.setText(context.getResources().getString(R.string.available_points_si) + ": " + (balance));
                }
            }
            System.out.println("asalkakahjsa keyboard 1 " + nuberOfpoints);

            outstanding = customers.getOutstanding();
            loyaltiMode = customers.getLoyalityStatus();
            // Loyalty mode 1 needs a matching programme row. Without one the mode falls back to 0,
            // so the points rates are never read from an empty list.
            if (loyaltiMode == 1) {
                String loyaltyProgramsID = customers.getLoyalty_programe();
                ArrayList<LoyaltyProgramsAdapter> loyaltyProgramsAdapterList = database.getLoyaltyPrograms(loyaltyProgramsID);
                if (loyaltyProgramsAdapterList.size() > 0) {
                    pointBuyingValue1 = (double) (loyaltyProgramsAdapterList.get(0).getBill_value());
                    pointPurchasingValue = (loyaltyProgramsAdapterList.get(0).getPurchasing_value());

                } else {
                    loyaltiMode = 0;
                }
                System.out.println("asalkakahjsa keyboard 2 " + credit_based_loyalty + " " + loyaltiMode + " " + pointBuyingValue1 + " " + pointPurchasingValue);
            }
        } else {
            CusID = "COM1";
            InvoiceFragment.CusName = "N/A";
            InvoiceFragment.CusCity = "";
            InvoiceFragment.CusShop = "";
            InvoiceFragment.CusAddress = "";
            nuberOfpoints = (double) 0;
            outstanding = (double) 0;
            remainingPoint = nuberOfpoints;
            if (selectedPaymentMethod.equals("Points")) {
                this.cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", nuberOfpoints));
                Log.d(TAG, "_set_cashierTypeAmount_ 13");
                cashierTypeAmount.setSelection(cashierTypeAmount.getText().length());
                oAmount.setVisibility(View.VISIBLE);
                oAmount.setText(context.getResources().getString(R.string.available_points_si) + ": " + nuberOfpoints);
            }
        }
        // setCustomer(CusID) runs before the UI is updated, and getCusID() below is expected to
        // return the id it stored.
        setCustomer(CusID);
        if (getCusID().equals("COM1")) {
            setCustomerSelectImage(false);
            viewCusName.setVisibility(View.GONE);
            etEmail.setText("");
            cusPhone.setVisibility(View.GONE);
        } else {
            viewCusName.setVisibility(View.VISIBLE);
            viewCusName.setText(InvoiceFragment.CusName);
            etEmail.setText(database.getCustomer(getCusID()).getemail());
            setCustomerSelectImage(true);
            // The customer is looked up again for each field. A customer with a null phone throws
            // on equals.
            if (!database.getCustomer(getCusID()).getphone().equals("")) {
                cusPhone.setVisibility(View.VISIBLE);
                // Orientation value 2 is landscape, where the phone number is shown without the
                // leading separator.
                if (context.getResources().getConfiguration().orientation == 2) {
                    cusPhone.setText(database.getCustomer(getCusID()).getphone());
                } else {
                    cusPhone.setText(" -  " + database.getCustomer(getCusID()).getphone());
                }
            } else cusPhone.setVisibility(View.GONE);
        }
    }

    private void setCustomerSelectImage(boolean status) {
        if (cusImg != null) {
            if (status) {
                cusImg.setImageResource(R.drawable.bottom_icon_selected_customer);
            } else {
                cusImg.setImageResource(R.drawable.bottom_icon_add_customer);
            }
        }
    }


    TextView cusPhone;

    public ArrayList<GetCustomers> getAllCustomers() {
        customerArrayList = new ArrayList<GetCustomers>();
        // The ORDER BY on the boolean expression customer_id='COM1' DESC puts the walk-in customer
        // first, ahead of all active customers.
        String query = "SELECT * FROM Customer where status=1 ORDER BY customer_id='COM1' DESC";
        searchDB = database.getWritableDatabase();
        Cursor cursor = searchDB.rawQuery(query, null);
        // moveToFirst runs before the count check. With no rows the loop is skipped and an empty
        // list is returned.
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                String cid = cursor.getString(cursor.getColumnIndex("customer_id"));
                String cname = cursor.getString(cursor.getColumnIndex("customer_name"));
                String clname = cursor.getString(cursor.getColumnIndex("customer_lname"));
                String jobtitle = cursor.getString(cursor.getColumnIndex("jobTitle"));
                String phone = cursor.getString(cursor.getColumnIndex("phone"));
                String email = cursor.getString(cursor.getColumnIndex("email"));
                String companyname = cursor.getString(cursor.getColumnIndex("company_name"));
                String address = cursor.getString(cursor.getColumnIndex("address"));
                String city = cursor.getString(cursor.getColumnIndex("city"));
                String region = cursor.getString(cursor.getColumnIndex("region"));
                String postalcode = cursor.getString(cursor.getColumnIndex("postalcode"));
                String country = cursor.getString(cursor.getColumnIndex("country"));
                String notes = cursor.getString(cursor.getColumnIndex("notes"));
                String customertype = cursor.getString(cursor.getColumnIndex("customer_type"));
                String loyaltypoint = cursor.getString(cursor.getColumnIndex("loyalty_point"));
                String totalLoyaltyPoint = cursor.getString(cursor.getColumnIndex("total_loyalty_point"));
                Double outstanding = cursor.getDouble(cursor.getColumnIndex("customer_outstanding"));
                int loyality_status = cursor.getInt(cursor.getColumnIndex("loyality_status"));
                String loyalty_programe = cursor.getString(cursor.getColumnIndex("loyalty_program"));
                GetCustomers customer_list = new GetCustomers(cid, cname, clname, jobtitle, phone, email, companyname, address, city, region, postalcode, country, notes, customertype, loyaltypoint, totalLoyaltyPoint, outstanding, loyality_status, loyalty_programe);
                customerArrayList.add(customer_list);
            } while (cursor.moveToNext());
            cursor.close();
            searchDB.close();
        } else {
            cursor.close();
            searchDB.close();
        }
        return customerArrayList;
    }


    /**
     * This rebuilds paymentList from the PaymentTemp staging table, which holds the split payments
     * of the current sale.
     */
    private void getPayment() {
        paymentList = new ArrayList<>();
        searchDB = database.getReadableDatabase();
        String query = "SELECT * FROM PaymentTemp";
        Cursor cursor = searchDB.rawQuery(query, null);
        // With rows present, the cursor and database are closed inside the branch and then closed
        // again below.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String paymentType = cursor.getString(cursor.getColumnIndex("paymentType"));
                Double Amount = cursor.getDouble(cursor.getColumnIndex("Amount"));
                Double Balance = cursor.getDouble(cursor.getColumnIndex("Balance"));
                String ref = cursor.getString(cursor.getColumnIndex("PaymentReference"));
                int isAdvance = cursor.getInt(cursor.getColumnIndex("is_advance"));
                PaymentAdapter paymentAdapter = new PaymentAdapter(id, paymentType, Amount, Balance, ref);
                paymentAdapter.setIs_advance(isAdvance);
                paymentList.add(paymentAdapter);
                Log.d("Balla", "database :" + Amount + "Balance  " + Balance);
            } while (cursor.moveToNext());
            cursor.close();
            searchDB.close();
        }
        cursor.close();
        searchDB.close();
    }

    /**
     * A getReadableDatabase handle is used here for writes, and this method leaves the handle
     * open.
     */
    private void deletePayment(String id) {
        searchDB = database.getReadableDatabase();
        searchDB.delete("PaymentTemp", "id = ?", new String[]{String.valueOf(id)});
    }

    private void deleteAllPayment() {
        searchDB = database.getReadableDatabase();
        searchDB.delete("PaymentTemp", null, null);
        Log.d(TAG, "_deleteAllPayment_");
    }

    private double getPaymentBucketTotal() {
        searchDB = database.getReadableDatabase();
        double totalAmount = 0;
        // SUM returns NULL when there are no rows, so getDouble gives 0 for an empty bucket.
        Cursor cursor = searchDB.rawQuery("SELECT SUM(Amount) AS amount FROM PaymentTemp", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            totalAmount = cursor.getDouble(cursor.getColumnIndex("amount"));
        }
        cursor.close();
        searchDB.close();
        return totalAmount;
    }


    public Double getCreditNoteValue(String creditNote) {
        // Only open credit notes count: type CN, not finished, not deleted. An unknown, used or
        // deleted id gives 0.0, which validatePayment rejects.
        String query = "SELECT * FROM CreditNote WHERE type = 'CN' AND cnId=? AND isfinish = 0 AND flag_delete=0 ";
        searchDB = database.getReadableDatabase();
        Cursor cursor = searchDB.rawQuery(query, new String[]{String.valueOf(creditNote)});
        Double value = 0.0;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            value = cursor.getDouble(cursor.getColumnIndex("crnTotal"));
        }
        cursor.close();
        searchDB.close();
        return value;
    }

    private ArrayList<String> getCreditNoteList() {
        ArrayList<String> creditNote = new ArrayList<String>();
        // GROUP BY cnId lists each note once even if it has several rows.
        String query = "SELECT * FROM CreditNote WHERE type = 'CN'  AND isfinish = 0 AND flag_delete=0 GROUP BY cnId";
        searchDB = database.getReadableDatabase();
        Cursor cursor = searchDB.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String cID = cursor.getString(cursor.getColumnIndex("cnId"));
                String cTotal = cursor.getString(cursor.getColumnIndex("crnTotal"));
                // Notes already picked in this multi-payment are skipped, so one note cannot be
                // used twice.
                if (!usedCreditNoteList.contains(cID)) {  // check that credit note is not used alrdy in mutipayment
                    creditNote.add(cID + " - " + Currency + cTotal);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        searchDB.close();
        return creditNote;
    }

    /**
     * A string is numeric only when the default-locale parser consumes all of it. "12a" stops at
     * index 2 and fails. An empty string parses nothing, stays at index 0 and so passes.
     */
    public static boolean isNumeric(String str) {
        NumberFormat formatter = NumberFormat.getInstance();
        ParsePosition pos = new ParsePosition(0);
        formatter.parse(str, pos);
        return str.length() == pos.getIndex();
    }

    public void addMutipayment() {
        selectedPaymentMethod = "Multi";
        creditAmount = 0.0;
        // Credit lines add to a running outstanding starting from the customer's current value, so
        // two credit lines of 100 on an outstanding of 50 store 150 and then 250.
        Double cus_outstanding = outstanding;
        for (int x = 0; x < paymentList.size(); x++) {

            // Lines flagged is_advance were already paid as an advance and are not recorded again.
            // Their credit note and credit side effects below still apply.
            if (paymentList.get(x).getIs_advance() == 0) {
                addPaymentMethod(paymentList.get(x).getType(), paymentList.get(x).getAmount(), paymentList.get(x).getBalance(), paymentList.get(x).getReferance(), uname);
                Log.d("Balla", "add------new payment ---2-----qqqqq- :amount" + paymentList.get(x).getAmount() + "  balance" + paymentList.get(x).getBalance());
            }
            if (paymentList.get(x).getType().equals("Credit Note")) {
                updatCreditNoteIsFinish(paymentList.get(x).getReferance());
            }
            if (paymentList.get(x).getType().equals("Credit")) {
                cus_outstanding = cus_outstanding + paymentList.get(x).getAmount();
                creditAmount = creditAmount + paymentList.get(x).getAmount();
                database.updateCustomerOutstanding(CusID, cus_outstanding);
                database.addInvoiceCredit(MainInvoiceNumber, CusID, totalValue.toString(), paymentList.get(x).getAmount().toString());
                // The settlement row records the outstanding from before this sale (outstanding),
                // not the running cus_outstanding.
                database.addCreditSttlement(CusID, outstanding.toString(), paymentList.get(x).getAmount().toString(), "", "", "", "INVOICE", CurrentDate + " " + CurrentTime, MainInvoiceNumber, appKey, appKey);
            }
        }
    }

    public boolean validateField() {
        if (selectedPaymentMethod.equals(Constant.creditNotePayment) && creditNotId.equals("")) {
            Toast.makeText(context, context.getString(R.string.toast_inv_crid_empty_chk_si), Toast.LENGTH_LONG).show();
            return false;
        } else if (selectedPaymentMethod.equals(Constant.pointsPayment) && (remainingPoint == 0 || remainingPoint < 0)) {
            Toast.makeText(context, context.getString(R.string.toast_insufficient_point_si), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public boolean validatePayment() {
        // For cash, amount is kept as already set elsewhere. For every other method it is read
        // from the typed field using the dialog locale.
        if (!selectedPaymentMethod.equals("Cash")) {
            amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(), langFormat);
        }
        if (!validateField()) {
            return false;
        } else if ((totalValue / alternativeValue) - amount > 0.01 && !(keyboadType == ADVANCE || keyboadType == CUSTOMER_ORDER_ADVANCE || keyboadType == CUSTOMER_ORDER_ADVANCE_EDIT || keyboadType == RESERVATION_ADVANCE)) {
            Log.e("Pay CASH", "balance >> " + ((totalValue / alternativeValue) - amount));
            System.out.println("saasdfefer 1");
            Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
            return false;
        } else if (selectedPaymentMethod.equals("Credit Note")) {
            // For a credit note the typed amount is replaced by the note's stored value, so the
            // whole note is used.
            double crdnote_value_old = getCreditNoteValue(creditNotId);
            amount = crdnote_value_old;
            if (amount == 0) {
                Toast.makeText(context, context.getString(R.string.toast_inv_crid_invalid_chk_si), Toast.LENGTH_LONG).show();
                return false;
            } else if (amount < totalValue && keyboadType != ADVANCE) {
                Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                return false;
            }
        } else if (selectedPaymentMethod.equals("Points")) {

            // amount is in points here. Multiplying by pointPurchasingValue gives its money value,
            // which is compared with the base total.
            double total_amount = (amount * pointPurchasingValue);

            if (total_amount == 0 || remainingPoint < amount) {
                Toast.makeText(context, context.getString(R.string.insufficient_point_si), Toast.LENGTH_LONG).show();
                return false;
            } else if (total_amount < totalValue && keyboadType != ADVANCE) {
                Toast.makeText(context, context.getString(R.string.insufficient_point_si), Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            if (isCardPayment()) {
                // Card details count as missing only when null or zero. No format or expiry check
                // is done here.
                if (card_number == null || card_expMonth == 0 || card_expYear == 0 || card_CVC == null) {
                    Toast.makeText(context, context.getString(R.string.invalid_card_details_si), Toast.LENGTH_LONG).show();
                    return false;
                }
            } else if (selectedPaymentMethod.equals(Constant.creditPayment) && (keyboadType == ADVANCE || keyboadType == CUSTOMER_ORDER_ADVANCE || keyboadType == CUSTOMER_ORDER_ADVANCE_EDIT || keyboadType == RESERVATION_ADVANCE)) {
                Toast.makeText(context, context.getString(R.string.advance_payment_credit_not_allowed), Toast.LENGTH_LONG).show();
                return false;
            } else if (isCreditPayment() && (CusID == null || CusID.equals("COM1"))) {
                Toast.makeText(context, context.getString(R.string.select_customer_cr_invoice), Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }


    private void updatCreditNoteIsFinish(String creditNoteID) {
        System.out.println("___updatCreditNoteIsFinish___ " + creditNoteID);
        searchDB = database.getReadableDatabase();
        ContentValues update_cus_or = new ContentValues();
        update_cus_or.put("isfinish", 1);
        // An advance links the note to "Advance" + advanceNo and leaves flag_upload unchanged.
        // Other sales link it to the invoice number and set flag_upload to 0.
        if (keyboadType == ADVANCE) {
            update_cus_or.put("payment_invoice", "Advance" + advanceNo);
        } else {
            update_cus_or.put("payment_invoice", MainInvoiceNumber);
            update_cus_or.put("flag_upload", 0);
        }
        searchDB.update("CreditNote", update_cus_or, "cnId = ?", new String[]{String.valueOf(creditNoteID)});
        searchDB.close();

    }

    private ArrayList<String> getPastKey() {
        ArrayList<String> values = new ArrayList<>();
        searchDB = database.getReadableDatabase();
        // The five lowest active quick-amount keys, sorted by numeric value rather than as text.
        // With none, null is returned, not an empty list.
        String query = "SELECT * FROM InvoiceKeyBoardValue WHERE Key_Status = 1 ORDER BY CAST(Value AS INTEGER) ASC LIMIT 5";
        Cursor cursor = searchDB.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String f_Value = cursor.getString(cursor.getColumnIndex("Value"));
                values.add(f_Value);
            } while (cursor.moveToNext());
            cursor.close();
            searchDB.close();
            return values;
        }
        cursor.close();
        searchDB.close();
        return null;
    }

    /**
     * True when any staged payment already uses this reference.
     */
    private boolean checkPayMethod(String refCode) {
        String query = "SELECT * FROM PaymentTemp WHERE PaymentReference=?";
        searchDB = database.getReadableDatabase();
        Cursor cursor = searchDB.rawQuery(query, new String[]{String.valueOf(refCode)});
        if (cursor.getCount() > 0) {
            cursor.close();
            searchDB.close();
            return true;
        }
        cursor.close();
        searchDB.close();
        return false;
    }


}
