/*
 * Shows the electronic tickets of one order as swipeable pages, each with a barcode and a QR code,
 * and keeps the screen at full brightness while it is open. onCreate reads the order id and an
 * optional ticket number from the intent. loadTickets then fetches the tickets, builds one page
 * per passenger and picks the start page by that number, or else the first. A row of dots tracks
 * the page, and page backgrounds fade between alpha 102 and 255 during swipes. An expired login
 * goes through the login screen and reloads in onActivityResult.
 */
package com.renvitro.mobileticket.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.ViewPagerAdapter;
import com.renvitro.mobileticket.appserver.resultBean.CustomETicketBean;
import com.renvitro.mobileticket.baseview.TextViewDrawable;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.BarcodeUtils;
import com.renvitro.mobileticket.utils.DateUtils2;
import com.renvitro.mobileticket.utils.LogUtils;
import com.renvitro.mobileticket.utils.NetworkUtils;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.QrCodeUtils;
import com.renvitro.mobileticket.utils.ToastUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements ReloadInterface so the base class's retry action calls reload, and OnClickListener
 * for the back and guide rows.
 */
public class CustomETicketActivity extends BaseActivity implements View.OnClickListener, BaseActivity.ReloadInterface {

    @BindView(R.id.vp_e_ticket)
    ViewPager mVpETicket;
    @BindView(R.id.ll_dot)
    LinearLayout mLlDot;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.ll_use_hint)
    LinearLayout mLlUseHint;
    private List<View> ticketViews = new ArrayList<>(); //ViewPager的数据源
    /**
     * Set to -1 in onCreate when no ticket number was passed, so loadTickets makes the first
     * ticket current. After loading, it indexes both the pager page and the selected dot in
     * mLlDot.
     */
    private int currentPosition = 0;    //ViewPager当前的位置
    private String orderId; //订单的id
    private String eTicketNumber; //电子客票号

    /**
     * Fetches the order's tickets with orderId as the only parameter and fills the pager. It must
     * run after binding and after onCreate has set orderId, eTicketNumber and currentPosition.
     */
    private void loadTickets() {
        showProgressDialog(false);
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        ApiRequests.selectEticket(this, params).execute(new BaseStringCallback(this, "乘客列表") {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.info("ccm", response);
                // The dialog is dismissed before any branch, so the empty-list and unknown-code
                // exits leave no dialog open.
                dismissProgressDialog();
                CustomETicketBean customETicketBean = new Gson().fromJson(response, CustomETicketBean.class);
                // Code 1 fills the pager, -1 or -2 starts login, and 1003 handles maintenance; any
                // other code matches no branch and leaves the page as it is.
                if (customETicketBean.getCode().equals("1")) {
                    //获取到了信息
                    String departureDate = DateUtils2.formatMillis(customETicketBean.getData().getStartTime(), "yyyy/MM/dd");
                    // Stations, schedule, car type, start date and start time come from data and
                    // are the same on every page; only the passenger fields differ.
                    List<CustomETicketBean.DataBean.CusPassengerEtcketVoListBean> passengerTickets =
                            customETicketBean.getData().getCusPassengerEtcketVoList();
                    // With no passengers the method returns before the pager or the dots are set
                    // up.
                    if (passengerTickets.size() == 0) {
                        ToastUtil.showToast(CustomETicketActivity.this, "暂无可用电子客票");
                        return;
                    }
                    final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    for (int i = 0; i < passengerTickets.size(); i++) {
                        final CustomETicketBean.DataBean.CusPassengerEtcketVoListBean bean = passengerTickets.get(i);
                        // Fallbacks: a ticket number that is null, empty or the text "null" shows
                        // a single space, and a null or empty barrier shows 无. The price uses the
                        // pattern 0.##, so 12.50 shows as 12.5 and 12.0 as 12.
                        @SuppressLint("InflateParams") View ticketView = inflater.inflate(R.layout.item_custom_e_ticket, null);
                        LinearLayout linearLayout = ticketView.findViewById(R.id.ll_main);  //用于第一张时选中状态和非选中状态的切换
                        //电子客票号
                        if (bean.geteTicketNum() != null && !bean.geteTicketNum().equals("") && !bean.geteTicketNum().equals("null")) {
                            ((TextView) ticketView.findViewById(R.id.tv_code)).setText("电子客票号：" + bean.geteTicketNum());
                        } else {
                            ((TextView) ticketView.findViewById(R.id.tv_code)).setText(" ");
                        }
                        //发车日期
                        ((TextView) ticketView.findViewById(R.id.tv_date)).setText(departureDate);
                        //发车时间
                        ((TextView) ticketView.findViewById(R.id.tv_time)).setText(customETicketBean.getData().getStartTextTime());
                        //两个码的内容
                        int px = getResources().getDisplayMetrics().widthPixels;    //手机屏幕宽
                        // Both codes encode getElecTicketNumber, not the displayed geteTicketNum.
                        // Sizes follow the screen width: on a screen 1080 px wide the barcode is
                        // 1080 by 240 px (1080 / 4.5) and the QR code is 432 by 432 px (1080 /
                        // 2.5).
                        Bitmap barcode = BarcodeUtils.createBarcode(CustomETicketActivity.this, bean.getElecTicketNumber(), px, (int) (px / 4.5F), false);    //条形码
                        Bitmap qrCode = QrCodeUtils.createQrCode(bean.getElecTicketNumber(), (int) (px / 2.5F), (int) (px / 2.5F), null);   //二维码
                        ((ImageView) ticketView.findViewById(R.id.iv_bar_code)).setImageBitmap(barcode);
                        ((ImageView) ticketView.findViewById(R.id.iv_two_dimensional_code)).setImageBitmap(qrCode);
                        //发车起始地
                        ((TextViewDrawable) ticketView.findViewById(R.id.tvd_order_start)).setText(customETicketBean.getData().getStartStation());
                        //发车结束地
                        ((TextViewDrawable) ticketView.findViewById(R.id.tvd_order_end)).setText(customETicketBean.getData().getEndStation());
                        //车次
                        ((TextView) ticketView.findViewById(R.id.tv_order_classes)).setText(customETicketBean.getData().getScheduleCode());
                        //姓名
                        ((TextView) ticketView.findViewById(R.id.tv_name)).setText(bean.getUserName());
                        //身份证号
                        ((TextView) ticketView.findViewById(R.id.tv_identity_card)).setText("(" + bean.getUserCertNum() + ")");
                        //检票口
                        if (bean.getTicketBarrier() != null && !bean.getTicketBarrier().equals("")){
                            ((TextView) ticketView.findViewById(R.id.tv_ticket_barrier)).setText(bean.getTicketBarrier());
                        }else {
                            ((TextView) ticketView.findViewById(R.id.tv_ticket_barrier)).setText("无");
                        }
                        //座位号
                        ((TextView) ticketView.findViewById(R.id.tv_seat_number)).setText(bean.getSeatNum());
                        //检票状态
                        if (bean.getCheckTicket() == 1){
                            // A checkTicket of 1 shows the checked mark; any other value hides it.
                            ticketView.findViewById(R.id.iv_checked).setVisibility(View.VISIBLE);
                        }else {
                            ticketView.findViewById(R.id.iv_checked).setVisibility(View.GONE);
                        }
                        //车型
                        ((TextView) ticketView.findViewById(R.id.tv_bus_type)).setText(customETicketBean.getData().getCarTypeDesc());
                        //票价
                        DecimalFormat decimalFormat = new DecimalFormat("0.##");
                        ((TextView) ticketView.findViewById(R.id.tv_ticket_price)).
                                setText("" + decimalFormat.format(BigDecimal.valueOf(bean.getTicketPrice())));
                        //ViewPager第一张的背景
                        if (currentPosition == -1 || bean.getElecTicketNumber().equals(eTicketNumber)) {
                            // With currentPosition at -1, the first ticket matches and sets it to
                            // 0, so later tickets are chosen only by ticket number. The chosen
                            // page is fully opaque, and all others start at alpha 102, which is 40
                            // percent of 255.
                            currentPosition = i;
                            linearLayout.getBackground().setAlpha(255);
                        } else {
                            linearLayout.getBackground().setAlpha(102);
                        }
                        ticketViews.add(ticketView);
                    }
                    if (ticketViews.size() == 0) {
                        ToastUtil.showToast(CustomETicketActivity.this, "暂无可用电子客票");
                        return;
                    }
                    // addDots marks dot 0 as selected; the steps after setCurrentItem move that
                    // mark to currentPosition.
                    addDots(ticketViews.size());
                    //viewPager相关
                    mVpETicket.setAdapter(new ViewPagerAdapter<>(ticketViews));
                    mVpETicket.setOffscreenPageLimit(passengerTickets.size()); //将所有的ticketView都缓存起来
                    mVpETicket.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // position is the left page while dragging and position + 1 is the
                            // page coming in; the last page has no right neighbour, so it is
                            // skipped.
                            if (position < ticketViews.size() - 1) {
                                Drawable drawable1 = ticketViews.get(position).findViewById(R.id.ll_main).getBackground();
                                // a runs from 153 down to 0 as the offset goes from 0 to 1, so the
                                // left page fades from 255 to 102 while the right rises from 102
                                // to 255. At offset 0.5, a is 76.5 and both pages get (int) 178.5
                                // = 178.
                                float a = (1 - positionOffset) * (255 - 102);
                                drawable1.setAlpha((int) (102 + a));
                                Drawable drawable2 = ticketViews.get(position + 1).findViewById(R.id.ll_main).getBackground();
                                drawable2.setAlpha((int) (255 - a));
                            }
                        }

                        @Override
                        public void onPageSelected(int position) {
                            ((ImageView) mLlDot.getChildAt(currentPosition)).setImageResource(R.drawable.icon_electronic_ticket_normal);
                            // The old dot is reset before currentPosition is reassigned at the
                            // end; doing the assignment first would lose the old index and leave
                            // its dot selected.
                            setViewWidth(mLlDot.getChildAt(currentPosition), 14);
                            ((ImageView) mLlDot.getChildAt(position)).setImageResource(R.drawable.icon_electronic_ticket_selected);
                            // Widths are in pixels: 40 for the selected dot and 14 for the rest,
                            // matching addDots.
                            setViewWidth(mLlDot.getChildAt(position), 40);
                            currentPosition = position;
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // The dot steps below run in this order so that when currentPosition is 0, dot
                    // 0 is reset and then selected again, and ends up selected.
                    mVpETicket.setCurrentItem(currentPosition);
                    ((ImageView) mLlDot.getChildAt(0)).setImageResource(R.drawable.icon_electronic_ticket_normal);
                    setViewWidth(mLlDot.getChildAt(0), 14);
                    ((ImageView) mLlDot.getChildAt(currentPosition)).setImageResource(R.drawable.icon_electronic_ticket_selected);
                    setViewWidth(mLlDot.getChildAt(currentPosition), 40);
                } else if (customETicketBean.getCode().equals("-1") || customETicketBean.getCode().equals("-2")) {
                    //失效重新登录
                    ToastUtil.showMessage(CustomETicketActivity.this, customETicketBean.getMsg());
                    // Login starts with loginRequestCode and logintype bus_ticket_ETicket, which
                    // onActivityResult checks before loading the tickets again.
                    overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                    final Intent loginIntent = new Intent(CustomETicketActivity.this, LoginActivity.class);
                    loginIntent.putExtra("logintype", "bus_ticket_ETicket");
                    OneKeyLoginHelper.loginForResult(CustomETicketActivity.this, loginRequestCode, loginIntent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                        @Override
                        public void onFallbackRequired() {
                            //关闭一键登录
                            overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                            // When one-key login cannot be used, the regular login screen opens
                            // with the same request code.
                            startActivityForResult(loginIntent, loginRequestCode);
                        }

                        @Override
                        public void onLoginSuccess() {

                        }

                        @Override
                        public void onLoginFailed() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else if (customETicketBean.getCode().equals("1003")) {
                    //系统维护中
                    if (customETicketBean.getMaintUrl() != null && !customETicketBean.getMaintUrl().equals("")) {
                        // A non-empty maintenance URL opens in MainActivity through the HttpUrl
                        // extra and this screen closes; otherwise the built-in maintenance state
                        // is shown.
                        Intent intent = new Intent(CustomETicketActivity.this, MainActivity.class);
                        intent.putExtra("HttpUrl", customETicketBean.getMaintUrl());
                        startActivity(intent);
                        finish();
                    } else {
                        //显示系统维护的页面
                        setPageState(PageState.SYSTEM);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request shows the error state, from which reload can fetch again.
                dismissProgressDialog();
                setPageState(PageState.ERROR);
            }
        });
    }

    /**
     * Builds one dot per page in mLlDot. The first is 40 by 14 px and selected, and the rest are
     * 14 by 14 px with an 18 px left margin, so three pages take 40 + 32 + 32 = 104 px.
     */
    private void addDots(int size) {
        for (int i = 0; i < size; i++) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(R.drawable.icon_electronic_ticket_normal);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(14, 14);
            if (i == 0) {   //第一个小点
                lp = new LinearLayout.LayoutParams(40, 14);
                iv.setImageResource(R.drawable.icon_electronic_ticket_selected);
            } else {
                lp.leftMargin = 18;
            }
            mLlDot.addView(iv, lp); //添加小点
        }
    }

    /**
     * A screenBrightness of 1 forces full brightness for this window only, and a negative value
     * such as -1 hands control back to the system setting. The change takes effect when
     * setAttributes is called.
     */
    private void setWindowBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    /**
     * 设置控件的宽度
     */
    public void setViewWidth(View view, int width) {
        // The cast needs the view to sit in a LinearLayout, which holds for the dots in mLlDot.
        LinearLayout.LayoutParams portlp = (LinearLayout.LayoutParams) view.getLayoutParams();
        portlp.width = width;
        view.setLayoutParams(portlp);
    }

    @Override
    public void reload() {
        // The page state is reset before reloading so the error or no-network view gives way to
        // the normal layout.
        setPageState(PageState.NORMAL);
        loadTickets();
    }

    /**
     * One request code is shared by both login paths so that onActivityResult matches either
     * result.
     */
    private final int loginRequestCode = 4444;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results count: one carrying logintype bus_ticket_ETicket fetches again,
        // and one with no data closes this screen.
        if (requestCode == loginRequestCode && resultCode == RESULT_OK) {
            if (data != null && data.getStringExtra("logintype").equals("bus_ticket_ETicket")) {
                loadTickets();
            } else if (data == null) {  //登陆页点的X号回来的
                finish();
            }
        }
    }

    /**
     * Must run after ButterKnife.bind, since the listeners go onto the bound rows.
     */
    public void initViews() {
        mLlBack.setOnClickListener(this);
        mLlUseHint.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the guide branch uses this intent.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_back://返回
                finish();
                break;
            case R.id.ll_use_hint://用票指南
                intent.setClass(this, H5AdWebviewActivity.class);
                intent.putExtra("HttpUrl", "https://bus.ticketing.example/active/reginfo/cityBusEticketNote.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //将屏幕亮度调到最大
        setWindowBrightness(this, 1);
        // ButterKnife.bind must follow setContentView so that the bound ids exist in the window.
        setContentView(R.layout.activity_custom_e_ticket);
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("orderId");
        eTicketNumber = getIntent().getStringExtra("eTicketNumber");
        if (eTicketNumber == null || eTicketNumber.equals("")) {
            currentPosition = -1;
        }
        initViews();
        setReloadInterface(this);
        setTitleBar(true, "电子客票");
        // Without a network the request is skipped and the no-network state is shown until reload
        // is triggered.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadTickets();
        } else {
            setPageState(PageState.NONETWORK);
        }
    }

    @Override
    protected void onDestroy() {
        //使用完电子客票后使用屏幕亮度使用系统
        setWindowBrightness(this, -1);
        // The broadcast action is the package name followed by .refreshCustomOrder, for any
        // receiver registered for that action.
        super.onDestroy();
        sendBroadcast(new Intent(getPackageName() + ".refreshCustomOrder"));
    }

}
