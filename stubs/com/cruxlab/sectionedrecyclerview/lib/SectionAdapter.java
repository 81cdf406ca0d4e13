package com.cruxlab.sectionedrecyclerview.lib;

/**
 * Stand-in for the cruxlab sectioned RecyclerView library's SectionAdapter: a section whose header
 * is shown or not, and pinned at the top of the list (by SectionHeaderLayout) or not.
 */
public abstract class SectionAdapter<IVH extends BaseSectionAdapter.ItemViewHolder, HVH extends BaseSectionAdapter.HeaderViewHolder> extends BaseSectionAdapter<IVH, HVH> {

    public SectionAdapter(boolean isHeaderVisible, boolean isHeaderPinned) {
        super(isHeaderVisible, isHeaderPinned);
    }
}
