/*
 * Lets the user pick goods for an invoice from an expandable list of categories and items, built
 * from the local SQLite Stock, Product and Supplier tables. On view creation it reads profile
 * settings, then loads categories and each category's items into listDataHeader and listDataChild,
 * which an InvoiceExpandableListAdapter displays. The activity's search view re-runs that load on
 * every text change and narrows the same two collections. Tapping an item writes a line to
 * InvoiceTemp, drawing on stock batches in ascending id order for stock-controlled items, then
 * swaps in HomeFragment with the same invoice number and bill type. Quantities are stored in the
 * database in thousandths and divided by 1000 when read.
 */
package com.norvenex.fragments;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norvenex.adapter.GetCategoryData;
import com.norvenex.adapter.GetStockData;
import com.norvenex.adapter.InvoiceExpandableListAdapter;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.util.DataBase;
import com.norvenex.util.UserFunction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class SelectGoodsFragment extends Fragment
{
    /**
     * Replaced in onAttach by an instance built on the attached activity, which all the database
     * methods below go through.
     */
    DataBase db=new DataBase(this.context);
    View layout;
    View rootView;
    TextView text;

    /**
     * Filled by getCategoryList; prepareListData walks this field rather than the returned
     * reference, which is the same list.
     */
    ArrayList<GetCategoryData> categoryList;
    ExpandableListView expListView;
    InvoiceExpandableListAdapter listAdapter;
    /**
     * Category names in display order; the same strings are the keys of listDataChild. getFilter
     * reassigns both to filtered copies, so child clicks always index into whatever the adapter
     * currently shows.
     */
    List<String> listDataHeader;
    HashMap<String, ArrayList<GetStockData>> listDataChild;
    ArrayList<GetStockData> stockArrayListFromCAT;
    HashMap<String, String> ProfileData;
    Activity activity;
    Typeface face;
    Context context;
    /**
     * Collections last handed to the adapter by getFilter, either the full lists or the filtered
     * ones.
     */
    List<String> filtarable_listDataHeader;
    HashMap<String, ArrayList<GetStockData>> filtarable_listDataChaild;


    TextView h_item_code,h_item_name,h_price,h_stock,h_supplier;

    /**
     * Shared handle that each query method reopens from db and usually closes before returning, so
     * it is not held between calls.
     */
    private SQLiteDatabase searchDB;

    /**
     * Taken from the "InvoiceID" argument, defaulting to 0, and passed on to every InvoiceTemp row
     * and to the next fragment.
     */
    int InvoiceNumber=0;
    /**
     * Reset to 0.0 before each stock check, so that check compares available stock against zero.
     */
    Double quantity=0.0;
    /**
     * stControl 0 switches both list queries to product-only queries; block_expire_stock 1 adds
     * the expiry filter to the stock queries.
     */
    private int stControl,st_expire_mode=0,block_expire_stock=0;
    private String bill_type="payment";
    /**
     * Today as yyyy-MM-dd, spliced into the expiry conditions as a string.
     */
    private String CurrentDate;

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        this.activity = activity;
        this.context = activity;

        // The activity serves as context for the database helper, fonts, toasts and layout
        // inflation.
        db = new DataBase(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.invoice_item_main, container, false);
        System.out.println(UserFunction.currentFrag+" SelectGoodsFragment");
        ((MainActivity) activity).visibleBill(false);
        ProfileData = db.getUserDetails();
        String lang=ProfileData.get("PROFILE_LANGUAGE").toString();
        // Profile values are parsed as integers here; they decide which queries prepareListData
        // and the child click run.
        stControl=Integer.parseInt(ProfileData.get("STOCK_CONTROL").toString());
        st_expire_mode=Integer.parseInt(ProfileData.get("ST_EXPIRE_MODE"));
        block_expire_stock=Integer.parseInt(ProfileData.get("BLOCK_EXPIRE_STOCK"));

        // Chooses the header and toast font by profile language; any language other than the three
        // listed falls back to the English font.
        if(lang.equals("English"))
        {
            face= Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        }
        else if (lang.equals("Chinese"))
        {
            face= Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldChinese.ttf");
        }
        else if (lang.equals("Sinhala"))
        {
            face= Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldSinhala.ttf");
        }
        else
        {
            face= Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        }
        // The English locale keeps the digits ASCII, so comparing this string with expire_date in
        // SQL orders the way the dates do.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
        Date myDate = new Date();
        CurrentDate = timeStampFormat.format(myDate);

        LayoutInflater inflater1 = activity.getLayoutInflater();
        // This toast view and its TextView are inflated once and reused for every toast the
        // fragment shows.
        layout = inflater1.inflate(R.layout.toast_layout,
                (ViewGroup) rootView.findViewById(R.id.toastText));

        text = (TextView) layout.findViewById(R.id.toastText);

        TextView l1=(TextView)rootView.findViewById(R.id.re_supplier);
        TextView l2=(TextView)rootView.findViewById(R.id.re_purchasedQty);
        TextView l3=(TextView)rootView.findViewById(R.id.re_totalCost);
        TextView l4=(TextView)rootView.findViewById(R.id.re_revenue);
        TextView bar=(TextView)rootView.findViewById(R.id.barcode);

        l1.setTypeface(face);
        l2.setTypeface(face);
        l3.setTypeface(face);
        l4.setTypeface(face);
        bar.setTypeface(face);
        l1.setText(getResources().getString(R.string.in_item_code_si));
        l2.setText(getResources().getString(R.string.in_name_si));
        l3.setText(getResources().getString(R.string.in_price_si));
        l4.setText(getResources().getString(R.string.in_stock_si));
        bar.setText(getResources().getString(R.string.v_prod_barcode_si));

        expListView=(ExpandableListView)rootView.findViewById(R.id.lvExp);
        Bundle bundle = this.getArguments();
        // Without arguments bill_type keeps its "payment" default; with arguments but no
        // "bill_type" key, getString returns null.
        if (bundle != null) {
            InvoiceNumber =bundle.getInt("InvoiceID",0);
            bill_type=bundle.getString("bill_type");
        }
        // Must run before the adapter is built, since it creates the header list and child map the
        // adapter receives.
        prepareListData();

        listAdapter = new InvoiceExpandableListAdapter(context, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);






        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
        {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                return false;
            }
        });
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        // Listview Group collasped listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener()
        {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {



                // Total quantity already placed on InvoiceTemp lines for this item code, which
                // getIDQTY sums over every invoice.
                Double idqty=getIDQTY(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).getST_Code());

                quantity=0.0;

                // Units still free: the summed batch quantity minus what temp lines hold. For
                // example, INQTY 5.0 with 5.0 already taken gives 0.0.
                Double stock=(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).getST_INQTY())-idqty;

                // Since quantity is 0.0, this blocks only stock-controlled items with nothing
                // free; in the example above 0.0 >= 0.0, so the out-of-stock toast shows and
                // nothing is inserted.
                if((listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).getStock_control()==1)&& (quantity >= stock))
                {
                    text.setText(getResources().getString(R.string.inv_barcode_no_stock_si));
                    text.setTypeface(face);
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(400000);
                    toast.setView(layout);
                    toast.show();
                }
                else
                {

                    String stcode=listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).getST_Code();
                    String ST_SupplierID=listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).getST_SupplierID();
                    String stock_id=listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).getST_ID();
                    String st_price=listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).getST_ItemPrice();
                    String ST_Cost=listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).getST_Cost();
                    Double ST_TaxValue=listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).getST_TaxValue();

                    // Stock-controlled items are allocated batch by batch. Other items get one
                    // line of 1 unit with supplier "N/A", stock id "0", cost "0.00" and finish
                    // flag 0.
                    if(listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).getStock_control()==1) {
                        InsertInvoiceTempQTY(InvoiceNumber, stcode, st_price, ST_TaxValue);
                    }
                    else {
                        updateInvoiceTemp(InvoiceNumber,stcode,1.0,"N/A","0",st_price,"0.00",ST_TaxValue,0);
                    }

                    try {
                        Fragment fragment;
                        Bundle bundle = new Bundle();

                        // After the line is written the picker closes, and HomeFragment takes over
                        // with the same bill type and invoice number.
                        fragment = new HomeFragment();
                        bundle.putString("bill_type",bill_type);
                        bundle.putInt("InvoiceID",InvoiceNumber);
                        try {
                            // If setArguments throws, the values are merged into the fragment's
                            // existing arguments instead.
                            fragment.setArguments(bundle);

                        }catch (Exception e)
                        {
                            fragment.getArguments().putAll(bundle);

                        }
                        // Replaces whatever is in the main container, including this fragment, so
                        // the picker is left after one selection.
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.container_body_main, fragment);
                        fragmentTransaction.commit();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    ((MainActivity) activity).visibleBill(false);

                }
                return false;
            }
        });

        ((MainActivity) getActivity()).getSearchView().setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }

            // Fires on every keystroke; getFilter reloads everything from the database before
            // filtering, so each change costs a full requery.
            @Override
            public boolean onQueryTextChange(String newText) {
                System.out.println("cccccccccccc"+newText);
                getFilter(newText);

                return false;
            }

        });
        // The root view must be focusable and focused to receive the hardware back key through the
        // listener below.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both the down and the up event of back are consumed, but only the up event
                // navigates, so one press leaves once.
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        onBackPressed();
                    }
                    return true;
                }
                return false;
            }
        } );

        return rootView;
    }

    /**
     * Adds one InvoiceTemp line from the first stock batch, in ascending id order, that has no
     * exhausted marker. For example, a batch with inQTY 2500 and one 1000 temp row has 1.5 left,
     * so 1.0 is inserted with finish 0. The next call finds 0.5 left and inserts 0.5 with finish
     * 1. After that, the batch's finish-1 row makes the loop move to the next batch. If no batch
     * qualifies, nothing is inserted.
     */
    public void InsertInvoiceTempQTY(int InvoiceNumber,String stcode,String price,double taxvalue)
    {
        String query ="",mainQuery="";
        double qty=0;
        String stockID="";
        String supplierID="";
        String itemPrice="";
        searchDB = db.getReadableDatabase();
        mainQuery = "SELECT * FROM Stock WHERE stockItemCode =? AND finish=0 AND inQTY > 0 ORDER BY id ASC";
        // With expiry blocking, a batch qualifies only if its product has stock_expire 0 or its
        // expire_date is today or later.
        if (block_expire_stock==1) {
            mainQuery = "SELECT S.* FROM Stock AS S INNER JOIN Product AS P ON(S.stockItemCode = P.product_code) WHERE S.stockItemCode =? AND (P.stock_expire = 0 OR S.expire_date > '" + CurrentDate + "' OR S.expire_date = '" + CurrentDate + "') AND S.finish=0 AND S.inQTY > 0 ORDER BY S.id ASC";
        }

        Cursor cursor = searchDB.rawQuery(mainQuery, new String[]{String.valueOf(stcode)});

        if(cursor.getCount()>0)
        {
            cursor.moveToFirst();
            do {
                stockID=cursor.getString(cursor.getColumnIndex("id"));
                supplierID=cursor.getString(cursor.getColumnIndex("supplierID"));
                itemPrice=cursor.getString(cursor.getColumnIndex("itemCost"));
                // Stored quantities are in thousandths; this converts the batch quantity to units.
                qty =Double.parseDouble(cursor.getString(cursor.getColumnIndex("inQTY")))/1000;
                query ="SELECT * FROM InvoiceTemp WHERE stockID=? AND stockFinish=1";
                searchDB = db.getReadableDatabase();
                // Every temp row against this batch is subtracted, whatever its invoice, leaving
                // the units still free in it.
                Cursor taken = searchDB.rawQuery("SELECT qty FROM InvoiceTemp WHERE stockID=?", new String[]{String.valueOf(stockID)});
                while (taken.moveToNext()) {
                    qty = qty - Double.parseDouble(taken.getString(0))/1000;
                }
                taken.close();
                Cursor cursor1 = searchDB.rawQuery(query, new String[]{String.valueOf(stockID)});
                cursor1.moveToFirst();
                // No finish-1 row means the batch has not been fully handed out yet, so this batch
                // is used and the loop stops.
                if(cursor1.getCount()==0)
                {
                    // More than one unit left gives a single unit. Exactly one or less takes the
                    // remainder and marks the batch finished, so a qty of exactly 1.0 also sets
                    // finish 1.
                    if(qty>1) {
                        updateInvoiceTemp(InvoiceNumber,stcode,1.0,supplierID,stockID,price,itemPrice,taxvalue,0);
                    }
                    else {
                        updateInvoiceTemp(InvoiceNumber, stcode, qty, supplierID, stockID, price, itemPrice, taxvalue, 1);
                    }
                    break;
                }
                else
                {
                    cursor1.close();
                    searchDB.close();
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
        else
        {
            cursor.close();
            searchDB.close();
            Log.i("updatetemp", "inside update");
        }
    }

    /**
     * Sums qty over every InvoiceTemp row with this item code, whatever the InvoiceNumber,
     * converting thousandths to units. It returns 0.0 when there are no rows.
     */
    public Double getIDQTY(String stcode)
    {
        double qty=0;
        Double ID_QTY=0.0;
        String sql="SELECT qty AS QTY FROM InvoiceTemp WHERE itemcode =?";
        searchDB = db.getWritableDatabase();
        Cursor cursor = searchDB.rawQuery(sql,new String[]{String.valueOf(stcode)});
        if(cursor.getCount()>0)
        {
            cursor.moveToFirst();
            do {
                qty=Double.parseDouble(cursor.getString(cursor.getColumnIndex("QTY")))/1000;
                ID_QTY=ID_QTY+qty;
            } while (cursor.moveToNext());
        }
        cursor.close();
        searchDB.close();
        return ID_QTY;
    }

    /**
     * Sets invoice_flag to 1 on the Stock rows listed in id, which is spliced into an IN clause,
     * so it must be a comma-separated id list such as "3,7".
     */
    public void updateInvoiceFlag(String id){
        searchDB = db.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("invoice_flag", 1);
        searchDB.update("Stock", values, "id IN ("+id+")", null);
        searchDB.close();
    }

    /**
     * Builds the category headers. With stock control on, they are the categories of
     * stock-controlled products that have a stock row with non-zero inQTY, plus the categories of
     * products without stock control, sorted by name.
     */
    public ArrayList<GetCategoryData> getCategoryList()
    {
        String query ="";
        categoryList=new ArrayList<GetCategoryData>();

        query ="SELECT * FROM (SELECT * FROM (";
        if (block_expire_stock==1) {
            // Same selection as the branch below, but a batch also needs a product with
            // stock_expire 0 or an expire_date of today or later.
            query = query + "SELECT DISTINCT  p.category AS category_name FROM stock i, product p WHERE i.stockItemCode = p.product_code AND p.stock_control = 1 AND i.inQTY <> 0 AND (P.stock_expire = 0 OR i.expire_date > '" + CurrentDate + "' OR i.expire_date = '" + CurrentDate + "')";
        } else {
            query = query + "SELECT DISTINCT  p.category AS category_name FROM stock i, product p WHERE i.stockItemCode = p.product_code AND p.stock_control = 1 AND i.inQTY <> 0";
        }
        // UNION ALL keeps both rows when a category has products on both sides of the union.
        query=query+") AS p UNION ALL SELECT * FROM (SELECT DISTINCT  p.category AS category_name FROM product p WHERE p.stock_control = 0) AS q) ORDER BY category_name ASC";
        String SELECT_QUERY=query;
        // With stock control off, every product category is listed regardless of stock.
        if(stControl==0)
        {
            SELECT_QUERY="SELECT DISTINCT  p.category AS category_name FROM product p ORDER BY p.category ASC";
        }
        searchDB=db.getReadableDatabase();
        Cursor cursor = searchDB.rawQuery(SELECT_QUERY,null);

        // When no category is found, a toast is shown and the returned list is empty, which leaves
        // the expandable list with no groups.
        if(cursor.getCount()>0) {
            cursor.moveToFirst();
            do {

                String categoryName = cursor.getString(cursor.getColumnIndex("category_name"));
                GetCategoryData categoryData = new GetCategoryData("1", categoryName,"");
                categoryList.add(categoryData);
            }while (cursor.moveToNext());
            cursor.close();
            searchDB.close();
        }
        else
        {
            text.setText(getResources().getString(R.string.inv_no_stock_create_found_si));
            text.setTypeface(face);
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(400000);
            toast.setView(layout);
            toast.show();

            cursor.close();
            searchDB.close();
        }
        return categoryList;
    }

    /**
     * Returns the items of one category. Stock-controlled products are grouped per item code, with
     * summed inQTY and soldQTY and the lowest stock id; products without stock control get fixed
     * placeholder values. The combined list is ordered by product_oder.
     */
    public ArrayList<GetStockData> getCodeList(String Category) {
        stockArrayListFromCAT = new ArrayList<GetStockData>();


        String stockYes=
                "SELECT MIN(S.id) AS getID, P.product_name AS NAME, P.price AS PRICE, P.category AS CATEGORY," +
                "P.product_oder AS product_oder, P.barcode AS Barcode, P.imagePath AS ImagePath,P.is_kot AS IS_KOT_ITEM, " +
                "S.stockItemCode AS CODE, SUM(S.inQTY) AS INQTY,P.stock_control AS stock_control, SP.Supplier_name AS SUPPLIER, P.taxvalue AS TaxValue, " +
                "SUM(S.soldQTY) AS SOLDQTY, " +
                "S.itemCost AS COST, S.supplierID AS SupplierID, S.customizeTime AS DTIME " +
                "FROM Stock S " +
                "INNER JOIN Product P " +
                "ON (S.stockItemCode = P.product_code AND P.status = 1 AND P.stock_control = 1 AND S.finish =0 AND S.inQTY>0 AND P.category=?) " +
                "INNER JOIN Supplier SP " +
                "ON (S.supplierID = SP.Supplier_id) " +
                "Group by s.stockItemCode";

        // Placeholder columns mirror the stock query's aliases so both halves line up in the
        // union.
        String stockNo="SELECT '0' AS getID, P.product_name AS NAME, P.price AS PRICE, P.category AS CATEGORY,P.product_oder AS product_oder, P.barcode AS Barcode, " +
                "P.imagePath AS ImagePath,P.is_kot AS IS_KOT_ITEM, " +
                "P.product_code AS CODE, 0 AS INQTY,P.stock_control AS stock_control, 'N/A' AS SUPPLIER, " +
                "P.taxvalue AS TaxValue, 0 AS SOLDQTY, '0.00' AS COST, 'N/A' AS SupplierID, 'N/A' AS DTIME " +
                "FROM Product P WHERE P.status = 1 AND P.stock_control = 0 AND P.category=? Group by P.product_code";

        String Query_Stock="SELECT * FROM (SELECT * FROM (";
        if (block_expire_stock==1) {
            Query_Stock = Query_Stock + "SELECT MIN(S.id) AS getID, P.product_name AS NAME, P.price AS PRICE, P.category AS CATEGORY," +
                    "P.product_oder AS product_oder, P.barcode AS Barcode, P.imagePath AS ImagePath,P.is_kot AS IS_KOT_ITEM, " +
                    "S.stockItemCode AS CODE, SUM(S.inQTY) AS INQTY,P.stock_control AS stock_control, SP.Supplier_name AS SUPPLIER, P.taxvalue AS TaxValue, " +
                    "SUM(S.soldQTY) AS SOLDQTY, " +
                    "S.itemCost AS COST, S.supplierID AS SupplierID, S.customizeTime AS DTIME " +
                    "FROM Stock S " +
                    "INNER JOIN Product P " +
                    "ON (S.stockItemCode = P.product_code AND P.status = 1 AND P.stock_control = 1 " +
                    "AND S.finish =0 AND S.inQTY>0 AND (P.stock_expire = 0 OR S.expire_date > '" + CurrentDate + "' OR S.expire_date = '" + CurrentDate + "') AND P.category=?) " +
                    "INNER JOIN Supplier SP " +
                    "ON (S.supplierID = SP.Supplier_id) " +
                    "Group by s.stockItemCode";
        } else {
            Query_Stock=Query_Stock+stockYes;
        }
        Query_Stock= Query_Stock+")" +
                " AS p UNION ALL SELECT * FROM (" +
                stockNo+
                ") AS q) ORDER BY product_oder asc";

        String SELECT_QUERY=Query_Stock;
        // The combined stock query binds the category once per sub-query
        String[] args = new String[]{String.valueOf(Category), String.valueOf(Category)};
        // With stock control off, every active product in the category is listed as uncontrolled,
        // ordered by code, and only one placeholder is bound.
        if(stControl==0)
        {
            SELECT_QUERY = "SELECT '0' AS getID, P.product_name AS NAME, P.price AS PRICE, P.category AS CATEGORY, P.imagePath AS ImagePath,P.is_kot AS IS_KOT_ITEM," +
                    "P.barcode AS barcode," +
                    "0 AS stock_control, P.product_code AS CODE, '0' AS INQTY, P.taxvalue AS TaxValue, " +
                    "'0' AS SOLDQTY, " +
                    "'0.00' AS COST, 'N/A' AS SupplierID, 'N/A' AS DTIME " +
                    "FROM Product P WHERE P.category =?" +
                    " AND P.status = 1 Group by P.product_code ORDER BY P.product_code ASC";
            args = new String[]{String.valueOf(Category)};
        }
        searchDB = db.getReadableDatabase();

        Cursor cursor = searchDB.rawQuery(SELECT_QUERY, args);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String getID = cursor.getString(cursor.getColumnIndex("getID"));
                String category = cursor.getString(cursor.getColumnIndex("CATEGORY"));
                String code = cursor.getString(cursor.getColumnIndex("CODE"));
                // INQTY and SOLDQTY come back in thousandths and are turned into units; for the
                // placeholder rows, 0 stays 0.0.
                Double qty = Double.parseDouble(cursor.getString(cursor.getColumnIndex("INQTY"))) / 1000;
                Double sold_qty = Double.parseDouble(cursor.getString(cursor.getColumnIndex("SOLDQTY"))) / 1000;
                String itemcost = cursor.getString(cursor.getColumnIndex("COST"));
                String itemprice = cursor.getString(cursor.getColumnIndex("PRICE"));
                String ImagePath=cursor.getString(cursor.getColumnIndex("ImagePath"));
                String customize_time = cursor.getString(cursor.getColumnIndex("DTIME"));
                String name= cursor.getString(cursor.getColumnIndex("NAME"));
                Double taxvalue=Double.parseDouble(cursor.getString(cursor.getColumnIndex("TaxValue")));
                String supplierID= cursor.getString(cursor.getColumnIndex("SupplierID"));
                String barcode= cursor.getString(cursor.getColumnIndex("Barcode"));
                String is_kot_item= cursor.getString(cursor.getColumnIndex("IS_KOT_ITEM"));
                // stock_control drives the child click: 1 means batch allocation and stock checks,
                // 0 means a plain one-unit line.
                int stock_control= cursor.getInt(cursor.getColumnIndex("stock_control"));

                GetStockData stockData = new GetStockData(getID, category, code, qty,sold_qty, itemcost,itemprice, customize_time,name,"",0.0,taxvalue,supplierID,ImagePath,barcode,is_kot_item,stock_control);

                stockArrayListFromCAT.add(stockData);
            } while (cursor.moveToNext());
            cursor.close();
            searchDB.close();
        } else {
            cursor.close();
            searchDB.close();
        }
        return stockArrayListFromCAT;
    }

    /**
     * Inserts one InvoiceTemp row. qty is given in units and stored multiplied by 1000, so 0.5 is
     * stored as 500. finish 1 marks the referenced stock batch as handed out in full.
     */
    public void updateInvoiceTemp(int InvoiceNumber,String stcode,Double qty,String supplier_sid,String stk_sid,String itemprice,String itemcost,Double itemtax,int finish)
    {
        // The line number is read from db before the writable handle is opened and is stored as
        // originalLineNumber.
        String maxNo=db.getLineNo();
        searchDB = db.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("InvoiceNumber",InvoiceNumber);
        values.put("itemcode",stcode);
        values.put("qty",qty*1000);
        values.put("SupplierID",supplier_sid);
        values.put("stockID",stk_sid);
        values.put("itemprice",itemprice);
        values.put("itemcost",itemcost);
        values.put("itemtax",itemtax);
        values.put("originalLineNumber",maxNo);
        values.put("stockFinish",finish);
        searchDB.insert("InvoiceTemp", null, values);
        searchDB.close();
    }

    /**
     * Rebuilds the header list and child map from scratch by querying every category's items,
     * discarding any earlier filtered state.
     */
    private void prepareListData() {

        ArrayList<GetCategoryData> catg = getCategoryList();
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, ArrayList<GetStockData>>();

        for (int i = 0; i <categoryList.size(); i++) {
            listDataHeader.add(categoryList.get(i).getcategoryName());
            ArrayList<GetStockData> stoc = new ArrayList<GetStockData>();
            ArrayList<GetStockData> stockList = getCodeList(categoryList.get(i).getcategoryName());
            // Keyed by category name, so getFilter and the child click look up children through
            // the header string.
            listDataChild.put(listDataHeader.get(i), stockList); // Header, Child data
        }
    }

    public void onBackPressed()
    {
        try {
            Fragment fragment;
            Bundle bundle = new Bundle();

            fragment = new HomeFragment();
            bundle.putString("bill_type",bill_type);
            bundle.putInt("InvoiceID",InvoiceNumber);
            try {
                fragment.setArguments(bundle);

            }catch (Exception e)
            {
                fragment.getArguments().putAll(bundle);

            }
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container_body_main, fragment);
            fragmentTransaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

        ((MainActivity) getActivity()).setVisible(true);
    }

    /**
     * Filters case-insensitively after trimming. An item stays if the text appears in its group
     * name, code, product name or barcode; for example, "mil" keeps an item named "Milk". A
     * group's header is added only for its first match, yet every group still gets a map entry,
     * which is empty when nothing matched.
     */
    public void getFilter(CharSequence txt)
    {

        String fill_text=txt.toString();
        fill_text=fill_text.toUpperCase().trim();

        // Reloads the unfiltered data first, so each search starts from the full database contents
        // rather than from the previous result.
        prepareListData();

        if (fill_text != null && fill_text.length() == 0)
        {
            filtarable_listDataHeader=listDataHeader;
            filtarable_listDataChaild=listDataChild;
        }
        else
        {
            List<String> listDataHeader = new ArrayList<String>();
            HashMap<String, ArrayList<GetStockData>> listDataChild = new HashMap<String, ArrayList<GetStockData>>();

            for(String groupName : this.listDataHeader)
            {
                int count=0;
                ArrayList<GetStockData> groupList = new ArrayList<GetStockData>();
                for(int j=0; j<this.listDataChild.get(groupName).size(); j++) {
                    if (groupName.toUpperCase().contains(fill_text) || this.listDataChild.get(groupName).get(j).getST_Code().toUpperCase().contains(fill_text)
                            || this.listDataChild.get(groupName).get(j).getST_ProductName().toUpperCase().contains(fill_text) || this.listDataChild.get(groupName).get(j).getST_barcode().toUpperCase().contains(fill_text)){
                        groupList.add(this.listDataChild.get(groupName).get(j));
                        if (count==0)
                            listDataHeader.add(groupName);
                        count++;

                    }
                }
                listDataChild.put(groupName, groupList);
            }

            filtarable_listDataHeader= listDataHeader;
            // Matching results replace the fields, so a later child click resolves its positions
            // against the filtered groups.
            this.listDataHeader= listDataHeader;
            filtarable_listDataChaild = listDataChild;
            this.listDataChild = listDataChild;
        }

        listAdapter.notifyDataSetChanged();



        // A new adapter is set so the list shows the chosen collections.
        listAdapter = new InvoiceExpandableListAdapter(context, filtarable_listDataHeader,
                filtarable_listDataChaild);
        expListView.setAdapter(listAdapter);
        // While searching, every remaining group is expanded to show its matches; with empty text,
        // all groups collapse.
        if (fill_text != null && fill_text.length() != 0)
        {
            for(int i=0; i < filtarable_listDataHeader.size(); i++)
                expListView.expandGroup(i);
        }
        else
        {
            for(int i=0; i < filtarable_listDataHeader.size(); i++)
                expListView.collapseGroup(i);
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // The fragment is replaced with a new instance that carries the same invoice number and
        // bill type.
        refreshFragment();
    }
    /**
     * Any exception from the transaction is caught and dropped, which leaves the current fragment
     * in place.
     */
    public void refreshFragment() {
        try {
            Fragment refresh = new SelectGoodsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("bill_type",bill_type);
            bundle.putInt("InvoiceID",InvoiceNumber);
            refresh.setArguments(bundle);

            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container_body_main, refresh);
            fragmentTransaction.commit();



        } catch (Exception e) {
        }
    }
}
