/*
 * Shows a full-screen dialog with up to five lists of tax and charge entries loaded from
 * DataBase2, each bound to its own CommonTaxAdaptor. onCreate binds the views, wires the two
 * buttons, then fills each list; a list with no entries is hidden together with its header. Each
 * adaptor reports the user's choices by calling changeTaxStatus with a map, which the dialog keeps
 * in a matching field. Tapping done dismisses, hands the five kept maps to DataBase2 and then
 * calls the subclass's changeTax; tapping close only dismisses.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.CommonTaxAdaptor;
import com.norvenex.models.ItemTax;
import com.norvenex.util.DataBase2;

import java.util.HashMap;
import java.util.List;

import dranetia.shreyans.R;

/**
 * Subclasses supply changeTax, which the done button calls only after every DataBase2 update in
 * its handler has run.
 */
public abstract class CommonTaxDialog extends Dialog {

    private static final String TAG = "CommonTaxDialog";
    private Context context;
    private TextView done;
    private ImageButton close;
    private RecyclerView tax_list, include_tax_list, charge_list, include_charge_list,fixed_charge_list;
    /**
     * Number of columns used when a list is laid out as a grid in landscape.
     */
    private final int SPAN_COUNT = 2;
    /**
     * All five maps start empty, so done can pass them to DataBase2 even when a list was hidden or
     * its adaptor never reported a change.
     */
    private HashMap<String,ItemTax> taxIncludeMap = new HashMap<>();
    private HashMap<String,ItemTax> taxAddedInPriceMap = new HashMap<>();
    private HashMap<String,ItemTax> chargeIncludeMap = new HashMap<>();
    private HashMap<String,ItemTax> chargeAddedInPriceMap = new HashMap<>();
    private HashMap<String,ItemTax> fixedChargeMap = new HashMap<>();
    private TextView tvTaxHeader,tvIncludedTaxHeader, charge_header_textView, included_charge_header_textView, tvFixedChargeHeader;

    public CommonTaxDialog(@NonNull Context context) {
        // Passes R.style.AppTheme as the dialog theme instead of the default dialog theme.
        super(context, R.style.AppTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_tax_list_layout);
        // Replaces the window background with the tra_black color resource.
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tra_black)));
        setCancelable(false);
        // findView must run first, because clickAction and the show methods all dereference the
        // view fields it assigns; in any other order they would be null.
        findView();
        clickAction();
        showAddedTaxList();
        showIncludeTaxList();
        showChargesList();
        showIncludeChargesList();
        showFixedChargeList();
    }

    private void showAddedTaxList() {
        // The argument pair picks which entries DataBase2 returns; the five lists use (1,0),
        // (2,0), (1,1), (2,1) and (3,1).
        List<ItemTax> itemTaxes = DataBase2.getCommonTaxList(1,0);
        // With no entries the adaptor is never created, so taxAddedInPriceMap stays the empty map
        // it was initialised with.
        if (itemTaxes.size() > 0) {
            CommonTaxAdaptor commonTaxAdaptor = new CommonTaxAdaptor(context, itemTaxes) {
                @Override
                public void changeTaxStatus(HashMap<String, ItemTax> hashMap) {
                    taxAddedInPriceMap = hashMap;
                }
            };
            // 2 is Configuration.ORIENTATION_LANDSCAPE, giving a two-column grid in landscape and
            // a single column in portrait or undefined orientation.
            if (context.getResources().getConfiguration().orientation == 2) {
                tax_list.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
            } else {
                tax_list.setLayoutManager(new LinearLayoutManager(context));
            }
            tax_list.setAdapter(commonTaxAdaptor);
        } else {
            tvTaxHeader.setVisibility(View.GONE);
            tax_list.setVisibility(View.GONE);
        }
    }

    private void showIncludeTaxList() {
        List<ItemTax> includeItemTaxes = DataBase2.getCommonTaxList(2,0);
        if (includeItemTaxes.size() > 0) {
            CommonTaxAdaptor commonTaxAdaptor = new CommonTaxAdaptor(context, includeItemTaxes) {
                @Override
                public void changeTaxStatus(HashMap<String, ItemTax> hashMap) {
                   // Holds the last map reported by the list built from getCommonTaxList(2,0).
                   taxIncludeMap = hashMap;
                }
            };
            if (context.getResources().getConfiguration().orientation == 2) {
                include_tax_list.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
            } else {
                include_tax_list.setLayoutManager(new LinearLayoutManager(context));
            }
            include_tax_list.setAdapter(commonTaxAdaptor);
        }else {
            tvIncludedTaxHeader.setVisibility(View.GONE);
            include_tax_list.setVisibility(View.GONE);
        }
    }

    private void showChargesList() {
        List<ItemTax> chargesList = DataBase2.getCommonTaxList(1,1);
        if (chargesList.size() > 0) {
            CommonTaxAdaptor commonTaxAdaptor = new CommonTaxAdaptor(context, chargesList) {
                @Override
                public void changeTaxStatus(HashMap<String, ItemTax> hashMap) {
                    // Holds the last map reported by the list built from getCommonTaxList(1,1).
                    chargeAddedInPriceMap = hashMap;
                }
            };
            if (context.getResources().getConfiguration().orientation == 2) {
                charge_list.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
            } else {
                charge_list.setLayoutManager(new LinearLayoutManager(context));
            }
            charge_list.setAdapter(commonTaxAdaptor);
        } else {
            charge_header_textView.setVisibility(View.GONE);
            charge_list.setVisibility(View.GONE);
        }
    }

    private void showIncludeChargesList() {
        List<ItemTax> includeChargesList = DataBase2.getCommonTaxList(2,1);
        if (includeChargesList.size() > 0) {
            CommonTaxAdaptor commonTaxAdaptor = new CommonTaxAdaptor(context, includeChargesList) {
                @Override
                public void changeTaxStatus(HashMap<String, ItemTax> hashMap) {
                   // Holds the last map reported by the list built from getCommonTaxList(2,1).
                   chargeIncludeMap = hashMap;
                }
            };
            if (context.getResources().getConfiguration().orientation == 2) {
                include_charge_list.setLayoutManager(new GridLayoutManager(context,SPAN_COUNT));
            } else {
                include_charge_list.setLayoutManager(new LinearLayoutManager(context));
            }
            include_charge_list.setAdapter(commonTaxAdaptor);
        } else {
            included_charge_header_textView.setVisibility(View.GONE);
            include_charge_list.setVisibility(View.GONE);
        }
    }

    private void showFixedChargeList() {
        // Only this list feeds fixedChargeMap, which done passes to two DataBase2 calls rather
        // than one.
        List<ItemTax> fixedChargeList = DataBase2.getCommonTaxList(3, 1);
        if (fixedChargeList.size() > 0) {
            CommonTaxAdaptor commonTaxAdaptor = new CommonTaxAdaptor(context, fixedChargeList) {
                @Override
                public void changeTaxStatus(HashMap<String, ItemTax> hashMap) {
                    fixedChargeMap = hashMap;
                }
            };
            if (context.getResources().getConfiguration().orientation == 2) {
                fixed_charge_list.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
            } else {
                fixed_charge_list.setLayoutManager(new LinearLayoutManager(context));
            }
            fixed_charge_list.setAdapter(commonTaxAdaptor);
        } else {
            // Hides both the list and its header so no empty section title is shown.
            fixed_charge_list.setVisibility(View.GONE);
            tvFixedChargeHeader.setVisibility(View.GONE);
        }
    }

    private void clickAction() {
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing does not end the handler, so the DataBase2 calls and changeTax below
                // still run after the dialog closes.
                dismiss();
                DataBase2.removeCommonProductTaxMap(taxIncludeMap);
                DataBase2.removeCommonProductTaxMap(taxAddedInPriceMap);
                DataBase2.removeCommonProductTaxMap(chargeIncludeMap);
                DataBase2.removeCommonProductTaxMap(chargeAddedInPriceMap);
                // fixedChargeMap goes to removeFixedCharges first and then to updateTaxValue, in
                // that order.
                DataBase2.removeFixedCharges(fixedChargeMap);
                DataBase2.updateTaxValue(fixedChargeMap);
                // Called last so the subclass reacts only after all five maps have been passed to
                // DataBase2.
                changeTax();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing discards the users' choices: no map reaches DataBase2 and changeTax is
                // not called.
                dismiss();
            }
        });
    }

    /**
     * Every id looked up here must exist in common_tax_list_layout, since findViewById returns
     * null for an id that is not in the content view.
     */
    private void findView() {
        tax_list = (RecyclerView) findViewById(R.id.tax_list);
        include_tax_list = (RecyclerView) findViewById(R.id.include_tax_list);
        fixed_charge_list = (RecyclerView) findViewById(R.id.fixed_charge_list);
        close = (ImageButton) findViewById(R.id.close);
        done = (TextView) findViewById(R.id.done);
        tvTaxHeader = (TextView) findViewById(R.id.tax_header_textView);
        tvIncludedTaxHeader = (TextView) findViewById(R.id.included_tax_header_textView);
        tvFixedChargeHeader = (TextView) findViewById(R.id.fixed_charge_header_textView);
        charge_header_textView = (TextView) findViewById(R.id.charge_header_textView);
        charge_list = (RecyclerView) findViewById(R.id.charge_list);
        included_charge_header_textView = (TextView) findViewById(R.id.included_charge_header_textView);
        include_charge_list = (RecyclerView) findViewById(R.id.include_charge_list);

    }

    /**
     * Runs on the done button after the DataBase2 updates, letting the subclass refresh whatever
     * depends on the taxes.
     */
    public abstract void changeTax();
}
