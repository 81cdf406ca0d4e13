/*
 * Binds stock items to cards for the invoice screen and picks one of three layouts by inputType:
 * "Img_Menu" image cards, "Img_List" horizontal cards, or otherwise the text list row. The
 * constructor reads the settings once from the database: the stock mode, the currency locale, the
 * decimal places and the device type. Each bind formats the price, subtracts the quantities held
 * in temporary order data from stock on hand, and tints the price strip or edit icon red when a
 * stock-controlled item has none left or a composite item's components are short. Clicks go to the
 * OnCardClickListner set through setOnCardClickListner, which must be set before any card is
 * tapped.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.fragments.InvoiceFragment;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import dranetia.shreyans.R;

public class GoodsListAdaptor2 extends RecyclerView.Adapter<GoodsListAdaptor2.ViewHolder> {
    Context context;
    DataBase db;
    ArrayList<GetStockData> stockArrayList;
    String curency;
    Double quantity, Tqty;
    String inputType;
    Typeface faceIcon;
    /**
     * Checks component stock for composite items, so it must not be null when any item has an
     * isComposite value of 1.
     */
    InvoiceFragment instance;
    /**
     * The value "CENTRALIZED" hides the edit button on image layouts.
     */
    private String stock_maintain;
    OnCardClickListner onCardClickListner;
    HashMap<String, String> ProfileData;
    private HashMap<String, String> loginData;
    private String device_type = "";


    private int decimalP = 2;
    Locale langFormat = Locale.ENGLISH;

    /**
     * Shows up to three decimals without trailing zeros: 4.5 gives "4.5", 3.0 gives "3" and
     * 2.12345 gives "2.123".
     */
    private DecimalFormat df;

    public GoodsListAdaptor2(Context context, ArrayList<GetStockData> stockArrayList, String curency, String InputType, InvoiceFragment instance) {

        this.context = context;
        this.stockArrayList = stockArrayList;
        this.curency = curency;
        this.inputType = InputType;
        df = new DecimalFormat("###.###");
        System.out.println("__inputType__ "+InputType);
        db = new DataBase(context);

        quantity = quantity;
        Tqty = Tqty;

        // Typeface.createFromAsset throws if the font asset is missing, so the adapter can't be
        // built without it.
        faceIcon = Typeface.createFromAsset(context.getAssets(), "Font-Awesome-5-Free-Solid-900.otf");
        // "APP_STOCK_MAINTAIN" must be present, because bind calls equals on it for image layouts.
        stock_maintain = (String) db.getMSGDetails().get("APP_STOCK_MAINTAIN");

        langFormat = db.getLocaleCurrency();
        ProfileData = db.getUserDetails();
        loginData = db.getLoginDetails();
        // "DEVICE_TYPE" must be present or toString throws NullPointerException.
        device_type = loginData.get("DEVICE_TYPE").toString();

        // "DECI_PLACE" must hold integer text; it sets the decimal count in every price label.
        decimalP = Integer.valueOf(ProfileData.get("DECI_PLACE").toString());
        this.instance = instance;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(GoodsListAdaptor2.ViewHolder holder, final int position) {

        GetStockData dataModel = stockArrayList.get(position);

        try {
            // For example, decimalP 2 and price text "1234.5" give "1,234.50" under an
            // English-style locale; the grouping and decimal marks follow langFormat. Text that
            // can't be parsed is caught below, and the label keeps whatever it showed before.
            holder.price.setText(String.format(langFormat, "%,." + decimalP + "f", Double.parseDouble(dataModel.getST_ItemPrice())));
        } catch (Exception e) {
            System.out.println("issue code >> " + dataModel.getST_Code());
        }

        holder.itemName.setText(dataModel.getST_ProductName());

        // Quantity already taken by pending orders for this item code. For example, 10 on hand
        // with 3 and 2 pending leaves 5.
        double usedQty = db.getTempCustomerOderQty(dataModel.getST_Code()) + db.getTempQty(dataModel.getST_Code());

        // This device type skips the stock availability check
        if (device_type.equals("SPLH15A")) {
            // The menu modes tint the price strip, and every other mode tints the edit icon
            // instead.
            if (inputType.equals("Img_Menu") || inputType.equals("Item_Menu")) {
                holder.price_wrapper.setBackgroundResource(R.color.item_card_text_bg_black);
            } else {
                holder.btn_edit_img.setColorFilter(ContextCompat.getColor(context, R.color.default_text_color), android.graphics.PorterDuff.Mode.SRC_IN);
            }
        } else if (stockArrayList.get(position).getStock_control() == 1
                && (stockArrayList.get(position).getST_INQTY() - usedQty == 0 ||
                stockArrayList.get(position).getST_INQTY() - usedQty < 0
        )) {
            if (inputType.equals("Img_Menu") || inputType.equals("Item_Menu")) {
                holder.price_wrapper.setBackgroundColor(ContextCompat.getColor(context, R.color.item_card_text_bg_red));
            } else {
                holder.btn_edit_img.setColorFilter(ContextCompat.getColor(context, R.color.error_color), android.graphics.PorterDuff.Mode.SRC_IN);
            }
        } else if (stockArrayList.get(position).getIsComposite() == 1 &&
                !instance.getComponentItemStocksAvailable(stockArrayList.get(position).getST_Code(), 1d, false)) {

            if (inputType.equals("Img_Menu") || inputType.equals("Item_Menu")) {
                holder.price_wrapper.setBackgroundColor(ContextCompat.getColor(context, R.color.item_card_text_bg_red));
            } else {
                holder.btn_edit_img.setColorFilter(ContextCompat.getColor(context, R.color.error_color), android.graphics.PorterDuff.Mode.SRC_IN);
            }
        } else {
            // For a given mode every branch sets the same view, so a recycled holder's red tint is
            // always replaced.
            if (inputType.equals("Img_Menu") || inputType.equals("Item_Menu")) {
                holder.price_wrapper.setBackgroundResource(R.color.item_card_text_bg_black);
            } else {
                holder.btn_edit_img.setColorFilter(ContextCompat.getColor(context, R.color.default_text_color), android.graphics.PorterDuff.Mode.SRC_IN);
            }
        }

        // Shows the remaining count even when it is negative, for example "-1 in stock". INVISIBLE
        // keeps the view's space so the card layout doesn't shift.
        if (inputType.equals("Img_List")) {
            if (stockArrayList.get(position).getStock_control() == 1) {
                holder.qty.setVisibility(View.VISIBLE);
                holder.qty.setText(df.format(stockArrayList.get(position).getST_INQTY() - usedQty) + " in stock");
            } else {
                holder.qty.setVisibility(View.INVISIBLE);
            }
        }


        // Final so the click listeners below can capture the decoded image and pass it along.
        final Bitmap bitmap;
        if (inputType.equals("Img_Menu") || inputType.equals("Img_List")) {

            // The edit button is hidden for modifier items and shown otherwise, so a recycled
            // holder from a modifier item does not keep it hidden.
            if (dataModel.getST_Category().equals("MODIFIER")) {
                holder.btn_edit_img.setVisibility(View.GONE);
            } else {
                holder.btn_edit_img.setVisibility(View.VISIBLE);
            }

            String fileName = dataModel.getST_ImagePath();
            // Stays empty when the icon lookup throws; decodeFile then returns null and the
            // placeholder is used.
            String path = "";
            try {
                path = db.getIcon(fileName).path;
            } catch (Exception e) {
                e.printStackTrace();
            }
            bitmap = BitmapFactory.decodeFile(path);

            if (bitmap != null) {
                holder.img.setImageBitmap(bitmap);
            } else {
                Drawable d = context.getResources().getDrawable(R.drawable.empty);
                holder.img.setImageDrawable(d);
            }

            // In the image menu only a tap on the picture selects the item, while in the
            // horizontal list the whole card does. The edit button sends its own view, so the
            // listener can tell the two apart.
            if (inputType.equals("Img_Menu")) {
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onCardClickListner.OnCardClicked(view, position, bitmap);
                    }
                });
            } else {
                holder.cardWrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onCardClickListner.OnCardClicked(view, position, bitmap);
                    }
                });
            }

            holder.btn_edit_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCardClickListner.OnCardClicked(view, position, bitmap);
                }
            });

            // Runs after the modifier check, so centralised stock hides the edit button even for
            // items the branch above made visible.
            if (stock_maintain.equals("CENTRALIZED"))
                holder.btn_edit_img.setVisibility(View.GONE);

        } else {
            // Text list rows have no image, so the listener always gets a null bitmap.
            holder.cardWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCardClickListner.OnCardClicked(view, position, null);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return stockArrayList.size();
    }

    @Override
    public GoodsListAdaptor2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The layout is chosen by the same inputType that bind checks, and it does not change
        // between view types.
        if (inputType.equals("Img_Menu")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.img_item, parent, false);
        } else if (inputType.equals("Img_List")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_horizontal, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_layout, parent, false);
        }
        return new ViewHolder(view);
    }

    /**
     * Looks up every view id for all modes; the ids an inflated layout lacks come back null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemName;
        TextView price;
        TextView qty;
        ImageView img;
        ImageView btn_edit_img;
        CardView cardWrapper;
        LinearLayout price_wrapper;

        public ViewHolder(View itemView) {
            super(itemView);
            price = (TextView) itemView.findViewById(R.id.price);
            itemName = (TextView) itemView.findViewById(R.id.itemName);
            img = (ImageView) itemView.findViewById(R.id.img);
            qty = (TextView) itemView.findViewById(R.id.qty);
            btn_edit_img = (ImageView) itemView.findViewById(R.id.btn_edit_img);
            cardWrapper = (CardView) itemView.findViewById(R.id.card_wrapper);
            price_wrapper = (LinearLayout) itemView.findViewById(R.id.price_wrapper);

            // Image menu cards get the full width, a height worked out from the card and
            // Constant.y, no weight, and 5-pixel margins on each side.
            if (inputType.equals("Img_Menu")) {
                int h = Utility.getViewXY(cardWrapper, Constant.y);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        h,
                        0.0f
                );
                params.setMargins(5, 5, 5, 5);
                cardWrapper.setLayoutParams(params);
            }
        }

    }

    /**
     * Must be called before any click, because the click handlers call the listener without a null
     * check.
     */
    public void setOnCardClickListner(OnCardClickListner onCardClickListner) {
        this.onCardClickListner = onCardClickListner;
    }

    public interface OnCardClickListner {
        void OnCardClicked(View view, int position, Bitmap bitmap);
    }

    public ArrayList<GetStockData> getStockArrayList() {
        return stockArrayList;
    }

    /**
     * Swaps the list without notifying the adapter, so the caller must trigger a refresh for rows
     * to redraw.
     */
    public void setStockArrayList(ArrayList<GetStockData> stockArrayList) {
        this.stockArrayList = stockArrayList;
    }
}
