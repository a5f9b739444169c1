/*
 * Stores a list of history entries as one Gson JSON string under a key the caller picks. The data
 * lives in a private preference file named after the given directory with "New" appended. The
 * editor is created once and reused by saveHistoryList, and clear() replaces it with a fresh one.
 */
package com.renvitro.mobileticket.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvitro.mobileticket.entity.HistoryListEntity;

import java.util.ArrayList;
import java.util.List;

public class HistoryPrefs {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public HistoryPrefs(Context mContext, String strDir) {
        prefs = mContext.getSharedPreferences(strDir + "New", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void clear(){
        editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    public List<HistoryListEntity> getHistoryList(String key) {
        List<HistoryListEntity> datalist = new ArrayList<HistoryListEntity>();
        // Returns an empty list when the key is absent. Otherwise Gson rebuilds the list with the
        // TypeToken, so the elements come back as HistoryListEntity.
        String strJson = prefs.getString(key, null);
        if (null == strJson) {
            return datalist;
        }
        datalist = new Gson().fromJson(strJson, new TypeToken<List<HistoryListEntity>>() {
        }.getType());

        return datalist;

    }

    /**
     * A null or empty list is ignored, which leaves the stored list unchanged.
     */
    public void saveHistoryList(String key,List<HistoryListEntity> datalist) {
        if (null == datalist || datalist.size() <= 0){
            return;
        }

        String strJson = new Gson().toJson(datalist);
        // Clearing first leaves only this key in the file, so saving under one key drops lists
        // kept under any other key.
        editor.clear();
        editor.putString(key, strJson);
        editor.commit();
    }
}
