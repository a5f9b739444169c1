/*
 * Sends the passenger's location parameters to the taxi service on a worker thread and broadcasts
 * the vehicle position from the reply on the action the caller supplies. An empty reply, a null
 * parse result or a caught exception broadcasts the action with no extra. The literal reply
 * "anyType{}" sends an empty string as "Taxi_Location". Otherwise the type-5 TaxiInfo has its
 * coordinates passed through CoordinateConverter2.convert before it is attached as
 * "Taxi_Location".
 */
package com.renvitro.mobileticket.network2;

import android.content.Intent;
import android.util.Log;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.fare.CoordinateConverter2;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.nettaxi.entity.TaxiInfo;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 上传乘客位置
 */

public class UploadLocationTask implements Runnable {
    private mApplication app;
    private String action;
    private String[] params;
    /**
     * The log tag for the raw service reply.
     */
    private String tag = "Taxi95128";

    public UploadLocationTask(mApplication app, String[] params, String action) {
        this.app = app;
        this.params = params;
        this.action = action;
    }

    @Override
    public void run() {
        try {
            String result = app.getTaxiService().call(app.getResources().getString(R.string.Taxi_SERVICE_METHOD_UPPASSENGELOCATION), params);
            Log.i(tag, "run: 上传乘客位置，获取司机位置：" + result);
            if (result.isEmpty()) {
                app.sendBroadcast(new Intent(action));
            } else if (result.equals("anyType{}")) {
                app.sendBroadcast(new Intent(action).putExtra("Taxi_Location", ""));
            } else {
                // A type-5 reply without Car_Num parses to null, and the null branch below handles
                // it.
                TaxiInfo taxiInfo = (TaxiInfo) ResponseParser.parseResponse(result);
                if (taxiInfo != null) {
                    // Index 0 of the returned array is written back as latitude and index 1 as
                    // longitude.
                    double[] taxiLatLng = CoordinateConverter2.convert(taxiInfo.getLat(), taxiInfo.getLng());
                    taxiInfo.setLat(taxiLatLng[0]);
                    taxiInfo.setLng(taxiLatLng[1]);
                    // Attaching TaxiInfo as an extra compiles only if it is Serializable or
                    // Parcelable.
                    app.sendBroadcast(new Intent(action).putExtra("Taxi_Location", taxiInfo));
                } else {
                    app.sendBroadcast(new Intent(action));
                }
            }

        } catch (XmlPullParserException e) {
            // Each caught failure still broadcasts the bare action, so receivers are told there is
            // no position.
            e.printStackTrace();
            app.sendBroadcast(new Intent(action));
        } catch (IOException e) {
            e.printStackTrace();
            app.sendBroadcast(new Intent(action));
        } catch (JSONException e) {
            e.printStackTrace();
            app.sendBroadcast(new Intent(action));
        }
    }
}
