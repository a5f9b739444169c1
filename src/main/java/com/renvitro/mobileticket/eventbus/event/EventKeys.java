/*
 * Groups the string keys used as Eventbus parameters. They cover login results, custom refresh,
 * the four custom intercity order tabs and switching between them, pick up, red dot updates, and
 * refreshes of the my page, the message center, the account and invoices. Matching is done on the
 * string values.
 */
package com.renvitro.mobileticket.eventbus.event;

/**
 * @Description Eventbus 参数key
 */
public class EventKeys {

    /**
     * LOGIN_OK, ORDER_LOGIN_OK and MESSAGE_LOGIN_OK are three distinct strings, so a listener for
     * one never matches the other two.
     */
    public static final String LOGIN_OK = "LoginOK";
    public static final String ORDER_LOGIN_OK = "orderLoginOK";
    public static final String LOGIN_FINISH = "loginFinish";
    public static final String CUSTOM_REFRESH = "customrefresh";
    //定制全部订单
    public static final String CUSTOMIZATION_INTERCITY_ALL = "customizationintercityall";
    //定制退票订单
    public static final String CUSTOMIZATION_INTERCITY_REFUND = "customizationintercityrefund";
    //定制进行中订单
    public static final String CUSTOMIZATION_INTERCITY_UNDERWAY = "customizationintercityunderway";
    //定制待付款订单
    public static final String CUSTOMIZATION_INTERCITY_UNPAID = "customizationintercityunpaid";
    //定制订单切换
    public static final String CUSTOMIZATION_INTERCITY_SWITCH = "customizationintercityswitch";

    /**
     * PICK_UP uses snake_case like the later keys, while the custom intercity values are all
     * lowercase with no separator.
     */
    public  static final String PICK_UP = "pick_up";

    //更新消息中心小红点
    public static final String NOTIFICATION_RED_POINT = "notification_red_point";
    //取消小红点
    public static final String CANCEL_RED_POINT = "cancel_red_point";
    //刷新我的页面
    public static final String MY_FRAGMENT_REFRESH = "my_fragment_refresh";
    //刷新消息中心
    public static final String MESSAGE_FRAGMENT_REFRESH = "message_fragment_refresh";
    //打开广告页面
    public static final String OPEN_ADVERTISING = "open_advertising";
    //刷新账户
    public static final String REFRESH_ACCOUNT = "refresh_account";
    //刷新发票
    public static final String REFRESH_INVOICE = "refresh_invoice";
    //消息中心登录成功
    public static final String MESSAGE_LOGIN_OK = "message_login_ok";

}
