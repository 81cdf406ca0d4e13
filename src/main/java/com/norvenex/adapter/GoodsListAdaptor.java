/*
 * Lists stock items in an AdapterView, each row showing the item code with its currency and price,
 * and the product name. The inputType chosen at construction picks the layout: "Img_Menu" uses an
 * image card and loads the item's icon, and any other value uses the plain text row. The icon's
 * file path comes from the database by the item's image file name. If the file can't be decoded,
 * an empty placeholder drawable is shown instead.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvenex.util.DataBase;

import java.util.ArrayList;

import dranetia.shreyans.R;

public class GoodsListAdaptor extends BaseAdapter {
    Context context;
    DataBase db;
    /**
     * Backing list; row positions index straight into it.
     */
    ArrayList<GetStockData> stockArrayList;
    String pCategory = "All";
    private int colors[] = new int[]{0x30FF0000, 0x300000FF};
    int x = 0;
    int y = 0;
    String curency;
    boolean isSearch = false;
    /**
     * Compared with equals, so it must not be null. "Img_Menu" selects the image layout and icon
     * loading.
     */
    String inputType;

    public GoodsListAdaptor(Context context, ArrayList<GetStockData> stockArrayList, String pCategory, String curency, boolean check, String InputType) {
        this.context = context;
        this.stockArrayList = stockArrayList;
        this.pCategory = pCategory;
        this.curency = curency;
        this.isSearch = check;
        this.inputType = InputType;
        db = new DataBase(context);
    }

    @Override
    public int getCount() {
        return stockArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return stockArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View reuseConvertView, ViewGroup parent) {

        GetStockData dataModel = stockArrayList.get(i);

        // Inflates only when there is no view to recycle. A recycled view came from this adapter,
        // so it already has the layout that matches inputType.
        if (reuseConvertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inputType.equals("Img_Menu")) {
                reuseConvertView = inflater.inflate(R.layout.img_item, null);
            } else {
                reuseConvertView = inflater.inflate(R.layout.item_list_layout, null);
            }
        }

        TextView id = (TextView) reuseConvertView.findViewById(R.id.itemCode);
        TextView name = (TextView) reuseConvertView
                .findViewById(R.id.itemName);
        LinearLayout ly = (LinearLayout) reuseConvertView
                .findViewById(R.id.layout_5);

        // The price is shown as stored text without reformatting; code "A12", currency "$" and
        // price "5.00" give "A12 ($5.00)".
        id.setText(dataModel.getST_Code() + " (" + curency + dataModel.getST_ItemPrice() + ")");
        name.setText(dataModel.getST_ProductName());

        if (inputType.equals("Img_Menu")) {

            ImageView image = (ImageView) reuseConvertView.findViewById(R.id.img);
            String fileName = dataModel.getST_ImagePath();
            String path = db.getIcon(fileName).path;

            // BitmapFactory.decodeFile returns null for a missing or undecodable file, which leads
            // to the placeholder below.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                image.setImageBitmap(bitmap);
            } else {
                Drawable d = context.getResources().getDrawable(R.drawable.empty);
                image.setImageDrawable(d);
            }
        }

        return reuseConvertView;
    }

}
