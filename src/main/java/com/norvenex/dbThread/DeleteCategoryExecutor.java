/*
 * Deletes a set of categories as an AsyncTask. The work runs in doInBackground, and the subclass's
 * onDelete hook runs afterwards on the UI thread. For each category it removes the category and
 * writes a CATEGORY row to the delete log tagged with the logged-in user.
 */
package com.norvenex.dbThread;

import android.content.Context;
import android.os.AsyncTask;

import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.util.DataBase;

import java.util.HashMap;
import java.util.Map;

public abstract class DeleteCategoryExecutor  extends AsyncTask<Void, Void, Void>{

    private Context context;
    private DataBase dataBase;
    private HashMap<String,String> map;
    private String pin;

    public DeleteCategoryExecutor(Context context, DataBase dataBase, HashMap<String, String> map, String pin) {
        this.context = context;
        this.dataBase = dataBase;
        this.map = map;
        this.pin = pin;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        dataBase.getUserNameFromPin(pin);
        // Only the map's keys are used as category ids, and the values are ignored. An empty map
        // deletes nothing, but onDelete still fires.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            dataBase.deleteCategory(entry.getKey());
            dataBase.addDeleteData("CATEGORY", entry.getKey(), "", SharedPref.getLoggedUser(context));
        }
        return null;
    }
    @Override
    protected void onPostExecute(Void aVoid) {
        onDelete();
    }
    public abstract void onDelete();
}
