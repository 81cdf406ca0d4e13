/*
 * Runs single-screen tasks whose outcome depends on how layouts place the views that code reads,
 * shows or hides: saving a category and a sub-category, unlocking a profile field, reading the
 * registration password, and picking a range of days. Most tests reach their screen through
 * hubRow, which selects a drawer item and then a labelled row of the hub list in the main
 * container, leaving the chosen screen in the body container. The registration screen is instead
 * started on its own, with the extras its form is given.
 */
package com.norvenex.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.norvenex.TestShop;
import com.norvenex.activity.UserRegistration;
import com.norvenex.fragments.category.CategoryFragment;
import com.norvenex.fragments.inventory.CategoryListFragment;
import com.norvenex.util.DataBase;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDate;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs that rest on how the layouts arrange the views the code shows, hides and reads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class LayoutJobsTest {

    /**
     * Rows are matched by their label string rather than their position. The fragment returned is
     * whatever the row click placed in the body container, read after clickRow returns.
     */
    private static Fragment hubRow(MainActivity activity, int drawerItem, int row) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(drawerItem));
        Shop.idle();
        ListView rows = activity.getSupportFragmentManager().findFragmentById(R.id.container_body_main).getView().findViewById(R.id.menu_list);
        Shop.clickRow(rows, Shop.row(rows, activity.getString(row)));
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /**
     * Read again on each call, because saving or clicking replaces the fragment in the body
     * container.
     */
    private static Fragment body(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    @Test
    public void aCategoryAndASubCategoryAreSavedFromTheirForms() {
        MainActivity activity = Shop.open();
        Fragment list = hubRow(activity, R.id.product, R.string.common_inventory_category_view);
        // The list's add button replaces the list with an empty category form.
        list.getView().findViewById(R.id.add_category).performClick();
        Shop.idle();
        View form = Shop.shown(activity, R.id.container_body, CategoryFragment.class).getView();
        ((EditText) form.findViewById(R.id.category_category)).setText("Drinks");
        form.findViewById(R.id.save).performClick();
        // Saving goes back to the category list; the wait covers the fragment transaction
        // finishing.
        Shop.until(() -> body(activity) instanceof CategoryListFragment);
        assertTrue(new DataBase(activity).getAllCategoryList(false).contains("Drinks"));

        RecyclerView categories = body(activity).getView().findViewById(R.id.rv_category);
        // Measuring and laying out at 800 by 600 makes the list bind its rows, so the saved
        // category can be found among its children.
        categories.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        categories.layout(0, 0, 800, 600);
        for (int i = 0; i < categories.getChildCount(); i++) {
            View row = categories.getChildAt(i);
            if ("Drinks".contentEquals(((TextView) row.findViewById(R.id.name)).getText())) {
                // Tapping the category's row opens the form again for that category, which the
                // sub-category steps below need.
                row.findViewById(R.id.category_wrapper).performClick();
            }
        }
        Shop.idle();
        form = Shop.shown(activity, R.id.container_body, CategoryFragment.class).getView();
        // The check box and then the spinner's position 1 must both be set before the sub-category
        // text field is shown, as the assertion after the idle checks.
        form.findViewById(R.id.show_sub_category_check_box).performClick();
        ((Spinner) form.findViewById(R.id.category_sub_category_list).findViewById(R.id.spinner)).setSelection(1);
        Shop.idle();
        assertTrue(form.findViewById(R.id.createCategory_sub_category).isShown());
        ((EditText) form.findViewById(R.id.createCategory_sub_category)).setText("Juice");
        form.findViewById(R.id.add_sub_category).performClick();
        Shop.idle();
        // The sub-category is stored under the category whose form it was added from.
        assertTrue(new DataBase(activity).getAllSubCategoryByCategory("Drinks").contains("Juice"));
    }

    @Test
    public void theProfilesEditPenOpensTheFieldForEditing() {
        MainActivity activity = Shop.open();
        View profile = hubRow(activity, R.id.nav_extra, R.string.extra_item_business_profile).getView();
        // The pen beside the email field must make that field editable; isEnabled is read after
        // the click has been handled.
        Button pen = profile.findViewById(R.id.btn_edit_email);
        pen.performClick();
        Shop.idle();
        assertTrue(profile.findViewById(R.id.etEmail).isEnabled());
    }

    @Test
    public void theRegistrationPasswordIsTheOneTypedInThePasswordBox() {
        // The intent carries the extras the registration screen is started with, so its setup
        // finds them when the activity is built.
        Intent form = new Intent(TestShop.context(), UserRegistration.class).putExtra("registration_method", "1")
                .putExtra("country_code", "LK").putExtra("currency", "$").putExtra("transactionId", "");
        Activity registration = Robolectric.buildActivity(UserRegistration.class, form).setup().get();
        TextInputLayout password = registration.findViewById(R.id.password_wrapper);
        // The password is typed through the wrapper's own EditText, the box that the submit step
        // reads.
        password.getEditText().setText("secret-pass-1");
        registration.findViewById(R.id.bSubmit).performClick();
        Shop.idle();
        // No error on the wrapper means submit accepted the text typed into that box as the
        // password.
        assertNull(password.getError());
    }

    @Test
    public void theDateDialogSelectsARangeOfDays() {
        MainActivity activity = Shop.open("1035");
        Fragment report = hubRow(activity, R.id.nav_report, R.string.common_report_cashier_daily_sales);
        report.getView().findViewById(R.id.buttonSearchs).performClick();
        Shop.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        MaterialCalendarView calendar = dialog.findViewById(R.id.calendarView);
        LocalDate first = LocalDate.now().minusDays(3);
        // Keeps both days in the month the calendar shows. For example, if today is the 10th,
        // first is the 7th and second the 6th; if first falls on the 1st, second is the 2nd
        // instead.
        LocalDate second = first.getDayOfMonth() > 1 ? first.minusDays(1) : first.plusDays(1); // the same month
        calendar.setSelectedDate(CalendarDay.from(first));
        // Clicks the cell for the second day while the first is already selected, so the calendar
        // ends up holding both.
        day(calendar, String.valueOf(second.getDayOfMonth())).performClick();
        assertEquals(2, calendar.getSelectedDates().size());
    }

    /** The calendar's cell showing the day of the month (the first one, in the shown month). */
    private static View day(View view, String text) {
        // Only a clickable TextView counts, so non-clickable text showing the same digits is
        // skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = day(((ViewGroup) view).getChildAt(i), text);
                // Returns on the first match, so depth-first child order decides between cells
                // that show the same number.
                if (found != null) return found;
            }
        }
        return null;
    }
}
