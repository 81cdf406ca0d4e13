/*
 * Singleton that records the current shift state and order-permission state as ValidatorState
 * objects, reusing one instance of each concrete state. getShiftState derives the shift state from
 * the day-end record and a feature flag. setShiftState lets callers force it. checkOrderPermission
 * picks granted or denied from a feature flag and the user's access level.
 */
package com.norvenex.validator;

import android.app.Activity;
import android.util.Log;

import com.norvenex.adapter.DayEndAdapter;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;

import dranetia.shreyans.MainActivity;

public class Validator {

    private static final String TAG = "Validator";
    private static Validator INSTANCE;
    private ValidatorState shiftStarted = new ShiftStarted();
    private ValidatorState shiftEnded = new ShiftEnded();
    private ValidatorState permissionGranted = new PermissionGranted();
    private ValidatorState permissionDenied = new PermissionDenied();
    private ValidatorState validatorShiftState = new IdleState();
    private ValidatorState validatorPermissionState = new IdleState();

    /**
     * Lazily creates the single instance, taking the lock only while it is still null.
     */
    public static Validator getInstance() {
        if (INSTANCE == null) {
            synchronized (Validator.class) {
                if (INSTANCE == null) {
                    INSTANCE = new Validator();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Reports ShiftEnded only when a day-end record exists, its isShiftOpen is 0 and the
     * drawer-reason feature is on; a missing record, an open shift or the feature being off all
     * give ShiftStarted.
     */
    public ValidatorState getShiftState(DataBase dataBase) {
        Log.d(TAG, "_getShiftState_ ");
        DayEndAdapter shift = dataBase.getDayEndData();
        if (shift != null) {
            if (shift.isShiftOpen == 0) {
                if (dataBase.getFeature(Constant.featureDrawerReason)) {
                    validatorShiftState = shiftEnded;
                    shiftEnded.shiftEnd();
                } else {
                    validatorShiftState = shiftStarted;
                    shiftStarted.shiftStarted();
                }
            } else {
                validatorShiftState = shiftStarted;
                shiftStarted.shiftStarted();
            }
        } else {
            validatorShiftState = shiftStarted;
            shiftStarted.shiftStarted();
        }

        return validatorShiftState;
    }

    public void setShiftState(ValidatorState validatorShiftState) {

        this.validatorShiftState = validatorShiftState;

        if (validatorShiftState instanceof ShiftStarted) {
            validatorShiftState.shiftStarted();
        } else if (validatorShiftState instanceof ShiftEnded) {
            validatorShiftState.shiftEnd();
        } else {
            // Any state other than ShiftStarted or ShiftEnded, including null, resets the slot to
            // a fresh IdleState.
            this.validatorShiftState = new IdleState();
        }
    }

    /**
     * The activity must be a MainActivity, since it is cast unchecked; the result is granted only
     * when the open-receipts feature is on and the looked-up user permission equals full access.
     */
    public ValidatorState checkOrderPermission(Activity activity, DataBase dataBase) {

        int is_order_Enable = ((MainActivity) activity).getUserEnable("3001");

        if (dataBase.getFeature(Constant.featureOpenReceipts) && is_order_Enable == Constant.fullAccess) {
            validatorPermissionState = permissionGranted;
        } else {
            validatorPermissionState = permissionDenied;
        }

        return validatorPermissionState;
    }


}
