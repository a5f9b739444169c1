/*
 * Builds each map app's route URI, restricts the intent to that app's package and starts it;
 * navigateBaiduMap sends the coordinates unchanged, while navigateAmap and navigateQqMap send the
 * output of bd09ToGcj02. isAppInstalled asks the application's PackageManager, so callers can
 * check a package before choosing a navigate method.
 */
package com.renvitro.mobileticket.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.renvitro.mobileticket.mApplication;

/**
 * 唤起已安装的地图 app 导航到目的地; 页面给的是百度坐标, 高德和腾讯先转成火星坐标
 */
public class CoordinateConverter2 {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static boolean isAppInstalled(String packageName) {
        try {
            mApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 百度坐标 (BD-09) 转火星坐标 (GCJ-02), 返回 {lat, lng}
     */
    public static double[] bd09ToGcj02(double lat, double lng) {
        // Removes the fixed BD-09 offsets before the polar correction.
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        // sin gives latitude and cos gives longitude, so index 0 is lat and index 1 is lng,
        // matching how the navigate methods read the array.
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    private static void open(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // setPackage makes the URI open in that one app rather than in any app that handles the
        // scheme.
        intent.setPackage(packageName);
        // NEW_TASK lets callers pass a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void navigateBaiduMap(Context context, String name, double lat, double lng) {
        open(context, "baidumap://map/direction?destination=name:" + name + "|latlng:" + lat + "," + lng
                + "&mode=driving&src=andr.示例出行.sampletravel", "com.baidu.BaiduMap");
    }

    public static void navigateAmap(Context context, String name, double lat, double lng) {
        double[] gcj = bd09ToGcj02(lat, lng);
        open(context, "androidamap://route?sourceApplication=示例出行&dlat=" + gcj[0] + "&dlon=" + gcj[1]
                + "&dname=" + name + "&dev=0&t=0", "com.autonavi.minimap");
    }

    public static void navigateQqMap(Context context, String name, double lat, double lng) {
        double[] gcj = bd09ToGcj02(lat, lng);
        open(context, "qqmap://map/routeplan?type=drive&to=" + name + "&tocoord=" + gcj[0] + "," + gcj[1]
                + "&referer=示例出行", "com.tencent.map");
    }
}
