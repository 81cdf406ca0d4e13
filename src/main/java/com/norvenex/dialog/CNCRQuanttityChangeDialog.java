/*
 * Lets the user change the quantity of one invoice line within zero and its stored quantity, shows
 * the price that follows from it, and takes an optional note. init reads the line's discount and
 * addons from DataBase, fills the fields, preferring any carried-in temp values, and then attaches
 * a quantity TextWatcher. The watcher and the plus and minus buttons share the quantity,
 * totalPrice and discount state, and each rewrites the read-only price field. On save the quantity
 * and the displayed price are validated and passed to selectedItemUpdate, which is empty here and
 * meant to be overridden, and then the dialog is dismissed.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norvenex.adapter.Addons;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import dranetia.shreyans.R;

/**
 * Declared abstract so that callers create a subclass, usually anonymous; the saved quantity,
 * price and note reach them only through an override of selectedItemUpdate.
 */
@SuppressWarnings("ALL")
public abstract class CNCRQuanttityChangeDialog extends Dialog implements android.view.View.OnClickListener{
    /**
     * Used for the DataBase, string resources and the toast; only the seven-argument constructor
     * sets it.
     */
    private Context context;
    private TextView productNameTextView, quantityErrorTextView, priceErrorTextView, saveTextView;
    private ImageButton addImageButton, removeImageButton;
    private EditText quantityEditText, priceEditText, noteEditText;
    private Button cancelButton;
    /**
     * Current quantity that the watcher and the plus and minus buttons read and change; every
     * price recomputation starts from it.
     */
    private double quantity;
    /**
     * oneItemPrice is the line's unit price without addons. totalPrice holds the last computed
     * total before any discount is taken off, except that a non-empty tempPrice seeds it with that
     * price.
     */
    private double oneItemPrice, totalPrice;
    /**
     * Number of decimal places used when prices are displayed and when decimalFormat is built.
     */
    private int decimalP;
    /**
     * Upper bound for the quantity, taken from the line's stored quantity; the watcher, the plus
     * button and save all check against it.
     */
    private double maxQuantity;
    /**
     * Locale passed to Utility when the price is displayed and when it is read back on save.
     */
    private Locale langFormat;
    private DataBase database;
    /**
     * Addons of the line; their prices are summed per unit and added to oneItemPrice before
     * multiplying by quantity.
     */
    private ArrayList<Addons> addonList;
    /**
     * Either a percentage or an absolute amount for the whole original line, depending on which
     * key hashMapDiscount holds; zero when neither key is present.
     */
    private double discount;
    /**
     * Discount row read in init; the key it contains decides how discount is applied in every
     * recomputation.
     */
    private HashMap<String, String> hashMapDiscount = new HashMap<>();
    private GetInvoiceDataAdapter getInvoiceDataAdapter;

    private Pattern patternQuantity, patternPrice;

    /**
     * Always writes a point as the decimal separator, whatever langFormat is, because it is built
     * with US symbols.
     */
    private DecimalFormat decimalFormat;

    /**
     * Values passed in by the caller; when non-empty they take precedence over the invoice line's
     * quantity, price and note in init.
     */
    private String tempQuantity, tempPrice, tempNote;

    /**
     * Only calls the Dialog constructor; the fields that init, the watcher and onClick use are
     * filled by the seven-argument constructor alone.
     */
    public CNCRQuanttityChangeDialog(Context context) {
        super(context);
    }

    /**
     * Stores the invoice line and the display settings and prepares the patterns and formatter.
     * The temp strings are read in init with isEmpty, so they must not be null.
     */
    public CNCRQuanttityChangeDialog(Context context, GetInvoiceDataAdapter getInvoiceDataAdapter, int decimalP, Locale langFormat, String tempQuantity, String tempPrice, String tempNote) {
        super(context);
        this.context = context;
        this.getInvoiceDataAdapter = getInvoiceDataAdapter;
        this.decimalP = decimalP;
        this.langFormat = langFormat;
        // Accepts a whole number, optionally followed by a point and one to three zeros. "4" and
        // "4.00" match, while "4.5" and "" do not, so accepted quantities are always integral.
        patternQuantity = Pattern.compile("^\\d+(\\.0{1,3})?$", Pattern.CASE_INSENSITIVE);
        patternPrice = Pattern.compile("^\\d*(.\\d{1," + decimalP + "})?$", Pattern.CASE_INSENSITIVE);
        // With decimalP 2 the pattern is "#.##", so 3.14159 formats as "3.14" and 0 formats as
        // "0".
        decimalFormat = new DecimalFormat(createDecimalFormat(this.decimalP), DecimalFormatSymbols.getInstance(Locale.US));
        this.tempQuantity = tempQuantity;
        this.tempPrice = tempPrice;
        this.tempNote = tempNote;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before init runs, because init finds its views with
        // findViewById.
        setContentView(R.layout.dialog_cncr_quantity_change);
        // Turns off the Dialog's own cancelling on back and on outside touch; onTouchEvent and
        // onBackPressed close the dialog themselves by calling dismiss.
        setCancelable(false);
        // The listeners below are attached after init, so the view fields they rely on already
        // exist.
        init();
        cancelButton.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
        removeImageButton.setOnClickListener(this);
        saveTextView.setOnClickListener(this);
    }

    /**
     * Reads the line's discount and addons, fills the views, and sets the starting quantity and
     * price; the quantity watcher is registered last.
     */
    private void init() {
        productNameTextView = findViewById(R.id.product_name);
        quantityEditText = findViewById(R.id.quantity);
        priceEditText = findViewById(R.id.price);
        noteEditText = findViewById(R.id.note);
        cancelButton = findViewById(R.id.cancel);
        addImageButton = findViewById(R.id.add);
        removeImageButton = findViewById(R.id.remove);
        saveTextView = findViewById(R.id.save);
        quantityErrorTextView = findViewById(R.id.quantity_error);
        priceErrorTextView = findViewById(R.id.price_error);

        database = new DataBase(context);
        // The price is never typed by the user; it is only derived from quantity, unit price,
        // addons and discount.
        priceEditText.setEnabled(false);

        hashMapDiscount = database.getInvoiceDiscountPrecentage(getInvoiceDataAdapter.getINVOICE_MAIN_NUMBER(), getInvoiceDataAdapter.getINVOICE_LINE_NO());

        // A percentage entry wins when both keys are present, and a missing or empty map means no
        // discount. Example: a percentage entry of "10" gives discount 10.0. A non-numeric stored
        // value makes Double.parseDouble throw NumberFormatException.
        if (hashMapDiscount != null && !hashMapDiscount.isEmpty()) {
            if (hashMapDiscount.containsKey(Constant.DISCOUNT_TYPE_PERCENTAGE)) {
                discount = Double.parseDouble(hashMapDiscount.get(Constant.DISCOUNT_TYPE_PERCENTAGE));
            } else if (hashMapDiscount.containsKey(Constant.DISCOUNT_TYPE_VALUE)) {
                discount = Double.parseDouble(hashMapDiscount.get(Constant.DISCOUNT_TYPE_VALUE));
            } else {
                discount = 0;
            }
        } else {
            discount = 0;
        }

        addonList = database.getInvoiceLineAddons(getInvoiceDataAdapter.getINVOICE_LINE_NO(), getInvoiceDataAdapter.getINVOICE_MAIN_NUMBER());
        // INVOICE_PRICE arrives as a string and is parsed as the single-unit price; a non-numeric
        // value throws NumberFormatException.
        oneItemPrice = Double.parseDouble(getInvoiceDataAdapter.getINVOICE_PRICE());
        productNameTextView.setText(getInvoiceDataAdapter.getINVOICE_PRODUCT_NAME());

        // The stored quantity is both the starting value and the maximum, so the dialog can only
        // keep the quantity or reduce it.
        quantity = maxQuantity = getInvoiceDataAdapter.getINVOICE_QTY();

        // A carried-in quantity replaces the stored one, but the field shows it cut to an int:
        // "3.0" is shown as "3" while quantity holds 3.0.
        if (!tempQuantity.isEmpty()) {
            quantity = Double.parseDouble(tempQuantity);
            quantityEditText.setText(String.valueOf((int) Double.parseDouble(tempQuantity)));
        } else {
            quantityEditText.setText(String.valueOf((int) quantity));
        }

        // A carried-in note wins; otherwise the line's existing credit note is shown.
        if (!tempNote.isEmpty()) {
            noteEditText.setText(tempNote);
        } else {
            noteEditText.setText(getInvoiceDataAdapter.getINVOICE_CREDIT_NOTE());
        }

        // Pre-discount total for the starting quantity, overwritten just below when a carried-in
        // price exists.
        totalPrice = calculateTotal(oneItemPrice, quantity);

        // A carried-in price is displayed as is, with no recomputation from quantity, addons or
        // discount.
        if (!tempPrice.isEmpty()) {
            totalPrice = Double.parseDouble(tempPrice);
            priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, Double.parseDouble(tempPrice)));
        } else {
            // Four cases follow, chosen by whether addons exist and whether discount is zero. The
            // same choice is repeated in the watcher and in both buttons, so any change to pricing
            // must be made in each place.
            if (addonList.size() == 0 && discount == 0) {
                priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, calculateTotal(oneItemPrice, quantity)));
            } else if (addonList.size() > 0 && discount == 0) {
                double addonPrice = 0;
                for (int j = 0; j < addonList.size(); j++) {
                    addonPrice += addonList.get(j).getPrice();
                }
                priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, calculateTotal(oneItemPrice + addonPrice, quantity)));
            } else if (addonList.size() == 0 && discount >= 0) {

                // Reached with no addons and a positive discount.
                double total = calculateTotal(oneItemPrice, quantity);

                if (hashMapDiscount.containsKey(Constant.DISCOUNT_TYPE_PERCENTAGE)) {
                    priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, total - ((discount * total) / 100)));
                } else if (hashMapDiscount.containsKey(Constant.DISCOUNT_TYPE_VALUE)) {
                    // A value discount covers the whole original line, so it is spread per
                    // original unit and scaled to the new quantity. Example: discount 10, original
                    // quantity 5, new quantity 3, unit price 4 gives 12 - 10 / 5 * 3 = 6.
                    priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, total - (discount / getInvoiceDataAdapter.getINVOICE_QTY() * quantity)));

                }
            } else {
                // Reached when addons exist and discount is nonzero, or when there are no addons
                // and discount is negative.
                double addonPrice = 0;
                for (int j = 0; j < addonList.size(); j++) {
                    addonPrice += addonList.get(j).getPrice();
                }
                double total = calculateTotal(oneItemPrice + addonPrice, quantity);

                // The percentage is taken from the base price only, not from the addons. Example:
                // unit 20, addons 5, quantity 2 and 10% give total 50, dPrice 4, and a shown price
                // of 46.
                double dPrice = (calculateTotal(oneItemPrice, quantity) * discount) / 100;

                if (hashMapDiscount.containsKey(Constant.DISCOUNT_TYPE_PERCENTAGE)) {
                    priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, total - dPrice));
                } else if (hashMapDiscount.containsKey(Constant.DISCOUNT_TYPE_VALUE)) {
                    priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, total - (discount / getInvoiceDataAdapter.getINVOICE_QTY() * quantity)));

                }
            }
        }

        // Registered only after the fields are filled, so the setText calls above do not trigger
        // it and a carried-in price is not recomputed away. Later setText calls on the quantity
        // field, such as those from the buttons, do trigger it.
        quantityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String stringQuantity = s.toString();

                // An empty field sets quantity to 0 and leaves the price untouched, so a following
                // plus click steps up from zero.
                if (stringQuantity.isEmpty()) {
                    quantity = 0;
                    quantityErrorTextView.setText(R.string.quantity_empty);
                } else {

                    // find with this anchored pattern tests the whole text. Anything that fails
                    // it, such as "2.5", only gets an error message and leaves quantity and price
                    // unchanged.
                    if (patternQuantity.matcher(stringQuantity).find()) {

                        double quantityNew = Double.parseDouble(stringQuantity);

                        // The pattern admits no minus sign, so quantityNew cannot be negative
                        // here; only the upper bound can fail.
                        if (quantityNew <= maxQuantity && quantityNew >= 0) {

                            quantityErrorTextView.setText("");
                            priceErrorTextView.setText("");

                            quantity = quantityNew;

                            // At zero the price comes from the base price alone, ignoring addons
                            // and discount, and with quantity 0 it is zero.
                            if (quantity == 0) {
                                // The value is rounded through decimalFormat before it is
                                // displayed. That format always uses a point as separator, so
                                // Double.parseDouble can read it.
                                double priceValueNew = Double.parseDouble(decimalFormat.format(calculateTotal(oneItemPrice, quantityNew)));

                                priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, priceValueNew));
                            } else {

                                // Same four-way pricing as in init, except that here totalPrice
                                // keeps the pre-discount total for the new quantity.
                                if (addonList.size() == 0 && discount == 0) {
                                    totalPrice = calculateTotal(oneItemPrice, quantity);
                                    priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, totalPrice));
                                } else if (addonList.size() > 0 && discount == 0) {
                                    double addonPrice = 0;
                                    for (int j = 0; j < addonList.size(); j++) {
                                        addonPrice += addonList.get(j).getPrice();
                                    }
                                    totalPrice = (oneItemPrice + addonPrice) * quantity;
                                    priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, totalPrice));
                                } else if (addonList.size() == 0 && discount >= 0) {

                                    totalPrice = calculateTotal(oneItemPrice, quantity);

                                    if (hashMapDiscount.containsKey(Constant.DISCOUNT_TYPE_PERCENTAGE)) {
                                        priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, totalPrice - ((totalPrice * discount) / 100)));
                                    } else if (hashMapDiscount.containsKey(Constant.DISCOUNT_TYPE_VALUE)) {
                                        priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, totalPrice - (discount / getInvoiceDataAdapter.getINVOICE_QTY() * quantity)));
                                    }
                                } else {
                                    double addonPrice = 0;
                                    for (int j = 0; j < addonList.size(); j++) {
                                        addonPrice += addonList.get(j).getPrice();
                                    }

                                    totalPrice = (oneItemPrice + addonPrice) * quantity;

                                    double dPrice = (calculateTotal(oneItemPrice, quantity) * discount) / 100;

                                    if (hashMapDiscount.containsKey(Constant.DISCOUNT_TYPE_PERCENTAGE)) {
                                        priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, totalPrice - dPrice));
                                    } else if (hashMapDiscount.containsKey(Constant.DISCOUNT_TYPE_VALUE)) {
                                        priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, totalPrice - (discount / getInvoiceDataAdapter.getINVOICE_QTY() * quantity)));
                                    }
                                }
                            }


                        } else if (quantityNew < 0) {
                            // Only reached when the range check above fails.
                            quantityErrorTextView.setText(R.string.quantity_wrong);
                        } else if (quantityNew > maxQuantity) {
                            quantityErrorTextView.setText(R.string.quantity_higher);
                        }

                    } else {
                        quantityErrorTextView.setText(R.string.decimal_quantity_error);
                    }
                }
            }
        });
    }

    // Dismiss when the touch is released outside the dialog window
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only a released touch is tested, so a drag that starts inside and ends outside the
        // dialog also closes it.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Rect dialogBounds = new Rect(0, 0, 0, 0);
            // Fills dialogBounds with the decor view's hit rectangle, the area the touch point is
            // tested against.
            getWindow().getDecorView().getHitRect(dialogBounds);
            if (!dialogBounds.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
                return true;
            }
        }
        // Touches inside the dialog, and every action other than ACTION_UP, go to the default
        // handling.
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Because the dialog is not cancelable, the default back handling does not close it, so
        // dismiss is called explicitly.
        super.onBackPressed();
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:

                // Plus acts only while quantity is below maxQuantity; otherwise the click does
                // nothing and shows no error.
                if (quantity < maxQuantity) {
                    quantityErrorTextView.setText("");
                    priceErrorTextView.setText("");

                    if (addonList.size() == 0 && discount == 0) {
                        // Setting the quantity text below also runs the watcher, which recomputes
                        // the price from the same new quantity.
                        quantity++;

                        quantityEditText.setText(String.valueOf((int) quantity));

                        totalPrice = calculateTotal(oneItemPrice, quantity);

                        priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, totalPrice));
                    } else if (addonList.size() > 0 && discount == 0) {
                        double addonPrice = 0;
                        for (int j = 0; j < addonList.size(); j++) {
                            addonPrice += addonList.get(j).getPrice();
                        }
                        quantity++;

                        quantityEditText.setText(String.valueOf((int) quantity));

                        totalPrice = (oneItemPrice + addonPrice) * quantity;
                        priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, totalPrice));
                    } else if (addonList.size() == 0 && discount >= 0) {
                        quantity++;

                        quantityEditText.setText(String.valueOf((int) quantity));

                        totalPrice = calculateTotal(oneItemPrice, quantity);

                        if (hashMapDiscount.containsKey(Constant.DISCOUNT_TYPE_PERCENTAGE)) {
                            priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, totalPrice - ((discount * totalPrice) / 100)));
                        } else if (hashMapDiscount.containsKey(Constant.DISCOUNT_TYPE_VALUE)) {
                            priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, totalPrice - (discount / getInvoiceDataAdapter.getINVOICE_QTY() * quantity)));

                        }
                    } else {
                        double addonPrice = 0;
                        for (int j = 0; j < addonList.size(); j++) {
                            addonPrice += addonList.get(j).getPrice();
                        }
                        quantity++;

                        quantityEditText.setText(String.valueOf((int) quantity));

                        totalPrice = (oneItemPrice + addonPrice) * quantity;

                        double dPrice = (calculateTotal(oneItemPrice, quantity) * discount) / 100;

                        if (hashMapDiscount.containsKey(Constant.DISCOUNT_TYPE_PERCENTAGE)) {
                            priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, totalPrice - dPrice));
                        } else if (hashMapDiscount.containsKey(Constant.DISCOUNT_TYPE_VALUE)) {
                            priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, totalPrice - (discount / getInvoiceDataAdapter.getINVOICE_QTY() * quantity)));

                        }
                    }
                }
                break;
            case R.id.remove:

                // Minus never takes quantity below zero: at 1 or more it steps down by one,
                // otherwise it only redisplays the current value.
                if (quantity >= 0) {

                    if (quantity >= 1) {

                        quantityErrorTextView.setText("");
                        priceErrorTextView.setText("");

                        if (addonList.size() == 0 && discount == 0) {
                            quantity--;

                            quantityEditText.setText(String.valueOf((int) quantity));

                            totalPrice = calculateTotal(oneItemPrice, quantity);

                            priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, totalPrice));
                        } else if (addonList.size() > 0 && discount == 0) {

                            // At quantity 1 the step goes to 0, and the price is then taken from
                            // the base price alone, which gives zero.
                            if (quantity > 1) {
                                double addonPrice = 0;
                                for (int j = 0; j < addonList.size(); j++) {
                                    addonPrice += addonList.get(j).getPrice();
                                }

                                quantity--;

                                quantityEditText.setText(String.valueOf((int) quantity));

                                totalPrice = (oneItemPrice + addonPrice) * quantity;
                                priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, totalPrice));
                            } else {
                                quantity--;

                                quantityEditText.setText(String.valueOf((int) quantity));

                                totalPrice = calculateTotal(oneItemPrice, quantity);

                                priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, totalPrice));
                            }
                        } else if (addonList.size() == 0 && discount >= 0) {

                            // As in the addon case, the step from 1 to 0 skips the discount and
                            // shows the plain product, which is zero.
                            if (quantity > 1) {
                                quantity--;

                                quantityEditText.setText(String.valueOf((int) quantity));

                                totalPrice = calculateTotal(oneItemPrice, quantity);

                                if (hashMapDiscount.containsKey(Constant.DISCOUNT_TYPE_PERCENTAGE)) {
                                    priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, totalPrice - ((discount * totalPrice) / 100)));
                                } else if (hashMapDiscount.containsKey(Constant.DISCOUNT_TYPE_VALUE)) {
                                    priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, totalPrice - (discount / getInvoiceDataAdapter.getINVOICE_QTY() * quantity)));

                                }
                            } else {
                                quantity--;

                                quantityEditText.setText(String.valueOf((int) quantity));

                                totalPrice = calculateTotal(oneItemPrice, quantity);

                                priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, totalPrice));
                            }
                        } else {

                            if (quantity > 1) {
                                double addonPrice = 0;
                                for (int j = 0; j < addonList.size(); j++) {
                                    addonPrice += addonList.get(j).getPrice();
                                }

                                quantity--;

                                quantityEditText.setText(String.valueOf((int) quantity));

                                totalPrice = (oneItemPrice + addonPrice) * quantity;

                                double dPrice = (calculateTotal(oneItemPrice, quantity) * discount) / 100;

                                if (hashMapDiscount.containsKey(Constant.DISCOUNT_TYPE_PERCENTAGE)) {
                                    priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, totalPrice - dPrice));
                                } else if (hashMapDiscount.containsKey(Constant.DISCOUNT_TYPE_VALUE)) {
                                    priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, totalPrice - (discount / getInvoiceDataAdapter.getINVOICE_QTY() * quantity)));

                                }
                            } else {
                                quantity--;

                                quantityEditText.setText(String.valueOf((int) quantity));

                                totalPrice = calculateTotal(oneItemPrice, quantity);

                                priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, totalPrice));
                            }
                        }
                    } else {
                        // Reached for a quantity from 0 up to but not including 1; the field and
                        // price are rewritten from the parsed INVOICE_PRICE without changing
                        // quantity.
                        quantityEditText.setText(String.valueOf((int) quantity));

                        totalPrice = calculateTotal(Double.parseDouble(getInvoiceDataAdapter.getINVOICE_PRICE()), quantity);

                        priceEditText.setText(Utility.getDecimalPlaceString(langFormat, decimalP, totalPrice));
                    }
                }
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.save:

                // The note is trimmed; an empty note is passed on as an empty string.
                String note = noteEditText.getText().toString().trim();

                String pricePattern = priceEditText.getText().toString();
                String quantityPattern = quantityEditText.getText().toString();

                if (quantityPattern.isEmpty()) {
                    quantityErrorTextView.setText(R.string.quantity_empty);
                } else {

                    // The shown price is written in langFormat's notation, so it goes through
                    // Utility.convertLocaleDouble before Double.parseDouble reads it.
                    pricePattern = Utility.convertLocaleDouble(pricePattern, langFormat).toString();

                    if (patternQuantity.matcher(quantityPattern).find()) {
                        double priceValueNew = Double.parseDouble(pricePattern);

                        double quantityValueNew = Double.parseDouble(quantityPattern);

                        double quantityMaximum = maxQuantity;

                        // A zero quantity may only be saved with a zero price. Example: quantity 0
                        // with price 0 is accepted, while quantity 0 with a carried-in price of 5
                        // is refused with a toast.
                        if (quantityValueNew == 0 && priceValueNew > 0) {
                            Toast.makeText(context, context.getString(R.string.quantity_price_wrong), Toast.LENGTH_SHORT).show();
                        } else {
                            if (quantityValueNew <= quantityMaximum && quantityValueNew >= 0) {
                                quantityErrorTextView.setText("");
                                priceErrorTextView.setText("");

                                // The override receives the line, the new quantity, the parsed
                                // price and the trimmed note before the dialog closes.
                                selectedItemUpdate(getInvoiceDataAdapter, quantityValueNew, priceValueNew, note);

                                dismiss();

                            } else if (quantityValueNew > quantityMaximum) {
                                quantityErrorTextView.setText(R.string.quantity_higher);
                            } else if (quantityValueNew < 0) {
                                quantityErrorTextView.setText(R.string.quantity_wrong);
                            }
                        }
                    } else {
                        // Fractional text such as "1.5" is rejected here, just as it is in the
                        // watcher.
                        quantityErrorTextView.setText(R.string.decimal_quantity_error);
                    }
                }
                break;
        }
    }

    /**
     * Builds "#." followed by decimalP hash signs, so decimalP 3 gives "#.###" and decimalP 0
     * gives "#.".
     */
    private String createDecimalFormat(int decimalP) {
        String f = "#.";
        for (int i = 0; i < decimalP; i++) {
            f += "#";
        }
        return f;
    }

    /**
     * Plain multiplication of the unit price by the quantity, with no rounding; rounding happens
     * only when the value is formatted for display.
     */
    private double calculateTotal(double price, double quantity) {
        return price * quantity;
    }

    /**
     * Empty hook that save calls with the validated quantity and price; subclasses override it to
     * apply the change.
     */
    public void selectedItemUpdate(GetInvoiceDataAdapter item, double quantity, double priceStringValues, String note) {

    }
}
