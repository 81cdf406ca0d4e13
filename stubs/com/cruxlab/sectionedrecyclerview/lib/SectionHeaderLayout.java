package com.cruxlab.sectionedrecyclerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the cruxlab sectioned RecyclerView library's SectionHeaderLayout: laid over a
 * RecyclerView, it shows the header of the section at the top of the list while that section's
 * header is pinned.
 */
public class SectionHeaderLayout extends FrameLayout {
    private RecyclerView recyclerView;
    private SectionDataManager manager;
    private int shownSection = -1;
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            update();
        }
    };

    public SectionHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachTo(RecyclerView recyclerView, SectionDataManager manager) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        this.manager = manager;
        shownSection = -1;
        recyclerView.addOnScrollListener(scrollListener);
        update();
    }

    @SuppressWarnings("unchecked")
    private void update() {
        int section = -1;
        if (recyclerView.getChildCount() > 0) {
            int position = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
            section = position == RecyclerView.NO_POSITION ? -1 : manager.sectionAt(position);
        }
        if (section < 0 || !manager.getSection(section).headerPinned || !manager.getSection(section).headerVisible) {
            removeAllViews();
            shownSection = -1;
            return;
        }
        if (section != shownSection) {
            BaseSectionAdapter adapter = manager.getSection(section);
            BaseSectionAdapter.HeaderViewHolder holder = adapter.onCreateHeaderViewHolder(this);
            adapter.onBindHeaderViewHolder(holder);
            removeAllViews();
            addView(holder.itemView);
            shownSection = section;
        }
    }
}
