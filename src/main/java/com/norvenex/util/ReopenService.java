/*
 * Keeps the app in front. Each start command cancels any running timer and starts a new one that
 * reads the auto-launch settings from DataBase every five seconds. When those settings allow it,
 * the timer calls moveToFront, which brings the app's tasks forward or starts SplashScreen. Bound
 * clients send codes through a Messenger to IncomingHandler, which can show a toast, kill the
 * app's process or launch the app. onDestroy broadcasts RestartSensor and cancels the timer.
 */
package com.norvenex.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import dranetia.shreyans.SplashScreen;

public class ReopenService
extends Service {	  	
	
  ActivityManager activityManager;



  public static boolean isReopen = true;
  /**
   * onBind hands out this Messenger's binder. IncomingHandler is created along with the service on
   * the main thread, so client messages are handled there.
   */
  final Messenger mMessenger = new Messenger(new IncomingHandler());

  static final int MSG_STOP = 1;
  static final int MSG_RESTART = 2;
  static final int MSG_START = 3;

  class IncomingHandler extends Handler 
  {
      @Override
      public void handleMessage(Message msg) {
          switch (msg.what) {
              case MSG_STOP:
                  Toast.makeText(getBaseContext(), "Foced to stop", Toast.LENGTH_SHORT).show();
                  break;
              // MSG_RESTART shows the same toast text as MSG_STOP and then kills the app's
              // process; MSG_START and any unknown code both start the app's launcher activity.
              case MSG_RESTART:
                  Toast.makeText(getBaseContext(), "Foced to stop", Toast.LENGTH_SHORT).show();
            	  amKillProcess("dranetia.shreyans");
    			  break;
              case MSG_START:
            	  System.out.println("aaaa MSG_START");
            	  Intent lauIntent = getPackageManager().getLaunchIntentForPackage("dranetia.shreyans");
            	  startActivity(lauIntent);
    			  break;
              default:
            	  Intent launchIntent2 = getPackageManager().getLaunchIntentForPackage("dranetia.shreyans");
	    		  startActivity(launchIntent2);
          }
      }
  }
  

  
  protected AlarmManager alarmManager;
  protected PendingIntent pendingIntent;
  protected BroadcastReceiver mReceiver;


  @Override
  public IBinder onBind(Intent intent) {
	  System.out.println("sssss sbind servise");
      return mMessenger.getBinder();
  }

    @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
	  	activityManager = (ActivityManager)this.getSystemService(ACTIVITY_SERVICE);
	  	// database must exist before startTimer runs, because the timer task reads it on every
	  	// tick. stoptimertask runs first, so a repeated start command replaces the static timer
	  	// rather than leaving the old one running. START_STICKY asks the system to recreate the
	  	// service after killing it.
	  	database = new DataBase(this);
	  	stoptimertask();
		startTimer();
		return START_STICKY;
	}
    
  public void amKillProcess(String processName) {
      final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
      final List<RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
      // Names are compared exactly, and SIGNAL_KILL goes to every process whose name matches; a
      // name with no running process does nothing.
      for (final RunningAppProcessInfo runningAppProcessInfo : procInfos) {
          if (runningAppProcessInfo.processName.equals(processName)) {
              android.os.Process.sendSignal(runningAppProcessInfo.pid, android.os.Process.SIGNAL_KILL);
          }
      }
  }
  
  /**
   * Uses alarmManager and pendingIntent, which only RegisterAlarmBroadcast sets, so that method
   * must run first. Example: called at 10:42:37, firingCal becomes 10:42:00 today, a time already
   * past, so the first broadcast fires at once and then repeats each second.
   */
  public void scheduleAlarm() {

      Date date=new Date();

      int hour=date.getHours();
      int min=date.getMinutes();

      Calendar firingCal= Calendar.getInstance();

      firingCal.set(Calendar.HOUR_OF_DAY, hour);
      firingCal.set(Calendar.MINUTE, min);
      firingCal.set(Calendar.SECOND, 0);

      long intendedTime= firingCal.getTimeInMillis();

      // Repeat the broadcast every second from the start of the current minute.
      alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, intendedTime, 1 * 1000, pendingIntent);


  }

  public void RegisterAlarmBroadcast() {
      this.mReceiver =
              new BroadcastReceiver()       {
                  private static final String TAG = "Alarm Example Receiver";

                  @Override
                  public void onReceive(Context context, Intent intent) {

                  }
              };
      // The receiver and the PendingIntent use the same action string, so each alarm broadcast
      // reaches this receiver, whose onReceive does nothing.
      registerReceiver(this.mReceiver, new IntentFilter("com.shreyans.util.ReopenService")
      );

      this.pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), 0,
              new Intent("com.shreyans.util.ReopenService"), 0
      );
      this.alarmManager = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
  }
  
  /**
   * Returns true only if at least one task was moved. If the task list is empty, get(0) throws,
   * topact stays empty, nothing matches, and SplashScreen is started with false returned. If one
   * of the four excluded packages is on top, nothing happens and false is returned. If settings is
   * on top, it is relaunched and then the app is still brought forward.
   */
  protected boolean moveToFront() {
		final ActivityManager activityManager = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		final List<ActivityManager.RunningTaskInfo> recentTasks = activityManager
				.getRunningTasks(Integer.MAX_VALUE);
		boolean movedToFront;
		movedToFront = false;
		String topact = "";
		try {
			topact = recentTasks.get(0).topActivity
					.getPackageName();
			if (topact.equals("com.android.settings")) {
				Intent launchIntent = getPackageManager()
						.getLaunchIntentForPackage("com.android.settings");
				startActivity(launchIntent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// These foreground apps are left alone.
		if (!topact.equals("com.teamviewer.quicksupport.market")
				&& !topact.equals("com.digitalchemy.calculator.freedecimal") 
				&& !topact.equals("mobi.mgeek.TunnyBrowser")
				&& !topact.equals("com.android.systemui")) {
			for (int i = 0; i < recentTasks.size(); i++) {
				String shortString = recentTasks.get(i).baseActivity
						.toShortString();
				// Matches by substring, so every task whose base activity string contains the
				// package name is moved. movedToFront is then true even if several tasks match.
				if (shortString.indexOf("dranetia.shreyans") > -1) {
					activityManager.moveTaskToFront(recentTasks.get(i).id,
							ActivityManager.MOVE_TASK_WITH_HOME);
					movedToFront = true;
					
				}
			}
			if (!movedToFront) {
				Intent intent = new Intent(this, SplashScreen.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}

		return movedToFront;
	}

  @Override
  public void onDestroy() {
	  System.out.println("aaaaaaaaaaaaaaaa distroy");
	  
	  
	  Intent intent = new Intent("RestartSensor");        
	  sendBroadcast(intent); 
	  
	  

	  stoptimertask();
	  super.onDestroy();
  }
  protected void t(){
	  final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		final List<RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
		for (final RunningAppProcessInfo runningAppProcessInfo : procInfos) {
		}
	 
  }
  
  DataBase database;
  protected static Timer timer;
  protected TimerTask timerTask;
  /**
   * Timer runs its task on a background thread. Posting through this handler, which was created on
   * the main thread, moves the database reads and activity starts onto the main thread.
   */
  final protected Handler handler = new Handler();
public void initializeTimerTask() {
	  	timerTask = new TimerTask()
	    {
	        public void run()
	        {
	            handler.post(new Runnable()
	            {
	                public void run()
	                {
	                	System.out.println("aaaaaaaaaaaaaaaaTimer");
	                	
	                	
	                	String auto_luanch = database
								.getDraneTiaData(SalesPay.AUTO_LUANCH);
	                	String auto_luanch_sTime = database
								.getDraneTiaData(SalesPay.AUTO_LUANCH_SHEDULE_TIME);
	                	// If auto launch is "1" and no time is scheduled, the app is brought
	                	// forward on every tick. If a time in yyyy-MM-dd HH:mm:ss form is set, the
	                	// app is brought forward once the current time passes it, and then the
	                	// time is cleared and the option set to "0". If the cleared time reads
	                	// back empty, later ticks take the first branch. An unparsable time only
	                	// prints a stack trace on each tick.
	                	if(auto_luanch.equals("1")&&auto_luanch_sTime.length()==0){
	                		moveToFront();
	                	}else if(auto_luanch.equals("1")){
	                		
	                		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	                		try {
	                			Date rDate = sdf.parse(auto_luanch_sTime);
	                			Date currDate = new Date();
	                			if (currDate.after(rDate)) {
	                				moveToFront();
	                				database
	    							.addDraneTiaData(SalesPay.AUTO_LUANCH_SHEDULE_TIME, "");
	                				database
	    							.addDraneTiaData(SalesPay.AUTO_LUANCH_SHEDULE_OPTION, "0");
	                			}
	                		} catch (ParseException e) {
	                			e.printStackTrace();
	                		}
	                	
	                	}
	                	
	                }
	            });
	        }
	    };
	}
	public void startTimer() {
	    timer = new Timer();

	    //initialize the TimerTask's job
	    initializeTimerTask();

	    //schedule the timer to run every REFRESH_TIME seconds, starting after REFRESH_TIME seconds
	    timer.schedule(timerTask, REFRESH_TIME*1000, REFRESH_TIME*1000);
	}
	/**
	 * Read only when startTimer schedules the task. With 5, the first tick comes 5000 ms after the
	 * start and then every 5000 ms; a change affects only later startTimer calls.
	 */
	protected static int REFRESH_TIME = 5;
	public void stoptimertask()
	{
		System.out.println("ttttttttttttttt timer cancel");
		// The null check lets this run before any timer exists, as on the first start command, and
		// again in onDestroy after an earlier cancel.
		if (timer != null) {
		    timer.cancel();
		    timer = null;
		}
	}
  
	public void onTaskRemoved(Intent rootIntent) {
		System.out.println("aaaaaaaaaaaaaaaa onTaskRemoved");
	    super.onTaskRemoved(rootIntent);
	}
}
