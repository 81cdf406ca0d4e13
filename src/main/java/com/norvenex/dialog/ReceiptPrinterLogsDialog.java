/*
 * Reads every print log record from DataBase once in onCreate and filters it by openFrom into a
 * local list. That list is bound to a RecyclerView through an anonymous adapter and LogViewHolder.
 * The list is fixed while the dialog is open, so records printed later appear only when it is
 * opened again. The dialog uses R.style.AppTheme with the tra_black colour as its window
 * background.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.ReceiptPrinterText;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.R;

/**
 * Full-screen list of receipt printer records (receipt_print_text): all of them, or only the
 * failed ones when opened with Constant.VIEW_ALL_FAILED_RECEIPT.
 */
public class ReceiptPrinterLogsDialog extends Dialog {

    private final Context context;
    /**
     * Only ever compared with Constant.VIEW_ALL_FAILED_RECEIPT; any other value shows every record
     * under the layout's own title.
     */
    private final int openFrom;

    public ReceiptPrinterLogsDialog(Context context, int openFrom) {
        super(context, R.style.AppTheme);
        this.context = context;
        this.openFrom = openFrom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.receipt_printer_log_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tra_black)));
        ImageView cancel = findViewById(R.id.cancel);
        TextView title = findViewById(R.id.title);
        RecyclerView recyclerView = findViewById(R.id.rv_printer_log);
        // Only the title changes here; the filter below applies the same test.
        if (openFrom == Constant.VIEW_ALL_FAILED_RECEIPT) {
            title.setText(context.getString(R.string.receipt_printer_log_dialog_printer_errors));
        }
        final List<ReceiptPrinterText> list = new ArrayList<>();
        for (ReceiptPrinterText text : new DataBase(context).getAllReceiptPrinterListForLog()) {
            // Keeps a record when not in failed mode, or when its status is RECEIPT_PRINT_FAILED.
            // For example, of three records with one failed, the failed view lists one and any
            // other mode lists three. The order is as the database returns it.
            if (openFrom != Constant.VIEW_ALL_FAILED_RECEIPT || text.getReceiptBillStatus() == Constant.RECEIPT_PRINT_FAILED) {
                list.add(text);
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new RecyclerView.Adapter<LogViewHolder>() {
            @NonNull
            @Override
            public LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflated against the parent without attaching, as RecyclerView requires for item
                // views.
                return new LogViewHolder(LayoutInflater.from(context).inflate(R.layout.item_receipt_print_log_layout, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull LogViewHolder holder, int position) {
                ReceiptPrinterText text = list.get(position);
                holder.date.setText(text.getDateTime());
                holder.invoiceNo.setText(text.getInvoiceNumber());
                holder.printer.setText(text.getPrinterName());
                // Every status other than RECEIPT_PRINT_FAILED is shown with the success text.
                holder.status.setText(text.getReceiptBillStatus() == Constant.RECEIPT_PRINT_FAILED
                        ? context.getString(R.string.receipt_printer_log_adapter_failed)
                        : context.getString(R.string.receipt_printer_log_adapter_success));
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
        cancel.setOnClickListener(v -> dismiss());
    }

    /**
     * Static, so it holds no reference to the dialog; it looks up the four text views once per
     * inflated row, and binding then only sets text.
     */
    static class LogViewHolder extends RecyclerView.ViewHolder {
        TextView date, invoiceNo, printer, status;

        LogViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.date);
            invoiceNo = view.findViewById(R.id.invoice_no);
            printer = view.findViewById(R.id.printer);
            status = view.findViewById(R.id.status);
        }
    }
}
