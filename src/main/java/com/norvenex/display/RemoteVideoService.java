/*
 * Service that shows DisplayActivity on an external presentation display and records in the static
 * service_status whether one is showing. Each start command looks up presentation displays,
 * cancels any earlier presentation and shows a new one on the first display found. With no such
 * display nothing is shown and the flag is left unchanged. onDestroy cancels the presentation and
 * clears the flag.
 */
package com.norvenex.display;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.media.MediaRouter;
import android.os.Binder;
import android.os.IBinder;
import android.view.Display;

public class RemoteVideoService extends Service {
	public static final String URI = "URI";
	DisplayActivity presentation;
	MediaRouter mediaRouter;
	private DisplayManager mDisplayManager;
	public static boolean service_status;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding returns a plain Binder that exposes no methods of its own.
		return new Binder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mDisplayManager =(DisplayManager) getSystemService(Context.DISPLAY_SERVICE);

	

	}

	@Override
	public void onDestroy() {

		if (presentation != null) {
			presentation.cancel();
		}
		service_status=false;
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		Display[] presentationDisplays = mDisplayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);

		if (presentationDisplays.length > 0) {
			// Show the presentation on the first presentation display.
			Display display = presentationDisplays[0];

			if (presentation != null) {
				presentation.cancel();
			}
			presentation = new DisplayActivity(this, display);
			presentation.show();
			service_status=true;
		}
		
		
		// The system does not recreate the service after killing it.
		return START_NOT_STICKY;
	}

}
