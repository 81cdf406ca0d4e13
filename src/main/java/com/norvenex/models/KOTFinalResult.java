/*
 * Bundles three collections as one result: StringBuffer text keyed by String, BucketItem lists
 * keyed by Integer, and a GetInvoiceTempData list. All three start empty, not null, so callers can
 * add to them straight away.
 */
package com.norvenex.models;

import com.norvenex.adapter.BucketItem;
import com.norvenex.adapter.GetInvoiceTempData;

import java.util.ArrayList;
import java.util.HashMap;

public class KOTFinalResult {
    public HashMap<String, StringBuffer> kotPrinterMap;
    public HashMap<Integer, ArrayList<BucketItem>> kotWifiDisplayMap;
    public ArrayList<GetInvoiceTempData> kotWebDisplay;

    public KOTFinalResult() {
        kotPrinterMap = new HashMap<>();
        kotWifiDisplayMap = new HashMap<>();
        kotWebDisplay = new ArrayList<>();
    }
}
