/*
 * Keeps one shared instance holding the lists used for KOT work: two KOTGroup lists loaded
 * together from DataBase, and two item lists that callers read and replace through getters and
 * setters. The getters return the stored lists themselves, so a change made by one caller is seen
 * by every other user of getInstance().
 */
package com.norvenex.util;

import com.norvenex.adapter.GetInvoiceTempData;
import com.norvenex.models.KOTGroup;
import com.norvenex.models.ReceiptItem1;

import java.util.ArrayList;
import java.util.List;

public class KOTDynamicData {
    private List<KOTGroup> kotAllGroupList ;// Available groups list
    private List<KOTGroup> kotAllAttachedGroupList;
    private ArrayList<GetInvoiceTempData> kotItemList1;
    private static final String TAG = KOTDynamicData.class.getSimpleName();
    /**
     * Created lazily by getInstance(); the second null check inside the lock stops two threads
     * that both passed the first check from each building an instance.
     */
    private static KOTDynamicData INSTANCE;
    /**
     * Left null by the constructor; getKotReceipt() creates it on first use.
     */
    private List<ReceiptItem1> kotItemList;


    private KOTDynamicData() {
        kotAllGroupList = new ArrayList<>();
        kotAllAttachedGroupList = new ArrayList<>();
        kotItemList1 = new ArrayList<>();
    }

    public static KOTDynamicData getInstance() {
        if (INSTANCE == null) {
            synchronized (KOTDynamicData.class) {
                if (INSTANCE == null) {
                    INSTANCE = new KOTDynamicData();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Replaces both group lists in one call; list references that callers took earlier from the
     * getters keep pointing at the old lists.
     */
    public void setKotGroupList(DataBase dataBase){
        kotAllGroupList = dataBase.getAllKOTGroups();
        kotAllAttachedGroupList = dataBase.getAllAttachedKOTGroups();
    }

    public List<KOTGroup> getKotAllGroupList() {
        return kotAllGroupList;
    }

    public List<KOTGroup> getKotAllAttachedGroupList() {
        return kotAllAttachedGroupList;
    }

    public ArrayList<GetInvoiceTempData> getKotItemList1() {
        if(kotItemList1 == null){
            kotItemList1 = new ArrayList<>();
        }
        return kotItemList1;
    }


    public List<ReceiptItem1> getKotReceipt() {
        if(kotItemList == null){
            kotItemList = new ArrayList<ReceiptItem1>();
        }
        return kotItemList;
    }

    public void setKotReceipt(List<ReceiptItem1> items) {
        kotItemList = items;
    }

    public void setKotItemList1(ArrayList<GetInvoiceTempData> kotItemList1) {
        this.kotItemList1 = kotItemList1;
    }
}
