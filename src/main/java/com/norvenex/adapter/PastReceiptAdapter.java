/*
 * Shows a list of receipts as one section of a sectioned RecyclerView: a header with one date
 * string, then one card per receipt. Each card shows the time, the total rounded to the configured
 * decimal places, the customer name when one is present, and the invoice number only when
 * showReceiptNumber is set. A tap on a card calls the abstract openInvoice with that receipt's
 * invoice number, so each use of the class must subclass it and supply that action.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cruxlab.sectionedrecyclerview.lib.BaseSectionAdapter;
import com.cruxlab.sectionedrecyclerview.lib.SectionAdapter;
import com.norvenex.models.Receipt;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

public abstract class PastReceiptAdapter extends SectionAdapter<PastReceiptAdapter.MyItemViewHolder, PastReceiptAdapter.MyHeaderViewHolder> {
    /**
     * Kept by reference as passed in; the item count and each bind read this list directly.
     */
    private List<Receipt> receiptList;
    private String date;
    private int decimalPlace;
    private Locale langFormat;
    private Context context;
    private String layoutTag;
    private boolean showReceiptNumber;
    private String openedInvoiceNumber;

    /**
     * The two sticky flags go to the section library; the remaining arguments only configure
     * header text and how each card is filled.
     */
    public PastReceiptAdapter(boolean areHeadersSticky, boolean areFootersSticky, List<Receipt> receiptList, String date, int decimalPlace, Locale langFormat, Context context, String layoutTag, boolean showReceiptNumber) {
        super(areHeadersSticky, areFootersSticky);
        this.date = date;
        this.receiptList = receiptList;
        this.decimalPlace = decimalPlace;
        this.langFormat = langFormat;
        this.context = context;
        this.layoutTag = layoutTag;
        this.showReceiptNumber = showReceiptNumber;
    }

    @Override
    public MyHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the view itself; attaching here
        // would make the inflater add it to parent twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.past_receipt_date_header, parent, false);
        return new MyHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(final MyHeaderViewHolder holder) {
        // Every header of this section shows the same date passed to the constructor.
        holder.date.setText(date);
    }

    @Override
    public int getItemCount() {
        // One card per receipt, so an empty list gives a section with no items, and a null list
        // throws here.
        return receiptList.size();
    }

    @Override
    public MyItemViewHolder onCreateItemViewHolder(ViewGroup parent, short viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.past_receipt_card, parent, false);
        return new MyItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(final MyItemViewHolder holder, final int position) {
        // This is where we set value to UI
        final Receipt theReceipt = receiptList.get(position);
        // INVISIBLE instead of GONE keeps the number's space, so cards keep the same layout
        // whether or not numbers are shown.
        if (showReceiptNumber) {
            holder.invoice_number.setText(context.getString(R.string.past_receipt_adapter_rep_invoice_number) + theReceipt.invoiceNumber);
            holder.invoice_number.setVisibility(View.VISIBLE);
        } else {
            holder.invoice_number.setVisibility(View.INVISIBLE);
        }

        // Passes a fixed pattern, the time format from the profile settings and the receipt's time
        // string to the shared formatter.
        String formattedTime = Utility.formatDate("yyyy-MM-dd HH:mm:ss",ProfileData.getInstance().getTimeFormat(), theReceipt.customizeTime);
        holder.time.setText(formattedTime);
        // Formats the total to decimalPlace digits, for example 2 places for a total of 12.5
        // should give "12.50".
        holder.total.setText(Utility.getDecimalPlaceString(decimalPlace, theReceipt.total));
        if(theReceipt.customerFirstName == null) {
            holder.customer.setVisibility(View.INVISIBLE);
        } else {
            // The checks are exact and case-sensitive: "", "N/A" and "NA" hide the name, but "n/a"
            // or " NA" would still be shown.
            if (theReceipt.customerFirstName.equals("") || theReceipt.customerFirstName.equals("N/A") || theReceipt.customerFirstName.equals("NA")) {
                holder.customer.setVisibility(View.INVISIBLE);
            } else {
                holder.customer.setVisibility(View.VISIBLE);
                if(theReceipt.customerLastName == null) {
                    holder.customer.setText(theReceipt.customerFirstName);
                } else {
                    // With first name "Ana" and last name "Lee" this shows "Ana Lee"; an empty
                    // last name still adds the space, giving "Ana ".
                    holder.customer.setText(theReceipt.customerFirstName+" "+theReceipt.customerLastName);
                }
            }
        }

        holder.card_wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list again at click time using the position captured at bind time, so
                // changing the list without rebinding can open a different receipt.
                openInvoice(receiptList.get(position).invoiceNumber);
            }
        });
    }

    /**
     * Subclasses decide what happens on a tap; the adapter only passes the invoice number.
     */
    public abstract void openInvoice(String receiptNumber);

    public void setOpenedInvoiceNumber(String openedInvoiceNumber) {
        this.openedInvoiceNumber = openedInvoiceNumber;
    }

    public class MyItemViewHolder extends BaseSectionAdapter.ItemViewHolder {
        private TextView invoice_number;
        private TextView total;
        private TextView customer;
        private TextView time;
        private LinearLayout card_wrapper;
        public MyItemViewHolder(View itemView) {
            super(itemView);
            // The invoice number view is looked up by the key_primary id, not by an id named after
            // the invoice.
            invoice_number = (TextView) itemView.findViewById(R.id.key_primary);
            total = (TextView) itemView.findViewById(R.id.total);
            customer = (TextView) itemView.findViewById(R.id.customer);
            // This view's id comes from the R class of the com.hbb20 package, not from the app's
            // own R, so the card layout must contain a view with that id.
            time = (TextView) itemView.findViewById(com.hbb20.R.id.time);
            card_wrapper = (LinearLayout) itemView.findViewById(R.id.card_wrapper);
        }
    }

    public class MyHeaderViewHolder extends BaseSectionAdapter.HeaderViewHolder {
        private TextView date;
        public MyHeaderViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
        }
    }
}
