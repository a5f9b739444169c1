/*
 * Drives the bus-ticket order form: it takes a chosen schedule, stops and flags from the launching
 * Intent, and lets the user pick passengers, stops, a pickup contact, a phone number and a coupon
 * before it creates the order and passes the order id to a payment screen. Loading runs as a chain
 * of requests: loadContactTypes fetches ticket-type rules, loadPassengers fills or resets the
 * passenger list, computePrice asks for the price breakdown, and loadCoupons picks a coupon before
 * refreshTotal redraws the total. selectedPassengers, contactItems and priceItems are lists shared
 * with adapters, so each change to them is followed by a notify call. In rebook mode (isChange)
 * the passengers come from the Intent, coupons are switched off and a refund hint is worked out
 * from each ticket's surplus amount.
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
import android.text.Spannable;
import android.text.SpannableString;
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
import com.renvitro.mobileticket.adapter.ContactAdapter;
import com.renvitro.mobileticket.adapter.PassengerListAdapter;
import com.renvitro.mobileticket.adapter.PriceDetailAdapter;
import com.renvitro.mobileticket.adapter.SelectPassengerAdapter;
import com.renvitro.mobileticket.appserver.resultBean.ChooseCouponBean;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData;
import com.renvitro.mobileticket.appserver.resultBean.ComputePriceData;
import com.renvitro.mobileticket.appserver.resultBean.CreateOrderBean;
import com.renvitro.mobileticket.appserver.resultBean.CreateOrderErrorBean;
import com.renvitro.mobileticket.appserver.resultBean.PassengerBean;
import com.renvitro.mobileticket.appserver.resultBean.PassengerData;
import com.renvitro.mobileticket.appserver.resultBean.PassengerListData2;
import com.renvitro.mobileticket.appserver.resultBean.PriceItemBean;
import com.renvitro.mobileticket.appserver.resultBean.TicketTypeData;
import com.renvitro.mobileticket.baseview.NoScrollListview;
import com.renvitro.mobileticket.baseview.TextViewDrawable;
import com.renvitro.mobileticket.dialog.BuyNoticeDialog;
import com.renvitro.mobileticket.dialog.CommonDialog3;
import com.renvitro.mobileticket.dialog.CustomHintDialog;
import com.renvitro.mobileticket.dialog.PackageSelectionDialog;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.DateUtils2;
import com.renvitro.mobileticket.utils.LogUtils;
import com.renvitro.mobileticket.utils.MaskUtils;
import com.renvitro.mobileticket.utils.NetworkUtils;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.renvitro.mobileticket.utils.DensityUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;

/**
 * The activity is also its own click listener, phone-field TextWatcher and reload hook. So
 * onClick, afterTextChanged and reload are entered from the bound views and from the base class's
 * error page, not called from here. Results from the passenger, station, coupon, login and payment
 * screens all come back through onActivityResult, told apart by the request-code fields below.
 */
public class OrderWriteActivity extends BaseActivity implements View.OnClickListener, TextWatcher, BaseActivity.OnReloadListener {

    /**
     * Request code for the payment screen. A RESULT_OK returned under it makes onActivityResult
     * close this form.
     */
    private static final int payRequestCode=11;
    @BindView(R.id.iv_coupon_enter)
    ImageView ivCouponEnter;  //优惠券进入图标
    public static int ticketRequestCode=112;
    /**
     * Request code for the coupon chooser. onActivityResult reads the "chooseCoupon" and
     * "available" extras from a RESULT_OK under this code and passes them to applyCoupon.
     */
    public static int couponRequestCode=11444;
    /**
     * Both receivers are registered in onCreate and unregistered in onDestroy. While the form is
     * alive they patch selectedPassengers and contactItems in place when another screen broadcasts
     * an edited or deselected contact.
     */
    private EditContactReceiver editContactReceiver;
    private SelectContactReceiver selectContactReceiver;
    public Date chooseDate;  //选择日期
    public String startAddress;
    public String endAddress;
    /**
     * Raw "date" extra from the Intent, shown in the boarding-time row in place of a computed time
     * whenever no start station was handed in.
     */
    private String departureDate;// 出发日期
    private String orderDate;// 上车日期
    /**
     * When the Intent sets isPS, onCreate starts packageOpType at 1, so the first price request
     * and any order already ask for packages.
     */
    private boolean isPs;// 是否为PS打包
    /**
     * Only set in rebook mode: loadPassengers copies it from an original passenger whose
     * packageState is 2 and whose certificate type is 1. refreshTotal compares it with the full
     * package price stored in preferences to choose the refund wording.
     */
    private double packagePrice=0; //PS套餐价格
    /**
     * Read with a default of true, so a caller that omits the extra still allows the package
     * dialog in validateAndSubmit.
     */
    private boolean allowPackage;//是否允许打包（前页传值得来）
    /**
     * The raw list returned by the passenger screen. onActivityResult fixes each item's ticket
     * type and then copies the items into selectedPassengers, which is the list the rest of the
     * form reads.
     */
    List<SelectPassengerAdapter.SelectPassengerData> selectedPassengerList;//选择的乘车人（用于乘车人选择页返回数据）
    public TagAdapter contactTagAdapter;//取票人适配器
    @BindView(R.id.tv_start_note)
    TextView mTvStartNote;//上车地点说明
    @BindView(R.id.tv_end_note)
    TextView mTvEndNote;//下车地点说明
    @BindView(R.id.rl_delete)
    RelativeLayout mRlDelete;//清空手机号按钮
    @BindView(R.id.rl_main)
    RelativeLayout mRlMain;
    @BindView(R.id.tvd_order_start)
    TextViewDrawable mTvdOrderStart;//开始站点
    @BindView(R.id.tvd_order_end)
    TextViewDrawable mTvdOrderEnd;//结束站点
    @BindView(R.id.tv_start_address_detail)
    TextView mTvStartAddressDetail;//开始站点详细
    @BindView(R.id.tv_end_address_detail)
    TextView mTvEndAddressDetail;//结束站点详细
    @BindView(R.id.ll_transfer_hint)
    public LinearLayout mLlTransferHint;
    @BindView(R.id.btn_add_passenger)
    Button mBtnAddPassenger; //添加乘车人按钮
    @BindView(R.id.btn_choose_passenger)
    Button mBtnChoosePassenger;//选择乘车人按钮
    @BindView(R.id.ll_detail)
    LinearLayout mLlDetail;//订单明细


    @BindView(R.id.ll_gpxz)
    LinearLayout mLlGpxz;//购票需知
    @BindView(R.id.iv_on_and_off)
    ImageView mIvOnAndOff;//打开关闭图标
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.btn_create_order)
    Button mBtnCreateOrder;//创建订单

    @BindView(R.id.ll_ticketing_information)
    LinearLayout mLlTicketingInformation;//购票须知


    @BindView(R.id.view_transparent)
    View mViewTransparent;//透明部分控件
    /**
     * Order amount from the last successful price response, before any coupon. It is sent to the
     * coupon service and chooser, and refreshTotal subtracts couponDiscount from it for display.
     */
    private double totalAmount = 0.0;// 订单金额
    @BindView(R.id.et_contact_phone)
    EditText mEtContactPhone;//编辑联系人手机号

    @BindView(R.id.tv_title)
    TextView mTvTitle;//标题
    @BindView(R.id.tv_end_city)
    TextView tvEndCity;//结束城市
    @BindView(R.id.tv_speed)
    TextView mTvSpeed;
    @BindView(R.id.tv_service_hint)
    TextView mTvServiceHint;
    @BindView(R.id.ll_service_hint)
    LinearLayout mLlServiceHint;
    @BindView(R.id.tv_rebook_hint)
    TextView mTvRebookHint;//改签提示
    @BindView(R.id.tv_transfer_hint)
    public TextView mTvTransferHint;//中转提示
    @BindView(R.id.tv_transfer_hint_blank)
    public TextView mTvTransferHintBlank;//中转提示
    @BindView(R.id.ll_transfer_hint_blank)
    public LinearLayout mLlTransferHintBlank;//中转提示
    @BindView(R.id.tv_gpxz)
    TextView mTvGpxz;//购票须知
    @BindView(R.id.cb_gpxz)
    CheckBox mCbGpxz;
    @BindView(R.id.tv_stop_station)
    TextView mTvStopStation;//途经站(中途站)说明

    @BindView(R.id.ll_contact_phone)
    public  LinearLayout mLlContactPhone;//联系人手机区域
    @BindView(R.id.ll_contact_people)
    public  LinearLayout mLlContactPeople;//取票人区域

    @BindView(R.id.ll_contact_phone_hint)
    public LinearLayout mLlContactPhoneHint;//手机号提示区域
    @BindView(R.id.ll_coupon)
    public LinearLayout mLlCoupon;//优惠券区域

    @BindView(R.id.ll_st_name)
    public LinearLayout mLlStName;
    @BindView(R.id.tv_st_name)
    public TextView mTvStName;


    @BindView(R.id.rl_close)
    public RelativeLayout mRlClose;//关闭手机号提示


    @BindView(R.id.tv_coupon_hint)
    TextView mTvCouponHint;//优惠券提示
    private String bizCode;
    private String allowCardType;
    @BindView(R.id.tv_refund_hint)
    TextView mTvRefundHint;//退款提示
    private ChooseFlightData.DataBean.StationBean startStation;//开始站点
    private ChooseFlightData.DataBean.StationBean endStation;//结束站点
    @BindView(R.id.tv_transfer)
    TextView mTvTransfer;//中转
    @BindView(R.id.view_transfer)
    View mViewTransfer;//中转分割线
    @BindView(R.id.tv_order_line_time)
    TextView mTvOrderLineTime;//时间
    @BindView(R.id.tv_choose_start_station)
    TextView mTvChooseStartStation;//选择开始站点
    @BindView(R.id.tv_choose_end_station)
    TextView mTvChooseEndStation;//选择结束站点
    @BindView(R.id.ll_choose_start_station)
    LinearLayout mLlChooseStartStation;//选择开始站点区域
    @BindView(R.id.ll_choose_end_station)
    LinearLayout mLlChooseEndStation;//选择结束站点区域

    @BindView(R.id.tv_line_name)
    TextView mTvLineName;//线路名称
    @BindView(R.id.tv_contacts_hint)
    TextView mTvContactsHint;
    @BindView(R.id.ngv_contact_people)
    TagFlowLayout mNgvContactPeople;//取票人列表
    @BindView(R.id.rv_order_create_detail)
    RecyclerView mRvOrderCreateDetail;//支付明细列表
    @BindView(R.id.nslv_passenger)
    NoScrollListview mNslvPassenger;
    private int multiCertificate; //是否支持多证件购票
    @BindView(R.id.tv_not_half_ticket_hint)
    public TextView mTvNotHalfTicketHint;//不支持儿童票提示语
    @BindView(R.id.tv_order_tickets_limit)
    TextView mTvOrderTicketsLimit;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;//总费用
    @BindView(R.id.tv_order_classes)
    TextView mTvOrderClasses;//班次编号
    @BindView(R.id.ll_shade)
    LinearLayout mLlShade;
    @BindView(R.id.tv_bus_type)
    TextView mTvBusType;//车型
    @BindView(R.id.tv_start_and_end_time)
    TextView tvStartAndEndTime;
    @BindView(R.id.tv_start_city)
    TextView tvStartCity;//开始城市

    /**
     * Starts true and is cleared for good once the user touches the phone field or taps the close
     * button. After that, updateContactHint keeps the phone hint hidden even when passengers are
     * chosen again.
     */
    private boolean contactHintVisible=true; //是否显示手机号提示

    /**
     * Request codes for the passenger, login and start/end station screens. onActivityResult
     * matches results against them one by one, so the values must stay distinct from each other
     * and from payRequestCode and couponRequestCode.
     */
    private int passengerRequestCode=111;
    private int loginRequestCode=222;
    private int startStationRequestCode=333;
    private int endStationRequestCode=444;
    /**
     * Rebook flag from the Intent. It switches the title, hides the add and choose buttons once
     * passengers load, blocks coupons, and changes how packageState is sent for each passenger.
     */
    private boolean isChange;//是否改签
    public ChooseFlightData.DataBean flightData;//班线信息
    /**
     * Pickup-contact chips. They are built in the same order as selectedPassengers, so submitOrder
     * can read chip i to decide whether passenger i is the ticket collector.
     */
    public List<ContactAdapter.Contact> contactItems=new ArrayList<>();//取票人列表
    /**
     * Null means no coupon. It is set by the chooser result and by loadCoupons, which also resets
     * it to null when the coupon is not in the server's available list.
     */
    private ChooseCouponBean.DataBean.CouponListBean selectedCoupon=null;//选定的优惠券
    private PassengerListAdapter passengerAdapter;//乘车人适配器
    private List<SelectPassengerAdapter.SelectPassengerData> selectedPassengers;//已选择的乘车人
    private TicketTypeData ticketTypeData;//票类型数据
    boolean unusedFlag=true;
    private  int  unusedIndex=1;
    /**
     * Makes sure the package-certificate notice in onActivityResult appears at most once while
     * this form is open, even if several passengers lack certificate type 1.
     */
    private boolean passengerNoticeShown=false;//是否已提示证件不支持套餐
    /**
     * True until the user answers the package dialog with either button. validateAndSubmit shows
     * the dialog only while it is true.
     */
    private boolean psDialogPending=true;//PS弹窗是否被处理
    private PriceDetailAdapter priceAdapter;//支付明细适配器
    /**
     * Rows shown by priceAdapter. computePrice replaces them with the server's items, and the
     * coupon row is appended afterwards by loadCoupons or applyCoupon.
     */
    private List<PriceItemBean> priceItems=new ArrayList<>();//支付明细列表
    private double serviceFee=0;//服务费
    private double couponDiscount=0;//优惠券优惠
    /**
     * The coupon discount row is kept as a separate reference, so applyCoupon can remove the
     * previous row from priceItems before adding a new one.
     */
    private PriceItemBean couponPriceItem=new PriceItemBean();//优惠券优惠包装
    /**
     * 0 sends packageState 0 for every passenger. It is set to 1 for a package entry or for a
     * rebook whose original tickets had packageState 2, and to 2 when the user accepts the package
     * dialog. Any nonzero value gives certificate-type-1 passengers a package state in
     * computePrice and submitOrder.
     */
    private int packageOpType =0;//套餐操作类型
    @BindView(R.id.tv_order_line_msg)
    TextView tVorderLineMsg;//乘车时间说明
    /**
     * Set in initViews before fillStationInfo runs; formatDayLabel counts day offsets from it.
     */
    private Date today;
    /**
     * 0 means no collector chosen. onActivityResult then falls back to the first passenger's chip.
     */
    public int selectedContactId = 0;
    /**
     * 在文本末尾追加地图图标
     * @param textView 目标控件
     * @param text 文本
     * @param id  图标ID
     * @param maxLines 最大行数
     */
    private void setTextWithMapIcon(TextView textView, String text, int id, int maxLines) {
        textView.setMaxLines(maxLines);
        Drawable dr = getResources().getDrawable(id);
        TextPaint paint = textView.getPaint();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Sizes the icon to the text's line height while keeping its aspect ratio. With descent
        // minus top of 19.3 px, ceil gives 20 and adding 2 gives 22. A 30 by 40 px drawable then
        // becomes 30 * 22 / 40 = 16 px wide by integer division.
        int height = (int) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
        int width = dr.getIntrinsicWidth() * height / dr.getIntrinsicHeight();
        // The top bound starts 1dp down, which moves the drawn icon slightly below the span's top
        // edge.
        dr.setBounds(0, DensityUtils.dpToPx(this, 1.0F), width, height);
        // Truncation is measured against the width declared in the view's layout params, not its
        // measured width. So it runs only when the whole text measures wider than that declared
        // value.
        int maxWidth = textView.getLayoutParams().width;
        float sw = paint.measureText(text);
        // The loop walks a window from startIndex to endIndex one character at a time to imitate
        // line wrapping. While the window fits, it grows; when it reaches maxWidth, a new line
        // starts and countLine rises. Only on the last allowed line does it check whether the
        // text, the icon and an ellipsis fit together.
        if (sw > maxWidth) {
            int startIndex = 0;
            int endIndex = 1;
            int countLine = 1;
            boolean needAdd = false;
            do {
                float widthsum = paint.measureText(text.substring(startIndex, endIndex));
                if (widthsum < maxWidth) {
                    if (countLine == maxLines) {
                        // On the last line, when text plus icon no longer fits, it steps back one
                        // character and marks that an ellipsis is needed. It keeps stepping back
                        // until text, icon and "..." all fit, then cuts the text at endIndex and
                        // appends "...".
                        if (!(widthsum + width < maxWidth)) {
                            endIndex--;
                            needAdd = true;
                        } else if (widthsum + width + paint.measureText("...") < maxWidth) {
                            if (needAdd) {
                                text = text.substring(0, endIndex) + "...";
                                break;
                            } else {
                                // Text, icon and ellipsis still fit and nothing has been cut yet,
                                // so the last line just grows by one character.
                                endIndex++;
                            }
                        } else {
                            endIndex--;
                            needAdd = true;
                        }
                    } else {
                        endIndex++;
                    }
                } else {
                    // The next line starts one character back, because the character just added is
                    // the one that overflowed the previous line.
                    startIndex = endIndex - 1;
                    countLine++;
                }
            } while (endIndex <= text.length() && countLine <= maxLines);
        }
        // ALIGN_BOTTOM places the icon on the text's bottom line.
        ImageSpan imageSpan = new ImageSpan(dr, ImageSpan.ALIGN_BOTTOM);
        // The two spaces keep the icon apart from the text. The trailing '*' is only a placeholder
        // character, which the ImageSpan set on the last index draws over.
        String mapText = text + "  *";
        SpannableString spannable = new SpannableString(mapText);
        spannable.setSpan(imageSpan, mapText.length() - 1, mapText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
    /**
     * Handles the coupon chooser's result. A non-null coupon becomes the discount row and the hint
     * text; a null coupon clears the discount and shows how many coupons are available instead.
     */
    private void applyCoupon(ChooseCouponBean.DataBean.CouponListBean coupon, int available) {
        // The previous coupon row is removed before anything else, so switching coupons or
        // clearing one never leaves two discount rows in the breakdown.
        priceItems.remove(couponPriceItem);
        if (coupon != null) {
            selectedCoupon = coupon;
            mTvCouponHint.setText(coupon.getCouponName());
            mTvCouponHint.setTextColor(getResources().getColor(R.color.color_333333));
            // realityAmount is divided by 100 and shown with at most two decimals: 1550 becomes
            // "15.5" and 1500 becomes "15". The same value, as a double, becomes couponDiscount.
            BigDecimal bigDecimal = BigDecimal.valueOf(selectedCoupon.getRealityAmount() / 100.0F);
            DecimalFormat df = new DecimalFormat("0.##");
            couponPriceItem = new PriceItemBean();
            couponPriceItem.setCategory("优惠券");
            couponPriceItem.setNum(0);
            couponPriceItem.setCode(4);
            couponPriceItem.setPrice("0");
            couponPriceItem.setBonusMainName(coupon.getBonusMainName());
            couponPriceItem.setItemAmount(df.format(bigDecimal));
            priceItems.add(couponPriceItem);
            couponDiscount = bigDecimal.doubleValue();
        } else {
            selectedCoupon = null;
            if (available == 0) {
                mTvCouponHint.setText("暂无可用");
                mTvCouponHint.setTextColor(getResources().getColor(R.color.color_999999));
            } else {
                mTvCouponHint.setText(available + "张可用");
                mTvCouponHint.setTextColor(getResources().getColor(R.color.color_333333));
            }
            // Clearing the discount here lets refreshTotal show the undiscounted totalAmount.
            couponDiscount = 0;
        }
        priceAdapter.notifyDataSetChanged();
        // Redraws the total from totalAmount minus the new couponDiscount without asking the
        // server again.
        refreshTotal();
    }
    /**
     * Builds the create-order request from the schedule, both stops, packageOpType and every
     * selected passenger, checks the contact phone, then routes the server's reply by its code. It
     * reads startStation and endStation directly, so it is meant to run only after both stops are
     * chosen.
     */
    private void submitOrder() {
        Gson gson=new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("opSource", "3");
        params.put("bizCode", bizCode);
        params.put("dataSource", flightData.getDataSource()+"");
        params.put("scheduleId", flightData.getScheduleId()+"");
        params.put("scheduleCode", flightData.getScheduleCode());
        params.put("scheduleMode", flightData.getScheduleMode()+"");
        params.put("baseLineCode", flightData.getBaseLineCode());
        params.put("baseLineName", flightData.getBaseLineName());
        params.put("stCode", flightData.getStCode());
        params.put("stName", flightData.getStName());
        params.put("lineName", flightData.getLineName());
        params.put("lineCode", flightData.getLineCode());
        params.put("lineNote", flightData.getLineNote());
        params.put("lineType", flightData.getLineType());
        params.put("stopStation", flightData.getStopStation());
        // Line breaks of any kind are stripped from the bus type before sending, and a null bus
        // type is sent as an empty string.
        params.put("busType", flightData.getBusType() == null ? "" : flightData.getBusType().replaceAll("(\\\r\\\n|\\\r|\\\n|\\\n\\\r)", ""));
        params.put("departureDate", flightData.getDepartureDate());
        // Station objects are sent as JSON strings produced by Gson, not as separate fields.
        params.put("departureStation", gson.toJson(flightData.getDepartureStation()));
        params.put("destinationStation", gson.toJson(flightData.getDestinationStation()));
        Log.d("ykxlog", startStation.getStationName());
        params.put("onStation", gson.toJson(startStation));
        params.put("offStation", gson.toJson(endStation));
        params.put("packageOpType", packageOpType + "");
        // The original order id is only sent in rebook mode, taken from the "orderId" extra of the
        // launching Intent.
        if (isChange) {
            params.put("originalOrderId", getIntent().getStringExtra("orderId"));
        }
        // Picks the price row whose on and off station codes match the chosen stops; its
        // originalPrice is copied onto every passenger below. If several rows match, the last one
        // in the list wins.
        ChooseFlightData.DataBean.PricesBean pricesBean = null;
        if (startStation != null && endStation != null) {
            for (ChooseFlightData.DataBean.PricesBean priceBean : flightData.getPrices()) {
                if (startStation.getStationCode().equals(priceBean.getOnStationCode())
                        && endStation.getStationCode().equals(priceBean.getOffStationCode())) {
                    pricesBean = priceBean;
                }
            }
        }
        // 检查手机号（可能有掩码）
        String contactNumber = mEtContactPhone.getText().toString();
        // When the field shows a masked number containing '*', the real number is read from the
        // view's tag, where fillTripDetails stored it unmasked. Any number the user typed
        // themselves has no '*' and is used as typed.
        if (contactNumber.contains("*")) {
            contactNumber = mEtContactPhone.getTag().toString();
        }

        LogUtils.debug("@@@@", contactNumber);
        if (contactNumber.equals("")) {
            ToastUtil.show(OrderWriteActivity.this, "请输入手机号");
            return;
        }

        // Accepts only values exactly 11 characters long that begin with "1". Both this check and
        // the empty check in validateAndSubmit run again here, so submitting from the package
        // dialog is checked as well.
        if (contactNumber.length() != 11 || !contactNumber.startsWith("1")) {
            ToastUtil.show(OrderWriteActivity.this, "请输入正确的手机号");
            return;
        }

        params.put("contactNumber", contactNumber);
        if(selectedCoupon!=null){
            params.put("couponId",selectedCoupon.getCouponId());
        }
        List<PassengerBean> passengerList = new ArrayList<>();
        int i = 0;
        // Each selected passenger becomes a PassengerBean carrying the original certificate type
        // and number, the ticket type chosen earlier, and the collector flag. Order matters,
        // because the index i ties each passenger to its chip in contactItems.
        for (SelectPassengerAdapter.SelectPassengerData data : selectedPassengers) {
            PassengerBean passengerBean = new PassengerBean();
            passengerBean.setPassengerName(data.contactName);
            passengerBean.setCertType(data.certificateType);  // 原始类型
            passengerBean.setCertNumber(data.certificateNo);  // 原始号码
            passengerBean.setPassengerType(data.contactType);
            if (isChange) {
                passengerBean.setOriginalTicketId(data.originalTicketId);
            }
            passengerBean.setTicketType(data.ticketType);
            passengerBean.setPassengerPhone(data.contactPhone);
            if (isChange) {
                // Passengers without certificate type 1, and every passenger when packageOpType is
                // 0, get packageState 0. Otherwise a rebook keeps the state mapped from the
                // original ticket, and a new order sets 1. computePrice applies the same rule, so
                // the price and the order agree.
                if (packageOpType == 0 || passengerBean.getCertType() != 1) {
                    passengerBean.setPackageState(0);
                } else {
                    passengerBean.setPackageState(data.packageState);
                }
            } else {
                if (packageOpType == 0 || passengerBean.getCertType() != 1) {
                    passengerBean.setPackageState(0);
                } else {
                    passengerBean.setPackageState(1);
                }
            }
            passengerBean.setChildName(data.childName);
            // Exactly the passenger whose chip is selected is flagged as collector with isCollect
            // 1; all others get 0.
            if (contactItems.get(i).isSelected()) {
                passengerBean.setIsCollect(1);
            } else {
                passengerBean.setIsCollect(0);
            }
            passengerBean.setOriginalPrice(pricesBean.getOriginalPrice());
            i++;
            passengerList.add(passengerBean);
        }
        params.put("passengers", gson.toJson(passengerList));

        // Both onResponse and onError dismiss this dialog first, so it closes on every outcome of
        // the request.
        showProgressDialog(false);
        ApiRequests.createBusOrder(activity, params).execute(new BaseStringCallback(activity, "创建订单") {
            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                Log.i("创建订单", response);
                CreateOrderBean createOrderBean = new Gson().fromJson(response, CreateOrderBean.class);
                if (createOrderBean.getCode().equals("1")) {
                    // Code "1" means the order exists. A popup message is shown first and only its
                    // OK button opens payment. Without a message the payment screen opens at once.
                    if(!TextUtils.isEmpty(createOrderBean.getData().getPopupMsg())){
                        showOrderDialog(createOrderBean.getData().getPopupMsg(),createOrderBean.getData().getOrderId());
                    }else {
                        Intent intent = new Intent();
                        // bizCode 0202 goes to the custom-bus payment screen and every other code
                        // goes to the normal one. showOrderDialog makes the same choice.
                        if (bizCode.equals("0202")) {
                            intent.setClass(OrderWriteActivity.this, CustomBusPayActivity.class);
                        } else {

                            intent.setClass(OrderWriteActivity.this, BusPayActivity.class);
                        }
                        // The form finishes right after starting payment, so going back from
                        // payment does not return to a filled-in order form.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("orderId", createOrderBean.getData().getOrderId());
                        intent.putExtra("bizCode", bizCode);
                        intent.putExtra("isChange", isChange);
                        intent.putExtra("fromType", 1);
                        startActivityForResult(intent, payRequestCode);
                        finish();
                    }
                } else if (createOrderBean.getCode().equals("-2")|| createOrderBean.getCode().equals("-1")) {
                    // Codes "-1" and "-2" lead to login. A quick login success resubmits the same
                    // order at once. When the full login page opens instead, it is started without
                    // a request code, so nothing here resubmits after it closes.
                    ToastUtil.showMessage(OrderWriteActivity.this, createOrderBean.getMsg());
                    overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                    final Intent loginIntent = new Intent(OrderWriteActivity.this, LoginActivity.class);
                    loginIntent.putExtra("logintype", "bus_ticket_order_write");
                    OneKeyLoginHelper.login(OrderWriteActivity.this, loginIntent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            submitOrder();
                        }

                        @Override
                        public void onOpenLoginPage() {
                            startActivity(loginIntent);
                        }

                        @Override
                        public void onLoginFailed() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else if(createOrderBean.getCode().equals("1010")){ //票型不一致，弹框提示
                    // Code 1010 carries extra error data, so the same response is parsed a second
                    // time as CreateOrderErrorBean to offer a ticket-type conversion.
                    Log.i("创建订单error", response);
                    CreateOrderErrorBean errorBean =new Gson().fromJson(response, CreateOrderErrorBean.class);
                    showTicketTypeErrorDialog(errorBean);
                }else if (createOrderBean.getCode().equals("1011")){
                    // Code 1011 passes an empty order id, so the dialog's OK button only closes
                    // it.
                    showOrderDialog(createOrderBean.getMsg(),"");
                } else  if(createOrderBean.getCode().equals("1003")){
                    // Code 1003 opens the maintenance page from maintUrl in MainActivity and
                    // closes the form; without a URL the base class's system-state page is shown.
                    if(createOrderBean.getMaintUrl() !=null && !createOrderBean.getMaintUrl().equals("")){
                        Intent mIntent = new Intent(OrderWriteActivity.this, MainActivity.class);
                        mIntent.putExtra("HttpUrl",createOrderBean.getMaintUrl());
                        startActivity(mIntent);
                        finish();
                    }else {
                        setPageState(PageState.SYSTEM);
                    }
                } else {
                    ToastUtil.showMessage(OrderWriteActivity.this, createOrderBean.getMsg());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                ToastUtil.show(OrderWriteActivity.this, "网络开小差啦，请稍后再试");
            }
        });
    }
    /**
     * Fetches the user's saved contacts (page 1, up to 100 per page). In rebook mode it rebuilds
     * the fixed passenger list from the Intent; otherwise it only decides which passenger button
     * to show. On code "1" it always ends with computePrice, so the price follows the new list.
     */
    private void loadPassengers() {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "100");
        params.put("pageNum", "1");
        params.put("bizCode", bizCode);
        ApiRequests.selectContactList(activity, params).execute(new BaseStringCallback(activity, "联系人列表") {
            @Override
            public void onResponse(String response, int id) {
                PassengerListData2 passengerListData2 = new Gson().fromJson(response, PassengerListData2.class);
                if (passengerListData2.code.equals("1")) {
                    // Rebooked passengers cannot be changed, so both passenger buttons are hidden
                    // and the list is rebuilt from scratch.
                    if(isChange){
                        mBtnAddPassenger.setVisibility(View.GONE);
                        mBtnChoosePassenger.setVisibility(View.GONE);
                        selectedPassengers.clear();
                        // "passengerList" is the original order's passengers. ticketTypeData must
                        // already be loaded, which the chain from loadContactTypes makes sure of.
                        List<PassengerBean> originalPassengers = ( List<PassengerBean>)getIntent().getSerializableExtra("passengerList");
                        for (PassengerBean passengerBean : originalPassengers) {
                            // Any original passenger with packageState 2 switches the whole rebook
                            // to packageOpType 1. The package price is only taken from a
                            // certificate-type-1 passenger.
                            if(passengerBean.getPackageState()==2){
                                packageOpType =1;
                                if(passengerBean.getCertType()==1){
                                    packagePrice = passengerBean.getPackagePrice();
                                }
                            }
                            SelectPassengerAdapter.SelectPassengerData selectPassengerData =new SelectPassengerAdapter.SelectPassengerData();
                            // isCollect 1 on the original ticket marks that passenger's chip as
                            // the collector below.
                            selectPassengerData.isSelected=passengerBean.getIsCollect()==1?true:false;
                            selectPassengerData.childName=passengerBean.getChildName();
                            selectPassengerData.ticketType=passengerBean.getTicketType();
                            selectPassengerData.surplusAmount=passengerBean.getSurplusAmount();
                            selectPassengerData.ticketTypeName=passengerBean.getTicketTypeName();
                            // Original state 2 is mapped to 1 and every other state to 0, so the
                            // packageState sent back during a rebook is only ever 0 or 1.
                            if(passengerBean.getPackageState()==2){
                                selectPassengerData.packageState = 1;
                            }else {
                                selectPassengerData.packageState = 0;
                            }
                            selectPassengerData.setContactType(passengerBean.getPassengerType());
                            // canWithChild is true only when the ticket-type entry for this
                            // passenger type has additionalEnable 1 and the schedule has
                            // freeTicketAble 1. If no entry matches, the field keeps its default.
                            for (TicketTypeData.DataBean datum : ticketTypeData.getData()) {
                                if (selectPassengerData.getContactType() == datum.getPassengerType()){
                                    selectPassengerData.canWithChild=datum.getAdditionalEnable()==1&&(flightData.getFreeTicketAble()==1)?true:false;
                                }
                            }
                            selectPassengerData.setContactName(passengerBean.getPassengerName());
                            selectPassengerData.setContactPhone(passengerBean.getPassengerPhone());
                            selectPassengerData.setCertificateType(passengerBean.getCertType());
                            selectPassengerData.setCertificateName(passengerBean.getCertTypeName());
                            selectPassengerData.setCertificateNo(passengerBean.getCertNumber());
                            // The original ticket id is kept as a string so submitOrder can send
                            // it as originalTicketId.
                            selectPassengerData.setOriginalTicketId(""+passengerBean.getTicketId());
                            selectedPassengers.add(selectPassengerData);
                        }
                        if (selectedPassengers.size()>0){
                            mLlContactPhone.setVisibility(View.VISIBLE);
                            updateContactHint();
                            // For bizCode 0102 and 0103 the pickup-contact chips stay hidden; all
                            // other codes show them.
                            if(bizCode.equals("0102")||bizCode.equals("0103")){
                                mLlContactPeople.setVisibility(View.GONE);
                            }else {
                                mLlContactPeople.setVisibility(View.VISIBLE);
                            }
                            passengerAdapter.notifyDataSetChanged();
                            // Chips are rebuilt in passenger order so their indexes match
                            // selectedPassengers for submitOrder.
                            contactItems.clear();
                            boolean check=false;
                            for (SelectPassengerAdapter.SelectPassengerData selectedPassenger : selectedPassengers) {
                                ContactAdapter.Contact contact=new ContactAdapter.Contact();
                                contact.setName(selectedPassenger.getContactName());
                                contact.setSelected(selectedPassenger.isSelected);
                                contact.setId(selectedPassenger.contactId);
                                if(selectedPassenger.isSelected){
                                    selectedContactId = selectedPassenger.contactId;
                                }
                                contactItems.add(contact);
                                if(selectedPassenger.isSelected){
                                    check=true;
                                }
                            }
                            // If no original ticket was marked as collector, the first chip is
                            // shown as selected. This is safe because the list is known to be
                            // non-empty here.
                            if(!check){
                                contactItems.get(0).setSelected(true);
                            }
                            contactTagAdapter.notifyDataChanged();
                        }else {
                            mLlContactPhone.setVisibility(View.GONE);
                            mLlContactPhoneHint.setVisibility(View.GONE);
                            mLlContactPeople.setVisibility(View.GONE);
                        }

                    }else { //添加乘车人按钮是否显示
                        // In a new order this resets any earlier selection. If data is null,
                        // nothing here changes and the buttons keep their state.
                        if(passengerListData2.data !=null){
                            selectedPassengers.clear();
                            passengerAdapter.notifyDataSetChanged();
                            contactItems.clear();
                            contactTagAdapter.notifyDataChanged();
                            // Saved contacts exist, so the choose button is offered; with none,
                            // only the add button is shown and the phone and chip areas stay
                            // hidden.
                            if(passengerListData2.data.list.size()>0){
                                mBtnAddPassenger.setVisibility(View.GONE);
                                mBtnChoosePassenger.setVisibility(View.VISIBLE);
                            }else {
                                mLlContactPhone.setVisibility(View.GONE);
                                mLlContactPhoneHint.setVisibility(View.GONE);
                                mLlContactPeople.setVisibility(View.GONE);
                                mBtnAddPassenger.setVisibility(View.VISIBLE);
                                mBtnChoosePassenger.setVisibility(View.GONE);
                            }
                        }
                    }

                    // With an empty list, computePrice zeroes the totals and redraws without a
                    // request.
                    computePrice();
                } else if(passengerListData2.getCode().equals("-2")||passengerListData2.getCode().equals("-1")){
                    // Codes "-1" and "-2" start login for a result. A quick login success restarts
                    // the whole chain from loadContactTypes. A full login page reports back
                    // through onActivityResult under loginRequestCode.
                    ToastUtil.showMessage(OrderWriteActivity.this, passengerListData2.getMsg());
                    overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                    final Intent loginIntent = new Intent(OrderWriteActivity.this, LoginActivity.class);
                    loginIntent.putExtra("logintype", "bus_ticket_order_write");
                    OneKeyLoginHelper.loginForResult(OrderWriteActivity.this, loginRequestCode, loginIntent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            loadContactTypes();
                        }

                        @Override
                        public void onOpenLoginPage() {
                            startActivityForResult(loginIntent, loginRequestCode);
                        }

                        @Override
                        public void onLoginFailed() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else  if(passengerListData2.getCode().equals("1003")){
                    // Same maintenance handling as in submitOrder: an available maintUrl replaces
                    // this screen, otherwise the system-state page is shown.
                    if(passengerListData2.getMaintUrl() !=null && !passengerListData2.getMaintUrl().equals("")){
                        Intent mIntent = new Intent(OrderWriteActivity.this, MainActivity.class);
                        mIntent.putExtra("HttpUrl",passengerListData2.getMaintUrl());
                        startActivity(mIntent);
                        finish();
                    }else {
                        setPageState(PageState.SYSTEM);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure shows the error page; the base class then calls reload, which
                // restarts from loadContactTypes.
                dismissProgressDialog();
                setPageState(PageState.ERROR);
            }
        });
    }
    /**
     * 获取日期格式
     */
    private String formatDayLabel(Date date) {
        // Maps the day offset from today to a label. 0 gives "今天", 1 "明天", 2 "后天", and any other
        // value, including 3 or more or a negative offset, falls back to the weekday name from
        // DateUtils2.
        int daysBetween = DateUtils2.daysBetween(today, date);
        switch (daysBetween){
            case 0:
                return "今天";
            case 1:
                return "明天";
            case 2:
                return "后天";
            default:
                return DateUtils2.getChineseWeekday(date);
        }
    }
    /**
     * Checks that there are passengers and a valid phone. It then either offers the package dialog
     * or submits at once. Every path records the same analytics event just before submitOrder.
     */
    private void validateAndSubmit() {
        // This map is only the analytics payload; the dialog listeners below capture it and fill
        // it when a button is pressed.
        Map<String, String> params = new HashMap<>();
        // 是否选择乘车人
        if (selectedPassengers.size() == 0) {
            ToastUtil.show(OrderWriteActivity.this, "请选择乘车人");
            return;
        }
        // 是否填写手机
        String contactPhone = mEtContactPhone.getText().toString();
        if (contactPhone.contains("*"))
            contactPhone = mEtContactPhone.getTag().toString();
        if (contactPhone.equals("")) {
            ToastUtil.show(OrderWriteActivity.this, "请输入手机号");
            return;
        }
        // 格式是否正确
        if (contactPhone.length() != 11 || !contactPhone.startsWith("1")) {
            ToastUtil.show(OrderWriteActivity.this, "请输入正确的手机号");
            return;
        }

        // 证件类型为1的乘车人数
        int certType1Count = 0;
        // Counts passengers with certificate type 1, because only they can take the package. With
        // none, the dialog is skipped.
        for (SelectPassengerAdapter.SelectPassengerData data : selectedPassengers)
            if (data.getCertificateType() == 1)
                certType1Count += 1;
        // The package dialog appears only when packages are allowed, none is chosen yet, this is
        // not a rebook, the dialog has not been answered, and at least one passenger has
        // certificate type 1. If any of these fails, the order goes straight out.
        if (allowPackage && packageOpType == 0 && !isChange && psDialogPending && certType1Count > 0) {
                // The full package price is stored as a string in preferences and parsed here; a
                // missing value reads as "0", which gives 0.0.
                double  fullPrice = Double.parseDouble((String) UserInfoPrefs.getValue(this, "ChangePSPrice", "FullPSPrice", "0"));
                PackageSelectionDialog dialog = new PackageSelectionDialog(OrderWriteActivity.this,fullPrice);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setOnConfirmClickListener(new CommonDialog3.ConfirmClickListener() {
                    @Override
                    public void onConfirm() {
                        params.put("订单填写", "提交订单");
                        MobclickAgent.onEvent(OrderWriteActivity.this, "OrderWriteCreateOrder", params);
                        // Accepting sets packageOpType 2. computePrice starts a new price request
                        // with packages, while submitOrder sends the order with the same
                        // packageOpType.
                        packageOpType =2;
                        computePrice();
                        submitOrder();
                        // After either button, later presses skip the dialog and submit with
                        // whatever packageOpType the user chose.
                        psDialogPending = false;
                    }
                });
                dialog.setOnCancelClickListener(new CommonDialog3.CancelClickListener() {
                    @Override
                    public void onCancel() {
                        params.put("订单填写", "提交订单");
                        MobclickAgent.onEvent(OrderWriteActivity.this, "OrderWriteCreateOrder", params);
                        packageOpType =0;
                        submitOrder();
                        psDialogPending = false;
                    }
                });
                dialog.show();
        }else {
            // No dialog is needed, so the order goes out with the current packageOpType.
            params.put("订单填写", "提交订单");
            MobclickAgent.onEvent(OrderWriteActivity.this, "OrderWriteCreateOrder", params);
            submitOrder();
        }
    }
    /**
     * 填充乘车详情(站点信息)
     */
    private void fillTripDetails() {
        // The transfer label and its divider show only when the start station has a non-empty
        // transfer name, for example "X换乘".
        if (startStation == null || startStation.getTransfer() == null || startStation.getTransfer().equals("")) {
            mTvTransfer.setVisibility(View.GONE);
            mViewTransfer.setVisibility(View.GONE);
        } else {
            mTvTransfer.setVisibility(View.VISIBLE);
            mViewTransfer.setVisibility(View.VISIBLE);
            mTvTransfer.setText(startStation.getTransfer() + "换乘");
        }

        // An empty line type hides the speed label and also the transfer divider, even when the
        // transfer label above is visible.
        if (flightData.getLineType() == null || flightData.getLineType().equals("")) {
            mTvSpeed.setVisibility(View.GONE);
            mViewTransfer.setVisibility(View.GONE);
        } else {
            mTvSpeed.setVisibility(View.VISIBLE);
            mTvSpeed.setText(flightData.getLineType());
        }
        tvStartCity.setText(startAddress);
        tvEndCity.setText(endAddress);
        // The date line is the preformatted "dateText" extra; after a station change,
        // onActivityResult overwrites it with the boarding-time text.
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

        // 联系人部分标题,定制线路不显示
        if (bizCode.equals("0202")) {
            mTvContactsHint.setVisibility(View.GONE);
        } else {
            mTvContactsHint.setVisibility(View.VISIBLE);
        }
        // The child-ticket notice shows only outside rebooks and only when half or free tickets
        // are unavailable. Both missing means children pay full fare. No half ticket means no
        // half-price child tickets, and no free ticket means no free child riders.
        if ((flightData.getHalfTicketAble() == 0 || flightData.getFreeTicketAble() == 0) && !isChange) {
            mTvNotHalfTicketHint.setVisibility(View.VISIBLE);
            if (flightData.getHalfTicketAble() == 0 && flightData.getFreeTicketAble() == 0) {
                mTvNotHalfTicketHint.setText("儿童(含婴儿)需购全票");
            }
            if (flightData.getHalfTicketAble() == 0 && flightData.getFreeTicketAble() == 1) {
                mTvNotHalfTicketHint.setText("当前班次不支持售儿童半价票");
            }
            if (flightData.getHalfTicketAble() == 1 && flightData.getFreeTicketAble() == 0) {
                mTvNotHalfTicketHint.setText("当前班次不支持携免票儿童");
            }

        } else {
            mTvNotHalfTicketHint.setVisibility(View.GONE);
        }
        // A rebook prefills the original contact number unmasked. A new order prefills the stored
        // mobile in masked form. In both cases the raw number goes into the tag, which submitOrder
        // reads whenever the text contains '*'.
        if(isChange){
            String contactNumber= getIntent().getStringExtra("contactNumber");
            if(!contactNumber.equals("")){
                mEtContactPhone.setText(contactNumber);
                mEtContactPhone.setSelection(contactNumber.length());
                mEtContactPhone.setTag(contactNumber);
            }else {
                mLlContactPhoneHint.setVisibility(View.GONE);
            }
        }else {
            // With no stored mobile, the hint row stays hidden and the field stays empty for the
            // user to type.
            String userMobile= UserInfoPrefs.getMobile(this);
            if(!userMobile.equals("")){
                mEtContactPhone.setText(MaskUtils.maskPhoneNumber(userMobile));
                mEtContactPhone.setSelection(userMobile.length());
                mEtContactPhone.setTag(userMobile);
            }else{
                mLlContactPhoneHint.setVisibility(View.GONE);
            }
        }
        // The watcher is added after the prefill, so setting the initial text does not run
        // afterTextChanged.
        mEtContactPhone.addTextChangedListener(this);

        DecimalFormat df = new DecimalFormat("0.##");
        // Refund and ticket-limit settings are stored per business under the preference group
        // "ConfigInfo_" followed by bizCode.
        String refundDes = (String) UserInfoPrefs.getValue(this,"ConfigInfo_"+bizCode, "refundTips","");
        if (refundDes != null && !refundDes.equals("")) {
            mTvRefundHint.setVisibility(View.VISIBLE);
            mTvRefundHint.setText(refundDes);
        } else {
            mTvRefundHint.setVisibility(View.GONE);
        }
        // A nonzero limit such as 5 shows "(限购5张票)"; 0 leaves the label's layout text unchanged.
        int orderTicketsLimit = (int) UserInfoPrefs.getValue(this,"ConfigInfo_"+bizCode, "orderTicketsLimit",0);
        if (orderTicketsLimit != 0) {
            mTvOrderTicketsLimit.setText("(限购" + orderTicketsLimit + "张票)");
        }
        // The stName row shows only for bizCode 0104 and 0202, and only when the schedule has a
        // non-empty stName.
        if(!TextUtils.isEmpty(flightData.getStName()) && (bizCode.equals("0104") || bizCode.equals("0202"))){
            mLlStName.setVisibility(View.VISIBLE);
            mTvStName.setText(flightData.getStName());
        }else {
            mLlStName.setVisibility(View.GONE);
        }

    }
    /**
     * 加载乘车人类型选项
     */
    private void loadContactTypes() {
        // First link of the loading chain. The ticket-type rules it stores are read later by
        // loadPassengers, onActivityResult, the ticket-type error dialog and EditContactReceiver.
        Map<String, String> params = new HashMap<>();
        params.put("opSource","3");

        params.put("bizCode",bizCode);
        ApiRequests.getBusTypeConfig(activity, params).execute(new BaseStringCallback(activity, "联系人类型配置查询") {
            @Override
            public void onResponse(String response, int id) {
                Log.i("联系人类型配置查询", response);
                // The response is parsed without checking its code, and loadPassengers runs
                // whatever it contains.
                ticketTypeData=new Gson().fromJson(response, TicketTypeData.class);
                loadPassengers();
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                setPageState(PageState.ERROR);
            }
        });
    }
    /**
     * 刷新服务费提示
     */
    private void refreshServiceFee() {
        // The service-fee row needs both a configured tips text and a positive serviceFee from the
        // last price response. If either is missing, the row is hidden.
        String serviceFeeDes = (String) UserInfoPrefs.getValue(this,"ConfigInfo_"+bizCode, "serviceFeeTips","");
        if (serviceFeeDes != null && !serviceFeeDes.equals("")) {
            if (serviceFee <= 0) {
                mLlServiceHint.setVisibility(View.GONE);
            } else {
                mLlServiceHint.setVisibility(View.VISIBLE);
                // The tips text is joined with a green "详细>>" fragment and rendered through
                // Html.fromHtml; tapping the row opens the service notes page in onClick.
                String formatStr = serviceFeeDes+"<font color='#23ac38'> 详细>></font>";
                mTvServiceHint.setText(Html.fromHtml(formatStr));
            }
        } else {
            mLlServiceHint.setVisibility(View.GONE);
        }
    }

    /**
     * 填充站点信息
     */
    private void fillStationInfo() {
        // With more than one boarding stop the user can pick. The chosen stop's own type decides
        // whether its name is shown or the placeholder stays.
        if (flightData.getOnStations().size() > 1) {
            // The stop comes from the Intent. onActivityResult writes a newly chosen stop back
            // into the same extra before calling this method again, so re-running it shows the new
            // choice.
            startStation = (ChooseFlightData.DataBean.StationBean) getIntent().getSerializableExtra("startStationBean");
            if (startStation == null) {
                mTvChooseStartStation.setText("选择");
                mTvdOrderStart.setText("到哪里接我");
                mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_cccccc));
                mTvStartAddressDetail.setVisibility(View.GONE);
                mTvStartNote.setVisibility(View.GONE);
                mTvOrderLineTime.setText(departureDate);
            } else {
                // startTs and onTs are in seconds, so they are multiplied by 1000 before
                // formatting as HH:mm in GMT+8.
                SimpleDateFormat timeOneSdf = new SimpleDateFormat("HH:mm");
                timeOneSdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                String startTime=timeOneSdf.format(new Date(startStation.getStartTs() * 1000));
                String onTime=timeOneSdf.format(new Date(startStation.getOnTs() * 1000));
                // A stop of type 1 shows its name, address and note with "修改". A stop of any other
                // type keeps the "到哪里接我" placeholder but still shows the pickup time.
                if (startStation.getStationType() == 1) {
                    mTvChooseStartStation.setText("修改");
                    mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_333333));
                    mTvdOrderStart.setText(startStation.getStationName());
                    if (startStation.getStationAddress() != null && !startStation.getStationAddress().equals("")) {
                        mTvStartAddressDetail.setVisibility(View.VISIBLE);
                        mTvStartAddressDetail.setText(startStation.getStationAddress());
                    } else {
                        mTvStartAddressDetail.setVisibility(View.GONE);
                    }
                    if (startStation.getStationNote() != null && !startStation.getStationNote().equals("")) {
                        mTvStartNote.setVisibility(View.VISIBLE);
                        mTvStartNote.setText(startStation.getStationNote());
                    } else {
                        mTvStartNote.setVisibility(View.GONE);
                    }
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    // orderDate is the month and day in GMT+8 followed by the day label from
                    // formatDayLabel, for example "05月01日 明天".
                    orderDate=simpleDateFormat.format(new Date(startStation.getOnTs() * 1000))+" "+formatDayLabel(new Date(startStation.getOnTs() * 1000));
                    // A nonzero startTs shows a window "startTime-onTime". Otherwise scheduleMode
                    // 1 shows an exact time, and any other mode shows "before onTime".
                    if(startStation.getStartTs()!=0){
                        mTvOrderLineTime.setText(orderDate + " " + startTime + "-" + onTime  + "乘车");
                    }else {
                        if (flightData.getScheduleMode() == 1) {
                            mTvOrderLineTime.setText(orderDate + " " + onTime + "乘车");
                        }else {
                            mTvOrderLineTime.setText(orderDate + " " + onTime + "前乘车");
                        }
                    }
                } else {
                    // Even though a stop was handed in, a stop not of type 1 leaves the stop row
                    // looking unpicked; the time line switches to the pick-up wording "接您".
                    mTvChooseStartStation.setText("选择");
                    mTvdOrderStart.setText("到哪里接我");
                    mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_cccccc));
                    mTvStartAddressDetail.setVisibility(View.GONE);
                    mTvStartNote.setVisibility(View.GONE);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                    orderDate=simpleDateFormat.format(new Date(startStation.getOnTs() * 1000))+" "+formatDayLabel(new Date(startStation.getOnTs() * 1000));
                    if(startStation.getStartTs()!=0){
                        mTvOrderLineTime.setText(orderDate + " " + startTime + "-" + onTime  + "接您");
                    }else {
                        if (flightData.getScheduleMode() == 1) {
                            mTvOrderLineTime.setText(orderDate + " " + onTime + "接您");
                        }else {
                            mTvOrderLineTime.setText(orderDate + " " + onTime + "前接您");
                        }
                    }
                }
            }
        } else {
            // With a single boarding stop, the name is always shown, and the wording of the time
            // line depends on the first stop's type instead of the chosen stop's type.
            startStation = (ChooseFlightData.DataBean.StationBean) getIntent().getSerializableExtra("startStationBean");
            if (startStation == null) {
                mTvChooseStartStation.setText("选择");
                mTvdOrderStart.setText("到哪里接我");
                mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_cccccc));
                mTvStartAddressDetail.setVisibility(View.GONE);
                mTvStartNote.setVisibility(View.GONE);
                mTvOrderLineTime.setText(departureDate);
            } else {
                SimpleDateFormat timeOneSdf = new SimpleDateFormat("HH:mm");
                timeOneSdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                String startTime=timeOneSdf.format(new Date(startStation.getStartTs() * 1000));
                String onTime=timeOneSdf.format(new Date(startStation.getOnTs() * 1000));
                mTvChooseStartStation.setText("修改");
                mTvdOrderStart.setTextColor(getResources().getColor(R.color.color_333333));
                mTvdOrderStart.setText(startStation.getStationName());
                if (startStation.getStationAddress() != null && !startStation.getStationAddress().equals("")) {
                    mTvStartAddressDetail.setVisibility(View.VISIBLE);
                    mTvStartAddressDetail.setText(startStation.getStationAddress());
                } else {
                    mTvStartAddressDetail.setVisibility(View.GONE);
                }
                if (startStation.getStationNote() != null && !startStation.getStationNote().equals("")) {
                    mTvStartNote.setVisibility(View.VISIBLE);
                    mTvStartNote.setText(startStation.getStationNote());
                } else {
                    mTvStartNote.setVisibility(View.GONE);
                }

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                orderDate=simpleDateFormat.format(new Date(startStation.getOnTs() * 1000))+" "+formatDayLabel(new Date(startStation.getOnTs() * 1000));
                // Type 1 gives the boarding wording "乘车"; any other type gives the pick-up wording
                // "接您". The time rules are the same as in the multi-stop branch.
                if(flightData.getOnStations().get(0).getStationType()==1){
                    if(startStation.getStartTs()!=0){
                        mTvOrderLineTime.setText(orderDate + " " + startTime + "-" + onTime + "乘车");
                    }else {
                        if (flightData.getScheduleMode() == 1) {
                            mTvOrderLineTime.setText(orderDate + " " + onTime + "乘车");
                        }else {
                            mTvOrderLineTime.setText(orderDate + " " + onTime + "前乘车");
                        }
                    }
                }else {
                    if(startStation.getStartTs()!=0){
                        mTvOrderLineTime.setText(orderDate + " " + startTime + "-" + onTime  + "接您");
                    }else {
                        if (flightData.getScheduleMode() == 1) {
                            mTvOrderLineTime.setText(orderDate + " " + onTime + "接您");
                        }else {
                            mTvOrderLineTime.setText(orderDate + " " + onTime + "前接您");
                        }
                    }
                }

            }
        }
        // Alighting stops follow the same rules as boarding stops, except that no time line is
        // produced.
        if (flightData.getOffStations().size() > 1) {
            endStation = (ChooseFlightData.DataBean.StationBean) getIntent().getSerializableExtra("endStationBean");
            if (endStation == null) {
                mTvChooseEndStation.setText("选择");
                mTvdOrderEnd.setText("送我到哪里");
                mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_cccccc));
                mTvEndAddressDetail.setVisibility(View.GONE);
                mTvEndNote.setVisibility(View.GONE);
            } else {
                // As with boarding, only a type-1 alighting stop fills in its name, address and
                // note; any other type keeps the "送我到哪里" placeholder.
                if (endStation.getStationType() == 1) {
                    mTvChooseEndStation.setText("修改");
                    mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_333333));
                    mTvdOrderEnd.setText(endStation.getStationName());
                    if (endStation.getStationAddress() != null && !endStation.getStationAddress().equals("")) {
                        mTvEndAddressDetail.setVisibility(View.VISIBLE);
                        mTvEndAddressDetail.setText(endStation.getStationAddress());
                    } else {
                        mTvEndAddressDetail.setVisibility(View.GONE);
                    }
                    if (endStation.getStationNote() != null && !endStation.getStationNote().equals("")) {
                        mTvEndNote.setVisibility(View.VISIBLE);
                        mTvEndNote.setText(endStation.getStationNote());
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
            endStation = (ChooseFlightData.DataBean.StationBean) getIntent().getSerializableExtra("endStationBean");
            if (endStation == null) {
                mTvChooseEndStation.setText("选择");
                mTvdOrderEnd.setText("送我到哪里");
                mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_cccccc));
                mTvEndAddressDetail.setVisibility(View.GONE);
                mTvEndNote.setVisibility(View.GONE);
            } else {
                mTvChooseEndStation.setText("修改");
                mTvdOrderEnd.setTextColor(getResources().getColor(R.color.color_333333));
                mTvdOrderEnd.setText(endStation.getStationName());
                if (endStation.getStationAddress() != null && !endStation.getStationAddress().equals("")) {
                    mTvEndAddressDetail.setVisibility(View.VISIBLE);
                    mTvEndAddressDetail.setText(endStation.getStationAddress());
                } else {
                    mTvEndAddressDetail.setVisibility(View.GONE);
                }
                if (endStation.getStationNote() != null && !endStation.getStationNote().equals("")) {
                    mTvEndNote.setVisibility(View.VISIBLE);
                    mTvEndNote.setText(endStation.getStationNote());
                } else {
                    mTvEndNote.setVisibility(View.GONE);
                }
            }
        }
        // A stop with both coordinates gets a map icon, with the text capped at 5 lines, and
        // becomes clickable. onClick then opens navigation for that stop.
        if (startStation != null && startStation.getStationLat() != null && startStation.getStationLng() != null &&
                !startStation.getStationLat().equals("") && !startStation.getStationLng().equals("")) {
            setTextWithMapIcon(mTvdOrderStart, mTvdOrderStart.getText().toString(), R.drawable.btn_order_filling_map, 5);
            mTvdOrderStart.setClickable(true);
            mTvdOrderStart.setOnClickListener(this);
        }

        if (endStation != null && endStation.getStationLat() != null && endStation.getStationLng() != null &&
                !endStation.getStationLat().equals("") && !endStation.getStationLng().equals("")) {
            setTextWithMapIcon(mTvdOrderEnd, mTvdOrderEnd.getText().toString(), R.drawable.btn_order_filling_map, 5);
            mTvdOrderEnd.setClickable(true);
            mTvdOrderEnd.setOnClickListener(this);
        }
        // Runs last, because the transfer hint depends on the startStation chosen just above.
        updateTransferHint();
    }

    /**
     * 票型不一致时提示弹框
     * @param createOrderErrorBean 错误信息
     */
    private void showTicketTypeErrorDialog(CreateOrderErrorBean createOrderErrorBean) {
        HashMap<String, String> map = new HashMap<>();
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.dialog_msg_2button, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside cannot close these dialogs; only their buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        tvMsg.setText(createOrderErrorBean.msg);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setText("取消");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btnOk = view.findViewById(R.id.btn_ok);
        String buyType = "";
        // The OK label uses the name of the ticket type whose first list entry equals
        // transformTicketType. If none matches, the button reads just "购".
        for (TicketTypeData.DataBean datum : ticketTypeData.getData()) {
            if(createOrderErrorBean.getErrorData().getTransformTicketType() == datum.getTicketTypeList().get(0).getTicketType()){
                buyType = datum.getTicketTypeList().get(0).getTicketTypeName();
            }
        }
        btnOk.setText("购" + buyType);
        final String buyTypeName = buyType;
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every passenger whose ticket type is listed in the error data is switched to
                // transformTicketType. For example, with a listed type 2 and a target of 1, all
                // type-2 passengers become type 1, after which the price is requested again.
                for (int ticketType : createOrderErrorBean.getErrorData().getTicketType()) {
                    for (SelectPassengerAdapter.SelectPassengerData passenger : selectedPassengers) {
                        if (ticketType == passenger.ticketType){
                            passenger.ticketType = createOrderErrorBean.getErrorData().getTransformTicketType();
                            passenger.ticketTypeName = buyTypeName;
                        }
                    }
                }
                passengerAdapter.notifyDataSetChanged();
                computePrice();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 信息不匹配时，弹框提示
     */
    private void showCertificateDialog() {
        HashMap<String, String> map = new HashMap<>();
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.dialog_msg_2button, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        // The package name comes from preferences; an empty stored value gives a message with
        // empty quotes.
        String psName = (String) UserInfoPrefs.getValue(OrderWriteActivity.this, "ChangePSPrice", "PSName","");
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        tvMsg.setText("“" + psName + "”仅支持身份证购买，已为您取消部分套餐");
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setText("修改证件");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // "修改证件" reopens the passenger chooser with the same extras as the choose button,
                // so the user can change certificates and come back through onActivityResult.
                Intent intent = new Intent();
                intent.setClass(activity, CommonPassengerActivity.class);
                intent.putExtra("addContact", false);
                intent.putExtra("isSelectType", true);
                intent.putExtra("srcSelectList", (Serializable) selectedPassengers);
                intent.putExtra("multiCerti", multiCertificate);
                intent.putExtra("allowCardType", allowCardType);
                intent.putExtra("bizCode", bizCode);
                startActivityForResult(intent, passengerRequestCode);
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
    /**
     * 根据标记显示或隐藏手机号提示
     */
    private void updateContactHint() {
        // Called whenever passengers become non-empty; once contactHintVisible is false, the hint
        // never comes back.
        if (contactHintVisible) {
            mLlContactPhoneHint.setVisibility(View.VISIBLE);
        } else {
            mLlContactPhoneHint.setVisibility(View.GONE);
        }
    }
    /**
     * 切换详情面板显示状态
     */
    private void toggleDetailPanel() {

        // The detail panel slides in or out by its current visibility, and the arrow icon flips to
        // match. onKeyDown closes it the same way before anything else.
        if (mLlShade.getVisibility() == View.GONE) {
            Animation animation1 = AnimationUtils.loadAnimation(OrderWriteActivity.this, R.anim.menu_bottombar_in);
            mLlShade.setAnimation(animation1);
            mLlShade.setVisibility(View.VISIBLE);
            mIvOnAndOff.setImageResource(R.drawable.icon_order_details_off);
        } else {
            Animation animation2 = AnimationUtils.loadAnimation(OrderWriteActivity.this, R.anim.menu_bottombar_out);
            mLlShade.setAnimation(animation2);
            mLlShade.setVisibility(View.GONE);
            mIvOnAndOff.setImageResource(R.drawable.icon_order_details_on);
        }
    }
    /**
     * 下单提示弹框，订单号不为空时确定后进入支付页
     */
    private void showOrderDialog(String text, String orderId) {
        HashMap<String, String> map = new HashMap<>();
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.dialog_msg_2button, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        tvMsg.setText(text);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        // Single-button dialog: the cancel button is hidden and OK is the only way out.
        btnCancel.setVisibility(View.GONE);
        Button btnOk = view.findViewById(R.id.btn_ok);
        btnOk.setText("确定");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an order id, OK opens the matching payment screen and finishes the form.
                // With an empty id, as sent for code 1011, OK only dismisses.
                if (!TextUtils.isEmpty(orderId)) {
                    Intent intent = new Intent();
                    if (bizCode.equals("0202")) {
                        intent.setClass(OrderWriteActivity.this, CustomBusPayActivity.class);
                    } else {
                        intent.setClass(OrderWriteActivity.this, BusPayActivity.class);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("bizCode", bizCode);
                    intent.putExtra("isChange", isChange);
                    intent.putExtra("fromType", 1);
                    startActivityForResult(intent, payRequestCode);
                    finish();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode keeps the focused phone field visible above the keyboard without resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_order_write);
        ButterKnife.bind(this);

        // All Intent extras are read before initViews, which relies on flightData, bizCode,
        // isChange and the other values being set.
        flightData = (ChooseFlightData.DataBean) getIntent().getSerializableExtra("chooseFlightData");
        chooseDate = (Date) getIntent().getSerializableExtra("chooseDate");
        startAddress = getIntent().getStringExtra("startAdd");
        endAddress = getIntent().getStringExtra("endAdd");
        isChange = getIntent().getBooleanExtra("isChange", false);
        bizCode = getIntent().getStringExtra("bizCode");
        allowPackage = getIntent().getBooleanExtra("allowPackage", true);
        isPs = getIntent().getBooleanExtra("isPS", false);
        // A package entry starts with packages on; a rebook may still switch packageOpType to 1
        // later in loadPassengers.
        if(isPs){
            packageOpType =1;
        }
        initViews();
        setReloadInterface(this);
        setTitleBar(true,"订单填写");
        // Without a network, no request is started. The no-network page's reload hook later runs
        // the chain from loadContactTypes.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            setPageState(PageState.NONETWORK);
        } else {
            loadContactTypes();
        }
        editContactReceiver=new EditContactReceiver();
        selectContactReceiver=new SelectContactReceiver();
        // The actions are prefixed with the app's package name and registered as not exported, so
        // only broadcasts from inside the app reach these receivers.
        this.registerReceiver(editContactReceiver, new IntentFilter(getPackageName()+".editContact"), Context.RECEIVER_NOT_EXPORTED);
        this.registerReceiver(selectContactReceiver, new IntentFilter(getPackageName()+".selectContact"), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the two receivers registered in onCreate, so no broadcast reaches a
        // destroyed form.
        unregisterReceiver(editContactReceiver);
        unregisterReceiver(selectContactReceiver);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open detail panel. Otherwise it asks whether to abandon the
            // order or rebook. It returns true in both cases, so the activity never closes
            // straight from Back.
            if (mLlShade.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(OrderWriteActivity.this, R.anim.menu_bottombar_out);
                mLlShade.setAnimation(animation);
                mLlShade.setVisibility(View.GONE);
                mIvOnAndOff.setImageResource(R.drawable.icon_order_details_on);
                return true;
            }
            // Same confirmation dialog as the back arrow in onClick. Only the abandon button
            // finishes the activity.
            final Dialog dialogc=new Dialog(this);
            View viewc= View.inflate(this, R.layout.dialog_msg_2button,null);
            dialogc.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogc.setContentView(viewc);
            if(isChange){
                TextView textView=viewc.findViewById(R.id.tv_msg);
                textView.setText("改签未完成，确定放弃？");
            }else {
                TextView textView=viewc.findViewById(R.id.tv_msg);
                textView.setText("订单尚未完成，确定放弃？");
            }
            Button btnGiveUp=viewc.findViewById(R.id.btn_cancel);
            btnGiveUp.setText("放弃");
            btnGiveUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogc.dismiss();
                    finish();
                }
            });
            Button btnContinue=viewc.findViewById(R.id.btn_ok);
            if(isChange){
                btnContinue.setText("继续改签");
            }else {
                btnContinue.setText("继续预订");
            }
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogc.dismiss();
                }
            });
            dialogc.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化界面及相关数据
     */
    private void initViews() {
        // The phone, hint and chip areas start hidden and are shown once passengers are loaded or
        // chosen.
        mLlContactPhone.setVisibility(View.GONE);
        mLlContactPhoneHint.setVisibility(View.GONE);
        mLlContactPeople.setVisibility(View.GONE);
        mLlChooseStartStation.setOnClickListener(this);
        mLlChooseEndStation.setOnClickListener(this);
        mBtnAddPassenger.setOnClickListener(this);
        mBtnChoosePassenger.setOnClickListener(this);
        mLlDetail.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
        mBtnCreateOrder.setOnClickListener(this);
        mLlTicketingInformation.setOnClickListener(this);
        mViewTransparent.setOnClickListener(this);
        mRlDelete.setOnClickListener(this);
        mLlCoupon.setOnClickListener(this);
        mLlServiceHint.setOnClickListener(this);
        mTvGpxz.setOnClickListener(this);
        mRlClose.setOnClickListener(this);
        // The clear button is shown only while the phone field has focus; afterTextChanged also
        // toggles it by whether the field is empty.
        mEtContactPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    mRlDelete.setVisibility(View.VISIBLE);

                }else {
                    mRlDelete.setVisibility(View.GONE);

                }
            }
        });
        // The cursor stays hidden until the first touch-down, so a prefilled masked number does
        // not look editable at first.
        mEtContactPhone.setCursorVisible(false);
        mEtContactPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    mEtContactPhone.setCursorVisible(true);

                // The text is cleared on every touch event the field receives, not only on
                // touch-down. Returning false lets the EditText still handle the touch and take
                // focus.
                mEtContactPhone.setText("");
                mLlContactPhoneHint.setVisibility(View.GONE);
                contactHintVisible = false;
                return false;
            }
        });
        // The list is created here and handed to passengerAdapter below, so every later change to
        // it must be followed by notifyDataSetChanged.
        selectedPassengers = new ArrayList<SelectPassengerAdapter.SelectPassengerData>();
        if(isChange){
            mTvTitle.setText("订单填写(改签)");
            mTvRebookHint.setVisibility(View.VISIBLE);
            mTvOrderTicketsLimit.setVisibility(View.GONE);
        }else {
            mTvTitle.setText("订单填写");
            mTvRebookHint.setVisibility(View.GONE);
            mTvOrderTicketsLimit.setVisibility(View.VISIBLE);
        }

        departureDate = getIntent().getStringExtra("date");
        today=DateUtils2.now();//当前日期
        if ( bizCode.equals("0202") || bizCode.equals("0104")){
            // 距上次提示超过14天时再次弹出提示
            long lastHintTime = (long)UserInfoPrefs.getValue(OrderWriteActivity.this, "customUserHint", "time", 0l);
            // A stored time of 0 means no time has been recorded, so the dialog is shown.
            if (lastHintTime == 0 || System.currentTimeMillis() - lastHintTime > 1209600000L){
                Dialog dialog = new CustomHintDialog(OrderWriteActivity.this, bizCode, false, false);
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
            }
            tVorderLineMsg.setVisibility(View.VISIBLE);
        }else {
            tVorderLineMsg.setVisibility(View.GONE);
            // For businesses other than 0202 and 0104, the ride-time note appears only for
            // schedules with regularType 1, with a fixed text.
            if(flightData.getRegularType()==1){
                tVorderLineMsg.setVisibility(View.VISIBLE);
                tVorderLineMsg.setText("具体乘车时间以车辆到站点实时时间为准");
            }
        }
        // The adapter shares selectedPassengers with the form and takes the schedule's free-ticket
        // setting and the rebook flag.
        passengerAdapter = new PassengerListAdapter(this, selectedPassengers, flightData.getFreeTicketAble(), isChange);
        multiCertificate = flightData.getMultiCertificateAble();
        allowCardType = flightData.getAllowCardType();
        mNslvPassenger.setFocusable(false);
        mNslvPassenger.setAdapter(passengerAdapter);
        // fillStationInfo must run before fillTripDetails, which reads startStation.
        fillStationInfo();
        fillTripDetails();

        contactTagAdapter = new TagAdapter(contactItems) {
            @Override
            public View getView(FlowLayout parent, final int position, Object o) {
                View view = View.inflate(OrderWriteActivity.this, R.layout.item_order_write_contact_people, null);
                Button button = view.findViewById(R.id.bt_contact_people);
                // Chip names are shortened by MaskUtils.ellipsize with a limit of 6. The selected
                // chip gets the green style and the others the grey style.
                button.setText(MaskUtils.ellipsize(contactItems.get(position).getName(),6));
                if (contactItems.get(position).isSelected()) {
                    button.setBackgroundResource(R.drawable.btn_littlegreenbg_greenstork_50dp);
                    button.setTextColor(getResources().getColor(R.color.color_23ac38));
                } else {
                    button.setBackgroundResource(R.drawable.btn_whitebg_greystroke_radius50dp);
                    button.setTextColor(getResources().getColor(R.color.color_666666));
                }

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        HashMap<String, String> params = new HashMap<>();
                        params.put("订单填写", "修改取票人");
                        MobclickAgent.onEvent(OrderWriteActivity.this, "OrderWriteContactPeople", params);

                        // Tapping a chip selects only that chip and records its id as
                        // selectedContactId, so exactly one collector is marked.
                        for (int i = 0; i < contactItems.size(); i++) {
                            ContactAdapter.Contact item = contactItems.get(i);
                            if (i == position) {
                                item.setSelected(true);
                                selectedContactId = item.getId();
                            } else
                                item.setSelected(false);
                        }
                        contactTagAdapter.notifyDataChanged();
                    }
                });
                return view;
            }
        };
        mNgvContactPeople.setAdapter(contactTagAdapter);
        mRvOrderCreateDetail.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mRvOrderCreateDetail.setNestedScrollingEnabled(false);
        // priceAdapter shares priceItems, so computePrice, loadCoupons and applyCoupon change the
        // list and then notify this adapter.
        priceAdapter = new PriceDetailAdapter(priceItems,true);
        mRvOrderCreateDetail.setAdapter(priceAdapter);
        // bizCode 0202 hides the purchase-notes row.
        if (bizCode.equals("0202"))
            mLlGpxz.setVisibility(View.GONE);
    }

    /**
     * 同步更新中转信息
     */
    private void updateTransferHint() {
        // The hint lists, in order, every boarding stop that comes after the chosen start stop by
        // name. With stops A, B, C and A chosen, it reads "“B”“C”"; with C chosen, nothing follows
        // and the row is hidden.
        if (bizCode.equals("0202") || bizCode.equals("0104") || startStation == null) {
            mLlTransferHint.setVisibility(View.GONE);
        } else {
            if (flightData.getOnStations().size() > 1) {
                String needDisplay = "";
                boolean isSame = false;
                // isSame becomes true on the chosen stop, so the chosen stop itself is never
                // listed and only the stops after it are added.
                for (Iterator<ChooseFlightData.DataBean.StationBean> iterator = flightData.getOnStations().iterator(); iterator.hasNext(); ) {
                    ChooseFlightData.DataBean.StationBean next = iterator.next();
                    if (isSame) {
                        needDisplay += "“" + next.getStationName() + "”";
                    }
                    if (next.getStationName().equals(startStation.getStationName())) {
                        isSame = true;
                    }
                }
                if (!needDisplay.equals("")) {
                    mLlTransferHint.setVisibility(View.VISIBLE);
                    mTvTransferHint.setText("当前班次需要在" + needDisplay + "进行配载上客，请注意行程时间");
                } else {
                    mLlTransferHint.setVisibility(View.GONE);
                }
            } else {
                mLlTransferHint.setVisibility(View.GONE);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passenger chooser OK: shows or hides the phone and chip areas by the result's size, then
        // rebuilds selectedPassengers and the chips from the returned list.
        if (requestCode == passengerRequestCode && resultCode == RESULT_OK) {
            selectedPassengerList= (List<SelectPassengerAdapter.SelectPassengerData>) data.getSerializableExtra("selectedList");
            if(selectedPassengerList.size()>0){
                mLlContactPhone.setVisibility(View.VISIBLE);
                updateContactHint();
                if(bizCode.equals("0102")||bizCode.equals("0103")){
                    mLlContactPeople.setVisibility(View.GONE);
                }else {
                    mLlContactPeople.setVisibility(View.VISIBLE);
                }
                mBtnAddPassenger.setVisibility(View.GONE);
                mBtnChoosePassenger.setVisibility(View.VISIBLE);
            }else {
                mLlContactPhone.setVisibility(View.GONE);
                mLlContactPhoneHint.setVisibility(View.GONE);
                mLlContactPeople.setVisibility(View.GONE);
                mBtnAddPassenger.setVisibility(View.VISIBLE);
                mBtnChoosePassenger.setVisibility(View.GONE);
            }
            // The form's list is cleared and refilled, not replaced, because passengerAdapter
            // holds the same list object.
            selectedPassengers.clear();
            for (SelectPassengerAdapter.SelectPassengerData selectedPassenger : selectedPassengerList) {
                for (TicketTypeData.DataBean datum : ticketTypeData.getData()) {
                    // For each passenger type with ticket types, the first type is used if the
                    // schedule allows it, otherwise the second if there is one. With types 3 and 1
                    // and only 1 allowed, the passenger gets type 1. With a single disallowed
                    // type, the ticket type is left as returned.
                    if (selectedPassenger.getContactType() == datum.getPassengerType() && datum.getTicketTypeList().size() > 0){
                        boolean isThere = false;
                        for (int ticketType : flightData.getAllowTicketTypes()){
                            if (datum.getTicketTypeList().get(0).getTicketType() == ticketType){
                                isThere = true;
                                break;
                            }
                        }
                        selectedPassenger.canWithChild=datum.getAdditionalEnable()==1&&(flightData.getFreeTicketAble()==1)?true:false;
                        if (isThere){
                            selectedPassenger.ticketType = datum.getTicketTypeList().get(0).getTicketType();
                            selectedPassenger.ticketTypeName = datum.getTicketTypeList().get(0).getTicketTypeName();
                        } else if (datum.getTicketTypeList().size() > 1){
                            selectedPassenger.ticketType = datum.getTicketTypeList().get(1).getTicketType();
                            selectedPassenger.ticketTypeName = datum.getTicketTypeList().get(1).getTicketTypeName();
                        }
                    }
                }
            }
            // These items are now the form's passengers; the chips built next follow the same
            // order.
            selectedPassengers.addAll(selectedPassengerList);
            passengerAdapter.notifyDataSetChanged();
            contactItems.clear();
            //默认选择第一个
            int i = 0;
            // The remembered collector is kept if still present. When the id is 0 or no longer
            // present, the first passenger becomes collector. For example, with ids 7 and 9 and a
            // stored 5, id 7 is selected and stored.
            boolean idEmpty = selectedContactId == 0;
            boolean idExist = false;
            for (SelectPassengerAdapter. SelectPassengerData selectedPassenger : selectedPassengers) {
                if(selectedPassenger.contactId == selectedContactId){
                    idExist = true;
                    break;
                }
            }
            for (PassengerData selectedPassenger : selectedPassengers) {
                ContactAdapter.Contact contact=new ContactAdapter.Contact();
                contact.setId(selectedPassenger.getContactId());
                contact.setName(selectedPassenger.getContactName());
                if((idEmpty ||!idExist) && i==0){
                    contact.setSelected(true);
                    selectedContactId = selectedPassenger.contactId;
                }else if(selectedPassenger.contactId == selectedContactId){
                    contact.setSelected(true);
                }else {
                    contact.setSelected(false);
                }
                // The package notice appears at most once while packages are on, triggered by the
                // first passenger without certificate type 1.
                if(selectedPassenger.getCertificateType() !=1 && packageOpType !=0 && !passengerNoticeShown) {
                    showCertificateDialog();
                    passengerNoticeShown = true;
                }

                contactItems.add(contact);
                // The chip adapter is notified after each chip is added, so the layout rebuilds
                // once per passenger.
                contactTagAdapter.notifyDataChanged();
                i++;
            }
            computePrice();
        }

        // Passenger chooser cancelled: reloads the chain when the result asks for a refresh, then
        // makes sure one chip is still selected. data must be non-null for this branch.
        if (requestCode == passengerRequestCode &&resultCode == RESULT_CANCELED) {
            if(data.getBooleanExtra("refresh",false)){
                loadContactTypes();
            }
            // 联系人选择
            if (contactItems != null && contactItems.size() > 0) {
                // If no chip is selected, for example after SelectContactReceiver cleared one, the
                // first chip becomes collector and its id is stored.
                boolean check=false;
                for (ContactAdapter.Contact contactItem : contactItems) {
                    if(contactItem.isSelected()){
                        check=true;
                    }
                }
                if(!check){
                    contactItems.get(0).setSelected(true);
                    selectedContactId = contactItems.get(0).getId();
                }
                passengerAdapter.notifyDataSetChanged();
                contactTagAdapter.notifyDataChanged();
            }
        }
        // Login OK: a null result closes the form. A result whose logintype matches this screen
        // restarts loading from loadContactTypes.
        if(requestCode==loginRequestCode&&resultCode==RESULT_OK){
            if(data==null) {
                finish();
            }else {
                if(data.getStringExtra("logintype").equals("bus_ticket_order_write")){
                    loadContactTypes();
                }
            }
        }
        // Payment OK closes this form as well.
        if (payRequestCode == requestCode && resultCode == RESULT_OK) {
            finish();
        }
        // Station choosers return 21 or 22 with the chosen stop. Any other result code, or a
        // missing stop, leaves the stations unchanged.
        if ((requestCode == startStationRequestCode || requestCode == endStationRequestCode) && (resultCode == 21 || resultCode == 22)
                && data.getSerializableExtra("checkedStation") != null) {//修改上下车点
            ChooseFlightData.DataBean.StationBean checkedStation = (ChooseFlightData.DataBean.StationBean) data.getSerializableExtra("checkedStation");
            boolean isStart = requestCode == startStationRequestCode;
            // Only the returned stop is marked checked in its list; the choosers read these flags
            // the next time they open.
            for (ChooseFlightData.DataBean.StationBean station : isStart ? flightData.getOnStations() : flightData.getOffStations()) {
                station.setCheck(station.getStationCode().equals(checkedStation.getStationCode()));
            }
            // The form shows and sends the chosen stop as it does the one the package screen handed it.
            getIntent().putExtra(isStart ? "startStationBean" : "endStationBean", checkedStation);
            fillStationInfo();
            (isStart ? tvStartCity : tvEndCity).setText(checkedStation.getStationName());
            // After a stop change, the date line takes the new boarding-time text, and the price
            // is requested again for the new pair of stops.
            tvStartAndEndTime.setText(mTvOrderLineTime.getText());
            computePrice();
        }
        // A RESULT_OK without data changes nothing; otherwise the chosen coupon, possibly null,
        // and the available count go to applyCoupon.
        if(requestCode==couponRequestCode&&resultCode==RESULT_OK){
            if(data != null){
                selectedCoupon=(ChooseCouponBean.DataBean.CouponListBean)data.getSerializableExtra("chooseCoupon");
                int available=data.getIntExtra("available",0);
                applyCoupon(selectedCoupon, available);
            }
        }
    }
    @Override
    public void onClick(View view) {
        // Every screen opened from here gets REORDER_TO_FRONT, so an instance already in the task
        // is brought forward instead of a new one stacked.
        Intent intent=new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        Map<String, String> params = new HashMap<>();
        switch (view.getId()) {
            case R.id.ll_detail://订单明细
                toggleDetailPanel();
                break;
            case R.id.rl_close://手机号提示不显示
                mLlContactPhoneHint.setVisibility(View.GONE);
                contactHintVisible=false;
                break;
            case R.id.view_transparent://透明部分控件
                toggleDetailPanel();
                break;
            case R.id.ll_back://返回
                final Dialog dialogc=new Dialog(this);
                View viewc= View.inflate(this, R.layout.dialog_msg_2button,null);
                dialogc.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogc.setContentView(viewc);
                if(isChange){
                    TextView textView=viewc.findViewById(R.id.tv_msg);
                    textView.setText("改签未完成，确定放弃？");
                }else {
                    TextView textView=viewc.findViewById(R.id.tv_msg);
                    textView.setText("订单尚未完成，确定放弃？");
                }
                Button btnGiveUp=viewc.findViewById(R.id.btn_cancel);
                btnGiveUp.setText("放弃");
                btnGiveUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogc.dismiss();
                        finish();
                    }
                });
                Button btnContinue=viewc.findViewById(R.id.btn_ok);
                if(isChange){
                    btnContinue.setText("继续改签");
                }else {
                    btnContinue.setText("继续预订");
                }
                btnContinue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogc.dismiss();
                    }
                });
                dialogc.show();
                break;
            case R.id.ll_choose_start_station://选择开始位置
                // An empty stop list stops the chooser from opening and shows a data-error toast.
                if(flightData.getOnStations().size() ==0){
                    ToastUtil.show(this, "当前班次站点数据异常");
                    return;
                }
                // The first stop's type picks the chooser. Type 1 opens the fixed-point chooser
                // with both stop lists, the date and prices, and isGdfc is true for scheduleMode
                // 2. Any other type opens the appointment chooser with the current stop and the
                // schedule's identifiers.
                if (flightData.getOnStations().get(0).getStationType()==1){
                    intent.setClass(activity, ChooseFixedPointActivity.class);
                    intent.putExtra("isStartStation", true);
                    intent.putExtra("bizCode",bizCode);
                    intent.putExtra("isGdfc",flightData.getScheduleMode()==2);
                    intent.putExtra("startStationList", (Serializable) flightData.getOnStations());
                    intent.putExtra("endStationList", (Serializable) flightData.getOffStations());
                    intent.putExtra("chooseDate", chooseDate);
                    intent.putExtra("priceList", (Serializable) flightData.getPrices());
                    startActivityForResult(intent, startStationRequestCode);
                }else {
                    // The appointment chooser gets the current stop, whether no end stop is chosen
                    // yet, and the identifiers it needs for its own requests.
                    intent.setClass(activity, ChooseAppointActivity.class);
                    intent.putExtra("isStartStation", true);
                    intent.putExtra("currentStation", startStation);
                    intent.putExtra("endStationIsNull", endStation == null);
                    intent.putExtra("stationList", (Serializable) flightData.getOnStations());
                    intent.putExtra("bizCode",bizCode);
                    intent.putExtra("dataSource",flightData.getDataSource()+"");
                    intent.putExtra("scheduleCode",flightData.getScheduleCode());
                    intent.putExtra("scheduleId",flightData.getScheduleId()+"");
                    intent.putExtra("stCode",flightData.getStCode());
                    intent.putExtra("departureTs",flightData.getDepartureTs()+"");
                    startActivityForResult(intent, startStationRequestCode);
                }
                break;
            case R.id.ll_choose_end_station://选择结束位置
                if(flightData.getOffStations().size() ==0){
                    ToastUtil.show(this, "当前班次站点数据异常");
                    return;
                }
                if (flightData.getOffStations().get(0).getStationType()==1){
                    intent.setClass(activity, ChooseFixedPointActivity.class);
                    intent.putExtra("isStartStation", false);
                    intent.putExtra("bizCode",bizCode);
                    intent.putExtra("isGdfc",flightData.getScheduleMode()==2);
                    intent.putExtra("startStationList", (Serializable) flightData.getOnStations());
                    intent.putExtra("endStationList", (Serializable) flightData.getOffStations());
                    intent.putExtra("chooseDate", chooseDate);
                    intent.putExtra("priceList", (Serializable) flightData.getPrices());
                    startActivityForResult(intent, endStationRequestCode);
                }else {
                    intent.setClass(activity, ChooseAppointActivity.class);
                    intent.putExtra("isStartStation", false);
                    intent.putExtra("currentStation", endStation);
                    intent.putExtra("endStationIsNull", endStation == null);
                    intent.putExtra("stationList", (Serializable) flightData.getOffStations());
                    intent.putExtra("bizCode",bizCode);
                    intent.putExtra("dataSource",flightData.getDataSource()+"");
                    intent.putExtra("scheduleCode",flightData.getScheduleCode());
                    intent.putExtra("scheduleId",flightData.getScheduleId()+"");
                    intent.putExtra("stCode",flightData.getStCode());
                    intent.putExtra("departureTs",flightData.getDepartureTs()+"");
                    startActivityForResult(intent, endStationRequestCode);
                }
                break;
            case R.id.btn_create_order://创建订单
                // If the purchase-notes checkbox is unchecked, the notes dialog appears first;
                // confirming ticks the box and then validates as if it had been ticked.
                if(!mCbGpxz.isChecked()){
                    BuyNoticeDialog dialog=new BuyNoticeDialog(this, new BuyNoticeDialog.BuyNoticeListener() {
                        @Override
                        public void onConfirm() {
                            mCbGpxz.setChecked(true);
                            validateAndSubmit();
                        }
                    },bizCode);

                    dialog.show();
                }else {
                    validateAndSubmit();
                }
                break;
            case R.id.btn_add_passenger://添加乘车人
                // Add and choose open the same passenger screen with the current selection; they
                // differ only in the addContact flag.
                intent.setClass(activity, CommonPassengerActivity.class);
                intent.putExtra("addContact", true);
                intent.putExtra("isSelectType", true);
                intent.putExtra("srcSelectList", (Serializable) selectedPassengers);
                intent.putExtra("multiCerti", multiCertificate);
                intent.putExtra("allowCardType", allowCardType);
                intent.putExtra("bizCode", bizCode);
                startActivityForResult(intent, passengerRequestCode);
                break;
            case R.id.btn_choose_passenger://选择乘车人
                intent.setClass(activity, CommonPassengerActivity.class);
                intent.putExtra("addContact", false);
                intent.putExtra("isSelectType", true);
                intent.putExtra("srcSelectList", (Serializable) selectedPassengers);
                intent.putExtra("multiCerti", multiCertificate);
                intent.putExtra("allowCardType", allowCardType);
                intent.putExtra("bizCode", bizCode);
                startActivityForResult(intent, passengerRequestCode);
                break;
            case R.id.ll_ticketing_information://购票须知
            case R.id.tv_gpxz:
                // Both the notes row and the notes label open the web notes page, with bizCode
                // passed as a query parameter.
                intent.setClass(this, H5AdWebviewActivity.class);
                intent.putExtra("HttpUrl", "https://bus.ticketing.example/#/buyNotes?bizCode=" + bizCode);
                startActivity(intent);
                break;
            case R.id.tvd_order_start://导航到上车站点
                // Reachable only after fillStationInfo made the stop text clickable, which happens
                // only when the stop has coordinates.
                intent.setClass(this, NavigationActivity.class);
                intent.putExtra("station_info", startStation);
                startActivity(intent);
                break;
            case R.id.tvd_order_end://导航到下车站点
                intent.setClass(this, NavigationActivity.class);
                intent.putExtra("station_info", endStation);
                startActivity(intent);
                break;
            case R.id.ll_service_hint:
                intent.setClass(this, H5AdWebviewActivity.class);
                intent.putExtra("HttpUrl", "https://bus.ticketing.example/#/buyNotes?service=service&bizCode=" + bizCode);
                startActivity(intent);
                break;
            case R.id.ll_coupon:
                // The coupon chooser gets the current totals, coupon, stops, schedule and a JSON
                // list of passengers, so it can offer coupons for this exact order.
                intent.setClass(this, ChooseCouponActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("totalMoney",totalAmount);
                intent.putExtra("bizCode",bizCode);
                intent.putExtra("chooseCoupon",selectedCoupon);
                intent.putExtra("serviceFee",serviceFee);
                intent.putExtra("currentStartStation",startStation);
                intent.putExtra("currentEndStation",endStation);
                intent.putExtra("dataBean",flightData);
                List<PassengerBean> passengerBeans=new ArrayList<>();
                for (PassengerData selectedPassenger : selectedPassengers) {
                    PassengerBean passengerBean =new PassengerBean();
                    passengerBean.setPassengerName(selectedPassenger.contactName);
                    passengerBean.setCertType(selectedPassenger.certificateType);
                    passengerBean.setCertNumber(selectedPassenger.certificateNo);
                    passengerBean.setPassengerType(selectedPassenger.contactType);
                    passengerBean.setPassengerPhone(selectedPassenger.contactPhone);
                    passengerBeans.add(passengerBean);
                }
                intent.putExtra("passengerBean",new Gson().toJson(passengerBeans));
                startActivityForResult(intent,couponRequestCode);
                break;
            case R.id.rl_delete:
                // Clears only the visible text; the tag keeps the last prefilled number, but
                // submitOrder reads the tag only when the text contains '*'.
                mEtContactPhone.setText("");
                break;
            default:
                break;
        }
    }
    /**
     * Applies an edited contact broadcast: updates the matching passenger's type, name, phone and
     * certificate, picks its ticket type again, renames its chip and requests a new price.
     */
    class EditContactReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String contactId=intent.getStringExtra("contactId");
            String contactType=intent.getStringExtra("contactType");
            String contactName=intent.getStringExtra("contactName");
            String contactPhone=intent.getStringExtra("contactPhone");
            String certificateType=intent.getStringExtra("certificateType");
            String certificateName=intent.getStringExtra("certificateName");
            String certificateNo=intent.getStringExtra("certificateNo");
            for (SelectPassengerAdapter.SelectPassengerData selectedPassenger : selectedPassengers) {
                // contactId, contactType and certificateType arrive as decimal strings and are
                // parsed with Integer.valueOf before comparing or storing.
                if(selectedPassenger.contactId==Integer.valueOf(contactId)){
                    selectedPassenger.contactType=Integer.valueOf(contactType);
                    selectedPassenger.contactName=contactName;
                    selectedPassenger.contactPhone=contactPhone;
                    selectedPassenger.certificateType=Integer.valueOf(certificateType);
                    selectedPassenger.certificateName=certificateName;
                    selectedPassenger.certificateNo=certificateNo;
                    // Ticket type is picked again with the same first-allowed-else-second rule as
                    // onActivityResult, because a changed contact type can change the allowed
                    // type.
                    for (TicketTypeData.DataBean datum : ticketTypeData.getData()) {
                        if (selectedPassenger.getContactType() == datum.getPassengerType() && datum.getTicketTypeList().size() > 0){
                            boolean isThere = false;
                            for (int ticketType : flightData.getAllowTicketTypes()){
                                if (datum.getTicketTypeList().get(0).getTicketType() == ticketType){
                                    isThere = true;
                                    break;
                                }
                            }
                            selectedPassenger.canWithChild=datum.getAdditionalEnable()==1&&(flightData.getFreeTicketAble()==1)?true:false;
                            if (isThere){
                                selectedPassenger.ticketType = datum.getTicketTypeList().get(0).getTicketType();
                                selectedPassenger.ticketTypeName = datum.getTicketTypeList().get(0).getTicketTypeName();
                            } else if (datum.getTicketTypeList().size() > 1){
                                selectedPassenger.ticketType = datum.getTicketTypeList().get(1).getTicketType();
                                selectedPassenger.ticketTypeName = datum.getTicketTypeList().get(1).getTicketTypeName();
                            }
                        }
                    }
                }
            }
            // Only the chip's name changes; its selected state is kept.
            for (ContactAdapter.Contact contactItem : contactItems) {
                if(contactItem.getId()==Integer.valueOf(contactId)){
                    contactItem.setName(contactName);
                }
            }
            passengerAdapter.notifyDataSetChanged();
            contactTagAdapter.notifyDataChanged();
            // The price is requested again because the contact type or certificate may have
            // changed the fare or package state.
            computePrice();
        }
    }
    /**
     * Applies a deselect broadcast: clears the matching passenger's childName and unmarks its chip
     * as collector.
     */
    class SelectContactReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String contactId = intent.getStringExtra("contactId");
            for (SelectPassengerAdapter.SelectPassengerData selectedPassenger : selectedPassengers) {
                if (selectedPassenger.contactId == Integer.valueOf(contactId)) {
                    // An empty childName removes any accompanying child from that passenger before
                    // the list redraws.
                    selectedPassenger.childName="";
                }
            }
            // If the deselected chip matches, selectedContactId goes back to 0, so the next
            // passenger result selects the first chip again.
            for (ContactAdapter.Contact contactItem : contactItems) {
                if(contactItem.getId()==Integer.valueOf(contactId)){
                    contactItem.setSelected(false);
                    selectedContactId = 0;
                }
            }
            // Only the passenger list is notified here; the chips show the cleared selection once
            // contactTagAdapter is notified elsewhere.
            passengerAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { // 输入前
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { // 输入中
    }
    @Override
    public void afterTextChanged(Editable s) { // 输入后
        // Shows the clear button only while the field holds text.
        if (!mEtContactPhone.getText().toString().equals(""))
            mRlDelete.setVisibility(View.VISIBLE);
        else
            mRlDelete.setVisibility(View.GONE);
    }
    /**
     * 计算订单总价
     */
    public void computePrice() {
        //判空，防止在乘车人为空时发起请求
        if (selectedPassengers.size() == 0){
            // With no passengers, all amounts are zeroed and the total is redrawn locally, since
            // nothing is left to price.
            totalAmount = 0;
            serviceFee = 0;
            couponDiscount = 0;
            refreshTotal();
            return;
        }
        // Without both stops, the method returns and the amounts from the previous calculation
        // stay on screen.
        if (startStation == null || endStation == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("opSource", "3");
        params.put("bizCode",bizCode);
        params.put("dataSource", flightData.getDataSource()+"");
        params.put("scheduleCode", flightData.getScheduleCode());
        params.put("scheduleId", flightData.getScheduleId()+"");
        params.put("stCode", flightData.getStCode());
        params.put("departureTs", flightData.getDepartureTs()+"");
        // Both stations are set here: the check above asks no price without them.
        params.put("onStationCode", startStation.getStationCode());
        params.put("offStationCode", endStation.getStationCode());
        // The package mode is sent with the request, so the returned breakdown already includes or
        // leaves out packages for certificate-type-1 passengers.
        params.put("shareChannel", "0");
        params.put("packageOpType", packageOpType +"");
        List<PassengerBean> passengerBeans=new ArrayList<>();
        for (SelectPassengerAdapter.SelectPassengerData selectedPassenger : selectedPassengers) {
            PassengerBean passengerBean=new PassengerBean();
            passengerBean.setPassengerName(selectedPassenger.contactName);
            passengerBean.setCertType(selectedPassenger.certificateType);
            passengerBean.setCertNumber(selectedPassenger.certificateNo);
            passengerBean.setPassengerType(selectedPassenger.contactType);
            passengerBean.setTicketType(selectedPassenger.ticketType);
            // packageState follows the same rule as submitOrder, so the price shown matches what
            // the order will send.
            if (isChange) {
                if ((packageOpType == 0) || (passengerBean.getCertType() != 1)) {
                    passengerBean.setPackageState(0);
                } else {
                    passengerBean.setPackageState(selectedPassenger.packageState);
                }
            }else {
                if ((packageOpType == 0) || (passengerBean.getCertType() != 1)) {
                    passengerBean.setPackageState(0);
                } else {
                    passengerBean.setPackageState(1);
                }
            }
            passengerBeans.add(passengerBean);
        }
        params.put("passengers",new Gson().toJson(passengerBeans));
        ApiRequests.computeBusPrice(activity, params).execute(new BaseStringCallback(activity, "计算订单价格") {
            @Override
            public void onResponse(String response, int id) {
                Log.i("计算订单价格", response);
                ComputePriceData computePriceData=new Gson().fromJson(response, ComputePriceData.class);
                // Only code "1" updates the screen; any other code leaves the previous breakdown
                // and totals unchanged.
                if(computePriceData.getCode().equals("1")){
                    // Replacing all rows also drops the old coupon row; loadCoupons adds it back
                    // if the coupon is still available.
                    priceItems.clear();
                    priceItems.addAll(computePriceData.getData().getPriceItem());
                    priceAdapter.notifyDataSetChanged();

                    // Amounts arrive as strings and are parsed to doubles; serviceFee then decides
                    // whether refreshServiceFee shows its row.
                    totalAmount = Double.parseDouble(computePriceData.getData().getAmount());
                    serviceFee = Double.parseDouble(computePriceData.getData().getServerAmount());
                    refreshServiceFee();
                    // The coupon check runs after every successful price, because availability
                    // depends on the new totalAmount and serviceFee.
                    loadCoupons();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed price request shows the error page, whose reload restarts from
                // loadContactTypes.
                setPageState(PageState.ERROR);
            }
        });
    }

    /**
     * Drops a zero fraction: 12.0 gives "12", while 12.5 gives "12.5" through String.valueOf.
     */
    public String formatAmount (double num) {
        if (Math.round(num) - num == 0) {
            return String.valueOf((long) num);
        } else {
            return String.valueOf(num);
        }
    }
    /**
     * 加载优惠券
     */
    public void loadCoupons(){
        // Rebooks never use coupons: the row is made unclickable, its arrow is hidden, and the
        // total is redrawn with whatever couponDiscount holds.
        if(isChange){
            dismissProgressDialog();
            mTvCouponHint.setText("改签暂不可使用优惠券");
            mTvCouponHint.setTextColor(getResources().getColor(R.color.color_999999));
            mLlCoupon.setOnClickListener(null);
            ivCouponEnter.setVisibility(View.GONE);
            refreshTotal();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("bizCode", bizCode);
        params.put("dataSource", flightData.getDataSource()+"");
        // Amounts are sent through string concatenation, so 120.0 goes out as "120.0".
        params.put("orderAmount", totalAmount+"");
        params.put("servicePrice", serviceFee+"");
        params.put("baseLineCode", flightData.getBaseLineCode());
        params.put("scheduleId", flightData.getScheduleId()+"");
        params.put("stCode", flightData.getStCode());
        List<PassengerBean> passengerBeans=new ArrayList<>();
        for (SelectPassengerAdapter.SelectPassengerData selectedPassenger : selectedPassengers) {
            PassengerBean passengerBean=new PassengerBean();
            passengerBean.setPassengerName(selectedPassenger.contactName);
            passengerBean.setCertType(selectedPassenger.certificateType);
            passengerBean.setCertNumber(selectedPassenger.certificateNo);
            passengerBean.setPassengerType(selectedPassenger.contactType);
            passengerBean.setPassengerPhone(selectedPassenger.contactPhone);
            passengerBean.setTicketType(selectedPassenger.ticketType);
            passengerBeans.add(passengerBean);
        }
        params.put("passengers",new Gson().toJson(passengerBeans));
        // Stop codes are added only for stops that are set; the else branches send an empty
        // offStationCode.
        if( startStation !=null){
            params.put("onStationCode",startStation.getStationCode());
        }else {
            params.put("offStationCode", "");
        }
        if( endStation !=null){
            params.put("offStationCode",endStation.getStationCode());
        }else {
            params.put("offStationCode", "");
        }
        ApiRequests.getBusCouponList(activity, params).execute(new BaseStringCallback(activity, "获取优惠券") {
            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                Log.i("优惠券", response);
                ChooseCouponBean chooseCouponBean=new Gson().fromJson(response, ChooseCouponBean.class);
                if(chooseCouponBean.getCode().equals("1")){
                    // A server-suggested best coupon always replaces the current selection.
                    // Without one, the user's earlier choice stays and is checked next.
                    if(chooseCouponBean.getData().getMaxDiscountCoupon()!=null){
                        selectedCoupon=chooseCouponBean.getData().getMaxDiscountCoupon();
                    }
                    if(selectedCoupon!=null){
                        boolean isAvailable=false;
                        // The selection counts as usable only if its couponId appears in the
                        // available list for the new totals.
                        for (ChooseCouponBean.DataBean.CouponListBean couponListBean : chooseCouponBean.getData().getAvailableList()) {
                            if(couponListBean.getCouponId().equals(selectedCoupon.getCouponId())){
                                isAvailable=true;
                            }
                        }
                        if(isAvailable){
                            mTvCouponHint.setText(selectedCoupon.getCouponName());
                            mTvCouponHint.setTextColor(getResources().getColor(R.color.color_333333));
                            // Same conversion as in applyCoupon: realityAmount divided by 100 and
                            // formatted with at most two decimals.
                            BigDecimal bigDecimal = BigDecimal.valueOf(selectedCoupon.getRealityAmount() / 100f);
                            DecimalFormat df = new DecimalFormat("0.##");
                            couponPriceItem = new PriceItemBean();
                            couponPriceItem.setCategory("优惠券");
                            couponPriceItem.setNum(0);
                            couponPriceItem.setCode(4);
                            couponPriceItem.setPrice("0");
                            couponPriceItem.setPrice("0");
                            couponPriceItem.setItemAmount(df.format(bigDecimal));
                            couponPriceItem.setBonusMainName(selectedCoupon.getBonusMainName());
                            priceItems.add(couponPriceItem);
                            priceAdapter.notifyDataSetChanged();
                            couponDiscount=bigDecimal.doubleValue();
                        }else {
                            // A coupon that is no longer usable is dropped, and the hint shows
                            // either "暂无可用" or the available count, for example "3张可用".
                            selectedCoupon=null;
                            if(chooseCouponBean.getData().getAvailable()==0){
                                mTvCouponHint.setText("暂无可用");
                                mTvCouponHint.setTextColor(getResources().getColor(R.color.color_999999));
                            }else {
                                mTvCouponHint.setText(chooseCouponBean.getData().getAvailable()+"张可用");
                                mTvCouponHint.setTextColor(getResources().getColor(R.color.color_333333));
                            }
                            couponDiscount=0;
                        }

                    }else {
                        // With no coupon at all, only the hint and a zero discount are set, so the
                        // total shows the full amount.
                        if(chooseCouponBean.getData().getAvailable()==0){
                            mTvCouponHint.setText("暂无可用");
                            mTvCouponHint.setTextColor(getResources().getColor(R.color.color_999999));
                        }else {
                            mTvCouponHint.setText(chooseCouponBean.getData().getAvailable()+"张可用");
                            mTvCouponHint.setTextColor(getResources().getColor(R.color.color_333333));
                        }
                        couponDiscount=0;
                    }
                    // Runs for every code-"1" outcome, so the total always reflects the latest
                    // coupon decision.
                    refreshTotal();
                } else if(chooseCouponBean.getCode().equals("-2")||chooseCouponBean.getCode().equals("-1")){
                    // Codes "-1" and "-2" lead to login; a quick login success restarts the chain
                    // from loadContactTypes.
                    ToastUtil.showMessage(OrderWriteActivity.this, chooseCouponBean.getMsg());
                    //登录
                    overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                    final Intent intent = new Intent(OrderWriteActivity.this, LoginActivity.class);
                    intent.putExtra("logintype", "bus_ticket_order_write");
                    OneKeyLoginHelper.loginForResult(OrderWriteActivity.this, loginRequestCode, intent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            loadContactTypes();
                        }
                        @Override
                        public void onOpenLoginPage() {

                            startActivityForResult(intent, loginRequestCode);


                        }

                        @Override
                        public void onLoginFailed() {

                        }

                        @Override
                        public void cancel() {

                        }

                    });
                } else  if(chooseCouponBean.getCode().equals("1003")){
                    if(chooseCouponBean.getMaintUrl() !=null && !chooseCouponBean.getMaintUrl().equals("")){
                        Intent mIntent = new Intent(OrderWriteActivity.this, MainActivity.class);
                        mIntent.putExtra("HttpUrl",chooseCouponBean.getMaintUrl());
                        startActivity(mIntent);
                        finish();
                    }else {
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
     * 刷新总价及改签提示
     */
    public void refreshTotal(){
        // The submit button looks enabled only when at least one passenger is selected.
        if(selectedPassengers.size()<=0){
            mBtnCreateOrder.setBackgroundResource(R.drawable.btn_order_write_submit);
        }else {
            mBtnCreateOrder.setBackgroundResource(R.drawable.btn_order_write_submit_pressed);
        }
        // With no passengers, the total shows 0 and the detail toggle is hidden, and the rebook
        // hint is not touched.
        if (selectedPassengers.size() == 0) {
            mTvTotalMoney.setText("0");
            mLlDetail.setVisibility(View.GONE);
            return;
        }
        DecimalFormat df = new DecimalFormat("0.##");
        // The shown total is totalAmount minus couponDiscount, with negatives shown as 0. For
        // example, 120 minus 15 shows "105", and 10 minus 15 shows "0".
        if (totalAmount - couponDiscount <= 0) {
            mTvTotalMoney.setText("0");
            mLlDetail.setVisibility(View.VISIBLE);
        } else {
            mTvTotalMoney.setText(df.format(totalAmount - couponDiscount));
            mLlDetail.setVisibility(View.VISIBLE);
        }
        if(isChange){
            if(selectedPassengers!=null && selectedPassengers.size()>0){
                // The refund is worked out from the sum of each original ticket's surplusAmount.
                // With surpluses of 80 and 70 against a new total of 120, the sum is 150 and the
                // hint offers a difference of 30; a sum below the total gives the full-refund
                // wording.
                BigDecimal bigDecimal=BigDecimal.valueOf(0);
                for (SelectPassengerAdapter.SelectPassengerData selectedPassenger : selectedPassengers) {
                    bigDecimal=bigDecimal.add(BigDecimal.valueOf(selectedPassenger.surplusAmount));
                }
                if (bigDecimal.doubleValue() >= totalAmount) {
                    BigDecimal refundAmount = bigDecimal.subtract(BigDecimal.valueOf(totalAmount));
                    mTvRebookHint.setText("改签成功后退还票款差价 ¥" + df.format(refundAmount.doubleValue()));
                } else {
                    mTvRebookHint.setText("改签成功后原票款将自动退回");
                }

                // When the original package price is nonzero and differs from the stored full
                // package price, the full-refund wording replaces any difference computed above.
                double psPrice = Double.parseDouble((String) UserInfoPrefs.getValue(this,"ChangePSPrice", "FullPSPrice","0"));
                 if (packagePrice != 0 && psPrice != packagePrice) {
                     mTvRebookHint.setText("改签成功后原票款将自动退回");
                }

                // The rebook hint shows only once both stops are chosen, since only then does
                // totalAmount come from a real price.
                if(startStation != null && endStation != null)
                    mTvRebookHint.setVisibility(View.VISIBLE);
                else
                    mTvRebookHint.setVisibility(View.GONE);
            }
        }

    }
    @Override
    public void reload(){
        // Clears the error or no-network page and runs the whole loading chain again.
        setPageState(PageState.NORMAL);
        loadContactTypes();

    }
}
