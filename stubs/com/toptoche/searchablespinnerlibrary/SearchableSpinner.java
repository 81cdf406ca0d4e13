package com.toptoche.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

/**
 * Stand-in for the searchable spinner library: a Spinner that shows its hint (layout attribute
 * hintText, or setHint) until an item is chosen. A tap opens a dialog with a search box over the
 * adapter's items (named through the Listener, else toString); typed text goes to the Filter
 * given with setFilter (else the adapter's own filter, if it has one). Picking an item clears the
 * search, selects the item and calls the ItemSelectListener. Selections made in code
 * (setSelection) call no listener.
 */
public class SearchableSpinner<T> extends Spinner {
    private String hint = "";
    private String searchViewHint = "";
    private boolean noSelection = true;
    private Listener<T> listener;
    private Filter filter;
    private ItemSelectListener<? super T> itemSelectListener;
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("hintText".equals(attrs.getAttributeName(i))) {
                int text = attrs.getAttributeResourceValue(i, 0);
                hint = text != 0 ? context.getString(text) : attrs.getAttributeValue(i);
            }
        }
        hintPaint.setColor(Color.GRAY);
        hintPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public void setHint(String hint) {
        this.hint = hint;
        invalidate();
    }

    public void setSearchViewHint(String searchViewHint) {
        this.searchViewHint = searchViewHint;
    }

    public void setListener(Listener<T> listener) {
        this.listener = listener;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public void setOnItemSelectedListener(ItemSelectListener<? super T> itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(adapter);
        setDefaultSelection();
    }

    /** Back to no selection: the hint shows and getSelectedItem gives null. */
    public void setDefaultSelection() {
        noSelection = true;
        invalidate();
    }

    @Override
    public void setSelection(int position) {
        noSelection = false;
        super.setSelection(position);
        invalidate();
    }

    @Override
    public Object getSelectedItem() {
        return noSelection ? null : super.getSelectedItem();
    }

    @Override
    public int getSelectedItemPosition() {
        return noSelection ? INVALID_POSITION : super.getSelectedItemPosition();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!noSelection) {
            super.dispatchDraw(canvas);
        } else if (hint != null) {
            float baseline = (getHeight() - hintPaint.ascent() - hintPaint.descent()) / 2;
            canvas.drawText(hint, getPaddingLeft(), baseline, hintPaint);
        }
    }

    @Override
    public boolean performClick() {
        final SpinnerAdapter adapter = getAdapter();
        if (adapter == null || !isEnabled()) {
            return false;
        }
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        final EditText search = new EditText(context);
        search.setHint(searchViewHint);
        search.setSingleLine();
        content.addView(search);
        ListView list = new ListView(context);
        final ItemNames names = new ItemNames(adapter);
        list.setAdapter(names);
        content.addView(list);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(content).create();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Filter itemFilter = itemFilter();
                if (itemFilter != null) {
                    itemFilter.filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            final Object item = adapter.getItem(position);
            Filter itemFilter = itemFilter();
            if (itemFilter != null && search.length() > 0) {
                itemFilter.filter("", count -> select(item));
            } else {
                select(item);
            }
        });
        dialog.setOnDismissListener(d -> names.release());
        dialog.show();
        return true;
    }

    private Filter itemFilter() {
        if (filter != null) {
            return filter;
        }
        return getAdapter() instanceof Filterable ? ((Filterable) getAdapter()).getFilter() : null;
    }

    @SuppressWarnings("unchecked")
    private void select(Object item) {
        SpinnerAdapter adapter = getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object candidate = adapter.getItem(i);
            if (candidate == item || (candidate != null && candidate.equals(item))) {
                setSelection(i);
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected((T) item, i);
                }
                return;
            }
        }
    }

    /** The search list: the spinner adapter's current items, by name. */
    private class ItemNames extends BaseAdapter {
        private final SpinnerAdapter source;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        ItemNames(SpinnerAdapter source) {
            this.source = source;
            source.registerDataSetObserver(observer);
        }

        void release() {
            source.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return source.getCount();
        }

        @Override
        public Object getItem(int position) {
            return source.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            Object item = source.getItem(position);
            text.setText(listener != null ? listener.getItemName((T) item) : String.valueOf(item));
            return text;
        }
    }

    public interface Listener<T> {
        String getItemName(T item);
    }

    public interface ItemSelectListener<T> {
        void onItemSelected(T item, int position);
    }
}
