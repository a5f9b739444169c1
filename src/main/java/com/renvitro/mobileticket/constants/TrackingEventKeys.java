/*
 * Holds the string names of tracking events, grouped by where they fire: order list and order
 * detail actions, payment results, custom (定制) order steps, home page clicks, tab switches, flight
 * choice, the order write page and the order list category buttons. Every member is a public
 * static final String literal, so the compiler copies each value into the code that uses it.
 * Changing a value therefore needs those callers rebuilt, and it is the value, not the field name,
 * that gets recorded. The class has no state and no methods. Casing is mixed: the custom-order
 * values are all lowercase, while most of the others are PascalCase.
 */
package com.renvitro.mobileticket.constants;

/**
 * @Description 埋点事件key
 */
public class TrackingEventKeys {

    // 订单列表页点击去支付按钮事件
    public final static String ORDER_LIST_TO_PAY = "OrderListToPay";
    // 订单列表页点击查看电子票按钮事件
    public final static String ORDER_LIST_E_TICKET = "OrderListETicket";
    // 订单详情页点击去支付按钮事件
    public final static String ORDER_DETAIL_TO_PAY = "OrderDetailToPay";
    // 订单详情页面点击取消订单按钮事件
    public final static String ORDER_DETAIL_CANCEL_ORDER = "OrderDetailCancelOrder";
    // 订单详情页支付超时事件
    public final static String ORDER_DETAIL_PAY_OUT_TIME = "OrderDetailPayOutTime";
    // 订单详情页点击退票按钮事件
    public final static String ORDER_DETAIL_REFUND = "OrderDetailRefund";
    // 订单详情页点击评价按钮事件
    public final static String ORDER_DETAIL_EVALUATE = "OrderDetailEvaluate";
    // 订单详情页点击查看电子票按钮事件
    public final static String ORDER_DETAIL_E_TICKET = "OrderDetailETicket";
    // 确认支付事件
    public final static String AFFIRM_PAY = "AffirmPay";
    // 改签事件
    public final static String REBOOK_TICKET = "RebookTicket";
    // 支付超时事件
    public final static String PAY_OVERTIME = "PayOvertime";
    // 放弃支付事件
    public final static String GIVE_UP_PAY = "GiveUpPay";
    // 车票变更事件
    public final static String TICKET_CHANGES = "TicketChanges";
    // 定制 叫单时间事件
    public final static String CALL_ORDER_TIME = "callordertime";
    // 定制 活体检测事件
    public final static String CUSTOM_LIVENESS = "customliveness";
    // 定制 取消订单
    public final static String CANCEL_ORDER = "cancelorder";
    // 定制 交易时间
    public final static String TRANSACTION_TIME = "transactiontime";

    /**
     * Unlike the PascalCase click-event values around it, this value is lowerCamel. Values are
     * matched as exact strings, so changing the casing of any key makes it a different key.
     */
    public static final String BANNER_URL = "bannerUrl";//首页广告

    //点击切换主页起终点地址事件
    public static final String CHANGE_HOME_ADDRESS_BTN = "changeHomeAddressStartAndEndBtn";
    //点击主页历史查询事件
    public static final String HOME_QUERY_HISTORY_BTN = "HomeQueryHistoryBtn";
    //点击主页查询车票事件
    public static final String HOME_QUERY_TICKET_BTN = "HomeQueryTicketBtn";
    //主页功能标签事件
    public static final String HOME_FUNCTION_LABEL = "HomeFunctionLabel";
    //切换tab事件
    public static final String TABBAR_SELECT = "TabbarSelect";
    //点击消息图标事件
    public static final String HOME_MESSAGE = "HomeMessage";
    //退票事件
    public static final String REFUND_TICKET = "RefundTicket";
    //支付成功事件
    public static final String PAY_SUCCESS = "PaySuccess";
    //点击主页QXJ按钮事件
    public static final String HOME_QXJ_BTN = "HomeQXJBtn";
    //航班选择页面返回仓级库存信息事件
    public static final String CHOOSE_FLIGHT_RETURN_CJKC = "ChooseFlightReturnCJKC";
    //航班选择页面返回订单事件
    public static final String CHOOSE_FLIGHT_RETURN_ORDER = "ChooseFlightReturnOrder";
    //填写页点击保障按钮事件
    public static final String ORDER_WRITE_SAFEGUARD = "OrderWriteSafeguard";
    //填写页面生成订单按钮事件
    public static final String ORDER_WRITE_CREATE_ORDER = "OrderWriteCreateOrder";
    //填写页面点击联系人按钮事件
    public static final String ORDER_WRITE_CONTACT_PEOPLE = "OrderWriteContactPeople";
    //点击订单列表汽车票按钮事件
    public static final String ORDER_LIST_BUS_TICKET = "OrderListBusTicket";
    //点击订单列表定制按钮事件
    public static final String ORDER_LIST_CUSTOM = "OrderListCustom";
    //点击订单列表快递按钮事件
    public static final String ORDER_LIST_EXPRESS = "OrderListExpress";
    //点击订单列表包车按钮事件
    public static final String ORDER_LIST_BAO_CHE = "OrderListBaoChe";
    //点击订单列表旅游按钮事件
    public static final String ORDER_LIST_TOUR = "OrderListTour";
    //点击订单列表公交按钮事件
    public static final String ORDER_LIST_BUS = "OrderListBus";
    //点击订单列表网约车按钮事件
    public static final String ORDER_LIST_NETTING = "OrderListNetting";
}
