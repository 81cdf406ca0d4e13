package com.norvenex;

import android.content.Context;

import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.models.SingletonReceipt;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.KOTDynamicData;
import com.norvenex.util.MSGTableData;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ReceiptDynamicData;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The state the job tests start from: the app's database as a successful activation and login
 * leave it (the login row LoginNewActivity stores, the profile SalesInfoAPI stores, a cashier as
 * DownloadUserJob stores one), opened and loaded the way MainActivity.onCreate does it.
 */
public final class TestShop {
    public static final String APP_KEY = "KEY-0001";
    public static final String CASHIER = "cashier";

    private TestShop() {
    }

    /** A fresh database handed to DatabaseManager, with the app's per-process singletons cleared. */
    public static DataBase open() {
        // Robolectric keeps static state between tests; the app has one process per run.
        for (Class<?> type : new Class<?>[]{DatabaseManager.class, ProfileData.class, SingletonReceipt.class,
                ReceiptDynamicData.class, KOTDynamicData.class, MSGTableData.class}) {
            for (Field f : type.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                    try {
                        f.setAccessible(true);
                        f.set(null, f.getType() == int.class ? (Object) 0 : null);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        DataBase db = new DataBase(context());
        db.intialDbManager();
        return db;
    }

    /** A shop after activation and a cashier's login. */
    public static DataBase signedIn() {
        DataBase db = open();
        db.addUser("admin", "admin-pw", "device-1", APP_KEY, "shop@example.com", "PREMIUM", "1", "2099-12-31", "OTHER", "POS-1");
        db.addProfileData("Test Shop", "Owner", "", "1 Main St", "", "LK", "0110000000", "shop@example.com", "",
                "$", "Both", "English", 1, "", "1", "", "", "", 0, 1, "Item Code", 1, 1, "Exclude Tax",
                "Img_List", 0, 0, 0, "", 1, "date", "E-MAIL", "", 1, 0, 1, 0, 1, 1, 1, 1, 0, "", "", "", "", 1,
                "/dev/ttyS4", 1, 1, 0, 0, 0, "Terminal 1", 1, 1, 2, "en", 0, 0, "", "", 0, 0, ",", ".", 1, 0, 1, 0, 0,
                Constant.ALLOW_NEGATIVE_STOCK, Constant.SHOW_RECEIPT_NAME_CHANGE_DIALOG);
        db.addSystemUser("2", "Cashier", CASHIER, "cashier", "pw", 1, "", "", 1, "", 1, "1234");
        SharedPref.setLoggedUser(context(), CASHIER);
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

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
