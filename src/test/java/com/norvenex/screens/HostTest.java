package com.norvenex.screens;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.norvenex.TestShop;
import com.norvenex.dialog.DialogSelectDate;
import com.norvenex.fragments.CommonSalesFragment;
import com.norvenex.fragments.ExtraItemFragment;
import com.norvenex.fragments.PastReceiptFragment1;
import com.norvenex.fragments.extra.AddPaymentGatewayFragment;
import com.norvenex.fragments.extra.PaymentGatewayFragment;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.models.PaymentMethod;
import com.norvenex.util.DataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app as the host starts it like Android (robolectric.properties' TestApplication): Picasso
 * has its provider when the sale screen lays out its product tiles, and Retrofit's answers to the
 * past receipts' download come back on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class HostTest {

    private static void select(MainActivity activity, int item) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(item));
        Shop.idle();
    }

    @Test
    public void theSaleScreenLaysOutProductTilesWithTheirImages() {
        MainActivity activity = Shop.open();
        TestShop.addProduct(new DataBase(activity), "P1", "Tea", 10.00);
        select(activity, R.id.invoice);
        RecyclerView products = Shop.shown(activity, R.id.container_body_main, HomeFragment.class)
                .getView().findViewById(R.id.home_product_recycler);
        Shop.until(() -> products.getChildCount() == 1);
        assertTrue(products.getChildAt(0).findViewById(R.id.img).isShown());
        select(activity, R.id.sales); // the main looper still runs the next screen
        Shop.shown(activity, R.id.container_body_main, CommonSalesFragment.class);
    }

    @Test
    public void pastReceiptsFilteredByDateShowTheDaysSale() throws Exception {
        MainActivity activity = Shop.open("2050");
        DataBase db = new DataBase(activity);
        TestShop.addProduct(db, "P1", "Tea", 10.00);
        TestShop.tap("P1", 1);
        TestShop.pay(db, PaymentMethod.cashPayment);
        select(activity, R.id.sales);
        ListView rows = Shop.shown(activity, R.id.container_body_main, CommonSalesFragment.class).getView().findViewById(R.id.menu_list);
        Shop.clickRow(rows, Shop.row(rows, activity.getString(R.string.common_sales_past_invoices)));
        View receipts = Shop.shown(activity, R.id.container_body, PastReceiptFragment1.class).getView();
        RecyclerView list = receipts.findViewById(R.id.rv_past_receipts);
        RecyclerView.Adapter<?> opened = list.getAdapter();
        receipts.findViewById(R.id.calender).performClick();
        Shop.idle();
        Dialog dates = ShadowDialog.getLatestDialog();
        assertTrue(dates instanceof DialogSelectDate);
        dates.findViewById(R.id.btn_apply_date).performClick(); // today, preselected
        Shop.idle();
        Shop.until(() -> list.getAdapter() != opened); // the download's callback rebuilt the list
        Shop.idle();
        assertTrue(list.getChildCount() == 1 && list.getChildAt(0).isShown());
    }

    /** A turn of the device while a payment gateway is open: the system recreates its screen for the same gateway. */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-mdpi") // upright, where the settings hub opens no screen of its own
    public void aPaymentGatewaysScreenIsRecreatedForTheSameGateway() {
        MainActivity activity = Shop.open();
        DataBase db = new DataBase(activity);
        db.addNewPaymentTypePgData("Card", "PAX", 1); // as the product download stores a gateway
        db.addNewSystemPaymentGatewayData("PAX", "PAX terminal", 1);
        select(activity, R.id.nav_extra);
        ListView rows = Shop.shown(activity, R.id.container_body_main, ExtraItemFragment.class).getView().findViewById(R.id.menu_list);
        Shop.clickRow(rows, Shop.row(rows, activity.getString(R.string.extra_item_payment_gateway)));
        RecyclerView gateways = Shop.shown(activity, R.id.container_body, PaymentGatewayFragment.class).getView().findViewById(R.id.payment_gateway_list);
        Shop.until(() -> gateways.getChildCount() == 1);
        gateways.getChildAt(0).findViewById(R.id.payment_gateway_wrapper).performClick();
        Shop.idle();
        Shop.shown(activity, R.id.container_body, AddPaymentGatewayFragment.class);
        View restored = Shop.restored(Shop.recreated(activity), AddPaymentGatewayFragment.class).getView();
        // the texts come back with the views' state; the PAX gateway's own setup locks its terminal's name
        assertFalse(restored.findViewById(R.id.pax_terminal_name).isEnabled());
    }
}
