/*
 * Extends StringCallback so that every body and error is logged in chunks and each body is parsed
 * into BaseResultData before its code field is acted on. Code 1003 replaces the current screen
 * with a maintenance page. Some codes only toast the server message. Codes -1 and -2 clear the
 * stored login and start one-key login. onError toasts only for connection failures and only when
 * both toast flags are on. Those paths cast the context to Activity, so it must be one.
 */
package com.renvitro.mobileticket.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.LoginActivity;
import com.renvitro.mobileticket.activity.MaintainActivity;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.LogUtils;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.StringUtils2;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public abstract class BaseStringCallback extends StringCallback {
    private Context context;
    private String tag;

    /**
     * Starts true, but onError also needs showNetworkError to be true, so the two-argument
     * constructor alone never produces the toast.
     */
    private boolean showErrorToast = true;

    private boolean showNetworkError = false;

    public BaseStringCallback(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    public BaseStringCallback(Context context, String tag, boolean showNetworkError) {
        this.context = context;
        this.tag = tag;
        this.showNetworkError = showNetworkError;
    }

    /**
     * 此方法分段打印log
     *
     * @param tag：log标记
     * @param info：log具体内容
     */
    public static void logLong(String tag, String info) {
        // Chunk size is this limit minus the tag length: a 7-character tag logs 1994 characters
        // per call, and whatever is left after the loop, possibly empty, is logged once more.
        final int LOG_MAX_LENGTH = 2001;
        int imax = LOG_MAX_LENGTH - tag.length();
        while (info.length() > imax) {
            int index = imax;

            LogUtils.info("" + tag, info.substring(0, index));
            info = info.substring(index);
        }

        LogUtils.info(tag, info);
    }

    @Override
    public void onResponse(String response, int id) {
        String LOG = "ykxLog";
        // A null or empty tag falls back to the default log tag.
        if (tag != null && !tag.equals("")) LOG = tag;
        logLong(LOG, "onResponse:" + response);
        // 判断返回情况
        Gson gson = new Gson();
        BaseResultData baseResultData;
        // Malformed JSON returns right after the log line, so none of the code handling below
        // runs; Gson yields null for an empty body, which the next check catches.
        try {
            baseResultData = gson.fromJson(response, BaseResultData.class);
        } catch (JsonParseException e) {
            return;
        }
        if (baseResultData == null) return;
        if (!StringUtils2.isEmptyObject(baseResultData.code)) {
            // Code 1003 returns after either branch, so no toast or login reset follows. Without a
            // maintenance URL a native screen opens; otherwise the URL is passed to MainActivity
            // with H5Type 5.
            if (baseResultData.code.equals("1003")) {
                if (StringUtils2.isEmptyObject(baseResultData.getMaintUrl())){
                    Intent intent = new Intent(context, MaintainActivity.class);
                    intent.putExtra("title","系统维护");
                    context.startActivity(intent);
                    ((Activity)context).finish();
                }else {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("H5Type", "5");
                    intent.putExtra("HttpUrl", baseResultData.getMaintUrl());
                    context.startActivity(intent);
                    ((Activity)context).finish();
                }
                return;
            }
            // 提示
            if (baseResultData.code.equals("1001") || baseResultData.code.equals("-100") || baseResultData.code.equals("0"))
                ToastUtil.showToast(context, baseResultData.msg);
            // 登录失效
            if (baseResultData.code.equals("-1") || baseResultData.code.equals("-2")) {
                ToastUtil.showToast(context, baseResultData.msg);
                // 清除登录信息，跳转登录界面
                LoginSession.clearUserInfo(context);
                final Intent loginIntent = new Intent(context, LoginActivity.class);

                // Only the switch-to-other-login path opens LoginActivity, with a custom open
                // animation; success, cancel and failure leave the screen as it is here.
                OneKeyLoginHelper.login((Activity) context, loginIntent, new OneKeyLoginHelper.OneKeyLoginCallback(){
                    @Override
                    public void onSwitchToOtherLogin() {
                        context.startActivity(loginIntent);
                        ((Activity) context).overridePendingTransition(R.anim.login_open,R.anim.anim_no);
                    }

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void onFailure() {

                    }
                });

            }
        }
    }

    /**
     * 设置网络连接失败时是否弹出提示
     *
     * @param toastOnError
     */
    public BaseStringCallback setToastOnError(boolean toastOnError) {
        this.showErrorToast = toastOnError;
        // Returns this so it can be chained right after the constructor.
        return this;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        //连接目标失败
        String err = e.toString();
        // The match is on the exception's toString text, so a failure worded differently is logged
        // but never toasted.
        if (showErrorToast && err.contains("Failed to connect to") && showNetworkError)
            ToastUtil.showToast(context,"网络开小差啦，请稍后再试");
        String LOG = "ykxLog";
        logLong(LOG, "onError:" + e.toString());
    }

}
