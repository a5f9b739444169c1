/*
 * Carries the list of available payment channels as Integer codes.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.List;

public class PaymentChannelData extends BaseResultData
{
    public  Data data;

    public class Data{
        public List<Integer> payChannels;
    }
}
