/*
 * Shows a full-screen, non-cancelable dialog where the user fills a combo by choosing products
 * from each of its pools. A horizontal list shows one card per pool, and each card holds a
 * two-column grid of that pool's products loaded from the database. Every pick is stored as a
 * PoolItem in the shared poolItemList, keyed by pool id and product code. Tapping a product's
 * image toggles it at the quantity shown on its button, and the button opens a customize dialog to
 * set the quantity and add-ons. Done appears only once the selected total reaches the sum of every
 * pool's selectQty, and it hands the list to the subclass's getPoolItemList.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.Pool;
import com.norvenex.adapter.PoolItem;
import com.norvenex.adapter.Product;
import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

public abstract class ComboDialog extends Dialog {

    private Context context;
    private TextView title, close;
    private Activity activity;
    private RecyclerView combo_item_list;
    private List<Pool> poolList;
    private Typeface face, faceIcon;
    private List<Integer> itemIdexList = new ArrayList<>();
    private List<PoolItem> poolItemList = new ArrayList<>();
    private TextView done;
    private DecimalFormat df;
    private DataBase dataBase;
    /**
     * Sum of selectQty over every pool, rebuilt on each pool-card bind; the Done checks in the
     * product adapter compare against it.
     */
    private double mTotalSelectQty = 0;
    /**
     * Running total added to each time a product card binds with a matching selection; product
     * binds compare it with mTotalSelectQty to show or hide Done.
     */
    double totalSelectedQtyMian = 0;
    String lineNo="",combo_name = "";

    /**
     * Starts with an empty selection list, so every product card binds unselected and each pool
     * shows its full selectQty as remaining.
     */
    public ComboDialog(Context context, Activity activity, List<Pool> poolList, String lineNo, String combo_name) {
        super(context, android.R.style.Theme_Holo_Light_NoActionBar);
        this.context = context;
        this.poolList = poolList;
        this.activity = activity;
        dataBase = new DataBase(context);
        // Formats with at most three decimals, no trailing zeros and a dot separator whatever the
        // device locale, e.g. 2.0 gives "2" and 1.25 gives "1.25"; these strings are later parsed
        // back with Double.parseDouble.
        df = new DecimalFormat("###.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
        this.lineNo=lineNo;
        this.combo_name = combo_name;
    }

    /**
     * Preloads earlier selections; the list reference itself is stored, so the adds and removes
     * below act on the caller's list, which is also what Done passes back.
     */
    public ComboDialog(Context context, Activity activity, List<Pool> poolList, List<PoolItem> poolItemList, String lineNo, String combo_name) {
        super(context, android.R.style.Theme_Holo_Light_NoActionBar);
        this.context = context;
        this.poolList = poolList;
        this.activity = activity;
        this.poolItemList = poolItemList;
        this.lineNo=lineNo;
        this.combo_name = combo_name;
        dataBase = new DataBase(context);
        df = new DecimalFormat("###.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
        for (int i = 0; i < poolItemList.size(); i++) {
            System.out.println("aklsasasjaklkjsjka " + poolItemList.get(i).productCode + " " + poolItemList.get(i).qty + " " + poolItemList.get(i).poolId + " " + poolItemList.get(i).comboCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.combo_dialog);
        getWindow().setBackgroundDrawable(
                new ColorDrawable(context.getResources().getColor(R.color.tra_black)));
        // Back presses do not close the dialog, so it ends only through the close icon or Done.
        setCancelable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        faceIcon = Typeface.createFromAsset(context.getAssets(), "Font-Awesome-5-Free-Solid-900.otf");
        loardResorces();
        for (int i = 0; i < poolList.size(); i++) {
            System.out.println("askaosjaksajsk " + poolList.get(i).poolName);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        combo_item_list.setLayoutManager(layoutManager);
        ComboItemAdapter adapter = new ComboItemAdapter();
        combo_item_list.setAdapter(adapter);
        // A large cache keeps pool cards and their nested grids bound instead of rebinding on
        // scroll, which would reload products from the database.
        combo_item_list.setItemViewCacheSize(100);

        // Hidden at start; only the product-card binds and tap handlers make it visible.
        done.setVisibility(View.GONE);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPoolItemList(poolItemList);
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Looks up the header views, applies the bold text font and the icon font, and wires close to
     * dismiss without calling getPoolItemList.
     */
    private void loardResorces() {
        close = (TextView) findViewById(R.id.close);
        done = (TextView) findViewById(R.id.done);
        title = (TextView) findViewById(R.id.title);
        combo_item_list = (RecyclerView) findViewById(R.id.combo_item_list);

        close.setTypeface(faceIcon);
        done.setTypeface(face);
        title.setTypeface(face);

        title.setText(combo_name);
        done.setText("Done");
        // This string is drawn with the icon font, so it renders as a glyph.
        close.setText(context.getString(R.string.fa_close));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Called from Done with the live selection list; the subclass decides what to do with it.
     */
    public abstract void getPoolItemList(List<PoolItem> poolItemList);

    /**
     * One card per pool, in poolList order; each card owns its own product adapter.
     */
    public class ComboItemAdapter extends RecyclerView.Adapter<ComboItemAdapter.MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.combo_card, viewGroup, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int index) {
            // Products are queried fresh on every bind, matched by both pool id and combo code.
            final List<Product> productList = dataBase.getAllItemInPoolsByPoolId(poolList.get(index).poolId, poolList.get(index).comboCode);
            // Sums the quantities already chosen in this pool, e.g. selectQty 3 with picks of 1
            // and 1 shows "Item Remaining : 1"; each qty string must parse as a number.
            double remaningCount = 0;
            for (int i = 0; i < poolItemList.size(); i++) {
                if (poolItemList.get(i).poolId.equals(poolList.get(index).poolId)) {
                    remaningCount += Double.parseDouble(poolItemList.get(i).qty);
                }
            }
            System.out.println("dopajfsofsjdosk " + remaningCount);
            // The anonymous subclass captures this holder and index, so updateRemaining redoes the
            // same sum from the current list and refreshes only this card's label.
            ComboPoductAdapter adapter = new ComboPoductAdapter(productList, poolList.get(index).selectQty, poolList.get(index).poolId) {
                @Override
                public void updateRemaining() {
                    double remaningQty2=0;
                    for (int i = 0; i < poolItemList.size(); i++) {
                        if (poolItemList.get(i).poolId.equals(poolList.get(index).poolId)) {
                            remaningQty2 += Double.parseDouble(poolItemList.get(i).qty);
                        }
                    }
                    holder.remaingQty.setText("Item Remaining : " + df.format(poolList.get(index).selectQty-remaningQty2));
                }
            };
            holder.combo_product_list.setAdapter(adapter);
            holder.combo_product_list.setItemViewCacheSize(100);
            holder.itemName.setText(poolList.get(index).poolName);
            holder.remaingQty.setText("Item Remaining : " + df.format(poolList.get(index).selectQty-remaningCount));
            // Total of every pool's selectQty; the Done button compares selected
            // quantities against this figure.
            mTotalSelectQty = 0;
            // Runs after the nested adapter is attached, but the nested cards bind later during
            // layout, so they see this total.
            for (int p = 0; p < poolList.size(); p++) {
                mTotalSelectQty = mTotalSelectQty + poolList.get(p).selectQty;
            }
        }

        @Override
        public int getItemCount() {
            return poolList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView itemName, remaingQty;
            RecyclerView combo_product_list;
            LinearLayout wrapper;

            /**
             * Sizes each pool card from the screen width in dp: under 400 one card fills the
             * screen, under 600 half, under 1200 a third, else a quarter; e.g. 480 dp on a 1080 px
             * screen gives 540 px.
             */
            public MyViewHolder(View view) {
                super(view);
                itemName = (TextView) view.findViewById(R.id.item_name);
                remaingQty = (TextView) view.findViewById(R.id.remaining_qty);
                combo_product_list = (RecyclerView) view.findViewById(R.id.combo_product_list);
                // Two product columns per pool card.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                combo_product_list.setLayoutManager(layoutManager);
                wrapper = (LinearLayout) view.findViewById(R.id.wrapper);
                System.out.println("kaskasakjlasakjdij " + Utility.getScreenWidthDp(activity));
                double width = Utility.getScreenWidthDp(activity);
                int w = 0;
                if (width < 400) {
                    w = (int) Utility.getScreenWidthPx(activity);
                } else if (width >= 400 && width < 600) {
                    w = (int) Utility.getScreenWidthPx(activity) / 2;
                } else if (width >= 600 && width < 1200) {
                    w = (int) Utility.getScreenWidthPx(activity) / 3;
                } else {
                    w = (int) Utility.getScreenWidthPx(activity) / 4;
                }
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT);
                wrapper.setLayoutParams(params);
            }

            @Override
            public void onClick(View v) {

            }
        }
    }

    /**
     * Grid of one pool's products; selectQty is that pool's cap and poolId ties new selections to
     * it, while updateRemaining lets the enclosing card refresh its label.
     */
    public abstract class ComboPoductAdapter extends RecyclerView.Adapter<ComboPoductAdapter.MyViewHolder> {
        List<Product> productList;
        double selectQty;
        String poolId;


        public ComboPoductAdapter(List<Product> productList, double selectQty, String poolId) {
            this.productList = productList;
            this.selectQty = selectQty;
            this.poolId = poolId;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.combo_item, viewGroup, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int i) {

            // Marks the product selected and shows its stored quantity on the button when a
            // PoolItem matches both this pool and this code; break keeps only the first match.
            for (int j = 0; j < poolItemList.size(); j++) {
                System.out.println("klskslaskaskasalkaksla " + poolItemList.get(j).productCode + " " + productList.get(i).getProductCode() + " " + poolItemList.get(j).poolId + " " + poolId);
                if (poolItemList.get(j).poolId.equals(poolId) && poolItemList.get(j).productCode.equals(productList.get(i).getProductCode())) {
                    productList.get(i).isSelect = 1;
                    holder.btn_edit_img.setText(df.format(Double.parseDouble(poolItemList.get(j).qty)));
                    totalSelectedQtyMian += Double.parseDouble(poolItemList.get(j).qty);
                    break;
                }
            }

            System.out.println("lakslaklkkscsjchsjc " + totalSelectedQtyMian);

            // Done shows once the accumulated total reaches the combo total, e.g. pools of 2 and 1
            // need 3 units in all.
            if(totalSelectedQtyMian<mTotalSelectQty){
                done.setVisibility(View.GONE);
            }else{
                done.setVisibility(View.VISIBLE);
            }

            // Product icons are read from the app's icon directory by image name; decodeFile
            // returns null for a missing or unreadable file, which falls back to the empty
            // drawable.
            String path = Utility.Create_ICON_DIR(context).getAbsolutePath() + "/" + productList.get(i).imageName;

            // quantity already taken by other items of the same pool
            double qty = 0;
            for (int j = 0; j < poolItemList.size(); j++) {
                if (poolItemList.get(j).poolId.equals(productList.get(i).poolId) && !poolItemList.get(j).productCode.equals(productList.get(i).getProductCode())) {
                    qty += Double.parseDouble(poolItemList.get(j).qty);
                }
            }

            // Products without stock control keep 1 so they never count as out of stock; otherwise
            // stock is on-hand minus temp qty, customer-order qty and this pool's other picks,
            // e.g. 5 - (2 + 1 + 1) = 1 is fine but 4 - (2 + 1 + 1) = 0 turns the name red.
            Double inhand = 1d;
            if (productList.get(i).getStock_control() == 1) {
                Double hand = dataBase.getStockInHandByCode(productList.get(i).getProductCode());
                Double tempQty = dataBase.getTempQty(productList.get(i).getProductCode());
                Double customerOrderQty = dataBase.getTempCustomerOderQty(productList.get(i).getProductCode());
                inhand = hand - (tempQty + customerOrderQty + qty);
            }


            holder.itemName.setText(productList.get(i).getName());

            if (productList.get(i).getStock_control() == 1 && inhand < 1) {
                holder.itemName.setBackgroundColor(ContextCompat.getColor(context, R.color.table_red));
            } else {
                holder.itemName.setBackgroundResource(R.color.cart_text_bg);
            }

            holder.itemCode.setText(productList.get(i).getProductCode());

            Bitmap IconBitmap = BitmapFactory.decodeFile(path);
            if (IconBitmap != null) {
                holder.img.setImageBitmap(IconBitmap);
            } else {
                holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.empty));
            }

            // Green marks a selected product and the shadow card an unselected one; the tap
            // handlers below repeat this after changing isSelect.
            if (productList.get(i).isSelect == 0) {
                holder.RelativeLayout1.setBackground(ContextCompat.getDrawable(context, R.drawable.card_shadow_bg));
            } else {
                holder.RelativeLayout1.setBackgroundColor(ContextCompat.getColor(context, R.color.table_green));
            }

            // Copied into an effectively final variable so the click listener can capture it.
            Double finalInhand = inhand;
            holder.btn_edit_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects what other products in this pool already use and this product's
                    // saved add-ons, then opens the customize dialog with the current button text
                    // as the starting quantity, the pool cap and the stock figure.
                    double qty = 0;
                    String addons = "";
                    for (int j = 0; j < poolItemList.size(); j++) {
                        if (poolItemList.get(j).poolId.equals(productList.get(i).poolId) && !poolItemList.get(j).productCode.equals(productList.get(i).getProductCode())) {
                            qty += Double.parseDouble(poolItemList.get(j).qty);
                        }
                        if (poolItemList.get(j).poolId.equals(productList.get(i).poolId) && poolItemList.get(j).productCode.equals(productList.get(i).getProductCode())) {
                            addons = poolItemList.get(j).addons;
                        }
                    }

                    ItemCustomizeDialog dialog = new ItemCustomizeDialog(activity, productList.get(i), holder.btn_edit_img.getText().toString(), selectQty, qty, 1, addons, lineNo, finalInhand) {
                        @Override
                        public void combo(double qt, String stringInput, String itemcode, String addOns) {
                            holder.btn_edit_img.setText(df.format(qt));

                            if (productList.get(i).isSelect == 0) {
                                System.out.println("ooooowwww if");
                            }

                            productList.get(i).isSelect = 1;

                            System.out.println("ooooowwww else");

                            PoolItem poolItem = new PoolItem();
                            poolItem.qty = qt + "";
                            poolItem.productCode = itemcode;
                            poolItem.poolId = productList.get(i).poolId;
                            poolItem.name = productList.get(i).getName();
                            // The combo code is taken from the first pool; poolList is non-empty
                            // here because a pool card exists.
                            poolItem.comboCode = poolList.get(0).comboCode;
                            poolItem.addons = addOns;

                            for (int j = 0; j < poolItemList.size(); j++) {
                                if (poolItemList.get(j).productCode.equals(itemcode) && poolItemList.get(j).poolId.equals(productList.get(i).poolId)) {
                                    poolItemList.remove(j);
                                    System.out.println("dlksdsd;dljsd  if " + j);
                                }
                                System.out.println("dlksdsd;dljsd  else " + j);
                            }

                            poolItemList.add(poolItem);
                            updateRemaining();


                            if (productList.get(i).isSelect == 0) {
                                holder.RelativeLayout1.setBackground(ContextCompat.getDrawable(context, R.drawable.card_shadow_bg));
                            } else {
                                holder.RelativeLayout1.setBackgroundColor(ContextCompat.getColor(context, R.color.table_green));
                            }

                            // Counts every pool's picks, not just this one, since Done depends on
                            // the whole combo.
                            double totalSelectedQty = 0;
                            for (int j = 0; j < poolItemList.size(); j++) {
                                totalSelectedQty += Double.parseDouble(poolItemList.get(j).qty);
                            }

                            System.out.println("palapalapalapsksm " + totalSelectedQty + " " + mTotalSelectQty);

                            if(totalSelectedQty<mTotalSelectQty){
                                done.setVisibility(View.GONE);
                            }else{
                                done.setVisibility(View.VISIBLE);
                            }


                        }

                        @Override
                        public void conform() {

                        }

                        @Override
                        public void delete() {

                        }

                        @Override
                        public void cancle() {

                        }
                    };
                    dialog.show();
                }
            });

            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recomputes other picks and stock at tap time rather than reusing the bind
                    // values, as the list or stock may have changed.
                    double qty = 0;
                    for (int j = 0; j < poolItemList.size(); j++) {
                        if (poolItemList.get(j).poolId.equals(productList.get(i).poolId) && !poolItemList.get(j).productCode.equals(productList.get(i).getProductCode())) {
                            qty += Double.parseDouble(poolItemList.get(j).qty);
                        }
                    }

                    Double inhand = 1d;
                    if (productList.get(i).getStock_control() == 1) {
                        Double hand = dataBase.getStockInHandByCode(productList.get(i).getProductCode());
                        Double tempQty = dataBase.getTempQty(productList.get(i).getProductCode());
                        Double customerOrderQty = dataBase.getTempCustomerOderQty(productList.get(i).getProductCode());
                        inhand = hand - (tempQty + customerOrderQty + qty);
                    }

                    // Both checks run before the toggle, so a blocked tap neither selects nor
                    // deselects; e.g. cap 2, others 1 and button "2" gives 3 > 2 and shows the
                    // limit toast.
                    if (qty + Double.parseDouble(holder.btn_edit_img.getText().toString()) > selectQty) {
                        Toast.makeText(context, context.getResources().getString(R.string.exceed_limit), Toast.LENGTH_SHORT).show();
                    } else if (productList.get(i).getStock_control() == 1 && inhand < 1) {
                        Toast.makeText(context, context.getResources().getString(R.string.inv_barcode_no_stock_si), Toast.LENGTH_SHORT).show();
                    } else {


                        // An unselected product is added at the button's quantity with no add-ons,
                        // and a selected one has its matching entries removed and is unselected.
                        if (productList.get(i).isSelect == 0) {
                            productList.get(i).isSelect = 1;
                            PoolItem poolItem = new PoolItem();
                            poolItem.productCode = productList.get(i).getProductCode();
                            poolItem.qty = holder.btn_edit_img.getText().toString();
                            poolItem.poolId = productList.get(i).poolId;
                            poolItem.name = productList.get(i).getName();
                            poolItem.comboCode = poolList.get(0).comboCode;
                            poolItemList.add(poolItem);
                        } else {
                            for (int j = 0; j < poolItemList.size(); j++) {
                                if (poolItemList.get(j).productCode.equals(productList.get(i).getProductCode()) && poolItemList.get(j).poolId.equals(productList.get(i).poolId)) {
                                    poolItemList.remove(j);
                                }
                            }
                            productList.get(i).isSelect = 0;
                        }
                    }

                    // Runs even after a toast, so the colours and label simply reflect the
                    // unchanged state.
                    if (productList.get(i).isSelect == 0) {
                        holder.RelativeLayout1.setBackground(ContextCompat.getDrawable(context, R.drawable.card_shadow_bg));
                    } else {
                        holder.RelativeLayout1.setBackgroundColor(ContextCompat.getColor(context, R.color.table_green));
                    }

                    updateRemaining();

                    double totalSelectedQty = 0;
                    for (int j = 0; j < poolItemList.size(); j++) {
                        totalSelectedQty += Double.parseDouble(poolItemList.get(j).qty);
                    }

                    System.out.println("palapalapalapsksm " + totalSelectedQty + " " + mTotalSelectQty);

                    if(totalSelectedQty<mTotalSelectQty){
                        done.setVisibility(View.GONE);
                    }else{
                        done.setVisibility(View.VISIBLE);
                    }



                }
            });
        }

        /**
         * Supplied by the pool card; called after each selection change so its remaining count
         * stays current.
         */
        public abstract void updateRemaining();

        @Override
        public int getItemCount() {
            return productList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView itemName, itemCode, iconMore;
            ImageView img;
            View RelativeLayout1;
            Button btn_edit_img;


            public MyViewHolder(View view) {
                super(view);

                itemCode = (TextView) view.findViewById(R.id.itemCode);
                itemName = (TextView) view.findViewById(R.id.itemName);
                img = (ImageView) view.findViewById(R.id.img);
                btn_edit_img = (Button) view.findViewById(R.id.btn_edit_img);
                RelativeLayout1 = (View) view.findViewById(R.id.RelativeLayout1);
                iconMore = (TextView) view.findViewById(R.id.iconMore);

                // Defaults the quantity to one, so tapping an image without customizing picks a
                // single unit; bind overwrites it when a stored selection matches.
                btn_edit_img.setText("1");


            }

            @Override
            public void onClick(View v) {

            }
        }
    }
}
