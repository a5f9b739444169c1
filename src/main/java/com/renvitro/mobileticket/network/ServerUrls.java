/*
 * Holds the app's server addresses as string constants: a block of base addresses, then endpoint
 * and page URLs grouped by service. Most of these are built by appending a path to one base, so
 * moving a service means editing its base line. netcarBaseUrl ends with a slash and its paths
 * start without one; the other bases used for building end without one and their paths start with
 * one. Several page URLs end in a query key such as orderNo= or bizCode=, and the caller appends
 * the value. The final fields are compile-time constants, so callers keep the inlined text until
 * they are recompiled.
 */
package com.renvitro.mobileticket.network;

/**
 * All members are static, so no instance is needed to read any address.
 */
public class ServerUrls {
    /**
     * Unlike the URL fields it is not final, so other code can change it at runtime. None of the
     * addresses in this class refer to it, so switching it changes what none of them hold.
     */
    public static boolean debugEnabled = false;
    //////////////////////////////////////////////////////基础地址

    public static final String netcarBaseUrl = "https://netcar.transit.example/netcar/";//网约车服务器地址
    /**
     * Written out in full rather than derived, yet its text equals busServerBaseUrl followed by
     * /beforeOrderValid. A change to busServerBaseUrl does not carry over here and would have to
     * be repeated on this line to keep the two matching.
     */
    public static final String busBeforeOrderValidUrl = "https://busserver.transit.example/busticket/beforeOrderValid";//客车下单前校验
    /**
     * A complete literal that no other constant in this class builds on, so it moves only when
     * this line is edited.
     */
    public static final String testValuesUrl = "https://test.transit.example/values/newsweije";

    /**
     * Base for the bus ticket endpoints below. Each appends a path that starts with a slash; for
     * example busGpsUrl is this value plus /getGps. The numeric tails on some paths belong to the
     * path, not the base, so they change line by line.
     */
    public static final String busServerBaseUrl = "https://busserver.transit.example/busticket";//汽车票服务器地址
    /**
     * Holds exactly the same text as busSiteBaseUrl, but every page URL in this class is built
     * from busSiteBaseUrl, so editing only this field leaves all of them unchanged.
     */
    public static final String busHostUrl = "https://bus.transit.example";//售票入口站点
    /**
     * Base for the inlet endpoints and invoice pages. Each path repeats its /inlet or
     * /invoicefront segment instead of the base holding it, so invoiceApplyUrl is this plus
     * /inlet/invoiceApply. The invoice index and progress pages put their route after # and end
     * with orderNo=, leaving the order number to the caller.
     */
    public static final String inletBaseUrl = "https://inlet.transit.example";
    /**
     * Base for the intercity order, refund, banner and station endpoints; for example
     * cityBusOrderListUrl is this plus /order_list. It shares a host with cityBusServerHostUrl,
     * but neither is built from the other.
     */
    public static final String cityBusBaseUrl = "https://citybusserver.transit.example/cpt";//城际客车票服务器地址
    /**
     * Base for the two intercity web pages. The order payment page ends with orderId= and an empty
     * value, so the caller appends the order id to it.
     */
    public static final String cityBusCustomAppUrl = "https://citybus.transit.example/custom_app";//城际客车票平台地址
    /**
     * Same host as cityBusBaseUrl without its /cpt path; no constant in this class builds on it.
     */
    public static final String cityBusServerHostUrl = "https://citybusserver.transit.example";//城际客车票服务器
    /**
     * Base for most page links in this class. Static pages append a file path such as
     * /active/reginfo/privacy.html, while hash routes append /#/ and a route name, as
     * companyAboutUrl does. busHomeUrl is this plus a bare slash, and wapsiteControlBaseUrl keeps
     * a trailing slash of its own. suggestionsUrl ends with bizCode= for the caller to complete.
     */
    public static final String busSiteBaseUrl = "https://bus.transit.example";//城际客车票官网
    /**
     * Base for the sale API endpoints grouped under /coupon, /schedule, /package, /order and
     * /config; for example createOrderUrl is this plus /order/createOrder. Several names mirror
     * endpoints on busServerBaseUrl, such as salePackageValidUrl beside busPackageValidUrl, but
     * the two bases name different hosts.
     */
    public static final String saleApiBaseUrl = "https://sale.transit.example/sales/dzkeyun/api";
    /**
     * No constant in this class builds on it.
     */
    public static final String csBaseUrl = "https://cs.transit.example";
    /**
     * Base for payChannelUrl, orderPayCheckUrl, orderPayResultUrl and actionPayUrl. Names and
     * paths do not always match: actionPayUrl resolves to this plus /payOrder, so trace requests
     * by path rather than by field name.
     */
    public static final String payCenterBaseUrl = "https://pay.transit.example/payCenter";//支付服务
    /**
     * A complete service address with its own port and path, used as it stands; no constant in
     * this class is derived from it.
     */
    public static final String taxiPassengerUrl = "https://taxi.transit.example:9443/CQ95128Passenger";//出租车服务
    /**
     * Base for the account, contact, message and login endpoints. Some pairs resolve to the same
     * address: userInfoUrl and personalInfoUrl both end in /user_info, and checkSmsCodeUrl and
     * verifySmsCodeUrl both end in /check_smscode. Changing one path leaves its twin as it was.
     * logoutUrl is built here, although loginUrl is built on netcarBaseUrl.
     */
    public static final String userCenterBaseUrl = "https://usercenter.transit.example/userCenter";//用户中心
    /**
     * Base for the order center endpoints, among them cancelOrderUrl, orderDetailsUrl,
     * orderHistoryListUrl and rebookOriginalOrderUrl; for example orderDelUrl is this plus
     * /orderDel. netcarCancelOrderUrl and orderCancelUrl are built on other bases.
     */
    public static final String orderBaseUrl = "https://order.transit.example/orderCenter";//订单中心
    /**
     * Base for couponBonusCountUrl and purchaseBonusUrl, whose paths carry their own /coupon and
     * /bonusUser segments.
     */
    public static final String marketingBaseUrl = "https://marketing.transit.example/marketing";//营销中心
    /**
     * Base for the four recommendation URLs; for example recommendSuccessListUrl is this plus
     * /recommend_success_list. Unlike most bases it carries an explicit port.
     */
    public static final String extensionBaseUrl = "http://er.fares.example:8083/extension";
    /**
     * Base for the gateway endpoints. The skin, navigation, home advert and scene advert paths go
     * under /gateway/facade/index, while the schedule tracker goes under /gateway/ordertracker;
     * for example navigationListUrl is this plus /gateway/facade/index/navigationList.
     */
    public static final String platHostUrl = "https://plat.transit.example";
    /**
     * Ends with a slash, unlike inletBaseUrl on the same host, so a path appended to it starts
     * without one; no constant in this class builds on it.
     */
    public static final String integralMobileBaseUrl = "https://inlet.transit.example/integral_mobile/";//积分
    /**
     * Same text as inletBaseUrl. The inlet endpoints are all built from inletBaseUrl, so editing
     * this field does not move them.
     */
    public static final String inletHostUrl = "https://inlet.transit.example";
    /**
     * Ends in the same /dzkeyun/api path as saleApiBaseUrl but on another host. The sale endpoints
     * are built from saleApiBaseUrl, so they stay on that base whatever this field holds.
     */
    public static final String devDzkeyunApiUrl = "http://192.168.8.161:8056/dzkeyun/api";
    ////////////////////客车//////////////////////////////////////////

    //获取班线时刻表
    public static final String busScheduleListUrl = busServerBaseUrl + "/schedule_list_330";
    //定制线路列表
    public static final String busCustomLineListUrl = busServerBaseUrl + "/custom_line_list";
    //客车查询优惠金额
    public static final String busPackageValidUrl = busServerBaseUrl + "/packageValid";
    //客车可用优惠券列表
    public static final String busCouponListUrl = busServerBaseUrl + "/getCouponList";
    //客车优惠劵说明
    public static final String couponUseInfoUrl = busSiteBaseUrl + "/couponUseInfo.html";
    //汽车票搜索日历
    public static final String busQueryCalendarUrl = busServerBaseUrl + "/query_calendar";
    //定制线路配置
    public static final String busCustomLineConfigUrl = busServerBaseUrl + "/custom_line_config";
    //汽车票配置信息
    public static final String busConfigInfoUrl = busServerBaseUrl + "/config_info_320";
    //查询基础线路
    public static final String busQueryBaseLineUrl = busServerBaseUrl + "/queryBaseLine";
    //搜寻汽车票出发站
    public static final String busSearchFromSiteUrl = busServerBaseUrl + "/search_from_site_320";
    //搜寻汽车票终点站
    public static final String busSearchToSiteUrl = busServerBaseUrl + "/search_to_site_320";
    //汽车票班次信息
    public static final String busScheduleInfoUrl = busServerBaseUrl + "/schedule_info";
    //汽车票地图位置
    public static final String busTicketMapInfoUrl = busServerBaseUrl + "/ticketMapInfo";
    //出发地列表
    public static final String busDepartureListUrl = busServerBaseUrl + "/departure_list_320";
    //目的地列表
    public static final String busDestinationListUrl = busServerBaseUrl + "/destination_list_320";
    //获取车辆位置
    public static final String busGpsUrl = busServerBaseUrl + "/getGps";
    //购买车票
    public static final String busCreateOrderUrl = busServerBaseUrl + "/create_order_320";
    //保险协议链接
    public static final String busInsuranceInfoUrl = busServerBaseUrl + "/insurance_info_320";
    //汽车票类型配置
    public static final String busQueryTypeConfigUrl = busServerBaseUrl + "/queryTypeConfig";
    //改签验证
    public static final String busValidRebookUrl = busServerBaseUrl + "/validRebook";
    //客车票热门地点
    public static final String busHotPlaceListUrl = busServerBaseUrl + "/hot_place_list";
    //客车套餐信息
    public static final String busPackageInfoUrl = busServerBaseUrl + "/packageInfo";
    //客车票退票
    public static final String busRefundTicketsUrl = busServerBaseUrl + "/refund_tickets";
    //获取退票反馈信息
    public static final String busRefundTicketsInfoUrl = busServerBaseUrl + "/refund_tickets_info";
    // 客车获取公司价格接口
    public static final String busComputePriceUrl = busServerBaseUrl + "/computePrice";
    // 客车退票详情
    public static final String busRefundDetailsUrl = busServerBaseUrl + "/getRefundDetails";

    ///////////////////////////////////////城际客车////////////////////////////////////////////////////
    //订单信息
    public static final String cityBusOrderInfoUrl = cityBusBaseUrl + "/order_info";
    //取消订单
    public static final String cityBusCancelOrderUrl = cityBusBaseUrl + "/cancel_order";
    //退票
    public static final String cityBusRefundTicketsUrl = cityBusBaseUrl + "/refund_tickets";
    //订单列表
    public static final String cityBusOrderListUrl = cityBusBaseUrl + "/order_list";
    //横幅广告
    public static final String cityBusShowBannerUrl = cityBusBaseUrl + "/show_banner";
    //退票信息
    public static final String cityBusRefundTicketsInfoUrl = cityBusBaseUrl + "/refund_tickets_info";
    //站点列表
    public static final String cityBusStationListUrl = cityBusBaseUrl + "/station_list_240";
    //退票帮助页面
    public static final String cityBusRefundHelpUrl = cityBusCustomAppUrl + "/pages/help/refund.html";
    //订单支付页面
    public static final String cityBusOrderPayUrl = cityBusCustomAppUrl + "/pages/pay/order_pay.html?orderId=";

    ///////////////////////////////////////相关页面////////////////////////////////////////////////////
    //注销申请
    public static final String logoutApplyUrl = inletBaseUrl + "/inlet/logoutApply";
    //查询注销状态
    public static final String logoutApplyStatusUrl = inletBaseUrl + "/inlet/selectLogoutApplyStatus";

    ///////////////////////////////////////相关页面////////////////////////////////////////////////////
    //往期推荐
    public static final String recommendSuccessListUrl = extensionBaseUrl + "/recommend_success_list";
    //往期推荐详情
    public static final String recommendSuccessDetailsUrl = extensionBaseUrl + "/recommend_success_list_details";
    //推荐介绍
    public static final String copywritingAddressUrl = extensionBaseUrl + "/copywriting_address";
    //推荐规则
    public static final String recommendAddressUrl = extensionBaseUrl + "/recommend_address";

    ///////////////////////////////////////相关页面////////////////////////////////////////////////////
    //获取订单页面
    public static final String allOrdersUrl = "https://trip.transit.example/app/pages/all_orders.html";
    //行程订单支付页面
    public static final String tripGoPayUrl = "https://trip.transit.example/app/order/goPay?loginType=0&orderNo=";
    //获取基础信息所在服务器地址
    public static final String configJsonUrl = netcarBaseUrl + "json/config.json";
    //获取配置信息
    public static final String configInfoUrl = netcarBaseUrl + "config/info";
    //客车公司主页
    public static final String busHomeUrl = busSiteBaseUrl + "/";
    /**
     * The route and its status query sit after #, in the URL fragment, which browsers keep on the
     * client and leave out of the HTTP request, so only the page's own scripts see
     * status=disagree.
     */
    public static final String busDisagreeUrl = busSiteBaseUrl + "/#/bus?status=disagree";
    //激活完善用户信息
    public static final String regUserPageUrl = busSiteBaseUrl + "/active/reginfo/user.html";
    //电子票须知
    public static final String cityBusEticketNoteUrl = busSiteBaseUrl + "/active/reginfo/cityBusEticketNote.html";
    //客车隐私政策
    public static final String privacyPageUrl = busSiteBaseUrl + "/active/reginfo/privacy.html";
    //客车服务协议
    public static final String eticketNoteUrl = busSiteBaseUrl + "/active/reginfo/eticketNote.html";
    /**
     * A complete literal on its own host, not derived from any base above, so a change to it has
     * to be made on this line.
     */
    public static final String personOrderUrl = "https://bc.transit.example/lybc/personOrder/pobs";
    /**
     * Also a full literal on a host of its own; no base or other constant in this class refers to
     * it.
     */
    public static final String orderAppOrH5Url = "https://jszbc.transit.example/lkmfront/htmlRedirect/orderAppOrH5";

    // 问题反馈
    public static final String suggestionsUrl= busSiteBaseUrl + "/#/suggestions?bizCode=";

    /**
     * Standalone page address on its own host; no other constant derives from it.
     */
    public static final String pjmHomeUrl= "https://pjm.transit.example/home/index.html";

    // 客车企业信息
    public static final String companyAboutUrl= busSiteBaseUrl + "/#/companyAbout";
    // 客车合作洽谈
    public static final String businessCooperationUrl= busSiteBaseUrl + "/#/businessCooperation";
    // 客车营业执照
    public static final String businessLicenseUrl= busSiteBaseUrl + "/#/businessLicense";
    // 客车购票须知
    public static final String buyNotesUrl= busSiteBaseUrl + "/#/buyNotes";
    // 投保须知
    public static final String insDetailUrl= busSiteBaseUrl + "/#/insDetail";
    // 退票须知
    public static final String refundNotesUrl= busSiteBaseUrl + "/#/refundNotes";
    // 发票须知
    public static final String invoiceNoteUrl= busSiteBaseUrl + "/#/invoiceNote";


    ///////////////////////////////////////v1.0用户中心网约车接口////////////////////////////////////////////////////

    //登录
    public static final String loginUrl = netcarBaseUrl + "psg/login";
    //退出登录
    public static final String logoutUrl = userCenterBaseUrl + "/logout";
    //获取行程中订单
    public static final String drivingOrderUrl = netcarBaseUrl + "psg/get_driving_order";
    //获取网约车订单详情
    public static final String netcarOrderInfoUrl = netcarBaseUrl + "psg/get_order_info";
    //获取司机位置
    public static final String driverPositionUrl = netcarBaseUrl + "psg/get_driver_position";
    //获取评价配置
    public static final String evaluateConfigUrl = netcarBaseUrl + "psg/get_evaluate_cfg";
    //评价
    public static final String evaluateOrderUrl = netcarBaseUrl + "psg/evaluate_order";
    //评价统计
    public static final String evaluateCountUrl = "https://pjserver.transit.example/evaluateH5/newCount";
    //呼叫出租车
    public static final String callOrderUrl = netcarBaseUrl + "psg/call_order";
    //呼叫出租车
    public static final String callOrderV200Url = netcarBaseUrl + "psg/call_order_v200";
    // 呼叫出租车(美团)
    public static final String createMeituanOrderUrl = netcarBaseUrl + "psg/create_meituan_order";
    //取消订单
    public static final String cancelOrderUrl = orderBaseUrl + "/cancelOrder";
    //取消网约车订单
    public static final String netcarCancelOrderUrl = netcarBaseUrl + "psg/cancel_order";
    //获取取消原因
    public static final String cancelReasonUrl = netcarBaseUrl + "psg/cancel_reason";
    //获取未完成订单
    public static final String getUnfinishOrderUrl = netcarBaseUrl + "psg/get_unfinish_order";
    //获取预估订单
    public static final String predictOrderUrl = netcarBaseUrl + "psg/get_predict_order";
    //获取预估订单
    public static final String predictOrderV104Url = netcarBaseUrl + "psg/get_predict_order_v104";
    //获取支付订单
    public static final String getPayOrderUrl = netcarBaseUrl + "psg/get_pay_order";
    //订单是否可开发票
    public static final String orderIsInvoiceUrl = orderBaseUrl + "/isInvoice";
    //订单列表
    public static final String orderListByUserIdUrl = orderBaseUrl + "/orderListByUserId";
    //订单详情
    public static final String orderDetailsUrl = orderBaseUrl + "/orderDetails";
    //获取查询配置参数
    public static final String pretimeConfUrl = netcarBaseUrl + "psg/get_pretime_conf";

    // 获取精准叫车圈地
    public static final String orderAreaUrl = netcarBaseUrl + "psg/get_order_area";

    //计价页面
    public static final String viewPriceUrl = netcarBaseUrl + "views/price";

    //判断是否有附近的预约单
    public static String nearbyBookingUrl = netcarBaseUrl + "psg/has_nearby_booking";

    //取消原因确定，通知后台
    public static final String updateOrderOutUrl = netcarBaseUrl + "psg/update_order_out";

    //支付渠道
    public static final String payChannelUrl = payCenterBaseUrl + "/payChannel";

    ///////////////////////////////////////v1.1用户中心网约车接口////////////////////////////////////////////////////------------------------------

    //获取个人中心信息
    public static final String indexInfoV2Url = userCenterBaseUrl + "/index_info_v2";
    //获取城市信息
    public static final String cityInfoUrl = netcarBaseUrl + "psg/city_info";
    //真实叫车开关时间黑名单
    public static final String realSwitchOffTimeoutUrl = netcarBaseUrl + "psg/real_switch_off_timeout";
    //预计用车开关时间黑名单
    public static final String bookManualSwitchOnUrl = netcarBaseUrl + "psg/book_manual_switch_on_timeout";
    //个人中心广告页
    public static final String adInfoUrl = userCenterBaseUrl + "/ad_info";
    //电话和 微信
    public static final String contactDescribeUrl = userCenterBaseUrl + "/contact_describe";
    //额度明细
    public static final String creditListUrl = netcarBaseUrl + "psg/get_credit_list";
    //提交意见
    public static final String addAdviceUrl = userCenterBaseUrl + "/add_advice";
    //获取用户手机信息
    public static final String userInfoUrl = userCenterBaseUrl + "/user_info";
    //用户信息
    public static final String personalInfoUrl = userCenterBaseUrl + "/user_info";
    //检测用户手机号
    public static final String isNewUserUrl = userCenterBaseUrl + "/is_newUser";
    //更新姓名
    public static final String updateNameUrl = userCenterBaseUrl + "/update_name";
    //更新昵称
    public static final String updateNickUrl = userCenterBaseUrl + "/update_nick";
    //解除授权
    public static final String unbindAuthUrl = userCenterBaseUrl + "/unbind_auth";
    //获取未支付订单
    public static final String getUnpayOrderUrl = netcarBaseUrl + "psg/get_unpay_order";
    //查询范围内车辆
    public static final String selectCarInScopeUrl = netcarBaseUrl + "psg/select_car_inscope";
    //获取所有证件类型的列表
    public static final String certTypeListUrl = userCenterBaseUrl + "/certType_list";
    //身份认证
    public static final String authInfoUrl = userCenterBaseUrl + "/auth_info";
    //获取联系人列表
    public static final String selectContactListUrl = userCenterBaseUrl + "/v1/select_contact_list";
    //添加联系人
    public static final String addContactUrl = userCenterBaseUrl + "/add_contact";
    //更新联系人
    public static final String updateContactUrl = userCenterBaseUrl + "/update_contact";
    //删除联系人
    public static final String deleteContactUrl = userCenterBaseUrl + "/delete_contact";
    //重置密码
    public static final String resetPasswordUrl = userCenterBaseUrl + "/reset_password";
    //上传乘车人信息
    public static final String editPsgInfoUrl = netcarBaseUrl + "psg/edit_psg_info";

    //查询优惠券和红包数量
    public static final String couponBonusCountUrl = marketingBaseUrl + "/coupon/queryCouponAndBonusCountById";
    //账号密码登录
    public static final String pwdLoginUrl = userCenterBaseUrl + "/pwd_login";
    //注册
    public static final String registerUrl = userCenterBaseUrl + "/register";
    //验证码登录
    public static final String codeLoginUrl = userCenterBaseUrl + "/code_login";
    //本机号码登录
    public static final String localLoginUrl = userCenterBaseUrl + "/local_login";
    //绑定手机号
    public static final String bindMobileUrl = userCenterBaseUrl + "/bind_mobile";
    //发送验证码
    public static final String sendSmsCodeUrl = userCenterBaseUrl + "/send_smscode";
    //校验验证码
    public static final String checkSmsCodeUrl = userCenterBaseUrl + "/check_smscode";
    //校验验证码
    public static final String verifySmsCodeUrl = userCenterBaseUrl + "/check_smscode";
    //使验证码失效
    public static final String disableSmsCodeUrl = userCenterBaseUrl + "/disable_smscode";
    //检测是否更新app的新版本
    public static final String appVersionUrl = userCenterBaseUrl + "/app_version";
    //修改密码
    public static final String updatePasswordUrl = userCenterBaseUrl + "/update_password";

    //消息类型
    public static final String msgTypeUrl = userCenterBaseUrl + "/msg/msg_type";
    //查询消息
    public static final String queryMsgUrl = userCenterBaseUrl + "/msg/query_msg";
    //删除消息
    public static final String removeMsgUrl = userCenterBaseUrl + "/msg/remove_msg";
    //标记已读
    public static final String modifyReadUrl = userCenterBaseUrl + "/msg/modify_read";
    //消息详情
    public static final String msgDetailUrl = userCenterBaseUrl + "/msg/msg_detail";

    ///////////////////////////////////////v1.2/////////////////////////////////
    public static final String appealCreditUrl = netcarBaseUrl + "psg/appeal_credit";//申诉
    /**
     * Built like every netcar endpoint: netcarBaseUrl already ends with a slash, so the path is
     * appended without one, giving netcarBaseUrl followed by psg/get_trip_order.
     */
    public static final String getTripOrderUrl = netcarBaseUrl + "psg/get_trip_order";//获取行程订单
    /**
     * The psg/ segment belongs to each path, not to netcarBaseUrl, so renaming it means editing
     * every netcar line.
     */
    public static final String buildRemoteOrderUrl = netcarBaseUrl + "psg/build_remote_order"; //代叫
    /**
     * A leading slash on this path would produce a double slash after netcarBaseUrl.
     */
    public static final String getRemoteOrderUrl = netcarBaseUrl + "psg/get_remote_order"; //代叫列表
    /**
     * Resolves through netcarBaseUrl even though its name refers to the pay center;
     * payCenterBaseUrl is not involved.
     */
    public static final String findPayCenterUrl = netcarBaseUrl + "psg/find_pay_center"; //查询支付中心code
    /**
     * Unlike its neighbours this one is built on orderBaseUrl, which has no trailing slash, so its
     * path starts with one.
     */
    public static final String rebookOriginalOrderUrl = orderBaseUrl + "/rebookOriginalOrder"; //改签原订单

    //监管投诉接口
    public static final String feedbackUrl = netcarBaseUrl + "psg/feedback";
    /**
     * Another netcar endpoint, following the same pattern of psg/ plus a name with no leading
     * slash.
     */
    public static final String requestBillUrl = netcarBaseUrl + "psg/request_bill"; //申请账单

    //冻结优惠券
    public static final String frozenCouponUrl = netcarBaseUrl + "psg/frozen_coupon";
    //解冻优惠券
    public static final String unfrozenCouponUrl = netcarBaseUrl + "psg/unfrozen_coupon";
    //使用优惠券
    public static final String useCouponUrl = netcarBaseUrl + "psg/use_coupon";
    //更换优惠券
    public static final String changeCouponUrl = netcarBaseUrl + "psg/change_coupon";
    //首页广告
    public static final String homeAdvertUrl = netcarBaseUrl + "psg/get_home_advert";


    ///////////////////////////////////////v1.3/////////////////////////////////
    //实时叫车超时判断接口
    public static final String realSwitchOnTimeoutUrl = netcarBaseUrl + "psg/real_switch_on_timeout";


    ///////////////////////////////////////汽车票模块/////////////////////////////////
    //汽车票站点控制地址
    public static final String wapsiteControlBaseUrl = busSiteBaseUrl + "/wapsite/control/";


    ///////////////////////////////////////机票模块/////////////////////////////////
    //获取可使用优惠券列表
    public static final String couponListUrl = saleApiBaseUrl + "/coupon/list";
    //班次详细信息查询
    public static final String scheduleInfoUrl = saleApiBaseUrl + "/schedule/info";
    //查询类型配置
    public static final String queryTypeConfigUrl = saleApiBaseUrl + "/schedule/queryTypeConfig";
    //套餐信息
    public static final String packageInfoUrl = saleApiBaseUrl + "/package/info";

    //首页皮肤
    public static final String selectIndexSkinUrl = platHostUrl + "/gateway/facade/index/selectIndexSkin";
    //查看默认底部六个导航
    public static final String navigationListUrl = platHostUrl + "/gateway/facade/index/navigationList";
    //订单计算总价
    public static final String computePriceUrl = saleApiBaseUrl + "/order/computePrice";
    //退票手续费查询接口
    public static final String refundQueryUrl = saleApiBaseUrl + "/order/refundQuery";
    //获取位置
    public static final String locationUrl = saleApiBaseUrl + "/order/getLocation";
    //车票地图位置
    public static final String saleTicketMapInfoUrl = saleApiBaseUrl + "/order/ticketMapInfo";
    //订单接口 创建订单
    public static final String createOrderUrl = saleApiBaseUrl + "/order/createOrder";
    //退票申请
    public static final String refundUrl = saleApiBaseUrl + "/order/refund";
    //退票返回的结果信息
    public static final String refundDetailsUrl = saleApiBaseUrl + "/order/getRefundDetails";
    //订单 改签验证接口
    public static final String validRebookUrl = saleApiBaseUrl + "/order/validRebook";
    //取消订单
    public static final String orderCancelUrl = saleApiBaseUrl + "/order/cancel";
    //订单是否可开票
    public static final String saleIsInvoiceUrl = saleApiBaseUrl + "/order/isInvoice";
    //获取司机电话
    public static final String driverPhoneUrl = saleApiBaseUrl + "/order/getDriverPhone";
    //套餐校验
    public static final String salePackageValidUrl = saleApiBaseUrl + "/order/packageValid";
    //线路展示配置
    public static final String dzkeyunToBmbusShowUrl = saleApiBaseUrl + "/config/line/dzkeyunToBmbusShow";

    //订单详情
    public static final String orderInfoUrl = saleApiBaseUrl + "/order/info";
    //获取价格路径
    public static final String inletInPricePath = "/inlet/getInPrice";
    //支付校验
    public static final String orderPayCheckUrl = payCenterBaseUrl + "/orderPayCheck";
    //支付结果
    public static final String orderPayResultUrl = payCenterBaseUrl + "/orderPayResult";
    //发起支付
    public static final String actionPayUrl = payCenterBaseUrl + "/payOrder";

    ///////////////////////////////////////禹车场景模块/////////////////////////////
    //首页广告
    public static final String homePageAdvertUrl = platHostUrl + "/gateway/facade/index/homePageAdvert";
    //场景广告商
    public static final String sceneRuleAdUrl = platHostUrl + "/gateway/facade/index/getSceneRuleAdUrl";
    //班次跟踪信息
    public static final String orderTrackerScheduleInfoUrl = platHostUrl + "/gateway/ordertracker/schedule/getInfo";


    ///////////////////////////////////////发票模块/////////////////////////////
    //开票申请
    public static final String invoiceApplyUrl = inletBaseUrl + "/inlet/invoiceApply";
    //查询发票详情
    public static final String salesInvoiceDetailUrl = inletBaseUrl + "/inlet/invoiceDetail";
    //开票跳转页面
    public static final String inletInvoiceIndexUrl = inletBaseUrl + "/invoicefront/#/index?orderNo=";
    //开票进度页面
    public static final String inletInvoiceProgressUrl = inletBaseUrl + "/invoicefront/#/progress?orderNo=";
    //获取内容
    public static final String inletContentUrl = inletBaseUrl + "/inlet/getContent";


    ///////////////////////////////////////营销中心-我的优惠接口/////////////////////////////
    public static final String saleDisplayUrl = inletBaseUrl + "/inlet/display";
    //收集点击的场景
    public static final String collectClickTimesUrl = inletBaseUrl + "/inlet/collectClickTimes";
    //购买红包展示
    public static final String purchaseBonusUrl = marketingBaseUrl + "/bonusUser/showPurchaseBonus";

    ///////////////////////////////////////订单中心模块/////////////////////////////
    //历史订单列表
    public static final String orderHistoryListUrl = orderBaseUrl + "/orderHistoryListByUserId";
    //删除订单
    public static final String orderDelUrl = orderBaseUrl + "/orderDel";
    //查询电子票
    public static final String selectEticketUrl = orderBaseUrl + "/selectEticket";

    //添加用户关联信息
    public static final String addUserRelevanceInfoUrl = userCenterBaseUrl + "/addUserRelevanceInfo";

}
