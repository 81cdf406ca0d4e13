/*
 * Uses LinearLayoutManager's default vertical, non-reversed orientation through the Context-only
 * constructor, and overrides only onLayoutChildren.
 */
package com.norvenex.customViews;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that logs and skips the inconsistency IndexOutOfBoundsException RecyclerView
 * throws when its data changes during a layout pass.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only IndexOutOfBoundsException is caught. The interrupted pass is logged under its
            // own tag, and the next layout request runs normally.
            Log.e("WrapContentLinearLM", "onLayoutChildren", e);
        }
    }
}
