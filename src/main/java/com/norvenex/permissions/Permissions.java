/*
 * Wraps the runtime permission requests for one Activity; each call only starts the request and
 * returns at once.
 */
package com.norvenex.permissions;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.norvenex.util.Constant;

/**
 * Asks for the camera or external storage permission. The answer arrives in
 * MainActivity.onRequestPermissionsResult under Constant.EXTERNAL_PERMISSION_REQUEST_CODE, which
 * passes it to the PermissionObserver.
 */
public class Permissions {

    private final Activity activity;

    public Permissions(Activity activity) {
        this.activity = activity;
    }

    public void requestCameraPermission() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, Constant.EXTERNAL_PERMISSION_REQUEST_CODE);
    }

    public void requestExternalStoragePermission() {
        // Both requests share one request code, so the result handler can tell them apart only by
        // the permissions it gets back.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constant.EXTERNAL_PERMISSION_REQUEST_CODE);
    }
}
