/*
 * Shows one bus ticket order and lets the user act on it. onCreate reads the order id and the
 * rebook extras from the intent. loadOrderDetail then sends either a plain detail request or, for
 * a rebooked ticket's original order, a rebook request. bindOrderDetail fills every section from a
 * loaded order, and updateStatusView picks the status text and which bottom buttons show. orderId,
 * orderDetails and passengers are the shared state: onClick, the countdown and the dialogs all
 * read orderDetails, so they rely on an order having loaded first. A pending order runs a
 * one-second countdown that cancels it at zero, and broadcast receivers let other screens close or
 * refresh the page.
 */
package com.renvitro.mobileticket.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.PassengerAdapter2;
import com.renvitro.mobileticket.adapter.PriceDetailAdapter;
import com.renvitro.mobileticket.adapter.SafeguardListAdapter;
import com.renvitro.mobileticket.appserver.resultBean.AdInfoData;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.appserver.resultBean.CheakPayBean;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData;
import com.renvitro.mobileticket.appserver.resultBean.CityInvoiceData;
import com.renvitro.mobileticket.appserver.resultBean.OrderDetailsBean;
import com.renvitro.mobileticket.appserver.resultBean.PassengerBean;
import com.renvitro.mobileticket.appserver.resultBean.PriceItemBean;
import com.renvitro.mobileticket.baseview.NoScrollListview;
import com.renvitro.mobileticket.baseview.SlideTransformer;
import com.renvitro.mobileticket.baseview.TextViewDrawable;
import com.renvitro.mobileticket.baseview.XHeaderView;
import com.renvitro.mobileticket.dialog.CallPhoneDialog;
import com.renvitro.mobileticket.dialog.CouponHintDialog;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.netcar.dialog.CommonDialog;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.CommonUtils;
import com.renvitro.mobileticket.utils.DateUtils2;
import com.renvitro.mobileticket.utils.GlideImageLoader;
import com.renvitro.mobileticket.utils.LogUtils;
import com.renvitro.mobileticket.utils.MaskUtils;
import com.renvitro.mobileticket.utils.NetworkUtils;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.ScreenUtil;
import com.renvitro.mobileticket.utils.StringUtils2;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.renvitro.utils.StatisticsReporter;

import com.renvitro.mobileticket.utils.DensityUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Serves as its own click listener for every button and row, and as the reload target that the
 * base class calls after a failed network check.
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener, BaseActivity.OnReloadListener {
    /**
     * Holds the instance most recently created; onCreate sets it before any other setup.
     */
    public static OrderDetailsActivity instance;
    /**
     * 广告轮播样式
     */
    public static Class<? extends ViewPager.PageTransformer> bannerTransformerClass = SlideTransformer.class;
    @BindView(R.id.tv_start_and_end_city)
    TextView mTvStartAndEndCity;
    @BindView(R.id.tv_order_line_time)
    TextView mTvOrderLineTime;
    @BindView(R.id.tvd_order_start)
    TextViewDrawable mTvdOrderStart;
    @BindView(R.id.tv_address_detail_start)
    TextView mTvAddressDetailStart;
    @BindView(R.id.tv_address_note_start)
    TextView mTvAddressNoteStart;
    @BindView(R.id.tvd_order_end)
    TextViewDrawable mTvdOrderEnd;
    @BindView(R.id.tv_address_detail_end)
    TextView mTvAddressDetailEnd;
    @BindView(R.id.tv_address_note_end)
    TextView mTvAddressNoteEnd;
    @BindView(R.id.tv_order_classes)
    TextView mTvOrderClasses;
    @BindView(R.id.tv_bus_type)
    TextView mTvBusType;
    @BindView(R.id.tv_line_name)
    TextView mTvLineName;
    @BindView(R.id.tv_line_type)
    TextView mTvLineType;
    @BindView(R.id.ll_service_hint)
    LinearLayout mLlServiceHint;
    @BindView(R.id.tv_service_hint)
    TextView mTvServiceHint;
    @BindView(R.id.tv_about_time_hint)
    TextView mTvAboutTimeHint;
    @BindView(R.id.nslv_passenger)
    NoScrollListview mNslvPassenger;
    @BindView(R.id.ll_detail)
    LinearLayout mLlDetail;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.tv_contacts)
    TextView mTvContacts;
    @BindView(R.id.tv_order_id)
    TextView mTvOrderId;
    @BindView(R.id.tv_order_time)
    TextView mTvOrderTime;
    //客服电话
    @BindView(R.id.ll_contact_service)
    LinearLayout mLlContactService;
    @BindView(R.id.ll_refund_hint)
    LinearLayout mLlRefundHint;
    @BindView(R.id.tv_refund_hint)
    TextView mTvRefundHint;
    @BindView(R.id.tv_transfer_hint)
    TextView mTvTransferHint;
    @BindView(R.id.tv_rebook_hint)
    TextView mTvRebookHint;
    //订单状态布局、按钮
    @BindView(R.id.ll_bottom)
    LinearLayout mLBottom;
    //底部分割线
    @BindView(R.id.ll_bottom_line)
    View llBottomLine;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.btn_pay)
    Button mBtnPay;
    @BindView(R.id.tv_unpaid_countdown)
    TextView mTvUnpaidCountdown;
    @BindView(R.id.btn_cancel_order)
    Button mBtnCancelOrder;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.iv_call_driver)
    TextView mIvCallDriver;
    @BindView(R.id.ll_bus_location)
    LinearLayout mLlBusLocation;
    //底部弹出窗口
    @BindView(R.id.ll_shade)
    LinearLayout mLlShade;
    @BindView(R.id.btn_refund)
    Button mBtnRefund;
    @BindView(R.id.btn_evaluate)
    Button mBtnEvaluat;
    @BindView(R.id.view_transparent)
    View mViewTransparent;
    @BindView(R.id.btn_invoice)
    Button mBtnInvoice;
    @BindView(R.id.btn_original_order)
    Button mBtnOriginalOrder;
    //车牌信息
    @BindView(R.id.ll_driver)
    LinearLayout mLlDriver;
    @BindView(R.id.tv_driver_name)
    TextView mTvDriverName;
    @BindView(R.id.tv_car_number)
    TextView mTvCarNumber;
    @BindView(R.id.view_left)
    View mViewLeft;
    @BindView(R.id.view_right1)
    View mViewRight1;
    @BindView(R.id.view_right2)
    View mViewRight2;
    @BindView(R.id.ll_ticketing_information)
    LinearLayout mLlTicketingInformation;
    @BindView(R.id.rv_order_create_detail)
    RecyclerView mRvOrderCreateDetail;
    @BindView(R.id.tv_package_hint)
    TextView mTvPackageHint;
    @BindView(R.id.ll_package)
    LinearLayout mLlPackage;
    @BindView(R.id.btn_changes)
    Button mBtnChanges;
    @BindView(R.id.ll_bus_info)
    LinearLayout mLlBusInfo;
    //站名布局
    @BindView(R.id.ll_st_name)
    LinearLayout mLlStName;
    //站名
    @BindView(R.id.tv_st_name)
    TextView mTvStName;

    /**
     * Read from the "orderId" extra in onCreate. It is sent as "orderId" by the detail, cancel,
     * invoice and pay-check requests, and as "passengerId" by the rebook request.
     */
    String orderId;
    /**
     * Starts as null. The click handlers, the countdown and parts of bindOrderDetail dereference
     * it without a check, so they assume an order has loaded.
     */
    OrderDetailsBean orderDetails;
    private Context context;
    /**
     * Both receivers are registered near the end of onCreate. They stay null when onCreate
     * finishes early because the order id is missing, which is why onDestroy null-checks them
     * before unregistering.
     */
    private CloseReceiver closeReceiver;
    private RefreshOrderReceiver refreshReceiver;
    private CommonDialog callDialog;
    private PassengerAdapter2 passengerAdapter;
    private SafeguardListAdapter safeguardAdapter;
    /**
     * The handler and the runnable describe the one pending countdown tick. startCountdown
     * replaces both on every tick, and onDestroy removes the last one so no tick fires after the
     * page is gone.
     */
    private Handler handler;
    private Runnable countdownRunnable;
    /**
     * The same list instance stays in use for the whole page life. bindOrderDetail clears and
     * refills it, so the passenger adapter, the refund intent and the rebook filter in onClick all
     * see the tickets of the latest load.
     */
    private List<PassengerBean> passengers = new ArrayList<PassengerBean>();
    PriceDetailAdapter orderCreateDetailAdapter;
    /**
     * Backing list of the price detail adapter that onCreate attaches to the RecyclerView.
     */
    List<PriceItemBean> priceItems = new ArrayList<>();
    @BindView(R.id.tv_old_stopstion)
    //途经站点
            TextView tvOldStopstion;
    @BindView(R.id.traffic_btn)
    //客服按钮
            TextView trafficBtn;

    @BindView(R.id.order_details_Refund_lay)
    LinearLayout orderDetailsRefundLay;
    @BindView(R.id.order_details_top_text_lay)
    RelativeLayout orderDetailsTopTextLay;
    @BindView(R.id.order_details_top_text_banner)
    Banner orderDetailsTopTextBanner;
    @BindView(R.id.order_details_refreshLayout)
    TwinklingRefreshLayout orderDetailsRefreshLayout;
    @BindView(R.id.customer_coupon_btn)
    //发券客服
            TextView customerCouponBtn;
    @BindView(R.id.customer_service_btn)
    //保险客服
            TextView customerServiceBtn;
    @BindView(R.id.issue_tickets_btn)
    TextView issueTicketsBtn;

    /**
     * One request code is shared by the login fallback in checkPayment and by the check in
     * onActivityResult, so both must keep the same value.
     */
    private final int loginRequestCode = 333;

    /**
     * These three are set only when the "isChange" extra is true. loadOrderDetail and
     * loadRebookOrderDetail use them to build the request for the original order of a rebooked
     * ticket.
     */
    private boolean isChange;
    private String oldOrderId;
    private String rebook;

    @BindView(R.id.iv_call_driver_location)
    TextView ivCallDriverLocation;

    public OrderDetailsActivity() {

    }

    /**
     * 设置带有地图图标的文本
     *
     * @param textView 显示文本的 TextView
     * @param text     文本内容
     * @param resId    地图图标的资源 ID
     * @param maxLines 最大行数
     */
    private void setTextWithMapIcon(TextView textView, String text, int resId, int maxLines) {
        // Adds a map icon after the text and, when the text is too long, cuts it so that text,
        // ellipsis and icon fit in maxLines lines of the view's declared width.
        int textViewLines = maxLines; // 显示文本的行数
        textView.setMaxLines(textViewLines);

        Drawable drawable = getResources().getDrawable(resId);
        TextPaint textPaint = textView.getPaint();
        // 通过字体度量计算文字高度
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The icon height follows the font: with top -30 and descent 8 the height is ceil(38) + 2
        // = 40 px.
        int textHeight = (int) Math.ceil(fm.descent - fm.top) + 2;
        //图片按比例缩放
        int textWidth = textHeight * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();

        // 设置 Drawable 的边界
        drawable.setBounds(0, DensityUtils.dpToPx(this, 1.0F), textWidth, textHeight);

        // 获取控件宽度
        int totalWidth = textView.getLayoutParams().width;
        //测量当前字符串的像素
        float stringWidth = textPaint.measureText(text);
        //比较当前像素是否大于控件像素
        if (stringWidth > totalWidth) {
            // The loop grows columnIndex one character at a time. When the substring from
            // startIndex no longer fits, it counts a new line and restarts that line one character
            // back. On the last allowed line it also adds the icon and "..." widths. The first
            // time that sum no longer fits, end is set and columnIndex steps back. The next pass
            // then fits and cuts the text there with "...". If the whole text fits, the loop runs
            // out of characters and leaves the text unchanged.
            int columnTemp = 1;//当前行数
            int startIndex = 0;
            int columnIndex = 1;
            boolean end = false;
            int stringLength = text.length();
            do {
                float substringWidth = textPaint.measureText(text.substring(startIndex, columnIndex));
                if (substringWidth < totalWidth) {
                    if (columnTemp == textViewLines) {
                        float mapTextWidth = substringWidth + textWidth;
                        if (mapTextWidth < totalWidth) {
                            float omitTextWidth = mapTextWidth + textPaint.measureText("...");
                            if (omitTextWidth < totalWidth) {
                                if (end) {
                                    // The cut keeps everything from index 0, so the earlier full
                                    // lines stay and only the last line loses its tail.
                                    String string = text.substring(0, columnIndex);
                                    text = string + "...";
                                    break;
                                }
                                columnIndex++;
                            } else {
                                end = true;
                                columnIndex--;
                            }
                        } else {
                            end = true;
                            columnIndex--;
                        }
                    } else {
                        columnIndex++;
                    }
                } else {
                    columnTemp++;//累加一行
                    startIndex = columnIndex - 1;
                }
            } while (columnIndex <= stringLength && columnTemp <= textViewLines);
        }

        // 创建一个 ImageSpan
        ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);

        // 将文本和图片拼接起来
        String textWithIcon = text + "  *";

        // 使用 SpannableString 设置文本和图片
        SpannableString spannableString = new SpannableString(textWithIcon);
        // The span covers only the last character, so the spaces and the text stay normal text.
        spannableString.setSpan(imageSpan, textWithIcon.length() - 1, textWithIcon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 将拼接后的文本设置给 TextView
        textView.setText(spannableString);
    }

    /**
     * 拨打电话
     *
     * @param phone
     */
    private void dialPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in. The user still has to place
        // the call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    final void cancelOrder(boolean showLoadErrorTips) {
        // The dialog shows whatever the flag is. The flag is only handed to the callback: the
        // confirm button in onClick passes true, while the timeout paths in startCountdown and
        // updateStatusView pass false.
        showProgressDialog(false);

        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        ApiRequests.cancelOrder(this, map)
                .execute(new OrderDetailsActivity$CancelOrderCallback(this, OrderDetailsActivity.this, "取消订单", showLoadErrorTips));
    }

    private boolean copyToClipboard(String copy) {
        // Any exception from the clipboard service ends in false, and the long-press handler then
        // shows no toast.
        try {
            //获取剪贴板管理器：
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）：
            ClipData clipData = ClipData.newPlainText("Label", copy);
            //把数据集设置（复制）到剪贴板
            clipboardManager.setPrimaryClip(clipData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void startCountdown(int countdown) {
        // Drops a tick that is still pending, so a call from updateStatusView on reload does not
        // leave two countdowns running at once.
        if (handler != null && countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
        }
        mTvUnpaidCountdown.setVisibility(View.VISIBLE);
        // Seconds become minutes and seconds, e.g. 125 shows as "2分5秒".
        mTvUnpaidCountdown.setText(countdown / 60 + "分" + countdown % 60 + "秒");

        // Each tick schedules the next call with countdown - 1 one second later. The captured
        // value is the seconds left, so the display counts down from the server's paymentTimeout.
        if (countdown > 0) {
            handler = new Handler();

            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    //已不是待支付状态
                    if (orderDetails.getData().getOrderState() != 1) {
                        return;
                    }

                    // The tick reads the state of the current orderDetails. Once a reload shows
                    // that the order is no longer pending (state 1), the chain stops without
                    // touching the views.
                    startCountdown(countdown - 1);

                }
            };

            handler.postDelayed(countdownRunnable, 1000);
        } else {
            // At zero the page shows the timeout hint, hides the pay and cancel buttons, logs an
            // analytics event and cancels the order without error tips.
            mTvUnpaidCountdown.setVisibility(View.GONE);
            mTvHint.setText("您的订单已超时");
            mBtnPay.setVisibility(View.GONE);
            mBtnCancelOrder.setVisibility(View.GONE);

            Map<String, String> map = new HashMap<>();
            map.put("订单详情", "支付超时");
            MobclickAgent.onEvent(this, "OrderDetailPayOutTime", map);

            //自动取消待支付订单
            cancelOrder(false);
        }
    }

    final void loadOrderDetail(boolean showLoadErrorTips) {
        // In the rebook view orderId is the original ticket's id until the first answer puts the
        // order's own id there; only the rebook request takes a ticket id.
        if (isChange && TextUtils.equals(orderId, getIntent().getStringExtra("orderId"))) {
            loadRebookOrderDetail(showLoadErrorTips);
            return;
        }
        // Silent loads (pull-to-refresh aside) come from reload, the refresh broadcast and the
        // login result. They skip the progress dialog so that background refreshes do not block
        // the screen.
        if (showLoadErrorTips) {
            showProgressDialog(false);
        }

        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        // Every plain detail request sends "compatible" = "1"; the rebook request does not.
        map.put("compatible", "1");
        ApiRequests.getOrderDetails(this, map)
                .execute(new OrderDetailsActivity$DetailCallback(this, OrderDetailsActivity.this, "订单详情", showLoadErrorTips));
    }

    final void loadRebookOrderDetail(boolean showLoadErrorTips) {
        // Unlike the plain detail load, this always shows the progress dialog and only hands the
        // flag to the callback.
        showProgressDialog(false);

        Map<String, String> map = new HashMap<>();
        // With the extras set by the original-order button in onClick, passengerId is the first
        // ticket's original ticket id, orderId is the rebooked order's id and rebook is that
        // ticket's rebook code as a string.
        map.put("passengerId", orderId);
        map.put("orderId", oldOrderId);
        map.put("rebook", rebook);
        ApiRequests.rebookOriginalOrder(this, map)
                .execute(new OrderDetailsActivity$OrderInfoCallback(this, OrderDetailsActivity.this, "订单详情", showLoadErrorTips));
    }

    private void requestInvoice() {
        // onClick reaches this only for biz code 0104 with cityDisplay 1. Other orders open the
        // invoice pages straight away, without this server check.
        showProgressDialog(false);

        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        ApiRequests.isOrderInvoice(this, map)
                .execute(new BaseStringCallback(OrderDetailsActivity.this, "") {
                    @Override
                    public void onResponse(String response, int id) {
                        dismissProgressDialog();
                        CityInvoiceData cityInvoiceData = new Gson().fromJson(response, CityInvoiceData.class);
                        LogUtils.info("appLog_Invoice:", response);
                        if (cityInvoiceData.isSuccess()) {
                            Intent intent = new Intent();
                            // The button label set in bindOrderDetail decides the page: "申请发票"
                            // opens the invoice form, any other label opens the invoice progress
                            // page. Both open in NoCacheWebviewActivity with "isFrom" true.
                            if (mBtnInvoice.getText().toString().equals("申请发票")) {
                                intent.setClass(OrderDetailsActivity.this, NoCacheWebviewActivity.class);
                                intent.putExtra("HttpUrl", "https://api.service.example/invoicefront/#/index?orderNo=" + orderId);
                                intent.putExtra("isFrom", true);
                                startActivity(intent);
                            } else {
                                intent.setClass(OrderDetailsActivity.this, NoCacheWebviewActivity.class);
                                intent.putExtra("HttpUrl", "https://api.service.example/invoicefront/#/progress?orderNo=" + orderId);
                                intent.putExtra("isFrom", true);
                                startActivity(intent);
                            }
                        } else {
                            // When the server says no, its own message is shown and no page opens.
                            ToastUtil.showToast(context, cityInvoiceData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        ToastUtil.showToast(OrderDetailsActivity.this, "网络开小差啦，请稍后再试");
                    }
                });
    }

    private void showCallDialog(boolean isCallDriver) {
        // A new dialog is built on every call, and the field keeps only the latest one for the
        // confirm listener.
        callDialog = new CommonDialog(activity, CommonDialog.TYPE_DOUBLE);
        callDialog.show();
        callDialog.resetCancelTextColor();

        if (isCallDriver) {
            // For the driver the content text is set only when a driver phone exists. The confirm
            // button still dials whatever getDriverTel returns.
            if (!TextUtils.isEmpty(orderDetails.getData().getDriverTel()))
                callDialog.setContentText("即将拨打司机电话\n" + orderDetails.getData().getDriverTel());
        } else {
            // The non-driver case reads the departure station's phone, the same number the
            // contact-service row hands to CallPhoneDialog.
            callDialog.setContentText("即将拨打客服电话\n" + orderDetails.getData().getDepartureStation().getPhone());
        }

        callDialog.setConfirmListener(new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                callDialog.dismiss();
                if (isCallDriver) {
                    dialPhone(orderDetails.getData().getDriverTel());
                } else {
                    dialPhone(orderDetails.getData().getDepartureStation().getPhone());
                }
            }
        });
    }

    /**
     * The two lists run in parallel: banner position i shows bannerImages[i], and the click
     * listener in onCreate reads adInfos[i]. Both are rebuilt from the same response in the same
     * order.
     */
    private List<String> bannerImages = new ArrayList<>();
    private List<AdInfoData.Data> adInfos = new ArrayList<>();

    /**
     * 加载广告
     */
    private void loadBannerAds() {
        // Asks for the ads of position "48". It runs from onCreate and from pull-to-refresh, but
        // not from reload.
        Map<String, String> map = new HashMap<>();
        map.put("position", "48");
        ApiRequests.getAdInfo(context, map)
                .execute(new BaseStringCallback(context, "广告查询（订单列表文字轮播广告）") {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        if (response != null) {
                            // The old images are cleared before the new ones are parsed, so a
                            // refresh does not append duplicates.
                            if (bannerImages != null)
                                bannerImages.clear();
                            AdInfoData adInfoData = new Gson().fromJson(response, AdInfoData.class);
                            // Only code "1" with a non-empty list shows the banner row. An empty
                            // list or another code hides it, and a null response leaves the row as
                            // it was.
                            if (adInfoData.code.equals("1")) {
                                if (adInfoData.data.size() > 0) {
                                    orderDetailsTopTextLay.setVisibility(View.VISIBLE);
                                    // adInfos takes the response's own list, so the click
                                    // positions match the images added from that same list.
                                    adInfos = adInfoData.data;
                                    for (int i = 0; i < adInfoData.data.size(); i++) {
                                        bannerImages.add(adInfoData.data.get(i).getPic());
                                    }
                                    if (bannerImages.size() > 0 && orderDetailsTopTextBanner != null) {
                                        orderDetailsTopTextBanner.setImages(bannerImages);
                                        orderDetailsTopTextBanner.start();
                                    }
                                } else {
                                    orderDetailsTopTextLay.setVisibility(View.GONE);
                                }
                            } else {
                                orderDetailsTopTextLay.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }
                });
    }

    /**
     * 检查是否可以支付
     */
    private void checkPayment() {
        // On code "1" with result 1 the pay page opens. Codes "-1" and "-2" start a login that
        // retries this check on success. Code "1003" leads to a maintenance page or the system
        // error state. Any other code shows the server's message.
        showProgressDialog(false);
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        ApiRequests.checkOrderPay(this, map)
                .execute(new BaseStringCallback(this, "检查支付") {
                    @Override
                    public void onResponse(String response, int id) {
                        dismissProgressDialog();
                        CheakPayBean cheakPayBean = new Gson().fromJson(response, CheakPayBean.class);
                        if (cheakPayBean.getCode().equals("1")) {
                            if (cheakPayBean.getData().getResult() == 1) {
                                Intent intent = new Intent();
                                // The reorder flag brings an existing pay page to the front
                                // instead of stacking a second one.
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.setClass(OrderDetailsActivity.this, BusPayActivity.class);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("bizCode", orderDetails.getData().getBizCode());
                                intent.putExtra("fromType", 2);
                                // The status label gets "(改签单)" or "(已改签)" appended in
                                // updateStatusView, so this text test marks a rebook payment from
                                // what is shown on screen.
                                if (mTvStatus.getText().toString().contains("改签"))
                                    intent.putExtra("isChange", true);
                                else
                                    intent.putExtra("isChange", false);
                                startActivity(intent);
                            } else {
                                // With no server message, a fixed daily ticket limit text is
                                // shown.
                                ToastUtil.showToast(OrderDetailsActivity.this, cheakPayBean.getData().getMsg() != null ? cheakPayBean.getData().getMsg() : "同一帐户每天最多购票5张");
                            }
                        } else if (cheakPayBean.getCode().equals("-1") || cheakPayBean.getCode().equals("-2")) {
                            OrderDetailsActivity.this.overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                            Intent loginIntent = new Intent(OrderDetailsActivity.this, LoginActivity.class);
                            loginIntent.putExtra("logintype", "bus_ticket_detail");
                            // One-key login retries the pay check directly on success. If it
                            // fails, the full LoginActivity opens for a result under
                            // loginRequestCode, and onActivityResult then reloads the order
                            // instead of retrying payment.
                            OneKeyLoginHelper.loginForResult(OrderDetailsActivity.this, loginRequestCode, loginIntent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                                @Override
                                public void onLoginSuccess() {
                                    checkPayment();
                                }

                                @Override
                                public void onFallbackRequired() {
                                }

                                @Override
                                public void cancel() {
                                }

                                @Override
                                public void onLoginFailed() {
                                    startActivityForResult(loginIntent, loginRequestCode);
                                }
                            });
                        } else if (cheakPayBean.getCode().equals("1003")) {
                            // A maintenance URL opens in the H5 container and this page closes.
                            // Without a URL the base class shows its system error state instead.
                            if (cheakPayBean.getMaintUrl() != null && !cheakPayBean.getMaintUrl().equals("")) {
                                Intent intent = new Intent(OrderDetailsActivity.this, MainActivity.class);
                                intent.putExtra("HttpUrl", cheakPayBean.getMaintUrl());
                                startActivity(intent);
                                finish();
                            } else {
                                setPageState(PageState.SYSTEM);
                            }
                        } else
                            ToastUtil.showToast(OrderDetailsActivity.this, cheakPayBean.getMsg());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        ToastUtil.showToast(OrderDetailsActivity.this, "网络开小差啦，请稍后再试");
                    }
                });
    }

    private void openCustomerServiceChat() {
        // The server first checks the order's package with packageValidType "1" and opSource "3".
        // Only code "1" goes on to open the WeChat customer service chat.
        Map<String, String> map = new HashMap<>();
        map.put("bizCode", orderDetails.getData().getBizCode());
        map.put("orderId", orderId);
        map.put("packageValidType", "1");
        map.put("opSource", "3");
        ApiRequests.validBusPackage(context, map)
                .execute(new BaseStringCallback(context, "验证套餐信息") {
                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            BaseResultData stringData = new Gson().fromJson(response, BaseResultData.class);
                            if (stringData.getCode().equals("1")) {
                                String corpId = "YOUR_CORP_ID";
                                String url = "https://work.weixin.qq.com/kfid/YOUR_KFID";
                                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
                                // The chat request goes out only if the installed WeChat reports
                                // an API level that supports customer service chat; otherwise a
                                // toast explains that the version is too old.
                                if (api.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                                    // 客服CorpId
                                    req.corpId = corpId;
                                    // 客服url
                                    req.url = url;
                                    api.sendReq(req);
                                } else {
                                    ToastUtil.showToast(context, "当前微信版本不支持拉起客服会话");
                                }
                            } else {
                                ToastUtil.showToast(context, stringData.getMsg());
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }
                });
    }

    /**
     * States 0 to 7 and 9 each set the status text, colour, hint and button visibility. Any other
     * state leaves the views as they were. After the switch, the status text can still get a
     * rebook suffix.
     */
    private void updateStatusView(OrderDetailsBean.DataBean data) {
        switch (data.getOrderState()) {
            case 0:
                mTvStatus.setText("已取消");
                mTvHint.setText("您的订单已取消");
                mTvStatus.setTextColor(Color.rgb(51, 51, 51));
                mBtnPay.setVisibility(View.GONE);
                mBtnCancelOrder.setVisibility(View.GONE);
                mTvUnpaidCountdown.setVisibility(View.GONE);
                mBtnRefund.setVisibility(View.GONE);
                mBtnEvaluat.setVisibility(View.GONE);
                mLBottom.setVisibility(View.GONE);
                llBottomLine.setVisibility(View.GONE);
                mTvRebookHint.setVisibility(View.GONE);
                mBtnChanges.setVisibility(View.GONE);
                break;
            case 1:
                mTvStatus.setText("待支付");
                mTvHint.setText("后订单将自动取消");
                mTvStatus.setTextColor(Color.rgb(251, 101, 49));
                mBtnCancelOrder.setVisibility(View.VISIBLE);
                mBtnPay.setVisibility(View.VISIBLE);
                mBtnRefund.setVisibility(View.GONE);
                mBtnEvaluat.setVisibility(View.GONE);
                mLBottom.setVisibility(View.VISIBLE);
                mBtnChanges.setVisibility(View.GONE);
                // A first ticket with rebook code 3 or 4 marks a pending rebook order. The refund
                // text is set only when payAmount is zero or less, meaning the new ticket costs no
                // more than the old one.
                if (data.getTickets() != null && data.getTickets().size() > 0 &&
                        (data.getTickets().get(0).getRebook() == 3 || data.getTickets().get(0).getRebook() == 4)) {
                    mTvRebookHint.setVisibility(View.VISIBLE);
                    if (data.getPayAmount() <= 0)
                        mTvRebookHint.setText("改签成功后退还票款差价¥" + data.getOriginalRefundPayment());
                }
                //data.getPaymentTimeout() <= 0时自动取消订单
                if (data.getPaymentTimeout() > 0) {
                    // A positive server timeout drives the on-screen countdown. Zero or less means
                    // the order has already expired, so it is cancelled right away without error
                    // tips.
                    startCountdown(data.getPaymentTimeout());
                } else {
                    mTvUnpaidCountdown.setVisibility(View.GONE);
                    mTvHint.setText("您的订单已超时");
                    cancelOrder(false);
                    mBtnPay.setVisibility(View.GONE);
                }
                break;
            case 2:
                mTvStatus.setText("已支付");
                mTvHint.setText("您的订单已支付");
                mTvStatus.setTextColor(Color.rgb(51, 51, 51));
                mBtnPay.setVisibility(View.GONE);
                mBtnCancelOrder.setVisibility(View.GONE);
                mTvUnpaidCountdown.setVisibility(View.GONE);
                mBtnRefund.setVisibility(View.GONE);
                mTvRebookHint.setVisibility(View.GONE);
                mBtnEvaluat.setVisibility(View.GONE);
                mBtnChanges.setVisibility(View.GONE);
                break;
            case 3:
                mTvStatus.setText("出票中");
                mTvHint.setText("您的订单正在出票中");
                mTvStatus.setTextColor(Color.rgb(251, 101, 49));
                mBtnPay.setVisibility(View.GONE);
                mBtnCancelOrder.setVisibility(View.GONE);
                mTvUnpaidCountdown.setVisibility(View.GONE);
                mBtnRefund.setVisibility(View.GONE);
                mLBottom.setVisibility(View.GONE);
                llBottomLine.setVisibility(View.GONE);
                mTvRebookHint.setVisibility(View.GONE);
                mBtnEvaluat.setVisibility(View.GONE);
                mBtnChanges.setVisibility(View.GONE);
                break;
            case 4:
                mTvStatus.setText("已取消");
                mTvHint.setText("您的订单已取消");
                mTvStatus.setTextColor(Color.rgb(51, 51, 51));
                mBtnPay.setVisibility(View.GONE);
                mBtnCancelOrder.setVisibility(View.GONE);
                mTvUnpaidCountdown.setVisibility(View.GONE);
                mLBottom.setVisibility(View.GONE);
                llBottomLine.setVisibility(View.GONE);
                mBtnRefund.setVisibility(View.GONE);
                mTvRebookHint.setVisibility(View.GONE);
                mBtnEvaluat.setVisibility(View.GONE);
                mBtnChanges.setVisibility(View.GONE);
                break;
            case 5:
                mTvStatus.setText("退款中");
                mTvHint.setText("您的订单正在退款中");
                mTvStatus.setTextColor(Color.rgb(251, 101, 49));
                mBtnPay.setVisibility(View.GONE);
                mBtnCancelOrder.setVisibility(View.GONE);
                mTvUnpaidCountdown.setVisibility(View.GONE);
                mLBottom.setVisibility(View.GONE);
                llBottomLine.setVisibility(View.GONE);
                mBtnRefund.setVisibility(View.GONE);
                mTvRebookHint.setVisibility(View.GONE);
                mBtnEvaluat.setVisibility(View.GONE);
                mBtnChanges.setVisibility(View.GONE);
                break;
            case 6:
                mTvStatus.setText("已退款");
                mTvHint.setText("您的订单已退款");
                mTvStatus.setTextColor(Color.rgb(51, 51, 51));
                mBtnPay.setVisibility(View.GONE);
                mBtnCancelOrder.setVisibility(View.GONE);
                mTvUnpaidCountdown.setVisibility(View.GONE);
                mTvRebookHint.setVisibility(View.GONE);
                mBtnRefund.setVisibility(View.GONE);
                if (data.getAppraiseUrl() == null || data.getAppraiseUrl().equals(""))
                    mBtnEvaluat.setVisibility(View.GONE);
                else
                    mBtnEvaluat.setVisibility(View.VISIBLE);
                mBtnChanges.setVisibility(View.GONE);
                break;
            case 7:
                mTvStatus.setText("已出票");
                mTvHint.setText("您的订单已出票");
                mTvStatus.setTextColor(Color.rgb(51, 51, 51));

                // departureTime is in seconds, so it is scaled to milliseconds before being
                // compared with the system clock.
                long departureTime = orderDetails.getData().getDepartureTime() * 1000L;//开车时间毫秒数
                //开车后不显示退票按钮
                if (System.currentTimeMillis() > departureTime) {
                    mBtnRefund.setVisibility(View.GONE);
                } else {
                    mBtnRefund.setVisibility(View.VISIBLE);
                    int validTicketNum = 0;//有效票数
                    int changePassenger = 0;//可以改签的乘车人数
                    int rebookTicketNum = 0;
                    // One pass counts the valid tickets (state 1), the tickets that allow
                    // rebooking, and the tickets with rebook code 1 or 2.
                    for (PassengerBean passengerBean : orderDetails.getData().getTickets()) {
                        if (passengerBean.getTicketState() == 1) {
                            validTicketNum++;
                        }
                        if (passengerBean.getIsAllowRebook() == 1) {
                            changePassenger++;
                        }
                        if (passengerBean.getRebook() == 1 || passengerBean.getRebook() == 2) {
                            rebookTicketNum++;
                        }
                    }
                    //有效票数大于0时才可能显示退票按钮
                    if (validTicketNum > 0) {
                        //车站发车后不显示退票
                        long nowTime = System.currentTimeMillis() / 1000L;
                        // Station type 2 also closes refunds once startingTime, in seconds, has
                        // passed, even before departureTime.
                        if (orderDetails.getData().getDepartureStation().getType() == 2 && nowTime > orderDetails.getData().getStartingTime()) {
                            mBtnRefund.setVisibility(View.GONE);
                        } else {
                            mBtnRefund.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mBtnRefund.setVisibility(View.GONE);
                    }

                    //可以更改乘车人数大于0，显示改签按钮
                    if (changePassenger > 0) {
                        mBtnChanges.setVisibility(View.VISIBLE);
                    } else {
                        mBtnChanges.setVisibility(View.GONE);
                    }

                    // When every ticket has rebook code 1 or 2, e.g. 3 of 3, refund is hidden
                    // whatever the checks above decided.
                    if (rebookTicketNum == orderDetails.getData().getTickets().size()) {
                        mBtnRefund.setVisibility(View.GONE);
                    }
                }

                mTvRebookHint.setVisibility(View.GONE);
                mBtnPay.setVisibility(View.GONE);
                mBtnCancelOrder.setVisibility(View.GONE);
                mTvUnpaidCountdown.setVisibility(View.GONE);
                if (data.getAppraiseUrl() == null || data.getAppraiseUrl().equals(""))
                    mBtnEvaluat.setVisibility(View.GONE);
                else
                    mBtnEvaluat.setVisibility(View.VISIBLE);
                break;
            case 9:
                mTvStatus.setText("已完成");
                mTvHint.setText("您的订单已完成");
                mTvStatus.setTextColor(Color.rgb(51, 51, 51));
                mBtnPay.setVisibility(View.GONE);
                mBtnCancelOrder.setVisibility(View.GONE);
                mTvUnpaidCountdown.setVisibility(View.GONE);
                mTvRebookHint.setVisibility(View.GONE);
                mBtnRefund.setVisibility(View.GONE);
                mBtnEvaluat.setVisibility(View.GONE);
                mBtnChanges.setVisibility(View.GONE);
                break;
        }

        // Runs for every state. The first ticket's rebook code 3 or 4 marks this as a rebook
        // order: "(改签单)" is appended, the original-order button shows, and an issued rebook order
        // (state 7) forces the bottom bar visible.
        if (data.getTickets() != null && data.getTickets().size() > 0 &&
                (data.getTickets().get(0).getRebook() == 3 || data.getTickets().get(0).getRebook() == 4)) {
            mTvStatus.setText(mTvStatus.getText().toString() + "(改签单)");
            mBtnOriginalOrder.setVisibility(View.VISIBLE);

            if (data.getOrderState() == 7) {
                mLBottom.setVisibility(View.VISIBLE);
                llBottomLine.setVisibility(View.VISIBLE);
            }

        } else {
            mBtnOriginalOrder.setVisibility(View.GONE);
            int rebookTicketNum = 0;
            // Counts tickets with rebook code 1 or 2 whose ticket state is no longer 1. When that
            // count equals the ticket count, the whole order reads as rebooked.
            for (PassengerBean passengerBean : orderDetails.getData().getTickets()) {
                if (passengerBean.getRebook() == 1 || passengerBean.getRebook() == 2) {
                    if (passengerBean.getTicketState() != 1) {
                        rebookTicketNum++;
                    }
                }
            }
            //判断是否全为已改签
            if (rebookTicketNum == orderDetails.getData().getTickets().size()) {
                mTvStatus.setText(mTvStatus.getText().toString() + "(已改签)");
            }
        }
    }

    /**
     * Gates the service fee hint: while it is false, the hint row stays hidden even when a tip is
     * configured.
     */
    boolean showServiceHint = false;

    /**
     * 更新服务费提示
     */
    private void updateServiceFeeHint() {
        // Tips are stored per business under "ConfigInfo_" plus the biz code, so orders of
        // different businesses show different texts.
        String serviceFeeTips = (String) UserInfoPrefs.getValue(this, "ConfigInfo_" + orderDetails.getData().getBizCode(), "serviceFeeTips", "");
        if (serviceFeeTips == null || serviceFeeTips.equals("")) {
            mLlServiceHint.setVisibility(View.GONE);
        } else {
            if (!showServiceHint)
                mLlServiceHint.setVisibility(View.GONE);
            else {
                mLlServiceHint.setVisibility(View.VISIBLE);
                // The tip is HTML so that a green "详细>>" can be appended. A tap on the row opens
                // the service notes page through onClick.
                String s = serviceFeeTips + "<font color='#23ac38'> 详细>></font>";
                mTvServiceHint.setText(Html.fromHtml(s));
            }
        }
    }

    private void updateTransferHint(OrderDetailsBean data) {
        boolean needTransfer = false;
        // The biz code comes from the orderDetails field, while the stations come from the
        // parameter, so both must hold the same order.
        if (orderDetails.getData().getBizCode().equals("0202") || orderDetails.getData().getBizCode().equals("0104")) {
            mTvTransferHint.setVisibility(View.GONE);
        } else {
            mTvTransferHint.setVisibility(View.VISIBLE);
            mTvTransferHint.setText("当前班次需要在");
            //中转站点
            if (!TextUtils.isEmpty(data.getData().getStopStation())) {
                needTransfer = true;
                mTvTransferHint.setText(mTvTransferHint.getText().toString() + "“" + data.getData().getStopStation() + "”换乘");
            }

            //换乘地点
            if (!TextUtils.isEmpty(data.getData().getTransfer())) {
                mTvTransferHint.setText(mTvTransferHint.getText().toString() + (needTransfer ? "、" : "") + "“" + data.getData().getTransfer() + "”中转");
                needTransfer = true;
            }

            if (needTransfer) {
                mTvTransferHint.setText(mTvTransferHint.getText().toString() + "其他车辆，请注意行程时间");
            } else {
                mTvTransferHint.setVisibility(View.GONE);
            }
        }
    }

    final void bindOrderDetail(OrderDetailsBean data) {
        // Several sections read the orderDetails field instead of the parameter, so the caller
        // must already have stored the same order there.
        if (data == null || data.getData() == null)
            return;

        // The default biz code is written into the object before anything else, because many later
        // checks call equals on it and would fail on null.
        if (data.getData().getBizCode() == null) {
            data.getData().setBizCode("0101");
        }

        updateStatusView(data.getData());

        //更新服务费提示
        updateServiceFeeHint();

        //始发站和终点站
        mTvStartAndEndCity.setText(data.getData().getDepartureName() + " — " + data.getData().getDestinationName());
        //乘车日期乘车时间
        String dateTime = DateUtils2.formatMillis(data.getData().getDepartureTime() * 1000L, "MM月dd日");
        // The times are in seconds. The line reads e.g. "03月05日", then the day label for that
        // date, then the departure time text.
        mTvOrderLineTime.setText(dateTime + " " + DateUtils2.getDayLabel(data.getData().getDepartureTime() * 1000L) + " " + data.getData().getDepartureTimeDesc());

        mTvdOrderStart.setText(data.getData().getDepartureStation().getName());
        mTvdOrderEnd.setText(data.getData().getDestinationStation().getName());

        //如果中转站或换乘地点不为空，显示提示
        updateTransferHint(data);

        //上车站地址
        if (StringUtils2.isEmptyObject(data.getData().getDepartureStation().getAddr())) {
            mTvAddressDetailStart.setVisibility(View.GONE);
        } else {
            mTvAddressDetailStart.setVisibility(View.VISIBLE);
            mTvAddressDetailStart.setText(data.getData().getDepartureStation().getAddr());
        }

        //下车站地址
        if (StringUtils2.isEmptyObject(data.getData().getDestinationStation().getAddr())) {
            mTvAddressDetailEnd.setVisibility(View.GONE);
        } else {
            mTvAddressDetailEnd.setVisibility(View.VISIBLE);
            mTvAddressDetailEnd.setText(data.getData().getDestinationStation().getAddr());
        }
        //套餐乘车人,如果套餐类型为0，不显示套餐
        if (orderDetails.getData().getPackageOpType() == 0) {
            mLlPackage.setVisibility(View.GONE);
        } else {
            mLlPackage.setVisibility(View.VISIBLE);
            String packageName = "";
            for (PassengerBean passengerBean : data.getData().getTickets()) {
                if (!TextUtils.isEmpty(passengerBean.getPackageName())) {
                    packageName = passengerBean.getPackageName();
                }
            }
            mTvPackageHint.setText(packageName + "服务");
        }


        //上车站备注
        if (StringUtils2.isEmptyObject(data.getData().getDepartureStation().getNote())) {
            mTvAddressNoteStart.setVisibility(View.GONE);
        } else {
            mTvAddressNoteStart.setVisibility(View.VISIBLE);
            mTvAddressNoteStart.setText(data.getData().getDepartureStation().getNote());
        }

        //下车站备注
        if (StringUtils2.isEmptyObject(data.getData().getDestinationStation().getNote())) {
            mTvAddressNoteEnd.setVisibility(View.GONE);
        } else {
            mTvAddressNoteEnd.setVisibility(View.VISIBLE);
            mTvAddressNoteEnd.setText(data.getData().getDestinationStation().getNote());
        }

        //设置文本和图片
        if (data.getData().getDepartureStation().getLat() != 0 && data.getData().getDepartureStation().getLon() != 0) {
            setTextWithMapIcon(mTvdOrderStart, mTvdOrderStart.getText().toString(), R.drawable.btn_order_filling_map, 5);
            mTvdOrderStart.setClickable(true);
            mTvdOrderStart.setOnClickListener(this);
        }

        //设置文本和图片
        if (data.getData().getDestinationStation().getLat() != 0 && data.getData().getDestinationStation().getLon() != 0) {
            setTextWithMapIcon(mTvdOrderEnd, mTvdOrderEnd.getText().toString(), R.drawable.btn_order_filling_map, 5);
            mTvdOrderEnd.setClickable(true);
            mTvdOrderEnd.setOnClickListener(this);
        }

        //班次标签
        if (data.getData().getScheduleCode() == null || data.getData().getScheduleCode().equals("")) {
            mTvOrderClasses.setVisibility(View.GONE);
        } else {
            mTvOrderClasses.setVisibility(View.VISIBLE);
            mTvOrderClasses.setText(data.getData().getScheduleCode());
        }
        //车型标签
        if (data.getData().getBusType() == null || data.getData().getBusType().equals("")) {
            mTvBusType.setVisibility(View.GONE);
        } else {
            mTvBusType.setVisibility(View.VISIBLE);
            mTvBusType.setText(data.getData().getBusType());
        }
        //线路名称标签
        if (data.getData().getLineName() == null || data.getData().getLineName().equals("")) {
            mTvLineName.setVisibility(View.GONE);
        } else {
            mTvLineName.setVisibility(View.VISIBLE);
            mTvLineName.setText(data.getData().getLineName());
        }
        //线路类型标签
        if (data.getData().getLineType() == null || data.getData().getLineType().equals("")) {
            mTvLineType.setVisibility(View.GONE);
        } else {
            mTvLineType.setVisibility(View.VISIBLE);
            mTvLineType.setText(data.getData().getLineType());
        }

        //站名
        if (!TextUtils.isEmpty(data.getData().getStName()) && (data.getData().getBizCode().equals("0104") || data.getData().getBizCode().equals("0202"))) {
            mLlStName.setVisibility(View.VISIBLE);
            mTvStName.setText(data.getData().getStName());
        } else {
            mLlStName.setVisibility(View.GONE);
        }

        // For biz codes 0202 and 0104 the hint keeps its layout text. Other businesses show it
        // only for regularType 1, with a text saying the real arrival time decides the boarding
        // time.
        if (data.getData().getBizCode().equals("0202") || data.getData().getBizCode().equals("0104")) {
            mTvAboutTimeHint.setVisibility(View.VISIBLE);
        } else {
            mTvAboutTimeHint.setVisibility(View.GONE);
            if (data.getData().getRegularType() == 1) {
                mTvAboutTimeHint.setVisibility(View.VISIBLE);
                mTvAboutTimeHint.setText("具体乘车时间以车辆到站点实时时间为准");
            }
        }

        // The GPS switch is per business config and defaults to off when it is missing.
        boolean gpsMapSwitch = (boolean) UserInfoPrefs.getValue(OrderDetailsActivity.this, "ConfigInfo_" + orderDetails.getData().getBizCode(), "gpsMapSwitch", false);

        //车牌信息
        if (!TextUtils.isEmpty(orderDetails.getData().getCarNumber())) {
            mLlDriver.setVisibility(View.VISIBLE);
            mTvDriverName.setText("司机：" + orderDetails.getData().getDriverName());
            mTvCarNumber.setText(orderDetails.getData().getCarNumber());
            //是否显示联系司机
            if (orderDetails.getData().getContactDriverStatus() == 1 || orderDetails.getData().getContactDriverStatus() == 2) {
                mIvCallDriver.setVisibility(View.VISIBLE);
            } else {
                mIvCallDriver.setVisibility(View.GONE);
            }
        } else {
            mLlDriver.setVisibility(View.GONE);
        }

        //gps开关
        if (gpsMapSwitch) {
            mLlBusLocation.setVisibility(View.VISIBLE);
        } else {
            mLlBusLocation.setVisibility(View.GONE);
        }

        //是否显示实时位置与联系司机
        //等于7是已出票
        if (orderDetails.getData().getOrderState() == 7) {
            //是否显示乘车位置
            if (gpsMapSwitch) {
                mLlBusLocation.setVisibility(View.VISIBLE);
            } else {
                mLlBusLocation.setVisibility(View.GONE);
            }
            //是否显示中间分割线
            if (mLlDriver.getVisibility() == View.VISIBLE) {
                mViewLine.setVisibility(View.VISIBLE);
            } else {
                mViewLine.setVisibility(View.GONE);
            }
        } else {
            mLlBusLocation.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        }

        //排班模式为2时隐藏乘车位置及分割线
        if (orderDetails.getData().getScheduleMode() == 2) {
            mLlBusLocation.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        }

        //途经站点
        if (orderDetails.getData().getBizCode().equals("0101") || orderDetails.getData().getBizCode().equals("0102")
                || orderDetails.getData().getBizCode().equals("0103")) {
            // For these biz codes with sysSource 0 the stop stations show as "途经:" text instead of
            // the live location.
            if (orderDetails.getData().getSysSource() == 0) {
                mLlBusLocation.setVisibility(View.GONE);
                mViewLine.setVisibility(View.GONE);
                if (!StringUtils2.isEmptyObject(orderDetails.getData().getStopStation())) {
                    tvOldStopstion.setVisibility(View.VISIBLE);
                    tvOldStopstion.setText("途经:" + orderDetails.getData().getStopStation());
                }
            } else {
                tvOldStopstion.setVisibility(View.GONE);
            }
        }
        //退款明细入口
        if (orderDetails.getData().getIsRefunded() == 1) {
            // The refund detail entry gets its click listener here and not with the others below,
            // so it only responds while visible.
            orderDetailsRefundLay.setVisibility(View.VISIBLE);
            orderDetailsRefundLay.setOnClickListener(this);
        } else {
            orderDetailsRefundLay.setVisibility(View.GONE);
        }

        // The bus info block is decided before the next step merges the rows, so it stays visible
        // when both were shown.
        if (mLlDriver.getVisibility() == View.VISIBLE || mLlBusLocation.getVisibility() == View.VISIBLE) {
            mLlBusInfo.setVisibility(View.VISIBLE);
        } else {
            mLlBusInfo.setVisibility(View.GONE);
        }

        //若同时显示乘车位置和车牌信息则取消分割线的显示
        if (mLlBusLocation.getVisibility() == View.VISIBLE && mLlDriver.getVisibility() == View.VISIBLE) {
            mViewLine.setVisibility(View.GONE);
            mLlBusLocation.setVisibility(View.GONE);
            ivCallDriverLocation.setVisibility(View.VISIBLE);
        }

        //是否显示开票
        if (orderDetails.getData().getBizCode().equals("0104")) {
            // For biz code 0104 with cityDisplay 1, the invoice button also forces the bottom bar
            // visible. Other businesses follow eticketDisplay alone.
            if (data.getData().getCityDisplay() == 1) {
                llBottomLine.setVisibility(View.VISIBLE);
                mLBottom.setVisibility(View.VISIBLE);
                mBtnInvoice.setVisibility(View.VISIBLE);
            } else {
                mBtnInvoice.setVisibility(View.GONE);
            }
        } else {
            if (data.getData().getEticketDisplay() == 1) {
                mBtnInvoice.setVisibility(View.VISIBLE);
            } else {
                mBtnInvoice.setVisibility(View.GONE);
            }
        }

        //申请发票或查看发票状态
        if (orderDetails.getData().getBizCode().equals("0104")) {
            // && binds tighter than ||, so this reads (ticket status 0, 3 or 5 and ticket amount >
            // 0) or (invoice status 0, 3 or 5 and package amount > 0). Status 3 with a ticket
            // amount of 12.5 gives "申请发票". onClick and requestInvoice later choose the page from
            // this label.
            if ((data.getData().getElectricTicketStatus() == 0 || data.getData().getElectricTicketStatus() == 3 || data.getData().getElectricTicketStatus() == 5)
                    && (data.getData().getTicketInvoiceAmount() > 0) ||
                    (data.getData().getElectricInvoiceStatus() == 0 || data.getData().getElectricInvoiceStatus() == 3 || data.getData().getElectricInvoiceStatus() == 5)
                            && (data.getData().getPackageInvoiceAmount() > 0)) {
                mBtnInvoice.setText("申请发票");

            } else {
                mBtnInvoice.setText("已开票");
            }
        } else {
            // Same rule as above for other businesses, with the service status and invoiceAmount
            // in place of the ticket fields.
            if ((data.getData().getElectricServiceStatus() == 0 || data.getData().getElectricServiceStatus() == 3 || data.getData().getElectricServiceStatus() == 5)
                    && (data.getData().getInvoiceAmount() > 0) ||
                    (data.getData().getElectricInvoiceStatus() == 0 || data.getData().getElectricInvoiceStatus() == 3 || data.getData().getElectricInvoiceStatus() == 5)
                            && (data.getData().getPackageInvoiceAmount() > 0)) {
                mBtnInvoice.setText("申请发票");
            } else {
                mBtnInvoice.setText("已开票");
            }
        }

        //联系人
        for (PassengerBean passengerBean : data.getData().getTickets()) {
            // The contact shown is the last ticket marked with isCollect 1. The package name saved
            // to prefs is likewise the last non-empty one.
            if (passengerBean.getIsCollect() == 1) {
                mTvContacts.setText(passengerBean.getPassengerName());
            }

            if (!TextUtils.isEmpty(passengerBean.getPackageName())) {
                UserInfoPrefs.putValue(context, "ChangePSPrice", "PSName", passengerBean.getPackageName());
            }
        }
        //联系电话,掩码显示
        mTvPhone.setText(MaskUtils.maskPhoneNumber(data.getData().getContactNumber()));

        //下单时间
        mTvOrderTime.setText(DateUtils2.formatMillis(data.getData().getCreateTime() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        //订单号
        mTvOrderId.setText(data.getData().getOrderId());

        //实付款
        String pattern = "0.##";
        // "0.##" drops trailing zeros and keeps at most two decimals: 25.50 shows as "25.5" and
        // 30.00 as "30".
        DecimalFormat df = new DecimalFormat(pattern);
        mTvTotalMoney.setText(df.format(new BigDecimal(data.getData().getTotalAmount())));

        //退款提示
        String refundTips = (String) UserInfoPrefs.getValue(this, "ConfigInfo_" + data.getData().getBizCode(), "refundTips", "");
        if (refundTips == null || refundTips.equals("")) {
            mLlRefundHint.setVisibility(View.GONE);
        } else {
            mLlRefundHint.setVisibility(View.VISIBLE);
            mTvRefundHint.setText(refundTips);
        }

        //乘车人列表
        mNslvPassenger.setFocusable(false);
        // A new adapter is made on each bind with an empty OrderInfo2, then given the real order
        // info and notified.
        passengers.clear();
        passengers.addAll(data.getData().getTickets());
        passengerAdapter = new PassengerAdapter2(OrderDetailsActivity.this, passengers, data.getData().getBizCode(), new PassengerAdapter2.OrderInfo2());
        mNslvPassenger.setAdapter(passengerAdapter);
        passengerAdapter.setOrderInfo(new PassengerAdapter2.OrderInfo2(data.getData().getOrderId(), data.getData().getDepartureStation().getName(),
                data.getData().getDestinationStation().getName(), data.getData().getDepartureTime(), data.getData().getScheduleCode(),
                data.getData().getScheduleMode(), data.getData().getBusType(), data.getData().getIsRefunded()));
        passengerAdapter.notifyDataSetChanged();

        //设置监听器
        mLlDetail.setOnClickListener(this);
        mBtnCancelOrder.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
        mBtnPay.setOnClickListener(this);
        mBtnEvaluat.setOnClickListener(this);
        mBtnRefund.setOnClickListener(this);
        mViewTransparent.setOnClickListener(this);
        mBtnInvoice.setOnClickListener(this);
        mLlTicketingInformation.setOnClickListener(this);
        mLlServiceHint.setOnClickListener(this);
        mLlContactService.setOnClickListener(this);
        mIvCallDriver.setOnClickListener(this);
        mBtnChanges.setOnClickListener(this);
        mBtnOriginalOrder.setOnClickListener(this);

        mLlBusLocation.setOnClickListener(this);

        trafficBtn.setOnClickListener(this);

        //按下单时间切换显示的客服按钮
        long targetTimeMillis = 0L;
        try {
            // The cutoff text is parsed in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            targetTimeMillis = sdf.parse("2023-11-28 17:00:00").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (orderDetails.getData().getCreateTime() * 1000L < targetTimeMillis) {
            issueTicketsBtn.setVisibility(View.VISIBLE);
            customerCouponBtn.setVisibility(View.GONE);
        } else {
            customerCouponBtn.setVisibility(View.VISIBLE);
            issueTicketsBtn.setVisibility(View.GONE);
            customerCouponBtn.setOnClickListener(this);
        }

        customerServiceBtn.setOnClickListener(this);

        ivCallDriverLocation.setOnClickListener(this);

        // A long press copies a non-empty order id. It returns false, so the event is not marked
        // as consumed.
        mTvOrderId.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!mTvOrderId.getText().toString().equals("")) {
                    if (copyToClipboard(mTvOrderId.getText().toString())) {
                        ToastUtil.showToast(OrderDetailsActivity.this, "已复制订单号到剪贴板");
                    }
                }

                return false;
            }
        });

        //判断改签，退票隐藏按钮分割线
        if (mBtnRefund.getVisibility() == View.VISIBLE
                && (mBtnChanges.getVisibility() == View.VISIBLE || mBtnOriginalOrder.getVisibility() == View.VISIBLE)
                && mBtnInvoice.getVisibility() == View.VISIBLE
                && mBtnEvaluat.getVisibility() == View.VISIBLE) {
            mViewLeft.setVisibility(View.VISIBLE);
            mViewRight1.setVisibility(View.VISIBLE);
            mViewRight2.setVisibility(View.GONE);
        } else {
            mViewLeft.setVisibility(View.GONE);
            mViewRight1.setVisibility(View.GONE);
            mViewRight2.setVisibility(View.VISIBLE);
        }

        // Runs last, after all button rules above, and hides the whole bottom bar and its divider
        // when none of the seven buttons is visible.
        if (mBtnRefund.getVisibility() == View.GONE
                && mBtnChanges.getVisibility() == View.GONE
                && mBtnOriginalOrder.getVisibility() == View.GONE
                && mBtnInvoice.getVisibility() == View.GONE
                && mBtnEvaluat.getVisibility() == View.GONE
                && mBtnPay.getVisibility() == View.GONE
                && mBtnCancelOrder.getVisibility() == View.GONE
        ) {
            mLBottom.setVisibility(View.GONE);
            llBottomLine.setVisibility(View.GONE);
        }
    }

    private void toggleShade() {
        // One method both opens and closes the bottom panel, picking the in or out animation from
        // its current visibility. The back key closes it the same way.
        if (mLlShade.getVisibility() == View.GONE) {
            mLlShade.setAnimation(AnimationUtils.loadAnimation(this, R.anim.menu_bottombar_in));
            mLlShade.setVisibility(View.VISIBLE);
        } else {
            mLlShade.setAnimation(AnimationUtils.loadAnimation(this, R.anim.menu_bottombar_out));
            mLlShade.setVisibility(View.GONE);
        }
    }

    /**
     * 无网络点击重新加载会在此回调
     */
    @Override
    public void reload() {
        // After the no-network retry only the order is reloaded, silently; the banner waits for a
        // pull-to-refresh.
        setPageState(PageState.NORMAL);
        loadOrderDetail(false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the LoginActivity fallback from checkPayment. A result tagged
        // "bus_ticket_detail" reloads the order. A result with no intent sends the app home and
        // closes this page. Any other tag does nothing.
        if (requestCode == loginRequestCode && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getStringExtra("logintype").equals("bus_ticket_detail")) {
                loadOrderDetail(false);
            } else if (data == null) {
                // Cleared first so onDestroy does not also broadcast ".orderDetail" while the app
                // goes home.
                shouldNotifyOnDestroy = false;
                sendBroadcast(new Intent(getPackageName() + ".toHome"));
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One intent is shared by most branches. The reorder flag brings an already running target
        // screen forward instead of starting a copy.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        Map<String, String> map = new HashMap<>();

        switch (v.getId()) {
            //============Header Views================
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_detail://展开恢复详情
                toggleShade();
                break;
            //============订单状态布局、按钮============
            case R.id.btn_pay://去支付

                map.put("订单详情", "去支付");
                MobclickAgent.onEvent(this, "OrderDetailToPay", map);

                checkPayment();

                break;
            case R.id.btn_cancel_order://取消订单
                // A dialog with two buttons asks for confirmation, and only the OK button logs the
                // event and cancels the order with error tips.
                final Dialog dialog = new Dialog(this);

                View view = View.inflate(this, R.layout.dialog_msg_2button, null);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(view);
                TextView tvMsg = view.findViewById(R.id.tv_msg);
                Button btnCancel = view.findViewById(R.id.btn_cancel);
                Button btnOK = view.findViewById(R.id.btn_ok);

                tvMsg.setText("您确定要取消订单吗？");

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                btnOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                        Map<String, String> mapFinal = new HashMap<>();
                        mapFinal.put("订单详情", "取消订单");
                        MobclickAgent.onEvent(OrderDetailsActivity.this, "OrderDetailCancelOrder", mapFinal);

                        cancelOrder(true);
                    }
                });

                if (!dialog.isShowing())
                    dialog.show();

                break;
            //============底部弹出窗口按钮============
            case R.id.btn_refund://退票

                // Orders from source 25 are blocked from refund here and from rebooking below,
                // with a toast telling the user to use the mini program.
                if (orderDetails.getData().getOrderSource() == 25) {
                    ToastUtil.showToast(this, "当前版本过低，请您使用畅途微信小程序操作");
                    break;
                }

                map.put("订单详情", "退票");
                MobclickAgent.onEvent(this, "OrderDetailRefund", map);

                intent.setClass(this, RefundActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("bizCode", orderDetails.getData().getBizCode());
                // The whole passenger list goes to the refund page. It is cast to Serializable,
                // which ArrayList is.
                intent.putExtra("orderList", (Serializable) passengers);
                startActivity(intent);
                break;
            case R.id.ll_ticketing_information://出票说明
                intent.setClass(this, MainActivity.class);
                intent.putExtra("HttpUrl", "https://h5.service.example/#/buyNotes?bizCode=" + orderDetails.getData().getBizCode());
                startActivity(intent);
                break;
            case R.id.ll_service_hint://服务说明
                intent.setClass(this, H5AdWebviewActivity.class);
                intent.putExtra("HttpUrl", "https://h5.service.example/#/buyNotes?service=service" + "&bizCode=" + orderDetails.getData().getBizCode());
                startActivity(intent);
                break;
            case R.id.btn_invoice://申请发票
                // Biz code 0104 with cityDisplay 1 first asks the server; all other orders open
                // the invoice form or the progress page at once, based on the button label.
                if (orderDetails.getData().getCityDisplay() == 1 && orderDetails.getData().getBizCode().equals("0104")) {
                    requestInvoice();
                } else {
                    if (mBtnInvoice.getText().toString().equals("申请发票")) {
                        //申请发票
                        intent.setClass(this, MainActivity.class);
                        intent.putExtra("HttpUrl", "https://api.service.example/invoicefront/#/index?orderNo=" + orderId);
                        intent.putExtra("isFrom", true);
                        startActivity(intent);
                    } else {
                        //查看发票信息
                        intent.setClass(this, MainActivity.class);
                        intent.putExtra("HttpUrl", "https://api.service.example/invoicefront/#/progress?orderNo=" + orderId);
                        intent.putExtra("isFrom", true);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.btn_evaluate://评价
                map.put("订单详情", "评价");
                intent.setClass(this, MainActivity.class);
                intent.putExtra("HttpUrl", orderDetails.getData().getAppraiseUrl());
                startActivity(intent);
                break;
            case R.id.view_transparent:
                toggleShade();
                break;
            //============其他功能按钮============
            case R.id.ll_contact_service://客服电话
                new CallPhoneDialog(this, orderDetails.getData().getDepartureStation().getPhone(), orderDetails.getData().getBizCode()).show();
                break;
            //查看改签前订单
            case R.id.btn_original_order:
                intent.setClass(this, OrderDetailsActivity.class);
                // Clearing the reorder flag makes this open a new detail page on top instead of
                // bringing this same page forward. The extras set here are read in onCreate as the
                // rebook ids.
                intent.setFlags(0);
                // The original order is found through the first passenger's original ticket id.
                intent.putExtra("orderId", passengers.get(0).getOriginalTicketId());
                intent.putExtra("oldorderId", orderDetails.getData().getOrderId());
                intent.putExtra("rebook", "" + orderDetails.getData().getTickets().get(0).getRebook());
                intent.putExtra("isChange", true);
                startActivity(intent);
                break;
            case R.id.btn_changes://改签
                //订单来源为25时提示使用小程序操作
                if (orderDetails.getData().getOrderSource() == 25) {
                    ToastUtil.showToast(this, "当前版本过低，请您使用畅途微信小程序操作");
                    break;
                }

                intent.setClass(this, ChangesActivity.class);
                //获取可改签的乘车人list
                List<PassengerBean> ticketList = new ArrayList<>();
                for (PassengerBean passengerBean : passengers) {
                    if (passengerBean.getIsAllowRebook() == 1) {
                        ticketList.add(passengerBean);
                    }
                }
                intent.putExtra("orderId", orderId);
                intent.putExtra("bizCode", orderDetails.getData().getBizCode());
                intent.putExtra("orderList", (ArrayList<PassengerBean>) ticketList);
                startActivity(intent);
                break;
            //导航站点
            case R.id.tvd_order_start:
                intent.setClass(this, NavigationActivity.class);
                // The station is packed into the bean the navigation page expects, with the
                // coordinates turned into strings.
                ChooseFlightData.DataBean.StationBean stationBean = new ChooseFlightData.DataBean.StationBean();
                stationBean.setStationAddress(orderDetails.getData().getDepartureStation().getAddr());
                stationBean.setStationCode(orderDetails.getData().getDepartureStation().getCode());
                stationBean.setStationLat(orderDetails.getData().getDepartureStation().getLat() + "");
                stationBean.setStationLng(orderDetails.getData().getDepartureStation().getLon() + "");
                stationBean.setStationName(orderDetails.getData().getDepartureStation().getName());
                stationBean.setStationPhone(orderDetails.getData().getDepartureStation().getPhone());
                intent.putExtra("station_info", stationBean);
                startActivity(intent);
                break;
            case R.id.tvd_order_end:
                intent.setClass(this, NavigationActivity.class);
                ChooseFlightData.DataBean.StationBean stationBeanEnd = new ChooseFlightData.DataBean.StationBean();
                stationBeanEnd.setStationAddress(orderDetails.getData().getDestinationStation().getAddr());
                stationBeanEnd.setStationCode(orderDetails.getData().getDestinationStation().getCode());
                stationBeanEnd.setStationLat(orderDetails.getData().getDestinationStation().getLat() + "");
                stationBeanEnd.setStationLng(orderDetails.getData().getDestinationStation().getLon() + "");
                stationBeanEnd.setStationName(orderDetails.getData().getDestinationStation().getName());
                stationBeanEnd.setStationPhone(orderDetails.getData().getDestinationStation().getPhone());
                intent.putExtra("station_info", stationBeanEnd);
                startActivity(intent);
                break;
            //gps位置
            case R.id.iv_call_driver_location:
            // The location button in the driver row and the location row both open the same live
            // location page.
            case R.id.ll_bus_location://乘车位置
                intent.setClass(this, BusLocationActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("bizCode", orderDetails.getData().getBizCode());
                startActivity(intent);
                break;
            case R.id.traffic_btn:
                openCustomerServiceChat();
                break;
            //跳转到退款明细
            case R.id.order_details_Refund_lay:
                intent.setClass(this, RefundDetailActivity.class);
                intent.putExtra("orderId", orderId);
                // The rebook code of the first ticket goes along as a string under "reBook".
                intent.putExtra("reBook", "" + orderDetails.getData().getTickets().get(0).getRebook());
                startActivity(intent);
                break;
            case R.id.customer_coupon_btn:
                new CouponHintDialog(this).show();
                break;
            case R.id.customer_service_btn:
                // The insurance page is blocked for pending orders (state 1) and cancelled ones
                // (states 0 and 4). Otherwise it opens with the departure time and pipDay, which
                // defaults to 4 when the config lacks it.
                if (orderDetails.getData().getOrderState() == 1) {
                    ToastUtil.showToast(context, "请完成支付后查看");
                } else if (orderDetails.getData().getOrderState() == 4 || orderDetails.getData().getOrderState() == 0) {
                    ToastUtil.showToast(context, "订单已取消，不能查询哟");
                } else {
                    int pipDay = (int) UserInfoPrefs.getValue(context, "ConfigInfo_" + "new", "pipDay", 4);
                    intent.setClass(this, H5AdWebviewActivity.class);
                    intent.putExtra("HttpUrl", "https://h5.service.example/#/insDetail?orderId=" + orderId + "&departureTime=" +
                            orderDetails.getData().getDepartureTime() + "&pipDay=" + pipDay);
                    startActivity(intent);
                }
                break;
            case R.id.iv_call_driver:
                // Status 1 only shows the server's tip and status 2 opens the call dialog.
                // bindOrderDetail shows this button only for these two values.
                if (orderDetails.getData().getContactDriverStatus() == 1) {
                    ToastUtil.showToast(this, orderDetails.getData().getContactDriverTips());
                } else if (orderDetails.getData().getContactDriverStatus() == 2) {
                    showCallDialog(true);
                }
                break;
        }
    }

    /**
     * Tells onDestroy whether to broadcast ".orderDetail". onActivityResult clears it before going
     * home.
     */
    private boolean shouldNotifyOnDestroy = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        ButterKnife.bind(this);
        instance = this;
        context = OrderDetailsActivity.this;
        // When there is no order id and the "fromPush" extra is true (also the default when it is
        // absent), the page opens the order list tab and closes before any receiver is registered.
        orderId = getIntent().getStringExtra("orderId");
        if (StringUtils2.isEmptyObject(orderId) && getIntent().getBooleanExtra("fromPush", true)) {
            Intent intent = new Intent(context, NewMainTabActivity.class);
            intent.putExtra("isToList", true);
            startActivity(intent);
            finish();
            return;
        }
        isChange = getIntent().getBooleanExtra("isChange", false);
        if (isChange) {
            oldOrderId = getIntent().getStringExtra("oldorderId");
            rebook = getIntent().getStringExtra("rebook");
        }

        // A single-column staggered grid lays the price items out vertically. Nested scrolling is
        // off so the list scrolls with the page.
        mRvOrderCreateDetail.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mRvOrderCreateDetail.setNestedScrollingEnabled(false);
        orderCreateDetailAdapter = new PriceDetailAdapter(priceItems, true);
        mRvOrderCreateDetail.setAdapter(orderCreateDetailAdapter);

        XHeaderView headerView = new XHeaderView(this);
        orderDetailsRefreshLayout.setHeaderView(headerView);
        // Only pull-down refresh is enabled, and each refresh reloads the order with tips and the
        // banner.
        orderDetailsRefreshLayout.setEnableLoadmore(false);
        orderDetailsRefreshLayout.setAutoLoadMore(false);
        orderDetailsRefreshLayout.setEnableOverScroll(false);
        orderDetailsRefreshLayout.setMaxHeadHeight(ScreenUtil.getMaxHeadHeight(this));

        orderDetailsRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadOrderDetail(true);
                loadBannerAds();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

            }
        });


        setReloadInterface(this);
        setTitleBar(true, "订单详情");

        // Without a network the page shows the no-network state, and reload later starts the first
        // load.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The rebook view reads the original ids from the intent before loading;
            // loadOrderDetail sends it on as a rebook request.
            loadOrderDetail(false);
            loadBannerAds();
        } else {
            setPageState(PageState.NONETWORK);
        }

        //广播，用于关闭页面
        sendBroadcast(new Intent(getPackageName() + ".close"));
        sendBroadcast(new Intent(getPackageName() + ".toList"));
        registerReceiver(closeReceiver = new CloseReceiver(), new IntentFilter(getPackageName() + ".close"));
        registerReceiver(refreshReceiver = new RefreshOrderReceiver(), new IntentFilter(getPackageName() + ".refreshOrder"));

        /*
         * 广告轮播 文字图片切换设置样式
         */
        orderDetailsTopTextBanner.setBannerStyle(0);
        orderDetailsTopTextBanner.setImageLoader(new GlideImageLoader());
        orderDetailsTopTextBanner.setViewPagerIsScroll(false);
        orderDetailsTopTextBanner.setBannerAnimation(bannerTransformerClass);
        orderDetailsTopTextBanner.isAutoPlay(true);
        orderDetailsTopTextBanner.setDelayTime(3000);
        orderDetailsTopTextBanner.setIndicatorGravity(0);
        orderDetailsTopTextBanner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Only ads with a URL react to taps. The tap opens the URL, logs the link as an
                // analytics event and reports a click count with the ad id, type "2", the common
                // params and the stored user ids.
                if (!TextUtils.isEmpty(adInfos.get(position).getUrl())) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("HttpUrl", adInfos.get(position).getUrl());
                    intent.putExtra("H5Type", adInfos.get(position).getType());
                    intent.putExtra("isADTag", "true");
                    startActivity(intent);
                    //将广告链接放到Map对象中，通过MobclickAgent.onEvent上报
                    Map<String, String> map = new HashMap<>();
                    //广告链接
                    map.put("广告链接", adInfos.get(position).getUrl());
                    MobclickAgent.onEvent(context, "bannerUrl", map);
                    //上传banner点击统计
                    Map<String, String> paramMap = new HashMap<>();
                    paramMap.put("adId", Integer.toString(adInfos.get(position).getId()));
                    paramMap.put("type", "2");
                    CommonUtils.putCommonParams(context, paramMap);
                    String uidNew = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "uid", "");
                    String sidNew = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "ykx_sid", "");
                    //广告点击统计
                    StatisticsReporter.report(context, "https://api.service.example/inlet/collectClickTimes", paramMap, uidNew, sidNew);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {

        // Tells listeners this page is closing, unless the login-to-home path turned that off.
        if (shouldNotifyOnDestroy) {
            sendBroadcast(new Intent(getPackageName() + ".orderDetail"));
        }

        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }

        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }

        // Removes a pending countdown tick so it cannot run, or cancel the order, after the page
        // is destroyed.
        if (handler != null && countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first closes an open bottom panel and consumes the key. Otherwise the base
                // class handles it.
                if (mLlShade.getVisibility() == View.VISIBLE) {
                    mLlShade.setAnimation(AnimationUtils.loadAnimation(this, R.anim.menu_bottombar_out));
                    mLlShade.setVisibility(View.GONE);
                    return true;
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On a ".close" broadcast from another detail page, asks the mApplication instance to
            // remove this activity.
            mApplication.getInstance().removeActivity(OrderDetailsActivity.this);
        }
    }

    class RefreshOrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A ".refreshOrder" broadcast reloads the order silently, without a progress dialog or
            // error tips.
            loadOrderDetail(false);
        }
    }
}
