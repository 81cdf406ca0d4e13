package com.cruxlab.sectionedrecyclerview.lib;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the cruxlab sectioned RecyclerView library's BaseSectionAdapter: one section of a
 * list, a header (shown when the section's header is visible) over the section's items.
 */
public abstract class BaseSectionAdapter<IVH extends BaseSectionAdapter.ItemViewHolder, HVH extends BaseSectionAdapter.HeaderViewHolder> {
    final boolean headerVisible;
    final boolean headerPinned;

    BaseSectionAdapter(boolean headerVisible, boolean headerPinned) {
        this.headerVisible = headerVisible;
        this.headerPinned = headerPinned;
    }

    public abstract int getItemCount();

    public abstract IVH onCreateItemViewHolder(ViewGroup parent, short type);

    public abstract void onBindItemViewHolder(IVH holder, int position);

    public abstract HVH onCreateHeaderViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(HVH holder);

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
