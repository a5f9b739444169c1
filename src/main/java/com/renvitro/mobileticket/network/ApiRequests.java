/*
 * Builds ready-to-run OkHttpUtils RequestCall objects for the app's backend endpoints. Each public
 * method fixes an endpoint URL and either hands its parameter map to one of a few private senders
 * or builds the request inline. Parameters become one JSON string via toSortedJson, and most
 * senders then append ts (Unix seconds), optionally uid or mobile, and cs, an md5Hex digest of a
 * bracketed text built from that same JSON, a stored session id, the timestamp and the uid or
 * mobile. The uid and session id are read from the "ykxUserInfo" preferences on each call, under
 * the ykx_uid/ykx_sid keys or the uid/sid keys depending on the sender. Nothing is sent here:
 * callers execute the returned call, whose ts was fixed when it was built.
 */
package com.renvitro.mobileticket.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.utils.EntryComparator;
import com.renvitro.mobileticket.utils.LogUtils;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 接口请求封装
 */
public class ApiRequests {
    /**
     * Signs with no uid, so the cs text is Data[json];sid[stored ykx_sid];ts[ts]; and the URL
     * carries only ts and cs. It adds no channel parameter and sets no media type, unlike
     * localLogin.
     */
    public static RequestCall loginByPassword(Context context, Map<String, String> params) {
        String ts = (System.currentTimeMillis() / 1000) + "";
        String json = toSortedJson(params);
        return OkHttpUtils.postString().url(buildDataUrl(context, json, "https://usercenter.transit.example/userCenter/pwd_login", null, null, ts)).content(json).build();
    }

    /**
     * buildSignedUrl with a null uid gives the same signature as loginByPassword, but the URL
     * gains channel=3 and the body is sent with the JSON media type.
     */
    public static RequestCall localLogin(Context context, Map<String, String> params) {
        String ts = (System.currentTimeMillis() / 1000) + "";
        String json = toSortedJson(params);
        return OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8")).url(buildSignedUrl(context, json, "https://usercenter.transit.example/userCenter/local_login", null, null, ts)).content(json).build();
    }

    /**
     * The cs here covers only ts + loginName + the salt argument, with no session id and no body,
     * so the JSON body itself is unsigned. For example, ts "100" and loginName "abc" hash "100abc"
     * followed by the salt. A map without loginName hashes the text "null" in its place. A null
     * map passes toSortedJson but then fails at params.get.
     */
    public static RequestCall loginByPasswordSalted(Context context, Map<String, String> params) {
        String ts = (System.currentTimeMillis() / 1000) + "";
        String json = toSortedJson(params);
        String url = buildLoginUrl(context, "https://usercenter.transit.example/userCenter/pwd_login", ts, params.get("loginName"), "SALT_PLACEHOLDER");
        return OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8")).url(url).content(json).build();
    }

    /**
     * Goes through postWithToken, so the URL gets no ts or cs and the request is identified only
     * by the ykx_token header.
     */
    public static RequestCall getSceneRuleAd (Context context, Map<String, String> params) {
        return postWithToken(context, "https://plat.transit.example/gateway/facade/index/getSceneRuleAdUrl", params);
    }

    /**
     * Builds the same text layout as the uid branch of signUserParams, but with the sid passed in
     * and no preferences lookup. The context is not used. For example, sid "s", time "100" and uid
     * "7" hash "sid[s];ts[100];uid[7];".
     */
    private static String signUidTime(Context context, String uid, String sid, String time) {
        String signText = "sid[" + sid + "];ts[" + time
                + "];" + "uid[" + uid + "];";
        return md5Hex(signText);
    }

    /**
     * The marketing host is signed the postSignedJson way: stored ykx_uid and ykx_sid, no channel
     * parameter.
     */
    public static RequestCall getCouponAndBonusCount(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://marketing.transit.example/marketing/coupon/queryCouponAndBonusCountById", params);
    }

    /**
     * The params are null, so toSortedJson returns an empty string. The body is empty and cs signs
     * Data[]; followed by the sid, ts and uid segments.
     */
    public static RequestCall getContactDescribe (Context context) {
        return postUserCenter(context, "https://usercenter.transit.example/userCenter/contact_describe", null);
    }

    /**
     * Same endpoint as register, but signed through buildSignedUrl. It adds channel=3 and the JSON
     * media type. register uses buildDataUrl and adds neither.
     */
    public static RequestCall registerAlt(Context context, Map<String, String> params) {
        String ts = (System.currentTimeMillis() / 1000) + "";
        String json = toSortedJson(params);
        return OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8")).url(buildSignedUrl(context, json, "https://usercenter.transit.example/userCenter/register", null, null, ts)).content(json).build();
    }


    public static RequestCall register(Context context, Map<String, String> params) {
        String ts = (System.currentTimeMillis() / 1000) + "";
        String json = toSortedJson(params);
        return OkHttpUtils.postString().url(buildDataUrl(context, json, "https://usercenter.transit.example/userCenter/register", null, null, ts)).content(json).build();
    }

    public static RequestCall isNewUser(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://usercenter.transit.example/userCenter/is_newUser", params);
    }

    /**
     * A GET with mobile and type placed in the query exactly as given. cs covers mobile, ts and
     * type only, with no session id and no body. For example, mobile "123", type "1" and ts "100"
     * sign "mobile[123]:ts[100];type[1];".
     */
    public static RequestCall sendSmsCode(Context context, String mobile, String type) {
        String ts = (System.currentTimeMillis() / 1000) + "";
        String url = "https://usercenter.transit.example/userCenter/send_smscode" + "?mobile=" + mobile + "&type="
                + type + "&ts=" + ts + "&cs=" + signSmsCode(context, type, mobile,
                ts);
                Log.i("sendVerificationCode", "url===>" + url);
        return OkHttpUtils.get().url(url).build();
    }

    /**
     * The cs covers only ts + mobile + the salt argument, so the sorted JSON body is outside the
     * signature. A map lacking mobile hashes the text "null", and a null map fails at params.get.
     */
    public static RequestCall sendSmsCodeSalted(Context context, Map<String, String> params) {
        String ts = (System.currentTimeMillis() / 1000) + "";
        String json = toSortedJson(params);
        String url = buildMobileSaltUrl(context, "https://usercenter.transit.example/userCenter/send_smscode", ts, params.get("mobile"), "SALT_PLACEHOLDER");
        return OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8")).url(url).content(json).build();
    }

    /**
     * The order is fixed as mobile, ts, type, and a colon rather than a semicolon follows the
     * mobile segment. The context is not used.
     */
    private static String signSmsCode(Context context, String type, String mobile, String time) {
        String signText = "mobile[" + mobile + "]:ts[" + time
                + "];" + "type[" + type + "];";
        return md5Hex(signText);
    }

    /**
     * postUserCenter signs with the stored ykx_uid. checkSmsCodeUrl below posts to the same path
     * with no uid in the URL or the signature.
     */
    public  static RequestCall checkSmsCode(Context context, Map<String, String> params) {
        String url = "https://usercenter.transit.example/userCenter/check_smscode";
        return postUserCenter(context, url, params);
    }

    /**
     * Same as checkSmsCode minus the uid: the cs text has no uid segment and the URL has no uid
     * parameter, but it keeps channel=3 and the JSON media type.
     */
    public  static RequestCall checkSmsCodeUrl(Context context, Map<String, String> params) {
        final String json = toSortedJson(params);
        String url = "https://usercenter.transit.example/userCenter/check_smscode";
        String ts = (System.currentTimeMillis() / 1000) + "";
        String signedUrl = buildSignedUrl(context, json, url, null, null, ts);
        return OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8")).url(signedUrl).content(json).build();
    }



    /**
     * buildDataUrl with no uid gives a URL with ts and cs only, no channel. The body is posted
     * without a media type. The JSON and the final URL are written to the Android log first.
     */
    public  static RequestCall checkSmsCodeData(Context context, Map<String, String> params) {
        final String ts = (System.currentTimeMillis() / 1000) + "";
        final String json = toSortedJson(params);
        String url = "https://usercenter.transit.example/userCenter/check_smscode";
        String format = buildDataUrl (context, json, url, null,  null,  ts);

        Log.i("checkVerificationCode", "json====>>" + json);
        Log.i("checkVerificationCode", "url====>>" + format);
        return OkHttpUtils.postString().url(format).content(json).build();
    }

    public static RequestCall resetPassword(Context context, Map<String, String> params) {
        final String ts = (System.currentTimeMillis() / 1000) + "";
        final String json = toSortedJson(params);
        return OkHttpUtils.postString().url(buildDataUrl(context, json, "https://usercenter.transit.example/userCenter/reset_password", null, null, ts)).content(json).build();
    }

    /**
     * Produces the same URL and body as postUserCenter would, using the stored ykx_uid and
     * channel=3, only without the LogUtils call. resetPassword above signs without any uid.
     */
    public static RequestCall resetPasswordWithUid(Context context, Map<String, String> params) {
        String ts = (System.currentTimeMillis() / 1000) + "";
        String json = toSortedJson(params);
        String signedUrl = buildSignedUrl(context, json, "https://usercenter.transit.example/userCenter/reset_password", (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "ykx_uid", ""), null, ts);
        return OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8")).url(signedUrl).content(json).build();
    }

    /**
     * A null map gives an empty body, while the same path in postUserInfo is posted with a JSON
     * body signed the same way.
     */
    public static RequestCall getUserInfo(Context context) {
        String url = "https://usercenter.transit.example/userCenter/user_info";
        return postUserCenter(context, url, null);
    }


    public static RequestCall postUserInfo(Context context, Map<String, String> params) {
        String ts = System.currentTimeMillis() / 1000 + "";
        String json = toSortedJson(params);
        String signedUrl = buildSignedUrl(context, json, "https://usercenter.transit.example/userCenter/user_info", (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "ykx_uid", ""), null, ts);
        return OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8")).url(signedUrl).content(json).build();
    }

    public static RequestCall disableSmsCode(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://usercenter.transit.example/userCenter/disable_smscode", params);
    }

    /**
     * The netcar calls go through postNetcar, which signs with the uid and sid keys rather than
     * ykx_uid and ykx_sid.
     */
    public static RequestCall unfreezeCoupon(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/unfrozen_coupon", params);
    }

    public static RequestCall freezeCoupon(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/frozen_coupon", params);
    }

    public static RequestCall useCoupon(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/use_coupon", params);
    }

    public static RequestCall changeCoupon(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/change_coupon", params);
    }


    /**
     * No uid is signed. The URL has only ts and cs and no media type is set; loginByCodeAlt adds
     * channel=3 and the JSON media type.
     */
    public static RequestCall loginByCode(Context context, Map<String, String> params) {
        String ts = System.currentTimeMillis() / 1000 + "";
        String json = toSortedJson(params);
        String signedUrl = buildDataUrl(context, json, "https://usercenter.transit.example/userCenter/code_login", null, null, ts);
        Log.i("LoginByVerificationCode", "url====>" + signedUrl);
        return OkHttpUtils.postString().url(signedUrl).content(json).build();
    }

    public static RequestCall loginByCodeAlt(Context context, Map<String, String> params) {
        String ts = System.currentTimeMillis() / 1000 + "";
        String json = toSortedJson(params);
        String signedUrl = buildSignedUrl(context, json, "https://usercenter.transit.example/userCenter/code_login", null, null, ts);
        Log.i("LoginByVerificationCode", "url====>" + signedUrl);
        return OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8")).url(signedUrl).content(json).build();
    }

    public static RequestCall updateNick(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://usercenter.transit.example/userCenter/update_nick", params);
    }

    public static RequestCall updateName(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://usercenter.transit.example/userCenter/update_name", params);
    }

    public static RequestCall getMsgTypes(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://usercenter.transit.example/userCenter/msg/msg_type", params);
    }

    public static RequestCall getMsgDetail(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://usercenter.transit.example/userCenter/msg/msg_detail", params);
    }

    public static RequestCall queryMsg(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://usercenter.transit.example/userCenter/msg/query_msg", params);
    }

    public static RequestCall getAdInfo(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://usercenter.transit.example/userCenter/ad_info", params);
    }

    public static RequestCall getRecommendAddress(Context context, Map<String, String> params) {
        // The four recommend calls target a plain http host on port 8083 but are signed exactly
        // like the other postSignedJson endpoints.
        return postSignedJson(context, "http://er.partner.example:8083/extension/recommend_address", params);
    }

    public static RequestCall getCopywritingAddress(Context context, Map<String, String> params) {
        return postSignedJson(context, "http://er.partner.example:8083/extension/copywriting_address", params);
    }

    public static RequestCall getRecommendSuccessDetails(Context context, Map<String, String> params) {
        return postSignedJson(context, "http://er.partner.example:8083/extension/recommend_success_list_details", params);
    }

    public static RequestCall getRecommendSuccessList (Context context, Map<String, String> params) {
        return postSignedJson(context, "http://er.partner.example:8083/extension/recommend_success_list", params);
    }

    /**
     * Only a "token" header is sent, which is a different header name from postWithToken's
     * ykx_token. There is no signature and the body is an empty string.
     */
    public static RequestCall getEvaluateNewCount (Context context) {
        return postTokenOnly(context, "https://pjserver.transit.example/evaluateH5/newCount");
    }

    /**
     * The GET calls built by getUserGetSid take uid and sid from the netcar key pair and sign no
     * body.
     */
    public static RequestCall getEvaluateConfig (Context context) {
        return getUserGetSid(context, "https://netcar.transit.example/netcar/psg/get_evaluate_cfg");
    }

    public static RequestCall getOrderArea (Context context) {
        return getUserGetSid(context, "https://netcar.transit.example/netcar/psg/get_order_area");
    }

    public static RequestCall getHomeAdvert(Context context) {
        return getUserGetSid(context, "https://netcar.transit.example/netcar/psg/get_home_advert");
    }

    /**
     * Plain GET with no query string or signature, which is why no context is needed.
     */
    public static RequestCall getNetcarConfig() {
        return OkHttpUtils.get().url("https://netcar.transit.example/netcar/json/config.json").build();
    }

    public static RequestCall getPretimeConfig(Context context) {
        return getUserGetSid(context, "https://netcar.transit.example/netcar/psg/get_pretime_conf");
    }


    public static RequestCall rebookOriginalOrder(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://order.transit.example/orderCenter/rebookOriginalOrder", params);
    }

    public static RequestCall modifyMsgRead(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://usercenter.transit.example/userCenter/msg/modify_read", params);
    }

    public static RequestCall removeMsg(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://usercenter.transit.example/userCenter/msg/remove_msg", params);
    }

    public static RequestCall getBusScheduleInfo(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://busserver.transit.example/busticket/schedule_info", params);
    }


    /**
     * postPlainJson adds no ts, uid or cs, so these gateway calls depend only on the body.
     */
    public static RequestCall selectIndexSkin(Context context, Map<String, String> params) {
        return postPlainJson(context, "https://plat.transit.example/gateway/facade/index/selectIndexSkin", params);
    }

    public static RequestCall getNavigationList(Context context, Map<String, String> params) {
        return postPlainJson(context, "https://plat.transit.example/gateway/facade/index/navigationList", params);
    }

    public static RequestCall getHomePageAdvert(Context context, Map<String, String> params) {
        return postPlainJson(context, "https://plat.transit.example/gateway/facade/index/homePageAdvert", params);
    }

    public static RequestCall searchFromSite(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://busserver.transit.example/busticket/search_from_site_320", params);
    }

    public static RequestCall searchToSite(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://busserver.transit.example/busticket/search_to_site_320", params);
    }


    public static RequestCall getDepartureList(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://busserver.transit.example/busticket/departure_list_320", params);
    }


    public static RequestCall getScheduleList(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://busserver.transit.example/busticket/schedule_list_330", params);
    }


    /**
     * Like getSceneRuleAd, this gateway call is authenticated only by the ykx_token header.
     */
    public static RequestCall getScheduleInfo(Context context, Map<String, String> params) {
        return postWithToken(context, "https://plat.transit.example/gateway/ordertracker/schedule/getInfo", params);
    }

    public static RequestCall validBusRebook(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://busserver.transit.example/busticket/validRebook", params);
    }


    /**
     * This busserver call goes through postUserCenter rather than postSignedJson, so its URL gains
     * channel=3. The signature text is the same either way.
     */
    public static RequestCall computeBusPrice(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://busserver.transit.example/busticket/computePrice", params);
    }

    public static RequestCall getPayChannels(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://pay.transit.example/payCenter/payChannel", params);
    }
    public static RequestCall payOrder(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://pay.transit.example/payCenter/payOrder", params);
    }

    public static RequestCall createBusOrder(Context context, Map<String, String> params) {

        return postSignedJson(context, "https://busserver.transit.example/busticket/create_order_320", params);
    }
    public static RequestCall getBusGps(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://busserver.transit.example/busticket/getGps", params);
    }

    public static RequestCall unbindAuth(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://usercenter.transit.example/userCenter/unbind_auth", params);
    }
    public static RequestCall getOrderListByUserId(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://order.transit.example/orderCenter/orderListByUserId", params);
    }
    /**
     * Same request as postUserCenter would build, with the stored ykx_uid and channel=3, except
     * that nothing is logged.
     */
    public static RequestCall updatePassword(Context context, Map<String, String> params) {
        String json = toSortedJson(params);
        String ts = (System.currentTimeMillis() / 1000) + "";
        String uid = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "ykx_uid", "");
        String signedUrl = buildSignedUrl(context, json, "https://usercenter.transit.example/userCenter/update_password", uid, null, ts);
        return OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8")).url(signedUrl).content(json).build();
    }
    public static RequestCall appealCredit(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/appeal_credit", params);
    }
    public static RequestCall getCreditList(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/get_credit_list", params);
    }
    public static RequestCall getInvoiceDetail(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://inlet.transit.example/inlet/invoiceDetail", params);
    }
    public static RequestCall applyInvoice(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://inlet.transit.example/inlet/invoiceApply", params);
    }
    public static RequestCall getInletContent(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://inlet.transit.example/inlet/getContent", params);
    }
    public static RequestCall getInletDisplay(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://inlet.transit.example/inlet/display", params);
    }

    /**
     * These inlet calls go through postUserCenter and carry channel=3, unlike the other inlet
     * calls, which use postSignedJson.
     */
    public static RequestCall applyLogout(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://inlet.transit.example/inlet/logoutApply", params);
    }

    public static RequestCall getLogoutStatus(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://inlet.transit.example/inlet/selectLogoutApplyStatus", params);
    }


    public static RequestCall getBusPackageInfo(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://busserver.transit.example/busticket/packageInfo", params);
    }

    public static RequestCall validBusPackage(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://busserver.transit.example/busticket/packageValid", params);
    }


    public static RequestCall getBusTypeConfig(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://busserver.transit.example/busticket/queryTypeConfig", params);
    }
    public static RequestCall validBeforeOrder(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://busserver.transit.example/busticket/beforeOrderValid", params);
    }
    public static RequestCall queryBaseLine (Context context, Map<String, String> params) {
        return postSignedJson(context, "https://busserver.transit.example/busticket/queryBaseLine", params);
    }


    public static RequestCall getDzkeyunToBmbusShow (Context context, Map<String, String> params) {
        return postSignedJson(context, "https://sale.transit.example/sales/dzkeyun/api/config/line/dzkeyunToBmbusShow", params);
    }



    public static RequestCall getDrivingOrder(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/get_driving_order", params);
    }

    public static RequestCall getRemoteOrder(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/get_remote_order", params);
    }

    public static RequestCall buildRemoteOrder(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/build_remote_order", params);
    }

    public static RequestCall createMeituanOrder(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/create_meituan_order", params);
    }

    public static RequestCall getCityInfo(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/city_info", params);
    }

    public static RequestCall requestBill(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/request_bill", params);
    }

    public static RequestCall evaluateOrder(Context context, Map<String, String> params) {

        return postNetcar(context, "https://netcar.transit.example/netcar/psg/evaluate_order", params);
    }

    public static RequestCall updateContact(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://usercenter.transit.example/userCenter/update_contact", params);
    }
    public static RequestCall addContact(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://usercenter.transit.example/userCenter/add_contact", params);
    }
    public static RequestCall selectContactList(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://usercenter.transit.example/userCenter/v1/select_contact_list", params);
    }
    public static RequestCall deleteContact(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://usercenter.transit.example/userCenter/delete_contact", params);
    }

    public static RequestCall submitFeedback(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/feedback", params);
    }

    public static RequestCall getUnfinishOrder(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/get_unfinish_order", params);
    }

    public static RequestCall getUnpayOrder(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/get_unpay_order", params);
    }

    public static RequestCall getCancelReasons(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/cancel_reason", params);
    }

    public static RequestCall cancelNetcarOrder(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/cancel_order", params);
    }

    public static RequestCall getNetcarOrderInfo(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/get_order_info", params);
    }
    public static RequestCall getNetcarPayOrder(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/get_pay_order", params);
    }
    public static RequestCall getBusCouponList(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://busserver.transit.example/busticket/getCouponList", params);
    }
    public static RequestCall getHotPlaceList(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://busserver.transit.example/busticket/hot_place_list", params);
    }
    public static RequestCall getCityStationList(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://citybusserver.transit.example/cpt/station_list_240", params);
    }
    public static RequestCall findPayCenter(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/find_pay_center", params);
    }

    public static RequestCall selectCarInScope(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/select_car_inscope", params);
    }
    public static RequestCall getPredictOrder(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/get_predict_order", params);
    }
    public static RequestCall getPredictOrderV104(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/get_predict_order_v104", params);
    }
    public static RequestCall editPassengerInfo(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/edit_psg_info", params);
    }

    public static RequestCall getOrderDetails(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://order.transit.example/orderCenter/orderDetails", params);
    }

    public static RequestCall cancelOrder(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://order.transit.example/orderCenter/cancelOrder", params);
    }

    /**
     * Signed without uid and with channel=3, like localLogin.
     */
    public static RequestCall checkAppVersion(Context context, Map<String, String> params) {
        final String json = toSortedJson(params);
        final String ts = (System.currentTimeMillis() / 1000) + "";
        String signedUrl = buildSignedUrl(context, json, "https://usercenter.transit.example/userCenter/app_version", null, null, ts);
        return OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8")).url(signedUrl).content(json).build();
    }

    /**
     * Returns only the URL. Its cs covers the JSON built here, which is discarded, and its ts is
     * frozen at this moment. There is no channel parameter, in contrast to getAppVersionUrlPlain.
     */
    public static String getAppVersionUrl(Context context, Map<String, String> params) {
        final String ts = (System.currentTimeMillis() / 1000) + "";
        final String json = toSortedJson(params);
        return buildDataUrl (context, json, "https://usercenter.transit.example/userCenter/app_version", null, null, ts);
    }

    /**
     * Same as getAppVersionUrl but built by buildSignedUrl, so the URL ends with channel=3. The
     * signature text is unchanged.
     */
    public static String getAppVersionUrlPlain(Context context, Map<String, String> params) {
        final String ts = (System.currentTimeMillis() / 1000) + "";
        final String json = toSortedJson(params);
        return buildSignedUrl (context, json, "https://usercenter.transit.example/userCenter/app_version", null, null, ts);
    }

    public static RequestCall addAdvice(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://usercenter.transit.example/userCenter/add_advice", params);
    }

    public static RequestCall addUserRelevance(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://usercenter.transit.example/userCenter/addUserRelevanceInfo", params);
    }


    public static RequestCall getInPrice(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://inlet.transit.example/inlet/getInPrice", params);
    }

    public static RequestCall getTripOrder(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/get_trip_order", params);
    }


    public static RequestCall logout(Context context) {
        return postUserCenter(context, "https://usercenter.transit.example/userCenter/logout", null);
    }

    public static RequestCall bindMobile(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://usercenter.transit.example/userCenter/bind_mobile", params);
    }

    public static RequestCall cancelSaleOrder(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://sale.transit.example/sales/dzkeyun/api/order/cancel", params);
    }


    public static RequestCall createSaleOrder(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://sale.transit.example/sales/dzkeyun/api/order/createOrder", params);
    }
    public static RequestCall getSaleOrderInfo(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://sale.transit.example/sales/dzkeyun/api/order/info", params);
    }


    public static RequestCall getSaleRefundDetails(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://sale.transit.example/sales/dzkeyun/api/order/getRefundDetails", params);
    }

    public static RequestCall refundSaleOrder(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://sale.transit.example/sales/dzkeyun/api/order/refund", params);
    }


    public static RequestCall getSaleLocation(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://sale.transit.example/sales/dzkeyun/api/order/getLocation", params);
    }
    public static RequestCall querySaleRefund(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://sale.transit.example/sales/dzkeyun/api/order/refundQuery", params);
    }
    public static RequestCall getUseCouponList(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://sale.transit.example/sales/dzkeyun/api/coupon/list", params);
    }
    public static RequestCall getSaleScheduleInfo(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://sale.transit.example/sales/dzkeyun/api/schedule/info", params);
    }
    public static RequestCall getSaleTypeConfig(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://sale.transit.example/sales/dzkeyun/api/schedule/queryTypeConfig", params);
    }
    public static RequestCall getSalePackageInfo(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://sale.transit.example/sales/dzkeyun/api/package/info", params);
    }
    public static RequestCall getOrderHistoryList(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://order.transit.example/orderCenter/orderHistoryListByUserId", params);
    }


    public static RequestCall getSaleTicketMap(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://sale.transit.example/sales/dzkeyun/api/order/ticketMapInfo", params);
    }
    public static RequestCall refundCityBusTickets(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://citybusserver.transit.example/cpt/refund_tickets", params);
    }
    public static RequestCall getCityOrderList(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://citybusserver.transit.example/cpt/order_list", params);
    }
    public static RequestCall getCityBusRefundInfo(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://citybusserver.transit.example/cpt/refund_tickets_info", params);
    }
    public static RequestCall cancelCityBusOrder(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://citybusserver.transit.example/cpt/cancel_order", params);
    }
    public static RequestCall getCityBanner(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://citybusserver.transit.example/cpt/show_banner", params);
    }
    public static RequestCall queryCalendar(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://busserver.transit.example/busticket/query_calendar", params);
    }
    public static RequestCall isSaleInvoice(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://sale.transit.example/sales/dzkeyun/api/order/isInvoice", params);
    }
    public static RequestCall validSalePackage(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://sale.transit.example/sales/dzkeyun/api/order/packageValid", params);
    }
    public static RequestCall computeSalePrice(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://sale.transit.example/sales/dzkeyun/api/order/computePrice", params);
    }
    public static RequestCall validSaleRebook(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://sale.transit.example/sales/dzkeyun/api/order/validRebook", params);
    }
    public static RequestCall selectEticket(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://order.transit.example/orderCenter/selectEticket", params);
    }
    public static RequestCall getDriverPhone(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://sale.transit.example/sales/dzkeyun/api/order/getDriverPhone", params);
    }
    public static RequestCall deleteOrder(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://order.transit.example/orderCenter/orderDel", params);
    }
    /**
     * The marketing bonus call is signed through postUserCenter and so gains channel=3.
     * getCouponAndBonusCount on the same host has no channel parameter.
     */
    public static RequestCall getPurchaseBonus(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://marketing.transit.example/marketing/bonusUser/showPurchaseBonus", params);
    }
    public static RequestCall getOrderPayResult(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://pay.transit.example/payCenter/orderPayResult", params);
    }
    public static RequestCall checkOrderPay(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://pay.transit.example/payCenter/orderPayCheck", params);
    }
    public static RequestCall getBusTicketMap(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://busserver.transit.example/busticket/ticketMapInfo", params);
    }
    public static RequestCall getBusRefundDetails(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://busserver.transit.example/busticket/getRefundDetails", params);
    }
    public static RequestCall getCustomLineList(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://busserver.transit.example/busticket/custom_line_list", params);
    }
    public static RequestCall getCustomLineConfig(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://busserver.transit.example/busticket/custom_line_config", params);
    }
    public static RequestCall isOrderInvoice(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://order.transit.example/orderCenter/isInvoice", params);
    }
    /**
     * A GET through getUserGet. The signature uses ykx_uid and ykx_sid with no Data segment, and
     * the URL has no channel parameter.
     */
    public static RequestCall getBusConfigInfo(Context context) {
        return getUserGet(context, "https://busserver.transit.example/busticket/config_info_320");
    }
    public static RequestCall getInsuranceInfo(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://busserver.transit.example/busticket/insurance_info_320", params);
    }
    public static RequestCall getBusRefundInfo(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://busserver.transit.example/busticket/refund_tickets_info", params);
    }
    public static RequestCall refundBusTickets(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://busserver.transit.example/busticket/refund_tickets", params);
    }

    public static RequestCall getCertTypeList(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://usercenter.transit.example/userCenter/certType_list", params);
    }

    public static RequestCall getIndexInfo(Context context, Map<String, String> params) {
        return postUserCenter(context, "https://usercenter.transit.example/userCenter/index_info_v2", params);
    }

    public static RequestCall getBusDestinationList(Context context, Map<String, String> params) {
        return postSignedJson(context, "https://busserver.transit.example/busticket/destination_list_320", params);
    }


    public static RequestCall bookManualSwitchOnTimeout(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/book_manual_switch_on_timeout", params);
    }


    public static RequestCall realSwitchOnTimeout(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/real_switch_on_timeout", params);
    }

    public static RequestCall realSwitchOffTimeout(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/real_switch_off_timeout", params);
    }


    public static RequestCall callOrder(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/call_order", params);
    }


    public static RequestCall callOrderV200(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/call_order_v200", params);
    }

    public static RequestCall getAuthInfo(Context context) {
        return postUserCenter(context, "https://usercenter.transit.example/userCenter/auth_info", null);
    }

    public static RequestCall updateOrderOut(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/update_order_out", params);
    }

    public static RequestCall getDriverPosition(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/get_driver_position", params);
    }

    public static RequestCall netcarLogin(Context context, Map<String, String> params) {
        return postNetcar(context, "https://netcar.transit.example/netcar/psg/login", params);
    }

    /**
     * The target URL is read from ServerUrls.nearbyBookingUrl at call time, then signed the
     * postNetcar way.
     */
    public static RequestCall postConfiguredNetcar(Context context, Map<String, String> params) {
        return postNetcar(context, ServerUrls.nearbyBookingUrl, params);
    }

    /**
     * Although no uid is passed, this still signs: buildSignedUrl yields ts, cs over
     * Data[json];sid[..];ts[..]; and channel=3. The body is posted without a media type, and the
     * URL plus JSON are logged.
     */
    private static RequestCall postUnsigned(Context context, String url, Map<String, String> params) {
        String ts = (System.currentTimeMillis() / 1000) + "";
        final String json = toSortedJson(params);
        String signedUrl = buildSignedUrl(context, json, url, null, null, ts);
        LogUtils.info("ykxLog", signedUrl + json);
        return OkHttpUtils.postString().url(signedUrl).content(json).build();
    }

    /**
     * The URL is used unchanged, with no ts or cs. Authentication rests on the ykx_token header,
     * read from UserInfoPrefs.getToken when the call is built. The body uses the JSON media type.
     */
    private static RequestCall postWithToken(Context context, String url, Map<String, String> params) {
        final String json = toSortedJson(params);
        LogUtils.info("ykxLog", url + json);
        Map<String, String> header = new HashMap<>();
        header.put("ykx_token", UserInfoPrefs.getToken(context));
        return OkHttpUtils.postString().headers(header).mediaType(MediaType.parse("application/json; charset=utf-8")).url(url).content(json).build();
    }

    /**
     * The only sender whose body is always the empty string, with addHeader supplying the single
     * "token" header.
     */
    private static RequestCall postTokenOnly(Context context, String url) {
        String token = UserInfoPrefs.getToken(context);
        return OkHttpUtils.postString().addHeader("token", token).content("").url(url).build();
    }

    /**
     * Uses the second credential pair: uid from the "uid" key here and sid from the "sid" key
     * inside signDataWithSid. With the default empty uid, buildDataSignedUrl takes its uid branch,
     * so the URL reads ?uid=&ts=..., but the signed text drops the uid segment. No media type is
     * set on the body.
     */
    private static RequestCall postNetcar(Context context, String url, Map<String, String> params) {
        String ts = (System.currentTimeMillis() / 1000) + "";
        String uid = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "uid", "");
        String json = toSortedJson(params);
        // The json passed here is the exact string posted as the body below. cs covers that text,
        // so the body must not be re-serialized separately.
        String signedUrl = buildDataSignedUrl(context, json, url, uid, null, ts);
        LogUtils.info("ykxLog:", signedUrl + json);
        return OkHttpUtils.postString().url(signedUrl).content(json).build();

    }

    /**
     * The usual user-centre path: ykx_uid and ykx_sid sign the body, the URL ends with channel=3,
     * and the body is typed as JSON. Computing ts once keeps the query value and the signed value
     * equal.
     */
    private static RequestCall postUserCenter(Context context, String url, Map<String, String> params) {
        String ts = (System.currentTimeMillis() / 1000) + "";
        String uid = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "ykx_uid", "");
        String json = toSortedJson(params);
        String signedUrl = buildSignedUrl(context, json, url, uid, null, ts);
        LogUtils.info("ykxLog", signedUrl + json);
        return OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8")).url(signedUrl).content(json).build();

    }

    /**
     * Signs exactly like postUserCenter, with the same ykx_uid, ykx_sid and Data text, but
     * buildDataUrl leaves channel=3 off the URL.
     */
    private static RequestCall postSignedJson(Context context, String url, Map<String, String> params) {
        String ts = (System.currentTimeMillis() / 1000) + "";
        String uid = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "ykx_uid", "");
        String json = toSortedJson(params);
        String signedUrl = buildDataUrl(context, json, url, uid, null, ts);
        LogUtils.info("ykxLog", signedUrl + json);
        return OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8")).url(signedUrl).content(json).build();
    }

    /**
     * Builds the JSON only. There is no query string or signature, and the context is unused.
     */
    private static RequestCall postPlainJson(Context context, String url, Map<String, String> params) {
        String json = toSortedJson(params);
        return OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8")).url(url).content(json).build();
    }

    /**
     * A GET whose signature covers only sid, ts and the ykx_uid value, since there is no body. It
     * is built by buildUidUrl with no channel parameter.
     */
    private static RequestCall getUserGet(Context context, String url) {
        String ts = (System.currentTimeMillis() / 1000) + "";
        String uid = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "ykx_uid", "");
        String format = buildUidUrl(context, url, uid, null, ts);
        LogUtils.info("ykxLog", format);
        RequestCall build = OkHttpUtils.get().url(format).build();

        return build;
    }

    /**
     * A GET for the netcar key pair: uid from "uid" and, inside signSid, sid from "sid". There is
     * no Data segment and no channel parameter.
     */
    private static RequestCall getUserGetSid(Context context, String url) {
        String ts = (System.currentTimeMillis() / 1000) + "";
        String uid = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "uid", "");
        String format = buildSidUrl(context, url, uid, null, ts);
        LogUtils.info("ykxLog", format);
        RequestCall build = OkHttpUtils.get().url(format).build();

        return build;
    }

    /**
     * Like getUserGet, but buildUidUrlChannel appends channel=3 after cs.
     */
    private static RequestCall getUserGetChannel(Context context, String url) {
        String ts = (System.currentTimeMillis() / 1000) + "";
        String uid = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "ykx_uid", "");
        String format = buildUidUrlChannel(context, url, uid, null, ts);
        LogUtils.info("ykxLog", format);
        RequestCall build = OkHttpUtils.get().url(format).build();

        return build;
    }

    /**
     * Builds a body-less GET URL signed by signUserParams. An empty string is returned when no
     * branch's condition matches.
     */
    private static String buildUidUrl(Context context, String url, String uid, String mobile, String ts) {
        if (uid == null && mobile == null && "".equals(uid) && "".equals(mobile)) {
            return url + "?ts=" + ts + "&cs=" + signUserParams(context, null, null, ts);
        } else if ((uid != null && mobile == null) || (!"".equals(uid) && "".equals(mobile))) {
            // getUserGet passes a uid from preferences and a null mobile, which lands here. An
            // empty uid still produces uid= in the query, while signUserParams leaves the uid
            // segment out of the signed text.
            return url + "?uid=" + uid + "&ts=" + ts + "&cs=" + signUserParams(context, uid, null, ts);
        } else if ((mobile != null && uid == null) || (!"".equals(mobile) && "".equals(uid))) {
            return url + "?mobile=" + mobile + "&ts=" + ts + "&cs=" + signUserParams(context, null, mobile, ts);
        }
        return "";
    }

    /**
     * Same branch logic as buildDataUrl but signs with signUserParams, with no body text. Every
     * branch ends the URL with channel=3 after cs.
     */
    private static String buildUidUrlChannel(Context context, String url, String uid, String mobile, String ts) {
        if ((uid == null && mobile == null) || ("".equals(uid) && "".equals(mobile))) {
            return url + "?ts=" + ts + "&cs=" + signUserParams(context, null, null, ts) + "&channel=" + 3;
        } else if ((uid != null && mobile == null) || (!"".equals(uid) && "".equals(mobile))) {
            return url + "?uid=" + uid + "&ts=" + ts + "&cs=" + signUserParams(context, uid, null, ts) + "&channel=" + 3;
        } else if ((mobile != null && uid == null) || (!"".equals(mobile) && "".equals(uid))) {
            return url + "?mobile=" + mobile + "&ts=" + ts + "&cs=" + signUserParams(context, null, mobile, ts) + "&channel=" + 3;
        }
        return "";
    }

    /**
     * Chooses the identity in the query from uid and mobile. Both null, or both empty, gives ts
     * and cs only. A non-null uid with a null mobile gives uid first. A null uid with a non-null
     * mobile gives mobile first. When both are non-empty no branch matches and the result is an
     * empty string. There is no channel parameter.
     */
    private static String buildDataUrl(Context context, String data, String url, String uid, String mobile, String ts) {
        if ((uid == null && mobile == null) || ("".equals(uid) && "".equals(mobile))) {
            return url + "?ts=" + ts + "&cs=" + signData(context, data, null, null, ts);
        } else if ((uid != null && mobile == null) || (!"".equals(uid) && "".equals(mobile))) {
            return url + "?uid=" + uid + "&ts=" + ts + "&cs=" + signData(context, data, uid, null, ts);
        } else if ((mobile != null && uid == null) || (!"".equals(mobile) && "".equals(uid))) {
            return url + "?mobile=" + mobile + "&ts=" + ts + "&cs=" + signData(context, data, null, mobile, ts);
        }
        return "";
    }

    /**
     * Ignores the context and the stored session. For example, ts "100", loginName "abc" and salt
     * X give url?ts=100&cs=md5Hex("100abc"+X)&channel=3.
     */
    private static String buildLoginUrl(Context context, String url, String ts, String loginName, String salt) {
          return url + "?ts=" + ts + "&cs=" + md5Hex(ts + loginName + salt) + "&channel=3";
    }

    /**
     * Same construction as buildLoginUrl, with the mobile number taking the login name's place in
     * the hashed text.
     */
    private static String buildMobileSaltUrl(Context context, String url, String ts, String mobile, String salt) {
        return url + "?ts=" + ts + "&cs=" + md5Hex(ts + mobile + salt) + "&channel=3";
    }

    /**
     * Branches like buildDataUrl, but signs with signSid, which reads the "sid" key and covers no
     * body. The URL has no channel parameter.
     */
    private static String buildSidUrl(Context context, String url, String uid, String mobile, String ts) {
        if ((uid == null && mobile == null) || ("".equals(uid) && "".equals(mobile))) {
            return url + "?ts=" + ts + "&cs=" + signSid(context, null, null, ts);
        } else if ((uid != null && mobile == null) || (!"".equals(uid) && "".equals(mobile))) {
            return url + "?uid=" + uid + "&ts=" + ts + "&cs=" + signSid(context, uid, null, ts);
        } else if ((mobile != null && uid == null) || (!"".equals(mobile) && "".equals(uid))) {
            return url + "?mobile=" + mobile + "&ts=" + ts + "&cs=" + signSid(context, null, mobile, ts);
        }
        return "";
    }

    /**
     * Identical branching and signature to buildDataUrl. The only difference is the trailing
     * channel=3, so switching a caller between the two changes the URL but not cs.
     */
    private static String buildSignedUrl(Context context, String data, String url, String uid, String mobile, String ts) {
        if ((uid == null && mobile == null) || ("".equals(uid) && "".equals(mobile))) {
            return url + "?ts=" + ts + "&cs=" + signData(context, data, null, null, ts) + "&channel=3";
        } else if ((uid != null && mobile == null) || (!"".equals(uid) && "".equals(mobile))) {
            return url + "?uid=" + uid + "&ts=" + ts + "&cs=" + signData(context, data, uid, null, ts) + "&channel=3";
        } else if ((mobile != null && uid == null) || (!"".equals(mobile) && "".equals(uid))) {
            return url + "?mobile=" + mobile + "&ts=" + ts + "&cs=" + signData(context, data, null, mobile, ts) + "&channel=3";
        }
        return "";
    }

    /**
     * Branches like buildDataUrl but signs with signDataWithSid, which reads the "sid" key instead
     * of "ykx_sid". There is no channel parameter.
     */
    private static String buildDataSignedUrl(Context context, String data, String url, String uid, String mobile, String ts) {
        if ((uid == null && mobile == null) || ("".equals(uid) && "".equals(mobile))) {
            return url + "?ts=" + ts + "&cs=" + signDataWithSid(context, data, null, null, ts);
        } else if ((uid != null && mobile == null) || (!"".equals(uid) && "".equals(mobile))) {
            return url + "?uid=" + uid + "&ts=" + ts + "&cs=" + signDataWithSid(context, data, uid, null, ts);
        } else if ((mobile != null && uid == null) || (!"".equals(mobile) && "".equals(uid))) {
            return url + "?mobile=" + mobile + "&ts=" + ts + "&cs=" + signDataWithSid(context, data, null, mobile, ts);
        }
        return "";
    }

    /**
     * Picks one of three texts, checking uid before mobile, so a non-empty uid wins. A null and an
     * empty value are treated alike. For example, sid "s", time "100" and uid "7" give
     * "sid[s];ts[100];uid[7];". With only mobile "123" the text is "mobile[123]:sid[s];ts[100];",
     * with a colon after the mobile segment.
     */
    private static String signUserParams(Context context, String uid, String mobile, String time) {
        String ykx_sid = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "ykx_sid", "");
        String signText = "";
        if (uid != null && !uid.equals("")) {
            signText = "sid[" + ykx_sid + "];" + "ts[" + time + "];" + "uid[" + uid + "];";
        } else if (mobile != null && !mobile.equals("")) {
            signText = "mobile[" + mobile + "]:sid[" + ykx_sid + "];" + "ts[" + time + "];";
        } else {
            signText = "sid[" + ykx_sid + "];" + "ts[" + time + "];";
        }
        return md5Hex(signText);
    }

    /**
     * Same three texts as signUserParams. The only difference is that the session id comes from
     * the "sid" key, the one paired with the "uid" key.
     */
    private static String signSid(Context context, String uid, String mobile, String time) {
        String ykx_sid = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "sid", "");
        String signText = "";
        if (uid != null && !uid.equals("")) {
            signText = "sid[" + ykx_sid + "];" + "ts[" + time + "];" + "uid[" + uid + "];";
        } else if (mobile != null && !mobile.equals("")) {
            signText = "mobile[" + mobile + "]:sid[" + ykx_sid + "];" + "ts[" + time + "];";
        } else {
            signText = "sid[" + ykx_sid + "];" + "ts[" + time + "];";
        }
        return md5Hex(signText);
    }

    /**
     * Prefixes the signUserParams texts with the exact JSON body. For example, data {"a":"1"}, sid
     * "s", time "100" and uid "7" hash Data[{"a":"1"}];sid[s];ts[100];uid[7];. Any change to the
     * body string, even key order or spacing, changes cs. The context is used only for the ykx_sid
     * lookup.
     */
    private static String signData(Context context, String data, String uid, String mobile, String time) {

        String ykx_sid = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "ykx_sid", "");
        String signText = "";
        if (uid != null && !uid.equals("")) {
            signText = "Data[" + data + "];" + "sid[" + ykx_sid + "];" + "ts[" + time + "];" + "uid[" + uid + "];";
        } else if (mobile != null && !mobile.equals("")) {
            signText = "Data[" + data + "];" + "mobile[" + mobile + "]:sid[" + ykx_sid + "];" + "ts[" + time + "];";
        } else {
            signText = "Data[" + data + "];" + "sid[" + ykx_sid + "];" + "ts[" + time + "];";
        }
        return md5Hex(signText);
    }

    /**
     * Same as signData except that the session id is read from the "sid" key. postNetcar relies on
     * this pairing with the "uid" key.
     */
    private static String signDataWithSid(Context context, String data, String uid, String mobile, String time) {

        String ykx_sid = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "sid", "");
        String signText = "";
        if (uid != null && !uid.equals("")) {
            signText = "Data[" + data + "];" + "sid[" + ykx_sid + "];" + "ts[" + time + "];" + "uid[" + uid + "];";
        } else if (mobile != null && !mobile.equals("")) {
            signText = "Data[" + data + "];" + "mobile[" + mobile + "]:sid[" + ykx_sid + "];" + "ts[" + time + "];";
        } else {
            signText = "Data[" + data + "];" + "sid[" + ykx_sid + "];" + "ts[" + time + "];";
        }
        return md5Hex(signText);
    }

    /**
     * Serializes the map into one JSON object string by hand. The result is both the request body
     * and the Data text that gets signed.
     */
    private static String toSortedJson(Map<String, String> map) {
        // A null map yields an empty string rather than "{}", so such requests post an empty body
        // and sign "Data[];". An empty map instead yields "{}".
        if (null == map) {
            return "";
        }

        List<Map.Entry<String, String>> entries = new ArrayList<>();
        entries.addAll(map.entrySet());
        // The order comes from EntryComparator, so the signed text and the body depend on that
        // comparator, not on the map's own iteration order.
        Collections.sort(entries, new EntryComparator());
        String json = "{";
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            String value = entry.getValue();

            // Only the first and last characters are checked. A value like [1,2] or {"x":1} is
            // inserted unquoted as nested JSON, and anything else is quoted by Gson. For example,
            // entries a=[1] then b=x give {"a":[1],"b":"x"}. Keys are written between quotes
            // without escaping.
            if(!TextUtils.isEmpty(value) && ((value.startsWith("{") && value.endsWith("}") || value.startsWith("[") && value.endsWith("]")))){
                //以 {} 或[]形式的json字符串 拿出
                json += "\"" + key + "\":" + value + ",";
            }else{
                //使用GSON，杜绝多余符号的字符串生成
                json += "\"" + key + "\":" + new Gson().toJson(value)+",";
            }
        }
        // Drops the trailing comma left by the loop. The emptiness check keeps an empty map from
        // cutting off the opening brace, so it yields "{}".
        json = (entries.isEmpty() ? json : json.substring(0, json.length() - 1)) + "}";
        return json;
    }

    /**
     * Returns the MD5 digest of the text as 32 lowercase hex characters, two for each of the 16
     * digest bytes, high nibble first.
     */
    private static String md5Hex(String data) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        String s = null;
        try {
            // getBytes uses the platform default charset, so the digest for non-ASCII text depends
            // on that charset.
            byte[] btInput = data.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int before the shift, so the mask is what keeps
                // only the high nibble. For example, byte 0xAB (-85) becomes 0xFFFFFFAB, >>> 4
                // gives 0x0FFFFFFA, and & 0xf gives 0xA, so the output is "a" then "b".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            s = new String(str);

        } catch (Exception e) {
            // Any failure, including a null input, returns null. The URL builders would then
            // concatenate the text cs=null.
            return null;
        }
        return s;
    }


    /**
     * Reads the installed package's versionName through the application instance, so no context
     * argument is needed.
     */
    public static String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = mApplication.getInstance().getPackageManager();
        // getPackageName()是当前应用的包名，0代表是获取版本信息
        PackageInfo packInfo;
        // Returned unchanged only if the package lookup throws NameNotFoundException.
        String version = "1.0.0";
        try {
            // Flags 0 request the basic PackageInfo, which already includes versionName.
            packInfo = packageManager.getPackageInfo(mApplication.getInstance().getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }
}
