/*
 * Caches a server-provided line configuration and answers whether a trip matches it.
 * getDzkyToBmbsBeanLines stores the raw JSON response in the DzkyToBmbs preferences under lines;
 * the four lookup methods parse that cached JSON again on every call and look for an entry whose
 * line code and station code equal the trip's, and only when the business code is 0208. The Scene
 * variants also require the entry's sceneExt to be 1. Until a query has stored data, every lookup
 * returns false.
 */
package com.renvitro.mobileticket.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData;
import com.renvitro.mobileticket.appserver.resultBean.DzkyToBmbsBean;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class DzkyLineUtils {
    /**
     * 查询定制客运转为便民快巴展示的线路配置，并缓存起来
     */
    public static void getDzkyToBmbsBeanLines(Context context){
        // Request parameters; opSource is fixed at 3.
        Map<String,String> map=new HashMap<>();
        map.put("opSource","3");

        // Results arrive through this callback; the cache changes only in onResponse.
        ApiRequests.getDzkeyunToBmbusShow(context,map).execute(new BaseStringCallback(context,"查询定制客运转为便民快巴展示的线路配置") {
            @Override
            public void onResponse(String response, int id) {
                Log.i("查询定制客运转为便民快巴展示的线路配置",response);
                // An empty body leaves any cached lines in place.
                if (TextUtils.isEmpty(response))return;
                DzkyToBmbsBean dzkyToBmbsBean = new Gson().fromJson(response, DzkyToBmbsBean.class);
                // Only code 1 touches the cache; any other code keeps whatever was stored before.
                if (dzkyToBmbsBean.getCode().equals("1")){
                    if (dzkyToBmbsBean.getData()!=null && dzkyToBmbsBean.getData().size()>0){
                        //将开通的线路缓存起来
                        SharedPreferences sharedPreferences = context.getSharedPreferences("DzkyToBmbs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // The whole response string is stored, not just its data list, so lookups
                        // parse it with the same DzkyToBmbsBean class.
                        editor.putString("lines",response);
                        editor.commit();
                    } else {
                        // A response with code 1 but no lines removes the cache, after which every
                        // lookup returns false.
                        context.getSharedPreferences("DzkyToBmbs", Context.MODE_PRIVATE).edit().remove("lines").commit();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors are only logged; the cache is left unchanged.
                Log.i("查询定制客运转为便民快巴展示的线路配置",e.toString());
            }
        });
    }

    /**
     * 该线路是否是便民快巴
     */
    public static boolean isBmbsLine(Context context, ChooseFlightData.DataBean dataBean){
        boolean
                isBmbs = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("DzkyToBmbs", Context.MODE_PRIVATE);
        String lines = sharedPreferences.getString("lines", "");
        // No cache yet means no match.
        if (TextUtils.isEmpty(lines))return false;
        DzkyToBmbsBean dzkyToBmbsBean = new Gson().fromJson(lines, DzkyToBmbsBean.class);
        if (dzkyToBmbsBean.getData()!=null && dzkyToBmbsBean.getData().size()>0){
            // The loop does not stop at a match; the result is true if any entry matches.
            for (DzkyToBmbsBean.DataBean data:dzkyToBmbsBean.getData()) {
                // Example: with bizCode 0208, baseLineCode L1 and stCode S1 on the trip, an entry
                // with lineCode L1 and stCode S1 matches; any other bizCode never matches.
                if ((dataBean.getBizCode().equals("0208")) && data.getLineCode().equals(dataBean.getBaseLineCode()) && data.getStCode().equals(dataBean.getStCode())){
                    isBmbs = true;
                }
            }
        }
        return isBmbs;
    }

    /**
     * 该线路是否是便民快巴
     */
    public static boolean isBmbsLineByCodes(Context context, String bizCodel,String baseLineCode,String stCode){
        boolean
                isBmbs = false;

        // Any empty code returns false before preferences are read.
        if (TextUtils.isEmpty(bizCodel) || TextUtils.isEmpty(baseLineCode) || TextUtils.isEmpty(stCode))return isBmbs;
        SharedPreferences sharedPreferences = context.getSharedPreferences("DzkyToBmbs", Context.MODE_PRIVATE);
        String lines = sharedPreferences.getString("lines", "");
        if (TextUtils.isEmpty(lines))return false;
        DzkyToBmbsBean dzkyToBmbsBean = new Gson().fromJson(lines, DzkyToBmbsBean.class);
        if (dzkyToBmbsBean.getData()!=null && dzkyToBmbsBean.getData().size()>0){
            for (DzkyToBmbsBean.DataBean data:dzkyToBmbsBean.getData()) {
                // Same test as isBmbsLine with the codes passed in directly; the bizCode check
                // does not depend on the entry, so any value other than 0208 gives false.
                if ((bizCodel.equals("0208")) && data.getLineCode().equals(baseLineCode) && data.getStCode().equals(stCode)){
                    isBmbs = true;
                }
            }
        }
        return isBmbs;
    }

    /**
     * 这条线路是否是定制客运转便民快巴的线路
     */
    public static boolean isSceneLine(Context context, ChooseFlightData.DataBean dataBean){
        boolean
                isScene = false;

        SharedPreferences sharedPreferences = context.getSharedPreferences("DzkyToBmbs", Context.MODE_PRIVATE);
        String lines = sharedPreferences.getString("lines", "");
        if (TextUtils.isEmpty(lines))return false;
        DzkyToBmbsBean dzkyToBmbsBean = new Gson().fromJson(lines, DzkyToBmbsBean.class);
        if (dzkyToBmbsBean.getData()!=null && dzkyToBmbsBean.getData().size()>0){
            for (DzkyToBmbsBean.DataBean data:dzkyToBmbsBean.getData()) {
                if (dataBean.getBizCode().equals("0208")) {
                    // Adds sceneExt 1 to the isBmbsLine test, so every scene line is also a Bmbs
                    // line but not the reverse.
                    if (data.getSceneExt().equals("1") && data.getLineCode().equals(dataBean.getBaseLineCode()) && data.getStCode().equals(dataBean.getStCode())){
                        isScene = true;
                    }
                }
            }
        }
        return isScene;
    }

    /**
     * 这条线路是否是定制客运转便民快巴的线路
     */
    public static boolean isSceneLineByCodes(Context context, String bizCodel,String baseLineCode,String stCode){
        boolean
                isScene = false;
        // Empty codes return false, as in isBmbsLineByCodes.
        if (TextUtils.isEmpty(bizCodel) || TextUtils.isEmpty(baseLineCode) || TextUtils.isEmpty(stCode))return isScene;

        SharedPreferences sharedPreferences = context.getSharedPreferences("DzkyToBmbs", Context.MODE_PRIVATE);
        String lines = sharedPreferences.getString("lines", "");
        if (TextUtils.isEmpty(lines))return false;
        DzkyToBmbsBean dzkyToBmbsBean = new Gson().fromJson(lines, DzkyToBmbsBean.class);
        if (dzkyToBmbsBean.getData()!=null && dzkyToBmbsBean.getData().size()>0){
            for (DzkyToBmbsBean.DataBean data:dzkyToBmbsBean.getData()) {
                if (bizCodel.equals("0208")) {
                    // Same rule as isSceneLine, with the codes passed in directly.
                    if (data.getSceneExt().equals("1") && data.getLineCode().equals(baseLineCode) && data.getStCode().equals(stCode)){
                        isScene = true;
                    }
                }
            }
        }
        return isScene;
    }
}
