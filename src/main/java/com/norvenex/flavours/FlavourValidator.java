/*
 * Decides flavour-dependent behaviour by testing whether Constant.cero or Constant.tugoDigital is
 * the empty string. It picks whether a customer must be chosen for the current order, which refund
 * label to show, and whether the drawer branding appears. The customer check reads shared
 * singletons: ReceiptDynamicData for order type and customer id, SingletonReceipt for the
 * receipt's customer, and ProfileData for the mandatory flag.
 */
package com.norvenex.flavours;

import android.content.Context;

import com.norvenex.models.Customer1;
import com.norvenex.models.SingletonReceipt;
import com.norvenex.util.Constant;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ReceiptDynamicData;

import dranetia.shreyans.R;

public class FlavourValidator {

    /**
     * Return codes of checkCustomerDialogPopUp: 1 means a customer must be chosen, 2 means the
     * chosen customer's first name or phone is blank, and 0 means nothing is required.
     */
    public static final int customerMandatory = 1;
    public static final int customerMandatoryViewProfile = 2;
    public static final int customerNotMandatory = 0;

    public static int checkCustomerDialogPopUp(){

        // When Constant.cero is empty, Takeaway and Delivery orders need a customer whatever the
        // profile flag says. Example: a Delivery order with customer id COM1 returns 1, and one
        // whose receipt customer has phone "" returns 2.
        if ("".equals(Constant.cero)){
            if (
                    ReceiptDynamicData.getInstance().getOrderType().equals("Takeaway") ||
                            ReceiptDynamicData.getInstance().getOrderType().equals("Delivery")

            ){
                // A customer id of COM1 gets the same result as a receipt with no customer
                // attached.
                if (ReceiptDynamicData.getInstance().getCustomerId().equals("COM1")){
                    return customerMandatory;
                } else {
                    Customer1 customer = SingletonReceipt.getInstance().getReceipt().getCustomer();
                    if (customer == null){
                        return customerMandatory;
                    }

                    if (customer.getCustomerFirstName().equals("") ||
                            customer.getPhone().equals("")) {
                        return customerMandatoryViewProfile;
                    } else {
                        return customerNotMandatory;
                    }
                }

            } else {
                // For other order types, a customer is required only when the profile flag is
                // exactly 1 and the id is still COM1.
                if (
                        ProfileData.getInstance().getIsCustomerMandatory() == 1 &&
                                ReceiptDynamicData.getInstance().getCustomerId().equals("COM1")
                ){
                    return customerMandatory;
                } else {
                    return customerNotMandatory;
                }
            }
        } else {
            // When Constant.cero is not empty, the order type is never consulted and only the
            // profile flag and the customer id decide.
            if (ProfileData.getInstance().getIsCustomerMandatory() == 1 &&
                    ReceiptDynamicData.getInstance().getCustomerId().equals("COM1")
            ) {
                return customerMandatory;
            } else {
                return customerNotMandatory;
            }
        }
    }

    /**
     * Chooses between two refund string resources using the same Constant.cero test.
     */
    public static String textRefund(Context context){
        if ("".equals(Constant.cero)){
            return context.getString(R.string.flavour_validator_cash_refund_cero);
        } else {
            return context.getString(R.string.flavour_validator_cash_refund);
        }
    }

    /**
     * Both drawer checks test Constant.tugoDigital, so the logo and the powered-by text are always
     * shown or hidden together.
     */
    public static boolean isDrawerLogoVisible(){
        if ("".equals(Constant.tugoDigital)){
            return true;
        } else {
            return false;
        }
    }

    public static boolean isDrawerPoweredByTextVisible(){
        if ("".equals(Constant.tugoDigital)){
            return true;
        } else {
            return false;
        }
    }

    public static boolean isCero(){
        if ("".equals(Constant.cero)){
            return true;
        } else {
            return false;
        }
    }


}
