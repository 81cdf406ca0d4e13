/*
 * Shows a full-screen dialog that edits one receipt line (ReceiptItem1): quantity, unit price or
 * line total, a custom discount, discount plans, modifiers, taxes and charges, pricing plans, KOT
 * notes, remark and product variant. onCreate binds the views, copies the item's state into
 * working fields and lists, builds each optional section from database queries, and then wires the
 * buttons. Adapter callbacks and text watchers change only these working fields. Only the add
 * button writes them back onto the item and passes it to the abstract save. Picking a variant
 * swaps the item for the variant's record and reloads every section except the variant list.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norvenex.adapter.DiscountAdapterItemCuz;
import com.norvenex.adapter.ModifierGroup;
import com.norvenex.adapter.ProductVariantAdapter;
import com.norvenex.adapter.itemCustomizeDialog.AddonGroupAdapter;
import com.norvenex.adapter.itemCustomizeDialog.ComboAdapter;
import com.norvenex.adapter.itemCustomizeDialog.ItemTaxRecyclerAdapter;
import com.norvenex.adapter.itemCustomizeDialog.PricingPlansAdapter;
import com.norvenex.database.ProductsDB;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.models.Discount1;
import com.norvenex.models.DiscountPlan;
import com.norvenex.models.ItemTax;
import com.norvenex.models.KOTNote;
import com.norvenex.models.Modifier;
import com.norvenex.models.PricingPlan;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.models.SingletonReceipt;
import com.norvenex.models.TaxLineNumberMap;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.CurrencyWatcherNew;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.ProfileData;
import com.norvenex.util.QuantityTextWatcher;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import dranetia.shreyans.R;

/**
 * A caller has to subclass this to supply save and delete. The dialog is made non-cancelable, so
 * it closes only through the cancel, add and delete buttons.
 */
public abstract class ItemCustomizeDialog1 extends Dialog {

    private static final String TAG = "ItemCustomizeDialog1";
    /**
     * Used for resources, the orientation check, database helpers and the child dialogs the
     * listeners open.
     */
    private Context context;
    /**
     * The item being edited. selectVariantProduct replaces it, and the listeners read this field
     * rather than a captured copy, so after a variant change they act on the new item.
     */
    private ReceiptItem1 receiptItem;
    private DataBase dataBase;
    /**
     * Compared with HomeFragment.UPDATE_EXISTING_ITEM in initBasicData to decide what previous
     * quantity the item records.
     */
    private int openItemCustomizeDialogFrom;

    /**
     * Working quantity and unit price. The plus, minus, line-total and add handlers update them,
     * and they reach the item only when add is pressed.
     */
    private double price,selectedQty;
    private String remark;

    private TextView headerTextView,qtyMeasurmentIndicatorTextView;
    private Button addButton,discountValueButton,discountPercentageButton,deleteButton;
    private Button plusButton,minusButton;
    private ImageButton cancelImageButton;
    private EditText qtyEditText,priceEditText,lineTotalEditText,discountEditText,remarkEditText;
    /**
     * Replaced by a copy of the item's modifiers in initBasicData, then rebuilt by the addon
     * adapter callback.
     */
    private List<Modifier> modifierList = new ArrayList<>();
    /**
     * Discount plans chosen for the line. The add handler appends the custom discount here before
     * the list is capped against the item subtotal.
     */
    private List<Discount1> selectedDiscounts = new ArrayList<>();
    /**
     * The four tax and charge maps each hold one entry per selected tax code. They start as copies
     * of the item's maps and are rebuilt when a new line is loaded or when a switch in that
     * section's adapter changes.
     */
    private List<TaxLineNumberMap> taxesLineNumberMap = new ArrayList<>();
    private List<TaxLineNumberMap> includeTaxesLineNumberMap = new ArrayList<>();
    private List<TaxLineNumberMap> chargesLineNumberMap = new ArrayList<>();
    private List<TaxLineNumberMap> includeChargesLineNumberMap = new ArrayList<>();
    /**
     * Replaced with the item's own selected notes when KOT comments exist, and handed to
     * KOTNotesDialog as it stands.
     */
    private List<KOTNote> selectedKOTNotes = new ArrayList<>();

    private ListView discountListView;
    private ListView comboListView;

    private GridView discountGridView;
    private GridView comboGridView;

    private TextView discountHeaderTextView,taxHeaderTextView,includedTaxHeaderTextView,comboHeaderTextView,kotNotesTextView,
                     pricingPlanHeaderTextView, charges_header_textView, included_charge_header_textView, variantHeaderTextView;
    private LinearLayout kotNoteLayout,LineTotalLayout,discount_wrapper;
    private RecyclerView itemTaxListRecyclerView, includedTaxListRecyclerView, chargeListRecyclerView, includedChargeListRecyclerView,
            addonRecyclerview,pricingPlansRecyclerview,productVariantRecyclerview;
    private FloatingActionButton floatingActionButton;
    private NestedScrollView nestedScrollView;
    /**
     * True after the floating button has scrolled to the bottom, so the next press scrolls back to
     * the top.
     */
    private boolean toggleFloatingUP = false;

    /**
     * A null value means no pricing plan, and that null is written to the item on add.
     */
    private PricingPlan pricingPlanSelected;

    /**
     * Read from ProfileData once, when the dialog object is created, and used to format and parse
     * price, line total and discount.
     */
    private int decimalPlace = ProfileData.getInstance().getDecimalPlaces();

    private Locale langFormat = ProfileData.getInstance().getLangFormat();
    /**
     * Custom discount value and type. They are loaded from an existing line's plan-less item
     * discount and are turned into a Discount1 only on add.
     */
    private double customDiscountValue;
    private String customDiscountType = Discount1.DISCOUNT_TYPE_PERCENTAGE;
    /**
     * The note text shown in the KOT field. It is written to the item on add.
     */
    private String selectedKOTNotesString;
    /**
     * Created on the first touch of a measured item's quantity field and reused after that.
     */
    private QuantityChangeDialog quantityChangeDialog;
    /**
     * These four codes tell the callback in initTaxChargesAdapter which of the four maps to clear
     * and refill.
     */
    private final int TYPE_ITEM_TAX = 1;
    private final int TYPE_INCLUDE_TAX = 2;
    private final int TYPE_CHARGE = 3;
    private final int TYPE_INCLUDE_CHARGE = 4;

    /**
     * Only stores its arguments, because the views do not exist until onCreate. receiptItem must
     * be non-null, since the log call reads from it.
     */
    public ItemCustomizeDialog1(@NonNull Context context, DataBase dataBase, final ReceiptItem1 receiptItem, int openForm) {
        super(context, R.style.AppTheme);
        this.context = context;
        this.dataBase = dataBase;
        this.receiptItem = receiptItem;
        this.openItemCustomizeDialogFrom = openForm;
        Log.d(TAG, "_ItemCustomizeDialog1_ "+receiptItem.getInHandQty());
    }

    /**
     * The order matters. The window feature has to be requested before setContentView, initViews
     * must run before the data methods write into the views, and clickAction attaches to views
     * that initViews bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_item_customize1);
        // Gives the full-screen theme a translucent backdrop taken from the tra_black color
        // resource.
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tra_black)));
        // The back key and outside touches do not dismiss the dialog, so edits end only through
        // the dialog's own buttons.
        setCancelable(false);
        initViews();
        initAllData();
        clickAction();
    }

    /**
     * Loads the item's state and then builds every section in turn, starting with the variant
     * list, which only this path creates.
     */
    private void initAllData() {
        initBasicData();
        showProductVariantAdaptor();
        showComboList();
        showDiscountList();
        showModifierList();
        showTaxList();
        showIncludedTaxList();
        showChargeList();
        showIncludedChargeList();
        showPricingPlansList();
    }

    /**
     * Same sequence as initAllData without rebuilding the variant list. After a variant is chosen,
     * the existing variant adapter and its selection stay in place while the other sections reload
     * for the new item.
     */
    private void initVariantData() {
        initBasicData();
        showComboList();
        showDiscountList();
        showModifierList();
        showTaxList();
        showIncludedTaxList();
        showChargeList();
        showIncludedChargeList();
        showPricingPlansList();
    }

    /**
     * Copies the item into the working fields, sets the section visibility and enabled states, and
     * attaches the quantity, price and line-total input handling. It reads deleteButton and other
     * views, so initViews must have run first.
     */
    private void initBasicData() {

        // selectedQty and price are taken from getSelectedQuantity and getItemPrice. The add
        // handler falls back to those same getters when a field is left empty.
        selectedQty = receiptItem.getSelectedQuantity();
        price = receiptItem.getItemPrice();
        // A new list, so selecting or clearing modifiers in the adapter does not alter the item's
        // list before add is pressed.
        modifierList = new ArrayList<>(receiptItem.getModifierList());
        pricingPlanSelected = receiptItem.getPricingPlan();

        // When an existing line is updated, the current quantity is kept as the previous quantity.
        // Any other opening source records 0.
        if (openItemCustomizeDialogFrom == HomeFragment.UPDATE_EXISTING_ITEM) {
            receiptItem.setPreviousQty(receiptItem.getSelectedQuantity());
        } else {
            receiptItem.setPreviousQty(0);
        }
        // An empty original line number is treated as a new line. The manual discount plans for
        // this product and the receipt's customer are pre-selected when getApplyToInvoice is 1,
        // and the delete button is hidden.
        if (receiptItem.getOriginalLineNo().equals("")) {
            selectedDiscounts.clear();

            // Each matching plan is cast to Discount1, so the plans this query returns must be
            // Discount1 instances or the cast throws.
            List<DiscountPlan> discountPlans = DataBase2.getManualProductDiscountPlan(receiptItem.getProductCode(),
                    SingletonReceipt.getInstance().getReceipt().getCustomer().getCustomerId());
            for (DiscountPlan discountPlan : discountPlans) {
                if (discountPlan.getApplyToInvoice() == 1) {
                    selectedDiscounts.add((Discount1)discountPlan);
                }
            }
            deleteButton.setVisibility(View.GONE);
        } else {
            // For an existing line, an item-type discount with an empty plan id is the custom
            // discount saved earlier, and it goes back into the value and type fields. Every other
            // discount stays selected. If several custom entries exist, the last one wins.
            for (Discount1 discount : receiptItem.getDiscountList()) {
                if ( discount.getDiscountRecordType() == Constant.DISCOUNT_RECORD_TYPE_ITEM_DISCOUNT &&
                        discount.getPlanId().equals("")) {
                    customDiscountValue = discount.getDiscountValue();
                    customDiscountType = discount.getDiscountType();
                } else {
                    selectedDiscounts.add(discount);
                }
            }
            deleteButton.setVisibility(View.VISIBLE);
        }
        // Copies, so tax and charge toggles only reach the item through the setters in the add
        // handler.
        taxesLineNumberMap = new ArrayList<>(receiptItem.getTaxesLineNumberMap());
        includeTaxesLineNumberMap = new ArrayList<>(receiptItem.getIncludeTaxesLineNumberMap());
        chargesLineNumberMap = new ArrayList<>(receiptItem.getChargesLineNumberMap());
        includeChargesLineNumberMap = new ArrayList<>(receiptItem.getIncludeChargesLineNumberMap());
        headerTextView.setText(receiptItem.getProductName());

        // A non-empty measurement marks a measured item. Touching the quantity field opens
        // QuantityChangeDialog instead of editing in place, and returning true consumes the touch.
        // The chosen value is written back with 3 decimals.
        if (!receiptItem.getMeasurement().isEmpty()) {
            qtyMeasurmentIndicatorTextView.setVisibility(View.GONE);

            // This handler fires on every touch event, down and up alike. The isShowing check
            // below keeps a second event from calling show again while the dialog is open.
            qtyEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // The dialog is built lazily on the first touch and reused afterwards. Touches
                    // while it is already showing are ignored.
                    if (quantityChangeDialog == null) {
                        quantityChangeDialog = new QuantityChangeDialog(context, receiptItem.getProductName()) {
                            @Override
                            public void onQTYSelected(double qtyText) {
                                qtyEditText.setText(Utility.getDecimalPlaceString(3, qtyText));
                            }
                        };
                        // The dialog is seeded with the field's current text before it shows, so
                        // it opens at the quantity on screen.
                        quantityChangeDialog.setValue(qtyEditText.getText().toString());
                        quantityChangeDialog.show();
                    } else {
                        if (!quantityChangeDialog.isShowing()) {
                            quantityChangeDialog.setValue(qtyEditText.getText().toString());
                            quantityChangeDialog.show();
                        }
                    }
                    return true;
                }
            });
        } else {
            // Count items show the measurement indicator and take keyboard input.
            qtyMeasurmentIndicatorTextView.setVisibility(View.VISIBLE);

            // Only digits can be typed, so a decimal separator never enters the field by keyboard.
            // QuantityTextWatcher formats the text using the profile's thousand and decimal
            // separators with 3 places.
            qtyEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            qtyEditText.addTextChangedListener(new QuantityTextWatcher(qtyEditText, ProfileData.getInstance().getThousandSeparator(),
                    ProfileData.getInstance().getDecimalSeparator(), 3) {
                @Override
                public void onTextChange(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChange(Editable s) {

                }

                @Override
                public void beforeTextChange(CharSequence s, int start, int count, int after) {

                }
            });
        }

        // to set Qty to qty editText
        setSelectedQty();
        // Writes the unit price with decimalPlace places. This goes through the price watcher
        // attached later only when initBasicData runs again for a variant.
        setItemPriceToEditText(price);
        // set lineTotal to LineTotal edit text
        lineTotalEditText.setText(Utility.getDecimalPlaceString(decimalPlace, price));

        //set selected kot notes
        if (ProductsDB.getComments(selectedKOTNotes).isEmpty()) {
            kotNoteLayout.setVisibility(View.GONE);
        } else {
            // KOT comments exist, so the item's saved note text and selected notes are loaded. An
            // empty note string shows the "select KOT notes" prompt instead.
            selectedKOTNotesString = receiptItem.getKotNote();
            selectedKOTNotes = receiptItem.getSelectedKOTNotes();
            kotNotesTextView.setText(selectedKOTNotesString.isEmpty()
                    ? context.getResources().getString(R.string.item_customize_dialog_select_kot_notes)
                    : selectedKOTNotesString);

            kotNoteLayout.setVisibility(View.VISIBLE);
        }
        //set item remark
        remarkEditText.setText(receiptItem.getItemRemark());
        remark = receiptItem.getItemRemark();

        // The line-total editor is shown only when the profile's QtyAutoChange is 1. Editing it
        // derives the quantity from the line total, as in the watcher below.
        if (ProfileData.getInstance().getQtyAutoChange() == 1) {
            LineTotalLayout.setVisibility(View.VISIBLE);
        } else {
            LineTotalLayout.setVisibility(View.GONE);
        }
        // A getPriceChange of 0 locks the price field. A pricing plan can still write a price into
        // it through setItemPriceToEditText.
        if (receiptItem.getPriceChange() == 0) {
            priceEditText.setEnabled(false);
        }
        discountEditText.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), customDiscountValue));

        // When the logged-in user's getDiscountEnable is 0, the custom discount controls are
        // disabled and both type buttons show the unselected border. A null user falls through to
        // the enabled branch.
        if (ProfileData.getInstance().getUser(context) != null && ProfileData.getInstance().getUser(context).getDiscountEnable() == 0) {
            discountValueButton.setEnabled(false);
            discountPercentageButton.setEnabled(false);
            discountEditText.setEnabled(false);

            discountPercentageButton.setBackground(context.getResources().getDrawable(R.drawable.bg_with_borders));
            discountValueButton.setBackground(context.getResources().getDrawable(R.drawable.bg_with_borders));
        } else {
            discountValueButton.setEnabled(true);
            discountPercentageButton.setEnabled(true);
            discountEditText.setEnabled(true);

            // Highlights whichever type button matches customDiscountType, which is percentage
            // unless an existing line's custom discount said otherwise.
            if (customDiscountType.equals(Discount1.DISCOUNT_TYPE_PERCENTAGE)) {
                discountPercentageButton.setBackground(context.getResources().getDrawable(R.drawable.selected_bg_with_borders));
                discountValueButton.setBackground(context.getResources().getDrawable(R.drawable.bg_with_borders));
            } else {
                discountValueButton.setBackground(context.getResources().getDrawable(R.drawable.selected_bg_with_borders));
                discountPercentageButton.setBackground(context.getResources().getDrawable(R.drawable.bg_with_borders));
            }
        }

        // Formats the price field with the profile's decimal places. The overrides add no
        // behaviour.
        priceEditText.addTextChangedListener(new CurrencyWatcherNew(priceEditText, ProfileData.getInstance().getDecimalPlaces(),"Value") {
            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChange(Editable s) {

            }

            @Override
            public void beforeTextChange(CharSequence s, int start, int count, int after) {

            }
        });

        // Typing a line total sets the quantity to line total divided by unit price. For example,
        // 25.00 over a price of 10.00 gives 2.5, which setSelectedQty then formats for measured or
        // count items.
        lineTotalEditText.addTextChangedListener(new CurrencyWatcherNew(lineTotalEditText, ProfileData.getInstance().getDecimalPlaces(),"Value") {
            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    double lineTotal = Utility.convertLocaleDouble(s.toString(), ProfileData.getInstance().getDecimalPlaces());
                    double unitPrice = Utility.convertLocaleDouble(priceEditText.getText().toString().trim(), decimalPlace);
                    // A unit price of 0 makes the quotient positive infinity, or NaN when the
                    // total is also 0. Both cases are reset to a quantity of 1 below.
                    selectedQty = lineTotal / unitPrice;
                    if (selectedQty == Double.POSITIVE_INFINITY || Double.isNaN(selectedQty)) {
                        selectedQty = 1;
                    }
                    Log.d(TAG, "_onTextChange__selected_qty_ "+selectedQty);
                    setSelectedQty();
                } else {
                    // Clearing the line total sets the working quantity and the quantity field to
                    // 0.
                    selectedQty = 0;
                    qtyEditText.setText("0");
                }
            }

            @Override
            public void afterTextChange(Editable s) {

            }

            @Override
            public void beforeTextChange(CharSequence s, int start, int count, int after) {

            }
        });
    }

    // Product Variant Adaptor
    private void showProductVariantAdaptor() {
        // The variant query is given the product code for both of its arguments.
        productVariantRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        ArrayList variantProductList = dataBase.getProductVariantRecyclerviewData(receiptItem.getProductCode(), receiptItem.getProductCode());
        // A product with no variants hides both the header and the list.
        if (variantProductList.isEmpty()) {
            variantHeaderTextView.setVisibility(View.GONE);
            productVariantRecyclerview.setVisibility(View.GONE);
        } else {
            ProductVariantAdapter productVariantAdapter = new ProductVariantAdapter(context, dataBase,
                    receiptItem.getProductCode(), variantProductList) {
                @Override
                public void getSelectProductCode(String selectProductCode) {
                    Log.d(TAG, "_productVariantAdapter_onItemClick_ 2: "+selectProductCode);
                    selectVariantProduct(selectProductCode);
                }
            };
            // The first variant is marked selected before the adapter is attached to the list.
            productVariantAdapter.selectFirst();
            productVariantRecyclerview.setAdapter(productVariantAdapter);
        }
    }

    /**
     * Switches the dialog to another variant. It remembers the current item's quantity, loads the
     * variant's record from ProductsDB, resets its selected quantity to 1, stores the old quantity
     * as the variant selected quantity, and reloads every section except the variant list.
     */
    private void selectVariantProduct(String selectItemCode) {
        // Read before receiptItem is replaced, because afterwards getQty would come from the newly
        // loaded variant.
        double qty = receiptItem.getQty(); // keep the qty of the previous item
        receiptItem = ProductsDB.getProductByProductCode(context, selectItemCode); //update this Item customize page by selected variant
        // On add, selectedQty is added to the variant selected quantity. With 2 carried over and 3
        // chosen, the item ends with 5.
        receiptItem.setSelectedQuantity(1);
        receiptItem.setVariantProductSelectedQTY(qty); //assign old qty
        initVariantData();
    }

    // Combo List
    private void showComboList() {

        // The combo section shows only when the item has selected combo items. In landscape a grid
        // is used, in portrait a list, and the unused view is hidden.
        if (receiptItem.getSelectedComboReceiptItems().isEmpty()) {
            comboHeaderTextView.setVisibility(View.GONE);
            comboGridView.setVisibility(View.GONE);
            comboListView.setVisibility(View.GONE);
        } else {
            comboHeaderTextView.setVisibility(View.VISIBLE);
            ComboAdapter comboAdapter = new ComboAdapter(context, receiptItem);
            // Each Utility height call runs after setAdapter, on the view that was just given the
            // adapter.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                comboGridView.setAdapter(comboAdapter);
                Utility.justifyGridViewHeightBasedOnChildren(comboGridView);

                comboGridView.setVisibility(View.VISIBLE);
                comboListView.setVisibility(View.GONE);
            } else {
                comboListView.setAdapter(comboAdapter);
                Utility.justifyListViewHeightBasedOnChildren(comboListView);

                comboGridView.setVisibility(View.GONE);
                comboListView.setVisibility(View.VISIBLE);
            }
        }
    }

    // Discount List
    private void showDiscountList() {

        // A new line queries plans by product and customer. An existing line also passes its
        // original line number.
        List<DiscountPlan> discountPlans;
        if (receiptItem.getOriginalLineNo().equals("")) {
            discountPlans = DataBase2.getManualProductDiscountPlan(receiptItem.getProductCode(),
                    SingletonReceipt.getInstance().getReceipt().getCustomer().getCustomerId());
        } else {
            discountPlans = DataBase2.getManualProductDiscountPlan(receiptItem.getProductCode(),
                    SingletonReceipt.getInstance().getReceipt().getCustomer().getCustomerId(),
                    receiptItem.getOriginalLineNo());
        }

        // The section is hidden when there are no plans or when the user's getDiscountEnable is 0.
        // This check calls getUser(context) directly.
        if (discountPlans.isEmpty() || ProfileData.getInstance().getUser(context).getDiscountEnable() == 0) {
            discountHeaderTextView.setVisibility(View.GONE);
            discountGridView.setVisibility(View.GONE);
            discountListView.setVisibility(View.GONE);
        } else {
            discountHeaderTextView.setVisibility(View.VISIBLE);
            DiscountAdapterItemCuz discountAdapter = new DiscountAdapterItemCuz(context, discountPlans, DiscountAdapterItemCuz.ITEM_DISCOUNT) {

                @Override
                public void switchStateChange(List<DiscountPlan> discountPlans) {
                    selectedDiscounts.clear();
                    for (DiscountPlan discountPlan : discountPlans) {
                        if (discountPlan.getTempTableId() > 0) {
                            selectedDiscounts.add((Discount1) discountPlan);
                        }
                    }
                }
            };
            // The adapter gets the original line number, which is empty for a new line.
            discountAdapter.setLineNumber(receiptItem.getOriginalLineNo());

            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                discountGridView.setAdapter(discountAdapter);
                Utility.justifyGridViewHeightBasedOnChildren(discountGridView);

                discountGridView.setVisibility(View.VISIBLE);
                discountListView.setVisibility(View.GONE);
            } else {
                discountListView.setAdapter(discountAdapter);
                Utility.justifyListViewHeightBasedOnChildren(discountListView);

                discountGridView.setVisibility(View.GONE);
                discountListView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the plan-less "Custom" discount from the custom fields. Its empty plan id is the
     * marker initBasicData uses to find it again when an existing line is reopened. It is added
     * only for a value above 0.
     */
    private void setCustomDiscount() {

        Discount1 discount = new Discount1();
        discount.setDiscountType(customDiscountType);
        discount.setDiscountValue(customDiscountValue);
        discount.setPlanId("");
        discount.setPlanName("Custom");
        discount.setApplyToInvoice(0);
        discount.setCustomerOn(0);
        // A value of 0 adds nothing, so clearing the field removes the custom discount from the
        // saved list.
        if (customDiscountValue > 0) {
            selectedDiscounts.add(discount);
        }

    }

    // Modifier List
    private void showModifierList() {

        // Modifier groups are looked up by product code and original line number. The addon list
        // is hidden when there are none.
        List<ModifierGroup> modifierGroupList = DataBase2.getModifierGroups(receiptItem.getProductCode(),
                receiptItem.getOriginalLineNo());
        if (modifierGroupList.isEmpty()) {
            addonRecyclerview.setVisibility(View.GONE);
        } else {
            addonRecyclerview.setVisibility(View.VISIBLE);
            // Every callback rebuilds modifierList from all groups, keeping only the modifiers
            // whose getIsSelect is above 0.
            AddonGroupAdapter addonAdapter = new AddonGroupAdapter(context, modifierGroupList) {
                @Override
                public void getModifierGroup(List<ModifierGroup> modifierGroups) {
                    // modifierList is a copy of the item's modifier list, so clearing it here
                    // leaves the item's list untouched until save.
                    modifierList.clear();
                    Log.d(TAG, "_getModifierGroup_ "+modifierGroups.size());
                    for (ModifierGroup modifierGroup : modifierGroups) {
                        for (Modifier mModifier : modifierGroup.getModifierList()) {
                            // A modifier counts as chosen when getIsSelect is above 0.
                            if (mModifier.getIsSelect()>0) {
                                modifierList.add(mModifier);
                                Log.d(TAG, "_getModifierGroup_ b "+modifierList.size());
                            }
                        }
                    }
                }
            };

            addonRecyclerview.setLayoutManager(new LinearLayoutManager(context));
            addonRecyclerview.setAdapter(addonAdapter);
        }
    }

    /**
     * Lists the product's pricing plans, marking the item's current plan by id, or by an empty id
     * when it has none. In landscape the plans use a two-column grid.
     */
    private void showPricingPlansList() {

        List<PricingPlan> pricingPlans = ProductsDB.getPricingPlans(receiptItem.getProductCode());
        if (pricingPlans.isEmpty()) {
            pricingPlansRecyclerview.setVisibility(View.GONE);
            pricingPlanHeaderTextView.setVisibility(View.GONE);
        } else {
            pricingPlansRecyclerview.setVisibility(View.VISIBLE);
            pricingPlanHeaderTextView.setVisibility(View.VISIBLE);

            // The adapter receives the current plan's id, or an empty string when getPricingPlan
            // is null, so it can mark the active plan.
            PricingPlansAdapter adapter = new PricingPlansAdapter(context, pricingPlans,
                    receiptItem.getPricingPlan() == null ? "" : receiptItem.getPricingPlan().getPlanID()) {

                @Override
                public void onPricingPlanSelect(PricingPlan pricingPlanSelected) {
                    // Choosing a plan stores it and writes its price into the price field. The add
                    // handler then reads that price like a typed one.
                    ItemCustomizeDialog1.this.pricingPlanSelected = pricingPlanSelected;
                    setItemPriceToEditText(pricingPlanSelected.getPrice());
                }

                @Override
                public void onPricingPlanRemove() {
                    // Removing the plan restores the price field from getPrice. The field's
                    // initial value comes from getItemPrice.
                    ItemCustomizeDialog1.this.pricingPlanSelected = null;
                    setItemPriceToEditText(receiptItem.getPrice());
                }
            };

            LinearLayoutManager mLayoutManager = null;
            // A GridLayoutManager extends LinearLayoutManager, so either one fits this variable.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mLayoutManager = new GridLayoutManager(context, 2);
            } else {
                mLayoutManager = new LinearLayoutManager(context);
            }
            pricingPlansRecyclerview.setLayoutManager(mLayoutManager);
            pricingPlansRecyclerview.setAdapter(adapter);

        }
    }

    // TAX List
    private void showTaxList() {
        // The two numeric arguments pick the list. This method uses 1 and 0, the included-tax list
        // 2 and 0, the charge list 1 and 1, and the included-charge list 2 and 1.
        List<ItemTax> taxes = DataBase2.getTaxByCodes(receiptItem, 1, 0);
        // For a new line the map is rebuilt from the taxes whose getTaxMapTableId is above 0, with
        // no original line number. An existing line keeps the copy taken from the item. The other
        // three show methods repeat this for their own maps.
        if (receiptItem.getOriginalLineNo().equals("")) {
            // new line: start from the mapped taxes
            taxesLineNumberMap.clear();
            for (ItemTax itemTax : taxes) {
                if (itemTax.getTaxMapTableId() > 0) {
                    TaxLineNumberMap taxLineNumberMap = new TaxLineNumberMap();
                    taxLineNumberMap.setTaxCode(itemTax.getTaxCode());
                    taxesLineNumberMap.add(taxLineNumberMap);
                }
            }
        }


        // With no taxes of this kind, the header and the list are hidden and the map is left as
        // built above.
        if (taxes.isEmpty()) {
            taxHeaderTextView.setVisibility(View.GONE);
            itemTaxListRecyclerView.setVisibility(View.GONE);
        } else {
            taxHeaderTextView.setVisibility(View.VISIBLE);
            initTaxChargesAdapter(itemTaxListRecyclerView, taxes, TYPE_ITEM_TAX);
        }
    }

    // Include Tax List
    private void showIncludedTaxList() {
        List<ItemTax> includedTaxes = DataBase2.getTaxByCodes(receiptItem, 2, 0);
        if (receiptItem.getOriginalLineNo().equals("")) {
            // new line: start from the mapped included taxes
            includeTaxesLineNumberMap.clear();
            for (ItemTax includedTax : includedTaxes) {
                if (includedTax.getTaxMapTableId() > 0) {
                    TaxLineNumberMap taxLineNumberMap = new TaxLineNumberMap();
                    taxLineNumberMap.setTaxCode(includedTax.getTaxCode());
                    includeTaxesLineNumberMap.add(taxLineNumberMap);
                }
            }
        }

        if (includedTaxes.isEmpty()) {
            includedTaxHeaderTextView.setVisibility(View.GONE);
            includedTaxListRecyclerView.setVisibility(View.GONE);
        } else {
            includedTaxHeaderTextView.setVisibility(View.VISIBLE);
            initTaxChargesAdapter(includedTaxListRecyclerView, includedTaxes, TYPE_INCLUDE_TAX);
        }
    }

    // Charge List
    private void showChargeList() {
        List<ItemTax> charges = DataBase2.getTaxByCodes(receiptItem, 1, 1);
        if (receiptItem.getOriginalLineNo().equals("")) {
            // new line: start from the mapped charges
            chargesLineNumberMap.clear();
            for (ItemTax itemTax : charges) {
                if (itemTax.getTaxMapTableId() > 0) {
                    TaxLineNumberMap taxLineNumberMap = new TaxLineNumberMap();
                    taxLineNumberMap.setTaxCode(itemTax.getTaxCode());
                    chargesLineNumberMap.add(taxLineNumberMap);
                }
            }
        }

        if (charges.isEmpty()) {
            charges_header_textView.setVisibility(View.GONE);
            chargeListRecyclerView.setVisibility(View.GONE);
        } else {
            charges_header_textView.setVisibility(View.VISIBLE);
            initTaxChargesAdapter(chargeListRecyclerView, charges, TYPE_CHARGE);
        }
    }

    // Included charge List
    private void showIncludedChargeList() {
        List<ItemTax> included_charges = DataBase2.getTaxByCodes(receiptItem, 2, 1);
        if (receiptItem.getOriginalLineNo().equals("")) {
            // new line: start from the mapped included charges
            includeChargesLineNumberMap.clear();
            for (ItemTax includedCharge : included_charges) {
                if (includedCharge.getTaxMapTableId() > 0) {
                    TaxLineNumberMap taxLineNumberMap = new TaxLineNumberMap();
                    taxLineNumberMap.setTaxCode(includedCharge.getTaxCode());
                    includeChargesLineNumberMap.add(taxLineNumberMap);
                }
            }
        }

        if (included_charges.isEmpty()) {
            included_charge_header_textView.setVisibility(View.GONE);
            includedChargeListRecyclerView.setVisibility(View.GONE);
        } else {
            included_charge_header_textView.setVisibility(View.VISIBLE);
            initTaxChargesAdapter(includedChargeListRecyclerView, included_charges, TYPE_INCLUDE_CHARGE);
        }
    }

    /**
     * Shared by the four tax and charge sections. The type argument decides which working map the
     * switch callback clears and refills.
     */
    private void initTaxChargesAdapter(RecyclerView taxRecyclerview, final List<ItemTax> taxes, final int type) {
        LinearLayoutManager mLayoutManager = null;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLayoutManager = new GridLayoutManager(context, 2);
        } else {
            mLayoutManager = new LinearLayoutManager(context);
        }
        taxRecyclerview.setLayoutManager(mLayoutManager);
        // The adapter and the callback share the same taxes list. Whatever getTaxMapTableId values
        // the ItemTax objects hold when a switch changes are what the rebuild reads.
        ItemTaxRecyclerAdapter adapter = new ItemTaxRecyclerAdapter(taxes, dataBase, context, receiptItem.getOriginalLineNo()) {
            @Override
            public void switchStateChange() {
                if (type == TYPE_ITEM_TAX) {
                    taxesLineNumberMap.clear();
                } else if (type == TYPE_INCLUDE_TAX) {
                    includeTaxesLineNumberMap.clear();
                } else if (type == TYPE_CHARGE) {
                    chargesLineNumberMap.clear();
                } else if (type == TYPE_INCLUDE_CHARGE) {
                    includeChargesLineNumberMap.clear();
                }

                // Rebuilding after a clear keeps one entry per mapped tax code, so repeated
                // toggles never duplicate codes.
                for (ItemTax itemTax : taxes) {
                    if (itemTax.getTaxMapTableId() > 0) {
                        TaxLineNumberMap taxLineNumberMap = new TaxLineNumberMap();
                        taxLineNumberMap.setTaxCode(itemTax.getTaxCode());
                        // Entries rebuilt here carry the original line number. Entries built by
                        // the show methods for a new line do not.
                        taxLineNumberMap.setOriginalLineNumber(receiptItem.getOriginalLineNo());
                        if (type == TYPE_ITEM_TAX) {
                            taxesLineNumberMap.add(taxLineNumberMap);
                        } else if (type == TYPE_INCLUDE_TAX) {
                            includeTaxesLineNumberMap.add(taxLineNumberMap);
                        } else if (type == TYPE_CHARGE) {
                            chargesLineNumberMap.add(taxLineNumberMap);
                        } else if (type == TYPE_INCLUDE_CHARGE) {
                            includeChargesLineNumberMap.add(taxLineNumberMap);
                        }
                    }
                }
            }
        };
        taxRecyclerview.setAdapter(adapter);
    }

    /**
     * Measured items format through Utility.getDecimalPlaceQty. Count items are written with 0
     * decimals.
     */
    private void setSelectedQty() {
        if (!receiptItem.getMeasurement().isEmpty()) {
            qtyEditText.setText(Utility.getDecimalPlaceQty(selectedQty));
        } else {
            qtyEditText.setText(Utility.getDecimalPlaceString(0, selectedQty));
        }
    }

    private int getQtyDecimalPlace() {
        // A quantity has a fractional part when truncation lowers it. For example, 2.5 truncates
        // to 2, so 3 places, while 2.0 gives 0.
        if ((int) selectedQty < selectedQty) {
            return 3;//allow qty 3 decimal
        }
        return 0;//set only integer
    }

    /**
     * Picks the parse precision from the text itself. If the profile decimal separator splits it
     * into more than one part, 3 places are used, otherwise 0.
     */
    private int getQtyDecimalPlace(String qtyText) {
        // Pattern.quote makes a separator such as "." match literally instead of as a regex
        // wildcard. For example, "1.250" splits into 2 parts and gives 3, while "12." loses its
        // trailing empty part and gives 0.
        String[] parts = qtyText.split(Pattern.quote(ProfileData.getInstance().getDecimalSeparator()));
        if (parts.length > 1) {
            return 3;//allow qty 3 decimal
        }
        return 0;//set only integer
    }

    /**
     * Formats with decimalPlace, so a plan price such as 12.5 shows with the profile's number of
     * places.
     */
    private void setItemPriceToEditText(double price) {
        priceEditText.setText(Utility.getDecimalPlaceString(decimalPlace, price));
    }

    //initialize all button
    private void clickAction() {
        // Opens KOTNotesDialog with the current selectedKOTNotes list. Only the note string comes
        // back through the callback, and an empty string restores the prompt.
        kotNotesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KOTNotesDialog kotNotesDialog = new KOTNotesDialog() {
                    @Override
                    public void kotNotesSelected(String selectedKotNotesString) {
                        ItemCustomizeDialog1.this.selectedKOTNotesString = selectedKotNotesString;
                        kotNotesTextView.setText(ItemCustomizeDialog1.this.selectedKOTNotesString.isEmpty()
                                ? context.getResources().getString(R.string.item_customize_dialog_select_kot_notes)
                                : ItemCustomizeDialog1.this.selectedKOTNotesString);
                    }
                };
                // The KOT dialog is given this dialog's layout inflater, the context, the database
                // and the current note selection.
                kotNotesDialog.getSelectedKotNotes(getLayoutInflater(), context, dataBase, selectedKOTNotes);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Closes without calling save, so none of the working fields are written to the item.
        cancelImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Validates the quantity, appends the custom discount, resolves the price, writes every
        // working field onto the item, and then calls save and dismiss. The discount list is
        // capped only after quantity, price and modifiers are set, so getItemCalculation works on
        // the item as just updated.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //For selected qty
                String qtyText = qtyEditText.getText().toString().trim();

                // An empty quantity field falls back to the item's selected quantity instead of
                // rejecting the input.
                if (qtyText.isEmpty()) {
                    selectedQty = receiptItem.getSelectedQuantity();
                } else {
                    // Parses with 3 places when the text contains the decimal separator and with 0
                    // otherwise.
                    double selectedText = Utility.convertLocaleDouble(qtyText, getQtyDecimalPlace(qtyText));
                    // A value of 0 or below shows a toast and returns with the dialog still open.
                    // setCustomDiscount runs only after this check, so a rejected press never adds
                    // the custom discount.
                    if (selectedText > 0) {
                        selectedQty = selectedText;
                    } else {
                        CommonMethod.showToast(context, context.getResources().getString(R.string.item_customize_dialog_quantity_cannot_be));
                        selectedQty = receiptItem.getSelectedQuantity();
                        return;
                    }
                }


                //For discount
                setCustomDiscount();

                //For price
                String priceText = priceEditText.getText().toString().trim();
                // An empty price field keeps the item's existing price.
                if (priceText.isEmpty()) {
                    price = receiptItem.getItemPrice();
                } else {
                    price = Utility.convertLocaleDouble(priceText.isEmpty() ? "0" : priceText, ProfileData.getInstance().getDecimalPlaces());
                }

                Log.d(TAG, "item_onClick_ price = " + price);

                // The quantity, variant quantity and price are all set before getItemCalculation
                // reads the item below.
                receiptItem.setSelectedQuantity(selectedQty);
                // Accumulates the variant quantity. After a variant switch it starts at the
                // carried-over quantity; otherwise it starts at the item's stored value.
                double variantQty1 = receiptItem.getVariantProductSelectedQTY();
                double variantQty2 = variantQty1 + selectedQty;
                receiptItem.setVariantProductSelectedQTY(variantQty2);
                receiptItem.setItemPrice(price);

                receiptItem.setModifierList(modifierList);
                for (Modifier modifier : modifierList)
                    Log.d(TAG, "_modifierList_ "+modifier.getName()+" - "+modifier.getQty());

                // getMaxAllowedDiscountList receives every selected discount, custom included,
                // together with the item's subtotal, and its result becomes the item's discount
                // list.
                receiptItem.setDiscountList(SingletonReceipt.getInstance().getReceipt().getReceiptWrapper()
                        .getMaxAllowedDiscountList(selectedDiscounts, SingletonReceipt.getInstance().getReceipt()
                                .getReceiptWrapper().getItemCalculation(receiptItem).getItemSubtotal()));
                // The note list and its display string are stored separately, in line with how the
                // KOT callback updates only the string.
                receiptItem.setSelectedKOTNotes(selectedKOTNotes);
                receiptItem.setKotNote(selectedKOTNotesString);

                receiptItem.setTaxesLineNumberMap(taxesLineNumberMap);
                receiptItem.setIncludeTaxesLineNumberMap(includeTaxesLineNumberMap);
                receiptItem.setChargesLineNumberMap(chargesLineNumberMap);
                receiptItem.setIncludeChargesLineNumberMap(includeChargesLineNumberMap);
                receiptItem.setItemRemark(remarkEditText.getText().toString().trim());
                receiptItem.setPricingPlan(pricingPlanSelected);
                Log.d(TAG, "_onClick__item_co_ "+receiptItem.getIsVariant());
                // save receives the edited object. After a variant change that is the record
                // loaded from ProductsDB, not the item passed to the constructor.
                save(receiptItem);
                dismiss();
            }
        });
        // Adds 1 to the parsed field value, or starts at 1 when the field is empty. For example,
        // "2.5" on a measured item becomes 3.5.
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String qtyText = qtyEditText.getText().toString().trim();
                Log.i(TAG, "_onClick_qtyText_ " + qtyText);
                if (!qtyText.isEmpty()) {
                    // The parse precision follows the field text, so a fractional quantity keeps
                    // its decimals when incremented.
                    selectedQty = Utility.convertLocaleDouble(qtyText, getQtyDecimalPlace(qtyText)) + 1.0;
                } else {
                    selectedQty = 1;
                }
                setSelectedQty();
            }
        });
        // Subtracts 1 but never shows a negative quantity. A field holding "0" gives -1, so
        // selectedQty becomes 0 and the field text is left unchanged.
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String qtyText = qtyEditText.getText().toString().trim();
                // An empty field is treated as 0 directly, without subtracting.
                selectedQty = qtyText.isEmpty() ? 0 : Utility.convertLocaleDouble(qtyText, getQtyDecimalPlace(qtyText)) - 1.0;

                // Only a result of 0 or more is written back to the field.
                if (selectedQty >= 0) {
                    setSelectedQty();
                } else {
                    selectedQty = 0.0;
                }
            }
        });

        // Switches to a value discount and keeps the number already in the field.
        discountValueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDiscountType = Discount1.DISCOUNT_TYPE_VALUE;
                discountValueButton.setBackground(context.getResources().getDrawable(R.drawable.selected_bg_with_borders));
                discountPercentageButton.setBackground(context.getResources().getDrawable(R.drawable.bg_with_borders));
            }
        });

        // Switches to a percentage discount and resets the field to 0. That text change passes
        // through the discount watcher, which sets customDiscountValue to 0.
        discountPercentageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDiscountType = Discount1.DISCOUNT_TYPE_PERCENTAGE;
                // A fixed value could exceed a percentage cap, so the field is reset when the type
                // changes to percentage.
                discountEditText.setText(Utility.getDecimalPlaceString(decimalPlace, 0.00));
                discountPercentageButton.setBackground(context.getResources().getDrawable(R.drawable.selected_bg_with_borders));
                discountValueButton.setBackground(context.getResources().getDrawable(R.drawable.bg_with_borders));
            }
        });

        // Reads the typed discount and caps it. A percentage is capped at the smaller of 100 and
        // the user's maximum percentage; a value is capped at the smaller of price times quantity
        // and the user's maximum value.
        discountEditText.addTextChangedListener(new CurrencyWatcherNew(discountEditText, decimalPlace,"Values") {
            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {
                customDiscountValue = Utility.convertLocaleDouble(s.toString(), decimalPlace);
                // Both limits come from the logged-in user. The value cap also uses the current
                // price and quantity fields, so changing either one does not re-check a discount
                // that was already entered.
                double maxDiscountPercentage = ProfileData.getInstance().getUser(context).getMaxDiscountPercentage();
                double maxDiscountVal = ProfileData.getInstance().getUser(context).getMaxDiscountValue();
                double priceText =  Utility.convertLocaleDouble(priceEditText.getText().toString(), decimalPlace);
                String qtyText = qtyEditText.getText().toString();

                double qty = Utility.convertLocaleDouble(qtyText, getQtyDecimalPlace(qtyEditText.getText().toString()));
                double lineTotal = priceText * qty;

                // For example, with a maximum of 20, typing 25 is replaced by min(100, 20) = 20.
                // Reaching the limit exactly also triggers this rewrite.
                if (customDiscountType.equals(Discount1.DISCOUNT_TYPE_PERCENTAGE)
                        && (customDiscountValue > 100 || customDiscountValue >= maxDiscountPercentage)) {
                    // This setText does not fire the watcher again, because CurrencyWatcherNew
                    // removes itself while onTextChange runs.
                    discountEditText.setText(Utility.getDecimalPlaceString(decimalPlace, Math.min(100,maxDiscountPercentage)));
                } else if (customDiscountType.equals(Discount1.DISCOUNT_TYPE_VALUE) && (customDiscountValue > lineTotal || customDiscountValue >= maxDiscountVal)) {
                    // For example, a price of 10 and a quantity of 2 give a line total of 20. With
                    // a maximum value of 50, typing 30 is replaced by min(20, 50) = 20.
                    discountEditText.setText(Utility.getDecimalPlaceString(decimalPlace, Math.min(lineTotal, maxDiscountVal)));
                }
            }

            @Override
            public void afterTextChange(Editable s) {

            }

            @Override
            public void beforeTextChange(CharSequence s, int start, int count, int after) {

            }
        });

        // Passes the item to the abstract delete and closes the dialog. initBasicData shows this
        // button only for lines that have an original line number.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ItemCustomizeDialog1.this.delete(receiptItem);
                ItemCustomizeDialog1.this.dismiss();
            }
        });

        // When Constant.selmoPOS equals the empty string, the floating button toggles the scroll
        // position. Otherwise it is hidden.
        if ("".equals(Constant.selmoPOS)) {
            floatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // post puts the scroll on the view's message queue, so it runs after any
                    // layout already pending for the content.
                    nestedScrollView.post(new Runnable() {
                        @Override
                        public void run() {

                            // The first press scrolls to the bottom and shows the up arrow. The
                            // next press scrolls back to the top and shows the down arrow.
                            if (toggleFloatingUP) {
                                toggleFloatingUP = false;
                                nestedScrollView.fullScroll(View.FOCUS_UP);
                                floatingActionButton.setImageResource(R.drawable.ic_baseline_keyboard_double_arrow_down_24);
                            } else {
                                toggleFloatingUP = true;
                                nestedScrollView.fullScroll(View.FOCUS_DOWN);
                                floatingActionButton.setImageResource(R.drawable.ic_baseline_keyboard_double_arrow_up_24);
                            }
                        }
                    });
                }
            });
        } else {
            floatingActionButton.setVisibility(View.GONE);
        }
    }

    /**
     * A generic contract that exposes a previous selection and accepts a replacement list of the
     * same element type.
     */
    public interface SelectedList<T> {
        List<T> getPreviousSelectedList();
        void setSelectedList(List<T> newSelectedList);
    }

    // bind all views from the layout
    private void initViews() {
        // Must run after setContentView, because findViewById looks in the layout set in onCreate
        // and returns null for ids that layout does not contain.
        variantHeaderTextView = findViewById(R.id.variant_header_textView);
        productVariantRecyclerview = findViewById(R.id.product_variant_recyclerview);

        addonRecyclerview = findViewById(R.id.addon_recyclerview);
        minusButton = findViewById(R.id.minus);
        plusButton = findViewById(R.id.plus);
        discountValueButton = findViewById(R.id.discountValue);
        discountPercentageButton = findViewById(R.id.discountPer);
        deleteButton = findViewById(R.id.delete);
        addButton = findViewById(R.id.add);
        cancelImageButton = findViewById(R.id.cancel);
        qtyEditText = findViewById(R.id.qty);
        priceEditText = findViewById(R.id.price);
        lineTotalEditText = findViewById(R.id.line_total);
        discountEditText = findViewById(R.id.discount);
        remarkEditText = findViewById(R.id.remark);
        discountHeaderTextView = findViewById(R.id.discount_header_textView);
        discountListView = findViewById(R.id.discount_list);
        discountGridView = findViewById(R.id.discount_grid_view);
        taxHeaderTextView = findViewById(R.id.tax_header_textView);
        includedTaxHeaderTextView = findViewById(R.id.included_tax_header_textView);
        comboHeaderTextView = findViewById(R.id.combo_header_textView);
        comboListView = findViewById(R.id.combo_list);
        comboGridView = findViewById(R.id.combo_grid_view);
        kotNotesTextView = findViewById(R.id.kot_notes_textview);
        headerTextView = findViewById(R.id.item_name);
        kotNoteLayout = findViewById(R.id.kot_note_wrapper);
        LineTotalLayout = findViewById(R.id.line_total_wrapper);
        pricingPlanHeaderTextView = findViewById(R.id.pricing_plan_header_textView);
        pricingPlansRecyclerview = findViewById(R.id.pricing_plans_recyclerview);
        nestedScrollView = findViewById(R.id.item_cuz_scrollview);
        floatingActionButton = findViewById(R.id.item_cuz_floating_btn);
        discount_wrapper = findViewById(R.id.discount_wrapper);
        qtyMeasurmentIndicatorTextView = findViewById(R.id.qty_measurement_indicator_text);

        charges_header_textView = findViewById(R.id.charges_header_textView);
        included_charge_header_textView = findViewById(R.id.included_charge_header_textView);

        itemTaxListRecyclerView = findViewById(R.id.rv_tax_list);
        includedTaxListRecyclerView = findViewById(R.id.rv_included_tax_list);
        chargeListRecyclerView = findViewById(R.id.rv_charge_list);
        includedChargeListRecyclerView = findViewById(R.id.rv_included_charge_list);
    }

    // called with the updated item when the add button is pressed
    public abstract void save(ReceiptItem1 receiptItem);
    // called with the item when the delete button is pressed
    public abstract void delete(ReceiptItem1 receiptItem);
}
