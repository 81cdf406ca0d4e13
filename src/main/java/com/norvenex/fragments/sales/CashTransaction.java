/*
 * Drives a cash-drawer screen where the user records pay-in and pay-out amounts with a reason and
 * note, sees the expected cash in the drawer, and lists or deletes today's drawer transactions.
 * onCreateView binds views, loads settings and the expected cash amount, wires the buttons and
 * reason spinner, attaches amount validation, and then fills the transaction list. A pay-in or
 * pay-out is checked, confirmed in a dialog, written to the database, and followed by a fresh
 * expected-cash figure, an optional cash drawer action and a list reload. The "from" argument
 * picks which container later screens replace and where back leads.
 */
package com.norvenex.fragments.sales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;
import com.norvenex.adapter.CashTransactionAdapter;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.ReasonAdapter;
import com.norvenex.fragments.extra.ManageCashDrawerReason;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.fragments.reports.ReportCash;
import com.norvenex.models.CashManagementReport;
import com.norvenex.util.CashDrawer;
import com.norvenex.util.Constant;
import com.norvenex.util.CurrencyWatcherNew;
import com.norvenex.util.CustomSpinner;
import com.norvenex.util.DataBase;
import com.norvenex.util.KeyBoad;
import com.norvenex.util.ProfileData;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class CashTransaction extends  Fragment{
    private static final String TAG = "CashTransaction";
    private View rootView;
    private Context context;
    private TextView  textTitle;
    private ImageView back;
    private TextView list_title;
    private Typeface face;
    private View                 layout;
    private TextView             text;
    private ListView drawerTransactionList;
    private double screenWidth;
    private Spinner spinnerReason;
    private EditText amount;
    private EditText description;
    private HashMap<String, String> profileData;
    private Button btnNew;
    private ArrayAdapter<String> adapterReason;
    private TextView reportLink;
    private DataBase db;
    private TextInputLayout amount_wrapper;
    /**
     * Set to "1" by the pay-in button and "0" by the pay-out button just before doTransaction, so
     * it must be set before validation and saving read it.
     */
    private String transactionType = "0";
    /**
     * Expected cash amount from CashManagementReport, refreshed after each saved or deleted
     * transaction; pay-outs larger than this are rejected.
     */
    double cashInDrawer = 0;
    private TextView txt_user;
    private TextView txt_comment;
    private String Currency = "";
    private CardView wrapper6;
    private CashAdapter cashAdapter;
    private HashMap<String, String> loginData;
    private ExternalPrinterAdapter ext_printer;
    private TextView availableAmount;
    private CashDrawer cashDrawer;
    private Activity activity;

    private String uname = "admin";
    private String reason = "Other";
    private Button                btnPayIn, btnPayOut;
    private Locale langFormat = Locale.ENGLISH;
    private int decimalP = 2;
    private Dialog dia;

    private int cash_drawer = 0;
    private String appKey = "";
    private CardView viewReportWrapper;
    private KeyBoad keyBoad;
    /**
     * Set to true just before the confirmed transaction resets the amount field, so the amount
     * watcher skips its zero-amount error once and clears the flag again.
     */
    private boolean isPayInOrPayOut = false;

    /**
     * A "from" argument equal to this value means the screen lives in container_body_main and back
     * leads to HomeFragment; any other value uses container_body and CashManagement.
     */
    private int FROM_INVOICE = 1;
    private int from = 0;
    /**
     * tTypePosition is passed on to ManageCashDrawerReason, and spinnerSelect is restored from the
     * "position" argument when that screen returns.
     */
    private int tTypePosition=0,spinnerSelect = 0;
    private com.norvenex.util.CustomSpinner customReasonSpinner;

    public CashTransaction() {

    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
        this.activity = context;
        db = new DataBase(this.context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cash_transaction_fragment, container, false);
        System.out.println(UserFunction.currentFrag + " - CashTransaction");
        // Views must be bound before initials and the listeners use them. The amount watcher from
        // errorManagement is added after initials and selectReason have already set the amount
        // text, so those first values show no zero-amount error.
        findViews();
        initials();
        setFont();
        buttonClick();
        selectReason();
        errorManagement();
        setReasonAdapter();
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // Only the ACTION_DOWN event of the back key is consumed and runs back(). Its ACTION_UP
        // event and all other keys return false and are left to other handlers.
        rootView.setOnKeyListener(new View.OnKeyListener() {
             @Override
             public boolean onKey(View v, int keyCode, KeyEvent event) {

                  if( keyCode == KeyEvent.KEYCODE_BACK )
                  {
                        if (event.getAction() == KeyEvent.ACTION_DOWN){
                            back();
                            return true;
                       }
                 }
                 return false;
             }
        });
        return rootView;
    }

    /**
     * Reads the launch arguments, user, currency, printer, decimal and app-key settings, builds
     * the toast layout, and sizes and shows views by screen width and permissions. It finally
     * loads the expected cash amount and shows it as the available figure.
     */
    private void initials() {
        screenWidth = Utility.getScreenWidthDp(activity);
        face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        langFormat = db.getLocaleCurrency();
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            from = bundle.getInt("from", 0);
        } else {
            from = 0;
        }
        uname = SharedPref.getLoggedUser(context);
        profileData = db.getUserDetails();
        Currency = ProfileData.getInstance().getCurrency();
        loginData = db.getLoginDetails();
        ext_printer = ProfileData.getInstance().getExternalPrinter();
        // Without an external printer the cash drawer is treated as disabled (0). Otherwise the
        // printer's isCashDrawerEnable value decides, and only the value 1 makes the pay handlers
        // act on the drawer.
        if (ext_printer == null) {
            cash_drawer = 0;
        } else {
            cash_drawer = ext_printer.isCashDrawerEnable;
        }
        decimalP = ProfileData.getInstance().getDecimalPlaces();
        appKey = ProfileData.getInstance().getAppKey();

        LayoutInflater inflater = getActivity().getLayoutInflater();
        layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) rootView.findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);
        text.setTypeface(face);

        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date = new Date();
        CurrentDate = timeFormat.format(date);

        // On screens narrower than 400 dp the user and comment column headers are hidden to save
        // width.
        if (screenWidth < 400.0) {
            txt_user.setVisibility(View.GONE);
            txt_comment.setVisibility(View.GONE);
        } else {
            txt_user.setVisibility(View.VISIBLE);
            txt_comment.setVisibility(View.VISIBLE);
        }

        // The back arrow is shown when the screen was opened with from equal to FROM_INVOICE, or
        // when Utility.showBackArrow allows it for this activity.
        if ((from == FROM_INVOICE || Utility.showBackArrow(activity, context))) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }

        Utility.createBackLink(reportLink, getResources().getString(R.string.cash_transaction_cash_trans_report_link));
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        CashManagementReport cashManagement = new CashManagementReport(db, false);
        // The expected cash amount is read once into cashInDrawer for the pay-out limit and then
        // read again for the displayed label, formatted with decimalP places after the currency.
        cashInDrawer = cashManagement.getCashManagementReportWrapper().getExpectedCashAmount();

        availableAmount.setText(context.getString(R.string.cash_transaction_available_cash_amount) + Currency + " " + Utility.getDecimalPlaceString(decimalP, cashManagement.getCashManagementReportWrapper().getExpectedCashAmount()));

        // Starts the amount field at zero formatted to decimalP places, for example "0.00" when
        // decimalP is 2.
        amount.setText(Utility.getDecimalPlaceString(decimalP, 0));

        showViewsAccordingToUserPermission();
    }

    private void showViewsAccordingToUserPermission() {
        // The report wrapper and available-cash label are shown only when the activity reports
        // full access for code 3014. Any other access level hides both.
        boolean isAllow = ((MainActivity) activity).getUserEnable("3014")==Constant.fullAccess;
        if (isAllow) {
            viewReportWrapper.setVisibility(View.VISIBLE);
            availableAmount.setVisibility(View.VISIBLE);
        } else {
            viewReportWrapper.setVisibility(View.GONE);
            availableAmount.setVisibility(View.GONE);
        }
    }

    private void setFont() {
        list_title.setTypeface(face);
        reportLink.setTypeface(face);
        btnPayIn.setTypeface(face);
        btnPayOut.setTypeface(face);
        textTitle.setTypeface(face);
    }

    private void errorManagement() {
        amount.addTextChangedListener(new CurrencyWatcherNew(amount, decimalP, "Value") {
            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {
                // While the flag is false, an amount that parses to 0 shows the greater-than-zero
                // error and any other value clears it. When the flag is true (the reset after a
                // saved transaction) this one change is skipped and the flag returns to false.
                if (!isPayInOrPayOut) {
                    if (Utility.convertLocaleDouble(s.toString(), decimalP) == 0) {
                        amount_wrapper.setErrorEnabled(true);
                        amount_wrapper.setError(getString(R.string.cash_transaction_this_field_should_be_greater_zero));
                    } else {
                        amount_wrapper.setErrorEnabled(false);
                    }
                } else {
                    isPayInOrPayOut = false;
                }
            }

            @Override
            public void beforeTextChange(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChange(Editable s) {

            }
        });
    }

    private void drawerOpen() {
        // Runs right after doTransaction returns, which is before the user answers the confirm
        // dialog. With the drawer enabled and no printer, or a printer whose model is not in the
        // fixed list, it creates a CashDrawer that the dialog's proceed handler can later open.
        if (cash_drawer == 1) {
            if (ext_printer == null || !(ext_printer.getPrinterModel().equals("SPR-350IIOBE") ||
                    ext_printer.getPrinterModel().equals("TM-T20II") ||
                    ext_printer.getPrinterModel().equals("OTHER1") ||
                    ext_printer.getPrinterModel().equals("ZEBRA ZQ110") ||
                    ext_printer.getPrinterModel().equals("IssyzonePOS") ||
                    ext_printer.getPrinterModel().equals("Star mPOP") ||
                    ext_printer.getPrinterModel().equals("CK710-UB71"))) {
                cashDrawer = new CashDrawer(context, db);
            }
        }
    }

    private void buttonClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        reportLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The report opens only when checkAccessStatus allows code 1093. It passes "from"
                // as 2 when this screen came from the invoice flow and 1 otherwise, and it
                // replaces the matching container.
                if (((MainActivity) getActivity()).checkAccessStatus("1093")) {
                    Fragment pageFrg = new ReportCash();
                    Bundle data = new Bundle();
                    if (from == FROM_INVOICE) {
                        data.putInt("from", 2);
                    } else {
                        data.putInt("from", 1);
                    }
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // If setArguments throws, the bundle is merged into the fragment's existing
                    // arguments instead.
                    try {
                        pageFrg.setArguments(data);
                    } catch (Exception e) {
                        pageFrg.getArguments().putAll(data);
                    }
                    if (from == FROM_INVOICE) {
                        transaction.replace(R.id.container_body_main, pageFrg);
                    } else {
                        transaction.replace(R.id.container_body, pageFrg);
                    }
                    transaction.commit();
                }
            }
        });
        btnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment pageFrg = new ManageCashDrawerReason();
                Bundle data = new Bundle();

                // Opening reason management from the invoice flow passes "from" 2 and an amount of
                // "0". Otherwise it passes "from" 1 and the current amount text, so the amount can
                // be restored when the user comes back.
                if (from == FROM_INVOICE) {
                    data.putInt("from", 2);
                    data.putString("amount","0");

                } else {
                    data.putInt("from", 1);
                    data.putString("amount",amount.getText().toString());
                }
                data.putInt("position",tTypePosition);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                try {
                    pageFrg.setArguments(data);
                } catch (Exception e) {
                    pageFrg.getArguments().putAll(data);
                }
                if (from == FROM_INVOICE) {
                    transaction.replace(R.id.container_body_main, pageFrg);
                } else {
                    transaction.replace(R.id.container_body, pageFrg);
                }
                transaction.commit();
            }
        });

        btnPayIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pay-in and pay-out differ only in the type string set before doTransaction.
                // drawerOpen then runs right away, without waiting for the confirm dialog.
                transactionType = "1";
                doTransaction(btnPayIn);
                drawerOpen();
            }
        });


        btnPayOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transactionType = "0";
                doTransaction(btnPayOut);
                drawerOpen();
            }
        });
    }

    private void selectReason() {
        // Copies each reason text from the database into an array in database order to feed the
        // spinner adapter. An empty reason table yields an empty spinner.
        ArrayList<ReasonAdapter> reasonLists = db.getReason();
        String array[] = new String[reasonLists.size()];
        int i = 0;
        for (ReasonAdapter row : reasonLists) {
            array[i] = row.getReason();
            i++;
        }
        adapterReason = new ArrayAdapter<String>(context, R.layout.custom_spinner_dropdown_item, array);

        spinnerReason.setAdapter(adapterReason);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // A "selectfrom" argument of 1 means the screen was reopened from reason management.
            // The last reason in the list is selected, and the amount text and saved position are
            // restored. Without it, the first reason is selected.
            if(bundle.getInt("selectfrom",0)==1){
                spinnerReason.setSelection(reasonLists.size() - 1);
                amount.setText(bundle.getString("amount",""));
                spinnerSelect = bundle.getInt("position",0);
            }else {
                spinnerReason.setSelection(0);
            }
        }else{
            spinnerReason.setSelection(0);
        }
        spinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The chosen reason text is kept in the reason field, which starts as "Other", and
                // is what the next saved transaction stores.
                reason = spinnerReason.getItemAtPosition(position).toString();
                customReasonSpinner.setHint(getString(R.string.cash_transaction_in_transaction_reason));
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }

    private void doTransaction(final Button btn) {
        // The pressed button is disabled to block double submits. Validation failure, a pay-out
        // over the limit, Cancel and Proceed each enable it again.
        btn.setEnabled(false);
        double txtAmount = Utility.convertLocaleDouble(amount.getText().toString(), decimalP);
        // Evaluated as (empty and not numeric) or zero, because && binds tighter than ||. An
        // amount of "0.00" parses to 0 and shows the greater-than-zero error. An empty non-numeric
        // field that does not parse to 0 shows the enter-amount error.
        if (Utility.checkEditableEmpty(amount.getText()) && !Utility.isNumeric(amount.getText().toString()) || txtAmount == 0) {
            if (txtAmount == 0) {
                amount_wrapper.setErrorEnabled(true);
                amount_wrapper.setError(getString(R.string.cash_transaction_this_field_should_be_greater_zero));
            } else {
                amount_wrapper.setError(getString(R.string.cash_transaction_inv_enter_amount));
            }
            btn.setEnabled(true);
        } else {

            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date date = new Date();
            String dateTime = timeFormat.format(date);
            final Double cash_amount = Utility.convertLocaleDouble(amount.getText().toString().trim(), decimalP);
            final String des = description.getText().toString();

            Log.d(TAG,"_doTransaction_ "+ transactionType + " - "+ cash_amount + " - " + cashInDrawer);
            // Only pay-outs are limited. For example, with cashInDrawer at 30.00, a pay-out of
            // 50.00 shows the exceed error, while a pay-in of 50.00 goes on to the dialog.
            if (transactionType.equals("0") && cash_amount > cashInDrawer) {
                amount_wrapper.setError(getString(R.string.cash_transaction_toast_amount_exeed));
                btn.setEnabled(true);
            } else {

                // The timestamp, amount and note are captured before the dialog opens. The record
                // saved on Proceed therefore holds these values even though the fields are cleared
                // first.
                new AlertDialog.Builder(context)
                        .setTitle(R.string.cash_transaction_drawer_transaction_dialog)
                        .setMessage(R.string.cash_transaction_confirm_cash_dialog_body)
                        .setPositiveButton(R.string.cash_transaction_proceed,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The flag must be set before the amount is reset to zero,
                                        // or the watcher would show the greater-than-zero error on
                                        // the cleared field.
                                        isPayInOrPayOut = true;
                                        amount.setText(Utility.getDecimalPlaceString(decimalP, 0));
                                        amount_wrapper.setErrorEnabled(false);
                                        description.setText("");
                                        // Saves the transaction with the captured type, reason,
                                        // note, amount, timestamp and logged-in user. The expected
                                        // cash is then recomputed from a new report, so the next
                                        // pay-out check uses the updated total.
                                        db.addCashTransaction(transactionType, reason, des, cash_amount, dateTime, uname, 1);

                                        CashManagementReport cashManagement = new CashManagementReport(db,false);
                                        cashInDrawer = cashManagement.getCashManagementReportWrapper().getExpectedCashAmount();
                                        availableAmount.setText(context.getString(R.string.cash_transaction_available_cash_amount) + Currency + " " + Utility.getDecimalPlaceString(decimalP, cashManagement.getCashManagementReportWrapper().getExpectedCashAmount()));

                                        text.setText(getResources().getString(R.string.cash_transaction_toast_trans_success));
                                        text.setTypeface(face);
                                        Toast toast = Toast.makeText(context, getResources().getString(R.string.cash_transaction_toast_trans_success), Toast.LENGTH_SHORT);
                                        toast.show();

                                        // When the drawer is enabled and the printer model is in
                                        // the fixed list, Proceed creates a CashDrawer without
                                        // opening it. In every other case it opens the CashDrawer
                                        // that drawerOpen created, if there is one.
                                        if (cash_drawer == 1) {
                                            if (ext_printer != null &&
                                                    (ext_printer.getPrinterModel().equals("SPR-350IIOBE")
                                                            || ext_printer.getPrinterModel().equals("TM-T20II")
                                                            || ext_printer.getPrinterModel().equals("OTHER1")
                                                            || ext_printer.getPrinterModel().equals("ZEBRA ZQ110")
                                                            || ext_printer.getPrinterModel().equals("IssyzonePOS")
                                                            || ext_printer.getPrinterModel().equals("Star mPOP")
                                                            || ext_printer.getPrinterModel().equals("CK710-UB71"))) {
                                                cashDrawer = new CashDrawer(context,db);
                                            } else {
                                                if (cashDrawer != null) {
                                                    cashDrawer.openCashDrawer();
                                                }
                                            }
                                        }
                                        btn.setEnabled(true);
                                        // Reloads the transaction list from the database so the
                                        // new entry appears and the list height is recalculated.
                                        setReasonAdapter();
                                    }
                                })
                        .setNegativeButton(R.string.cash_transaction_cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        btn.setEnabled(true);
                                    }
                                })
                        .show();

            }


        }


    }




    private String CurrentDate;

    /**
     * Adapter for the drawer transaction list. Each row shows time, cashier, reason, optional note
     * and a signed amount, and has a delete button that asks for confirmation before it removes
     * the transaction.
     */
    private class CashAdapter extends ArrayAdapter<CashTransactionAdapter> {

        ArrayList<CashTransactionAdapter> cashTransactionList;

        /*-------------
             Constructor
        -----------------*/
        public CashAdapter(Context context, ArrayList<CashTransactionAdapter> cashTransactionList) {

            super(context, R.layout.cash_drawer_item, cashTransactionList);

            this.cashTransactionList = cashTransactionList;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused and only inflated when none is given. Every field is
            // set again below, so no stale values from an earlier row remain.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.cash_drawer_item, null);
            final CashTransactionAdapter session = (CashTransactionAdapter) cashTransactionList.get(position);

            TextView txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            TextView txt_user = (TextView) convertView.findViewById(R.id.txt_user);
            TextView txt_reason = (TextView) convertView.findViewById(R.id.txt_reason);
            TextView txt_comment = (TextView) convertView.findViewById(R.id.txt_comment);
            TextView txt_amount = (TextView) convertView.findViewById(R.id.txt_amount);
            ImageView delete = (ImageView) convertView.findViewById(R.id.delete);

            // The stored date-time is reduced to its time part and formatted from "hh:mm a" into
            // the profile's time format.
            txt_time.setText(Utility.formatDate("hh:mm a",ProfileData.getInstance().getTimeFormat(), Utility.convertDateTimeToTime(session.getDateTime())));

            txt_user.setText(session.getCashier());

            txt_reason.setText(session.getCashier() + "- " + session.getReason());

            if (session.getDescription() != null && !session.getDescription().equals("")) {
                txt_comment.setText(context.getString(R.string.cash_transaction_note_note)+": "+session.getDescription());
                txt_comment.setVisibility(View.VISIBLE);
            } else {
                txt_comment.setVisibility(View.GONE);
            }

            // Pay-in rows get no prefix and all other types get "- ", and the absolute amount is
            // shown after a space. For example, a pay-out stored as -25.5 with decimalP 2 shows "-
            // 25.50", and a pay-in of 25.5 shows " 25.50".
            String symbol = "";
            if (session.getType().equals(UserFunction.payIn)) {
                symbol = "";
            } else {
                symbol = "- ";
            }
            System.out.println("______");
            txt_amount.setText(symbol + " " +Utility.getDecimalPlaceString(decimalP,Math.abs(session.getAmount())));
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete icon is disabled while the dialog is open. Delete, Cancel and
                    // dismissing the dialog each enable it again.
                    delete.setEnabled(false);
                    String type = cashTransactionList.get(position).getType();
                    if (type.equals(UserFunction.payIn)) {
                    }
                    new AlertDialog.Builder(context)
                            .setTitle(R.string.cash_transaction_delete_drawer_transaction_dialog)
                            .setMessage(R.string.cash_transaction_delete_drawer_transaction_dialog_body)
                            .setPositiveButton(R.string.cash_transaction_delete,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                                            Date date = new Date();

                                                // A copy of the row is first written to the
                                                // deleted-records table, with today's date and the
                                                // current user, and only then is the transaction
                                                // deleted by its id. Both calls read the row before
                                                // it leaves the in-memory list.
                                                db.insertDeleteCashDrawer(cashTransactionList.get(position).getId(), cashTransactionList.get(position).getAmount(), cashTransactionList.get(position).getType(), cashTransactionList.get(position).getReason(), cashTransactionList.get(position).getDescription(),
                                                        cashTransactionList.get(position).getCashier(), timeFormat.format(date), uname, 0, cashTransactionList.get(position).getDateTime());
                                                db.deleteCashDrawer(cashTransactionList.get(position).getId());

                                            // Removing by position keeps the list in step with the
                                            // database. notifyDataSetChanged and the height
                                            // adjustment then resize the list, which sits inside a
                                            // scrolling layout.
                                            cashTransactionList.remove(position);
                                            notifyDataSetChanged();
                                            Utility.justifyListViewHeightBasedOnChildren(drawerTransactionList);


                                            CashManagementReport cashManagement = new CashManagementReport(db,false);
                                            cashInDrawer = cashManagement.getCashManagementReportWrapper().getExpectedCashAmount();
                                            availableAmount.setText(context.getString(R.string.cash_transaction_available_cash_amount) + Currency + " " + Utility.getDecimalPlaceString(decimalP, cashManagement.getCashManagementReportWrapper().getExpectedCashAmount()));
                                            // When the last transaction is deleted, the whole list
                                            // card is hidden, matching what setReasonAdapter does
                                            // for an empty result.
                                            if (cashTransactionList != null && cashTransactionList.size() == 0) {
                                                wrapper6.setVisibility(View.GONE);
                                            }
                                            delete.setEnabled(true);
                                        }
                                    })
                            .setNegativeButton(R.string.cash_transaction_cancel,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            delete.setEnabled(true);
                                        }
                                    })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    delete.setEnabled(true);
                                }
                            })
                            .show();
                }
            });
            return convertView;
        }
    }

    /**
     * Pops the top back-stack entry when one exists. Otherwise it only logs and does nothing else.
     */
    private void fragmentBack() {
        FragmentManager fm = getFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            Log.i("MainActivity 1", "popping backstack");
            fm.popBackStack();
        } else {
            Log.i("MainActivity 1", "nothing on backstack, calling super");
        }
    }

    public void back() {
        // Back from the invoice flow replaces container_body_main with HomeFragment, and any
        // failure there is printed and ignored. Otherwise CashManagement replaces container_body.
        if (from == FROM_INVOICE) {
            try {
                HomeFragment pageFrg = new HomeFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.container_body_main, pageFrg);
                transaction.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            CashManagement pageFrg = new CashManagement();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.container_body, pageFrg);
            transaction.commit();
        }
    }

    private void setReasonAdapter() {
        // Loads the drawer transactions and builds a new CashAdapter around that list. A null or
        // empty result hides the list card instead.
        ArrayList<CashTransactionAdapter> arrayList = db.getCashDrawerTransaction();
        if (arrayList != null && arrayList.size() > 0) {
            cashAdapter = new CashAdapter(context, arrayList);
            drawerTransactionList.setAdapter(cashAdapter);
            Utility.justifyListViewHeightBasedOnChildren(drawerTransactionList);
            wrapper6.setVisibility(View.VISIBLE);
            System.out.println("___setReasonAdapter___ " + arrayList.size());
        } else {
            wrapper6.setVisibility(View.GONE);
        }
    }

    private void findViews() {
        textTitle = (TextView) rootView.findViewById(R.id.textTitle);
        reportLink = (TextView) rootView.findViewById(R.id.reportLink);
        back = (ImageView) rootView.findViewById(R.id.back);
        txt_user = (TextView) rootView.findViewById(R.id.txt_user);
        txt_comment = (TextView) rootView.findViewById(R.id.txt_comment);
        list_title = (TextView) rootView.findViewById(R.id.list_title);
        wrapper6 = (CardView) rootView.findViewById(R.id.wrapper6);
        btnPayIn = (Button) rootView.findViewById(R.id.pay_in);
        btnPayOut = (Button) rootView.findViewById(R.id.pay_out);
        drawerTransactionList = (ListView) rootView.findViewById(R.id.drawer_transaction_list);
        availableAmount = (TextView) rootView.findViewById(R.id.availableAmount);
        amount = (EditText) rootView.findViewById(R.id.st_Amount);
        description = (EditText) rootView.findViewById(R.id.etNote);
        description.setText("");
        btnNew = (Button) rootView.findViewById(R.id.btnNew);
        // The reason spinner is wrapped in CustomSpinner with an underline color. The plain
        // Spinner it holds is what the adapter and the selection listener use.
        customReasonSpinner = new com.norvenex.util.CustomSpinner(rootView.findViewById(R.id.sp_reason),context, R.color.input_under_line);
        spinnerReason = customReasonSpinner.getSpinner();
        amount_wrapper = (TextInputLayout) rootView.findViewById(R.id.amount_wrapper);
        viewReportWrapper = (CardView) rootView.findViewById(R.id.view_report_wrapper);
    }
}
