/*
 * Shows the configured external printers in a RecyclerView, or an empty-state view when there are
 * none, and opens AddPrinterConfigurationFragment to add a printer or edit the tapped one.
 * onAttach creates the DataBase before onCreateView, which finds the views, resolves the user name
 * and the back arrow's visibility, wires the buttons, and then loads and shows the list. The
 * anonymous PrinterAdapter calls back into changeStatus, which reloads receiptPrinterList and
 * hands it to the same adapter. Both the on-screen arrow and the hardware back key go through
 * back().
 */
package com.norvenex.fragments.extra;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.KotTarget;
import com.norvenex.adapter.PrinterAdapter;
import com.norvenex.fragments.ExtraItemFragment;
import com.norvenex.util.DataBase;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class PrinterConfigurationFragment extends Fragment {

    private View rootView;
    private Activity activity;
    private Context context;
    private DataBase database;
    private SessionManager session;
    /**
     * Replaced by each database load; refreshList passes the new list to the adapter because the
     * adapter was built with the earlier one.
     */
    private ArrayList<ExternalPrinterAdapter> receiptPrinterList = new ArrayList<>();
    private ArrayList<KotTarget> KOTPrinterList = new ArrayList<>();
    private ArrayList<String> usbList = new ArrayList<>();
    private RecyclerView rv_printer;
    private PrinterAdapter printerAdapter;
    private String uname;
    private HashMap<String, String> hm;
    private ImageView back;
    private FloatingActionButton add_printer;
    private LinearLayout no_printers;

    public PrinterConfigurationFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_printer_configuration,
                container, false);
        System.out.println(UserFunction.currentFrag
                + " PrinterConfigurationFragment");

        findViews();
        init();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        add_printer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The add button passes 0 to the constructor, while an item tap passes the
                    // tapped position.
                    AddPrinterConfigurationFragment mFrag = new AddPrinterConfigurationFragment(0);
                    FragmentTransaction transaction = getFragmentManager()
                            .beginTransaction();
                    transaction.replace(R.id.container_body, mFrag);
                    transaction.commit();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        makePrinterList();
        showPrinterList();

        // The root view must be focusable and focused to receive key events; otherwise the
        // hardware back key would not reach the listener below.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of back is consumed and routed to back(). Returning true keeps
                // the activity from handling it as well, and the matching key-up falls through.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    back();
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity  = activity;
        this.context = activity;
        database = new DataBase(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void init() {
        session = new SessionManager(context);
        hm = session.getLoginDetails();
        if (hm != null) {
            uname = hm.get("username");
        }

        // Falls back to "admin" when the session has no user name or an empty one.
        if (uname == null || uname.isEmpty()) {
            uname = "admin";
        }
        if (Utility.showBackArrow(activity,context)){
            back.setVisibility(View.VISIBLE);
        }else {
            back.setVisibility(View.GONE);
        }
    }

    private void makePrinterList(){
       receiptPrinterList = database.getAllExternalPrinters();
    }

    private void showPrinterList(){
        // The visibility of the empty-state view and the list is set from the load made when the
        // view is created.
        if (receiptPrinterList.size() > 0){
            no_printers.setVisibility(View.GONE);
            rv_printer.setVisibility(View.VISIBLE);
        }else {
            no_printers.setVisibility(View.VISIBLE);
            rv_printer.setVisibility(View.GONE);
        }
        printerAdapter = new PrinterAdapter(context,receiptPrinterList) {
            @Override
            public void changeStatus() {
                // Called by the adapter when a printer's status changes, so the list is reloaded
                // from the database.
                refreshList();
            }

            @Override
            public void clickItem(int position) {
                try {
                    AddPrinterConfigurationFragment mFrag = new AddPrinterConfigurationFragment(position);
                    FragmentTransaction transaction = getFragmentManager()
                            .beginTransaction();
                    // The edit screen gets an empty arguments Bundle; the position reaches it
                    // through its constructor instead.
                    Bundle b = new Bundle();
                    mFrag.setArguments(b);
                    transaction.replace(R.id.container_body, mFrag);
                    transaction.commit();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        rv_printer.setLayoutManager(new LinearLayoutManager(context));
        rv_printer.setAdapter(printerAdapter);
    }

    private void refreshList(){
        makePrinterList();
        printerAdapter.setReceiptKOTPrinterList(receiptPrinterList);
        // notifyDataSetChanged is posted to the RecyclerView's message queue so it runs on a later
        // loop pass rather than during a layout or scroll the RecyclerView may be in.
        rv_printer.post(new Runnable() {
            @Override
            public void run() {
                printerAdapter.notifyDataSetChanged();
            }
        });
    }


    public void back() {
        // Follows the same rule as the arrow's visibility in init: when the arrow is shown it
        // returns to ExtraItemFragment, otherwise the activity handles back as usual.
        if (Utility.showBackArrow(activity,context)){
            ((MainActivity) getActivity()).replaceFragment(new ExtraItemFragment());
        }else {
            activity.onBackPressed();
        }
    }

    private void findViews() {
        rv_printer = rootView.findViewById(R.id.rv_printer);
        back = rootView.findViewById(R.id.back);
        no_printers = rootView.findViewById(R.id.no_printers);
        add_printer = rootView.findViewById(R.id.add_printer);
    }
}
