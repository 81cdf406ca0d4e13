package com.norvenex.decorators;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives each item equal left, right and bottom spacing; subclasses set the top or adjust per item
 * in draw.
 */
public abstract class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    // Constructor that takes the desired space value as a parameter
    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Set the space between items
        outRect.left = space;
        // Top is never set here, so the first row has no top gap unless draw adds one.
        outRect.right = space;
        outRect.bottom = space;

        // Called last, so subclasses may overwrite any of the offsets set above.
        draw(outRect,view,parent);
    }

    public abstract void draw(Rect outRect,View view, RecyclerView parent);
}
