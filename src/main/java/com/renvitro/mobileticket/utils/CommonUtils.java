/*
 * Validates user input (ID number, real name, mobile number, tax number) with whole-string regex
 * matches. It also fills the common request parameter map and reads package data from
 * PackageManager. putCommonParams combines saved user and reporting values, the version name, and
 * the channel code that getChannelId derives from manifest meta-data.
 */
package com.renvitro.mobileticket.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.utils.StatisticsReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * 验证身份证是否合法
     *
     * @param idCard
     * @return
     */
    public static boolean isIdNumber(String idCard) {
        return IdCardUtils.isValidIdNumber(idCard);
    }

    /**
     * 验证姓名是否合法
     *
     * @param name
     * @return
     */
    public static boolean isRealName(String name) {
        // matches() must cover the whole string: 2 to 20 characters, none of them whitespace. So
        // "张三" passes and "张 三" fails.
        String regex = "\\S{2,20}";
        return Pattern.compile(regex).matcher(name).matches();
    }

    /**
     * 验证手机号码是否合法
     *
     * @param phoneNum
     * @return
     */
    public static boolean isPhoneNumber(String phoneNum) {
        // Exactly 11 digits, and the first must be 1.
        String regex = "^1\\d{10}$";
        return Pattern.compile(regex).matcher(phoneNum).matches();
    }

    /**
     * 验证纳税人识别号是否合法
     *
     * @param taxNum
     * @return
     */
    public static boolean isTaxNumber(String taxNum) {
        // Because matches() needs the whole input, it passes only when it is entirely 15, 18 or 20
        // uppercase letters or digits. Lowercase letters fail.
        String patternStr = "^([A-Z0-9]{15})|([A-Z0-9]{18})|([A-Z0-9]{20})$";
        return Pattern.compile(patternStr).matcher(taxNum).matches();
    }

    /**
     * 填充请求参数
     *
     * @param context
     * @param params
     */
    public static void putCommonParams(Context context, Map<String, String> params) {
        // Saved values default to the empty string, and each optional key is added only when its
        // value is non-empty. So a missing user, sign or virtualId leaves that key out of the map
        // rather than storing "". channelId, appVersion and downChannel are written on every call
        // and overwrite earlier values.
        String userId = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "ykx_uid", "");
        if (!userId.equals(""))
            params.put("userId", userId);
        ;
        params.put("channelId", "3");
        params.put("appVersion", ApiRequests.getVersionName());
        params.put("downChannel", getChannelId(context));

        String signString = (String) StatisticsReporter.getPreference(context, "app_collect",
                "app_collect_sign", "");
        if (!signString.equals(""))
            params.put("sign", signString);

        String VirtualId = (String) StatisticsReporter.getPreference(context, "app_collect",
                "app_collect_virtualId", "");
        if (!VirtualId.equals(""))
            params.put("virtualId", VirtualId);

    }

    /**
     * 根据渠道号返回渠道id,返回字符串给需要拼接字符串的地方用
     *
     * @param context 上下文
     * @return 渠道id
     */
    private static String getChannelId(Context context) {
        // Nine known channel names map to the codes 12 through 20, and any other name falls to 11.
        // The code is returned as a string such as "11" for direct use in parameters.
        int downChannel = 0;
        String channelName = mApplication.getMetaData(context, "UMENG_CHANNEL");
        switch (channelName) {
            case "yingyongbao":
                downChannel = 14;
                break;
            case "baidu":
                downChannel = 13;
                break;
            case "qh360":
                downChannel = 12;
                break;
            case "huawei":
                downChannel = 15;
                break;
            case "yingyonghui":
                downChannel = 16;
                break;
            case "vivo":
                downChannel = 17;
                break;
            case "oppo":
                downChannel = 18;
                break;
            case "meizu":
                downChannel = 19;
                break;
            case "xiaomi":
                downChannel = 20;
                break;
            default:
                downChannel = 11;
                break;
        }
        return downChannel + "";
    }

    /**
     * 获取当前应用的版本号
     *
     * @return 返回版本号
     */
    public static long getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // Stays 0 when the package lookup fails. The int versionCode is widened to long.
        long versionCode = 0;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 判断该app是否已安装
     *
     * @param context     context 参数
     * @param packageName app包名
     * @return app是否安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // Collects every installed package name and checks membership in that list. A null list
        // leaves the names empty, so the result is false.
        List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String packName = packageInfo.get(i).packageName;
                pName.add(packName);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * 检测String数组中是否存在String
     *
     * @param strArr String数组
     * @param str    String值
     * @return 是否存在str
     */
    public static boolean containsItem(String[] strArr, String str) {
        for (int i = 0; i < strArr.length; i++) {
            if (strArr[i].equals(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 分割文字说明项
     *
     * @param s     介绍信息
     * @param split 分隔符
     */
    public static List<String> splitDesc(String s, String split) {
        List<String> itemList = new ArrayList<String>();
        if (!TextUtils.isEmpty(s)) {
            // split takes a regular expression, so separators such as "|" or "." must be escaped
            // by the caller. Trailing empty pieces are dropped, and null or empty input returns an
            // empty list.
            Collections.addAll(itemList, s.split(split));
        }
        Log.i("splitDesc", "splitDesc");
        return itemList;
    }

}
