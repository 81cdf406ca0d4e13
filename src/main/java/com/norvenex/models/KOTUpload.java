/*
 * Groups eight lists, each of a different element type, into one object that is filled and read as
 * a unit. Every list starts as an empty ArrayList, so a fresh instance never returns null from a
 * getter. Each setter stores the reference it is given, so passing null makes that getter return
 * null. Each getter returns the stored list itself, so adding to a returned list changes this
 * object.
 */
package com.norvenex.models;

import com.norvenex.adapter.Addons;
import com.norvenex.adapter.DeleteData;
import com.norvenex.adapter.GetSoldStockData;
import com.norvenex.adapter.GetTaxData;
import com.norvenex.adapter.InvoiceDiscount;
import com.norvenex.adapter.KotDataAdapter;
import com.norvenex.adapter.OrderAdapter;

import java.util.ArrayList;
import java.util.List;

public class KOTUpload {
    private List<KotDataAdapter> kotItemList = new ArrayList<>();

    private List<OrderAdapter> COList = new ArrayList<>();

    private List<InvoiceDiscount> discountList = new ArrayList<>();

    private List<Addons> addonsList = new ArrayList<>();

    private List<GetTaxData> taxList = new ArrayList<>();

    private List<GetSoldStockData> comboSaleList = new ArrayList<>();

    /**
     * OrderDestination comes from this same package, so unlike the other element types it needs no
     * import.
     */
    private List<OrderDestination> selectedReservationList = new ArrayList<>();

    private List<DeleteData> deleteDataList = new ArrayList<>();

    public List<KotDataAdapter> getKotItemList() {
        return kotItemList;
    }

    /**
     * Stores the caller's list without copying it, so later changes the caller makes to that list
     * show up here as well.
     */
    public void setKotItemList(List<KotDataAdapter> kotItemList) {
        this.kotItemList = kotItemList;
    }

    public List<OrderAdapter> getCOList() {
        return COList;
    }

    public void setCOList(List<OrderAdapter> COList) {
        this.COList = COList;
    }

    public List<InvoiceDiscount> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<InvoiceDiscount> discountList) {
        this.discountList = discountList;
    }

    public List<Addons> getAddonsList() {
        return addonsList;
    }

    public void setAddonsList(List<Addons> addonsList) {
        this.addonsList = addonsList;
    }

    public List<GetTaxData> getTaxList() {
        return taxList;
    }

    public void setTaxList(List<GetTaxData> taxList) {
        this.taxList = taxList;
    }

    public List<GetSoldStockData> getComboSaleList() {
        return comboSaleList;
    }

    public void setComboSaleList(List<GetSoldStockData> comboSaleList) {
        this.comboSaleList = comboSaleList;
    }

    public List<OrderDestination> getSelectedReservationList() {
        return selectedReservationList;
    }

    public void setSelectedReservationList(List<OrderDestination> selectedReservationList) {
        this.selectedReservationList = selectedReservationList;
    }

    public List<DeleteData> getDeleteDataList() {
        return deleteDataList;
    }

    public void setDeleteDataList(List<DeleteData> deleteDataList) {
        this.deleteDataList = deleteDataList;
    }
}
