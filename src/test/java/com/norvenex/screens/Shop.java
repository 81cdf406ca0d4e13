package com.norvenex.screens;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norvenex.TestShop;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backoffice.BackOffice;
import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity behind the licence, as ActivityInsertPin opens it after a cashier's PIN, with the shift open. */
final class Shop {
    private Shop() {
    }

    static MainActivity open(String... modules) {
        BackOffice.startForTests();
        DataBase db = TestShop.licensed(2); // the plan type inventory asks for
        for (int i = 0; i < modules.length; i++) { // full access (Constant.fullAccess)
            db.addModule(String.valueOf(i + 2), "cashier", modules[i], Constant.fullAccess, 1);
        }
        db.openShift("2026-12-14 08:00:00", TestShop.CASHIER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertFalse("the cashier was logged out", activity.isFinishing()); // forceLogout finds the session's user
        return activity;
    }

    /** The main looper, with short real sleeps for the app's background threads. */
    static void idle() {
        for (int i = 0; i < 5; i++) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs the app until done holds (a background task such as CheckInternet has answered). */
    static void until(BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The activity as the system recreates it with its saved fragments (a turn of the device, a restored process). */
    @SuppressWarnings("unchecked")
    static MainActivity recreated(MainActivity activity) {
        activity.recreate();
        Shop.idle();
        MainActivity again = ((ActivityController<MainActivity>) ReflectionHelpers.getField(shadowOf(activity), "controller")).get();
        assertFalse("sent back to the splash screen", again.isFinishing());
        return again;
    }

    static <T extends Fragment> T restored(MainActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not restored");
    }

    /** The row of a menu list whose text (R.id.txt) is the given string. */
    static int row(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView txt = list.getAdapter().getView(i, null, list).findViewById(R.id.txt);
            if (txt != null && text.contentEquals(txt.getText())) return i;
        }
        throw new AssertionError("no row " + text);
    }

    /** The fragment in the container, asserted of the given class and shown. */
    static <T extends Fragment> T shown(FragmentActivity activity, int container, Class<T> type) {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(container);
        assertNotNull("nothing in the container for " + type.getSimpleName(), f);
        assertEquals(type, f.getClass());
        assertNotNull(f.getView());
        assertTrue(type.getSimpleName() + " not shown", f.getView().isShown());
        return type.cast(f);
    }

    /** A click on a list row, as the user taps it. */
    static void clickRow(AdapterView<?> list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        idle();
    }

    /** Taps the view: the dialog that the tap shows. */
    static Dialog click(View view) {
        Dialog before = ShadowDialog.getLatestDialog();
        view.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog != before && dialog.isShowing());
        return dialog;
    }

    /** The view under view (itself included) whose text is text, or null. */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the sale screen's options button and the entry of its popup with the given text: the dialog shown, if any. */
    static Dialog option(Fragment sale, int text) {
        Dialog before = ShadowDialog.getLatestDialog();
        sale.getView().findViewById(R.id.extra_imageview).performClick();
        idle();
        View entry = withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), sale.getString(text));
        assertNotNull(sale.getString(text), entry);
        while (!entry.hasOnClickListeners()) entry = (View) entry.getParent();
        entry.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != before && dialog.isShowing() ? dialog : null;
    }
}
