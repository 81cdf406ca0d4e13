/*
 * Builds a settings screen where the user picks the device type, item layout, cart adding method
 * and orientation, and turns several on/off options on or off; each change is written back. When
 * the view is created, values are read from the ProfileData singleton and from DataBase into
 * shared fields (profileDetails, commonData, device_type, device_name). The widgets are set from
 * those fields, and only then are the listeners attached, so the initial setChecked calls save
 * nothing. Each later change updates the shared objects, writes them through DataBase, reloads the
 * singleton from the database and starts an UploadProfileData task; a device type change is
 * written only with updateDeviceType. A dialog also lets a distributor customer submit an
 * activation code.
 */
package com.norvenex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norvenex.api.apiCaller.DistributorCodeActivationAPICaller;
import com.norvenex.dialog.ScreenLayoutSelect;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.job.UploadProfileData;
import com.norvenex.models.ItemLayout;
import com.norvenex.models.MSG;
import com.norvenex.models.ProfileDetails;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.CustomSpinner;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * The host must be a MainActivity, because back() and the activation success callback both cast to
 * it.
 */
public class ProfileAddFragment extends Fragment {

    private static final String TAG = "ProfileAddFragment";
    private LinearLayout change_item_adding_method;

    private TextView tvViewInputMode;
    private SwitchCompat switchReceiptSummary;
    private ScrollView scroll_wrapper;

    private TextView tvItemDisplay;
    private ImageView back;
    private TextView tvInBarcode;
    private SwitchCompat switchIntBarcode;
    private View rootView;
    private boolean isEditMode;
    private DataBase database;
    private CustomSpinner customDeviceTypeSpinner;
    private Spinner spinner_device_type;
    /**
     * Holds the code written by updateDeviceType, such as "SPLH12B" or "NA". device_name holds the
     * matching spinner label, and that label is what a rejected choice reverts the spinner to.
     */
    private String device_type;

    /**
     * Counts onItemSelected callbacks so that the first one, which comes from the spinner's
     * initial selection, is not treated as a user choice.
     */
    private int deviceTypeSelectManual;
    private TextView txtReceiptSummary;
    private SwitchCompat switch_dual_display;
    private SwitchCompat switch_pre_bill;

    /**
     * Settings map obtained from ProfileData, keyed by numeric strings. This screen reads or
     * writes keys "5", "14", "19", "24" and "30", with 1 meaning on.
     */
    private HashMap<String, Integer> commonData;

    private ProfileData profileDataInstance;
    private ProfileDetails profileDetails;
    private List<ItemLayout> itemLayoutList;
    private List<ItemLayout> orientationList;

    private List<ItemLayout> itemAddingMethodList;

    private LinearLayout change_item_layout_type;
    private LinearLayout change_orientation;
    private LinearLayout nfc_customer_read_wrapper;

    private TextView selected_layout;
    private TextView selected_orientation;

    private TextView selected_adding_method;
    private LinearLayout dual_display_wrapper;
    private LinearLayout receipt_summery_wrapper;
    private SwitchCompat switchNfcCustomerRead;
    private Context context;
    private Activity activity;
    /**
     * Replaced from the "load_page" argument when arguments exist; nothing else in this class
     * reads it.
     */
    private String StatusToInterface = "load";
    /**
     * The value "Invoice", passed as the "fragment" argument, keeps the back arrow visible and
     * makes it open HomeFragment instead of calling back().
     */
    private String fragment = "Profile";
    /**
     * Username sent with every upload; it falls back to "admin" when the session has none or it is
     * empty.
     */
    private String uname = "admin";
    private String device_name = "";

    private String urbanPiperLocationId;

    private LinearLayout distributorCodeInputWrapper;

    /**
     * The activity cast requires the host context to be an Activity. Both fields are set here,
     * before onCreateView, because every step of view creation uses them.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "cre....1");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.profile_edit_layout, container, false);

        System.out.println(UserFunction.currentFrag + " ProfileAddFragment");

        // Views must be looked up before initials(), which sets their checked state and
        // visibility.
        findView();

        initials();

        // Runs after initials(), because it needs profileDataInstance, device_name and device_type
        // to pick the starting spinner entry.
        selectDevice();
        // Listeners are attached only after initials() has set the switches, so loading the screen
        // triggers no save or upload.
        clickAction();

        // Each list builder ends by showing the current choice, which it reads from profileDetails
        // or commonData, so these calls also depend on initials().
        setItemLayoutList();
        setOrientationLayoutList();
        setAddingMethodLayoutList();

        // A view receives key events only while it has focus, so the root is made focusable and
        // asks for focus; otherwise the back-key listener would never fire.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press runs back() once and not again on key
                // up. Returning true consumes the event.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    back();
                    return true;
                }
                return false;
            }
        });


        return rootView;
    }

    private void initials() {

        // A new DataBase helper is created each time the view is built; every save on this screen
        // goes through it.
        database        = new DataBase(context);
        profileDataInstance = ProfileData.getInstance();
        profileDetails  = profileDataInstance.getProfileDetails();
        commonData      = profileDataInstance.getCommonData();
        device_name     = profileDataInstance.getDeviceName();
        device_type     = profileDataInstance.getDeviceType();
        urbanPiperLocationId  = profileDataInstance.getUrbanPiperLocationId();

        deviceTypeSelectManual = 0;

        // Each stored flag is 1 for on; any other value leaves the switch off. For example,
        // getReceiptSummary() returning 0 or 2 both give an unchecked switch.
        switchNfcCustomerRead.setChecked(profileDetails.getCreaditBaseLoyalty() == 1);

        if (profileDetails.getReceiptSummary() == 1){
            switchReceiptSummary.setChecked(true);
        }else {
            switchReceiptSummary.setChecked(false);
        }

        // The barcode switch mirrors key "5" of commonData, not a field of profileDetails.
        if (commonData.get("5") == 1){
            switchIntBarcode.setChecked(true);
        }else {
            switchIntBarcode.setChecked(false);
        }

        if (profileDetails.getDualDisplay() == 1){
            switch_dual_display.setChecked(true);
        }else {
            switch_dual_display.setChecked(false);
        }

        if (profileDetails.getAutoPrintPreBill() == 1){
            switch_pre_bill.setChecked(true);
        }else {
            switch_pre_bill.setChecked(false);
        }

        // Falls back to the type code when no name is stored. For example, an empty name with type
        // "SPLH13A" becomes "SPLH13A"; that matches none of the name tests in selectDevice, and
        // the type test then selects "POS - Model 13A".
        if (device_name == null || device_name.equals("")) {
            device_name = device_type;
        }

        // The NFC row is always hidden when the view is created.
        nfc_customer_read_wrapper.setVisibility(View.GONE);


        // Without arguments, fragment keeps its default "Profile", so the screen behaves as a
        // normal settings page.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            StatusToInterface = bundle.getString("load_page", "load");
            fragment = bundle.getString("fragment", "Profile");
        } else {
            StatusToInterface = "load";
        }

        // The session's username replaces the default only when getLoginDetails returns a map.
        SessionManager session = new SessionManager(context);
        HashMap<String, String> user = session.getLoginDetails();
        if (user != null) {
            uname = user.get("username");
        }

        if (uname == null || uname.equals("")) {
            uname = "admin";
        }

        // The arrow is hidden only when the screen was not opened from "Invoice" and
        // Utility.showBackArrow reports false.
        if (!fragment.equals("Invoice") && !Utility.showBackArrow(activity,context)) {
            back.setVisibility(View.GONE);
        } else {
            back.setVisibility(View.VISIBLE);
        }

        // Keys "14" and "24" are forced to 1 in memory only. They are not written to the database
        // here; they travel with commonData on the next UploadProfileData.
        commonData.put("14", 1);
        commonData.put("24", 1);

        // Key "19" is switched on only when a non-empty location id is stored; it is never cleared
        // here.
        if (urbanPiperLocationId != null && !urbanPiperLocationId.equals("")) {
            commonData.put("19", 1);
        }

        // The dual display and receipt summary rows appear only in the mode equal to
        // Constant.POS_APP; otherwise their switches stay hidden.
        if (ProfileData.getInstance().getConvertToTabOrder() == Constant.POS_APP) {
            dual_display_wrapper.setVisibility(View.VISIBLE);
            receipt_summery_wrapper.setVisibility(View.VISIBLE);
        } else {
            dual_display_wrapper.setVisibility(View.GONE);
            receipt_summery_wrapper.setVisibility(View.GONE);
        }

        // The activation row is shown only for a distributor customer (flag 1) whose code status
        // is still 0.
        MSG msg = database.getMSGDetailsByModel();
        boolean isDistributor = msg.getIsDistributorCustomer() == 1;
        boolean isCodeNotActivated = msg.getDistributorCodeStatus() == 0;
        if (isDistributor && isCodeNotActivated) {
            distributorCodeInputWrapper.setVisibility(View.VISIBLE);
        } else {
            distributorCodeInputWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the device spinner, selects the entry for the stored device, and installs the listener
     * that turns later picks into a device type code and name.
     */
    private void selectDevice() {
        // The label array is chosen by the same getOnlineAppCustomer test that getPrinterIndex
        // uses; if the two differed, positions would point into the wrong list.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_item, getResources().getStringArray(R.array.software_customization_printers));
        if (profileDataInstance.getOnlineAppCustomer() == 1){
            spinnerArrayAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_item, getResources().getStringArray(R.array.software_customization_printers_online));
        }
        spinnerArrayAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinner_device_type.setAdapter(spinnerArrayAdapter);

        // The first five tests compare device_name and the later ones compare device_type, so a
        // stored name wins over a matching type code.
        if (device_name.equals("SGT-B58V")) {

            spinner_device_type.setSelection(getPrinterIndex("SCANGLE - SGT-B58V"));

        } else if (device_name.equals("P10-005434-02")) {

            spinner_device_type.setSelection(getPrinterIndex("BLUE BAMBOO POCKETPOS P25MINI"));

        } else if (device_name.equals("SPR-350IIOBE")) {

            spinner_device_type.setSelection(getPrinterIndex("BIXOLON - SPR-350IIOBE"));

        } else if (device_name.equals("OTHER")) {

            System.out.println("__spinner_device_type__ -OTHER- " + device_name);

            spinner_device_type.setSelection(getPrinterIndex("OTHER"));

        } else if (device_name.equals("Desktop/Laptop")) {

            System.out.println("__spinner_device_type__ -Desktop/Laptop- " + device_name);

            spinner_device_type.setSelection(getPrinterIndex("Desktop/Laptop"));

        } else if (device_type.equals("SPLH12B")) {

            spinner_device_type.setSelection(getPrinterIndex("POS - Model 12B"));

        } else if (device_type.equals("SPLH15A")) {

            spinner_device_type.setSelection(getPrinterIndex("POS - Model 15A"));

        } else if (device_type.equals("SYTETRA")) {

            spinner_device_type.setSelection(getPrinterIndex("POS - Model 10C"));

        } else if (device_type.equals("SPLH13A")) {

            spinner_device_type.setSelection(getPrinterIndex("POS - Model 13A"));

        } else if (device_type.equals("SPLH13AS")) {

            spinner_device_type.setSelection(getPrinterIndex("POS - Model 13AS"));

        } else if (device_type.equals("SPLH10D")) {

            spinner_device_type.setSelection(getPrinterIndex("POS - Model 10D"));

        } else if (device_type.equals("NA")) {

            spinner_device_type.setSelection(getPrinterIndex("PHONE/TAB"));

        } else {

            // Any other name is looked up directly, which covers labels saved earlier by the
            // listener, such as "JEPOWER - T508AC".
            spinner_device_type.setSelection(getPrinterIndex(device_name));

        }

        spinner_device_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {

                // A Spinner reports its initial selection once after the adapter and selection are
                // set. That call only raises the counter to 1; the second and later calls are
                // handled as user choices.
                deviceTypeSelectManual = deviceTypeSelectManual + 1;
                System.out.println("__deviceTypeSelectManual__ " + deviceTypeSelectManual);
                if (deviceTypeSelectManual > 1) {

                    // The label at the chosen position decides the code; branches that check
                    // hardware can reject it and restore the previous label.
                    String value = spinner_device_type.getItemAtPosition(pos).toString();

                    if (value.equals("BLUE BAMBOO POCKETPOS P25MINI")) {

                        device_type = "P10-005434-02";
                        device_name = value;

                    } else if (value.equals("BIXOLON - SPR-350IIOBE")) {

                        device_type = "SPR-350IIOBE";
                        device_name = value;

                    } else if (value.equals("SCANGLE - SGT-B58V")) {

                        device_type = "SGT-B58V";
                        device_name = value;

                    } else if (value.equals("POS - Model 12B")) {

                        try {

                            // This option is accepted only on a few Build.MODEL values. On any
                            // other model the spinner goes back to the previous label and a
                            // validation toast is shown.
                            if (Build.MODEL.equals("rk3288") || Build.MODEL.equals("M2") || Build.MODEL.equals("NS PRO")) {

                                device_type = "SPLH12B";
                                device_name = value;

                            } else {

                                // On a rejection device_type and device_name are left unchanged,
                                // so the updateDeviceType call below writes the old values again.
                                spinner_device_type.setSelection(getPrinterIndex(device_name));
                                toast(context.getString(R.string.software_customization_device_validate));
                            }

                        } catch (Exception e) {

                            spinner_device_type.setSelection(getPrinterIndex(device_name));
                            toast(context.getString(R.string.software_customization_device_validate));
                        }


                    } else if (value.equals("POS - Model 15A")) {

                        if (Build.MODEL.equals("WTA902")) {

                            device_type = "SPLH15A";
                            device_name = value;

                        } else {

                            spinner_device_type.setSelection(getPrinterIndex(device_name));
                            toast(context.getString(R.string.software_customization_device_validate));
                        }

                    } else if (value.equals("POS - Model 10C")) {

                        if (Build.MODEL.equals("FH100H-A")) {

                            device_type = "SYTETRA";
                            device_name = value;

                        } else {

                            spinner_device_type.setSelection(getPrinterIndex(device_name));
                            toast(context.getString(R.string.software_customization_device_validate));
                        }

                    } else if (value.equals("POS - Model 13A")) {

                        device_type = "SPLH13A";
                        device_name = value;

                    } else if (value.equals("POS - Model 13AS")) {

                        device_type = "SPLH13AS";
                        device_name = value;

                    } else if (value.equals("POS - Model 10D")) {

                        device_type = "SPLH10D";
                        device_name = value;

                    } else if (value.equals("PHONE/TAB")) {

                        device_type = "NA";
                        device_name = value;

                    } else if (value.equals("Desktop/Laptop")) {

                        device_type = "NA";
                        device_name = value;

                    } else if (value.equals("JEPOWER - T508AC")) {

                        device_type = "T508AC";
                        device_name = value;

                    }else if (value.equals("Z91")) {


                        // If Utility.checkPhonePemision returns false, the spinner is reset and
                        // the method returns before anything is saved.
                        if(!Utility.checkPhonePemision(activity)) {
                            spinner_device_type.setSelection(getPrinterIndex(device_name));
                            return;
                        }

                        device_type = "Z91";
                        device_name = value;

                    }  else if (value.equals("OTHER")) {

                        device_type = "NA";
                        device_name = value;

                    } else {

                        // Any label without its own branch is stored with type "NA" and its label
                        // as the name.
                        device_type = "NA";
                        device_name = value;

                    }

                    // Persists only the device pair; unlike the other settings it neither reloads
                    // ProfileData nor starts an upload.
                    database.updateDeviceType(device_type, device_name);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


    }

    /**
     * Wires each row and switch to its dialog or save path. Switch handlers flip a 0/1 flag and,
     * except the NFC one, save it at once.
     */
    private void clickAction() {

        change_item_adding_method.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showItemAddingMethodDialog();
            }
        });

        change_item_layout_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showItemLayoutChangeDialog();
            }
        });

        // The barcode switch writes key "5" and saves it straight away through saveCommonData.
        switchIntBarcode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    commonData.put("5", 1);
                } else {
                    commonData.put("5", 0);
                }
                saveCommonData("5", commonData.get("5"));
            }
        });

        change_orientation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showOrientationChangeDialog();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened from "Invoice": the main container is replaced with a new HomeFragment;
                // any failure is only printed.
                if (fragment.equals("Invoice")) {
                    try {
                        HomeFragment fragment = new HomeFragment();
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.container_body_main, fragment);
                        fragmentTransaction.commit();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    back();
                    // The arrow is hidden after back() runs, whichever path back() took.
                    back.setVisibility(View.GONE);
                }

            }
        });

        // Only changes the in-memory profileDetails; the value is written when a later
        // saveProfileData call persists the same object.
        switchNfcCustomerRead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    profileDetails.setCreaditBaseLoyalty(1);
                } else {
                    profileDetails.setCreaditBaseLoyalty(0);
                }

            }
        });

        // These three switches save the whole profileDetails object and upload it on every toggle.
        switchReceiptSummary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    profileDetails.setReceiptSummary(1);
                } else {
                    profileDetails.setReceiptSummary(0);
                }
                saveProfileData();
            }
        });

        switch_dual_display.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    profileDetails.setDualDisplay(1);
                } else {
                    profileDetails.setDualDisplay(0);
                }
                saveProfileData();
            }
        });

        switch_pre_bill.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    profileDetails.setAutoPrintPreBill(1);
                } else {
                    profileDetails.setAutoPrintPreBill(0);
                }
                saveProfileData();
            }
        });

        // Tapping the distributor row opens the code entry dialog.
        distributorCodeInputWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDistributorCodeActivation();
            }
        });

    }

    /**
     * The database is written first, then the ProfileData singleton is reloaded from it, so the
     * reload sees the new value before the upload starts.
     */
    private void saveCommonData(String key, int value) {
        database.updateCommonData(key, value);
        profileDataInstance.setProfileData(database);
        uploadProfileData();
    }
    /**
     * Same order as saveCommonData, but it persists the whole profileDetails object rather than
     * one key.
     */
    private void saveProfileData() {
        Log.d(TAG, "_saveProfileData_ " + profileDetails.getLanguage());
        database.updateProfileDataPassByModel(profileDetails);
        profileDataInstance.setProfileData(database);
        uploadProfileData();
    }
    /**
     * Runs an anonymous UploadProfileData on the thread-pool executor, so it can run alongside
     * other AsyncTasks instead of queuing on the serial default. It is given the current
     * commonData and profileDetails.
     */
    private void uploadProfileData() {

        new UploadProfileData(context, database, profileDataInstance.getAppKey(), uname, commonData, profileDetails) {
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Returns the position of a label in the same array the spinner shows, or -1 when no entry
     * contains the value. For example, "OTHER" yields the index of the last entry whose text
     * contains "OTHER".
     */
    private int getPrinterIndex(String value) {
        String[] array = getResources().getStringArray(R.array.software_customization_printers);
        if (profileDataInstance.getOnlineAppCustomer() == 1){
            array = getResources().getStringArray(R.array.software_customization_printers_online);
        }
        int printerIndex = -1;
        for (int i = 0; i < array.length; i++) {
            // Matching uses contains and does not stop at the first hit, so the last match wins.
            // If both "POS - Model 13A" and "POS - Model 13AS" are in the array, a lookup for "POS
            // - Model 13A" returns whichever comes later.
            if (array[i].contains(value)) {
                printerIndex = i;
            }
        }
        System.out.println("_c_ " + printerIndex);
        return printerIndex;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * When Utility.showBackArrow is true, MainActivity swaps in a new ExtraItemFragment; otherwise
     * the activity's own back handling runs.
     */
    public void back() {
        if(Utility.showBackArrow(activity,context)) {
            ((MainActivity)getActivity()).replaceFragment(new ExtraItemFragment());
        }else {
            activity.onBackPressed();
        }
    }

    private void toast(String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
    }

    /**
     * The dialog starts with the current key "30" as its selection, passed as a string such as "0"
     * or "1".
     */
    private void showItemAddingMethodDialog() {
        new ScreenLayoutSelect(context, itemAddingMethodList, String.valueOf(commonData.get("30")), context.getString(R.string.software_customization_item_cart_layout), Constant.screenLayoutCartLayout) {
            @Override
            public void saveData(String value) {
                // An empty value means nothing was chosen and is ignored. Otherwise the key is
                // parsed, so choosing the new-line option stores 1 under "30", saves it and
                // refreshes the label.
                if (!value.equals("")) {
                    commonData.put("30", Integer.parseInt(value));
                    saveCommonData("30", commonData.get("30"));
                    setSelectedAddingMethod();
                }
            }
        }.show();
    }

    /**
     * The keys "0" and "1" must match what is stored under commonData key "30", since
     * setSelectedAddingMethod finds the label by key.
     */
    private void setAddingMethodLayoutList() {

        itemAddingMethodList = new ArrayList<>();

        ItemLayout itemLayout0 = new ItemLayout();
        itemLayout0.name = context.getString(R.string.software_customization_pro_qty);
        itemLayout0.key = String.valueOf(0);
        itemLayout0.portraitEnableImage = "adding_method_increase_qty_enable_port.png";
        itemLayout0.portraitDisableImage = "adding_method_increase_qty_disable_port.png";
        itemLayout0.landscapeEnableImage = "adding_method_increase_qty_enable_land.png";
        itemLayout0.landscapeDisableImage = "adding_method_increase_qty_disable_land.png";
        itemAddingMethodList.add(itemLayout0);

        ItemLayout itemLayout1 = new ItemLayout();
        itemLayout1.name = context.getString(R.string.software_customization_pro_new_line);
        itemLayout1.key = String.valueOf(1);
        itemLayout1.portraitEnableImage = "adding_method_multiple_line_enable_port.png";
        itemLayout1.portraitDisableImage = "adding_method_multiple_line_disable_port.png";
        itemLayout1.landscapeEnableImage = "adding_method_multiple_line_enable_land.png";
        itemLayout1.landscapeDisableImage = "adding_method_multiple_line_disable_land.png";
        itemAddingMethodList.add(itemLayout1);

        setSelectedAddingMethod();
    }

    /**
     * The dialog starts with profileDetails.getInvInputMode(), and a non-empty choice is stored
     * back there as a key such as "Img_List".
     */
    private void showItemLayoutChangeDialog() {
        new ScreenLayoutSelect(context, itemLayoutList, profileDetails.getInvInputMode(), context.getString(R.string.software_customization_home_screen_item_layout), Constant.screenLayoutHomeScreen) {
            @Override
            public void saveData(String value) {
                if (!value.equals("")) {
                    profileDetails.setInvInputMode(value);
                    saveProfileData();
                    setSelectedLayout();
                }
            }
        }.show();
    }

    /**
     * The keys "Img_Menu", "Img_List" and "Item_Menu" are compared with getInvInputMode() to find
     * the label shown on the screen.
     */
    private void setItemLayoutList() {

        itemLayoutList = new ArrayList<>();

        ItemLayout itemLayout0 = new ItemLayout();
        itemLayout0.name = context.getString(R.string.software_customization_item_grid_with_images);
        itemLayout0.key = "Img_Menu";
        itemLayout0.portraitEnableImage = "item_page_image_grid_enable_port.png";
        itemLayout0.portraitDisableImage = "item_page_image_grid_disable_port.png";
        itemLayout0.landscapeEnableImage = "item_page_image_grid_enable_land.png";
        itemLayout0.landscapeDisableImage = "item_page_image_grid_disable_land.png";
        itemLayoutList.add(itemLayout0);

        ItemLayout itemLayout1 = new ItemLayout();
        itemLayout1.name = context.getString(R.string.software_customization_item_list_with_images);
        itemLayout1.key = "Img_List";
        itemLayout1.portraitEnableImage = "item_page_enable_list_port.png";
        itemLayout1.portraitDisableImage = "item_page_disable_list_port.png";
        itemLayout1.landscapeEnableImage = "item_page_enable_list_land.png";
        itemLayout1.landscapeDisableImage = "item_page_disable_list_land.png";
        itemLayoutList.add(itemLayout1);

        ItemLayout itemLayout2 = new ItemLayout();
        itemLayout2.name = context.getString(R.string.software_customization_item_menu);
        itemLayout2.key = "Item_Menu";
        itemLayout2.portraitEnableImage = "item_page_item_menu_enable_port.png";
        itemLayout2.portraitDisableImage = "item_page_item_menu_disable_port.png";
        itemLayout2.landscapeEnableImage = "item_page_item_menu_enable_land.png";
        itemLayout2.landscapeDisableImage = "item_page_item_menu_disable_land.png";
        itemLayoutList.add(itemLayout2);

        setSelectedLayout();
    }

    /**
     * Portrait has key "1" and landscape key "0", matching the integer stored by
     * profileDetails.setOrientation. Portrait is listed first.
     */
    private void setOrientationLayoutList() {

        orientationList = new ArrayList<>();

        ItemLayout itemLayout1 = new ItemLayout();
        itemLayout1.name = context.getString(R.string.software_customization_portrait);
        itemLayout1.key = String.valueOf(1);
        itemLayout1.portraitEnableImage = "orientation_portrait_enable.png";
        itemLayout1.portraitDisableImage = "orientation_portrait_disable.png";
        // Each orientation option uses the same pair of images for portrait and landscape screens.
        itemLayout1.landscapeEnableImage = "orientation_portrait_enable.png";
        itemLayout1.landscapeDisableImage = "orientation_portrait_disable.png";
        orientationList.add(itemLayout1);

        ItemLayout itemLayout0 = new ItemLayout();
        itemLayout0.name = context.getString(R.string.software_customization_landscape);
        itemLayout0.key = String.valueOf(0);
        itemLayout0.portraitEnableImage = "orientation_landscape_enable.png";
        itemLayout0.portraitDisableImage = "orientation_landscape_disable.png";
        itemLayout0.landscapeEnableImage = "orientation_landscape_enable.png";
        itemLayout0.landscapeDisableImage = "orientation_landscape_disable.png";
        orientationList.add(itemLayout0);

        setSelectedOrientation();
    }

    private void showOrientationChangeDialog() {
        new ScreenLayoutSelect(context, orientationList, String.valueOf(profileDetails.getOrientation()), context.getString(R.string.software_customization_orientation), Constant.screenLayoutOrientation) {
            @Override
            public void saveData(String value) {
                if (!value.equals("")) {
                    // The key is parsed back to an integer, so picking landscape stores 0.
                    profileDetails.setOrientation(Integer.parseInt(value));
                    saveProfileData();
                    setSelectedOrientation();
                }
            }
        }.show();
    }

    /**
     * Shows the name of the first entry whose key matches. If none matches, the label keeps its
     * previous text.
     */
    private void setSelectedLayout() {
        for (ItemLayout layout : itemLayoutList) {
            if (layout.key.equals(profileDetails.getInvInputMode())) {
                selected_layout.setText(layout.name);
                break;
            }
        }
    }

    /**
     * Compares keys as strings, so a stored integer 1 under "30" becomes "1" and selects the
     * second entry.
     */
    private void setSelectedAddingMethod() {
        for (ItemLayout layout : itemAddingMethodList) {
            Log.d(TAG, "_setSelectedAddingMethod_ " + layout.key + " - " + String.valueOf(commonData.get("30")));
            if (layout.key.equals(String.valueOf(commonData.get("30")))) {
                selected_adding_method.setText(layout.name);
                break;
            }
        }
    }

    private void setSelectedOrientation() {
        for (ItemLayout layout : orientationList) {
            if (layout.key.equals(String.valueOf(profileDetails.getOrientation()))) {
                selected_orientation.setText(layout.name);
                break;
            }
        }
    }

    /**
     * Builds a dialog for entering the distributor code and shows it immediately.
     */
    public void openDistributorCodeActivation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.user_input_normal_text_dialog_layout, null);
        builder.setView(view);
        builder.setTitle(R.string.software_customization_distributor_code_dialog_title);
        // Not cancelable, so a touch outside or the back key does not close it; only the two
        // buttons do.
        builder.setCancelable(false);

        final EditText edtDistributorCode = view.findViewById(R.id.user_text_input_dialog);
        edtDistributorCode.setHint(context.getResources().getString(R.string.software_customization_distributor_code));
        edtDistributorCode.requestFocus();

        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so the focused field can be typed into at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        builder.setPositiveButton(R.string.software_customization_active, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String formKey = edtDistributorCode.getText().toString();
                // AlertDialog buttons close the dialog on click, so an empty entry shows a toast
                // and the dialog is gone; the user must tap the row again.
                if (formKey.isEmpty()) {
                    CommonMethod.showToast(context, context.getString(R.string.software_customization_empty_field));
                }else{
                    // The caller is created with the code and true, and no further method is
                    // called on it here; the results arrive through the two overrides below.
                    new DistributorCodeActivationAPICaller(context, formKey,true) {
                        @Override
                        public void onSuccessResult(String message) {
                            // On success the row is hidden, MainActivity downloads sales info, and
                            // the server's message is shown.
                            distributorCodeInputWrapper.setVisibility(View.GONE);
                            ((MainActivity)activity).downloadSalesInfoFirebase();
                            CommonMethod.showToast(context, message);
                        }

                        @Override
                        public void onFailed(String message) {
                            CommonMethod.showToast(context, message);
                        }
                    };
                }
                // Hides the keyboard on both paths, since the dialog closes either way.
                imm.hideSoftInputFromWindow(edtDistributorCode.getWindowToken(), 0);
            }
        });

        // A null listener means Cancel only closes the dialog, leaving the keyboard as it is.
        builder.setNegativeButton(R.string.software_customization_cancel, null);

        builder.create().show();
    }

    private void findView() {

        tvViewInputMode         = rootView.findViewById(R.id.tvViewInputMode);
        switchReceiptSummary    = rootView.findViewById(R.id.switchReceiptSummary);
        scroll_wrapper          = rootView.findViewById(R.id.scroll_wrapper);

        tvItemDisplay           = rootView.findViewById(R.id.tvViewCartAdding);

        switch_dual_display     = rootView.findViewById(R.id.switch_dual_display);
        switch_pre_bill         = rootView.findViewById(R.id.switch_pre_bill);
        txtReceiptSummary       = rootView.findViewById(R.id.txtReceiptSummary);

        back                    = rootView.findViewById(R.id.back);
        tvInBarcode             = rootView.findViewById(R.id.tvInBarcode);
        switchIntBarcode        = rootView.findViewById(R.id.switchIntBarcode);

        // The spinner view is wrapped in CustomSpinner; spinner_device_type is the inner Spinner
        // that CustomSpinner returns, and selectDevice fills it.
        customDeviceTypeSpinner = new CustomSpinner(rootView.findViewById(R.id.spinner_device_type), context, R.color.input_under_line);
        spinner_device_type     = customDeviceTypeSpinner.getSpinner();
        customDeviceTypeSpinner.setHint(context.getString(R.string.software_customization_device_type));

        change_item_layout_type     = rootView.findViewById(R.id.change_item_layout_type);
        selected_layout             = rootView.findViewById(R.id.selected_layout);
        change_item_adding_method   = rootView.findViewById(R.id.change_item_adding_method);
        selected_adding_method      = rootView.findViewById(R.id.selected_adding_method);

        change_orientation          = rootView.findViewById(R.id.change_orientation);
        selected_orientation        = rootView.findViewById(R.id.selected_orientation);
        dual_display_wrapper        = rootView.findViewById(R.id.dual_display_wrapper);
        receipt_summery_wrapper     = rootView.findViewById(R.id.receipt_summery_wrapper);

        switchNfcCustomerRead = rootView.findViewById(R.id.switch_nfc_customer_read);
        nfc_customer_read_wrapper = rootView.findViewById(R.id.nfc_customer_read_wrapper);
        distributorCodeInputWrapper = rootView.findViewById(R.id.distributor_code_input_wrapper);
    }
}
