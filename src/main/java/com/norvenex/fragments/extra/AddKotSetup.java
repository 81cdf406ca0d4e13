/*
 * Creates, edits or deletes one KOT target record: a named printer or display reached by network
 * address, USB device or paired Bluetooth device. onAttach stores the activity, context and
 * DataBase helper. onCreateView then uses them to load the profile font and the full target list.
 * When the arguments carry "edit", editKOT fills the form from the list entry at the given
 * position and sets isEdit and id. Spinner listeners show or hide the address, USB, Bluetooth and
 * paper-size sections and record kot_source and paperSize, which the save handler reads when it
 * builds, validates and writes a KotTarget. A successful save, a confirmed delete and back all
 * replace the container with a new KotSetup fragment.
 */
package com.norvenex.fragments.extra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvenex.adapter.KotTarget;
import com.norvenex.dialog.ConformDiolog;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class AddKotSetup extends Fragment {

    /**
     * Read from the "ProductCode" argument in onCreateView, defaulting to "" when the argument is
     * absent.
     */
    String ProductCode;
    /**
     * Written by getSpinnerIndex with the last " -" piece of each spinner item it checks, so it
     * holds the piece from the last item examined.
     */
    private String device;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * ARG_EDIT and ARG_POSITION are the keys read in onCreate. The value "edit" under ARG_EDIT
     * switches onCreateView into edit mode, and ARG_POSITION picks the entry of list to edit.
     */
    private static final String ARG_EDIT = "kotEdit";
    private static final String ARG_POSITION = "position";
    View wapper_usb_device,  layoutSave;
    private String mParam1, mParam2;
    /**
     * Starts as "" so the equals("edit") test in onCreateView works even when no arguments were
     * supplied.
     */
    private String kotEdit = "";

    private OnFragmentInteractionListener mListener;
    private View rootView;
    private Context context;
    private View layout;

    private Typeface face, faceIcon;
    private DataBase database;
    private HashMap<String, String> ProfileData;
    private Activity activity;
    View wapper_kot_printer_ip;
    View wapper_kot_printer_type;
    private TextView tvTitle;
    private Spinner spinnerKotPrinterType;
    private Spinner spinnerKotSource;
    private Spinner spinnerUsb;
    /**
     * Holds the 1-based paper spinner position set by the spPaperSize listener. It is 0 until that
     * listener fires, and the save handler stores whatever value it holds.
     */
    int paperSize = 0;
    private Spinner spinnerBluetooth;
    private Spinner spPaperSize;
    private Button searchBluetooth;
    View wrapperBluetooth;


    private Button btnSave;
    private Button btn_search;


    private TextView text;
    private TextView back;
    /**
     * All KOT targets from DataBase. Positions in this list are what kotPos and editKOT index, and
     * the list is reloaded after each save and delete.
     */
    ArrayList<KotTarget> list = new ArrayList<>();
    /**
     * isEdit and id are set together by editKOT. id is the database id that the save handler
     * passes to updateKotTarget.
     */
    boolean isEdit;

    int id;
    /**
     * Read from the "from" argument in onCreateView, with 0 when there are no arguments.
     */
    int from;
    int FROM_ADD_PRODUCT = 1;
    int FROM_EDIT_PRODUCT = 2;

    EditText etKotName, etKotPrinterIp;
    CardView btnDelete_cv;
    private LinearLayout layoutPaperSize;
    private LinearLayout wapper_add;
    /**
     * Set by visibleLayout: 0 when the first source is picked, 1 otherwise. The printer-type
     * listener uses it to choose between the KOT and display layouts.
     */
    private int kot_source;
    /**
     * Index into list of the record being edited. pairBluetoothPrinter also uses it to preselect
     * the stored Bluetooth entry.
     */
    private int kotPos;
    ArrayAdapter<String> deviceAdapter;
    ArrayAdapter<String> pinterpaperSizeAdapter;
    /**
     * Attached USB devices keyed by device name. The USB spinner is always built from this map's
     * keys, so getUsbDeviceId can look up the selected item here; the map and the spinner must be
     * refreshed together.
     */
    HashMap<String, UsbDevice> deviceList;

    public AddKotSetup() {
        // Required empty public constructor
    }

    /**
     * Stores the two strings under param1 and param2. onCreate reads only ARG_EDIT and
     * ARG_POSITION, so a fragment built this way opens in add mode with kotPos 0.
     */
    public static AddKotSetup newInstance(String param1, String param2) {
        AddKotSetup fragment = new AddKotSetup();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when ARG_POSITION is absent.
        if (getArguments() != null) {
            kotEdit = getArguments().getString(ARG_EDIT, "");
            kotPos = getArguments().getInt(ARG_POSITION);

        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // database, context and activity used below were set in onAttach, which the fragment
        // lifecycle runs before onCreateView.
        rootView = inflater.inflate(R.layout.add_kot_setup, container, false);
        System.out.println(UserFunction.currentFrag + " AddKotSetup");
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            from = bundle.getInt("from", 0);
            ProductCode = bundle.getString("ProductCode", "");
        } else {
            from = 0;
        }
        ((MainActivity) getActivity()).visibleFab(false);
        ProfileData = database.getUserDetails();
        // The profile map must contain PROFILE_LANGUAGE; a missing key yields null and the
        // toString call throws.
        String language = ProfileData.get("PROFILE_LANGUAGE").toString();
        // English, Chinese and Sinhala each pick their own font, and any other language value
        // falls back to the English font.
        if (language.equals("English")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        } else if (language.equals("Chinese")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldChinese.ttf");
        } else if (language.equals("Sinhala")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldSinhala.ttf");
        } else {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        }
        faceIcon = Typeface.createFromAsset(context.getAssets(), "Font-Awesome-5-Free-Solid-900.otf");
        LayoutInflater inflater1 = getActivity().getLayoutInflater();
        // The toast layout is inflated once and reused by every custom toast in this class. Each
        // message sets text and then shows a new Toast whose view is this layout.
        layout = inflater1.inflate(R.layout.toast_layout, (ViewGroup) rootView.findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);
        text.setTypeface(face);

        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        wapper_add = (LinearLayout) rootView.findViewById(R.id.wapper_add);
        spinnerKotPrinterType = (Spinner) rootView.findViewById(R.id.spinnerKotPrinterType);
        btnSave = (Button) rootView.findViewById(R.id.btnSave);
        wapper_kot_printer_ip = (View) rootView.findViewById(R.id.wapper_kot_printer_ip);
        spinnerKotSource = (Spinner) rootView.findViewById(R.id.spinnerKotSource);
        wapper_kot_printer_type = (View) rootView.findViewById(R.id.wapper_kot_printer_type);
        etKotName = (EditText) rootView.findViewById(R.id.etKotName);
        etKotPrinterIp = (EditText) rootView.findViewById(R.id.etKotPrinterIp);
        TextView name = (TextView) rootView.findViewById(R.id.tvViewKotSource);
        TextView sale_from = (TextView) rootView.findViewById(R.id.tvName);
        TextView tv_name = (TextView) rootView.findViewById(R.id.tvKotPrinterType);
        TextView tv_ip = (TextView) rootView.findViewById(R.id.tvKotPrinterIp);
        wapper_usb_device = (View) rootView.findViewById(R.id.wapper_usb_device);
        wrapperBluetooth = (View) rootView.findViewById(R.id.wrapper_bluetooth);
        searchBluetooth = (Button) rootView.findViewById(R.id.btn_search_bluetooth);
        spinnerBluetooth = (Spinner) rootView.findViewById(R.id.spinner_bluetooth);
        TextView tvBluetooth = (TextView) rootView.findViewById(R.id.tv_bluetooth);
        spinnerUsb = (Spinner) rootView.findViewById(R.id.spinnerUsb);
        btn_search = (Button) rootView.findViewById(R.id.btn_search);
        TextView txtdeleteIcon = (TextView) rootView.findViewById(R.id.txtdelete_icon);
        TextView txtbtnDelete = (TextView) rootView.findViewById(R.id.txtBtnDelete);

        btnDelete_cv = (CardView) rootView.findViewById(R.id.btn_delete_cv);
        layoutPaperSize = (LinearLayout) rootView.findViewById(R.id.layout_paper_size);
        spPaperSize = (Spinner) rootView.findViewById(R.id.sp_paper);

        TextView tvPaperSize = rootView.findViewById(R.id.tv_paper);
        back = (TextView) rootView.findViewById(R.id.tvBack);

        tvBluetooth.setTypeface(face);
        tvPaperSize.setTypeface(face);
        tvTitle.setTypeface(face);
        btnSave.setTypeface(face);
        etKotPrinterIp.setTypeface(face);
        etKotName.setTypeface(face);
        tv_name.setTypeface(face);
        name.setTypeface(face);
        sale_from.setTypeface(face);
        tv_ip.setTypeface(face);
        back.setTypeface(faceIcon);
        txtdeleteIcon.setTypeface(faceIcon);
        txtbtnDelete.setTypeface(face);

        // The address and USB sections stay hidden until the printer-type listener shows the one
        // that matches the selection.
        wapper_kot_printer_ip.setVisibility(View.GONE);
        wapper_usb_device.setVisibility(View.GONE);

        tvTitle.setText(getResources().getString(R.string.setup_kot_title));
        etKotName.setText("");
        etKotPrinterIp.setText("");

        back.setText(getResources().getString(R.string.icon_back_new));

        // Must be loaded before editKOT runs, because editKOT indexes this list by kotPos.
        list = database.getAllKotTargetList();

        // Printer-type position p is saved as printer_type p+1. The save handler treats 1 and 2 as
        // network address, 3 as USB and 4 as Bluetooth, which matches the listener's positions
        // 0–1, 2 and 3.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter(context, R.layout.custom_spinner_dropdown_item, getResources().getStringArray(R.array.kot_printers));
        spinnerKotPrinterType.setAdapter(arrayAdapter);

        // Source position p is saved as type p+1. Type 1 gets the KOT checks in the save handler,
        // and type 2 gets the display check.
        ArrayAdapter<String> kotTypeAdapter = new ArrayAdapter(context, R.layout.custom_spinner_dropdown_item, getResources().getStringArray(R.array.kot_target));
        spinnerKotSource.setAdapter(kotTypeAdapter);

        UsbManager manager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
        // getDeviceList returns only the USB devices attached at this moment. Its key array fills
        // the spinner, so every spinner item is a key of deviceList.
        deviceList = manager.getDeviceList();

        String[] deviceNameList = deviceList.keySet().toArray(new String[deviceList.size()]);
        deviceAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_dropdown_item, deviceNameList);
        spinnerUsb.setAdapter(deviceAdapter);

        pinterpaperSizeAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_dropdown_item, getResources().getStringArray(R.array.paper_size_array));
        spPaperSize.setAdapter(pinterpaperSizeAdapter);


        // The Bluetooth spinner starts empty. pairBluetoothPrinter replaces its
        // adapter once bonded devices are read.
        spinnerBluetooth.setAdapter(new ArrayAdapter<String>(context, R.layout.custom_spinner_dropdown_item, new ArrayList<String>()));

        // Shows a plain toast and then lists paired devices. If Bluetooth is off, this only asks
        // for it to be enabled.
        searchBluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "Searching...bluetooth device", Toast.LENGTH_SHORT).show();
                pairBluetoothPrinter();
            }
        });


        // Rescans USB devices and rebuilds deviceList and the spinner adapter from the same
        // snapshot, keeping the selection and getUsbDeviceId in step. The loop only builds a text
        // report of each device and prints it to standard output.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsbManager manager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
                deviceList = manager.getDeviceList();

                String[] deviceNameList = deviceList.keySet().toArray(new String[deviceList.size()]);

                deviceAdapter = new ArrayAdapter<>(context, R.layout.custom_spinner_dropdown_item, deviceNameList);
                spinnerUsb.setAdapter(deviceAdapter);

                String str = "";
                Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
                while (deviceIterator.hasNext()) {
                    UsbDevice device = deviceIterator.next();

                    str += "\n";
                    str += "DeviceID: " + device.getDeviceId() + "\n";
                    str += "DeviceName: " + device.getDeviceName() + "\n";
                    str += "Protocol: " + device.getDeviceProtocol() + "\n";
                    str += "DeviceClass: " + device.getDeviceClass() + " - "
                            + "\n"
                            + "DeviceSubClass: " + device.getDeviceSubclass() + "\n";
                    str += "VendorID: " + device.getVendorId() + "\n";
                    str += "ProductID: " + device.getProductId() + "\n";

                    // UsbDevice.getSerialNumber exists only from Lollipop (API 21), so the serial
                    // line is skipped on older versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        str += "Device serial : " + device.getSerialNumber() + "\n";
                    }

                    str += "---------------------";

                }
                System.out.println("cccc " + str);


            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the record straight from the form. Spinner positions become 1-based
                // codes, and status is always 1 for both new and edited records.
                KotTarget kotTarget = new KotTarget();
                kotTarget.name = etKotName.getText().toString();
                kotTarget.ip = etKotPrinterIp.getText().toString();
                kotTarget.printer_type = spinnerKotPrinterType.getSelectedItemPosition() + 1;
                kotTarget.type = spinnerKotSource.getSelectedItemPosition() + 1;
                kotTarget.paperSize = paperSize;
                kotTarget.status = 1;
                Log.d("BluKot", "---sa--" + paperSize);
                // deviceId stays "" unless a USB device is resolved below. The USB validation
                // branch tests for exactly this empty value.
                kotTarget.deviceId = "";
                // For USB, ip is replaced by the selected device name and deviceId by
                // "productId-vendorId". For example, product 8 and vendor 1155 give "8-1155".
                if (kotTarget.printer_type == 3) {
                    if (spinnerUsb.getSelectedItem() != null) {
                        kotTarget.ip = spinnerUsb.getSelectedItem().toString();
                        kotTarget.deviceId = getUsbDeviceId();
                    }
                }
                // For Bluetooth, ip holds the spinner text "name - address" built by
                // pairBluetoothPrinter.
                if (kotTarget.printer_type == 4) {
                    if (spinnerBluetooth.getSelectedItem() != null) {
                        kotTarget.ip = spinnerBluetooth.getSelectedItem().toString();

                    }
                }
                if (isEdit) {
                    kotTarget.id = id;
                }
                // The checks run in order, and the first failing one shows its toast and stops the
                // save. A name is required for every source and printer type.
                if (kotTarget.name.length() == 0) {
                    text.setText(getResources().getString(R.string.toast_validate_fill_required_si));
                    text.setTypeface(face);
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                } else if (kotTarget.type == 1 && kotTarget.printer_type == 2 && !Utility.validateIP(kotTarget.ip)) {//KOT && Network
                    text.setText(getResources().getString(R.string.toast_validate_ip));
                    text.setTypeface(face);
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                } else if (kotTarget.type == 1 && kotTarget.printer_type == 1 && !Utility.validateIP(kotTarget.ip)) {//KOT && Network
                    text.setText(getResources().getString(R.string.toast_validate_ip));
                    text.setTypeface(face);
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                } else if (kotTarget.type == 1 && kotTarget.printer_type == 3 && kotTarget.deviceId.equals("")) {//KOT && Usb
                    text.setText(getResources().getString(R.string.select_usb_device));
                    text.setTypeface(face);
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                } else if (kotTarget.type == 2 && kotTarget.printer_type == 1 && !Utility.validateIP(kotTarget.ip)) {//Display && Network
                    text.setText(getResources().getString(R.string.toast_validate_ip));
                    text.setTypeface(face);
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                } else {
                    // In edit mode the record with the stored id is updated; otherwise a new one
                    // is inserted. Either way the list is reloaded before the form is cleared.
                    if (isEdit) {
                        database.updateKotTarget(kotTarget, id);
                    } else {
                        database.addKotTarget(kotTarget);
                    }

                    list = database.getAllKotTargetList();

                    etKotName.setText("");
                    etKotPrinterIp.setText("");

                    text.setText(getResources().getString(R.string.toast_kot_setup_success_si));
                    text.setTypeface(face);
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();

                    // If the transaction fails, the exception is only printed and the form stays
                    // on screen after the success toast.
                    try {
                        Fragment fragment = new KotSetup();
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.container_body, fragment);
                        transaction.commit();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        spinnerKotPrinterType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With the KOT source, positions 0 and 1 show the address field, 2 shows the USB
                // section, and any later position shows Bluetooth and lists paired devices. With
                // the display source, position 0 shows the address field with the display label
                // and 1 hides it.
                if (kot_source == 0) {
                    if (position == 0) {
                        wapper_kot_printer_ip.setVisibility(View.VISIBLE);
                        wapper_usb_device.setVisibility(View.GONE);
                        wrapperBluetooth.setVisibility(View.GONE);

                    } else if (position == 1) {
                        wapper_kot_printer_ip.setVisibility(View.VISIBLE);
                        wapper_usb_device.setVisibility(View.GONE);
                        wrapperBluetooth.setVisibility(View.GONE);
                        // Only position 1 sets the address label to pro_ip; position 0 keeps
                        // whatever label is already shown.
                        tv_ip.setText(getResources().getString(R.string.pro_ip));

                    } else if (position == 2) {
                        wapper_usb_device.setVisibility(View.VISIBLE);
                        wapper_kot_printer_ip.setVisibility(View.GONE);
                        wrapperBluetooth.setVisibility(View.GONE);
                    } else {
                        wapper_usb_device.setVisibility(View.GONE);
                        wapper_kot_printer_ip.setVisibility(View.GONE);
                        wrapperBluetooth.setVisibility(View.VISIBLE);
                        pairBluetoothPrinter();
                    }
                } else {
                    if (position == 0) {
                        wapper_kot_printer_ip.setVisibility(View.VISIBLE);
                        wapper_usb_device.setVisibility(View.GONE);
                        tv_ip.setText(getResources().getString(R.string.pro_display_ip));
                    } else if (position == 1) {
                        wapper_kot_printer_ip.setVisibility(View.GONE);
                        wapper_usb_device.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spPaperSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Both branches store i+1, so position 0 saves 1 and position 2 saves 3. editKOT
                // reverses this with paperSize - 1.
                if (i == 0) {
                    paperSize = i+1;
                } else {
                    paperSize = i + 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });

        spinnerKotSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 shows the full form. Any other position hides it through
                // visibleLayout(1) and shows an information dialog with only an OK button whose
                // callbacks do nothing.
                if (position == 0) {
                    visibleLayout(0);
                } else {
                    visibleLayout(1);

                    ConformDiolog conformDiolog = new ConformDiolog(getActivity()) {
                        @Override
                        public void conform(String ref) {

                        }

                        @Override
                        public void cancle() {

                        }
                    };
                    conformDiolog.setVisibleCancelBtn(false);
                    conformDiolog.setTitle(getResources().getString(R.string.display_kot_titel));
                    conformDiolog.setMsgBody(getResources().getString(R.string.display_dialog_body));
                    conformDiolog.setBtnConformText(getResources().getString(R.string.btn_ok_si));
                    conformDiolog.show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The listeners are already attached when editKOT sets the spinner selections, so the
        // stored values drive the same visibility changes as a user's pick.
        if (kotEdit.equals("edit")) {
            editKOT(kotPos);
            btnDelete_cv.setVisibility(View.VISIBLE);
        }
        // The root view must be focusable and focused to receive the key events handled below.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of the back key navigates, so one press moves once. Returning
                // true consumes the event, and other keys pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    onBackPressed();
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }

    @SuppressLint("MissingPermission")
    private void pairBluetoothPrinter() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            text.setText(getResources().getString(R.string.bluetooth_unsupported_si));
            text.setTypeface(face);
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();


        } else {
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableAdapter = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivityForResult(enableAdapter, 1000);
            } else {
                Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
                // This local list shadows the field of KOT targets; this.list below still refers
                // to the field.
                ArrayList<String> list = new ArrayList<>();
                list.clear();
                if (bondedDevices != null) {
                    for (BluetoothDevice bd : bondedDevices) {
                        list.add(bd.getName() + " - " + bd.getAddress());
                    }
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.custom_spinner_dropdown_item, list);
                    spinnerBluetooth.setAdapter(arrayAdapter);
                    if (isEdit) {
                        // getPosition returns -1 when the stored text is not among the bonded
                        // devices, so the selection is left unchanged in that case.
                        int selected = arrayAdapter.getPosition(this.list.get(kotPos).ip);
                        if (selected >= 0) {
                            spinnerBluetooth.setSelection(selected);
                        }
                    }
                } else {
                    text.setText(getResources().getString(R.string.device_not_available_si));
                    text.setTypeface(face);
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                }
            }
        }
    }


    /**
     * Replaces the container with a fresh KotSetup instead of popping the back stack. The back
     * text and the hardware back key both come here, and any failure is only printed.
     */
    private void onBackPressed() {
        try {
            Fragment fragment = new KotSetup();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.container_body, fragment);
            transaction.commit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Forwards the uri only while mListener is set; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // activity and context refer to the same object. The DataBase helper created here is what
        // onCreateView and the save and delete handlers use.
        this.activity = activity;
        this.context = activity;
        database = new DataBase(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Sets only the status column of the Kot_target row with this id. The id is concatenated into
     * the where clause, and the shared connection is closed through DatabaseManager after the
     * update.
     */
    public void updateKotTarget(int status, int id) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("status", status);
        db.update("Kot_target", cv, "id=" + id, null);
        DatabaseManager.getInstance().closeDatabase();
    }


    /**
     * Returns true when a row other than the given id already has this printer_ip. The address is
     * a bound argument, while the id is concatenated into the query, and the cursor is closed
     * before the connection.
     */
    public boolean isUsedIP(String ip, int id) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Kot_target where printer_ip=? and id!=" + id, new String[]{ip});
        boolean isExist = (cursor.getCount() > 0) ? true : false;
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return isExist;
    }

    /**
     * Returns "" when no USB devices are known. Otherwise the selected spinner text is the map
     * key, and the result is "productId-vendorId". The caller checks that a selection exists
     * first.
     */
    public String getUsbDeviceId() {
        String value = "";
        if (deviceList.size() > 0) {
            UsbDevice usbDevice = (UsbDevice) deviceList.get(spinnerUsb.getSelectedItem().toString());
            value = usbDevice.getProductId() + "-" + usbDevice.getVendorId();
        }
        return value;
    }


    public void editKOT(final int position) {

        // position must be a valid index into list, which onCreateView loads just before this
        // call.
        isEdit = true;
        id = list.get(position).id;
        btnDelete_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConformDiolog conformDiolog = new ConformDiolog(getActivity()) {
                    @Override
                    public void conform(String comment) {
                        // Deletes by the id of the entry at the captured position and then reloads
                        // list. The success toast is shown after the transaction is committed.
                        database.deleteKotTarget(list.get(position).id);
                        list = database.getAllKotTargetList();
                        try {
                            FragmentManager manager = getFragmentManager();
                            Fragment frag = new KotSetup();
                            FragmentTransaction trans = manager.beginTransaction();
                            trans.replace(R.id.container_body, frag);
                            trans.commit();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        text.setText(getResources().getString(R.string.toast_kot_setup_deleted_sucess));
                        text.setTypeface(face);
                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    }

                    @Override
                    public void cancle() {

                    }
                };

                conformDiolog.setTitle(getResources().getString(R.string.alert_delete_title));
                conformDiolog.setMsgBody(getResources().getString(R.string.alert_kot_setup_delete_msg_si));
                conformDiolog.setBtnConformText(getResources().getString(R.string.btn_delete_si));
                conformDiolog.show();
            }
        });
        etKotName.setText(list.get(position).name);
        etKotPrinterIp.setText(list.get(position).ip);
        Log.d("BluKot", "---e--" + list.get(position).paperSize);
        // Stored 1-based codes become spinner positions: type 1 selects position 0, and paperSize
        // 2 selects position 1.
        spinnerKotSource.setSelection(list.get(position).type - 1);
        spPaperSize.setSelection(list.get(position).paperSize - 1);
        if (list.size() > 0) {
            spinnerKotPrinterType.setSelection(list.get(position).printer_type - 1);
        }

        // HashMap keySet and values iterate in the same order, so index matches the spinner
        // position built from the keys. The selection changes only when the stored ip equals a
        // device name.
        int index = 0;
        for (UsbDevice usbDevice : deviceList.values()) {
            if (list.get(position).ip.equals(usbDevice.getDeviceName())) {
                spinnerUsb.setSelection(index);
            }
            index += 1;
        }
    }


    /**
     * An argument of 0 shows the printer-type, address, save, paper and USB sections; any other
     * value hides them. The argument is also stored in kot_source for the printer-type listener.
     * The Bluetooth section is not changed here.
     */
    public void visibleLayout(int position) {
        int possition;
        if (position == 0) {
            possition = View.VISIBLE;
        } else {
            possition = View.GONE;
        }
        kot_source = position;
        wapper_kot_printer_type.setVisibility(possition);
        wapper_kot_printer_ip.setVisibility(possition);
        btnSave.setVisibility(possition);
        layoutPaperSize.setVisibility(possition);
        wapper_usb_device.setVisibility(possition);
        wapper_kot_printer_ip.setVisibility(possition);

    }


    /**
     * Splits each item on " -" and compares the last piece, ignoring case. For example, "Kitchen -
     * AB" gives " AB", keeping the leading space. Returns the first matching position, or -1 when
     * nothing matches.
     */
    private int getSpinnerIndex(Spinner spinner, String myString) {
        int index = -1;
        for (int i = 0; i < spinner.getCount(); i++) {
            String[] val = spinner.getItemAtPosition(i).toString().split(" -");
            if (val.length > 0) {
                device = val[val.length - 1];
                if (device.equalsIgnoreCase(myString)) {
                    index = i;
                    break;// terminate loop
                }
            }
        }
        return index;
    }

}
