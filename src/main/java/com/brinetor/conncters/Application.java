/*
 * Keeps one process-wide serial port, opened lazily on /dev/ttyS0 at 9600 baud on first request.
 * closeSerialPort closes and forgets it, so the next request opens a new one.
 */
package com.brinetor.conncters;

import com.brinetor.MySerialPort;

import java.io.File;
import java.io.IOException;
import java.security.InvalidParameterException;

public class Application extends android.app.Application {

	private MySerialPort mSerialPort = null;

	public MySerialPort getSerialPort() throws SecurityException, IOException,
			InvalidParameterException {
		if (mSerialPort == null) {
			/* 打开串口 */
			mSerialPort = new MySerialPort(new File("/dev/ttyS0"), 9600, 0);
		}
		return mSerialPort;
	}

	public void closeSerialPort() {
		if (mSerialPort != null) {
			mSerialPort.close();
			mSerialPort = null;
		}
	}
}
