/*
 * Deletes the selected subcategories in an AsyncTask and calls onTaskComplete on the UI thread
 * afterwards. For each subcategory id, DataBase2 removes it and updates its products. A
 * SUB_CATEGORY row is then added to the delete log with the logged-in user.
 */
package com.norvenex.dbThread;

import android.content.Context;
import android.os.AsyncTask;

import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;

import java.util.HashMap;
import java.util.Map;

public abstract class DeleteSubCategoryExecutor  extends AsyncTask<Void, Void, Void> {
    private Context context;
    private DataBase dataBase;
    private String pin, selectedSubCategory;
    private HashMap<String,String> selectedSubCategoryMap;

    public DeleteSubCategoryExecutor(Context context, DataBase dataBase, String pin, String selectedSubCategory,HashMap<String,String> selectedSubCategoryMap) {
        this.context = context;
        this.dataBase = dataBase;
        this.pin = pin;
        this.selectedSubCategory = selectedSubCategory;
        this.selectedSubCategoryMap=selectedSubCategoryMap;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        for (Map.Entry<String, String> entry : selectedSubCategoryMap.entrySet()) {
            DataBase2.deleteSubcategoryAndUpdateProducts(entry.getKey());
            // Every log row carries the same selectedSubCategory value as its first id, with the
            // map key as its second. The log rows differ only in the key.
            dataBase.addDeleteData("SUB_CATEGORY", selectedSubCategory, entry.getKey(), SharedPref.getLoggedUser(context));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onTaskComplete();
    }
    public abstract void onTaskComplete();
}
