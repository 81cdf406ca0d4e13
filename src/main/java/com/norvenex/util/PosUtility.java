/*
 * Extends an activity from the a1088sdk package to send a line of text to a customer display
 * through its DSP_ methods, reporting failures in a dialog. CustomerDisplay opens the device,
 * clears it, writes the text and closes it, in that order. DisplayError turns an error or status
 * code into a message.
 */
package com.norvenex.util;

import a1088sdk.PrnDspA1088Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class PosUtility extends PrnDspA1088Activity {

    int nRet = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the parent activity's setup. The property is JVM-wide, so it applies to the
        // whole process, not only this screen.
        System.setProperty("file.encoding", "gb2312");
    }

    /**
     * Each call opens and closes the device itself, so no port stays open between calls. An open
     * failure returns before any clear, write or close. A clear failure shows the dialog but still
     * writes the text and closes the device.
     */
    public void CustomerDisplay(String text) {
        int ret = DSP_Open("/dev/ttyS2", 9600, 0);
        if(ret < 0)
        {
            DisplayError(ret);
            return;
        }

        ret=DSP_Clear();
        if(ret < 0){
            DisplayError(ret);
        }

        DSP_DisplayString(text);

        DSP_Close();

    }

    /**
     * Builds and shows an AlertDialog on this activity, so it must run on the UI thread. Codes -2,
     * -3 and -4 share one message, and any code not listed, such as 0 or -13, gives "Unknown". The
     * Enter button's listener is empty, so pressing it only dismisses the dialog.
     */
    private void DisplayError(int nErrorCode){
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("Information");

        String sTemp = "";
        switch(nErrorCode)
        {
            case -1:
                sTemp = "USB Error or printer is busy?";
                break;
            case -2:
            case -3:
            case -4:
                sTemp = "the port is not existed";
                break;
            case -5:
                sTemp = "Send Data error";
                break;
            case -6:
                sTemp = "Invalidate param";
                break;
            case -7:
                sTemp = "Invalidate Permission";
                break;
            case -8:
                sTemp = "Can not open the file";
                break;
            case -9:
                sTemp = "Data format is wrong";
                break;
            case -10:
                sTemp = "Read data failed";
                break;
            case -11:
                sTemp = "Contex is null";
                break;
            case -12:
                sTemp = "The port is closed";
                break;
            case 1:
                sTemp = "Cover is open";
                break;
            case 16:
                sTemp = "no paper";
                break;
            case 17:
                sTemp = "printer is error";
                break;
            default:
                sTemp = "Unknown";
                break;
        }
        b.setPositiveButton("Enter", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        b.setMessage(sTemp);
        b.show();
        return;
    }

}
