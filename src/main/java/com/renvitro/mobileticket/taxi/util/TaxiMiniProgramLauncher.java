/*
 * Launches a mini program page from the taxi path through the WeChat Open SDK. init must run
 * before launch, because launch sends the request and uses the API object that init creates.
 * isWxInstalled registers a separate API instance to check for WeChat and warns the user with a
 * toast if it is absent.
 */
package com.renvitro.mobileticket.taxi.util;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class TaxiMiniProgramLauncher {
    /**
     * Static and mutable, so callers may change them before init copies USER_NAME and PATH into
     * the request.
     */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    public static String USER_NAME = "YOUR_MINI_PROGRAM_ID";
    public static String PATH = "pagesTaxi/pages/index/index";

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
