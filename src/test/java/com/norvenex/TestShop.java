/*
 * Builds the starting state the job tests share: a fresh database with the app's static singletons
 * reset, a signed-in cashier, and optionally a licence. It also provides helpers to add products
 * and taxes, fill the cart, pay, and wait on background executors. open must run first, and
 * signedIn and licensed both call it, because it clears the statics that ProfileData, MSGTableData
 * and the receipt singletons later fill. tap and pay then work on the SingletonReceipt cart that
 * DataBase2 keeps. await drives the main looper so that results the executors post back arrive
 * while the test thread waits.
 */
package com.norvenex;

import android.content.Context;

import android.os.Looper;

import com.norvenex.adapter.GetProductAdapter;
import com.norvenex.database.ProductsDB;
import com.norvenex.dbThread.ReceiptFinishExecutor;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.models.ItemTax;
import com.norvenex.models.MainInvoiceId;
import com.norvenex.models.Receipt1;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.models.SingletonReceipt;
import com.norvenex.models.SubscribePackages;
import com.norvenex.util.DataBase2;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.KOTDynamicData;
import com.norvenex.util.MSGTableData;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ReceiptDynamicData;
import com.norvenex.util.SessionManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * The state the job tests start from: the app's database as a successful activation and login
 * leave it (the login row LoginNewActivity stores, the profile SalesInfoAPI stores, a cashier as
 * DownloadUserJob stores one), opened and loaded the way MainActivity.onCreate does it.
 */
public final class TestShop {
    /**
     * The activation key stored in both the login row and the plan; ClearRecordsTest checks that
     * it survives clearing.
     */
    public static final String APP_KEY = "KEY-0001";
    /**
     * The cashier's user name, used for the system user, the session, the logged user and the
     * shift rows, so receipts and cash can be filtered by it.
     */
    public static final String CASHIER = "cashier";

    private TestShop() {
    }

    /** A fresh database handed to DatabaseManager, with the app's per-process singletons cleared. */
    public static DataBase open() {
        // Robolectric keeps static state between tests; the app has one process per run.
        for (Class<?> type : new Class<?>[]{DatabaseManager.class, ProfileData.class, SingletonReceipt.class,
                ReceiptDynamicData.class, KOTDynamicData.class, MSGTableData.class}) {
            // Static finals are skipped because Field.set refuses them. Every other static in
            // these classes is reset, so state left by an earlier test in the same JVM does not
            // reach this one.
            for (Field f : type.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                    try {
                        // Needed because the fields may be private.
                        f.setAccessible(true);
                        // int statics go back to 0 and every other static to null.
                        f.set(null, f.getType() == int.class ? (Object) 0 : null);
                    } catch (IllegalAccessException e) {
                        // An access failure becomes an AssertionError, so the test fails at setup
                        // instead of running on stale state.
                        throw new AssertionError(e);
                    }
                }
            }
        }
        // The database is created only after the reset. intialDbManager hands it to
        // DatabaseManager, whose static state was just cleared; helpers such as
        // ClearRecordsTest.count reach the database through DatabaseManager.
        DataBase db = new DataBase(context());
        db.intialDbManager();
        return db;
    }

    /**
     * signedIn() with what SalesInfoAPI stores for an active online terminal: the MSG row (lock
     * "1", not removed), a plan of the given type that the package checks read, and the cashier's
     * right to sell (module 1101, as DownloadUserJob stores it).
     */
    public static DataBase licensed(int planType) {
        // licensed builds on the signed-in shop, so its rows are added after the login and profile
        // rows.
        DataBase db = signedIn();
        // These arguments are positional, so their order must match addMSG's parameter list
        // exactly.
        db.addMSG("", "", "", "", "", "", "", "0", "", "", "", "", "", "1", "30", "0", "0", "", "NORMAL",
                "02:30 PM", "BASIC", "", 0, "", "", "", "", "", "PREMIUM", 1, 0, 0, 0, 0, "", 0, "", 0, 0);
        SubscribePackages plan = new SubscribePackages();
        // The caller chooses the package type; SaleScreenTest passes 2.
        plan.packageType = planType;
        plan.activationKey = APP_KEY;
        // The start and end dates bracket any test run, so the plan counts as current.
        plan.startDate = "2020-01-01";
        plan.endDate = "2099-12-31";
        plan.isEnable = 1;
        db.addSubscribePackages(plan);
        // Module "1101" with full access is the cashier's sale right; SaleScreenTest adds module
        // "3000" the same way.
        db.addModule("1", "cashier", "1101", Constant.fullAccess, 1);
        return db;
    }

    /** A shop after activation and a cashier's login. */
    public static DataBase signedIn() {
        // Every call starts from a clean database, so calling signedIn twice in one test discards
        // the singletons the first call loaded.
        DataBase db = open();
        db.addUser("admin", "admin-pw", "device-1", APP_KEY, "shop@example.com", "PREMIUM", "1", "2099-12-31", "OTHER", "POS-1");
        db.updateDeviceLocation("1", ""); // the location SalesInfoAPI stores from sales_info (the stand-in refuses that call)
        db.addProfileData("Test Shop", "Owner", "", "1 Main St", "", "LK", "0110000000", "shop@example.com", "",
                "$", "Both", "English", 1, "", "1", "", "", "", 0, 1, "Item Code", 1, 1, "Exclude Tax",
                "Img_List", 0, 0, 0, "", 1, "date", "E-MAIL", "", 1, 0, 1, 0, 1, 1, 1, 1, 0, "", "", "", "", 1,
                "/dev/ttyS4", 1, 1, 0, 0, 0, "Terminal 1", 1, 1, 2, "en", 0, 0, "", "", 0, 0, ",", ".", 1, 0, 1, 0, 0,
                Constant.ALLOW_NEGATIVE_STOCK, Constant.SHOW_RECEIPT_NAME_CHANGE_DIALOG);
        db.addSystemUser("2", "Cashier", CASHIER, "cashier", "pw", 1, "", "", 1, "", 1, "1234");
        db.adddefaultCustomer(); // the walk-in customer SplashScreen.init adds at every start
        new SessionManager(context()).createLoginSession(CASHIER); // as ActivityInsertPin stores the PIN's user
        // The cashier is recorded in both the session and SharedPref before the profile loads,
        // because the profile's setLoggedUser below is given only the context.
        SharedPref.setLoggedUser(context(), CASHIER);
        // Each of these loads reads from db, so they must follow the inserts above.
        ProfileData profile = ProfileData.getInstance();
        profile.setProfileData(db);
        profile.setLoginDetails(db);
        profile.setLoggedUser(context());
        profile.setCommonData(db);
        profile.setLocationData(db);
        profile.setDateTimeFormat(db);
        MSGTableData.getInstance().setMSGTableData(db);
        return db;
    }

    /** A product as AddProduct.save stores it (its taxes as replaceProductTax maps them). */
    public static void addProduct(DataBase db, String code, String name, double price, String... taxCodes) {
        GetProductAdapter product = new GetProductAdapter();
        product.pCode = code;
        product.pName = name;
        product.pCategory = "General";
        product.pPrice = String.valueOf(price);
        product.pState = "1";
        // Cost is half the price; for example, 12.50 gives 6.25.
        product.cost = price / 2;
        product.measurement = "";
        product.stock_control = 0;
        db.addProductData(product);
        // With no tax codes the varargs array is empty, so replaceProductTax gets an empty list
        // and the product carries no tax; every shown test calls it that way.
        db.replaceProductTax(code, java.util.Arrays.asList(taxCodes));
    }

    /** A tax as the tax download stores it: percentage, added to the price (mode 1) or included (mode 2). */
    public static void addTax(DataBase db, int id, String code, double percent, int mode) {
        ItemTax tax = new ItemTax();
        tax.setTaxMapTableId(id);
        tax.setTaxCode(code);
        tax.setTaxName(code);
        // The percentage is stored as text; for example, 8.0 becomes "8.0".
        tax.setTaxValue(String.valueOf(percent));
        tax.setIsEnable(0);
        tax.setTaxMode(mode);
        tax.setTaxValueType("%");
        tax.setTaxApplyTime(ItemTax.taxBeforeTax);
        tax.setIsChargeORTax(ItemTax.typeTax);
        db.addTax(tax);
    }

    /** A tap on a product in the sale screen: HomeFragment.addProductToCart through ProductRepository. */
    public static void tap(String productCode, double quantity) throws Exception {
        // The item is read from the stored product, so addProduct must already have run for the
        // same code.
        ReceiptItem1 item = ProductsDB.getProductByProductCode(context(), productCode);
        // For example, tap("P1", 2) on Tea at 12.50 gives the 25.0 line that CreditInvoiceTest
        // expects.
        item.setSelectedQuantity(quantity);
        item.setItemWriteFrom(ReceiptItem1.PRODUCT_LIST);
        DataBase2.addItemToCart(item);
        // Called after each add, as the sale screen does, before anything reads SingletonReceipt.
        DataBase2.getOnGoingReceipt(context());
    }

    /**
     * Charge: the cart paid in full by one method (PaymentDialog.addPaymentData then finishMultiPayment),
     * saved by ReceiptFinishExecutor as HomeFragment.saveReceipt starts it. Returns the invoice number.
     */
    public static String pay(DataBase db, String paymentType) {
        // pay charges whatever the cart holds, so at least one tap must come before it.
        Receipt1 receipt = SingletonReceipt.getInstance().getReceipt();
        double total = receipt.getReceiptWrapper().getReceiptGrandTotal();
        // The invoice id is made before the payment is stored and is handed to the executor, so
        // the saved receipt and the counters advanced below use the same id.
        MainInvoiceId id = DataBase2.makeMainInvoiceNumber();
        // One payment row for the full grand total; for example, 2 × 13.50 gives 27.0 in cash,
        // which CashManagementTest counts as the cash sale.
        db.addPayment(paymentType, total, 0, "", 0, 0, 0, "", 0, paymentType, "-1", -1);
        receipt.setPaymentMethodList(DataBase2.getAllTempPaymentMethods());
        // The paid value equals the total, so nothing is left owing on the receipt.
        receipt.setReceiptPaidValue(total);
        receipt.setReceiptPaymentProcessingType(1);
        receipt.setTempInvoiceNumber("");
        // The executor reports a map of results; any false fails the test with the whole map
        // printed.
        HashMap<String, Boolean> results = await(new ReceiptFinishExecutor(id)::executeQueryInBackground);
        if (results.containsValue(false)) throw new AssertionError("sale not saved: " + results);
        // what HomeFragment does on success
        DataBase2.addCentralizedInvoiceId(id);
        DataBase2.addInvoiceSequenceId(id);
        DataBase2.clearCart(context());
        return id.getMainInvoiceNumber();
    }

    /** Runs one of the app's dbThread executors and waits for its result on the main thread. */
    public static HashMap<String, Boolean> await(java.util.function.Consumer<ReceiptFinishExecutor.QueryResultCallback> executor) {
        HashMap<String, Boolean> results = new HashMap<>();
        // The callback copies the executor's results into the local map; an empty map means no
        // result has arrived yet.
        executor.accept(results::putAll);
        // Up to 100 rounds of 50 ms, about five seconds in all. Each round sleeps for the
        // background work and then runs queued main-looper tasks, since callbacks posted to the
        // main thread run only when Robolectric's looper is idled.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A callback that delivers an empty map cannot be told apart from no callback, so it also
        // fails here.
        if (results.isEmpty()) throw new AssertionError("no result");
        return results;
    }

    /**
     * The Robolectric application is the context for every helper, so the session, the preferences
     * and the database all share it.
     */
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
