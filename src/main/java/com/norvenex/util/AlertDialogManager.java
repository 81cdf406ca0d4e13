/*
 * Builds and shows a one-button alert dialog with a title, a message and an optional success or
 * failure icon.
 */
package com.norvenex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import dranetia.shreyans.R;

public class AlertDialogManager {
    /**
     * Function to display simple Alert Dialog
     * @param context - application context
     * @param title - alert dialog title
     * @param message - alert message
     * @param status - success/failure (used to set icon)
     *               - pass null if you don't want icon
     * */
	@SuppressWarnings("deprecation")
	public void showAlertDialog(Context context, String title,
			String message, Boolean status) {
		// show is called at once, so the context must be one that can display a window.
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting alert dialog icon
		if(status != null)
			alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener()   {
			// The listener is empty, but the click still dismisses the dialog, so OK simply closes
			// it.
			public void onClick(DialogInterface dialog, int which) {}
		});

		// Showing Alert Message
		alertDialog.show();
	}

}
