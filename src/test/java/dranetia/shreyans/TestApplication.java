/*
 * Serves as the application under Robolectric and adds its test lifecycle hooks. onCreate first
 * makes Retrofit pick its Android platform, then creates and registers every provider the manifest
 * declares, and only then calls the application's own onCreate. afterTest keeps running the main
 * looper while AsyncTask work, OkHttp calls or posted messages remain. That way whatever a test
 * started finishes within that test and does not spill into the next one.
 */
package dranetia.shreyans;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's process as Android starts it, for the launcher and every test (robolectric.properties
 * names this class): the manifest's providers (PicassoProvider, FileProvider) are created before the
 * application's onCreate and the first activity, and Retrofit takes its Android platform, which
 * delivers callbacks on the main thread. The background tasks and server calls that a test starts
 * answer within that test, as on a device, not on the main looper of the next one.
 */
public class TestApplication extends Application implements TestLifecycleApplication {

    @Override
    public void onCreate() {
        // Must come before anything loads Retrofit, because the platform is chosen only once.
        androidRetrofit();
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            for (ProviderInfo info : providers) {
                ContentProvider provider = Class.forName(info.name).asSubclass(ContentProvider.class).getDeclaredConstructor().newInstance();
                // attachInfo gives the provider this context and its info and then calls its
                // onCreate, as Android does when a process starts.
                provider.attachInfo(this, info);
                // Registered under its authority, so content URIs on that authority resolve to
                // this instance through the content resolver.
                ShadowContentResolver.registerProviderInternal(info.authority, provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** Retrofit picks its platform once, by the VM's name; Android's calls back through the main looper. */
    private static void androidRetrofit() {
        String vm = System.getProperty("java.vm.name");
        // Class.forName initialises Retrofit's Platform while the VM name reads Dalvik. The
        // finally block restores the real name even if loading fails.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /** Runs the main looper until no AsyncTask or OkHttp call runs and nothing they posted is left (at most 20 s). */
    @Override
    public void afterTest(Method method) {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // At most 200 rounds of 100 ms looper time plus 100 ms real sleep, which is the 20 s. It
        // stops as soon as the pool is idle, its queue is empty, no OkHttp call thread exists and
        // the looper has nothing due.
        for (int i = 0; i < 200 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || httpCallRuns()
                || !shadowOf(Looper.getMainLooper()).isIdle()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A final idle runs anything due now, including what the last round's threads posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** OkHttp names a call's thread after its URL until the call has handed on its answer (Retrofit's callback). */
    private static boolean httpCallRuns() {
        // Only threads whose name starts with this prefix count, so other threads are ignored.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"));
    }
}
