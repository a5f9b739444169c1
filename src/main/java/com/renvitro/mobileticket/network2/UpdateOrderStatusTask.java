/*
 * Sends an order status change to the taxi web service and reports back by changing the given
 * OrderInfo and broadcasting it on the order-update action to this app's package. The reply's
 * second slot becomes the order description. The order's state changes to the requested status
 * only when the first slot is not "0". Failures, including a short or missing reply, send the
 * order under "Order_Update_Failure" with its state unchanged.
 */
package com.renvitro.mobileticket.network2;

import android.content.Intent;

import com.tencent.mm.opensdk.utils.Log;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.nettaxi.entity.OrderInfo;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateOrderStatusTask implements Runnable {

    private mApplication app;
    private String[] params;
    /**
     * State written to the order only after the service accepts the change.
     */
    private int orderStatus;
    private OrderInfo order;

    public UpdateOrderStatusTask(mApplication app, String[] params,
                                 int orderStatus, OrderInfo order) {
        this.app = app;
        this.params = params;
        this.orderStatus = orderStatus;
        this.order = order;
    }

    @Override
    public void run() {
        String[] result = null;

        try {
            String soapResult = this.app.getTaxiService().callService(
                    this.app.getResources().getString(
                            R.string.Taxi_SERVICE_METHOD_UPORDERSTATUS), params);
            Log.i("取消订单", soapResult);
            result = (String[]) ResponseParser.parseResponse(soapResult);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // At least two slots are needed because the description is read from result[1]. A null
        // reply, a caught exception or a one-element array all get the fixed network-error
        // description instead.
        if (result == null || result.length <= 1) {
            order.setDESC("请求失败，请检查网络链接...");
            this.app.sendBroadcast(new Intent(
                    "com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_ORDER_UPDATE")
                    .setPackage(this.app.getPackageName()).putExtra(
                    "Order_Update_Failure", order));
            return;
        }
        order.setDESC(result[1]);
        // A "0" in the first slot is a rejection: the service's message is kept as the
        // description, but the state stays as it was.
        if ("0".equals(result[0])) {
            this.app.sendBroadcast(new Intent(
                    "com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_ORDER_UPDATE")
                    .setPackage(this.app.getPackageName()).putExtra(
                    "Order_Update_Failure", order));
        } else {
            order.setState(orderStatus);
            this.app.sendBroadcast(new Intent(
                    "com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_ORDER_UPDATE")
                    .setPackage(this.app.getPackageName()).putExtra(
                    "Order_Update_Success", order));
        }

    }
}
