/*
 * Shows an order's electronic bus tickets as swipeable pages, each with a barcode and a QR code of
 * the ticket number, and keeps the window at full brightness while open. onCreate reads the order
 * id, business code and optional ticket number from the intent, then loadETickets fetches the
 * order. Depending on the response code, it fills the ViewPager and its dot row, starts a login
 * flow, or shows a maintenance page. currentPosition is shared by the page builder, the page
 * listener and the dot row, and marks which page and dot are selected.
 */
package com.renvitro.mobileticket.activity;

import android.app.Activity;
import android.content.Context;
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
import com.renvitro.mobileticket.appserver.resultBean.ETicketBean;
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

public class ETicketActivity extends BaseActivity implements View.OnClickListener, BaseActivity.ReloadInterface {
    @BindView(R.id.vp_e_ticket)
    ViewPager mVpETicket;
    @BindView(R.id.ll_dot)
    LinearLayout mLlDot;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.ll_use_hint)
    LinearLayout mLlUseHint;
    /**
     * Sent as the only request parameter to the ticket query; read once from the intent in
     * onCreate.
     */
    private String orderId;
    private String eTicketNumber;
    /**
     * Only read when the usage-note button is tapped, to pick which note page to open.
     */
    private String bizCode;
    // ViewPager对应的车票列表
    private List<View> ticketViews = new ArrayList<>();
    /**
     * Request code passed to the login screen and checked in onActivityResult to recognise its
     * result.
     */
    private final int loginRequestCode = 4444;
    /**
     * Index into ticketViews of the selected page; -1 means no ticket was requested, so the first
     * electronic ticket is chosen while building pages.
     */
    private int currentPosition = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 将亮度调亮
        setWindowBrightness(ETicketActivity.this, 1f);
        setContentView(R.layout.activity_e_ticket);
        ButterKnife.bind(this);
        orderId = this.getIntent().getStringExtra("orderId");
        bizCode = this.getIntent().getStringExtra("bizCode");
        eTicketNumber = this.getIntent().getStringExtra("eTicketNumber");
        // With no ticket number to highlight, the -1 marker tells loadETickets to select the first
        // electronic ticket it builds.
        if (eTicketNumber == null || eTicketNumber.equals("")) {
            currentPosition = -1;
        }
        initViews();
        setReloadInterface(this);
        setTitleBar(true, "电子客票");
        // Without a network the request is not sent; the no-network state lets the user retry
        // through reload().
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadETickets();
        } else {
            setPageState(PageState.NONETWORK);
        }
    }

    /**
     * Queries the order's passenger tickets and, on code "1", builds one page per electronic
     * ticket; any code other than "1", "-1", "-2" or "1003" only dismisses the progress dialog.
     */
    private void loadETickets() {
        // Dismissed in both callbacks before anything else, so every response closes it.
        showProgressDialog(false);
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        ApiRequests.selectEticket(this, map).execute(new BaseStringCallback(this, "乘客列表") {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                setPageState(PageState.ERROR);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                Gson gson = new Gson();
                LogUtils.info("乘客列表", response);
                ETicketBean result = gson.fromJson(response, ETicketBean.class);
                if (result.getCode().equals("1")) {
                    // The departure date and time come from the order, so every page shows the
                    // same values.
                    String date = DateUtils2.formatMillis(result.getData().getStartTime(), "yyyy/MM/dd");
                    /**
                     * 过滤掉非电子的车票
                     */
                    final List<ETicketBean.DataBean.BusPassengerEtcketVoListBean> tickets = result.getData().getBusPassengerEtcketVoList();
                    // An empty list stops here with a toast, leaving the pager without an adapter.
                    if (tickets.size() == 0) {
                        ToastUtil.showToast(ETicketActivity.this, "暂无可用电子客票");
                        return;
                    }
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    for (int position = 0; position < tickets.size(); position++) {
                        ETicketBean.DataBean.BusPassengerEtcketVoListBean busPassengerEtcketVoListBean = tickets.get(position);
                        // Type 0 tickets get no page, which is why selection below counts
                        // ticketViews.size() instead of the loop position.
                        if(busPassengerEtcketVoListBean.getElecTicketType() == 0){
                            //非电子客票暂时不能查看
                            continue;
                        }else{
                            View view = inflater.inflate(R.layout.item_e_ticket, null);
                            LinearLayout mLlMain = view.findViewById(R.id.ll_main);
                            // A null, empty or literal "null" number shows a single space instead
                            // of the labelled number.
                            if((busPassengerEtcketVoListBean.getETicketNum() == null) || (busPassengerEtcketVoListBean.getETicketNum().equals("")) || (busPassengerEtcketVoListBean.getETicketNum().equals("null"))){
                                ((TextView) view.findViewById(R.id.tv_code)).setText(" ");
                            } else {
                                ((TextView) view.findViewById(R.id.tv_code)).setText("电子客票号：" + busPassengerEtcketVoListBean.getETicketNum());
                            }
                            ((TextView) view.findViewById(R.id.tv_date)).setText(date);
                            ((TextView) view.findViewById(R.id.tv_time)).setText(result.getData().getDepartureTimeDesc());
                            // Codes scale with screen width: at 1080 px the barcode is 1080 x 240
                            // and the QR code 432 x 432.
                            int width = getResources().getDisplayMetrics().widthPixels;
                            Bitmap barCodeBitmap = BarcodeUtils.createBarcode(ETicketActivity.this, busPassengerEtcketVoListBean.getElecTicketNumber(), width, (int) (width / 4.5f), false);
                            Bitmap qrCodeBitmap = QrCodeUtils.createQrCode(busPassengerEtcketVoListBean.getElecTicketNumber(), (int) (width / 2.5f), (int) (width / 2.5f), null);
                            ((ImageView) view.findViewById(R.id.iv_bar_code)).setImageBitmap(barCodeBitmap);
                            ((ImageView) view.findViewById(R.id.iv_two_dimensional_code)).setImageBitmap(qrCodeBitmap);
                            ((TextViewDrawable) view.findViewById(R.id.tvd_order_start)).setText(result.getData().getStartStation());
                            ((TextViewDrawable) view.findViewById(R.id.tvd_order_end)).setText(result.getData().getEndStation());
                            ((TextView) view.findViewById(R.id.tv_name)).setText(busPassengerEtcketVoListBean.getUserName());
                            ((TextView) view.findViewById(R.id.tv_order_classes)).setText(result.getData().getStartCode());
                            ((TextView) view.findViewById(R.id.tv_tpye)).setText(busPassengerEtcketVoListBean.getPriceTypeName());
                            ((TextView) view.findViewById(R.id.tv_identity_card)).setText("(" + busPassengerEtcketVoListBean.getUserCertNum() + ")");
                            ((TextView) view.findViewById(R.id.tv_ticket_barrier)).setText(busPassengerEtcketVoListBean.getTicketBarrier());
                            ((TextView) view.findViewById(R.id.tv_seat_number)).setText(busPassengerEtcketVoListBean.getSeatNum());
                            ((TextView) view.findViewById(R.id.tv_bus_type)).setText(result.getData().getCarType());
                            // Drops trailing zeros and keeps at most two decimals: 12.50 shows as
                            // "12.5", 12.0 as "12".
                            DecimalFormat df = new DecimalFormat("0.##");
                            ((TextView) view.findViewById(R.id.tv_ticket_price)).setText(df.format(BigDecimal.valueOf(busPassengerEtcketVoListBean.getTicketPrice())) + "");
                            // 原金额
                            if (busPassengerEtcketVoListBean.getOriginalPrice() == 0) {
                                view.findViewById(R.id.tv_original_price_hint).setVisibility(View.GONE);
                                view.findViewById(R.id.tv_original_price).setVisibility(View.GONE);
                            } else {
                                view.findViewById(R.id.tv_original_price_hint).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.tv_original_price).setVisibility(View.VISIBLE);
                                ((TextView) view.findViewById(R.id.tv_original_price)).setText(df.format(BigDecimal.valueOf(busPassengerEtcketVoListBean.getOriginalPrice())) + "");
                            }
                            // Trace: with no requested number the first electronic ticket becomes
                            // index 0 at full opacity and later ones are dimmed; with a number,
                            // only the matching ticket gets full opacity and becomes
                            // currentPosition, and if none matches it stays 0.
                            if (currentPosition == -1) {
                                currentPosition = ticketViews.size();
                                mLlMain.getBackground().setAlpha(255);
                            } else {
                                if (!busPassengerEtcketVoListBean.getElecTicketNumber().equals(eTicketNumber)) {
                                    // 102 of 255 is about 40 percent opacity, the dimmed look of
                                    // pages not selected.
                                    mLlMain.getBackground().setAlpha(102);
                                } else {
                                    currentPosition = ticketViews.size();
                                    mLlMain.getBackground().setAlpha(255);
                                }
                            }
                            ticketViews.add(view);
                        }

                    }
                    // Reached when every ticket was of type 0.
                    if (ticketViews.size() == 0) {
                        ToastUtil.showToast(ETicketActivity.this, "暂无可用电子客票");
                        return;
                    }
                    // 创建索引
                    addDotIndicators(ticketViews.size());
                    // 动态加载图片（通过ViewPager）
                    mVpETicket.setAdapter(new ViewPagerAdapter<>(ticketViews));
                    // A limit at least as large as the page count keeps every page alive, so
                    // onPageScrolled can fade backgrounds of pages on both sides.
                    mVpETicket.setOffscreenPageLimit(tickets.size());
                    // 这个监听中可自己实现滑动效果
                    mVpETicket.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        // 滑动状态改变（当由静止到滑动或由滑动到静止）时执行此方法
                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }

                        // 在滑动过程中会持续调用此方法
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // The last page has no next page to fade in.
                            if (position < ticketViews.size() - 1) {
                                Drawable drawableNext = ticketViews.get(position + 1).findViewById(R.id.ll_main).getBackground();
                                Drawable drawableCurrent = ticketViews.get(position).findViewById(R.id.ll_main).getBackground();
                                // Cross-fades between 255 and 102 by scroll offset: at 0 the
                                // current page is 255 and the next 102; at 0.5 both are 178.
                                drawableCurrent.setAlpha((int) (102f + (255f - 102f) * (1 - positionOffset)));
                                drawableNext.setAlpha((int) (255f - (255f - 102f) * (1 - positionOffset)));
                            }
                        }

                        // 此方法在页面被选中时调用
                        @Override
                        public void onPageSelected(int position) {
                            ((ImageView) mLlDot.getChildAt(currentPosition)).setImageResource(R.drawable.icon_electronic_ticket_normal);
                            setViewWidth(mLlDot.getChildAt(currentPosition), 14);
                            ((ImageView) mLlDot.getChildAt(position)).setImageResource(R.drawable.icon_electronic_ticket_selected);
                            setViewWidth(mLlDot.getChildAt(position), 40);
                            currentPosition = position;
                        }
                    });
                    //处理需要跳转到指定选中的选中项
                    mVpETicket.setCurrentItem(currentPosition);
                    ((ImageView) mLlDot.getChildAt(0)).setImageResource(R.drawable.icon_electronic_ticket_normal);
                    setViewWidth(mLlDot.getChildAt(0), 14);
                    ((ImageView) mLlDot.getChildAt(currentPosition)).setImageResource(R.drawable.icon_electronic_ticket_selected);
                    setViewWidth(mLlDot.getChildAt(currentPosition), 40);
                } else if (result.getCode().equals("-1") || result.getCode().equals("-2")) {
                    // Codes "-1" and "-2" send the user to log in; a successful manual login comes
                    // back through onActivityResult, which reloads the tickets.
                    ToastUtil.showMessage(ETicketActivity.this, result.getMsg());
                    final Intent loginIntent = new Intent(ETicketActivity.this, LoginActivity.class);
                    loginIntent.putExtra("logintype", "bus_ticket_ETicket");
                    // If the quick login fails, the regular login screen is opened with the same
                    // request code and intent.
                    OneKeyLoginHelper.loginForResult(ETicketActivity.this, loginRequestCode, loginIntent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                        @Override
                        public void onLoginSuccess() {

                        }

                        @Override
                        public void onLoginFailed() {
                            startActivityForResult(loginIntent, loginRequestCode);
                            overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                        }

                        @Override
                        public void onFallbackRequired() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else if (result.getCode().equals("1003")) {
                    // Code "1003" with no maintenance URL shows the system state in place; with a
                    // URL, that page opens and this screen closes.
                    if (result.getMaintUrl() == null || result.getMaintUrl().equals("")) {
                        setPageState(PageState.SYSTEM);
                    } else {
                        Intent intent = new Intent(ETicketActivity.this, MainActivity.class);
                        intent.putExtra("HttpUrl", result.getMaintUrl());
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Adds one dot per page: the first is 40 x 14 px and selected, the rest 14 x 14 px with an 18
     * px left margin, matching the widths setViewWidth switches between.
     */
    private void addDotIndicators(int length) {
        for (int i = 0; i < length; i++) {
            ImageView ivPoint = new ImageView(this);
            LinearLayout.LayoutParams params;
            if (i == 0) {
                params = new LinearLayout.LayoutParams(40, 14);
                ivPoint.setImageResource(R.drawable.icon_electronic_ticket_selected);
            } else {
                params = new LinearLayout.LayoutParams(14, 14);
                params.leftMargin = 18;
                ivPoint.setImageResource(R.drawable.icon_electronic_ticket_normal);
            }
            mLlDot.addView(ivPoint, params);
        }
    }

    /**
     * 设置当前窗口亮度
     *
     * @param activity   主Activity
     * @param brightness 亮度值
     */
    private void setWindowBrightness(Activity activity, float brightness) {
        // 1f asks for full brightness, while a negative value such as -1f removes the override so
        // the system setting applies again.
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    /**
     * Changes only the width of a view whose layout params are LinearLayout params, which holds
     * for the dots added to mLlDot.
     */
    public void setViewWidth(View view, int newWidth) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = newWidth;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void reload() {
        setPageState(PageState.NORMAL);
        loadETickets();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the login screen matters; a result without data closes
        // this screen, and a non-matching login type leaves it as it is.
        if (requestCode == loginRequestCode && resultCode == RESULT_OK) {
            if (data == null || !data.getStringExtra("logintype").equals("bus_ticket_ETicket")) {
                if (data == null) {
                    finish();
                }
                return;
            }
            loadETickets();
        }
    }

    @Override
    protected void onDestroy() {
        // Restores the system brightness before the activity is torn down.
        setWindowBrightness(ETicketActivity.this, -1f);
        super.onDestroy();
    }

    /**
     * 初始化组件
     */
    public void initViews() {
        mLlBack.setOnClickListener(this);
        mLlUseHint.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_use_hint:
                intent.setClass(this, H5AdWebviewActivity.class);
                // Business code "0104" chooses a different usage-note page from all other codes.
                if(bizCode.equals("0104")){
                    intent.putExtra("HttpUrl", "https://app.example/active/reginfo/cityBusEticketNote.html");
                }else{
                    intent.putExtra("HttpUrl", "https://app.example/active/reginfo/eticketNote.html");
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
