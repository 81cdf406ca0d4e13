/*
 * Sections can only be added here, one after another, and each add redraws the whole list; the
 * library's SectionDataManager can also remove sections.
 */
package com.cruxlab.sectionedrecyclerview.lib;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cruxlab sectioned RecyclerView library's SectionDataManager: joins the added
 * sections, one after the other, into one RecyclerView adapter.
 */
public class SectionDataManager {
    private final List<BaseSectionAdapter> sections = new ArrayList<>();
    private final List<Short> headerTypes = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new Adapter();

    public void addSection(SectionAdapter section, short headerType) {
        sections.add(section);
        headerTypes.add(headerType);
        adapter.notifyDataSetChanged();
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /** The index of the section that holds the adapter position. */
    int sectionAt(int position) {
        for (int s = 0; s < sections.size(); s++) {
            int size = sectionSize(s);
            if (position < size) {
                return s;
            }
            position -= size;
        }
        return -1;
    }

    BaseSectionAdapter getSection(int index) {
        return sections.get(index);
    }

    private int sectionSize(int s) {
        return sections.get(s).getItemCount() + (sections.get(s).headerVisible ? 1 : 0);
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            int count = 0;
            for (int s = 0; s < sections.size(); s++) {
                count += sectionSize(s);
            }
            return count;
        }

        /** Headers are typed -1 - header type, items by their section's index. */
        @Override
        public int getItemViewType(int position) {
            int s = sectionAt(position);
            return localPosition(s, position) < 0 ? -1 - headerTypes.get(s) : s;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= 0) {
                // Item holders are always created with item type 0, so a section adapter that
                // builds different holders per item type only ever gets type 0 here.
                return sections.get(viewType).onCreateItemViewHolder(parent, (short) 0);
            }
            return sections.get(headerTypes.indexOf((short) (-1 - viewType))).onCreateHeaderViewHolder(parent);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int s = sectionAt(position);
            int local = localPosition(s, position);
            if (local < 0) {
                sections.get(s).onBindHeaderViewHolder((BaseSectionAdapter.HeaderViewHolder) holder);
            } else {
                sections.get(s).onBindItemViewHolder((BaseSectionAdapter.ItemViewHolder) holder, local);
            }
        }

        /** The item's position within section s, -1 for the section's header. */
        private int localPosition(int s, int position) {
            for (int i = 0; i < s; i++) {
                position -= sectionSize(i);
            }
            return sections.get(s).headerVisible ? position - 1 : position;
        }
    }
}
