/*
 * Response whose data carries an aliPay string and a returnUrl.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class AliPayData extends BaseResultData {

    public Data data;

    public class Data {
        public String aliPay;
        public String returnUrl;
    }
}
