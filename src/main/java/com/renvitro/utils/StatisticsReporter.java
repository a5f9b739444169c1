/*
 * Signs key-value log data and posts it to a collection endpoint, and also keeps JSON log rows in
 * a local SQLite table. report serializes the map with Gson, takes the time in seconds, and calls
 * buildUrl, which picks a query form from whether uid or mobile is present and adds an MD5
 * signature from buildSignature. postJson sends the JSON body asynchronously through OkHttpUtils;
 * when the reply has code 1, it saves the sign and virtualId from the reply into the app_collect
 * preferences only if no value is stored yet. The insert, query and delete helpers work on the
 * collectInfo table, and each opens its own StatisticsDbHelper.
 */
package com.renvitro.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.renvitro.utils.bean.JsonBean;
import com.renvitro.utils.bean.ResultBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 日志上报工具类
 */

public class StatisticsReporter {

    /**
     * postJson reads and writes literal keys that have the same text as KEY_SIGN and
     * KEY_VIRTUAL_ID, in this file.
     */
    public static final String PREF_FILE = "app_collect";
    public static final String KEY_SIGN = "app_collect_sign";
    public static final String KEY_VIRTUAL_ID = "app_collect_virtualId";

    /**
     * 将json对象转成字符串并写入到数据表中
     */
    private static int insertCollectInfo(Context context, String json) {

        SQLiteDatabase db = new StatisticsDbHelper(context).getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("json", json);
        // The stored time is only the GMT+8 day from formatDate, so rows from the same day share
        // one value.
        values.put("time", formatDate(System.currentTimeMillis()));
        db.insert("collectInfo", null, values);

        // last_insert_rowid gives the id of the latest insert on this connection; with "from
        // collectInfo" each row repeats that value, so the first row is enough.
        Cursor cursor = db.rawQuery("select last_insert_rowid() from collectInfo", null);
        // If the query yields no row, the method returns 1.
        int result = 1;
        if (cursor.moveToFirst()) {
            result = cursor.getInt(0);
        }

        return result;
    }

    /**
     * 获取当前时间戳，Unix_Timestamp <br>
     * 根据签名规则生成Signature签名 <br>
     * 构造接口URL,并POST数据
     *
     * @param uri 接口地址
     * @param uid 用户登录 ID,注册前为空
     * @param sid 端别/公司代码
     */
    public static void report(Context context, String uri, Map<String, String> map, String uid, String sid) {
        long currentTimestamp = System.currentTimeMillis();    //毫秒
        // Integer division drops the milliseconds, for example 12345678 ms gives "12345".
        String timeStamp = "" + currentTimestamp / 1000;        //秒
        String json = new Gson().toJson(map);
        // mobile is always null from here, so buildUrl picks either the anonymous form or the uid
        // form.
        String url = buildUrl(context, json, uri, uid, null, timeStamp, sid);
        postJson(context, url, json, true);
    }

    /**
     * 采用okhttp方式POST请求接口，保存返回的sign和virtualId
     */
    private static void postJson(final Context context, final String url, final String json, final boolean failReRequest) {

        OkHttpUtils
                .postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url(url)
                .content(json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("ykxLogcollect", response);
                        ResultBean resultBean = new Gson().fromJson(response, ResultBean.class);
                        // Only code 1 counts as success; other codes leave the preferences
                        // untouched.
                        if (resultBean.getCode() == 1) {
                            String sign = (String) getPreference(context, PREF_FILE, "app_collect_sign", "");
                            String virtualId = (String) getPreference(context, PREF_FILE, "app_collect_virtualId", "");
                            // The first non-empty sign is kept, and later replies never overwrite
                            // it because the stored value must still be empty.
                            if (sign.equals("") && resultBean.getData().getSign() != null && !resultBean.getData().getSign().equals("")) {
                                putPreference(context, PREF_FILE, "app_collect_sign", resultBean.getData().getSign());
                            }
                            if (virtualId.equals("") && resultBean.getData().getVirtualId() != null && !resultBean.getData().getVirtualId().equals("")) {
                                putPreference(context, PREF_FILE, "app_collect_virtualId", resultBean.getData().getVirtualId());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("ykxLogcollectError", e.toString());
                    }
                });
    }

    /**
     * 根据主键删除表中数据
     */
    private static void deleteCollectInfo(Context context, int id) {
        SQLiteDatabase db = new StatisticsDbHelper(context).getReadableDatabase();
        // Deletes the single row with that key, for example id 7 gives "delete from collectInfo
        // where _id=7".
        String sql = "delete from collectInfo where _id=" + id;
        db.execSQL(sql);
    }

    /**
     * md5加密
     */
    private static String md5(String data) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] btInput = data.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Each digest byte becomes two hex characters, high nibble first; the & 0xf masks
                // off the sign bits from widening, so byte -93 (0xA3) gives 'a','3', and the
                // 16-byte MD5 yields 32 characters.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 格式化日期,比如 formatDate(System.currentTimeMillis());
     *
     * @param currentTimeMillis 系统当前毫秒数
     * @return yyyy-MM-dd 格式的日期(GMT+8)
     */
    private static String formatDate(long currentTimeMillis) {
        String result = null;
        Date date = new Date(currentTimeMillis);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // A fixed GMT+8 zone makes the date independent of the device zone; for example 23:00 UTC
        // falls on the next day's date.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        result = format.format(date);
        return result;
    }

    /**
     * 签名规则:
     * 1、md5(Data[请求数据的Json字符串];sid[公司唯一代码];ts[Unix_Timestamp];uid[注册后用户 ID];)
     * 2、md5(Data[请求数据的Json字符串];mobile[登录前用户手机号码]:sid[公司唯一代码];ts[Unix_Timestamp];)
     * 3、md5(Data[请求数据的Json字符串];sid[公司唯一代码];ts[Unix_Timestamp];)
     */
    private static String buildSignature(Context context, String jsonData, String uid, String mobile, String timeStamp, String sid) {
        String str = "";
        // uid takes priority over mobile; for example data {"a":"1"}, sid S, ts 12345 and uid 9
        // hash the string Data[{"a":"1"}];sid[S];ts[12345];uid[9];
        if (uid != null && !uid.equals("")) {
            str = "Data[" + jsonData + "];sid[" + sid + "];ts[" + timeStamp + "];uid[" + uid + "];";
        } else if (mobile != null && !mobile.equals("")) {
            // This form puts a colon, not a semicolon, between the mobile and sid parts, as in
            // rule 2 above.
            str = "Data[" + jsonData + "];mobile[" + mobile + "]:sid[" + sid + "];ts[" + timeStamp + "];";
        } else {
            str = "Data[" + jsonData + "];sid[" + sid + "];ts[" + timeStamp + "];";
        }
        return md5(str);
    }

    /**
     * 构造相应URL
     *
     * @param json      日志字符串
     * @param uri       接口地址
     * @param uid       用户登录 ID，注册前为空
     * @param mobile    手机号码，登录前为空
     * @param timeStamp 秒级时间戳
     */
    private static String buildUrl(Context context, String json, String uri, String uid, String mobile, String timeStamp, String sid) {
        String url = "";
        //注册前均为空
        if ((uid == null || "".equals(uid)) && (mobile == null || "".equals(mobile))) {
            String cs = buildSignature(context, json, null, null, timeStamp, sid);
            url = uri + "?ts=" + timeStamp + "&cs=" + cs + "&channel=3";
        }
        //注册后
        else if ((uid != null && mobile == null) || (!"".equals(uid) && "".equals(mobile))) {
            String cs = buildSignature(context, json, uid, null, timeStamp, sid);
            url = uri + "?uid=" + uid + "&ts=" + timeStamp + "&cs=" + cs + "&channel=3";

        }
        //登录前
        else if ((mobile != null && uid == null) || (!"".equals(mobile) && "".equals(uid))) {
            String cs = buildSignature(context, json, null, mobile, timeStamp, sid);
            url = uri + "?mobile=" + mobile + "&ts=" + timeStamp + "&cs=" + cs + "&channel=3";
        }

        return url;
    }

    /**
     * 查询表中内容，并将内容转成json对象，加入到列表中 <br>
     * select * from collectInfo
     */
    private static List<JsonBean> queryCollectInfo(Context context) {
        SQLiteDatabase db = new StatisticsDbHelper(context).getReadableDatabase();
        List<JsonBean> jsonBeans = new ArrayList<JsonBean>();
        // Ascending _id returns the rows oldest first.
        String sql = "select * from collectInfo order by _id asc";//注意语句间有空格
        Cursor cursor = db.rawQuery(sql, null);
        // The loop is bounded by the row count, and moveToNext moves through the rows in order.
        for (int i = 0; i < cursor.getCount(); i++) {
            if (cursor.moveToNext()) {
                int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                String json = cursor.getString(cursor.getColumnIndex("json"));
                String time = cursor.getString(cursor.getColumnIndex("time"));
                jsonBeans.add(new JsonBean(_id, json, time));
            }
        }
        cursor.close();
        return jsonBeans;
    }

    /**
     * preference 存储 得到数据
     *
     * @param object 可存取的对象类型：String, Integer, Float, Long, Boolean, Set
     */
    public static synchronized Object getPreference(Context context, String prefFile, String key, Object object) {
        try {
            SharedPreferences sp = context.getSharedPreferences(prefFile, Context.MODE_PRIVATE);
            if (object instanceof String) {
                return sp.getString(key, (String) object);
            } else if (object instanceof Integer) {
                return sp.getInt(key, (Integer) object);
            } else if (object instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) object);
            } else if (object instanceof Float) {
                return sp.getFloat(key, (Float) object);
            } else if (object instanceof Long) {
                return sp.getLong(key, (Long) object);
            } else if (object instanceof Set) {
                return sp.getStringSet(key, (Set<String>) object);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * preference 存储数据
     */
    public static synchronized void putPreference(Context context, String prefFile, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefFile, Context.MODE_PRIVATE).edit();
        // A null value writes nothing, because the method returns before commit.
        if (object == null) {
            return;
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Set) {
            editor.putStringSet(key, (Set<String>) object);
        } else {
            // Any other type is stored as its toString text, so it reads back only as a String.
            editor.putString(key, object.toString());
        }
        // commit writes to disk synchronously; its boolean result is not checked.
        editor.commit();
    }
}
