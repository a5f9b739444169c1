package com.renvitro.mobileticket.entity;

import java.io.Serializable;

/**
 * Description:订单状态查询用到的实体类
 */
public class PriceMileageInfo implements Serializable {
    public String orderId;          //订单id
    public int status;              //订单状态
    /**
     * A double here, but an int in NewOrderInfo.
     */
    public double realMile;         //里程数
    /**
     * Strings, unlike realMile, so they must be parsed before any arithmetic.
     */
    public String predictMile;      //预估里程数
    public String predictDuration;  //预估时间

    public int couponId;            //优惠券id
    public double discountMoney;    //优惠费
    public double totalMoney;       //总费用
    public String driverName;       //司机姓名
    public String license;          //车牌号
    public String carBand;          //车品牌
    public String carColor;         //车颜色
    public double lng;
    public double lat;
    public double direction;

    public double orderMoney;       //订单费用
    public double startMoney;       //起步价
    public double milePrice;        //单价
    public int longMile;            //长途基准里程
    public double longMileMoney;    //长途里程费
    public double mileMoney;        //里程费
    public double timePrice;        //价格
    public int lowSpeedDuration;    //低速行驶时长
    public double lowSpeedMoney;    //低速行驶费
    public int waitDuration;        //等候时间
    public double waitMoney;        //等候费
    public double timeMoney;        //时长费
    public double floorMoney;
    public double realMoney;        //实际支付的费用

    public int availableNum;        //可用优惠券总数
    public String cancelReason;     //取消订单理由
    public String tips;             //提示信息
    public String pathPlan;         //行驶轨迹
    public int realTime;            //行驶时间
    public int isEvaluated;         //是否已评价

}
