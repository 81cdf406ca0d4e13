/*
 * Lists the saved KotTarget rows (printers and displays) and lets the user add, edit, enable or
 * disable them. The adapter draws each row from the shared `list` field and writes switch changes
 * straight to the Kot_target table. Tapping a row or the floating button swaps in AddKotSetup.
 * When the fragment gets a non-zero "from" argument, it also shows an inline form whose save
 * handler builds a KotTarget from the text fields and spinners, stores it through DataBase, then
 * reloads `list`. `onAttach` must run before `onCreateView`, because it sets the `activity`,
 * `context` and `database` fields that view creation reads. The two spinner listeners share
 * `kot_source` to decide which connection fields are visible.
 */
package com.norvenex.fragments.extra;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norvenex.adapter.KotTarget;
import com.norvenex.fragments.ExtraItemFragment;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * Hosted inside MainActivity: every `getActivity()` result is cast to MainActivity for its fab and
 * fragment-swapping helpers, so any other host would throw a ClassCastException.
 */
public class KotSetup extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * ARG_POSITION and ARG_EDIT are the keys put into the bundle handed to AddKotSetup when a row
     * is tapped; ARG_PARAM1 and ARG_PARAM2 only pass through newInstance and onCreate.
     */
    private static final String ARG_POSITION = "position";
    private static final String ARG_EDIT = "kotEdit";

    private EditText etKotName, etKotPrinterIp;
    private Spinner spinnerKotPrinterType, spinnerKotSource;

    /**
     * Wrapper views are shown or hidden as a group to switch the form between IP entry, printer
     * type and USB device selection.
     */
    private View rootView, wapper_kot_printer_ip, wapper_kot_printer_type, wapper_usb_device;
    private LinearLayout wapper_add;

    private String mParam1;
    private String mParam2;

    private FloatingActionButton fab;
    private ListView printerList;
    private TextView tvTitle, back;
    private Button btn_search;
    private Context context;
    private Activity activity;
    /**
     * User profile row; its PROFILE_LANGUAGE entry selects which font asset `face` is loaded from.
     */
    private HashMap<String, String> ProfileData;
    private DataBase database;
    /**
     * Starts empty so the adapter can answer getCount before the first load. Saves replace the
     * whole list with a fresh database read, and the adapter reads this field on every call, so
     * reassigning it and then calling notifyDataSetChanged is enough to redraw.
     */
    private ArrayList<KotTarget> list = new ArrayList<>();

    private Typeface face, faceIcon;
    /**
     * 0 means the source spinner is on its first entry (printer), 1 means any other entry
     * (display). The printer-type listener reads it to decide what each position of its own
     * spinner means.
     */
    private int kot_source;
    private Spinner spinnerUsb;

    /**
     * USB devices keyed by device name. The keys fill spinnerUsb, so the selected spinner text can
     * be looked up here again in getUsbDeviceId.
     */
    private HashMap<String, UsbDevice> deviceList;
    private ArrayAdapter<String> deviceAdapter;

    private OnFragmentInteractionListener mListener;

    public KotSetup() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment KotSetup.
     */
    public static KotSetup newInstance(String param1, String param2) {
        // The two strings go into the argument bundle and are read back in onCreate. onCreateView
        // looks for "from" and "ProductCode" in the same bundle, so a fragment built here gets
        // from = 0.
        KotSetup fragment = new KotSetup();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Only ever set to false in the shown code; when true, save updates the row with the `id`
     * field instead of inserting a new one.
     */
    boolean isEdit;

    /**
     * getItem and getItemId both return the row index rather than the KotTarget, so callers must
     * index `list` themselves.
     */
    private BaseAdapter printerListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, so each Switch here is fresh. Its checked state
            // is set below before any listener is attached, which keeps redraws from writing to
            // the database.
            View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_kot_taget_list, null);
            TextView tv1 = (TextView) rowView.findViewById(R.id.tv1);
            TextView tv2 = (TextView) rowView.findViewById(R.id.tv2);
            TextView tv4 = (TextView) rowView.findViewById(R.id.tv4);
            TextView tv3 = (TextView) rowView.findViewById(R.id.tv3);
            TextView device = (TextView) rowView.findViewById(R.id.device);
            LinearLayout layout_ch = (LinearLayout) rowView.findViewById(R.id.layout_ch);
            Switch sPrinterEnable = (Switch) rowView.findViewById(R.id.printerEnable);
            LinearLayout l_4 = (LinearLayout) rowView.findViewById(R.id.layout_4);

            tv1.setTypeface(face);
            tv2.setTypeface(face);
            tv4.setTypeface(face);
            tv3.setTypeface(face);
            device.setTypeface(face);

            tv1.setText(list.get(position).name);
            // For a USB target, `ip` holds the USB device name stored by the save handler, so this
            // line shows that name instead of an address.
            device.setText(getResources().getString(R.string.printer_connection_device_si)+" : "+list.get(position).ip);

            // `type` is the source spinner position plus one, so 1 is printer. For printers,
            // printer_type 1..3 map to network cable, wifi and USB, and any other value is
            // labelled Bluetooth. For example, type 1 with printer_type 3 shows "USB Printer". For
            // displays, only printer_type 1 and 2 set tv3, and other values leave the layout's
            // text.
            if (list.get(position).type == 1) {
                tv2.setText(getResources().getString(R.string.pro_kot_source_si)+" : Printer");
                if (list.get(position).printer_type == 1) {
                    tv3.setText(getResources().getString(R.string.pro_kot_printer_type)+" : Network Cable Printer");
                } else if (list.get(position).printer_type == 2) {
                    tv3.setText(getResources().getString(R.string.pro_kot_printer_type)+" : Wifi Printer");
                } else if (list.get(position).printer_type == 3) {
                    tv3.setText(getResources().getString(R.string.pro_kot_printer_type)+" : USB Printer");
                } else {
                    tv3.setText(getResources().getString(R.string.pro_kot_printer_type)+" : Bluetooth Printer");
                }
            } else {
                tv2.setText(getResources().getString(R.string.pro_kot_source_si)+" : Display");
                if (list.get(position).printer_type == 1) {
                    tv3.setText(getResources().getString(R.string.pro_kot_printer_type)+" : Network");
                } else if (list.get(position).printer_type == 2) {
                    tv3.setText(getResources().getString(R.string.pro_kot_printer_type)+" : Internet");
                }
            }
            if (list.get(position).status == 1) {
                sPrinterEnable.setChecked(true);
            } else {
                sPrinterEnable.setChecked(false);
            }

            // Persists the new status for this row's id and mirrors it in `list`, so the
            // notifyDataSetChanged redraw keeps the switch in the same state.
            sPrinterEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        updateKotTarget(1, list.get(position).id);
                        list.get(position).status = 1;
                    } else {
                        updateKotTarget(0, list.get(position).id);
                        list.get(position).status = 0;
                    }
                    printerListAdapter.notifyDataSetChanged();
                }
            });

            // Opens AddKotSetup in edit mode with the row index. That index refers to `list` as
            // last loaded by getAllKotTargetList. The transaction replaces this fragment without
            // adding a back-stack entry, and any exception is only printed.
            layout_ch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Fragment fragment = new AddKotSetup();
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        Bundle args = new Bundle();
                        args.putString(ARG_EDIT, "edit");
                        args.putInt(ARG_POSITION, position);
                        fragment.setArguments(args);

                        transaction.replace(R.id.container_body, fragment);
                        transaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return rowView;
        }
    };
    private View layout;
    private TextView text;
    /**
     * `from` comes from the "from" argument and is 0 when absent; any non-zero value opens the
     * inline form. `id` is the row passed to updateKotTarget when isEdit is true.
     */
    int FROM_ADD_PRODUCT = 1;
    int FROM_EDIT_PRODUCT = 2;
    int from;
    int id;
    String ProductCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.kot_setup, container, false);

        System.out.println(UserFunction.currentFrag + " KotSetup");

        // Fab is owned by MainActivity; this fragment only rebinds its click listener and toggles
        // its visibility.
        fab = ((MainActivity) getActivity()).getFab();

        Bundle bundle = this.getArguments();
        // With arguments present the fab is hidden here, but it is shown again unconditionally
        // further down before the mode check.
        if (bundle != null) {
            from = bundle.getInt("from", 0);
            ProductCode = bundle.getString("ProductCode", "");
            ((MainActivity) getActivity()).visibleFab(false);
        } else {
            from = 0;
            fab = ((MainActivity) getActivity()).getFab();
            ((MainActivity) getActivity()).visibleFab(true);
        }


        // `database` is created in onAttach, so this read depends on the attach having already
        // happened. A language other than the three listed falls back to the English font.
        ProfileData = database.getUserDetails();
        String languageSi = ProfileData.get("PROFILE_LANGUAGE").toString();
        if (languageSi.equals("English")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        } else if (languageSi.equals("Chinese")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldChinese.ttf");
        } else if (languageSi.equals("Sinhala")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldSinhala.ttf");
        } else {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        }

        faceIcon = Typeface.createFromAsset(context.getAssets(), "Font-Awesome-5-Free-Solid-900.otf");

        //toast
        LayoutInflater inflater1 = getActivity().getLayoutInflater();
        // A single toast view is inflated here and reused by every toast in the save handler; only
        // the text inside it changes.
        layout = inflater1.inflate(R.layout.toast_layout,
                (ViewGroup) rootView.findViewById(R.id.toastText));
        text = layout.findViewById(R.id.toastText);
        text.setTypeface(face);

        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        wapper_add = (LinearLayout) rootView.findViewById(R.id.wapper_add);
        FrameLayout wapper_list = (FrameLayout) rootView.findViewById(R.id.wapper_list);
        printerList = (ListView) rootView.findViewById(R.id.printerList);
        spinnerKotPrinterType = (Spinner) rootView.findViewById(R.id.spinnerKotPrinterType);
        Button btnSave = (Button) rootView.findViewById(R.id.btnSave);
        wapper_kot_printer_ip = rootView.findViewById(R.id.wapper_kot_printer_ip);
        spinnerKotSource = (Spinner) rootView.findViewById(R.id.spinnerKotSource);
        wapper_kot_printer_type = rootView.findViewById(R.id.wapper_kot_printer_type);
        etKotName = (EditText) rootView.findViewById(R.id.etKotName);
        etKotPrinterIp = (EditText) rootView.findViewById(R.id.etKotPrinterIp);
        TextView tvViewKotSource = (TextView) rootView.findViewById(R.id.tvViewKotSource);
        TextView tvName = (TextView) rootView.findViewById(R.id.tvName);
        TextView tvKotPrinterType = (TextView) rootView.findViewById(R.id.tvKotPrinterType);
        TextView tv32 = (TextView) rootView.findViewById(R.id.tvKotPrinterIp);
        wapper_usb_device = rootView.findViewById(R.id.wapper_usb_device);

        spinnerUsb = (Spinner) rootView.findViewById(R.id.spinnerUsb);
        btn_search = (Button) rootView.findViewById(R.id.btn_search);


        // At this point wapper_add still has the visibility declared in the layout, so the save
        // button follows that initial state until the mode check below sets it explicitly.
        if (wapper_add.getVisibility() != View.VISIBLE) {
            btnSave.setVisibility(View.GONE);
        }

        back = (TextView) rootView.findViewById(R.id.tvBack);

        back.setTypeface(faceIcon);
        tvTitle.setTypeface(face);
        btnSave.setTypeface(face);
        etKotPrinterIp.setTypeface(face);
        etKotName.setTypeface(face);
        tvKotPrinterType.setTypeface(face);
        tvViewKotSource.setTypeface(face);
        tvName.setTypeface(face);
        tv32.setTypeface(face);

        // Every optional section starts hidden and the inputs empty; the spinner listeners and the
        // mode check reveal what applies.
        wapper_kot_printer_ip.setVisibility(View.GONE);
        wapper_add.setVisibility(View.GONE);
        wapper_usb_device.setVisibility(View.GONE);

        etKotName.setText("");
        etKotPrinterIp.setText("");

        tvTitle.setText(context.getString(R.string.kot_setup));
        back.setText(getResources().getString(R.string.icon_back_new));

        ((MainActivity) getActivity()).visibleFab(true);
        // from == 0 is list-only mode: no save button, and the back arrow follows
        // Utility.showBackArrow. Any other value opens the add form with back and save visible and
        // the fab hidden.
        if (from == 0) {

            if (Utility.showBackArrow(activity, context)) {
                back.setVisibility(View.VISIBLE);

            } else {
                back.setVisibility(View.GONE);
            }
            btnSave.setVisibility(View.GONE);
        } else {
            back.setVisibility(View.VISIBLE);
            wapper_add.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).visibleFab(false);
            isEdit = false;
        }

        // The list is loaded before the adapter is attached, so the first layout pass already sees
        // the database rows.
        list = database.getAllKotTargetList();
        printerList.setAdapter(printerListAdapter);

        // Printer-type spinner starts with the printer options; the source spinner listener swaps
        // in the display options when a display is chosen.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(context,
                R.layout.custom_spinner_dropdown_item, getResources().getStringArray(R.array.kot_printers));
        spinnerKotPrinterType.setAdapter(spinnerAdapter);

        spinnerAdapter = new ArrayAdapter<String>(context,
                R.layout.custom_spinner_dropdown_item, getResources().getStringArray(R.array.kot_target));
        spinnerKotSource.setAdapter(spinnerAdapter);

        //Fetch usb devices
        UsbManager usbMgr = (UsbManager) activity.getSystemService(context.USB_SERVICE);
        deviceList = usbMgr.getDeviceList();
        String[] deviceName = deviceList.keySet().toArray(new String[deviceList.size()]);
        deviceAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_dropdown_item, deviceName);
        spinnerUsb.setAdapter(deviceAdapter);

        // Rescans USB, rebuilds the spinner adapter (which drops the previous selection), and
        // prints each device's ids to standard output. The serial number is only read on Lollipop
        // and later, where UsbDevice.getSerialNumber exists.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UsbManager usbMgr = (UsbManager) activity.getSystemService(context.USB_SERVICE);
                deviceList = usbMgr.getDeviceList();

                String[] deviceName = deviceList.keySet().toArray(new String[deviceList.size()]);
                deviceAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_dropdown_item, deviceName);
                spinnerUsb.setAdapter(deviceAdapter);


                String result = "";
                for (UsbDevice device : deviceList.values()) {
                    result += "\nDeviceID: " + device.getDeviceId() + "\n" +
                            "DeviceName: " + device.getDeviceName() + "\n" +
                            "Protocol: " + device.getDeviceProtocol() + "\n" +
                            "DeviceClass: " + device.getDeviceClass() + " - " + "\n" +
                            "DeviceSubClass: " + device.getDeviceSubclass() + "\n" +
                            "VendorID: " + device.getVendorId() + "\n" +
                            "ProductID: " + device.getProductId() + "\n";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        result += "Device serial : " + device.getSerialNumber() + "\n";
                    }
                    result += "---------------------";
                }
                System.out.println("cccc " + result);
            }
        });

        // Hides the form and arrow and restores the fab before leaving through back(), so the
        // shared fab is visible for whatever is shown next.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wapper_add.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                ((MainActivity) getActivity()).visibleFab(true);
                back();
            }
        });

        // Opens an empty AddKotSetup with no arguments, so it runs in add mode rather than edit
        // mode.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    AddKotSetup fragment = new AddKotSetup();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();

                    transaction.replace(R.id.container_body, fragment);
                    transaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Spinner positions are stored plus one. For example, source position 0 gives type 1
        // (printer), and printer-type position 2 gives printer_type 3 (USB). New targets are saved
        // enabled (status 1).
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KotTarget kotTarget = new KotTarget();
                kotTarget.name = etKotName.getText().toString();
                kotTarget.ip = etKotPrinterIp.getText().toString();
                kotTarget.printer_type = spinnerKotPrinterType.getSelectedItemPosition() + 1;
                kotTarget.type = spinnerKotSource.getSelectedItemPosition() + 1;
                kotTarget.deviceId = "";
                kotTarget.status = 1;

                // For USB, `ip` is replaced by the selected device name and deviceId by
                // "productId-vendorId". With no selection, the typed IP text stays and deviceId
                // stays empty.
                if (kotTarget.printer_type == 3) {
                    if (spinnerUsb.getSelectedItem() != null) {
                        kotTarget.ip = spinnerUsb.getSelectedItem().toString();
                        kotTarget.deviceId = getUsbDeviceId();
                    }
                }
                if (isEdit) {
                    kotTarget.id = id;
                }

                // Checks run in order: an empty name is rejected first. Printer targets with
                // printer_type 2 or 3 are checked, but only 2 (wifi) must pass validateIP. A
                // display with printer_type 1 (network) must pass validateIP. Every other
                // combination, for example a printer with printer_type 1, is saved unchecked.
                if (kotTarget.name.length() == 0) {
                    text.setText(getResources().getString(R.string.toast_validate_fill_required_si));
                    text.setTypeface(face);
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();

                } else if (kotTarget.type == 1 && (kotTarget.printer_type == 2 || kotTarget.printer_type == 3)) {
                    //wifi printer || usb printer
                    if (kotTarget.printer_type == 2 && !Utility.validateIP(kotTarget.ip)) {
                        text.setText(getResources().getString(R.string.toast_validate_ip));
                        text.setTypeface(face);
                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    } else {
                        if (isEdit) {
                            // Edit replaces the row with `id`; add inserts a new one. Both paths
                            // then share the same reload, reset and success toast.
                            database.updateKotTarget(kotTarget, id);
                        } else {
                            database.addKotTarget(kotTarget);
                        }
                        // Reloads from the database instead of appending, so the list shows the
                        // stored row as the database returns it.
                        list = database.getAllKotTargetList();
                        printerListAdapter.notifyDataSetChanged();
                        wapper_add.setVisibility(View.GONE);
                        if (from == 0) {
                            back.setVisibility(View.GONE);
                        }
                        ((MainActivity) getActivity()).visibleFab(true);
                        etKotName.setText("");
                        etKotPrinterIp.setText("");

                        text.setText(getResources().getString(R.string.toast_kot_setup_success_si));
                        text.setTypeface(face);
                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    }
                } else if (kotTarget.type == 2 && kotTarget.printer_type == 1) {
                    //network display
                    if (!Utility.validateIP(kotTarget.ip)) {
                        text.setText(getResources().getString(R.string.toast_validate_ip));
                        text.setTypeface(face);
                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    } else {
                        if (isEdit) {
                            database.updateKotTarget(kotTarget, id);
                        } else {
                            database.addKotTarget(kotTarget);
                        }
                        // Same reload and form reset as the printer branch, so a saved display
                        // appears in the list at once.
                        list = database.getAllKotTargetList();
                        printerListAdapter.notifyDataSetChanged();
                        wapper_add.setVisibility(View.GONE);
                        if (from == 0) {
                            back.setVisibility(View.GONE);
                        }
                        ((MainActivity) getActivity()).visibleFab(true);
                        etKotName.setText("");
                        etKotPrinterIp.setText("");

                        text.setText(getResources().getString(R.string.toast_kot_setup_success_si));
                        text.setTypeface(face);
                        Toast toast = new Toast(context);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(layout);
                        toast.show();
                    }
                } else {
                    //targets saved without an IP check
                    if (isEdit) {
                        database.updateKotTarget(kotTarget, id);
                    } else {
                        database.addKotTarget(kotTarget);
                    }
                    // Reached for targets without an IP rule, including a network cable printer
                    // and an internet display; the row is stored as entered.
                    list = database.getAllKotTargetList();
                    printerListAdapter.notifyDataSetChanged();
                    wapper_add.setVisibility(View.GONE);
                    if (from == 0) {
                        back.setVisibility(View.GONE);
                    }
                    ((MainActivity) getActivity()).visibleFab(true);
                    etKotName.setText("");
                    etKotPrinterIp.setText("");

                    text.setText(getResources().getString(R.string.toast_kot_setup_success_si));
                    text.setTypeface(face);
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                }
            }
        });

        spinnerKotPrinterType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // `i` means different things depending on kot_source. For printers, positions 0
                // and 1 show the IP field and any later position shows the USB picker. For
                // displays, position 0 shows the IP field with the display label, and position 1
                // hides both fields.
                if (kot_source == 0) {
                    //printer
                    if (i == 0) {
                        //regular network printer
                        wapper_kot_printer_ip.setVisibility(View.VISIBLE);
                        wapper_usb_device.setVisibility(View.GONE);
                        tv32.setText(getResources().getString(R.string.pro_ip));
                    } else if (i == 1) {
                        //wifi printer
                        wapper_kot_printer_ip.setVisibility(View.VISIBLE);
                        wapper_usb_device.setVisibility(View.GONE);
                        tv32.setText(getResources().getString(R.string.pro_ip));
                    } else {
                        //other printers pick a usb device
                        wapper_usb_device.setVisibility(View.VISIBLE);
                        wapper_kot_printer_ip.setVisibility(View.GONE);
                    }
                } else {
                    //display
                    if (i == 0) {
                        //network display
                        wapper_kot_printer_ip.setVisibility(View.VISIBLE);
                        wapper_usb_device.setVisibility(View.GONE);
                        tv32.setText(getResources().getString(R.string.pro_display_ip));
                    } else if (i == 1) {
                        //internet display
                        wapper_kot_printer_ip.setVisibility(View.GONE);
                        wapper_usb_device.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerKotSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // kot_source is set before the adapter swap, so the printer-type listener sees the
                // new source when it handles the reset spinner.
                if (i == 0) {
                    kot_source = 0;

                    wapper_kot_printer_type.setVisibility(View.VISIBLE);
                    ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(context,
                            R.layout.custom_spinner_dropdown_item, getResources().getStringArray(R.array.kot_printers));
                    spinnerKotPrinterType.setAdapter(spinnerAdapter);
                    // After a fresh adapter the selection is normally position 0, so this extra
                    // reveal of the IP field only applies if position 1 is still selected.
                    if (spinnerKotPrinterType.getSelectedItemPosition() == 1) {
                        wapper_kot_printer_ip.setVisibility(View.VISIBLE);
                    }
                } else {
                    kot_source = 1;
                    //Display
                    wapper_kot_printer_type.setVisibility(View.VISIBLE);
                    wapper_kot_printer_ip.setVisibility(View.GONE);

                    ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(context,
                            R.layout.custom_spinner_dropdown_item, getResources().getStringArray(R.array.display_connection));
                    spinnerKotPrinterType.setAdapter(spinnerAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The root view must be focusable and hold focus to receive key events. Back on key-down
        // is routed to back() and consumed; all other keys pass through.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    back();
                    return true;
                } else {
                    return false; // pass on to be processed as normal
                }
            }
        });

        return rootView;
    }

    /**
     * Forwards the uri to the interaction listener only when one is set; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Stores the activity both as `activity` and as `context` and opens DataBase. The lifecycle
     * calls this before onCreateView, which reads all three.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        context = activity;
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
     * Writes the enabled flag for one Kot_target row and resets its isBackup column to 0. Each
     * openDatabase call on the DatabaseManager singleton is paired with closeDatabase, so every
     * early exit added here must still close.
     */
    public void updateKotTarget(int status, int id) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("isBackup", 0);
        db.update("Kot_target", values, "id=" + id, null);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Returns true when any other row (id different from the one passed) already uses the same
     * printer_ip. For example, with id 3, a match in row 5 gives true, and a match only in row 3
     * gives false. The cursor is closed before the database.
     */
    public boolean isUsedIP(String printer_ip, int id) {
        boolean available = false;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Kot_target where printer_ip=? and id!=" + id,
                new String[]{String.valueOf(printer_ip)});
        int rowsCount = cursor.getCount();
        if (rowsCount > 0) {
            available = true;
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return available;
    }

    /**
     * Builds "productId-vendorId" for the device whose name is selected, for example 1234 and 5678
     * give "1234-5678". It returns an empty string when no devices were found. It needs a non-null
     * spinner selection whenever deviceList is non-empty, which the save handler checks before
     * calling.
     */
    public String getUsbDeviceId() {
        String id = "";
        if (deviceList.size() > 0) {
            UsbDevice device = deviceList.get(spinnerUsb.getSelectedItem().toString());
            id = device.getProductId() + "-" + device.getVendorId();
        }
        return id;
    }

    /**
     * When Utility.showBackArrow is true, it swaps MainActivity's content to ExtraItemFragment;
     * otherwise it leaves through the activity's normal back handling.
     */
    public void back() {
        if (Utility.showBackArrow(activity, context)) {
            ((MainActivity) getActivity()).replaceFragment(new ExtraItemFragment());
        } else {
            activity.onBackPressed();
        }
    }
}
