package com.renvitro.mobileticket.entity;

import java.io.Serializable;

public class NewOrderInfo implements Serializable{
    public String orderId;          //订单号
    public String psgId;            //乘客id
    public String psgName;          //乘客姓名
    public String psgMobile;        //乘客电话
    public String driverId;         //司机id
    public String driverName;       //司机姓名
    public String driverMobile;     //司机电话
    public String carBand;          //车品牌
    public String license;          //车牌号
    public String carColor;         //车颜色
    /**
     * A coordinate that was never set is 0.0, which is a valid-looking point and cannot be told
     * apart from a real one.
     */
    public double startLng;         //起点经度
    public double startLat;         //起点纬度
    public String startAddr;        //起点描述地址
    public double endLng;           //终点经度
    public double endLat;           //终点纬度
    public String endAddr;          //终点描述地址
    public int carType;             //车类型
    /**
     * status, payStatus and isEvaluated are int codes. Their values are not defined in this class.
     */
    public int status;              //订单状态
    public String onTime;           //即时/预约时间
    public int orderType;           //订单类型
    public String updateTime;       //最近订单操作时间
    public long useTime;            //用车时间
    public int preTime;             //预估用时
    public int realTime;            //实际用时
    /**
     * Mileage and times are ints here, while PriceMileageInfo uses a double realMile.
     */
    public int preMile;             //预估里程
    public int realMile;            //实际里程
    public int availableNum;        //可用优惠券
    public String desc;             //优惠说明
    /**
     * Money is held as double, so adding the fee parts may not equal totalMoney exactly.
     */
    public double preMoney;         //预算费用
    public double lng;              //经度
    public double lat;              //纬度
    public double direction;        //方向
    public double orderMoney;       //订单费用
    public double startMoney;       //起步价
    public int longMile;            //长途基准里程
    public double longMileMoney;    //长途里程费
    public double mileMoney;        //里程费
    public int lowSpeedDuration;    //低速行驶时长
    public double lowSpeedMoney;    //低速行驶费
    public int waitDuration;        //等候时间
    public double waitMoney;        //等候费
    public double timeMoney;        //时长费
    public double addtionalMoney;   //附加费
    public double discountMoney;    //优惠费
    public double floorMoney;       //保底价
    public double realMoney;        //实付费用
    public double totalMoney;       //总费用
    public int payStatus;           //支付状态
    public String pathPlan;         //道路计划
    public int couponId;            //优惠券id
    public int isEvaluated;         //是否已评价
    public int belong;              //所属
    public int areaCode;            //区域code
    public long callTime;           //叫车时间


}
