/*
 * Submits a new order through the taxi web service and broadcasts the outcome on a single
 * order-send action to this app's package. The reply is parsed into a string array whose first
 * slot decides between failure and success. Failure paths carry a "SendOrder_Failure" text, and
 * success carries "SendOrder_Success". A null parse result and each of the three caught exceptions
 * fall back to the localized send-failure string, so receivers get a message text in those cases
 * as well.
 */
package com.renvitro.mobileticket.network2;

import android.content.Intent;
import android.util.Log;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.mApplication;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class SubmitOrderTask implements Runnable {

    private mApplication app;
    private String[] params;
    private String TAG = "Taxi95128";

    public SubmitOrderTask(mApplication app, String[] params) {
        this.app = app;
        this.params = params;
    }

    @Override
    public void run() {
        // Assigned only from the parse result, and every read of it sits inside the try block.
        String[] result;
        try {
            String soapResult = this.app.getTaxiService().callService(
                    this.app.getResources().getString(
                            R.string.Taxi_SERVICE_METHOD_SUBMITORDER2), params);

            Log.i(TAG, "SubmitOrder：" + soapResult);
            result = (String[]) ResponseParser.parseResponse(soapResult);

            // A null parse result is handled like a network failure and returns early, so the
            // branches below never index into it.
            if (result == null) {
                Intent intent = new Intent(
                        "com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_ORDER_SEND")
                        .putExtra("SendOrder_Failure",
                                app.getResources().getString(
                                        R.string.Error_SendFailure));
                intent.setPackage(app.getPackageName());
                app.sendBroadcast(intent);
                return;
            }
            // Failure needs "0" in the first slot; a message in the second becomes the failure
            // text, otherwise the localized failure text is used. Any other first value takes the
            // success branch, which passes on the second slot.
            if ("0".equals(result[0])) {
                Log.i(TAG, "submit Order failure");
                Intent intent = new Intent(
                        "com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_ORDER_SEND")
                        .putExtra("SendOrder_Failure", result.length > 1 ? result[1]
                                : app.getResources().getString(R.string.Error_SendFailure));
                intent.setPackage(app.getPackageName());
                app.sendBroadcast(intent);
            } else {
                Log.i(TAG, "submit Order success");
                Intent intent = new Intent(
                        "com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_ORDER_SEND")
                        .putExtra("SendOrder_Success", result[1]);
                intent.setPackage(app.getPackageName());
                app.sendBroadcast(intent);
            }
            // Returning here keeps the generic failure broadcast after the catch blocks from
            // firing a second time for a reply that was already handled.
            return;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when one of the three caught exceptions was thrown, because every
        // reply-based branch above returns first.
        Intent intent = new Intent(
                "com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_ORDER_SEND")
                .putExtra("SendOrder_Failure",
                        app.getResources().getString(R.string.Error_SendFailure));
        intent.setPackage(app.getPackageName());
        app.sendBroadcast(intent);

    }

}
