/*
 * Renders one date section of cash refunds and credit notes for a sectioned recycler view: a
 * header with the section's date, then one card per entry. Each card shows a CN or CR id, the
 * invoice number, the time and the total. Tapping a card passes that entry's id to the subclass
 * through openCashRefundCreditNote. The date, the list, the decimal places and the receipt-number
 * flag are all fixed at construction.
 */
package com.norvenex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cruxlab.sectionedrecyclerview.lib.BaseSectionAdapter;
import com.cruxlab.sectionedrecyclerview.lib.SectionAdapter;
import com.norvenex.models.CashRefundCreditNote;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

public abstract class CashRefundCreditNoteAdapter extends SectionAdapter<CashRefundCreditNoteAdapter.MyItemViewHolder, CashRefundCreditNoteAdapter.MyHeaderViewHolder> {
    /**
     * Section date in yyyy-MM-dd form, which is the input pattern the header formatter expects.
     */
    private String date;
    private List<CashRefundCreditNote> cashRefundCreditNoteList;
    private int decimalPlace;
    private Locale langFormat;
    private boolean showReceiptNumber;

    /**
     * hasHeader and hasFooter go to the section library. The list is kept as given and is read
     * again at every bind and every click.
     */
    public CashRefundCreditNoteAdapter(boolean hasHeader, boolean hasFooter, String date, List<CashRefundCreditNote> cashRefundCreditNoteList, int decimalPlace, Locale langFormat, boolean showReceiptNumber) {
        super(hasHeader, hasFooter);
        this.date = date;
        this.cashRefundCreditNoteList = cashRefundCreditNoteList;
        this.decimalPlace = decimalPlace;
        this.langFormat = langFormat;
        this.showReceiptNumber = showReceiptNumber;
    }

    @Override
    public MyHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.past_receipt_date_header, parent, false);
        return new MyHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(MyHeaderViewHolder holder) {

        // Converts the stored yyyy-MM-dd date into a long form that shows the weekday, the
        // two-digit day, the full month name and the year.
        String receiptDate = Utility.formatDate("yyyy-MM-dd", "EEEE, dd MMMM yyyy", date);
        holder.date.setText(receiptDate);
    }

    @Override
    public int getItemCount() {
        return cashRefundCreditNoteList.size();
    }

    @Override
    public MyItemViewHolder onCreateItemViewHolder(ViewGroup parent, short layoutResId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cash_refund_credit_note_card, parent, false);
        return new MyItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(MyItemViewHolder holder, int position) {

        CashRefundCreditNote crCn = cashRefundCreditNoteList.get(position);



        // Only the exact type string CN gets the credit note label, and any other value is
        // labelled CR. A null type throws at this comparison.
        if (crCn.type.equals("CN")){
            holder.cr_cn_id.setText("CN ID:" + crCn.CN_CRId);
        }else{
            holder.cr_cn_id.setText("CR ID:" + crCn.CN_CRId);
        }



        holder.invoice_number.setText("#" + crCn.invoiceNumber);


        // INVISIBLE keeps the views' space, unlike GONE, so the time and total stay in place when
        // the numbers are hidden.
        if (showReceiptNumber) {
            holder.cr_cn_id.setVisibility(View.VISIBLE);
            holder.invoice_number.setVisibility(View.VISIBLE);
        } else {
            holder.cr_cn_id.setVisibility(View.INVISIBLE);
            holder.invoice_number.setVisibility(View.INVISIBLE);
        }

        // dateTime must match yyyy-MM-dd HH:mm:ss, and the output follows the time format stored
        // in the profile.
        String timeFormatted = Utility.formatDate("yyyy-MM-dd HH:mm:ss", ProfileData.getInstance().getTimeFormat(), crCn.dateTime);
        holder.time.setText(timeFormatted);
        // The total is rounded to the decimal places given at construction.
        holder.total.setText(Utility.getDecimalPlaceString(decimalPlace, crCn.total));

        holder.card_wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Reads the list again at click time using the position captured at bind time, so the
            // id comes from whatever entry sits at that index when the card is tapped.
            openCashRefundCreditNote(cashRefundCreditNoteList.get(position).CN_CRId);
            }
        });

    }

    /**
     * Subclass hook that receives the tapped entry's CN_CRId.
     */
    public abstract void openCashRefundCreditNote(String id);

    public class MyHeaderViewHolder extends HeaderViewHolder {
        private TextView date;

        public MyHeaderViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
        }
    }

    public class MyItemViewHolder extends BaseSectionAdapter.ItemViewHolder {
        private TextView invoice_number, total, time, cr_cn_id;
        private LinearLayout card_wrapper;

        public MyItemViewHolder(@NonNull View itemView) {
            super(itemView);
            invoice_number = itemView.findViewById(R.id.key_primary);
            total = itemView.findViewById(R.id.total);
            cr_cn_id = itemView.findViewById(R.id.cr_cn_id);
            // The time view is looked up with an id from the com.hbb20 R class, not from the app's
            // own R.
            time = itemView.findViewById(com.hbb20.R.id.time);
            card_wrapper = itemView.findViewById(R.id.card_wrapper);
        }
    }
}
