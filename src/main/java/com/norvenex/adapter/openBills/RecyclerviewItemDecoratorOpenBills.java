/*
 * Reuses the section header decoration unchanged and swaps in the open bills header layout.
 */
package com.norvenex.adapter.openBills;

import android.content.Context;

import com.norvenex.adapter.pastreceipt.RecyclerItemDecoration;

import dranetia.shreyans.R;

/**
 * The date section header of the open bills list: the past receipts decoration with the open
 * bills header layout.
 */
public class RecyclerviewItemDecoratorOpenBills extends RecyclerItemDecoration {

    public RecyclerviewItemDecoratorOpenBills(Context context, int headerHeight, boolean sticky, SectionCallback sectionCallback) {
        super(context, headerHeight, sticky, sectionCallback);
    }

    /**
     * The layout needs a header_text view, because the base class looks it up to set the title.
     */
    @Override
    protected int getHeaderLayout() {
        return R.layout.recyclerview_row_section_header_openbills;
    }
}
