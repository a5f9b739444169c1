/*
 * Response whose data holds only a tradeNum string.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class AliPrepayData extends BaseResultData {

    public Data data;

    public class Data {
        public String tradeNum;
    }
}
