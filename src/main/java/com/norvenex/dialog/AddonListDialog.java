/*
 * Shows add-ons grouped by section in a full-screen dialog, lets the user pick them per section,
 * and stores the picks in the temporary invoice add-on table for one invoice line. onCreate loads
 * the line's saved add-ons from the database and builds one section row per map key. Each row's
 * grid adapter reports its selection back into selectedAddonsMap, which all rows share. Confirm
 * runs save, which replaces the line's temp rows with the current selection, passes the resulting
 * add-on text to the subclass through getResult, and then dismisses the dialog. Cancel dismisses
 * without writing anything.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.AddonListAdapter2;
import com.norvenex.adapter.Addons;
import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import dranetia.shreyans.R;

public abstract class AddonListDialog extends Dialog {
    private final Activity activity;
    private final Context context;
    private final Typeface face, faceIcon;
    /**
     * addonsMap maps a group id to every add-on in that section. selectedAddonsMap maps a group id
     * to the add-ons currently chosen there; getSectionAddons fills it lazily and each section
     * adapter's callback overwrites it.
     */
    private Map<String, List<Addons>> addonsMap, selectedAddonsMap;
    private TextView cancel, itemName;
    /**
     * Fixes the section order: position n in the outer list shows the nth key as read from
     * addonsMap in onCreate.
     */
    private List<String> keyList = new ArrayList<>();
    private String productCode;
    private Button confirm;
    private List<Addons> selectedAddonsList;
    String addons = "";
    private RecyclerView addonSectionRv;
    private String lineId;

    public AddonListDialog(Activity context, Map<String, List<Addons>> addonsMapp, String lineId) {
        super(context, R.style.AppTheme);
        this.context = context;
        this.activity = context;
        this.addonsMap = addonsMapp;
        this.lineId = lineId;
        this.productCode = productCode;
        this.face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        this.faceIcon = Typeface.createFromAsset(context.getAssets(), "Font-Awesome-5-Free-Solid-900.otf");
        this.database = new DataBase(context);
        selectedAddonsMap = new HashMap<>();
    }

    private DataBase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_addon_list);
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tra_black)));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        findViews();

        // Must be loaded before the section adapters are built, because getSectionAddons matches
        // against this list.
        selectedAddonsList = database.getInvoiceAddonsTemp(lineId);

        // Sections appear in the map's iteration order, so a HashMap gives no stable order.
        for(Object key: addonsMap.keySet()) {
            System.out.println((String)key);
            keyList.add((String) key);
        }

        AddonSectionAdapter addonSectionAdapter = new AddonSectionAdapter();
        // Seeds selectedAddonsMap for every section that already has saved add-ons. This way,
        // confirming without scrolling to a section still keeps its earlier picks, since save
        // writes only what is in the map.
        for (String key : keyList) {
            addonSectionAdapter.getSectionAddons(addonsMap.get(key), key);
        }
        addonSectionRv.setAdapter(addonSectionAdapter);
        addonSectionRv.setLayoutManager(new LinearLayoutManager(context));

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
                dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public abstract void getResult(String addons);

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    private void save() {

        Set<String> keys = selectedAddonsMap.keySet();

        // One timestamp is shared by every row inserted in this save.
        String invoiceDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());

        // Deleting first makes save a full replace. A section mapped to an empty list writes no
        // rows, so its earlier add-ons are dropped; for example, a section with two saved add-ons
        // that ends empty keeps zero rows.
        database.deleteAddonFromTemp(lineId);

        for (String key: keys){
            for (Addons addons : selectedAddonsMap.get(key)) {
                // The group id key is stored on each row so that getSectionAddons can later split
                // saved rows back into sections.
                database.insertInvoiceAddonsTemp(addons.getCode(), "", addons.getPrice().toString(), addons.getCost(), addons.getAddon_qty(), lineId, invoiceDate, key);
            }
        }

        // The result string is read back from the database rather than built from the map, so it
        // reflects what was actually stored.
        addons = database.getInvoiceLineAddonTemp(lineId);
        getResult(addons);
    }


    private class AddonSectionAdapter extends RecyclerView.Adapter<AddonSectionAdapter.MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.addon_section_card, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // A new add-on adapter is built on every bind, and getSectionAddons runs again, so
            // each rebind re-seeds the selection for that section from the current selection.
            holder.txtHeader.setText(database.getModifireGroupName(keyList.get(position)));
            // The third argument is the section's initial selection; when one exists, it is the
            // same list object held in selectedAddonsMap.
            AddonListAdapter2 addonAdapter = new AddonListAdapter2(addonsMap.get(keyList.get(position)), keyList.get(position), getSectionAddons(addonsMap.get(keyList.get(position)), keyList.get(position)), context, database) {
                @Override
                public void getSelectedList(List<Addons> addonList, String groudId) {
                    // Replaces the section's whole entry with the adapter's list, and this map is
                    // what save writes.
                    selectedAddonsMap.put(groudId, addonList);
                    for (Addons a : addonList) {
                        System.out.println("______getSelectedList_____ " + a.getName() + " - " + a.getAddon_qty() + " - " + addonList.size() + " - " + groudId);
                    }
                }
            };
            holder.addonRv.setAdapter(addonAdapter);
            // The grid uses four columns by default and three when Utility.showBackArrow returns
            // true.
            int columns = 4;
            if (Utility.showBackArrow(activity, context)) {
                columns = 3;
            }
            holder.addonRv.setLayoutManager(new GridLayoutManager(context, columns));
        }

        @Override
        public int getItemCount() {
            // Equals the number of map keys, which matches keyList's size as built in onCreate.
            return addonsMap.keySet().size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtHeader;
            RecyclerView addonRv;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                txtHeader = itemView.findViewById(R.id.txt_header);
                addonRv = itemView.findViewById(R.id.addon_rv);
            }
        }

        /**
         * Returns the cached selection if the section already has one. Otherwise it keeps the
         * saved rows whose group id equals key and whose code appears in this section. For
         * example, saved rows A(g1) and B(g2) with a section g1 holding A and C yield [A]. Only
         * non-empty results are cached, so a section with nothing saved is recomputed on every
         * call.
         */
        private List<Addons> getSectionAddons(List<Addons> sectionAddonslist, String key) {
            if (selectedAddonsMap.containsKey(key)) {
                return selectedAddonsMap.get(key);
            }
            List<Addons> selectedSectionAddonsList = new ArrayList<>();
            for (Addons a : selectedAddonsList) {
                for (Addons k : sectionAddonslist) {
                    if (k.getCode().equals(a.getCode()) && a.getGroup_id().equals(key)) {
                        selectedSectionAddonsList.add(a);
                    }
                }
            }
            if (selectedSectionAddonsList.size() > 0) {
                selectedAddonsMap.put(key, selectedSectionAddonsList);
            }
            return selectedSectionAddonsList;
        }
    }

    /**
     * Must run after setContentView, since it looks up views in the dialog's layout. The cancel
     * view gets the icon font so its text renders as a glyph.
     */
    private void findViews() {
        cancel = findViewById(R.id.cancel);
        cancel.setTypeface(faceIcon);
        itemName = findViewById(R.id.item_name);
        confirm = findViewById(R.id.confirm);
        addonSectionRv = findViewById(R.id.addon_rv);
    }
}
