/*
 * Builds every grid view at once in nested LinearLayouts inside two scroll views, with no
 * recycling and view type 0 for every holder, unlike the library's ExcelPanel, which is built on
 * RecyclerViews.
 */
package cn.zhouchaoyuan.excelpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the excelpanel library's ExcelPanel: a grid that scrolls both ways; the first row
 * is the adapter's top-left view and top views, each further row a left view and that row's cells.
 */
public class ExcelPanel extends ScrollView {
    private final LinearLayout rows;
    private BaseExcelPanelAdapter<?, ?, ?> adapter;

    public ExcelPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        horizontal.addView(rows);
        addView(horizontal);
    }

    public void setAdapter(BaseExcelPanelAdapter<?, ?, ?> adapter) {
        if (this.adapter != null) {
            this.adapter.setPanel(null);
        }
        this.adapter = adapter;
        adapter.setPanel(this);
        rebuild();
    }

    void rebuild() {
        rows.removeAllViews();
        if (adapter == null) {
            return;
        }
        LinearLayout top = new LinearLayout(getContext());
        top.addView(adapter.onCreateTopLeftView());
        for (int h = 0; h < adapter.getTopCount(); h++) {
            RecyclerView.ViewHolder holder = adapter.onCreateTopViewHolder(top, 0);
            adapter.onBindTopViewHolder(holder, h);
            top.addView(holder.itemView);
        }
        rows.addView(top);
        for (int v = 0; v < adapter.getLeftCount(); v++) {
            LinearLayout row = new LinearLayout(getContext());
            RecyclerView.ViewHolder left = adapter.onCreateLeftViewHolder(row, 0);
            adapter.onBindLeftViewHolder(left, v);
            row.addView(left.itemView);
            for (int h = 0; h < adapter.getTopCount(); h++) {
                RecyclerView.ViewHolder cell = adapter.onCreateCellViewHolder(row, 0);
                adapter.onBindCellViewHolder(cell, v, h);
                row.addView(cell.itemView);
            }
            rows.addView(row);
        }
    }
}
