/*
 * Shows a full-width dialog anchored to the top of the screen, listing the menu entries that the
 * database returns for one category. Each entry has a switch, and its new state is saved back to
 * the database as soon as it flips. onCreate loads the rows and only then attaches the adapter, so
 * the adapter is never queried before the dialog is created. Each toggle writes the row through
 * DataBase and records the choice in an in-memory map; for one particular entry it also rewrites
 * the enable flag of every OrderType row. Dismissing the dialog reports the category to the
 * subclass through getCategory.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.norvenex.adapter.MenuList;
import com.norvenex.adapter.PriceList;
import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dranetia.shreyans.R;

public abstract class DialogMoreOptionMenu extends Dialog {

    private final Context context;
    private final Activity activity;
    private final Typeface face;
    private ListView add_to_menu;
    private TextView text;
    private DataBase database;
    private String category;
    private SQLiteDatabase searchDB;
    private List<MenuList> menuList;
    /**
     * Maps each position to the checked state of any switch flipped while the dialog is open.
     * menuList is not reloaded after a write, so without these entries a row scrolled back into
     * view would show its old database status.
     */
    private Map<Integer, Boolean> myMap = new HashMap<Integer, Boolean>();
    private View layout;//toast
    private ArrayList<PriceList> stockInHand;

    /**
     * Rows are inflated anew on every call rather than reusing convertView, so each switch gets
     * its own listener bound to its own position.
     */
    private BaseAdapter menuListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return menuList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_menu_list_row, null);

            final Switch switchAddMenu = itemView.findViewById(R.id.switchAddMenu);
            final TextView textViewMenu = itemView.findViewById(R.id.menu_item_1);
            textViewMenu.setTypeface(face);

            String menuNameConstant = menuList.get(pos).getMenuName();
            try {
                textViewMenu.setText(context.getResources().getString(Utility.getStringResourceByName(menuNameConstant, context)));
            } catch (Exception e) {
            }

            // The initial state comes from the loaded row: 0 means off and any other value means
            // on.
            if (menuList.get(pos).isStatus() == 0) {
                switchAddMenu.setChecked(false);
            } else {
                switchAddMenu.setChecked(true);
            }

            // These states are applied before the listener is attached, so restoring them never
            // fires onCheckedChanged and never writes to the database.
            if (myMap.containsKey(pos)) {
                switchAddMenu.setChecked(myMap.get(pos));
            }

            switchAddMenu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int enableInt = 0;
                    if (isChecked) {
                        Toast.makeText(context, context.getResources().getString(R.string.dialog_more_option_menu_add_default_list), Toast.LENGTH_SHORT).show();
                        enableInt = 1;
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.dialog_more_option_menu_remove_default_list), Toast.LENGTH_SHORT).show();
                        enableInt = 0;
                    }

                    // Stores 1 for on and 0 for off against the row's category and menu name.
                    database.updateMenuListData(menuList.get(pos).category, menuList.get(pos).getMenuName(), enableInt);
                    myMap.put(pos, isChecked);

                    // Only this entry also updates OrderType; for example, switching it off sets
                    // enable to 0 on every row of that table.
                    if (menuList.get(pos).getMenuName().equals("print_inv_order_type_si")){
                        DialogMoreOptionMenu.this.updateEnable(enableInt);
                    }
                }
            });

            return itemView;
        }
    };

    public DialogMoreOptionMenu(Activity activity, String category) {
        super(activity, R.style.AppTheme);

        this.context = activity;
        this.activity = activity;

        face = Typeface.createFromAsset(activity.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        database = new DataBase(activity);

        this.category = category;
    }

    /**
     * Calls super first so the window is gone before the subclass reacts through getCategory.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        getCategory(category);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_more_item_layout);
        setCancelable(true);

        menuList = new ArrayList<>();

        // The query result replaces the empty list created on the line above; the argument 2 is
        // passed through unchanged.
        menuList = database.getMenuListData(category, 2);

        ImageView close = findViewById(R.id.back_payment);


        TextView title = findViewById(R.id.menuListTitle);
        title.setTypeface(face);
        title.setText(R.string.dialog_more_option_menu_enable_option);

        add_to_menu = findViewById(R.id.add_to_menu);
        add_to_menu.setAdapter(menuListAdapter);

        //window setting
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(windowParams);
        getWindow().setGravity(Gravity.TOP);

        LayoutInflater inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toastText));
        text = layout.findViewById(R.id.toastText);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogMoreOptionMenu.this.dismiss();
            }
        });


    }

    /**
     * Registering a listener also calls getCategory at once, in addition to the call made on
     * dismiss.
     */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        getCategory(category);
    }

    /**
     * With a null where clause, every row of OrderType gets the new enable value and isBackup
     * reset to 0. The writable handle is closed afterwards.
     */
    private void updateEnable(int enable){
        ContentValues values = new ContentValues();
        SQLiteDatabase db = database.getWritableDatabase();

        values.put("enable",enable);
        values.put("isBackup",0);

        db.update("OrderType",values,null,null);
        db.close();
    }

    /**
     * Callback invoked on each dismiss and on each listener registration, with the category the
     * dialog was built for.
     */
    public abstract void getCategory(String category);
}
