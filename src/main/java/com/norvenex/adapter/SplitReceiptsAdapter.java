/*
 * Shows each split receipt as a card holding its own nested item list, and lets the user tick
 * items in any receipt and move them to another receipt or a newly created one. Ticks come from
 * the inner adapter into addSelectedItem and removeSelectedItem, which keep the shared
 * selectedItems list and the per-invoice moveEnableHashMap in step and recolour the move buttons
 * of the holders held in viewHolderHashMap. Moving and creating receipts go through
 * SplitReceiptController, which is given the same receipt and selection lists at construction. A
 * quick-action menu on each card also allows the receipt name to be edited in place.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.integration.android.ActionItem;
import com.google.zxing.integration.android.QuickAction;
import com.norvenex.invoice.SplitReceiptController;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import dranetia.shreyans.R;

public abstract class SplitReceiptsAdapter extends RecyclerView.Adapter<SplitReceiptsAdapter.ViewHolder> {

    /**
     * Items ticked across all receipts. The same list instance is handed to the controller, so the
     * click handlers empty it with clear() and do not replace it.
     */
    private ArrayList<ReceiptItem1> selectedItems = new ArrayList<>();
    private ArrayList<OpenBillReceipt> splitReceipts;
    private Context context;
    private DataBase dataBase;
    private SplitReceiptController splitReceiptController;

    /**
     * Keyed by main invoice number; true means that receipt's move button is enabled.
     * onBindViewHolder reads it, so a recycled holder gets the current state.
     */
    private HashMap<String, Boolean> moveEnableHashMap = new HashMap<>();
    /**
     * Most recently bound holder per invoice number, used to recolour move buttons without
     * rebinding.
     */
    private HashMap<String, ViewHolder> viewHolderHashMap = new HashMap<>();

    /**
     * Action ids given to the quick-action items and compared in onItemClick; only the edit item
     * is added to the menu.
     */
    private final int OPTION_EDIT = 1;
    private final int OPTION_PRINT = 2;

    /**
     * Read once in the constructor. decimalP formats the card totals, and both values are passed
     * to every inner adapter.
     */
    private int decimalP;
    private Locale langFormat;

    public SplitReceiptsAdapter(ArrayList<OpenBillReceipt> splitReceipts, Context context, DataBase dataBase) {
        this.splitReceipts = splitReceipts;
        this.context = context;
        this.dataBase = dataBase;
        // The controller shares this adapter's receipt and selection lists instead of getting its
        // own.
        splitReceiptController = new SplitReceiptController(context, dataBase, splitReceipts, selectedItems);

        langFormat = dataBase.getLocaleCurrency();
        decimalP = ProfileData.getInstance().getDecimalPlaces();

        // Runs before the enable map is filled, so any receipt this call adds to the list also
        // gets a false entry; the returned receipt is not used here.
        splitReceiptController.createReceipt();

        addDataToEnableButtonHashMap();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.split_recyclerview_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final OpenBillReceipt selectedReceipt = splitReceipts.get(position);

        holder.receiptNameTextView.setText(selectedReceipt.getReceiptName());

        // The grand total is formatted to the profile's number of decimal places.
        holder.totalTextView.setText(Utility.getDecimalPlaceString(decimalP, selectedReceipt.getReceiptWrapper().getReceiptGrandTotal()));

        // Clears text left by an earlier edit on a recycled holder.
        holder.receiptNameEditText.setText("");

        //Holds a reference to the View Holder for each receipt created types
        viewHolderHashMap.put(selectedReceipt.getMainInvoiceNumber(), holder);

        //Set Enable and Disable to Move Button according to the predefined HashMap condition
        if (moveEnableHashMap.get(selectedReceipt.getMainInvoiceNumber())) {
            enableMoveButton(true, holder.moveItemButton);
        } else {
            enableMoveButton(false, holder.moveItemButton);
        }

        // A new inner adapter is built on every bind. Its callbacks capture this receipt and
        // holder, so each tick reports which receipt it came from.
        SplitReceiptsInnerAdapter splitReceiptsInnerAdapter = new SplitReceiptsInnerAdapter(selectedReceipt.getReceiptItemList(), context, dataBase, langFormat, decimalP) {
            @Override
            public void itemSelected(ReceiptItem1 receiptItem1) {

                addSelectedItem(selectedReceipt, receiptItem1, holder);

            }

            @Override
            public void itemUnSelected(ReceiptItem1 receiptItem1) {

                removeSelectedItem(selectedReceipt, receiptItem1, holder);

            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        holder.splitInnerRecyclerView.setLayoutManager(linearLayoutManager);
        holder.splitInnerRecyclerView.setAdapter(splitReceiptsInnerAdapter);

        //Click Listener for each move button created in each receipt
        holder.moveItemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected items move into this card's receipt. The selection is then emptied
                // and every flag reset to false, and the full rebind redraws the lists and totals
                // with all move buttons grey.
                splitReceiptController.moveItems(selectedItems, selectedReceipt);
                selectedItems.clear();
                moveEnableHashMapSetToDefault();
                notifyDataSetChanged();
            }
        });

        holder.addImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null result means no receipt could be created, and the toast reports that the
                // maximum was reached. The new receipt gets a false map entry before the rebind,
                // so onBindViewHolder finds a key for it.
                OpenBillReceipt openBillReceipt = splitReceiptController.createReceipt();
                if (openBillReceipt != null) {
                    moveEnableHashMap.put(openBillReceipt.getMainInvoiceNumber(), false);
                    splitReceiptController.moveItems(selectedItems, openBillReceipt);
                    selectedItems.clear();
                    moveEnableHashMapSetToDefault();
                    notifyDataSetChanged();
                    // The callback gets the index of the last receipt in splitReceipts.
                    receiptCreated((splitReceipts.size() - 1));
                } else {
                    CommonMethod.showToast(context, context.getString(R.string.split_receipt_adapter_maximum_receipts_toast));
                }
            }
        });

        holder.moreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // The icon is disabled while the popup is open so repeated taps cannot stack
                // popups; an item click or a dismiss enables it again.
                holder.moreImageView.setEnabled(false);

                holder.receiptNameEditText.requestFocus();

                ActionItem editActionItem = new ActionItem(OPTION_EDIT, context.getString(R.string.split_receipt_adapter_edit));

                QuickAction mQuickAction = new QuickAction(context, QuickAction.VERTICAL);
                mQuickAction.addActionItem(editActionItem, false);
                mQuickAction.show(view);
                mQuickAction.setAnimStyle(4);
                mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                    @Override
                    public void onItemClick(View v, QuickAction source, int pos, int actionId) {

                        holder.moreImageView.setEnabled(true);

                        if (actionId == OPTION_EDIT) {
                            holder.receiptNameTextView.setVisibility(View.GONE);
                            // The old watcher is removed before setText, because setText fires
                            // text watchers and would otherwise write the prefilled name back
                            // through the old listener.
                            if (holder.receiptNameWatcher != null) {
                                holder.receiptNameEditText.removeTextChangedListener(holder.receiptNameWatcher);
                            }
                            holder.receiptNameEditText.setText(selectedReceipt.getReceiptName());
                            holder.receiptNameEditText.selectAll();
                            holder.receiptNameWrapper.setVisibility(View.VISIBLE);
                            holder.doneImageView.setVisibility(View.VISIBLE);

                            //Show Keyboard
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Forces the soft keyboard open for the edit field.
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

                            // A new watcher is added on every Edit selection, replacing the one
                            // this holder held before.
                            holder.receiptNameWatcher = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Trimmed blank input is ignored, so the stored name never
                                    // becomes empty. Every non-blank keystroke updates the model
                                    // and the label at once.
                                    String name = s.toString().trim();
                                    if (!name.isEmpty()) {
                                        selectedReceipt.setReceiptName(name);
                                        holder.receiptNameTextView.setText(name);
                                    }
                                }
                            };
                            holder.receiptNameEditText.addTextChangedListener(holder.receiptNameWatcher);
                        }
                    }
                });

                mQuickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        holder.moreImageView.setEnabled(true);
                    }
                });
            }
        });


        holder.receiptNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus closes the editor the same way the done icon does. The watcher has
                // already saved the name, so nothing needs to be committed here.
                if (!hasFocus) {
                    holder.receiptNameWrapper.setVisibility(View.GONE);
                    holder.receiptNameTextView.setVisibility(View.VISIBLE);
                    holder.doneImageView.setVisibility(View.GONE);
                }
            }
        });

        holder.doneImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the editor; the name was already saved as it was typed.
                holder.receiptNameWrapper.setVisibility(View.GONE);
                holder.receiptNameTextView.setVisibility(View.VISIBLE);
                holder.doneImageView.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Every receipt starts with its move button disabled.
     */
    private void addDataToEnableButtonHashMap() {
        for (OpenBillReceipt openBillReceipt : splitReceipts) {
            moveEnableHashMap.put(openBillReceipt.getMainInvoiceNumber(), false);
        }
    }

    /**
     * Enabled buttons use the accent colour, disabled ones turn grey and stop taking clicks.
     */
    private void enableMoveButton(boolean enable, Button button) {
        if (enable) {
            button.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            button.setEnabled(true);
        } else {
            button.setBackgroundColor(Color.GRAY);
            button.setEnabled(false);
        }
    }

    /**
     * Adds the item, then recolours. With one item selected, every receipt except the item's own
     * can receive it. With two or more, the items may come from different receipts, so every
     * button is enabled. Example: receipts A, B and C; ticking one item in A enables B and C and
     * disables A; ticking a second item in A enables all three.
     */
    private void addSelectedItem(OpenBillReceipt openBillReceipt, ReceiptItem1 receiptItem1, ViewHolder holder) {
        if (selectedItems != null) {
            selectedItems.add(receiptItem1);
        } else {
            selectedItems = new ArrayList<>();
            selectedItems.add(receiptItem1);
        }

        // Only the map and the holders currently stored are changed; a receipt bound later reads
        // its state from the map.
        if (selectedItems.size() > 1) {
            moveEnableHashMapEnableAll();
            for (Map.Entry<String, ViewHolder> entry : viewHolderHashMap.entrySet()) {
                enableMoveButton(true, entry.getValue().moveItemButton);
            }
        } else {
            moveEnableHashMapEnableAll();
            moveEnableHashMap.put(openBillReceipt.getMainInvoiceNumber(), false);
            for (Map.Entry<String, ViewHolder> entry : viewHolderHashMap.entrySet()) {
                if (entry.getKey().equals(openBillReceipt.getMainInvoiceNumber())) {
                    enableMoveButton(false, holder.moveItemButton);
                } else {
                    enableMoveButton(true, entry.getValue().moveItemButton);
                }
            }
        }
    }

    /**
     * put on an existing key only replaces the value and does not change the HashMap's structure,
     * so doing it while iterating entrySet does not throw ConcurrentModificationException.
     */
    private void moveEnableHashMapSetToDefault() {
        for (Map.Entry<String, Boolean> entry : moveEnableHashMap.entrySet()) {
            moveEnableHashMap.put(entry.getKey(), false);
        }
    }

    private void moveEnableHashMapEnableAll() {
        // To set all the move button as ENABLED
        for (Map.Entry<String, Boolean> entry : moveEnableHashMap.entrySet()) {
            moveEnableHashMap.put(entry.getKey(), true);
        }
    }

    /**
     * Removes the first equal item, then recolours. If one item is left, its own receipt's button
     * is disabled and all others enabled. If none is left, every button is disabled. If several
     * remain, the buttons keep their current state. Example: one item ticked in A and one in B;
     * unticking the B item disables only A's button.
     */
    private void removeSelectedItem(OpenBillReceipt openBillReceipt, ReceiptItem1 receiptItem1, ViewHolder holder) {
        if (selectedItems != null) {
            selectedItems.remove(receiptItem1);
            if (!selectedItems.isEmpty()) {
                if (selectedItems.size() == 1) {
                    for (ReceiptItem1 selectedItem : selectedItems) {
                        moveEnableHashMap.put(selectedItem.getMainInvoiceNumber(), false);
                        for (Map.Entry<String, ViewHolder> entry : viewHolderHashMap.entrySet()) {
                            if (entry.getKey().equals(selectedItem.getMainInvoiceNumber())) {
                                enableMoveButton(false, entry.getValue().moveItemButton);
                            } else {
                                enableMoveButton(true, entry.getValue().moveItemButton);
                            }
                        }
                    }
                }
            } else {
                moveEnableHashMapSetToDefault();
                for (Map.Entry<String, ViewHolder> entry : viewHolderHashMap.entrySet()) {
                    enableMoveButton(false, entry.getValue().moveItemButton);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One card for each receipt.
        return splitReceipts.size();
    }

    /**
     * Implemented by whoever creates the adapter; it is called after the add icon creates a
     * receipt and moves the selection into it.
     */
    public abstract void receiptCreated(int position);

    /**
     * Holds the card's views. receiptNameWatcher is kept per holder so the edit action can detach
     * it before attaching a new one.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView splitInnerRecyclerView;
        Button moveItemButton;
        ImageView addImageView;
        TextView receiptNameTextView, totalTextView;
        ImageView moreImageView, doneImageView;

        TextInputLayout receiptNameWrapper;
        EditText receiptNameEditText;
        TextWatcher receiptNameWatcher;

        public ViewHolder(View itemView) {
            super(itemView);

            splitInnerRecyclerView = (RecyclerView) itemView.findViewById(R.id.split_recycler_view);
            addImageView = (ImageView) itemView.findViewById(R.id.split_add_imageview);
            totalTextView = (TextView) itemView.findViewById(R.id.split_total_textview);
            moveItemButton = (Button) itemView.findViewById(R.id.split_move_button);
            receiptNameTextView = (TextView) itemView.findViewById(R.id.split_invoice);
            moreImageView = (ImageView) itemView.findViewById(R.id.more_imageview);
            doneImageView = (ImageView) itemView.findViewById(R.id.done_imageview);

            receiptNameWrapper = (TextInputLayout) itemView.findViewById(R.id.receipt_name_wrapper);
            receiptNameEditText = (EditText) itemView.findViewById(R.id.receipt_name);
        }
    }
}
