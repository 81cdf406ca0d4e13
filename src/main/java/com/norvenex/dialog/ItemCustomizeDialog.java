/*
 * A full-screen modal dialog for editing one invoice line (quantity, unit price, discount, remark,
 * add-ons or combo pool items), working against temporary database rows keyed by tempLineNo. The
 * first constructor sets it up for a pick inside a combo (combo == 1); the second sets it up for
 * an ordinary line and preloads that line's saved discount, its combo pool items and the discount
 * plans for the product and customer. onCreate reads these fields to decide which rows to show and
 * wires every listener. Confirm then checks the quantity, the discount limits and the stock, and
 * ends in either combo(...) or save(). save rewrites the line's temporary add-on and discount rows
 * and then calls conform(), so the caller can read the final values back through the getters.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.AddonAdapter;
import com.norvenex.adapter.AddonGroupListAdapter;
import com.norvenex.adapter.AddonGroups;
import com.norvenex.adapter.Addons;
import com.norvenex.adapter.Discount;
import com.norvenex.adapter.InvoiceDiscount;
import com.norvenex.adapter.PoolItem;
import com.norvenex.adapter.PriceList;
import com.norvenex.adapter.Product;
import com.norvenex.fragments.InvoiceFragment;
import com.norvenex.util.CurrencyTextWatcher;
import com.norvenex.util.CurrencyWatcherNew;
import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

/**
 * Abstract so that the owner decides what confirm, a combo pick and delete lead to; the dialog
 * itself only persists temporary add-on, discount and combo rows.
 */
public abstract class ItemCustomizeDialog extends Dialog {
    private String TAG="ItemCustomizeDialog";
    Context context;
    Activity activity;
    Typeface face, faceIcon;
    View layout;
    private RecyclerView addon_rv;
    TextView text;
    DataBase dataBase;
    /**
     * Add-on codes split from the comma-separated addons string, with whitespace around each comma
     * trimmed.
     */
    private List<String> items = new ArrayList<>();
    /**
     * qty is the working quantity that the buttons and watchers edit; init_qty keeps the quantity
     * the line had on opening, so stock checks can work on the added amount (new_qty - init_qty).
     */
    private Double qty = 0.0;
    private Double init_qty = 0.0;
    /**
     * Either "Percentage" or "Value"; it decides how discount is read in getLineTotal, in the
     * confirm validation and in save.
     */
    private String discount_type = "Percentage";
    private String discount = "0.00";
    private String price = "0.00";
    private String pCode = "";
    private String pName = "";
    private String remark = "";
    private String addons = "";
    ArrayList<PriceList> priceLists = new ArrayList<>();
    /**
     * Decimal places used to format price, discount and line total, also handed to both currency
     * watchers.
     */
    private int decimalP = 2;
    private Locale langFormat = Locale.ENGLISH;
    /**
     * 1 marks combo-pick mode: price, discount, line total and delete are hidden, and confirm
     * calls combo(...) instead of save().
     */
    private int combo = 0;
    /**
     * Pool items already chosen for this combo line; when non-empty, the add-on list shows them
     * instead of add-ons.
     */
    public List<PoolItem> poolItems = new ArrayList<>();
    private DiscountAdapter discountAdapter;
    /**
     * Formats quantities with up to three decimals and no grouping, e.g. 2.5 shows as "2.5" and
     * 3.0 as "3".
     */
    private final DecimalFormat df = new DecimalFormat("######.###");
    private ArrayList<Discount> discountList = new ArrayList<>();
    private ComboItemAdapter comboItemAdapter;
    private String tempLineNo;
    boolean isModifier = false;
    String CusId = "";
    /**
     * Stock passed in plus the line's current quantity, so the line's own units count as
     * available; e.g. 5 in stock with a line of 2 gives 7.
     */
    Double inhand_qty = 0.0;
    /**
     * Compared with 2 and with 1 in separate confirm stock warnings; only 1 is checked in combo
     * mode.
     */
    int stock_control = 0;
    private boolean ignoreStock = false;
    private String currency;
    /**
     * 0 disables the price field; 1 moves initial focus to price unless is_qty_change is 1.
     */
    int Price_Change = 0;
    /**
     * The line total row stays visible only when this is 1.
     */
    private int lineTotalChange;
    int is_qty_change = 0;
    private String mainInvoiceNumber;

    /**
     * For an ordinary (non-combo, non-modifier) line, the delete controls stay visible only when
     * this is 1.
     */
    private int from;
    /**
     * When 1, confirm asks the invoice fragment whether component stock covers the added quantity,
     * so instance must then be non-null.
     */
    int isComposite = 0;
    public static final int cartItemList = 1;
    public static final int priceChangeQtyChange = 2;
    public static final int autoLaunchAddon = 3;
    InvoiceFragment instance;
    /**
     * 0 hides the whole discount row.
     */
    int discount_per = 1;
    private int isCombo = 0;
    /**
     * Per-user discount caps as strings; an empty string means no cap is checked on confirm.
     */
    private String user_maxValue = "";
    private String user_maxPercentage = "";
    /**
     * Add-on codes currently picked; seeded from the line's temporary add-on rows in onCreate,
     * replaced by the adapters through setSelectedAddonCode, and written back by save.
     */
    private List<String> selectedAddonCode = new ArrayList<>();

    /**
     * Combo-mode limits: confirm rejects qty + alreadSelectQty > selectQty, e.g. a limit of 3 with
     * 2 already picked allows at most 1 more.
     */
    private Product comboItem;
    private double selectQty;
    private double alreadSelectQty;

    /**
     * Combo-pick constructor: price and stock_control come from the product, currency and decimal
     * places from the user profile, and the discount starts at 0 percent; pName, lineTotalChange
     * and Price_Change keep their defaults, so the name is blank, the line total is hidden and
     * price is not editable.
     */
    public ItemCustomizeDialog(Activity activity, Product comboItem, String qty, double selectQty, double alreadSelectQty, int combo, String addons, String tempLineNo, Double inhand_qty) {
        super(activity, R.style.AppTheme);
        this.activity = activity;
        this.comboItem = comboItem;
        this.combo = combo;
        this.selectQty = selectQty;
        this.alreadSelectQty = alreadSelectQty;

        System.out.println("laksjaksjakhd "+selectQty+" "+alreadSelectQty);
        // The quantity arrives as text; anything Double.parseDouble cannot read throws here.
        this.init_qty = this.qty = Double.parseDouble(qty);
        this.pCode = comboItem.getProductCode();
        this.price = comboItem.getPrice();
        // Adds the quantity being edited to the stock passed in, giving the same meaning as in the
        // other constructor.
        this.inhand_qty = inhand_qty + this.qty;
        this.stock_control = comboItem.getStock_control();
        this.context = activity;
        this.dataBase = new DataBase(context);
        this.discount = "0";
        this.tempLineNo = tempLineNo;
        discount_type = "Percentage";
        HashMap<String, String> PROFILE_DATA = dataBase.getUserDetails();
        currency = PROFILE_DATA.get("PROFILE_CURRENCY").toString();
        decimalP = Integer.valueOf(PROFILE_DATA.get("DECI_PLACE").toString());
        this.addons = addons;
        // Only a non-empty addons string is split; otherwise items stays the empty list.
        if (addons != null && !addons.equals("")) {
            items = Arrays.asList(addons.split("\\s*,\\s*"));
        }
    }



    /**
     * Ordinary-line constructor; it takes display and permission flags from the caller and loads
     * the line's combo items, saved custom discount and applicable discount plans from the
     * database.
     */
    public ItemCustomizeDialog(Activity context, String pCode, String pName, String categoryID, String addons, Double qty, String price, String discount_type, String tempLineNo, String mainInvoiceNumber, String currency, int decimalP, int lineTotalChange, boolean isModifier, String CusId, Double inhandQty, int stock_control, int Price_Change, int is_qty_change, int isComposite, InvoiceFragment instance, int discount_per, int isCombo, String max_discount_percentage, String max_discount_value, int from) {
        super(context, R.style.AppTheme);

        this.context = context;
        this.activity = context;
        this.pCode = pCode;
        this.pName = pName;
        this.addons = addons;
        this.qty = qty;
        this.init_qty = qty;
        this.price = price;
        this.currency = currency;
        this.lineTotalChange = lineTotalChange;
        this.from = from;

        dataBase = new DataBase(this.context);

        this.decimalP = decimalP;
        // tempLineNo must parse as an int to load combo items; any exception leaves poolItems as
        // the empty list, so the line is treated as not a combo.
        try {
            poolItems = dataBase.getComboItem(Integer.parseInt(tempLineNo));
        } catch (Exception e) {

        }
        this.tempLineNo = tempLineNo;
        this.mainInvoiceNumber = mainInvoiceNumber;
        this.isModifier = isModifier;
        this.CusId = CusId;
        this.inhand_qty = inhandQty + this.qty;
        this.stock_control = stock_control;
        this.Price_Change = Price_Change;
        this.is_qty_change = is_qty_change;
        this.isComposite = isComposite;
        this.isCombo = isCombo;
        this.instance = instance;
        this.discount_per = discount_per;

        // A saved custom discount for this line restores both its reference value and its type;
        // without one the dialog starts at 0 percent.
        InvoiceDiscount invoiceDiscount = dataBase.getCustomeInvoiceLineDiscountTemp(tempLineNo);
        if (invoiceDiscount != null) {
            this.discount = invoiceDiscount.getDiscount_ref();
            this.discount_type = invoiceDiscount.getDiscount_type();
        } else {
            this.discount = "0.00";
            this.discount_type = "Percentage";
        }

        if (addons != null && !addons.equals("")) {
            items = Arrays.asList(addons.split("\\s*,\\s*"));
        }

        // Today's date (yyyy-MM-dd) and the current time (HH:mm) are passed with product and
        // customer to select the discount plans listed in the dialog.
        Date date_now = new Date();
        SimpleDateFormat dt = new SimpleDateFormat("HH:mm");
        SimpleDateFormat dt_full = new SimpleDateFormat("yyyy-MM-dd");
        String today_date = dt_full.format(date_now);
        String current_time = dt.format(date_now);

        this.user_maxPercentage = max_discount_percentage;
        this.user_maxValue = max_discount_value;

        discountList = dataBase.getProductDiscountPlans(today_date, current_time, pCode, CusId, false);

        Log.d(TAG, "__check_price_change__ "+Price_Change+" - "+this.price);
        
    }

    /**
     * Builds the UI from the constructor's fields. The order matters: visibility and focus are set
     * first, then initial texts, and only after that the line total watcher is attached, so
     * filling in the line total does not immediately rewrite the quantity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_item_customize);
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tra_black)));
        // Not cancelable, so back does not close it; only cancel, delete or a successful confirm
        // dismiss it.
        setCancelable(false);

        face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        faceIcon = Typeface.createFromAsset(context.getAssets(), "Font-Awesome-5-Free-Solid-900.otf");
        langFormat = dataBase.getLocaleCurrency();

        LayoutInflater inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toastText));
        text = layout.findViewById(R.id.toastText);
        text.setTypeface(face);


        ImageButton cancel = findViewById(R.id.cancel);
        Button delete = findViewById(R.id.deleteText);
        CardView delete1 = findViewById(R.id.delete);

        Button confirm = findViewById(R.id.confirm);
        Button editModifier = findViewById(R.id.editModifier);
        TextView plus = findViewById(R.id.plus);
        TextView minus = findViewById(R.id.minus);
        TextView discountPer = findViewById(R.id.discountPer);
        TextView discountValue = findViewById(R.id.discountValue);
        EditText price = findViewById(R.id.price);
        EditText qty = findViewById(R.id.qty);
        EditText discount = findViewById(R.id.discount);
        EditText remark = findViewById(R.id.remark);
        remark.setText(this.remark);
        Switch toGo = findViewById(R.id.switchToGo);
        TextView tvQty = findViewById(R.id.tvQty);
        TextView tvDiscount = findViewById(R.id.tvDiscount);
        TextView tvPrice = findViewById(R.id.tvPrice);
        TextView tvToGo = findViewById(R.id.tvToGo);
        TextView tvEditModifire = findViewById(R.id.tvEditModifire);
        TextView item_name = findViewById(R.id.item_name);
        LinearLayout price_wraper = findViewById(R.id.price_wraper);
        LinearLayout discount_wrapper = findViewById(R.id.discount_wrapper);
        LinearLayout line_total_wraper = findViewById(R.id.line_total_wraper);
        LinearLayout qtyWrapper = findViewById(R.id.qtyWrapper);
        LinearLayout wrapperRemark = findViewById(R.id.wrapperRemark);
        TextView tvLineTotal = findViewById(R.id.tvLineTotal);
        EditText line_total = findViewById(R.id.line_total);

        addon_rv = findViewById(R.id.addon_rv);

        // Price stays read-only unless the caller allowed price changes.
        if (Price_Change == 0) {
            price.setEnabled(false);
        }

        if (discount_per == 0) {
            discount_wrapper.setVisibility(View.GONE);
        }

            // Initial focus goes to quantity when is_qty_change is 1, to price when only
            // Price_Change is 1, and to quantity otherwise; it is posted so that it runs after the
            // view is attached and laid out.
            if (is_qty_change == 1){
                qty.post(new Runnable() {
                    @Override
                    public void run() {
                        qty.requestFocusFromTouch();
                        qty.setSelectAllOnFocus(true);
                        qty.selectAll();
                        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.showSoftInput(qty, 0);
                    }
                });
            }
            else if (Price_Change == 1){
                price.post(new Runnable() {
                    @Override
                    public void run() {
                        price.requestFocusFromTouch();
                        price.setSelectAllOnFocus(true);
                        price.selectAll();
                        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.showSoftInput(price, 0);
                    }
                });
            }else {
                qty.post(new Runnable() {
                    @Override
                    public void run() {
                        qty.requestFocusFromTouch();
                        qty.setSelectAllOnFocus(true);
                        qty.selectAll();
                        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.showSoftInput(qty, 0);
                    }
                });
            }


        // Mode decides which rows show: combo mode hides pricing and delete; modifier mode also
        // hides quantity and remark; an ordinary line hides delete unless from is 1.
        if (combo == 1) {
            price_wraper.setVisibility(View.GONE);
            discount_wrapper.setVisibility(View.GONE);
            line_total_wraper.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            delete1.setVisibility(View.GONE);
        } else if (isModifier) {
            price_wraper.setVisibility(View.GONE);
            discount_wrapper.setVisibility(View.GONE);
            line_total_wraper.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            delete1.setVisibility(View.GONE);
            qtyWrapper.setVisibility(View.GONE);
            wrapperRemark.setVisibility(View.GONE);
            tvEditModifire.setText(context.getResources().getString(R.string.add_modi));
        } else if (from != 1) {
            delete.setVisibility(View.GONE);
            delete1.setVisibility(View.GONE);
        }

        if (lineTotalChange != 1) {
            line_total_wraper.setVisibility(View.GONE);
        }
        // The discount plan list appears only when at least one plan was found in the constructor.
        ListView discount_list = findViewById(R.id.discount_list);
        if (discountList.size() > 0) {
            discount_list.setVisibility(View.VISIBLE);
            discountAdapter = new DiscountAdapter(context, R.layout.item_discount);
            discount_list.setAdapter(discountAdapter);
        } else {
            discount_list.setVisibility(View.GONE);
        }


        ListView addon = findViewById(R.id.addon_list);
        // Marks each price-list entry that already has a temporary add-on row as selected and
        // copies that row's add-on quantity.
        priceLists = dataBase.getAddonsPriceList(pCode);
        ArrayList<Addons> addons = dataBase.getInvoiceAddonsTemp(tempLineNo);
        for (PriceList lists : priceLists) {
            for (Addons addons1 : addons) {
                if (lists.getCode().equals(addons1.getCode())) {
                    lists.setSelect(true);
                    lists.setQty(addons1.getAddon_qty());
                }
            }
        }
        // A line with pool items lists them; tapping any row opens ComboDialog over all pools of
        // this combo with the current picks.
        if (poolItems.size() > 0) {
            comboItemAdapter = new ComboItemAdapter(context, R.layout.price_list);
            addon.setAdapter(comboItemAdapter);
            justifyListViewHeightBasedOnChildren(addon);
            tvEditModifire.setText(context.getString(R.string.combo_items_es));
            addon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List comboGroups = dataBase.getAllPoolsByComboId(pCode);
                    System.out.println("akslasajsabs "+comboGroups.size()+" "+poolItems.get(0).comboCode);
                    // The callback replaces the line's picks: it deletes the old temporary combo
                    // rows in both tables, inserts each new pick into both, then rebuilds the
                    // list.
                    new ComboDialog(context,activity, comboGroups, poolItems, tempLineNo, pName){
                        @Override
                        public void getPoolItemList(List<PoolItem> poolItemList) {
                            ItemCustomizeDialog.this.dataBase.deleteComboItem(Integer.parseInt(ItemCustomizeDialog.this.tempLineNo), true);
                            ItemCustomizeDialog.this.dataBase.deleteAdvanceComboItemTemp(ItemCustomizeDialog.this.tempLineNo);
                            for (int i = 0; i<poolItemList.size(); i++){
                                Log.d("ComboD", "=="+"TempCombo 3"+" ===");
                                ItemCustomizeDialog.this.dataBase.addSelectedTempComboItem(ItemCustomizeDialog.this.mainInvoiceNumber, "", poolItemList.get(i), Integer.parseInt(ItemCustomizeDialog.this.tempLineNo));
                                ItemCustomizeDialog.this.dataBase.addAdvanceSelectedTempComboItem(ItemCustomizeDialog.this.mainInvoiceNumber, "", poolItemList.get(i), Integer.parseInt(ItemCustomizeDialog.this.tempLineNo));
                            }
                            // poolItems must be reassigned before the new adapter is made, because
                            // ComboItemAdapter is built over this field's list at construction
                            // time.
                            ItemCustomizeDialog.this.poolItems = poolItemList;
                            ItemCustomizeDialog.this.comboItemAdapter = new ComboItemAdapter(ItemCustomizeDialog.this.context, R.layout.price_list);
                            addon.setAdapter(ItemCustomizeDialog.this.comboItemAdapter);
                        }
                    }.show();
                }
            });
        }else {

            // Without pool items, the add-on pickers start from codes already stored for this
            // line.
            for (Addons addonInvoiceTemp : dataBase.getInvoiceAddonsTemp(tempLineNo)){
                selectedAddonCode.add(addonInvoiceTemp.getCode());
            }
            List<AddonGroups> addonGroups1 = dataBase.getAddonGroupsByProductCode(pCode);

            // Products with add-on groups use the grouped list; otherwise a two-column grid of
            // flat add-ons is used, with the header hidden when the product has none.
            if (addonGroups1.size()>0){
                addon.setAdapter(new AddonGroupListAdapter(context, addonGroups1,selectedAddonCode,decimalP) {
                    @Override
                    public void getSelectedAddonCodeListGroup(List<String> addonCodeList) {
                        ItemCustomizeDialog.this.setSelectedAddonCode(addonCodeList);
                    }

                });
                justifyListViewHeightBasedOnChildren(addon);
                addon_rv.setVisibility(View.GONE);
                addon.setVisibility(View.VISIBLE);
                tvEditModifire.setVisibility(View.VISIBLE);
            }
            else {
                addon.setVisibility(View.GONE);
                List<Addons> addonsGlb = dataBase.getAddonsByProductCode(pCode);
                AddonAdapter addonAdapter = new AddonAdapter(addonsGlb, context, selectedAddonCode, decimalP) {
                    @Override
                    public void getSelectedAddonCodeList(List<String> addonCodeList) {
                        ItemCustomizeDialog.this.setSelectedAddonCode(addonCodeList);
                    }
                };
                addon_rv.setAdapter(addonAdapter);
                GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                addon_rv.setLayoutManager(layoutManager);
                if (addonsGlb.size() > 0) {
                    addon_rv.setVisibility(View.VISIBLE);
                    tvEditModifire.setVisibility(View.VISIBLE);
                } else {
                    addon_rv.setVisibility(View.GONE);
                    tvEditModifire.setVisibility(View.GONE);
                }
                addon.setVisibility(View.GONE);
            }


        }


        // Price is formatted as a value, while the discount watcher's mode follows discount_type
        // and is switched by the type buttons below.
        CurrencyWatcherNew currencyWatcherNew = new CurrencyWatcherNew(price, decimalP, "Value");
        price.addTextChangedListener(currencyWatcherNew);

        CurrencyTextWatcher c = new CurrencyTextWatcher(decimalP, discount_type);
        discount.addTextChangedListener(c);

        tvLineTotal.setText("Line Total ");
        // Initial texts: quantity through df, and price, discount and line total in the locale
        // format with decimalP places, e.g. qty 2, price 100, 10 percent gives a line total of
        // 180.00.
        qty.setText(df.format(Utility.round(this.qty, 3)));
        price.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.convertLocaleDouble(this.price, langFormat)));
        discount.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.convertLocaleDouble(this.discount, langFormat)));
        line_total.setText(String.format(langFormat, "%,." + decimalP + "f",
                getLineTotal(this.qty.toString(), this.price, this.discount, discount_type, this.addons)));

        item_name.setText(pName);

        qty.setCursorVisible(false);

        // Highlights whichever discount type is active when the dialog opens.
        if (discount_type.equals("Value")) {
            discountValue.setBackgroundColor(context.getResources().getColor(R.color.bg_separator));
            discountPer.setBackground(context.getResources().getDrawable(R.color.stroke_color));
        } else {
            discountPer.setBackgroundColor(context.getResources().getColor(R.color.bg_separator));
            discountValue.setBackground(context.getResources().getDrawable(R.color.stroke_color));
        }


        // Each field's touch listener returns true, consuming the touch, and instead shows the
        // keyboard, selects all and focuses the field itself.
        qty.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(qty, InputMethodManager.SHOW_IMPLICIT);
                qty.setSelectAllOnFocus(true);
                qty.selectAll();
                qty.requestFocus();
                return true;
            }
        });

        price.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(price, InputMethodManager.SHOW_IMPLICIT);
                price.setSelectAllOnFocus(true);
                price.selectAll();
                price.requestFocus();
                return true;
            }
        });

        line_total.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(line_total, InputMethodManager.SHOW_IMPLICIT);
                line_total.setSelectAllOnFocus(true);
                line_total.selectAll();
                line_total.requestFocus();
                return true;
            }
        });

        discount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(discount, InputMethodManager.SHOW_IMPLICIT);
                discount.setSelectAllOnFocus(true);
                discount.selectAll();
                discount.requestFocus();
                return true;
            }
        });

        // Editing the line total recalculates the quantity from the unit price
        line_total.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Derives quantity as line total divided by the unit price field, e.g. a total of 250
            // at price 100 sets qty to 2.5 and shows "2.5".
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("asdkasnkdsjadksnjsakh " + s);
                ItemCustomizeDialog.this.qty = Utility.getNumuricString(s.toString()) / Utility.getNumuricString(ItemCustomizeDialog.this.price);
                qty.setText(df.format(Utility.round(ItemCustomizeDialog.this.qty, 3)));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        toGo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        // Switching the type also switches the discount watcher's input mode, so typing follows
        // the new type; the field value itself is left as is.
        discountValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discount_type = "Value";
                discountValue.setBackgroundColor(context.getResources().getColor(R.color.bg_separator));
                discountPer.setBackground(context.getResources().getDrawable(R.color.stroke_color));
                c.setInput_type(discount_type);
            }
        });

        discountPer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discount_type = "Percentage";
                discountPer.setBackgroundColor(context.getResources().getColor(R.color.bg_separator));
                discountValue.setBackground(context.getResources().getDrawable(R.color.stroke_color));
                c.setInput_type(discount_type);
            }
        });


        // Decreases only while qty is above 1 and disables minus when it reaches 1 or less, e.g. 2
        // becomes 1 and minus turns off.
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ItemCustomizeDialog.this.qty>1) {
                    ItemCustomizeDialog.this.qty = ItemCustomizeDialog.this.qty - 1;
                    qty.setText(df.format(Utility.round(ItemCustomizeDialog.this.qty, 3)));
                    if (ItemCustomizeDialog.this.qty==1 || ItemCustomizeDialog.this.qty<1){
                        minus.setEnabled(false);
                    }
                    // Combo rows show pool quantity times qty, so they are refreshed whenever qty
                    // changes.
                    if (comboItemAdapter!=null){
                        comboItemAdapter.notifyDataSetChanged();
                    }
                }
                qty.setText(df.format(Utility.round(ItemCustomizeDialog.this.qty, 3)));
            }
        });

        // Adding a unit always re-enables minus, undoing the disable at 1.
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemCustomizeDialog.this.qty = ItemCustomizeDialog.this.qty + 1;
                minus.setEnabled(true);
                if (comboItemAdapter!=null){
                    comboItemAdapter.notifyDataSetChanged();
                }
                qty.setText(df.format(Utility.round(ItemCustomizeDialog.this.qty, 3)));
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard before closing, so it does not stay open over the
                // caller.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                dismiss();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Dismisses first and then hands removal of the line to the owner's delete().
                dismiss();
                delete();
            }
        });

        editModifier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A quantity that reads as 0 is rejected with a message and the dialog stays open.
                if (Utility.getNumuricString(qty.getText().toString()) == 0) {
                    Toast.makeText(context, context.getString(R.string.inv_qty_validate_empty_si), Toast.LENGTH_SHORT).show();
                } else {

                    if (combo == 1) {
                        // Combo mode takes quantity and remark from the fields; price and discount
                        // are not read here.
                        ItemCustomizeDialog.this.qty = Utility.getNumuricString(qty.getText().toString());
                        ItemCustomizeDialog.this.remark = remark.getText().toString();
                            if (ItemCustomizeDialog.this.qty + alreadSelectQty > selectQty){
                                Toast.makeText(context, "Exceed limit ", Toast.LENGTH_SHORT).show();
                            }else
                            if (ItemCustomizeDialog.this.inhand_qty - init_qty >= 0 && stock_control == 1 && ItemCustomizeDialog.this.qty > ItemCustomizeDialog.this.inhand_qty) {
                                // Warns only when the passed-in stock (inhand_qty - init_qty) is
                                // not negative, stock_control is 1 and the new qty exceeds
                                // inhand_qty, e.g. stock 5 and a line of 2 give 7, so 8 warns and
                                // 7 does not.
                                String item_name = dataBase.getProductName(pCode);

                                new AlertDialog.Builder(context)
                                        .setTitle(R.string.minus_stock_title)
                                        .setMessage(String.format(context.getResources().getString(R.string.minus_stock_body), item_name))
                                        .setPositiveButton(context.getResources().getString(R.string.continue_si), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialogInterface, int i) {
                                                // Continue commits the pick despite low stock; the
                                                // negative button just closes the alert and leaves
                                                // this dialog open.
                                                combo(ItemCustomizeDialog.this.qty, ItemCustomizeDialog.this.remark, pCode, ItemCustomizeDialog.this.addons);
                                                dismiss();
                                            }
                                        }).setNegativeButton(R.string.cancel, null).show();
                            }else {
                                combo(ItemCustomizeDialog.this.qty, ItemCustomizeDialog.this.remark, pCode, ItemCustomizeDialog.this.addons);
                                dismiss();
                            }

                    } else {

                        // Price and discount are parsed with the locale from the database, so
                        // grouped or localized text converts back to a plain number string.
                        ItemCustomizeDialog.this.price = String.valueOf(Utility.convertLocaleDouble(price.getText().toString().trim(), langFormat));
                        Double new_qty = Utility.getNumuricString(qty.getText().toString());
                        ItemCustomizeDialog.this.discount = String.valueOf(Utility.convertLocaleDouble(discount.getText().toString().trim(), langFormat));
                        ItemCustomizeDialog.this.remark = remark.getText().toString();

                        // The checks run in order and only the first match acts: value discount
                        // above gross, percentage above 100, the user's percentage cap, the user's
                        // value cap, then the stock warnings, and finally a plain save. For
                        // example, price 100, qty 2 and a value discount of 250 fails the first
                        // check, since 250 > 200.
                        if (discount_type.equals("Value") && Utility.getNumuricString(ItemCustomizeDialog.this.discount) > (Utility.getNumuricString(ItemCustomizeDialog.this.price) * new_qty)) {

                            Toast.makeText(context, context.getString(R.string.discout_mes), Toast.LENGTH_SHORT).show();
                        } else if (discount_type.equals("Percentage") && Utility.getNumuricString(ItemCustomizeDialog.this.discount) > 100) {

                            // A percentage above 100 would make the line negative, so it is
                            // refused before the user cap is checked.
                            Toast.makeText(context, context.getString(R.string.inv_discount_percentage_val_chk_si), Toast.LENGTH_SHORT).show();
                        } else if (discount_type.equals("Percentage") && !user_maxPercentage.equals("") && Utility.getNumuricString(ItemCustomizeDialog.this.discount) > Double.parseDouble(user_maxPercentage)) {


                            Toast.makeText(context, context.getString(R.string.exceed_inv_discount_si), Toast.LENGTH_SHORT).show();

                        } else if (discount_type.equals("Value") && !user_maxValue.equals("") && Utility.getNumuricString(ItemCustomizeDialog.this.discount) > Utility.getNumuricString(user_maxValue)) {


                            Toast.makeText(context, context.getString(R.string.exceed_inv_discount_si), Toast.LENGTH_SHORT).show();

                        } else if (inhand_qty - init_qty >= 0 && stock_control == 2 && new_qty > inhand_qty) {

                            // Same stock test as in combo mode, but for stock_control 2, and ahead
                            // of the composite and combo component checks.
                            String item_name = dataBase.getProductName(pCode);

                            new AlertDialog.Builder(context)
                                    .setTitle(R.string.minus_stock_title)
                                    .setMessage(String.format(context.getResources().getString(R.string.minus_stock_body), item_name))
                                    .setPositiveButton(context.getResources().getString(R.string.continue_si), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialogInterface, int i) {
                                            // Continue stores the new quantity before save,
                                            // because save and conform read qty from the field.
                                            ItemCustomizeDialog.this.qty = new_qty;
                                            save();
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel, null).show();

                        } else if (isComposite == 1 && !instance.getComponentItemStocksAvailable(pCode,(new_qty-init_qty), true)) {
                            // Composite products ask the invoice fragment whether components cover
                            // only the added amount (new_qty - init_qty), so a reduction asks for
                            // a negative amount.
                            String item_name = dataBase.getProductName(pCode);

                            new AlertDialog.Builder(context)
                                    .setTitle(R.string.minus_stock_title)
                                    .setMessage(String.format(context.getResources().getString(R.string.minus_stock_body), item_name))
                                    .setPositiveButton(context.getResources().getString(R.string.continue_si), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialogInterface, int i) {
                                            ItemCustomizeDialog.this.qty = new_qty;
                                            save();
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel, null).show();
                        }else if (isCombo == 1 && !instance.getComboItemStocksAvailable(poolItems,(new_qty-init_qty))) {
                            // Combo lines check stock for the current pool items against the added
                            // amount.
                            String item_name = dataBase.getProductName(pCode);

                            new AlertDialog.Builder(context)
                                    .setTitle(R.string.minus_stock_title)
                                    .setMessage(String.format(context.getResources().getString(R.string.minus_stock_body), item_name))
                                    .setPositiveButton(context.getResources().getString(R.string.continue_si), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialogInterface, int i) {
                                            ItemCustomizeDialog.this.qty = new_qty;
                                            save();
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel, null).show();
                             }
                        else if (inhand_qty - init_qty >= 0 && stock_control == 1 && new_qty > inhand_qty) {

                            // stock_control 1 is tested last, after the component checks, with the
                            // same in-hand rule.
                            String item_name = dataBase.getProductName(pCode);

                            new AlertDialog.Builder(context)
                                    .setTitle(R.string.minus_stock_title)
                                    .setMessage(String.format(context.getResources().getString(R.string.minus_stock_body), item_name))
                                    .setPositiveButton(context.getResources().getString(R.string.continue_si), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialogInterface, int i) {
                                            ItemCustomizeDialog.this.qty = new_qty;
                                            save();
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel, null).show();

                        }  else {
                            // No limit hit: the new quantity is stored and saved directly.
                            ItemCustomizeDialog.this.qty = new_qty;
                            save();
                        }
                    }

                }

            }
        });
        // Keeps the keyboard hidden when the window first appears; the posted focus runnables
        // above request it afterwards.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * Persists the edits to temporary tables, then closes and calls conform(). qty, price,
     * discount and discount_type must already hold the confirmed values, which the confirm handler
     * ensures.
     */
    public void save() {
        Date dNow = new Date();
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String dateadded = ft.format(dNow);
        // All of the line's temporary add-on rows are removed first, so the inserts below fully
        // replace them, and deselected add-ons disappear.
        dataBase.deleteAddonFromTemp(tempLineNo);
        for (String addonCode : selectedAddonCode){
            Addons addonObj = dataBase.getAddonByCode(addonCode);
            AddonGroups addonGroups = dataBase.getAddonGroupsByAddonCode(addonObj.getCode());

            // Stores each add-on with its own quantity times the line quantity, e.g. add-on qty 1
            // on a line of 3 stores 3; each code must resolve to an add-on and a group, since both
            // are dereferenced.
            dataBase.insertInvoiceAddonsTemp(addonObj.getCode(), "", String.valueOf(addonObj.getPrice()), addonObj.getCost(), addonObj.qty * qty, tempLineNo, dateadded, addonGroups.groupId);
            System.out.println("_____selectedAddonCode______ "+addonCode);
        }

        // A positive discount is saved as the amount, computed for percentages as price × qty ×
        // percent / 100, e.g. 100 × 2 × 10 / 100 = 20, together with the entered reference and
        // type.
        if (Utility.getNumuricString(discount) > 0) {
            String value = discount;
            if (discount_type.equals("Percentage")) {
                value = String.valueOf(Utility.getNumuricString(price) * qty * Utility.getNumuricString(discount) / 100);
            }
            // A non-zero id means a custom discount row already exists and is updated; otherwise a
            // new row labelled "Custom" is added.
            int id = dataBase.getCustomeLineDiscountFromTemp(tempLineNo);
            if (id != 0) {
                dataBase.updateDiscountValueTemp(id, value, discount, discount_type);
            } else {
                dataBase.addInvoiceDiscountTemp(mainInvoiceNumber, tempLineNo, discount_type, value, discount, "Custom", "",0,0);
            }
        } else {
            // A zero discount deletes the line's custom discount row, keyed by an empty plan id.
            dataBase.deleteInvoiceDiscountTemp(tempLineNo, "");
        }
        // Rereads the add-on summary from the temporary rows, so getAddons reflects what was just
        // stored.
        this.addons = dataBase.getInvoiceLineAddonTemp(tempLineNo);
        dismiss();

        // Called after dismissal and after all fields are updated, so the owner sees the final
        // values.
        conform();
    }

    /**
     * Owner hook run at the end of save, after the temporary rows are written.
     */
    public abstract void conform();

    public Double getQty() {
        return qty;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public void setDiscount_type(String discount_type) {
        this.discount_type = discount_type;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAddons() {
        return addons;
    }

    public void setAddons(String addons) {
        this.addons = addons;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public abstract void cancle();

    /**
     * Called on a combo-mode confirm with the entered qty and remark, the product code and the
     * addons string given to the constructor.
     */
    public abstract void combo(double qty, String remark, String pCode, String addons);

    /**
     * Called after the dialog is dismissed by the delete button.
     */
    public abstract void delete();

    public boolean isIgnoreStock() {
        return ignoreStock;
    }

    public void setIgnoreStock(boolean ignoreStock) {
        this.ignoreStock = ignoreStock;
    }

    /**
     * Row views for a combo item; set as the row's tag.
     */
    class PriceViewHolder {
        CardView card_view;
        TextView name;
        TextView price;
        TextView addons;
    }

    /**
     * Row views for a discount plan; inhand_qty holds the plan label.
     */
    class DiscountViewHolder {
        CardView card_view;
        Switch enable;
        TextView inhand_qty;
    }

    /**
     * Lists discountList; each row shows the plan name and value (with "%" unless the type is
     * "Value"), and its switch adds or removes that plan's temporary discount row for this line.
     */
    public class DiscountAdapter extends ArrayAdapter<Discount> {
        public DiscountAdapter(Context context, int resourceId) {
            super(context, resourceId, discountList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Discount dataModel = getItem(position);
            DiscountViewHolder holder = null;
            // A new row is inflated on every call, so the check state is always rebuilt from the
            // database.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_discount, null);
            holder = new DiscountViewHolder();
            holder.card_view = convertView.findViewById(R.id.card_view);
            holder.inhand_qty = convertView.findViewById(R.id.tvInhand_qty);
            holder.enable = convertView.findViewById(R.id.enable);
            convertView.setTag(holder);

            if (dataModel.getValue_type().equals("Value")) {
                holder.inhand_qty.setText(dataModel.getPlan_name() + "," + dataModel.getValue());
            } else {
                holder.inhand_qty.setText(dataModel.getPlan_name() + "," + dataModel.getValue() + "%");
            }

            // The switch is set before its listener is attached, so restoring a stored plan does
            // not insert it again.
            if (dataBase.isLineDiscountAddTemp(tempLineNo, dataModel.getPlan_id())) {
                holder.enable.setChecked(true);
            }

            holder.enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        String discountValue = dataModel.getValue();
                        if (!dataModel.getValue_type().equals("Value")) {
                            // Percentage plans are stored as an amount from the dialog's current
                            // price and qty fields at toggle time, e.g. price 50, qty 4 and 5
                            // percent give 10.
                            discountValue = String.valueOf((Utility.getNumuricString(price) * qty) * Utility.getNumuricString(dataModel.getValue()) / 100);
                        }
                        dataBase.addInvoiceDiscountTemp(mainInvoiceNumber, tempLineNo, dataModel.getValue_type(), discountValue, dataModel.getValue(), dataModel.getPlan_name(), dataModel.getPlan_id(),dataModel.getApply_to_invoice(),dataModel.getCustomer_on());
                    } else {
                        dataBase.deleteInvoiceDiscountTemp(tempLineNo, dataModel.getPlan_id());
                    }
                }
            });

            return convertView;
        }

    }

    /**
     * Sets the ListView to the full height of all its rows plus dividers, so every row shows
     * without scrolling inside the list, e.g. 3 rows of 60 px with 2 px dividers give 184 px.
     */
    public void justifyListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        ViewGroup vg = listView;
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, vg);
            // Measures each row with unspecified constraints to get its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams par = listView.getLayoutParams();
        par.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(par);
        listView.requestLayout();
    }

    /**
     * Returns qty × price minus the discount, where a "Value" discount is subtracted as is and any
     * other type as a percentage of qty × price; e.g. qty 2, price 100 gives 185 with a value of
     * 15 and 180 with 10 percent. addons is only printed.
     */
    public Double getLineTotal(String qty, String price, String discount, String discount_type, String addons) {
        System.out.println("Addons>> 1 " + addons);
        // qty and discount go through Double.parseDouble, so they must be plain numeric strings,
        // while price goes through Utility.getNumuricString.
        Double discountAmount = discount_type.equals("Value") ? Double.parseDouble(discount)
                : Double.parseDouble(qty) * Utility.getNumuricString(price) * Double.parseDouble(discount) / 100;
        return Double.parseDouble(qty) * Utility.getNumuricString(price) - discountAmount;
    }

    /**
     * Lists poolItems; each row shows the item name, its pool quantity multiplied by the dialog's
     * qty, and any add-ons with commas shown as slashes.
     */
    public class ComboItemAdapter extends ArrayAdapter<PoolItem> {
        public ComboItemAdapter(Context context, int resourceId) {
            super(context, resourceId, poolItems);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PoolItem dataModel = getItem(position);
            PriceViewHolder holder = null;

            System.out.println("alkslkslkdjskd "+dataModel.productCode);
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.price_list, null);
            holder = new PriceViewHolder();
            holder.card_view = convertView.findViewById(R.id.card_view);
            holder.name = convertView.findViewById(R.id.tvInhand_qty);
            holder.price = convertView.findViewById(R.id.tvInhand_price);
            holder.addons = (TextView) convertView.findViewById(R.id.addons);
            convertView.setTag(holder);


            holder.name.setText(dataModel.name);
            // Shows a double's default text, e.g. pool qty "2" on a dialog qty of 3 shows "6.0".
            holder.price.setText((Double.parseDouble(dataModel.qty) * qty)+"");
            if (dataModel.addons!=null && !dataModel.addons.equals("")){
                holder.addons.setVisibility(View.VISIBLE);
                holder.addons.setText(dataModel.addons.replace(",","/"));
            }
            return convertView;
        }

    }

    /**
     * Replaces the list reference with the adapter's list, which save later iterates to write
     * add-on rows.
     */
    public void setSelectedAddonCode(List<String> selectedAddonCode) {
        this.selectedAddonCode = selectedAddonCode;
    }




}
