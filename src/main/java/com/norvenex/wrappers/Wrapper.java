/*
 * Abstract base for row wrappers that carries only a selected flag, which starts false until set.
 */
package com.norvenex.wrappers;

/**
 * Base of the list-row wrappers: holds whether the wrapped row is selected.
 */
public abstract class Wrapper {

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
