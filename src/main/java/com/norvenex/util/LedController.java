/*
 * Drives a serial-attached display through one shared instance. LedController_Open opens the
 * serial port with fixed settings and keeps its streams. The show and clear methods write command
 * frames to the output stream, and LedController_Close releases everything. Every method returns 0
 * on success and 1 on any exception, so a write before Open or after Close returns 1 rather than
 * throwing.
 */
package com.norvenex.util;

import android_serialport_api.SerialPort;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LedController {

    private SerialPort mSerialPort;
    private OutputStream mOutputStream;
    private InputStream mInputStream;
    private static LedController ledController;

    /**
     * Lazily creates the instance on the first call and returns that same one afterwards.
     */
    public static LedController getInstance() {
        if (ledController == null) {
            ledController = new LedController();
        }
        return ledController;
    }

    private int ledCont(boolean isOn) {
        try {
            byte[] buff = "00LED_CTL ".getBytes();
            buff[buff.length - 1] = 0x00;
            if (isOn) {
                buff[1] = 0x31;
            } else {
                buff[1] = 0x30;
            }

            FileInputStream stream;
            stream = new FileInputStream(new File("/dev/ctrl_gpio"));
            stream.read(buff);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        return 0;
    }

    public int LedController_Open() {
        try {
            try {
                mSerialPort = new SerialPort(new File("/dev/ttyS2"), 2400, 'N', 8, 1);
                mOutputStream = mSerialPort.getOutputStream();
                mInputStream = mSerialPort.getInputStream();
            } catch (SecurityException e) {
                e.printStackTrace();
                return 1;
            } catch (IOException e) {
                e.printStackTrace();
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        return 0;

    }

    /**
     * Fields are nulled after closing, so a second Close does nothing and later writes fail with 1
     * instead of reusing closed streams.
     */
    public int LedController_Close() {
        try {
            if (mOutputStream != null) {
                mOutputStream.close();
                mOutputStream = null;
            }

            if (mInputStream != null) {
                mInputStream.close();
                mInputStream = null;
            }

            if (mSerialPort != null) {
                mSerialPort.close();
                mSerialPort = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        return 0;
    }

    /**
     * The frame is the three header bytes, then the text's bytes in the platform default charset,
     * then one trailing byte; for "12" that is 3 + 2 + 1 = 6 bytes.
     */
    public int LedController_ShowNums(String nums) {

        try {
            byte[] head = {0x1B, 0x51, 0x41};
            byte[] b = nums.getBytes();
            byte[] addressByte = new byte[head.length + b.length + 1];
            for (int i = 0; i < head.length; i++) {
                addressByte[i] = head[i];
            }

            for (int i = 0; i < b.length; i++) {
                // Offset 3 equals head.length, which places the text right after the header.
                addressByte[i + 3] = b[i];
            }
            addressByte[addressByte.length - 1] = 0x0D;
            mOutputStream.write(addressByte);
            mOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        return 0;
    }

    public int LedController_Clear() {
        try {
            byte[] clear = {0x0C};
            mOutputStream.write(clear);
            mOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        return 0;
    }

    /**
     * Only statuses 1 to 4 change the last byte, to 0x30 plus the status (3 gives 0x33); any other
     * value sends it as 0x00.
     */
    public int LedController_ShowStatus(int status) {
        try {
            byte[] buf = {0x1B, 0x73, 0x00};

            if (status > 0 && status < 5) {
                buf[2] = (byte) (0x30 + status);
            }
            mOutputStream.write(buf);
            mOutputStream.flush();

        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        return 0;
    }

}
