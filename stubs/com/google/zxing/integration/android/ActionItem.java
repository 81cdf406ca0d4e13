package com.google.zxing.integration.android;

import android.graphics.drawable.Drawable;

/** Stand-in for the QuickAction popup library's ActionItem: one entry (id, title, optional icon) of a QuickAction. */
public class ActionItem {
    private final int actionId;
    private final String title;
    private Drawable icon;
    private boolean selected;

    public ActionItem(int actionId, String title) {
        this(actionId, title, null);
    }

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
