/*
 * Opens a page of a WeChat mini program through the WeChat Open SDK. init builds the API object
 * and the launch request, and launch sends that request, so init must run first or launch
 * dereferences null fields. isWxInstalled works apart from these, using its own API instance, and
 * shows a toast when WeChat is missing.
 */
package com.renvitro.mobileticket.taxi.util;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @Describe <跳转商城小程序>
 */

public class MallMiniProgramLauncher {
    /**
     * These are static and not final, so they can be reassigned before init reads them.
     */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    public static String USER_NAME = "YOUR_MINI_PROGRAM_ID";
    public static String PATH = "pagesMall/pages/index/index";

    WXLaunchMiniProgram.Req request;
    IWXAPI api;

    public void launch(){
        api.sendReq(request);
    }

    public void init(Context context){
        api = WXAPIFactory.createWXAPI(context, APP_ID);
        request = new WXLaunchMiniProgram.Req();
        request.userName = USER_NAME; // 填小程序原始id
        request.path = PATH; // userName对应的小程序中path路径

        request.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
    }

    public boolean isWxInstalled(Context context){
        IWXAPI api = WXAPIFactory.createWXAPI(context,null);
        api.registerApp(APP_ID);
        boolean isWxInstalled = api.isWXAppInstalled();
        if (!isWxInstalled) {
            Toast.makeText(context, "请先下载微信", Toast.LENGTH_SHORT).show();
        }
        return isWxInstalled;
    }
}
