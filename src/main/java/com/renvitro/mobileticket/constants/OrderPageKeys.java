package com.renvitro.mobileticket.constants;

/**
 * 订单页之间传值的key
 */

public class OrderPageKeys {
    // 订单列表
    public static final String ORDER_LIST = "order_list";
    // 订单列表之前的页面
    public static final String ORDER_LIST_BEFORE = "order_list_before";
    // 提示信息
    public static final String MESSAGE = "message";
    // 订单详情
    public static final String ORDER_DETAILS = "order_details";
    // 订单详情申请改签
    public static final String ORDER_DETAILS_REBOOK = "order_details_rebook";
    // 订票填写
    public static final String ORDER_WRITE = "order_write";
    // 排期列表
    public static final String SCHEDULE_LIST = "schedule_list";
    //  网约车
    public static final String NETCAR = "netcar";
    // H5页面
    public static final String H5_PAGE = "h5";
}
