package cn.zhouchaoyuan.excelpanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Stand-in for the excelpanel library's BaseExcelPanelAdapter: the data of an ExcelPanel grid, a
 * top row (T), a left column (L) and the cells (M, by row and column), with the views the subclass
 * makes for each.
 */
public abstract class BaseExcelPanelAdapter<T, L, M> {
    protected final Context context;
    private List<L> leftData;
    private List<T> topData;
    private List<List<M>> majorData;
    private ExcelPanel panel;

    public BaseExcelPanelAdapter(Context context) {
        this.context = context;
    }

    /** Sets the left column, the top row and the cells (one list a row), and redraws the panel. */
    public void setAllData(List<L> leftData, List<T> topData, List<List<M>> majorData) {
        this.leftData = leftData;
        this.topData = topData;
        this.majorData = majorData;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (panel != null) {
            panel.rebuild();
        }
    }

    void setPanel(ExcelPanel panel) {
        this.panel = panel;
    }

    int getTopCount() {
        return topData == null ? 0 : topData.size();
    }

    int getLeftCount() {
        return leftData == null ? 0 : leftData.size();
    }

    public T getTopItem(int position) {
        return topData == null || position < 0 || position >= topData.size() ? null : topData.get(position);
    }

    public L getLeftItem(int position) {
        return leftData == null || position < 0 || position >= leftData.size() ? null : leftData.get(position);
    }

    public M getMajorItem(int vPosition, int hPosition) {
        if (majorData == null || vPosition < 0 || vPosition >= majorData.size()) {
            return null;
        }
        List<M> row = majorData.get(vPosition);
        return row == null || hPosition < 0 || hPosition >= row.size() ? null : row.get(hPosition);
    }

    public abstract View onCreateTopLeftView();

    public abstract RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCellViewHolder(RecyclerView.ViewHolder holder, int vPosition, int hPosition);
}
