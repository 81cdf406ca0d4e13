/*
 * Shows the screen that follows a paid sale, filled from the OpenBillReceipt passed to the
 * constructor. onCreate looks up the views and sets visibility by layout type. It then wires the
 * buttons, writes the paid total, change and earned points, and installs the email check. After
 * the first layout pass it hides the keyboard and calls onWindowAttached. Subclasses decide what
 * comes next through three abstract hooks: nextSale for the new-sale button, sendEmail once a
 * valid address is submitted, and onWindowAttached. Share and print both build receipt text with
 * ReceiptStringUtils, which differ only in the options set before printReceipt.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.printers.print_string_utils.ReceiptStringUtils;
import com.norvenex.socket.WifiCustomerDisplay;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.SendInvoiceEmail1;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.R;

public abstract class PaymentSuccess extends Dialog {
    private Context context;
    private DataBase dataBase;

    private TextView total, change, print_receipt, send_email, point_earn, text_change, text_total;
    private Button new_sale;
    private ImageView share;
    private TextInputLayout email_wrapper;
    private EditText edt_email;
    private OpenBillReceipt receipt;
    /**
     * Filled once in the constructor with the receipt's items; it is a separate list, so adding to
     * or removing from the receipt's list later does not change it.
     */
    private List<ReceiptItem1> itemList = new ArrayList<>();
    private ScrollView list_wrapper;
    private View dev;
    private LinearLayout email_wrapper_parent;
    private LinearLayout email_success_wrapper;
    private static final String TAG = "PaymentSuccess";


    /**
     * The receipt must be non-null and return a non-null item list, because ArrayList.addAll
     * throws NullPointerException on a null collection.
     */
    public PaymentSuccess(final Context context, OpenBillReceipt receipt) {
        super(context, R.style.AppTheme);
        this.context = context;
        dataBase = new DataBase(context);
        this.receipt = receipt;
        itemList.addAll(receipt.getReceiptItemList());
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_success);
        // Panning rather than resizing keeps the focused email field in view when the soft
        // keyboard opens, without relaying out the whole dialog.
        getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // findViews must run first, because every later step dereferences the view fields it
        // assigns and would throw NullPointerException otherwise.
        findViews();
        initials();
        buttonClick();
        setValues();
        setItemListData();
        errorManagement();

        System.out.println("____listQTY____ " + itemList.size());
        LinearLayout layout = findViewById(R.id.payment_success);
        // Posting to the root layout defers this until after the view is attached and laid out.
        // Any exception from hiding the keyboard, including a failed cast when the context is not
        // an Activity, is swallowed so that onWindowAttached still runs.
        layout.post(new Runnable() {
            @Override
            public void run() {
                 try {
                       Utility.hideKeyboad(PaymentSuccess.this, (Activity) context);
                   } catch (Exception e) {
                       }
                onWindowAttached();
            }
        });

    }




    /**
     * This only clears the error once the trimmed text is valid; it never sets one. The error
     * itself is raised by the send-email click.
     */
    private void errorManagement() {
        edt_email.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String email = s.toString().trim();
                if (Utility.validateEmail(email))
                    email_wrapper.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * When the loading_layout integer resource equals Constant.layout_land, the email section and
     * the print button are hidden. The email success panel always starts hidden until a send
     * succeeds validation.
     */
    private void initials() {
        if(context.getResources().getInteger(R.integer.loading_layout) == Constant.layout_land){
            email_wrapper_parent.setVisibility(View.GONE);
            print_receipt.setVisibility(View.GONE);
        }else{
            email_wrapper_parent.setVisibility(View.VISIBLE);
            print_receipt.setVisibility(View.VISIBLE);
        }
        email_success_wrapper.setVisibility(View.GONE);

        // The receipt is pushed to customer displays on the thread pool executor only when at
        // least one display is configured in ProfileData. The value 2 is passed through unchanged.
        if(ProfileData.getInstance().getSpCustomerDisplays().size()>0) {
            WifiCustomerDisplay wifiCustomerDisplay = new WifiCustomerDisplay(receipt, 2);
            wifiCustomerDisplay.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    /**
     * The item list wrapper is hidden in both orientations; only the divider view differs, shown
     * when the orientation is not portrait.
     */
    private void setItemListData(){
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            list_wrapper.setVisibility(View.GONE);
            dev.setVisibility(View.GONE);
        } else {
            list_wrapper.setVisibility(View.GONE);
            dev.setVisibility(View.VISIBLE);

            for (int x = 0; x < itemList.size(); x++) {
                itemList.get(x).getQty();

            }
        }
    }

    private void setValues() {
        // Prefilling the email is skipped for the customer whose id is exactly "COM1"; every other
        // customer's stored email is copied into the field.
        if (!receipt.getCustomer().getCustomerId().equals("COM1"))
            edt_email.setText(receipt.getCustomer().getEmail());

        // The earned-points line appears only for a positive earn value, formatted with the
        // profile's decimal places; zero or negative hides it.
        if (receipt.getReceiptPoint().getEarnPoint() > 0) {
            point_earn.setText(context.getString(R.string.payment_success_earned_points) +
                    Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),
                            receipt.getReceiptPoint().getEarnPoint()));
            point_earn.setVisibility(View.VISIBLE);
        } else {
            point_earn.setVisibility(View.GONE);
        }

        // Change comes from the wrapper's balance value and the total from its paid value, both
        // formatted with the same decimal-place setting.
        change.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), receipt.getReceiptWrapper().getBalanceValue()));
        Log.d(TAG, "setValues: 3");
        text_change.setText(context.getResources().getString(R.string.payment_success_change));
        text_total.setText(context.getResources().getString(R.string.payment_success_total_paid));
        total.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), receipt.getReceiptWrapper().getPaidValue()));
    }

    private void buttonClick() {
        new_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextSale();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is overridden empty because the text is taken from the return value
                // of printReceipt. Soft-copy type and the profile currency are set before
                // printing, and the resulting string is handed to ShareDialog1.
                ReceiptStringUtils receiptStringUtils =  new ReceiptStringUtils(context, receipt){
                    @Override
                    public void receiptStringUtilsPrintingEnd(String result) {

                    }
                };
                receiptStringUtils.setReceiptCopyType(Constant.RECEIPT_SOFT_COPY);
                receiptStringUtils.setAlternativeCurrency(ProfileData.getInstance().getCurrency());
                String text = receiptStringUtils.printReceipt(true);
                final ShareDialog1 shareDal = new ShareDialog1(context, receipt, text, 0);
                shareDal.show();
            }
        });
        print_receipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike share, this sets no copy type and calls printReceipt(false), ignoring its
                // return value.
                ReceiptStringUtils receiptStringUtils =  new ReceiptStringUtils(context, receipt){
                    @Override
                    public void receiptStringUtilsPrintingEnd(String result) {
                    }
                };
                receiptStringUtils.setAlternativeCurrency(ProfileData.getInstance().getCurrency());
                receiptStringUtils.printReceipt(false);
            }
        });
        send_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The address is trimmed before validation and reused trimmed. When it is valid,
                // it is written onto the receipt's customer and passed to the sendEmail hook.
                if (Utility.validateEmail(edt_email.getText().toString().trim())) {

                    DraneTiaProgressDialog progressDialog = new DraneTiaProgressDialog(context);

                    receipt.getCustomer().setEmail(edt_email.getText().toString().trim());
                    SendInvoiceEmail1 sendInvoiceEmail = new SendInvoiceEmail1(receipt,edt_email.getText().toString().trim(),false,0,progressDialog) {
                        @Override
                        public void onFileURLDownloadSuccess(String fileURL, String invoiceName) {

                        }

                        @Override
                        public void onFileURLDownloadFail() {

                        }

                        @Override
                        public void onEmailSendSuccess() {
                            progressDialog.dismiss();

                        }

                        @Override
                        public void onEmailSendFail() {
                            progressDialog.dismiss();

                        }
                    };
                    sendEmail(edt_email.getText().toString().trim());

                    // After 100 ms on the main thread, the input panel is swapped for the success
                    // panel, whatever the outcome of the send.
                    Handler handle = new Handler(Looper.getMainLooper());
                    handle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            email_wrapper_parent.setVisibility(View.GONE);
                            email_success_wrapper.setVisibility(View.VISIBLE);
                        }
                    },100);

                    // The keyboard is hidden using the send button's window token, which belongs
                    // to the same window as the email field.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(send_email.getWindowToken(), 0);
                } else {
                    // This error stays shown until the TextWatcher from errorManagement sees a
                    // valid address.
                    email_wrapper.setError(context.getString(R.string.payment_success_invaild_email));
                }
            }
        });

    }

    /**
     * Each id must exist in the payment_success layout; otherwise findViewById returns null and
     * later calls on that field throw.
     */
    private void findViews() {
        share = findViewById(R.id.share);
        total = findViewById(R.id.total_payment_success);
        change = findViewById(R.id.change);
        print_receipt = findViewById(R.id.print_receipt);
        email_wrapper = findViewById(R.id.email_wrapper);
        edt_email = findViewById(R.id.email_text);
        send_email = findViewById(R.id.send_email);
        new_sale = findViewById(R.id.new_sale);
        point_earn = findViewById(R.id.point_earn);
        text_change = findViewById(R.id.text_change);
        text_total = findViewById(R.id.text_total);



        list_wrapper = findViewById(R.id.list_wrapper);
        dev = findViewById(R.id.dev);
        email_wrapper_parent = findViewById(R.id.email_wrapper_parent);
        email_success_wrapper = findViewById(R.id.email_success_wrapper);
    }

    /**
     * Called when the new-sale button is tapped; the dialog does not dismiss itself here.
     */
    public abstract void nextSale();
    /**
     * Receives the trimmed, validated address after the receipt's customer email has been updated.
     */
    public abstract void sendEmail(String email);
    /**
     * Runs once, after the first layout pass and the keyboard hide attempt.
     */
    public abstract void onWindowAttached();
}
