/*
 * Carries a refund amount and service charge as doubles plus a describe text.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class RefundInfoData extends BaseResultData
{
    public  DataBean data;

    public class DataBean{
        public double refundAmount;
        public double serviceCharge;
        public String describe;
    }
}
