package com.net.londatiga.android.bluebamboo;

import android.content.Context;
import android.graphics.Bitmap;

import pos.stubs.DeviceLog;

import java.util.ArrayList;

/**
 * Stand-in for the Blue Bamboo Bluetooth printer task: the receipt (header image, body text, QR
 * code, footer text) goes to the device log (pos.stubs.DeviceLog) as soon as the task is made,
 * then printFinish(true) is called.
 */
public abstract class PrintTaskBlueBamboo {
    public PrintTaskBlueBamboo(Context context, ArrayList<String> body, String imgPath, String deviceType,
                               Bitmap qrCode, ArrayList<String> footer) {
        StringBuilder sb = new StringBuilder();
        if (imgPath != null && !imgPath.isEmpty()) {
            sb.append("[image ").append(imgPath).append("]\n");
        }
        if (body != null) {
            for (String s : body) {
                sb.append(s).append('\n');
            }
        }
        if (qrCode != null) {
            sb.append("[image ").append(qrCode.getWidth()).append('x').append(qrCode.getHeight()).append("]\n");
        }
        if (footer != null) {
            for (String s : footer) {
                sb.append(s).append('\n');
            }
        }
        DeviceLog.append("bluebamboo " + deviceType, sb.toString());
        printFinish(true);
    }

    public abstract void printFinish(Boolean status);
}
