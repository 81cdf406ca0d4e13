/*
 * Shows each external printer as a card with its name and model, connection mode, device (the id
 * for USB, the address otherwise) and which jobs it prints. Subclasses supply two hooks: clickItem
 * gets the printer id when a card is tapped, and changeStatus runs after an enable or disable has
 * been written through DataBase. The enable switch opens a confirm dialog and is disabled while
 * the dialog is open. On confirm the new flag is written; on cancel the switch is flipped back. At
 * the end of each bind the switch itself is set to GONE.
 */
package com.norvenex.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.util.DataBase;

import java.util.List;

import dranetia.shreyans.R;

public abstract class PrinterAdapter extends RecyclerView.Adapter<PrinterAdapter.MyViewHolder> {

    private Context context;
    /**
     * Backing rows; the bound position indexes into this list in the bind and in every listener,
     * and setReceiptKOTPrinterList can swap it.
     */
    private List<ExternalPrinterAdapter> receiptKOTPrinterList;
    private DataBase dataBase;

    public PrinterAdapter(Context context, List<ExternalPrinterAdapter> receiptKOTPrinterList) {
        this.context = context;
        this.receiptKOTPrinterList = receiptKOTPrinterList;
        // One DataBase is built per adapter from the given context and is used here only for the
        // enable-flag writes in the dialogs.
        dataBase = new DataBase(context);
    }

    @Override
    public PrinterAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.printer_card, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PrinterAdapter.MyViewHolder holder, final int position) {

        final ExternalPrinterAdapter externalPrinterAdapter = receiptKOTPrinterList.get(position);
        holder.name.setText(externalPrinterAdapter.printerDisplayName + " - " + externalPrinterAdapter.printerModel);
        holder.connection_mode.setText(context.getString(R.string.printer_adapter_printer_connection_mode) + " : " + externalPrinterAdapter.printerConnectionMethod);
        // Only the exact string "USB" shows deviceId; any other connection method shows
        // deviceAddress.
        if (externalPrinterAdapter.printerConnectionMethod.equals("USB")) {
            holder.device.setText(context.getString(R.string.printer_adapter_printer_connection_device) + " : " + externalPrinterAdapter.deviceId);
        } else {
            holder.device.setText(context.getString(R.string.printer_adapter_printer_connection_device) + " : " + externalPrinterAdapter.deviceAddress);
        }

        // Detach the listener before setChecked: a recycled holder still carries the previous
        // row's listener, and setting the checked state would otherwise fire it and open a dialog
        // for the wrong printer.
        holder.printer_enable.setOnCheckedChangeListener(null);
        if (externalPrinterAdapter.isEnable == 1) {
            holder.printer_enable.setChecked(true);
        } else {
            holder.printer_enable.setChecked(false);
        }

        // Receipts and orders both 1 gives the receipt and KOT labels joined by a comma; either
        // one alone gives just its label; with neither set the text view is left as it was.
        if (externalPrinterAdapter.printReceipts == 1 && externalPrinterAdapter.printOrders == 1) {
            holder.description.setText(context.getString(R.string.printer_adapter_receipt) + ", " + context.getString(R.string.printer_adapter_kot_bot));
        } else if (externalPrinterAdapter.printReceipts == 1) {
            holder.description.setText(context.getString(R.string.printer_adapter_receipt));
        } else if (externalPrinterAdapter.printOrders == 1) {
            holder.description.setText(context.getString(R.string.printer_adapter_kot_bot));
        }

        holder.printer_enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // A dialog opens only when the stored flag differs from the new state. This
                    // guard also ends the cancel path: setChecked(false) there re-enters this
                    // listener with isChecked false, and because this row's isEnable is 0 the
                    // disable branch does nothing.
                    if (receiptKOTPrinterList.get(position).isEnable == 0) {
                        // Disabling the switch while the dialog is up blocks another toggle until
                        // a button is pressed.
                        holder.printer_enable.setEnabled(false);
                        new AlertDialog.Builder(context)
                                .setTitle(context.getString(R.string.printer_adapter_msg_title_print_enable))
                                .setMessage(context.getString(R.string.printer_adapter_msg_printer_change))
                                .setPositiveButton(R.string.printer_adapter_btn_confirm, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Writes 1 for this row's id; the list item itself is not
                                        // changed here, so changeStatus is where the caller can
                                        // reload.
                                        dataBase.updatePrinterEnable(receiptKOTPrinterList.get(position).id, 1);
                                        holder.printer_enable.setEnabled(true);
                                        changeStatus();
                                    }
                                }).setNegativeButton(R.string.printer_adapter_cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Reverting to unchecked re-enters the listener, which opens
                                // nothing because isEnable is still 0.
                                holder.printer_enable.setChecked(false);
                                holder.printer_enable.setEnabled(true);
                            }
                        }).show();
                    }
                } else {
                    // Mirror of the enable guard: only a row stored as enabled asks for
                    // confirmation before disabling.
                    if (receiptKOTPrinterList.get(position).isEnable == 1) {
                        holder.printer_enable.setEnabled(false);
                        new AlertDialog.Builder(context)
                                .setTitle(context.getString(R.string.printer_adapter_msg_title_print_disable))
                                .setMessage(context.getString(R.string.printer_adapter_msg_printer_disable))
                                .setPositiveButton(R.string.printer_adapter_btn_confirm, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        holder.printer_enable.setEnabled(true);
                                        // Writes 0 for this row's id and then runs the
                                        // changeStatus hook.
                                        dataBase.updatePrinterEnable(receiptKOTPrinterList.get(position).id, 0);
                                        changeStatus();
                                    }
                                }).setNegativeButton(R.string.printer_adapter_cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Restores checked; the re-entered listener sees isEnable 1 and
                                // opens nothing.
                                holder.printer_enable.setChecked(true);
                                holder.printer_enable.setEnabled(true);
                            }
                        }).show();
                    }
                }
            }
        });

        // The switch is wired above and then hidden, so in this layout the card tap below is the
        // visible way to act on a printer.
        holder.printer_enable.setVisibility(View.GONE);
        holder.wrapper_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the printer's id, not its position, to the subclass.
                clickItem(receiptKOTPrinterList.get(position).id);
            }
        });

    }

    @Override
    public int getItemCount() {
        return receiptKOTPrinterList.size();
    }

    /**
     * Only replaces the reference and does not notify RecyclerView, so the caller must call a
     * notify method afterwards for the change to show.
     */
    public void setReceiptKOTPrinterList(List<ExternalPrinterAdapter> receiptKOTPrinterList) {
        this.receiptKOTPrinterList = receiptKOTPrinterList;
    }

    /**
     * Holds the card's views, looked up once per inflated printer_card.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView wrapper_card;

        TextView name;
        TextView connection_mode;
        TextView device;
        SwitchCompat printer_enable;
        TextView description;

        public MyViewHolder(View view) {

            super(view);
            wrapper_card = (CardView) view.findViewById(R.id.wrapper_card);
            this.name = view.findViewById(R.id.name);
            this.connection_mode = view.findViewById(R.id.connection_mode);
            this.device = view.findViewById(R.id.device);
            this.printer_enable = view.findViewById(R.id.printer_enable);
            this.description = view.findViewById(R.id.description);
        }
    }

    /**
     * Called after a confirmed enable or disable has been written.
     */
    public abstract void changeStatus();

    /**
     * Receives the id of the tapped printer.
     */
    public abstract void clickItem(int printerId);
}
