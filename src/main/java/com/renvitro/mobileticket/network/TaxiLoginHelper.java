/*
 * Signs and posts a taxi login form over a plain HttpURLConnection, and runs three variants of a
 * ride-hailing login through ApiRequests.netcarLogin, then sends the user on to a screen chosen by
 * the type of the hosting activity. The Context given to the constructor is the only shared state
 * that matters, and the auto-login and net-car flows cast it to Activity, so those callers must
 * pass an Activity. autoLogin runs requestLogin on a worker thread; the net-car flows build one
 * device parameter map and store sid, uid and phone in UserInfoPrefs when the code is "1".
 * Outcomes reach other screens through the event bus (PassengerEvent, VersionUpdateInfo, the
 * "LoginOK" string) or through Intent extras.
 */
package com.renvitro.mobileticket.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.BindPhoneNumberActivity;
import com.renvitro.mobileticket.activity.CompeteSetPwdActivity;
import com.renvitro.mobileticket.activity.LoginActivity;
import com.renvitro.mobileticket.activity.NewMainTabActivity;
import com.renvitro.mobileticket.activity.SetPassWordActivity;
import com.renvitro.mobileticket.activity.UnsetPwdActivity;
import com.renvitro.mobileticket.activity.UserRegisterActivity;
import com.renvitro.mobileticket.appserver.requestBean.NetCarInfoBean;
import com.renvitro.mobileticket.appserver.resultBean.LoginResultData;
import com.renvitro.mobileticket.appserver.resultBean.TaxiUserInfo;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.eventbus.event.PassengerEvent;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.netcar.entity.VersionUpdateInfo;
import com.renvitro.mobileticket.netcar.ui.map.MainActivity;
import com.renvitro.mobileticket.netcar.ui.order.OrderListActivity;
import com.renvitro.mobileticket.updateview.util.DigestUtils;
import com.renvitro.mobileticket.utils.AppVersionUtils;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TaxiLoginHelper {
    /**
     * Rebuilt at the start of every requestLogin call; it only keeps the endpoint used by the last
     * request.
     */
    private String url = "";
    /**
     * The host screen. Navigation branches test its concrete class, and the UI-thread paths cast
     * it to Activity, so an application context would throw ClassCastException there.
     */
    private Context context;
    /**
     * Set to the empty string in the constructor and not reassigned in this class, so the deviceid
     * form field goes out empty and is left out of the signature.
     */
    private String deviceId;
    private Dialog dialog;
    private Handler handler;

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public TaxiLoginHelper(Context context) {
        this.context = context;
        this.deviceId = "";
    }

    // 提交登录参数（附带签名），返回服务端响应内容
    public String requestLogin(String valueDevice, String valuePhone, String pwd, String codeStr, String verName) throws Exception {
        // The endpoint is a fixed base plus a path taken from the NEW_VERIFICATION string
        // resource.
        url = "https://taxi.example:9443/Passenger" + context.getString(R.string.NEW_VERIFICATION);
        URL url1 = new URL(url);
        // Read once, then used both as the mac form value and as a signature input, so the two
        // always match.
        String valueMac = TaxiLoginHelper.getMacAddress(context);
        HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        // A 2000 ms limit applies to connecting only; no read timeout is set, so waiting for the
        // response uses the connection default.
        connection.setConnectTimeout(2000);
        Log.i("TaxiLoginTaxi", "connect begin");
        // The connection is opened before the body is built; nothing is sent until the output
        // stream is written and closed below.
        connection.connect();
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());

        String value_mac = getMacAddress(context);
        // The trimmed token goes into the form only when it is non-empty, but it is always
        // appended to the end of the signature input, where an empty token adds nothing.
        String token = UserInfoPrefs.getToken(context).trim();
        // Each value is concatenated into the body verbatim, with no URL encoding, including
        // fields that are blank.
        String returnStr = "device=" + valueDevice + "&phone=" + valuePhone + "&deviceid=" + deviceId + "&mac=" +
                valueMac + "&pwd=" + pwd + "&code=" + codeStr + "&versionname=" + verName +
                (TextUtils.isEmpty(token) ? "" : "&token=" + token);

        // 按参数名排序后拼接非空参数值，用于生成签名
        TreeMap<String, String> params = new TreeMap<>();
        // A field enters the signature only when it is non-blank after trimming, yet the untrimmed
        // value is stored. A blank field therefore still appears in the body but not in the signed
        // string, and the server must apply the same rule for the signatures to match.
        if (!TextUtils.isEmpty(valueDevice.trim())) {
            params.put("device", valueDevice);
        }
        if (!TextUtils.isEmpty(valuePhone.trim())) {
            params.put("phone", valuePhone);
        }
        // Only deviceId gets a null check; a null device, phone, MAC, password, code or version
        // name would throw NullPointerException on trim.
        if (deviceId != null && !TextUtils.isEmpty(deviceId.trim())) {
            params.put("deviceid", deviceId);
        }
        if (!TextUtils.isEmpty(valueMac.trim())) {
            params.put("mac", valueMac);
        }
        if (!TextUtils.isEmpty(pwd.trim())) {
            params.put("pwd", pwd);
        }
        if (!TextUtils.isEmpty(codeStr.trim())) {
            params.put("code", codeStr);
        }
        if (!TextUtils.isEmpty(verName.trim())) {
            params.put("versionname", verName);
        }
        // TreeMap keeps keys in ascending order, so toString gives a stable form such as
        // "{code=42, device=0, phone=555, pwd=0, versionname=1.2}" whatever order the puts
        // happened in.
        String paramStr = params.toString();
        // Removing the braces, spaces, '=' and ',' glues keys and values together. With a blank
        // MAC, the example above becomes "code42device0phone555pwd0versionname1.2". Spaces, '=' or
        // ',' inside a value are removed as well.
        paramStr = paramStr.substring(1, paramStr.length() - 1).replace(" ", "").replace("=", "").replace(",", "");
        // The signing key from resources and then the token are appended, so the digest depends on
        // the sorted fields, the key and the token, in that order.
        paramStr = paramStr.trim() + context.getResources().getString(R.string.SIGN_KEY) + token;
        // The digest of the assembled string is sent as signToken and is the last parameter of the
        // body.
        returnStr += "&signToken=" + DigestUtils.digest(paramStr.trim());

        // writeBytes writes only the low byte of each char, so any non-ASCII character in a value
        // is sent truncated.
        out.writeBytes(returnStr);
        out.flush();
        // The stream must be closed before getResponseCode, which sends the finished request and
        // waits for the status line.
        out.close();// flush and close
        int responseCode = connection.getResponseCode();
        // Only HTTP 200 reads a body; any other status falls through to the empty-string return.
        if (responseCode == 200) {
            try (InputStream is = connection.getInputStream()) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int ch = -1;
                // Copies the response one byte at a time until end of stream.
                while ((ch = is.read()) != -1) {
                    bos.write(ch);
                }
                // ByteArrayOutputStream.toString decodes with the platform default charset.
                String content = bos.toString();
                bos.close();
                // The successful case returns here, so the log and disconnect below run only for a
                // non-200 status or a failed read.
                return content;
            } catch (Exception e) {
                // A read failure is only logged, and control continues to the empty-string return.
                Log.i("TaxiLoginTaxi", "登录解析出错！！");
            }
        }

        Log.i("TaxiLoginTaxi", "connect end");
        connection.disconnect();
        // An empty string is the failure signal. Callers that pass it to new JSONObject get a
        // JSONException, which is how AutoLoginThread ends without navigating.
        return "";
    }

    //此方法用来获取本机的MAC地址：
    public static String getMacAddress(Context context) {
        // Returns the MAC reported by the current Wi-Fi connection info. requestLogin trims the
        // result without a null check, so it must not be null there.
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * Runs requestLogin off the main thread, because a blocking HttpURLConnection call on the main
     * thread throws NetworkOnMainThreadException. On success it moves navigation back to the UI
     * thread.
     */
    class AutoLoginThread extends Thread {
        /**
         * JSON of the stored user info; it must contain a "telphone" key.
         */
        private String userInfo;
        /**
         * Fully qualified name of the target activity, resolved by reflection in run.
         */
        private String activityClass;
        private String queryType;
        private String province;
        /**
         * Only the value "taxiactivity" lets login, register and password hosts start the target;
         * other values just finish those hosts.
         */
        private String type;
        /**
         * When true, a successful login opens UnsetPwdActivity in place of the normal routing.
         */
        private boolean unsetPwd;

        AutoLoginThread(String activityStr, String userInfo, String type, boolean unsetPwd) {
            this.userInfo = userInfo;
            this.activityClass = activityStr;
            this.queryType = queryType;
            this.province = province;
            this.type = type;
            this.unsetPwd = unsetPwd;
        }

        @Override
        public void run() {
            super.run();
            try {
                // getString throws JSONException when "telphone" is missing, which ends the thread
                // before any request is made.
                JSONObject json = new JSONObject(userInfo);
                String phoneNumber = json.getString("telphone");
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                int versionCode = packageInfo.versionCode;
                String verName = packageInfo.versionName;
                // Fixed "0" values go in the device and password slots, the phone comes from
                // UserInfoPrefs, and the code slot carries the version code as text; for example,
                // versionCode 42 is sent as code "42".
                String result = requestLogin("0", UserInfoPrefs.getMobile(context), "0", versionCode + "", verName);
                // Any non-JSON or empty reply throws here, so there is no navigation and only a
                // log line.
                JSONObject resultJson = new JSONObject(result);
                String loginResult = resultJson.getString("result");
                // The Intent is built before the result is checked, so an unknown class name
                // throws ClassNotFoundException even when the login fails.
                Intent intent = new Intent(context, Class.forName(activityClass));
                Log.i("AutomLoginUtils", "result=====>" + loginResult);
                // Only result "1" proceeds; any other value is just logged.
                if (loginResult.equals("1")) {
                    Log.e("AutomLoginUtils", "启动Activity:" + activityClass + ":用户信息:" + userInfo);
                    if (!unsetPwd) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Login, register and password-reset hosts start the target only
                                // for "taxiactivity" and are then finished through mApplication.
                                // Main-tab, bind-phone and HTML5 platform hosts always start it,
                                // and any other host does nothing.
                                if (context instanceof LoginActivity) {
                                    Log.i("AutomLoginUtils", "LoginActivity====>" + type);
                                    if (!TextUtils.isEmpty(type) && type.equals("taxiactivity")) {
                                        context.startActivity(intent);
                                    }
                                    // Finishes the login screen through the application's activity
                                    // list whether or not the target was started.
                                    mApplication.getInstance().removeActivity((LoginActivity) context);
                                } else if (context instanceof UserRegisterActivity) {
                                    Log.i("AutomLoginUtils", "AutomLoginUtils====>" + type);
                                    if (!TextUtils.isEmpty(type) && type.equals("taxiactivity")) {
                                        context.startActivity(intent);
                                    }
                                    // Finishes the whole registration chain, not just this screen.
                                    mApplication.getInstance().finishRegisterActivities();
                                } else if (context instanceof CompeteSetPwdActivity) {
                                    if (!TextUtils.isEmpty(type) && type.equals("taxiactivity")) {
                                        context.startActivity(intent);
                                    }
                                    // Finishes the chain of password-recovery screens.
                                    mApplication.getInstance().finishFindPwdActivities();
                                } else if (context instanceof NewMainTabActivity) {
                                    context.startActivity(intent);
                                } else if (context instanceof BindPhoneNumberActivity) {
                                    context.startActivity(intent);
                                } else if (context instanceof com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity) {
                                    context.startActivity(intent);
                                }
                            }
                        });
                    } else {
                        // This branch starts UnsetPwdActivity with type "taxi" directly from the
                        // worker thread, only for "taxiactivity", and finishes no host activity.
                        if (!TextUtils.isEmpty(type) && type.equals("taxiactivity")) {
                            Intent intentunset = new Intent(context, UnsetPwdActivity.class);
                            intentunset.putExtra("type", "taxi");
                            context.startActivity(intentunset);
                        }
                    }
                }

                // Logged whatever the result value, including failures.
                Log.e("AutomLoginUtils", "跳转Activity:" + activityClass + ":用户信息:" + userInfo);
            } catch (JSONException e) {
                Log.i("AutomLoginUtils", "JSONException e");
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                Log.i("AutomLoginUtils", "ClassNotFoundException e");
                e.printStackTrace();
            } catch (Exception e) {
                Log.i("AutomLoginUtils", "Exception e");
                e.printStackTrace();
            }
        }
    }

    /**
     * Serializes the stored user info, hands it to AutoLoginThread and returns at once. The login
     * result is only seen through the thread's navigation.
     */
    public void autoLogin(String type, boolean unsetPwd) {
        Gson gson = new Gson();
        // TaxiUserInfo is built from the saved bus-user info and turned back into JSON so the
        // thread can read "telphone".
        TaxiUserInfo taxiUserInfo = new TaxiUserInfo(context, UserInfoPrefs.getBusUserInfo(context));
        String userInfo = gson.toJson(taxiUserInfo);

        // Target activity for a successful auto-login, resolved by name in the thread.
        String activityStr = "com.renvitro.mobileticket.nettaxi.ui.MainActivity";

        try {
            AutoLoginThread autoLoginThread = new AutoLoginThread(activityStr, userInfo, type, unsetPwd);
            autoLoginThread.start();
        } catch (Exception e) {
            new AlertDialog.Builder(context).setTitle("错误提示")
                    .setMessage(e.getMessage())
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                    .show();

            e.printStackTrace();
        }
    }

    /**
     * The type argument is carried untouched into PassengerEvent, so subscribers can tell which
     * entry point started the login.
     */
    public void loginPassenger(final int type) {
        try {
            final Gson gson = new Gson();
            TaxiUserInfo taxiUserInfo = new TaxiUserInfo(context, UserInfoPrefs.getBusUserInfo(context));
            String userInfo = gson.toJson(taxiUserInfo);

            final JSONObject json = new JSONObject(userInfo);
            String appName = context.getApplicationInfo().packageName;

            Map<String, String> params = new HashMap<>();
            // Unlike the two net-car flows, this one reads the mobile number from the serialized
            // user info, so a missing "telphone" key aborts before any request.
            params.put("mobile", json.getString("telphone"));
            params.put("appname", appName);
            // osType, appVer, channel and the three device identifiers are fixed literal values
            // here.
            params.put("osType", "2");
            params.put("osVer", android.os.Build.VERSION.RELEASE);
            params.put("ykx_token", UserInfoPrefs.getToken(context));

            params.put("appVer", "3.0");
            params.put("mobileModel", Build.MODEL);
            params.put("macId", "123456789");
            params.put("mobileImei", "123456789");
            params.put("mobileImsi", "123456789");
            params.put("channel", "13");
            // Sends the request asynchronously; the callbacks below run once the call completes,
            // not before this method returns.
            ApiRequests.netcarLogin(context, params).execute(new BaseStringCallback(context, "网约车登录") {

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    // A null response is ignored, with no event and no message.
                    if (response == null) {
                        return;
                    }
                    // The upgrade notice is found by matching an exact substring of the raw JSON,
                    // so it is missed if the server changes key order, adds spacing or edits the
                    // message text.
                    if (response.contains("\"code\":1001,\"msg\":\"功能升级中，敬请期待...\"")) {
                        ToastUtil.showToast(context, "功能升级中，敬请期待...");
                        return;
                    }
                    LoginResultData result = new Gson().fromJson(response, LoginResultData.class);


                    // On code "1" with data, sid, uid and phone are saved under the "ykxUserInfo"
                    // preference group before PassengerEvent is posted, so subscribers can read
                    // them. Code "1" with null data does nothing.
                    if (result.code.equals("1")) {
                        if (result.data != null) {
                            UserInfoPrefs.putValue(context, "ykxUserInfo", "sid", result.data.sid);
                            UserInfoPrefs.putValue(context, "ykxUserInfo", "uid", result.data.uid);
                            UserInfoPrefs.putValue(context, "ykxUserInfo", "user_phone", result.data.mobile);
                            EventBusProvider.getEventBus().post(new PassengerEvent(result.data, type));
                        }

                    } else if (result.code.equals("2002")) {
                        // Code "2002" is turned into a VersionUpdateInfo event rather than a
                        // toast.
                        EventBusProvider.getEventBus().post(new VersionUpdateInfo(2002, result.getCode(), 1));
                    } else {
                        // Any other code shows the server's message.
                        ToastUtil.showToast(context, result.msg);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    // Transport failures show the exception's text in a toast.
                    ToastUtil.showToast(context, e.toString());
                }
            });

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Runs the same net-car login request, but routes the user to the ride map screen and passes
     * the login data on through Intent extras and activity results instead of events.
     */
    public void startNetCarLogin(final NetCarInfoBean netcarbean) {
        try {

            Gson gson = new Gson();
            TaxiUserInfo taxiUserInfo = new TaxiUserInfo(context, UserInfoPrefs.getBusUserInfo(context));
            String userInfo = gson.toJson(taxiUserInfo);

            // The parsed user info is not read afterwards, but invalid JSON still throws here and
            // shows the error dialog.
            final JSONObject json = new JSONObject(userInfo);
            String appName = context.getApplicationInfo().packageName;

            Map<String, String> params = new HashMap<>();
            // The mobile comes from UserInfoPrefs rather than from the user info JSON.
            params.put("mobile", UserInfoPrefs.getMobile(context));
            params.put("appname", appName);
            params.put("osType", "2");
            params.put("osVer", android.os.Build.VERSION.RELEASE);
            params.put("ykx_token", UserInfoPrefs.getToken(context));

            params.put("appVer", "3.0");
            params.put("mobileModel", Build.MODEL);
            params.put("macId", "123456789");
            params.put("mobileImei", "123456789");
            params.put("mobileImsi", "123456789");
            params.put("channel", "13");
            ApiRequests.netcarLogin(context, params).execute(new BaseStringCallback(context, "网约车登录") {

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    if (response == null) {
                        return;
                    }
                    Log.i("start2NetCar", "response==>" + response.length());
                    // The upgrade notice still leads to the map screen, with no passenger data.
                    if (response.contains("\"code\":1001,\"msg\":\"功能升级中，敬请期待...\"")) {
                        Intent intent = new Intent(context, MainActivity.class);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A login host returns RESULT_OK with the intent to whoever
                                // started it and is finished. Set-password and password-reset
                                // hosts are only cleaned up, while main-tab, bind-phone and HTML5
                                // platform hosts start the map directly.
                                if (context instanceof LoginActivity) {
                                    ((LoginActivity) context).setResult(Activity.RESULT_OK, intent);
                                    mApplication.getInstance().removeActivity((LoginActivity) context);
                                } else if (context instanceof SetPassWordActivity) {
                                    mApplication.getInstance().finishRegisterActivities();
                                } else if (context instanceof CompeteSetPwdActivity) {
                                    mApplication.getInstance().finishFindPwdActivities();
                                } else if (context instanceof NewMainTabActivity) {
                                    context.startActivity(intent);
                                } else if (context instanceof BindPhoneNumberActivity) {
                                    context.startActivity(intent);
                                } else if (context instanceof com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity) {
                                    context.startActivity(intent);
                                }
                            }
                        });
                    } else {


                        LoginResultData result = new Gson().fromJson(response, LoginResultData.class);


                        // Only code "1" with non-null data stores the session and navigates; code
                        // "1" with null data skips both and falls through to the LoginOK post.
                        if (result.code.equals("1")) {
                            Log.i("start2NetCar", "data.code" + result.code);
                            if (result.data != null) {
                                UserInfoPrefs.putValue(context, "ykxUserInfo", "sid", result.data.sid);
                                UserInfoPrefs.putValue(context, "ykxUserInfo", "uid", result.data.uid);
                                Log.i("start2NetCar", "data.uid" + UserInfoPrefs.getValue(context, "ykxUserInfo", "uid", ""));
                                UserInfoPrefs.putValue(context, "ykxUserInfo", "user_phone", result.data.mobile);

                                // A bean code of 0 sends the user to UnsetPwdActivity with the
                                // passenger data, the bean and type "netcar", started directly
                                // without a UI-thread hop or host cleanup.
                                if (netcarbean.getCode() == 0) {
                                    Intent intent = new Intent(context, UnsetPwdActivity.class);
                                    intent.putExtra("passenger_info", result.data);
                                    intent.putExtra("netcargomain", netcarbean);
                                    intent.putExtra("type", "netcar");
                                    context.startActivity(intent);
                                } else {
                                    // Any other bean code opens the map, carrying the passenger
                                    // data and the bean as extras.
                                    Intent intent = new Intent(context, MainActivity.class);
                                    intent.putExtra("passenger_info", result.data);
                                    intent.putExtra("netcargomain", netcarbean);
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (context instanceof LoginActivity) {
                                                ((LoginActivity) context).setResult(Activity.RESULT_OK, intent);
                                                mApplication.getInstance().removeActivity((LoginActivity) context);
                                            } else if (context instanceof UserRegisterActivity) {
                                                // The registration chain is finished with this
                                                // intent handed over as its result.
                                                mApplication.getInstance().finishRegisterActivitiesWithResult(intent);
                                            } else if (context instanceof CompeteSetPwdActivity) {
                                                // Password-reset hosts pass the intent into
                                                // finishLoginRelatedActivities instead of starting
                                                // it.
                                                mApplication.getInstance().finishLoginRelatedActivities(intent);
                                            } else if (context instanceof NewMainTabActivity) {
                                                context.startActivity(intent);
                                            } else if (context instanceof BindPhoneNumberActivity) {
                                                context.startActivity(intent);
                                            } else if (context instanceof com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity) {
                                                context.startActivity(intent);
                                            }
                                        }
                                    });
                                }

                            }

                        } else {
                            Log.i("start2NetCar", "msg==>" + result.msg);
                            // A failed login still shows the server message and then goes on to
                            // the map screen.
                            ToastUtil.showToast(context, result.msg);
                            Intent intent = new Intent(context, MainActivity.class);
                            // Code "2002" is attached as a VersionUpdateInfo extra for the map
                            // screen to handle, whereas loginPassenger posts it on the event bus.
                            if (result.code.equals("2002")) {
                                intent.putExtra("version_update", new VersionUpdateInfo(2002, result.getCode(), 1));
                            }
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (context instanceof LoginActivity) {
                                        ((LoginActivity) context).setResult(Activity.RESULT_OK, intent);
                                        mApplication.getInstance().removeActivity((LoginActivity) context);
                                    } else if (context instanceof SetPassWordActivity) {
                                        mApplication.getInstance().finishRegisterActivities();
                                    } else if (context instanceof CompeteSetPwdActivity) {
                                        mApplication.getInstance().finishFindPwdActivities();
                                    } else if (context instanceof NewMainTabActivity) {
                                        context.startActivity(intent);
                                    } else if (context instanceof BindPhoneNumberActivity) {
                                        context.startActivity(intent);
                                    } else if (context instanceof com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity) {
                                        context.startActivity(intent);
                                    }
                                }
                            });


                        }
                    }

                    // Posted after every non-null response, whether it was a success, a failure or
                    // the upgrade notice, so LoginOK marks only that the attempt finished.
                    EventBusProvider.getEventBus().post("LoginOK");
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    // The error path runs without runOnUiThread and handles only three host types:
                    // a login host is finished without setResult, and only a main-tab host starts
                    // the map.
                    Intent intent = new Intent(context, MainActivity.class);

                    if (context instanceof LoginActivity) {
                        mApplication.getInstance().removeActivity((LoginActivity) context);
                    } else if (context instanceof SetPassWordActivity) {
                        mApplication.getInstance().finishRegisterActivities();
                    } else if (context instanceof NewMainTabActivity) {
                        context.startActivity(intent);
                    }


                    // Posted even on a transport error, so listeners must not treat it as proof of
                    // a valid session.
                    EventBusProvider.getEventBus().post("LoginOK");
                }
            });

        } catch (Exception e) {
            // Only failures before the request is sent land here; exceptions inside the callbacks
            // are not caught by this block.
            new AlertDialog.Builder(context).setTitle("错误提示")
                    .setMessage(e.getMessage())
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                    .show();

            e.printStackTrace();
        }
    }


    /**
     * Mirrors startNetCarLogin but routes to OrderListActivity, puts the bean under
     * "netcarorderlist" and has no HTML5 platform branch.
     */
    public void startNetCarOrderLogin(final NetCarInfoBean netcarbean) {
        try {

            Gson gson = new Gson();
            TaxiUserInfo taxiUserInfo = new TaxiUserInfo(context, UserInfoPrefs.getBusUserInfo(context));
            String userInfo = gson.toJson(taxiUserInfo);

            final JSONObject json = new JSONObject(userInfo);
            String appName = context.getApplicationInfo().packageName;
            // Unlike the other flows, the real version name is sent as appVer instead of a fixed
            // value.
            String appVersion = AppVersionUtils.getVersionName(context.getApplicationContext(), appName);

            Map<String, String> params = new HashMap<>();
            params.put("mobile", UserInfoPrefs.getMobile(context));
            params.put("ykx_token", UserInfoPrefs.getToken(context));
            params.put("appname", appName);
            params.put("osType", "2");
            params.put("osVer", Build.VERSION.RELEASE);
            params.put("appVer", appVersion);
            params.put("mobileModel", Build.MODEL);
            params.put("macId", "123456789");
            params.put("mobileImei", "123456789");
            params.put("mobileImsi", "123456789");
            params.put("channel", "13");
            ApiRequests.netcarLogin(context, params).execute(new BaseStringCallback(context, "网约车登录") {

                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    if (response == null) {
                        return;
                    }
                    Log.i("start2NetCar", "response==>" + response.length());
                    // The upgrade notice opens the order list with no passenger data.
                    if (response.contains("\"code\":1001,\"msg\":\"功能升级中，敬请期待...\"")) {
                        Intent intent = new Intent(context, OrderListActivity.class);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Main-tab and bind-phone hosts start the order list directly;
                                // login, set-password and password-reset hosts are only closed or
                                // returned from.
                                if (context instanceof LoginActivity) {
                                    ((LoginActivity) context).setResult(Activity.RESULT_OK, intent);
                                    mApplication.getInstance().removeActivity((LoginActivity) context);
                                } else if (context instanceof SetPassWordActivity) {
                                    mApplication.getInstance().finishRegisterActivities();
                                } else if (context instanceof CompeteSetPwdActivity) {
                                    mApplication.getInstance().finishFindPwdActivities();
                                } else if (context instanceof NewMainTabActivity) {
                                    context.startActivity(intent);
                                } else if (context instanceof BindPhoneNumberActivity) {
                                    context.startActivity(intent);
                                }
                            }
                        });
                    } else {


                        LoginResultData result = new Gson().fromJson(response, LoginResultData.class);


                        if (result.code.equals("1")) {
                            Log.i("start2NetCar", "data.code" + result.code);
                            if (result.data != null) {
                                UserInfoPrefs.putValue(context, "ykxUserInfo", "sid", result.data.sid);
                                UserInfoPrefs.putValue(context, "ykxUserInfo", "uid", result.data.uid);
                                Log.i("start2NetCar", "data.uid" + UserInfoPrefs.getValue(context, "ykxUserInfo", "uid", ""));
                                UserInfoPrefs.putValue(context, "ykxUserInfo", "user_phone", result.data.mobile);

                                // A bean code of 0 again diverts to UnsetPwdActivity, this time
                                // with the bean under "netcarorderlist" and type "netcar".
                                if (netcarbean.getCode() == 0) {
                                    Intent intent = new Intent(context, UnsetPwdActivity.class);
                                    intent.putExtra("passenger_info", result.data);
                                    intent.putExtra("netcarorderlist", netcarbean);
                                    intent.putExtra("type", "netcar");
                                    context.startActivity(intent);
                                } else {
                                    // Any other bean code opens the order list with the passenger
                                    // data and the bean attached.
                                    Intent intent = new Intent(context, OrderListActivity.class);
                                    intent.putExtra("passenger_info", result.data);
                                    intent.putExtra("netcarorderlist", netcarbean);
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (context instanceof LoginActivity) {
                                                ((LoginActivity) context).setResult(Activity.RESULT_OK, intent);
                                                mApplication.getInstance().removeActivity((LoginActivity) context);
                                            } else if (context instanceof UserRegisterActivity) {
                                                mApplication.getInstance().finishRegisterActivitiesWithResult(intent);
                                            } else if (context instanceof CompeteSetPwdActivity) {
                                                mApplication.getInstance().finishLoginRelatedActivities(intent);
                                            } else if (context instanceof NewMainTabActivity) {
                                                context.startActivity(intent);
                                            } else if (context instanceof BindPhoneNumberActivity) {
                                                context.startActivity(intent);
                                            }
                                        }
                                    });
                                }

                            }

                        } else {
                            // In this flow, failure codes including "2002" get the same handling:
                            // a toast, then the order list with no version extra.
                            Log.i("start2NetCarOrderList", "msg==>" + result.msg);
                            ToastUtil.showToast(context, result.msg);
                            Intent intent = new Intent(context, OrderListActivity.class);
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (context instanceof LoginActivity) {
                                        ((LoginActivity) context).setResult(Activity.RESULT_OK, intent);
                                        mApplication.getInstance().removeActivity((LoginActivity) context);
                                    } else if (context instanceof SetPassWordActivity) {
                                        mApplication.getInstance().finishRegisterActivities();
                                    } else if (context instanceof CompeteSetPwdActivity) {
                                        mApplication.getInstance().finishFindPwdActivities();
                                    } else if (context instanceof NewMainTabActivity) {
                                        context.startActivity(intent);
                                    } else if (context instanceof BindPhoneNumberActivity) {
                                        context.startActivity(intent);
                                    }
                                }
                            });
                        }
                    }
                    // Like the map flow, this is posted for every non-null response.
                    EventBusProvider.getEventBus().post("LoginOK");
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    // A transport error posts only LoginOK, with no toast and no navigation.
                    EventBusProvider.getEventBus().post("LoginOK");

                }
            });

        } catch (Exception e) {
            // Setup failures such as invalid stored user info are shown in a dialog with the
            // exception message.
            new AlertDialog.Builder(context).setTitle("错误提示")
                    .setMessage(e.getMessage())
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                    .show();

            e.printStackTrace();
        }
    }
}
