/*
 * Runs one order query against the taxi web service and reports the result as a broadcast limited
 * to this app's own package. The service method name comes from a string resource, and
 * ResponseParser turns the reply into a list. The broadcast action is whatever the caller passes
 * in, so different screens can reuse the task. Receivers tell the three outcomes apart by extras:
 * a nested list, an empty marker, or nothing.
 */
package com.renvitro.mobileticket.network2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.mApplication;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class QueryOrderTask implements Runnable {
    private mApplication app;
    private String[] params;
    private String action;

    private final static String TAG = "QueryOrder";

    public QueryOrderTask(mApplication app, String[] params, String action) {
        this.app = app;
        this.params = params;
        this.action = action;
    }

    @Override
    public void run() {
        // Stays null when one of the three caught exceptions is thrown, which selects the bare
        // broadcast at the end.
        ArrayList<Parcelable> orders = null;
        try {
            String soapResult = this.app.getTaxiService().callService(
                    this.app.getResources().getString(
                            R.string.Taxi_SERVICE_METHOD_SELECTORDER), params);
            Log.i(TAG, "QueryOrder :" + soapResult);
            orders = (ArrayList<Parcelable>) ResponseParser
                    .parseResponse(soapResult);

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (orders != null) {
            if (orders.size() > 0) {
                // The list is wrapped in a Bundle stored under the same key, so a receiver reads
                // the Bundle extra "Order_Query" first and then the parcelable list "Order_Query"
                // inside it.
                Bundle data = new Bundle();
                data.putParcelableArrayList("Order_Query",
                        orders);
                Intent intent = new Intent(action).putExtra(
                        "Order_Query", data);
                intent.setPackage(this.app.getPackageName());
                this.app.sendBroadcast(intent);
            } else {
                // A successful parse that yields no orders sends an empty-string marker instead of
                // a list.
                Intent intent = new Intent(action).putExtra(
                        "Order_Query_No", "");
                intent.setPackage(this.app.getPackageName());
                this.app.sendBroadcast(intent);
            }
        } else {
            Intent intent = new Intent(action);
            intent.setPackage(this.app.getPackageName());
            this.app.sendBroadcast(intent);
        }
    }
}
