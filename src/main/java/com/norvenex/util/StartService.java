/*
 * On each start command, shows a toast, opens DataBase and passes it to
 * DatabaseManager.getInstance. It then starts SplashScreen in a new task when the stored
 * auto-launch value is "1".
 */
package com.norvenex.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import dranetia.shreyans.SplashScreen;

public class StartService
extends Service {
  DataBase db;
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Toast.makeText(StartService.this, "NotifyingDailyService", Toast.LENGTH_LONG).show();
    
    db = new DataBase(this);
	DatabaseManager.getInstance(db);
	// Any exception while reading the setting is swallowed, so a failed read simply skips the
	// launch.
	try{
		String auto_luanch = db
				.getDraneTiaData(SalesPay.AUTO_LUANCH);
		if(auto_luanch.equals("1")){
			Intent intent1 = new Intent(this, SplashScreen.class);
	    	intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	startActivity(intent1);
		}
	}catch (Exception e) {
		
	}
	   
    	
	
          	
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
