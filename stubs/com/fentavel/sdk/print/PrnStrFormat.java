package com.fentavel.sdk.print;

import android.content.res.AssetManager;
import android.text.Layout;

/**
 * Stand-in for the smart-POS SDK's text format: how Printer.setPrintAppendString draws a string.
 */
public class PrnStrFormat {
    private int textSize = 24;
    private boolean underline;
    private float textScaleX = 1.0f;
    private float letterSpacing;
    private PrnTextFont font = PrnTextFont.DEFAULT;
    private PrnTextStyle style = PrnTextStyle.NORMAL;
    private Layout.Alignment ali = Layout.Alignment.ALIGN_NORMAL;
    private AssetManager am;
    private String path;

    public int getTextSize() { return textSize; }
    public void setTextSize(int textSize) { this.textSize = textSize; }
    public boolean isUnderline() { return underline; }
    public void setUnderline(boolean underline) { this.underline = underline; }
    public float getTextScaleX() { return textScaleX; }
    public void setTextScaleX(float textScaleX) { this.textScaleX = textScaleX; }
    public float getLetterSpacing() { return letterSpacing; }
    public void setLetterSpacing(float letterSpacing) { this.letterSpacing = letterSpacing; }
    public PrnTextFont getFont() { return font; }
    public void setFont(PrnTextFont font) { this.font = font; }
    public PrnTextStyle getStyle() { return style; }
    public void setStyle(PrnTextStyle style) { this.style = style; }
    public Layout.Alignment getAli() { return ali; }
    public void setAli(Layout.Alignment ali) { this.ali = ali; }
    public AssetManager getAm() { return am; }
    public void setAm(AssetManager am) { this.am = am; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
}
