/*
 * Gives one composite item sale the base wrapper's selection behaviour; the sale comes from the
 * constructor and can be replaced later through the setter.
 */
package com.norvenex.wrappers;

import com.norvenex.models.CompositeItemSale;

public class CompositeItemSaleWrapper extends Wrapper {

    private CompositeItemSale compositeItemSale;

    public CompositeItemSaleWrapper(CompositeItemSale compositeItemSale) {
        this.compositeItemSale = compositeItemSale;
    }

    public CompositeItemSale getCompositeItemSale() {
        return compositeItemSale;
    }

    public void setCompositeItemSale(CompositeItemSale compositeItemSale) {
        this.compositeItemSale = compositeItemSale;
    }
}
