package com.pax.gl.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PAX page-layout library: makes pages whose lines are drawn into a bitmap,
 * each unit of a line in an equal column, aligned as asked; font size 0 means the default size.
 */
public class PaxGLPage {
    private static final int DEFAULT_FONT = 24;

    public static PaxGLPage getInstance(Context context) {
        return new PaxGLPage();
    }

    public IPage createPage() {
        return new Page();
    }

    private static class Unit implements IPage.ILine.IUnit {
        String text;
        Bitmap bitmap;
        int size;
        int style;
        IPage.EAlign align = IPage.EAlign.LEFT;

        public void setAlign(IPage.EAlign align) {
            this.align = align;
        }
    }

    private static class Line implements IPage.ILine {
        final List<IUnit> units = new ArrayList<>();
        final Typeface typeface;
        int top;

        Line(Typeface typeface) {
            this.typeface = typeface;
        }

        private IPage.ILine add(String text, Bitmap bitmap, int size, IPage.EAlign align, int style) {
            Unit u = new Unit();
            u.text = text == null ? null : text.replace("\n", "");
            u.bitmap = bitmap;
            u.size = size > 0 ? size : DEFAULT_FONT;
            u.style = style;
            u.align = align;
            units.add(u);
            return this;
        }

        public IPage.ILine addUnit(String text, int fontSize) {
            return add(text, null, fontSize, IPage.EAlign.LEFT, 0);
        }

        public IPage.ILine addUnit(String text, int fontSize, IPage.EAlign align) {
            return add(text, null, fontSize, align, 0);
        }

        public IPage.ILine addUnit(String text, int fontSize, IPage.EAlign align, int style) {
            return add(text, null, fontSize, align, style);
        }

        public IPage.ILine addUnit(Bitmap bitmap, IPage.EAlign align) {
            return add(null, bitmap, 0, align, 0);
        }

        public IPage.ILine adjustTopSpace(int spacing) {
            top += spacing;
            return this;
        }

        public List<IUnit> getUnits() {
            return units;
        }

        int height() {
            int h = 0;
            for (IUnit iu : units) {
                Unit u = (Unit) iu;
                h = Math.max(h, u.bitmap != null ? u.bitmap.getHeight() : u.size * 6 / 5);
            }
            return h + top;
        }
    }

    private static class Page implements IPage {
        private final List<ILine> lines = new ArrayList<>();
        private Typeface typeface = Typeface.DEFAULT;

        public ILine addLine() {
            Line l = new Line(typeface);
            lines.add(l);
            return l;
        }

        public List<ILine> getLines() {
            return lines;
        }

        public void setTypeFace(String name) {
            typeface = "bold".equals(name) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
        }

        public void setTypefaceObj(Typeface typeface) {
            this.typeface = typeface;
        }

        public int getLineSpaceAdjustment() {
            return 0;
        }

        public Bitmap toBitmap(int width) {
            int height = 1;
            for (ILine l : lines) {
                height += ((Line) l).height();
            }
            Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            int y = 0;
            for (ILine il : lines) {
                Line l = (Line) il;
                y += l.top;
                int col = l.units.isEmpty() ? width : width / l.units.size();
                for (int i = 0; i < l.units.size(); i++) {
                    Unit u = (Unit) l.units.get(i);
                    paint.setTypeface(u.style == 1 ? Typeface.create(l.typeface, Typeface.BOLD) : l.typeface);
                    paint.setTextSize(u.size);
                    float w = u.bitmap != null ? u.bitmap.getWidth() : paint.measureText(u.text);
                    float x = i * col + (u.align == EAlign.LEFT ? 0 : u.align == EAlign.CENTER ? (col - w) / 2 : col - w);
                    if (u.bitmap != null) {
                        canvas.drawBitmap(u.bitmap, x, y, null);
                    } else {
                        canvas.drawText(u.text, x, y + u.size, paint);
                    }
                }
                y += l.height() - l.top;
            }
            return out;
        }
    }
}
