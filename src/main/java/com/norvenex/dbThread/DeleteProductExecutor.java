/*
 * Deletes the selected products in an AsyncTask and calls onTaskComplete on the UI thread when
 * done. Each product first loses its tax links. Products still in use get a different delete call,
 * while unused ones are deleted outright and logged. Any product marked as a favourite is then
 * taken off the favourites list.
 */
package com.norvenex.dbThread;

import android.content.Context;
import android.os.AsyncTask;

import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;

import java.util.HashMap;
import java.util.Map;

public abstract class DeleteProductExecutor extends AsyncTask<Void, Void, Void> {
    private DataBase dataBase;
    private Context context;
    private HashMap<String, String> selectedProductsMap;
    private String pin;

    public DeleteProductExecutor( DataBase dataBase, Context context, HashMap<String, String> selectedProductsMap, String pin) {

        this.dataBase = dataBase;
        this.context = context;
        this.selectedProductsMap = selectedProductsMap;
        this.pin = pin;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        dataBase.getUserNameFromPin(pin);
        for (Map.Entry<String, String> entry : selectedProductsMap.entrySet()) {
            // Tax rows are cleared for every product, whichever delete branch follows.
            dataBase.deleteMultipleProductTax(entry.getKey());
            // Used products take the overload with 2 and Constant.productDeleteFromPOS and get no
            // PRODUCT log row. Only the single-argument delete is paired with a log entry.
            if (dataBase.isUsedProduct(entry.getKey())) {
                dataBase.deleteProduct(entry.getKey(), 2, Constant.productDeleteFromPOS);
            } else {
                dataBase.deleteProduct(entry.getKey());
                dataBase.addDeleteData("PRODUCT", entry.getKey(), "", SharedPref.getLoggedUser(context));
            }
            // This check runs after the delete call, in both branches.
            if (dataBase.isFavouriteProduct(entry.getKey())) {
                dataBase.removeProductFromFavourite(entry.getKey());
            }
        }
        return null;
    }
    @Override
    protected void onPostExecute(Void aVoid) {
        onTaskComplete();
    }
    public abstract void onTaskComplete();
}
