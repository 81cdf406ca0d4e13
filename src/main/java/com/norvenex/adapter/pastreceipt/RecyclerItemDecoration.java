/*
 * Adds space above every row that starts a section and draws one shared header view there.
 * getItemOffsets reserves the space, and onDrawOver inflates and measures the header once, then
 * redraws it for each title change while it walks the visible children. Both steps rely on
 * SectionCallback answering for any adapter position.
 */
package com.norvenex.adapter.pastreceipt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dranetia.shreyans.R;

/**
 * Draws a date header above every row the callback marks as the start of a section; with sticky
 * on, the current section's header stays at the top while its rows scroll.
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * isSection should be true for the first row of a group, and getSectionHeaderName should
     * return the group's title for any row in it.
     */
    public interface SectionCallback {
        boolean isSection(int position);

        String getSectionHeaderName(int position);
    }

    private final Context context;
    private final int headerHeight;
    private final boolean sticky;
    private final SectionCallback sectionCallback;
    /**
     * Built lazily on the first draw and then reused for every header, with only its text changed
     * between draws.
     */
    private View headerView;
    private TextView headerText;

    public RecyclerItemDecoration(Context context, int headerHeight, boolean sticky, SectionCallback sectionCallback) {
        this.context = context;
        this.headerHeight = headerHeight;
        this.sticky = sticky;
        this.sectionCallback = sectionCallback;
    }

    /**
     * Subclasses can return another layout, but it must contain header_text.
     */
    protected int getHeaderLayout() {
        return R.layout.past_receipt_date_header;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A view that is being removed has no adapter position and gets no offset.
        int pos = parent.getChildAdapterPosition(view);
        if (pos != RecyclerView.NO_POSITION && sectionCallback.isSection(pos)) {
            // Only section rows get the extra top space, so the header is drawn in that gap rather
            // than over the row.
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // The header is measured once, at the parent width of the first draw; later width changes
        // do not re-measure it.
        if (headerView == null) {
            headerView = LayoutInflater.from(context).inflate(getHeaderLayout(), parent, false);
            headerText = headerView.findViewById(R.id.header_text);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY);
            // The parent's horizontal padding is subtracted from the width, and the height is
            // fixed at headerHeight.
            headerView.measure(ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), ViewGroup.LayoutParams.MATCH_PARENT),
                    ViewGroup.getChildMeasureSpec(heightSpec, 0, headerHeight));
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
        // previousHeader starts empty, so the first visible child with a non-empty title always
        // gets a header; this is how the current section's title appears at the top.
        String previousHeader = "";
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos == RecyclerView.NO_POSITION) continue;
            String title = sectionCallback.getSectionHeaderName(pos);
            // A null title is treated as empty, so equals cannot throw.
            if (title == null) title = "";
            headerText.setText(title);
            // Headers are drawn on title changes and on section starts. For example, visible rows
            // titled A, A, B, where B starts a section, draw A above the first row, nothing above
            // the second, and B above the third.
            if (!previousHeader.equals(title) || sectionCallback.isSection(pos)) {
                c.save();
                // With a header height of 60 and a child top of 20, the result is -40 when not
                // sticky (partly off screen), but sticky clamps it to 0 so the header stays pinned
                // at the top.
                float top = sticky ? Math.max(0, child.getTop() - headerHeight) : child.getTop() - headerHeight;
                c.translate(0, top);
                headerView.draw(c);
                // Restoring the canvas undoes the translate, so the next header is placed from the
                // original origin.
                c.restore();
                previousHeader = title;
            }
        }
    }
}
