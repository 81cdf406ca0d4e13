/*
 * Shows the locally stored product list in a searchable, selectable list and acts as the hub for
 * stock tasks: opening a product in the editor, deleting selected products and printing a stock
 * report. onCreateView wires the views, loads settings from the local database and attaches a list
 * adapter whose callbacks open the editor or switch the toolbar into selection mode. A barcode
 * field keeps focus so scanner input ends up as a search query, and a local broadcast reloads the
 * list while the fragment is started. Deleting runs on a background executor, then rebuilds the
 * list and uploads products if a connection is found. Printing builds text blocks sized to the
 * paper width and hands them to the printer helper.
 */
package com.norvenex.fragments.product;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.GetProductAdapter;
import com.norvenex.adapter.ViewProductListAdapter;
import com.norvenex.dbThread.DeleteProductExecutor;
import com.norvenex.dialog.PinValidationDialog;
import com.norvenex.dialog.DraneTiaProgressDialog;
import com.norvenex.fragments.CommonInventoryFragment;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.UploadProduct;
import com.norvenex.models.Location;
import com.norvenex.printers.print_string_utils.GraphicPrinterBuild;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.PrintString;
import com.norvenex.util.ProfileData;
import com.norvenex.util.StringAlignUtils;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class ViewProducts extends Fragment {

    private static final String TAG = "ViewProducts";
    /**
     * Products currently shown; replaced as a whole by each search, broadcast refresh or rebuild,
     * then pushed to the adapter.
     */
    private List<GetProductAdapter> productList;
    private ViewProductListAdapter productListAdapter;
    private RecyclerView rv_product;
    private SearchView search;
    private View rootView;
    private Context context;
    private Activity activity;
    private TextView title;
    private ImageView deleteBtn, closeBtn;
    private FloatingActionButton add_product;
    private DataBase dataBase;
    private HashMap<String, String> loginData;
    private String device_location_id = "";
    private EditText barcode;
    private ImageView back, print;
    /**
     * Access level read from the arguments in onAttach; only Constant.fullAccess allows adding a
     * product, and the value is passed on to the product editor.
     */
    private int access;

    /**
     * Formats the printed stock figure with at most three decimals and drops trailing zeros, so
     * 2.500 prints as 2.5.
     */
    private DecimalFormat df = new DecimalFormat("#.###");
    /**
     * Defaults used until initials() replaces them with the stored currency locale and the
     * profile's decimal places.
     */
    private Locale langFormat = Locale.ENGLISH;
    private int decimalPlace = 2;

    private Location location;
    /**
     * External printer from the profile; when null, the built-in device type chooses the print
     * layout instead.
     */
    private ExternalPrinterAdapter ext_printer;
    private String device_type;


    /**
     * Access is kept in the arguments, so the system's recreation through the no-argument
     * constructor gets it back in onAttach.
     */
    public ViewProducts(int access) {
        Bundle args = new Bundle();
        args.putInt("access", access);
        setArguments(args);
    }

    public ViewProducts() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_products, container, false);
        System.out.println(UserFunction.currentFrag + " ViewProducts");


        // Order matters: views must exist before styling and listeners, the database must be
        // opened in initials() before the list loads, and the toolbar state is set only after the
        // adapter exists, since a null adapter puts the toolbar into selection mode.
        findViews();
        searchColor();
        initials();

        showProductList();
        showHideMultipleDelete(false);

        search();
        barcodeReader();

        buttonClick();
        // Starts with the search collapsed and focus on the barcode field so a scan can arrive
        // right away.
        searchClose();
        return rootView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must be an Activity; it is kept for back navigation and the back-arrow check.
        activity = (Activity) context;
        // requireArguments() throws IllegalStateException when no arguments were set, so the
        // fragment must come from the access constructor or be restored with its saved arguments.
        access = requireArguments().getInt("access");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so stock refresh broadcasts that arrive
        // while the fragment is stopped are not seen.
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, new IntentFilter(Constant.broadcasterFireBaseAction));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
    }

    private void initials() {
        dataBase = new DataBase(context);
        langFormat = dataBase.getLocaleCurrency();
        decimalPlace = ProfileData.getInstance().getDecimalPlaces();
        loginData = dataBase.getLoginDetails();
        // The login location id selects the location whose name heads the printed report.
        device_location_id = loginData.get("LOCATION_ID");

        location = dataBase.getLocationById(device_location_id);
        ext_printer = ProfileData.getInstance().getExternalPrinter();
        loginData = dataBase.getLoginDetails();
        // Device type is compared later with "NA" and "SPLH10B" to choose a printer path; the
        // login details must contain this key for toString() to succeed.
        device_type =loginData.get("DEVICE_TYPE").toString();
    }


    private void showProductList() {
        // Each call builds a fresh adapter with no selection, which is how the list is reset after
        // a delete.
        productList = dataBase.getAllProductForProduct();
        productListAdapter = new ViewProductListAdapter(productList, context, decimalPlace) {
            @Override
            public void getProduct(String p_id) {
                // Opens the editor in edit mode for the tapped product, passing the access level
                // and a constant marking this fragment as the caller.
                AddProduct addProduct = new AddProduct(true, p_id, ViewProducts.this.access,Constant.fromViewProductsFragment);
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container_body, addProduct);
                fragmentTransaction.commit();
            }

            @Override
            public void onItemSelected() {
                // The count is written only while something is selected; the selection branch of
                // showHideMultipleDelete leaves the title text alone so the number stays, while an
                // empty selection restores the normal title.
                if (!getSelectedProductCodes().isEmpty()) {
                    title.setText(String.valueOf(getSelectedProductCodes().size()));
                }
                showHideMultipleDelete(false);
            }
        };

        rv_product.setAdapter(productListAdapter);
        rv_product.setLayoutManager(new LinearLayoutManager(context));
    }

    private void setData() {
        // Reuses the current adapter, so showProductList must have run first.
        productListAdapter.setProductArrayList(productList);
        productListAdapter.notifyDataSetChanged();
    }

    private void search() {
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // Returning false leaves submit handling to the SearchView; filtering already
                // happens on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every text change, including a scanned code set through setQuery, runs a new
                // database search for the text.
                productList = dataBase.getAllSearchProductForProduct(s);
                setData();
                return false;
            }
        });

        search.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus widens the search view and hides the title; losing it collapses
                // the search and moves focus back to the barcode field.
                if (b) {
                    searchOpen();
                } else {
                    searchClose();
                }
                showHideMultipleDelete(b);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        searchClose();
    }

    private void searchClose() {
        // Collapsing and clearing focus before focusing the barcode field keeps scanner input out
        // of the search box.
        search.clearFocus();
        search.setIconified(true);
        barcode.requestFocus();
        // Search shrinks to its icon and the title takes the remaining width with weight 1;
        // searchOpen swaps the two.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        search.setLayoutParams(param);
        param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        title.setLayoutParams(param);

    }


    private void searchOpen() {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        search.setLayoutParams(param);
        param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        title.setLayoutParams(param);
    }


    private void barcodeReader() {
        // With no input type, the field is fed by hardware key events, such as a scanner's,
        // through the listener below rather than by a text keyboard.
        barcode.setInputType(InputType.TYPE_NULL);
        barcode.requestFocus();
        // A one-element array so the anonymous listener can flip it; it lets only every other key
        // event reach the Tab/Enter check.
        final int[] count = {1};
        barcode.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is handled before the toggle, on key down only, so it works on every press.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    back();
                    return true;
                }
                // Toggle trace with the usual down and up pair per key: the down event arrives
                // with count 1, sets 0 and is checked; the up event finds 0, resets to 1 and
                // returns false, so each press is checked once and unhandled events still reach
                // the field.
                if (count[0] == 1) {
                    count[0] = 0;
                } else {
                    count[0] = 1;
                    barcode.requestFocus();
                    return false;
                }
                // Tab or Enter ends a scan: the trimmed text becomes the submitted search query,
                // which filters the list, and the field is cleared for the next code.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_TAB || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search.performClick();
                    search.requestFocus();

                    search.setQuery(barcode.getText().toString().trim(), true);
                    // Keeps count at 0 so the key's following up event takes the reset branch.
                    count[0] = 0;
                    barcode.setText("");
                    // Focus returns to the barcode field after 10 ms, once the search view has
                    // taken focus and run its focus listener.
                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (barcode != null) {
                                barcode.requestFocus();
                            }
                        }
                    }, 10);
                    return true;
                } else {
                    barcode.requestFocus();
                }
                return false;
            }
        });
    }

    private void buttonClick() {
        add_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creating products needs full access; other levels only get a toast.
                if (access == Constant.fullAccess) {
                    // false with an empty id opens the editor for a new product.
                    AddProduct addProduct = new AddProduct(false, "", access,Constant.fromViewProductsFragment);
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container_body, addProduct);
                    fragmentTransaction.commit();
                } else {
                    Toast.makeText(context, getString(R.string.view_product_no_permission), Toast.LENGTH_SHORT).show();
                }

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });

        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three cases: no built-in printer type ("NA") and no external printer shows a
                // toast; no external printer uses the layout for the device type; otherwise the
                // external printer's model chooses the layout.
                if(device_type.equals("NA") && ext_printer == null){
                    Toast.makeText(context, getString(R.string.view_product_toast_printer_connection), Toast.LENGTH_LONG).show();

                }else if(ext_printer == null){
                    sendDataToPrint(getPrintString(device_type));

                }else{
                    sendDataToPrint(getPrintString(ext_printer.getPrinterModel()));

                }

                // Puts focus back on the barcode field so scanning can continue after printing.
                barcode.requestFocus();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelectedItems();
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setEnabled(true);

                // With a PIN configured the delete goes through PIN validation and the entered
                // value is passed to the delete task; otherwise a plain confirmation passes an
                // empty string.
                if (dataBase.pinAvailable()) {
                    PinValidationDialog pinValidationDialog = new PinValidationDialog(dataBase, context, getResources().getString(R.string.view_product_product_delete_alert_heading), getResources().getString(R.string.view_product_product_delete_alert_message), getResources().getString(R.string.view_product_product_delete_delete_btn), getResources().getString(R.string.view_product_product_delete_cancel_btn)) {
                        @Override
                        public void onResult(String value, boolean isValidated) {
                            if (isValidated) {
                                performOperationsInBackground(context, productListAdapter.getSelectedProductCodes(), value);
                            }
                        }

                        @Override
                        public void onClose() {
                            dismissDialog();
                        }
                    };
                }else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // Not cancelable, so only the two buttons close the dialog.
                    builder.setCancelable(false);
                    builder.setTitle(context.getString(R.string.view_product_product_delete_alert_heading));
                    builder.setMessage(context.getString(R.string.view_product_product_delete_alert_message));
                    builder.setPositiveButton(context.getString(R.string.view_product_product_delete_delete_btn), (dialog, which) -> {
                        performOperationsInBackground(context, productListAdapter.getSelectedProductCodes(), "");
                    });
                    builder.setNegativeButton(context.getString(R.string.view_product_product_delete_cancel_btn), (dialog, which) -> {
                        dialog.dismiss();
                    });
                    builder.create().show();
                }


            }
        });
    }

    /**
     * Shows a progress dialog and deletes the given product codes on the thread pool; on
     * completion it resets the selection, reloads the list from the database and starts an upload
     * only when the internet check reports a connection.
     */
    public void performOperationsInBackground(Context context, HashMap<String, String> selectedProductCodes, String value) {
        DraneTiaProgressDialog draneTiaProgressDialog = new DraneTiaProgressDialog(context);
        draneTiaProgressDialog.show();
        new DeleteProductExecutor(dataBase, context, selectedProductCodes, value) {
            @Override
            public void onTaskComplete() {
                // Selection is cleared on the old adapter before showProductList replaces it, and
                // the toolbar is refreshed only after the new adapter exists.
                clearSelectedItems();
                showProductList();
                showHideMultipleDelete(false);
                draneTiaProgressDialog.dismiss();
                CheckInternet checkInternet = new CheckInternet(context) {
                    @Override
                    public void result(Boolean isInternet) {

                        if (isInternet) {
                            // Products are uploaded with the profile's app key only when a
                            // connection was found; otherwise nothing is sent here.
                            new UploadProduct(ProfileData.getInstance().getAppKey(), ViewProducts.this.dataBase, context);
                        }
                    }
                };
                checkInternet.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    private void sendDataToPrint(ArrayList<String> printString) {
        Log.d(TAG, "_sendDataToPrint_ "+printString.size());
        PrintString ps = new PrintString(context, printString) {
            @Override
            public void endPrinting() {
                // The SPLH10B device printer is closed only once the print helper reports
                // "finish".
                if (getPrintFinish().equals("finish")) {
                    if(device_type.equals("SPLH10B")){
                        getPrint().getPrinter().PRN_Close();
                    }
                }
            }
        };
        if (ProfileData.getInstance().getExternalPrinter()!=null) {
            // An external printer with textOrGraphic 1 prints the whole report as one bitmap built
            // from the same strings; other printers get the text.
            if (ProfileData.getInstance().getExternalPrinter().textOrGraphic == 1) {
                GraphicPrinterBuild graphicPrinterBuild = new GraphicPrinterBuild(ProfileData.getInstance().getExternalPrinter(), context, printString);
                ps.setReceiptBitMap(graphicPrinterBuild.getFullBillBitMap());
            }
        }
        // Printing starts only after the optional bitmap has been set.
        ps.configPrinter();
    }

    public void back() {

        // When the back arrow applies, go to the inventory screen through MainActivity, which the
        // host must be; otherwise defer to the activity's own back handling.
        if (Utility.showBackArrow(activity,context)){
            ((MainActivity) getActivity()).replaceFragment(new CommonInventoryFragment());
        }else{
            activity.onBackPressed();
        }
    }

    /**
     * Builds the stock report as print blocks for a paper size derived from the printer type and
     * the external printer: size 1 uses a 30-column layout, any other size a 47-column layout.
     * Each product takes two lines, a numbered name and a row of average cost, price and available
     * stock.
     */
    public ArrayList<String> getPrintString(String type) {
        ArrayList<String> printArray = new ArrayList<>();

        int type_int = Utility.getPrintPaperSize(type,ext_printer);
        if (type_int != 1) {
            // Widths add up to 47 columns: 24 + 23 for header rows, 8 + 13 + 13 + 13 for the table
            // and 27 + 20 for the date line.
            StringAlignUtils center = new StringAlignUtils(47, StringAlignUtils.Alignment.CENTER);
            StringAlignUtils left = new StringAlignUtils(24, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils right = new StringAlignUtils(23, StringAlignUtils.Alignment.RIGHT);

            StringAlignUtils p_code_right = new StringAlignUtils(30, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils p_name_left = new StringAlignUtils(8, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils avg_cost = new StringAlignUtils(13, StringAlignUtils.Alignment.RIGHT);
            StringAlignUtils avg_qty = new StringAlignUtils(13, StringAlignUtils.Alignment.RIGHT);
            StringAlignUtils total_qty = new StringAlignUtils(13, StringAlignUtils.Alignment.RIGHT);

            StringAlignUtils line = new StringAlignUtils(47, StringAlignUtils.Alignment.CENTER);


            StringAlignUtils print_left = new StringAlignUtils(27, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils print_right = new StringAlignUtils(20, StringAlignUtils.Alignment.RIGHT);

            String dash = "\n-----------------------------------------------\n";
            List<GetProductAdapter> allProductsForPrint = dataBase.getAllProductsForPrint();


            StringBuffer sb = new StringBuffer();
            sb.append("\n\n" + center.format(getString(R.string.view_product_product_stock_details)) + "\n");
            sb.append(" ");
            sb.append("\n");

            // The location name comes from the login location id; the creator is the logged-in
            // user.
            sb.append(left.format(getString(R.string.view_product_location)) + right.format(location.locationName) + "\n");
            sb.append(left.format(getString(R.string.view_product_created_by)) + right.format(SharedPref.getLoggedUser(context)) + "\n");
            sb.append(dash.concat("\n"));

            sb.append(p_name_left.format(getString(R.string.view_product_product)));
            // At 13 columns each two-word heading fits on one row, unlike in the 30-column layout.
            sb.append(avg_qty.format(getString(R.string.view_product_avg) + " " + getString(R.string.view_product_cost)));
            sb.append(avg_cost.format(getString(R.string.view_product_in_price)));
            sb.append(total_qty.format(getString(R.string.view_product_available) + " " + getString(R.string.view_product_stock)) + "\n");
            sb.append(" \n");

            int index = 1;

            List<String> whole = new ArrayList<>();

            for (GetProductAdapter getProductAdapter : allProductsForPrint) {
                // Available stock is the in-hand quantity divided by 1000 and rounded to three
                // decimals, less the change from getChangeQty; for example 2500 in hand and a
                // change of 0.5 give 2.5 - 0.5 = 2, printed as 2.
                double crQty = dataBase.getChangeQty(getProductAdapter.pCode);
                double inHandQty = getProductAdapter.inHandQty;
                String nameString = "";
                String priceString = "\n";

                nameString = "\n" + index + "." + p_code_right.format(getProductAdapter.pName);
                priceString = "\n" + p_name_left.format(" ")
                        + avg_qty.format(Utility.getDecimalPlaceString(decimalPlace, getProductAdapter.averageUnitCost))
                        + avg_cost.format(Utility.getDecimalPlaceString(decimalPlace, Utility.getNumuricString(getProductAdapter.pPrice)))
                        + total_qty.format(df.format(Utility.round((inHandQty / 1000), 3) - (crQty)));
                index++;
                // Each product is stored as one string so the list can be split into groups
                // without breaking a product across blocks.
                whole.add(Utility.removeNonBreakableSpace(nameString + priceString, langFormat));
            }
            StringBuilder end = new StringBuilder(" \n \n");
            end.append(dash);
            end.append(" \n");
            end.append(print_left.format(getString(R.string.view_product_print_date)));
            end.append(print_right.format(new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH).format(new Date())));
            end.append(" \n \n");

            // Products are grouped with 100 as the size passed, and each group becomes one print
            // block.
            List<List<String>> partitions = Utility.breakStringList(whole, 100);

            Log.d(TAG, "_getPrintString_ partitions size = "+partitions.size());
            // groupIndex tracks the group position for the header and footer checks; with no products
            // breakStringList's result decides whether anything is added at all.
            int groupIndex = 0;
            for( List<String> group : partitions ) {
                StringBuilder sbBody = new StringBuilder();
                // The header goes only on the first block and the footer with the print date only
                // on the last; with a single group both land in the same block.
                if( groupIndex==0) sbBody.append(sb.toString());

                for(String s : group){
                    sbBody.append(s);
                }
                Log.d(TAG, "_getPrintString_ "+groupIndex+" - "+(partitions.size()-1));

                Log.d(TAG, "_getPrintString_ "+groupIndex+" - "+(partitions.size()-1));
                if( groupIndex==partitions.size()-1) sbBody.append(end.toString());
                List<String> abc = new ArrayList<>();
                abc.add(sbBody.toString());
                printArray.addAll(abc);
                groupIndex++;
            }

        } else {

            // Widths add up to 30 columns: 16 + 14 for header rows and 8 + 8 + 8 + 6 for the
            // table; the 10- and 30-column date parts go on separate lines.
            StringAlignUtils line = new StringAlignUtils(30, StringAlignUtils.Alignment.CENTER);
            StringAlignUtils left = new StringAlignUtils(16, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils right = new StringAlignUtils(14, StringAlignUtils.Alignment.RIGHT);

            StringAlignUtils p_code_right = new StringAlignUtils(30, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils p_name_left = new StringAlignUtils(8, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils avg_cost = new StringAlignUtils(8, StringAlignUtils.Alignment.RIGHT);
            StringAlignUtils avg_qty = new StringAlignUtils(8, StringAlignUtils.Alignment.RIGHT);
            StringAlignUtils total_qty = new StringAlignUtils(6, StringAlignUtils.Alignment.RIGHT);


            StringAlignUtils print_left = new StringAlignUtils(10, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils print_right = new StringAlignUtils(30, StringAlignUtils.Alignment.RIGHT);

            String dash = "\n------------------------------\n";

            List<GetProductAdapter> allProductsForPrint = dataBase.getAllProductsForPrint();


            StringBuffer sb = new StringBuffer();
            sb.append("\n\n" + line.format(getString(R.string.view_product_product_stock_details)) + "\n");
            sb.append(" ");
            sb.append("\n");

            sb.append(left.format(getString(R.string.view_product_location)) + right.format(location.locationName) + "\n");
            sb.append(left.format(getString(R.string.view_product_created_by)) + right.format(SharedPref.getLoggedUser(context)) + "\n");
            sb.append(dash.concat("\n"));

            sb.append(p_name_left.format(getString(R.string.view_product_product)));
            // The narrow columns split each two-word heading over two rows, so this table header
            // takes two lines.
            sb.append(avg_qty.format(getString(R.string.view_product_avg)));
            sb.append(avg_cost.format(getString(R.string.view_product_in_price)));
            sb.append(total_qty.format(getString(R.string.view_product_available)) + "\n");

            sb.append(p_name_left.format(" "));
            sb.append(avg_qty.format(getString(R.string.view_product_cost)));
            sb.append(avg_cost.format(" "));
            sb.append(total_qty.format(getString(R.string.view_product_stock)) + "\n");

            // Here the header is its own print block, ahead of the product blocks.
            printArray.add(sb.toString());

            // Up to 25 products, exactly 25 included, go into one block that also carries the
            // footer.
            if (allProductsForPrint.size() <= 25) {
                StringBuffer body = new StringBuffer();
                int index = 1;

                for (GetProductAdapter getProductAdapter : allProductsForPrint) {
                    double crQty = dataBase.getChangeQty(getProductAdapter.pCode);
                    double inHandQty = getProductAdapter.inHandQty;

                    body.append("\n" + index + "." + p_code_right.format(getProductAdapter.pName));
                    body.append("\n" + p_name_left.format(" ")
                            + avg_qty.format(Utility.getDecimalPlaceString(decimalPlace, getProductAdapter.averageUnitCost))
                            + avg_cost.format(Utility.getDecimalPlaceString(decimalPlace, Utility.getNumuricString(getProductAdapter.pPrice)))
                            + total_qty.format(df.format(Utility.round((inHandQty / 1000), 3) - (crQty))));
                    index++;
                }

                body.append(" \n \n");
                body.append(dash);
                body.append(" \n");
                body.append(print_left.format(getString(R.string.view_product_print_date)));
                body.append(" \n");
                // Passes the current time's string form, a parse pattern and the profile's
                // date-time format to Utility.formatDate, while the paged branch uses a fixed
                // English pattern.
                body.append(Utility.formatDate("EEE MMM dd HH:mm:ss zzzz yyyy", ProfileData.getInstance().getDateTimeFormat(), new Date().toString()));
                body.append("\n \n");
                // Non-breaking spaces are cleaned from the product block for the currency locale;
                // the header block is added as built.
                printArray.add(Utility.removeNonBreakableSpace(body.toString(), langFormat));
            } else {
                // larger lists are printed in pages of 25 products
                int pageCount;
                // Rounds up: 60 products give 60 / 25 = 2 plus 1 for the remainder of 10, so 3
                // pages.
                if (allProductsForPrint.size() % 25 != 0) {
                    pageCount = allProductsForPrint.size() / 25 + 1;
                } else {
                    pageCount = allProductsForPrint.size() / 25;
                }

                int index = 0;
                for (int page = 0; page < pageCount; page++) {
                    StringBuffer body = new StringBuffer();
                    int pageSize = 25;
                    // Only the last page of an uneven count is short; for 60 products it holds 60
                    // % 25 = 10.
                    if (page == pageCount - 1 && allProductsForPrint.size() % 25 != 0) {
                        pageSize = allProductsForPrint.size() % 25;
                    }

                    for (int i = 0; i < pageSize; i++) {
                        // index runs across all pages, so numbering continues from 1 to the total
                        // instead of restarting on each page.
                        GetProductAdapter getProductAdapter = allProductsForPrint.get(index);
                        double crQty = dataBase.getChangeQty(getProductAdapter.pCode);
                        double inHandQty = getProductAdapter.inHandQty;

                        body.append("\n" + (index + 1) + "." + p_code_right.format(getProductAdapter.pName));
                        body.append("\n" + p_name_left.format(" ")
                                + avg_qty.format(Utility.getDecimalPlaceString(decimalPlace, getProductAdapter.averageUnitCost))
                                + avg_cost.format(Utility.getDecimalPlaceString(decimalPlace, Utility.getNumuricString(getProductAdapter.pPrice)))
                                + total_qty.format(df.format(Utility.round((inHandQty / 1000), 3) - (crQty))));
                        index++;
                    }

                    printArray.add(Utility.removeNonBreakableSpace(body.toString(), langFormat));
                }

                StringBuffer end = new StringBuffer(" \n \n");
                end.append(dash);
                end.append(" \n");
                end.append(print_left.format(getString(R.string.view_product_print_date)));
                end.append(" \n");
                end.append(print_right.format(new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH).format(new Date())));
                end.append(" \n \n");
                // The footer is a separate last block after all pages.
                printArray.add(end.toString());
            }

        }

        return printArray;
    }


    private void searchColor() {
        // Looks up the SearchView's inner text field, search icon and close icon by id and sets
        // white text and icons with a light grey hint.
        EditText searchEditText = search.findViewById(com.hbb20.R.id.search_src_text);
        searchEditText.setHint(getResources().getString(R.string.view_product_search_hint));
        searchEditText.setHintTextColor(Color.LTGRAY);
        searchEditText.setTextColor(Color.WHITE);

        ImageView searchIcon = search.findViewById(com.hbb20.R.id.search_button);
        searchIcon.setColorFilter(Color.WHITE);

        ImageView cancelIcon = search.findViewById(com.hbb20.R.id.search_close_btn);
        cancelIcon.setColorFilter(Color.WHITE);
    }

    /**
     * Toolbar is in normal mode only when the adapter exists and nothing is selected; searchFocused is the
     * search-focus flag and hides the title while searching so the search view can take its width.
     */
    private void showHideMultipleDelete(boolean searchFocused) {
        if (productListAdapter != null && productListAdapter.getSelectedProductCodes().isEmpty()) {
            // In normal mode the back arrow follows the same check that back() uses.
            if (Utility.showBackArrow(activity,context)) {
                back.setVisibility(View.VISIBLE);
            } else {
                back.setVisibility(View.GONE);
            }
            deleteBtn.setVisibility(View.GONE);
            closeBtn.setVisibility(View.GONE);
            print.setVisibility(View.VISIBLE);
            if (searchFocused) {
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
            }

            // Resets the title text, replacing any selection count.
            title.setText(getString(R.string.view_product_dra_products));
        } else {
            // Selection mode: close and delete replace print and back, and the title stays visible
            // to show the count.
            closeBtn.setVisibility(View.VISIBLE);

            print.setVisibility(View.GONE);
            back.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);

        }
    }

    public void clearSelectedItems() {
        // Clears the adapter's selection, collapses the search and returns the toolbar to normal
        // mode; the adapter must already exist.
        productListAdapter.clearSelectedItems();
        searchClose();
        showHideMultipleDelete(false);
    }

    private void findViews() {
        rv_product = rootView.findViewById(R.id.rv_product);
        search = rootView.findViewById(R.id.search);
        deleteBtn = rootView.findViewById(R.id.deleteBtn);
        closeBtn = rootView.findViewById(R.id.close_btn);
        title = rootView.findViewById(com.hbb20.R.id.title);
        back = rootView.findViewById(R.id.back);
        add_product = rootView.findViewById(R.id.add_product);
        barcode = rootView.findViewById(R.id.barcode);
        print = rootView.findViewById(R.id.print);
    }


    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to the product stock refresh point and reloads the full unfiltered list
            // into the current adapter; the intent must carry extras that include this key.
            if (intent.getExtras().getString(Constant.broadcasterFireBaseRefreshPoint).equals(Constant.refreshProductStockShowing)) {
                productList = dataBase.getAllProductForProduct();
                setData();
            }
        }
    };
}
