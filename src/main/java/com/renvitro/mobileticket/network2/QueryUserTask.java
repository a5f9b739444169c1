/*
 * Queries passenger details from the taxi web service with the given params and broadcasts the
 * first parsed record to this app's package. A result and a failure use the same action, and only
 * the presence of the "User" extra tells them apart.
 */
package com.renvitro.mobileticket.network2;

import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.mApplication;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class QueryUserTask implements Runnable {

    private static String TAG = "Taxi95128 QueryUser";
    private mApplication app;
    private String[] params;

    public QueryUserTask(mApplication app, String[] params) {
        this.app = app;
        this.params = params;
    }

    @Override
    public void run() {
        // Left null when one of the caught exceptions is thrown, which leads to the bare
        // broadcast.
        ArrayList<Parcelable> users = null;

        try {
            String soapResult = this.app.getTaxiService().callService(
                    this.app.getResources().getString(
                            R.string.Taxi_SERVICE_METHOD_QUERYPASSENGER), params);
            Log.i(TAG, "query user:" + soapResult);

            users = (ArrayList<Parcelable>) ResponseParser
                    .parseResponse(soapResult);

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the first element is sent, even when the parse yields several. An empty or null
        // list sends the action without the "User" extra.
        if (users != null && !users.isEmpty()) {

            Intent intent = new Intent(
                    "com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_USER_INFO").putExtra(
                    "User", users.get(0));
            intent.setPackage(this.app.getPackageName());
            this.app.sendBroadcast(intent);
        } else {
            Intent intent = new Intent("com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_USER_INFO");
            intent.setPackage(this.app.getPackageName());
            this.app.sendBroadcast(intent);
        }
    }
}
