/*
 * Holds a refund response carrying the same order fields as CustomOrderDetailsBean.Data in a
 * different order, as public fields without accessors, plus its own nested RefundData for refund
 * entries. Values are stored as given with no checks, and unset fields stay null or 0.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseResultData like the other result beans, so any state that superclass defines sits
 * beside data.
 */
public class CustomRefundData extends BaseResultData {
    /**
     * Null until assigned; check it before reading any order field.
     */
    public Data data;

    /**
     * A separate type from CustomOrderDetailsBean.Data although the field names match and the
     * types match except refund, whose elements are this file's RefundData; no assignment or cast
     * relates the two, and refund must be an ArrayList.
     */
    public static class Data {
        /**
         * 评价URL
         */
        public String appraiseUrl;
        /**
         * 取票人
         */
        public String contactName;
        /**
         * 取票人手机号
         */
        public String contactNumber;
        /**
         * 支付总金额
         */
        public double amount;
        /**
         * 下单时间
         */
        public long createTime;
        /**
         * 出发地名称
         */
        public String departure;
        /**
         * 出发地id
         */
        public int departureId;
        /**
         * 班次出发时间
         */
        public long departureTime;
        /**
         * 建议上车时间
         */
        public long boardingTime;
        /**
         * 目的地名称
         */
        public String destination;
        /**
         * 目的地id
         */
        public int destinationId;
        /**
         * 实付总金额
         */
        public double discountAmount;
        /**
         * 驾驶员电话
         */
        public String driverPhone;
        /**
         * 电子票状态字符串
         */
        public String electricTicketStatus;
        /**
         * 电子票号
         */
        public String eticketDisplay;
        /**
         * 下车点名称
         */
        public String getOffStation;
        /**
         * 上车点名称
         */
        public String getOnStation;
        /**
         * 上车点id
         */
        public String getOnStationId;
        /**
         * 商家电话
         */
        public String merchantPhone;
        /**
         * 订单号
         */
        public String orderId;
        /**
         * 订单状态
         */
        public int orderState;
        /**
         * 支付渠道
         */
        public int paymentChannel;
        /**
         * 支付时间
         */
        public long paymentTime;
        /**
         * 支付超时时间
         */
        public int pmtTimeout;
        /**
         * 支付总金额
         */
        public double price;
        /**
         * 班注号
         */
        public String scheduleNo;
        /**
         * 调度方式
         */
        public int scheduleMode;
        /**
         * 退款记录列表
         */
        public ArrayList<RefundData> refund;
        /**
         * 车型
         */
        public String vehicleType;
        /**
         * 建议上车时间描述
         */
        public String boardingTimeDesc;
        /**
         * 票Model列表
         */
        public List<TickedData> tickets;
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
