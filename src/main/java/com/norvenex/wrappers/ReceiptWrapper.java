/*
 * Prices a receipt and reports its totals. Each item goes through gross price plus modifiers, then
 * line discounts, then its share of receipt-level discounts, then three tax stages, and the
 * per-item results are summed into receipt totals and per-key tax and discount maps. The
 * constructor runs calculateAll at once, so the getters reflect the receipt as it was at
 * construction or at the last explicit calculateAll call. Map keys are built by joining fields
 * with splitter. Further helpers read payment totals and spread tax rounding differences across
 * item taxes.
 */
package com.norvenex.wrappers;

import android.util.Log;

import com.norvenex.models.Discount1;
import com.norvenex.models.DiscountMap;
import com.norvenex.models.ItemCalculation;
import com.norvenex.models.ItemTax;
import com.norvenex.models.Modifier;
import com.norvenex.models.PaymentMethod;
import com.norvenex.models.Receipt1;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.models.TaxMap;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReceiptWrapper {
    /**
     * Every tax and discount key built here joins its fields with this separator, for example
     * name####type####code####rate, so changing it changes every key in the maps returned by the
     * getters.
     */
    public static String splitter = "####";
    private static final String TAG = "ReceiptWrapper";
    private Receipt1 receipt;

    /**
     * Sum over items of the amount left after line and receipt discounts, floored at zero per
     * item; this is the base the taxes were computed on.
     */
    private double receiptTaxableSubtotal = 0.0;
    /**
     * Sum of gross item amounts (price × quantity plus modifiers), before any discount.
     */
    private double receiptItemSubtotal = 0.0;
    private double totalLineDiscount = 0.0;
    private double totalReceiptDiscount = 0.0;
    /**
     * Receipt discount plus line discount, written at the end of calculateAll; setTotalDiscount
     * can replace it until the next calculateAll.
     */
    private double totalDiscount = 0;
    private double totalAddedToThePriceTax = 0.0;
    private double afterTaxTotal = 0.0;
    private double totalIncludeInPriceTax = 0.0;
    private double totalFixedCharge = 0.0;
    /**
     * Includes the fixed charge when the quantity is positive. It is kept unrounded; the getter
     * rounds it.
     */
    private double receiptGrandTotal = 0.0;
    private double noOfItems = 0.0;
    private double getNoOfQty = 0.0;
    /**
     * These four maps hold per-key sums over all items, rebuilt on every calculateAll.
     */
    private HashMap<String, Double> taxMapInclude;
    private HashMap<String, Double> taxMapExclude;
    private HashMap<String, Double> taxMapAfterTax;
    private HashMap<String, Double> lineDiscountMap;
    /**
     * Only ever set to true and not reset by calculateAll, so once set it stays set for this
     * wrapper.
     */
    private boolean vatReceiptEnable = false;

    /**
     * Totals are computed immediately, so the receipt's item, discount and tax lists must be ready
     * before construction.
     */
    public ReceiptWrapper(Receipt1 receipt) {
        this.receipt = receipt;
        calculateAll();
    }


    /**
     * Resets every accumulator except vatReceiptEnable, then prices each item through
     * getItemCalculation and adds up its figures. Per-item tax and discount maps are collected in
     * lists and merged by key at the end. Call this again after items, discounts or taxes change,
     * since the getters only return stored results.
     */
    public void calculateAll() {
        this.receiptTaxableSubtotal = 0.0;
        this.receiptItemSubtotal = 0.0;
        this.totalLineDiscount = 0.0;
        this.totalReceiptDiscount = 0.0;
        this.receiptGrandTotal = 0.0;
        this.totalAddedToThePriceTax = 0.0;
        this.afterTaxTotal = 0.0;
        this.totalIncludeInPriceTax = 0.0;
        this.totalFixedCharge = 0.0;

        List<HashMap<String, Double>> includeTaxList = new ArrayList<>();
        List<HashMap<String, Double>> taxMapList = new ArrayList<>();
        List<HashMap<String, Double>> taxMapListAfterAddedToThePriceTax = new ArrayList<>();
        List<HashMap<String, Double>> lineDiscountMapList = new ArrayList<>();

        // An empty item list leaves every item-based total at 0 and every map empty.
        for (ReceiptItem1 receiptItem : receipt.getReceiptItemList()) {

            ItemCalculation itemCalculation = getItemCalculation(receiptItem);
            includeTaxList.add(itemCalculation.getIncludeInThePriceTaxMap());
            taxMapListAfterAddedToThePriceTax.add(itemCalculation.getAddedToThePriceTaxMap());
            taxMapList.add(itemCalculation.getTaxAfterTaxMap());
            lineDiscountMapList.add(itemCalculation.getLineDiscountMap());

            this.receiptItemSubtotal += itemCalculation.getItemSubtotal();
            this.receiptTaxableSubtotal += itemCalculation.getItemTaxableTotal();
            this.totalLineDiscount += itemCalculation.getLineDiscount();
            this.totalReceiptDiscount += itemCalculation.getReceiptDiscountPortion();
            this.receiptGrandTotal += itemCalculation.getItemGrandTotal();
            this.totalAddedToThePriceTax += itemCalculation.getTotalAddedToTheTaxValue();
            this.afterTaxTotal += itemCalculation.getTotalAfterTaxValue();
            this.totalIncludeInPriceTax += itemCalculation.getTotalIncludeTaxValue();

            Log.d(TAG, "_calculateAll_ " + itemCalculation.getItemGrandTotal() + " - " + receiptItem.getIsEbt());

                Log.d(TAG, "_ReceiptWrapper_getIsVatProduct " + this.totalAddedToThePriceTax + " - " + receiptItem.getIsVatProduct());
                // The check reads the running added-tax total over the items seen so far, not this
                // item's own tax, so a VAT item sets the flag whenever any earlier or current item
                // produced added tax.
                if (this.totalAddedToThePriceTax > 0) {
                    if (receiptItem.getIsVatProduct() == 1) {
                        vatReceiptEnable = true;
                    }
                }

        }

        this.noOfItems = receipt.getNumberOfItem();
        this.getNoOfQty = receipt.getNumberOfQty();
        // Fixed charges apply only when the receipt has a positive quantity. With zero quantity
        // the field stays 0.
        if (getNoOfQty > 0) {
            totalFixedCharge = getFixedCharges();
        }

        // Fixed charges go into the grand total only. They are not part of the taxable subtotal or
        // the tax maps.
        this.receiptGrandTotal += totalFixedCharge;

        Log.d(TAG, "_calculateAll_ receiptGrandTotal=" + receiptGrandTotal + " - " + totalFixedCharge);

        this.totalDiscount = this.totalReceiptDiscount + this.totalLineDiscount;

        Log.d(TAG, "_setReceipt_ receiptSubtotal = " + this.receiptTaxableSubtotal);
        Log.d(TAG, "_setReceipt_ totalReceiptDiscount = " + this.totalReceiptDiscount);
        Log.d(TAG, "_setReceipt_ totalAddedToThePriceTax = " + this.totalAddedToThePriceTax);
        Log.d(TAG, "_setReceipt_ totalIncludeInPriceTax = " + this.totalIncludeInPriceTax);
        Log.d(TAG, "_setReceipt_ receiptGrandTotal = " + this.receiptGrandTotal);

        // Merging adds values of equal keys, so the same tax on two items becomes one entry with
        // the summed amount.
        this.taxMapInclude = getSumOfHashMap(includeTaxList);
        this.taxMapExclude = getSumOfHashMap(taxMapListAfterAddedToThePriceTax);
        this.taxMapAfterTax = getSumOfHashMap(taxMapList);
        this.lineDiscountMap = getSumOfHashMap(lineDiscountMapList);
    }


    /**
     * Denominator for sharing receipt value discounts. Each item adds its gross minus line
     * discount, floored at 0. For example, items of 10 and 30 with a line discount of 5 on the
     * second give 10 + 25 = 35.
     */
    private double getSumOfAllReceiptItemSubTotal() {
        double sumOfAllReceiptItemSubTotal = 0;
        for (ReceiptItem1 receiptItem : receipt.getReceiptItemList()) {
            double itemSubTotalAndModifierSubTotal = getItemSubTotal(receiptItem) + getModifierSubtotal(receiptItem);
            double lineDiscount = getLineDiscountAmount(receiptItem.getDiscountList(), itemSubTotalAndModifierSubTotal).getTotalDiscount();
            sumOfAllReceiptItemSubTotal += Math.max(itemSubTotalAndModifierSubTotal - lineDiscount, 0);
        }
        return sumOfAllReceiptItemSubTotal;
    }


    /**
     * Modifiers are excluded here; getModifierSubtotal supplies them.
     */
    public double getItemSubTotal(ReceiptItem1 receiptItem) {
        return receiptItem.getItemPrice() * receiptItem.getSelectedQuantity();
    }

    /**
     * Each modifier counts once per unit of the item. A modifier at 0.5 with qty 2 on an item of
     * quantity 3 adds 0.5 × 2 × 3 = 3.0.
     */
    private double getModifierSubtotal(ReceiptItem1 receiptItem) {
        double modifierSubtotal = 0;

        for (Modifier modifier : receiptItem.getModifierList()) {
            Log.d(TAG, "getModifierSubtotal: " + modifier.getPrice() + " " + modifier.getQty() + " " + receiptItem.getSelectedQuantity());
            modifierSubtotal += modifier.getPrice() * modifier.getQty() * receiptItem.getSelectedQuantity();
        }

        return modifierSubtotal;
    }


    /**
     * Value discounts count their full value. Percentage discounts count that share of the given
     * subtotal. Any other type adds 0 but still gets a map key. The total is not capped here, so
     * callers floor the remainder at 0. Example: a value discount of 5 and 10% on 40 give 5 + 4 =
     * 9. Discounts producing the same key are summed into one entry.
     */
    private DiscountMap getLineDiscountAmount(List<Discount1> discountList, double itemSubTotalAndModifierSubTotal) {
        double discountAmount = 0;
        HashMap<String, Double> discountMap = new HashMap<>();
        for (Discount1 discount : discountList) {
            double discountValue = 0;

            if (discount.getDiscountType().equals(Discount1.DISCOUNT_TYPE_VALUE)) {
                discountValue = discount.getDiscountValue();
            } else if (discount.getDiscountType().equals(Discount1.DISCOUNT_TYPE_PERCENTAGE)) {
                discountValue = (discount.getDiscountValue() / 100) * itemSubTotalAndModifierSubTotal;
            }
            discountAmount += discountValue;
            String key = discount.getPlanId() + splitter + discount.getPlanName() + splitter + discount.getDiscountType() + splitter + discount.getDiscountValue();
            Double discountValueFromMap = discountMap.get(key);
            if (discountValueFromMap == null) {
                discountValueFromMap = 0.0;
            }
            discountValueFromMap += discountValue;
            discountMap.put(key, discountValueFromMap);
        }
        DiscountMap discountMap1 = new DiscountMap();
        discountMap1.setTotalDiscount(discountAmount);
        discountMap1.setDiscountMap(discountMap);
        return discountMap1;
    }

    /**
     * Handles taxes already inside the price (mode 2). Each one's share is taken out of the amount
     * by dividing by one plus the sum of all included rates, so several included taxes split the
     * amount consistently.
     */
    private TaxMap getIncludeTaxAmount(List<ItemTax> taxList, double amount) {
        double taxAmount = 0;
        HashMap<String, Double> taxMap_ = new HashMap<>();
        for (ItemTax item_tax : taxList) {
            double taxRatePercentage = item_tax.getTaxPercentage();
            if (item_tax.getTaxMode() == 2) {
                //for include added tax
                double includeTaxValue = getIncludeTaxTotal(amount, taxRatePercentage, getSumOfIncludedTaxes(taxList));
                Log.d(TAG, "_getIncludeTaxAmount_ includeTaxValue = " + includeTaxValue);
                taxAmount += includeTaxValue;

                //key = taxName + splitter + taxType + splitter + taxCode + splitter + taxRatePercentage
                String key = item_tax.getTaxName() + splitter + item_tax.getIsChargeORTax() + splitter + item_tax.getTaxCode() + splitter + item_tax.getTaxPercentage();
                Double taxValue = taxMap_.get(key);
                if (taxValue == null) {
                    taxValue = 0.0;
                }
                taxValue += includeTaxValue;
                taxMap_.put(key, taxValue);
            }
        }
        TaxMap taxMap = new TaxMap();
        taxMap.setTaxMap(taxMap_);
        taxMap.setTotalTax(taxAmount);
        return taxMap;
    }

    /**
     * Handles taxes added on top of the price (mode 1, apply time 0). The rate is divided by 100
     * here because getAddedToThePriceTaxTotal expects a fraction. The base is the taxable amount
     * minus the included tax already inside it.
     */
    private TaxMap getAddedToThePriceTaxAmount(List<ItemTax> taxList, double taxableAmount, double includedTax) {
        double taxAmount = 0;
        HashMap<String, Double> taxMap_ = new HashMap<>();
        for (ItemTax item_tax : taxList) {
            double taxRatePercentage = item_tax.getTaxPercentage() / 100;
            if (item_tax.getTaxMode() == 1 && item_tax.getTaxApplyTime() == 0) {
                double taxValue = getAddedToThePriceTaxTotal(taxRatePercentage, taxableAmount, includedTax);
                taxAmount += taxValue;
                //key = taxName + splitter + taxType + splitter + taxCode + splitter + taxRatePercentage
                String key = item_tax.getTaxName() + splitter + item_tax.getIsChargeORTax() + splitter + item_tax.getTaxCode() + splitter + item_tax.getTaxPercentage();
                Double value = taxMap_.get(key);
                if (value == null) {
                    value = 0.0;
                }
                value += taxValue;
                taxMap_.put(key, value);
            }
        }
        TaxMap taxMap = new TaxMap();
        taxMap.setTotalTax(taxAmount);
        taxMap.setTaxMap(taxMap_);
        return taxMap;
    }

    /**
     * Handles taxes of mode 1 with apply time 1. Their base is the taxable amount plus the
     * added-on taxes, so they are charged on top of those taxes. Example: taxable 100 with 5%
     * added tax gives a base of 105, and a 2% tax here is 2.1.
     */
    private TaxMap getAfterAddedToThePriceTaxAmount(List<ItemTax> taxList, double taxableAmount) {
        double taxAmount = 0;
        HashMap<String, Double> taxMap_ = new HashMap<>();
        for (ItemTax item_tax : taxList) {
            double taxRatePercentage = item_tax.getTaxPercentage() / 100;
            if (item_tax.getTaxMode() == 1 && item_tax.getTaxApplyTime() == 1) {
                double taxValue = getAddedToThePriceAfterTaxTotal(taxRatePercentage, taxableAmount);
                Log.d(TAG, "_getAfterAddedToThePriceTaxAmount_ " + taxValue + " " + taxRatePercentage + " " + item_tax.getTaxName());
                taxAmount += taxValue;

                //key = taxName + splitter + taxType + splitter + taxCode + splitter + taxRatePercentage
                String key = item_tax.getTaxName() + splitter + item_tax.getIsChargeORTax() + splitter + item_tax.getTaxCode() + splitter + item_tax.getTaxPercentage();
                Double taxValue_ = taxMap_.get(key);
                if (taxValue_ == null) {
                    taxValue_ = 0.0;
                }
                taxValue_ += taxValue;
                taxMap_.put(key, taxValue_);
            }
        }
        TaxMap taxMap = new TaxMap();
        taxMap.setTotalTax(taxAmount);
        taxMap.setTaxMap(taxMap_);
        return taxMap;
    }


    /**
     * taxRate is a fraction, not a percent. A negative base is floored to 0. Example: 0.05 × (110
     * − 10) = 5.
     */
    public double getAddedToThePriceTaxTotal(double taxRate, double taxableAmount, double includedTax) {
        Log.d(TAG, "_getAddedToThePriceTaxTotal_ " + taxRate + " - " + taxableAmount + " - " + includedTax);
        return taxRate * Math.max(taxableAmount - includedTax, 0);
    }

    /**
     * taxRate is a fraction. A negative amount gives 0 tax.
     */
    public double getAddedToThePriceAfterTaxTotal(double taxRate, double amount) {
        return taxRate * Math.max(amount, 0);
    }

    /**
     * taxRateInt is a percent, but includeSumOfTaxRate is a sum of fractions as returned by
     * getSumOfIncludedTaxes. With one 10% tax on 110: 110 × 0.10 / 1.10 = 10.
     */
    public double getIncludeTaxTotal(double amount, double taxRateInt, double includeSumOfTaxRate) {
        double taxRate = taxRateInt / 100;
        return (amount * taxRate) / (1 + includeSumOfTaxRate);
    }

    /**
     * Returns fractions, for example 10% and 5% give 0.15. An empty list gives 0, which turns
     * getIncludeTaxTotal into a plain percentage.
     */
    public double getSumOfIncludedTaxes(List<ItemTax> taxList) {
        double sumOfIncludeTaxes = 0;
        for (ItemTax item_tax : taxList) {
            if (item_tax.getTaxMode() == 2) {
                sumOfIncludeTaxes += (item_tax.getTaxPercentage() / 100);
            }
        }
        return sumOfIncludeTaxes;
    }


    /**
     * Rebuilds the whole portion list on each call. That list rescans every receipt item through
     * getSumOfAllReceiptItemSubTotal.
     */
    public double calReceiptDiscountPortion(ReceiptItem1 receiptItem) {
        double receiptDiscountPortion = 0;

        for (Discount1 discount1 : getReceiptDiscountPortionList(receiptItem)) {
            receiptDiscountPortion += discount1.getCalculatedDiscountValue();
        }

        return receiptDiscountPortion;
    }

    /**
     * Builds new Discount1 copies of the receipt discounts with this item's calculated share, so
     * the receipt's own discounts are not modified. Value discounts are handled first, then
     * percentage discounts, and other types are skipped. The per-item cap is the item's gross
     * minus line discount, floored at 0.
     */
    public List<Discount1> getReceiptDiscountPortionList(ReceiptItem1 receiptItem) {
        List<Discount1> discountListRoot = receipt.getDiscountList();
        List<Discount1> discountList = new ArrayList<>();
        double itemSubtotal = getItemSubTotal(receiptItem) + getModifierSubtotal(receiptItem);
        double itemSubtotalAterLineDiscount = Math.max(itemSubtotal - getLineDiscountAmount(receiptItem.getDiscountList(), itemSubtotal).getTotalDiscount(), 0);
        double sumOfAllReceiptItemSubTotal = getSumOfAllReceiptItemSubTotal();
        double sumOfDiscount = 0;
        double absoluteValueAllocatedSummery = 0;

        for (Discount1 discount : discountListRoot) {
            //value discounts are shared out by the item's part of the receipt subtotal
            if (discount.getDiscountType().equals(Discount1.DISCOUNT_TYPE_VALUE)) {
                Discount1 discountAllocated = new Discount1();
                discountAllocated.setPlanId(discount.getPlanId());
                discountAllocated.setDiscountType(discount.getDiscountType());
                discountAllocated.setDiscountValue(discount.getDiscountValue());
                discountAllocated.setDiscountRecordType(Constant.DISCOUNT_RECORD_TYPE_FINAL_INVOICE_DISCOUNT);
                discountAllocated.setPlanName(discount.getPlanName());
                discountAllocated.setApplyToInvoice(discount.getApplyToInvoice());
                discountAllocated.setCustomerOn(discount.getCustomerOn());

                // A value discount is split in proportion to the item's net. Example: a discount
                // of 10 over items netting 30 and 10 (total 40) gives 10 × 30 / 40 = 7.5 and 2.5.
                double receiptDiscountPortion = discount.getDiscountValue() * itemSubtotalAterLineDiscount / sumOfAllReceiptItemSubTotal;
                Log.d(TAG, "_getReceiptDiscountPortionList_ 1: " + receiptDiscountPortion);
                // A single share never exceeds the item's net.
                receiptDiscountPortion = receiptDiscountPortion > itemSubtotalAterLineDiscount ? itemSubtotalAterLineDiscount : receiptDiscountPortion;
                Log.d(TAG, "_getReceiptDiscountPortionList_ 2: " + receiptDiscountPortion);
                Log.d(TAG, "_getReceiptDiscountPortionList_aaa 2: " + absoluteValueAllocatedSummery + " " + itemSubtotalAterLineDiscount);

                // absoluteValueAllocatedSummery tracks how much of this item's net the earlier
                // value discounts have used. Once it is used up, later value discounts get 0.
                if (absoluteValueAllocatedSummery >= itemSubtotalAterLineDiscount) {
                    discountAllocated.setCalculatedDiscountValue(0.0);
                } else if (absoluteValueAllocatedSummery + receiptDiscountPortion > itemSubtotalAterLineDiscount) {
                    //only the remaining balance of the item is allocated
                    double subGetReceiptDiscountPortion = itemSubtotalAterLineDiscount - absoluteValueAllocatedSummery;
                    absoluteValueAllocatedSummery += subGetReceiptDiscountPortion;
                    discountAllocated.setCalculatedDiscountValue(subGetReceiptDiscountPortion);
                    Log.d(TAG, "_getReceiptDiscountPortionList_bbb 1: " + subGetReceiptDiscountPortion);
                } else {
                    // A negative share, from a negative discount value, is raised to 0 before it
                    // is recorded.
                    receiptDiscountPortion = Math.max(receiptDiscountPortion, 0);
                    absoluteValueAllocatedSummery += receiptDiscountPortion;
                    Log.d(TAG, "_getReceiptDiscountPortionList_bbb 3: " + receiptDiscountPortion);
                    discountAllocated.setCalculatedDiscountValue(receiptDiscountPortion);
                }

                sumOfDiscount += discountAllocated.getCalculatedDiscountValue();
                discountList.add(discountAllocated);
            }
        }
        //percentage discounts are applied after the value discounts {sumOfDiscount},
        //never going beyond the item subtotal
        for (Discount1 discount : discountListRoot) {
            if (discount.getDiscountType().equals(Discount1.DISCOUNT_TYPE_PERCENTAGE)) {
                Discount1 discountAllocated = new Discount1();
                discountAllocated.setPlanId(discount.getPlanId());
                discountAllocated.setDiscountType(discount.getDiscountType());
                discountAllocated.setDiscountValue(discount.getDiscountValue());
                discountAllocated.setDiscountRecordType(Constant.DISCOUNT_RECORD_TYPE_FINAL_INVOICE_DISCOUNT);
                discountAllocated.setPlanName(discount.getPlanName());
                discountAllocated.setApplyToInvoice(discount.getApplyToInvoice());
                discountAllocated.setCustomerOn(discount.getCustomerOn());

                // The percentage applies to the net after line discounts, not to what remains
                // after value discounts. Example: net 30 with 7.5 already allocated and an 80%
                // discount asks 24; 7.5 + 24 exceeds 30, so 22.5 is allocated.
                double percentageDiscountValue = (discount.getDiscountValue() / 100) * itemSubtotalAterLineDiscount;

                if (sumOfDiscount >= itemSubtotalAterLineDiscount) {
                    discountAllocated.setCalculatedDiscountValue(0.0);
                } else if (sumOfDiscount + percentageDiscountValue > itemSubtotalAterLineDiscount) {
                    //capped at the remaining amount
                    double remainingAmount = Math.max(itemSubtotalAterLineDiscount - sumOfDiscount, 0);
                    Log.d(TAG, "getReceiptDiscountPortionList_ remain=" + remainingAmount);
                    discountAllocated.setCalculatedDiscountValue(remainingAmount);
                    sumOfDiscount += remainingAmount;
                } else {
                    discountAllocated.setCalculatedDiscountValue(percentageDiscountValue);
                    sumOfDiscount += percentageDiscountValue;
                    Log.d(TAG, "getReceiptDiscountPortionList_ discountValue=" + percentageDiscountValue + "");
                }
                discountList.add(discountAllocated);
            }
        }
        return discountList;
    }

    /**
     * Sums each plan's per-item portions over all items into one Discount1 per plan, marked as the
     * raw invoice discount. The portions come from the wrapper returned by
     * receipt.getReceiptWrapper(). Results follow HashMap key order, so their order is
     * unspecified.
     */
    public List<Discount1> getRawReceiptDiscountList() {
        HashMap<String, Double> discountMap = new HashMap<>();

        for (ReceiptItem1 receiptItem : receipt.getReceiptItemList()) {
            List<Discount1> discountList = receipt.getReceiptWrapper().getReceiptDiscountPortionList(receiptItem);
            for (Discount1 discount : discountList) {
                String planId = discount.getPlanId();
                double calc = discount.getCalculatedDiscountValue();

                // Keyed by planId alone, so two receipt discounts with the same plan id are merged
                // into one total.
                if (!discountMap.containsKey(planId)) {
                    discountMap.put(planId, 0.0);
                }
                Double previusDiscount = discountMap.get(planId);
                previusDiscount += calc;
                discountMap.put(planId, previusDiscount);
            }
        }

        List<Discount1> discountList1 = new ArrayList<>();
        Iterator<String> iter = discountMap.keySet().iterator();
        while (iter.hasNext()) {
            String planId = iter.next();
            double discountVal = discountMap.get(planId);
            Log.d(TAG, "_getRawReceiptDiscountList_ " + discountVal);
            //find a discount of this plan to carry its details
            Discount1 discount = null;
            for (ReceiptItem1 receiptItem : receipt.getReceiptItemList()) {
                List<Discount1> discountList = receipt.getReceiptWrapper().getReceiptDiscountPortionList(receiptItem);
                for (Discount1 discount1 : discountList) {
                    if (discount1.getPlanId().equals(planId)) {
                        discount = discount1;
                        break;
                    }
                }
            }

            if (discount != null) {
                // Replaces the copy's per-item value with the plan's total across items.
                discount.setCalculatedDiscountValue(discountVal);
                discount.setDiscountRecordType(Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT);
                discountList1.add(discount);
            }

        }

        return discountList1;
    }


    /**
     * Walks the discounts in order, keeping each one while the running requested total stays
     * within the subtotal. The first one that overshoots is replaced by a value discount for what
     * is left. Example with subtotal 50: value 30 is kept, then 50% asks 25, the total reaches 55,
     * so it becomes a value discount of 20.
     */
    public List<Discount1> getMaxAllowedDiscountList(List<Discount1> discountList, double subtotal) {
        List<Discount1> maxAllowedDiscountList = new ArrayList<>();
        double tempAmount = 0;
        double trueDiscount = 0;

        for (Discount1 discount : discountList) {
            double discountValue;
            if (discount.getDiscountType().equals(Discount1.DISCOUNT_TYPE_VALUE)) {
                discountValue = discount.getDiscountValue();
                // tempAmount also counts the requested amounts of replaced discounts, so once it
                // passes the subtotal every later discount is replaced too.
                tempAmount += discountValue;

            } else if (discount.getDiscountType().equals(Discount1.DISCOUNT_TYPE_PERCENTAGE)) {
                discountValue = (discount.getDiscountValue() / 100) * subtotal;
                tempAmount += discountValue;
            }

            // A discount of any other type leaves tempAmount unchanged and is kept, but adds
            // nothing to trueDiscount.
            if (tempAmount <= subtotal) {
                if (discount.getDiscountType().equals(Discount1.DISCOUNT_TYPE_VALUE)) {
                    trueDiscount += discount.getDiscountValue();
                    Log.d(TAG, "getMaxAllowedDiscountList_ trueDiscount 1 = " + trueDiscount);
                } else if (discount.getDiscountType().equals(Discount1.DISCOUNT_TYPE_PERCENTAGE)) {
                    trueDiscount += subtotal * (discount.getDiscountValue() / 100);
                    Log.d(TAG, "getMaxAllowedDiscountList_ trueDiscount 2 = " + trueDiscount);
                }
                Log.d(TAG, "_getMaxAllowedDiscountList_" + "trueDiscount =" + trueDiscount);
                maxAllowedDiscountList.add(discount);
            } else {
                Discount1 discount1 = new Discount1();
                discount1.setDiscountType(Discount1.DISCOUNT_TYPE_VALUE);
                discount1.setPlanId(discount.getPlanId());
                discount1.setPlanName(discount.getPlanName());
                discount1.setApplyToInvoice(discount.getApplyToInvoice());
                discount1.setDiscountRecordType(discount.getDiscountRecordType());
                Log.d(TAG, "getMaxAllowedDiscountList_getDiscountRecordType " + discount.getDiscountRecordType());

                double remainingDiscount = subtotal - trueDiscount;
                Log.d(TAG, "_getMaxAllowedDiscountList_ remainingDiscount = " + remainingDiscount);
                Log.d(TAG, "getMaxAllowedDiscountList_" + "discountValue = " + discount.getDiscountValue() + " itemSubtotal= " + subtotal + " - trueDiscount = " + trueDiscount);

                // When earlier discounts have already reached the subtotal, the replacement
                // carries 0. In the example above, a third discount would get 0.
                if (trueDiscount == subtotal) {
                    discount1.setDiscountValue(0.0);
                    discount1.setCalculatedDiscountValue(0.0);
                } else {
                    trueDiscount += remainingDiscount;
                    discount1.setDiscountValue(remainingDiscount);
                    discount1.setCalculatedDiscountValue(remainingDiscount);
                }
                Log.d(TAG, "_getMaxAllowedDiscountList_" + "1 trueDiscount=" + trueDiscount + " remainingDiscount=" + remainingDiscount + "");
                maxAllowedDiscountList.add(discount1);
            }

        }

        return maxAllowedDiscountList;
    }


    /**
     * Prices one item in a fixed order: gross, minus line discount, minus receipt share, floored
     * at 0, gives the taxable amount. Included tax is then extracted from it, added tax is charged
     * on the taxable amount minus the included tax, and after-tax charges apply to taxable plus
     * added tax. Example: 100 with 10% included and 5% added gives 9.09 included, 4.55 added and a
     * grand total of 104.55.
     */
    public ItemCalculation getItemCalculation(ReceiptItem1 receiptItem) {
        double itemSubTotal = getItemSubTotal(receiptItem);
        double itemModifierSubTotal = getModifierSubtotal(receiptItem);
        double itemSubtotalWithOutDiscounts = itemSubTotal + itemModifierSubTotal;
        List<Discount1> itemLineDiscountList = receiptItem.getDiscountList();
        DiscountMap discountMap = getLineDiscountAmount(itemLineDiscountList, itemSubtotalWithOutDiscounts);
        double totalLineDiscount = discountMap.getTotalDiscount();
        HashMap<String, Double> lineDiscountMap = discountMap.getDiscountMap();
        double lineDiscountPortion = totalLineDiscount;
        double receiptDiscountPortion = calReceiptDiscountPortion(receiptItem);
        Log.d(TAG, "_getItemCalculation_receiptDiscountPortion " + receiptDiscountPortion);
        // This can be negative when line discounts exceed the gross; it is floored below and also
        // when stored.
        double itemSubtotalWithLineDiscount = itemSubtotalWithOutDiscounts - totalLineDiscount;
        double itemSubTotalAfterAllDeductions = Math.max(itemSubtotalWithLineDiscount - receiptDiscountPortion, 0);
        itemSubTotalAfterAllDeductions = itemSubTotalAfterAllDeductions < 0 ? 0 : itemSubTotalAfterAllDeductions;

        TaxMap taxMapInclude = getIncludeTaxAmount(receiptItem.getItemTaxList(), itemSubTotalAfterAllDeductions);
        HashMap<String, Double> taxMapInclude_ = taxMapInclude.getTaxMap();
        double includedTaxTotal = taxMapInclude.getTotalTax();
        TaxMap taxMapExclude = getAddedToThePriceTaxAmount(receiptItem.getItemTaxList(), itemSubTotalAfterAllDeductions, includedTaxTotal);
        HashMap<String, Double> taxMapExclude_ = taxMapExclude.getTaxMap();
        double totalAddedToTheTaxValue = taxMapExclude.getTotalTax();
        double itemSubTotalAfterAllDeductionsAndAddTaxes = itemSubTotalAfterAllDeductions + totalAddedToTheTaxValue;
        TaxMap taxMapAfterTax = getAfterAddedToThePriceTaxAmount(receiptItem.getItemTaxList(), itemSubTotalAfterAllDeductionsAndAddTaxes);
        HashMap<String, Double> taxMapAfterTax_ = taxMapAfterTax.getTaxMap();
        double totalAddedToThePriceAfterValue = taxMapAfterTax.getTotalTax();
        // Included tax is not added, because it is already part of the taxable amount.
        double grandTotal = itemSubTotalAfterAllDeductionsAndAddTaxes + totalAddedToThePriceAfterValue;

        Log.d(TAG, "_getItemCalculation_ taxableSubTotal = " + itemSubTotalAfterAllDeductions);
        Log.d(TAG, "_getItemCalculation_ afterTaxableSubTotal = " + itemSubTotalAfterAllDeductionsAndAddTaxes);
        Log.d(TAG, "_getItemCalculation_ totalAddedToTheTaxValue = " + totalAddedToTheTaxValue);
        Log.d(TAG, "_getItemCalculation_ totalAddedToThePriceAfterValue = " + totalAddedToThePriceAfterValue);

        ItemCalculation itemCalculation = new ItemCalculation();
        itemCalculation.setItemSubtotal(itemSubtotalWithOutDiscounts);
        itemCalculation.setItemTaxableTotal(itemSubTotalAfterAllDeductions);
        itemCalculation.setItemAfterTaxableTotal(itemSubTotalAfterAllDeductionsAndAddTaxes);
        itemCalculation.setLineDiscount(lineDiscountPortion);
        itemCalculation.setReceiptDiscountPortion(receiptDiscountPortion);
        itemCalculation.setTotalIncludeTaxValue(includedTaxTotal);
        itemCalculation.setIncludeInThePriceTaxMap(taxMapInclude_);
        itemCalculation.setTotalAddedToTheTaxValue(totalAddedToTheTaxValue);
        itemCalculation.setTotalAfterTaxValue(totalAddedToThePriceAfterValue);
        itemCalculation.setAddedToThePriceTaxMap(taxMapExclude_);
        itemCalculation.setTaxAfterTaxMap(taxMapAfterTax_);
        itemCalculation.setItemModifierSubtotal(itemModifierSubTotal);
        itemCalculation.setItemGrandTotal(grandTotal);
        itemCalculation.setLineDiscountMap(lineDiscountMap);
        itemCalculation.setItemSubtotalWithLineDiscount(Math.max(itemSubtotalWithLineDiscount, 0));
        itemCalculation.setItemTotalDiscount(itemCalculation.getLineDiscount() + itemCalculation.getReceiptDiscountPortion());
        return itemCalculation;
    }

    /**
     * Merges maps by adding values of equal keys. Example: {A=1} and {A=2, B=1} give {A=3, B=1}.
     * An empty list gives an empty map.
     */
    private HashMap<String, Double> getSumOfHashMap(List<HashMap<String, Double>> list) {
        HashMap<String, Double> includeTaxListSumMap = new HashMap<>();
        for (HashMap<String, Double> hashMap : list) {
            for (Map.Entry<String, Double> entry : hashMap.entrySet()) {
                String key = entry.getKey();
                double includeTaxValue = entry.getValue();
                if (includeTaxListSumMap.containsKey(key)) {
                    Double value = includeTaxListSumMap.get(key);
                    if (value != null) {
                        value += includeTaxValue;
                        includeTaxListSumMap.put(key, value);
                    }
                } else {
                    includeTaxListSumMap.put(key, includeTaxValue);
                }

            }
        }
        return includeTaxListSumMap;
    }

    public Receipt1 getReceipt() {
        return receipt;
    }

    public double getReceiptTaxableSubtotal() {
        return receiptTaxableSubtotal;
    }

    public double getTotalLineDiscount() {
        return totalLineDiscount;
    }

    public double getTotalReceiptDiscount() {
        return totalReceiptDiscount;
    }

    public double getTotalAddedToThePriceTax() {
        return totalAddedToThePriceTax;
    }

    public double getTotalIncludeInPriceTax() {
        return totalIncludeInPriceTax;
    }

    public double getTotalFixedCharge() {
        return totalFixedCharge;
    }

    /**
     * Only the grand total is rounded, to the profile's decimal places; the other totals are
     * returned unrounded.
     */
    public double getReceiptGrandTotal() {
        return Utility.round(receiptGrandTotal, ProfileData.getInstance().getDecimalPlaces());
    }

    public double getNoOfItems() {
        return noOfItems;
    }

    public double getGetNoOfQty() {
        return getNoOfQty;
    }

    public double getReceiptItemSubtotal() {
        return receiptItemSubtotal;
    }

    public HashMap<String, Double> getLineDiscountMap() {
        return lineDiscountMap;
    }

    public boolean isVatReceiptEnable() {
        return vatReceiptEnable;
    }

    public double getAfterTaxTotal() {
        return afterTaxTotal;
    }

    /**
     * Reads the fixed charge list at call time through getFixedCharges rather than using the
     * stored totalFixedCharge.
     */
    public double getTotalItemsTax() {
        return getTotalAddedToThePriceTax() + getTotalIncludeInPriceTax() + getFixedCharges() + getAfterTaxTotal();
    }

    public HashMap<String, Double> getTaxMapInclude() {
        return taxMapInclude;
    }

    public HashMap<String, Double> getTaxMapExclude() {
        return taxMapExclude;
    }

    public HashMap<String, Double> getTaxMapAfterTax() {
        return taxMapAfterTax;
    }

    /**
     * The value is replaced at the next calculateAll.
     */
    public void setTaxMapAfterTax(HashMap<String, Double> taxMapAfterTax) {
        this.taxMapAfterTax = taxMapAfterTax;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    /**
     * Makes rounded item taxes add up to the rounded receipt tax for each tax code. The difference
     * is counted in smallest currency units, and one unit is moved on that many of the lowest item
     * taxes. The ItemTax objects passed in are updated in place. Item taxes whose code matches no
     * receipt tax do not appear in the result.
     */
    public List<ItemTax> getReasonableTaxList(Receipt1 receipt_, List<ItemTax> itemTaxList) {
        // One smallest unit of currency, for example 0.01 with two decimal places.
        double voucherFraction = 1.0 / (Math.pow(10, ProfileData.getInstance().getDecimalPlaces()));
        List<ItemTax> itemTaxListFixed = new ArrayList<>();

        for (ItemTax receiptTax : getTaxTotalList(receipt_)) {

            List<ItemTax> itemTaxesSeparate = new ArrayList<>();
            double itemTaxesTotal = 0.0;
            for (ItemTax itemTax : itemTaxList) {

                if (receiptTax.getTaxCode().equals(itemTax.getTaxCode())) {
                    itemTaxesSeparate.add(itemTax);
                    itemTaxesTotal += Utility.round(itemTax.getItemTaxTotal(), ProfileData.getInstance().getDecimalPlaces());
                }

            }
            Log.d(TAG, "_getReasonableTaxList_ itemTaxesSeparate = " + itemTaxesSeparate.size());

            double receiptTaxValue = Utility.round(receiptTax.getItemTaxTotal(), ProfileData.getInstance().getDecimalPlaces());
            double itemTaxTotalDiff = Utility.round(itemTaxesTotal - receiptTaxValue, ProfileData.getInstance().getDecimalPlaces());
            Log.d(TAG, "getReasonableTaxList_aaaaaaaaaa_ " + itemTaxesTotal + " - " + receiptTaxValue);

            // the rounding difference is spread one smallest unit at a time over the lowest item taxes
            double decTaxDiffDouble = itemTaxTotalDiff / voucherFraction;
            List<Integer> minIndices = getMinIndices(itemTaxesSeparate, (int) Math.round(Math.abs(decTaxDiffDouble)));
            if (decTaxDiffDouble < 0) {
                voucherFraction *= -1;
            }

            for (int i = 0; i < itemTaxesSeparate.size(); i++) {

                double totalItemTaxValue = Utility.round(itemTaxesSeparate.get(i).getItemTaxTotal(), ProfileData.getInstance().getDecimalPlaces());

                // searchIndices returns i itself when i is in the list and −1 otherwise, so this
                // holds only for chosen indices.
                if (i == searchIndices(minIndices, i)) {
                    totalItemTaxValue = Utility.round(totalItemTaxValue - voucherFraction, ProfileData.getInstance().getDecimalPlaces());
                }

                ItemTax item_tax = itemTaxesSeparate.get(i);
                item_tax.setItemTaxTotal(totalItemTaxValue);
                itemTaxListFixed.add(item_tax);
            }

        }

        return itemTaxListFixed;
    }

    /**
     * Merges the three stored tax maps with putAll, so when the same key appears in more than one
     * map the later map's value replaces the earlier one. Each key becomes an ItemTax carrying the
     * tax code that CommonMethod.splitTaxCode takes from the key, together with the key's total.
     */
    private List<ItemTax> getTaxTotalList(Receipt1 receipt_) {
        HashMap<String, Double> taxMap_ = new HashMap<>();
        taxMap_.putAll(receipt_.getReceiptWrapper().getTaxMapInclude());
        taxMap_.putAll(receipt_.getReceiptWrapper().getTaxMapExclude());
        taxMap_.putAll(receipt_.getReceiptWrapper().getTaxMapAfterTax());

        HashMap<String, Double> taxName = new HashMap<>();

        for (Map.Entry<String, Double> entry : taxMap_.entrySet()) {
            String tax_name = entry.getKey();
            if (taxName.containsKey(tax_name)) {
                double value_sum = taxName.get(tax_name) + entry.getValue();
                taxName.put(tax_name, value_sum);
                continue;
            }
            taxName.put(tax_name, entry.getValue());

        }

        List<ItemTax> itemTax = new ArrayList<>();
        for (Map.Entry<String, Double> entry : taxName.entrySet()) {
            ItemTax item_tax = new ItemTax();

            item_tax.setTaxCode(CommonMethod.splitTaxCode(entry.getKey()));
            item_tax.setItemTaxTotal(entry.getValue());
            itemTax.add(item_tax);
        }
        return itemTax;
    }

    /**
     * Repeats a smallest-remaining search n times, so ties go to the lower index. Example: totals
     * [0.5, 0.2, 0.2] with n = 2 give [1, 2]. When n exceeds the list size, the extra entries are
     * −1. n = 0 gives an empty list.
     */
    public static List<Integer> getMinIndices(List<ItemTax> itemList, int n) {
        List<Integer> minIndexList = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            int minIndex = -1;
            double minAmount = Double.MAX_VALUE;
            for (int j = 0; j < itemList.size(); j++) {
                if (!minIndexList.contains(j)) {
                    if (itemList.get(j).getItemTaxTotal() < minAmount) {
                        minAmount = itemList.get(j).getItemTaxTotal();
                        minIndex = j;
                    }
                }
            }
            minIndexList.add(minIndex);
        }

        for (int i : minIndexList) {
            Log.d(TAG, "_getMinIndices_ " + i);
        }

        return minIndexList;
    }

    /**
     * Returns the matching value, which is index_ itself, or −1 for a null, empty or non-matching
     * list.
     */
    public static int searchIndices(List<Integer> indicesList, int index_) {
        if (indicesList == null || indicesList.isEmpty()) {
            return -1;
        }
        Log.d(TAG, "_searchIndices_ ");
        for (int i = 0; i < indicesList.size(); i++) {
            Log.d(TAG, "_searchIndices_ " + indicesList.get(i) + " - " + index_);
            if (indicesList.get(i) == index_) {
                return indicesList.get(i);
            }
        }
        return -1;
    }

    /**
     * A null customer or one with id "COM1" counts as no customer.
     */
    public boolean isCustomerEmpty() {
        if (receipt.getCustomer() == null) return true;
        if (receipt.getCustomer().getCustomerId().equals("COM1")) return true;
        return false;
    }

    /**
     * Returns a surcharge total. With payment methods present, it adds the default surcharge of
     * each one with a positive amount. Otherwise it uses CommonMethod.defaultSurcharge on the
     * given total. Advance payments with positive amounts are added in both cases.
     */
    public double getSavedAmount(double totalPaidValue) {
        double surchargeTotal_ = 0.0;
        if (receipt.getPaymentMethodList().size() > 0) {
            for (PaymentMethod paymentMethod : receipt.getPaymentMethodList()) {
                if (paymentMethod.getPayAmount() > 0.0) {
                    surchargeTotal_ += paymentMethod.getDefaultSurchargeValue();
                }
            }
        } else {
            surchargeTotal_ = CommonMethod.defaultSurcharge(totalPaidValue);
        }

        if (receipt.getAdvancePaymentList().size() > 0) {
            for (PaymentMethod paymentMethod : receipt.getAdvancePaymentList()) {
                if (paymentMethod.getPayAmount() > 0.0) {
                    surchargeTotal_ += paymentMethod.getDefaultSurchargeValue();
                }
            }
        }
        return surchargeTotal_;
    }

    /**
     * For cash payments in both the regular and advance lists, it adds the paid amount plus the
     * recorded balance. Example: a cash payment of 20 with balance 5 counts 25.
     */
    public double getCashReceived() {
        double cashReceived = 0.0;
        for (PaymentMethod payment : receipt.getPaymentMethodList()) {
            if (payment.getInitialPaymentType().equals(PaymentMethod.cashPayment)) {
                cashReceived += payment.getPayAmount() + payment.getBalance();
            }
        }
        for (PaymentMethod payment : receipt.getAdvancePaymentList()) {
            if (payment.getInitialPaymentType().equals(PaymentMethod.cashPayment)) {
                cashReceived += payment.getPayAmount() + payment.getBalance();
            }
        }
        return cashReceived;
    }

    /**
     * Covers the regular payment list only. It sums pay amounts plus positive surcharges, and with
     * no payments it falls back to the given total plus the default surcharge.
     */
    public double getTotalWithSurcharge(double totalPaidValue) {
        double totalWithSurcharge = 0.0;
        double surcharge = 0.0;
        if (receipt.getPaymentMethodList().size() > 0) {
            for (PaymentMethod paymentMethod : receipt.getPaymentMethodList()) {
                if (paymentMethod.getDefaultSurchargeValue() > 0.0) {
                    surcharge += paymentMethod.getDefaultSurchargeValue();
                }
                totalWithSurcharge += paymentMethod.getPayAmount();
            }
        } else {
            surcharge = CommonMethod.defaultSurcharge(totalPaidValue);
            totalWithSurcharge = totalPaidValue;
        }
        totalWithSurcharge = totalWithSurcharge + surcharge;
        return totalWithSurcharge;
    }

    /**
     * Regular and advance payments are summed together.
     */
    public double getPaidValue() {
        double paidValue = 0.0;
        for (PaymentMethod payment : receipt.getPaymentMethodList()) {
            paidValue += payment.getPayAmount();
        }
        for (PaymentMethod payment : receipt.getAdvancePaymentList()) {
            paidValue += payment.getPayAmount();
        }
        return paidValue;
    }

    public double getBalanceValue() {
        double returnValue = 0.0;
        for (PaymentMethod paymentMethod : receipt.getPaymentMethodList()) {
            returnValue += paymentMethod.getBalance();
        }
        for (PaymentMethod paymentMethod : receipt.getAdvancePaymentList()) {
            returnValue += paymentMethod.getBalance();
        }
        return returnValue;
    }

    /**
     * Subtracts only advance payments from the rounded grand total, floored at 0. Example: 100
     * with 30 paid in advance leaves 70; 120 paid leaves 0.
     */
    public double getAdvanceDueAmount() {
        double paidValue = 0.0;
        for (PaymentMethod payment : receipt.getAdvancePaymentList()) {
            paidValue += payment.getPayAmount();
        }
        return Math.max(getReceiptGrandTotal() - paidValue, 0.0);
    }

    /**
     * Each charge's tax percentage field is added as a flat amount, not applied as a rate. An
     * empty list gives 0.
     */
    private double getFixedCharges() {
        double totalFixedChargesAmount = 0.0;
        List<ItemTax> chargesList = receipt.getFixedCharges();
        for (ItemTax charge : chargesList) {
            totalFixedChargesAmount += charge.getTaxPercentage();
        }
        return totalFixedChargesAmount;
    }
}
