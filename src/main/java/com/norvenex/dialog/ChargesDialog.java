/*
 * Shows a plain dialog listing charges. onCreate inflates charges_dialog_layout, binds the list
 * view to a ChargesAdapter built from the context, the DataBase and the chargesArrayList field,
 * and makes the close button dismiss the dialog.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.norvenex.adapter.ChargesAdapter;
import com.norvenex.adapter.GetOtherTaxData;
import com.norvenex.util.DataBase;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.R;

public class ChargesDialog extends Dialog{
    private Context context;
    private ImageButton closeImageButton;
    private Button saveButton;
    private DataBase dataBase;
    private ListView chargesListView;
    /**
     * The adapter is given this same list instance, so the dialog and the adapter share one list.
     */
    private List<GetOtherTaxData> chargesArrayList = new ArrayList<>();

    public ChargesDialog(Context context, DataBase dataBase) {
        super(context);
        this.context = context;
        this.dataBase = dataBase;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charges_dialog_layout);
        closeImageButton = (ImageButton) findViewById(R.id.close);
        saveButton =(Button) findViewById(R.id.save);
        chargesListView = (ListView) findViewById(R.id.chargesList);
        ChargesAdapter chargesAdapter = new ChargesAdapter(context,dataBase,chargesArrayList);
        chargesListView.setAdapter(chargesAdapter);
        closeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
