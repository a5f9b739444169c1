/*
 * Serializable summary of one order: id, numeric status, type and payment codes, use time,
 * evaluation and invoice flags as ints, real amount, and start and end addresses.
 */
package com.renvitro.mobileticket.entity;

import java.io.Serializable;

public class OrderListInfo implements Serializable{

    public String orderId;          //订单号
    public int status;              //订单状态
    public int orderType;           //订单类型
    public long useTime;            //用车时间
    public int isEvaluated;         //是否已评价
    public double realMoney;        //实际费用
    public String startAddr;        //上车地点
    public String endAddr;          //下车地点
    public int payStatus;           //支付状态
    public int isRequestBill;       //是否申请过电子发票


}
