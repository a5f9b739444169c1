/*
 * Pay response whose data holds appid, orderInfo, tn, amount and token_id, all as strings.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class BusPayData extends BaseResultData {

    public Data data;

    public class Data {
        public String appid;
        public String orderInfo;
        public String tn;
        public String amount;
        public String token_id;
    }
}
