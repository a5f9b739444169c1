/*
 * Adds a Data holder with the tn and returnUrl strings to the base result fields.
 */
package com.renvitro.mobileticket.appserver.resultBean;

/**
 * 银联支付签名信息
 */
public class UnionData extends BaseResultData {

    public Data data;
    public class Data {
        public String tn;
        public String returnUrl;
    }
}
