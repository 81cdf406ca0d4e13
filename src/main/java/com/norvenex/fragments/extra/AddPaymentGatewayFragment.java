/*
 * Edits the stored settings of one payment terminal, either a PAX or a Wallee terminal, chosen by
 * the gateway code. The code and name travel in the fragment arguments and are read back in
 * onCreate. onCreateView then binds the views, creates the DataBase and fills the fields from the
 * stored terminal. Both kinds of terminal share the same input fields, and only PAX also uses the
 * auto-batch time and switch. Saving, deleting and the back button all end by replacing this
 * fragment with PaymentGatewayFragment.
 */
package com.norvenex.fragments.extra;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;
import com.norvenex.models.PaxTerminal;
import com.norvenex.models.PaymentGateway;
import com.norvenex.models.WalleeTerminal;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.Calendar;

import dranetia.shreyans.R;

/**
 * The fragment listens to its own clicks, and onClick tells the views apart by comparing
 * references.
 */
public class AddPaymentGatewayFragment extends Fragment implements View.OnClickListener {

    private Button btn_delete;
    private TextView save;
    private ImageView back;
    private DataBase dataBase;
    private PaymentGateway paymentGateway;
    private Context context;

    //PAYMENT GATEWAY 1 - PAX_TERMINAL
    private EditText pax_terminal_ip_address, pax_terminal_port, pax_terminal_name, paxTerminalTimeAutoBatch;
    private SwitchCompat pax_terminal_status,paxAutoBatchStatus;
    /**
     * hour is the picked hour in 0-23, convertHour is its 12-hour form and timeType is the am or
     * pm flag set by convertAMPM; setDateTime reads convertHour, minute and timeType together.
     */
    private int hour, minute, convertHour, timeType;
    private LinearLayout paxAutoBatchStatusWrapper;
    private TextInputLayout etTimeAutoBatchWrapper;

    /**
     * The system recreates the fragment through this constructor; the gateway's code and name come
     * back from the arguments.
     */
    public AddPaymentGatewayFragment() {
        paymentGateway = new PaymentGateway();
    }

    /**
     * The gateway's code and name are kept in the fragment's arguments, so they survive when the
     * system recreates this fragment.
     */
    public AddPaymentGatewayFragment(PaymentGateway paymentGateway){
        // Only the code and name are copied into the arguments; no other field of the passed
        // gateway is kept.
        this.paymentGateway = new PaymentGateway();
        Bundle args = new Bundle();
        args.putString("pgCode", paymentGateway.pgCode);
        args.putString("pgName", paymentGateway.pgName);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException if the fragment was created without
        // arguments.
        paymentGateway.pgCode = requireArguments().getString("pgCode");
        paymentGateway.pgName = requireArguments().getString("pgName");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_fragment_payment_gateway, container, false);

        // Order matters: setData uses the views bound here and the DataBase that init creates.
        initViews(view);
        initPaxViews(view);
        init();

        //BASED ON PAYMENT GATEWAY CODE THE RESPECTED LAYOUT FIELDS SHOULD BE SHOWN
        setData();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void init() {
        // context is set in onAttach, which runs before onCreateView calls this.
        dataBase = new DataBase(context);
    }

    private void initViews(View view){
        save = (TextView) view.findViewById(R.id.save);
        save.setOnClickListener(this);
        back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(this);
        btn_delete = (Button) view.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(this);
    }

    private void initPaxViews(View view){
        pax_terminal_name = (EditText) view.findViewById(R.id.pax_terminal_name);
        pax_terminal_ip_address = (EditText) view.findViewById(R.id.pax_terminal_ip_address);
        pax_terminal_port = (EditText) view.findViewById(R.id.pax_terminal_port);
        pax_terminal_status = (SwitchCompat) view.findViewById(R.id.pax_terminal_status);

        etTimeAutoBatchWrapper=view.findViewById(R.id.etTimeAutoBatchWrapper);
        paxTerminalTimeAutoBatch = (EditText) view.findViewById(R.id.pax_terminal_time_auto_batch);
        paxTerminalTimeAutoBatch.setOnClickListener(this);
        paxAutoBatchStatusWrapper=view.findViewById(R.id.pax_auto_batch_status_wrapper);
        paxAutoBatchStatus=view.findViewById(R.id.pax_auto_batch_status);
    }

    /**
     * Gateway codes other than PAX and Wallee leave every field as it was inflated.
     */
    private void setData(){

        if( paymentGateway!=null) {

            if (paymentGateway.pgCode.equals(Constant.PG_PAX)) {
                // setPaxTerminalFields may override this and hide the wrapper again when the
                // auto-batch switch is off.
                etTimeAutoBatchWrapper.setVisibility(View.VISIBLE);
                setPaxTerminalFields();
            } else if(paymentGateway.pgCode.equals(Constant.PG_WALLEE)){
                etTimeAutoBatchWrapper.setVisibility(View.GONE);
                setWalleeTeminalFields();
            }

        }

    }

    private void setPaxTerminalFields(){

        pax_terminal_name.setText(paymentGateway.pgName);

        // Getting Paxterminal values from db
        PaxTerminal paxTerminal = dataBase.getPaxTerminal();

        // Name and port are shown but locked, so only the IP address, the status switch and the
        // auto-batch settings can be changed.
        pax_terminal_name.setEnabled(false);

        if(paxTerminal.status == 1){
            pax_terminal_status.setChecked(true);
        }else {
            pax_terminal_status.setChecked(false);
        }

        pax_terminal_port.setText(String.valueOf(paxTerminal.port));

        pax_terminal_port.setEnabled(false);

        pax_terminal_ip_address.setText(paxTerminal.ipAddress);
        paxTerminalTimeAutoBatch.setText(paxTerminal.batchCloseTime);

        if(paxTerminal.batchCloseStatus==1){
            paxAutoBatchStatus.setChecked(true);
        }else{
            paxAutoBatchStatus.setChecked(false);
        }
        // The switch can be toggled only once a time is set; picking a time in openTimeSetter
        // makes it clickable.
        paxAutoBatchStatus.setClickable(!paxTerminalTimeAutoBatch.getText().toString().equals(""));
        if(paxAutoBatchStatus.isChecked()){
            etTimeAutoBatchWrapper.setVisibility(View.VISIBLE);
        }else{
            etTimeAutoBatchWrapper.setVisibility(View.GONE);
        }
        // The listener is registered only for PAX, so the switch branch of onClick is reached only
        // on that path.
        paxAutoBatchStatus.setOnClickListener(this);
    }

    private void setWalleeTeminalFields(){
        pax_terminal_name.setText(paymentGateway.pgName);
        WalleeTerminal walleeTerminal = dataBase.getWalleeTerminal();

        pax_terminal_name.setEnabled(false);

        if(walleeTerminal.status == 1){
            pax_terminal_status.setChecked(true);
        }else {
            pax_terminal_status.setChecked(false);
        }

        pax_terminal_port.setText(String.valueOf(walleeTerminal.port));

        pax_terminal_port.setEnabled(false);

        pax_terminal_ip_address.setText(walleeTerminal.ipAddress);
    }

    private void openPaymentGatewayList(){
        try {
            PaymentGatewayFragment paymentGatewayFragment = new PaymentGatewayFragment();
            // replace is used without addToBackStack, so the back key does not return to this
            // screen; any exception is printed and the screen stays as it is.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.container_body, paymentGatewayFragment);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if(view == save) {
            if(paymentGateway.pgCode.equals(Constant.PG_PAX)) {

        // Saving is refused while auto batch is on but no time is set; with the switch off, an
        // empty time is stored as it is.
        if((paxAutoBatchStatus.isChecked() && paxTerminalTimeAutoBatch.getText()!=null && paxTerminalTimeAutoBatch.getText().toString().equals("")) || (paxAutoBatchStatus.isChecked() && paxTerminalTimeAutoBatch.getText()==null)){
                    Toast.makeText(context,"Auto batch time should not be empty",Toast.LENGTH_LONG).show();
        }else{
                final PaxTerminal paxTerminal = new PaxTerminal();
                paxTerminal.ipAddress = pax_terminal_ip_address.getText().toString();
                // The port field is locked and was filled from the stored integer, so this parses
                // that number back.
                paxTerminal.port = Integer.parseInt(pax_terminal_port.getText().toString());
                paxTerminal.terminalName = pax_terminal_name.getText().toString();
                paxTerminal.pgCode = paymentGateway.pgCode;
                paxTerminal.status = (pax_terminal_status.isChecked()) ? 1 : 0;
                paxTerminal.batchCloseTime=paxTerminalTimeAutoBatch.getText().toString();
                paxTerminal.batchCloseStatus=(paxAutoBatchStatus.isChecked()) ? 1 : 0;

                // The terminal object is built first, but nothing is written when the IP fails
                // validation.
                if(!Utility.validateIP(paxTerminal.ipAddress)){
                    CommonMethod.showToast(context, getString(R.string.add_payment_gateway_toast_validate_ip));
                    return;
                }

                dataBase.addPaxTerminal(paxTerminal);

                // Runs after addPaxTerminal, so the database handed over already holds the new
                // values.
                ProfileData.getInstance().setPAXTerminal(dataBase);

                openPaymentGatewayList();
        }

            } else if(paymentGateway.pgCode.equals(Constant.PG_WALLEE)) {
                // Wallee saves the same fields as PAX except the auto-batch time and status.
                final WalleeTerminal walleeTerminal = new WalleeTerminal();
                walleeTerminal.ipAddress = pax_terminal_ip_address.getText().toString();
                walleeTerminal.port = Integer.parseInt(pax_terminal_port.getText().toString());
                walleeTerminal.terminalName = pax_terminal_name.getText().toString();
                walleeTerminal.pgCode = paymentGateway.pgCode;
                walleeTerminal.status = (pax_terminal_status.isChecked()) ? 1 : 0;

                if(!Utility.validateIP(walleeTerminal.ipAddress)){
                    CommonMethod.showToast(context, getString(R.string.add_payment_gateway_toast_validate_ip));
                    return;
                }

                dataBase.addWalleeTerminal(walleeTerminal);

                ProfileData.getInstance().setWalleeTerminal(dataBase);

                openPaymentGatewayList();
            } else {
                CommonMethod.showToast(context, "This payment gateway is not implemented yet");
            }
        } else if(view == btn_delete) {
            if(paymentGateway.pgCode.equals(Constant.PG_PAX)) {
                // Deletion happens only on confirm; the cancel button has no listener and just
                // closes the dialog.
                new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.add_payment_gateway_msg_title_print_delete))
                        .setMessage(context.getString(R.string.add_payment_gateway_msg_printer_delete))
                        .setPositiveButton(context.getString(R.string.add_payment_gateway_btn_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dataBase.deletePaxTerminal();
                                openPaymentGatewayList();
                            }
                        })
                        .setNegativeButton(context.getString(R.string.add_payment_gateway_btn_cancel), null)
                        .show();
            }else if(paymentGateway.pgCode.equals(Constant.PG_WALLEE)){
                new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.add_payment_gateway_msg_title_print_delete))
                        .setMessage(context.getString(R.string.add_payment_gateway_msg_printer_delete))
                        .setPositiveButton(context.getString(R.string.add_payment_gateway_btn_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dataBase.deleteWalleeTerminal();
                                openPaymentGatewayList();
                            }
                        })
                        .setNegativeButton(context.getString(R.string.add_payment_gateway_btn_cancel), null)
                        .show();
            }
        } else if(view == back) {
            openPaymentGatewayList();
        }
        else if(view == paxTerminalTimeAutoBatch){
            openTimeSetter();
        }
        else if(view == paxAutoBatchStatus){
            // Click listeners fire after the switch has toggled, so isChecked already reports the
            // new state.
            if(paxAutoBatchStatus.isChecked()){
                etTimeAutoBatchWrapper.setVisibility(View.VISIBLE);
            }
            else{
                etTimeAutoBatchWrapper.setVisibility(View.GONE);
            }

        }

    }

    private void openTimeSetter() {
        // The picker opens at the current time and, because of the false argument, shows a 12-hour
        // clock.
        final Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int setHour, int setMinute) {
                // hour keeps the 24-hour value; convertAMPM must run before setDateTime because it
                // sets timeType.
                hour = setHour;
                convertHour=convertAMPM(hour);
                minute = setMinute;
                setDateTime();
                paxAutoBatchStatus.setClickable(true);

            }
        }, currentHour, currentMinute, false);

        timePicker.setTitle("Select Time");
        timePicker.show();
    }

    /**
     * Example: 15 gives 3 with pm, 12 gives 12 with pm, 9 gives 9 with am, and 0 gives 0 with am.
     */
    private int convertAMPM(int setHour) {
        if (setHour >= 12) {
            timeType = Constant.pm;
            if (setHour == 12)
                return setHour;
            else
                return (setHour - 12);
        } else {
            timeType = Constant.am;
            return setHour;
        }
    }
    /**
     * Builds a string such as "3:5 pm" for 15:05, since the minute is not zero-padded. It passes
     * that string, with the pattern "hh:mm a" and the profile's time format, to Utility.formatDate
     * and shows the result in the field.
     */
    private void setDateTime(){
        if(timeType == Constant.am){
            paxTerminalTimeAutoBatch.setText(Utility.formatDate("hh:mm a",
                    ProfileData.getInstance().getTimeFormat(), convertHour+":"+minute+" am"));
        } else {
            paxTerminalTimeAutoBatch.setText(Utility.formatDate("hh:mm a",
                    ProfileData.getInstance().getTimeFormat(), convertHour+":"+minute+" pm"));
        }
    }
}
