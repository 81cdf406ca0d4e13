/*
 * Renders one receipt row of one to three text columns into a white RGB_565 bitmap as wide as the
 * paper. Each public helper builds matching arrays of text, width ratio, gravity and typeface
 * style and hands them to setBillColumns. setBillColumns splits PAPER_WIDTH by the ratios and
 * renders each column through an inflated TextView that wraps text to its width. It then puts the
 * column bitmaps side by side at the height of the tallest. Font size is in pixels, and style goes
 * to Typeface, so callers pass Typeface style constants.
 */
package com.norvenex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.R;

public class TextGraphic {

    /**
     * Converts String into an image of one line
     */
    public static Bitmap getOneColumnLeft(Context context, String item, int style, int fontsize, int PAPER_WIDTH) {
        // setBillColumns reads align and styles by column index and adds up every ratio entry into
        // the total weight, so these arrays have to match the column count.
        String[] columnList = new String[1];
        columnList[0] = item;

        int[] ratio = new int[1];
        ratio[0] = 1;

        int[] align = new int[1];
        align[0] = ALIGN_LEFT;

        int[] styles = new int[1];
        styles[0] = style;

        return setBillColumns(context, columnList, ratio, align, styles, fontsize, PAPER_WIDTH);
    }

    public static Bitmap getOneColumnCenter(Context context, String item, int style, int fontsize, int PAPER_WIDTH) {
        String[] columnList = new String[1];
        columnList[0] = item;

        int[] ratio = new int[1];
        ratio[0] = 1;

        int[] align = new int[1];
        align[0] = ALIGN_CENTER;

        int[] styles = new int[2];
        styles[0] = style;
        styles[1] = style;

        return setBillColumns(context, columnList, ratio, align, styles, fontsize, PAPER_WIDTH);
    }

    /**
     * Converts String into an image of two columns equally partitioned
     */
    public static Bitmap getTowColumn1To1Ratio(Context context, String item01, String item02, int style, int fontsize, int PAPER_WIDTH) {
        String[] columnList = new String[2];
        columnList[0] = item01;
        columnList[1] = item02;

        int[] ratio = new int[2];
        ratio[0] = 1;
        ratio[1] = 1;

        int[] align = new int[2];
        align[0] = ALIGN_LEFT;
        align[1] = ALIGN_RIGHT;

        int[] styles = new int[2];
        styles[0] = style;
        styles[1] = style;

        return setBillColumns(context, columnList, ratio, align, styles, fontsize, PAPER_WIDTH);
    }

    /**
     * Converts String into an image of two columns in the ratio of 2:1
     */
    public static Bitmap getTowColumn2To1Ratio(Context context, String item01, String item02, int style, int fontsize, int PAPER_WIDTH) {
        String[] columnList = new String[2];
        columnList[0] = item01;
        columnList[1] = item02;

        int[] ratio = new int[2];
        // Weights 2 and 1: with PAPER_WIDTH 384 the total weight is 3, so the columns are 256 and
        // 128 pixels wide.
        ratio[0] = 2;
        ratio[1] = 1;

        int[] align = new int[2];
        align[0] = ALIGN_LEFT;
        align[1] = ALIGN_RIGHT;

        int[] styles = new int[2];
        styles[0] = style;
        styles[1] = style;

        return setBillColumns(context, columnList, ratio, align, styles, fontsize, PAPER_WIDTH);
    }

    /**
     * Converts String into an image of two columns in the ratio of 3:1
     */
    public static Bitmap getTowColumn3To1Ratio(Context context, String item01, String item02, int style, int fontsize, int PAPER_WIDTH) {
        String[] columnList = new String[2];
        columnList[0] = item01;
        columnList[1] = item02;

        int[] ratio = new int[2];
        // Weights 3 and 1: with PAPER_WIDTH 384, 384 / 4 = 96, giving columns of 288 and 96
        // pixels.
        ratio[0] = 3;
        ratio[1] = 1;

        int[] align = new int[2];
        align[0] = ALIGN_LEFT;
        align[1] = ALIGN_RIGHT;

        int[] styles = new int[2];
        styles[0] = style;
        styles[1] = style;

        return setBillColumns(context, columnList, ratio, align, styles, fontsize, PAPER_WIDTH);
    }

    /**
     * Converts String into an image of three columns partitioned equally
     */
    public static Bitmap getThreeColumn(Context context, String item01, String item02, String item03, int style, int fontsize, int PAPER_WIDTH) {
        String[] columnList = new String[3];
        columnList[0] = item01;
        columnList[1] = item02;
        columnList[2] = item03;

        int[] ratio = new int[3];
        ratio[0] = 1;
        ratio[1] = 1;
        ratio[2] = 1;

        int[] align = new int[3];
        align[0] = ALIGN_LEFT;
        // Left, centred and right text in three equal parts.
        align[1] = ALIGN_CENTER;
        align[2] = ALIGN_RIGHT;

        int[] styles = new int[3];
        styles[0] = style;
        styles[1] = style;
        styles[2] = style;

        return setBillColumns(context, columnList, ratio, align, styles, fontsize, PAPER_WIDTH);
    }

    /**
     * START and END are relative gravities, resolved against the view's layout direction.
     */
    private static final int ALIGN_LEFT = Gravity.START;
    private static final int ALIGN_CENTER = Gravity.CENTER;
    private static final int ALIGN_RIGHT = Gravity.END;

    /**
     * Generic method to convert given column-list into an image
     */
    private static Bitmap setBillColumns(Context context, String[] columns, int columnRatio[], int align[], int styles[], int fontsize, int PAPER_WIDTH) {

        // Calculate total weights
        int totalWeight = 0;
        // Adds up every ratio entry, so the total has to be positive; a total of zero would divide
        // by zero below.
        for (int i = 0; i < columnRatio.length; i++) {
            totalWeight += columnRatio[i];
        }

        // Render each column as independent
        List<Bitmap> columnBitmaps = new ArrayList<>();
        for (int i = 0; i < columns.length; i++) {
            String item = columns[i];
            // The division runs before the multiplication, so the remainder is dropped.
            // PAPER_WIDTH 385 with three equal columns gives 385 / 3 = 128 each, 384 in total,
            // which leaves one white pixel on the right. If PAPER_WIDTH is below totalWeight, the
            // width is 0 and creating the column bitmap fails.
            int colWidth = (PAPER_WIDTH / totalWeight) * columnRatio[i];
            Bitmap b = renderTextIntoBitmap(context, item, fontsize, align[i], styles[i], colWidth);
            columnBitmaps.add(b);
        }

        //Combine all columns into one
        int imageWidth = PAPER_WIDTH;
        int imageHeight = 0;
        if(columnBitmaps.size() > 0){
            // The row height is taken from the tallest column, so wrapped text in any column is kept whole.
            for (Bitmap colBitmap : columnBitmaps) {
                imageHeight = Math.max(imageHeight, colBitmap.getHeight());
            }
        }
        Bitmap bigBitmap = combineColumnsIntoOne(columnBitmaps, imageWidth, imageHeight);

        return bigBitmap;
    }

    /**
     * Converts String input into an image according to given specification
     */
    private static Bitmap renderTextIntoBitmap(Context context, String item, int fontsize, int align, int style, int colWidth) {

        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutRes = R.layout.bill_text_view;
        // With a null root the layout's own layout params are not applied, so the size comes only
        // from the measure call below.
        View viewLayout = inflater.inflate(layoutRes, null);

        // The typeface below is loaded from assets on every call, so once for each column.
        TextView textView = (TextView) viewLayout.findViewById(R.id.bill_text_view);

        //Font
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueMedium.ttf");

        //bind text to view
        textView.setText(item);
        // setMaxWidth together with the EXACTLY width spec makes long text wrap inside the column
        // rather than widen it.
        textView.setMaxWidth(colWidth);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize);
        textView.setTypeface(font, style);
        textView.setGravity(align);

        //calculate actual size of the view
        int widthSpec = View.MeasureSpec.makeMeasureSpec(colWidth, View.MeasureSpec.EXACTLY);
        // An UNSPECIFIED height lets the view grow tall enough for every wrapped line.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0 /* any */, View.MeasureSpec.UNSPECIFIED);
        textView.measure(widthSpec, heightSpec);

        //actually set the sizes on the view by calling layout
        int measuredWidth = textView.getMeasuredWidth();
        int measuredHeight = textView.getMeasuredHeight();
        // layout gives the view its bounds; without it getWidth and getHeight stay 0 and
        // createBitmap below would fail.
        textView.layout(0, 0, measuredWidth, measuredHeight);

        //Black text
        textView.setTextColor(Color.BLACK);

        // The text colour is set before drawing, which is when it takes effect. RGB_565 has no
        // alpha channel, so the bitmap is opaque.
        Bitmap viewBMP = Bitmap.createBitmap(textView.getWidth(), textView.getHeight(), Bitmap.Config.RGB_565);

        Canvas c = new Canvas(viewBMP);
        textView.draw(c);

        return viewBMP;
    }

    /**
     * Combines all columns into one, widthwise
     */
    private static Bitmap combineColumnsIntoOne(List<Bitmap> columnBitmaps, int imageWidth, int imageHeight) {
        //Single bitmap contains all
        Bitmap workingBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.RGB_565);
        // createBitmap with a size returns a mutable bitmap, which Canvas requires; this name
        // refers to the same object.
        Bitmap mutableBitmap = workingBitmap;
        Canvas canvas = new Canvas(mutableBitmap);

        //White background
        canvas.drawColor(Color.WHITE);

        //Draw each column into it
        int left = 0;
        int top = 0;
        for (int i = 0; i < columnBitmaps.size(); i++) {
            Bitmap colBitmap = columnBitmaps.get(i);
            // Each column starts at the top edge, right after the previous one's actual width, so
            // shorter columns leave white below their text.
            canvas.drawBitmap(colBitmap, left, top, null);
            left = left + colBitmap.getWidth();
        }

        return mutableBitmap;
    }
}
