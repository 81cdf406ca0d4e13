package com.norvenex.util;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import com.norvenex.adapter.AlternativeCurrencyAdapter;
import com.norvenex.adapter.PaymentAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

/**
 * Dialog with an on-screen number pad for entering payment amounts, and an optional currency
 * selector that redisplays the totals converted into the chosen currency.
 */
public abstract class KeyBoad_payment extends Dialog {

    private String Currency;
    private double InvoiceTotalDiscount;
    private double TotalDiscount;
    private double TotalValueMain;
    private ImageView add;
    View layout;
    TextView text;
    private String TAG = "KeyBoad_payment";
    int decimalP;
    private ArrayList<PaymentAdapter> paymentList;
    Double totalValue;
    public double alternativeValue;
    private Locale langFormat;
    private BaseAdapter paymentAdapter;

    private EditText cashierTypeAmount;
    private Button one, two, three, four, five, six, seven, eight, nine, zero, dot,
            clear, fivehundred, hundred, fifty, thousand, twothousand;
    private TextView cashBalance;
    private TextView payment_total_text;
    private TextView tvRBalance;
    private TextView payment_total;
    private TextView paymentDiscount;
    private TextView subTotalLabel;
    private TextView SubTotal;

    DataBase database;
    Context context;
    private RelativeLayout alternative_currency_wrapper;
    private Spinner spCurrency;
    public String alternativeCurrency;
    private ArrayList<AlternativeCurrencyAdapter> currencyList;

    /**
     * Wires every pad button to edit whichever field has focus. Buttons do nothing unless the
     * focused view's class is exactly AppCompatEditText, so subclasses of it and other views are
     * left alone.
     */
    private void keyBoard() {
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getCurrentFocus();
                if (focusedView != null) {
                    // This is an exact class match, not instanceof, so a subclass of
                    // AppCompatEditText would not receive the keystroke.
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        // A cursor at position 0 replaces the whole field, even if it already
                        // holds text. For example, "45" with the cursor at the start becomes "1",
                        // not "145". This lets a freshly focused, prefilled field be overwritten
                        // by the first key.
                        if (cursorPosition > 0) { // Insert at the cursor
                            text.insert(cursorPosition, "1");
                        } else { // Cursor at the start: replace the text
                            editText.setText("1");
                            // After replacing the text, the cursor is moved to the end so the next
                            // key appends instead of replacing again.
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }
        });

        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        if (cursorPosition > 0) { // Insert at the cursor
                            text.insert(cursorPosition, "2");
                        } else { // Cursor at the start: replace the text
                            editText.setText("2");
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }
        });

        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From here on the focus is read through the window. The cast below still uses the
                // dialog's getCurrentFocus().
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        if (cursorPosition > 0) { // Insert at the cursor
                            text.insert(cursorPosition, "3");
                        } else { // Cursor at the start: replace the text
                            editText.setText("3");
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }
        });

        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        if (cursorPosition > 0) { // Insert at the cursor
                            text.insert(cursorPosition, "4");
                        } else { // Cursor at the start: replace the text
                            editText.setText("4");
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }
        });

        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        if (cursorPosition > 0) { // Insert at the cursor
                            text.insert(cursorPosition, "5");
                        } else { // Cursor at the start: replace the text
                            editText.setText("5");
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }
        });

        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        if (cursorPosition > 0) { // Insert at the cursor
                            text.insert(cursorPosition, "6");
                        } else { // Cursor at the start: replace the text
                            editText.setText("6");
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }
        });

        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        if (cursorPosition > 0) { // Insert at the cursor
                            text.insert(cursorPosition, "7");
                        } else { // Cursor at the start: replace the text
                            editText.setText("7");
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }
        });

        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        if (cursorPosition > 0) { // Insert at the cursor
                            text.insert(cursorPosition, "8");
                        } else { // Cursor at the start: replace the text
                            editText.setText("8");
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }
        });

        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        if (cursorPosition > 0) { // Insert at the cursor
                            text.insert(cursorPosition, "9");
                        } else { // Cursor at the start: replace the text
                            editText.setText("9");
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }
        });

        zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        if (cursorPosition > 0) { // Insert at the cursor
                            text.insert(cursorPosition, "0");
                        } else { // Cursor at the start: replace the text
                            editText.setText("0");
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }
        });

        dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        if (cursorPosition > 0) { // Insert at the cursor
                            // The dot is inserted like a digit, so nothing here stops a second
                            // decimal point from being typed.
                            text.insert(cursorPosition, ".");
                        } else { // Cursor at the start: replace the text
                            editText.setText(".");
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        // Acts as backspace. With the cursor at position 0 there is nothing before
                        // it, so the whole field is emptied instead.
                        if (cursorPosition > 0) { // Delete the character before the cursor
                            text.delete(cursorPosition - 1, cursorPosition);
                        } else { // Cursor at the start: clear the text
                            editText.setText("");
                        }
                    }
                }
            }
        });

        // Quick-amount buttons replace the field's content with the button's own label. The label
        // text therefore has to be a value the amount field can parse.
        fifty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        // Emptying first puts the cursor at 0, so the insert below yields exactly
                        // the label, with nothing left over from before.
                        editText.setText("");
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        text.insert(cursorPosition, fifty.getText().toString());
                    }
                }
            }
        });

        hundred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        editText.setText("");
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        text.insert(cursorPosition, hundred.getText().toString());

                    }
                }
            }
        });

        fivehundred.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        editText.setText("");
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        text.insert(cursorPosition, fivehundred.getText().toString());

                    }
                }
            }
        });

        thousand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        editText.setText("");
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        text.insert(cursorPosition, thousand.getText().toString());

                    }
                }
            }
        });

        twothousand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = getWindow().getCurrentFocus();
                if (focusedView != null) {
                    if (focusedView.getClass() == AppCompatEditText.class) {
                        EditText editText = (EditText) getCurrentFocus();
                        editText.setText("");
                        Editable text = editText.getText();
                        int cursorPosition = editText.getSelectionStart();
                        text.insert(cursorPosition, twothousand.getText().toString());

                    }
                }
            }
        });
    }

    /**
     * Fills the currency spinner. The base currency is always entry 0, followed by each enabled
     * alternative currency in the order the database returns them. The selector is only shown when
     * at least one alternative currency exists.
     */
    private void setAlternativeCurrency() {
        List<String> categories = new ArrayList<String>();
        // Position 0 is reserved for the base currency. Because of this, spinner positions are
        // offset by one from currencyList indexes.
        categories.add(Currency);
        currencyList = database.getEnabledAlternativeCurrency();
        if (currencyList.size() > 0) {
            alternative_currency_wrapper.setVisibility(View.VISIBLE);
            for (int i = 0; i < currencyList.size(); i++) {
                categories.add(currencyList.get(i).getCode());
            }
            ArrayAdapter<String> dataAdapter;
            dataAdapter = new ArrayAdapter<>(
                    context, R.layout.custom_spinner_dropdown_item, categories);
            spCurrency.setAdapter(dataAdapter);
            // A selection recomputes every displayed amount as a base amount divided by the
            // selected currency's value. For example, with a total of 1000 and a value of 250, the
            // display shows 4.00 when decimalP is 2.
            spCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long it) {
                    // The base currency uses a divisor of 1, so amounts show unchanged.
                    if (position == 0) {
                        alternativeCurrency = Currency;
                        alternativeValue = 1;
                    } else {
                        // This uses position - 1 to undo the offset added by putting the base
                        // currency first.
                        alternativeCurrency = currencyList.get(position - 1).getCode();
                        alternativeValue = currencyList.get(position - 1).getValue();
                    }
                    // With no payments recorded yet, the balance due is the full total.
                    double balance = (double) (totalValue);
                    if (paymentList != null) {
                        if (paymentList.size() > 0) {
                            // The payment rows are refreshed first so they redraw with the new
                            // currency before the balance is recomputed.
                            paymentAdapter.notifyDataSetChanged();
                            double totalAmt = getPaymentBucketTotal();
                            // The balance is kept in the base currency. It is only converted when
                            // shown, below.
                            balance = (double) (totalValue - totalAmt);
                        }
                    }

                    cashBalance.setText(context.getResources().getString(R.string.in_balance_si));
                    payment_total_text.setText(context.getString(R.string.total_amount_due));
                    // The sub-total label carries the selected currency code in brackets.
                    subTotalLabel.setText(context.getResources().getString(R.string.in_sub_total_si) + " (" + alternativeCurrency + ")");
                    // Each amount is rounded to decimalP places and then formatted with that many
                    // decimals, using grouping separators for langFormat. For example, 12345.678
                    // with 2 decimals shows as "12,345.68" in an English locale.
                    payment_total.setText("" + String.format(langFormat, "%,." + decimalP + "f", Utility.round((totalValue / alternativeValue), decimalP)));
                    // Only InvoiceTotalDiscount is divided by the currency value here.
                    // TotalDiscount is added as it stands.
                    paymentDiscount.setText("" + String.format(langFormat, "%,." + decimalP + "f", Utility.round((TotalDiscount+(InvoiceTotalDiscount/alternativeValue)), decimalP)));
                    SubTotal.setText("" + String.format(langFormat, "%,." + decimalP + "f", Utility.round(TotalValueMain / alternativeValue, decimalP)));
                    tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(balance / alternativeValue, decimalP)));
                    // The entry field is prefilled with the converted balance, so the cashier can
                    // accept the remaining amount as is.
                    cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(balance / alternativeValue, decimalP)));
                    Log.d(TAG, "_set_cashierTypeAmount_ 32");
                    // Called after the field is prefilled, so it acts on the new text.
                    selectCashierTypeAmount();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            // With no alternative currencies, the selector stays hidden and no listener is set.
            // Amounts then remain in the base currency.
            alternative_currency_wrapper.setVisibility(View.GONE);
        }
    }
}
