/*
 * Adds a Data holder of five strings; the timestamp stays text, and partnerId and token_id are
 * stored as given.
 */
package com.renvitro.mobileticket.appserver.resultBean;

/**
 * 北京客运微信支付签名信息
 */
public class WxPrepayData extends BaseResultData {
    public Data data;
    public class Data {
        public String nonceStr; // 随机串
        public String partnerId;
        public String sign; // 签名
        public String timestamp; // 时间戳
        public String token_id;
    }
}
