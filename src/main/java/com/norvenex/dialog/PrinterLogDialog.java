/*
 * Shows a dialog that lists KOT printer records, either the whole log or only failed entries
 * depending on openFrom. onCreate finds the views, sets the title and opens the DataBase, then
 * fills the RecyclerView. That order matters because init writes to title and getKOTPrintList
 * reads dataBase. A resend from a row reprints that KOT and, once printing finishes, reloads the
 * list into the same adapter.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.KOTPrintTextAdapter;
import com.norvenex.models.KOTPrinterText;
import com.norvenex.openBills.MakeKOTReceipt;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.R;

public class PrinterLogDialog extends Dialog {

    private Context context;
    private ImageView cancel;
    private RecyclerView rv_printer_log;
    private DataBase dataBase;
    /**
     * Compared against Constant.VIEW_ALL_PRINTER_LOG and Constant.VIEW_ALL_FAILED_KOT to pick both
     * the title and the query; any other value keeps the layout's title and yields an empty list.
     */
    private int openFrom;
    private TextView title;

    public PrinterLogDialog(Context context, int openFrom) {
        super(context, R.style.AppTheme);
        this.context = context;
        this.openFrom = openFrom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; the layout supplies its own title view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.printer_log_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tra_black)));
        findView();
        init();
        buttonClick();
        showPrinterLog();
    }

    private void init() {
        dataBase = new DataBase(context);
        if (openFrom == Constant.VIEW_ALL_FAILED_KOT) {
            title.setText(context.getString(R.string.printer_log_dialog_kot_printer_errors));
        } else if (openFrom == Constant.VIEW_ALL_PRINTER_LOG) {
            title.setText(context.getString(R.string.printer_log_dialog_kot_printer_logs));
        }
    }

    private void showPrinterLog() {
        KOTPrintTextAdapter adapter = new KOTPrintTextAdapter(getKOTPrintList(), context, openFrom) {

            @Override
            public void resend(String KOTId, View view) {
                // A progress dialog stays up while the KOT is resent.
                ProgressDialog progressDialog = Utility.showProgress(PrinterLogDialog.this.context);
                MakeKOTReceipt makeKOTReceipt = new MakeKOTReceipt() {
                    @Override
                    public void printFinish() {
                        // Re-enables the view that triggered the resend.
                        view.setEnabled(true);
                        // The list is reloaded only if the progress dialog is still showing when
                        // printing finishes.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            List<KOTPrinterText> refreshedKOTPrintList = PrinterLogDialog.this.getKOTPrintList();
                            // Reloads from the database so the rows reflect its state after the
                            // resend.
                            setKotPrinterTextList(refreshedKOTPrintList);
                            notifyDataSetChanged();
                        }
                    }
                };
                makeKOTReceipt.resendKOT(PrinterLogDialog.this.dataBase, PrinterLogDialog.this.context, KOTId);
            }
        };
        rv_printer_log.setLayoutManager(new LinearLayoutManager(context));
        rv_printer_log.setAdapter(adapter);
    }

    /**
     * Returns an empty list for any openFrom value other than the two handled.
     */
    private List<KOTPrinterText> getKOTPrintList() {
        List<KOTPrinterText> list = new ArrayList<>();
        if (openFrom == Constant.VIEW_ALL_PRINTER_LOG) {
            list = dataBase.getAllKOTPrinterListForLog();
        } else if (openFrom == Constant.VIEW_ALL_FAILED_KOT) {
            list = dataBase.getAllFailedKOTPrinterList();
        }
        return list;
    }

    private void buttonClick() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Must run before init, which writes to title.
     */
    private void findView() {
        cancel = findViewById(R.id.cancel);
        rv_printer_log = findViewById(R.id.rv_printer_log);
        title = findViewById(R.id.title);
    }
}
