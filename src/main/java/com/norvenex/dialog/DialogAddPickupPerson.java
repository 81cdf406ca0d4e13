/*
 * A full-screen form dialog that collects a pickup person's name, phone, ID type, ID number and
 * notes, and returns them as a Gson-serialized PickupPerson through the abstract getJson callback.
 * When it is built with a non-empty JSON string, onCreate parses that string and pre-fills the
 * fields and the ID-type spinner, so the same dialog serves for adding and editing. findView must
 * run before showSpinner reads the spinner, and both must run before the pre-fill writes into the
 * views. Confirm validates, serializes and dismisses; the close icon only dismisses.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norvenex.adapter.PickupPerson;
import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import dranetia.shreyans.R;

public abstract class DialogAddPickupPerson extends Dialog implements android.view.View.OnClickListener{
    private Context context;
    private Typeface font;
    private EditText edtId,name,etPhone;
    private Spinner idType;
    private Button save;
    private ImageView cancel;
    private TextView title;
    private DataBase database;
    private EditText note;
    private String selectedIdType;
    /**
     * An empty string opens a blank form; any other value is parsed in onCreate as PickupPerson
     * JSON.
     */
    String pickup_details = "";
    public DialogAddPickupPerson(Context context,String pickup_details) {
        super(context, android.R.style.Theme_Holo_Light_NoActionBar);
        this.context = context;
        font = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        database = new DataBase(context);
        this.pickup_details = pickup_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tra_black)));
        // Keeps the soft keyboard closed when the dialog first appears, even though the form has
        // text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.add_pickup_person);
        setCancelable(true);

        findView();
        showSpinner();

        // A malformed string is caught and logged, so the dialog still opens, keeping any fields
        // set before the failure.
        if(!pickup_details.equals("")) {
            try {
                Gson gson = new Gson();
                PickupPerson details = gson.fromJson(pickup_details, PickupPerson.class);
                name.setText(details.name);
                edtId.setText(details.idNumber);
                etPhone.setText(details.contactNumber);
                note.setText(details.notes);
                // showSpinner has already attached the listener, so this selection change also
                // updates selectedIdType and the ID hint.
                idType.setSelection(Utility.getIndex(idType,details.idType));
            } catch (Exception e) {
                e.printStackTrace();
            }
            }
    }

    private void showSpinner() {
        // Seeds the type from the spinner's initial entry, so saving without touching the spinner
        // still records a type; this relies on the spinner having at least one entry.
        selectedIdType = idType.getSelectedItem().toString();
        idType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedIdType = idType.getSelectedItem().toString();
                // For example, choosing "Passport" makes the hint "Passport number".
                edtId.setHint(selectedIdType+" number");
                System.out.println("sksjjhfubfjfjnfj "+selectedIdType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void savePerson() {
        // Name, phone and ID number are required and must be non-empty; notes are optional.
        // Whitespace-only input still passes.
        if (!name.getText().toString().equals("") && !etPhone.getText().toString().equals("") && !edtId.getText().toString().equals("")) {
            // Disabling the button stops a second tap from producing a second callback before the
            // dismissal takes effect.
            save.setEnabled(false);
            Gson gson = new Gson();
            PickupPerson pickupPerson = new PickupPerson();
            pickupPerson.name = name.getText().toString();
            pickupPerson.contactNumber = etPhone.getText().toString();
            pickupPerson.idNumber = edtId.getText().toString();
            pickupPerson.idType = selectedIdType;
            pickupPerson.notes = note.getText().toString();
            String json_details = gson.toJson(pickupPerson);
            // The dialog closes before the caller receives the JSON, so the callback runs with the
            // form already gone.
            dismiss();
            getJson(json_details);
        } else {
            // Validation failure shows the app's custom toast layout, centered, with the shared
            // font; the form stays open.
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toastText));
            TextView text = (TextView) layout.findViewById(R.id.toastText);
            text.setText(context.getResources().getString(R.string.dialog_add_pickup_person_toast_validate_fill_required));
            text.setTypeface(font);
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        }
    }

    private void findView() {
        idType = (Spinner) findViewById(R.id.id_type);
        cancel = (ImageView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        save = (Button) findViewById(R.id.confirm);
        save.setOnClickListener(this);
        save.setEnabled(true);
        title = (TextView) findViewById(R.id.item_name);
        edtId = (EditText) findViewById(R.id.edt_id);
        name = (EditText) findViewById(R.id.name);
        etPhone = (EditText) findViewById(R.id.etPhone);
        note = (EditText) findViewById(R.id.note);
    }

    /**
     * Receives the JSON of the person just saved; it is called only after validation passes.
     */
    public abstract void getJson(String json);

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.confirm) {
            savePerson();
        }
    }
}
