/*
 * Holds one icon's data, mostly in public fields. The four-argument constructor fills iconId,
 * path, code and icon_type; url, type, status and isVariant stay at their defaults.
 */
package com.norvenex.adapter;

public class ProductIcon {
    public String url = "";
    public String iconId = "";
    public int type;
    public int status;
    public int isVariant;
    public String path = "";
    public int icon_type;
    private String code = "";

    public ProductIcon() {
    }

    public ProductIcon(String iconId, String path, String code, int icon_type) {
        this.iconId = iconId;
        this.path = path;
        this.code = code;
        this.icon_type = icon_type;
    }
}
