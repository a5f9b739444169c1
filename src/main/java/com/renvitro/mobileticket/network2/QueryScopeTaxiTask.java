/*
 * Fetches the taxis around a point from the taxi web service, converts each taxi's GPS position to
 * map coordinates with the Baidu map SDK, and records its distance from the given location. It
 * then sorts the list and broadcasts it to this app's package. The location passed to the
 * constructor is the reference point for every distance, so it should already be in the same map
 * coordinate system as the converted points. A parse or network error still sends the same action,
 * only without the "Taxi_Scope" extra, so receivers hear back on those failures too.
 */
package com.renvitro.mobileticket.network2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.nettaxi.entity.TaxiInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class QueryScopeTaxiTask implements Runnable {


    private mApplication app;
    private String[] params;
    /**
     * Reference point for the distances; it is not converted here.
     */
    private LatLng location;

    private static String TAG = "Taxi95128";

    /**
     * 转换坐标
     */
    private LatLng convertCoordinate(LatLng sourcePoint,
                                     CoordinateConverter.CoordType type) {
        // Builds a fresh converter on each call and converts from the given source type to the
        // SDK's map coordinates; GPS is the only type passed in this class.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(type);
        converter.coord(sourcePoint);
        return converter.convert();
    }

    public QueryScopeTaxiTask(mApplication app, String[] args, LatLng location) {
        this.app = app;
        this.params = args;
        this.location = location;
    }

    @Override
    public void run() {
        try {
            String soapResult = this.app.getTaxiService().callService(
                    this.app.getResources().getString(
                            R.string.Taxi_SERVICE_METHOD_SCOPECAR), params);
            // 内容过长时分段输出日志
            if (soapResult.length() > 4000) {
                // Logs the reply in pieces of 4000 characters. For example, a 9500-character reply
                // gives the tags QuerySopeTaxi-0, QuerySopeTaxi-4000 and QuerySopeTaxi-8000, and
                // the last piece holds the remaining 1500 characters.
                for (int i = 0; i < soapResult.length(); ) {
                    if (i + 4000 < soapResult.length())
                        Log.i("QuerySopeTaxi-" + i, soapResult.substring(i, i + 4000));
                    else
                        Log.i("QuerySopeTaxi-" + i, soapResult.substring(i, soapResult.length()));
                    i += 4000;
                }
            } else {
                Log.i("QuerySopeTaxi-", soapResult);
            }


            Log.i(TAG, "QuerySopeTaxi:" + soapResult);
            ArrayList<TaxiInfo> taxis = (ArrayList<TaxiInfo>) ResponseParser
                    .parseResponse(soapResult);
            Log.i(TAG, "QuerySopeTaxi: " + taxis.size());
            // Each taxi's coordinates are overwritten in place, so the distance below is measured
            // from the converted point and not from the raw GPS one.
            for (int i = 0; i < taxis.size(); i++) {
                // 将GPS坐标转换为地图坐标，并计算与当前位置的距离
                LatLng point = convertCoordinate(
                        new LatLng(taxis.get(i).getLat(), taxis.get(i).getLng()),
                        CoordinateConverter.CoordType.GPS);
                taxis.get(i).setLat(point.latitude);
                taxis.get(i).setLng(point.longitude);
                taxis.get(i).setDistance(
                        DistanceUtil.getDistance(location,
                                new LatLng(taxis.get(i).getLat(), taxis.get(i).getLng()))
                );

            }
            // Uses TaxiInfo's own natural ordering, applied only after every distance has been
            // set.
            Collections.sort(taxis);

            Log.i(TAG, "run: send taxis");
            Bundle data = new Bundle();
            data.putParcelableArrayList("Taxi_Scope",
                    taxis);
            Intent intent = new Intent(
                    "com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_TAXI_SCOPE").putExtra(
                    "Taxi_Scope", data);
            intent.setPackage(app.getPackageName());
            app.sendBroadcast(intent);
            // Returning here skips the error broadcast that follows the catch blocks.
            return;

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "QuerySopeTaxi Error!");
        Intent intent = new Intent("com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_TAXI_SCOPE");
        intent.setPackage(app.getPackageName());
        app.sendBroadcast(intent);

    }
}
