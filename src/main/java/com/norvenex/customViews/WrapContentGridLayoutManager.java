/*
 * Passes every constructor argument straight to GridLayoutManager and overrides only
 * onLayoutChildren.
 */
package com.norvenex.customViews;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager that logs and skips the inconsistency IndexOutOfBoundsException RecyclerView
 * throws when its data changes during a layout pass.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // When the exception is caught, that layout pass ends early, so some children may stay
            // unlaid until the next pass. Other exception types still propagate.
            Log.e("WrapContentGridLM", "onLayoutChildren", e);
        }
    }
}
