/*
 * Lists one customer's outstanding credit invoices and hands a tapped invoice to the settlement
 * screen. onAttach must run before onCreateView, because the DataBase it creates is what the view
 * code uses to load the customer name and invoices. A tap starts an asynchronous request for a
 * CREDIT_SETTLEMENT transaction id. Only in that request's callback is the settlement fragment
 * built and swapped into container_body. The back button and the settlement both go through the
 * same replace helper.
 */
package com.norvenex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norvenex.adapter.GetCustomers;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.fragments.custormer.CreditInvoiceFragment;
import com.norvenex.fragments.custormer.Credit_setlment;
import com.norvenex.job.GenerateStockTransferId;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.ArrayList;

import dranetia.shreyans.R;

/**
 * One customer's credit invoices that are still outstanding. A tap gets a settlement transaction id
 * from the back office and opens the settlement of that invoice (Credit_setlment) with the
 * arguments the credit invoice list gives it, and the invoice's original terminal key.
 */
public class CustomerAllCreditOutStandingFragment extends Fragment {

    private final String customerId;
    private final String appKey;
    private final String locationId;
    /**
     * Not used for display; it is only copied into the settlement arguments under the key from.
     */
    private final int from;
    /**
     * Both are null until onAttach runs, so nothing that reads them may be called before
     * attachment.
     */
    private Context context;
    private DataBase database;

    /**
     * appKey and locationId are used only for the transaction id request; customerId selects the
     * header name and the invoice list.
     */
    public CustomerAllCreditOutStandingFragment(String customerId, String appKey, String locationId, int from) {
        this.customerId = customerId;
        this.appKey = appKey;
        this.locationId = locationId;
        this.from = from;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        database = new DataBase(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_customer_all_credit_out_standing, container, false);
        TextView title = rootView.findViewById(R.id.title);
        ListView listView = rootView.findViewById(R.id.invoice_list);
        Button back = rootView.findViewById(R.id.btn_back);
        // The header joins first and last name with a single space.
        GetCustomers customer = database.getCustomer(customerId);
        title.setText(customer.getCname() + " " + customer.getLastName());

        // The list is loaded once, when the view is created, and is not refreshed while it shows.
        // The adapter and the click handler both index into this same list.
        final ArrayList<GetInvoiceDataAdapter> invoices = database.getAllCreditInvoice(0, "", "", "All", customerId, "");
        // Read once and captured by the adapter, so every row uses the same number of decimals.
        final int decimalPlace = ProfileData.getInstance().getDecimalPlaces();
        listView.setAdapter(new ArrayAdapter<GetInvoiceDataAdapter>(context, android.R.layout.simple_list_item_2, android.R.id.text1, invoices) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // super.getView inflates or reuses the two-line row and puts the item's toString
                // into text1. Both lines are then overwritten, so toString never appears.
                View row = super.getView(position, convertView, parent);
                GetInvoiceDataAdapter invoice = invoices.get(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(invoice.getINVOICE_MAIN_NUMBER() + "  " + invoice.getINVOICE_DATE());
                ((TextView) row.findViewById(android.R.id.text2)).setText(Utility.getDecimalPlaceString(decimalPlace, invoice.getCreditAmount()));
                return row;
            }
        });
        // The list position maps directly to the invoices entry, because the adapter has no
        // filtering or sorting.
        listView.setOnItemClickListener((parent, view, position, id) -> openSettlement(invoices.get(position)));
        back.setOnClickListener(v -> replace(new CreditInvoiceFragment()));
        return rootView;
    }

    private void openSettlement(GetInvoiceDataAdapter invoice) {
        // Runs on the shared thread pool, so the request does not wait behind AsyncTasks queued on
        // the default serial executor. The settlement opens only from getTransactionId, so its
        // arguments always carry the id the request returned.
        new GenerateStockTransferId(context, appKey, locationId, "CREDIT_SETTLEMENT", false) {
            @Override
            public void getTransactionId(String transactionId) {
                Fragment settlement = new Credit_setlment();
                Bundle args = new Bundle();
                args.putString("CusId", invoice.getINVOICE_CUSTOMER_ID());
                args.putInt("from", from);
                args.putString("setlementInvoiceNo", invoice.getINVOICE_MAIN_NUMBER());
                // parseDouble throws if the stored amount is null or not a number. In that case
                // the bundle is never finished and the settlement does not open.
                args.putDouble("creditAmount", Double.parseDouble(invoice.getCreditAmount()));
                args.putDouble("invoiceTotal", Double.parseDouble(invoice.getINVOICE_TOTAL()));
                args.putString("invoiceDate", invoice.getINVOICE_DATE());
                args.putString("transactionId", transactionId);
                // Looked up by invoice number at tap time, after the transaction id has arrived.
                args.putString("originalTerminalKey", database.getInvoiceOriginalKey(invoice.getINVOICE_MAIN_NUMBER()));
                settlement.setArguments(args);
                replace(settlement);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Replaces container_body without adding to the back stack, so the system back key does not
     * bring this list back.
     */
    private void replace(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container_body, fragment);
        transaction.commit();
    }
}
