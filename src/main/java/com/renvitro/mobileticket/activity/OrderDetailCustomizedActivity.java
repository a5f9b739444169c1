/*
 * Shows one customized bus order: it loads the order from the server by order id, or by ticket id
 * when opened for a rebooking, and keeps the parsed bean in orderDetails. bindOrderDetails and
 * updateStatusView then turn that bean's state into visible rows and buttons. onClick sends each
 * button either to another screen or to a request: checkPayment (with a login retry), cancelOrder,
 * requestInvoice, callDriver or openCustomerServiceChat. An unpaid order runs a one-second Handler
 * countdown that cancels the order when it reaches zero. Broadcasts link the screens: .close and
 * .refreshOrder are received, .close and .toList are sent on create, and .orderDetail is sent on
 * destroy; a static field points at the newest instance.
 */
package com.renvitro.mobileticket.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.CustomizedTicketAdapter;
import com.renvitro.mobileticket.adapter.PriceDetailAdapter;
import com.renvitro.mobileticket.adapter.SafeguardListAdapter;
import com.renvitro.mobileticket.appserver.resultBean.AdInfoData;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.appserver.resultBean.CheakPayBean;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData;
import com.renvitro.mobileticket.appserver.resultBean.CustomizedDriverPhoneData;
import com.renvitro.mobileticket.appserver.resultBean.CustomizedOrderDetailsBean;
import com.renvitro.mobileticket.appserver.resultBean.PriceItemBean;
import com.renvitro.mobileticket.baseview.NoScrollListview;
import com.renvitro.mobileticket.baseview.SlideTransformer;
import com.renvitro.mobileticket.baseview.TextViewDrawable;
import com.renvitro.mobileticket.baseview.XHeaderView;
import com.renvitro.mobileticket.dialog.CallPhoneDialog;
import com.renvitro.mobileticket.dialog.ClassChangeDialog;
import com.renvitro.mobileticket.dialog.CouponHintDialog;
import com.renvitro.mobileticket.dialog.GuideDialog;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.netcar.dialog.CommonDialog;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.CommonUtils;
import com.renvitro.mobileticket.utils.DateUtils2;
import com.renvitro.mobileticket.utils.DensityUtils;
import com.renvitro.mobileticket.utils.DzkyLineUtils;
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


import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 订单详情界面
 */
public class OrderDetailCustomizedActivity extends BaseActivity implements View.OnClickListener, BaseActivity.OnReloadListener {

    /**
     * Points at the most recently created screen; onDestroy clears it only while it still points
     * at the instance being destroyed, so a newer screen opened from this one keeps its reference.
     */
    public static OrderDetailCustomizedActivity instance = null;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.ll_detail)
    LinearLayout mLlDetail;
    @BindView(R.id.ll_package)
    LinearLayout mLlPackage;
    @BindView(R.id.ll_contact_service)
    LinearLayout mLlContactService;
    @BindView(R.id.ll_service_hint)
    LinearLayout mLlServiceHint;
    /**
     * Slide panel shown and hidden by toggleShade; onKeyDown closes it before letting the back key
     * leave the screen.
     */
    @BindView(R.id.ll_shade)
    LinearLayout mLlShade;
    @BindView(R.id.tv_order_id)
    TextView mTvOrderId;
    @BindView(R.id.tv_start_and_end_city)
    TextView mTvStartAndEndCity;
    /**
     * Remaining payment time as minutes and seconds, rewritten once per second by startCountdown
     * and hidden whenever the order is not unpaid.
     */
    @BindView(R.id.tv_unpaid_countdown)
    TextView mTvUnpaidCountdown;
    @BindView(R.id.tv_order_line_time)
    TextView mTvOrderLineTime;
    @BindView(R.id.tvd_order_start)
    TextViewDrawable mTvdOrderStart;
    @BindView(R.id.tvd_order_end)
    TextViewDrawable mTvdOrderEnd;
    @BindView(R.id.tv_order_classes)
    TextView mTvOrderClasses;
    @BindView(R.id.tv_line_name)
    TextView mTvLineName;
    @BindView(R.id.tv_bus_type)
    TextView mTvBusType;
    @BindView(R.id.tv_line_type)
    TextView mTvLineType;
    @BindView(R.id.tv_package_hint)
    TextView mTvPackageHint;
    @BindView(R.id.tv_address_note_start)
    TextView mTvAddressNoteStart;
    @BindView(R.id.tv_address_detail_start)
    TextView mTvAddressDetailStart;
    @BindView(R.id.tv_address_note_end)
    TextView mTvAddressNoteEnd;
    @BindView(R.id.tv_address_detail_end)
    TextView mTvAddressDetailEnd;
    @BindView(R.id.tv_service_hint)
    TextView mTvServiceHint;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.nslv_passenger)
    NoScrollListview mNslvPassenger;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.btn_changes)
    Button mBtnChanges;
    @BindView(R.id.btn_refund)
    Button mBtnRefund;
    @BindView(R.id.btn_evaluate)
    Button mBtnEvaluat;
    @BindView(R.id.btn_pay)
    Button mBtnPay;
    @BindView(R.id.btn_cancel_order)
    Button mBtnCancelOrder;
    @BindView(R.id.btn_invoice)
    Button mBtnInvoice;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_order_time)
    TextView mTvOrderTime;
    @BindView(R.id.view_transparent)
    View mViewTransparent;
    @BindView(R.id.ll_ticketing_information)
    LinearLayout mLlTicketingInformation;
    @BindView(R.id.tv_transfer_hint)
    TextView mTvTransferHint;
    @BindView(R.id.ll_bus_info)
    LinearLayout mLlBusInfo;
    @BindView(R.id.ll_driver)
    LinearLayout mLlDriver;
    @BindView(R.id.iv_call_driver)
    TextView mIvCallDriver;
    @BindView(R.id.tv_car_number)
    TextView mTvCarNumber;
    @BindView(R.id.tv_driver_name)
    TextView mTvDriverName;
    @BindView(R.id.ll_bus_location)
    LinearLayout mLlBusLocation;
    @BindView(R.id.ll_start_station)
    LinearLayout mLlStartStation;
    @BindView(R.id.ll_end_station)
    LinearLayout mLlEndStation;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.ll_bottom)
    LinearLayout mLBottom;
    @BindView(R.id.tv_about_time_hint)
    TextView mTvAboutTimeHint;
    /**
     * Rebooking hint, shown only for an unpaid order whose first ticket has rebook value 3 or 4.
     */
    @BindView(R.id.tv_rebook_hint)
    TextView mTvRebookHint;
    /**
     * Opens the order this one was rebooked from; shown by updateStatusView when the first ticket
     * has rebook value 3 or 4.
     */
    @BindView(R.id.btn_original_order)
    Button mBtnOriginalOrder;
    /**
     * Bottom-bar separators: bindOrderDetails shows view_left and view_right1 only when refund,
     * change-or-original, invoice and evaluate are all visible, and otherwise shows view_right2
     * alone.
     */
    @BindView(R.id.view_left)
    View mViewLeft;
    @BindView(R.id.view_right1)
    View mViewRight1;
    @BindView(R.id.view_right2)
    View mViewRight2;
    @BindView(R.id.rv_order_create_detail)
    RecyclerView mRvOrderCreateDetail;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.order_details_top_text_banner)
    Banner orderDetailsTopTextBanner;
    @BindView(R.id.order_details_top_text_lay)
    RelativeLayout orderDetailsTopTextLay;
    @BindView(R.id.order_details_Refund_lay)
    LinearLayout orderDetailsRefundLay;
    @BindView(R.id.order_details_refreshLayout)
    TwinklingRefreshLayout orderDetailsRefreshLayout;
    @BindView(R.id.traffic_btn)
    TextView trafficBtn;
    @BindView(R.id.tv_st_name)
    TextView mTvStName;
    @BindView(R.id.ll_st_name)
    LinearLayout mLlStName;
    @BindView(R.id.tv_old_stopstion)
    TextView tvOldStopstion;
    @BindView(R.id.ll_class_change)
    LinearLayout mLlClassChange;
    /**
     * Location button inside the driver row; bindOrderDetails shows it instead of the separate
     * bus-location row when the driver row and that row would both be visible.
     */
    @BindView(R.id.iv_call_driver_location)
    TextView ivCallDriverLocation;
    @BindView(R.id.customer_service_btn)
    TextView customerServiceBtn;
    @BindView(R.id.customer_coupon_btn)
    TextView customerCouponBtn;
    /**
     * Shown instead of the coupon button for orders placed before the cutoff in bindOrderDetails;
     * no click listener is set on it here.
     */
    @BindView(R.id.issue_tickets_btn)
    TextView issueTicketsBtn;
    @BindView(R.id.ll_bottom_line)
    View llBottomLine;
    /**
     * The activity itself, kept for callbacks and dialogs that need a Context.
     */
    private Context activityContext;
    /**
     * Id from the launching intent; with isChange it is sent to the server under the ticketId key
     * instead of orderId.
     */
    String orderId;
    /**
     * Parsed order that binding, the countdown and every click handler read directly, so it has to
     * hold the loaded order before any of them runs.
     */
    CustomizedOrderDetailsBean orderDetails;
    private String reservedText;
    /**
     * Filled by callDriver from a successful response and read by showCallConfirmDialog and its
     * confirm action.
     */
    private String driverPhone;
    /**
     * Rebuilt on every bind over the shared tickets list.
     */
    private CustomizedTicketAdapter passengerAdapter;
    private SafeguardListAdapter safeguardAdapter;
    PriceDetailAdapter priceAdapter;
    /**
     * Backing list of the price detail adapter; the adapter is built over this same list instance.
     */
    List<PriceItemBean> priceItems = new ArrayList<>();
    /**
     * Handler and runnable of the pending countdown tick, kept so a restart or onDestroy can
     * remove it before it fires.
     */
    private Handler handler;
    private Runnable countdownRunnable;
    /**
     * Copy of the order's tickets refilled on every bind; the passenger list shows it, and the
     * refund and change screens receive it or a filtered part of it.
     */
    private List<CustomizedOrderDetailsBean.DataBean.TicketsBean> tickets = new ArrayList<CustomizedOrderDetailsBean.DataBean.TicketsBean>();
    private CloseReceiver closeReceiver;
    /**
     * Confirmation dialog kept in a field so its confirm listener can dismiss it.
     */
    private CommonDialog dialog;
    private String rebookType;
    private boolean isChange;
    private RefreshOrderReceiver refreshReceiver;
    /**
     * Request code of the fallback login screen; onActivityResult reacts only to results carrying
     * it.
     */
    private final int requestCodeLogin = 333;
    /**
     * Page transformer used for the top ad banner's page changes.
     */
    public static Class<? extends ViewPager.PageTransformer> bannerTransformerClass = SlideTransformer.class;
    //广告轮播
    private List<String> bannerImages = new ArrayList<>();
    /**
     * Ads from the last successful banner load; replaced, not merged, on every load.
     */
    private List<AdInfoData.Data> adList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details_customized);
        ButterKnife.bind(this);
        instance = this;
        activityContext = this;
        // The id may come from a notification; with an empty id the screen goes to the home tab's
        // list instead.
        orderId = getIntent().getStringExtra("orderId");
        // getBooleanExtra defaults to true, so an empty id redirects unless the intent explicitly
        // sets fromPush to false.
        if (StringUtils2.isEmptyObject(orderId) && getIntent().getBooleanExtra("fromPush", true)) {
            Intent toHomeIntent = new Intent(activityContext, NewMainTabActivity.class);
            toHomeIntent.putExtra("isToList", true);
            startActivity(toHomeIntent);
            // finish followed by return stops all further setup, so no request is sent and no
            // receiver is registered for this instance.
            finish();
            return;
        }
        // Chooses between loading by ticket id (rebooking flow) and by order id.
        isChange = getIntent().getBooleanExtra("isChange", false);
        // A one-span vertical staggered grid behaves as a plain vertical list; nested scrolling is
        // off so the outer refresh layout does the scrolling.
        mRvOrderCreateDetail.setLayoutManager(new StaggeredGridLayoutManager(1, LinearLayout.VERTICAL));
        mRvOrderCreateDetail.setNestedScrollingEnabled(false);
        priceAdapter = new PriceDetailAdapter(priceItems, true);
        mRvOrderCreateDetail.setAdapter(priceAdapter);
        XHeaderView headerView = new XHeaderView(this);
        orderDetailsRefreshLayout.setHeaderView(headerView);
        // The refresh layout is used only for pull-to-refresh: load-more, auto load and overscroll
        // are all disabled.
        orderDetailsRefreshLayout.setEnableLoadmore(false);
        orderDetailsRefreshLayout.setAutoLoadMore(false);
        orderDetailsRefreshLayout.setEnableOverScroll(false);
        orderDetailsRefreshLayout.setMaxHeadHeight(ScreenUtil.getMaxHeadHeight(this));
        orderDetailsRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // A pull reloads by order id with the progress dialog and reloads the ads, even
                // when the screen was first opened by ticket id.
                loadOrderDetail(true);
                loadBannerAds();
            }
        });
        // Registers reload() as the retry action the base activity calls after an error page such
        // as NONETWORK.
        setReloadInterface(this);
        setTitleBar(true, "订单详情");
        // Without a network only the NONETWORK page is shown; nothing loads until reload() runs.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (isChange) {
                // Read only in the rebooking branch; the rebook extra is stored but not otherwise
                // used in this class.
                rebookType = getIntent().getStringExtra("rebook");
                loadOrderDetailByTicket(false);
            } else {
                loadOrderDetail(false);
            }
            // Ads are requested on the first load as well as on every pull-to-refresh.
            loadBannerAds();
        } else {
            setPageState(PageState.NONETWORK);
        }
        // The .close broadcast goes out before this instance registers its own receiver for that
        // action, so it is aimed at screens that were already open.
        sendBroadcast(new Intent(getPackageName() + ".close"));
        sendBroadcast(new Intent(getPackageName() + ".toList"));
        // Both receivers are unregistered in onDestroy; they exist only when setup was not cut
        // short by the redirect above.
        closeReceiver = new CloseReceiver();
        registerReceiver(closeReceiver, new IntentFilter(getPackageName() + ".close"));
        refreshReceiver = new RefreshOrderReceiver();
        registerReceiver(refreshReceiver, new IntentFilter(getPackageName() + ".refreshOrder"));
        //初始化广告栏
        orderDetailsTopTextBanner.setBannerStyle(0)
                .setImageLoader(new GlideImageLoader())
                .setViewPagerIsScroll(false)
                .setBannerAnimation(bannerTransformerClass)
                .isAutoPlay(true)
                .setDelayTime(3000)
                .setIndicatorGravity(0);
        // Click position i indexes adList, which loadBannerAds keeps aligned with the picture
        // list.
        orderDetailsTopTextBanner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                // Ads without a URL ignore clicks entirely, so no page opens and no statistics are
                // sent.
                if (!TextUtils.isEmpty(adList.get(i).getUrl())) {
                    // Opens the ad URL in the web page activity with the ad's type and an ad
                    // marker.
                    Intent toWebIntent = new Intent(activityContext, MainActivity.class);
                    toWebIntent.putExtra("HttpUrl", adList.get(i).getUrl());
                    toWebIntent.putExtra("H5Type", adList.get(i).getType());
                    toWebIntent.putExtra("isADTag", "true");
                    startActivity(toWebIntent);
                    // Analytics event carrying the clicked URL.
                    Map<String, String> event = new HashMap<>();
                    event.put("广告链接", adList.get(i).getUrl());
                    MobclickAgent.onEvent(activityContext, "bannerUrl", event);
                    //广告统计
                    Map<String, String> params = new HashMap<>();
                    // Click statistics: the ad id, type "2" and the common parameters, plus uid
                    // and session id from user prefs, each defaulting to an empty string.
                    params.put("adId", Integer.toString(adList.get(i).getId()));
                    params.put("type", "2");
                    CommonUtils.putCommonParams(activityContext, params);
                    String uid = (String) UserInfoPrefs.getValue(activityContext, "ykxUserInfo", "uid", "");
                    String sid = (String) UserInfoPrefs.getValue(activityContext, "ykxUserInfo", "ykx_sid", "");
                    StatisticsReporter.report(
                            activityContext,
                            "https://inlet.busapp.example/inlet/collectClickTimes",
                            params,
                            uid,
                            sid);
                }
            }
        });
    }

    /**
     * Fits text into at most maxLines and appends the map icon as an image span, cutting the text
     * and adding "..." when the icon would not fit on the last line.
     */
    private void setEllipsizedTextWithIcon(TextView textView, String text, int iconResId, int maxLines) {
        textView.setMaxLines(maxLines);
        Drawable icon = getResources().getDrawable(iconResId);
        TextPaint paint = textView.getPaint();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Icon height follows the text's font height plus 2 px, and the width keeps the icon's
        // aspect ratio: descent-top of 30.4 gives ceil 31 + 2 = 33, so a 40x40 icon is drawn
        // 33x33.
        int height = (int) Math.ceil(fm.descent - fm.top) + 2;
        int width = icon.getIntrinsicWidth() * height / icon.getIntrinsicHeight();
        icon.setBounds(0, DensityUtils.dp2px(this, 1.0F), width, height);
        // The limit is the layout-params width, so the measuring below matches the screen only
        // when that width is a fixed pixel size.
        int maxWidth = textView.getLayoutParams().width;
        float textWidth = paint.measureText(text);
        String displayText = text;
        // Text that already fits on one line skips the measuring and keeps its full length.
        if (textWidth > maxWidth) {
            int start = 0;
            int currentLine = 1;
            boolean adding = false;
            int end = 1;

            // Grows a window start..end one character at a time, measuring each window as one
            // line; wrapping is estimated from widths alone, not from word breaks.
            do {
                String lineText = text.substring(start, end);
                float lineWidth = paint.measureText(lineText);
                if (lineWidth < maxWidth) {
                    // On the last allowed line, the line must leave room for the icon and then for
                    // "...". Once the icon or the icon with "..." no longer fits, adding is set and the window shrinks.
                    // The first shorter end that fits both is then final.
                    if (currentLine == maxLines) {
                        float next = lineWidth + width;
                        if (next < maxWidth) {
                            if (next + paint.measureText("...") < maxWidth) {
                                if (adding) {
                                    // The cut keeps the first end characters of the whole text,
                                    // across all earlier lines, not just the current line.
                                    displayText = text.substring(0, end) + "...";
                                    break;
                                }
                                end++;
                            } else {
                                adding = true;
                                end--;
                            }
                        } else {
                            adding = true;
                            end--;
                        }
                    } else {
                        end++;
                    }
                } else {
                    // The character that overflowed the width begins the next line, because
                    // substring(start, end) includes index end-1.
                    start = end - 1;
                    currentLine++;
                }
            } while (end <= text.length() && currentLine <= maxLines);
        }

        // ALIGN_BOTTOM puts the icon on the text's bottom line rather than the baseline.
        ImageSpan span = new ImageSpan(icon, ImageSpan.ALIGN_BOTTOM);
        // 让*跟在字后面
        String okText = displayText + "  *";
        SpannableString spannableString = new SpannableString(okText);
        // The span covers exactly the last character, the '*'.
        spannableString.setSpan(span, okText.length() - 1, okText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * 拨打电话
     */
    private void dialPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK starts the dialer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 取消订单
     */
    final void cancelOrder(boolean showDialog) {
        // The progress dialog is shown before the request; showDialog is passed on to
        // CancelOrderCallback, which receives the response.
        showProgressDialog(false);
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiRequests.cancelSaleOrder(this, params)
                .execute(new CancelOrderCallback(this, this, "定制客运3.0取消订单", showDialog));
    }

    /**
     * Returns whether the copy succeeded; any exception from the clipboard service gives false, so
     * the caller skips its toast.
     */
    private boolean copyToClipboard(String copyStr) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", copyStr);
            clipboardManager.setPrimaryClip(clipData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shows the remaining time, then reschedules itself one second later with one second less; at
     * zero it hides the payment controls and cancels the order.
     */
    private void startCountdown(final int remainingSeconds) {
        // Removing the pending tick first keeps a single chain running when a reload restarts the
        // countdown.
        if (handler != null && countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
        }
        mTvUnpaidCountdown.setVisibility(View.VISIBLE);
        // Splits seconds into minutes and seconds, for example 125 becomes 2分5秒.
        mTvUnpaidCountdown.setText(remainingSeconds / 60 + "分" + remainingSeconds % 60 + "秒");
        if (remainingSeconds > 0) {
            // Each tick creates a new Handler on the calling thread and stores it with the
            // runnable, so onDestroy removes the latest one.
            handler = new Handler();
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    // Reads orderDetails on every tick, so a reload that moved the order out of
                    // state 1 (unpaid) stops the chain without showing the timeout.
                    if (orderDetails.getData().getOrderState() != 1) {
                        return;
                    }
                    startCountdown(remainingSeconds - 1);
                }
            };
            handler.postDelayed(countdownRunnable, 1000L);
        } else {
            // Expiry: hide the timer, show the timeout text, remove pay and cancel, record an
            // analytics event, then cancel the order silently with showDialog false.
            mTvUnpaidCountdown.setVisibility(View.GONE);
            mTvHint.setText("您的订单已超时");
            mBtnPay.setVisibility(View.GONE);
            mBtnCancelOrder.setVisibility(View.GONE);
            Map<String, String> event = new HashMap<>();
            event.put("订单详情", "支付超时");
            MobclickAgent.onEvent(this, "OrderDetailPayOutTime", event);
            cancelOrder(false);
        }
    }

    /**
     * Fetches the driver's phone for this order and, on success, asks for confirmation before
     * dialing.
     */
    private void callDriver() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // opSource "3" is sent with the driver-phone, invoice and package-validation requests.
        params.put("opSource", "3");
        ApiRequests.getDriverPhone(activityContext, params)
                .execute(new BaseStringCallback(activityContext, "定制客运3.0司机电话") {
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.info("定制客运3.0司机电话", response);
                        // A null response does nothing; code "1" with a non-empty number opens the
                        // confirmation, and any other code shows the server message.
                        if (response != null) {
                            CustomizedDriverPhoneData driverPhoneData = new Gson().fromJson(response, CustomizedDriverPhoneData.class);
                            if (driverPhoneData.getCode().equals("1")) {
                                // An empty number with code "1" ends silently, without a dialog or
                                // a toast.
                                if (!TextUtils.isEmpty(driverPhoneData.getData())) {
                                    driverPhone = driverPhoneData.getData();
                                    showCallConfirmDialog(true);
                                }
                            } else {
                                ToastUtil.showToast(activityContext, driverPhoneData.getMsg());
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
     * 加载订单详情
     */
    final void loadOrderDetail(boolean isWait) {
        // Only a refresh passes true and gets the progress dialog; the first load, reload() and
        // the refresh broadcast load silently.
        if (isWait) {
            showProgressDialog(false);
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiRequests.getSaleOrderInfo(this, params)
                .execute(new DetailCallback(this, this, "定制客运3.0订单详情", isWait));
    }

    /**
     * 加载订单详情
     */
    final void loadOrderDetailByTicket(boolean isWait) {
        // Always shows the progress dialog whatever isWait is, and sends the stored id under
        // ticketId; the response goes to DetailRetryCallback rather than DetailCallback.
        showProgressDialog(false);
        Map<String, String> params = new HashMap<>();
        params.put("ticketId", orderId);
        ApiRequests.getSaleOrderInfo(this, params)
                .execute(new DetailRetryCallback(this, this, "定制客运3.0订单详情", isWait));
    }

    /**
     * Asks the server whether an invoice is allowed for this order, then opens the invoice web
     * flow.
     */
    private void requestInvoice() {
        showProgressDialog(false);
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("opSource", "3");
        ApiRequests.isSaleInvoice(this, params)
                .execute(new BaseStringCallback(this, "定制客运3.0开票验证") {
                    @Override
                    public void onResponse(String response, int id) {
                        dismissProgressDialog();
                        BaseResultData baseResultData = new Gson().fromJson(response, BaseResultData.class);
                        LogUtils.info("定制客运3.0开票验证", response);
                        // On code "1" the button label picks the page: "申请发票" opens the invoice
                        // form, and any other label, which bindOrderDetails sets to "已开票", opens
                        // the progress page.
                        if (baseResultData.code.equals("1")) {
                            Intent intent = new Intent();
                            if (mBtnInvoice.getText().toString().equals("申请发票")) {
                                intent.setClass(OrderDetailCustomizedActivity.this, NoCacheWebviewActivity.class);
                                intent.putExtra("HttpUrl", "https://inlet.busapp.example/invoicefront/#/index?orderNo=" + orderId);
                                intent.putExtra("isFrom", true);
                                startActivity(intent);
                            } else {
                                intent.setClass(OrderDetailCustomizedActivity.this, NoCacheWebviewActivity.class);
                                intent.putExtra("HttpUrl", "https://inlet.busapp.example/invoicefront/#/progress?orderNo=" + orderId);
                                intent.putExtra("isFrom", true);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtil.showToast(activityContext, baseResultData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        ToastUtil.showToast(OrderDetailCustomizedActivity.this, "网络开小差啦，请稍后再试");
                    }
                });
    }

    /**
     * Builds a new two-button dialog on each call and shows it before setting its text and
     * listener.
     */
    private void showCallConfirmDialog(final boolean isDriverCall) {
        dialog = new CommonDialog(activity, CommonDialog.TYPE_DOUBLE);
        dialog.show();
        dialog.resetCancelTextColor();
        if (isDriverCall) {
            // The driver branch sets text only for a non-empty number; callDriver calls it only
            // after storing one.
            if (!TextUtils.isEmpty(driverPhone)) {
                dialog.setContentText("即将拨打司机电话\n" + driverPhone);
            }
        } else {
            // The non-driver branch uses the boarding station's phone, so orderDetails must be
            // loaded.
            dialog.setContentText("即将拨打客服电话\n" + orderDetails.getData().getOnStation().getPhone());
        }
        dialog.setConfirmListener(new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming dismisses the dialog and opens the dialer with the matching number.
                dialog.dismiss();
                if (isDriverCall) {
                    dialPhone(driverPhone);
                } else {
                    dialPhone(orderDetails.getData().getOnStation().getPhone());
                }
            }
        });
    }

    /**
     * 加载广告
     */
    private void loadBannerAds() {
        // Requests the ads for banner position "48"; the response replaces the picture and ad
        // lists and starts the banner.
        Map<String, String> params = new HashMap<>();
        params.put("position", "48");
        ApiRequests.getAdInfo(activityContext, params)
                .execute(new BaseStringCallback(activityContext, "广告查询（订单列表文字轮播广告）") {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        if (response != null) {
                            // Pictures are cleared before parsing, so a failed or empty response
                            // does not leave stale pictures behind.
                            if (bannerImages != null) {
                                bannerImages.clear();
                            }
                            AdInfoData adData = new Gson().fromJson(response, AdInfoData.class);
                            // A non-"1" code or an empty list hides the banner area; a null
                            // response leaves it unchanged.
                            if (adData.code.equals("1")) {
                                if (adData.data.size() > 0) {
                                    orderDetailsTopTextLay.setVisibility(View.VISIBLE);
                                    // adList is replaced by the response list so that it lines up
                                    // with the pictures added just after it.
                                    adList = adData.data;
                                    for (int i = 0; i < adData.data.size(); i++) {
                                        bannerImages.add(adData.data.get(i).getPic());
                                    }
                                    // The banner starts only when at least one picture was added
                                    // and the bound view exists.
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
     * Checks with the server whether this account may pay now, then routes by response code.
     */
    private void checkPayment() {
        showProgressDialog(false);
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiRequests.checkOrderPay(this, params)
                .execute(new BaseStringCallback(this, "检查支付") {
                    @Override
                    public void onResponse(String response, int id) {
                        dismissProgressDialog();
                        CheakPayBean cheakPayBean = new Gson().fromJson(response, CheakPayBean.class);
                        if (cheakPayBean.getCode().equals("1")) {
                            // Result 1 opens the payment screen; any other result shows the server
                            // message, or a default purchase-limit text when that message is null.
                            if (cheakPayBean.getData().getResult() == 1) {
                                Intent goToPayActivity = new Intent();
                                goToPayActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                goToPayActivity.setClass(OrderDetailCustomizedActivity.this, CustomizedPayActivity.class);
                                goToPayActivity.putExtra("orderId", orderId);
                                goToPayActivity.putExtra("bizCode", orderDetails.getData().getBusinessCode());
                                goToPayActivity.putExtra("fromType", 2);
                                // Marks the payment as a rebooking when the status text shown
                                // contains "改签".
                                if (mTvStatus.getText().toString().contains("改签")) {
                                    goToPayActivity.putExtra("isChange", true);
                                } else {
                                    goToPayActivity.putExtra("isChange", false);
                                }
                                startActivity(goToPayActivity);
                            } else {
                                ToastUtil.showToast(OrderDetailCustomizedActivity.this, cheakPayBean.getData().getMsg() != null ? cheakPayBean.getData().getMsg() : "同一帐户每天最多购票5张");
                            }
                        } else if (cheakPayBean.getCode().equals("-1") || cheakPayBean.getCode().equals("-2")) {
                            overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                            Intent intent = new Intent(OrderDetailCustomizedActivity.this, LoginActivity.class);
                            intent.putExtra("logintype", "bus_ticket_detail");
                            OneKeyLoginHelper.loginForResult(OrderDetailCustomizedActivity.this, requestCodeLogin, intent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                                @Override
                                public void onLoginSuccess() {
                                    checkPayment();
                                }

                                @Override
                                public void onLoginFailed() {
                                    startActivityForResult(intent, requestCodeLogin);
                                }

                                @Override
                                public void cancel() {
                                }

                                @Override
                                public void onFallbackRequired() {
                                }
                            });
                        } else if (cheakPayBean.getCode().equals("1003")) {
                            if (cheakPayBean.getMaintUrl() != null && !cheakPayBean.getMaintUrl().equals("")) {
                                Intent intent = new Intent(OrderDetailCustomizedActivity.this, MainActivity.class);
                                intent.putExtra("HttpUrl", cheakPayBean.getMaintUrl());
                                startActivity(intent);
                                finish();
                            } else {
                                setPageState(PageState.SYSTEM);
                            }
                        } else {
                            ToastUtil.showToast(OrderDetailCustomizedActivity.this, cheakPayBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        ToastUtil.showToast(OrderDetailCustomizedActivity.this, "网络开小差啦，请稍后再试");
                    }
                });
    }

    /**
     * Validates the order's package with the server, then opens a customer service chat through
     * the WeChat API.
     */
    private void openCustomerServiceChat() {
        Map<String, String> params = new HashMap<>();
        params.put("bizCode", orderDetails.getData().getBusinessCode());
        params.put("orderId", orderId);
        params.put("packageValidType", "1");
        params.put("opSource", "3");
        ApiRequests.validSalePackage(activityContext, params)
                .execute(new BaseStringCallback(activityContext, "定制客运3.0套餐验证") {
                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            BaseResultData data = new Gson().fromJson(response, BaseResultData.class);
                            if (data.getCode().equals("1")) {
                                IWXAPI customerApi = WXAPIFactory.createWXAPI(activityContext, "YOUR_WX_APP_ID");
                                // The request is sent only when the installed WeChat reports an
                                // API level at least SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT; otherwise
                                // a toast explains it is unsupported.
                                if (customerApi.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                                    WXOpenCustomerServiceChat.Req openCustomerServiceChatReq = new WXOpenCustomerServiceChat.Req();
                                    openCustomerServiceChatReq.corpId = "YOUR_WX_CORP_ID";
                                    openCustomerServiceChatReq.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                                    customerApi.sendReq(openCustomerServiceChatReq);
                                } else {
                                    ToastUtil.showToast(activityContext, "当前微信版本不支持拉起客服会话");
                                }
                            } else {
                                ToastUtil.showToast(activityContext, data.getMsg());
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
     * Sets the status text and colour and shows or hides the action buttons for order states 0 to
     * 4; other states change only the status text and the checks after the switch.
     */
    private void updateStatusView(CustomizedOrderDetailsBean.DataBean data) {
        mTvStatus.setText(data.getOrderStateName());
        switch (data.getOrderState()) {
            // State 0, cancelled: every action button and the bottom bar are hidden.
            case 0:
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
            // State 1, unpaid: pay and cancel are shown and the countdown runs; the hint text
            // follows the countdown shown before it.
            case 1:
                mTvHint.setText("后订单将自动取消");
                mTvStatus.setTextColor(Color.rgb(251, 101, 49));
                mBtnCancelOrder.setVisibility(View.VISIBLE);
                mBtnPay.setVisibility(View.VISIBLE);
                mBtnRefund.setVisibility(View.GONE);
                mBtnEvaluat.setVisibility(View.GONE);
                mLBottom.setVisibility(View.VISIBLE);
                mBtnChanges.setVisibility(View.GONE);

                if (data.getTickets() != null && data.getTickets().size() > 0) {
                    if (data.getTickets().get(0).getRebook() == 3 || data.getTickets().get(0).getRebook() == 4) {
                        mTvRebookHint.setVisibility(View.VISIBLE);
                        // For a rebooking the refund amount is written only when the advance
                        // payment is zero or less; otherwise the hint keeps its layout text.
                        if (data.getAdvancePayment() <= 0) {
                            mTvRebookHint.setText("改签成功后退还票款差价¥" + data.getOriginalRefundPayment());
                        }
                    }
                }
                // With time left, the countdown starts; with none, the order is cancelled at once
                // with no dialog and pay is hidden.
                if (data.getOrderOverTime() > 0) {
                    startCountdown(data.getOrderOverTime());
                } else {
                    mTvUnpaidCountdown.setVisibility(View.GONE);
                    mTvHint.setText("您的订单已超时");
                    cancelOrder(false);
                    mBtnPay.setVisibility(View.GONE);
                }
                break;
            // State 2, issuing tickets: everything is hidden and the bottom bar is removed.
            case 2:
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
            // State 3, tickets issued: refund and change depend on departure time and on the
            // tickets' own flags.
            case 3:
                mTvHint.setText("您的订单已出票");
                mTvStatus.setTextColor(Color.rgb(51, 51, 51));
                // Departure is the scheduled time for a station of type 1 and the pick-up time for
                // type 2; any other type leaves 0, so the current time is past it and refund stays
                // hidden.
                long depTime = 0;
                if (data.getOnStation().getType() == 1) {
                    // Times come in seconds and are multiplied by 1000 to compare with
                    // currentTimeMillis.
                    depTime = orderDetails.getData().getStartPointTime() * 1000L;
                } else {
                    if (data.getOnStation().getType() == 2) {
                        depTime = orderDetails.getData().getStartPointPickTime() * 1000L;
                    }
                }
                if (System.currentTimeMillis() > depTime) {
                    mBtnRefund.setVisibility(View.GONE);
                } else {
                    mBtnRefund.setVisibility(View.VISIBLE);
                    // Counts tickets with status 3, tickets allowing a rebook, and tickets with
                    // rebook value 1 or 2.
                    int num = 0;
                    int numChange = 0;
                    int numRefund = 0;
                    for (CustomizedOrderDetailsBean.DataBean.TicketsBean ticketsBean : orderDetails.getData().getTickets()) {
                        if (ticketsBean.getTicketStatus() == 3) {
                            num++;
                        }
                        if (ticketsBean.getIsAllowRebook() == 1) {
                            numChange++;
                        }
                        if (ticketsBean.getRebook() == 1 || ticketsBean.getRebook() == 2) {
                            numRefund++;
                        }
                    }
                    // Refund is hidden when no ticket has status 3 or when every ticket has rebook
                    // value 1 or 2; change is shown only when at least one ticket allows a rebook.
                    if (num == 0) {
                        mBtnRefund.setVisibility(View.GONE);
                    }
                    if (numChange == 0) {
                        mBtnChanges.setVisibility(View.GONE);
                    } else {
                        mBtnChanges.setVisibility(View.VISIBLE);
                    }
                    if (numRefund == orderDetails.getData().getTickets().size()) {
                        mBtnRefund.setVisibility(View.GONE);
                    }
                }
                mTvRebookHint.setVisibility(View.GONE);
                mBtnPay.setVisibility(View.GONE);
                mBtnCancelOrder.setVisibility(View.GONE);
                mTvUnpaidCountdown.setVisibility(View.GONE);
                // Evaluate is shown only when the order carries a non-empty appraisal URL.
                if (data.getAppraiseUrl() != null && !data.getAppraiseUrl().equals("")) {
                    mBtnEvaluat.setVisibility(View.VISIBLE);
                } else {
                    mBtnEvaluat.setVisibility(View.GONE);
                }
                break;
            // State 4, refunded: only evaluate may stay, depending on the appraisal URL.
            case 4:
                mTvHint.setText("您的订单已退款");
                mTvStatus.setTextColor(Color.rgb(51, 51, 51));
                mBtnPay.setVisibility(View.GONE);
                mBtnCancelOrder.setVisibility(View.GONE);
                mTvUnpaidCountdown.setVisibility(View.GONE);
                mTvRebookHint.setVisibility(View.GONE);
                mBtnRefund.setVisibility(View.GONE);
                if (data.getAppraiseUrl() != null && !data.getAppraiseUrl().equals("")) {
                    mBtnEvaluat.setVisibility(View.VISIBLE);
                } else {
                    mBtnEvaluat.setVisibility(View.GONE);
                }
                mBtnChanges.setVisibility(View.GONE);
                break;
        }
        // Orders on a scene line never show evaluate, whatever the state.
        if (DzkyLineUtils.isSceneLineByCodes(this, orderDetails.getData().getBusinessCode(), orderDetails.getData().getBaseLineId(), orderDetails.getData().getScheduleBelongStationCode())) {
            mBtnEvaluat.setVisibility(View.GONE);
        }
        // A first ticket with rebook value 3 or 4 shows the original-order button, and for state 3
        // it also forces the bottom bar on.
        if (data.getTickets() != null && data.getTickets().size() > 0
                && (data.getTickets().get(0).getRebook() == 3 || data.getTickets().get(0).getRebook() == 4)) {
            //展示原订单按钮
            mBtnOriginalOrder.setVisibility(View.VISIBLE);
            if (data.getOrderState() == 3) {
                mLBottom.setVisibility(View.VISIBLE);
                llBottomLine.setVisibility(View.VISIBLE);
            }
        } else {
            mBtnOriginalOrder.setVisibility(View.GONE);
            for (CustomizedOrderDetailsBean.DataBean.TicketsBean ticketsBean : orderDetails.getData().getTickets()) {
                if (ticketsBean.getRebook() == 1 || ticketsBean.getRebook() == 2) {
                    ticketsBean.getTicketStatus();
                }
            }
        }
    }

    /**
     * 绑定订单详情信息到界面上
     */
    final void bindOrderDetails(CustomizedOrderDetailsBean detailsBean) {
        // Binds the order to the screen and attaches every click listener; it reads both the
        // argument and the orderDetails field, so the field has to hold the loaded order first.
        SharedPreferences share = getSharedPreferences("show_guide", MODE_PRIVATE);
        // An order without data leaves the whole screen unchanged.
        if (detailsBean.getData() == null) {
            return;
        }
        // The guide dialog appears once, the first time an issued order is shown; the flag is then
        // stored as false in the show_guide prefs.
        if (detailsBean.getData().getOrderState() == 3 && share.getBoolean("customized_order_detail_guide", true)) {
            GuideDialog dialog = new GuideDialog(OrderDetailCustomizedActivity.this);
            dialog.show();
            SharedPreferences.Editor edit = share.edit();
            edit.putBoolean("customized_order_detail_guide", false);
            edit.commit();
        }
        // A missing business code is replaced by "0208" before any code below uses it.
        if (detailsBean.getData().getBusinessCode() == null) {
            detailsBean.getData().setBusinessCode("0208");
        }
        // The class-change row needs state 3 and a non-empty list of changed drivers.
        if (detailsBean.getData().getOrderState() == 3 && detailsBean.getData().getChangeDrivers() != null && detailsBean.getData().getChangeDrivers().size() != 0) {
            mLlClassChange.setVisibility(View.VISIBLE);
        } else {
            mLlClassChange.setVisibility(View.GONE);
        }
        // Status and buttons are set first, because the separator and bottom-bar checks at the end
        // read the button visibility it leaves.
        updateStatusView(detailsBean.getData());
        mTvStartAndEndCity.setText(detailsBean.getData().getStartPlace() + " — " + detailsBean.getData().getEndPlace());
        // The start time arrives in seconds; the line shows the date, the day label and the start
        // time text.
        String date = DateUtils2.formatMillis(detailsBean.getData().getStartPointTime() * 1000L, "MM月dd日");
        String day = DateUtils2.getDayLabel(detailsBean.getData().getStartPointTime() * 1000L);
        mTvOrderLineTime.setText(date + " " + day + " " + detailsBean.getData().getStartTimeText());
        mTvdOrderStart.setText(detailsBean.getData().getOnStation().getName());
        mTvdOrderEnd.setText(detailsBean.getData().getOffStation().getName());
        // Posted runnables run after this method returns, so they measure the station names after
        // the map icon has been added below; a null layout skips the margin change.
        mTvdOrderStart.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = mTvdOrderStart.getLayout();
                if (layout != null) {
                    int lines = layout.getLineCount();
                    // A start station that wraps to several lines gets a 14dp top margin,
                    // otherwise 8dp; the end station below uses 12dp and 6dp.
                    if (lines > 1) {
                        ViewGroup.MarginLayoutParams startStationLp = (ViewGroup.MarginLayoutParams) mLlStartStation.getLayoutParams();
                        startStationLp.topMargin = DensityUtils.dp2px(OrderDetailCustomizedActivity.this, 14.0F);
                        mLlStartStation.setLayoutParams(startStationLp);
                    } else {
                        ViewGroup.MarginLayoutParams startStationLp = (ViewGroup.MarginLayoutParams) mLlStartStation.getLayoutParams();
                        startStationLp.topMargin = DensityUtils.dp2px(OrderDetailCustomizedActivity.this, 8.0F);
                        mLlStartStation.setLayoutParams(startStationLp);
                    }
                }
            }
        });
        mTvdOrderEnd.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = mTvdOrderEnd.getLayout();
                if (layout != null) {
                    int lines = layout.getLineCount();
                    if (lines > 1) {
                        ViewGroup.MarginLayoutParams endStationLp = (ViewGroup.MarginLayoutParams) mLlEndStation.getLayoutParams();
                        endStationLp.topMargin = DensityUtils.dp2px(OrderDetailCustomizedActivity.this, 12.0F);
                        mLlEndStation.setLayoutParams(endStationLp);
                    } else {
                        ViewGroup.MarginLayoutParams endStationLp = (ViewGroup.MarginLayoutParams) mLlEndStation.getLayoutParams();
                        endStationLp.topMargin = DensityUtils.dp2px(OrderDetailCustomizedActivity.this, 6.0F);
                        mLlEndStation.setLayoutParams(endStationLp);
                    }
                }
            }
        });
        mTvTransferHint.setVisibility(View.GONE);
        // Address and note rows are hidden when the station has no value for them.
        if (StringUtils2.isEmptyObject(detailsBean.getData().getOnStation().getAddr())) {
            mTvAddressDetailStart.setVisibility(View.GONE);
        } else {
            mTvAddressDetailStart.setVisibility(View.VISIBLE);
            mTvAddressDetailStart.setText(detailsBean.getData().getOnStation().getAddr());
        }
        if (StringUtils2.isEmptyObject(detailsBean.getData().getOffStation().getAddr())) {
            mTvAddressDetailEnd.setVisibility(View.GONE);
        } else {
            mTvAddressDetailEnd.setVisibility(View.VISIBLE);
            mTvAddressDetailEnd.setText(detailsBean.getData().getOffStation().getAddr());
        }
        // Package type 0 hides the package row; otherwise the last ticket with a non-empty package
        // name supplies the text.
        if (orderDetails.getData().getPackageOpType() == 0) {
            mLlPackage.setVisibility(View.GONE);
        } else {
            mLlPackage.setVisibility(View.VISIBLE);
            String serviceName = "";
            for (CustomizedOrderDetailsBean.DataBean.TicketsBean applyTikcketInfo : detailsBean.getData().getTickets()) {
                if (!TextUtils.isEmpty(applyTikcketInfo.getPackageName())) {
                    serviceName = applyTikcketInfo.getPackageName();
                }
            }
            mTvPackageHint.setText(serviceName + "服务");
        }
        if (StringUtils2.isEmptyObject(detailsBean.getData().getOnStation().getNote())) {
            mTvAddressNoteStart.setVisibility(View.GONE);
        } else {
            mTvAddressNoteStart.setVisibility(View.VISIBLE);
            mTvAddressNoteStart.setText(detailsBean.getData().getOnStation().getNote());
        }
        if (StringUtils2.isEmptyObject(detailsBean.getData().getOffStation().getNote())) {
            mTvAddressNoteEnd.setVisibility(View.GONE);
        } else {
            mTvAddressNoteEnd.setVisibility(View.VISIBLE);
            mTvAddressNoteEnd.setText(detailsBean.getData().getOffStation().getNote());
        }
        // Only stations with non-zero latitude and longitude get the map icon and open navigation
        // when tapped.
        if (detailsBean.getData().getOnStation().getLat() != 0 && detailsBean.getData().getOnStation().getLon() != 0) {
            setEllipsizedTextWithIcon(mTvdOrderStart, mTvdOrderStart.getText().toString(), R.drawable.btn_order_filling_map, 5);
            mTvdOrderStart.setClickable(true);
            mTvdOrderStart.setOnClickListener(this);
        }
        if (detailsBean.getData().getOffStation().getLat() != 0 && detailsBean.getData().getOffStation().getLon() != 0) {
            setEllipsizedTextWithIcon(mTvdOrderEnd, mTvdOrderEnd.getText().toString(), R.drawable.btn_order_filling_map, 5);
            mTvdOrderEnd.setClickable(true);
            mTvdOrderEnd.setOnClickListener(this);
        }
        if (detailsBean.getData().getScheduleCode() != null && !detailsBean.getData().getScheduleCode().equals("")) {
            mTvOrderClasses.setVisibility(View.VISIBLE);
            mTvOrderClasses.setText(detailsBean.getData().getScheduleCode());
        } else {
            mTvOrderClasses.setVisibility(View.GONE);
        }
        if (detailsBean.getData().getCarType() != null && !detailsBean.getData().getCarType().equals("")) {
            mTvBusType.setVisibility(View.VISIBLE);
            mTvBusType.setText(detailsBean.getData().getCarType());
        } else {
            mTvBusType.setVisibility(View.GONE);
        }
        if (detailsBean.getData().getWorkLineNote() != null && !detailsBean.getData().getWorkLineNote().equals("")) {
            mTvLineName.setVisibility(View.VISIBLE);
            mTvLineName.setText(detailsBean.getData().getWorkLineNote());
        } else {
            mTvLineName.setVisibility(View.GONE);
        }
        if (detailsBean.getData().getLineType() != null && !detailsBean.getData().getLineType().equals("")) {
            mTvLineType.setVisibility(View.VISIBLE);
            mTvLineType.setText(detailsBean.getData().getLineType());
        } else {
            mTvLineType.setVisibility(View.GONE);
        }
        // The station-name row is shown when a name exists but is not hidden here when it is
        // missing.
        if (!TextUtils.isEmpty(detailsBean.getData().getScheduleBelongStationName())) {
            mLlStName.setVisibility(View.VISIBLE);
            mTvStName.setText(detailsBean.getData().getScheduleBelongStationName());
        }
        mTvAboutTimeHint.setVisibility(View.VISIBLE);
        // The GPS map switch is stored per business code under ConfigInfo_ plus the code, and
        // defaults to off.
        boolean gpsMapSwitch = (boolean) UserInfoPrefs.getValue(OrderDetailCustomizedActivity.this, "ConfigInfo_" +
                orderDetails.getData().getBusinessCode(), "gpsMapSwitch", false);

        // The driver row needs a car number; the call button appears only for contact status 1 or
        // 2, which onClick treats differently.
        if (orderDetails.getData().getDriverInfo() != null && !TextUtils.isEmpty(orderDetails.getData().getDriverInfo().getCarNumber())) {
            mLlDriver.setVisibility(View.VISIBLE);
            String colorStr = "";
            if (!TextUtils.isEmpty(orderDetails.getData().getDriverInfo().getVehicleColor())) {
                colorStr = "·" + orderDetails.getData().getDriverInfo().getVehicleColor();
            }
            mTvCarNumber.setText(orderDetails.getData().getDriverInfo().getCarNumber() + colorStr);
            mTvDriverName.setText("司机：" + orderDetails.getData().getDriverInfo().getDriverName());
            if (orderDetails.getData().getDriverInfo().getContactDriverStatus() == 1 || orderDetails.getData().getDriverInfo().getContactDriverStatus() == 2) {
                mIvCallDriver.setVisibility(View.VISIBLE);
            } else {
                mIvCallDriver.setVisibility(View.GONE);
            }
        } else {
            mLlDriver.setVisibility(View.GONE);
        }
        if (gpsMapSwitch) {
            mLlBusLocation.setVisibility(View.VISIBLE);
        } else {
            mLlBusLocation.setVisibility(View.GONE);
        }
        // Bus location needs the GPS switch and state 3, and is then removed again for schedule
        // type 2.
        if (orderDetails.getData().getOrderState() == 3) {
            if (gpsMapSwitch) {
                mLlBusLocation.setVisibility(View.VISIBLE);
            } else {
                mLlBusLocation.setVisibility(View.GONE);
            }
            if (mLlDriver.getVisibility() == View.VISIBLE) {
                mViewLine.setVisibility(View.VISIBLE);
            } else {
                mViewLine.setVisibility(View.GONE);
            }
        } else {
            mLlBusLocation.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        }

        // scheduleType==2 的不展示定位车辆
        if (orderDetails.getData().getScheduleType() == 2) {
            mLlBusLocation.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        }

        // The refund-details row is shown and made clickable only for orders marked as refunded.
        if (orderDetails.getData().getIsRefunded() == 1) {
            orderDetailsRefundLay.setVisibility(View.VISIBLE);
            orderDetailsRefundLay.setOnClickListener(OrderDetailCustomizedActivity.this);
        } else {
            orderDetailsRefundLay.setVisibility(View.GONE);
        }
        // The bus-info block is decided before the merge below, so it stays visible when the two
        // rows are merged.
        if (mLlDriver.getVisibility() != View.VISIBLE && mLlBusLocation.getVisibility() != View.VISIBLE) {
            mLlBusInfo.setVisibility(View.GONE);
        } else {
            mLlBusInfo.setVisibility(View.VISIBLE);
        }
        // With the driver row and the location row both visible, the location row is removed and
        // the location button inside the driver row is shown instead.
        if (mLlBusLocation.getVisibility() == View.VISIBLE && mLlDriver.getVisibility() == View.VISIBLE) {
            mViewLine.setVisibility(View.GONE);
            mLlBusLocation.setVisibility(View.GONE);
            ivCallDriverLocation.setVisibility(View.VISIBLE);
        }
        // Invoicing depends on the city display flag; when it is 1 the invoice button forces the
        // bottom bar visible.
        if (detailsBean.getData().getCityDisplay() == 1) {
            llBottomLine.setVisibility(View.VISIBLE);
            mLBottom.setVisibility(View.VISIBLE);
            mBtnInvoice.setVisibility(View.VISIBLE);
        } else {
            mBtnInvoice.setVisibility(View.GONE);
        }
        // && binds tighter than ||, so the form label appears when the ticket invoice status is 0,
        // 3 or 5 with a positive ticket amount, or when the package invoice status is 0, 3 or 5
        // with a positive package amount.
        if ((detailsBean.getData().getElectricTicketStatus() == 0 || detailsBean.getData().getElectricTicketStatus() == 3 || detailsBean.getData().getElectricTicketStatus() == 5) && detailsBean.getData().getTicketInvoiceAmount() > 0
                || (detailsBean.getData().getElectricInvoiceStatus() == 0 || detailsBean.getData().getElectricInvoiceStatus() == 3 || detailsBean.getData().getElectricInvoiceStatus() == 5) && detailsBean.getData().getPackageInvoiceAmount() > 0) {
            mBtnInvoice.setText("申请发票");
        } else {
            mBtnInvoice.setText("已开票");
        }
        // The contact number is shown masked, and the order time arrives in seconds.
        mTvPhone.setText(MaskUtils.maskPhoneNumber(detailsBean.getData().getContactNumber()));
        mTvOrderTime.setText(DateUtils2.formatMillis(detailsBean.getData().getOrderTime() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        mTvOrderId.setText(detailsBean.getData().getOrderId() + "");
        // Pattern "0.##" drops trailing zeros and keeps at most two decimals: 25.50 prints 25.5
        // and 30.00 prints 30.
        DecimalFormat df = new DecimalFormat("0.##");
        mTvTotalMoney.setText(df.format(new BigDecimal(detailsBean.getData().getOrderAmount())));

        // 绑定车票列表
        mNslvPassenger.setFocusable(false);
        // The list is cleared and refilled rather than replaced, because the refund and change
        // screens read this same field in onClick.
        tickets.clear();
        tickets.addAll(detailsBean.getData().getTickets());
        passengerAdapter = new CustomizedTicketAdapter(this, tickets, detailsBean.getData().getOrderId() + "");
        mNslvPassenger.setAdapter(passengerAdapter);

        // 绑定点击事件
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
        mLlClassChange.setOnClickListener(this);

        // The cutoff is parsed from a fixed literal in the device's default time zone. If parsing
        // fails, cutoffMillis stays 0 and every order gets the coupon button.
        long cutoffMillis = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date cutoffDate = dateFormat.parse("2023-11-28 17:00:00");
            cutoffMillis = cutoffDate.getTime(); // 获取毫秒时间戳
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Orders placed before the cutoff show the ticket-issuing button; later ones show the
        // coupon button, and only that one gets a listener here.
        if (orderDetails.getData().getOrderTime() * 1000L < cutoffMillis) {
            issueTicketsBtn.setVisibility(View.VISIBLE);
            customerCouponBtn.setVisibility(View.GONE);
        } else {
            customerCouponBtn.setVisibility(View.VISIBLE);
            issueTicketsBtn.setVisibility(View.GONE);
            customerCouponBtn.setOnClickListener(this);
        }
        customerServiceBtn.setOnClickListener(this);
        ivCallDriverLocation.setOnClickListener(this);
        //订单ID长按
        mTvOrderId.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!mTvOrderId.getText().toString().equals("")) {
                    if (copyToClipboard(mTvOrderId.getText().toString())) {
                        ToastUtil.showToast(OrderDetailCustomizedActivity.this, "已复制订单号到剪贴板");
                    }
                }
                return false;
            }
        });
        // The extra separators appear only when all four button groups are visible at once.
        if (mBtnRefund.getVisibility() == View.VISIBLE && (mBtnChanges.getVisibility() == View.VISIBLE || mBtnOriginalOrder.getVisibility() == View.VISIBLE) && mBtnInvoice.getVisibility() == View.VISIBLE && mBtnEvaluat.getVisibility() == View.VISIBLE) {
            mViewLeft.setVisibility(View.VISIBLE);
            mViewRight1.setVisibility(View.VISIBLE);
            mViewRight2.setVisibility(View.GONE);
        } else {
            mViewLeft.setVisibility(View.GONE);
            mViewRight1.setVisibility(View.GONE);
            mViewRight2.setVisibility(View.VISIBLE);
        }
        // The bottom bar and its line are hidden when every one of the seven action buttons is
        // gone.
        if (mBtnRefund.getVisibility() == View.GONE && mBtnChanges.getVisibility() == View.GONE && mBtnOriginalOrder.getVisibility() == View.GONE && mBtnInvoice.getVisibility() == View.GONE && mBtnEvaluat.getVisibility() == View.GONE && mBtnPay.getVisibility() == View.GONE && mBtnCancelOrder.getVisibility() == View.GONE) {
            mLBottom.setVisibility(View.GONE);
            llBottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the panel in when it is hidden and out when it is shown.
     */
    private void toggleShade() {
        if (mLlShade.getVisibility() == View.GONE) {
            mLlShade.setAnimation(AnimationUtils.loadAnimation(this, R.anim.menu_bottombar_in));
            mLlShade.setVisibility(View.VISIBLE);
        } else {
            mLlShade.setAnimation(AnimationUtils.loadAnimation(this, R.anim.menu_bottombar_out));
            mLlShade.setVisibility(View.GONE);
        }
    }

    @Override
    public void reload() {
        // Clears the error page and reloads by order id, even for a screen first opened by ticket
        // id.
        setPageState(PageState.NORMAL);
        loadOrderDetail(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for requestCodeLogin is handled; other results are ignored.
        if (requestCode == requestCodeLogin && resultCode == RESULT_OK) {
            // A result tagged bus_ticket_detail reloads the order; a null intent sends the app
            // home and closes this screen without the .orderDetail broadcast.
            if (data != null && data.getStringExtra("logintype").equals("bus_ticket_detail")) {
                loadOrderDetail(false);
            } else if (data == null) {
                sendDetailBroadcast = false;
                sendBroadcast(new Intent(getPackageName() + ".toHome"));
                finish();
            }
        }
    }

    /**
     * Set to false only by the login path above, which stops onDestroy from sending .orderDetail.
     */
    boolean sendDetailBroadcast = true;

    @Override
    public void onClick(View v) {
        // One intent serves every case; REORDER_TO_FRONT brings an already open target screen
        // forward instead of stacking a second copy.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Map<String, String> event = new HashMap<>();
        switch (v.getId()) {
            case R.id.customer_service_btn:
                // Insurance details need a paid, non-cancelled order; pipDay comes from config
                // prefs and defaults to 4.
                if (orderDetails.getData().getOrderState() == 1) {
                    ToastUtil.showToast(activityContext, "请完成支付后查看");
                } else if (orderDetails.getData().getOrderState() == 0) {
                    ToastUtil.showToast(activityContext, "订单已取消，不能查询哟");
                } else {
                    int pipDay = (int) UserInfoPrefs.getValue(activityContext, "ConfigInfo_new", "pipDay", 4);
                    intent.setClass(OrderDetailCustomizedActivity.this, H5AdWebviewActivity.class);
                    intent.putExtra("HttpUrl", "https://bus.busapp.example/#/insDetail?orderId=" + orderId + "&departureTime=" + orderDetails.getData().getStartPointTime() + "&pipDay=" + pipDay);
                    startActivity(intent);
                }
                break;
            case R.id.customer_coupon_btn:
                // The coupon dialog likewise needs an order that is neither cancelled nor unpaid.
                if (orderDetails.getData().getOrderState() == 0) {
                    ToastUtil.showToast(activityContext, "订单已取消，不能查询哟");
                } else if (orderDetails.getData().getOrderState() == 1) {
                    ToastUtil.showToast(activityContext, "请完成支付后查看");
                } else {
                    CouponHintDialog couponHintDialog = new CouponHintDialog(OrderDetailCustomizedActivity.this);
                    couponHintDialog.show();
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_detail:
                toggleShade();
                break;
            // Asks for confirmation in a plain two-button dialog; confirming logs an analytics
            // event and cancels with the result dialog enabled.
            case R.id.btn_cancel_order:
                final Dialog dialog = new Dialog(this);
                View alertDialog = View.inflate(this, R.layout.dialog_msg_2button, null);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(alertDialog);
                TextView tvMsg = alertDialog.findViewById(R.id.tv_msg);
                tvMsg.setText("您确定要取消订单吗？");
                Button btnCancel = alertDialog.findViewById(R.id.btn_cancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Button btnOk = alertDialog.findViewById(R.id.btn_ok);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Map<String, String> event = new HashMap<>();
                        event.put("订单详情", "取消订单");
                        MobclickAgent.onEvent(OrderDetailCustomizedActivity.this, "OrderDetailCancelOrder", event);
                        cancelOrder(true);
                    }
                });
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                break;
            // Payment always starts with checkPayment, which can detour through login.
            case R.id.btn_pay:
                event = new HashMap<>();
                event.put("订单详情", "去支付");
                MobclickAgent.onEvent(this, "OrderDetailToPay", event);
                checkPayment();
                break;
            case R.id.btn_evaluate:
                event = new HashMap<>();
                event.put("订单详情", "评价");
                intent.setClass(this, MainActivity.class);
                intent.putExtra("HttpUrl", orderDetails.getData().getAppraiseUrl());
                startActivity(intent);
                break;
            // Orders from source 25 cannot be refunded or changed here and only get a toast.
            case R.id.btn_refund:
                if (orderDetails.getData().getOrderSource() == 25) {
                    ToastUtil.showToast(this, "当前版本过低，请您使用乐途微信小程序操作");
                    return;
                }
                event = new HashMap<>();
                event.put("订单详情", "退票");
                MobclickAgent.onEvent(this, "OrderDetailRefund", event);
                intent.setClass(this, RefundCustomizedActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("bizCode", orderDetails.getData().getBusinessCode());
                intent.putExtra("lineCode", orderDetails.getData().getBaseLineId());
                intent.putExtra("stCode", orderDetails.getData().getScheduleBelongStationCode());
                // The full ticket list goes to the refund screen as a Serializable extra.
                intent.putExtra("orderList", (Serializable) tickets);
                startActivity(intent);
                break;
            case R.id.btn_changes:
                if (orderDetails.getData().getOrderSource() == 25) {
                    ToastUtil.showToast(this, "当前版本过低，请您使用乐途微信小程序操作");
                    return;
                }
                intent.setClass(this, ChangesCustomizedActivity.class);
                // The change screen gets only the tickets that allow a rebook.
                List<CustomizedOrderDetailsBean.DataBean.TicketsBean> changeList = new ArrayList<>();
                for (CustomizedOrderDetailsBean.DataBean.TicketsBean ticket : tickets) {
                    if (ticket.getIsAllowRebook() == 1) {
                        changeList.add(ticket);
                    }
                }
                intent.putExtra("orderId", orderId);
                intent.putExtra("bizCode", orderDetails.getData().getBusinessCode());
                intent.putExtra("lineCode", orderDetails.getData().getBaseLineId());
                intent.putExtra("stCode", orderDetails.getData().getScheduleBelongStationCode());
                intent.putExtra("orderList", (Serializable) changeList);
                startActivity(intent);
                break;
            // setFlags(0) drops REORDER_TO_FRONT so a new instance of this screen opens for the
            // original order, found through the first ticket's rebook order id.
            case R.id.btn_original_order:
                intent.setClass(this, OrderDetailCustomizedActivity.class);
                intent.setFlags(0);
                intent.putExtra("orderId", tickets.get(0).getRebookOrderId() + "");
                intent.putExtra("oldorderId", orderDetails.getData().getOrderId() + "");
                intent.putExtra("rebook", orderDetails.getData().getTickets().get(0).getRebook() + "");
                startActivity(intent);
                break;
            // Invoicing runs only while the city display flag is 1, matching the button's
            // visibility.
            case R.id.btn_invoice:
                if (orderDetails.getData().getCityDisplay() == 1) {
                    requestInvoice();
                }
                break;
            case R.id.traffic_btn:
                openCustomerServiceChat();
                break;
            // Contact status 1 shows the driver tips, status 2 fetches the phone and dials; other
            // values do nothing.
            case R.id.iv_call_driver:
                if (orderDetails.getData().getDriverInfo().getContactDriverStatus() == 1) {
                    ToastUtil.showToast(this, orderDetails.getData().getDriverInfo().getContactDriverTips());
                } else if (orderDetails.getData().getDriverInfo().getContactDriverStatus() == 2) {
                    callDriver();
                }
                break;
            case R.id.iv_call_driver_location:
                intent.setClass(this, CustomizedLocationActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("bizCode", orderDetails.getData().getBusinessCode());
                startActivity(intent);
                break;
            // Navigation gets a station bean built from the boarding or alighting station, with
            // coordinates as strings.
            case R.id.tvd_order_start:
                intent.setClass(this, NavigationActivity.class);
                ChooseFlightData.DataBean.StationBean startBean = new ChooseFlightData.DataBean.StationBean();
                startBean.setStationAddress(orderDetails.getData().getOnStation().getAddr());
                startBean.setStationCode(orderDetails.getData().getOnStation().getCode());
                startBean.setStationLat(orderDetails.getData().getOnStation().getLat() + "");
                startBean.setStationLng(orderDetails.getData().getOnStation().getLon() + "");
                startBean.setStationName(orderDetails.getData().getOnStation().getName());
                startBean.setStationPhone(orderDetails.getData().getOnStation().getPhone());
                intent.putExtra("station_info", startBean);
                startActivity(intent);
                break;
            case R.id.tvd_order_end:
                intent.setClass(this, NavigationActivity.class);
                ChooseFlightData.DataBean.StationBean stationBean = new ChooseFlightData.DataBean.StationBean();
                stationBean.setStationAddress(orderDetails.getData().getOffStation().getAddr());
                stationBean.setStationCode(orderDetails.getData().getOffStation().getCode());
                stationBean.setStationLat(orderDetails.getData().getOffStation().getLat() + "");
                stationBean.setStationLng(orderDetails.getData().getOffStation().getLon() + "");
                stationBean.setStationName(orderDetails.getData().getOffStation().getName());
                stationBean.setStationPhone(orderDetails.getData().getOffStation().getPhone());
                intent.putExtra("station_info", stationBean);
                startActivity(intent);
                break;
            // 拨打车站电话
            case R.id.ll_contact_service:
                new CallPhoneDialog(this, orderDetails.getData().getOnStation().getPhone(), orderDetails.getData().getBusinessCode()).show();
                break;
            case R.id.ll_bus_location:
                intent.setClass(this, CustomizedLocationActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("bizCode", orderDetails.getData().getBusinessCode());
                startActivity(intent);
                break;
            // Purchase notes use bizCode "020801" for bmbs lines, "020802" when the line is also a
            // scene line, and the order's own business code otherwise.
            case R.id.ll_ticketing_information:
                intent.setClass(this, MainActivity.class);
                if (DzkyLineUtils.isBmbsLineByCodes(this, orderDetails.getData().getBusinessCode(), orderDetails.getData().getBaseLineId(), orderDetails.getData().getScheduleBelongStationCode())) {
                    String buyNotesBizCode = "020801";
                    if (DzkyLineUtils.isSceneLineByCodes(this, orderDetails.getData().getBusinessCode(), orderDetails.getData().getBaseLineId(), orderDetails.getData().getScheduleBelongStationCode())) {
                        buyNotesBizCode = "020802";
                    }
                    intent.putExtra("HttpUrl", "https://bus.busapp.example/#/buyNotes?bizCode=" + buyNotesBizCode);
                } else {
                    intent.putExtra("HttpUrl", "https://bus.busapp.example/#/buyNotes?bizCode=" + orderDetails.getData().getBusinessCode());
                }
                startActivity(intent);
                break;
            case R.id.ll_service_hint:
                intent.setClass(this, H5AdWebviewActivity.class);
                intent.putExtra("HttpUrl", "https://bus.busapp.example/#/buyNotes?service=service&bizCode=" + orderDetails.getData().getBusinessCode());
                startActivity(intent);
                break;
            case R.id.view_transparent:
                toggleShade();
                break;
            // Refund details use the rebook value of the first ticket.
            case R.id.order_details_Refund_lay:
                intent.setClass(this, RefundDetailCustomizedActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("reBook", orderDetails.getData().getTickets().get(0).getRebook() + "");
                startActivity(intent);
                break;
            case R.id.ll_class_change:
                new ClassChangeDialog(this, orderDetails).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Tells other screens this order screen has closed, unless the login path suppressed it.
        if (sendDetailBroadcast) {
            sendBroadcast(new Intent(getPackageName() + ".orderDetail"));
        }
        // Receivers are null when onCreate returned early, so the checks avoid unregistering
        // something never registered.
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
        // Removes the pending countdown tick so it does not run after the screen is gone.
        if (handler != null && countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * 处理后退事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first closes an open slide panel and consumes the event; otherwise the
        // default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mLlShade.getVisibility() == View.VISIBLE) {
            mLlShade.setAnimation(AnimationUtils.loadAnimation(this, R.anim.menu_bottombar_out));
            mLlShade.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reloads the order silently when a .refreshOrder broadcast arrives.
     */
    class RefreshOrderReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            loadOrderDetail(false);
        }
    }

    /**
     * On a .close broadcast, passes this activity to mApplication's removeActivity; the activity
     * is not finished here.
     */
    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mApplication.getInstance().removeActivity(OrderDetailCustomizedActivity.this);
        }
    }
}
