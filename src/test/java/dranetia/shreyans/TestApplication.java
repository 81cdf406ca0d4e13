package dranetia.shreyans;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.shadows.ShadowContentResolver;

/**
 * The app's process as Android starts it, for the launcher and every test (robolectric.properties
 * names this class): the manifest's providers (PicassoProvider, FileProvider) are created before the
 * application's onCreate and the first activity, and Retrofit takes its Android platform, which
 * delivers callbacks on the main thread.
 */
public class TestApplication extends Application {

    @Override
    public void onCreate() {
        androidRetrofit();
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            for (ProviderInfo info : providers) {
                ContentProvider provider = Class.forName(info.name).asSubclass(ContentProvider.class).getDeclaredConstructor().newInstance();
                provider.attachInfo(this, info);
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
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
