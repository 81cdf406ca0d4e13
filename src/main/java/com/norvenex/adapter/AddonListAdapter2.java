/*
 * Shows one card per add-on in addonsList and lets a tap toggle each card between quantity 0 and
 * 1. The selection lives in selectedAddonsList, which the caller passes in and keeps sharing.
 * onBindViewHolder reads it to restore each card's quantity and highlight, and the click handler
 * changes it through addAddons. After every toggle, addAddons passes the whole selection and the
 * unchanged key to the abstract getSelectedList, so a concrete subclass must supply that method.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.util.DataBase;

import java.text.DecimalFormat;
import java.util.List;

import dranetia.shreyans.R;

public abstract  class AddonListAdapter2 extends RecyclerView.Adapter<AddonListAdapter2.ItemViewHolder> {

   private List<Addons> addonsList;
   private List<Addons> selectedAddonsList;
   private String key;
   private Context context;
   /**
    * The pattern has no grouping separator and at most three decimals, so 0 prints as "0" and 1.5
    * as "1.5". The click handler parses this text back with Double.parseDouble.
    */
   private DecimalFormat df = new DecimalFormat("########.###");
   DataBase dataBase;

   public AddonListAdapter2(List<Addons> addonsList, String key,List<Addons> selectedAddonsList, Context context , DataBase dataBase) {
      super();
      this.addonsList = addonsList;
      this.selectedAddonsList = selectedAddonsList;
      this.context = context;
      this.key = key;
      this.dataBase = dataBase;
   }

   @Override
   public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(context).inflate(R.layout.addon_card, parent, false);
      return new ItemViewHolder(v);
   }

   @Override
   public void onBindViewHolder(final ItemViewHolder holder, final int position) {
      final Addons addons = addonsList.get(position);
      holder.addonName.setText(addons.name);
      holder.addonPrice.setText(df.format(addons.price));

      // If the icon lookup throws, path stays empty. BitmapFactory.decodeFile then returns null,
      // and the empty placeholder drawable is shown instead.
      String imgPath = addons.getImg_path(), path = "";
      try {
         path = dataBase.getIcon(imgPath).path;
      } catch (Exception e) {
         e.printStackTrace();
      }
      Bitmap bitmap = BitmapFactory.decodeFile(path);
      if(bitmap !=null){
         holder.addonImg.setImageBitmap(bitmap);
      } else {
         holder.addonImg.setImageDrawable(context.getResources().getDrawable(R.drawable.empty ));
      }


      // Reset to 0 and the plain background first, because recycled holders keep the previous
      // row's state. A matching code in the selection then overrides both.
      holder.qty.setText(df.format(0));
      holder.wrapper.setBackground(context.getResources().getDrawable(R.drawable.card_shadow_bg));
      // There is no break, so if the selection held two entries with the same code, the last one's
      // quantity is shown.
      for(Addons addon : selectedAddonsList){
         if(addon.code.equals(addons.code)){
            holder.qty.setText(df.format(addon.addon_qty));
            holder.wrapper.setBackground(context.getResources().getDrawable(R.drawable.card_selector ));
         }

      }

      holder.RelativeLayout1.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // The card's current text decides the toggle. Any quantity above 0, including one
            // restored from the selection such as 2, goes to 0; otherwise it goes to 1.
            if(Double.parseDouble(holder.qty.getText().toString())>0){
               holder.qty.setText(df.format(0));
               addAddons(0, position);
               holder.wrapper.setBackground(context.getResources().getDrawable(R.drawable.card_shadow_bg));
            } else {
               holder.qty.setText(df.format(1));
               addAddons(1, position);
               holder.wrapper.setBackground(context.getResources().getDrawable(R.drawable.card_selector ));
            }
         }
      });
   }


   @Override
   public int getItemCount() {
      return addonsList.size();
   }

   /**
    * Writes qty onto the row's own Addons object, then updates the selection. An unknown code with
    * qty above 0 adds that same object; a known code is updated to qty, or removed when qty is 0.
    * Example: tapping a card that shows 0 finds no match (-1), so the item is added; tapping again
    * finds it at its index and removes it.
    */
   private void addAddons(double qty, int position) {
      Addons addons =  addonsList.get(position);
      addons.addon_qty =  qty;
      System.out.println("_____selelell______ "+addonsList.get(position).name);
      if(selectedAddonsList.size()>0){
         int result = searchAddons(addonsList.get(position).code);
         if(result ==-1){
            if(qty>0)
            selectedAddonsList.add(addons);
            System.out.println("_____nnnnnnnnn______ B "+result+ " - "+ qty+" - "+addons.name);
         } else {
            if(qty>0){
               selectedAddonsList.get(result).addon_qty = qty;
            } else {
               selectedAddonsList.remove(result);
            }

            System.out.println("_____nnnnnnnnn______ A "+result+ " - "+ qty+" - "+addons.name);
         }
      } else {
         if(qty>0)
         selectedAddonsList.add(addons);
      }
      getSelectedList(selectedAddonsList, key);
   }

   /**
    * Linear scan that returns the index of the first selected add-on whose code equals the
    * argument. It returns -1 when none matches or the selection is empty.
    */
   public int  searchAddons(String code){
      int index = -1;
      for(int i=0; i<selectedAddonsList.size(); i++){
         if(selectedAddonsList.get(i).code.equals(code)){
            index = i;
            break;
         }
      }
      return  index;
   }


   public class ItemViewHolder extends RecyclerView.ViewHolder {
      private ImageView addonImg;
      private LinearLayout qtyChangeWrapper;
      private ImageView minus;
      private TextView qty;
      private ImageView plus;
      private TextView addonName;
      private TextView addonPrice;
      private RelativeLayout RelativeLayout1;
      private RelativeLayout wrapper;
      public ItemViewHolder(View v) {
         super(v);
         addonImg =  v.findViewById(R.id.addon_img);
         qtyChangeWrapper =  v.findViewById(R.id.qty_change_wrapper);
         minus =  v.findViewById(R.id.minus);
         qty =  v.findViewById(R.id.qty);
         plus =  v.findViewById(R.id.plus);
         addonName =  v.findViewById(R.id.addon_name);
         addonPrice =  v.findViewById(R.id.addon_price);
         RelativeLayout1 =  v.findViewById(R.id.RelativeLayout1);
         wrapper = v.findViewById(R.id.wrapper);
      }
   }

   /**
    * Receives the live selection list itself, not a copy, along with the key given to the
    * constructor.
    */
   public  abstract void getSelectedList(List<Addons> selectedAddonsList, String key);

}
