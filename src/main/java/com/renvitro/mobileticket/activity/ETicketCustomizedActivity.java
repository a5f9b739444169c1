/*
 * Shows the usable e-tickets of one order as swipeable cards, each with a barcode and a QR code
 * built from the ticket number. onCreate reads orderId and an optional eTicketNumber, forces full
 * brightness (undone in onDestroy) and calls loadOrderDetails. That method fetches the order,
 * drops tickets with status 5 or 6 or rebook 1 or 2, and inflates one card per remaining ticket
 * into the ViewPager and a numbered dot row. The shared currentPage first picks the card matching
 * eTicketNumber, then follows swipes to drive the dots and the name label. Login codes open login,
 * and a successful login result reloads the order.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.ViewPagerAdapter;
import com.renvitro.mobileticket.appserver.resultBean.CustomizedOrderDetailsBean;
import com.renvitro.mobileticket.baseview.TextViewDrawable;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.BarcodeUtils;
import com.renvitro.mobileticket.utils.DateUtils2;
import com.renvitro.mobileticket.utils.LogUtils;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.QrCodeUtils;
import com.renvitro.mobileticket.utils.StringUtils2;
import com.renvitro.mobileticket.utils.ToastUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ETicketCustomizedActivity extends BaseActivity implements View.OnClickListener, BaseActivity.ReloadInterface {

    @BindView(R.id.vp_e_ticket)
    ViewPager mVpETicket;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.ll_switch)
    LinearLayout mLlSwitch;
    @BindView(R.id.ll_dot)
    LinearLayout mLlDot;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    /**
     * One inflated card per shown ticket; its index is at once the pager position, the dot child
     * index in mLlDot and the index into the filtered ticket list.
     */
    private List<View> ticketViews = new ArrayList<>();
    private String orderId;
    private String eTicketNumber;
    /**
     * Request code used for the login screen; onActivityResult only reacts to results carrying it.
     */
    private final int REQUEST_LOGIN = 4444;
    /**
     * Index of the highlighted card. -1 means no target ticket was passed, which lets the first
     * card in the build loop claim it; otherwise it stays 0 unless a card's number matches
     * eTicketNumber.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces full brightness for this window while the tickets are shown; onDestroy passes -1
        // to return to the user's setting.
        setWindowBrightness(this, 1);
        setContentView(R.layout.activity_e_customized_ticket);
        ButterKnife.bind(this);

        orderId = getIntent().getStringExtra("orderId");
        eTicketNumber = getIntent().getStringExtra("eTicketNumber");
        // A null or empty number sets currentPage to -1, so the first card becomes current instead
        // of a matched one.
        if (eTicketNumber == null || eTicketNumber.equals("")) {
            currentPage = -1;
        }

        initViews();
        // Hands this activity to the base class as its ReloadInterface, whose reload() repeats the
        // order request.
        setReloadInterface(this);
        setTitleBar(true, "电子客票");
        loadOrderDetails();
    }

    /**
     * Fetches the order and builds the pager in the callback; the progress dialog is dismissed
     * first in both onResponse and onError.
     */
    private void loadOrderDetails() {
        showProgressDialog(false);
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("eTicketConfirm", "1");
        ApiRequests.getSaleOrderInfo(this, map).execute(new BaseStringCallback(this, "定制客运3.0订单详情") {
            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                LogUtils.info("定制客运3.0订单详情", response);
                CustomizedOrderDetailsBean bean = new Gson().fromJson(response, CustomizedOrderDetailsBean.class);
                // Only code "1" builds cards; "-1" and "-2" start login, "1003" handles
                // maintenance, and any other code does nothing beyond closing the dialog.
                if (bean.getCode().equals("1")) {
                    // 过滤掉 ticketStatus 为 5、6 或 rebook 为 1、2 的车票
                    String startTime = DateUtils2.formatMillis(bean.getData().getStartPointTime() * 1000L, "yyyy/MM/dd");
                    List<CustomizedOrderDetailsBean.DataBean.TicketsBean> tickets = bean.getData().getTickets();
                    List<CustomizedOrderDetailsBean.DataBean.TicketsBean> filtered = new ArrayList<>();
                    for (CustomizedOrderDetailsBean.DataBean.TicketsBean ticketsBean : tickets) {
                        if (ticketsBean.getTicketStatus() != 5 && ticketsBean.getTicketStatus() != 6 && ticketsBean.getRebook() != 1 && ticketsBean.getRebook() != 2) {
                            filtered.add(ticketsBean);
                        }
                    }
                    // From here tickets is the filtered list, so every later index (pager page,
                    // dot, finalTickets1) counts only the kept tickets.
                    tickets = filtered;
                    // If every ticket is filtered out, a toast is shown and the switch row stays
                    // hidden.
                    if (tickets.size() == 0) {
                        ToastUtil.showToast(ETicketCustomizedActivity.this, "暂无可用电子客票");
                        return;
                    }
                    mLlSwitch.setVisibility(View.VISIBLE);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    for (int i = 0; i < tickets.size(); i++) {
                        CustomizedOrderDetailsBean.DataBean.TicketsBean ticketsBean = tickets.get(i);
                        final View view = inflater.inflate(R.layout.item_e_customized_ticket, null);
                        LinearLayout ll_main;
                        ll_main = view.findViewById(R.id.ll_main);

                        // The label uses getElecTicketNum and is blanked when that value is null,
                        // empty or the literal text "null"; the codes below use
                        // getElecTicketNumber instead.
                        if (ticketsBean.getElecTicketNum() != null && !ticketsBean.getElecTicketNum().equals("") && !ticketsBean.getElecTicketNum().equals("null")) {
                            ((TextView) view.findViewById(R.id.tv_code)).setText("电子客票号：" + ticketsBean.getElecTicketNum());
                        } else {
                            ((TextView) view.findViewById(R.id.tv_code)).setText(" ");
                        }

                        ((TextView) view.findViewById(R.id.tv_date)).setText(startTime);

                        ((TextView) view.findViewById(R.id.tv_time)).setText(bean.getData().getStartTimeText());

                        // Code sizes scale with screen width: on a 1080 px wide screen the barcode
                        // is 1080 x 240 and the QR code 432 x 432.
                        int screenWidth = getResources().getDisplayMetrics().widthPixels;
                        Bitmap barCodeBitMap = BarcodeUtils.createBarcodeBitmap(ETicketCustomizedActivity.this, ticketsBean.getElecTicketNumber(), screenWidth, (int) (screenWidth / 4.5F), false);
                        Bitmap qrCodeBitMap = QrCodeUtils.createTransparentQrCode(ticketsBean.getElecTicketNumber(), (int) (screenWidth / 2.5F), (int) (screenWidth / 2.5F), null);
                        ((ImageView) view.findViewById(R.id.iv_bar_code)).setImageBitmap(barCodeBitMap);
                        ((ImageView) view.findViewById(R.id.iv_two_dimensional_code)).setImageBitmap(qrCodeBitMap);

                        ((TextViewDrawable) view.findViewById(R.id.tvd_order_start)).setText(bean.getData().getOnStation().getName());
                        ((TextViewDrawable) view.findViewById(R.id.tvd_order_end)).setText(bean.getData().getOffStation().getName());
                        ((TextView) view.findViewById(R.id.tv_name)).setText(ticketsBean.getPassengerName());
                        ((TextView) view.findViewById(R.id.tv_order_classes)).setText(bean.getData().getScheduleCode());
                        ((TextView) view.findViewById(R.id.tv_tpye)).setText(ticketsBean.getTicketTypeName());
                        ((TextView) view.findViewById(R.id.tv_identity_card)).setText("(" + ticketsBean.getPassengerCertNum() + ")");
                        // The barrier hint and its value are shown or hidden together, depending
                        // on whether the ticket has a barrier.
                        if (StringUtils2.isEmptyObject(ticketsBean.getTicketBarrier())) {
                            view.findViewById(R.id.tv_ticket_barrier_hint).setVisibility(View.GONE);
                            view.findViewById(R.id.tv_ticket_barrier).setVisibility(View.GONE);
                        } else {
                            view.findViewById(R.id.tv_ticket_barrier_hint).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.tv_ticket_barrier).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.tv_ticket_barrier)).setText(ticketsBean.getTicketBarrier());
                        }
                        // The seat number view is hidden for tickets without a seat number.
                        if (StringUtils2.isEmptyObject(ticketsBean.getSeatNum())) {
                            view.findViewById(R.id.tv_seat_number).setVisibility(View.GONE);
                        } else {
                            view.findViewById(R.id.tv_seat_number).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.tv_seat_number)).setText(ticketsBean.getSeatNum());
                        }
                        ((TextView) view.findViewById(R.id.tv_bus_type)).setText(bean.getData().getCarType());
                        // Pattern 0.## drops trailing zeros and keeps at most two decimals, so
                        // 25.0 shows as 25 and 25.5 as 25.5.
                        DecimalFormat df = new DecimalFormat("0.##");
                        ((TextView) view.findViewById(R.id.tv_ticket_price)).setText(df.format(BigDecimal.valueOf((ticketsBean.getTicketPrice()))));

                        // Cards other than the target are dimmed to alpha 102 of 255. When
                        // currentPage is -1, the first card takes the else branch, sets
                        // currentPage to 0 and is lit; later cards are then compared against
                        // eTicketNumber. A card whose number equals eTicketNumber becomes current,
                        // and the last match wins if several match.
                        if (currentPage != -1 && !ticketsBean.getElecTicketNumber().equals(eTicketNumber)) {
                            ll_main.getBackground().setAlpha(102);
                        } else {
                            currentPage = i;
                            ll_main.getBackground().setAlpha(255);
                        }

                        ticketViews.add(view);

                    }
                    if (ticketViews.size() == 0) {
                        ToastUtil.showToast(ETicketCustomizedActivity.this, "暂无可用电子客票");
                        return;
                    }
                    // Dots must exist before the first updateDotIndicator call, which expects one
                    // dot child per card at the same index.
                    addPageDots(ticketViews.size());
                    mVpETicket.setAdapter(new ViewPagerAdapter<>(ticketViews));
                    // A limit equal to the ticket count keeps every card page attached to the
                    // pager instead of letting it detach once off screen.
                    mVpETicket.setOffscreenPageLimit(tickets.size());
                    // tickets is reassigned above, so the listener needs this final copy to look
                    // up passenger names by page.
                    final List<CustomizedOrderDetailsBean.DataBean.TicketsBean> finalTickets1 = tickets;
                    mVpETicket.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // Cross-fades the two cards being swiped between; the last page has no
                            // right neighbour, hence the bound check. At offset 0 the left card is
                            // 255 and the right one 102; at 0.5 both are (int) 178.5 = 178; at 1
                            // they have swapped.
                            if (position < ticketViews.size() - 1) {
                                Drawable background = ticketViews.get(position).findViewById(R.id.ll_main).getBackground();
                                background.setAlpha((int) (102 + (255 - 102) * (1 - positionOffset)));
                                Drawable background1 = ticketViews.get(position + 1).findViewById(R.id.ll_main).getBackground();
                                background1.setAlpha((int) (255 - (255 - 102) * (1 - positionOffset)));
                            }
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // currentPage must be set before updateDotIndicator, which reads it to
                            // choose the filled dot.
                            currentPage = position;
                            updateDotIndicator(ticketViews.size());
                            mTvName.setText(finalTickets1.get(position).getPassengerName());
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // Selecting the page that is already current (0) does not call onPageSelected,
                    // so the name and dots are also set directly here.
                    mVpETicket.setCurrentItem(currentPage);
                    mTvName.setText(tickets.get(currentPage).getPassengerName());
                    updateDotIndicator(ticketViews.size());

                } else if (bean.getCode().equals("-1") || bean.getCode().equals("-2")) {
                    // Codes -1 and -2 show the server message and start login; the logintype extra
                    // is read back in onActivityResult to decide whether to reload.
                    ToastUtil.showMessage(ETicketCustomizedActivity.this, bean.getMsg());
                    Intent loginIntent = new Intent(ETicketCustomizedActivity.this, LoginActivity.class);
                    loginIntent.putExtra("logintype", "bus_ticket_ETicket");
                    // Only onUseNormalLogin has a body here: it opens LoginActivity for
                    // REQUEST_LOGIN with a custom opening animation.
                    OneKeyLoginHelper.loginForResult(ETicketCustomizedActivity.this, REQUEST_LOGIN, loginIntent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                        @Override
                        public void onLoginSuccess() {

                        }

                        @Override
                        public void onUseNormalLogin() {
                            startActivityForResult(loginIntent, REQUEST_LOGIN);
                            overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                        }

                        @Override
                        public void onLoginFailed() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else if (bean.getCode().equals("1003")) {
                    // With a maintenance URL, the maintenance page opens in MainActivity and this
                    // screen closes; without one the system page state is shown.
                    if (bean.getMaintUrl() != null && !bean.getMaintUrl().equals("")) {
                        Intent config = new Intent(ETicketCustomizedActivity.this, MainActivity.class);
                        config.putExtra("HttpUrl", bean.getMaintUrl());//维护页面的html地址，由后台提供
                        startActivity(config);
                        finish();
                    } else {
                        setPageState(PageState.SYSTEM);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                // A network failure shows the error page state; reload() resets it to normal and
                // repeats the request.
                setPageState(PageState.ERROR);
            }
        });
    }

    /**
     * Adds one numbered dot per card, labelled from 1, all drawn hollow with white text;
     * updateDotIndicator then fills the current one.
     */
    private void addPageDots(int size) {
        for (int i = 0; i < size; i++) {
            View view1 = LayoutInflater.from(ETicketCustomizedActivity.this).inflate(R.layout.item_e_customized_dot, null);
            view1.findViewById(R.id.rl_dot).setBackgroundResource(R.drawable.icon_kongxin_yuan);
            ((TextView) view1.findViewById(R.id.tv_dot)).setText(i + 1 + "");
            ((TextView) view1.findViewById(R.id.tv_dot)).setTextColor(getResources().getColor(R.color.white));
            mLlDot.addView(view1);
        }
    }

    /**
     * Overrides brightness for this window only; 1 is full brightness and a negative value returns
     * control to the user's setting.
     */
    private void setWindowBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        // Restores the default brightness before the window goes away.
        setWindowBrightness(this, -1);
        super.onDestroy();
    }

    /**
     * Only the back row gets a click listener, and onClick finishes the screen for it.
     */
    public void initViews() {
        mLlBack.setOnClickListener(this);
    }

    /**
     * Walks dots 0 to size-1 by child index, filling the one at currentPage with green text and
     * resetting the rest to hollow white. For example, with 3 dots and currentPage 1 only the
     * second dot is filled.
     */
    private void updateDotIndicator(int size) {
        for (int i = 0; i < size; i++) {
            View view = mLlDot.getChildAt(i);
            if (i == currentPage) {
                ((RelativeLayout) view.findViewById(R.id.rl_dot)).setBackgroundResource(R.drawable.icon_shixin_yuan);
                ((TextView) view.findViewById(R.id.tv_dot)).setTextColor(getResources().getColor(R.color.color_23ac38));
            } else {
                ((RelativeLayout) view.findViewById(R.id.rl_dot)).setBackgroundResource(R.drawable.icon_kongxin_yuan);
                ((TextView) view.findViewById(R.id.tv_dot)).setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent in = new Intent();
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void reload() {
        setPageState(PageState.NORMAL);
        loadOrderDetails();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results for REQUEST_LOGIN matter: a result whose logintype is
        // bus_ticket_ETicket reloads the order, and one without data closes the screen.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getStringExtra("logintype").equals("bus_ticket_ETicket")) {
                loadOrderDetails();
            } else if (data == null) {
                finish();
            }
        }
    }

}
