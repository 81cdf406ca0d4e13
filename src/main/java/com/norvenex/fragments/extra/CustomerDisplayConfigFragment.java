/*
 * Lists the customer displays stored in a local SQLite table and lets the user switch each one on
 * or off, open a row for editing in another fragment, or save a name and IP from an inline form.
 * The fragment lifecycle runs onAttach before onCreateView, and onAttach stores the activity and
 * context and creates the DataBase helper that onCreateView uses to read the profile language
 * (which picks the font) and the display rows. The list field is shared by the row adapter and the
 * save handler: it is replaced with a fresh query result after each save, and the adapter is then
 * notified. Both the on-screen back arrow and the hardware Back key go through back(), which
 * either swaps in ExtraItemFragment or lets the activity handle Back.
 */
package com.norvenex.fragments.extra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norvenex.adapter.CustomerDisplayAdapter;
import com.norvenex.dialog.ConformDiolog;
import com.norvenex.fragments.ExtraItemFragment;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class CustomerDisplayConfigFragment extends Fragment {

    /**
     * Bundle keys; the last three are written into the arguments of
     * AddCustomerDisplayConfigFragment when a row is tapped, and ARG_PARAM1 is read back in
     * onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_POSITION = "position";
    private static final String ARG_KEY_ID = "keyId";
    private static final String ARG_EDIT = "edit";
    /**
     * Container of the inline add form; it is hidden after a successful save and when the back
     * arrow is used.
     */
    private LinearLayout wapper_add;
    EditText etKotName;
    EditText etKotPrinterIp;
    private ListView printerList;
    Button btn_search;
    View wapper_kot_printer_ip;
    private String mParam1;
    FloatingActionButton fab;
    private TextView tvTitle;
    private Context context;
    private View layout,rootView;
    private Activity activity;
    private TextView text,back;
    private OnFragmentInteractionListener mListener;
    /**
     * Profile map from DataBase.getUserDetails; only its PROFILE_LANGUAGE entry is read here.
     */
    private HashMap<String, String> ProfileData;
    /**
     * face is the language-specific text font chosen in onCreateView; faceIcon is the icon font
     * used for the back arrow glyph.
     */
    private Typeface face,faceIcon;
    private DataBase database;
    /**
     * Together with isEdit, chooses between updating the row with this id and inserting a new row
     * when the form is saved.
     */
    int id;
    boolean isEdit;
    /**
     * Rows shown by printerListAdapter; the adapter reads this field on every call, so reassigning
     * it and then calling notifyDataSetChanged is enough to show new data.
     */
    ArrayList<CustomerDisplayAdapter> list = new ArrayList<>();

    /**
     * Only param1 goes into the arguments bundle, under ARG_PARAM1, which onCreate later copies
     * into mParam1.
     */
    public static CustomerDisplayConfigFragment newInstance(String param1, String param2) {
        CustomerDisplayConfigFragment fragment = new CustomerDisplayConfigFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public CustomerDisplayConfigFragment() {

    }

    /**
     * Row adapter over the list field; getItem and getItemId both return the position itself
     * rather than a row object or database id.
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new row view is inflated on every call, so the listeners below are attached to
            // that new view with the current position i.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_display_list, null);
            final TextView tvName = (TextView) view.findViewById(R.id.tv1);
            final TextView tvIp = (TextView) view.findViewById(R.id.tv2);
            final TextView tvCategory = (TextView) view.findViewById(R.id.tv4);
            final TextView tvId = (TextView) view.findViewById(R.id.tv3);
            final LinearLayout layout_ch = (LinearLayout) view.findViewById(R.id.layout_ch);
            final Switch printerEnable = (Switch) view.findViewById(R.id.printerEnable);

            // The id label is hidden; the row's database id is taken from list when needed
            // instead.
            tvId.setVisibility(View.GONE);

            //set language type face
            tvName.setTypeface(face);
            tvIp.setTypeface(face);
            tvCategory.setTypeface(face);
            tvId.setTypeface(face);
            tvIp.setText(getResources().getString(R.string.cus_display_ip) + " : " + list.get(i).getIp());
            tvName.setText(list.get(i).getName());
            // Only an is_enable value of 1 shows the switch as on; 0 or any other value shows it
            // off.
            if (list.get(i).getIs_enable() == 1) {
                printerEnable.setChecked(true);
            } else {
                printerEnable.setChecked(false);
            }
            // The listener is attached after setChecked above, so setting the initial state does
            // not trigger a database write.
            printerEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isActive) {
                    // Writes 1 or 0 to the isEnable column of this row by id, then mirrors the
                    // value in the in-memory item so that redrawn rows match without reloading the
                    // table.
                    if (isActive) {
                        updateKotTarget(1, list.get(i).getId());
                        list.get(i).setIs_enable(1);
                    } else {
                        updateKotTarget(0, list.get(i).getId());
                        list.get(i).setIs_enable(0);
                    }
                    notifyDataSetChanged();
                }
            });
            // Tapping the row replaces the fragment in container_body with the edit screen and
            // passes the list position, the row id and the "edit" marker; any exception is caught
            // and ignored, so the tap then does nothing.
            layout_ch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Fragment fragment = new AddCustomerDisplayConfigFragment();
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        Bundle args = new Bundle();
                        args.putInt(ARG_POSITION, i);
                        args.putInt(ARG_KEY_ID, list.get(i).getId());
                        args.putString(ARG_EDIT, "edit");
                        fragment.setArguments(args);
                        fragmentTransaction.replace(R.id.container_body, fragment);
                        fragmentTransaction.commit();
                    } catch (Exception e) {

                    }
                }
            });
            return view;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_customer_display_config, container, false);
        System.out.println(UserFunction.currentFrag + " CustomerDisplayConfigFragment");
        fab = ((MainActivity) getActivity()).getFab();
        ((MainActivity) getActivity()).visibleFab(true);

        //get profile data
        ProfileData = database.getUserDetails();
        // The profile map must contain PROFILE_LANGUAGE, because toString is called on the value
        // directly.
        String language = ProfileData.get("PROFILE_LANGUAGE").toString();

        //create typeface object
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

        //invoke the toast view
        LayoutInflater inflater2 = getActivity().getLayoutInflater();
        // One toast layout is inflated here and reused by every toast in this fragment; its text
        // is replaced before each show.
        layout = inflater2.inflate(R.layout.toast_layout, (ViewGroup) rootView.findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);
        text.setTypeface(face);
        //Views
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        wapper_add = (LinearLayout) rootView.findViewById(R.id.wapper_add);
        printerList = (ListView) rootView.findViewById(R.id.printerList);
        final Button btnSave = (Button) rootView.findViewById(R.id.btnSave);
        wapper_kot_printer_ip = rootView.findViewById(R.id.wapper_kot_printer_ip);
        etKotName = (EditText) rootView.findViewById(R.id.etKotName);
        etKotPrinterIp = (EditText) rootView.findViewById(R.id.etKotPrinterIp);
        TextView labelName = (TextView) rootView.findViewById(R.id.tvName);
        final TextView labelKotPrinterIp = (TextView) rootView.findViewById(R.id.tvKotPrinterIp);
        btn_search = (Button) rootView.findViewById(R.id.btn_search);
        TextView tvTitleOne = (TextView)rootView.findViewById(R.id.tvTitleOne);
        back = (TextView) rootView.findViewById(R.id.tvBack);

        //set type face
        back.setTypeface(faceIcon);
        tvTitle.setTypeface(face);
        tvTitleOne.setTypeface(face);
        btnSave.setTypeface(face);
        etKotPrinterIp.setTypeface(face);
        etKotName.setTypeface(face);
        labelName.setTypeface(face);
        labelKotPrinterIp.setTypeface(face);

        //set data to views;
        tvTitle.setText(getResources().getString(R.string.customer_display));
        labelKotPrinterIp.setText(getResources().getString(R.string.cus_display_ip));
        back.setText(getResources().getString(R.string.icon_back_new));

        etKotName.setText("");
        etKotPrinterIp.setText("");

        //checking back arrow available or not
        if (Utility.showBackArrow(activity,context)) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }

        //Load customer display list
        list = database.getAllCustomerDisplayList();
        printerList.setAdapter(printerListAdapter);

        //back button
        back.setOnClickListener(new View.OnClickListener() {
            // After navigating back, hides the form, the arrow and the floating button so they do
            // not stay visible during the transition.
            @Override
            public void onClick(View view) {
                back();
                wapper_add.setVisibility(View.GONE);
                back.setVisibility(View.GONE);
                ((MainActivity) getActivity()).visibleFab(false);
            }
        });

        //fab click event
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConformDiolog conformDiolog = new ConformDiolog(getActivity()) {
                    @Override
                    public void conform(String id) {

                    }

                    @Override
                    public void cancle() {

                    }
                };
                conformDiolog.setVisibleCancelBtn(false);
                conformDiolog.setTitle(getResources().getString(R.string.customer_display));
                conformDiolog.setMsgBody(getResources().getString(R.string.cus_dis_dialog_body));
                conformDiolog.setBtnConformText(getResources().getString(R.string.btn_ok_si));
                conformDiolog.show();
            }
        });

        //save or update customer displays
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.checkEditableEmpty(etKotName.getEditableText())) {
                    //invoke the toast view

                    text.setText(getResources().getString(R.string.toast_validate_fill_required_si));
                    text.setTypeface(face);

                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                } else if (Utility.checkEditableEmpty(etKotPrinterIp.getEditableText())) {

                    //invoke the toast view
                    text.setText(getResources().getString(R.string.toast_validate_ip));
                    text.setTypeface(face);

                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                } else if (!Utility.validateIP(etKotPrinterIp.getText().toString())) {

                    //invoke the toast view
                    text.setText("Invalid IP address");
                    text.setTypeface(face);

                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();


                } else {
                    //insert or update customer display
                    String name = etKotName.getText().toString();
                    String printerIp = etKotPrinterIp.getText().toString();

                    // Edit mode updates the row with the stored id and passes "" as the fourth
                    // value; otherwise a new row is added.
                    if (isEdit) {
                        database.updateCustomerDisplay(name, printerIp, id, "");
                    } else {
                        database.addCustomerDisplay(name, printerIp);
                    }
                    // Reloads the full table and refreshes the list, then hides the form and
                    // clears the fields so the next entry starts empty.
                    list = database.getAllCustomerDisplayList();
                    printerListAdapter.notifyDataSetChanged();
                    wapper_add.setVisibility(View.GONE);
                    ((MainActivity) getActivity()).visibleFab(false);
                    etKotName.setText("");
                    etKotPrinterIp.setText("");

                    //invoke the toast view
                    text.setText(getResources().getString(R.string.toast_cus_display_success_si));
                    text.setTypeface(face);

                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                }
            }
        });

        //back button click
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press navigates once instead of also acting
                // on key release; returning true consumes the event.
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
     * Forwards the uri only while a listener is set; onDetach clears mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.activity = activity;
        this.context = activity;
        database = new DataBase(activity);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Sets isEnable on one CustomerDisplay row; the where clause is the id appended as text, so id
     * 7 gives "id=7". Each open through DatabaseManager is paired with a close.
     */
    public void updateKotTarget(int is_ordered, int id) {
        SQLiteDatabase myDb = DatabaseManager.getInstance().openDatabase();
        ContentValues args = new ContentValues();
        args.put("isEnable", is_ordered);
        String where = "id" + "=" + id;
        myDb.update("CustomerDisplay", args, where, null);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Returns true when at least one Kot_target row has the given printer_ip and a different id;
     * passing the row's own id, for example 3, keeps that row from matching itself. The cursor is
     * closed before the database.
     */
    public boolean isUsedIP(String kotIP, int id) {
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
        String sql = "SELECT * FROM Kot_target where printer_ip=? and id!=" + id;
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(kotIP)});
        boolean is_exists = false;
        if (0 < cursor.getCount()) {
            is_exists = true;
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return is_exists;
    }

    /**
     * Callback that onButtonPressed invokes with a uri while mListener is set.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * With the back arrow enabled, shows ExtraItemFragment through MainActivity; otherwise
     * delegates to the activity's normal Back handling.
     */
    public void back() {
        if (Utility.showBackArrow(activity,context)) {
            ((MainActivity) getActivity()).replaceFragment(new ExtraItemFragment());
        } else {
            activity.onBackPressed();
        }
    }
}
