/*
 * Runs the app from its launch intent on a 1280×800 screen with native graphics, following at most
 * ten activities in turn. Each activity is built and set up, then given up to fifteen rounds. A
 * round sleeps briefly for background threads, advances the main looper one second, tells any new
 * network callback that the network is up, and checks whether another activity was started. The
 * activity's window is then drawn to a PNG named by step and class. The next intent, if there is
 * one, becomes the next step.
 */
package dranetia.shreyans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import backoffice.BackOffice;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start, as Android would do it: takes the manifest's MAIN/LAUNCHER activity,
 * starts it, lets its handlers and timers run, tells network callbacks that the network is up, follows each activity it starts, and for each screen
 * that shows prints the activity's name and writes a PNG to target/screens. The app's log lines go
 * to the console. The back-office stand-in is started first, where the build's setting points the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class AppLauncher {

    /** How long each screen is given to run its handlers, timers and server calls. */
    private static final int SECONDS_PER_SCREEN = 15;

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // Started before the application context is used, so the first server calls already find
        // it running.
        BackOffice.startForTests();
        Context app = RuntimeEnvironment.getApplication();
        // Null when the manifest has no launcher activity, and then the loop below does not run at
        // all.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Kept across screens, so a callback registered by one activity and still present on later
        // screens hears onAvailable only once.
        Set<ConnectivityManager.NetworkCallback> told = new HashSet<>();
        File screens = new File("target/screens");
        screens.mkdirs();
        // Ten steps bound a chain of activities that keep starting one another.
        for (int step = 1; intent != null && step <= 10; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Intent next = null;
            // The wait ends in the first round that finds a started activity. If none is found
            // within 15 rounds, the screen is still saved and next stays null, which ends the run.
            for (int second = 0; second < SECONDS_PER_SCREEN && next == null; second++) {
                Thread.sleep(200); // the app's background threads (AsyncTask, Timer) run on real time
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                    if (told.add(callback)) {
                        callback.onAvailable(connectivity.getActiveNetwork()); // the network is up
                    }
                }
                // Reads the activity's own started-intent queue, so an intent is returned only
                // once.
                next = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("SCREEN " + step + ": " + type.getName());
            save(activity.getWindow().getDecorView(), new File(screens, step + "-" + type.getSimpleName() + ".png"));
            intent = next;
        }
    }

    static void save(View view, File file) throws Exception {
        // A view that was never laid out has zero size, and createBitmap rejects a zero side, so
        // each side is at least one pixel.
        int width = Math.max(view.getWidth(), 1), height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The draw goes through the view hierarchy onto the bitmap's canvas, and GraphicsMode
        // NATIVE makes the pixels real rather than blank.
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
