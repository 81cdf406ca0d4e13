/*
 * Pairs a tax with its product links. ProductTaxesRecyclerAdapter reads the tax name and code from
 * here and checks whether productTaxCodeList contains the current product code. Both lists start
 * empty, and the setters replace them by reference and accept null.
 */
package com.norvenex.adapter.product;

import com.norvenex.models.ItemTax;
import java.util.ArrayList;
import java.util.List;

public class ProductTaxAdapterModel {
    /**
     * Starts as null; it must be set before binding, because the adapter reads the tax's name and
     * code.
     */
    private ItemTax itemTax;
    private List<ProductTax> productTax = new ArrayList<>();
    private List<String> productTaxCodeList = new ArrayList<>();

    public ItemTax getItemTax() {
        return itemTax;
    }

    public void setItemTax(ItemTax itemTax) {
        this.itemTax = itemTax;
    }

    public List<ProductTax> getProductTax() {
        return productTax;
    }

    public void setProductTax(List<ProductTax> productTax) {
        this.productTax = productTax;
    }

    public List<String> getProductTaxCodeList() {
        return productTaxCodeList;
    }

    public void setProductTaxCodeList(List<String> productTaxCodeList) {
        this.productTaxCodeList = productTaxCodeList;
    }
}
