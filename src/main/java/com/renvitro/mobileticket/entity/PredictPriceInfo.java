package com.renvitro.mobileticket.entity;

import java.io.Serializable;

/**
 * Description: 预估价信息
 */
public class PredictPriceInfo implements Serializable{

    public int availableNum;        //可用优惠券总数
    public double discountMoney;    //优惠费
    /**
     * Kept separate from discountMoney. Both are read as sent.
     */
    public double favorablePrice;   //优惠金额
    public String desc;             //优惠说明
    public int carType;             //类型
    public String carTypeName;      //车型名称
    public String carIcon;          //图标url
    public double totalMoney;       //预估费用
    public double orderMoney;       //订单费用
    public double floorMoney;
    public double startPrice;       //起步费
    /**
     * Cost fields pair with price fields: preMileCost with preMilePrice, and preTimeCost with
     * preTimePrice.
     */
    public double preMileCost;      //公里数
    public double preMilePrice;     //里程价格
    public double preTimeCost;      //时间耗时
    public double preTimePrice;     //时间费
    public int longMile;            //长途基准里程
    public double longMileMoney;    //长途里程费
    public int lowSpeedDuration;    //低速行驶时长
    public double lowSpeedMoney;    //低速行驶费
    public int waitDuration;        //等候时间
    public double waitMoney;        //等候费
    public double preMoney;         //预算费用

}
