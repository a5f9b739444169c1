/*
 * Sets up process-wide services once in onCreate: the singleton reference, the debug flag, the
 * crash handler, the shared OkHttp client and xUtils, then starts the third-party SDKs either at
 * once, when consent is already stored, or from the consent broadcast. Activities added through
 * addActivity are kept in a list, and the finish helpers close groups of them by simple class
 * name, going through removeActivity. The taxi session fields are plain holders, while the SOAP
 * client and the phone screen info are built lazily on first request and then reused.
 */
package com.renvitro.mobileticket;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.map.LocationManager2;
import com.renvitro.mobileticket.netcar.entity.PhoneStateInfo;
import com.renvitro.mobileticket.netservice.SoapClient;
import com.renvitro.mobileticket.network.ServerUrls;
import com.renvitro.mobileticket.nettaxi.entity.OrderInfo;
import com.renvitro.mobileticket.nettaxi.entity.UserInfo;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.crashlog.CrashReporter;
import okhttp3.OkHttpClient;

/**
 * The application: keeps the open activities, the taxi session and the SDK set-up, which waits
 * for the user's consent (prefs "kaipinconfirmmsg"/"isKaipin", announced by the ".init" broadcast).
 */
public class mApplication extends Application {

    /**
     * Set at the start of onCreate; getInstance returns null before that.
     */
    private static mApplication instance;
    /**
     * True when the installed build has FLAG_DEBUGGABLE set.
     */
    public static boolean isDebug;
    /** Umeng push token, known once the push SDK has registered. */
    public static String deviceToken;

    /**
     * Activities in the order they were added, without duplicates; the finish helpers walk a copy
     * because removeActivity edits it.
     */
    private final List<Activity> activities = new ArrayList<>();
    private UserInfo taxiUserInfo;
    private OrderInfo currentOrder;
    private SoapClient taxiService;
    private PhoneStateInfo phoneStateInfo;
    public LocationManager2 locationHelper;
    /**
     * With the synchronized startSdks, makes the SDK start run once even if consent is both stored
     * and announced.
     */
    private boolean sdkStarted;

    /**
     * Simple class names matched against getSimpleName(), so a renamed screen no longer matches
     * its group.
     */
    private static final List<String> LOGIN = Arrays.asList("LoginActivity");
    private static final List<String> REGISTER = Arrays.asList("UserRegisterActivity", "SetPassWordActivity", "UnsetPwdActivity");
    private static final List<String> FIND_PWD = Arrays.asList("FindPwdActivity", "CompeteSetPwdActivity");

    public static mApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Replaces the default handler for every thread's uncaught exceptions.
        Thread.setDefaultUncaughtExceptionHandler(CrashReporter.forClass(mApplication.class));
        // One shared client for OkHttpUtils, with 15-second connect and read timeouts.
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build());
        org.xutils.x.Ext.init(this);
        // Any non-empty isKaipin value counts as consent; empty or missing waits for the
        // broadcast.
        if (!TextUtils.isEmpty(getSharedPreferences("kaipinconfirmmsg", MODE_PRIVATE).getString("isKaipin", ""))) {
            startSdks();
        } else {
            BroadcastReceiver consentReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Unregisters on the first broadcast, so the receiver runs at most once.
                    unregisterReceiver(this);
                    startSdks();
                }
            };
            IntentFilter filter = new IntentFilter(getPackageName() + ".init");
            // From API 33 the not-exported flag restricts delivery to the app's own broadcasts and
            // the system.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(consentReceiver, filter, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(consentReceiver, filter);
            }
        }
    }

    /** Starts the analytics, push and location SDKs; only after the user has agreed. */
    private synchronized void startSdks() {
        if (sdkStarted) return;
        sdkStarted = true;
        // Keys come from manifest meta-data; a missing entry passes "".
        UMConfigure.init(this, getMetaData(this, "UMENG_APPKEY"), getMetaData(this, "UMENG_CHANNEL"),
                UMConfigure.DEVICE_TYPE_PHONE, getMetaData(this, "UMENG_MESSAGE_SECRET"));
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String token) {
                // Failure leaves deviceToken as it was, null if never set.
                deviceToken = token;
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
        PushAgent.getInstance(this).setMessageHandler(new UmengMessageHandler() {
            @Override
            public void handleMessage(Context context, UMessage message) {
                super.handleMessage(context, message);
                // A new message: the message tab shows its dot until the messages are opened.
                UserInfoPrefs.putValue(context, "red_point", "red_point", true);
                // Listeners learn of the dot both by the ".redPoint" broadcast and by the string
                // event on the event bus.
                sendBroadcast(new Intent(getPackageName() + ".redPoint"));
                EventBusProvider.getEventBus().post("notification_red_point");
            }
        });
        // Built only after consent, so locationHelper is null until then.
        locationHelper = new LocationManager2(this);
    }

    /** Keeps the push token with the signed-in user's prefs. */
    public static void updateDeviceToken(Context context, String token) {
        // apply() saves in the background; the token lands under device_token.
        context.getSharedPreferences("ykxUserInfo", MODE_PRIVATE).edit().putString("device_token", token).apply();
    }

    /**
     * Returns the meta-data value as text, or "" when the entry is absent or the package lookup
     * fails.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Adding an activity twice keeps one entry.
     */
    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * An activity already finishing is only dropped from the list, not finished again.
     */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishActivity(Activity activity) {
        removeActivity(activity);
    }

    /**
     * A null name list matches every activity.
     */
    public void finishAllActivities() {
        finishWhere(null, null);
    }

    public void finishFindPwdActivities() {
        finishWhere(FIND_PWD, null);
    }

    public void finishRegisterActivities() {
        finishWhere(REGISTER, null);
    }

    /**
     * Each helper names the groups to close and whether LoginActivity gets result: e.g.
     * finishLoginRelatedActivities closes FindPwdActivity, CompeteSetPwdActivity and
     * LoginActivity, the last with RESULT_OK.
     */
    public void finishRegisterActivitiesWithResult(Intent result) {
        finishWhere(join(REGISTER, LOGIN), result);
    }

    public void finishLoginRelatedActivities(Intent result) {
        finishWhere(join(FIND_PWD, LOGIN), result);
    }

    public void finishLoginAndRegisterActivities(Intent result) {
        finishWhere(join(REGISTER, LOGIN), result);
    }

    public void finishLoginAndRegisterActivitiesNoResult() {
        finishWhere(join(REGISTER, LOGIN), null);
    }

    /** Back to the main tabs: every screen above NewMainTabActivity closes. */
    public void finishMainAndH5Activities() {
        // Iterates a copy because removeActivity edits the list; the main tab itself stays open.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!"NewMainTabActivity".equals(activity.getClass().getSimpleName())) {
                removeActivity(activity);
            }
        }
    }

    /** Finishes the kept activities whose class is named in names (all when null); the login screen hands result back to its caller. */
    private void finishWhere(List<String> names, Intent result) {
        for (Activity activity : new ArrayList<>(activities)) {
            String name = activity.getClass().getSimpleName();
            if (names == null || names.contains(name)) {
                // Only a login screen gets the result, set before it finishes so its caller sees
                // RESULT_OK.
                if (result != null && LOGIN.contains(name)) {
                    activity.setResult(Activity.RESULT_OK, result);
                }
                removeActivity(activity);
            }
        }
    }

    /**
     * New list: a's names followed by b's; neither input changes.
     */
    private static List<String> join(List<String> a, List<String> b) {
        List<String> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }

    public UserInfo getTaxiUserInfo() {
        return taxiUserInfo;
    }

    public void setTaxiUserInfo(UserInfo taxiUserInfo) {
        this.taxiUserInfo = taxiUserInfo;
    }

    public OrderInfo getCurrentOrder() {
        return currentOrder;
    }

    public void setCurrentOrder(OrderInfo currentOrder) {
        this.currentOrder = currentOrder;
    }

    public SoapClient getTaxiService() {
        // Built on first use with the service namespace and passenger url, then reused.
        if (taxiService == null) {
            taxiService = new SoapClient(getString(R.string.Taxi_SERVICE_NAMESPACE), ServerUrls.taxiPassengerUrl);
        }
        return taxiService;
    }

    public PhoneStateInfo getPhoneStateInfo() {
        if (phoneStateInfo == null) {
            // Metrics are read only at the first call; later size changes are not picked up.
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            phoneStateInfo = new PhoneStateInfo();
            phoneStateInfo.setScreenWidth(metrics.widthPixels);
            phoneStateInfo.setScreenHeight(metrics.heightPixels);
        }
        return phoneStateInfo;
    }
}
