/*
 * Adds a Data holder of eight strings: app and partner ids, nonce, package value, prepay id,
 * signature, timestamp and return URL. It has no logic and does no conversion.
 */
package com.renvitro.mobileticket.appserver.resultBean;

/**
 * 微信支付签名信息
 */
public class WxPayData extends BaseResultData {

    public Data data;
    public class Data {
        public String appid;
        public String noncestr;
        public String packageValue;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;
        public String returnUrl;
    }
}
