/*
 * Asks for an opening cash balance, opening the cash drawer first when the configured external
 * printer has its drawer enabled. OK converts the typed text to a number, hands it to the
 * subclass's ok callback, then closes; Cancel closes without calling ok.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.util.CashDrawer;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import dranetia.shreyans.R;

public abstract class AskOpeningBalance extends Dialog {
    private CashDrawer cashDrawer;
    private ExternalPrinterAdapter ext_printer;
    private Context context;
    private DataBase dataBase;
    private Typeface face;
    private String uname;


    public AskOpeningBalance(Context context, Typeface face, String uname) {
        // Uses the platform light alert dialog theme; the window background is then made
        // transparent so the layout supplies its own look.
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        this.context = context;
        this.face = face;
        this.uname = uname;
        dataBase = new DataBase(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The soft keyboard stays hidden when the dialog opens, until the user taps the field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.ask_opening_balance);


        // This id comes from the com.hbb20 library's R class rather than the app's, so the layout
        // must use that id for findViewById to return the view.
        TextView title = findViewById(com.hbb20.R.id.title);
        TextView txtBody = findViewById(R.id.txtBody);
        EditText edtOpeningBalance = findViewById(R.id.edtOpeningBalance);
        Button btnOk = findViewById(R.id.btnOk);
        Button btnCancel = findViewById(R.id.btnCancel);
        title.setTypeface(face);
        txtBody.setTypeface(face);
        edtOpeningBalance.setTypeface(face);
        btnOk.setTypeface(face);

        ext_printer = ProfileData.getInstance().getExternalPrinter();

        // The drawer is considered only when a printer is configured and isCashDrawerEnable is
        // exactly 1.
        if (ext_printer != null) {
            if (ext_printer.isCashDrawerEnable == 1) {
                cashDrawer = new CashDrawer(context, dataBase);
                // The drawer opens automatically only for models outside this list. An exact,
                // case-sensitive match on any listed name skips it.
                if (!ext_printer.getPrinterModel().equals("SPR-350IIOBE") && !ext_printer.getPrinterModel().equals("TM-T20II") && !ext_printer.getPrinterModel().equals("OTHER1") && !ext_printer.getPrinterModel().equals("ZEBRA ZQ110") && !ext_printer.getPrinterModel().equals("IssyzonePOS") && !ext_printer.getPrinterModel().equals("Star mPOP") && !ext_printer.getPrinterModel().equals("CK710-UB71")) {
                    if (cashDrawer != null) {
                        cashDrawer.openCashDrawer();
                    }
                }
            }
        }

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ok runs before dismiss, so the subclass receives the parsed value while the
                // dialog still exists.
                double open_cash = Utility.getNumuricString(edtOpeningBalance.getText().toString());
                ok(open_cash);
                dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Implemented by each caller to use the entered balance. It is called only from the OK button.
     */
    public abstract void ok(double openningBalance);
}
