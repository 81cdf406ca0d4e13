/*
 * Shows one section per table group name, each with a header and a nested grid of tables built
 * from DataBase2.getReservationList for that group and the search text. Every bind creates a new
 * TablesAdapter whose edit callback is forwarded to editTableSelect, while its other callbacks do
 * nothing. Subclasses must implement the four abstract hooks. The grid's column count comes from
 * the profile orientation and the screen width in dp, and the context must be an Activity because
 * it is cast to one for that measurement.
 */
package com.norvenex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.dialog.DialogReservation;
import com.norvenex.helpers.OpenBillsItemDialogHelper;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.OrderDestination;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.R;

public abstract class TableGroupAdapter extends RecyclerView.Adapter<TableGroupAdapter.ViewHolder> {

    private static final String TAG = "TableGroupAdapter";


    private Context context;
    private DataBase dataBase;
    private List<String> tableGroupList;
    private DialogReservation dialogReservation;
    private OpenBillsItemDialogHelper openBillsItemDialogHelper;
    /**
     * The search text is fixed at construction and applied to the reservation query of every
     * group.
     */
    private String searchText;

    public TableGroupAdapter(DialogReservation dialogReservation, Context context, DataBase dataBase,
                             List<String> tableGroupList, OpenBillsItemDialogHelper openBillsItemDialogHelper, String searchText) {
        this.context = context;
        this.dataBase = dataBase;
        this.tableGroupList = tableGroupList;
        this.openBillsItemDialogHelper = openBillsItemDialogHelper;
        this.searchText = searchText;
        this.dialogReservation = dialogReservation;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_select_adapter_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String tableGroup = tableGroupList.get(position);
        holder.typeTextView.setText(tableGroup);

        // The inner adapter and its reservation list are rebuilt on each bind, so scrolling a
        // group back into view queries its tables again.
        TablesAdapter tablesAdapter = new TablesAdapter(dialogReservation,context, dataBase, DataBase2.getReservationList(tableGroup, searchText)) {
            @Override
            public void onItemClick() {
            }

            @Override
            public void openDialogProcessingReceipt(OrderDestination orderDestination, int tag) {
            }

            @Override
            public void edit(OpenBillReceipt receipt) {
                editTableSelect(receipt);
            }

            @Override
            public void refreshDataList() {
            }
        };
        // Each nested RecyclerView gets its own LayoutManager, since a LayoutManager can be
        // attached to only one RecyclerView at a time.
        GridLayoutManager gridLayoutManager = getGridLayoutManager();
        holder.recyclerView.setLayoutManager(gridLayoutManager);
        holder.recyclerView.setAdapter(tablesAdapter);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView typeTextView;
        private RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            typeTextView = itemView.findViewById(R.id.section_header_text_view);
            recyclerView = itemView.findViewById(R.id.table_select_recyclerview);
        }
    }

    @Override
    public int getItemCount() {
        return tableGroupList.size();
    }

    /**
     * Hooks that subclasses implement; onBindViewHolder calls only editTableSelect.
     */
    public abstract void editTableSelect(OpenBillReceipt openBillReceipt);

    public abstract void selectedTableTableSelect(ArrayList<String> strings);

    public abstract void itemNameSetTextTableSelect(String text);

    public abstract void dismissTableSelectDialogTableSelect();

    // Column count depends on orientation and screen width in dp
    private GridLayoutManager getGridLayoutManager() {
        GridLayoutManager gridLayoutManager;
        // When getOrientation() returns 1, widths above 767dp get 4 columns, above 592dp get 3 and
        // anything else gets 2, so 700dp gives 3. Otherwise widths under 1200dp get 2 columns and
        // wider screens get 3, so 1280dp gives 3.
        if (ProfileData.getInstance().getOrientation() == 1) {
            double screenWidth = Utility.getScreenWidthDp((Activity) context);
            if (screenWidth > 767) {
                gridLayoutManager = new GridLayoutManager(context, 4);
            } else if (screenWidth > 592) {
                gridLayoutManager = new GridLayoutManager(context, 3);
            } else {
                gridLayoutManager = new GridLayoutManager(context, 2);
            }
        } else {
            if (Utility.getScreenWidthDp((Activity) context) < 1200) {
                gridLayoutManager = new GridLayoutManager(context, 2);
            } else {
                gridLayoutManager = new GridLayoutManager(context, 3);
            }
        }
        return gridLayoutManager;
    }
}
