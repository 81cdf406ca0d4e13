/*
 * Drives a customer-facing Android Presentation on a second display, showing the shop branding,
 * the current cart and a timed payment result. onCreate fixes the locale, inflates the layout,
 * binds views, loads the logo, background and QR images from the app image folder, and picks a
 * compact or full layout from the display height. The owner then pushes data in through
 * setCartData, setBillTotal, setSurcharge, setFoodStamp, setPaymentTypeList and
 * showPaymentSuccess. The showPayment flag links the last two flows: while a payment result is on
 * screen, cart updates still refresh their values but do not bring the cart back into view.
 */
package com.norvenex.dualDisplay;

import android.app.Presentation;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.DualDisplayPaymentMethodAdapter;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.models.Location;
import com.norvenex.models.Receipt1;
import com.norvenex.observers.DualDisplayImageCallBack;
import com.norvenex.observers.DualDisplayImageObserver;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;
import com.norvenex.viewmodels.CartViewModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import dranetia.shreyans.R;

/**
 * The cart panel and the payment-success panel are toggled against each other. Money values are
 * formatted with the decimal-place count from ProfileData.
 */
public class SecondaryDisplay extends Presentation {
    private Context context;
    private String TAG = "SecondaryDisplay";
    private TextView txt_order_type, number, txt_discount, txt_tax,txt_list_total,txt_cash_total,txt_card_total,txt_ebt,text_change;
    private TextView text_total, change, shop_name,txt_sub_total,amountSavedTextView;
    private TextView point_earn, customer_name, total,point;
    private TextView main_header;
    private ImageView shop_image;
    private RecyclerView invoiceList;
    private DataBase dataBase;
    private LinearLayout ebt_wrapper,total_wrapper,cash_total_wrapper,card_total_wrapper,discount_wrapper, tax_wrapper, product_table_head;
    private LinearLayout cart, payment_success,customer_name_wrapper,sub_total_wrapper;
    private ProfileData profileDataInstance;
    /**
     * Read once in the constructor. Some methods use this cached count and others call
     * getDecimalPlaces() again, so a setting change after construction reaches only the latter.
     */
    private int decimalPlace;
    private LinearLayout image_background;
    /**
     * Built by initTextViewArray and consumed by setScaledTextSize, so it must be filled before
     * any scaling call.
     */
    private TextView[] textViews;
    /**
     * Written only in setScaledTextSize, as the customer name's text size in pixels divided by 10
     * and multiplied by the target size.
     */
    private float allocatedWidth = 0;
    private ListView payment_list;

    private CartViewModel cartViewModel;
    private View dev_order_type,dev_discount_wrapper_top,dev_tax_wrapper_top,dev_cash_total,dev_payment_list,dev_card_total,dev_ebt_top;
    private TextView second_display_table_product_txt,second_display_table_qty_txt,second_display_table_price_txt,second_display_ebt,
            second_display_discount,second_display_subtotal,second_display_cashtotal,second_display_cardtotal,second_display_tax,second_display_total;

    private View left_1,left_2,left_3,left_4,left_5;

    private RelativeLayout  secondDisplayLeftView,secondDisplayRightView;
    private LinearLayout right_bottom;
    private ImageView shop_QR;
    /**
     * True from showPaymentSuccess until its 5-second timer fires; setCartData reads it to avoid
     * hiding the payment panel.
     */
    private boolean showPayment=false;
    private TextView includedTaxText;

    /**
     * Captures the ProfileData singleton, its decimal places and the shared CartViewModel before
     * any view exists; setTaxTypeData reads the receipt from that view model, not from the receipt
     * passed to setCartData.
     */
    public SecondaryDisplay(Context context, Display display) {
        super(context, display);
        this.context = context;
        profileDataInstance = ProfileData.getInstance();
        decimalPlace = profileDataInstance.getDecimalPlaces();
        cartViewModel = ProfileData.getInstance().getCartViewModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale must be set before setContentView so that strings inflated from the layout
        // already use the chosen language.
        setLocale();
        setContentView(R.layout.second_display);
        // findViews must follow setContentView, because every findViewById call before inflation
        // would return null.
        findViews();
        init();
        setShopLogo();
        setBackgroundImage();
        setShopQR();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        Log.i(TAG, "onCreate: displayMetrics"+displayMetrics);
        // Runs after the views are bound, since both layout branches change their layout params or
        // text sizes.
        setPreviewSectionsVisibility(displayMetrics);

        // Registered last so an image update cannot arrive before the target views exist.
        imageChanges();
    }

    /**
     * Hands the shared image observer a callback that reloads the background, logo and QR, so new
     * images chosen elsewhere show up without recreating the presentation.
     */
    private void imageChanges() {
        DualDisplayImageObserver.getDualDisplayImageObserver().setDualDisplayImageCallBack(new DualDisplayImageCallBack() {
            @Override
            public void onDualDisplayImageUpdate() {
                Log.d(TAG, "_onDualDisplayImageUpdate_ data recivied 2");
                setBackgroundImage();
                setShopLogo();
                setShopQR();

            }
        });
    }

    /**
     * Scales every tracked text view linearly with display height, 10 at a 600-pixel height. For
     * example, a 1080-pixel display gives 1080 / 600 * 10 = 18 as the target size.
     */
    private void displayMeasurements(DisplayMetrics displayMetrics) {
        initTextViewArray();
        float scaleFactor = 10;
        scaleFactor = displayMetrics.heightPixels / 600f * scaleFactor;
        setScaledTextSize(scaleFactor);
    }

    /**
     * Displays shorter than 500 pixels get a compact layout. The item list, table header, left_1
     * and left_5 are hidden, the bottom-right block is centered, and the QR is dropped. Taller
     * displays keep the full layout but size the logo and QR after layout.
     */
    private void setPreviewSectionsVisibility(DisplayMetrics displayMetrics) {
        if (displayMetrics.heightPixels<500){
            invoiceList.setVisibility(View.GONE);
            product_table_head.setVisibility(View.GONE);
            left_1.setVisibility(View.GONE);
            left_5.setVisibility(View.GONE);
            LinearLayout.LayoutParams weightParam4;
            weightParam4 = (LinearLayout.LayoutParams) right_bottom.getLayoutParams();
            // Casting to LinearLayout.LayoutParams assumes right_bottom, left_2 and left_3 sit
            // inside a LinearLayout parent; any other parent type would throw ClassCastException
            // here.
            weightParam4.gravity=Gravity.CENTER;
            right_bottom.setLayoutParams(weightParam4);

            LinearLayout.LayoutParams weightParam2;
            weightParam2 = (LinearLayout.LayoutParams) left_2.getLayoutParams();
            weightParam2.setMargins(0,10,0,0);
            left_2.setLayoutParams(weightParam2);
            LinearLayout.LayoutParams weightParam3;
            weightParam3 = (LinearLayout.LayoutParams) left_3.getLayoutParams();
            weightParam3.setMargins(0,10,0,0);
            left_3.setLayoutParams(weightParam3);

            // Applies the same 10-pixel horizontal padding to each total row so they fit the
            // compact width.
            for (LinearLayout linearLayout : setLayoutList()){
                LinearLayout.LayoutParams weightParam5;
                weightParam5 = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                linearLayout.setPadding(10, 0, 10, 0);
                linearLayout.setLayoutParams(weightParam5);
            }

            initTextViewArray();
            // A fixed target for the compact layout. A 30-pixel text becomes 30 / 10 * 3.3333334 =
            // 10 sp.
            setScaledTextSize(3.3333334f);
            // Set after the scaling loop, and main_header is not in the scaled array, so the
            // header gets exactly 15 sp.
            main_header.setTextSize(15);
            shop_QR.setVisibility(View.GONE);

        } else {
            // Heights are known only after the first layout pass, so the QR is sized in a global
            // layout listener. It becomes a square whose side equals left_5's height.
            left_5.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes the resize happen once; otherwise
                    // setLayoutParams would trigger another layout pass and call this again.
                    left_5.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int height = left_5.getHeight();
                    ViewGroup.LayoutParams layoutParams = shop_QR.getLayoutParams();
                    layoutParams.width = height;
                    layoutParams.height = height;
                    shop_QR.setLayoutParams(layoutParams);
                }
            });
            // Makes the shop logo a square whose side equals left_2's height, using the same
            // run-once listener pattern as the QR above.
            left_2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    left_2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int height = left_2.getHeight();
                    ViewGroup.LayoutParams layoutParams = shop_image.getLayoutParams();
                    layoutParams.width = height;
                    layoutParams.height = height;
                    shop_image.setLayoutParams(layoutParams);
                }
            });
        }
    }

    /**
     * Returns the total-row wrappers that the compact layout pads. Because it is built on each
     * call, it reflects whatever views the fields hold at that moment.
     */
    private LinearLayout[] setLayoutList(){
        LinearLayout[] layoutArray = {discount_wrapper,tax_wrapper,sub_total_wrapper,total_wrapper,cash_total_wrapper,card_total_wrapper,ebt_wrapper};
        return layoutArray;
    }

    /**
     * Lists every text view that proportional scaling touches. main_header and the payment list
     * rows are not included.
     */
    private void initTextViewArray() {
        textViews = new TextView[]{txt_order_type, txt_discount, txt_tax, number, txt_list_total, total,text_total,
                change,text_change,point_earn, shop_name, customer_name, point,txt_cash_total,txt_card_total,txt_ebt,txt_sub_total
                ,amountSavedTextView , second_display_table_product_txt,second_display_table_qty_txt,second_display_table_price_txt,
                second_display_discount,second_display_subtotal,second_display_cashtotal, second_display_cardtotal, second_display_ebt,
                second_display_tax, second_display_total,includedTaxText};
    }

    /**
     * getTextSize returns pixels, but the result is applied as sp, so the final pixel size also
     * depends on the display density. For example, 20 px with a target of 18 becomes 36 sp.
     */
    public void setScaledTextSize(float targetSize) {
        for (TextView textView : textViews) {
            float scaledSize = textView.getTextSize() / 10.0f * targetSize;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scaledSize);
            if (textView == customer_name) {
                // Read after setTextSize, so this uses the customer name's new size in pixels,
                // scaled once more by the same factor.
                allocatedWidth = textView.getTextSize() / 10 * targetSize;
            }
        }
    }

    /**
     * Changes both the JVM default locale and this presentation's resources, so the default locale
     * also changes for the rest of the process.
     */
    public void setLocale(){
        String selectedLanguage = CommonMethod.LanguageUtils.getDeviceLanguage();
        String selectedLanguageCode = CommonMethod.LanguageUtils.getLocalCodeFromLanguage(selectedLanguage);
        Log.d(TAG,"selectedLanguageCode:" + selectedLanguageCode);
        Locale locale = new Locale(selectedLanguageCode);
        Locale.setDefault(locale);
        Resources resources = getResources(); // Obter recursos a partir do contexto atual
        Configuration configuration = resources.getConfiguration(); // Obter configuração
        configuration.setLocale(locale); // Definir o locale na configuração
        resources.updateConfiguration(configuration, resources.getDisplayMetrics()); // Atualizar recursos
    }

    private void init() {
        dataBase = new DataBase(context);
    }

    /**
     * The header text is always set. Visibility is only turned on when the value is non-null, and
     * nothing here hides it again.
     */
    public void setShopLogo() {
        Log.d(TAG, "_dualDisplay_image_ setShopLogo");
        main_header.setText(profileDataInstance.getSecondDisplayHeader());
        if (profileDataInstance.getSecondDisplayHeader()!=null){
            main_header.setVisibility(View.VISIBLE);
        }
        // Each image is loaded from a fixed app image folder by joining the folder's absolute
        // path, a slash and the stored image id.
        File file = Utility.CreateAppImageDIR(context);
        if (file != null) {
            String imgId = profileDataInstance.getCustomerDisplayLogo();
            String path = file.getAbsolutePath();
            Log.d(TAG, "_secondDisplayImageLoad_ imgId=" + imgId + " - path=" + path);
            if (!path.isEmpty()) {
                // Picasso loads asynchronously, so shop_image updates after this method returns; a
                // missing file leaves the previous image in place.
                Picasso.get().load(new File(path+ "/" + imgId)).into(shop_image);
                Log.d(TAG, path + "/" + imgId);
                Log.d(TAG, "_secondDisplayImageLoad_ if");
            } else {
                Log.d(TAG, "_secondDisplayImageLoad_ null");
            }
        }
    }

    /**
     * Reads the receipt from the shared CartViewModel and replaces the tax text set just before in
     * setCartValues. When the only tax is included in prices (for example include 5 with plus,
     * after-tax and fixed all 0), the amount is blanked and the included-tax note shown. Otherwise
     * it shows plus + after-tax + fixed charges, for example 2.5 + 1 + 0.5 = 4.0.
     */
    private void setTaxTypeData() {
        double include = cartViewModel.getReceipt().getReceiptWrapper().getTotalIncludeInPriceTax();
        double plus = cartViewModel.getReceipt().getReceiptWrapper().getTotalAddedToThePriceTax();
        double subsides = cartViewModel.getReceipt().getReceiptWrapper().getAfterTaxTotal();
        double fix = cartViewModel.getReceipt().getReceiptWrapper().getTotalFixedCharge();
        double total = plus + subsides + fix;
        if (include>0 && plus==0 && fix==0 && subsides==0){
            includedTaxText.setVisibility(View.VISIBLE);
            txt_tax.setText("");
        } else {
            includedTaxText.setVisibility(View.INVISIBLE);
            String totalTax = Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), total);
            txt_tax.setText(totalTax);
        }
    }

    /**
     * The image is loaded into two off-screen ImageViews, and on success each drawable is copied
     * as the background of one panel. This lets the two RelativeLayouts show the image as a
     * background rather than as a child view.
     */
    public void setBackgroundImage() {
        Log.d(TAG, "_dualDisplay_image_ BackgroundImage");
        String imgId = profileDataInstance.getCustomerDisplayBgLogo();
        Log.d(TAG, "_onDualDisplayImageUpdate_ 3: " + imgId);
        File file = Utility.CreateAppImageDIR(context);

        if (file != null) {
            String path = file.getAbsolutePath();
            Log.d(TAG, "_onDualDisplayImageUpdate_ 4: " + path);
            Log.d(TAG, "_onDualDisplayImageUpdate_ 5: " + path);
            // Only when the folder path exists does either load start. A failed load keeps the
            // previous backgrounds, since both error callbacks only log or do nothing.
            if (path != null && !path.isEmpty()) {


                ImageView leftImageView = new ImageView(getContext());
                ImageView rightImageView = new ImageView(getContext());
                Picasso.get()
                        .load(new File(path+ "/" + imgId))
                        .into(leftImageView, new Callback() {
                            @Override
                            public void onSuccess() {
                                secondDisplayLeftView.setBackground(leftImageView.getDrawable());
                                Log.d(TAG, "_onDualDisplayImageUpdate_ 7: " + path);

                            }

                            @Override
                            public void onError(Exception e) {
                                Log.i(TAG, "onError: asfasdfasd");
                                Log.d(TAG, "_onDualDisplayImageUpdate_ 6: " + path);

                            }
                        });

                Picasso.get()
                        .load(new File(path+ "/" + imgId))
                        .into(rightImageView, new Callback() {
                            @Override
                            public void onSuccess() {
                                secondDisplayRightView.setBackground(rightImageView.getDrawable());
                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        });
            }
        }

    }

    /**
     * Loads the QR image the same way as the logo. Hiding the QR in the compact layout does not
     * stop it from loading.
     */
    public void setShopQR() {
        Log.d(TAG, "_dualDisplay_image_ BackgroundImage 1.0");
        String imgId = profileDataInstance.getCustomerDisplayQR();
        File file = Utility.CreateAppImageDIR(context);
        if (file != null) {
            Log.d(TAG, "_dualDisplay_image_ BackgroundImage 1.1");
            String path = file.getAbsolutePath();
            if (!path.isEmpty()) {
                Log.d(TAG, "_dualDisplay_image_ BackgroundImage 1.2 " + path+ "/" + imgId);
                Picasso.get().load(new File(path + "/" + imgId)).into(shop_QR);
            }
        }
    }

    /**
     * Refreshes the whole cart view from one receipt. It shows the left panel, sets the shop and
     * customer details and loyalty points, and then fills the totals and item list through
     * setCartValues.
     */
    public void setCartData(Receipt1 receipt) {
        // The cart is made visible here only while no payment result is showing. Otherwise its
        // current visibility is left as it is.
        if (showPayment==false){
            payment_success.setVisibility(View.GONE);
            cart.setVisibility(View.VISIBLE);
        }
        secondDisplayLeftView.setVisibility(View.VISIBLE);

        Location location = profileDataInstance.getLocation();

        if (location != null) {
            shop_name.setText(location.locationName);

        }
        Log.d(TAG, "_setCartData_ " + receipt.getCustomer().getCustomerFirstName());
        // A first name of "N/A" skips this block entirely, so the customer row keeps whatever
        // visibility it already had. An empty first name hides it. getCustomer() and the first
        // name are dereferenced with no null check.
        if (!receipt.getCustomer().getCustomerFirstName().trim().equals("N/A")) {
            if (!receipt.getCustomer().getCustomerFirstName().isEmpty()) {
                customer_name.setText(receipt.getCustomer().getCustomerFirstName() + " " + receipt.getCustomer().getCustomerLastName());
                customer_name_wrapper.setVisibility(View.VISIBLE);
            } else {
                customer_name_wrapper.setVisibility(View.GONE);
            }
        }
        // Zero points hide the row; any other value, negative included, is shown with the cached
        // decimal places.
        if (receipt.getCustomer().getLoyaltyPoint() != 0) {
            point.setText(context.getString(R.string.secondary_display_available_point) + ": " + Utility.getDecimalPlaceString(decimalPlace, receipt.getCustomer().getLoyaltyPoint()));
            point.setVisibility(View.VISIBLE);
        } else {
            point.setVisibility(View.GONE);
        }

        setCartValues(receipt);
    }

    /**
     * The shown total is paid plus balance, rounded to the configured places; for example paid
     * 20.00 and balance 5.00 give 25.00. The cash/card split is then worked out from the paid
     * value alone.
     */
    public void setBillTotal(double paidValue, double balanceValue){
        double totalCost = paidValue + balanceValue;
        txt_list_total.setText(Utility.getDecimalPlaceString(profileDataInstance.getDecimalPlaces(), Utility.round(totalCost, ProfileData.getInstance().getDecimalPlaces())));
        paidBy(paidValue);
    }

    /**
     * The payment method list and its divider appear only when a positive surcharge is reported;
     * zero or a negative value hides both.
     */
    public void setSurcharge(double totalSurcharge){
        if (totalSurcharge>0){
            payment_list.setVisibility(View.VISIBLE);
            dev_payment_list.setVisibility(View.VISIBLE);
        }else {
            payment_list.setVisibility(View.GONE);
            dev_payment_list.setVisibility(View.GONE);

        }
    }

    /**
     * Switches to the result panel and posts a 5-second timer that restores the cart and hides the
     * customer row. new Handler() binds to the calling thread's Looper, so this must be called on
     * a thread that has one.
     */
    public void showPaymentSuccess(Receipt1 receipt) {
        showPayment=true;
        payment_success.setVisibility(View.VISIBLE);
        // Earlier timers are not cancelled, so after two quick payments the first timer can
        // restore the cart before the second payment's 5 seconds are up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showPayment=false;
                payment_success.setVisibility(View.GONE);
                cart.setVisibility(View.VISIBLE);
                customer_name_wrapper.setVisibility(View.GONE);
            }
        }, 5000);

        // The cart is hidden only after the timer is posted. The values below are filled while the
        // result panel is already visible.
        cart.setVisibility(View.GONE);
        total.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), receipt.getReceiptWrapper().getPaidValue()));
        change.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), receipt.getReceiptWrapper().getBalanceValue()));

        if (!receipt.getCustomer().getCustomerFirstName().trim().equals("N/A")) {
            if (!receipt.getCustomer().getCustomerFirstName().isEmpty()) {
                customer_name.setText(receipt.getCustomer().getCustomerFirstName() + " " + receipt.getCustomer().getCustomerLastName());
                customer_name_wrapper.setVisibility(View.VISIBLE);
            } else {
                customer_name_wrapper.setVisibility(View.GONE);
            }
        }

        if (receipt.getReceiptPoint().getEarnPoint() > 0) {
            point_earn.setText(context.getString(R.string.secondary_display_earned_points)+Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), receipt.getReceiptPoint().getEarnPoint()));
            point_earn.setVisibility(View.VISIBLE);
        } else {
            point_earn.setVisibility(View.GONE);
        }
        if (receipt.getCustomer().getLoyaltyPoint() != 0) {
            point.setText(context.getString(R.string.secondary_display_available_point) + ": " + Utility.getDecimalPlaceString(decimalPlace, receipt.getCustomer().getLoyaltyPoint()));
            point.setVisibility(View.VISIBLE);
        } else {
            point.setVisibility(View.GONE);
        }
        double surchargeValue = ProfileData.getInstance().getDefaultSurchargeValue();
        // The saved-amount line appears only when a surcharge percentage and a receipt total are
        // both positive and the Constant.cero check passes. It shows the surcharge on the total;
        // for example 80.00 at 2.5 gives 2.00.
        if (surchargeValue > 0 && receipt.getReceiptTotal() > 0 && "".equals(Constant.cero)) {
            double surcharge = receipt.getReceiptTotal() / 100 * surchargeValue;
            amountSavedTextView.setText(context.getString(R.string.secondary_display_amount_saved) + " : " + Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), surcharge));
        }
    }

    /**
     * A new adapter is built on each call. The height helper runs after the adapter is set so it
     * works on the new rows.
     */
    public void setPaymentTypeList(ArrayList<PaymentAdapter> paymentMethodList) {
        DualDisplayPaymentMethodAdapter paymentMethodAdapter = new DualDisplayPaymentMethodAdapter(paymentMethodList);
        payment_list.setAdapter(paymentMethodAdapter);
        Utility.justifyListViewHeightBasedOnChildren(payment_list);
    }

    /**
     * Same gating on Constant.cero as in showPaymentSuccess. Here the amount is appended directly
     * after the label, with no " : " separator.
     */
    public void setAmountSaved(double amountSaved) {
        if (amountSaved > 0 && "".equals(Constant.cero)) {
            amountSavedTextView.setText(context.getString(R.string.secondary_display_amount_saved) + Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(),amountSaved));
        }
    }

    /**
     * Zero or negative food-stamp values hide the EBT row; only positive values are formatted and
     * shown.
     */
    public void setFoodStamp(double foodStampValue) {
        if (foodStampValue > 0) {
            ebt_wrapper.setVisibility(View.VISIBLE);
            txt_ebt.setText(Utility.getDecimalPlaceString(profileDataInstance.getDecimalPlaces(), foodStampValue));

        } else {
            ebt_wrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Discount is the sum of line and receipt discounts. Each of the discount and tax rows is
     * shown only when its value is positive.
     */
    private void setCartValues(Receipt1 receipt) {
        double subtotal = receipt.getReceiptWrapper().getReceiptTaxableSubtotal();
        double total = receipt.getReceiptWrapper().getReceiptGrandTotal();
        double discountTotal = receipt.getReceiptWrapper().getTotalLineDiscount() + receipt.getReceiptWrapper().getTotalReceiptDiscount();
        double taxTotal = receipt.getReceiptWrapper().getTotalItemsTax();
        String orderType = receipt.getOrderType();
        // The raw order type is written even before the checks below; a null or "NA" value then
        // hides the field and its divider.
        txt_order_type.setText(orderType);

        if (discountTotal > 0) {
            discount_wrapper.setVisibility(View.VISIBLE);
        } else {
            discount_wrapper.setVisibility(View.GONE);
        }
        if (taxTotal > 0) {
            tax_wrapper.setVisibility(View.VISIBLE);
        } else {
            tax_wrapper.setVisibility(View.GONE);
        }
        if (receipt.getOrderType()!=null){
            if (receipt.getOrderType().equals("NA")){
                txt_order_type.setVisibility(View.GONE);
                dev_order_type.setVisibility(View.GONE);
            }else {
                txt_order_type.setText(receipt.getOrderType());
                txt_order_type.setVisibility(View.VISIBLE);
                dev_order_type.setVisibility(View.VISIBLE);
            }
        }else {
            txt_order_type.setVisibility(View.GONE);
            dev_order_type.setVisibility(View.GONE);
        }
        txt_sub_total.setText(Utility.getDecimalPlaceString(profileDataInstance.getDecimalPlaces(), subtotal));
        sub_total_wrapper.setVisibility(View.VISIBLE);
        txt_list_total.setText(Utility.getDecimalPlaceString(decimalPlace, total));
        // The card/cash split is based on the grand total shown above.
        paidBy(total);

        txt_discount.setText(Utility.getDecimalPlaceString(decimalPlace, discountTotal));
        txt_tax.setText(Utility.getDecimalPlaceString(decimalPlace, taxTotal));
        // Must follow the tax text above, because it overwrites txt_tax based on the view model's
        // tax breakdown.
        setTaxTypeData();
        // Quantities above 99 show as "99+". Smaller values are cast to int, which drops
        // fractions; for example 3.5 is shown as 3.
        if (receipt.getReceiptWrapper().getGetNoOfQty() > 99.0) {
            number.setText("99+");
        } else {
            int noOfItems = (int) receipt.getReceiptWrapper().getGetNoOfQty();
            number.setText(String.valueOf(noOfItems));
        }
        // A new adapter and layout manager are attached on every cart update, so the list is fully
        // rebuilt each time.
        DualDisplayItemAdapter invoiceListAdapter = new DualDisplayItemAdapter(context, receipt.getReceiptItemList(), decimalPlace);
        invoiceList.setLayoutManager(new LinearLayoutManager(context));
        invoiceList.setAdapter(invoiceListAdapter);
    }

    /**
     * Shows the cash total as the given amount. When a surcharge percentage is set, the amount is
     * positive and the Constant.cero check passes, it also shows a card total with the surcharge
     * added. For example 50.00 at 3 gives 50 + 1.5 = 51.50. Otherwise both rows and their dividers
     * are hidden.
     */
    private void paidBy(double subtotal) {
        txt_cash_total.setText(Utility.getDecimalPlaceString(profileDataInstance.getDecimalPlaces(), subtotal));
            double surchargeValue = ProfileData.getInstance().getDefaultSurchargeValue();
          if (surchargeValue > 0 && "".equals(Constant.cero) && subtotal>0) {
              double surcharge = (subtotal / 100) * surchargeValue;
                double total = subtotal + surcharge;
                    String formattedTotal=Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), total);
                  txt_card_total.setText(formattedTotal);
              txt_cash_total.setText(Utility.getDecimalPlaceString(decimalPlace,subtotal));
              card_total_wrapper.setVisibility(View.VISIBLE);
              cash_total_wrapper.setVisibility(View.VISIBLE);
              dev_card_total.setVisibility(View.VISIBLE);
              dev_cash_total.setVisibility(View.VISIBLE);

          }else {
              card_total_wrapper.setVisibility(View.GONE);
              cash_total_wrapper.setVisibility(View.GONE);
              dev_card_total.setVisibility(View.GONE);
              dev_cash_total.setVisibility(View.GONE);
          }
    }

    /**
     * Binds every view after inflation and sets the starting visibility. The shop name, payment
     * list, its divider and the EBT row start hidden until data arrives.
     */
    private void findViews() {
        payment_success = findViewById(R.id.payment_success);
        secondDisplayLeftView = findViewById(R.id.second_display_left);
        secondDisplayRightView = findViewById(R.id.second_display_right);
        txt_order_type = findViewById(R.id.order_type);
        txt_order_type = findViewById(R.id.order_type);
        dev_order_type = findViewById(R.id.dev_order_type);
        invoiceList = findViewById(R.id.invoiceList);
        discount_wrapper = findViewById(R.id.discount_wrapper);
        txt_discount = findViewById(R.id.txt_discount);
        tax_wrapper = findViewById(R.id.tax_wrapper);
        txt_tax = findViewById(R.id.txt_tax);
        total_wrapper =  findViewById(R.id.total_wrapper);
        number = findViewById(R.id.number);
        txt_list_total = findViewById(R.id.txt_list_total);
        dev_cash_total=findViewById(R.id.dev_cash_total);
        dev_card_total=findViewById(R.id.dev_card_total);
        card_total_wrapper=findViewById(R.id.card_total_wrapper);
        cash_total_wrapper =findViewById(R.id.cash_total_wrapper);
        txt_cash_total=findViewById(R.id.txt_cash_total);
        txt_card_total=findViewById(R.id.txt_card_total);
        total = findViewById(R.id.total);
        text_total = findViewById(R.id.text_total);
        change = findViewById(R.id.change);
        text_change = findViewById(R.id.text_change);
        point_earn = findViewById(R.id.point_earn);
        cart = findViewById(R.id.cart);
        shop_image = findViewById(R.id.shop_image);
        shop_name = findViewById(R.id.shop_name);
        shop_name.setVisibility(View.GONE);
        customer_name = findViewById(R.id.customer_name);
        point = findViewById(R.id.point);
        main_header=findViewById(R.id.second_display_header);
        customer_name_wrapper=findViewById(R.id.customer_name_wrapper);

        dev_payment_list=findViewById(R.id.dev_payment_list);
        payment_list = findViewById(R.id.payment_list);

        ebt_wrapper=findViewById(R.id.ebt_wrapper);
        txt_ebt=findViewById(R.id.txt_ebt);
        amountSavedTextView = findViewById(R.id.amount_saved);

        dev_payment_list.setVisibility(View.GONE);
        payment_list.setVisibility(View.GONE);
        ebt_wrapper.setVisibility(View.GONE);
        sub_total_wrapper=findViewById(R.id.sub_total_wrapper);
        txt_sub_total=findViewById(R.id.txt_sub_total);
        second_display_table_product_txt=findViewById(R.id.second_display_table_product_txt);
        second_display_table_qty_txt=findViewById(R.id.second_display_table_qty_txt);
        second_display_table_price_txt=findViewById(R.id.second_display_table_price_txt);
        second_display_discount=findViewById(R.id.second_display_discount);
        second_display_subtotal=findViewById(R.id.second_display_subtotal);
        second_display_cashtotal=findViewById(R.id.second_display_cashtotal);
        second_display_cardtotal=findViewById(R.id.second_display_cardtotal);
        second_display_ebt=findViewById(R.id.second_display_ebt);
        second_display_tax=findViewById(R.id.second_display_tax);
        second_display_total=findViewById(R.id.second_display_total);

        left_1=findViewById(R.id.left_1);
        left_2=findViewById(R.id.left_2);
        left_3=findViewById(R.id.left_3);
        left_4=findViewById(R.id.left_4);
        left_5=findViewById(R.id.left_5);


        product_table_head=findViewById(R.id.product_table_head);
        right_bottom=findViewById(R.id.right_bottom);
        // This later assignment replaces the earlier total_wrapper lookup, so the field ends up
        // bound to R.id.total_layout. The compact layout pads that view.
        total_wrapper=findViewById(R.id.total_layout);
        shop_QR=findViewById(R.id.shop_QR);
        includedTaxText=findViewById(R.id.included_tax_text);

    }
}
