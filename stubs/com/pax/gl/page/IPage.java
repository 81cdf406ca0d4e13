package com.pax.gl.page;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import java.util.List;

/**
 * Stand-in for the PAX page-layout library's page: lines of text or image units that are drawn
 * into one bitmap by toBitmap (see PaxGLPage).
 */
public interface IPage {
    enum EAlign {
        LEFT, CENTER, RIGHT
    }

    interface ILine {
        interface IUnit {
            void setAlign(EAlign align);
        }

        ILine addUnit(String text, int fontSize);

        ILine addUnit(String text, int fontSize, EAlign align);

        ILine addUnit(String text, int fontSize, EAlign align, int style);

        ILine addUnit(Bitmap bitmap, EAlign align);

        ILine adjustTopSpace(int spacing);

        List<IUnit> getUnits();
    }

    ILine addLine();

    List<ILine> getLines();

    void setTypeFace(String typeface);

    void setTypefaceObj(Typeface typeface);

    int getLineSpaceAdjustment();

    Bitmap toBitmap(int width);
}
