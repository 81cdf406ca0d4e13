/*
 * Named layout option with a key, enabled and disabled image strings for each orientation, and a
 * selection flag that starts false.
 */
package com.norvenex.models;

public class ItemLayout {
    public String name, key, landscapeEnableImage, landscapeDisableImage, portraitEnableImage, portraitDisableImage;
    public boolean isSelect;

    public ItemLayout() {
        this.name = "";
        this.key = "";
        this.landscapeEnableImage = "";
        this.landscapeDisableImage = "";
        this.portraitEnableImage = "";
        this.portraitDisableImage = "";
        this.isSelect = false;
    }
}
