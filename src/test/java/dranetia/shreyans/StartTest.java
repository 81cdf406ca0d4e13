package dranetia.shreyans;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norvenex.TestShop;
import com.norvenex.activity.ActivityInsertPin;
import com.norvenex.activity.PackageExpireActivity;
import com.norvenex.dialog.AdminPasswordDiolog;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.models.SubscribePackages;
import com.norvenex.observers.TabletConversionObserver;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.ProfileData;
import com.norvenex.util.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backoffice.BackOffice;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher activity on a fresh install (the back office refuses every
 * licence call), and behind the licence (the rows an activation and a login store) up to the sale
 * screen. As AppLauncher does the host's part: the main looper is idled in steps with short real
 * sleeps for the app's background threads, and network callbacks are told the network is up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class StartTest {

    private final Set<ConnectivityManager.NetworkCallback> told = new HashSet<>();

    @Before
    public void backOffice() {
        ShadowLog.stream = System.out;
        BackOffice.startForTests();
    }

    @Test
    public void freshInstallShowsRegisterAndSignInAndRegisteringEndsInTheRefusal() throws Exception {
        TestShop.open(); // a fresh install: empty database
        Activity splash = start(launcherIntent());
        assertEquals(SplashScreen.class, splash.getClass());
        View error = splash.findViewById(R.id.textError);
        assertNull(run(splash, 15, () -> error.getVisibility() == View.VISIBLE)); // request_key refused
        assertEquals(View.VISIBLE, error.getVisibility());
        View register = splash.findViewById(R.id.registraion);
        assertEquals(View.VISIBLE, register.getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.signIn).getVisibility());

        int dialogs = ShadowDialog.getShownDialogs().size();
        register.performClick();
        // CheckInternet, then GenerateRegistrationId shows its progress until the stand-in answers
        Intent started = run(splash, 15, () -> ShadowDialog.getShownDialogs().size() > dialogs && !ShadowDialog.getLatestDialog().isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress);
        assertFalse(progress.isShowing());
        assertTrue(ShadowLog.getLogsForTag("GenerateRegistrationId").stream().anyMatch(l -> l.msg.contains("trial_customer_registration_id")));
        assertNull(started); // no UserRegistration on a refusal
        assertFalse(register.isEnabled()); // stays disabled until the splash restarts
    }

    @Test
    public void behindTheLicenceTheLauncherReachesTheSaleScreen() throws Exception {
        TestShop.licensed(1); // what an activation, a login and the licence/plan call would have stored

        List<Class<?>> route = new ArrayList<>();
        Activity activity = start(launcherIntent());
        for (int step = 0; step < 6; step++) {
            route.add(activity.getClass());
            if (activity instanceof ActivityInsertPin) {
                ((EditText) activity.findViewById(R.id.et_pin)).setText("1234");
                activity.findViewById(R.id.btn_login).performClick();
            }
            Activity current = activity;
            Intent next = run(current, 15, () -> current instanceof MainActivity && saleScreen(current) != null);
            if (next == null) break;
            activity = start(next);
        }
        System.out.println("ROUTE " + route);
        assertEquals(SplashScreen.class, route.get(0));
        assertEquals(MainActivity.class, activity.getClass());
        Fragment sale = saleScreen(activity);
        assertNotNull(sale);
        assertTrue(sale.getView().isShown());
    }

    @Test
    public void aKeyTypedOnTheKeyScreenFromTheLockScreenReachesTheLicenceCallAndItsRefusal() throws Exception {
        TestShop.signedIn(); // no MSG row yet: the launcher locks the app
        Activity lock = start(run(start(launcherIntent()), 10, () -> false));
        assertEquals(AppLockActivity.class, lock.getClass());
        lock.findViewById(R.id.bLogIn).performClick();
        Activity login = start(shadowOf(lock).getNextStartedActivity());
        assertEquals(LoginNewActivity.class, login.getClass());
        EditText key = login.findViewById(R.id.etKey);
        assertTrue(key.isShown());

        login.findViewById(R.id.StartBtn).performClick(); // empty box
        assertEquals(login.getString(R.string.login_new_activity_toast_validate_fill_required), toastText());
        key.setText("wxyz-9999-qrst");
        Toast before = ShadowToast.getLatestToast();
        login.findViewById(R.id.StartBtn).performClick();
        assertNull(run(login, 15, () -> ShadowToast.getLatestToast() != before));
        assertEquals("licence refused", toastText()); // the stand-in's answer to KEY_AUTHENTICATION
    }

    @Test
    public void withThePlanEndedTheCashiersPinLeadsBackToThePlanScreen() throws Exception {
        DataBase db = TestShop.licensed(1);
        db.deleteSubscribePackages();
        SubscribePackages plan = new SubscribePackages(); // the plan as SalesInfoAPI stores it, ended
        plan.packageType = 1;
        plan.activationKey = TestShop.APP_KEY;
        plan.startDate = "2020-01-01";
        plan.endDate = "2021-01-31";
        plan.isEnable = 1;
        db.addSubscribePackages(plan);
        Activity expired = start(run(start(launcherIntent()), 10, () -> false));
        assertEquals(PackageExpireActivity.class, expired.getClass());
        expired.findViewById(R.id.subscribe).performClick(); // as the cashier: logs out to the PIN screen
        Activity pin = start(shadowOf(expired).getNextStartedActivity());
        assertEquals(ActivityInsertPin.class, pin.getClass());
        ((EditText) pin.findViewById(R.id.et_pin)).setText("1234");
        pin.findViewById(R.id.btn_login).performClick();
        Intent next = run(pin, 2, () -> false);
        assertEquals(PackageExpireActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theOwnersPasswordOnThePinScreenLogsInAsAdminOnlyWhereASystemUserAdminExists() throws Exception {
        DataBase db = TestShop.licensed(1); // system user cashier, none named admin; login password admin-pw
        new SessionManager(TestShop.context()).createLoginSession(""); // nobody logged in: the launcher opens the PIN screen
        SharedPref.setLoggedUser(TestShop.context(), "");
        Activity pin = start(run(start(launcherIntent()), 10, () -> false));
        assertEquals(ActivityInsertPin.class, pin.getClass());
        ((EditText) pin.findViewById(R.id.et_pin)).setText("admin-pw");
        pin.findViewById(R.id.btn_login).performClick();
        TextView error = pin.findViewById(R.id.pinErrorTextView);
        assertTrue(error.isShown());
        assertEquals(pin.getString(R.string.activity_insert_pin_wrong_pin), error.getText().toString());
        assertNull(run(pin, 1, () -> false));
        assertEquals(0, adminLogins());

        db.addSystemUser("9", "Owner", "admin", "admin", "admin-pw", 1, "", "", 1, "", 0, null); // the row the Set password dialog adds
        ((EditText) pin.findViewById(R.id.et_pin)).setText("admin-pw");
        pin.findViewById(R.id.btn_login).performClick();
        Intent next = run(pin, 2, () -> false);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("admin", new SessionManager(TestShop.context()).getLoginDetails().get("username"));
        Activity main = start(next);
        assertNull(run(main, 3, () -> false)); // not logged out back to the PIN screen
        assertFalse(main.isFinishing());
        assertEquals(1, adminLogins());
    }

    /** After a restart with a cashier logged in, the first getUser loads that cashier and keeps the stored login. */
    @Test
    public void afterARestartTheUserIsTheCashierLoggedInNotAdmin() {
        DataBase db = TestShop.signedIn(); // the cashier logged in
        db.addSystemUser("9", "Owner", "admin", "admin", "admin-pw", 1, "", "", 1, "", 0, null);
        TestShop.open(); // the process restarts: nothing cached, the database and preferences stay
        assertEquals(TestShop.CASHIER, ProfileData.getInstance().getUser(TestShop.context()).getUserName());
        assertEquals(TestShop.CASHIER, SharedPref.getLoggedUser(TestShop.context()));
    }

    /** With no owner password stored, the Set password dialog in a cashier's session sets the owner's, as SystemUser admin. */
    @Test
    public void theSetPasswordDialogInACashiersSessionAddsTheSystemUserAdmin() throws Exception {
        DataBase db = TestShop.licensed(1); // the cashier in session
        DatabaseManager.getInstance().openDatabase().execSQL("UPDATE login SET password=''"); // as a product-key activation leaves it
        DatabaseManager.getInstance().closeDatabase();
        ProfileData.getInstance().setLoginDetails(db);
        Activity main = start(run(start(launcherIntent()), 10, () -> false));
        assertEquals(MainActivity.class, main.getClass());
        AdminPasswordDiolog dialog = new AdminPasswordDiolog(main); // as Clear records' "Set it" opens it
        dialog.show();
        assertEquals(main.getString(R.string.admin_password_dialog_set_pwrd_title), ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertFalse(dialog.findViewById(R.id.etValue).isShown()); // no old password asked
        ((EditText) dialog.findViewById(R.id.etValueOne)).setText("owner-777");
        ((EditText) dialog.findViewById(R.id.etValueTwo)).setText("owner-777");
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertEquals("owner-777", db.getUser("admin").getPassword());
    }

    /** The screen restarted for tablet ordering keeps its periodic sync when the old screen is destroyed after it starts. */
    @Test
    public void theScreenRestartedForTabletOrderingKeepsItsPeriodicSync() throws Exception {
        TestShop.licensed(1).openShift("2026-12-14 08:00:00", TestShop.CASHIER);
        ActivityController<MainActivity> old = Robolectric.buildActivity(MainActivity.class).setup();
        TabletConversionObserver.getTabletConversionObserver().convertToTabOrdering(1); // as the sales info download finds it
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity restarted = start(run(old.get(), 5, () -> false));
        old.destroy();
        SharedPref.setStockAdjustStatusStatus(restarted, true); // a stock adjustment waits for its download
        run(restarted, 30, () -> !SharedPref.getStockAdjustStatus(restarted)); // the first tick comes after 10 s
        assertFalse(SharedPref.getStockAdjustStatus(restarted)); // the first tick took it
    }

    private static long adminLogins() {
        long rows = DatabaseUtils.longForQuery(DatabaseManager.getInstance().openDatabase(), "SELECT COUNT(*) FROM UserLogin WHERE Username = ?", new String[]{"admin"});
        DatabaseManager.getInstance().closeDatabase();
        return rows;
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText().toString();
    }

    private static Fragment saleScreen(Activity activity) {
        Fragment f = ((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container_body_main);
        return f instanceof HomeFragment && f.getView() != null && f.getView().isShown() ? f : null;
    }

    private static Intent launcherIntent() {
        android.content.Context app = TestShop.context();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the app for up to the given seconds, until done or it starts another activity (returned). */
    private Intent run(Activity activity, int seconds, BooleanSupplier done) throws InterruptedException {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        for (int i = 0; i < seconds * 5; i++) {
            Thread.sleep(100); // the app's AsyncTask and Timer threads run on real time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                if (told.add(callback)) {
                    callback.onAvailable(connectivity.getActiveNetwork()); // the network is up
                }
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null || done.getAsBoolean()) return next;
        }
        return null;
    }
}
