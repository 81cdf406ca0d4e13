/*
 * Builds a KOT payload as a JSON string from a list of BucketItem rows. makeKotJson wraps
 * everything under "result". The wrapped object holds an order header taken from the first item,
 * the items array with its itemCount, and every item's addons flattened into one array with its
 * addonsCount. Addons are read from each item's getAddons JSON string. Nothing is sent from here;
 * callers receive only the string.
 */
package com.norvenex.job;

import android.content.Context;

import com.norvenex.adapter.Addons;
import com.norvenex.adapter.BucketItem;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendLocalKOT {

    private Context context;
    private List<Addons> addonsList;
    private List<BucketItem> bucketItemList;
    private DataBase dataBase;

    public SendLocalKOT (Context context, List<Addons> addonsList, List<BucketItem> bucketItemList){
        this.context = context;
        this.addonsList = addonsList;
        this.bucketItemList = bucketItemList;
        dataBase = new DataBase(context);
    }

    public String makeKotJson(){
        JSONObject kotJson = new JSONObject();
        JSONObject resultJson = new JSONObject();
        try {
            // The addon array is built once and reused for both the count and the array, so the
            // two always agree.
            JSONArray addonJsonArray = makeAddonJsonArray();
            kotJson.put("order", makeOrderDataJson());
            // makeItemJsonArray rebuilds a fresh array on each call: once here, once for the
            // items, and once for the log. Because the list is read the same way each time,
            // itemCount matches the items array.
            kotJson.put("itemCount", makeItemJsonArray().length());
            kotJson.put("items", makeItemJsonArray());
            kotJson.put("addonsCount", addonJsonArray.length());
            kotJson.put("addons", addonJsonArray);
            System.out.println("___makeAddonJsonArray___ "+ makeItemJsonArray().toString());
            // If any earlier put throws, result is never set and the method returns "{}".
            resultJson.put("result", kotJson);

        }catch (Exception e){
            e.printStackTrace();
        }
        return resultJson.toString();
    }

    /**
     * Parses each item's addons string as a JSON array and appends its objects in order. For
     * example, "[A,B]" then "[C]" yield [A,B,C]. A null or unparsable addons string throws, and
     * the empty catch ends the whole loop, so addons from that item and every later item are
     * dropped while earlier ones stay.
     */
    private JSONArray makeAddonJsonArray() throws JSONException {
        JSONArray addonJsonArray = new JSONArray();
        try{
            for (BucketItem item: bucketItemList) {
                JSONArray jsonArray = new JSONArray(item.getAddons());
                for (int i = 0; i < jsonArray.length(); i++){
                    addonJsonArray.put(jsonArray.getJSONObject(i));
                }
            }
        }catch (Exception e){
        }
        return addonJsonArray;
    }

    private JSONArray makeItemJsonArray() throws JSONException {
        JSONArray jsonArrayItem = new JSONArray();
        // An empty item list gives an empty array, so itemCount is 0.
        if (bucketItemList.size()>0) {
            int itemCount = bucketItemList.size();
            for (int i = 0; i < itemCount; i++) {
                JSONObject myJsonOrderItem = new JSONObject();
                try {
                    BucketItem item = bucketItemList.get(i);
                    myJsonOrderItem.put("kotNumber", item.getKotNumber());
                    myJsonOrderItem.put("lineId", item.getLineId());
                    myJsonOrderItem.put("itemCode", item.getCode());
                    myJsonOrderItem.put("itemName", item.getName());
                    myJsonOrderItem.put("qty", item.getQty());
                    myJsonOrderItem.put("kotNote", item.getComments());
                    // A null addons value is replaced by "" so the addon key is always present,
                    // because org.json's put removes the key when given null.
                    if (item.getAddons()==null){
                        myJsonOrderItem.put("addon", "");
                    }else {
                        myJsonOrderItem.put("addon", item.getAddons());
                    }
                    myJsonOrderItem.put("cancelItem", item.getCancelItem());
                    myJsonOrderItem.put("newItem", item.getNewItem());
                    myJsonOrderItem.put("remark", item.getRemark());
                    jsonArrayItem.put(myJsonOrderItem);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            System.out.println(" _______QQQQQQQ______ A "+jsonArrayItem.toString());
        }
        return jsonArrayItem;
    }

    /**
     * Every header field comes from the first item, so all items are expected to share the same
     * order. With an empty list this returns null. The put("order", null) in makeKotJson then
     * leaves the order key out entirely.
     */
    private JSONObject makeOrderDataJson (){
        JSONObject orderJson = null;
        if (bucketItemList.size()>0) {
            orderJson = new JSONObject();
            try {
                orderJson.put("orderId", bucketItemList.get(0).getOrderId());
                orderJson.put("kotNumber", bucketItemList.get(0).getKotNumber());
                orderJson.put("uniqueId", bucketItemList.get(0).getUniqueId());
                orderJson.put("cancelOrder", bucketItemList.get(0).getCancel_order());
                orderJson.put("cashier", bucketItemList.get(0).getUser());
                orderJson.put("orderFrom", bucketItemList.get(0).getOrderFrom());
                orderJson.put("kotTableName", bucketItemList.get(0).getTable());
                orderJson.put("discription", bucketItemList.get(0).getDiscription());
                orderJson.put("masterKey", bucketItemList.get(0).getMasterKey());
                // The terminal name comes from the ProfileData singleton, not from the item.
                orderJson.put("posName", ProfileData.getInstance().getTerminalName());
                orderJson.put("targetId", bucketItemList.get(0).getTargetId());
                orderJson.put("orderType", bucketItemList.get(0).getOrderType());
                orderJson.put("posIp", bucketItemList.get(0).getIp());
                orderJson.put("customerName", bucketItemList.get(0).getCustomer());

                System.out.println(" _______QQQQQQQ______ B "+orderJson.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return orderJson;
    }
}
