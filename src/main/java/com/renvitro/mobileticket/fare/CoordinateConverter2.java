/*
 * Turns a latitude and longitude into shifted coordinates in two stages inside convert: first it
 * adds offsets built by transformLat and transformLng, then it applies a small polar twist and a
 * fixed shift. The two transforms are pure series of polynomial and sine terms over the point
 * measured from longitude 105, latitude 35; the class keeps no state, so calls are independent.
 * OrderWay only holds integer codes.
 */
package com.renvitro.mobileticket.fare;

/**
 * 出租车上报的 GPS 坐标 (WGS-84) 转百度坐标 (BD-09), 以及叫车方式的取值
 */
public class CoordinateConverter2 {
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * Codes for the way a ride was ordered; value and evaluateType both equal APP, so the number
     * sent in both places is 2.
     */
    public static class OrderWay {
        public static final int PHONE = 1;
        public static final int APP = 2;
        public static final int WECHAT = 3;
        public static final int TAXI_STAND = 4;
        public static final int APP_SECONDARY = 5;
        /** 本 app 下单与取消时上报的叫车方式 */
        public static final int value = APP;
        /** 本 app 评价司机时上报的评价来源 */
        public static final int evaluateType = APP;
    }

    /**
     * 返回 {lat, lng}
     */
    public static double[] convert(double lat, double lng) {
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // The series give lengths; dividing by the meridian radius A(1-EE)/(1-EE·sin²φ)^1.5 for
        // latitude and by the normal radius A/√(1-EE·sin²φ) times cos φ for longitude turns them
        // into degrees.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        double gLat = lat + dLat, gLng = lng + dLng;
        // z and theta are the shifted point's radius and angle, each nudged by a tiny periodic
        // term; index 0 of the result comes from sin θ plus 0.006 and is the latitude, index 1 the
        // longitude.
        double z = Math.sqrt(gLng * gLng + gLat * gLat) + 0.00002 * Math.sin(gLat * X_PI);
        double theta = Math.atan2(gLat, gLng) + 0.000003 * Math.cos(gLng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
