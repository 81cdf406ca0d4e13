/*
 * Lays out EmployeeApoinment entries as a sectioned grid in an ArrayAdapter list. Each key of each
 * map becomes a section: one header row, then its entries split into rows of numberOfCols cells.
 * getCount walks the data and rebuilds three lookups: header positions, each section's position
 * range and each section's header offset. getItem, getItemTypeAtPosition and getView read these
 * lookups, so getCount must have run on the current data before positions are resolved. Header
 * rows show the section title as a 12-hour clock label. Item rows hold one card per column with
 * the employee name read through DataBase and the appointment count.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvenex.util.DataBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dranetia.shreyans.R;

public class GenericModelAdapter extends ArrayAdapter<Map<String, List<EmployeeApoinment>>> {

    /**
     * Header positions are stored as strings, so isHeaderPosition compares
     * String.valueOf(position).
     */
    List<String> headerPositions = new ArrayList<String>();
    /**
     * Maps each section key to "start,end", where start is the header position and end is the
     * section's last item row. The LinkedHashMap keeps layout order for the scan in
     * getItemTypeAtPosition.
     */
    Map<String, String> itemTypePositionsMap = new LinkedHashMap<String, String>();
    /**
     * Maps each section key to its header position; getItem subtracts it to find a row index
     * inside the section.
     */
    Map<String, Integer> offsetForItemTypeMap = new LinkedHashMap<String, Integer>();

    LayoutInflater layoutInflater;
    List<Map<String, List<EmployeeApoinment>>> items = new ArrayList<Map<String, List<EmployeeApoinment>>>();
    /**
     * Must be above zero, because getCount divides and takes the remainder by it.
     */
    int numberOfCols;
    View.OnClickListener mItemClickListener;
    /**
     * Optional. When null, getHeaderForSection returns the section key itself as the title.
     */
    Map<String, String> sectionHeaderTitles;
    private Context context;

    private DataBase dataBase;
    private Typeface face;
    private Typeface faceIcon;

    public GenericModelAdapter(Context context, int textViewResourceId, List<Map<String, List<EmployeeApoinment>>> items, Map<String, String> SectionHeaderTitles, int numberOfCols, View.OnClickListener itemClickListener) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.numberOfCols = numberOfCols;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mItemClickListener = itemClickListener;
        this.sectionHeaderTitles = SectionHeaderTitles;
        this.context = context;
        this.dataBase = new DataBase(context);

    }

    /**
     * Passes null titles, so each section key is used directly as the header text.
     */
    public GenericModelAdapter(Context context, int textViewResourceId, List<Map<String, List<EmployeeApoinment>>> items, int numberOfCols, View.OnClickListener itemClickListener) {
        this(context, textViewResourceId, items, null, numberOfCols, itemClickListener);
        this.dataBase = new DataBase(context);
    }

    @Override
    public int getCount() {
        int totalItems = 0;
        headerPositions.clear();
        itemTypePositionsMap.clear();
        offsetForItemTypeMap.clear();

        // Each non-empty section takes one header row followed by its item rows
        for (Map<String, List<EmployeeApoinment>> map : items) {
            for (String key : map.keySet()) {
                List<EmployeeApoinment> itemsForType = map.get(key);
                int numRows;
                // Rounds up to whole rows. For example, 7 entries in 3 columns give 7 % 3 = 1, so
                // 7 / 3 + 1 = 3 rows. If that section starts at 0, its header is at 0, its rows at
                // 1 to 3, its range is "0,3" and the next section starts at 4.
                if (itemsForType.size() % numberOfCols == 0) {
                    numRows = itemsForType.size() / numberOfCols;
                } else {
                    numRows = (itemsForType.size() / numberOfCols) + 1;
                }
                // An empty section has 0 rows, so it gets no header and no lookup entries and
                // takes no positions.
                if (numRows > 0) {
                    // The lookups are cleared at the start of each call, so they only describe
                    // the current items.
                    headerPositions.add(String.valueOf(totalItems));
                    offsetForItemTypeMap.put(key, totalItems);
                    itemTypePositionsMap.put(key, totalItems + "," + (totalItems + numRows));
                    totalItems++;
                }
                totalItems += numRows;
            }
        }
        return totalItems;
    }

    @Override
    public Map<String, List<EmployeeApoinment>> getItem(int position) {
        Map<String, List<EmployeeApoinment>> rowItems = null;

        // Header rows carry no entries, so callers get null for them.
        if (isHeaderPosition(position)) {
            return rowItems;
        }

        String itemType = getItemTypeAtPosition(position);
        List<EmployeeApoinment> itemsForType = null;

        // The first map containing the key wins. If several maps share a key, only the first one's
        // entries are shown.
        for (Map<String, List<EmployeeApoinment>> map : items) {
            if (map.containsKey(itemType)) {
                itemsForType = map.get(itemType);
                break;
            }
        }

        if (itemsForType == null) {
            return rowItems;
        }

        // For example, position 3 in a section whose header is at 0 gives index 2. With 7 entries
        // and 3 columns the sublist is (6, min(9, 7)) = (6, 7), a single entry on the last row.
        int index = position - getOffsetForItemType(itemType) - 1;

        List<EmployeeApoinment> subItems = itemsForType.subList(index * numberOfCols, (index * numberOfCols) + numberOfCols < itemsForType.size() ? (index * numberOfCols) + numberOfCols : itemsForType.size());

        rowItems = new HashMap<String, List<EmployeeApoinment>>();
        rowItems.put(itemType, subItems);
        return rowItems;
    }

    public String getItemTypeAtPosition(int position) {

        Iterator<String> itemTypePosIterator = itemTypePositionsMap.keySet().iterator();
        while (itemTypePosIterator.hasNext()) {
            String itemType = itemTypePosIterator.next();

            String[] limits = itemTypePositionsMap.get(itemType).split(",");
            int lowerLimit = Integer.valueOf(limits[0]);
            int upperLimit = Integer.valueOf(limits[1]);

            // Both ends are inclusive, so the header position also resolves to its section.
            // Positions outside every range give "Unknown".
            if ((position >= lowerLimit) && (position <= upperLimit))
                return itemType;
        }
        return "Unknown";
    }

    public int getOffsetForItemType(String itemType) {
        // The key must be one that getCount recorded; otherwise the null from the map fails to
        // unbox to int.
        return offsetForItemTypeMap.get(itemType);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final LinearLayout rowView;

        // Header views are inflated fresh on each call, and the passed-in convertView is not
        // reused.
        if (isHeaderPosition(position)) {
            convertView = layoutInflater.inflate(R.layout.grid_header_view, null);
            TextView headerTextView = (TextView) convertView.findViewById(R.id.headerText);
            TextView headerTextIC = (TextView) convertView.findViewById(R.id.headerText_ic);
            headerTextIC.setTypeface(faceIcon);
            headerTextView.setTypeface(face);
            String itemType = getItemTypeAtPosition(position);
            int hour = 0;
            // The section title is read as an hour of the day. If it does not parse, hour stays 0
            // and the header shows 12 AM.
            try {
                hour = Integer.parseInt(getHeaderForSection(itemType));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Examples of the mapping: 9 gives "9 AM", 12 gives "12 PM", 0 gives "12 AM" and 15
            // gives "3 PM".
            if (hour < 12 && hour != 0) {
                headerTextView.setText(hour + " AM");
            } else if (hour == 12) {
                headerTextView.setText(hour + " PM");
            } else if (hour == 0) {
                headerTextView.setText(12 + " AM");
            } else {
                headerTextView.setText((hour - 12) + " PM");
            }

            headerTextIC.setText(context.getString(R.string.generic_model_adapter_fa_clock));

            rowView = null;
        } else {
            // Each item row is built fresh with exactly numberOfCols cards, whether or not the row
            // is full.
            rowView = (LinearLayout) layoutInflater.inflate(R.layout.row_item, null);
            List<EmployeeApoinment> rowItems = getItem(position).get(getItemTypeAtPosition(position));

            for (int col = 0; col < numberOfCols; col++) {


                CardView cellView = (CardView) layoutInflater.inflate(R.layout.grid_item, rowView, false);
                // Only the last row of a section can hold fewer entries than columns. Its spare
                // cards are set INVISIBLE, which still takes layout space, so they keep lining up
                // under the full rows above.
                if (col < rowItems.size()) {
                    EmployeeApoinment item = rowItems.get(col);
                    if (cellView != null) {
                        TextView header = (TextView) cellView.findViewWithTag("header");
                        TextView subHeader = (TextView) cellView.findViewWithTag("subHeader");

                        // Looks up the employee name through DataBase by item id for every cell on
                        // every bind.
                        header.setText(dataBase.getEmploye(item.id).name + "");
                        subHeader.setText(item.getApoinment_count() + "");
                        // The row position and column tags let the shared click listener tell
                        // which cell was tapped.
                        cellView.setTag(R.id.row, position);
                        cellView.setTag(R.id.col, col);
                        cellView.setOnClickListener(mItemClickListener);

                    }

                } else {
                    if (cellView != null) {
                        cellView.setVisibility(View.INVISIBLE);
                        cellView.setOnClickListener(null);
                    }

                }
                rowView.addView(cellView);
            }
        }

        // Header rows return the inflated header view, and item rows return the built
        // LinearLayout.
        return (rowView == null) ? convertView : rowView;
    }

    public boolean isHeaderPosition(int position) {
        return headerPositions.contains(String.valueOf(position));
    }

    private String getHeaderForSection(String section) {
        return (sectionHeaderTitles != null) ? sectionHeaderTitles.get(section) : section;
    }

    /**
     * The icon typeface comes first, then the text typeface. getView applies them to the header's
     * icon and title views.
     */
    public void setFont(Typeface faceIc, Typeface face) {
        this.face = face;
        this.faceIcon = faceIc;
    }

}
