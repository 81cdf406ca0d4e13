/*
 * Shows the stored business profile and app settings as read-only text, and lets the user set or
 * change the admin password. onAttach stores the host activity and opens the DataBase helper.
 * onCreateView picks a font from the profile language, binds and captions every view, fills them
 * through setDataFormDB, and wires three buttons. Set and change password run in modal dialogs
 * that write both the SystemUser table and the login table. Edit hands off to ProfileAddFragment.
 * Most fields are filled inside setDataFormDB and read later by the click handlers, so the order
 * of those calls matters.
 */
package com.norvenex.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvenex.util.DataBase;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * Expects to be attached to a MainActivity, because onCreateView and the Edit handler cast the
 * host to it. onAttach must run before onCreateView, since context, activity and database are
 * first set there.
 */
public class ProfileFragment extends Fragment{

    /**
     * The host activity, stored twice: as a Context for views, dialogs, toasts and DataBase, and
     * as an Activity for the cast to MainActivity and for looking up system services.
     */
    Context context;
    Activity activity;
    /**
     * rootView is the inflated profile screen. layout is the custom toast view that every Toast in
     * this class reuses through setView.
     */
    View rootView, layout;
    /**
     * Widgets named with a View or tv…View prefix, and titles such as TitleViewOne, get captions
     * from string resources in onCreateView. Their partner widgets (Cname, Phone, tvDrawer, kot
     * and the rest) get profile values or ON/OFF text in setDataFormDB.
     */
    TextView Cname, Address, Email, AppKey, TerminalId, Phone, Country, Name, business_type, DiscountType, TitleViewOne, ViewAppKey,
            ViewBusinessType, ViewTerminalId,
            ViewCname, ViewName, ViewJob, ViewCity, ViewCountry, ViewCurrency, ViewDisType, ViewPhone, ViewEmail, ViewLanguage, ViewAddress,
            ViewPswrd, ViewTitleTwo, stExpireMode, tvStExpireMode, blockExpireStock, JobTitle, City, Currency, Language, tvCusFeedback,
            Note, stControl, tvStControl, taxMode, tvtaxMode, invInputMode, tvinvInputMode, tvSignature, tvHotelMode,
            tvInvDupPRint, tvViewInvDuplicatePrint, tvViewHotelMode, tvViewSignature, tvTitleSetup, tvKot, tvKotPrinterType,
            tvTitlefore, tvViewDrawer, tvDrawer, tvViewSMR, tvSMR, tvViewInvoicePrint, tvInvoicePrint, tvExtra,
            tvViewExtra, tvPayMethod, tvViewPayMethod, multiOrder, tvMultiOrderType, cusFeddback, tvBlockExpireStock,
            tvViewCashier, tvCashier, tvViewDSMRprint, tvDSMRprint, tvViewInvItemNo, tvViewExBarcode, kot,
            tvInvItemNo, tvExBarcode, tvHederLine1, tvHeaderLine2, delelteFreeBillValue, loyalityModule, tvLoyalityModule,
            heder1Txt, delFreeBillTxt, header2Txt, tvRecipe, tvAveri, tvAveriValue, tvRecipeValue, tvViewPersonalPhone, tvViewPersonalEmail,
            tvPersonalEmail, tvPersonalPhone, tvDayEndValue;
    /**
     * Text values copied out of the profile and login maps by setDataFormDB. They stay null, or
     * keep the initial values shown here, when the Profile table has no rows. CompanyKey and name
     * are read again later, by updateLoginPassword and AddUser.
     */
    String uname = "admin", address, city, country, phone, email, language, cname, job_title, name, businessType,
            note = " ", currency, discountType, CompanyKey, device_type, terminal_id, headerLine1,
            headerLine2, st_control, cashier_mode, Licence, invInput, tax, hPath, getAppID, dsmrPrintBy, invoicePrintBy, smrViewBy;
    /**
     * Row count query that setDataFormDB runs to decide between filling real data and showing the
     * "Empty" placeholders.
     */
    String selectQuery = "SELECT COUNT(*) FROM Profile";
    ImageView profileImage;
    Button Edit, ChangePassword, SetPassword;
    SessionManager session;
    /**
     * ProfileData is read only for the language that picks the font. profileRetrieve is a second
     * read of the same user details, used to fill the screen. LoginData is reloaded each time a
     * password change is confirmed.
     */
    HashMap<String, String> ProfileData, LoginData, hm, profileRetrieve;
    /**
     * Feature flags keyed by number strings. setDataFormDB parses each value as 0 or 1.
     */
    HashMap<String, Integer> commonData;
    /**
     * The TextView inside layout. Each toast sets its message here just before it is shown.
     */
    private TextView text;
    /**
     * Stored login password. setDataFormDB uses it to decide which password button to show, and
     * the change dialog refreshes it before comparing.
     */
    String getOldPassword;
    private ArrayList<String> paymentMethod;
    /**
     * Helper that opens searchDB. Both onAttach and onCreateView replace it, and setDataFormDB
     * replaces it again when data exists.
     */
    DataBase database;
    /**
     * The dialog currently open for set or change password. Its buttons call dia.cancel() on this
     * field.
     */
    Dialog dia;
    /**
     * Font chosen from the profile language and applied to nearly every widget and dialog on the
     * screen.
     */
    Typeface face;
    /**
     * Shared database handle. Each helper method reopens it, and several close it again before
     * returning.
     */
    private SQLiteDatabase searchDB;
    private LinearLayout headerLayer1, headerLayer2, loyalityWrapper;
    /**
     * Comma-joined text built in setDataFormDB: the enabled extra menus, and the payment method
     * names.
     */
    private String methods = "",extraMenu = "";
    /**
     * Integer switches parsed from the profile. Each is 0 or 1 and is shown as OFF or ON.
     */
    private int invItemNo = 0, signature = 0, externalBarcode = 0, duplicatePrint = 0, hotel_mode = 0, drawer = 0,
            multiOrderType = 0, customer_Feedback = 0, cus_order = 0, unit = 0, block_expire_stock = 0, scaleOn = 0, emp = 0,
            st_expire_mode = 0, kot_type = 0, recipeOn = 0, delete_free_bill = 0, loyality_module = 0;
    /**
     * Row containers whose visibility depends on data. wrapper31 needs a Restaurant business type,
     * wrapper35 needs stock expire mode on. wrapper33 is looked up but not changed here.
     */
    private View wrapper31,wrapper33, wrapper35;
    private String personal_phone, personal_email;
    TextView tvUnit, tvUnitValue, tvEmailReceipt, tvEmailReceiptValue, tvSMSReceipt,
            tvSMSReceiptValue,tvDayEnd;
    TextView tvKotPrinterTypeLabel;

    /**
     * Caches the activity as both the Activity and Context references and builds the DataBase
     * helper. Everything later in onCreateView relies on these three fields.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        context = activity;
        database = new DataBase(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs in this order: read the session username, read the profile language to choose a font,
     * inflate and bind views, apply the font and captions, fill data with setDataFormDB, then
     * attach the click handlers. setDataFormDB must come after all findViewById calls, because it
     * writes straight into those views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        System.out.println(UserFunction.currentFrag + " ProfileFragment");

        // get user data from session
        session = new SessionManager(context);
        // The session may return null. The username then keeps its initial value "admin", and a
        // null or blank name is also reset to "admin" just below.
        hm = session.getLoginDetails();
        if (hm != null) {
            uname = hm.get("username");
        }
        if (uname == null || uname == "") {
            uname = "admin";
        }
        // get full user details
        ProfileData = database.getUserDetails();
        ((MainActivity) activity).visibleBill(false);
        ((MainActivity) activity).visibleSearchButton(false);
        // Calls toString on the map value, so a missing PROFILE_LANGUAGE entry throws before any
        // view is built. Any language other than Chinese or Sinhala, including an unknown one,
        // gets the English font.
        String lang = ProfileData.get("PROFILE_LANGUAGE").toString();
        if (lang.equals("English")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        } else if (lang.equals("Chinese")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldChinese.ttf");
        } else if (lang.equals("Sinhala")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldSinhala.ttf");
        } else {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        }
        rootView = inflater.inflate(R.layout.profile_layout, container, false);
        // Inflates the toast layout once. The toast handlers below reuse this view and its text
        // child for every message.
        layout = getActivity().getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) rootView.findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);
        text.setTypeface(face);
        database = new DataBase(context);
        // Writable handle that setDataFormDB uses for its first Profile count query.
        searchDB = database.getWritableDatabase();
        business_type = (TextView) rootView.findViewById(R.id.tvBusiness);
        Cname = (TextView) rootView.findViewById(R.id.tvCompanyName);
        Name = (TextView) rootView.findViewById(R.id.tvName);
        JobTitle = (TextView) rootView.findViewById(R.id.tvJob);
        Address = (TextView) rootView.findViewById(R.id.tvAddress);
        City = (TextView) rootView.findViewById(R.id.tvCity);
        Country = (TextView) rootView.findViewById(R.id.tvCountry);
        Phone = (TextView) rootView.findViewById(R.id.tvPhone);
        Email = (TextView) rootView.findViewById(R.id.tvEmail);
        Note = (TextView) rootView.findViewById(R.id.tvNotes);
        Edit = (Button) rootView.findViewById(R.id.buttonEdit);
        Currency = (TextView) rootView.findViewById(R.id.tvCurrency);
        DiscountType = (TextView) rootView.findViewById(R.id.tvDiscount);
        AppKey = (TextView) rootView.findViewById(R.id.tvAppKey);
        TerminalId = (TextView) rootView.findViewById(R.id.tvTerminalId);
        Language = (TextView) rootView.findViewById(R.id.tvLanguage);
        SetPassword = (Button) rootView.findViewById(R.id.setPassword);
        ChangePassword = (Button) rootView.findViewById(R.id.changePassword);
        profileImage = (ImageView) rootView.findViewById(R.id.profileImage);
        stControl = (TextView) rootView.findViewById(R.id.stControl);
        invInputMode = (TextView) rootView.findViewById(R.id.invInputMode);
        tvViewInvDuplicatePrint = (TextView) rootView.findViewById(R.id.tvViewInvDuplicatePrint);
        tvInvDupPRint = (TextView) rootView.findViewById(R.id.tvInvDupPRint);
        tvViewHotelMode = (TextView) rootView.findViewById(R.id.tvViewHotelMode);
        tvViewSignature = (TextView) rootView.findViewById(R.id.tvViewSignature);
        tvTitleSetup = (TextView) rootView.findViewById(R.id.tvTitleSetup);
        tvViewDrawer = (TextView) rootView.findViewById(R.id.tvViewDrawer);
        tvViewSMR = (TextView) rootView.findViewById(R.id.tvViewSMR);
        tvViewInvoicePrint = (TextView) rootView.findViewById(R.id.tvViewInvoicePrint);
        tvViewExtra = (TextView) rootView.findViewById(R.id.tvViewExtra);
        tvViewPayMethod = (TextView) rootView.findViewById(R.id.tvViewPayMethod);
        tvCusFeedback = (TextView) rootView.findViewById(R.id.tvCusFeedback);
        tvKot = (TextView) rootView.findViewById(R.id.tvkot);
        stExpireMode = (TextView) rootView.findViewById(R.id.stExpireMode);
        tvStExpireMode = (TextView) rootView.findViewById(R.id.tvStExpireMode);
        wrapper35 = rootView.findViewById(R.id.wrapper35);
        blockExpireStock = (TextView) rootView.findViewById(R.id.blockExpireStock);
        tvBlockExpireStock = (TextView) rootView.findViewById(R.id.tvBlockExpireStock);
        delFreeBillTxt = (TextView) rootView.findViewById(R.id.tvDeleteFreeBill);
        tvLoyalityModule = (TextView) rootView.findViewById(R.id.tvLoyalityModule);
        heder1Txt = (TextView) rootView.findViewById(R.id.headerline1);
        header2Txt = (TextView) rootView.findViewById(R.id.headerline2);
        tvRecipe = (TextView) rootView.findViewById(R.id.tvRecipe);
        tvAveri = (TextView) rootView.findViewById(R.id.tvAveri);
        tvPersonalPhone = (TextView) rootView.findViewById(R.id.tvPersonalPhone);
        tvPersonalEmail = (TextView) rootView.findViewById(R.id.tvPersonalEmail);
        tvDayEndValue = (TextView) rootView.findViewById(R.id.tvDayEndValue);

        // The section with id layout_06 is always hidden on this screen.
        LinearLayout shdPage = (LinearLayout) rootView.findViewById(R.id.layout_06);
        shdPage.setVisibility(View.GONE);


        TitleViewOne = (TextView) rootView.findViewById(R.id.tvTitleOne);
        ViewBusinessType = (TextView) rootView.findViewById(R.id.tvViewBusinessType);
        ViewAppKey = (TextView) rootView.findViewById(R.id.tvViewAppKey);
        ViewTerminalId = (TextView) rootView.findViewById(R.id.tvViewTerminalId);
        ViewCname = (TextView) rootView.findViewById(R.id.tvViewBusinessName);
        ViewName = (TextView) rootView.findViewById(R.id.tvViewName);
        ViewJob = (TextView) rootView.findViewById(R.id.tvViewJob);
        ViewCity = (TextView) rootView.findViewById(R.id.tvViewCity);
        ViewCountry = (TextView) rootView.findViewById(R.id.tvViewCountry);
        ViewCurrency = (TextView) rootView.findViewById(R.id.tvViewCurrency);
        ViewDisType = (TextView) rootView.findViewById(R.id.tvViewDisType);
        ViewPhone = (TextView) rootView.findViewById(R.id.tvViewPhone);
        ViewEmail = (TextView) rootView.findViewById(R.id.tvViewEmail);
        ViewLanguage = (TextView) rootView.findViewById(R.id.tvViewLanguage);
        ViewAddress = (TextView) rootView.findViewById(R.id.tvViewAddress);
        ViewPswrd = (TextView) rootView.findViewById(R.id.tvViewPwrd);
        ViewTitleTwo = (TextView) rootView.findViewById(R.id.tvTitleThree);
        tvViewCashier = (TextView) rootView.findViewById(R.id.tvViewCashier);
        tvCashier = (TextView) rootView.findViewById(R.id.tvCashier);
        tvViewDSMRprint = (TextView) rootView.findViewById(R.id.tvViewDSMRprint);
        tvDSMRprint = (TextView) rootView.findViewById(R.id.tvDSMRprint);
        tvViewInvItemNo = (TextView) rootView.findViewById(R.id.tvViewInvItemNo);
        tvInvItemNo = (TextView) rootView.findViewById(R.id.tvInvItemNo);
        tvViewExBarcode = (TextView) rootView.findViewById(R.id.tvViewExBarcode);
        tvExBarcode = (TextView) rootView.findViewById(R.id.tvExBarcode);
        tvStControl = (TextView) rootView.findViewById(R.id.tvStControl);
        taxMode = (TextView) rootView.findViewById(R.id.taxMode);
        tvtaxMode = (TextView) rootView.findViewById(R.id.tvtaxMode);
        tvinvInputMode = (TextView) rootView.findViewById(R.id.tvinvInputMode);
        tvHotelMode = (TextView) rootView.findViewById(R.id.tvHotelMode);
        tvSignature = (TextView) rootView.findViewById(R.id.tvSignature);
        tvTitlefore = (TextView) rootView.findViewById(R.id.tvTitlefore);
        tvDrawer = (TextView) rootView.findViewById(R.id.tvDrawer);
        tvSMR = (TextView) rootView.findViewById(R.id.tvSMR);
        tvInvoicePrint = (TextView) rootView.findViewById(R.id.tvInvoicePrint);
        tvExtra = (TextView) rootView.findViewById(R.id.tvExtra);
        tvPayMethod = (TextView) rootView.findViewById(R.id.tvPayMethod);
        tvMultiOrderType = (TextView) rootView.findViewById(R.id.tvMultiOrderType);
        multiOrder = (TextView) rootView.findViewById(R.id.multiOrder);
        cusFeddback = (TextView) rootView.findViewById(R.id.cusFeddback);
        kot = (TextView) rootView.findViewById(R.id.kot);
        tvHederLine1 = (TextView) rootView.findViewById(R.id.headerline1_value);
        tvHeaderLine2 = (TextView) rootView.findViewById(R.id.headerline2_value);
        delelteFreeBillValue = (TextView) rootView.findViewById(R.id.deleteFreeBill);
        loyalityModule = (TextView) rootView.findViewById(R.id.loyalityModule);
        tvRecipeValue = (TextView) rootView.findViewById(R.id.tvRecipeValue);
        tvAveriValue = (TextView) rootView.findViewById(R.id.tvAveriValue);
        tvViewPersonalPhone = (TextView) rootView.findViewById(R.id.tvViewPersonalPhone);
        tvViewPersonalEmail = (TextView) rootView.findViewById(R.id.tvViewPersonalEmail);

        tvUnit = (TextView) rootView.findViewById(R.id.tvUnit);
        tvUnitValue = (TextView) rootView.findViewById(R.id.tvUnitValue);

        tvEmailReceipt = (TextView) rootView.findViewById(R.id.tvEmailReceipt);
        tvEmailReceiptValue = (TextView) rootView.findViewById(R.id.tvEmailReceiptValue);
        tvSMSReceipt = (TextView) rootView.findViewById(R.id.tvSMSReceipt);
        tvSMSReceiptValue = (TextView) rootView.findViewById(R.id.tvSMSReceiptValue);
        tvKotPrinterTypeLabel = (TextView) rootView.findViewById(R.id.tvKotPrinterTypeLabel);
        tvKotPrinterType = (TextView) rootView.findViewById(R.id.tvKotPrinterType);
        tvDayEnd = (TextView) rootView.findViewById(R.id.tvDayEnd);

        headerLayer1 = (LinearLayout) rootView.findViewById(R.id.headerWrapper1);
        headerLayer2 = (LinearLayout) rootView.findViewById(R.id.headerWrapper2);
        loyalityWrapper = (LinearLayout) rootView.findViewById(R.id.wrapper37);
        wrapper33 = rootView.findViewById(R.id.wrapper33);
        wrapper31 = rootView.findViewById(R.id.wrapper31);

        // Applies the chosen font to every label and value view, so captions written in the
        // profile language render with the matching glyphs.
        tvEmailReceipt.setTypeface(face);
        tvEmailReceiptValue.setTypeface(face);
        tvSMSReceipt.setTypeface(face);
        tvSMSReceiptValue.setTypeface(face);

        TitleViewOne.setTypeface(face);
        ViewAppKey.setTypeface(face);
        ViewTerminalId.setTypeface(face);
        ViewCname.setTypeface(face);
        ViewName.setTypeface(face);
        ViewJob.setTypeface(face);
        ViewCity.setTypeface(face);
        ViewCountry.setTypeface(face);
        ViewCurrency.setTypeface(face);
        ViewDisType.setTypeface(face);
        ViewPhone.setTypeface(face);
        ViewEmail.setTypeface(face);
        ViewLanguage.setTypeface(face);
        ViewAddress.setTypeface(face);
        ViewPswrd.setTypeface(face);
        ViewTitleTwo.setTypeface(face);
        tvViewCashier.setTypeface(face);
        tvViewDSMRprint.setTypeface(face);
        tvViewInvItemNo.setTypeface(face);
        tvViewExBarcode.setTypeface(face);
        stControl.setTypeface(face);
        taxMode.setTypeface(face);
        invInputMode.setTypeface(face);
        tvViewInvDuplicatePrint.setTypeface(face);
        tvViewHotelMode.setTypeface(face);
        tvViewSignature.setTypeface(face);
        tvTitleSetup.setTypeface(face);
        tvTitlefore.setTypeface(face);
        tvViewDrawer.setTypeface(face);
        tvViewSMR.setTypeface(face);
        tvViewInvoicePrint.setTypeface(face);
        tvViewExtra.setTypeface(face);
        tvViewPayMethod.setTypeface(face);
        tvMultiOrderType.setTypeface(face);
        multiOrder.setTypeface(face);
        tvCusFeedback.setTypeface(face);
        cusFeddback.setTypeface(face);
        tvKot.setTypeface(face);
        kot.setTypeface(face);
        stExpireMode.setTypeface(face);
        tvStExpireMode.setTypeface(face);
        blockExpireStock.setTypeface(face);
        tvBlockExpireStock.setTypeface(face);
        tvHeaderLine2.setTypeface(face);
        tvHederLine1.setTypeface(face);
        delelteFreeBillValue.setTypeface(face);
        loyalityModule.setTypeface(face);
        header2Txt.setTypeface(face);
        heder1Txt.setTypeface(face);
        delFreeBillTxt.setTypeface(face);
        tvLoyalityModule.setTypeface(face);
        tvRecipe.setTypeface(face);
        tvRecipeValue.setTypeface(face);
        tvAveri.setTypeface(face);
        tvAveriValue.setTypeface(face);
        tvViewPersonalPhone.setTypeface(face);
        tvViewPersonalEmail.setTypeface(face);
        tvPersonalPhone.setTypeface(face);
        tvPersonalEmail.setTypeface(face);
        business_type.setTypeface(face);
        ViewBusinessType.setTypeface(face);
        tvSMR.setTypeface(face);
        DiscountType.setTypeface(face);
        Currency.setTypeface(face);
        Language.setTypeface(face);
        tvCashier.setTypeface(face);
        tvDSMRprint.setTypeface(face);
        tvInvItemNo.setTypeface(face);
        tvExBarcode.setTypeface(face);
        tvStControl.setTypeface(face);
        tvtaxMode.setTypeface(face);
        tvinvInputMode.setTypeface(face);
        tvInvDupPRint.setTypeface(face);
        tvSignature.setTypeface(face);
        tvDrawer.setTypeface(face);
        tvInvoicePrint.setTypeface(face);
        tvExtra.setTypeface(face);
        tvPayMethod.setTypeface(face);
        Cname.setTypeface(face);
        Address.setTypeface(face);
        Email.setTypeface(face);
        AppKey.setTypeface(face);
        TerminalId.setTypeface(face);
        tvPersonalPhone.setTypeface(face);
        Phone.setTypeface(face);
        Country.setTypeface(face);
        Name.setTypeface(face);
        tvUnitValue.setTypeface(face);
        tvUnit.setTypeface(face);
        tvKotPrinterTypeLabel.setTypeface(face);
        tvKotPrinterType.setTypeface(face);
        tvDayEnd.setTypeface(face);
        tvDayEndValue.setTypeface(face);


        Edit.setTypeface(face);
        SetPassword.setTypeface(face);
        ChangePassword.setTypeface(face);

        // Captions come from string resources rather than profile data. Only the data views are
        // filled later by setDataFormDB.
        Edit.setText(getResources().getString(R.string.btn_edit_si));
        SetPassword.setText(getResources().getString(R.string.v_btn_set_pw_si));
        ChangePassword.setText(getResources().getString(R.string.v_btn_chan_pw_si));
        tvViewExBarcode.setText(getResources().getString(R.string.v_ex_barcode_si));
        tvViewDSMRprint.setText(getResources().getString(R.string.pro_dssr_si));

        tvViewInvItemNo.setText(getResources().getString(R.string.v_inv_item_no_si));
        TitleViewOne.setText(getResources().getString(R.string.pro_info_si));
        ViewAppKey.setText(getResources().getString(R.string.v_pro_key_si));
        ViewTerminalId.setText(getResources().getString(R.string.v_terminal_id_si));
        ViewCname.setText(getResources().getString(R.string.v_pro_bus_name_si));
        ViewName.setText(getResources().getString(R.string.v_pro_personal_name_si));
        ViewJob.setText(getResources().getString(R.string.v_pro_job_title_si));
        ViewCity.setText(getResources().getString(R.string.v_pro_city_si));
        ViewCountry.setText(getResources().getString(R.string.v_pro_country_si));
        ViewCurrency.setText(getResources().getString(R.string.v_pro_currency_si));
        ViewDisType.setText(getResources().getString(R.string.v_pro_discount_type_si));
        ViewPhone.setText(getResources().getString(R.string.v_pro_phone_si));
        ViewEmail.setText(getResources().getString(R.string.v_pro_Email_si));
        ViewLanguage.setText(getResources().getString(R.string.v_pro_language));
        tvViewCashier.setText(getResources().getString(R.string.v_pro_Cashier));
        ViewAddress.setText(getResources().getString(R.string.v_pro_address_si));
        ViewPswrd.setText(getResources().getString(R.string.v_pro_pw_si));
        ViewTitleTwo.setText(getResources().getString(R.string.v_pro_desc_si));
        stControl.setText(getResources().getString(R.string.prod_stock_control_si));
        taxMode.setText(getResources().getString(R.string.pro_tax_mode_si));
        invInputMode.setText(getResources().getString(R.string.pro_quick_menu_mode_si));
        tvViewInvDuplicatePrint.setText(getResources().getString(R.string.prof_duplicate_print_si));
        tvViewHotelMode.setText(getResources().getString(R.string.pro_hotel_mode_si));
        tvViewSignature.setText(getResources().getString(R.string.pro_signature_si));
        tvTitleSetup.setText(getResources().getString(R.string.pro_app_settings_si));
        tvTitlefore.setText(getResources().getString(R.string.pro_logo_si));
        tvViewDrawer.setText(getResources().getString(R.string.pro_drawer_si));
        tvViewSMR.setText(getResources().getString(R.string.pro_smr_si));
        tvViewInvoicePrint.setText(getResources().getString(R.string.pro_invoice_print_si));
        tvViewExtra.setText(getResources().getString(R.string.pro_extra_si));
        tvViewPayMethod.setText(getResources().getString(R.string.pro_pay_method_si));
        tvMultiOrderType.setText(getResources().getString(R.string.pro_multi_order_si));
        tvCusFeedback.setText(getResources().getString(R.string.pro_customer_feedback_si));
        tvKot.setText(getResources().getString(R.string.pro_kot_option));
        stExpireMode.setText(getResources().getString(R.string.prof_stock_expire_mode_si));
        blockExpireStock.setText(getResources().getString(R.string.prof_block_ex_stock_si));
        tvLoyalityModule.setText(getResources().getString(R.string.pro_loyality_module));
        tvViewPersonalPhone.setText(getResources().getString(R.string.pro_personal_phone_si));
        tvViewPersonalEmail.setText(getResources().getString(R.string.v_pro_personal_email_si));

        // Fills every value view and sets businessType, CompanyKey, name and the password button
        // visibility. The check below and the password handlers depend on these.
        setDataFormDB();

        // The null-safe equals hides wrapper31 both when the business type is not Restaurant and
        // when setDataFormDB left businessType null because no profile exists.
        if(!"Restaurant".equals(businessType)){
            wrapper31.setVisibility(View.GONE);
        }


        // password set button click to
        SetPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v2) {
                dia = new Dialog(context);
                dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A color value of 0 is fully transparent. This lets the rounded alert_four layout
                // show without the default dialog frame.
                ColorDrawable cd = new ColorDrawable(0);
                dia.getWindow().setBackgroundDrawable(cd);
                dia.setContentView(R.layout.alert_four);
                // Back and outside taps do not dismiss the dialog. Only the Cancel and OK buttons
                // close it, and both hide the keyboard first.
                dia.setCancelable(false);
                TextView getTitle = (TextView) dia.findViewById(R.id.tvTitle);
                getTitle.setTypeface(face);
                getTitle.setText(getResources().getString(R.string.set_pwrd_title_si));
                TextView getMessage = (TextView) dia.findViewById(R.id.tvBody);
                getMessage.setTypeface(face);
                getMessage.setText(getResources().getString(R.string.set_pwrd_body_si));
                final EditText getValue = (EditText) dia.findViewById(R.id.etValue);
                TextView titlePW = (TextView) dia.findViewById(R.id.tvText1);
                TextView titlePW1 = (TextView) dia.findViewById(R.id.tvText2);
                getValue.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                // Masking comes from the transformation method, so the typed characters appear as
                // dots in both fields.
                getValue.setTransformationMethod(new PasswordTransformationMethod());
                getValue.setTypeface(face);
                titlePW.setTypeface(face);
                titlePW1.setTypeface(face);
                final EditText reGetValue = (EditText) dia.findViewById(R.id.etValueTwo);
                reGetValue.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                reGetValue.setTypeface(face);
                reGetValue.setTransformationMethod(new PasswordTransformationMethod());
                titlePW.setText(getResources().getString(R.string.set_pwrd_hint_si));
                titlePW1.setText(getResources().getString(R.string.set_pwrd_re_hint_si));

                Button cancel = (Button) dia.findViewById(R.id.btnCancel);
                cancel.setTypeface(face);
                cancel.setText(getResources().getString(R.string.btn_cancel_si));
                // if button is clicked, close the custom dialog
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Hides the soft keyboard for both fields before closing, so it does not
                        // stay open over the fragment.
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(reGetValue.getWindowToken(), 0); // imm is InputMethodManager
                        imm.hideSoftInputFromWindow(getValue.getWindowToken(), 0); // imm is InputMethodManager

                        dia.cancel();
                    }
                });

                Button confirm = (Button) dia.findViewById(R.id.btnConfirm);
                confirm.setTypeface(face);
                confirm.setText(getResources().getString(R.string.btn_ok_si));
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String gotPassword = getValue.getText().toString().trim();
                        String regotPassword = reGetValue.getText().toString().trim();
                        // Both entries are trimmed first, so input made only of spaces counts as
                        // empty and shows the fill-required toast.
                        if (!gotPassword.isEmpty() && !regotPassword.isEmpty() && !regotPassword.equals("") && !gotPassword.equals("")) {
                            if (gotPassword.equals(regotPassword)) {
                                // CheckUname returns true when no "admin" row exists in
                                // SystemUser. For example, on a fresh install with no row it
                                // returns true and AddUser inserts one. If a row already exists it
                                // returns false, and that row's password is updated instead.
                                Boolean chkUser = CheckUname("admin");
                                if (chkUser == false) {
                                    database.updateSystemUser(gotPassword, "admin", 0);
                                } else {
                                    AddUser(gotPassword);
                                }

                                // Also writes the password into the login table row for
                                // CompanyKey. This relies on setDataFormDB having loaded
                                // CompanyKey.
                                updateLoginPassword(gotPassword);

                                text.setText(getResources().getString(R.string.set_pwrd_creation_done_si));
                                final Toast toast = new Toast(context);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();

                                // Swaps the buttons right away, so the user can change the new
                                // password without reopening the screen.
                                ChangePassword.setVisibility(View.VISIBLE);
                                SetPassword.setVisibility(View.GONE);
                            } else {
                                text.setText(getResources().getString(R.string.set_pwrd_not_matching_si));
                                final Toast toast = new Toast(context);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();
                            }
                        } else {
                            text.setText(getResources().getString(R.string.toast_validate_fill_required_si));
                            final Toast toast = new Toast(context);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(reGetValue.getWindowToken(), 0); // imm is InputMethodManager
                        imm.hideSoftInputFromWindow(getValue.getWindowToken(), 0); // imm is InputMethodManager

                        // Runs after every branch, whether success or validation failure, so the
                        // dialog always closes on OK.
                        dia.cancel();
                    }
                });
                dia.show();
            }
        });

        // Edit button click to
        Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((MainActivity) getActivity()).checkFullAccessStatus("2103", true)) {
                    try {
                        Fragment fragment = new ProfileAddFragment();
                        Bundle bundle = new Bundle();
                        // Arguments read by ProfileAddFragment: a load_page value of "load" and
                        // the name of the calling screen, "Profile".
                        bundle.putString("load_page", "load");
                        bundle.putString("fragment", "Profile");
                        fragment.setArguments(bundle);
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                        // Replaces the main container without addToBackStack, so the Back button
                        // does not return to this screen through the fragment stack.
                        fragmentTransaction.replace(R.id.container_body_main, fragment);
                        fragmentTransaction.commit();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    text.setText(getResources().getString(R.string.access_denied_si));
                    final Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                }
            }
        });

        // Change password button click to
        ChangePassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v2) {
                dia = new Dialog(context);
                dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                ColorDrawable cd = new ColorDrawable(0);
                dia.getWindow().setBackgroundDrawable(cd);
                dia.setContentView(R.layout.alert_five);
                dia.setCancelable(false);
                TextView getTitle = (TextView) dia.findViewById(R.id.tvTitle);
                getTitle.setTypeface(face);
                getTitle.setText(getResources().getString(R.string.change_pwrd_title_si));
                final TextView getMessage = (TextView) dia.findViewById(R.id.tvText1);
                TextView getMessage1 = (TextView) dia.findViewById(R.id.tvText2);
                TextView getMessage2 = (TextView) dia.findViewById(R.id.tvText3);
                final EditText getValue = (EditText) dia.findViewById(R.id.etValue);
                getValue.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                getValue.setTransformationMethod(new PasswordTransformationMethod());
                getValue.setTypeface(face);
                getMessage.setTypeface(face);
                getMessage1.setTypeface(face);
                getMessage2.setTypeface(face);
                final EditText getValueOne = (EditText) dia.findViewById(R.id.etValueOne);
                getValueOne.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                getValueOne.setTransformationMethod(new PasswordTransformationMethod());
                getValueOne.setTypeface(face);
                final EditText getValueReOne = (EditText) dia.findViewById(R.id.etValueTwo);
                getValueReOne.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                getValueReOne.setTypeface(face);
                getValueReOne.setTransformationMethod(new PasswordTransformationMethod());
                getMessage.setText(getResources().getString(R.string.change_pwrd_old_hint_si));
                getMessage2.setText(getResources().getString(R.string.change_pwrd_re_hint_si));
                getMessage1.setText(getResources().getString(R.string.change_pwrd_new_hint_si));

                Button cancel = (Button) dia.findViewById(R.id.btnCancel);
                cancel.setTypeface(face);
                cancel.setText(getResources().getString(R.string.btn_cancel_si));
                // if button is clicked, close the custom dialog
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getValueReOne.getWindowToken(), 0); // imm is InputMethodManager
                        imm.hideSoftInputFromWindow(getValueOne.getWindowToken(), 0); // imm is InputMethodManager
                        imm.hideSoftInputFromWindow(getValue.getWindowToken(), 0); // imm is InputMethodManager

                        dia.cancel();
                    }
                });

                Button confirm = (Button) dia.findViewById(R.id.btnConfirm);
                confirm.setTypeface(face);
                confirm.setText(getResources().getString(R.string.btn_ok_si));
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // get data last from db
                        LoginData = database.getLoginDetails();
                        getOldPassword = LoginData.get("LOGIN_PASSWORD").toString();

                        String gotPassword = getValueOne.getText().toString().trim();
                        String regotPassword = getValueReOne.getText().toString().trim();
                        String regotPasswordOld = getValue.getText().toString().trim();
                        // Only the old password is required. The new pair may be left empty on
                        // purpose, which clears the password (see below).
                        if (!regotPasswordOld.isEmpty() && !regotPasswordOld.equals("")) {
                            // Plain string comparison of the trimmed entry with the stored value.
                            // For example, if the stored value is "1234", an entry of " 1234 "
                            // passes after the trim.
                            if (regotPasswordOld.equals(getOldPassword)) {
                                if (gotPassword.equals(regotPassword)) {
                                    // A new password that is empty in both fields also calls
                                    // updateProfileData with 0 and the first Profile id from
                                    // getProfileid.
                                    if (gotPassword.isEmpty()) {
                                        database.updateProfileData(0, getProfileid());
                                    }

                                    // Writes the new value to the login table for CompanyKey and
                                    // to the admin SystemUser row. Unlike the set flow, this path
                                    // does not check whether the admin row exists first.
                                    updateLoginPassword(gotPassword);
                                    database.updateSystemUser(gotPassword, "admin", 0);

                                    // The set and change buttons are not swapped here. A cleared
                                    // password shows the set button only after setDataFormDB runs
                                    // again on the next view creation.
                                    String changePassword = getResources().getString(R.string.change_pwrd_change_done_si);
                                    text.setText(changePassword);
                                    final Toast toast = new Toast(context);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setView(layout);
                                    toast.show();
                                } else {
                                    String passwordError = getResources().getString(R.string.change_pwrd_not_matching_si);
                                    text.setText(passwordError);
                                    final Toast toast = new Toast(context);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setView(layout);
                                    toast.show();
                                }
                            } else {
                                String passwordError1 = getResources().getString(R.string.change_pwrd_incorrect_si);
                                text.setText(passwordError1);
                                final Toast toast = new Toast(context);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(layout);
                                toast.show();
                            }
                        } else {
                            text.setText(getResources().getString(R.string.toast_validate_fill_required_si));
                            final Toast toast = new Toast(context);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                        }
                        // Hides the keyboard for all three fields and closes the dialog on every
                        // path, including wrong or mismatched input.
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getValueReOne.getWindowToken(), 0); // imm is InputMethodManager
                        imm.hideSoftInputFromWindow(getValueOne.getWindowToken(), 0); // imm is InputMethodManager
                        imm.hideSoftInputFromWindow(getValue.getWindowToken(), 0); // imm is InputMethodManager

                        dia.cancel();

                    }
                });
                dia.show();

            }
        });

        return rootView;
    }

    /**
     * Returns the id of the first row the Profile query yields, or 0 when the table is empty.
     * Without an ORDER BY, which row comes first is up to SQLite. The handle is reopened readable
     * and left open.
     */
    private int getProfileid(){
        int y = 0;
        searchDB = database.getReadableDatabase();
        String check = "SELECT id AS id FROM Profile";
        Cursor cursor1 = searchDB.rawQuery(check, null);
        if (cursor1.getCount() > 0) {
            cursor1.moveToFirst();
            y = cursor1.getInt(cursor1.getColumnIndex("id"));
        }
        return y;
    }

    /**
     * Inserts an admin SystemUser row with username and user type both "admin" and the given
     * password. The Name column takes the name field, which stays null unless setDataFormDB found
     * profile data. The handle is closed afterward, so later callers must reopen it.
     */
    protected void AddUser(String upwrd) {
        searchDB = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Name", name);
        values.put("Username", "admin");
        values.put("User_type", "admin");
        values.put("Password", upwrd);
        searchDB.insert("SystemUser", null, values);
        searchDB.close();

    }

    /**
     * Returns true when no SystemUser row has the given username, and false when at least one
     * does. Both paths close the cursor and the database handle before returning.
     */
    protected boolean CheckUname(String cuname) {
        searchDB = database.getReadableDatabase();
        String selectQueryLastBill = "SELECT * FROM SystemUser WHERE Username=?";
        Cursor cBill = searchDB.rawQuery(selectQueryLastBill, new String[]{cuname});
        if (cBill.getCount() > 0) {
            cBill.close();
            searchDB.close();
            return false;
        } else {
            cBill.close();
            searchDB.close();
            return true;
        }
    }

    /**
     * Deletes every SystemUser row whose username matches, then closes the handle.
     */
    private void deleteCashier(String selecUname) {
        searchDB = database.getWritableDatabase();
        searchDB.delete("SystemUser", "Username =?", new String[]{selecUname});
        searchDB.close();
    }

    /**
     * Sets the password column on every login row whose app_id equals CompanyKey. If no row
     * matches, nothing changes. CompanyKey is set only in setDataFormDB, so this depends on the
     * profile having been loaded first.
     */
    public void updateLoginPassword(String updateMyPword) {
        //change login password
        searchDB = database.getReadableDatabase(); // get db instance
        ContentValues cv = new ContentValues();
        cv.put("password", updateMyPword);
        searchDB.update("login", cv, "app_id =?", new String[]{CompanyKey});
        searchDB.close();
    }

    /**
     * Fills the screen from the database. If the Profile table has at least one row, it loads
     * login details, profile details, common flags and payment methods, derives display strings
     * and writes them into the views. Otherwise only the main text fields get "Empty". Many values
     * are unwrapped with toString or parseInt, so a missing key or a non-numeric value throws here
     * and view creation fails.
     */
    private void setDataFormDB() {

        Cursor cBill;
        String check;
        check = selectQuery;
        // Uses the handle opened in onCreateView. getInt(0) is the COUNT(*) result, and only a
        // positive count loads real data.
        cBill = searchDB.rawQuery(check, null);
        if (cBill != null && cBill.moveToFirst() && cBill.getInt(0) > 0) {
                    database = new DataBase(context);
                    searchDB = database.getWritableDatabase();
                    LoginData = database.getLoginDetails();
                    // The app id saved here is the key that updateLoginPassword later uses to find
                    // the login row.
                    CompanyKey = LoginData.get("APP_ID").toString();
                    getOldPassword = LoginData.get("LOGIN_PASSWORD").toString();
                    profileRetrieve = database.getUserDetails();
                    commonData = database.getAllCommonData();
                    paymentMethod = database.getAllCommonData("Pay Method");
                    device_type = LoginData.get("DEVICE_TYPE").toString();
                    Licence = LoginData.get("LOGIN_LICENCE").toString();
                    businessType = database.getBusinessType();
                    // The loyalty row is shown only for the PREMIUM_SERVICES licence. For any
                    // other licence it keeps its visibility from the layout.
                    if(Licence.equals("PREMIUM_SERVICES")){
                        loyalityWrapper.setVisibility(View.VISIBLE);
                    }
                    // An empty stored password means none has been set: only the set button stays
                    // visible. Otherwise change is shown and set is hidden.
                    if (getOldPassword.isEmpty() || getOldPassword.equals("")) {
                        ChangePassword.setVisibility(View.GONE);
                    } else {
                        ChangePassword.setVisibility(View.VISIBLE);
                        SetPassword.setVisibility(View.GONE);
                    }
                    invInput = profileRetrieve.get("INV_INPUT_MODE").toString();
                    tax = profileRetrieve.get("TAX_MODE").toString();
                    st_control = profileRetrieve.get("STOCK_CONTROL").toString();
                    cname = profileRetrieve.get("PROFILE_COMPANY_NAME").toString();
                    name = profileRetrieve.get("PROFILE_NAME").toString();
                    job_title = profileRetrieve.get("PROFILE_JOB").toString();
                    address = profileRetrieve.get("PROFILE_ADDRESS").toString();
                    city = profileRetrieve.get("PROFILE_CITY").toString();
                    country = profileRetrieve.get("PROFILE_COUNTRY").toString();
                    phone = profileRetrieve.get("PROFILE_PHONE").toString();
                    email = profileRetrieve.get("PROFILE_EMAIL").toString();
                    language = profileRetrieve.get("PROFILE_LANGUAGE").toString();
                    note = profileRetrieve.get("PROFILE_NOTES").toString();
                    currency = profileRetrieve.get("PROFILE_CURRENCY").toString();
                    discountType = profileRetrieve.get("PROFILE_DISCOUNT_TYPE").toString();
                    cashier_mode = profileRetrieve.get("CASHIER_MODE").toString();
                    // Read without toString, so a missing TERMINAL_ID simply shows as empty text
                    // instead of throwing.
                    terminal_id = profileRetrieve.get("TERMINAL_ID");
                    dsmrPrintBy = profileRetrieve.get("DSMR_PRINT_BY").toString();
                    invItemNo = Integer.parseInt(profileRetrieve.get("INV_ITEM_NO").toString());
                    externalBarcode = Integer.parseInt(profileRetrieve.get("EXTERNAL_BARCODE").toString());
                    duplicatePrint = Integer.parseInt(profileRetrieve.get("DUPLICATE_PRINT").toString());
                    signature = Integer.parseInt(profileRetrieve.get("SIGNATURE").toString());
                    hotel_mode = Integer.parseInt(profileRetrieve.get("HOTEL_MODE").toString());
                    drawer = Integer.parseInt(profileRetrieve.get("CASH_DRAWER").toString());
                    smrViewBy = profileRetrieve.get("STOCK_MOVEMENT_REPORT").toString();
                    multiOrderType = Integer.parseInt(profileRetrieve.get("MULTI_ORDER_TYPE").toString());
                    customer_Feedback = Integer.parseInt(profileRetrieve.get("CUSTOMER_FEEDBACK").toString());
                    kot_type = Integer.parseInt(profileRetrieve.get("KOT").toString());
                    // Integer.parseInt on a missing key gets null and throws
                    // NumberFormatException. These two values must therefore be present and
                    // numeric.
                    st_expire_mode = Integer.parseInt(profileRetrieve.get("ST_EXPIRE_MODE"));
                    block_expire_stock = Integer.parseInt(profileRetrieve.get("BLOCK_EXPIRE_STOCK"));
                    recipeOn = Integer.parseInt(profileRetrieve.get("RECIPE").toString());
                    scaleOn = Integer.parseInt(profileRetrieve.get("AVERI_BARCODE").toString());
                    personal_phone = profileRetrieve.get("PERSONAL_PHONE").toString();
                    personal_email = profileRetrieve.get("PERSONAL_EMAIL").toString();
                    unit = Integer.parseInt(profileRetrieve.get("MEASUREMENT").toString());
                    int emailBill = Integer.valueOf(profileRetrieve.get("EMAIL_BILL").toString());
                    int sms = Integer.valueOf(profileRetrieve.get("SMS_BILL").toString());
                    Integer.valueOf(profileRetrieve.get("CAMPAIGN").toString());
                    int dayEnd = Integer.valueOf(profileRetrieve.get("DAY_END").toString());


                    // Header lines go straight into their views. A null value shows as empty text.
                    headerLine1 = profileRetrieve.get("HEADER1");
                    tvHederLine1.setText(headerLine1);
                    headerLine2 = profileRetrieve.get("HEADER2");
                    tvHeaderLine2.setText(headerLine2);

                    delete_free_bill = Integer.parseInt(profileRetrieve.get("DELETE_FREE_BILL").toString());
                    loyality_module = Integer.parseInt(profileRetrieve.get("LOYALITY_MODULE").toString());

                    // commonData holds Integer values keyed by number strings. Each one is turned
                    // to text and parsed back to an int, so a missing key throws a
                    // NullPointerException.
                    int item  = Integer.parseInt(commonData.get("1").toString());
                    int code  = Integer.parseInt(commonData.get("2").toString());
                    int kotPrinter = Integer.parseInt(commonData.get("21").toString());
                    int kotDisplay = Integer.parseInt(commonData.get("22").toString());
                    int ibarcode = Integer.parseInt(commonData.get("5").toString());
                    int kotPrinterType = Integer.parseInt(commonData.get("23").toString());
                    String[] kotPrinterTypesArray = getResources().getStringArray(R.array.kot_printers);
                    // The stored printer type is used directly as an index into the kot_printers
                    // resource array. It must be between 0 and the array length minus 1, or the
                    // lookup throws.
                    tvKotPrinterType.setText(kotPrinterTypesArray[kotPrinterType]);


                    if (emailBill == 1) {
                        tvEmailReceiptValue.setText("ON");
                    }else {
                        tvEmailReceiptValue.setText("OFF");
                    }

                    if (dayEnd == 1) {
                        tvDayEndValue.setText("ON");
                    }else {
                        tvDayEndValue.setText("OFF");
                    }

                    if (sms == 1) {
                        tvSMSReceiptValue.setText("ON");
                    }else {
                        tvSMSReceiptValue.setText("OFF");
                    }

                    // Example: item=1 and code=1 gives "Item Name,Item Code", and item=1 with
                    // code=0 gives "Item Name". Whenever item is 0 the result is "Item Code",
                    // whatever code holds.
                    if(item==1 && code==1){
                        invoicePrintBy = "Item Name,Item Code";
                    }else if(item==1 && code==0){
                        invoicePrintBy = "Item Name";
                    }else{
                        invoicePrintBy = "Item Code";
                    }

                    // Suffix added to the KOT value later, and only when KOT is on. Example:
                    // kotPrinter=0 and kotDisplay=1 gives "ON (Display)". When both are 0 the
                    // suffix stays empty and the view shows plain "ON".
                    String kot_prefix = "";

                    if(kotPrinter == 1 && kotDisplay == 1){
                        kot_prefix = " (Printer and Display)";
                    }else if(kotPrinter == 1 && kotDisplay == 0){
                        kot_prefix = " (Printer)";
                    }else if(kotPrinter == 0 && kotDisplay == 1){
                        kot_prefix = " (Display)";
                    }

                    if(unit == 1){
                        tvUnitValue.setText("ON");
                    }else{
                        tvUnitValue.setText("OFF");
                    }

                    int PreBillTransaction = Integer.parseInt(commonData.get("3").toString());
                    int AddTransaction = Integer.parseInt(commonData.get("4").toString());
                    int CashTransaction = Integer.parseInt(commonData.get("12").toString());
                    int TableWiseTransaction = Integer.parseInt(commonData.get("13").toString());
                    int KOT = Integer.parseInt(commonData.get("14").toString());
                    int HoldingTransaction = Integer.parseInt(commonData.get("15").toString());
                    int CreditSettellment = Integer.parseInt(commonData.get("17").toString());
                    emp = Integer.parseInt(commonData.get("18").toString());
                    cus_order = Integer.parseInt(commonData.get("19").toString());
                    int AdvancePayment = Integer.parseInt(commonData.get("26").toString());

                    // Counts the entries already written, so each later entry knows whether to add
                    // a leading comma. Example: PreBill=1, Add=0, Cash=1 gives "Pre Bill" and then
                    // "Pre Bill,Cash Transaction".
                    int selectedExtra = 0;

                    if (PreBillTransaction == 1) {
                        extraMenu = "Pre Bill";
                        selectedExtra = 1;
                    }
                    if (AddTransaction == 1) {
                        if(selectedExtra > 0){
                            extraMenu = extraMenu+ ",Add Stock";
                        }else{
                            extraMenu = "Add Stock";
                        }

                        selectedExtra = selectedExtra + 1;
                    }
                    if (CashTransaction == 1) {
                        if(selectedExtra > 0){
                            extraMenu = extraMenu+ ",Cash Transaction";
                        }else{
                            extraMenu = "Cash Transaction";
                        }

                        selectedExtra = selectedExtra + 1;
                    }
                    if (TableWiseTransaction == 1) {
                        if(selectedExtra > 0){
                            extraMenu = extraMenu+ ",Table Wise Invoice";
                        }else{
                            extraMenu = "Table Wise Invoice";
                        }

                        selectedExtra = selectedExtra + 1;
                    }
                    // KOT is listed only when the profile KOT switch and common flag 14 are both
                    // 1.
                    if (kot_type == 1 && KOT == 1) {
                        if(selectedExtra > 0){
                            extraMenu = extraMenu+ ",KOT";
                        }else{
                            extraMenu = "KOT";
                        }

                        selectedExtra = selectedExtra + 1;
                    }
                    if (HoldingTransaction == 1) {
                        if(selectedExtra > 0){
                            extraMenu = extraMenu+ ",Invoice Holding";
                        }else{
                            extraMenu = "Invoice Holding";
                        }

                        selectedExtra = selectedExtra + 1;
                    }
                    if (CreditSettellment == 1) {
                        if(selectedExtra > 0){
                            extraMenu = extraMenu+ ",Credit Settlement";
                        }else{
                            extraMenu = "Credit Settlement";
                        }

                        selectedExtra = selectedExtra + 1;
                    }
                    if(emp == 1) {
                        if(selectedExtra > 0){
                            extraMenu = extraMenu+ ",Employee Wise Invoice";
                        }else{
                            extraMenu = "Employee Wise Invoice";
                        }
                    }

                    if(cus_order == 1) {
                        if(selectedExtra > 0){
                            extraMenu = extraMenu+ ",Customer Order";
                        }else{
                            extraMenu = "Customer Order";
                        }
                    }

                    if(AdvancePayment == 1) {
                        if(selectedExtra > 0){
                            extraMenu = extraMenu+ ",Advance Payment";
                        }else{
                            extraMenu = "Advance Payment";
                        }
                    }



                    // Joins the payment method names with commas. For example, ["Cash","Card"]
                    // becomes "Cash,Card". The first name is chosen by testing for an empty
                    // string, so the join relies on methods starting empty from its initializer. A
                    // null list leaves the text empty.
                    if(paymentMethod != null) {
                        for (String pay : paymentMethod) {
                            if (methods.equals("")) {
                                methods = pay;
                            } else {
                                methods = methods + "," + pay;
                            }
                        }
                    }else {
                        methods = "";
                    }
					tvPersonalEmail.setText(personal_email);
                    tvPersonalPhone.setText(personal_phone);
                    business_type.setText(businessType);
                    Cname.setText(cname);
                    Name.setText(name);
                    JobTitle.setText(job_title);
                    Address.setText(address);
                    City.setText(city);
                    Country.setText(country);
                    Phone.setText(phone);
                    Email.setText(email);
                    Language.setText(language);
                    Note.setText(note);
                    Currency.setText(currency);
                    DiscountType.setText(discountType);
                    AppKey.setText(CompanyKey);

                    TerminalId.setText(terminal_id);
                    tvDSMRprint.setText(dsmrPrintBy);

                    tvtaxMode.setText(tax);

                    // Capitalizes the first letter of the stock movement report value, for example
                    // "item" becomes "Item". The value must not be empty, because substring(0,1)
                    // on an empty string throws.
                    String djayus = smrViewBy.substring(0,1).toUpperCase() +smrViewBy.substring(1);

                    tvSMR.setText(djayus);
                    tvInvoicePrint.setText(invoicePrintBy);
                    tvExtra.setText(extraMenu);
                    tvPayMethod.setText(methods);
                    // Turns the stored input-mode code into display text. Any value other than
                    // these three codes leaves the view with its layout text.
                    if (invInput.equals("Item_Menu")) {
                        tvinvInputMode.setText("Item Menu");

                    } else if (invInput.equals("Key_Pad")) {
                        tvinvInputMode.setText("Number Key Pad");

                    } else if (invInput.equals("Img_Menu")) {
                        tvinvInputMode.setText("Item Menu With Images");

                    }

                    // The logo loads only when a header image path is stored and decodes to a
                    // bitmap. It is then scaled to 150 by 150 pixels without keeping the aspect
                    // ratio. If the path is missing or the decode returns null, both header rows
                    // are hidden instead.
                    if(profileRetrieve.get("HEADER_IMG_PATH")!=null){

                        hPath = profileRetrieve.get("HEADER_IMG_PATH").toString();
                        Bitmap bitmap = Utility.decodeFile(new File(hPath));
                        if(bitmap != null){
                            Bitmap myLogo = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                            profileImage.setImageBitmap(myLogo);
                        }else{
                            headerLayer1.setVisibility(View.GONE);
                            headerLayer2.setVisibility(View.GONE);
                        }}else{
                        headerLayer1.setVisibility(View.GONE);
                        headerLayer2.setVisibility(View.GONE);
                    }


                    // Turning the expire mode on also reveals wrapper35. When it is off, that row
                    // keeps its visibility from the layout.
                    if (st_expire_mode == 0) {
                        tvStExpireMode.setText("OFF");
                    } else {
                        tvStExpireMode.setText("ON");
                        wrapper35.setVisibility(View.VISIBLE);
                    }

                    if (delete_free_bill == 0) {
                        delelteFreeBillValue.setText("OFF");
                    } else {
                        delelteFreeBillValue.setText("ON");
                    }

                    if (loyality_module == 0) {
                        loyalityModule.setText("OFF");
                    } else {
                        loyalityModule.setText("ON");
                    }

                    if (block_expire_stock == 0) {
                        tvBlockExpireStock.setText("OFF");
                    } else {
                        tvBlockExpireStock.setText("ON");
                    }

                    if (customer_Feedback == 0) {
                        cusFeddback.setText("OFF");
                    } else {
                        cusFeddback.setText("ON");

                    }


                    // Only kot_type decides ON or OFF here. The printer and display suffix worked
                    // out earlier is added to the ON text.
                    if (kot_type == 1) {
                        kot.setText("ON"+kot_prefix);
                    } else {
                        kot.setText("OFF");

                    }

                    if (multiOrderType == 0) {
                        multiOrder.setText("OFF");
                    } else {
                        multiOrder.setText("ON");

                    }

                    if (drawer == 0) {
                        tvDrawer.setText("OFF");
                    } else {
                        tvDrawer.setText("ON");

                    }

                    if (signature == 0) {
                        tvSignature.setText("OFF");
                    } else {
                        tvSignature.setText("ON");

                    }
                    if (hotel_mode == 0) {
                        tvHotelMode.setText("OFF");
                    } else {
                        tvHotelMode.setText("ON");

                    }
                    // Compared as a string, so any stored value other than exactly "0" shows ON,
                    // including an empty string.
                    if (cashier_mode.equals("0")) {
                        tvCashier.setText("OFF");
                    } else {
                        tvCashier.setText("ON");

                    }
                    if (invItemNo == 0) {
                        tvInvItemNo.setText("OFF");
                    } else {
                        tvInvItemNo.setText("ON");

                    }

                    // With external barcode on, the Avery value is set only when scaleOn is 1 and
                    // otherwise keeps its layout text. With it off, the barcode shows "Internal
                    // Barcode" or "N/A" from common flag 5, and Avery always shows "N/A".
                    if (externalBarcode == 1) {
                        tvExBarcode.setText("External Barcode");

						 if (scaleOn == 1) {
							tvAveriValue.setText("Avery");
						}
                    } else {
						 if (ibarcode == 1) {
						 tvExBarcode.setText("Internal Barcode");

						 }else{
							 tvExBarcode.setText("N/A");
						 }

						tvAveriValue.setText("N/A");
                        
                    }

                    // Same string test as the cashier mode: only "0" shows OFF.
                    if (st_control.equals("0")) {
                        tvStControl.setText("OFF");
                    } else {
                        tvStControl.setText("ON");

                    }
                    if (duplicatePrint == 0) {
                        tvInvDupPRint.setText("OFF");
                    } else {
                        tvInvDupPRint.setText("ON");
                    }
        } else {
                    // With no Profile rows, only these main fields get the "Empty" placeholder.
                    // The settings views keep their layout text, and CompanyKey, name and
                    // businessType stay null for the handlers that read them.
                    Cname.setText("Empty");
                    Name.setText("Empty");
                    JobTitle.setText("Empty");
                    Address.setText("Empty");
                    City.setText("Empty");
                    Country.setText("Empty");
                    Phone.setText("Empty");
                    Email.setText("Empty");
                    Language.setText("Empty");
                    Note.setText("Empty");
                    Currency.setText("Empty");
                    DiscountType.setText("Empty");
                    tvCashier.setText("Empty");

        }
    }

}
