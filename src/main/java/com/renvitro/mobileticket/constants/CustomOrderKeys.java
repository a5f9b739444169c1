package com.renvitro.mobileticket.constants;

/**
 * 类功能说明：定制订单之间传值的key
 */

public class CustomOrderKeys {
    // 定制订单id
    public static final String ORDER_ID = "custom_order_id";
    // 定制订单类型
    public static final String BIZ_CODE = "custom_bizcode";
    //订单的车票
    public static final String ORDER_TICKETS="custom_order_tickets";
    //标题
    public static final String TITLE="title";

    //消息类型id
    public static final String MSG_TYPE_ID="msgTypeId";
}
