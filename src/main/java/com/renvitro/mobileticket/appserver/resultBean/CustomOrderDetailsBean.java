/*
 * Holds an order detail response as public fields with no accessors: a Data object for the order,
 * which lists tickets and refund records, plus a nested RefundData type for each refund entry.
 * Nothing here checks or derives values; readers take fields as stored, and unset ones keep Java
 * defaults, null for objects and lists and 0 for numbers.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseResultData, so any state that class defines travels alongside data.
 */
public class CustomOrderDetailsBean extends BaseResultData {
    /**
     * Null until assigned, so readers must check it before touching any order field.
     */
    public Data data;

    /**
     * Static nested class, creatable without an outer instance; its refund field is typed
     * ArrayList rather than List, so only an ArrayList can be assigned there, while tickets
     * accepts any List. The RefundData used here is this file's own type, distinct from
     * CustomRefundData.RefundData despite identical fields, so a list of one cannot be assigned
     * where the other is expected.
     */
    public static class Data {
        /**
         * 订单号
         */
        public String orderId;
        /**
         * 班注号
         */
        public String scheduleNo;
        /**
         * 支付总金额
         */
        public double amount;
        /**
         * 出发地id
         */
        public int departureId;
        /**
         * 目的地id
         */
        public int destinationId;
        /**
         * 出发地名称
         */
        public String departure;
        /**
         * 上车点id
         */
        public String getOnStationId;
        /**
         * 上车点名称
         */
        public String getOnStation;
        /**
         * 目的地名称
         */
        public String destination;
        /**
         * 下车点名称
         */
        public String getOffStation;
        /**
         * 下单时间
         */
        public long createTime;
        /**
         * 班次出发时间
         */
        public long departureTime;
        /**
         * 建议上车时间
         */
        public long boardingTime;
        /**
         * 建议上车时间描述
         */
        public String boardingTimeDesc;
        /**
         * 车型
         */
        public String vehicleType;
        /**
         * 取票人
         */
        public String contactName;
        /**
         * 取票人手机号
         */
        public String contactNumber;
        /**
         * 支付超时时间
         */
        public int pmtTimeout;
        /**
         * 支付渠道
         */
        public int paymentChannel;
        /**
         * 支付时间
         */
        public long paymentTime;
        /**
         * 支付总金额
         */
        public double price;
        /**
         * 实付总金额
         */
        public double discountAmount;
        /**
         * 商家电话
         */
        public String merchantPhone;
        /**
         * 调度方式
         */
        public int scheduleMode;
        /**
         * 驾驶员电话
         */
        public String driverPhone;
        /**
         * 电子票号
         */
        public String eticketDisplay;
        /**
         * 电子票状态字符串
         */
        public String electricTicketStatus;
        /**
         * 订单状态
         */
        public int orderState;
        /**
         * 评价URL
         */
        public String appraiseUrl;
        /**
         * 票Model列表
         */
        public List<TickedData> tickets;
        /**
         * 退款记录列表
         */
        public ArrayList<RefundData> refund;
    }

    /**
     * 退款记录
     */
    public static class RefundData {
        /**
         * 退款时间
         */
        public long refundTime;
        /**
         * 退款渠道
         */
        public int refundChannel;
        /**
         * 退款金额
         */
        public double refundPrice;
    }
}
