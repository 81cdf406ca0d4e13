/*
 * Lets the user add, edit or delete one customer display entry, a name plus an IP address, stored
 * through DataBase. onAttach has to run first because it captures the activity, context and
 * DataBase that onCreateView uses; onCreate then reads the row position, edit flag and key id from
 * the arguments. onCreateView picks a font from the profile language, fills the fields from the
 * stored list in edit mode, and wires the save, delete and back actions. A successful save, a
 * confirmed delete and back navigation all end by replacing the container_body view with
 * CustomerDisplayConfigFragment, and every status message goes through one shared custom toast
 * view.
 */
package com.norvenex.fragments.extra;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norvenex.adapter.CustomerDisplayAdapter;
import com.norvenex.dialog.ConformDiolog;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class AddCustomerDisplayConfigFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_POSITION = "position";
    private static final String ARG_EDIT = "edit";
    private static final String ARG_KEY_ID = "keyId";
    private TextView tvTitle;
    EditText etKotName, etKotPrinterIp;
    Button btn_search;
    View wapper_kot_printer_ip;
    private TextView back;
    private LinearLayout wapper_add;
    private Typeface face, faceIcon;
    private DataBase database;
    private HashMap<String,String> ProfileData;
    private OnFragmentInteractionListener mListener;
    private View rootView;
    /**
     * Index into list of the entry being edited; it is read as an int from the arguments, so it
     * stays 0 when none is present.
     */
    private int listPos;
    /**
     * Only the exact value "edit" switches the screen into edit mode; any other value, including
     * the empty default, means add mode.
     */
    private String editL="";
    /**
     * Snapshot of all customer display rows; listPos indexes into it, and it is reloaded after
     * each save or delete.
     */
    ArrayList<CustomerDisplayAdapter> list = new ArrayList<CustomerDisplayAdapter>();
    /**
     * Row id passed to updateCustomerDisplay when saving in edit mode; it defaults to 0 when the
     * argument is missing.
     */
    int keyId=0;

    private Context context;
    private Activity activity;
    /**
     * Custom toast view inflated once in onCreateView and reused by every toast here; text is the
     * label inside it that each message overwrites before showing.
     */
    private View layout;
    private TextView text;
    int from;

    public AddCustomerDisplayConfigFragment(){

    }

    /**
     * Stores param1 under the position key and param2 under the param2 key; neither the edit flag
     * nor the key id is set, so a fragment built this way opens in add mode.
     */
    public static AddCustomerDisplayConfigFragment newInstance(String param1, String param2) {
        AddCustomerDisplayConfigFragment fragment = new AddCustomerDisplayConfigFragment();
        Bundle args = new Bundle();
        args.putString(ARG_POSITION, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments listPos and keyId keep 0 and editL keeps the empty string, which means
        // add mode.
        if (getArguments() != null) {
            listPos = getArguments().getInt(ARG_POSITION);
            editL = getArguments().getString(ARG_EDIT, "");
            keyId= getArguments().getInt(ARG_KEY_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.add_fragment_customer_display_config, container, false);
        System.out.println(UserFunction.currentFrag+" AddCustomerDisplayConfigFragment");
        // database is only assigned in onAttach, so this relies on the fragment being attached
        // before its view is created, as the fragment lifecycle orders it.
        ProfileData = database.getUserDetails();
        ((MainActivity)getActivity()).visibleFab(false);

        String profileLanguage = ProfileData.get("PROFILE_LANGUAGE").toString();

        // Example: a profile language of Sinhala loads the Sinhala font; any value not matched
        // here falls back to the English font.
        if(profileLanguage.equals("English")){
            face = Typeface.createFromAsset(context.getAssets(),"fonts/BhashitaComplexBoldEnglish.ttf");
        }else if(profileLanguage.equals("Chinese")){
            face = Typeface.createFromAsset(context.getAssets(),"fonts/BhashitaComplexBoldChinese.ttf");
        }else if(profileLanguage.equals("Sinhala")){
            face = Typeface.createFromAsset(context.getAssets(),"fonts/BhashitaComplexBoldSinhala.ttf");
        }else{
            face = Typeface.createFromAsset(context.getAssets(),"fonts/BhashitaComplexBoldEnglish.ttf");
        }
        // Icon font for the back and delete glyphs, which are set as text characters from string
        // resources rather than as images.
        faceIcon = Typeface.createFromAsset(context.getAssets(),"Font-Awesome-5-Free-Solid-900.otf");
        LayoutInflater inflaters = getActivity().getLayoutInflater();
        layout = inflaters.inflate(R.layout.toast_layout,
                (ViewGroup) rootView.findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);
        text.setTypeface(face);

        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);

        wapper_add = (LinearLayout) rootView.findViewById(R.id.wapper_add);

        Button btnSave = (Button) rootView.findViewById(R.id.btnSave);

        wapper_kot_printer_ip = (View) rootView.findViewById(R.id.wapper_kot_printer_ip);

        etKotName = (EditText) rootView.findViewById(R.id.etKotName);
        etKotPrinterIp = (EditText) rootView.findViewById(R.id.etKotPrinterIp);

        TextView tvName = (TextView) rootView.findViewById(R.id.tvName);
        TextView tvKotPrinterIp = (TextView) rootView.findViewById(R.id.tvKotPrinterIp);

        btn_search = (Button) rootView.findViewById(R.id.btn_search);

        back=(TextView)rootView.findViewById(R.id.tvBack);

        CardView btn_delete_cv = (CardView) rootView.findViewById(R.id.btn_delete_cv);
        TextView txt_delete_icon=(TextView) rootView.findViewById(R.id.txtdelete_icon);

        back.setTypeface(faceIcon);
        txt_delete_icon.setTypeface(faceIcon);

        tvTitle.setTypeface(face);

        btnSave.setTypeface(face);
        etKotPrinterIp.setTypeface(face);
        etKotName.setTypeface(face);

        tvName.setTypeface(face);
        tvKotPrinterIp.setTypeface(face);

        tvTitle.setText(getResources().getString(R.string.customer_display));

        tvKotPrinterIp.setText(getResources().getString(R.string.cus_display_ip));

        back.setText(getResources().getString(R.string.icon_back_new));

        // The list is loaded before the edit branch because both the prefilled fields and the
        // delete action read the entry at listPos from it.
        list=database.getAllCustomerDisplayList();

        if(editL.equals("edit")){

            btn_delete_cv.setVisibility(View.VISIBLE);

            // Edit mode needs listPos to be a valid index: with three stored rows it must be 0 to
            // 2, otherwise get throws.
            etKotName.setText(list.get(listPos).getName());
            etKotPrinterIp.setText(list.get(listPos).getIp());

            btn_delete_cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ConformDiolog cd = new ConformDiolog(getActivity()) {
                        @Override
                        public void conform(String Reason) {
                            // Deletes by the id of the entry at listPos, then reloads list before
                            // leaving the screen.
                            database.deleteCusDisplay(list.get(listPos).getId());
                            list=database.getAllCustomerDisplayList();

                            // Any exception from the fragment switch is printed and swallowed, so
                            // the deletion toast below still shows.
                            try {
                                CustomerDisplayConfigFragment ciFragment = new CustomerDisplayConfigFragment();
                                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.container_body, ciFragment);
                                fragmentTransaction.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            text.setText(getResources().getString(R.string.toast_kot_setup_deleted_sucess));
                            text.setTypeface(face);
                            Toast toast = new Toast(context);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();

                        }

                        @Override
                        public void cancle() {

                        }
                    };
                    cd.setTitle(getResources().getString(R.string.alert_delete_title));
                    cd.setMsgBody(getResources().getString(R.string.alert_kot_setup_delete_msg_si));
                    cd.setBtnConformText(getResources().getString(R.string.btn_delete_si));

                    cd.show();

                }
            });
        } else {
            etKotName.setText("");
            etKotPrinterIp.setText("");
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order and the first failure stops the save: empty name, then empty
                // IP, then IP format, each with its own toast.
                if (Utility.checkEditableEmpty(etKotName.getEditableText())) {
                    text.setText(getResources().getString(R.string.toast_validate_fill_required_si));
                    text.setTypeface(face);
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                } else if (Utility.checkEditableEmpty(etKotPrinterIp.getEditableText())) {
                    text.setText(getResources().getString(R.string.toast_validate_ip));
                    text.setTypeface(face);
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                } else if (!Utility.validateIP(etKotPrinterIp.getText().toString())) {

                    // This message is a literal string rather than a string resource, so it does
                    // not change with the profile language like the others.
                    text.setText("Invalid IP address");
                    text.setTypeface(face);
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                } else {

                    String nameK = etKotName.getText().toString();
                    String ipK = etKotPrinterIp.getText().toString();

                    // Edit mode updates the row identified by keyId, not by the id of the entry at
                    // listPos; add mode inserts a new row.
                    if (editL.equals("edit")) {
                        database.updateCustomerDisplay(nameK, ipK, keyId,"");

                    } else {
                        database.addCustomerDisplay(nameK, ipK);
                    }

                    list = database.getAllCustomerDisplayList();
                    // Fields are cleared before leaving; the keyboard is then hidden from both
                    // fields' windows, and any failure there is printed and ignored.
                    etKotName.setText("");
                    etKotPrinterIp.setText("");
                    try {
                        // Hide Keyboard
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                                Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etKotName.getWindowToken(), 0);
                        imm.hideSoftInputFromWindow(etKotPrinterIp.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    text.setText(getResources().getString(R.string.toast_cus_display_success_si));
                    text.setTypeface(face);
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();

                    // Returns to the list screen after the success toast has been shown.
                    try {
                        CustomerDisplayConfigFragment ciFragment = new CustomerDisplayConfigFragment();
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.container_body, ciFragment);
                        fragmentTransaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The root view must be focusable and hold focus to receive the key events handled by the
        // listener below.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // The back key is consumed for both down and up events, but onBackPressed runs
                // only on up, so one press navigates once.
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        onBackPressed();
                    }
                    return true;

                }
                return false;
            }
        });

        return rootView;
    }

    /**
     * Used by the back icon and the hardware back key; it replaces container_body with the list
     * screen without adding to the back stack, printing and ignoring any exception.
     */
    private void onBackPressed(){
        try {
            CustomerDisplayConfigFragment ciFragment = new CustomerDisplayConfigFragment();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container_body, ciFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the uri only when a listener is set; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Stores the activity as both activity and context and creates the DataBase helper;
     * onCreateView and the click handlers depend on these being set first.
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
     * Sets the isEnable column of one CustomerDisplay row, opening the shared database through
     * DatabaseManager and closing it afterwards. Example: value 1 and ID_KOT 4 build the where
     * clause id=4 and write isEnable 1 to that row.
     */
    public void updateKotTarget(int value,int ID_KOT) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues editor = new ContentValues();
        editor.put("isEnable",value);
        db.update("CustomerDisplay", editor, "id=" + ID_KOT, null);
        DatabaseManager.getInstance().closeDatabase();
    }


}
