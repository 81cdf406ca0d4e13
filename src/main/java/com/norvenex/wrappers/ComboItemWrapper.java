/*
 * Attaches a single combo item to the selectable base wrapper, which the constructor sets and the
 * accessors read or swap.
 */
package com.norvenex.wrappers;

import com.norvenex.models.ComboItem;

/**
 * Wrapper for combo item
 */
public class ComboItemWrapper  extends Wrapper{

    private ComboItem comboItem;

    public ComboItemWrapper(ComboItem comboItem) {
        this.comboItem = comboItem;
    }

    public ComboItem getComboItem() {
        return comboItem;
    }

    public void setComboItem(ComboItem comboItem) {
        this.comboItem = comboItem;
    }
}
