/*
 * Reads the pdus extra of an SMS broadcast and rebuilds each message with
 * SmsMessage.createFromPdu. For each message it appends a "Sent From" line and a "Message" line to
 * a local string.
 */
package com.norvenex.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class SMSBReceiver extends BroadcastReceiver
{

	public void onReceive(Context context, Intent intent)
	{
		Bundle bundle = intent.getExtras();

		if (bundle != null)
		{
			Object[] pdus = (Object[]) bundle.get("pdus");
			SmsMessage[] msgs = new SmsMessage[pdus.length];

			String str = "";
			int count = msgs.length;

			for (int i = 0; i < count; i++)
			{
				msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

				str += "Sent From: " + msgs[i].getOriginatingAddress();
				str += "\r\n";
				str += "Message: ";

				// A null body adds only the label, so each message still ends with its line break.
				if (msgs[i].getMessageBody() != null)
					str += msgs[i].getMessageBody().toString();

				str += "\r\n";
			}
		}
	}
}
