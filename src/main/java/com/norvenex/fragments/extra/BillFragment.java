/*
 * Edits the business details and receipt options that appear on printed bills, shows a mock
 * receipt, and saves the settings both locally and to a server. setDataFormDB fills the form and
 * the shared fields from the local database once the views exist. After that, widget listeners
 * keep fields such as duplicatePrint, signature, invItemNo and the values code map in step with
 * the switches and checkboxes. On Save, a non-centralized setup writes the local tables first and
 * then uploads. A CENTRALIZED setup uploads first and writes locally only when the server reports
 * Status 1. genaratePreview builds the receipt text from the current widget contents, and
 * PrintString sends that text to the built-in or an external printer.
 */
package com.norvenex.fragments.extra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.zxing.integration.android.IntentIntegrator;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.fragments.ExtraItemFragment;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.CommonJob;
import com.norvenex.util.DataBase;
import com.norvenex.util.PrintString;
import com.norvenex.util.SessionManager;
import com.norvenex.util.StringAlignUtils;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * Much state lives in fields that several listeners read and write, so the order of onAttach,
 * onCreateView and the Save and Preview handlers matters. Change these fields with care.
 */
public class BillFragment extends Fragment {

    /**
     * Inflated bill_view layout. Every widget lookup and the back-key listener hang off this view.
     */
    private View rootView;
    /**
     * Set in onAttach, before onCreateView runs. It is used for fonts, toasts and every DataBase
     * instance.
     */
    Context context;
    /**
     * Custom toast view reused for every message. The text field below is its only label, so each
     * toast first sets text and then shows this layout.
     */
    View layout;
    private Typeface face, faceIcon;
    TextView text;


    Button btnSave, btnPreview;
    private Button btnSelectImg;
    /**
     * Form inputs read on Save and on Preview. tvHederLine1 and tvHeaderLine2 hold the two
     * optional header lines printed under the business details when a header image is set.
     */
    EditText Cname, JobTitle, Address, Phone, Email, Note, tvHederLine1, tvHeaderLine2;
    private EditText TerminalId;
    Switch switchDuplicatePrint, switchBillNote, switchAutoPrint;
    private Switch switchInvItemNo;
    Switch switchSignature;
    private CheckBox billName, billPhone, billAddress;

    /**
     * Snapshot of the stored Profile row, loaded by setDataFormDB. uploadProfile reads dozens of
     * keys from it, so a Profile row must exist before Save uploads anything. Fields not edited
     * here are sent back exactly as this snapshot holds them.
     */
    HashMap<String, String> profileRetrieve;
    HashMap<String, String> loginData;
    /**
     * Footer and stock-mode messages read in setDataFormDB. The wide preview layout reads
     * MSG_FOOTER2 and MSG_FOOTER_MOBILE from it again on each call.
     */
    HashMap<String, String> msgData;
    /**
     * Maps common-data codes to 0 or 1. Keys "1" and "2" follow the itemName and itemCode
     * checkboxes, "27", "28" and "29" follow billName, billPhone and billAddress, and "32" follows
     * the bill-note switch. It is saved with updateCommonData and sent as JSON by uploadProfile.
     */
    HashMap<String, Integer> values = new HashMap<>();
    private CheckBox  itemName, itemCode;



    private TextView tvViewPhone;

    /**
     * These hold the last values read from the form. Both the Save handler and genaratePreview
     * overwrite them from the widgets before use.
     */
    String address, cname;
    String phone = "";
    String email;
    String headerLine1, headerLine2;

    /**
     * Read from msgData. The value "CENTRALIZED" makes Save wait for the server before writing
     * locally. It stays null when there is no Profile row.
     */
    String stock_maintain;


    View headerLayer1, headerLayer2;
    private ImageView selectedImage;

    // Activity
    Activity activity;
    /**
     * Trimmed APP_ID from the login details, sent as the "key" parameter of the profile upload.
     */
    String appKey;
    /**
     * Message code that MyHandler handles by passing hPath to the printer and starting the print.
     */
    private final int PRINTIT = 1;
    private PrintString textPrinter;

    /**
     * Message code that MyHandler handles by closing the SPLH10B printer once printing reports
     * "finish".
     */
    private final int ENABLE_BUTTON = 2;

    DataBase database;

    /**
     * printHeder holds the text of the last generated preview. hPath is the header image path, ""
     * when no image is chosen, and genaratePreview switches layouts on that empty check.
     */
    String printHeder, printFooter, hPath, note = " ", MSG_FOOTER1, MSG_FOOTER2, MSG_FOOTER_MOBILE, Currency;


    /**
     * 1 while a header image is shown, 0 otherwise. The select-image button uses it to decide
     * between removing the image and opening the picker.
     */
    int img = 0;
    /**
     * Flags of 0 or 1 that mirror their switches. They are written to the Profile table and sent
     * to the server as strings.
     */
    int signature, duplicatePrint = 0, autoPrint = 1;
    int decimalP = 2;
    int bill_note = 0;

    /**
     * 1 when item lines in the preview carry a running number such as "1. ", driven by
     * switchInvItemNo.
     */
    private int invItemNo = 0;
    private TextView tvViewInvoicePrint;
    private TextView tvInvoiceItemNo;
    /**
     * External printer from the database, or null when none is returned. Its printerModel replaces
     * device_type when choosing the preview layout for printing.
     */
    private ExternalPrinterAdapter ext_printer;
    private String device_type;
    /**
     * Default creator name put into each common-data JSON entry when the session has no username.
     */
    String uname = "admin";


    private String terminal_id;
    /**
     * This field and the next three are loaded from the profile and sent back unchanged in the
     * upload, so that they are not lost on the server.
     */
    private int credit_based_loyalty=0;
    public String business_start_time = "";
    public String business_end_time = "";
    private int opening_balance_mandatory=0;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        this.activity = activity;
        database = new DataBase(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching to the container, as fragments require. The fragment manager
        // adds the returned view.
        rootView = inflater.inflate(R.layout.bill_view, container, false);
        System.out.println(UserFunction.currentFrag + " BillFragment");
        ((MainActivity) getActivity()).visibleFab(false);
        // Both fonts are loaded from assets on every onCreateView. faceIcon renders icon glyphs
        // such as the back and close symbols from string resources.
        face = Typeface.createFromAsset(context.getAssets(),
                "fonts/BhashitaComplexBoldEnglish.ttf");
        faceIcon = Typeface.createFromAsset(context.getAssets(),
                "Font-Awesome-5-Free-Solid-900.otf");

        // The session username becomes uname for the common-data JSON. A missing user or an empty
        // name falls back to "admin".
        SessionManager manager = new SessionManager(context);
        HashMap<String, String> user = manager.getLoginDetails();
        if (user != null) {
            uname = user.get("username");
        }

        if (uname == null || uname.isEmpty()) {
            uname = "admin";
        }

        LayoutInflater inflater1 = getActivity().getLayoutInflater();
        // The toast layout is built once here and reused. Every toast in this class changes only
        // the text field and then shows this same view.
        layout = inflater1.inflate(R.layout.toast_layout,
                (ViewGroup) rootView.findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);
        text.setTypeface(face);

        ((MainActivity) activity).visibleFab(false);
        // APP_ID and DEVICE_TYPE must be present in the login details. toString() is called on
        // them directly, so a missing key stops onCreateView.
        loginData = database.getLoginDetails();
        appKey = loginData.get("APP_ID").toString().trim();
        device_type = loginData.get("DEVICE_TYPE").toString();


        // Read once per view creation. A printer added later is only seen after the fragment is
        // rebuilt.
        ext_printer = database.getExternalPrinter(true);
        //Button
        btnSave = (Button) rootView.findViewById(R.id.btnSave);
        btnPreview = (Button) rootView.findViewById(R.id.btnPreview);
        btnSelectImg = (Button) rootView.findViewById(R.id.btnSelectImg);

        //CheckBox
        billName = (CheckBox) rootView.findViewById(R.id.switchBillName);
        billPhone = (CheckBox) rootView.findViewById(R.id.switchBillPhone);
        billAddress = (CheckBox) rootView.findViewById(R.id.switchBillAddress);

        itemCode = (CheckBox) rootView.findViewById(R.id.itemCode);
        itemName = (CheckBox) rootView.findViewById(R.id.itemName);
        //TextView
        TextView tvViewCheck1 = (TextView) rootView.findViewById(R.id.tvViewCheck1);
        TextView tvViewCheck2 = (TextView) rootView.findViewById(R.id.tvViewCheck2);
        TextView tvViewCheck3 = (TextView) rootView.findViewById(R.id.tvViewCheck3);
        tvInvoiceItemNo = (TextView) rootView.findViewById(R.id.tvInvoiceItemNo);



        TextView tvViewAddress = (TextView) rootView.findViewById(R.id.tvViewAddress);
        TextView tvViewEmail = (TextView) rootView.findViewById(R.id.tvViewEmail);
        TextView tvViewBusinessName = (TextView) rootView.findViewById(R.id.tvViewBusinessName);
        TextView tvImageHint = (TextView) rootView.findViewById(R.id.tvImageHint);
        TextView tvAutoPrint = (TextView) rootView.findViewById(R.id.tvAutoPrint);
        tvViewPhone = (TextView) rootView.findViewById(R.id.tvViewPhone);
        TextView tvTitleThree = (TextView) rootView.findViewById(R.id.tvTitleThree);
        TextView tvTitleFore = (TextView) rootView.findViewById(R.id.tvTitlefore);

        TextView headerline1 = (TextView) rootView.findViewById(R.id.headerline1);
        TextView headerline2 = (TextView) rootView.findViewById(R.id.headerline2);


        TextView tvDuplicatePrint = (TextView) rootView.findViewById(R.id.tvDuplicatePrint);
        TextView tvSignature = (TextView) rootView.findViewById(R.id.tvSignature);
        TextView tvBillNote = (TextView) rootView.findViewById(R.id.tvBillNote);
        tvViewInvoicePrint = (TextView) rootView.findViewById(R.id.tvViewInvoicePrint);
        TextView tvBack = (TextView) rootView.findViewById(R.id.tvBack);

        TextView tvTitleBusinessInfo = (TextView) rootView.findViewById(R.id.tvTitleBusinessInfo);

        //EditText
        Cname = (EditText) rootView.findViewById(R.id.etCompanyName);
        // Limits the business name to 50 characters at input time. Save checks only that it is not
        // empty.
        Cname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        tvHederLine1 = (EditText) rootView.findViewById(R.id.headerline1_value);
        tvHeaderLine2 = (EditText) rootView.findViewById(R.id.headerline2_value);
        Address = (EditText) rootView.findViewById(R.id.etAddress);
        Phone = (EditText) rootView.findViewById(R.id.etPhone);
        Email = (EditText) rootView.findViewById(R.id.etEmail);
        Note = (EditText) rootView.findViewById(R.id.etNote);
        TerminalId = (EditText) rootView.findViewById(R.id.etTerminalId);
        //SWITCH
        switchInvItemNo = (Switch) rootView.findViewById(R.id.switchInvItemNo);
        switchDuplicatePrint = (Switch) rootView.findViewById(R.id.switchDuplicatePrint);
        switchAutoPrint = (Switch) rootView.findViewById(R.id.switchAutoPrint);
        switchSignature = (Switch) rootView.findViewById(R.id.switchSignature);
        switchBillNote = (Switch) rootView.findViewById(R.id.switchBillNote);

        //IMAGE VIEW
        selectedImage = (ImageView) rootView.findViewById(R.id.selectedImage);


        headerLayer1 = (View) rootView.findViewById(R.id.innerWrapper3);
        headerLayer2 = (View) rootView.findViewById(R.id.innerWrapper4);

        // checked bill
        tvViewCheck1.setVisibility(View.INVISIBLE);
        tvViewCheck2.setVisibility(View.INVISIBLE);
        tvViewCheck3.setVisibility(View.INVISIBLE);
        ///////////////////////////////// typeFace /////////////////////////////////////
        tvTitleBusinessInfo.setTypeface(face);



        tvImageHint.setTypeface(face);
        tvAutoPrint.setTypeface(face);
        billName.setTypeface(face);
        billPhone.setTypeface(face);
        billAddress.setTypeface(face);

        tvViewCheck1.setTypeface(face);
        tvViewCheck2.setTypeface(face);
        tvViewCheck3.setTypeface(face);

        tvViewBusinessName.setTypeface(face);
        tvViewAddress.setTypeface(face);
        tvViewEmail.setTypeface(face);

        tvTitleThree.setTypeface(face);
        tvTitleFore.setTypeface(face);

        headerline1.setTypeface(face);
        headerline2.setTypeface(face);

        tvDuplicatePrint.setTypeface(face);
        tvSignature.setTypeface(face);
        tvBillNote.setTypeface(face);

        tvHederLine1.setTypeface(face);
        tvHeaderLine2.setTypeface(face);

        btnSave.setTypeface(face);
        btnSelectImg.setTypeface(face);

        Address.setTypeface(face);
        Phone.setTypeface(face);
        Note.setTypeface(face);


        tvHederLine1.setTypeface(face);
        tvHeaderLine2.setTypeface(face);

        btnPreview.setTypeface(face);
        tvViewInvoicePrint.setTypeface(face);
        tvInvoiceItemNo.setTypeface(face);
        tvViewPhone.setTypeface(face);


        tvBack.setTypeface(faceIcon);
        tvBack.setText(getResources().getString(R.string.icon_back_new));


        // The same Utility.showBackArrow check decides in back() whether to replace the fragment
        // or defer to the activity, so the icon and the behaviour agree.
        boolean showArrow = Utility.showBackArrow(this.activity,context);
        if (showArrow) {
            tvBack.setVisibility(View.VISIBLE);
        } else {
            tvBack.setVisibility(View.GONE);
        }


        // All three bill checkboxes share the same "print on bill" label. The neighbouring field
        // labels tell them apart.
        billName.setText(getResources().getString(R.string.print_on_bill_si));
        billPhone.setText(getResources().getString(R.string.print_on_bill_si));
        billAddress.setText(getResources().getString(R.string.print_on_bill_si));


        // Must run after every findViewById above, because it writes into the widgets. It runs
        // before the listeners are attached, so its setChecked calls fire no listener; that is why
        // it also fills values and the flag fields itself.
        setDataFormDB();

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();


            }
        });

        //CHECKED BILL
        billName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (billName.isChecked()) {
                    values.put("27", 1);
                } else {
                    values.put("27", 0);
                }
            }
        });

        billPhone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (billPhone.isChecked()) {
                    values.put("28", 1);
                } else {
                    values.put("28", 0);
                }
            }
        });
        billAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (billAddress.isChecked()) {
                    values.put("29", 1);
                } else {
                    values.put("29", 0);
                }
            }
        });


        // A stored phone containing "xxx" is treated as a placeholder, so the field is emptied
        // when the user focuses it. Any other phone text is kept.
        Phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (Phone.getText().toString().contains("xxx")) {
                        Phone.setText("");
                    }
                }
            }
        });

        // Only changes invItemNo in memory. It reaches the database on Save through
        // updateProfileData and affects item numbering in genaratePreview.
        switchInvItemNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    invItemNo = 1;
                } else {
                    invItemNo = 0;
                }
            }
        });
        itemName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (itemName.isChecked()) {
                    values.put("1", 1);
                } else {
                    values.put("1", 0);
                }
            }
        });

        itemCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (itemCode.isChecked()) {
                    values.put("2", 1);
                } else {
                    values.put("2", 0);
                }
            }
        });

        // No stored invoice image: show the default image and hide the header lines
        String path = database.getInvoiceImageURL();
        if (path.equals("")) {
            btnSelectImg.setText(getResources().getString(R.string.prod_img_btn_si));
            img = 0;
            headerLayer1.setVisibility(View.GONE);
            headerLayer2.setVisibility(View.GONE);
            selectedImage.setImageResource(R.drawable.empty);
            hPath = "";
        }


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden first, then the current form text is copied into the
                // fields that updateProfileData and uploadProfile both read.
                Utility.hideKeyboad(activity);
                cname = Cname.getText().toString().trim();
                address = Address.getText().toString().trim();
                phone = Phone.getText().toString().trim();
                email = Email.getText().toString().trim();
                note = Note.getText().toString().trim();
                headerLine1 = tvHederLine1.getText().toString().trim();
                headerLine2 = tvHeaderLine2.getText().toString().trim();
                // Unlike the other inputs, the terminal id is not trimmed, so surrounding spaces
                // are saved and uploaded as typed.
                terminal_id = TerminalId.getText().toString();
                // A fresh DataBase helper replaces the one from onAttach. Later calls, including
                // those in the upload response, use this new instance.
                database = new DataBase(context);

                // Only the business name and address are required. With both empty, both get the
                // warning background, and Address asks for focus last, so it ends up focused.
                if (address.equals("") || cname.equals("")) {
                    text.setText(getResources().getString(R.string.toast_validate_fill_required_si));
                    text.setTypeface(face);
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();

                    if (cname.length() == 0) {
                        Cname.setBackgroundResource(R.drawable.bg_text_feild_warning);
                        Cname.requestFocus();
                    }
                    if (address.length() == 0) {
                        Address.setBackgroundResource(R.drawable.bg_text_feild_warning);
                        Address.requestFocus();
                    }
                } else {
                    // For CENTRALIZED, nothing is written locally here. The upload response saves
                    // values and the profile only after the server answers with Status 1.
                    if ("CENTRALIZED".equals(stock_maintain)) {
                        uploadProfile();
                    } else {
                        // For any other stock mode, the local save happens first and the success
                        // toast shows at once. The upload that follows does not change the
                        // outcome, because its response handler acts only for CENTRALIZED.
                        database.updateCommonData(values);
                        database.updateProfileData(cname, address, phone, email, note, hPath,
                                duplicatePrint, signature, invItemNo, terminal_id, autoPrint);
                        uploadProfile();
                        text.setText(getResources().getString(R.string.toast_infor_save_success_si));
                        text.setTypeface(face);
                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();

                       finish();
                    }
                }
                // Runs after either branch, including after a failed validation, so the header
                // lines are written to the database on every Save tap.
                database.updateHeaderMsg(headerLine1, headerLine2);
            }
        });

        btnPreview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Called first for its side effect: it sets printHeder from the current form, and
                // the dialog body reads that text a few lines below.
                genaratePreview(device_type);


                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Fills the window with fully transparent colour, so only the bill_preview
                // layout's own background shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x0000000));
                dialog.setContentView(R.layout.bill_preview);
                // The dialog cannot be cancelled, so the close icon handler is the only way out of
                // the preview.
                dialog.setCancelable(false);

                TextView TITLE = (TextView) dialog.findViewById(R.id.tvTitle);
                TextView tVbody = (TextView) dialog.findViewById(R.id.tvBody);
                TextView btnReturn = (TextView) dialog.findViewById(R.id.btnReturn33);

                ImageView img = (ImageView) dialog.findViewById(R.id.img);
                Button btnPrint = (Button) dialog.findViewById(R.id.btnPrint);


                TITLE.setTypeface(face);
                tVbody.setTypeface(face);
                btnReturn.setTypeface(faceIcon);
                btnReturn.setText(context.getString(R.string.fa_close));

                tVbody.setText(printHeder);

                // An empty hPath hides the image slot. Otherwise the file is decoded and scaled to
                // 399 by 133 pixels, the same size used in setDataFormDB and Image_Selecting_Task.
                // If the file cannot be decoded, the slot simply stays empty.
                if (hPath.length() == 0) {
                    img.setVisibility(View.GONE);
                } else {
                    Bitmap myBitmap = BitmapFactory.decodeFile(hPath);
                    if (myBitmap != null) {
                        Bitmap resized = Bitmap.createScaledBitmap(myBitmap, 399, 133, true);
                        img.setImageBitmap(resized);
                    }
                }

                btnPrint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A device type of "NA" with no external printer means there is nothing to
                        // print to, so only a toast is shown.
                        if (device_type.equals("NA") && ext_printer == null) {

                            text.setText(context.getResources().getString(R.string.toast_printer_connection_si));
                            text.setTypeface(face);
                            Toast toast = new Toast(context);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();

                        } else {
                            // With no external printer, the text is laid out for the built-in
                            // device_type. Otherwise it is regenerated with the external printer's
                            // model, so the paper-width branch in genaratePreview matches the
                            // printer that actually prints.
                            if (ext_printer == null) {
                                textPrinter = new PrintString(context, genaratePreview(device_type)) {
                                    @Override
                                    public void endPrinting() {
                                        // Only the SPLH10B built-in printer is closed here, and
                                        // only once PrintString reports "finish". Other devices
                                        // are left as they are.
                                        if (getPrintFinish().equals("finish") && device_type.equals("SPLH10B")) {
                                            getPrint().getPrinter().PRN_Close();
                                        }
                                    }
                                };

                            } else {
                                textPrinter = new PrintString(context, genaratePreview(ext_printer.printerModel)) {
                                    @Override
                                    public void endPrinting() {
                                        if (getPrintFinish().equals("finish") && device_type.equals("SPLH10B")) {
                                            getPrint().getPrinter().PRN_Close();
                                        }
                                    }
                                };
                            }


                            // configPrinter starts the printer setup for the text that was passed
                            // to the constructor, which is a fresh genaratePreview result, not the
                            // earlier printHeder.
                            textPrinter.configPrinter();

                        }
                    }
                });

                btnReturn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnPreview.setEnabled(true);
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }

        });

        // Each of these switch listeners stores 1 when on and 0 when off. The values reach the
        // database only through Save.
        switchDuplicatePrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    duplicatePrint = 1;
                } else {
                    duplicatePrint = 0;
                }
            }
        });

        switchAutoPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    autoPrint = 1;
                } else {
                    autoPrint = 0;
                }
            }
        });

        switchSignature.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    signature = 1;
                } else {
                    signature = 0;
                }
            }
        });


        // Unlike the other switches, the bill-note switch goes into the values code map under
        // "32", so it is saved through updateCommonData and not updateProfileData.
        switchBillNote.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    values.put("32", 1);
                } else {
                    values.put("32", 0);
                }
            }
        });






        // Acts as a toggle. With img at 1 it clears the image, hides both header-line rows, resets
        // hPath to "" and restores the select label. Otherwise it opens the gallery picker with
        // request code 2, which onActivityResult passes to Image_Selecting_Task.
        btnSelectImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utility.checkFilePemision(activity)) {
                    if (img == 1) {
                        btnSelectImg.setText(getResources().getString(
                                R.string.prod_img_btn_si));
                        img = 0;

                        headerLayer1.setVisibility(View.GONE);
                        headerLayer2.setVisibility(View.GONE);

                        selectedImage.setImageResource(R.drawable.empty);
                        hPath = "";
                    } else {
                        if (Utility.checkFilePemision(activity)) {
                            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(pickPhoto, 2);
                        }

                    }
                }
            }
        });

        // Tapping the image with img at 1 clears the drawable and hPath but leaves img, the button
        // label and the header rows unchanged. With img at 0 it opens the same picker as the
        // button.
        selectedImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utility.checkFilePemision(activity)) {
                    if (img == 1) {


                        selectedImage.setImageDrawable(null);
                        hPath = "";
                    } else {
                        if (Utility.checkFilePemision(activity)) {
                            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(pickPhoto, 2);
                        }

                    }
                }
            }
        });

        // The root view must be focusable and focused to receive key events. Otherwise the
        // back-key listener below never sees KEYCODE_BACK.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event of Back is consumed and routed to back(). The matching
                // key-up and every other key are left to the system.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

                    back();
                    return true;
                }
                return false;
            }
        });


        return rootView;
    }

    /**
     * Loads the profile, the common flags and the footer messages into fields and widgets. With no
     * Profile row, only blank text is set and stock_maintain stays null, which the Save handler
     * treats as not centralized.
     */
    private void setDataFormDB() {
        // Counts Profile rows first, so that getUserDetails is read only when there is a row. With
        // zero rows the else branch puts single spaces into the main text fields.
        SQLiteDatabase db = database.getWritableDatabase();
        String count = "SELECT COUNT(*) FROM Profile";
        Cursor mcursor = db.rawQuery(count, null);
        if (mcursor != null && mcursor.moveToFirst() && mcursor.getInt(0) > 0) {

            database = new DataBase(context);
            profileRetrieve = database.getUserDetails();

            HashMap<String, Integer> common = database.getAllCommonData();

            // Every key parsed here must exist and be numeric. A null value or non-digit text ends
            // the method with an exception before any widget is filled.
            signature = Integer.parseInt(profileRetrieve.get("SIGNATURE")
                    .toString());
            duplicatePrint = Integer.parseInt(profileRetrieve
                    .get("DUPLICATE_PRINT").toString());
            cname = profileRetrieve.get("PROFILE_COMPANY_NAME").toString();
            address = profileRetrieve.get("PROFILE_ADDRESS").toString();
            phone = profileRetrieve.get("PROFILE_PHONE").toString();
            email = profileRetrieve.get("PROFILE_EMAIL").toString();
            note = profileRetrieve.get("PROFILE_NOTES").toString();
            Currency = profileRetrieve.get("PROFILE_CURRENCY").toString();
            invItemNo = Integer.parseInt(profileRetrieve
                    .get("INV_ITEM_NO"));
            terminal_id = profileRetrieve
                    .get("TERMINAL_ID").toString();
            autoPrint = Integer
                    .parseInt(profileRetrieve.get("AUTO_PRINT")
                            .toString());
            decimalP = Integer.valueOf(profileRetrieve.get("DECI_PLACE")
                    .toString());

            // Credit-based loyalty is the one optional key guarded here. Without it,
            // credit_based_loyalty keeps its default of 0.
            if (profileRetrieve.get("CREADIT_BASE_LOYALTY") != null) {
                credit_based_loyalty = Integer.valueOf(profileRetrieve.get("CREADIT_BASE_LOYALTY"));
            }

            business_start_time = profileRetrieve.get("BUSINESS_START_TIME");
            business_end_time = profileRetrieve.get("BUSINESS_END_TIME");
            // As with the other numeric keys, Integer.valueOf needs a present, numeric
            // OPENING_BALENCE_MANDATORY value.
            opening_balance_mandatory = Integer.valueOf(profileRetrieve.get("OPENING_BALENCE_MANDATORY"));


            TerminalId.setText(terminal_id);
            Cname.setText(cname);
            Address.setText(address);
            Phone.setText(phone);
            Email.setText(email);
            Note.setText(note);

            msgData = database.getMSGDetails();
            headerLine1 = profileRetrieve.get("HEADER1");
            tvHederLine1.setText(headerLine1);

            headerLine2 = profileRetrieve.get("HEADER2");
            tvHeaderLine2.setText(headerLine2);
            // Read here so that Save can tell whether to wait for the server before writing
            // locally.
            stock_maintain = msgData.get("APP_STOCK_MAINTAIN").toString()
                    .trim();
            MSG_FOOTER1 = msgData.get("MSG_FOOTER1").toString().trim();
            MSG_FOOTER2 = msgData.get("MSG_FOOTER2").toString().trim();
            MSG_FOOTER_MOBILE = msgData.get("MSG_FOOTER_MOBILE")
                    .toString().trim();

            // Every common-data code the preview relies on must be present in getAllCommonData. A
            // missing code gives a null, and calling toString() on it stops the load.
            int Item_Name = Integer.parseInt(common.get("1").toString());
            int Item_Code = Integer.parseInt(common.get("2").toString());

            int Bill_Name = Integer.parseInt(common.get("27").toString());
            int Bill_Address = Integer.parseInt(common.get("29").toString());
            int Bill_Mobile = Integer.parseInt(common.get("28").toString());
            int Bill_Note = Integer.parseInt(common.get("32").toString());

            // A help flag of 2 locks the terminal id field. Any other value leaves it editable.
            int helpFlag = database.getAutoHelpFlag();
            if (helpFlag == 2) {
                TerminalId.setEnabled(false);
            } else {
                TerminalId.setEnabled(true);
            }

            // Each flag is copied both into its widget and into values. Because the listeners are
            // not attached yet, the map would otherwise stay empty until the user toggles
            // something.
            if(Item_Name==1) {
                itemName.setChecked(true);
                values.put("1", 1);
            }else{
                itemName.setChecked(false);
                values.put("1", 0);
            }
            if(Item_Code==1) {
                itemCode.setChecked(true);
                values.put("2", 1);
            }else{
                itemCode.setChecked(false);
                values.put("2", 0);
            }
            if (invItemNo == 0) {
                switchInvItemNo.setChecked(false);
            } else {
                switchInvItemNo.setChecked(true);
            }
            if (Bill_Name == 1) {
                billName.setChecked(true);
                values.put("27", 1);
            } else {
                billName.setChecked(false);
                values.put("27", 0);
            }
            if (Bill_Address == 1) {
                billAddress.setChecked(true);
                values.put("29", 1);
            } else {
                billAddress.setChecked(false);
                values.put("29", 0);
            }
            if (Bill_Mobile == 1) {
                billPhone.setChecked(true);
                values.put("28", 1);
            } else {
                billPhone.setChecked(false);
                values.put("28", 0);
            }
            Log.d("billImage", "BIll :"+profileRetrieve.get("HEADER_IMG_PATH"));
            // A stored path is kept in hPath even when the file cannot be decoded. In that case
            // the header rows are hidden and img stays 0, but genaratePreview still takes its
            // non-empty-hPath branch.
            if (profileRetrieve.get("HEADER_IMG_PATH") != null) {

                hPath = profileRetrieve.get("HEADER_IMG_PATH").toString();

                Bitmap myBitmap = BitmapFactory.decodeFile(hPath);
                if (myBitmap != null) {
                    Bitmap resized = Bitmap.createScaledBitmap(myBitmap,
                            399, 133, true);
                    selectedImage.setImageBitmap(resized);
                    btnSelectImg.setText(getResources().getString(
                            R.string.btn_remove_si));
                    img = 1;
                    headerLayer1.setVisibility(View.VISIBLE);
                    headerLayer2.setVisibility(View.VISIBLE);

                } else {
                    headerLayer1.setVisibility(View.GONE);
                    headerLayer2.setVisibility(View.GONE);
                }

            } else {
                headerLayer1.setVisibility(View.GONE);
                headerLayer2.setVisibility(View.GONE);
                hPath = "";
            }

            if (signature == 0) {
                switchSignature.setChecked(false);
            } else {
                switchSignature.setChecked(true);
            }

            if (Bill_Note == 1) {
                switchBillNote.setChecked(true);
                values.put("32", 1);
            } else {
                switchBillNote.setChecked(false);
                values.put("32", 0);
            }


            if (duplicatePrint == 0) {
                switchDuplicatePrint.setChecked(false);
            } else {
                switchDuplicatePrint.setChecked(true);
            }


            if (autoPrint == 0) {
                switchAutoPrint.setChecked(false);
            } else {
                switchAutoPrint.setChecked(true);
            }
        } else {
            // JobTitle is never looked up in this class, so the null check skips it. The single
            // spaces pass the empty check in Save only while the user leaves them in place.
            Cname.setText(" ");
            if (JobTitle != null) {
                JobTitle.setText(" ");
            }
            Address.setText(" ");

            Email.setText(" ");
            Note.setText(" ");
        }
    }

    public void uploadProfile() {
        // Nothing is sent when CheckInternet reports no connection. No message is shown for that
        // case, and a non-centralized save has already been stored locally by then.
        new CheckInternet(context) {

            @Override
            public void result(Boolean status) {
                if (status) {
                    // A missing package leaves version as "" and verCode as 0. The upload still
                    // goes ahead, with an empty app_version.
                    PackageInfo pInfo = null;
                    String version = "";
                    int verCode = 0;
                    try {
                        pInfo = context.getPackageManager().getPackageInfo(
                                context.getPackageName(), 0);
                        verCode = pInfo.versionCode;
                        version = pInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }



                    // Builds the full form-style parameter set for the PROFILE_DATA_UPDATE action.
                    // Fields edited on this screen come from the current instance fields, and
                    // everything else is echoed from profileRetrieve.
                    String URL = UserFunction.centralizeSoftwareDataUpdate;
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("action", "PROFILE_DATA_UPDATE");
                    params.put("key", appKey);
                    params.put("profile_company_name", cname);
                    params.put("profile_address", address);
                    params.put("profile_phone", phone);
                    params.put("profile_email", email);
                    params.put("profile_notes", note);
                    params.put("app_version", version);
                    params.put("app_type", "COMMON");
                    params.put("cus_signature", String.valueOf(signature));
                    params.put("duplicatePrint", String.valueOf(duplicatePrint));
                    params.put("auto_print", String.valueOf(autoPrint));
                    params.put("credit_based_loyalty", String.valueOf(credit_based_loyalty));
                    params.put("business_start_time", business_start_time);
                    params.put("business_end_time", business_end_time);
                    params.put("opening_balance_mandatory", String.valueOf(opening_balance_mandatory));

                    String set_pwd = "",sec_ques = "",sec_ans = "";

                    // The password and security fields are sent only when SET_PWD is stored.
                    // Otherwise all three go as empty strings. SEC_QUES and SEC_ANSWER must be
                    // present whenever SET_PWD is.
                    if(profileRetrieve.get("SET_PWD")!=null) {
                        set_pwd = profileRetrieve.get("SET_PWD").toString();
                        sec_ques = profileRetrieve.get("SEC_QUES").toString();
                        sec_ans = profileRetrieve.get("SEC_ANSWER").toString();
                    }

                    // From here the profile keys must be present, and the parsed ones must be
                    // numeric. A missing key stops the callback with an exception before any
                    // request is sent.
                    String sms_alert_number = profileRetrieve.get("ALERT").toString();
                    String tv_alert_email = profileRetrieve.get("ALERT_EMAIL").toString();
                    String tv_alert_type = profileRetrieve.get("ALERT_TYPE").toString();
                    int averi_barcode = Integer.parseInt(profileRetrieve.get(
                            "AVERI_BARCODE").toString());
                    int loyalty_enable = Integer.parseInt(profileRetrieve.get(
                            "LOYALITY_MODULE").toString());
                    int customer_feedBack = Integer.parseInt(profileRetrieve
                            .get("CUSTOMER_FEEDBACK").toString());
                    int deleteFreeBill = Integer.parseInt(profileRetrieve.get(
                            "DELETE_FREE_BILL").toString());
                    int multiple_order_type = Integer.parseInt(profileRetrieve
                            .get("MULTI_ORDER_TYPE").toString());
                    int cash_drawer = Integer.parseInt(profileRetrieve.get(
                            "CASH_DRAWER").toString());
                    int hotel_mode = Integer.parseInt(profileRetrieve.get("HOTEL_MODE").toString());
                    int stock_control = Integer.parseInt(profileRetrieve
                            .get("STOCK_CONTROL").toString());
                    int tv_exBarcode = Integer.parseInt(profileRetrieve.get(
                            "EXTERNAL_BARCODE").toString());
                    String dsmrPrintBy = profileRetrieve.get("DSMR_PRINT_BY").toString();
                    int setFlag = Integer.parseInt(profileRetrieve.get(
                            "SET_FLAG").toString());
                    // This local copies the edited field, so the server and the local save get the
                    // same terminal id.
                    String terminal_id = BillFragment.this.terminal_id;

                    String profile_name = profileRetrieve.get(
                            "PROFILE_NAME").toString();
                    String profile_job = profileRetrieve.get(
                            "PROFILE_JOB").toString();
                    String profile_city = profileRetrieve.get(
                            "PROFILE_CITY").toString();
                    String profile_country = profileRetrieve.get(
                            "PROFILE_COUNTRY").toString();
                    String profile_language = profileRetrieve.get(
                            "PROFILE_LANGUAGE").toString();
                    String profile_currency = profileRetrieve.get(
                            "PROFILE_CURRENCY").toString();
                    String profile_discount_type = profileRetrieve.get(
                            "PROFILE_DISCOUNT_TYPE").toString();




                    int cashMode = Integer.parseInt(profileRetrieve
                            .get("CASHIER_MODE"));

                    String tax_mode = profileRetrieve.get(
                            "TAX_MODE").toString();
                    String inv_input_mode = profileRetrieve.get(
                            "INV_INPUT_MODE").toString();
                    String stock_movement_report = profileRetrieve.get(
                            "STOCK_MOVEMENT_REPORT").toString();
                    String kot_on = profileRetrieve.get(
                            "KOT").toString();
                    String emailBill_on = profileRetrieve.get(
                            "EMAIL_BILL").toString();
                    String smsBill_on = profileRetrieve.get(
                            "SMS_BILL").toString();
                    String campaigns_on = profileRetrieve.get(
                            "CAMPAIGN").toString();
                    String port_name = profileRetrieve.get(
                            "CUSTOMER_DISPLAY_PORT").toString();
                    int unitOn = Integer.parseInt(profileRetrieve.get(
                            "MEASUREMENT").toString());
                    // The two expiry keys are passed through without toString(), so a missing key
                    // becomes a null parameter value, not an exception.
                    String st_expire_date = profileRetrieve.get("ST_EXPIRE_MODE");
                    String block_expier_stock = profileRetrieve.get("BLOCK_EXPIRE_STOCK");

                    String recipeOn = profileRetrieve.get("RECIPE").toString();
                    String personalPhone = profileRetrieve.get("PERSONAL_PHONE").toString();
                    String personalEmail = profileRetrieve.get("PERSONAL_EMAIL").toString();
                    String receiptSummary = profileRetrieve.get("RECEIPT_SUMMARY").toString();
                    // Common-data code "18" is read fresh from the database, not from values,
                    // because this screen never edits it.
                    String emp_wise_invoice = database.getAllCommonData().get("18").toString();
                    String businessMode = database.getBusinessType();
                    int day_end = Integer.parseInt(profileRetrieve.get(
                            "DAY_END").toString());


                    params.put("profile_name", profile_name);
                    params.put("profile_job", profile_job);
                    params.put("profile_city", profile_city);
                    params.put("profile_country", profile_country);
                    params.put("profile_currency", profile_currency);
                    params.put("profile_discount_type", profile_discount_type);
                    params.put("profile_terminal_id", terminal_id);
                    params.put("stock_control",String.valueOf(stock_control));
                    params.put("tax_mode",tax_mode);
                    params.put("inv_input_mode",inv_input_mode);
                    params.put("sms_alert_number",sms_alert_number);
                    params.put("cash_drawer", String.valueOf(cash_drawer));
                    params.put("stock_movement_report",stock_movement_report);
                    params.put("alert_type",tv_alert_type);
                    params.put("alert_email",tv_alert_email);
                    params.put("multiple_order_type",String.valueOf(multiple_order_type));
                    params.put("customer_feedBack", String.valueOf(customer_feedBack));
                    params.put("kot",kot_on);
                    params.put("st_expire_date",st_expire_date);
                    params.put("block_expier_stock",block_expier_stock);
                    params.put("loyalty_enable", String.valueOf(loyalty_enable));
                    params.put("emp_wise_invoice",emp_wise_invoice);
                    params.put("language",profile_language);
                    params.put("casher_mode",String.valueOf(cashMode));

                    params.put("set_pwd",set_pwd);
                    params.put("sec_ques",sec_ques);
                    params.put("sec_ans",sec_ans);
                    params.put("setFlag",String.valueOf(setFlag));
                    params.put("dsmrPrintBy",dsmrPrintBy);
                    params.put("exBarcode", String.valueOf(tv_exBarcode));
                    params.put("hotel_mode",String.valueOf(hotel_mode));
                    params.put("deleteFreeBill", String.valueOf(deleteFreeBill));
                    params.put("recipeOn",recipeOn);
                    params.put("averi_barcode", String.valueOf(averi_barcode));
                    params.put("personalPhone",personalPhone);
                    params.put("personalEmail",personalEmail);
                    params.put("unitOn",String.valueOf(unitOn));
                    params.put("port_name",port_name);
                    params.put("emailBill",emailBill_on);
                    params.put("smsBill",smsBill_on);
                    params.put("campaigns",campaigns_on);

                    params.put("business_type",businessMode);
                    // The header lines are sent from the fields filled by Save, so the server gets
                    // the same text that updateHeaderMsg stores locally.
                    params.put("header_line2", headerLine2);
                    params.put("header_line1", headerLine1);
                    params.put("receipt_summary", receiptSummary);
                    params.put("day_end",String.valueOf(day_end));

                    String data = "";
                    try {

                        // If building the JSON fails, data stays "" and an empty
                        // profile_common_data is still sent.
                        data = makeCommonDataObject(values).toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The one-argument URLEncoder.encode uses the platform default charset. The
                    // JSON is sent inside the form parameters as a single encoded value.
                    params.put("profile_common_data", URLEncoder.encode(data));

                    new CommonJob(context, URL, params, 2, false, false) {
                        @Override
                        public void response(String data) {
                            System.out.println("tttttt billview" + data);
                            // Only the CENTRALIZED mode acts on the reply. In any other mode the
                            // local save has already happened in the Save handler, and the
                            // response is only logged.
                            if (stock_maintain.equals("CENTRALIZED")) {
                                try {
                                    int status = 0;
                                    String error = "";

                                    // Expects an object holding "result" with an integer "Status"
                                    // and a top-level "error" string. A reply missing any of these
                                    // lands in the catch, with no save and no toast.
                                    JSONObject jsonObject = new JSONObject(data);
                                    JSONObject res1 = jsonObject.getJSONObject("result");
                                    error = jsonObject.getString("error");

                                    status = res1.getInt("Status");

                                    // Status 1 commits the same local writes as the
                                    // non-centralized path, using the instance terminal_id. Any
                                    // other status shows the server's error text in a long toast
                                    // and saves nothing.
                                    if (status == 1) {
                                        database.updateCommonData(values);
                                        database.updateProfileData(cname, address, phone, email, note, hPath,
                                                duplicatePrint, signature, invItemNo, BillFragment.this.terminal_id, autoPrint);

                                        text.setText(getResources().getString(R.string.toast_infor_save_success_si));
                                        text.setTypeface(face);
                                        Toast toast = new Toast(context);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();

                                       finish();

                                    } else {
                                        text.setText(error);
                                        text.setTypeface(face);
                                        Toast toast = new Toast(context);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.setDuration(Toast.LENGTH_LONG);
                                        toast.setView(layout);
                                        toast.show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Turns the code map into a JSON object with one array, profile_common_data. Each entry holds
     * code, value, the current local time as yyyy-MM-dd HH:mm:ss, and uname. For example, {"27":1}
     * becomes [{"code":"27","value":1,"create_date":"...","create_user":"admin"}]. Entry order
     * follows HashMap iteration, so it is not fixed.
     */
    public JSONObject makeCommonDataObject(HashMap<String, Integer> value)
            throws JSONException {

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // One timestamp is taken before the loop, so every entry in a single upload shares the
        // same create_date.
        String ct = simpleDateFormat.format(calendar.getTime()).toString();
        String create_user = uname;

        JSONArray company_commonData = new JSONArray();
        for (String code : value.keySet()) {
            JSONObject tmp = new JSONObject();

            try {
                tmp.put("code", code);
                tmp.put("value", value.get(code));
                tmp.put("create_date", ct);
                tmp.put("create_user", create_user);
                company_commonData.put(tmp);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        JSONObject data = new JSONObject().put("profile_common_data",
                company_commonData);
        return data;

    }

    /**
     * Copies the picked image into the app image folder as profile_img, then shows a scaled copy.
     * The content stream is opened twice because copyFile consumes the first one, and
     * BitmapFactory needs its own. hPath is taken from Utility.Paste_Target_Location after the
     * copy.
     */
    public void Image_Selecting_Task(Intent data) {
        try {
            // Stored in the shared Utility.uri, so other code reading that static sees the last
            // pick from this screen.
            Utility.uri = data.getData();

            if (Utility.uri != null) {
                InputStream inputStream = activity.getContentResolver()
                        .openInputStream(data.getData());
                Utility.Create_MY_IMAGES_DIR(context);
                Utility.copyFile(inputStream, Utility.MY_IMG_DIR, "profile_img");

                InputStream inputData = activity.getContentResolver()
                        .openInputStream(data.getData());
                Bitmap bitmap = BitmapFactory.decodeStream(inputData);

                hPath = Utility.Paste_Target_Location.toString();
                // Scaled to the same 399 by 133 size used elsewhere. If decodeStream returns null,
                // the scaling throws, and the catch below only prints the message.
                Bitmap resized = Bitmap.createScaledBitmap(bitmap, 399, 133,
                        true);
                selectedImage.setImageBitmap(resized);

                headerLayer1.setVisibility(View.VISIBLE);
                headerLayer2.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(context,
                        getResources().getString(R.string.toast_didnt_select_img_si),
                        Toast.LENGTH_LONG).show();

            }
        } catch (Exception e) {

            System.out.println("ccccccc img" + e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The scan result is parsed but not kept. Both request codes 1 and 2 go to image handling,
        // and resultCode is not checked, so a cancelled pick still reaches Image_Selecting_Task.
        IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            Image_Selecting_Task(data);

        } else if (requestCode == 1) {

            Image_Selecting_Task(data);
        }
    }

    /**
     * Resolves a content URI to its file path through the MediaStore DATA column, closing the
     * cursor in finally. The query must return a cursor with at least one row, or the column
     * lookup or getString throws.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = activity.getContentResolver().query(contentUri, proj,
                    null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds a mock receipt from the current form contents and returns it as a one-element list,
     * also storing it in printHeder. device_type only selects the layout: a paper size of 1 gives
     * the 30-column form, anything else the wider form. values must already hold codes "1" and
     * "2", plus "27", "28" and "29" when hPath is set, or unboxing the missing entry fails.
     */
    public ArrayList<String> genaratePreview(String device_type) {
        ArrayList<String> data = new ArrayList<>();

        // The preview reads the widgets again, so unsaved edits show up. It also overwrites the
        // fields that Save and uploadProfile later use.
        cname = Cname.getText().toString().trim();
        address = Address.getText().toString().trim();
        phone = Phone.getText().toString().trim();
        email = Email.getText().toString().trim();
        note = Note.getText().toString().trim();
        headerLine1 = tvHederLine1.getText().toString().trim();
        headerLine2 = tvHeaderLine2.getText().toString().trim();

        StringBuffer builder = new StringBuffer();
        if (Utility.getPrintPaperSize(device_type, ext_printer) == 1) {
            StringAlignUtils sau_center = new StringAlignUtils(30,
                    StringAlignUtils.Alignment.CENTER);
            StringAlignUtils sau_left = new StringAlignUtils(20,
                    StringAlignUtils.Alignment.LEFT);
            StringAlignUtils sau_right = new StringAlignUtils(10,
                    StringAlignUtils.Alignment.RIGHT);

            // Address is split on newlines so that each line is centred on its own. For example,
            // "12 Main St\nTown" gives two centred rows.
            String[] addressSp = address.split("\n");
            // Without a header image, the name, every address line and the phone are printed,
            // whatever the checkboxes say. With an image, each appears only if its code is 1, and
            // the two header lines are added when they are not empty.
            if (hPath.equals("")) {
                builder.append(sau_center.format(cname)+"\n");
                for (String ad : addressSp) {
                    builder.append(sau_center.format(ad) + "\n");
                }
                builder.append(sau_center.format(phone)+"\n");
            } else {
                if (values.get("27") == 1) {
                    builder.append(sau_center.format(cname) + "\n");
                }

                if (values.get("29") == 1) {
                    for (String ad : addressSp) {
                        builder.append(sau_center.format(ad) + "\n");
                    }
                }

                if (values.get("28") == 1) {
                    builder.append(sau_center.format(phone) + "\n");
                }

                if (!headerLine1.equals("")) {
                    builder.append(sau_center.format(headerLine1) + "\n");
                }
                if (!headerLine2.equals("")) {
                    builder.append(sau_center.format(headerLine2) + "\n");
                }
            }

            builder.append("------------------------------");
            builder.append("\n");

            builder.append(getResources().getString(
                    R.string.print_inv_history_no_si) + " :xxxxxxxxx" + "\n");
            builder.append(getResources().getString(R.string.inv_cashier)
                    + " :" + "xxxx" + " \n");


            builder.append(getString(R.string.print_inv_dup_date_si)
                    + " : xxxx-xx-xx xx:xx" + " \n");
            builder.append(getString(R.string.print_inv_dup_pay_si) + " :"
                    + "xxx" + "\n");

            builder.append("------------------------------");
            builder.append("\n");
            builder.append(getString(R.string.print_inv_dup_price_si)
                    + " \t\t   "
                    + getString(R.string.print_inv_dup_qty_si) + "  \t\t  "
                    + getString(R.string.print_inv_dup_total_si) + "("
                    + Currency + ")" + "\n");

            builder.append("------------------------------");
            builder.append("\n");

            // Runs for i = 1 and 2, giving two sample items. With codes "1" and "2" both on and
            // numbering on, the first line reads "1. Item 01-code01". With only "2" on it reads
            // "1. code01". Any other mix gives "1.Item 01".
            for (int i = 1; i < 3; i++) {

                if (values.get("1") == 1 && values.get("2") == 1) {
                    if (invItemNo == 1) {
                        builder.append(i + ". Item 0" + i + "-" + "code" + "0" + i + " \n");
                    } else {
                        builder.append("Item 0" + i + "-" + "code" + "0" + i + " \n");
                    }
                } else if (values.get("1") == 0 && values.get("2") == 1) {
                    if (invItemNo == 1) {
                        builder.append(i + ". code0" + i + " \n");
                    } else {
                        builder.append("code0" + i + " \n");
                    }
                } else {
                    if (invItemNo == 1) {
                        builder.append(i + ".Item 0" + i + " \n");
                    } else {
                        builder.append("Item 0" + i + " \n");
                    }
                }

                // padString pads to one more than its length argument. The sample row is two
                // spaces, then 12 + 7 + 11 characters, which is 32 columns before the newline.
                String price = padString("xxx.xx", 11);
                String cty = "x";
                String total = "xxx.xx";

                String strBuilderQty = "  " + price + padString(cty, 6) + padString(total, 10) + "\n";
                builder.append(strBuilderQty);
            }

            builder.append("------------------------------");
            builder.append("\n");
            builder.append(sau_left.format(getString(R.string.print_inv_SUB_tota_si) + "(" + Currency + ")") + sau_right.format("xxx.xx") + "\n");
            builder.append(sau_left.format(getString(R.string.print_inv_dup_total_grand_si) + "(" + Currency + ")") + sau_right.format("xxxx.xx") + "\n");

            // The note gets its own divider and a centred line only when it is not empty after
            // trimming.
            if (!note.isEmpty()) {
                builder.append("------------------------------");
                builder.append("\n" + sau_center.format(note) + "\n");
            }

            builder.append("\n----------" + context.getResources().getString(R.string.print_thanks_si) + "---------\n");


            // A signature line is added only when the signature switch is on.
            if (signature == 1) {
                builder.append("\nSignature:");
                builder.append("\n          ----------------------\n");
            }

            // The narrow layout prints the footers exactly as loaded in setDataFormDB, with no dot
            // arranging.
            builder.append(sau_center.format(MSG_FOOTER1) + "\n");
            builder.append(sau_center.format(MSG_FOOTER2) + "\n");

            builder.append(sau_center.format(MSG_FOOTER_MOBILE) + "\n ");

        } else {


            StringAlignUtils sau_center = new StringAlignUtils(30,
                    StringAlignUtils.Alignment.CENTER);
            StringAlignUtils sau_left = new StringAlignUtils(20,
                    StringAlignUtils.Alignment.LEFT);
            StringAlignUtils sau_right = new StringAlignUtils(10,
                    StringAlignUtils.Alignment.RIGHT);

            String[] addressSp = address.split("\n");
            if (hPath.equals("")) {
                builder.append(sau_center.format(cname) + "\n");
                for (String ad : addressSp) {
                    builder.append(sau_center.format(ad) + "\n");
                }
                builder.append(sau_center.format(phone) + "\n");
            } else {
                if (values.get("27") == 1) {
                    builder.append(sau_center.format(cname) + "\n");
                }

                if (values.get("29") == 1) {
                    for (String ad : addressSp) {
                        builder.append(sau_center.format(ad) + "\n");
                    }
                }

                if (values.get("28") == 1) {
                    builder.append(sau_center.format(phone) + "\n");
                }


                if (!headerLine1.equals("")) {
                    builder.append(sau_center.format(headerLine1) + "\n");
                }
                if (!headerLine2.equals("")) {
                    builder.append(sau_center.format(headerLine2) + "\n");
                }
            }

            builder.append("------------------------------------------------------");
            builder.append("\n");


            builder.append(getResources().getString(R.string.print_inv_history_no_si) + " :xxxxxxxxx" + "\n");
            builder.append(getResources().getString(R.string.inv_cashier) + " :" + "xxxx" + " \n");


            builder.append(getString(R.string.print_inv_dup_date_si) + " : xxxx-xx-xx xx:xx" + " \n");
            builder.append(getString(R.string.print_inv_dup_pay_si) + " :" + "xxx" + "\n");

            builder.append("------------------------------------------------------");
            builder.append("\n");
            builder.append(getString(R.string.print_inv_dup_price_si) + " \t\t   " +
                    getString(R.string.print_inv_dup_qty_si) + "  \t\t" +
                    getString(R.string.print_inv_dup_total_si) + "(" + Currency + ")" + "\n");

            builder.append("------------------------------------------------------");
            builder.append("\n");

            for (int i = 1; i < 3; i++) {

                if (values.get("1") == 1 && values.get("2") == 1) {
                    if (invItemNo == 1) {
                        builder.append(i + ". Item 0" + i + "-" + "code" + "0" + i + " \n");
                    } else {
                        builder.append("Item 0" + i + "-" + "code" + "0" + i + " \n");
                    }
                } else if (values.get("1") == 0 && values.get("2") == 1) {
                    if (invItemNo == 1) {
                        builder.append(i + ". code0" + i + " \n");
                    } else {
                        builder.append("code0" + i + " \n");

                    }
                } else {
                    if (invItemNo == 1) {
                        builder.append(i + ".Item 0" + i + " \n");
                    } else {
                        builder.append("Item 0" + i + " \n");
                    }
                }

                // The wide layout pads wider: two spaces plus 27 + 13 + 11 characters, which is 53
                // columns for each sample price row.
                String price = padString("xxx.xx", 26);
                String cty = "x";
                String total = "xxx.xx";

                String strBuilderQty = "  " + price + padString(cty, 12) + padString(total, 10) + "\n";
                builder.append(strBuilderQty);
            }

            builder.append("------------------------------------------------------");
            builder.append("\n");
            builder.append(sau_left.format(getString(R.string.print_inv_SUB_tota_si) + "(" + Currency + ")") + sau_right.format("xxx.xx") + "\n");
            builder.append(sau_left.format(getString(R.string.print_inv_dup_total_grand_si) + "(" + Currency + ")") + sau_right.format("xxxx.xx") + "\n");

            if (!note.isEmpty()) {
                builder.append("--------------------------------------------------------");
                builder.append("\n" + sau_center.format(note) + "\n");
            }

            builder.append("\n-------------------" + context.getResources().getString(R.string.print_thanks_si) + "------------------\n");


            if (signature == 1) {
                builder.append("\nSignature:");
                builder.append("\n             -------------------------\n");
            }


            // Reads the raw footer from msgData again before arranging, so repeated previews do
            // not keep adding dots. The arranged text is stored back into the fields, and
            // MSG_FOOTER1 is left as it is.
            MSG_FOOTER2 = arrangeFooter(msgData.get("MSG_FOOTER2").toString().trim());

            MSG_FOOTER_MOBILE = arrangeFooter(msgData.get("MSG_FOOTER_MOBILE").toString().trim());

            builder.append(sau_center.format(MSG_FOOTER1) + "\n");
            builder.append(sau_center.format(MSG_FOOTER2) + "\n");
            builder.append(sau_center.format(MSG_FOOTER_MOBILE) + "\n ");
        }

        // printHeder and the returned list hold the same text. The preview dialog reads the first,
        // and PrintString receives the second.
        printHeder = builder.toString();
        data.add(builder.toString());

        return data;
    }

    // Mirrors the leading dots of the footer on both sides
    public String arrangeFooter(String footer) {
        // Counts the run of leading dots and puts that many dots on each side of the whole footer,
        // leading dots included. For example, "..Call" becomes "....Call..", and text with no
        // leading dot is returned unchanged.
        String temp = "";
        for (int i = 0; footer.length() > i && footer.charAt(i) == '.' && footer.charAt(i) == '.'; i++) {
            temp = temp + ".";
        }
        return temp + footer + temp;
    }

    /**
     * Appends spaces while the length is at or below len, so the result is len + 1 characters
     * long. For example, padString("x", 6) gives "x" plus six spaces. Input that is already longer
     * than len comes back unchanged.
     */
    public static String padString(String inputString, int len) {
        int inputStringLength = inputString.length();
        while (inputStringLength <= len) {
            inputString = inputString + " ";
            inputStringLength++;
        }
        return inputString;
    }

    /**
     * The same showBackArrow rule as the icon: when it holds, the screen is replaced by
     * ExtraItemFragment, and otherwise the activity's normal back handling runs.
     */
    public void back() {
        boolean showBackArrow = Utility.showBackArrow(activity, context);
        if (showBackArrow) {
            ((MainActivity) getActivity()).replaceFragment(new ExtraItemFragment());
        } else {
            activity.onBackPressed();
        }
    }

    /**
     * Called after each successful save. It has an empty body, so the screen stays open after
     * saving.
     */
    public void finish() {
    }

    /**
     * Runs print steps on the thread whose looper it is created on. Both cases assume textPrinter
     * has already been created by the preview's print button.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ENABLE_BUTTON:
                    // Mirrors endPrinting in the print button: the SPLH10B printer is closed only
                    // once printing reports "finish".
                    if (textPrinter.getPrintFinish().equals("finish")
                            && device_type.equals("SPLH10B")) {
                        textPrinter.getPrint().getPrinter().PRN_Close();
                    }
                    break;
                case PRINTIT:
                    // The header image path must be set before print() so that the printout
                    // carries the current image, or none when hPath is "".
                    textPrinter.sethPath(hPath);
                    textPrinter.print();
                    break;
            }
        }
    }

}
