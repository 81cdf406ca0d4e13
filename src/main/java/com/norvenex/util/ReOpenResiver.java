/*
 * On any broadcast it receives, starts SplashScreen with FLAG_ACTIVITY_NEW_TASK, which Android
 * requires when an activity is launched from a receiver's context rather than from an activity.
 */
package com.norvenex.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dranetia.shreyans.SplashScreen;

public class ReOpenResiver extends BroadcastReceiver {	
	
	public ReOpenResiver() {
				
	}
	    
	public void onReceive(Context context, Intent intent) {	

		Intent intent1 = new Intent(context, SplashScreen.class);
		intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent1);
		System.out.println("aaaa ReOpenResiver");
  
    }
}
