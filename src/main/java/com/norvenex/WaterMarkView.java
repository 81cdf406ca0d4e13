/*
 * Draws a faint watermark: the text, centred and rotated 40 degrees counter-clockwise around the
 * view's centre, inside a stroked rectangle of the same colour. onDraw does not call the TextView
 * drawing, so only the watermark appears. Text, colour and size come from the constructor
 * arguments or XML attributes, are held in fields, and are copied into two Paint objects by
 * initView. The overridden setters keep the fields and paints in step after construction.
 */
package com.norvenex;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import dranetia.shreyans.R;

public class WaterMarkView extends androidx.appcompat.widget.AppCompatTextView {
    private String text;
    private int color;
    private int textSize;
    private Paint paint;
    private Paint paintRect;
    /**
     * An alpha of 30 out of 255 keeps both text and frame faint. It is reapplied after each colour
     * change because setColor replaces the alpha.
     */
    private static final int alpha = 30;
    /**
     * Stroke width in pixels; it also pads the frame horizontally on each side.
     */
    private static final int strokeWidth = 10;

    public WaterMarkView(Context context) {
        super(context);
        // Fields are assigned after super, so they override anything the superclass constructor
        // stored through setText.
        text = "";
        color = context.getResources().getColor(R.color.trans_light_brown);
        // A size of 82 is in pixels, since initView passes it straight to the paint.
        textSize = 82;
        initView();
    }

    public WaterMarkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]
                {android.R.attr.id, android.R.attr.background,
                        android.R.attr.layout_width, android.R.attr.layout_height,
                        android.R.attr.text, android.R.attr.textColor, android.R.attr.textSize});

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.WaterMarkView);

        // Indexes 4 and 5 refer to text and textColor in the attribute array above; the array
        // order must not change. If no text is set, text is empty.
        String textAttr = a.getString(4);
        // A missing text attribute becomes empty so that drawText and measureText always receive a
        // string.
        if (textAttr == null) textAttr = "";
        int colorAttr = a.getInt(5, R.color.bg_gradient_start);
        // Size comes from the custom textSize1 attribute read as an integer, defaulting to 5
        // pixels; android:textSize in the first array is not used for it.
        int textSizeAttr = styledAttrs.getInt(R.styleable.WaterMarkView_textSize1, 5);

        text = textAttr;
        color = colorAttr;
        textSize = textSizeAttr;

        initView();
    }

    public WaterMarkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]
                {android.R.attr.id, android.R.attr.background, android.R.attr.layout_width, android.R.attr.layout_height, android.R.attr.text, android.R.attr.textColor, android.R.attr.textSize});

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.WaterMarkView);

        String textAttr = a.getString(4);
        int colorAttr = a.getInt(5, R.color.bg_gradient_start);
        int textSizeAttr = styledAttrs.getInt(R.styleable.WaterMarkView_textSize1, 5);

        text = textAttr;
        color = colorAttr;
        textSize = textSizeAttr;

        initView();

    }

    /**
     * Must run after the text, colour and size fields are set, since it copies them into the
     * paints; every constructor calls it last.
     */
    private void initView() {
        paint = new TextPaint();
        paintRect = new Paint();
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setUnderlineText(false);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create("Arial", Typeface.BOLD));
        paint.setSubpixelText(true);

        paintRect.setStyle(Paint.Style.STROKE);
        paintRect.setColor(color);
        paintRect.setStrokeWidth(strokeWidth);
        paintRect.setAntiAlias(true);
        paintRect.setAlpha(alpha);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {

        super.setText(text, type);
        // Keeps the drawn string in step with the TextView's text.
        this.text = text.toString();
    }

    @Override
    public void setTextColor(int color) {
        // Only the watermark paints are updated, with the alpha set again after each colour.
        this.color = color;
        paint.setColor(color);
        paint.setAlpha(alpha);
        paintRect.setColor(color);
        paintRect.setAlpha(alpha);
    }

    @Override
    public void setTextSize(int unit, float size) {
        // The unit argument is not applied, and size is truncated to whole pixels, so 24.7 becomes
        // 24.
        textSize = (int) size;
        paint.setTextSize((int) size);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        float x = getWidth() / 2f;
        float y = getHeight() / 2f;

        // Rotating around the centre before drawing tilts the text and its frame together.
        canvas.rotate(-40f, x, y);
        int xPos = (int) x;
        // Ascent is negative, so with ascent -60 and descent 15 the baseline sits 22.5 below the
        // centre, which centres the glyphs vertically.
        int yPos = (int) (y - ((paint.descent() + paint.ascent()) / 2));
        canvas.drawText(text, xPos, yPos, paint);

        float widthVal = paint.measureText(text);
        float heightVal = paint.getTextSize();

        // The frame spans the measured text width plus strokeWidth on each side, and textSize in
        // height, centred on the same point. For text 200 wide in a 400-wide view, xAxis is 100
        // and the frame runs from 90 to 310.
        float xAxis = x - (widthVal / 2);
        float yAxis = y - (heightVal / 2);

        canvas.drawRect(xAxis - strokeWidth, yAxis, xAxis + widthVal + strokeWidth, yAxis + heightVal, paintRect);
    }

}
