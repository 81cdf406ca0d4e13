/*
 * Builds a stock transfer to another location. The destination spinner lists locations from the
 * local database, and the product spinner lists stock products whose codes are not yet in the item
 * list; each add or long-press removal rebuilds that product list. A transaction id is fetched in
 * the background when the view is created, and save is refused until it arrives. Saving validates
 * the items against the destination first and then uploads the transfer under that id. When the
 * upload returns a non-empty transfer id, back() replaces this fragment with the transfer list.
 */
package com.norvenex.fragments.inventory;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norvenex.adapter.GetProductAdapter;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.job.GenerateStockTransferId;
import com.norvenex.job.StockTransferProductValidation;
import com.norvenex.job.UploadStockTransfer;
import com.norvenex.models.Location;
import com.norvenex.models.StockTransfer;
import com.norvenex.models.TOGItem;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.TimeUtility;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.R;

/**
 * Creates a transfer of goods (TOG) to another shop: pick the destination and add products with
 * quantities (long press removes one), then save. The products are checked against the
 * destination and the transfer is uploaded under a central transaction id.
 */
public class CreateTOG extends Fragment {

    /**
     * Read from the arguments bundle and handed unchanged to ViewAllStockTransfer when leaving.
     */
    private int access;
    private Context context;
    private DataBase dataBase;
    /**
     * transactionId starts empty and stays empty until the id job returns a non-null id, which is
     * why save tests it with isEmpty.
     */
    private String appKey, locationId, transactionId = "";
    /**
     * itemAdapter is built over this same list, so changes must be made in place and followed by
     * notifyDataSetChanged.
     */
    private final List<TOGItem> items = new ArrayList<>();
    private List<Location> locations = new ArrayList<>();
    /**
     * Replaced on every loadProducts call. Its order matches the product spinner, so the add
     * handler indexes it by the selected position.
     */
    private List<GetProductAdapter> products = new ArrayList<>();
    private ArrayAdapter<TOGItem> itemAdapter;

    /**
     * The system recreates the fragment through this constructor; access comes back from the
     * arguments.
     */
    public CreateTOG() {
    }

    /**
     * Access goes into the arguments, not a field, so it survives the system recreating the
     * fragment through the empty constructor.
     */
    public CreateTOG(int access) {
        Bundle args = new Bundle();
        args.putInt("access", access);
        setArguments(args);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        dataBase = new DataBase(context);
        // requireArguments throws when no arguments were set, so the fragment needs an access
        // argument before it attaches.
        access = requireArguments().getInt("access");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.create_tog, container, false);
        final Spinner locationSpinner = rootView.findViewById(R.id.spinner_location);
        final Spinner productSpinner = rootView.findViewById(R.id.spinner_product);
        final EditText quantity = rootView.findViewById(R.id.et_quantity);
        final EditText note = rootView.findViewById(R.id.et_note);
        ListView itemList = rootView.findViewById(R.id.tog_item_list);
        Button add = rootView.findViewById(R.id.btn_add);
        final Button save = rootView.findViewById(R.id.btn_save);
        TextView back = rootView.findViewById(R.id.btn_back);

        appKey = ProfileData.getInstance().getAppKey();
        locationId = ProfileData.getInstance().getLocationID();
        // Names are built in the same order as locations, so a spinner position indexes the
        // location list directly.
        locations = dataBase.getLocationListForTOG(locationId);
        List<String> locationNames = new ArrayList<>();
        for (Location location : locations) locationNames.add(location.locationName);
        locationSpinner.setAdapter(spinnerAdapter(locationNames));
        loadProducts(productSpinner);

        // Uses the two-line system row: super.getView fills text1 from toString, then both lines
        // are overwritten with the product name and the formatted quantity.
        itemAdapter = new ArrayAdapter<TOGItem>(context, android.R.layout.simple_list_item_2, android.R.id.text1, items) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(items.get(position).productName);
                ((TextView) row.findViewById(android.R.id.text2)).setText(Utility.getDecimalPlaceQty(items.get(position).transferQty));
                return row;
            }
        };
        itemList.setAdapter(itemAdapter);
        // Removing an item drops its code from the exclusion list that loadProducts builds, so the
        // product can be picked again. Returning true consumes the long press.
        itemList.setOnItemLongClickListener((parent, view, position, id) -> {
            items.remove(position);
            itemAdapter.notifyDataSetChanged();
            loadProducts(productSpinner);
            return true;
        });

        add.setOnClickListener(v -> {
            int pos = productSpinner.getSelectedItemPosition();
            // Parsed with three decimal places. A quantity of zero or less, or a position outside
            // products, puts an error on the quantity field and adds nothing.
            double qty = Utility.convertLocaleDouble(quantity.getText().toString(), 3);
            if (pos < 0 || pos >= products.size() || qty <= 0) {
                quantity.setError(getString(R.string.create_tog_enter_product_and_quantity));
                return;
            }
            // loadProducts below passes this code in its exclusion list, keeping the spinner and
            // the products list aligned with what is left.
            GetProductAdapter product = products.get(pos);
            TOGItem item = new TOGItem();
            item.productCode = product.getpCode();
            item.productName = product.getpName();
            item.currentStock = product.getInHandQty();
            item.transferQty = qty;
            item.saveTime = System.currentTimeMillis();
            items.add(item);
            itemAdapter.notifyDataSetChanged();
            quantity.setText("");
            loadProducts(productSpinner);
        });

        save.setOnClickListener(v -> {
            int pos = locationSpinner.getSelectedItemPosition();
            // The same toast covers all four cases: no valid destination, no items, or no
            // transaction id yet.
            if (pos < 0 || pos >= locations.size() || items.isEmpty() || transactionId.isEmpty()) {
                Toast.makeText(context, getString(R.string.create_tog_select_location_and_items), Toast.LENGTH_SHORT).show();
                return;
            }
            // Disabled so a second tap can't start another upload. upload re-enables it when
            // validation or the upload does not succeed.
            save.setEnabled(false);
            upload(locations.get(pos), note.getText().toString().trim(), save);
        });
        back.setOnClickListener(v -> back());

        // Runs after the listeners are set. A null id becomes empty, so the save check stays a
        // plain isEmpty test.
        new GenerateStockTransferId(context, appKey, locationId, "TOG", true) {
            @Override
            public void getTransactionId(String id) {
                transactionId = id == null ? "" : id;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return rootView;
    }

    private void loadProducts(Spinner productSpinner) {
        // Builds a quoted, comma-separated SQL list that always starts with '' and so is never
        // empty, and doubles any single quote in a code. For example, items A and O'B give
        // '','A','O''B'.
        StringBuilder added = new StringBuilder("''");
        for (TOGItem item : items) added.append(",'").append(item.productCode.replace("'", "''")).append("'");
        products = dataBase.getAllProductsForStock(added.toString());
        List<String> names = new ArrayList<>();
        for (GetProductAdapter product : products) names.add(product.getpName());
        productSpinner.setAdapter(spinnerAdapter(names));
    }

    private ArrayAdapter<String> spinnerAdapter(List<String> names) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.custom_spinner_item, names);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Sums the transfer quantities (2.5 and 1 give 3.5) and fills the header from the destination,
     * this location and the logged user.
     */
    private void upload(final Location toLocation, String note, final Button save) {
        final StockTransfer stockTransfer = new StockTransfer();
        double totalQty = 0;
        for (TOGItem item : items) totalQty += item.transferQty;
        stockTransfer.transferDate = TimeUtility.getCurrentDateTime();
        stockTransfer.transferNote = note;
        stockTransfer.transferTotalQty = totalQty;
        stockTransfer.fromLocationId = locationId;
        stockTransfer.toLocationId = toLocation.locationId;
        stockTransfer.toLocationName = toLocation.locationName;
        final String user = SharedPref.getLoggedUser(context);
        stockTransfer.createUser = user;

        // The upload starts only inside this callback. A non-empty invalidCodes list is shown in
        // the toast and nothing is uploaded.
        new StockTransferProductValidation(context, toLocation.locationId, items, appKey) {
            @Override
            public void success(List<String> invalidCodes) {
                if (!invalidCodes.isEmpty()) {
                    Toast.makeText(context, context.getString(R.string.create_tog_products_not_at_destination) + " " + invalidCodes, Toast.LENGTH_LONG).show();
                    save.setEnabled(true);
                    return;
                }
                new UploadStockTransfer(context, locationId, toLocation.locationId, items, stockTransfer, appKey, user, transactionId) {
                    @Override
                    public void success(String desc, String stockTransferId) {
                        Toast.makeText(context, desc, Toast.LENGTH_LONG).show();
                        // An empty transfer id counts as not done and lets the user try again. Any
                        // other id leaves the screen.
                        if (stockTransferId.isEmpty()) {
                            save.setEnabled(true);
                        } else {
                            back();
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void back() {
        // Callbacks can arrive after the fragment is detached, and then getFragmentManager returns
        // null, so the method returns early.
        if (!isAdded()) return;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container_body, new ViewAllStockTransfer(access));
        transaction.commit();
    }
}
