/*
 * Base activity that takes the shared serial port from Application when created and gives
 * subclasses its output stream. On destroy it interrupts the reader thread if one exists and
 * closes the port through Application, so the next activity to ask gets a freshly opened port.
 */
package com.brinetor.conncters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.brinetor.MySerialPort;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;

import dranetia.shreyans.R;

public abstract class SerialPortActivity extends Activity {

	/**
	 * Reads the input stream in 64-byte chunks and drops the data; it ends when interrupted, when
	 * the stream is null, or on the first IOException.
	 */
	private class ReadThread extends Thread {

		@Override
		public void run() {
			super.run();
			while (!isInterrupted()) {
				try {
					byte[] buffer = new byte[64];
					if (mInputStream == null)
						return;
					mInputStream.read(buffer);
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
			}
		}
	}

	protected Application mApplication;
	protected MySerialPort mSerialPort;
	protected OutputStream mOutputStream;
	private InputStream mInputStream;
	private ReadThread mReadThread;

	/**
	 * Shows a dialog with the given message resource; pressing OK finishes the activity.
	 */
	private void DisplayError(int resourceId) {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle("Error");
		b.setMessage(resourceId);
		b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				SerialPortActivity.this.finish();
			}
		});
		b.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = (Application) getApplication();

		// Any failure to open leaves the streams null and shows an error; subclasses must check
		// them before use.
		try {
			mSerialPort = mApplication.getSerialPort();
			mOutputStream = mSerialPort.getOutputStream();
			mInputStream = mSerialPort.getInputStream();
		} catch (SecurityException e) {
			DisplayError(R.string.serial_port_error_security);
		} catch (IOException e) {
			DisplayError(R.string.serial_port_error_unknown);
		} catch (InvalidParameterException e) {
			DisplayError(R.string.serial_port_error_configuration);
		}
	}

	@Override
	public void onDestroy() {
		if (mReadThread != null)
			mReadThread.interrupt();
		// Closing through Application clears its cached port, so a later activity opens it again.
		closeSerialPort();
		mSerialPort = null;
		super.onDestroy();
	}
	
	/**
	 * Callable by subclasses too; the null check makes a repeated call do nothing.
	 */
	public void closeSerialPort() {
		if (mSerialPort != null) {
			mApplication.closeSerialPort();
			mSerialPort = null;
		}
	}
	
}
