/*
 * Backs an expandable list of messages. Each header string keys a GetAppMSG in the map, and each
 * group shows that message's body as its single child. For messages of type 1, the header becomes
 * a customer-order line naming the customer found by the sender's phone (getmsgTitle), and the
 * child offers a reply. The reply dialog lets a template spinner fill the text box, and Confirm
 * passes the text to sendMessage, which sends it by SMS to that same phone.
 */
package com.norvenex.adapter;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.util.HashMap;
import java.util.List;

import dranetia.shreyans.R;

public class MesgExpandableList extends BaseExpandableListAdapter {

    private Context _context;
    public List<String> _listDataHeader; // header titles
    /**
     * Keyed by the strings in _listDataHeader. getGroupView and getChildView both look up the
     * message under the header at the group's position, so every header needs an entry or those
     * calls throw a NullPointerException.
     */
    public HashMap<String, GetAppMSG> _listDataChild;
    private DataBase database;
    protected Dialog replyDialog;
    /**
     * Action carried by the broadcast PendingIntent attached to each sent part, so a receiver
     * registered for this action gets the send result.
     */
    public static final String ACTION_SMS_SENT = "com.shreyans.android.apis.os.SMS_SENT_ACTION";

    public MesgExpandableList(Context context,List<String> listDataHeader,HashMap<String, GetAppMSG> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        // Serves the customer-by-phone lookups in getGroupView.
        database = new DataBase(context);
    }


    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(0);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Each group has exactly one child, which is the message body itself.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Concatenating with "" turns a null message into the text "null" instead of throwing.
        String msgTitle =""+this._listDataChild.get(_listDataHeader.get(groupPosition)).getmsg();
        // Inflation happens only when no recycled view is given; otherwise the old view's widgets
        // are rebound below.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.msg_body, null);
        }

        TextView msgTitleTV = (TextView) convertView.findViewById(R.id.msgBody);
        Button replay = (Button) convertView.findViewById(R.id.replay);
        // Only msg_type 1 turns the reply button visible; every other type hides it.
        if (this._listDataChild.get(_listDataHeader.get(groupPosition)).getMsg_type()==1) {
            replay.setVisibility(View.VISIBLE);
        } else {
            replay.setVisibility(View.GONE);
        }
        // opens a reply dialog and sends the entered text by SMS to the message sender
        replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recipient is read when the button is clicked, from the message at this
                // group's position, so for type 1 it is the same phone the header was built from.
                final String strReceipentsList = String.valueOf(_listDataChild.get(_listDataHeader.get(groupPosition)).getmsgTitle());
                replyDialog = new Dialog(_context);
                replyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                replyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                replyDialog.setContentView(R.layout.dialog_replay_msg);
                // Back presses do not close the dialog; only Cancel or a non-empty Confirm dismiss
                // it.
                replyDialog.setCancelable(false);
                final EditText editNote = (EditText) replyDialog.findViewById(R.id.editNote);
                Button btnCancel = (Button) replyDialog.findViewById(R.id.btnCancel);
                Button btnConfirm = (Button) replyDialog.findViewById(R.id.btnConfirm);
                final Spinner st_spinnerType = (Spinner) replyDialog.findViewById(R.id.st_spinnerType);
                st_spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        String msg  = st_spinnerType.getItemAtPosition(arg2).toString();
                        // The "Select Template" placeholder leaves the typed text alone; any other
                        // choice replaces the whole text box with the template.
                        if (!msg.equals("Select Template")){
                            editNote.setText(msg);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyDialog.cancel();
                    }
                });
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty input shows a toast and leaves the dialog open so the user can
                        // type again. Otherwise the dialog closes right after sendMessage, whether
                        // or not sending worked, since sendMessage catches its own errors.
                        if (Utility.checkEditableEmpty(editNote.getText())) {
                            Toast.makeText(_context, "No details found", 600).show();
                        } else {
                            String msg = editNote.getText().toString();
                            sendMessage(msg,strReceipentsList);
                            replyDialog.cancel();
                        }
                    }
                });
                replyDialog.show();
            }
        });
        // Both the body text and a fresh click listener are set on every call, so a recycled row
        // never keeps the previous group's message or recipient.
        msgTitleTV.setText(msgTitle+"");
        return convertView;
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        // Headers of messages that are not type 1 show the raw header string. For type 1, a stored
        // customer gives "Customer Order from" plus their name, and an unknown number gives the
        // same prefix plus the number itself.
        if (this._listDataChild.get(_listDataHeader.get(groupPosition)).getMsg_type()==1) {
            GetCustomers customers = database.getCustomerByPhone(_listDataChild.get(_listDataHeader.get(groupPosition)).getmsgTitle());
            if (customers!=null) {
                headerTitle = "Customer Order from " + customers.getCname();
            }else {
                headerTitle = "Customer Order from " + _listDataChild.get(_listDataHeader.get(groupPosition)).getmsgTitle();
            }
        }
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        // Bold is applied on each bind because a recycled header view may arrive here.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Long text is split into SMS parts, each sent alone with a sent broadcast intent; any
     * exception while sending is shown to the user as a toast, and the caller gets no failure.
     */
    public void sendMessage(String msg, String mobile) {
        SmsManager sms = SmsManager.getDefault();
        List<String> parts = sms.divideMessage(msg);
        try {
            // Parts are sent one by one in order. An exception on one part stops the rest, so
            // earlier parts may already be delivered by the time the toast appears.
            for(String partsMsg:parts) {
                // FLAG_IMMUTABLE is required for PendingIntents on newer Android targets.
                sms.sendTextMessage(mobile, null, partsMsg, PendingIntent.getBroadcast(_context, 0, new Intent(
                        ACTION_SMS_SENT), PendingIntent.FLAG_IMMUTABLE), null);
            }
        } catch (Exception e) {
            Toast.makeText(_context, "Message not sent", Toast.LENGTH_LONG).show();
        }

    }

}
