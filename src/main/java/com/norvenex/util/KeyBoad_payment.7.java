package com.norvenex.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.lib.gif.GifImageView;
import com.norvenex.adapter.Discount;
import com.norvenex.adapter.InvoiceSplitItemAdapter;
import com.norvenex.adapter.PaymentAdapter;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import dranetia.shreyans.R;

public abstract class KeyBoad_payment extends Dialog {

    public String alternativeCurrency;
    public int keyboadType;
    public double alternativeValue;
    public int preKeyboadType;
    Activity activity;
    Context context;
    boolean isSplit;
    ArrayList<InvoiceSplitItemAdapter> split_list;

    DataBase database;
    private Double TotalTaxValue;
    private double InvoiceTotalDiscount;
    private int loyaltiMode;
    private double TotalValueMain;
    private String selectedPaymentMethod;
    private int split_count;
    private Double pointPurchasingValue;
    private double pointBuyingValue1;

    private String CurrentDate;
    String CusID;
    private Locale langFormat;
    private EditText cashierTypeAmount;
    private Button clear;


    private TextView oAmount;
    private TextView SubTotal;
    private ImageView remove;


    private ListView splitList;
    private LinearLayout formSplit;
    private TextView count;
    private TextView payment_total;
    private TextView paymentDiscount;
    Double totalValue;
    int decimalP;
    String MainInvoiceNumber;
    private double TotalDiscount;
    private Double remainingPoint, pay_amount;
    Typeface faceIcon;
    private TextView tvRBalance;

    Typeface face;
    private boolean isSplitPayment;
    private BaseAdapter paymentAdapter;
    private BaseAdapter splitAdapter;
    private ArrayList<PaymentAdapter> paymentList;
    private String pickup_details;
    private LinearLayout multi_payment_list_wrapper, paymentWrapper;

    String advanceNo;
    String payment_ref;

    public void setSplitPayment(boolean isSplitPayment) {
        this.isSplitPayment = isSplitPayment;

    }


    public String getAdvanceNo() {
        return advanceNo;
    }

    public void setAdvanceNo(String advanceNo) {
        this.advanceNo = advanceNo;
    }

    public String getPayment_ref() {
        return payment_ref;
    }

    public boolean getIsSplit() {
        return isSplit;
    }

    public void setIsSplit(boolean isSplit) {
        this.isSplit = isSplit;
    }


    public Double getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(Double pay_amount) {
        this.pay_amount = pay_amount;
    }

    public int getLoyaltiMode() {
        return loyaltiMode;
    }

    public void setLoyaltiMode(int loyaltiMode) {
        this.loyaltiMode = loyaltiMode;
    }


    public Double getPointPurchasingValue() {
        return pointPurchasingValue;
    }

    public void setPointPurchasingValue(Double pointPurchasingValue) {
        this.pointPurchasingValue = pointPurchasingValue;
    }

    public Double getPointBuyingValue() {
        return pointBuyingValue1;
    }

    public void setPointBuyingValue(Double pointBuyingValue) {
        this.pointBuyingValue1 = pointBuyingValue;
    }

    public void setTotalTaxValue(Double totalTaxValue) {
        TotalTaxValue = totalTaxValue;
    }

    private String TAG = "KeyBoad_payment";
    private String layout_tag;
    View layout;
    TextView text;
    private static Tooltip.TooltipView tip;


    /**
     * Each call replaces the shared static tooltip reference. Id 101 is reused, and a touch inside
     * or outside closes the tooltip, or it closes after 4000 ms.
     */
    public void toolTipShow(View v, String text) {

        tip = Tooltip.make(context,
                new Tooltip.Builder(101)
                        .anchor(v, Tooltip.Gravity.BOTTOM)
                        .closePolicy(new Tooltip.ClosePolicy()
                                .insidePolicy(true, false)
                                .outsidePolicy(true, false), 4000)
                        .activateDelay(900)
                        .showDelay(400)
                        .text(text)
                        .maxWidth(600)
                        .withArrow(true)
                        .withOverlay(true)
                        .build()
        );

        tip.show();
    }

    /**
     * Sums the rows that are either edited by hand or already paid (status 1). The remaining
     * untouched rows share whatever is left of the total.
     */
    public Double getAddedTotal() {
        Double amount = 0.0;
        for (int i = 0; i < split_list.size(); i++) {
            if (split_list.get(i).isEdit() || split_list.get(i).getStatus() == 1) {
                amount += split_list.get(i).getAmount();
            }
        }
        return amount;
    }

    /**
     * Counts rows that are unpaid and unedited, which are the ones left to take the leftover
     * amount. This pairs with getAddedTotal.
     */
    public int getNotEditCount() {
        int c = 0;
        for (int i = 0; i < split_list.size(); i++) {
            if (split_list.get(i).getStatus() == 0 &&
                    !split_list.get(i).isEdit()) {
                c++;
            }
        }
        return c;
    }

    /**
     * True when no row has status 0, so an empty split list also counts as done.
     */
    public boolean isSplitDone() {
        for (int i = 0; i < split_list.size(); i++) {
            if (split_list.get(i).getStatus() == 0) {
                return false;
            }
        }
        return true;
    }

    public boolean isSplitInProgress() {
        for (int i = 0; i < split_list.size(); i++) {
            if (split_list.get(i).getStatus() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same sum as getAddedTotal(), but row p is left out and the result is rounded. The row being
     * edited can then be checked against what the others already hold.
     */
    public Double getAddedTotal(int p) {
        Double amount = 0.0;
        for (int i = 0; i < split_list.size(); i++) {
            if ((split_list.get(i).isEdit() || split_list.get(i).
                    getStatus() == 1) && i != p) {
                amount += split_list.get(i).getAmount();
            }
        }
        return Utility.round(amount, decimalP);
    }

    private void setEnableSplitPlusMinus(ImageView plus, boolean enable) {
        plus.setEnabled(enable);
        if (enable) {
            plus.setColorFilter(ContextCompat.getColor(context, R.color.text_color), android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            plus.setColorFilter(ContextCompat.getColor(context, R.color.bg_separator), android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    private double remove(int p) {
        System.out.println("___remove___ size " + split_list.size());
        // Walks backwards so that removing an element does not shift the indexes still to be
        // visited.
        for (int i = split_list.size() - 1; i >= 0; i--) {
            // Only rows that are neither edited nor paid (status 1) are candidates for removal.
            // Row p is always kept, even when it is one of them.
            if (!split_list.get(i).isEdit() &&
                    split_list.get(i).getStatus() != 1) {
                System.out.println("___remove___ " + i + " - " + p);
                if (i != p) {
                    split_list.remove(i);
                }
            }
        }
        // The stored count and its label follow the list after removal, so they can go down to the
        // number of edited and paid rows plus p.
        split_count = split_list.size();
        count.setText(String.valueOf(split_count));
        // Always returns 0 rounded to decimalP, whatever was removed.
        return Utility.round(0.0, decimalP);
    }

    /**
     * Only paid rows (status 1) count. The debug print shows getAmount(), not the row's amount.
     */
    public Double getPayedTotal() {
        Double amount = 0.0;
        for (int i = 0; i < split_list.size(); i++) {
            if (split_list.get(i).getStatus() == 1) {
                amount += split_list.get(i).getAmount();
                System.out.println("amount " + i + " >>>>" + getAmount());
            }
        }
        return Utility.round(amount, decimalP);
    }

    /**
     * Locks the activity to its current orientation before showing, so a rotation while paying
     * does not recreate the activity under the open dialog. The context must be an Activity, or
     * the cast throws.
     */
    public void show() {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.show();
    }

    /**
     * Every dismiss path, including back and cancel, also runs dismissPayment().
     */
    public void dismiss() {
        super.dismiss();
        System.out.println("___dismiss___ keyboardpayment");
        dismissPayment();
    }


    public void conformExit() {
        final Dialog dia = new Dialog(context);
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dia.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dia.setContentView(R.layout.alert_two);
        dia.setCancelable(false);

        TextView tvTitle = dia.findViewById(R.id.tvTitle);
        tvTitle.setTypeface(face);
        tvTitle.setText(context.getResources().getString(R.string.cancel_split_title));
        TextView tvBody = dia.findViewById(R.id.tvBody);
        tvBody.setTypeface(face);
        tvBody.setText(context.getResources().getString(R.string.cancel_split));

        Button btnCancel = dia.findViewById(R.id.btnReturn33);
        btnCancel.setTypeface(face);
        btnCancel.setText(context.getResources().getString(R.string.btn_cancel_si));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dia.cancel();
            }
        });

        Button btnConfirm = dia.findViewById(R.id.btnConfirm);
        btnConfirm.setTypeface(face);
        btnConfirm.setText(context.getResources().getString(R.string.btn_yes_si));
        // Order matters here: the in-memory rows, the split flag and the keyboard type are reset
        // first, then the stored payments and the saved split invoice are deleted. The payment
        // form only comes back after that.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                split_list.clear();
                isSplit = false;
                keyboadType = preKeyboadType;
                deleteAllPayment();
                database.deleteSplitInvoice(MainInvoiceNumber);
                paymentWrapper.setVisibility(View.VISIBLE);
                formSplit.setVisibility(View.GONE);

                dia.cancel();

                // The soft keyboard is reopened only for layouts other than the four landscape
                // variants. The layout_tag must be set before this dialog is confirmed, or
                // equals() throws.
                if(!layout_tag.equals("layout_land_720") &&
                        !layout_tag.equals("layout_land_800") &&
                        !layout_tag.equals("layout_land_600") &&
                        !layout_tag.equals("layout_land")) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(cashierTypeAmount, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
        dia.show();
    }


    public void splitInvoice(int number_of_splits) {
        // Each share is truncated, not rounded, to two decimals, whatever decimalP is. Example:
        // totalValue 100 split 3 gives 33.33 per share, and 100 - 99.99 leaves 0.01 for the
        // remainder.
        double amount = Math.floor((totalValue / number_of_splits) * 100) / 100;
        // The remainder is never negative because the shares are floored, so the first split can
        // only grow. Zero splits divides by zero and gives a non-finite share, so callers must
        // pass at least one.
        Double rem_value = Utility.round(totalValue - amount * number_of_splits, decimalP);
        for (int i = 0; i < number_of_splits; i++) {
            // Every new split starts with the payment method "Cash" no matter which method is
            // selected in the keyboard.
            InvoiceSplitItemAdapter data = new InvoiceSplitItemAdapter("Cash", amount);
            // the rounding remainder goes to the first split
            if (i == 0 && rem_value != 0) {
                data = new InvoiceSplitItemAdapter("Cash", amount + rem_value);
            }
            split_list.add(data);
        }

        // Resetting the adapter and then recomputing the height is what makes the ListView show
        // every new row. Its height is set by hand from the children, so skipping the second call
        // leaves the list clipped.
        splitList.setAdapter(splitAdapter);
        Utility.justifyListViewHeightBasedOnChildren(splitList);
    }


    /**
     * A "Value" discount is a flat amount for the whole line. Any other type is a percentage of
     * price times quantity. Example: price 50, qty 2, 10% gives 100 - 10 = 90. The numeric strings
     * must parse, or parseDouble throws.
     */
    public double getLineTotal(String p_price, String p_qty, String l_discount_value, String l_discount_type) {
        double p_line_discount = 0;

        if (l_discount_type.equals("Value")) {
            p_line_discount = Double.parseDouble(l_discount_value);
        } else {
            p_line_discount = (Double.parseDouble(p_price) * Utility.getNumuricString(p_qty) * Double.parseDouble(l_discount_value)) / 100;
        }
        return (Double.parseDouble(p_price) * Utility.getNumuricString(p_qty)) - p_line_discount;
    }

    public void displaySuccessSplit(Double actualAmount, Double remBalance) {


        final Dialog pd = new Dialog(activity, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        LayoutInflater li = LayoutInflater.from(context);
        View view = li.inflate(R.layout.msg_success, null);

        pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pd.getWindow().setBackgroundDrawableResource(R.color.white);
        pd.setContentView(view);

        ImageView imgView = (ImageView) pd.findViewById(R.id.imgView_shareBill);
        Button btnDoneProceed = (Button) pd.findViewById(R.id.btn_next_invoice);
        RelativeLayout btnDoneProceedPrint = (RelativeLayout) pd.findViewById(R.id.btn_print);
        TextView tv_total_balance = (TextView) pd.findViewById(R.id.tv_total_balance);
        TextView tv_remain_balance = (TextView) pd.findViewById(R.id.tv_remain_balance);
        TextView tv_total_b = (TextView) pd.findViewById(R.id.tv_total_b);
        TextView tv_remain_b = (TextView) pd.findViewById(R.id.tv_remain_b);
        TextView ern_point_by_peyment = (TextView) pd.findViewById(R.id.tv_point_ern);
        LinearLayout wrapperDetails = (LinearLayout) pd.findViewById(R.id.wrapperDetails);
        TextView tv_note = (TextView) pd.findViewById(R.id.tv_note);
        TextView icon_printer = (TextView) pd.findViewById(R.id.icon_printer);
        Button btn_next_invoice = (Button) pd.findViewById(com.hbb20.R.id.text);

        tv_total_balance.setTypeface(face);
        tv_remain_balance.setTypeface(face);
        tv_total_b.setTypeface(face);
        tv_remain_b.setTypeface(face);
        ern_point_by_peyment.setTypeface(face);
        tv_note.setTypeface(face);
        btn_next_invoice.setTypeface(face);
        icon_printer.setTypeface(faceIcon);
        icon_printer.setText(context.getString(R.string.fa_print_btn));

        tv_note.setText(context.getResources().getString(R.string.re_success_note_si));
        imgView.setVisibility(View.GONE);
        ern_point_by_peyment.setVisibility(View.GONE);

        btnDoneProceed.setText(R.string.continue_si);
        btnDoneProceed.setVisibility(View.VISIBLE);
        btn_next_invoice.setText(context.getResources().getString(R.string.duplicate_receipt_si));
        tv_note.setVisibility(View.GONE);
        // Amounts are held in the base currency and divided by alternativeValue for display, so
        // alternativeValue must not be zero. Example: 1000 at rate 250 shows 4.00 with decimalP 2.
        tv_total_balance.setText(" " + alternativeCurrency + " " + String.format(langFormat, "%,." + decimalP + "f", Utility.round(actualAmount.doubleValue() / (alternativeValue), decimalP)));
        tv_remain_balance.setText("" + String.format(langFormat, " " + alternativeCurrency + " %,." + decimalP + "f", remBalance / alternativeValue));

        pd.show();


        try {

            InputStream inputStream = context.getAssets().open("gif_right_tick.gif");
            // available() is treated as the full file size and a single read() is trusted to fill
            // the buffer. This works for the bundled asset stream.
            int size = inputStream.available();
            final byte[] bytes = new byte[size];
            inputStream.read(bytes);
            inputStream.close();
            final GifImageView gifView = (GifImageView) pd.findViewById(R.id.gifImageView);
            gifView.setBytes(bytes);
            gifView.setVisibility(View.VISIBLE);

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        gifView.startAnimation();
                    } catch (Exception e) {
                        // a failed animation start is ignored
                    }
                }
            };
            // The animation starts 500 ms after the dialog is shown, on a Handler bound to the
            // calling thread's looper.
            new Handler().postDelayed(runnable, 500);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnDoneProceed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pd.dismiss();
            }
        });

        btnDoneProceedPrint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                print();

            }
        });

    }

    /**
     * Discount plans are looked up for the current date, the current HH:mm time, the product and
     * the customer. The time uses the default locale, and CurrentDate comes from the field.
     */
    public Double addAutoLineDiscount(int p, String proid, double qty, String x_price) {
        Double total_line_discount = 0.0;
        Double l_discount_value = 0.0;

        Date date = new Date();
        SimpleDateFormat dformat = new SimpleDateFormat("HH:mm");
        String currentTime = dformat.format(date);
        ArrayList<Discount> discounts = database.getProductDiscountPlans(CurrentDate, currentTime, proid, CusID, true);


        if (discounts.size() > 0) {
            for (Discount d : discounts) {
                l_discount_value = 0.0;
                if (d.getPlan_type().equals("Value")) {
                    l_discount_value = Utility.getNumuricString(d.getValue());
                } else {
                    // A percentage plan applies to x_price times qty. Example: price 20, qty 3, 5%
                    // gives 3.0.
                    l_discount_value = (Utility.getNumuricString(x_price) * qty * Utility.getNumuricString(d.getValue())) / 100;
                }
                total_line_discount = total_line_discount + l_discount_value;

                // stores the running total of the line discounts
                database.addInvoiceDiscountTemp(MainInvoiceNumber, String.valueOf(p), d.getValue_type(), total_line_discount.toString(), d.getValue(), d.getPlan_name(), d.getPlan_id(), d.getApply_to_invoice(), d.getCustomer_on());
            }


        }

        // Returns 0.0 when no plan matches, and nothing is written to the temp discounts.
        return total_line_discount;
    }

    public void updatePaymentDetails() {

        // Payments entered earlier are dropped from storage and the list before the totals are
        // redrawn. Changed totals therefore restart the multi-payment list.
        if (paymentList != null && paymentList.size() > 0) {
            deleteAllPayment();
            paymentList.clear();
            paymentAdapter.notifyDataSetChanged();
            multi_payment_list_wrapper.setVisibility(View.GONE);
        }

        Double cashValue = totalValue;
        payment_total.setText("" + String.format(langFormat, "%,." + decimalP + "f", Utility.round(totalValue / alternativeValue, decimalP)));
        // Only InvoiceTotalDiscount is converted by alternativeValue. TotalDiscount is added as it
        // stands.
        paymentDiscount.setText("" + String.format(langFormat, "%,." + decimalP + "f", Utility.round(TotalDiscount + (InvoiceTotalDiscount / alternativeValue), decimalP)));
        SubTotal.setText("" + String.format(langFormat, "%,." + decimalP + "f", Utility.round((TotalValueMain) / alternativeValue, decimalP)));
        tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(cashValue / alternativeValue, decimalP)));

        // In points mode, the available points are shown as currency: points times the purchasing
        // value divided by alternativeValue. The amount field is left unchanged, and
        // remainingPoint and pointPurchasingValue must be set or unboxing throws.
        if (selectedPaymentMethod.equals(Constant.pointsPayment)) {
            double amountAvailable = remainingPoint * pointPurchasingValue / alternativeValue;

            oAmount.setVisibility(View.VISIBLE);
            oAmount.setText(context.getResources().getString(R.string.available_points_si) + ": " + amountAvailable);

        } else {
            // Outside points mode, the amount field is prefilled with the whole outstanding total
            // in the display currency.
            cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round((cashValue / alternativeValue), decimalP)));
            Log.d(TAG, "_set_cashierTypeAmount_ 18");
        }

    }

    public String getPickup_details() {
        return pickup_details;
    }

    public void setPickup_details(String pickup_details) {
        this.pickup_details = pickup_details;
    }
}
