/*
 * Shows the stored cash drawer reasons in a list, lets the user add a new one through an inline
 * form, and deletes existing ones after a confirmation dialog. It also navigates back to
 * CashTransaction with the amount and position it was opened with. The DataBase helper created in
 * onAttach supplies and changes the reasons, and every add or delete reloads reasonList from it
 * and then calls notifyDataSetChanged on the anonymous adapter, which reads that field on each
 * call. The backPress flag is shared between the add button and the top back arrow, so the arrow
 * first closes an open form before it leaves the screen. The from argument decides both the bundle
 * sent back and which container the return transaction replaces.
 */
package com.norvenex.fragments.extra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norvenex.adapter.ReasonAdapter;
import com.norvenex.fragments.CommonSalesFragment;
import com.norvenex.fragments.sales.CashTransaction;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.DataBase;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class ManageCashDrawerReason extends Fragment {
    Context context;
    Activity activity;
    ListView productList;
    /**
     * Reasons currently shown. Each change replaces the whole list with the result of
     * database.getReason(), so the adapter reads this field on every call rather than keeping its
     * own copy.
     */
    ArrayList<ReasonAdapter> reasonList = new ArrayList<>();
    HashMap<String, String> ProfileData;
    DataBase database;

    TextView btn_back;
    /**
     * Values of the "from" argument that mean this screen was opened from CashTransaction; with
     * either one the underlined back link is shown, and any other value, including the default 0,
     * hides it.
     */
    int FROM_CASH_TRANSACTION = 1;
    int FROM_CASH_TRANSACTION_INVOICE = 2;
    int from = 0;
    int transType = 0;
    /**
     * Carried through unchanged so CashTransaction gets back the amount it passed in; it is "0"
     * when there are no arguments and "" when the arguments lack the key.
     */
    String amount = "";
    private View rootView;
    private Button buttonADDNew;
    private ImageView backNew;
    View wapper_add;
    private TextView tvTitleOne;
    private FloatingActionButton floatingActionBtnAdd;
    private SQLiteDatabase searchDB;
    private CommonSalesFragment parentFragment;

    public ManageCashDrawerReason() {
        // Required empty public constructor
    }

    public void setParentFragment(CommonSalesFragment fragment) {
        this.parentFragment = fragment;
    }

    /**
     * Login user name stamped on added and deleted reasons; it falls back to "admin" when the
     * session has no name or an empty one.
     */
    String uname;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        this.activity = activity;
        // Created here so it exists before onCreateView reads the profile and the reasons.
        database = new DataBase(this.context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.manage_cashdrawer_reson,
                container, false);
        System.out.println(UserFunction.currentFrag+" - ManageCashDrawerReason");
        // Without arguments, from becomes 0, amount becomes "0" and transType keeps its initial 0.
        Bundle b = getArguments();
        if (b != null){
            from = b.getInt("from", 0);
            amount = b.getString("amount", "");
            transType = b.getInt("position", 0);
        }else{
            from = 0;
            amount = "0";
        }

        ProfileData = database.getUserDetails();
        ProfileData.get("PROFILE_LANGUAGE").toString();

        SessionManager session = new SessionManager(context);
        HashMap<String, String> hm = session.getLoginDetails();

        if (hm != null) {
            uname = hm.get("username");
        }

        if (uname == null || uname.isEmpty()) {
            uname = "admin";
        }

        backNew = (ImageView) rootView.findViewById(R.id.btn_back_new);
        productList = (ListView) rootView.findViewById(R.id.commonListView);
        buttonADDNew = (Button) rootView.findViewById(R.id.buttonADDNew);
        wapper_add = (View) rootView.findViewById(R.id.wapper_add);
        final EditText etReson = (EditText) rootView.findViewById(R.id.etReson);

        Button btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
        Button btn_save = (Button) rootView.findViewById(R.id.btn_save);
        TextView tvTitle1 = (TextView) rootView.findViewById(R.id.tvTitle2);
        btn_back = (TextView) rootView.findViewById(R.id.btn_back);
        tvTitleOne = (TextView)rootView.findViewById(R.id.tvTitleOne);
        floatingActionBtnAdd = rootView.findViewById(R.id.floating_action_btn_add);

        backNew.setVisibility(View.VISIBLE);

        // The reasons are loaded before the adapter is attached, so the first layout pass already
        // has rows.
        reasonList = database.getReason();
        productList.setAdapter(reasonAdapter);

        buttonADDNew.setText(getResources().getString(
                R.string.manage_cash_drawer_reason_add_new_reason));
        Utility.createBackLink(btn_back, getResources().getString(R.string.manage_cash_drawer_reason_underline_back));
        tvTitleOne.setText(getResources().getString(R.string.manage_cash_drawer_reason_reason_reason));

        if (from == FROM_CASH_TRANSACTION || from == FROM_CASH_TRANSACTION_INVOICE) {
            btn_back.setVisibility(View.VISIBLE);
        } else {
            btn_back.setVisibility(View.GONE);
        }

        // Opening the form clears the field and sets backPress to 1, so the top back arrow closes
        // the form instead of leaving the screen.
        floatingActionBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                floatingActionBtnAdd.setVisibility(View.GONE);
                etReson.setText("");
                wapper_add.setVisibility(View.VISIBLE);
                backPress = 1;

                // When a CommonSalesFragment was set through setParentFragment, its menu is closed
                // as the form opens.
                if (parentFragment!=null){
                    parentFragment.closeMenu();
                }
            }
        });

        backNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the form open, the arrow only hides the keyboard and the form and restores
                // the add button, then clears backPress so the next press navigates away.
                if (backPress == 1) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etReson.getWindowToken(), 0);
                    buttonADDNew.setEnabled(true);
                    wapper_add.setVisibility(View.GONE);
                    floatingActionBtnAdd.setVisibility(View.VISIBLE);
                    backPress = 0;
                } else {
                    // Example: opened with from = 2, the bundle gets from = 1 and the transaction
                    // replaces container_body_main; opened with from = 1 or 0, it gets from = 0
                    // and replaces container_body. The selectfrom value is always 1 here.
                    Bundle b = new Bundle();
                    b.putInt("selectfrom", 1);

                    if (from == FROM_CASH_TRANSACTION_INVOICE) {
                        b.putInt("from", 1);
                        b.putString("amount", amount);
                        b.putInt("position", transType);
                    } else {
                        b.putInt("from", 0);
                        b.putString("amount", amount);
                        b.putInt("position", transType);
                    }

                    Fragment fr = new CashTransaction();
                    // If setArguments throws, the bundle is merged into the fragment's existing
                    // arguments instead.
                    try {
                        fr.setArguments(b);
                    } catch (Exception e) {
                        fr.getArguments().putAll(b);
                    }

                    FragmentTransaction ft = getFragmentManager()
                            .beginTransaction();

                    if (from == FROM_CASH_TRANSACTION_INVOICE) {
                        ft.replace(R.id.container_body_main, fr);
                    } else {
                        ft.replace(R.id.container_body, fr);
                    }
                    ft.commit();
                }
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This builds the same bundle and container choice as the top arrow's navigation
                // branch, without consulting backPress.
                Bundle b = new Bundle();
                b.putInt("selectfrom", 1);

                if (from == FROM_CASH_TRANSACTION_INVOICE) {
                    b.putInt("from", 1);
                    b.putString("amount", amount);
                    b.putInt("position", transType);
                } else {
                    b.putInt("from", 0);
                    b.putString("amount", amount);
                    b.putInt("position", transType);
                }


                Fragment fr = new CashTransaction();
                try {
                    fr.setArguments(b);
                } catch (Exception e) {
                    fr.getArguments().putAll(b);
                }


                FragmentTransaction ft = getFragmentManager().beginTransaction();
                if (from == FROM_CASH_TRANSACTION_INVOICE) {
                    ft.replace(R.id.container_body_main, fr);
                } else {
                    ft.replace(R.id.container_body, fr);
                }
                ft.commit();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String reason = etReson.getText().toString();
                // Whitespace-only input is rejected, but the untrimmed text is what gets compared
                // and stored, so "Tip" and "Tip " count as different reasons.
                if (reason.trim().equals("")) {
                    CommonMethod.showToast(context, getResources().getString(R.string.manage_cash_drawer_reason_toast_validate_fill_required));
                } else if (checkDuplicateReason(reason)) {
                    backPress = 0;
                    // Locale.ENGLISH keeps the "yyyy-MM-dd HH:mm:ss" timestamp in ASCII digits
                    // whatever the device locale.
                    String currentDateandTime = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                    database.addReason(reason, currentDateandTime,uname,0);
                    CommonMethod.showToast(context, getResources()
                            .getString(
                                    R.string.manage_cash_drawer_reason_toast_reason_success));

                    backNew.setVisibility(View.VISIBLE);

                    InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etReson.getWindowToken(), 0);
                    buttonADDNew.setEnabled(true);

                    // The list is reloaded before notifyDataSetChanged because getCount and
                    // getView read reasonList, so the new reason appears without re-creating the
                    // adapter.
                    reasonList = database.getReason();

                    reasonAdapter.notifyDataSetChanged();

                    wapper_add.setVisibility(View.GONE);

                    floatingActionBtnAdd.setVisibility(View.VISIBLE);
                    etReson.setText("");
                } else {
                    CommonMethod.showToast(context, getResources().getString(R.string.manage_cash_drawer_reason_toast_buplicate));
                }

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etReson.getWindowToken(), 0);
                buttonADDNew.setEnabled(true);
                wapper_add.setVisibility(View.GONE);
                floatingActionBtnAdd.setVisibility(View.VISIBLE);
                backNew.setVisibility(View.VISIBLE);
            }
        });
        return rootView;
    }

    /**
     * Set to 1 while the add form is open and 0 otherwise; the add button and the save path set
     * it, and the top back arrow reads and clears it.
     */
    int backPress = 0;

    /**
     * Returns true when the text is new and false as soon as any loaded reason matches it exactly,
     * including case and spaces, so the save path adds a reason only on true. The check runs
     * against the in-memory list, not the database.
     */
    private boolean checkDuplicateReason(String reason) {
        for (ReasonAdapter adapter : reasonList) {
            if (adapter.getReason().equals(reason)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Anonymous adapter over reasonList. Both getItem and getItemId return the position, so rows
     * are identified only by their index.
     */
    private BaseAdapter reasonAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return reasonList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            View itemView = null;

            // getCount is 0 for an empty list, so normally no row is requested then; if one is,
            // null is returned.
            if (reasonList.size() != 0) {
                // A new row is inflated on every call and convertView is not reused, so each row's
                // listeners capture their own pos and delete icon.
                itemView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.reason_list_item, null);

                TextView ProdName = (TextView) itemView.findViewById(R.id.tv_reason);
                final ImageView DeleteImageView = (ImageView) itemView
                        .findViewById(R.id.delete);

                // The "Other" reason cannot be deleted
                if (reasonList.get(pos).getReason().equals("Other")) {
                    // INVISIBLE rather than GONE keeps this row's layout the same as that of
                    // deletable rows.
                    DeleteImageView.setVisibility(View.INVISIBLE);
                }
                ProdName.setText(reasonList.get(pos).getReason());

                DeleteImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Deletion goes ahead only if MainActivity's checkFullAccessStatus passes
                        // for this code; otherwise the tap does nothing here.
                        if (((MainActivity) getActivity())
                                .checkFullAccessStatus("2053", true)) {
                            // The icon stays disabled while the dialog is up so repeated taps
                            // cannot stack dialogs; both dialog buttons enable it again.
                            DeleteImageView.setEnabled(false);
                            new AlertDialog.Builder(context)
                                    .setTitle(R.string.manage_cash_drawer_reason_alert_delete_reason_title)
                                    .setMessage(R.string.manage_cash_drawer_reason_alert_reason_delete_msg)
                                    .setPositiveButton(
                                            context.getResources().getString(
                                                    R.string.manage_cash_drawer_reason_btn_confirm),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {



                                                    // pos is read again when the user confirms, so the
                                                    // name removed is whatever sits at that index in
                                                    // reasonList at that moment. The same name is then
                                                    // recorded through addDeleteData under DRAWER_NOTE
                                                    // with the current user.
                                                    database.deleteReason(reasonList.get(pos)
                                                            .getReason());
                                                    database.addDeleteData("DRAWER_NOTE", reasonList.get(pos).getReason(),"",uname);
                                                  
                                                    CommonMethod.showToast(
                                                            context,
                                                            getResources()
                                                                    .getString(
                                                                            R.string.manage_cash_drawer_reason_toast_reason_deleted_sucess));

                                                    DeleteImageView
                                                            .setEnabled(true);

                                                    // Reload and then notify, as in the save path, so
                                                    // the deleted row disappears.
                                                    reasonList = database.getReason();
                                                    reasonAdapter.notifyDataSetChanged();
                                                }
                                            })
                                    .setNegativeButton(
                                            context.getResources().getString(
                                                    R.string.manage_cash_drawer_reason_btn_cancel),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    DeleteImageView
                                                            .setEnabled(true);
                                                }
                                            }).show();
                        }
                    }
                });
            }
            return itemView;
        }
    };
}
