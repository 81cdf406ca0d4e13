/*
 * Registers AndroidX activity-result launchers for picking through a generic activity (gallery)
 * and for taking a picture (camera), and forwards each result to a separately set callback object.
 * One shared instance comes from getActivityResultLauncherMain, so the screen that registers the
 * launchers and the code that sets callbacks can reach the same fields. A launcher setter is
 * called with the activity, then a callback is set, then the launcher obtained from its getter is
 * started. Results arrive on the anonymous callbacks, which read the callback fields at that
 * moment rather than at registration.
 */
package com.norvenex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

public class ActivityResultLauncherMain {
    /**
     * The activity most recently passed to either launcher setter; each setter overwrites it.
     */
    private AppCompatActivity activity;
    /**
     * Held only for callers through its getter and setter; nothing in this class reads it.
     */
    private  Intent intent;
    private ActivityResultLauncher<Intent> activityResultLauncherGallery;
    private ActivityResultLauncher<Uri> activityResultLauncherCamera;
    private ActivityResultCallbackGallery activityResultCallbackGallery;
    private ActivityResultCallbackCamera activityResultCallbackCamera;
    @SuppressLint("StaticFieldLeak")
    private static ActivityResultLauncherMain INSTANCE = null;

    public ActivityResultLauncherMain() {
    }

    /**
     * Created lazily on the first call, under a lock on the class; every later call returns the
     * same object.
     */
    public static ActivityResultLauncherMain getActivityResultLauncherMain() {
        if (INSTANCE == null) {
            synchronized (ActivityResultLauncherMain.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ActivityResultLauncherMain();
                }
            }
        }
        return INSTANCE;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;

    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public ActivityResultLauncher<Intent> getActivityResultLauncherGallery() {
        return activityResultLauncherGallery;
    }

    public ActivityResultLauncher<Uri> getActivityResultLauncherCamera() {
        return activityResultLauncherCamera;
    }

    /**
     * Registration must happen before the activity reaches the STARTED state, as AndroidX
     * requires, so this belongs in the activity's creation path.
     */
    public void setActivityResultLauncherGallery(AppCompatActivity activity) {
        this.activity = activity;
        this.activityResultLauncherGallery = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // On RESULT_OK with non-null data the gallery callback gets the Intent.
                        // RESULT_OK with null data calls neither method. Any other code, such as a
                        // cancel, calls onResultFailed.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null) {
                                // The gallery callback field is read when the result arrives, so
                                // it must be set before the launcher is started.
                                activityResultCallbackGallery.onResultSuccess(data);
                            }

                        } else {
                            activityResultCallbackGallery.onResultFailed();
                        }

                    }
                });

    }

    /**
     * TakePicture writes the photo to the Uri given at launch and reports true or false for
     * whether it was saved.
     */
    public void setActivityResultLauncherCamera(AppCompatActivity activity) {
        this.activity = activity;
        this.activityResultLauncherCamera = activity.registerForActivityResult(
                new ActivityResultContracts.TakePicture(),
                new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean result) {
                        // Any non-null result, true or false, is forwarded, so the camera callback
                        // must already be set when the picture returns.
                        if (result != null) {
                            activityResultCallbackCamera.onResultSuccess(result);
                        }

                    }
                });
    }

    public ActivityResultCallbackGallery getActivityResultCallbackGallery() {
        return activityResultCallbackGallery;
    }

    public void setActivityResultCallbackGallery(ActivityResultCallbackGallery activityResultCallbackGallery) {
        this.activityResultCallbackGallery = activityResultCallbackGallery;
    }

    public ActivityResultCallbackCamera getActivityResultCallbackCamera() {
        return activityResultCallbackCamera;
    }

    public void setActivityResultCallbackCamera(ActivityResultCallbackCamera activityResultCallbackCamera) {
        this.activityResultCallbackCamera = activityResultCallbackCamera;
    }
}
