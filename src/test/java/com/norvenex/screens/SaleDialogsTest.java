/*
 * Robolectric tests of the dialogs the sale screen opens from its buttons and options menu, each
 * starting with P1 in the cart from saleScreenWithACart. Most tests work the customer dialog,
 * which switches between a list, a new or edit form and a profile inside one dialog: openKamal and
 * openRow reach a stored customer's profile, and galleryPicker and choosePicture supply a picture.
 * Some tests point a static UserFunction address at a local HttpServer or at an unreachable port
 * and restore it in finally. They also read the image library the back office serves. The rest
 * hold the cart's bill, open it from Open bills, share a receipt or open the options menu's
 * dialogs.
 */
package com.norvenex.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.TestShop;
import com.norvenex.adapter.Employe;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.dialog.CustomerOrderDialog;
import com.norvenex.dialog.DialogDiscountPlan1;
import com.norvenex.dialog.DialogProcessingReceipts;
import com.norvenex.dialog.DialogSelectCustomer;
import com.norvenex.dialog.DialogSelectEmployee;
import com.norvenex.dialog.DiscountDialog;
import com.norvenex.dialog.EmployeeReservationDialog;
import com.norvenex.dialog.OpenBillsItemDialog;
import com.norvenex.dialog.PaymentDialog;
import com.norvenex.dialog.ReceiptNameChangeDialog;
import com.norvenex.dialog.ShareDialog;
import com.norvenex.dialog.TimeReservationDialog;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.models.Feature;
import com.norvenex.models.SingletonReceipt;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.UserFunction;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dialogs the sale screen opens from its buttons, with a product in the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class SaleDialogsTest {

    /**
     * The sale fragment in container_body_main; its view holds the buttons click looks up.
     */
    private HomeFragment sale;

    /**
     * Stores product P1, Tea at 10.00, and puts it in the cart through TestShop.tap with 2, so
     * every dialog below opens on a cart that is not empty.
     */
    @Before
    public void saleScreenWithACart() throws Exception {
        MainActivity activity = Shop.open("3000", "3001", "3002", "3003", "3004", "3005", "3006", "3007", "3008", "3009");
        TestShop.addProduct(new DataBase(activity), "P1", "Tea", 10.00);
        TestShop.tap("P1", 2);
        sale = Shop.shown(activity, R.id.container_body_main, HomeFragment.class);
    }

    /**
     * Clicks one of the sale fragment's buttons and returns the dialog Shop.click reports for it.
     */
    private Dialog click(int button) {
        return Shop.click(sale.getView().findViewById(button));
    }

    @Test
    public void customerButtonShowsTheCustomerDialog() {
        assertTrue(click(R.id.add_customer_imageview) instanceof DialogSelectCustomer);
    }

    @Test
    public void aCustomerCreatedInTheCustomerDialogGoesOnTheReceiptByTheShownButton() {
        Dialog customers = click(R.id.add_customer_imageview);
        // Switches the dialog to the new customer form, where the name is entered.
        customers.findViewById(R.id.buttonADDNew).performClick();
        Shop.idle();
        ((EditText) customers.findViewById(R.id.name)).setText("Nimal");
        // One confirm button serves both steps: Save under the form, then Add to receipt under the
        // profile once the save finishes.
        Button confirm = customers.findViewById(R.id.confirm);
        assertTrue(confirm.isShown()); // Save under the form
        confirm.performClick();
        // Waits for the profile view, which shows only after the save has finished.
        Shop.until(() -> customers.findViewById(R.id.wrapper_view).isShown());
        assertTrue(confirm.isShown()); // Add to receipt under the profile
        confirm.performClick();
        Shop.idle();
        // Adding to the receipt sets the customer on the singleton receipt the sale screen uses.
        assertEquals("Nimal", SingletonReceipt.getInstance().getReceipt().getCustomer().getCustomerFirstName());
    }

    /** Opens the customer dialog and the profile of the stored customer Kamal from its list row. */
    private Dialog openKamal() {
        // The customer must already be stored by the calling test; the name is matched with the
        // trailing space the list shows after it.
        Dialog customers = click(R.id.add_customer_imageview);
        openRow(customers, "Kamal ");
        return customers;
    }

    /** Taps the customer list's row with the given name: that customer's profile. */
    private void openRow(Dialog customers, String name) {
        RecyclerView list = customers.findViewById(R.id.commonListView);
        // Waits until the list shows a row with the name, since the rows may not be there when the
        // dialog first opens.
        Shop.until(() -> Shop.withText(list, name) != null);
        View row = Shop.withText(list, name);
        while (!row.hasOnClickListeners()) row = (View) row.getParent(); // the row's item view
        row.performClick();
        Shop.idle();
    }

    @Test
    public void editingACustomerKeepsTheStoredBirthday() {
        DataBase db = new DataBase(sale.getContext());
        // Kamal is stored with a birthday, so saving him unchanged must write the same value back.
        db.addCustomerData("C9", "Kamal", "", "", "0770000009", "", "", "", "", "", "", "LK", "1990-05-20", "", "");
        Dialog customers = openKamal();
        customers.findViewById(R.id.edit_btn).performClick();
        Shop.idle();
        // Saving the edit form as opened must keep the stored birthday and not blank or reformat
        // it.
        customers.findViewById(R.id.confirm).performClick(); // Save, nothing changed
        Shop.until(() -> customers.findViewById(R.id.wrapper_view).isShown());
        assertEquals("1990-05-20", db.getCustomer("C9").customerBirthday);
    }

    @Test
    public void aCustomerWithoutABirthdayOpenedAfterOneWithItShowsNone() {
        DataBase db = new DataBase(sale.getContext());
        // Kamal, who has a birthday, is opened first, so the assertion catches his birthday left
        // over on Sunil's profile.
        db.addCustomerData("C9", "Kamal", "", "", "0770000009", "", "", "", "", "", "", "LK", "1990-05-20", "", "");
        db.addCustomerData("C8", "Sunil", "", "", "0770000008", "", "", "", "", "", "", "LK", "", "", "");
        Dialog customers = openKamal();
        customers.findViewById(R.id.back).performClick(); // to the list
        openRow(customers, "Sunil ");
        // Sunil has no birthday, so the field must be empty and not show Kamal's date.
        assertEquals("", ((TextView) customers.findViewById(R.id.birth_day_text)).getText().toString());
    }

    @Test
    public void moreInfoOnACustomerWithNoReceiptsShowsNoHistory() throws Exception {
        new DataBase(sale.getContext()).addCustomerData("C9", "Kamal", "", "", "0770000009", "", "", "", "", "", "", "LK", "", "", "");
        Dialog customers = openKamal();
        // a back office that holds no receipt of Kamal's (the stand-in keeps the other tests' sales)
        HttpServer history = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        history.createContext("/", x -> {
            // A successful reply with a record count of 0 and an empty record list.
            byte[] reply = "{\"error\":\"\",\"result\":{\"Status\":1,\"customer_history_records_count\":0,\"customer_history_records\":[]}}".getBytes(StandardCharsets.UTF_8);
            // The length is given before writing, so the client reads exactly the reply's bytes.
            x.sendResponseHeaders(200, reply.length);
            x.getResponseBody().write(reply);
            x.close();
        });
        history.start();
        // basicURL is static and shared by every test, so it is saved here and restored in finally
        // even when the wait fails.
        String address = UserFunction.basicURL;
        UserFunction.basicURL = "http://127.0.0.1:" + history.getAddress().getPort() + "/";
        try {
            customers.findViewById(R.id.btn_more_info).performClick();
            // Waits for the more info panel, which shows once the history reply has been handled.
            Shop.until(() -> customers.findViewById(R.id.wrapper_customer_more_info).isShown());
        } finally {
            UserFunction.basicURL = address;
            history.stop(0);
        }
        String shown = "";
        // The four history fields are joined with a "|" after each, so four empty-history dashes
        // read "-|-|-|-|".
        for (int id : new int[]{R.id.tv_first_receipt_date_value, R.id.tv_last_receipt_date_value, R.id.tv_no_of_receipts_value, R.id.tv_total_spending_value}) {
            shown += ((TextView) customers.findViewById(id)).getText() + "|";
        }
        assertEquals("-|-|-|-|", shown);
    }

    @Test
    public void aCustomerAddedAfterEditingAnotherIsSavedWithoutItsAddress() {
        DataBase db = new DataBase(sale.getContext());
        // Kamal is stored with a full address, so the edit form below is filled with it before the
        // new customer is added.
        db.addCustomerData("C9", "Kamal", "", "", "0770000009", "", "", "12 Lake Road", "Kandy", "Central", "20000", "LK", "", "", "");
        Dialog customers = openKamal();
        // Opening the edit form fills its fields with Kamal's address; going back twice leaves
        // those fields as they were.
        customers.findViewById(R.id.edit_btn).performClick(); // the form filled with Kamal's address
        customers.findViewById(R.id.back).performClick(); // to the profile
        customers.findViewById(R.id.back).performClick(); // to the list
        customers.findViewById(R.id.buttonADDNew).performClick();
        ((EditText) customers.findViewById(R.id.name)).setText("Sunil");
        customers.findViewById(R.id.confirm).performClick();
        // Waits for the profile, the sign that Sunil has been saved.
        Shop.until(() -> customers.findViewById(R.id.wrapper_view).isShown());
        GetCustomers sunil = db.getCustomerData().stream().filter(c -> c.getCname().equals("Sunil")).findFirst().get();
        // Four empty fields joined with "|" give "|||": none of Kamal's address carried over to
        // Sunil.
        assertEquals("|||", sunil.getaddress() + "|" + sunil.getcity() + "|" + sunil.getregion() + "|" + sunil.getpostalCode());
    }

    @Test
    public void backFromTheNewCustomerFormShowsTheListAlone() {
        Dialog customers = click(R.id.add_customer_imageview);
        customers.findViewById(R.id.buttonADDNew).performClick();
        customers.findViewById(R.id.back).performClick();
        // Back from a new form must show the list and hide the form, not show both.
        assertTrue(customers.findViewById(R.id.commonListView).isShown());
        assertFalse(customers.findViewById(R.id.wrapperForm).isShown());
    }

    @Test
    public void aFailedNewCustomerIdClosesTheSaveProgress() {
        // Saved so the static address can be restored in finally, because port 1 on the local host
        // is left in it while the test runs.
        String address = UserFunction.device_form_validation;
        UserFunction.device_form_validation = "http://127.0.0.1:1/"; // the id request finds no back office
        try {
            Dialog customers = click(R.id.add_customer_imageview);
            customers.findViewById(R.id.buttonADDNew).performClick();
            ((EditText) customers.findViewById(R.id.name)).setText("Nimal");
            customers.findViewById(R.id.confirm).performClick();
            // The progress dialog is the latest dialog right after the save click; the failed id
            // request must close it, or the wait below times out.
            Dialog progress = ShadowDialog.getLatestDialog(); // shown by the save button
            assertTrue(progress.isShowing());
            Shop.until(() -> !progress.isShowing());
        } finally {
            UserFunction.device_form_validation = address;
        }
    }

    /** Taps the form's picture and the gallery option of its sheet: the picker intent the app starts. */
    private Intent galleryPicker(Dialog customers) {
        // The picture opens a sheet; its gallery option starts the picker, whose intent is taken
        // from the activity's next started-for-result request.
        Dialog sheet = Shop.click(customers.findViewById(R.id.profile_image_form));
        sheet.findViewById(R.id.choose_photo).performClick();
        Shop.idle();
        return shadowOf(sale.getActivity()).getNextStartedActivityForResult().intent;
    }

    @Test
    public void theGalleryPickerOffersThePicturesOnSharedStorage() {
        Dialog customers = click(R.id.add_customer_imageview);
        customers.findViewById(R.id.buttonADDNew).performClick();
        // The customer form's picker points at the shared external images collection, like the
        // product form's.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, galleryPicker(customers).getData());
    }

    /** Chooses a picture in the gallery for the form's customer. */
    private void choosePicture(Dialog customers) throws Exception {
        Intent picker = galleryPicker(customers);
        File photo = new File(sale.getContext().getCacheDir(), "photo.png");
        // A blank 40×40 RGB PNG written to the cache directory acts as the chosen picture.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
        // Delivers RESULT_OK with the file's Uri to the activity as the picker's result, as if the
        // user had picked that file.
        shadowOf(sale.getActivity()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void aNewCustomersPictureIsUploadedUnderItsNewId() throws Exception {
        Dialog customers = click(R.id.add_customer_imageview);
        customers.findViewById(R.id.buttonADDNew).performClick();
        choosePicture(customers);
        ((EditText) customers.findViewById(R.id.name)).setText("Nimal");
        customers.findViewById(R.id.confirm).performClick();
        Shop.until(() -> customers.findViewById(R.id.wrapper_view).isShown());
        DataBase db = new DataBase(sale.getContext());
        // Looks Nimal up by name to get the new id, then reads the full stored record, which
        // carries the image name.
        GetCustomers nimal = db.getCustomer(db.getCustomerData().stream().filter(c -> c.getCname().equals("Nimal")).findFirst().get().getCid());
        // the files the back office holds for this terminal, as its image library download serves them
        HttpURLConnection files = (HttpURLConnection) new URL(System.getProperty("pos.backoffice.url") + "modules/download_product_image_library.php").openConnection();
        // Sends the terminal's app key as a form body, so the request is a POST.
        files.setDoOutput(true);
        files.getOutputStream().write(("key=" + TestShop.APP_KEY).getBytes(StandardCharsets.UTF_8));
        JSONArray uploaded = new JSONObject(new String(files.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("result").getJSONArray("image_list");
        // Stays null if no file in the library matches Nimal's image name, and the assertion then
        // fails.
        String uploadedFor = null;
        for (int i = 0; i < uploaded.length(); i++) {
            if (uploaded.getJSONObject(i).getString("file_name").equals(nimal.getImageName())) uploadedFor = uploaded.getJSONObject(i).getString("unique_id");
        }
        // The uploaded picture must be filed under the id the customer was saved with.
        assertEquals(nimal.getCid(), uploadedFor);
    }

    @Test
    public void editingACustomerAfterGivingAnotherAPictureKeepsItsOwn() throws Exception {
        DataBase db = new DataBase(sale.getContext());
        db.addCustomerData("C9", "Kamal", "", "", "0770000009", "", "", "", "", "", "", "LK", "", "", "");
        db.addCustomerData("C8", "Sunil", "", "", "0770000008", "", "", "", "", "", "", "LK", "", "", "");
        Dialog customers = openKamal();
        customers.findViewById(R.id.edit_btn).performClick();
        choosePicture(customers);
        // Saving Kamal with the chosen picture is what could leave that picture pending for the
        // next save.
        customers.findViewById(R.id.confirm).performClick(); // Kamal saved with the picture
        Shop.until(() -> customers.findViewById(R.id.wrapper_view).isShown());
        customers.findViewById(R.id.back).performClick(); // to the list
        openRow(customers, "Sunil ");
        customers.findViewById(R.id.edit_btn).performClick();
        // Sunil is saved without choosing a picture, so his image name must stay empty and not
        // take Kamal's.
        customers.findViewById(R.id.confirm).performClick(); // Sunil saved, picture untouched
        Shop.until(() -> customers.findViewById(R.id.wrapper_view).isShown());
        assertEquals("", db.getCustomer("C8").getImageName());
    }

    @Test
    public void discountButtonShowsADiscountDialog() {
        Dialog dialog = click(R.id.add_discount_imageview);
        // Either discount dialog is accepted, whichever one the discount button opens.
        assertTrue(dialog instanceof DiscountDialog || dialog instanceof DialogDiscountPlan1);
    }

    @Test
    public void chargeButtonShowsThePaymentDialog() {
        assertTrue(click(R.id.charge_button) instanceof PaymentDialog);
    }

    @Test
    public void openBillsButtonShowsTheOpenBills() {
        assertTrue(click(R.id.open_bill_button) instanceof DialogProcessingReceipts);
    }

    /** Holds the cart's bill under the name "Table 4" and opens Open bills, where it is the one row. */
    private RecyclerView holdAndOpenBills() {
        // The save button asks for a name for the held bill before holding it.
        Dialog name = click(R.id.save_button);
        assertTrue(name instanceof ReceiptNameChangeDialog);
        ((EditText) name.findViewById(R.id.receipt_name)).setText("Table 4");
        name.findViewById(R.id.btn_save).performClick();
        // Waits for the name dialog to close, then lets the hold finish before Open bills is
        // opened.
        Shop.until(() -> !name.isShowing());
        Shop.idle();
        Dialog open = click(R.id.open_bill_button);
        RecyclerView bills = open.findViewById(R.id.common_recyclerview);
        // Waits until the list has its adapter and exactly one bill, the one just held; idle then
        // lets its row be laid out.
        Shop.until(() -> bills.getAdapter() != null && bills.getAdapter().getItemCount() == 1);
        Shop.idle();
        return bills;
    }

    @Test
    public void aBillHeldUnderItsNameIsARowInOpenBills() {
        RecyclerView bills = holdAndOpenBills();
        // One child view means the row was laid out, so the views inside it can be found and
        // checked.
        assertEquals(1, bills.getChildCount()); // its row laid out, views found
        assertTrue(bills.getChildAt(0).isShown());
        assertTrue(Shop.withText(bills.getChildAt(0), "Table 4").isShown());
    }

    @Test
    public void completingAnOpenBillFromItsItemDialogOpensThePayment() {
        // The number is read while the cart's receipt is still the current one, before holding it.
        String number = SingletonReceipt.getInstance().getReceipt().getMainInvoiceNumber();
        RecyclerView bills = holdAndOpenBills();
        OpenBillsItemDialog item = (OpenBillsItemDialog) Shop.click(bills.getChildAt(0));
        // Completing the bill from its item dialog must end with the payment dialog on top.
        item.completeDialog(DataBase2.getKOTByMainInvoiceNumber(number));
        Shop.idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PaymentDialog);
    }

    @Test
    public void theDefaultTextOptionSharesTheReceiptText() {
        // The text passed matches the cart from saleScreenWithACart: 2 × 10.00 = 20.00.
        ShareDialog share = new ShareDialog(sale.getActivity(), new DataBase(sale.getContext()), SingletonReceipt.getInstance().getReceipt(), "Tea x 2  20.00", Constant.POS_PAST_RECEIPTS, "");
        share.show();
        // The text option is selected when the dialog opens, so OK alone shares the text.
        share.findViewById(R.id.ok).performClick(); // the text option as it opens
        Intent chooser = shadowOf(sale.getActivity()).getNextStartedActivity();
        // The started intent is a chooser, so the shared text is read from the intent it wraps
        // under EXTRA_INTENT.
        assertEquals("Tea x 2  20.00", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theOptionsMenuOpensItsDialogs() {
        // A stored staff member gives the assign employee dialog someone to list.
        Employe waiter = new Employe(); // a staff member as the users download stores one
        waiter.setId("E1");
        waiter.setName("Waiter");
        waiter.setType("1");
        DataBase db = new DataBase(sale.getContext());
        db.insertEmploye(waiter);
        Feature openBills = new Feature(); // the open-bills feature as the software setup download stores it
        openBills.featureId = Constant.featureOpenReceipts;
        openBills.title = "Open Receipts (Bills)";
        // Status 1 stores the open receipts feature as on, alongside the stored staff member.
        openBills.status = 1;
        db.addFeatureData(openBills);
        assertTrue(option(R.string.home_options_popup_assign_employee_inv) instanceof DialogSelectEmployee);
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(option(R.string.home_options_view_reservation) instanceof TimeReservationDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // The create order option opens its own choices first; the click on the next line picks
        // the customer order from them.
        option(R.string.home_options_create_order);
        assertTrue(click(R.id.create_customer_order_text) instanceof CustomerOrderDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // Likewise the reservation option shows a choice, and the click on the next line opens the
        // employee reservation dialog.
        option(R.string.home_options_create_co_reservation);
        assertTrue(click(R.id.create_reservation_text) instanceof EmployeeReservationDialog);
    }

    /**
     * Opens the sale fragment's options menu item with this text and returns the dialog it shows.
     */
    private Dialog option(int text) {
        return Shop.option(sale, text);
    }
}
