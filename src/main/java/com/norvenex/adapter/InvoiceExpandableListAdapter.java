/*
 * Feeds an expandable list of stock items, where each group is a header title and its children are
 * GetStockData rows. The constructor reads the user profile once to get the decimal places and the
 * stock-control flag. For each child row, getChildView takes the stock-in quantity, subtracts what
 * getIDQTY sums from the InvoiceTemp table for the same item code, loads a thumbnail, and fills
 * the row's text views. The DataBase helper is shared by the constructor, the image lookup and
 * getIDQTY, and getIDQTY opens and closes a database connection on every child bind.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

public class InvoiceExpandableListAdapter extends BaseExpandableListAdapter {
    private SQLiteDatabase searchDB;
    Locale langFormat = Locale.ENGLISH;
    private int decimalP = 2;
    private Context _context;
    DataBase database;
    private List<String> _listDataHeader; // header titles
    /**
     * Keyed by header title. Every entry in _listDataHeader must be a key here, or getChild,
     * getChildView and getChildrenCount hit a NullPointerException on the missing list.
     */
    private HashMap<String, ArrayList<GetStockData>> _listDataChild;   // child data in format of header title, child title
    private HashMap<String, String> ProfileData;
    private int stControl;
    int size;


    public InvoiceExpandableListAdapter(Context context, List<String> listDataHeader,
                                        HashMap<String, ArrayList<GetStockData>> listChildData) {
        this._context = context;
        database = new DataBase(_context);
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        ProfileData = database.getUserDetails();
        // DECI_PLACE and STOCK_CONTROL must both be present and hold integer text. A missing key
        // throws NullPointerException, and non-numeric text throws NumberFormatException, both
        // from the constructor.
        this.decimalP = Integer.valueOf(this.ProfileData.get("DECI_PLACE").toString());
        this.stControl = Integer.parseInt(this.ProfileData.get("STOCK_CONTROL").toString());
        // 30 dp converted to pixels for the current screen, used as both width and height of every
        // thumbnail. For example, at density 2.0 it gives 60 px.
        size = dp2px(30);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Returns only the child's ST_Category, not the whole GetStockData object.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon).ST_Category;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final String code = _listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).ST_Code;
        final String productName = _listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).ST_ProductName;
        Double inQty = _listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).ST_INQTY;
        final String itemPrice = _listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).ST_ItemPrice;
        final String barcode = _listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).ST_barcode;
        final String imagePath =  _listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).ST_ImagePath;

        Double idqty = getIDQTY(_listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition).ST_Code);

        // Available stock is the stock-in quantity minus the quantity already placed on the
        // invoice. For example, ST_INQTY 10.0 with InvoiceTemp rows 2500 and 1500 gives idqty 4.0,
        // so 6.0 is shown.
        Double availableQTY = inQty - idqty;

        // A recycled row is reused as is. Every view below is reset on each bind, so stale values
        // from another item never remain.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }
        TextView itemCode = (TextView) convertView.findViewById(R.id.lblListItem1);
        TextView productNameView = (TextView) convertView.findViewById(R.id.lblListItem2);
        TextView itemPriceView = (TextView) convertView.findViewById(R.id.lblListItem4);
        TextView inQtyView = (TextView) convertView.findViewById(R.id.lblListItem5);
        TextView itemBarcode = (TextView) convertView.findViewById(R.id.lblListItem6);
        ImageView productImage = (ImageView) convertView.findViewById(R.id.productImage);

        // An empty image path, or a file that Utility.decodeFile cannot turn into a bitmap, both
        // fall back to the bundled placeholder drawable scaled to the same size.
        if (imagePath.equals("")) {
            Bitmap bitmap_poster = BitmapFactory.decodeResource(_context.getResources(), R.drawable.empty);
            productImage.setImageBitmap(Bitmap.createScaledBitmap(bitmap_poster, size, size, true));
        } else {
            String path = database.getIcon(imagePath).path;
            Bitmap bitmap_poster = Utility.decodeFile(new File(path));

            if (bitmap_poster != null) {
                productImage.setImageBitmap(Bitmap.createScaledBitmap(bitmap_poster, size, size, true));
            } else {
                Bitmap bitmap_poster2 = BitmapFactory.decodeResource(_context.getResources(), R.drawable.empty);
                productImage.setImageBitmap(Bitmap.createScaledBitmap(bitmap_poster2, size, size, true));
            }
        }

        itemCode.setText(code);
        productNameView.setText(productName);
        // itemPrice is stored as text. Non-numeric text makes Double.parseDouble throw
        // NumberFormatException during the bind, before formatting to decimalP places.
        itemPriceView.setText(Utility.getDecimalPlaceString(decimalP, Double.parseDouble(itemPrice)));

        // Only a stock-control value of 1 shows the computed available quantity. Any other value
        // shows N/A.
        if (stControl == 1) {
            inQtyView.setText(String.valueOf(availableQTY));
        } else {
            inQtyView.setText("N/A");
        }

        itemBarcode.setText(barcode);

        return convertView;
    }


    /**
     * Sums the qty column of every InvoiceTemp row whose itemcode matches, dividing each value by
     * 1000, so 2500 and 1500 give 4.0. It returns 0.0 when no row matches, and closes both the
     * cursor and the database before returning.
     */
    public Double getIDQTY(String Code) {
        Double tempQty = 0.0;

        searchDB = database.getWritableDatabase();

        Cursor cursor = searchDB.rawQuery("SELECT qty AS QTY FROM InvoiceTemp WHERE itemcode = ?", new String[]{String.valueOf(Code)});
        // The count check is needed because the do-while reads the first row without testing
        // moveToFirst. An empty cursor would otherwise fail on getString.
        if (cursor.getCount() > 0) {

            cursor.moveToFirst();

            do {

                String qtyValue = cursor.getString(cursor.getColumnIndex("QTY"));
                // A null or non-numeric qty makes parseDouble throw, and that exception escapes
                // before the cursor and database are closed.
                Double qty = Double.parseDouble(qtyValue) / 1000;
                tempQty += qty;

            } while (cursor.moveToNext());

        }

        cursor.close();
        searchDB.close();

        return tempQty;
    }




    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        // Passing a null family with BOLD applies the default typeface in bold.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Converts density-independent pixels to raw pixels using the context's display metrics,
     * truncating the fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, _context.getResources().getDisplayMetrics());
    }
}
