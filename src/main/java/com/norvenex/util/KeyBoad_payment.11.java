package com.norvenex.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.zxing.integration.android.ActionItem;
import com.google.zxing.integration.android.QuickAction;
import com.norvenex.dialog.CardDetailsDialog;
import com.norvenex.dialog.InputDialog;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

public abstract class KeyBoad_payment extends Dialog {

    private LinearLayout payment_amount_wrapper;
    private EditText cashierTypeAmount;
    public double alternativeValue;
    private String Currency;
    private String creditNotId;
    private String TAG = "KeyBoad_payment";
    Double totalValue;
    private Double remainingPoint, pointPurchasingValue;
    private Button confirm;
    private Locale langFormat;
    private List<String> paymentMethodsList;
    DataBase database;
    private TextView oAmount;
    private Button payment_1, payment_2, payment_3;
    private String selectedPaymentMethod;
    private boolean isButton;
    private String card_number, card_CVC, paymentGateway;
    private int card_expMonth, card_expYear;
    Activity activity;
    int decimalP;
    Context context;

    private void selectPaymentMethod() {

        paymentMethodsList = database.getPaymentMethods("invoicing_enable");
        // A default is picked only when nothing is selected yet, so a selection made earlier is
        // kept. The card method is always stored under the label "Credit Card", and every
        // comparison below relies on that.
        if (paymentMethodsList.size()>0 && selectedPaymentMethod.equals("")) {
            selectedPaymentMethod = paymentMethodsList.get(0);
            if (selectedPaymentMethod.equals(Constant.cardPayment)) {
                selectedPaymentMethod = "Credit Card";
            }
        }
        // check the payment method list size
        System.out.println("____paymentMethodsList___ " + paymentMethodsList.size());
        // All three buttons start hidden so that a shorter list after a reload leaves no stale
        // buttons showing.
        payment_1.setVisibility(View.GONE);
        payment_2.setVisibility(View.GONE);
        payment_3.setVisibility(View.GONE);
        if (paymentMethodsList.size() == 0) {
            // no payment methods: leave all buttons hidden and without listeners
            return;
        } else if (paymentMethodsList.size() == 1) {
            payment_1.setVisibility(View.VISIBLE);
            payment_1.setText(paymentMethodsList.get(0));
            payment_2.setVisibility(View.GONE);
            payment_3.setVisibility(View.GONE);
        } else if (paymentMethodsList.size() == 2) {
            payment_1.setVisibility(View.VISIBLE);
            payment_1.setText(paymentMethodsList.get(0));
            payment_2.setVisibility(View.VISIBLE);
            payment_2.setText(paymentMethodsList.get(1));
            payment_3.setVisibility(View.GONE);
        } else if (paymentMethodsList.size() == 3) {
            payment_1.setVisibility(View.VISIBLE);
            payment_1.setText(paymentMethodsList.get(0));
            payment_2.setVisibility(View.VISIBLE);
            payment_2.setText(paymentMethodsList.get(1));
            payment_3.setVisibility(View.VISIBLE);
            payment_3.setText(paymentMethodsList.get(2));
        } else {
            payment_1.setVisibility(View.VISIBLE);
            payment_1.setText(paymentMethodsList.get(0));
            payment_2.setVisibility(View.VISIBLE);
            payment_2.setText(paymentMethodsList.get(1));
            payment_3.setVisibility(View.VISIBLE);
            payment_3.setText(context.getString(R.string.more_si));
        }

        payment_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPaymentMethod = ((Button) v).getText().toString().trim();
                if (selectedPaymentMethod.equals(Constant.cardPayment)) {
                    selectedPaymentMethod = "Credit Card";
                }
                selectOtherPaymentMethod();
                setPaymentTypeButtonBackground(payment_1);
            }
        });
        payment_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPaymentMethod = ((Button) v).getText().toString().trim();
                if (selectedPaymentMethod.equals(Constant.cardPayment)) {
                    selectedPaymentMethod = "Credit Card";
                }
                selectOtherPaymentMethod();
                setPaymentTypeButtonBackground(payment_2);
            }
        });
        payment_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the list size rather than the button text, because the button text may
                // show a method chosen from the popup.
                if (paymentMethodsList.size() > 3) {
                    setMorePaymentMethods(v);
                } else {
                    selectedPaymentMethod = ((Button) v).getText().toString().trim();
                    if (selectedPaymentMethod.equals(Constant.cardPayment)) {
                        selectedPaymentMethod = "Credit Card";
                    }
                    selectOtherPaymentMethod();
                    setPaymentTypeButtonBackground(payment_3);
                }
            }
        });


    }

    private void setMorePaymentMethods(View v) {
        QuickAction quickAction = new QuickAction(context, 1);
        String PaymentName;
        for (int i = 0; i < paymentMethodsList.size(); i++) {
            // Only methods from index 2 onward go in the popup, since the first two already have
            // their own buttons and payment_3 opens this popup once there are more than three.
            if (i >= 2) {
                PaymentName = paymentMethodsList.get(i);
                if (PaymentName.equals(Constant.chequePayment)) {
                    PaymentName = context.getString(R.string.pro_cheque_si);
                } else if (PaymentName.equals(Constant.creditPayment)) {
                    PaymentName = context.getString(R.string.pro_credit_si);
                } else if (PaymentName.equals(Constant.creditNotePayment)) {
                    PaymentName = context.getString(R.string.pro_credit_note_si);
                } else if (PaymentName.equals(Constant.pointsPayment)) {
                    PaymentName = context.getString(R.string.pro_point_si);

                } else if (PaymentName.equals(Constant.staffPayment)) {
                    PaymentName = context.getString(R.string.pro_staff_si);
                }
                ActionItem edit = new ActionItem(i, PaymentName);
                quickAction.addActionItem(edit, false);
            }

        }

        quickAction.show(v);
        quickAction.setAnimStyle(4);

        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(View anchor, QuickAction source, int pos, int actionId) {
                // actionId is the list index given to the ActionItem, so it maps straight back
                // into paymentMethodsList; pos would be off by two because the popup starts at the
                // third method.
                selectedPaymentMethod = paymentMethodsList.get(actionId);
                if (selectedPaymentMethod.equals(Constant.cardPayment)) {
                    selectedPaymentMethod = "Credit Card";
                }
                // The chosen method's text is written onto payment_3, so the selection stays
                // visible after the popup closes.
                payment_3.setText(selectedPaymentMethod);
                setPaymentTypeButtonBackground(payment_3);
                selectOtherPaymentMethod();
            }
        });
    }

    private void selectOtherPaymentMethod() {

        if (selectedPaymentMethod.equals(Constant.creditNotePayment)) {

            InputDialog dialog = new InputDialog(activity, KeyBoad_payment.this) {
                @Override
                public void conform(String creditNoteNumber) {
                    oAmount.setVisibility(View.GONE);
                    creditNotId = creditNoteNumber;
                    double creditValue = getCreditNoteValue(creditNotId);
                    // The credit note amount is put in only when it cannot cover the whole total;
                    // otherwise the current amount is left as it is. Dividing by alternativeValue
                    // converts it to the displayed currency, and the format uses decimalP decimals
                    // with the locale's grouping.
                    if (totalValue > creditValue) {
                        cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(creditValue / alternativeValue, decimalP)));
                    }
                    Log.d(TAG, "_set_cashierTypeAmount_ " + 31);
                }

                @Override
                public void cancle() {
                    System.out.println("___InputDialog___ cancel");
                    // Cancelling the credit note falls back to the first button's method and marks
                    // it, but does not run selectOtherPaymentMethod again for it.
                    selectedPaymentMethod = payment_1.getText().toString();
                    if (selectedPaymentMethod.equals(Constant.cardPayment)) {
                        selectedPaymentMethod = "Credit Card";
                    }
                    setPaymentTypeButtonBackground(payment_1);
                }
            };

            dialog.setMsgBody(context.getResources().getString(R.string.toast_inv_crid_empty_chk_si));
            dialog.setTitle(context.getResources().getString(R.string.pro_credit_note_si));
            dialog.setBtnConformText(context.getResources().getString(R.string.btn_ok_si));
            dialog.show();

        } else if (selectedPaymentMethod.equals(Constant.pointsPayment)) {

            double equPoints;

            // Converts remaining points into the displayed currency: with 200 points, a purchasing
            // value of 0.5 and an alternativeValue of 2, the label shows 200 * 0.5 / 2 = 50.0.
            equPoints = remainingPoint * pointPurchasingValue / alternativeValue;
            oAmount.setVisibility(View.VISIBLE);
            oAmount.setText(context.getResources().getString(R.string.available_points_si) + ": " + equPoints);

            // Rounds the points needed up to whole points, so a total of 10.2 at a purchasing
            // value of 1 needs 11 points.
            long no = (long) Math.ceil(totalValue / pointPurchasingValue);
            // The result is not used further in this method; only the label and the wrapper
            // visibility change here.
            double equivalentAmount = Utility.round(remainingPoint - (double) no, decimalP) * pointPurchasingValue;

            payment_amount_wrapper.setVisibility(View.VISIBLE);
            creditNotId = "";

        } else if (selectedPaymentMethod.equals(Constant.cashPayment)) {
            creditNotId = "";
        } else if (selectedPaymentMethod.equals("Credit Card")) {

            // The card dialog opens only when at least one gateway is enabled and isButton is
            // false; the card fields are filled only when the user confirms it.
            if (database.getEnablePaymentGateways().size() > 0 && !isButton) {
                new CardDetailsDialog(activity, Currency) {

                    @Override
                    public void confirm(String number, int expMonth, int expYear, String CVC, String provider, String imagePath) {
                        card_number = number;
                        card_expMonth = expMonth;
                        card_expYear = expYear;
                        card_CVC = CVC;
                        paymentGateway = provider;
                    }
                }.show();
            }

            creditNotId = "";
        }

        // This runs for every method, including credit note, before its input dialog has been
        // confirmed.
        selectCashierTypeAmount();
    }

    /**
     * Highlights only the given button and greys out the other two, comparing by reference. Once
     * another button is chosen, payment_3 goes back to the "more" text when a popup exists.
     */
    private void setPaymentTypeButtonBackground(Button view) {
        List<Button> paymentMethodViews = new ArrayList<Button>();
        paymentMethodViews.add(payment_1);
        paymentMethodViews.add(payment_2);
        paymentMethodViews.add(payment_3);

        for (int i = 0; i < paymentMethodViews.size(); i++) {
            if (paymentMethodViews.get(i) == view) {
                paymentMethodViews.get(i).setBackgroundResource(R.drawable.box_blue_line_bg);
                paymentMethodViews.get(i).setTextColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                paymentMethodViews.get(i).setBackgroundResource(R.drawable.box_gray_line_bg);
                paymentMethodViews.get(i).setTextColor(context.getResources().getColor(R.color.text_color));
            }
        }
        if (payment_3 != view) {
            if (paymentMethodsList.size() > 3) {
                payment_3.setText(context.getString(R.string.more_si));

            }
        }
    }

    /**
     * Matches the selection against the button texts. If none matches, the method must have come
     * from the popup, so payment_3 is highlighted and takes its name.
     */
    private void setSelectedPaymentMethodButton() {

        List<Button> paymentMethodViews = new ArrayList<Button>();
        paymentMethodViews.add(payment_1);
        paymentMethodViews.add(payment_2);
        paymentMethodViews.add(payment_3);
        boolean isSelected = false;
        String Ptype = "";
        for (int i = 0; i < paymentMethodViews.size(); i++) {
            Ptype = paymentMethodViews.get(i).getText().toString();

            if (Ptype.equals(selectedPaymentMethod)) {
                paymentMethodViews.get(i).setBackgroundResource(R.drawable.box_blue_line_bg);

                paymentMethodViews.get(i).setTextColor(context.getResources().getColor(R.color.colorAccent));
                isSelected = true;
            } else {
                paymentMethodViews.get(i).setBackgroundResource(R.drawable.box_gray_line_bg);

                paymentMethodViews.get(i).setTextColor(context.getResources().getColor(R.color.text_color));
            }
        }
        if (!isSelected) {
            Log.d(TAG, "_selectButton_");
            payment_3.setBackgroundResource(R.drawable.box_blue_line_bg);
            payment_3.setTextColor(context.getResources().getColor(R.color.colorAccent));
            payment_3.setText(selectedPaymentMethod);
        }
    }
}
