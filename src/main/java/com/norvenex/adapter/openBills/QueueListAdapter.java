/*
 * Binds queue entries (ManageQueue) to RecyclerView rows and lets the user finish or cancel an
 * entry through a confirmation dialog, or search the list by text. Rows are read from queueList,
 * the list currently shown. Searches run against queueListFilter, the full list, and both fields
 * start as the same object passed to the constructor. Confirming a dialog creates a
 * QueueUploadConfirmAuto whose databaseUpdated callback removes the entry from both lists and then
 * calls the abstract finished or deleted hook, so a subclass must supply those to refresh the
 * screen. publishResults replaces queueList with the search matches.
 */
package com.norvenex.adapter.openBills;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.fragments.modelClass.ManageQueue;
import com.norvenex.job.QueueUploadConfirmAuto;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

/**
 * Implements Filterable so a search view can call getFilter().filter(text) to narrow the shown
 * rows.
 */
public abstract class QueueListAdapter extends RecyclerView.Adapter<QueueListAdapter.ViewHolder> implements Filterable {

    /**
     * Rows shown right now; getItemCount and onBindViewHolder read it, and publishResults replaces
     * it after each search.
     */
    private List<ManageQueue> queueList;
    /**
     * Full list that ValueFilter searches; it is the same object as queueList until a non-empty
     * search gives queueList a separate list, so removals stay in step across both.
     */
    private List<ManageQueue> queueListFilter;
    private boolean itemSelectingState = false;
    private Context context;
    private DataBase dataBase;
    /**
     * True while the last search had a non-empty constraint; performFiltering sets it on each run.
     */
    private boolean filterEnabled = false;


    public QueueListAdapter(List<ManageQueue> listdata, Context context, DataBase dataBase) {
        this.queueList = listdata;
        this.context = context;
        this.dataBase = dataBase;
        this.queueListFilter = listdata;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because RecyclerView attaches the row itself.
        View listItem = layoutInflater.inflate((R.layout.invoice_queue_listitem), parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ManageQueue manageQueueListItem = queueList.get(position);
        // The bound check keeps get(position + 1) in range; the last row's divider is left as it
        // is.
        if (position < queueList.size() - 1) {
            // The divider shows only between entries with the same date: for dates A, A, B, it is
            // visible under the first row and hidden under the second.
            if (!manageQueueListItem.getDate().equals(queueList.get(position + 1).getDate())) {
                holder.dividerOpenBillsRecycler.setVisibility(View.GONE);
            } else {
                holder.dividerOpenBillsRecycler.setVisibility(View.VISIBLE);
            }
        }

        holder.nameColumn1.setText(context.getResources().getString(R.string.queue_list_adapter_print_queue_no) + " :" + manageQueueListItem.getOrderId());
        holder.nameColumn2.setText(context.getResources().getString(R.string.queue_list_adapter_rep_invoice_number) + manageQueueListItem.getInvoiceNo());
        // Passes "yyyy-MM-dd" as the source pattern and the profile's date format to
        // Utility.formatDate.
        holder.date_time.setText(context.getResources().getString(R.string.queue_list_adapter_price_colum_date) + " :" + Utility.formatDate("yyyy-MM-dd",ProfileData.getInstance().getDateFormat(),manageQueueListItem.getDate()));
        holder.icon.setImageResource(R.drawable.ic_line_up);

            // Only an isBackup value of 1 hides the not-synced marker; any other value shows it.
            if(manageQueueListItem.getIsBackup()==1){
                holder.img_not_sync.setVisibility(View.GONE);
            }else {
                holder.img_not_sync.setVisibility(View.VISIBLE);
            }


        // Overrides the icon set above, so selected entries show a check mark instead of the queue
        // icon.
        if (queueList.get(position).getIsSelected()) {
            holder.icon.setImageResource(R.drawable.ic_baseline_check_circle_24);
        } else {
            holder.icon.setImageResource(R.drawable.ic_line_up);
        }


        holder.finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The title joins the queue title string and the order id; the negative button has
                // a null listener, so it only dismisses the dialog.
                new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.queue_list_adapter_queue_title) + "-" + manageQueueListItem.getOrderId())
                        .setMessage(context.getString(R.string.queue_list_adapter_queue_body))

                        .setPositiveButton(context.getResources().getString(R.string.queue_list_adapter_btn_yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // getQueue_id feeds queue_number and getId feeds queue_id, in that
                                // order.
                                int queue_number = manageQueueListItem.getQueue_id();
                                int queue_id = manageQueueListItem.getId();
                                Log.d("QueueOrderUpload2", "\ninvoice Frag  queue_number " + String.valueOf(queue_number));

                                // An English locale keeps the timestamp digits ASCII whatever the
                                // device locale is.
                                String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                                // Only the constructor is called here; overriding databaseUpdated
                                // is how the row reacts once the database change is reported.
                                new QueueUploadConfirmAuto(context, dataBase, queue_id, queue_number, currentDateTimeString, manageQueueListItem.getInvoiceNo(), Constant.QUEUE_RECEIPTS_FINISH) {
                                    @Override
                                    public void databaseUpdated() {

                                        // Looks the item up by the position captured at bind time,
                                        // then removes that object from both the shown and the
                                        // full list before notifying the subclass.
                                        ManageQueue removedItem = queueList.get(position);
                                        queueList.remove(removedItem);
                                        queueListFilter.remove(removedItem);
                                        finished();
                                    }
                                };
                            }
                        }).setNegativeButton(context.getResources().getString(R.string.queue_list_adapter_cancel), null).show();
            }
        });
        holder.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.queue_list_adapter_queue_title) + "-" + manageQueueListItem.getOrderId())
                        .setMessage(context.getString(R.string.queue_list_adapter_queue_body_cancel))

                        .setPositiveButton(context.getResources().getString(R.string.queue_list_adapter_btn_yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                int queue_number = manageQueueListItem.getQueue_id();
                                int queue_id = manageQueueListItem.getId();
                                Log.d("QueueOrderUpload2", "\ninvoice Frag  queue_number " + String.valueOf(queue_number));

                                String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                                // The invoice number comes first here, which selects a different
                                // constructor of QueueUploadConfirmAuto than the finish path,
                                // together with QUEUE_RECEIPTS_DELETE.
                                new QueueUploadConfirmAuto(context, dataBase, manageQueueListItem.getInvoiceNo(), queue_id, queue_number, currentDateTimeString, Constant.QUEUE_RECEIPTS_DELETE) {
                                    @Override
                                    public void databaseUpdated() {

                                        ManageQueue removedItem = queueList.get(position);
                                        queueList.remove(removedItem);
                                        queueListFilter.remove(removedItem);
                                        // Calls deleted() rather than finished(), so the subclass
                                        // can tell a cancel from a finish.
                                        deleted();
                                    }
                                };
                            }
                        }).setNegativeButton(context.getResources().getString(R.string.queue_list_adapter_cancel), null).show();
            }
        });

    }

    public abstract void finished();

    public abstract void deleted();

    @Override
    public Filter getFilter() {
        // A new ValueFilter on each call is enough because the filter keeps its state in the
        // adapter's fields.
        return new ValueFilter();
    }

    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint restores the full list itself, so queueList and
            // queueListFilter become the same object again.
            if (constraint != null && constraint.length() > 0) {
                filterEnabled = true;
                ArrayList<ManageQueue> filterList = new ArrayList<>();
                // Searching the full list rather than the shown one lets a shorter query widen the
                // results again.
                for (int i = 0; i < queueListFilter.size(); i++) {
                    ManageQueue filterData = queueListFilter.get(i);
                    // The text matches case-insensitively against the queue id, then the invoice
                    // number, then the date; the else-if chain adds each entry once. For example,
                    // "12" matches queue id 112.
                    if ((String.valueOf(filterData.getQueue_id()).toUpperCase().contains(constraint.toString().toUpperCase()))) {
                        filterList.add(filterData);
                    } else if (filterData.getInvoiceNo().toUpperCase().contains(constraint.toString().toUpperCase())) {
                        filterList.add(filterData);
                    } else if (filterData.getDate().toUpperCase().contains(constraint.toString().toUpperCase())) {
                        filterList.add(filterData);
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                filterEnabled = false;
                results.count = queueListFilter.size();
                results.values = queueListFilter;
            }
            return results;
        }

        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The shown list is swapped for the result; removals also update the filter source.
            queueList = (ArrayList<ManageQueue>) results.values;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so a search shrinks the row count.
        return queueList.size();
    }

    /**
     * Looks up each row's views once at creation, so binding does no repeated findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView nameColumn1, nameColumn2,date_time;

        RelativeLayout wrapperCheck;

        Button finishBtn;
        TextView cancelBtn;
        LinearLayout itemLinearLayout;
        View dividerOpenBillsRecycler;
        ImageView img_not_sync;
        public ViewHolder(View itemView) {
            super(itemView);
            nameColumn1 = itemView.findViewById(R.id.name_column1);
            nameColumn2 = itemView.findViewById(R.id.name_column2);
            date_time=itemView.findViewById(R.id.date_time);

            wrapperCheck = itemView.findViewById(R.id.wrapperCheck);

            // The finish and cancel actions are attached to these two views in onBindViewHolder.
            finishBtn = itemView.findViewById(R.id.chargesCheck);
            cancelBtn = itemView.findViewById(R.id.closeBtn_imgV);

            icon = itemView.findViewById(com.hbb20.R.id.icon);

            dividerOpenBillsRecycler = itemView.findViewById(R.id.divider_open_bills_recycler);

            itemLinearLayout = itemView.findViewById(R.id.layout_4);
            img_not_sync=itemView.findViewById(R.id.img_not_sync);

        }
    }

    /**
     * Resets the selection-mode flag to its starting value of false.
     */
    public void cancelSelectItems() {
        itemSelectingState = false;
    }
}
