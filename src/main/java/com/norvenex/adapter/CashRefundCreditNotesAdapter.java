/*
 * Lists cash refunds and credit notes in a flat RecyclerView where one row at a time is selected.
 * Each card is filled as in the sectioned adapter, and the row at selectedPos is marked selected.
 * A tap moves the selection, redraws the old and new rows, and hands the tapped entry's id,
 * invoice number, credit flags and customer id to the subclass. The selected look is drawn only in
 * landscape, where each row gets a selector background.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.CashRefundCreditNote;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

public abstract class CashRefundCreditNotesAdapter extends RecyclerView.Adapter<CashRefundCreditNotesAdapter.DataHolder> {
    private final boolean showReceiptNumber;
    private final Locale langFormat;
    private final int decimalPlace;
    private List<CashRefundCreditNote> cashRefundCreditNoteList;
    /**
     * Index of the highlighted row. It starts at 0, so the first row shows as selected before any
     * tap.
     */
    private int selectedPos = 0;
    /**
     * Used to inflate rows and, inside each holder, to read the screen orientation and load the
     * row background.
     */
    private Context context;

    public CashRefundCreditNotesAdapter(boolean showReceiptNumber, Locale langFormat, int decimalPlace, Context context, List<CashRefundCreditNote> cashRefundCreditNoteList) {
        super();
        this.showReceiptNumber = showReceiptNumber;
        this.langFormat = langFormat;
        this.decimalPlace = decimalPlace;
        this.context = context;
        this.cashRefundCreditNoteList = cashRefundCreditNoteList;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cash_refund_credit_note_card, parent, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, final int position) {


        // Set on every bind because holders are reused. Without this, a recycled row could keep
        // the highlight it had for a different position.
        holder.itemView.setSelected((selectedPos == position));
        CashRefundCreditNote crCn = cashRefundCreditNoteList.get(position);


        // Only the exact type CN is labelled as a credit note, and every other value is labelled
        // CR.
        if (crCn.type.equals("CN")){
            holder.cr_cn_id.setText("CN ID:" + crCn.CN_CRId);
        }else{
            holder.cr_cn_id.setText("CR ID:" + crCn.CN_CRId);
        }

        holder.invoice_number.setText("#" + crCn.invoiceNumber);


        // INVISIBLE rather than GONE keeps the layout space, so the time and total do not shift
        // when the numbers are hidden.
        if (showReceiptNumber) {
            holder.cr_cn_id.setVisibility(View.VISIBLE);
            holder.invoice_number.setVisibility(View.VISIBLE);
        } else {
            holder.cr_cn_id.setVisibility(View.INVISIBLE);
            holder.invoice_number.setVisibility(View.INVISIBLE);
        }

        // dateTime must be in yyyy-MM-dd HH:mm:ss form, and it is shown in the profile's time
        // format.
        String timeFormatted = Utility.formatDate("yyyy-MM-dd HH:mm:ss", ProfileData.getInstance().getTimeFormat(), crCn.dateTime);
        holder.time.setText(timeFormatted);
        holder.total.setText(Utility.getDecimalPlaceString(decimalPlace, crCn.total));

        holder.card_wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Redraws the previously selected row first so its highlight clears, then stores
                // the new index and redraws that row. For example, tapping row 3 while row 0 is
                // selected rebinds rows 0 and 3, and only row 3 then matches selectedPos.
                notifyItemChanged(selectedPos);
                selectedPos = position;
                notifyItemChanged(selectedPos);

                // Uses the position captured when the row was bound, not the holder's current
                // adapter position.
                CashRefundCreditNote selected = cashRefundCreditNoteList.get(position);
                openCashRefundCreditNote(selected.CN_CRId, selected.invoiceNumber, selected.isCreditInvoice, selected.creditNoteCreditsReverse, selected.creditNoteCustomerId);
            }
        });

    }

    @Override
    public int getItemCount() {
        return cashRefundCreditNoteList.size();
    }

    /**
     * Subclass hook that receives the tapped entry's id, its invoice number, the two credit flags
     * and the credit note customer id.
     */
    public abstract void openCashRefundCreditNote(String id, String invoiceNumber, int isCreditInvoice, int creditNoteCreditsReverse, String creditNoteCustomerId);

    public class DataHolder extends RecyclerView.ViewHolder {
        private TextView invoice_number, total, time,cr_cn_id;
        private LinearLayout card_wrapper;

        public DataHolder(@NonNull View itemView) {
            super(itemView);

            // Only landscape rows get the selector drawable. In portrait the background is
            // cleared, so setSelected has no visible effect there.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                itemView.setBackground(AppCompatResources.getDrawable(context, R.drawable.past_receipt_bg_selector));
            } else {
                itemView.setBackground(null);
            }

            invoice_number = itemView.findViewById(R.id.key_primary);
            total = itemView.findViewById(R.id.total);
            cr_cn_id = itemView.findViewById(R.id.cr_cn_id);
            time = itemView.findViewById(com.hbb20.R.id.time);
            card_wrapper = itemView.findViewById(R.id.card_wrapper);
        }
    }
}
