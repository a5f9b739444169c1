/*
 * Runs the order-filling screen for a customized bus schedule: it gathers passengers, boarding and
 * alighting stops, a contact phone, an optional package choice and a coupon, gets the price from
 * the server and creates a sale order, then hands off to the pay screen. onCreate reads the
 * schedule and mode flags from the intent, and initViews binds the static parts. Loading then runs
 * as a chain of network callbacks: loadTicketTypes, loadPassengers, refreshPrice, loadCoupons,
 * updateTotalPrice. Every request builder reads the same shared fields: selectedPassengers,
 * onStation/offStation, packageOpType, selectedCoupon and the amount fields. Child screens report
 * back through onActivityResult, and a broadcast receiver applies edits made to a selected
 * contact.
 */
package com.renvitro.mobileticket.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.PassengerListAdapter;
import com.renvitro.mobileticket.adapter.PriceDetailAdapter;
import com.renvitro.mobileticket.adapter.SelectPassengerAdapter;
import com.renvitro.mobileticket.appserver.resultBean.ChooseCouponBean;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData;
import com.renvitro.mobileticket.appserver.resultBean.ComputePriceData;
import com.renvitro.mobileticket.appserver.resultBean.CreateOrderBean;
import com.renvitro.mobileticket.appserver.resultBean.CreateOrderErrorBean;
import com.renvitro.mobileticket.appserver.resultBean.CustomizedOrderDetailsBean;
import com.renvitro.mobileticket.appserver.resultBean.PassengerBean;
import com.renvitro.mobileticket.appserver.resultBean.PassengerListData2;
import com.renvitro.mobileticket.appserver.resultBean.PriceItemBean;
import com.renvitro.mobileticket.appserver.resultBean.TicketTypeData;
import com.renvitro.mobileticket.baseview.NoScrollListview;
import com.renvitro.mobileticket.baseview.TextViewDrawable;
import com.renvitro.mobileticket.dialog.BuyNoticeDialog;
import com.renvitro.mobileticket.dialog.CommonDialog3;
import com.renvitro.mobileticket.dialog.CustomHintDialog;
import com.renvitro.mobileticket.dialog.PackageSelectionDialog;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.DateUtils2;
import com.renvitro.mobileticket.utils.DzkyLineUtils;
import com.renvitro.mobileticket.utils.LogUtils;
import com.renvitro.mobileticket.utils.MaskUtils;
import com.renvitro.mobileticket.utils.NetworkUtils;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import com.renvitro.mobileticket.utils.DensityUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;

/**
 * 定制班线3.0 订单填写
 */
public class OrderWriteCustomizedActivity extends BaseActivity implements View.OnClickListener, TextWatcher, BaseActivity.OnReloadListener {

    /**
     * Shown instead of mBtnChoosePassenger when the contact list comes back empty; loadPassengers
     * and onActivityResult keep at most one of the two visible.
     */
    @BindView(R.id.btn_add_passenger)
    Button mBtnAddPassenger;
    @BindView(R.id.btn_choose_passenger)
    Button mBtnChoosePassenger;
    /**
     * List of chosen passengers, fed by passengerAdapter over selectedPassengers.
     */
    @BindView(R.id.nslv_passenger)
    NoScrollListview mNslvPassenger;
    /**
     * Contact-phone row. It stays hidden until at least one passenger is selected and is hidden
     * again when the selection becomes empty.
     */
    @BindView(R.id.ll_contact_phone)
    public LinearLayout mLlContactPhone;
    /**
     * Hint under the contact phone. Once contactHintVisible turns false it is never shown again.
     */
    @BindView(R.id.ll_contact_phone_hint)
    public LinearLayout mLlContactPhoneHint;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_order_line_time)
    TextView mTvOrderLineTime;
    @BindView(R.id.tv_order_classes)
    TextView mTvOrderClasses;
    /**
     * Rebooking notice. initViews shows it only in rebook mode, and updateTotalPrice fills it with
     * rebookPrompt and shows it only when both stops are set.
     */
    @BindView(R.id.tv_rebook_hint)
    TextView mTvRebookHint;
    /**
     * Purchase-limit label. bindOrderInfo writes it only when a non-zero limit is stored for this
     * bizCode, and it is hidden in rebook mode.
     */
    @BindView(R.id.tv_order_tickets_limit)
    TextView mTvOrderTicketsLimit;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;

    @BindView(R.id.ll_st_name)
    public LinearLayout mLlStName;
    @BindView(R.id.tv_st_name)
    public TextView mTvStName;

    @BindView(R.id.tv_end_note)
    TextView mTvEndNote;
    @BindView(R.id.tv_end_address_detail)
    TextView mTvEndAddressDetail;
    @BindView(R.id.tv_choose_end_station)
    TextView mTvChooseEndStation;
    @BindView(R.id.ll_choose_end_station)
    LinearLayout mLlChooseEndStation;
    @BindView(R.id.tv_start_note)
    TextView mTvStartNote;
    @BindView(R.id.tv_start_address_detail)
    TextView mTvStartAddressDetail;

    @BindView(R.id.tv_choose_start_station)
    TextView mTvChooseStartStation;
    @BindView(R.id.ll_choose_start_station)
    LinearLayout mLlChooseStartStation;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.btn_create_order)
    Button mBtnCreateOrder;

    /**
     * Boarding-stop label. bindStationViews fills it; it becomes clickable, opening navigation,
     * only when the stop has both coordinates.
     */
    @BindView(R.id.tvd_order_start)
    TextViewDrawable mTvdOrderStart;
    @BindView(R.id.tvd_order_end)
    TextViewDrawable mTvdOrderEnd;

    /**
     * Coupon summary: the chosen coupon name, the number of coupons available, or a disabled
     * message when coupons do not apply.
     */
    @BindView(R.id.tv_coupon_hint)
    TextView mTvCouponHint;
    @BindView(R.id.ll_coupon)
    public LinearLayout mLlCoupon;
    @BindView(R.id.rl_main)
    RelativeLayout mRlMain;

    /**
     * Sliding price-detail panel. toggleDetailPanel and the back key switch it, and its visibility
     * decides what the back key does.
     */
    @BindView(R.id.ll_shade)
    LinearLayout mLlShade;
    @BindView(R.id.ll_detail)
    LinearLayout mLlDetail;
    @BindView(R.id.iv_on_and_off)
    ImageView mIvOnAndOff;
    @BindView(R.id.view_transparent)
    View mViewTransparent;
    @BindView(R.id.rl_delete)
    RelativeLayout mRlDelete;
    /**
     * Contact phone input. When prefilled, the text may be a masked number with '*' while the tag
     * holds the full number; submitOrder and tryCreateOrder read the tag whenever the text
     * contains '*'.
     */
    @BindView(R.id.et_contact_phone)
    EditText mEtContactPhone;
    @BindView(R.id.tv_line_name)
    TextView mTvLineName;
    @BindView(R.id.tv_bus_type)
    TextView mTvBusType;
    @BindView(R.id.tv_speed)
    TextView mTvSpeed;
    @BindView(R.id.tv_transfer)
    TextView mTvTransfer;
    @BindView(R.id.view_transfer)
    View mViewTransfer;
    @BindView(R.id.tv_stop_station)
    TextView mTvStopStation;
    /**
     * Seat-shortage tip from the schedule, shown only when the schedule supplies one.
     */
    @BindView(R.id.tv_not_half_ticket_hint)
    public TextView mTvNotHalfTicketHint;
    @BindView(R.id.ll_service_hint)
    LinearLayout mLlServiceHint;
    @BindView(R.id.tv_transfer_hint)
    public TextView mTvTransferHint;
    @BindView(R.id.tv_transfer_hint_blank)
    public TextView mTvTransferHintBlank;
    @BindView(R.id.tv_service_hint)
    TextView mTvServiceHint;
    @BindView(R.id.ll_transfer_hint)
    public LinearLayout mLlTransferHint;
    @BindView(R.id.ll_transfer_hint_blank)
    public LinearLayout mLlTransferHintBlank;
    @BindView(R.id.tv_gpxz)
    TextView mTvGpxz;
    @BindView(R.id.ll_gpxz)
    LinearLayout mLlGpxz;
    /**
     * Purchase-notice checkbox. Create-order goes straight to tryCreateOrder only when it is
     * ticked; otherwise the notice dialog must be confirmed first, and confirming ticks it.
     */
    @BindView(R.id.cb_gpxz)
    CheckBox mCbGpxz;
    /**
     * Price breakdown list backed by priceItems through priceAdapter.
     */
    @BindView(R.id.rv_order_create_detail)
    RecyclerView mRvOrderCreateDetail;
    @BindView(R.id.rl_close)
    public RelativeLayout mRlClose;

    /**
     * Travel date from the intent, passed on unchanged to the fixed-point stop picker.
     */
    public Date chooseDate;
    public String startAddress;
    public String endAddress;
    /**
     * Schedule chosen on the previous screen. onCreate must set it before initViews, because
     * nearly every method reads its stops, prices, codes and flags.
     */
    public ChooseFlightData.DataBean flightData;
    /**
     * Passengers being ordered and the list behind passengerAdapter. It is created once in
     * initViews and afterwards only cleared and refilled, so the adapter keeps seeing the same
     * list object.
     */
    public List<SelectPassengerAdapter.SelectPassengerData> selectedPassengers;
    /**
     * Chosen boarding stop, re-read from the "startStationBean" extra on each bindStationViews
     * call. refreshPrice sends nothing while it or offStation is null.
     */
    private ChooseFlightData.DataBean.StationBean onStation;
    /**
     * Chosen alighting stop, re-read from the "endStationBean" extra the same way; submitOrder
     * also uses its code to pick the price entry.
     */
    private ChooseFlightData.DataBean.StationBean offStation;
    /**
     * Only whether these recommend points are null is used: submitOrder sets the stop's
     * useRcStation flag to 1 when one was passed in and to 0 otherwise.
     */
    private ChooseFlightData.DataBean.RecommendPointBean startRecommendPoint;
    private ChooseFlightData.DataBean.RecommendPointBean endRecommendPoint;
    private PassengerListAdapter passengerAdapter;
    private PriceDetailAdapter priceAdapter;
    /**
     * Date text from the intent, shown as the line time while no boarding stop is chosen.
     */
    private String departureDate;
    /**
     * Reference day for formatDayLabel, taken once in initViews.
     */
    private Date baseDate;

    /**
     * Rebook mode. It switches the title, turns coupons off, hides the passenger buttons, rebuilds
     * passengers from the old tickets, and adds originalOrderId and originalTicketId to requests.
     */
    private boolean isChange;
    /**
     * When the intent flag is set, onCreate starts packageOpType at 1 instead of 0.
     */
    private boolean isPs;
    /**
     * Passenger-type and ticket-type config loaded first by loadTicketTypes. loadPassengers,
     * onActivityResult, showCreateOrderError and the contact receiver all dereference it, so it
     * must arrive before any of them runs.
     */
    private TicketTypeData ticketTypeData;
    private String bizCode;//业务编码
    /**
     * Card types the schedule accepts, forwarded to the passenger picker.
     */
    private String allowCardType;
    private String orderDateText;
    /**
     * Whether a package may be offered at order time; it defaults to true when the extra is
     * absent.
     */
    private boolean allowPackage;
    /**
     * Last list returned by the passenger picker. It stays null until the first result, and the
     * contact receiver walks it to re-derive ticket types.
     */
    List<SelectPassengerAdapter.SelectPassengerData> selectedPassengerList;
    /**
     * Set false by touching the phone field or pressing close; after that updateContactHint keeps
     * the hint hidden.
     */
    private boolean contactHintVisible = true;

    /**
     * Request codes for startActivityForResult; onActivityResult routes results by these values,
     * so each must stay distinct.
     */
    private int REQUEST_PASSENGER = 111;
    private int REQUEST_LOGIN = 222;
    private int REQUEST_START_STATION = 333;
    private int REQUEST_END_STATION = 444;
    public static int REQUEST_RESERVED = 112;
    public static int REQUEST_CHOOSE_COUPON = 11444;
    private final static int REQUEST_PAY = 11;

    /**
     * Coupon applied to the order and sent as couponId. loadCoupons replaces it with the server's
     * best coupon when one is offered and the coupon screen can override it; it is null when no
     * coupon applies.
     */
    private ChooseCouponBean.DataBean.CouponListBean selectedCoupon = null;
    boolean enabledFlag = true;
    /**
     * Rows of the price breakdown shared with priceAdapter. refreshPrice replaces the contents
     * with the server's items, and the coupon row is appended afterwards.
     */
    private List<PriceItemBean> priceItems = new ArrayList<>();
    /**
     * Lets showPsCancelDialog appear at most once for the life of this screen.
     */
    private boolean needPsDialog = true;
    /**
     * Order amount from the price response, before any coupon. The shown total is totalAmount
     * minus couponDiscount, floored at 0.
     */
    private double totalAmount = 0;
    /**
     * Lowest price among the price items with code 1, sent with the coupon-list request and to the
     * coupon screen.
     */
    private double ticketPrice = 0;
    /**
     * Service amount from the price response; showServiceFeeHint shows its row only when this is
     * above 0.
     */
    private double serviceFee = 0;
    /**
     * Coupon value in currency units (cents divided by 100), subtracted in updateTotalPrice.
     */
    private double couponDiscount = 0;
    private String rebookPrompt = "";
    /**
     * Kept as a field so applyCoupon can remove the previous coupon row from priceItems before
     * adding a new one, which stops rows from stacking when the coupon changes.
     */
    private PriceItemBean couponPriceItem = new PriceItemBean();
    //套餐操作类型(0:未购买 1:继承 2:新购)
    private int packageOpType = 0;
    /**
     * Set from the rebooked tickets in loadPassengers when an ID-card ticket already has a
     * package.
     */
    private double packagePrice = 0;
    /**
     * Cleared once the package dialog is answered either way, so later create-order taps skip it.
     */
    private boolean showPackageDialog = true;
    public int allowPackageOp = 0;
    private int pageNum = 1;

    /**
     * 在文本末尾追加图标，超出最大行数时在最后一行截断并补上省略号
     */
    private void setTextWithMapIcon(TextView tv, String text, int resid, int maxLine) {
        // showText keeps the full text unless the loop below has to clip it.
        String showText = text;
        //设置最大行数
        tv.setMaxLines(maxLine);
        Drawable d = getResources().getDrawable(resid);
        //文本字体
        TextPaint paint = tv.getPaint();
        Paint.FontMetrics fm = paint.getFontMetrics();
        //计算文本的高度，取上下左右最远的值求得的高度
        int iconHeight = (int) Math.ceil(fm.descent - fm.top) + 2;
        //Drawable按照字体高度等比缩放
        int iconWidth = d.getIntrinsicWidth() * iconHeight / d.getIntrinsicHeight();

        //设置Drawable的大小
        d.setBounds(0, DensityUtils.dp2px(this, 1.0F), iconWidth, iconHeight);
        // The width is read from the layout params rather than measured, so the wrapping below
        // assumes the layout gives this view an explicit pixel width.
        int viewWidth = tv.getLayoutParams().width;
        float textWidth = paint.measureText(text);
        float maxWidth = viewWidth;

        //如果文本内容宽度大于textview的宽度，则按字符逐行计算，在最后一行为图标和省略号留出位置
        if (textWidth > maxWidth) {
            // lineStart..lineEnd is a window that grows one character at a time. When it no longer
            // fits, the character that overflowed starts the next line (lineStart = lineEnd - 1)
            // and lineNum goes up.
            int lineStart = 0;
            int lineEnd = 1;
            int lineNum = 1;
            boolean isClip = false;
            do {
                float lineWidth = paint.measureText(text.substring(lineStart, lineEnd));
                if (lineWidth < maxWidth) {
                    // Only the last allowed line has to leave room for the icon; earlier lines use
                    // the full width.
                    if (lineNum == maxLine) {
                        float widthWithIcon = lineWidth + iconWidth;
                        if (!(widthWithIcon < maxWidth)) {
                            lineEnd--;
                            isClip = true;
                            // In a do-while, continue jumps to the loop condition, so the same
                            // line is measured again with one character fewer.
                            continue;
                        }
                        if (isClip && !(widthWithIcon + paint.measureText("...") < maxWidth)) {
                            lineEnd--;
                            continue;
                        }
                        // Reached once text, icon and "..." all fit; the text is cut there and the
                        // loop ends.
                        if (isClip) {
                            showText = text.substring(0, lineEnd) + "...";
                            break;
                        }
                    }
                    lineEnd++;
                } else {
                    lineStart = lineEnd - 1;
                    lineNum++;
                }
            } while (lineEnd <= text.length() && lineNum <= maxLine);
        }
        //创建ImageSpan对象
        ImageSpan imgSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
        // The two spaces keep the icon apart from the text, and the final "*" is a placeholder
        // that the ImageSpan draws over.
        String iconText = showText + "  *";
        SpannableString spannableString = new SpannableString(iconText);
        // The span covers only the last character, so only the "*" is replaced by the icon.
        spannableString.setSpan(imgSpan, iconText.length() - 1, iconText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    /**
     * 更新所选优惠券的显示并重新计算总价
     */
    private void applyCoupon(ChooseCouponBean.DataBean.CouponListBean currentCoupon, int couponCount) {
        // Removes the old coupon row first, so a second choice replaces the row instead of adding
        // another.
        priceItems.remove(couponPriceItem);
        if (currentCoupon != null) {
            selectedCoupon = currentCoupon;
            mTvCouponHint.setText(selectedCoupon.getCouponName());
            mTvCouponHint.setTextColor(getResources().getColor(R.color.color_333333));
            // The coupon amount is in cents: 1050 becomes 10.5. It passes through float before
            // BigDecimal.
            BigDecimal couponAmount = BigDecimal.valueOf(selectedCoupon.getRealityAmount() / 100f);
            // "0.##" prints 10.50 as 10.5 and 10.00 as 10.
            DecimalFormat df = new DecimalFormat("0.##");
            couponPriceItem = new PriceItemBean();
            couponPriceItem.setCategory("优惠券");
            couponPriceItem.setNum(0);
            // Code 4 marks this as the coupon row; the lowest-ticket search in refreshPrice only
            // looks at code 1.
            couponPriceItem.setCode(4);
            couponPriceItem.setPrice("0");
            couponPriceItem.setBonusMainName(currentCoupon.getBonusMainName());
            couponPriceItem.setItemAmount(df.format(couponAmount));
            priceItems.add(couponPriceItem);
            couponDiscount = couponAmount.doubleValue();
        } else {
            selectedCoupon = null;
            // couponCount is the available count from the coupon screen; 0 shows the greyed "none
            // available" text.
            if (couponCount == 0) {
                mTvCouponHint.setText("暂无可用");
                mTvCouponHint.setTextColor(getResources().getColor(R.color.color_999999));
            } else {
                mTvCouponHint.setText(couponCount + "张可用");
                mTvCouponHint.setTextColor(getResources().getColor(R.color.color_333333));
            }

            couponDiscount = 0;
        }
        // Redraws the breakdown for the added or removed row, then recomputes the shown total from
        // the new couponDiscount.
        priceAdapter.notifyDataSetChanged();
        updateTotalPrice();
    }

    /**
     * Builds the create-order form from the same state as refreshPrice, adding the contact phone,
     * coupon, stop flags and each passenger's original price. It re-checks the phone, posts the
     * order, and branches on the response code.
     */
    private void submitOrder() {
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("bizCode", bizCode);
        params.put("scheduleId", flightData.getScheduleId());
        params.put("stCode", flightData.getStCode());
        params.put("scheduleCode", flightData.getScheduleCode());
        params.put("departureTs", flightData.getDepartureTs() + "");
        params.put("opSource", "3");

        String mobile;
        // A masked prefill contains '*', so the real number is taken from the tag that
        // bindOrderInfo set. Touching the field clears it, so a typed number has no '*' and is
        // read as typed.
        if (mEtContactPhone.getText().toString().contains("*")) {
            mobile = mEtContactPhone.getTag().toString();
        } else {
            mobile = mEtContactPhone.getText().toString();
        }

        LogUtils.error("@@@@", mobile);
        if (mobile.equals("")) {
            ToastUtil.showToast(OrderWriteCustomizedActivity.this, "请输入手机号");
            return;
        }
        // Only the length and the first character are checked: any 11-character string starting
        // with "1" passes, whether or not the rest are digits.
        if (mobile.length() != 11 || !mobile.startsWith("1")) {
            ToastUtil.showToast(OrderWriteCustomizedActivity.this, "请输入正确的手机号");
            return;
        }
        params.put("contactNumber", mobile);

        // The flag is written onto the shared stop object itself, so it persists on onStation
        // after the call.
        if (startRecommendPoint != null) {
            onStation.setUseRcStation(1);
        } else {
            onStation.setUseRcStation(0);
        }
        params.put("onStation", gson.toJson(onStation));

        if (endRecommendPoint != null) {
            offStation.setUseRcStation(1);
        } else {
            offStation.setUseRcStation(0);
        }
        params.put("offStation", gson.toJson(offStation));

        // In rebook mode the old order id comes from the intent extra "orderId".
        if (isChange) {//改签
            params.put("originalOrderId", getIntent().getStringExtra("orderId"));
        }
        if (selectedCoupon != null) {
            params.put("couponId", selectedCoupon.getCouponId());
        }

        params.put("packageOpType", packageOpType + "");

        // Finds the fare entry whose boarding and alighting codes both match the chosen stops; if
        // several match, the last one wins.
        ChooseFlightData.DataBean.PricesBean priceBean = null;
        if (onStation != null && offStation != null) {
            for (ChooseFlightData.DataBean.PricesBean p : flightData.getPrices()) {
                if (onStation.getStationCode().equals(p.getOnStationCode())) {
                    if (offStation.getStationCode().equals(p.getOffStationCode())) {
                        priceBean = p;

                    }
                }
            }
        }

        List<PassengerBean> passengers = new ArrayList<>();
        for (int i = 0; i < selectedPassengers.size(); i++) {
            PassengerBean bean = new PassengerBean();
            bean.setPassengerName(selectedPassengers.get(i).contactName);
            bean.setCertType(selectedPassengers.get(i).certificateType);
            bean.setCertNumber(selectedPassengers.get(i).certificateNo);
            bean.setPassengerType(selectedPassengers.get(i).contactType);
            bean.setPackageState(selectedPassengers.get(i).packageState);
            // Rebook: a package id is carried only when a package op is set, the passenger's cert
            // type is 1 and packageState is 2; every other rebooked passenger is sent 0.
            if (isChange) {
                //改签
                bean.setOriginalTicketId(selectedPassengers.get(i).originalTicketId);

                if (packageOpType != 0 && bean.getCertType() == 1 && bean.getPackageState() == 2) {
                    bean.setPackageId(selectedPassengers.get(i).packageId);
                } else {
                    bean.setPackageId(0);
                }

            } else {
                //新购
                if (packageOpType != 0 && bean.getCertType() == 1) {
                    bean.setPackageId(getIntent().getIntExtra("packageId", 0));
                }
            }
            bean.setTicketType(selectedPassengers.get(i).ticketType);

            bean.setPassengerPhone(selectedPassengers.get(i).contactPhone);
            bean.setChildName(selectedPassengers.get(i).childName);
            // Every passenger carries the original price of the matched fare entry.
            bean.setOriginalPrice(priceBean.getOriginalPrice());

            passengers.add(bean);
        }

        params.put("passengers", gson.toJson(passengers));

        // The progress dialog stays up until this request's callback.
        showProgressDialog(false);
        ApiRequests.createSaleOrder(activity, params).execute(new BaseStringCallback(activity, "定制客运3.0创建订单") {
            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                Log.i("定制客运3.0创建订单", response);
                CreateOrderBean bean = new Gson().fromJson(response, CreateOrderBean.class);

                // Code "1": opens the pay screen with the new order id and closes this screen
                // right after launching it, so the form is not returned to.
                if (bean.getCode().equals("1")) {
                    Intent intent = new Intent();
                    intent.setClass(OrderWriteCustomizedActivity.this, CustomizedPayActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("orderId", bean.getData().getOrderId());
                    intent.putExtra("bizCode", bizCode);
                    intent.putExtra("isChange", isChange);
                    intent.putExtra("fromType", 1);
                    startActivityForResult(intent, REQUEST_PAY);
                    finish();
                } else if (bean.getCode().equals("-2") || bean.getCode().equals("-1")) {
                    ToastUtil.showMessage(OrderWriteCustomizedActivity.this, bean.getMsg());
                    overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                    final Intent intent = new Intent(OrderWriteCustomizedActivity.this, LoginActivity.class);
                    intent.putExtra("logintype", "bus_ticket_order_write");
                    OneKeyLoginHelper.login(OrderWriteCustomizedActivity.this, intent, new OneKeyLoginHelper.OneKeyLoginCallback() {

                        @Override
                        public void onLoginSuccess() {
                            //登录成功的回掉
                            submitOrder();
                        }

                        @Override
                        public void onLoginFailed() {
                            startActivity(intent);
                        }

                        @Override
                        public void onFallbackRequired() {
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                } else if (bean.getCode().equals("1010")) {
                    Log.i("创建订单error", response);
                    CreateOrderErrorBean errorBean = new Gson().fromJson(response, CreateOrderErrorBean.class);
                    showCreateOrderError(errorBean);
                } else if (bean.getCode().equals("1003")) {
                    if (bean.getMaintUrl() != null && !bean.getMaintUrl().equals("")) {
                        Intent intent = new Intent(OrderWriteCustomizedActivity.this, MainActivity.class);
                        intent.putExtra("HttpUrl", bean.getMaintUrl());
                        startActivity(intent);
                        finish();
                    } else {
                        setPageState(PageState.SYSTEM);
                    }
                } else {
                    ToastUtil.showMessage(OrderWriteCustomizedActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                ToastUtil.showToast(OrderWriteCustomizedActivity.this, "网络开小差啦，请稍后再试");
            }
        });
    }

    /**
     * Fetches the first 100 contacts only to decide which passenger button to show. In rebook mode
     * it ignores that list and rebuilds the selection from the old tickets in the intent. On code
     * "1" it always ends by calling refreshPrice.
     */
    private void loadPassengers() {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", 100 + "");
        params.put("pageNum", 1 + "");
        params.put("bizCode", bizCode);
        ApiRequests.selectContactList(activity, params).execute(new BaseStringCallback(activity, "联系人列表") {
            @Override
            public void onResponse(String response, int id) {
                PassengerListData2 bean = new Gson().fromJson(response, PassengerListData2.class);
                if (bean.code.equals("1")) {
                    // Rebook: passengers cannot be changed, so both buttons are hidden and the
                    // selection is rebuilt from the "ticketList" extra.
                    if (isChange) {
                        mBtnAddPassenger.setVisibility(View.GONE);
                        mBtnChoosePassenger.setVisibility(View.GONE);
                        selectedPassengers.clear();
                        @SuppressWarnings("unchecked")
                        ArrayList<CustomizedOrderDetailsBean.DataBean.TicketsBean> ticketsBeans = (ArrayList<CustomizedOrderDetailsBean.DataBean.TicketsBean>) getIntent().getSerializableExtra("ticketList");
                        for (CustomizedOrderDetailsBean.DataBean.TicketsBean ticketBean : ticketsBeans) {

                            // Any old ticket with packageState 2 switches packageOpType to 1.
                            // packagePrice is taken from the last such ticket whose cert type is
                            // 1.
                            if (ticketBean.getPackageState() == 2) {
                                packageOpType = 1;
                                if (ticketBean.getPassengerCertType() == 1) {
                                    packagePrice = ticketBean.getPackagePrice();
                                }
                            }

                            SelectPassengerAdapter.SelectPassengerData data = new SelectPassengerAdapter.SelectPassengerData();
                            data.childName = ticketBean.getChildName();
                            data.ticketType = ticketBean.getTicketType();
                            data.ticketTypeName = ticketBean.getTicketTypeName();
                            data.surplusAmount = ticketBean.getSurplusAmount();

                            // A ticket keeps its package id only when it equals the intent's
                            // "packageId"; otherwise 0 is stored.
                            if (getIntent().getIntExtra("packageId", 0) != ticketBean.getPackageId()) {
                                data.packageId = 0;
                            } else {
                                data.packageId = ticketBean.getPackageId();
                            }
                            data.packageState = ticketBean.getPackageState();

                            data.setContactType(ticketBean.getPassengerType());//乘车人类型
                            // canWithChild comes from the config entry for the same passenger
                            // type: additional enabled and free ticket allowed on the schedule. If
                            // several entries match, the last one decides.
                            for (TicketTypeData.DataBean ticketTypeBean : ticketTypeData.getData()) {
                                if (data.getContactType() == ticketTypeBean.getPassengerType()) {
                                    boolean canWithChildMember = false;
                                    if (ticketTypeBean.getAdditionalEnable() == 1 && flightData.getFreeTicketAble() == 1) {
                                        canWithChildMember = true;
                                    }
                                    data.canWithChild = canWithChildMember;
                                }
                            }

                            data.setContactName(ticketBean.getPassengerName());//乘车人姓名
                            data.setContactPhone(ticketBean.getPassengerPhone());//乘车人手机
                            data.setCertificateType(ticketBean.getPassengerCertType());//证件类型
                            data.setCertificateName(ticketBean.getPassengerCertTypeName());//证件类型名称
                            data.setCertificateNo(ticketBean.getPassengerCertNum());//证件编号
                            // The ticket id is stored as text because originalTicketId is sent as
                            // a string.
                            data.setOriginalTicketId("" + ticketBean.getTicketId());

                            selectedPassengers.add(data);
                        }

                        // The contact row appears only when at least one old ticket was found.
                        if (selectedPassengers.size() > 0) {
                            mLlContactPhone.setVisibility(View.VISIBLE);
                            updateContactHint();
                            passengerAdapter.notifyDataSetChanged();
                        } else {
                            mLlContactPhone.setVisibility(View.GONE);
                            mLlContactPhoneHint.setVisibility(View.GONE);
                        }

                    } else {
                        // New purchase: any selection is cleared. The choose button appears when
                        // the account has contacts, and the add button appears when it has none.
                        if (bean.data != null) {
                            selectedPassengers.clear();
                            if (bean.data.list.size() > 0) {
                                mBtnAddPassenger.setVisibility(View.GONE);
                                mBtnChoosePassenger.setVisibility(View.VISIBLE);
                            } else {
                                mLlContactPhone.setVisibility(View.GONE);
                                mLlContactPhoneHint.setVisibility(View.GONE);
                                mBtnAddPassenger.setVisibility(View.VISIBLE);
                                mBtnChoosePassenger.setVisibility(View.GONE);
                            }
                        }
                    }
                    refreshPrice();

                } else if (bean.getCode().equals("-2") || bean.getCode().equals("-1")) {
                    ToastUtil.showMessage(OrderWriteCustomizedActivity.this, bean.getMsg());
                    overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                    final Intent intent = new Intent(OrderWriteCustomizedActivity.this, LoginActivity.class);
                    intent.putExtra("logintype", "bus_ticket_order_write");
                    OneKeyLoginHelper.loginForResult(OrderWriteCustomizedActivity.this, REQUEST_LOGIN, intent, new OneKeyLoginHelper.OneKeyLoginCallback() {

                        @Override
                        public void onLoginSuccess() {
                            //登录成功的回掉
                            loadTicketTypes();
                        }

                        @Override
                        public void onLoginFailed() {
                            startActivityForResult(intent, REQUEST_LOGIN);
                        }

                        @Override
                        public void onFallbackRequired() {
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                } else if (bean.getCode().equals("1003")) {
                    if (bean.getMaintUrl() != null && !bean.getMaintUrl().equals("")) {
                        Intent intent = new Intent(OrderWriteCustomizedActivity.this, MainActivity.class);
                        intent.putExtra("HttpUrl", bean.getMaintUrl());
                        startActivity(intent);
                        finish();
                    } else {
                        setPageState(PageState.SYSTEM);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                setPageState(PageState.ERROR);
            }
        });
    }

    /**
     * Labels a date relative to baseDate using DateUtils2.daysBetween: 0 gives 今天, 1 gives 明天, 2
     * gives 后天. Any other difference, including negative ones, falls back to the weekday name, so
     * two days after baseDate gives 后天 and five days after gives a weekday.
     */
    private String formatDayLabel(Date targetDate) {
        switch (DateUtils2.daysBetween(baseDate, targetDate)) {
            case 0:
                return "今天";
            case 1:
                return "明天";
            case 2:
                return "后天";
            default:
                return DateUtils2.getChineseWeekday(targetDate);
        }
    }

    /**
     * Checks the passengers and phone before submitOrder. For a new purchase it may first ask
     * whether to add the package; whichever answer is given, submitOrder runs once from the
     * dialog.
     */
    private void tryCreateOrder() {
        final Map<String, String> eventParams = new HashMap<>();

        if (selectedPassengers.size() == 0) {
            ToastUtil.showToast(OrderWriteCustomizedActivity.this, "请选择乘车人");
            return;
        }

        String phone;
        if (mEtContactPhone.getText().toString().contains("*")) {
            phone = mEtContactPhone.getTag().toString();
        } else {
            phone = mEtContactPhone.getText().toString();
        }
        if (phone.equals("")) {
            ToastUtil.showToast(OrderWriteCustomizedActivity.this, "请输入手机号");
            return;
        }
        if (phone.length() != 11 || !phone.startsWith("1")) {
            ToastUtil.showToast(OrderWriteCustomizedActivity.this, "请输入正确的手机号");
            return;
        }

        // Counts passengers with cert type 1; the package offer needs at least one.
        int count = 0;
        for (SelectPassengerAdapter.SelectPassengerData d : selectedPassengers) {
            if (d.getCertificateType() == 1) {
                count++;
            }
        }

        // The offer shows only when a package is allowed, none is chosen yet, the mode is not
        // rebook, it has not been answered before, and at least one ID-card passenger is selected.
        if (allowPackage && packageOpType == 0 && !isChange && showPackageDialog && count > 0) {
            // The package price is stored as text, with "0" as the default, and is parsed for the
            // dialog.
            String fullPSPrice = (String) UserInfoPrefs.getValue(OrderWriteCustomizedActivity.this, "ChangePSPrice", "FullPSPrice", "0");

            double price = Double.parseDouble(fullPSPrice);
            PackageSelectionDialog packageSelectionDialog = new PackageSelectionDialog(this, price);

            packageSelectionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            packageSelectionDialog.setOnConfirmClickListener(new CommonDialog3.ConfirmClickListener() {
                @Override
                public void onConfirm() {
                    eventParams.put("订单填写", "提交订单");
                    MobclickAgent.onEvent(OrderWriteCustomizedActivity.this, "OrderWriteCreateOrder", eventParams);

                    // Confirm sets package type 2. refreshPrice and submitOrder both start without
                    // waiting for each other; submitOrder reads packageOpType directly rather than
                    // the price result.
                    packageOpType = 2;
                    refreshPrice();
                    submitOrder();
                    showPackageDialog = false;
                }
            });

            packageSelectionDialog.setOnCancelClickListener(new CommonDialog3.CancelClickListener() {
                @Override
                public void onCancel() {
                    eventParams.put("订单填写", "提交订单");
                    MobclickAgent.onEvent(OrderWriteCustomizedActivity.this, "OrderWriteCreateOrder", eventParams);

                    // Cancel orders without a package, then also suppresses the dialog on later
                    // attempts.
                    packageOpType = 0;
                    submitOrder();
                    showPackageDialog = false;
                }
            });
            packageSelectionDialog.show();

        } else {

            // Records the same analytics event as the dialog paths before submitting directly.
            eventParams.put("订单填写", "提交订单");
            MobclickAgent.onEvent(OrderWriteCustomizedActivity.this, "OrderWriteCreateOrder", eventParams);

            submitOrder();
        }
    }

    /**
     * Fills the route header from flightData and the intent, prefills the contact phone, and sets
     * the purchase limit and station name. It reads onStation for the transfer label, so it must
     * run after bindStationViews.
     */
    private void bindOrderInfo() {
        //换乘信息
        if (onStation != null && onStation.getTransfer() != null && !onStation.getTransfer().equals("")) {
            mTvTransfer.setVisibility(View.VISIBLE);
            mViewTransfer.setVisibility(View.VISIBLE);
            mTvTransfer.setText(onStation.getTransfer() + "换乘");
        } else {
            mTvTransfer.setVisibility(View.GONE);
            mViewTransfer.setVisibility(View.GONE);
        }
        //线路交通类型
        if (flightData.getLineType() != null && !flightData.getLineType().equals("")) {
            mTvSpeed.setVisibility(View.VISIBLE);
            mTvSpeed.setText(flightData.getLineType());
        } else {
            // With no line type, the transfer divider is hidden too, even if the transfer label is
            // shown.
            mTvSpeed.setVisibility(View.GONE);
            mViewTransfer.setVisibility(View.GONE);
        }
        //城市名称
        tvStartCity.setText(startAddress);
        tvEndCity.setText(endAddress);
        //发车日期
        tvStartAndEndTime.setText(getIntent().getStringExtra("dateText"));

        if (flightData.getScheduleCode() != null && !flightData.getScheduleCode().equals("")) {
            mTvOrderClasses.setVisibility(View.VISIBLE);
            mTvOrderClasses.setText(flightData.getScheduleCode());
        } else {
            mTvOrderClasses.setVisibility(View.GONE);
        }

        if (flightData.getBusType() != null && !flightData.getBusType().equals("")) {
            mTvBusType.setVisibility(View.VISIBLE);
            mTvBusType.setText(flightData.getBusType());
        } else {
            mTvBusType.setVisibility(View.GONE);
        }

        if (flightData.getLineNote() != null && !flightData.getLineNote().equals("")) {
            mTvLineName.setVisibility(View.VISIBLE);
            mTvLineName.setText(flightData.getLineNote());
        } else {
            mTvLineName.setVisibility(View.GONE);
        }

        if (flightData.getStopStation() != null && !flightData.getStopStation().equals("")) {
            mTvStopStation.setVisibility(View.VISIBLE);
            mTvStopStation.setText("途径：" + flightData.getStopStation());
        } else {
            mTvStopStation.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(flightData.getSeatLackTips())) {
            mTvNotHalfTicketHint.setVisibility(View.VISIBLE);
            mTvNotHalfTicketHint.setText(flightData.getSeatLackTips());
        } else {
            mTvNotHalfTicketHint.setVisibility(View.GONE);
        }

        // Rebook: the old order's contact number is shown unmasked, and text and tag hold the same
        // value. An empty number hides the hint.
        if (isChange) {
            String mobile = getIntent().getStringExtra("contactNumber");
            if (!mobile.equals("")) {
                mEtContactPhone.setText(mobile);
                mEtContactPhone.setSelection(mobile.length());
                mEtContactPhone.setTag(mobile);
            } else {
                mLlContactPhoneHint.setVisibility(View.GONE);
            }
        } else {
            // New order: the stored account mobile is shown masked while the tag keeps the full
            // number for submitting.
            String mobile = UserInfoPrefs.getMobile(this);
            if (!mobile.equals("")) {
                mEtContactPhone.setText(MaskUtils.maskPhoneNumber(mobile));
                mEtContactPhone.setSelection(mobile.length());
                mEtContactPhone.setTag(mobile);
            } else {
                mLlContactPhoneHint.setVisibility(View.GONE);
            }
        }
        // The watcher is attached after the prefill, so setting the initial text does not run
        // afterTextChanged.
        mEtContactPhone.addTextChangedListener(this);

        // The limit is read from the per-bizCode config prefs; 0 means no limit text is written.
        Integer orderTicketsLimit = (Integer) UserInfoPrefs.getValue(this, "ConfigInfo_" + bizCode, "orderTicketsLimit", 0);
        if (orderTicketsLimit != 0) {
            mTvOrderTicketsLimit.setText("(限购" + orderTicketsLimit + "张票)");
        }

        if (!TextUtils.isEmpty(flightData.getStName())) {
            mLlStName.setVisibility(View.VISIBLE);
            mTvStName.setText(flightData.getStName());
        } else {
            mLlStName.setVisibility(View.GONE);
        }
    }

    /**
     * First step of the load chain. It fetches the ticket-type config and always continues to
     * loadPassengers, without checking the response code. A network error shows the error page and
     * stops the chain.
     */
    private void loadTicketTypes() {
        Map<String, String> params = new HashMap<>();
        params.put("opSource", "3");
        params.put("bizCode", bizCode);
        ApiRequests.getSaleTypeConfig(activity, params).execute(new BaseStringCallback(activity, "定制客运3.0联系人类型配置查询") {
            @Override
            public void onResponse(String response, int id) {
                Log.i("定制客运3.0联系人类型配置查询", response);
                ticketTypeData = new Gson().fromJson(response, TicketTypeData.class);
                loadPassengers();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                setPageState(PageState.ERROR);
            }
        });
    }

    /**
     * Shows the service-fee row only when a tip text is configured for this bizCode and the last
     * computed serviceFee is above 0. The tip gets a colored "详细>>" suffix rendered through
     * Html.fromHtml.
     */
    private void showServiceFeeHint() {

        String hint = (String) UserInfoPrefs.getValue(this, "ConfigInfo_" + bizCode, "serviceFeeTips", "");
        if (hint != null && !hint.equals("")) {
            if (serviceFee <= 0) {
                mLlServiceHint.setVisibility(View.GONE);
            } else {
                mLlServiceHint.setVisibility(View.VISIBLE);
                String str = hint + "<font color='#23ac38'> 详细>></font>";
                mTvServiceHint.setText(Html.fromHtml(str));
            }
        } else {
            mLlServiceHint.setVisibility(View.GONE);
        }
    }

    /**
     * Reads both stops from the intent extras and writes the stop names, addresses, notes and the
     * boarding time line. onActivityResult stores a newly picked stop back into the intent before
     * calling this, so the extras are the single source for the chosen stops.
     */
    private void bindStationViews() {
        // With several boarding stops, a set stop of type 1 (fixed) shows its name. A set stop of
        // any other type still shows the placeholder with the "选择" action, while the time line is
        // filled.
        if (flightData.getOnStations().size() > 1) {
            onStation = (ChooseFlightData.DataBean.StationBean) getIntent().getSerializableExtra("startStationBean");
            if (onStation == null) {
                mTvChooseStartStation.setText("选择");
                mTvdOrderStart.setText("到哪里接我");
                mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_cccccc));
                mTvStartAddressDetail.setVisibility(View.GONE);
                mTvStartNote.setVisibility(View.GONE);
                mTvOrderLineTime.setText(departureDate);

            } else {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                format.setTimeZone(TimeZone.getTimeZone("GMT+8"));

                // Stop times are in seconds, so they are multiplied by 1000 for Date, and they are
                // formatted in GMT+8 whatever the device zone is.
                String startTimeStr = format.format(new Date(onStation.getStartTs() * 1000));
                String onTimeStr = format.format(new Date(onStation.getOnTs() * 1000));
                if (onStation.getStationType() == 1) {//固定站点
                    mTvChooseStartStation.setText("修改");
                    mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_333333));
                    mTvdOrderStart.setText(onStation.getStationName());

                    if (onStation.getStationAddress() != null && !onStation.getStationAddress().equals("")) {
                        mTvStartAddressDetail.setVisibility(View.VISIBLE);
                        mTvStartAddressDetail.setText(onStation.getStationAddress());
                    } else {
                        mTvStartAddressDetail.setVisibility(View.GONE);
                    }
                    if (onStation.getStationNote() != null && !onStation.getStationNote().equals("")) {
                        mTvStartNote.setVisibility(View.VISIBLE);
                        mTvStartNote.setText(onStation.getStationNote());
                    } else {
                        mTvStartNote.setVisibility(View.GONE);
                    }

                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
                    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    orderDateText = dateFormat.format(new Date(onStation.getOnTs() * 1000)) + " " + formatDayLabel(new Date(onStation.getOnTs() * 1000));
                    // A non-zero startTs gives a window "start-on"; otherwise scheduleMode 1 shows
                    // only the exact on time, and other modes show the on time followed by 前
                    // ("before"). Example: startTs set gives "… 08:00-08:30乘车".
                    if (onStation.getStartTs() != 0) {
                        mTvOrderLineTime.setText(orderDateText + " " + startTimeStr + "-" + onTimeStr + "乘车");
                    } else {
                        if (flightData.getScheduleMode() == 1) {
                            mTvOrderLineTime.setText(orderDateText + " " + onTimeStr + "乘车");
                        } else {
                            mTvOrderLineTime.setText(orderDateText + " " + onTimeStr + "前乘车");
                        }
                    }


                } else {
                    mTvChooseStartStation.setText("选择");
                    mTvdOrderStart.setText("到哪里接我");
                    mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_cccccc));
                    mTvStartAddressDetail.setVisibility(View.GONE);
                    mTvStartNote.setVisibility(View.GONE);

                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
                    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    orderDateText = dateFormat.format(new Date(onStation.getOnTs() * 1000)) + " " + formatDayLabel(new Date(onStation.getOnTs() * 1000));
                    if (onStation.getStartTs() != 0) {
                        mTvOrderLineTime.setText(orderDateText + " " + startTimeStr + "-" + onTimeStr + "接您");
                    } else {
                        if (flightData.getScheduleMode() == 1) {
                            mTvOrderLineTime.setText(orderDateText + " " + onTimeStr + "接您");
                        } else {
                            mTvOrderLineTime.setText(orderDateText + " " + onTimeStr + "前接您");
                        }
                    }


                }
            }

        } else {
            // With a single boarding stop, a set stop always shows its name. The 乘车 or 接您 wording
            // is chosen by the type of the first listed boarding stop rather than the chosen one.
            onStation = (ChooseFlightData.DataBean.StationBean) getIntent().getSerializableExtra("startStationBean");

            if (onStation == null) {
                mTvChooseStartStation.setText("选择");
                mTvdOrderStart.setText("到哪里接我");
                mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_cccccc));
                mTvStartAddressDetail.setVisibility(View.GONE);
                mTvStartNote.setVisibility(View.GONE);
                mTvOrderLineTime.setText(departureDate);
            } else {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                String startTimeStr = format.format(new Date(onStation.getStartTs() * 1000));
                String onTimeStr = format.format(new Date(onStation.getOnTs() * 1000));

                mTvChooseStartStation.setText("修改");
                mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_333333));
                mTvdOrderStart.setText(onStation.getStationName());

                if (onStation.getStationAddress() != null && !onStation.getStationAddress().equals("")) {
                    mTvStartAddressDetail.setVisibility(View.VISIBLE);//地址
                    mTvStartAddressDetail.setText(onStation.getStationAddress());
                } else {
                    mTvStartAddressDetail.setVisibility(View.GONE);
                }

                if (onStation.getStationNote() != null && !onStation.getStationNote().equals("")) {
                    mTvStartNote.setVisibility(View.VISIBLE);
                    mTvStartNote.setText(onStation.getStationNote());
                } else {
                    mTvStartNote.setVisibility(View.GONE);
                }

                SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                orderDateText = dateFormat.format(new Date(onStation.getOnTs() * 1000)) + " " + formatDayLabel(new Date(onStation.getOnTs() * 1000));
                if (flightData.getOnStations().get(0).getStationType() == 1) {//固定站点
                    if (onStation.getStartTs() != 0) {
                        mTvOrderLineTime.setText(orderDateText + " " + startTimeStr + "-" + onTimeStr + "乘车");
                    } else {
                        if (flightData.getScheduleMode() == 1) {
                            mTvOrderLineTime.setText(orderDateText + " " + onTimeStr + "乘车");
                        } else {
                            mTvOrderLineTime.setText(orderDateText + " " + onTimeStr + "前乘车");
                        }
                    }

                } else {
                    if (onStation.getStartTs() != 0) {
                        mTvOrderLineTime.setText(orderDateText + " " + startTimeStr + "-" + onTimeStr + "接您");
                    } else {
                        if (flightData.getScheduleMode() == 1) {
                            mTvOrderLineTime.setText(orderDateText + " " + onTimeStr + "接您");
                        } else {
                            mTvOrderLineTime.setText(orderDateText + " " + onTimeStr + "前接您");
                        }
                    }

                }
            }
        }

        // Alighting stops follow the same rules as boarding stops, but no time line is written.
        if (flightData.getOffStations().size() > 1) {
            offStation = (ChooseFlightData.DataBean.StationBean) getIntent().getSerializableExtra("endStationBean");
            if (offStation == null) {
                mTvChooseEndStation.setText("选择");
                mTvdOrderEnd.setText("送我到哪里");
                mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_cccccc));
                mTvEndAddressDetail.setVisibility(View.GONE);
                mTvEndNote.setVisibility(View.GONE);
            } else {
                if (offStation.getStationType() == 1) {//固定站点
                    mTvChooseEndStation.setText("修改");
                    mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_333333));
                    mTvdOrderEnd.setText(offStation.getStationName());

                    if (offStation.getStationAddress() != null && !offStation.getStationAddress().equals("")) {
                        mTvEndAddressDetail.setVisibility(View.VISIBLE);//地址
                        mTvEndAddressDetail.setText(offStation.getStationAddress());
                    } else {
                        mTvEndAddressDetail.setVisibility(View.GONE);
                    }
                    if (offStation.getStationNote() != null && !offStation.getStationNote().equals("")) {
                        mTvEndNote.setVisibility(View.VISIBLE);
                        mTvEndNote.setText(offStation.getStationNote());
                    } else {
                        mTvEndNote.setVisibility(View.GONE);
                    }
                } else {
                    mTvChooseEndStation.setText("选择");
                    mTvdOrderEnd.setText("送我到哪里");
                    mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_cccccc));
                    mTvEndAddressDetail.setVisibility(View.GONE);
                    mTvEndNote.setVisibility(View.GONE);
                }
            }
        } else {
            offStation = (ChooseFlightData.DataBean.StationBean) getIntent().getSerializableExtra("endStationBean");
            if (offStation == null) {
                mTvChooseEndStation.setText("选择");
                mTvdOrderEnd.setText("送我到哪里");
                mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_cccccc));
                mTvEndAddressDetail.setVisibility(View.GONE);
                mTvEndNote.setVisibility(View.GONE);
            } else {
                mTvChooseEndStation.setText("修改");
                mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_333333));
                mTvdOrderEnd.setText(offStation.getStationName());

                if (offStation.getStationAddress() != null && !offStation.getStationAddress().equals("")) {
                    mTvEndAddressDetail.setVisibility(View.VISIBLE);//地址
                    mTvEndAddressDetail.setText(offStation.getStationAddress());
                } else {
                    mTvEndAddressDetail.setVisibility(View.GONE);
                }

                if (offStation.getStationNote() != null && !offStation.getStationNote().equals("")) {
                    mTvEndNote.setVisibility(View.VISIBLE);
                    mTvEndNote.setText(offStation.getStationNote());
                } else {
                    mTvEndNote.setVisibility(View.GONE);
                }
            }
        }
        //地图
        if (onStation != null && onStation.getStationLat() != null && onStation.getStationLng() != null
                && !onStation.getStationLat().equals("") && !onStation.getStationLng().equals("")) {
            // The map icon and the navigation click are added only when the station has both
            // coordinates. The text set above is laid out again with the icon, up to 5 lines.
            setTextWithMapIcon(mTvdOrderStart, mTvdOrderStart.getText().toString(), R.drawable.btn_order_filling_map, 5);
            mTvdOrderStart.setClickable(true);
            mTvdOrderStart.setOnClickListener(this);
        }
        // The alighting stop gets the same icon and navigation click under the same two-coordinate
        // rule.
        if (offStation != null && offStation.getStationLat() != null && offStation.getStationLng() != null
                && !offStation.getStationLat().equals("") && !offStation.getStationLng().equals("")) {
            setTextWithMapIcon(mTvdOrderEnd, mTvdOrderEnd.getText().toString(), R.drawable.btn_order_filling_map, 5);
            mTvdOrderEnd.setClickable(true);
            mTvdOrderEnd.setOnClickListener(this);
        }
        hideTransferHint();
    }

    /**
     * 下单时乘车人票种需要转换，提示用户是否按转换后的票种购买
     */
    private void showCreateOrderError(CreateOrderErrorBean bean) {
        // The OK button is labelled with the name of the config entry whose first ticket type
        // equals the transform type; if no entry matches, the label is just "购". Pressing it
        // switches every selected passenger whose ticket type is listed in the error to the
        // transform type and reprices, and the user must tap create-order again.
        final Map<String, String> eventParams = new HashMap<>();

        final Dialog dialog = new Dialog(OrderWriteCustomizedActivity.this);
        View view = View.inflate(OrderWriteCustomizedActivity.this, R.layout.dialog_msg_2button, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps do not close the dialog, so one of the two buttons must be chosen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        tvMsg.setText(bean.msg);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setText("取消");
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        String typeName = "";
        for (TicketTypeData.DataBean b : ticketTypeData.getData()) {
            if (bean.getErrorData().getTransformTicketType() == b.getTicketTypeList().get(0).getTicketType()) {
                typeName = b.getTicketTypeList().get(0).getTicketTypeName();
            }
        }
        Button btnOk = view.findViewById(R.id.btn_ok);
        btnOk.setText("购" + typeName);
        String finalTypeName = typeName;
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The adapter is notified before the ticket types change below; refreshPrice then
                // runs on the updated list.
                passengerAdapter.notifyDataSetChanged();
                for (int ticketType : bean.getErrorData().getTicketType()) {
                    for (SelectPassengerAdapter.SelectPassengerData data : selectedPassengers) {
                        if (ticketType == data.ticketType) {
                            data.ticketType = bean.getErrorData().getTransformTicketType();
                            data.ticketTypeName = finalTypeName;
                        }
                    }
                }

                refreshPrice();
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Tells the user that the package is for ID-card holders only. The message uses the package
     * name stored in prefs. "修改证件" reopens the passenger picker with the current selection under
     * REQUEST_PASSENGER.
     */
    private void showPsCancelDialog() {

        final Dialog dialog = new Dialog(OrderWriteCustomizedActivity.this);
        View view = View.inflate(OrderWriteCustomizedActivity.this, R.layout.dialog_msg_2button, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        String psName = (String) UserInfoPrefs.getValue(OrderWriteCustomizedActivity.this, "ChangePSPrice", "PSName", "");
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        tvMsg.setText("“" + psName + "”仅支持身份证购买，已为您取消部分套餐");
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setText("修改证件");
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

                Intent intent = new Intent();
                intent.setClass(activity, CommonPassengerActivity.class);
                intent.putExtra("addContact", false);
                intent.putExtra("isSelectType", true);
                intent.putExtra("srcSelectList", (Serializable) selectedPassengers);
                intent.putExtra("allowCardType", allowCardType);
                intent.putExtra("bizCode", bizCode);
                startActivityForResult(intent, REQUEST_PASSENGER);
            }
        });
        Button btnOk = view.findViewById(R.id.btn_ok);
        btnOk.setText("知道了");
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void updateContactHint() {
        if (contactHintVisible) {
            mLlContactPhoneHint.setVisibility(View.VISIBLE);
        } else {
            mLlContactPhoneHint.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the price-detail panel in or out and swaps the arrow icon. The back key runs the same
     * closing steps before anything else.
     */
    private void toggleDetailPanel() {
        if (mLlShade.getVisibility() == View.GONE) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.menu_bottombar_in);
            mLlShade.setAnimation(anim);
            mLlShade.setVisibility(View.VISIBLE);
            mIvOnAndOff.setImageResource(R.drawable.icon_order_details_off);
        } else {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.menu_bottombar_out);
            mLlShade.setAnimation(anim);
            mLlShade.setVisibility(View.GONE);
            mIvOnAndOff.setImageResource(R.drawable.icon_order_details_on);
        }
    }

    private void hideTransferHint() {
        mLlTransferHint.setVisibility(View.GONE);
    }

    /**
     * Wires listeners, creates selectedPassengers before the adapter that wraps it, and sets the
     * title by mode. It runs bindStationViews before bindOrderInfo, which reads onStation, then
     * attaches the price list. It depends on flightData, bizCode and isChange already being set by
     * onCreate.
     */
    private void initViews() {
        mLlContactPhone.setVisibility(View.GONE);
        mLlContactPhoneHint.setVisibility(View.GONE);
        mLlChooseStartStation.setOnClickListener(this);
        mLlChooseEndStation.setOnClickListener(this);
        mBtnAddPassenger.setOnClickListener(this);
        mBtnChoosePassenger.setOnClickListener(this);
        mLlDetail.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
        mBtnCreateOrder.setOnClickListener(this);
        mViewTransparent.setOnClickListener(this);
        mRlDelete.setOnClickListener(this);
        mLlCoupon.setOnClickListener(this);
        mLlServiceHint.setOnClickListener(this);
        mTvGpxz.setOnClickListener(this);
        mRlClose.setOnClickListener(this);
        // The delete button follows focus here and the text content in afterTextChanged.
        mEtContactPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mRlDelete.setVisibility(View.VISIBLE);
                } else {
                    mRlDelete.setVisibility(View.GONE);
                }
            }
        });
        mEtContactPhone.setCursorVisible(false);
        // Every touch event, not only ACTION_DOWN, clears the field, so a masked prefill is wiped
        // and must be retyped. The hint is hidden for good. Returning false lets the EditText
        // handle the touch as usual.
        mEtContactPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mEtContactPhone.setCursorVisible(true);
                }
                mEtContactPhone.setText("");
                mLlContactPhoneHint.setVisibility(View.GONE);
                contactHintVisible = false;
                return false;
            }
        });
        selectedPassengers = new ArrayList<>();
        if (isChange) {
            mTvTitle.setText("订单填写(改签)");
            mTvRebookHint.setVisibility(View.VISIBLE);
            mTvOrderTicketsLimit.setVisibility(View.GONE);
        } else {
            mTvTitle.setText("订单填写");
            mTvRebookHint.setVisibility(View.GONE);
            mTvOrderTicketsLimit.setVisibility(View.VISIBLE);
        }
        departureDate = getIntent().getStringExtra("date");
        baseDate = DateUtils2.getCurrentDate();
        //从未提示过或距上次提示超过14天时弹出提示
        long lastHintTime = (Long) UserInfoPrefs.getValue(this, "customUserHint", "time", 0L);
        // Example: lastHintTime 0 always shows the dialog; 15 days later the elapsed 1,296,000,000
        // ms exceeds 1,209,600,000 and it shows again.
        if (lastHintTime == 0L || System.currentTimeMillis() - lastHintTime > 1209600000L) {
            Dialog hintDialog = new CustomHintDialog(this, bizCode, DzkyLineUtils.isBmbsLine(this, flightData),
                    DzkyLineUtils.isSceneLine(this, flightData));
            hintDialog.show();
            hintDialog.setCanceledOnTouchOutside(false);
        }
        tVorderLineMsg.setVisibility(View.VISIBLE);
        passengerAdapter = new PassengerListAdapter(this, selectedPassengers, flightData.getFreeTicketAble(), isChange);
        allowCardType = flightData.getAllowCardType();
        mNslvPassenger.setFocusable(false);
        mNslvPassenger.setAdapter(passengerAdapter);
        bindStationViews();
        bindOrderInfo();
        // A staggered grid with one span behaves as a single vertical column.
        mRvOrderCreateDetail.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mRvOrderCreateDetail.setNestedScrollingEnabled(false);
        priceAdapter = new PriceDetailAdapter(priceItems, true);
        mRvOrderCreateDetail.setAdapter(priceAdapter);
        // For bizCode "0202" the purchase-notice row is hidden.
        if (bizCode.equals("0202")) {
            mLlGpxz.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The delete button shows while the field has text.
        if (!mEtContactPhone.getText().toString().equals("")) {
            mRlDelete.setVisibility(View.VISIBLE);
        } else {
            mRlDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputes the price on the server for the current passengers, stations and package type. It
     * then chains into loadCoupons, which closes the progress dialog. No request is sent until both
     * stations are chosen.
     */
    public void refreshPrice() {

        // With no passengers, all amounts are zeroed and no request is sent. Scene lines show
        // coupons as unusable and remove the coupon click; other lines reset the coupon hint
        // through applyCoupon(null, 0).
        if (selectedPassengers.size() == 0) {
            totalAmount = 0;
            ticketPrice = 0;
            serviceFee = 0;
            couponDiscount = 0;
            if (DzkyLineUtils.isSceneLine(this, flightData)) {
                dismissProgressDialog();
                mTvCouponHint.setText("暂不可使用优惠券");
                mTvCouponHint.setTextColor(getResources().getColor(R.color.color_999999));
                mLlCoupon.setOnClickListener(null);
                ivCouponEnter.setVisibility(View.GONE);
                updateTotalPrice();
                return;
            }

            applyCoupon(null, 0);
            updateTotalPrice();
            return;
        }

        // If a stop is missing, it returns quietly and the previous total stays on screen.
        if (onStation == null || offStation == null) {
            return;
        }
        mTvTotalMoney.setText("价格计算中...");
        Map<String, String> params = new HashMap<>();
        params.put("opSource", "3");
        params.put("bizCode", bizCode);
        params.put("dataSource", flightData.getDataSource() + "");
        params.put("scheduleCode", flightData.getScheduleCode());
        params.put("scheduleId", flightData.getScheduleId());
        params.put("stCode", flightData.getStCode());
        params.put("departureTs", flightData.getDepartureTs() + "");
        params.put("onStationCode", onStation.getStationCode());
        params.put("offStationCode", offStation.getStationCode());
        params.put("shareChannel", "0");
        params.put("packageOpType", packageOpType + "");
        if (isChange) {
            params.put("originalOrderId", getIntent().getStringExtra("orderId"));
        }
        // Passengers are built as in submitOrder, minus phone, child name and original price, and
        // with the same package-id rules for rebook and new purchases.
        List<PassengerBean> passengers = new ArrayList<>();
        for (int i = 0; i < selectedPassengers.size(); i++) {
            PassengerBean bean = new PassengerBean();
            bean.setPassengerName(selectedPassengers.get(i).contactName);
            bean.setCertType(selectedPassengers.get(i).certificateType);
            bean.setCertNumber(selectedPassengers.get(i).certificateNo);
            bean.setPassengerType(selectedPassengers.get(i).contactType);
            bean.setTicketType(selectedPassengers.get(i).ticketType);
            bean.setPackageState(selectedPassengers.get(i).packageState);
            if (isChange) {//改签
                bean.setOriginalTicketId(selectedPassengers.get(i).originalTicketId);

                if (packageOpType != 0 && bean.getCertType() == 1 && bean.getPackageState() == 2) {
                    bean.setPackageId(selectedPassengers.get(i).packageId);
                } else {
                    bean.setPackageId(0);
                }
            } else {
                //新购
                if (packageOpType != 0 && bean.getCertType() == 1) {
                    bean.setPackageId(getIntent().getIntExtra("packageId", 0));
                }
            }
            passengers.add(bean);
        }
        params.put("passengers", new Gson().toJson(passengers));
        showProgressDialog(false);
        ApiRequests.computeSalePrice(activity, params).execute(new BaseStringCallback(activity, "定制客运3.0计算订单价格") {
            @Override
            public void onResponse(String response, int id) {
                Log.i("定制客运3.0计算订单价格", response);
                ComputePriceData bean = new Gson().fromJson(response, ComputePriceData.class);
                if (bean.getCode().equals("1")) {
                    // Replacing the items drops any earlier coupon row; loadCoupons adds it back
                    // when the coupon still applies.
                    priceItems.clear();
                    priceItems.addAll(bean.getData().getPriceItem());
                    priceAdapter.notifyDataSetChanged();

                    totalAmount = Double.parseDouble(bean.getData().getAmount());
                    serviceFee = Double.parseDouble(bean.getData().getServerAmount());

                    // Finds the lowest price among code-1 items, using 0 as "unset": prices 30,
                    // 15, 30 give 15, and a 0 price is replaced by the next code-1 price.
                    double minTicketPrice = 0;
                    for (PriceItemBean p : bean.getData().getPriceItem()) {
                        if (p.getCode() == 1) {
                            if (minTicketPrice == 0) {
                                minTicketPrice = Double.parseDouble(p.getPrice());
                            }
                            if (Double.parseDouble(p.getPrice()) < minTicketPrice) {
                                minTicketPrice = Double.parseDouble(p.getPrice());
                            }
                        }
                    }
                    ticketPrice = minTicketPrice;
                    if (isChange) {
                        rebookPrompt = bean.getData().getRebootPrompt();
                    }

                    showServiceFeeHint();
                    // loadCoupons runs next and closes the progress dialog; the shown total is
                    // updated only after it.
                    loadCoupons();
                } else {
                    dismissProgressDialog();
                    ToastUtil.showToast(OrderWriteCustomizedActivity.this, bean.getMsg());
                    mTvTotalMoney.setText("价格获取失败，请重试");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                setPageState(PageState.ERROR);
                mTvTotalMoney.setText("价格获取失败，请重试");
            }
        });
    }

    /**
     * Drops the ".0" from whole numbers: 12.0 gives "12" and 12.5 gives "12.5".
     */
    public String formatNumber(double num) {
        if (Math.round(num) - num == 0) {
            return String.valueOf((long) num);
        }
        return String.valueOf(num);
    }

    /**
     * Last request in the chain. For scene lines and rebooking it turns the coupon entry off and
     * only updates the total. Otherwise it asks for usable coupons for the current amount, ticket
     * price, line and passengers, then picks or keeps a coupon and updates the total.
     */
    public void loadCoupons() {
        if (DzkyLineUtils.isSceneLine(this, flightData)) {
            dismissProgressDialog();
            mTvCouponHint.setText("暂不可使用优惠券");
            mTvCouponHint.setTextColor(getResources().getColor(R.color.color_999999));
            mLlCoupon.setOnClickListener(null);
            ivCouponEnter.setVisibility(View.GONE);
            updateTotalPrice();
            return;
        }
        if (isChange) {
            dismissProgressDialog();
            mTvCouponHint.setText("改签暂不可使用优惠券");
            mTvCouponHint.setTextColor(getResources().getColor(R.color.color_999999));
            mLlCoupon.setOnClickListener(null);
            ivCouponEnter.setVisibility(View.GONE);
            updateTotalPrice();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("bizCode", bizCode);
        params.put("opSource", "3");
        params.put("orderAmount", "" + totalAmount);
        params.put("ticketPrice", "" + ticketPrice);
        params.put("lineCode", flightData.getLineCode());
        List<PassengerBean> passengers = new ArrayList<>();
        for (int i = 0; i < selectedPassengers.size(); i++) {
            PassengerBean bean = new PassengerBean();
            bean.setPassengerName(selectedPassengers.get(i).contactName);
            bean.setCertType(selectedPassengers.get(i).certificateType);
            bean.setCertNumber(selectedPassengers.get(i).certificateNo);
            bean.setPassengerType(selectedPassengers.get(i).contactType);
            bean.setTicketType(selectedPassengers.get(i).ticketType);
            bean.setPackageState(selectedPassengers.get(i).packageState);

            // Here a package id is sent only when packageState is 2 as well, for new purchases
            // too.
            if (packageOpType != 0 && bean.getCertType() == 1 && bean.getPackageState() == 2) {
                bean.setPackageId(getIntent().getIntExtra("packageId", 0));
            } else {
                bean.setPackageId(0);
            }
            passengers.add(bean);
        }
        params.put("passengers", new Gson().toJson(passengers));

        ApiRequests.getUseCouponList(activity, params).execute(new BaseStringCallback(activity, "定制客运3.0优惠券列表") {
            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                Log.i("定制客运3.0优惠券列表", response);
                ChooseCouponBean bean = new Gson().fromJson(response, ChooseCouponBean.class);
                if (bean.getCode().equals("1")) {
                    // The server's best coupon, when present, replaces the current choice;
                    // otherwise the earlier choice is kept and re-checked.
                    if (bean.getData().getMaxDiscountCoupon() != null) {//最大优惠券
                        selectedCoupon = bean.getData().getMaxDiscountCoupon();
                    }

                    if (selectedCoupon != null) {
                        boolean isAvailable = false;
                        // The kept coupon counts as usable only if its couponId appears in
                        // availableList; if not, it is dropped and the available count is shown
                        // instead.
                        for (ChooseCouponBean.DataBean.CouponListBean data : bean.getData().getAvailableList()) {
                            if (data.getCouponId().equals(selectedCoupon.getCouponId())) {
                                isAvailable = true;
                            }
                        }

                        if (isAvailable) {
                            mTvCouponHint.setText(selectedCoupon.getCouponName());
                            mTvCouponHint.setTextColor(getResources().getColor(R.color.color_333333));

                            BigDecimal couponAmount = BigDecimal.valueOf(selectedCoupon.getRealityAmount() / 100f);
                            DecimalFormat df = new DecimalFormat("0.##");

                            couponPriceItem = new PriceItemBean();
                            couponPriceItem.setCategory("优惠券");
                            couponPriceItem.setNum(0);
                            couponPriceItem.setCode(4);
                            couponPriceItem.setPrice("0");
                            couponPriceItem.setPrice("0");
                            couponPriceItem.setItemAmount(df.format(couponAmount));
                            couponPriceItem.setBonusMainName(selectedCoupon.getBonusMainName());
                            // The row goes onto priceItems, which refreshPrice has just refilled,
                            // so there is a single coupon row.
                            priceItems.add(couponPriceItem);
                            priceAdapter.notifyDataSetChanged();

                            couponDiscount = couponAmount.doubleValue();
                        } else {
                            selectedCoupon = null;
                            if (bean.getData().getAvailable() == 0) {
                                mTvCouponHint.setText("暂无可用");
                                mTvCouponHint.setTextColor(getResources().getColor(R.color.color_999999));
                            } else {
                                mTvCouponHint.setText(bean.getData().getAvailable() + "张可用");
                                mTvCouponHint.setTextColor(getResources().getColor(R.color.color_333333));
                            }
                            couponDiscount = 0;
                        }
                    } else {
                        if (bean.getData().getAvailable() == 0) {
                            mTvCouponHint.setText("暂无可用");
                            mTvCouponHint.setTextColor(getResources().getColor(R.color.color_999999));
                        } else {
                            mTvCouponHint.setText(bean.getData().getAvailable() + "张可用");
                            mTvCouponHint.setTextColor(getResources().getColor(R.color.color_333333));
                        }
                        couponDiscount = 0;
                    }

                    updateTotalPrice();
                } else if (bean.getCode().equals("-2") || bean.getCode().equals("-1")) {
                    ToastUtil.showMessage(OrderWriteCustomizedActivity.this, bean.getMsg());
                    overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                    final Intent intent = new Intent(OrderWriteCustomizedActivity.this, LoginActivity.class);
                    intent.putExtra("logintype", "bus_ticket_order_write");
                    OneKeyLoginHelper.loginForResult(OrderWriteCustomizedActivity.this, REQUEST_LOGIN, intent, new OneKeyLoginHelper.OneKeyLoginCallback() {

                        @Override
                        public void onLoginSuccess() {
                            //登录成功的回掉
                            loadTicketTypes();
                        }

                        @Override
                        public void onLoginFailed() {
                            startActivityForResult(intent, REQUEST_LOGIN);
                        }

                        @Override
                        public void onFallbackRequired() {
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                } else if (bean.getCode().equals("1003")) {
                    if (bean.getMaintUrl() != null && !bean.getMaintUrl().equals("")) {
                        Intent intent = new Intent(OrderWriteCustomizedActivity.this, MainActivity.class);
                        intent.putExtra("HttpUrl", bean.getMaintUrl());
                        startActivity(intent);
                        finish();
                    } else {
                        setPageState(PageState.SYSTEM);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                setPageState(PageState.ERROR);
            }
        });
    }

    /**
     * Sets the submit button look by whether passengers exist and shows the payable total.
     * Example: 58.5 minus a 10 coupon shows "48.5", while 8 minus 10 shows "0".
     */
    public void updateTotalPrice() {
        if (selectedPassengers.size() <= 0) {
            mBtnCreateOrder.setBackgroundResource(R.drawable.btn_order_write_submit);
        } else {
            mBtnCreateOrder.setBackgroundResource(R.drawable.btn_order_write_submit_pressed);
        }
        if (selectedPassengers.size() == 0) {
            mTvTotalMoney.setText("0");
            mLlDetail.setVisibility(View.GONE);
        } else {
            DecimalFormat df = new DecimalFormat("0.##");
            if (totalAmount - couponDiscount <= 0) {
                mTvTotalMoney.setText("0");
                mLlDetail.setVisibility(View.VISIBLE);
            } else {
                mTvTotalMoney.setText(df.format(totalAmount - couponDiscount));
                mLlDetail.setVisibility(View.VISIBLE);
            }

            // In rebook mode the server's rebook prompt is shown, but only once both stops are
            // chosen.
            if (isChange) {
                if (selectedPassengers != null && selectedPassengers.size() > 0) {
                    BigDecimal maxPaidAmount = BigDecimal.valueOf(0);
                    for (SelectPassengerAdapter.SelectPassengerData data : selectedPassengers) {
                        maxPaidAmount = maxPaidAmount.add(BigDecimal.valueOf(data.surplusAmount));
                    }

                    mTvRebookHint.setText(rebookPrompt);
                    if (onStation != null && offStation != null) {
                        mTvRebookHint.setVisibility(View.VISIBLE);
                    } else {
                        mTvRebookHint.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    /**
     * Retry from an error page restarts the whole chain at the ticket-type config.
     */
    @Override
    public void reload() {
        setPageState(PageState.NORMAL);
        loadTicketTypes();
    }

    /**
     * Handles results by request code: passenger selection, login, payment, stop pickers and
     * coupon choice. Several branches end in refreshPrice, so any change re-prices the order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PASSENGER && resultCode == RESULT_OK) {
            // The picker returns the whole new selection, which replaces the old one rather than
            // adding to it.
            selectedPassengerList = (List<SelectPassengerAdapter.SelectPassengerData>) data.getSerializableExtra("selectedList");
            if (selectedPassengerList.size() > 0) {
                mLlContactPhone.setVisibility(View.VISIBLE);
                updateContactHint();
                mBtnAddPassenger.setVisibility(View.GONE);
                mBtnChoosePassenger.setVisibility(View.VISIBLE);
            } else {
                mLlContactPhone.setVisibility(View.GONE);
                mLlContactPhoneHint.setVisibility(View.GONE);
                mBtnAddPassenger.setVisibility(View.VISIBLE);
                mBtnChoosePassenger.setVisibility(View.GONE);
            }
            selectedPassengers.clear();
            // Each passenger gets the first ticket type of its passenger type's config if the
            // schedule allows it, otherwise the second one if there is one, otherwise it keeps its
            // own. Example: config [A, B] with allowed [B] gives B.
            for (SelectPassengerAdapter.SelectPassengerData passenger : selectedPassengerList) {
                for (TicketTypeData.DataBean ticketTypeBean : ticketTypeData.getData()) {
                    if (passenger.getContactType() == ticketTypeBean.getPassengerType()) {
                        if (ticketTypeBean.getTicketTypeList().size() > 0) {
                            //匹配配置，默认为第一个票种
                            boolean canBuyTicketType = false;
                            for (Integer allowTicketType : flightData.getAllowTicketTypes()) {
                                if (ticketTypeBean.getTicketTypeList().get(0).getTicketType() == allowTicketType) {
                                    canBuyTicketType = true;
                                }
                            }

                            boolean canWithChild = false;
                            if (ticketTypeBean.getAdditionalEnable() == 1 && flightData.getFreeTicketAble() == 1) {
                                canWithChild = true;
                            }
                            passenger.canWithChild = canWithChild;

                            if (canBuyTicketType) {
                                passenger.ticketType = ticketTypeBean.getTicketTypeList().get(0).getTicketType();
                                passenger.ticketTypeName = ticketTypeBean.getTicketTypeList().get(0).getTicketTypeName();
                            } else {
                                if (ticketTypeBean.getTicketTypeList().size() > 1) {
                                    passenger.ticketType = ticketTypeBean.getTicketTypeList().get(1).getTicketType();
                                    passenger.ticketTypeName = ticketTypeBean.getTicketTypeList().get(1).getTicketTypeName();
                                }
                            }
                        }
                    }

                }
            }
            // The same objects, now with ticket types set, go into the adapter's list.
            selectedPassengers.addAll(selectedPassengerList);

            passengerAdapter.notifyDataSetChanged();

            // If any non-ID-card passenger is present while a package op is set, the package
            // notice is shown, at most once per screen.
            for (SelectPassengerAdapter.SelectPassengerData d : selectedPassengers) {
                if (d.getCertificateType() != 1 && packageOpType != 0) {
                    if (needPsDialog) {
                        showPsCancelDialog();
                        needPsDialog = false;
                    }
                }
            }

            refreshPrice();
        }

        // A cancelled picker may still ask for a reload through "refresh", for example after
        // contacts were edited there.
        if (requestCode == REQUEST_PASSENGER && resultCode == RESULT_CANCELED) {
            boolean refresh = data.getBooleanExtra("refresh", false);
            if (refresh) {
                loadTicketTypes();
            }
            passengerAdapter.notifyDataSetChanged();

        }

        // After a login screen, the chain reloads when the result carries this screen's login
        // type. A result without data closes the screen.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            if (data != null && data.getStringExtra("logintype").equals("bus_ticket_order_write")) {
                loadTicketTypes();
            } else if (data == null) {
                finish();
            }
        }

        if (REQUEST_PAY == requestCode && resultCode == RESULT_OK) {
            finish();
        }
        // The stop pickers answer with result code 21 or 22 and a "checkedStation". The matching
        // stop in the schedule's list is marked checked by stationCode and all others are
        // unchecked.
        if ((requestCode == REQUEST_START_STATION || requestCode == REQUEST_END_STATION) && (resultCode == 21 || resultCode == 22)
                && data.getSerializableExtra("checkedStation") != null) {//修改上下车点
            ChooseFlightData.DataBean.StationBean checkedStation = (ChooseFlightData.DataBean.StationBean) data.getSerializableExtra("checkedStation");
            boolean isStart = requestCode == REQUEST_START_STATION;
            for (ChooseFlightData.DataBean.StationBean station : isStart ? flightData.getOnStations() : flightData.getOffStations()) {
                station.setCheck(station.getStationCode().equals(checkedStation.getStationCode()));
            }
            // The form shows and sends the chosen stop as it does the one the package screen handed it.
            getIntent().putExtra(isStart ? "startStationBean" : "endStationBean", checkedStation);
            // Re-reads both stops from the intent, then copies the new stop name and time line
            // into the header.
            bindStationViews();
            (isStart ? tvStartCity : tvEndCity).setText(checkedStation.getStationName());
            tvStartAndEndTime.setText(mTvOrderLineTime.getText());
            refreshPrice();
        }
        // A coupon picked on the coupon screen, or none, replaces the current one together with
        // the available count.
        if (requestCode == REQUEST_CHOOSE_COUPON && resultCode == RESULT_OK) {
            if (data != null) {
                ChooseCouponBean.DataBean.CouponListBean choosedCoupon = (ChooseCouponBean.DataBean.CouponListBean) data.getSerializableExtra("chooseCoupon");
                int couponCount = data.getIntExtra("available", 0);
                selectedCoupon = choosedCoupon;
                applyCoupon(choosedCoupon, couponCount);
            }
        }
    }

    /**
     * Listens for the app's ".editContact" broadcast. It copies the edited fields onto the
     * selected passenger with the same contactId, parsing the numeric extras with Integer.valueOf,
     * then re-derives ticket types with the same rule as onActivityResult and reprices.
     */
    class ContactUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String contactId = intent.getStringExtra("contactId");
            String contactType = intent.getStringExtra("contactType");
            String contactName = intent.getStringExtra("contactName");
            String contactPhone = intent.getStringExtra("contactPhone");
            String certificateType = intent.getStringExtra("certificateType");
            String certificateName = intent.getStringExtra("certificateName");
            String certificateNo = intent.getStringExtra("certificateNo");

            for (SelectPassengerAdapter.SelectPassengerData bean : selectedPassengers) {
                if (bean.contactId == Integer.valueOf(contactId)) {
                    bean.contactType = Integer.valueOf(contactType);
                    bean.contactName = contactName;
                    bean.contactPhone = contactPhone;
                    bean.certificateType = Integer.valueOf(certificateType);
                    bean.certificateName = certificateName;
                    bean.certificateNo = certificateNo;

                    // The re-derivation walks selectedPassengerList, the picker's last result,
                    // which holds the same objects that were added to selectedPassengers.
                    for (SelectPassengerAdapter.SelectPassengerData passenger : selectedPassengerList) {
                        for (TicketTypeData.DataBean ticketTypeBean : ticketTypeData.getData()) {
                            if (passenger.getContactType() == ticketTypeBean.getPassengerType()) {
                                if (ticketTypeBean.getTicketTypeList().size() > 0) {
                                    //匹配配置，默认为第一个票种
                                    boolean canBuyTicketType = false;
                                    for (Integer allowTicketType : flightData.getAllowTicketTypes()) {
                                        if (ticketTypeBean.getTicketTypeList().get(0).getTicketType() == allowTicketType) {
                                            canBuyTicketType = true;
                                        }
                                    }
                                    boolean canWithChild = false;
                                    if (ticketTypeBean.getAdditionalEnable() == 1 && flightData.getFreeTicketAble() == 1) {
                                        canWithChild = true;
                                    }
                                    passenger.canWithChild = canWithChild;

                                    if (canBuyTicketType) {
                                        passenger.ticketType = ticketTypeBean.getTicketTypeList().get(0).getTicketType();
                                        passenger.ticketTypeName = ticketTypeBean.getTicketTypeList().get(0).getTicketTypeName();
                                    } else {
                                        if (ticketTypeBean.getTicketTypeList().size() > 1) {
                                            passenger.ticketType = ticketTypeBean.getTicketTypeList().get(1).getTicketType();
                                            passenger.ticketTypeName = ticketTypeBean.getTicketTypeList().get(1).getTicketTypeName();
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }

            passengerAdapter.notifyDataSetChanged();
            refreshPrice();
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private ContactUpdateReceiver contactReceiver;

    /**
     * Binds views, then reads every intent extra before initViews, which depends on flightData,
     * bizCode and isChange. It starts the load chain only when a network is present and registers
     * the contact receiver last.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_order_write_customized);
        ButterKnife.bind(this);

        flightData = (ChooseFlightData.DataBean) getIntent().getSerializableExtra("chooseFlightData");
        chooseDate = (Date) getIntent().getSerializableExtra("chooseDate");
        startRecommendPoint = (ChooseFlightData.DataBean.RecommendPointBean) getIntent().getSerializableExtra("chooseStartRecommendPoint");
        endRecommendPoint = (ChooseFlightData.DataBean.RecommendPointBean) getIntent().getSerializableExtra("endStartRecommendPoint");
        startAddress = getIntent().getStringExtra("startAdd");
        endAddress = getIntent().getStringExtra("endAdd");
        isChange = getIntent().getBooleanExtra("isChange", false);
        bizCode = getIntent().getStringExtra("bizCode");
        allowPackage = getIntent().getBooleanExtra("allowPackage", true);
        isPs = getIntent().getBooleanExtra("isPS", false);
        // With the isPS flag, the screen starts with package type 1 before any price is asked for.
        if (isPs) {
            packageOpType = 1;
        }
        initViews();
        setReloadInterface(this);
        setTitleBar(true, "订单填写");
        if (NetworkUtils.isNetworkConnected(this)) {
            loadTicketTypes();
        } else {
            setPageState(PageState.NONETWORK);
        }
        contactReceiver = new ContactUpdateReceiver();
        // The action is prefixed with the package name, and RECEIVER_NOT_EXPORTED keeps the
        // receiver from being reachable by other apps.
        this.registerReceiver(contactReceiver, new IntentFilter(getPackageName() + ".editContact"),
                Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(contactReceiver);
    }

    /**
     * Back first closes an open detail panel. Otherwise it asks for confirmation, where "放弃"
     * closes the screen and the other button stays. Both paths consume the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLlShade.getVisibility() == View.VISIBLE) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.menu_bottombar_out);
                mLlShade.setAnimation(anim);
                mLlShade.setVisibility(View.GONE);
                mIvOnAndOff.setImageResource(R.drawable.icon_order_details_on);
                return true;
            } else {
                final Dialog dialog = new Dialog(OrderWriteCustomizedActivity.this);
                View view = View.inflate(OrderWriteCustomizedActivity.this, R.layout.dialog_msg_2button, null);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(view);
                if (isChange) {
                    TextView tvMsg = view.findViewById(R.id.tv_msg);
                    tvMsg.setText("改签未完成，确定放弃？");
                } else {
                    TextView tvMsg = view.findViewById(R.id.tv_msg);
                    tvMsg.setText("订单尚未完成，确定放弃？");
                }

                Button btnCancel = view.findViewById(R.id.btn_cancel);
                btnCancel.setText("放弃");
                btnCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
                Button btnOk = view.findViewById(R.id.btn_ok);
                if (isChange) {
                    btnOk.setText("继续改签");
                } else {
                    btnOk.setText("继续预订");
                }

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One handler for every clickable view. A fresh intent with REORDER_TO_FRONT is prepared up
     * front and used by whichever case opens a screen.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        Map<String, String> eventParams = new HashMap<>();
        switch (v.getId()) {
            // Closing the hint also clears contactHintVisible, so later passenger changes do not
            // bring it back.
            case R.id.rl_close://关闭
                mLlContactPhoneHint.setVisibility(View.GONE);
                contactHintVisible = false;
                break;
            // Opens the purchase-notes page. A fixed code chosen by the two line checks takes the
            // place of bizCode in the query.
            case R.id.tv_gpxz:
                intent.setClass(this, H5AdWebviewActivity.class);
                String url = "https://bus.ticketing.example/#/buyNotes?bizCode=";
                if (DzkyLineUtils.isBmbsLine(this, flightData)) {
                    if (DzkyLineUtils.isSceneLine(this, flightData)) {
                        url += "020802";
                    } else {
                        url += "020801";
                    }
                } else {
                    url += bizCode;
                }
                intent.putExtra("HttpUrl", url);
                startActivity(intent);

                break;
            case R.id.btn_create_order://创建订单
                if (mCbGpxz.isChecked()) {
                    tryCreateOrder();
                } else {
                    final BuyNoticeDialog buyNoticeDialog = new BuyNoticeDialog(this, new BuyNoticeDialog.BuyNoticeListener() {
                        @Override
                        public void onConfirm() {
                            mCbGpxz.setChecked(true);
                            tryCreateOrder();
                        }
                    }, bizCode);
                    buyNoticeDialog.show();
                }
                break;
            // Sends the current totals, the chosen coupon, the schedule and the passengers as JSON
            // to the coupon screen. This case is unreachable for scene lines and rebooking,
            // because loadCoupons removes the click listener there.
            case R.id.ll_coupon://优惠券
                intent.setClass(this, CustomizedChooseCouponActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("bizCode", bizCode);
                intent.putExtra("ticketPrice", ticketPrice);
                intent.putExtra("totalMoney", totalAmount);
                intent.putExtra("chooseCoupon", selectedCoupon);
                intent.putExtra("dataBean", flightData);
                List<PassengerBean> passengers = new ArrayList<>();
                for (int i = 0; i < selectedPassengers.size(); i++) {
                    PassengerBean bean = new PassengerBean();
                    bean.setPassengerName(selectedPassengers.get(i).contactName);
                    bean.setCertType(selectedPassengers.get(i).certificateType);
                    bean.setCertNumber(selectedPassengers.get(i).certificateNo);
                    bean.setPassengerType(selectedPassengers.get(i).contactType);
                    bean.setTicketType(selectedPassengers.get(i).ticketType);

                    if (packageOpType != 0 && bean.getCertType() == 1) {
                        bean.setPackageId(getIntent().getIntExtra("packageId", 0));
                    }
                    passengers.add(bean);
                }
                intent.putExtra("passengerBean", new Gson().toJson(passengers));
                startActivityForResult(intent, REQUEST_CHOOSE_COUPON);
                break;
            case R.id.view_transparent:
                toggleDetailPanel();
                break;
            case R.id.ll_service_hint://服务费提示详情
                intent.setClass(this, H5AdWebviewActivity.class);
                intent.putExtra("HttpUrl", "https://bus.ticketing.example/#/buyNotes?service=service&bizCode=" + bizCode);
                startActivity(intent);
                break;
            case R.id.ll_detail://订单详情
                toggleDetailPanel();
                break;
            // An empty stop list only shows a toast. The first stop's type picks the screen:
            // fixed-point stops open the list picker, with isGdfc when scheduleMode is 2, and the
            // others open the appointment picker with the current stop.
            case R.id.ll_choose_start_station:
                if (flightData.getOnStations().size() == 0) {
                    ToastUtil.showToast(OrderWriteCustomizedActivity.this, "当前班次站点数据异常");
                    return;
                }
                if (flightData.getOnStations().get(0).getStationType() == 1) {//固定站点
                    intent.setClass(activity, ChooseFixedPointActivity.class);
                    intent.putExtra("isStartStation", true);
                    intent.putExtra("bizCode", bizCode);
                    intent.putExtra("isGdfc", flightData.getScheduleMode() == 2);
                    intent.putExtra("startStationList", (Serializable) flightData.getOnStations());
                    intent.putExtra("endStationList", (Serializable) flightData.getOffStations());
                    intent.putExtra("chooseDate", chooseDate);
                    intent.putExtra("priceList", (Serializable) flightData.getPrices());
                    startActivityForResult(intent, REQUEST_START_STATION);
                } else {
                    intent.setClass(activity, ChooseAppointActivity.class);
                    intent.putExtra("isStartStation", true);
                    intent.putExtra("currentStation", onStation);
                    // endStationIsNull is sent in both directions, so the picker knows whether an
                    // alighting stop exists yet.
                    intent.putExtra("endStationIsNull", offStation == null);
                    intent.putExtra("stationList", (Serializable) flightData.getOnStations());
                    intent.putExtra("bizCode", bizCode);
                    intent.putExtra("dataSource", flightData.getDataSource() + "");
                    intent.putExtra("scheduleCode", flightData.getScheduleCode());
                    intent.putExtra("scheduleId", flightData.getScheduleId() + "");
                    intent.putExtra("stCode", flightData.getStCode());
                    intent.putExtra("departureTs", flightData.getDepartureTs() + "");
                    startActivityForResult(intent, REQUEST_START_STATION);
                }
                break;
            case R.id.ll_choose_end_station:
                if (flightData.getOffStations().size() == 0) {
                    ToastUtil.showToast(OrderWriteCustomizedActivity.this, "当前班次站点数据异常");
                    return;
                }
                if (flightData.getOffStations().get(0).getStationType() == 1) {//固定站点
                    intent.setClass(activity, ChooseFixedPointActivity.class);
                    intent.putExtra("isStartStation", false);
                    intent.putExtra("bizCode", bizCode);
                    intent.putExtra("isGdfc", flightData.getScheduleMode() == 2);
                    intent.putExtra("startStationList", (Serializable) flightData.getOnStations());
                    intent.putExtra("endStationList", (Serializable) flightData.getOffStations());
                    intent.putExtra("chooseDate", chooseDate);
                    intent.putExtra("priceList", (Serializable) flightData.getPrices());
                    startActivityForResult(intent, REQUEST_END_STATION);
                } else {
                    intent.setClass(activity, ChooseAppointActivity.class);
                    intent.putExtra("isStartStation", false);
                    intent.putExtra("currentStation", offStation);
                    intent.putExtra("endStationIsNull", offStation == null);
                    intent.putExtra("stationList", (Serializable) flightData.getOffStations());
                    intent.putExtra("bizCode", bizCode);
                    intent.putExtra("dataSource", flightData.getDataSource() + "");
                    intent.putExtra("scheduleCode", flightData.getScheduleCode());
                    intent.putExtra("scheduleId", flightData.getScheduleId() + "");
                    intent.putExtra("stCode", flightData.getStCode());
                    intent.putExtra("departureTs", flightData.getDepartureTs() + "");
                    startActivityForResult(intent, REQUEST_END_STATION);
                }
                break;
            // Reachable only after bindStationViews has added the map icon and the click listener.
            case R.id.tvd_order_start:
                intent.setClass(this, NavigationActivity.class);
                intent.putExtra("station_info", onStation);
                startActivity(intent);
                break;
            case R.id.tvd_order_end:
                intent.setClass(this, NavigationActivity.class);
                intent.putExtra("station_info", offStation);
                startActivity(intent);
                break;
            // Shows the same leave-confirmation dialog as the back key.
            case R.id.ll_back:
                final Dialog dialog = new Dialog(OrderWriteCustomizedActivity.this);
                View view = View.inflate(OrderWriteCustomizedActivity.this, R.layout.dialog_msg_2button, null);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(view);
                if (isChange) {
                    TextView tvMsg = view.findViewById(R.id.tv_msg);
                    tvMsg.setText("改签未完成，确定放弃？");
                } else {
                    TextView tvMsg = view.findViewById(R.id.tv_msg);
                    tvMsg.setText("订单尚未完成，确定放弃？");
                }
                Button btnCancel = view.findViewById(R.id.btn_cancel);
                btnCancel.setText("放弃");
                btnCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
                Button btnOk = view.findViewById(R.id.btn_ok);
                if (isChange) {
                    btnOk.setText("继续改签");
                } else {
                    btnOk.setText("继续预订");
                }

                btnOk.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.rl_delete:
                mEtContactPhone.setText("");
                break;
            // The add and choose buttons open the same picker and differ only in the addContact
            // flag.
            case R.id.btn_add_passenger:
                intent.setClass(activity, CommonPassengerActivity.class);
                intent.putExtra("addContact", true);
                intent.putExtra("isSelectType", true);
                intent.putExtra("srcSelectList", (Serializable) selectedPassengers);
                intent.putExtra("allowCardType", allowCardType);
                intent.putExtra("bizCode", bizCode);
                startActivityForResult(intent, REQUEST_PASSENGER);
                break;
            case R.id.btn_choose_passenger:
                intent.setClass(activity, CommonPassengerActivity.class);
                intent.putExtra("addContact", false);
                intent.putExtra("isSelectType", true);
                intent.putExtra("srcSelectList", (Serializable) selectedPassengers);
                intent.putExtra("allowCardType", allowCardType);
                intent.putExtra("bizCode", bizCode);
                startActivityForResult(intent, REQUEST_PASSENGER);
                break;
            default:
                break;
        }
    }

    /**
     * Route header views: bindOrderInfo fills them, and a stop change overwrites the city and
     * time.
     */
    @BindView(R.id.tv_start_and_end_time)
    TextView tvStartAndEndTime;
    @BindView(R.id.tv_start_city)
    TextView tvStartCity;
    @BindView(R.id.tv_end_city)
    TextView tvEndCity;
    /**
     * Arrow on the coupon row, hidden when coupons cannot be used.
     */
    @BindView(R.id.iv_coupon_enter)
    ImageView ivCouponEnter;
    @BindView(R.id.tv_order_line_msg)
    TextView tVorderLineMsg;


}
