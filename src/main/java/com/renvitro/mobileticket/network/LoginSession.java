/*
 * Ends or checks a signed-in session stored in the "ykxUserInfo" preferences. logout and
 * kickToLogin blank the stored ids and login time, drop the user object held by the application,
 * and hand a LoginActivity intent to OneKeyLoginHelper, which starts that intent only from its
 * onLoginFailed callback. checkExpiry treats login_time, in seconds, as a sliding 15-day window:
 * an older stamp wipes the session and unbinds the push alias, a fresh one is renewed.
 * clearUserInfo is the fullest wipe. logout and kickToLogin cast context to Activity, so callers
 * must pass one.
 */
package com.renvitro.mobileticket.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.LoginActivity;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.StringUtils2;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

public class LoginSession {
    private Context context;

    public LoginSession(Context context) {
        this.context = context;
    }


    /**
     * Unlike kickToLogin, this skips clearLoginInfo and the certificate fields, and shows the
     * toast after the login flow starts rather than before.
     */
    public static void logout(Context context, String message){
        UserInfoPrefs.clearBusInfo(context);
        UserInfoPrefs.putValue(context,"ykxUserInfo","uid","");
        UserInfoPrefs.putValue(context,"ykxUserInfo","sid","");
        UserInfoPrefs.putValue(context,"ykxUserInfo","ykx_uid","");
        UserInfoPrefs.putValue(context,"ykxUserInfo","ykx_sid","");
        UserInfoPrefs.clearBusInfo(context);
        // A stamp of 0 makes the next checkExpiry see currTime - 0, far above 15 days, so it wipes
        // again.
        UserInfoPrefs.putValue(context,"ykxUserInfo","login_time","0");
        //清除用户信息
        ((mApplication) context.getApplicationContext()).setTaxiUserInfo(null);

        // 跳转登录页面
        final Intent intent = new Intent(context, LoginActivity.class);
        OneKeyLoginHelper.login((Activity) context, intent, new OneKeyLoginHelper.OneKeyLoginCallback() {
            @Override
            public void onLoginSuccess() {
            }

            @Override
            public void onLoginFailed() {
                // Only the failure path opens the login page; success, fallback and cancel leave
                // navigation to OneKeyLoginHelper.
                context.startActivity(intent);
            }

            @Override
            public void onFallbackRequired() {
            }

            @Override
            public void cancel() {

            }
        });

        if(!StringUtils2.isEmptyObject(message)){
            ToastUtil.showToast(context,message);
        }
    }

    /**
     * 清除用户信息并跳转登录页面
     */
    public static void kickToLogin(Context context,String message){
        clearUserInfo(context);

        // 跳转登录页面
        final Intent intent = new Intent(context, LoginActivity.class);
        // The toast appears before the login flow begins, so it shows over the current screen.
        if(!StringUtils2.isEmptyObject(message)){
            ToastUtil.showToast(context,message);
        }

        OneKeyLoginHelper.login((Activity) context, intent, new OneKeyLoginHelper.OneKeyLoginCallback() {
            @Override
            public void onLoginSuccess() {
            }

            @Override
            public void onLoginFailed() {
                ((Activity) context).overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                context.startActivity(intent);
            }

            @Override
            public void onFallbackRequired() {
            }

            @Override
            public void cancel() {

            }
        });
    }

    public static void checkExpiry(Context context){
        //1、取出本地上次登录的时间（时间戳：秒单位)
        String val = (String) UserInfoPrefs.getValue(context,"ykxUserInfo","login_time", "0");
        // A missing key yields the default "0"; a stored value that is not a number makes
        // parseLong throw.
        long loginTime = Long.parseLong(val);//将登陆时间戳转换为long类型
        //2、和系统当前时间相比较，看是否超出了15天，没有超出：对登陆时间戳进行更新
        long currTime = System.currentTimeMillis() / 1000;//秒单位
        // 60*60*24*15 is 1,296,000 seconds. With login_time 1,000,000 and currTime 2,300,000 the
        // gap is 1,300,000, greater than that, so the session is wiped; a gap of exactly 1,296,000
        // is not greater and only refreshes the stamp.
        Long days = 60*60*24*15L;
        if(new Long(currTime - loginTime).compareTo(new Long(days))>0){//超过了15天，用户长时间没有登陆，执行清除操作
            //友盟Alias取消绑定所用的用户id，需在清除前取出
            final String cur_ykx_uid = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "ykx_uid", "");
            UserInfoPrefs.clearBusInfo(context);
            UserInfoPrefs.putValue(context,"ykxUserInfo","uid","");
            UserInfoPrefs.putValue(context,"ykxUserInfo","sid","");
            UserInfoPrefs.putValue(context,"ykxUserInfo","ykx_uid","");
            UserInfoPrefs.putValue(context,"ykxUserInfo","ykx_sid","");
            UserInfoPrefs.putValue(context,"ykxUserInfo","login_time",String.valueOf(0L));
            UserInfoPrefs.clearBusInfo(context);
            //清除用户信息
            ((mApplication) context.getApplicationContext()).setTaxiUserInfo(null);
            //友盟Alias取消绑定
            PushAgent.getInstance(context).deleteAlias(cur_ykx_uid, "YKX_PUSH_UID", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean success, String s) {
                    Log.e("GXL","\u5220\u9664\u53cb\u76dfAlias" + s);
                }
            });
            Log.i("LoginRecord","clean");

        }else{
            // Each check on a live session moves the window forward, so 15 days count from the
            // last check, not from login.
            UserInfoPrefs.putValue(context,"ykxUserInfo","login_time", System.currentTimeMillis() / 1000+"");//没有超出，刷新时间戳
        }

    }

    /**
     * 清除用户信息
     */
    public static void clearUserInfo(Context context){
        //清除用户信息缓存
        UserInfoPrefs.clearLoginInfo(context);
        UserInfoPrefs.clearBusInfo(context);
        UserInfoPrefs.putValue(context,"ykxUserInfo","uid","");
        UserInfoPrefs.putValue(context,"ykxUserInfo","sid","");
        UserInfoPrefs.putValue(context,"ykxUserInfo","ykx_uid","");
        UserInfoPrefs.putValue(context,"ykxUserInfo","ykx_sid","");
        UserInfoPrefs.putValue(context,"ykxUserInfo","login_time","0");
        //清除乘客证件信息
        UserInfoPrefs.putValue(context, "ykxUserInfo", "certificateno", "");
        // certificatetype is stored as an int, unlike the string values, so readers must fetch it
        // as an int.
        UserInfoPrefs.putValue(context, "ykxUserInfo", "certificatetype", 0);
        //清除用户信息
        ((mApplication) context.getApplicationContext()).setTaxiUserInfo(null);
    }
}
