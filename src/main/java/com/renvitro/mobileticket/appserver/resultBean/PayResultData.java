/*
 * Extends BaseResultData with a single int payment status in data.
 */
package com.renvitro.mobileticket.appserver.resultBean;

public class PayResultData extends BaseResultData
{
    public int data; //0=支付失败，1=支付成功，2=支付中
}
