/*
 * Builds a new ComboItem from either a receipt line or a pool entry, copying the pool id, product
 * code, quantity, and the composite and production flags.
 */
package com.norvenex.util;

import com.norvenex.adapter.PoolItem;
import com.norvenex.models.ComboItem;
import com.norvenex.models.ReceiptItem1;

public class ModelConverter {
    /**
     * The combo code comes from the caller, not from the receipt item, and the quantity copied is
     * the item's selected quantity.
     */
    public static ComboItem getComboItem(ReceiptItem1 item, String comboCode) {
        ComboItem comboItem = new ComboItem();
        comboItem.setComboCode(comboCode);
        comboItem.setPoolId(item.getPoolID());
        comboItem.setProductCode(item.getProductCode());
        comboItem.setItemQty(item.getSelectedQuantity());
        comboItem.setIsComposite(item.getIsComposite());
        comboItem.setIsProduction(item.getIsProduction());

        return comboItem;
    }

    /**
     * Here the combo code is read from the pool item itself.
     */
    public static ComboItem getComboItem(PoolItem item) {
        ComboItem comboItem = new ComboItem();
        comboItem.setComboCode(item.getComboCode());
        comboItem.setPoolId(item.getPoolId());
        comboItem.setProductCode(item.getProductCode());
        comboItem.setItemQty(item.getItemQTY());
        comboItem.setIsComposite(item.getIsComposite());
        comboItem.setIsProduction(item.getIsProduction());

        return comboItem;
    }
}
