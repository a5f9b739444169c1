/*
 * Groups the app's constants in nested classes: numeric flags, codes and statuses, coordinate
 * system names, and string keys for stored or passed values. Two static helpers sit beside them.
 * convertCoordinate runs a point through Baidu's CoordinateConverter, and convertDirection remaps
 * an integer direction.
 */
package com.renvitro.mobileticket.taxi.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class AppConstants {
    /**
     * Integer forms of off and on; ON_VALUE below is the string form of ON.
     */
    public static class BooleanFlag {
        public static final int OFF = 0;
        public static final int ON = 1;
    }

    /**
     * Lowercase names of the GCJ-02, BD-09 and WGS-84 coordinate systems.
     */
    public static class CoordTypes {
        public static final String GCJ02 = "gcj02";
        public static final String BD09LL = "bd09ll";
        public static final String WGS84 = "wgs84";
    }

    /**
     * Numeric codes named after their own values, with CODE_NONE as -1; ACTIVITY_MARK is a string
     * key, not a code.
     */
    public static class ActivityCodes {
        public static final int CODE_NONE = -1;
        public static final int CODE_100 = 100;
        public static final int CODE_101 = 101;
        public static final int CODE_105 = 105;
        public static final int CODE_106 = 106;
        public static final int CODE_107 = 107;
        public static final int CODE_108 = 108;
        public static final int CODE_109 = 109;
        public static final int CODE_113 = 113;
        public static final int CODE_115 = 115;
        public static final int CODE_201 = 201;
        public static final int CODE_202 = 202;
        public static final String ACTIVITY_MARK = "ACTIVITY_MARK";
    }
    
    /**
     * Ten consecutive status values, from 1 to 10.
     */
    public static class OrderStatus {
        public static final int STATUS_1 = 1;
        public static final int STATUS_2 = 2;
        public static final int STATUS_3 = 3;
        public static final int STATUS_4 = 4;
        public static final int STATUS_5 = 5;
        public static final int STATUS_6 = 6;
        public static final int STATUS_7 = 7;
        public static final int STATUS_8 = 8;
        public static final int STATUS_9 = 9;
        public static final int STATUS_10 = 10;
    }
    
    /**
     * These are plain static ints, not compile-time constants, so they cannot serve as switch case
     * labels.
     */
    public static class TypeCodes {
        public static int TYPE_0 = 0;
        public static int TYPE_1 = 1;
        public static int TYPE_2 = 2;
        public static int TYPE_3 = 3;
        public static int TYPE_4 = 4;
        public static int TYPE_9 = 9;
    }

    public static class ResultCodes {
        public static final int CODE_0 = 0;
        public static final int CODE_23 = 23;
        public static final int CODE_27 = 27;
        public static final int CODE_28 = 28;
    }

    /**
     * A string, so it must be compared with equals against response values.
     */
    public static final String SUCCESS_CODE = "1001";
    public static final String ON_VALUE = "1";
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final String RED_POINT = "red_point";
    public static final String APP_CODE = "app_code";
    public static final String APP_VERSION = "app_version";
    public static final String APP_NAME = "app_name";
    public static final String CAR_TYPE_DESC = "car_type_des";
    public static final String CAR_TYPE = "car_type";
    public static final String AREA_CODE = "area_code";
    public static final String YKX_SID = "ykx_sid";
    public static final String YKX_UID = "ykx_uid";
    public static final String EARLY_ACCOUNT = "early_account";
    public static final String LOGIN_TIME = "login_time";
    public static final String TAXI_UID = "taxi_uid";
    public static final String SID = "sid";
    public static final String UID = "uid";
    public static final String USER_INFO = "user_info";
    public static final String USER_PHONE = "user_phone";
    /**
     * Unlike the neighbouring keys, this name is camel case rather than snake case.
     */
    public static final String USER_INFO_PREF = "ykxUserInfo";
    public static final String ORDER_ID = "order_id";
    public static final String PRICE_INFO = "price_info";
    public static final String ORDER_INFO = "order_info";
    /**
     * Not final, unlike most fields here, so it can be reassigned at run time.
     */
    public static int REQUEST_CODE = 556;
    public static final String CLEAN_CACHE_TAG_HOME = "cleanCache_tag_home";
    public static final String CLEAN_CACHE_TAG = "cleanCache_tag";
    public static final String CLEAN_CACHE = "cleanCache";
    public static final String ADVERTISEMENT = "advertisement" ;
    public static final String IS_UPDATE = "is_update";
    public static final String PUSH_UID = "YKX_PUSH_UID";
    public static final String CERTIFICATE_NO = "certificateno";
    public static final String CERTIFICATE_TYPE = "certificatetype";

    public static final String UPDATE_TIMESTAMP_AD = "update_timestamp_ad";
    public static final String UPDATE_TIMESTAMP_BIND = "update_timestamp_bind";
    public static final String UPDATE_TIMESTAMP = "update_timestamp";

    /**
     * The source type and the point must both be set on the converter before convert is called; a
     * new converter is built on each call, so calls share no state.
     */
    public static LatLng convertCoordinate(LatLng latLng, CoordinateConverter.CoordType coordType){
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(coordType);
        converter.coord(latLng);
        return converter.convert();
    }

    /**
     * Mirrors and doubles the input: 0 gives 360, 45 gives 270, 180 gives 0, and inputs above 180
     * go negative, so 200 gives -40.
     */
    public static int convertDirection(int dir){
        return 360 - dir*2;
    }
    
}
