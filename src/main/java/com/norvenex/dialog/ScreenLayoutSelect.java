/*
 * Shows a full-screen picker of screen layouts as a two-column grid of preview cards and hands the
 * chosen layout key to the subclass when Save is tapped. onCreate inflates the dialog, looks up
 * its views, decides portrait or landscape previews and whether to show the hint, wires Back and
 * Save, then attaches the adapter. selectedLayoutType is the single shared state: each tap on a
 * card image or radio button goes through cardClick, which overwrites it and asks the adapter to
 * rebind. Every bind then marks as selected only the item whose key equals that value.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.ItemLayout;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;

import java.util.List;

import dranetia.shreyans.R;

public abstract class ScreenLayoutSelect extends Dialog {
    private List<ItemLayout> itemLayoutList;
    private Context context;
    /**
     * selectedLayoutType starts as the caller's value and changes only in cardClick; if the user
     * taps Save without choosing a card, saveData receives the constructor's value unchanged.
     */
    private String selectedLayoutType, title;
    private ImageView back;
    private Button save;
    private RecyclerView rv_layout;
    private TextView txtTitle,layout_hint;
    /**
     * Holds 1 or 2 once initials has run; onBindViewHolder reads it to choose between the portrait
     * and landscape preview images.
     */
    private int layoutType;
    private int from = 0;



    public ScreenLayoutSelect(Context context, List<ItemLayout> itemLayoutList, String selectedLayoutType, String title, int from) {
        super(context, R.style.AppTheme);
        this.context = context;
        this.itemLayoutList = itemLayoutList;
        this.selectedLayoutType = selectedLayoutType;
        this.title = title;
        this.from = from;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_layout_select_dialog);
        // findView has to run first because initials, clickAction and showList all use the views
        // it looks up.
        findView();
        initials();
        clickAction();
        showList();
    }

    private void initials() {
        // 1 = portrait previews, 2 = landscape previews
        if ((layoutType = context.getResources().getInteger(R.integer.loading_layout)) != Constant.layout_land
                && layoutType != Constant.layout_normal && layoutType != Constant.layout_820_normal
                && layoutType != Constant.layout_600_normal) {
            layoutType = 2;
        } else {
            layoutType = 1;
        }
        txtTitle.setText(title);

        // The hint is visible only when the dialog was opened with the cart-layout origin code,
        // and hidden in every other case.
        if (from == Constant.screenLayoutCartLayout){
            layout_hint.setVisibility(View.VISIBLE);
        }else {
            layout_hint.setVisibility(View.GONE);
        }
    }

    /**
     * This  method show the list view
     * */
    private void showList() {
        final ItemLayoutAdapter itemLayoutAdapter = new ItemLayoutAdapter();
        rv_layout.setAdapter(itemLayoutAdapter);
        // Each grid row holds two cards, so a list of five layouts fills three rows and the last
        // row has one card.
        rv_layout.setLayoutManager(new GridLayoutManager(context, 2));
    }
    /**
     * This  method manages click actions
     * */
    private void clickAction() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData(selectedLayoutType);
                dismiss();

            }
        });
    }

    /**
     * change the selected card
     *
     * @param itemLayoutAdapter ItemLayoutAdapter object
     * @param position specific position
     *
     * */
    private void cardClick(final ItemLayoutAdapter itemLayoutAdapter, int position) {
        // Every item is cleared first, so the toggle below always sets the tapped item to true and
        // exactly one item is selected afterwards.
        for( int i = 0; i < itemLayoutList.size(); i++) {
            itemLayoutList.get(i).isSelect = false;
        }
        itemLayoutList.get(position).isSelect = !itemLayoutList.get(position).isSelect;
        // Storing the key, not the index, is what survives rebinding, because onBindViewHolder
        // recomputes isSelect from this key.
        selectedLayoutType = itemLayoutList.get(position).key;
        // The refresh is posted to run later on the UI thread rather than inside the click or
        // check callback that triggered it, so the adapter is not notified while RecyclerView is
        // still handling that event.
        rv_layout.post(new Runnable() {
            @Override
            public void run() {
                itemLayoutAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Called from the Save button with the last chosen key, just before the dialog dismisses
     * itself.
     */
    public abstract void saveData(String selectedLayoutType);
    /**
     * find the views in item_layout_select_dialog
     * */
    private void findView() {
        back = findViewById(R.id.back);
        save = findViewById(R.id.save);
        rv_layout = findViewById(R.id.rv_layout);
        txtTitle = findViewById(R.id.title);
        layout_hint = findViewById(R.id.layout_hint);
    }

    public class ItemLayoutAdapter extends RecyclerView.Adapter<ItemLayoutAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_select_card, parent, false);
           return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final ItemLayout item = itemLayoutList.get(position);
            holder.radio.setText(item.name);
            System.out.println("__selectedLayoutType__ "+selectedLayoutType+" - "+item.key);
            // The stored isSelect flag is overwritten here, so selectedLayoutType alone decides
            // which card shows as selected.
            if (item.key.equals(selectedLayoutType)){
                item.isSelect = true;
            }else item.isSelect = false;
           // The image depends on two things: selected or not, and portrait (1) or landscape (2).
           // For example, a selected card with layoutType 2 gets landscapeEnableImage.
           if (item.isSelect){
                if (layoutType == 1){
                    CommonMethod.setBitMap(context, holder.image, item.portraitEnableImage);
                }else {
                    CommonMethod.setBitMap(context, holder.image, item.landscapeEnableImage);
                }
            }
            else {
                if (layoutType == 1){
                    CommonMethod.setBitMap(context, holder.image, item.portraitDisableImage);
                }else {
                    CommonMethod.setBitMap(context, holder.image, item.landscapeDisableImage);
                }
            }
            // The old listener is removed before setChecked, so checking a recycled holder does
            // not fire the previous item's cardClick with a stale position.
            holder.radio.setOnCheckedChangeListener(null);
            holder.radio.setChecked(item.isSelect);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cardClick(ItemLayoutAdapter.this,position);
                }
            });
            holder.radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a change to checked triggers selection; the unchecks caused by
                    // rebinding other cards are ignored.
                    if (isChecked) {
                        cardClick(ItemLayoutAdapter.this,position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return itemLayoutList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            RadioButton radio;
            ImageView  image;

            public ViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                radio = itemView.findViewById(R.id.radio);

            }
        }
    }
}
