/*
 * Submits an assessment on a worker thread by calling the taxi service method named in a string
 * resource with the given parameters. The reply is parsed as a type-0 Result/Data pair, and the
 * outcome is broadcast on a fixed action as boolean extra "BaseResult". The three caught
 * exceptions also broadcast false, so listeners get a result on those failure paths as well.
 */
package com.renvitro.mobileticket.network2;

import android.content.Intent;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.mApplication;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 提交评价
 */

public class TakeAssessTask implements Runnable {
    mApplication app;
    /**
     * The parameters are passed to the service call as given.
     */
    String[] params;

    public TakeAssessTask(mApplication app, String[] params) {
        this.app = app;
        this.params = params;
    }

    @Override
    public void run() {
        try {
            String result = app.getTaxiService().call(app.getResources().getString(R.string.Taxi_SERVICE_METHOD_TAKEASSESS), params);
            // A null parse result passes the cast. A reply of another Package_Type returns a
            // different type and throws ClassCastException, which none of the catch blocks handle.
            String[] results = (String[]) ResponseParser.parseResponse(result);
            // Null results, or a Result of "0", count as failure; any other Result value
            // broadcasts true.
            if (results == null || "0".equals(results[0])) {
                app.sendBroadcast(new Intent("com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_ORDER_TAKEASSESS").putExtra("BaseResult", false));
            } else {
                app.sendBroadcast(new Intent("com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_ORDER_TAKEASSESS").putExtra("BaseResult", true));
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            app.sendBroadcast(new Intent("com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_ORDER_TAKEASSESS").putExtra("BaseResult", false));
        } catch (IOException e) {
            e.printStackTrace();
            app.sendBroadcast(new Intent("com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_ORDER_TAKEASSESS").putExtra("BaseResult", false));
        } catch (JSONException e) {
            e.printStackTrace();
            app.sendBroadcast(new Intent("com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_ORDER_TAKEASSESS").putExtra("BaseResult", false));
        }
    }
}
