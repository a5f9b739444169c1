/*
 * Adds a Data holder whose single codeSerial string sits beside the base result fields.
 */
package com.renvitro.mobileticket.appserver.resultBean;

/**
 * 短信验证码
 */
public class VerifyCodeData extends BaseResultData {

    public Data data;

    public class Data {
        public String codeSerial;
    }
}
