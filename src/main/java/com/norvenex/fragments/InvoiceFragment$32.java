/*
 * Shows the app messages from the fragment's database in a non-cancelable dialog on click, or a
 * notice when there are none. Message titles become group headers, each mapped to its message, and
 * both go to a new MesgExpandableList set on the dialog's expandable list. The adapter, dialog and
 * views are stored in InvoiceFragment fields, replacing those of any earlier click. With no data,
 * the static AppMSG view is hidden, searchWraper is resized and a toast is shown.
 */
package com.norvenex.fragments;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvenex.adapter.MesgExpandableList;

import java.util.ArrayList;
import java.util.HashMap;

import dranetia.shreyans.R;

class InvoiceFragment$32 implements View.OnClickListener {
    final InvoiceFragment this$0;
    /**
     * Layout that gets a new size and weight only when there are no messages.
     */
    final LinearLayout searchWraper;

    InvoiceFragment$32(InvoiceFragment this$0, LinearLayout linearLayout) {
        this.this$0 = this$0;
        searchWraper = linearLayout;
    }

    public void onClick(View view) {
        // A null result takes the no-messages path below; an empty list still opens the dialog,
        // just with no groups.
        if (this.this$0.database.getAppMSGData() != null) {
            this.this$0.AppMSGArray = this.this$0.database.getAppMSGData();
            // A new header list and map are made on every click, so titles from an earlier click
            // are not carried over.
            this.this$0.listDataHeader = new ArrayList<>();
            this.this$0.listDataChild = new HashMap<>();
            for (int i = 0; i < this.this$0.AppMSGArray.size(); i++) {
                this.this$0.listDataHeader.add(this.this$0.AppMSGArray.get(i).getmsgTitle());
                // Keys are titles: if two messages share a title, both titles stay in the header
                // list but the map keeps only the later message, so both groups show it.
                this.this$0.listDataChild.put(this.this$0.listDataHeader.get(i), this.this$0.AppMSGArray.get(i));
            }
            this.this$0.exAdapter = new MesgExpandableList(this.this$0.context, this.this$0.listDataHeader, this.this$0.listDataChild);
            this.this$0.dia = new Dialog(this.this$0.activity);
            this.this$0.dia.requestWindowFeature(1);
            this.this$0.dia.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.this$0.dia.setContentView(R.layout.common_list_view_dialog);
            // With cancelable set to false, the back key and touches outside the dialog do not
            // dismiss it.
            this.this$0.dia.setCancelable(false);
            this.this$0.list_alert = (ListView) this.this$0.dia.findViewById(R.id.commonListView);
            // The shared dialog layout hides its plain list and shows wrapper2, which holds the
            // expandable list looked up next.
            this.this$0.list_alert.setVisibility(View.GONE);
            ((LinearLayout) this.this$0.dia.findViewById(R.id.wrapper2)).setVisibility(View.VISIBLE);
            this.this$0.expListView = (ExpandableListView) this.this$0.dia.findViewById(R.id.lvExp);
            TextView tvHead = (TextView) this.this$0.dia.findViewById(R.id.textTitle);
            tvHead.setTypeface(this.this$0.face);
            tvHead.setText(" " + this.this$0.context.getResources().getString(R.string.i_app_msgs_si) + " ");
            TextView textIcon = (TextView) this.this$0.dia.findViewById(R.id.closeView);
            textIcon.setTypeface(this.this$0.faceIcon);
            textIcon.setText(this.this$0.context.getString(R.string.fa_close));
            textIcon.setOnClickListener(new InvoiceFragment$32$1(this));
            this.this$0.expListView.setAdapter(this.this$0.exAdapter);
            this.this$0.expListView.setOnGroupClickListener(new InvoiceFragment$32$2(this));
            this.this$0.expListView.setOnGroupExpandListener(new InvoiceFragment$32$3(this));
            this.this$0.expListView.setOnGroupCollapseListener(new InvoiceFragment$32$4(this));
            this.this$0.expListView.setOnChildClickListener(new InvoiceFragment$32$5(this));
            ((InputMethodManager) this.this$0.context.getSystemService("input_method")).hideSoftInputFromWindow(this.this$0.activity.getWindow().getDecorView().getWindowToken(), 2);
            this.this$0.dia.show();
            return;
        }
        // Stops any running animation before hiding, so it does not keep playing on the gone view.
        InvoiceFragment.AppMSG.clearAnimation();
        InvoiceFragment.AppMSG.setVisibility(View.GONE);
        Resources r = this.this$0.context.getResources();
        // Converts 43 in unit type 1 to pixels with the display metrics; the cast below drops the
        // fraction, so 86.6 becomes 86.
        float px = TypedValue.applyDimension(1, 43.0f, r.getDisplayMetrics());
        LinearLayout.LayoutParams parameter = new LinearLayout.LayoutParams(0, (int) px);
        parameter.weight = Float.parseFloat("3");
        parameter.topMargin = (int) TypedValue.applyDimension(1, 5.0f, r.getDisplayMetrics());
        parameter.leftMargin = (int) TypedValue.applyDimension(1, 5.0f, r.getDisplayMetrics());
        this.searchWraper.setLayoutParams(parameter);
        Toast.makeText(this.this$0.context, this.this$0.context.getResources().getString(R.string.i_app_no_msgs_si), Toast.LENGTH_SHORT).show();
    }
}
