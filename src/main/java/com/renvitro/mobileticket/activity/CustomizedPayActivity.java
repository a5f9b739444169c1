/*
 * Payment screen for one order, identified by the orderId extra. On creation it fetches the
 * allowed pay channels and the order details, binds route, passenger and price views, and counts
 * down the server-given seconds until the order times out. The pay button posts the selected
 * channel code to the server and passes the reply to the matching payment SDK. Results come back
 * three ways: payHandler for Alipay, onActivityResult for UnionPay and an EventBus event for
 * WeChat. Every success path asks the server again through queryPayResult before opening the
 * success screen. The shared fields payChannel, isChange and payAmount decide what pay() sends and
 * where back() leads.
 */
package com.renvitro.mobileticket.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.CustomizedPassengerAdapter;
import com.renvitro.mobileticket.adapter.PriceDetailAdapter;
import com.renvitro.mobileticket.appserver.resultBean.AliPayData;
import com.renvitro.mobileticket.appserver.resultBean.BaseResultData;
import com.renvitro.mobileticket.appserver.resultBean.CustomizedOrderDetailsBean;
import com.renvitro.mobileticket.appserver.resultBean.PayResultData;
import com.renvitro.mobileticket.appserver.resultBean.PaymentChannelData;
import com.renvitro.mobileticket.appserver.resultBean.PriceItemBean;
import com.renvitro.mobileticket.appserver.resultBean.UnionData;
import com.renvitro.mobileticket.appserver.resultBean.WxPayData;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.eventbus.event.ResultCodeEvent;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.netcar.dialog.CommonDialog;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.DateUtils2;
import com.renvitro.mobileticket.utils.DzkyLineUtils;
import com.renvitro.mobileticket.utils.MaskUtils;
import com.renvitro.mobileticket.utils.NetworkUtils;
import com.renvitro.mobileticket.utils.PaymentUtils;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.zaaach.citypicker.model.CityOrStation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnReloadListener so BaseActivity can call reload() after an error or no-network page
 * state.
 */
public class CustomizedPayActivity extends BaseActivity implements BaseActivity.OnReloadListener {

	/**
	 * Codes sent to the server as the payChannel parameter; CHANNEL_FREE is forced when nothing is
	 * due or when a rebooking needs no extra payment.
	 */
	private static final int CHANNEL_FREE = 0;
	private static final int CHANNEL_ALIPAY = 1;
	private static final int CHANNEL_WECHAT = 3;
	private static final int CHANNEL_WECHAT_SDK = 11;
	private static final int CHANNEL_UNIONPAY = 5;

	/**
	 * The WeChat code the server actually offered (3 or 11), filled by showPayChannels; stays 0 if
	 * neither was offered, so wechatPay() would then select CHANNEL_FREE.
	 */
	private int wechatChannel;

	/**
	 * Replaced wholesale by the server list in loadPayChannels.
	 */
	private List<Integer> payChannels = new ArrayList<>();
	/**
	 * Backs priceAdapter, so it is changed in place with clear/addAll and never reassigned.
	 */
	private List<PriceItemBean> priceItems = new ArrayList<PriceItemBean>();
	private String orderId;       //订单Id
	private String bizCode; //业务编码
	private int fromType; //订单来源
	/**
	 * Starts from the intent extra; loadOrderDetails can switch it on but never off.
	 */
	private boolean isChange;//是否改签

	private Handler payHandler;

	private IWXAPI wxApi;

	/**
	 * Currently selected channel, default 0. Written by showPayChannels, the three row click
	 * handlers, bindOrderInfo for rebookings with no extra payment, and pay() when payAmount <= 0.
	 */
	private int payChannel;
	/**
	 * Only the most recent countdown tick is kept here, so onDestroy can remove the pending one;
	 * pay() also posts its 3-second re-enable on this handler.
	 */
	private Handler countdownHandler;
	private Runnable countdownRunnable;
	private Activity activity;

	/**
	 * Null until the order-details response is parsed; rebookTicket checks it before use.
	 */
	private CustomizedOrderDetailsBean orderDetails;


	@BindView(R.id.title_text)
	TextView mTitleText;
	@BindView(R.id.question_mark_btn)
	ImageView questionMarkBtn;
	@BindView(R.id.wechat_check_icon_text)
	TextView mWechatCheckText;
	@BindView(R.id.wechat_layout)
	LinearLayout mWechatLayout;
	@BindView(R.id.alipay_check_icon_text)
	TextView mAlipayCheckText;
	@BindView(R.id.alipay_layout)
	LinearLayout mAlipayLayout;
	@BindView(R.id.alipay_line)
	View mAlipayLine;
	@BindView(R.id.union_check_icon_text)
	TextView mUnionCheckText;
	@BindView(R.id.union_layout)
	LinearLayout mUnionLayout;
	@BindView(R.id.union_line)
	View mUnionLine;
	@BindView(R.id.pay_text)
	TextView mPayText;
	@BindView(R.id.overtime_layout)
	LinearLayout mOvertimeLayout;
	@BindView(R.id.time_text)
	TextView mTimeText;
	@BindView(R.id.cancel_text)
	TextView mCancelText;
	@BindView(R.id.money_text)
	TextView mMoneyText;
	@BindView(R.id.ll_pay_way)
	LinearLayout mPayLayout;
	@BindView(R.id.tv_cancel_rebook)
	TextView mTvCancelRebook;
	@BindView(R.id.ll_rebook_money)
	LinearLayout mLlRebookMoney;
	@BindView(R.id.ll_money)
	LinearLayout mLlMoney;
	@BindView(R.id.tv_rebook_money)
	TextView mTvRebookMoney;
	@BindView(R.id.tv_money)
	TextView mTvMoney;
	@BindView(R.id.ll_ticketing_information)
	LinearLayout mLlTicketingInformation;
	@BindView(R.id.lv_passenger)
	ListView mLvPassenger;
	@BindView(R.id.tv_phone)
	TextView mTvPhone;
	@BindView(R.id.ll_passenger)
	LinearLayout mLlPassenger;
	@BindView(R.id.view_passenger)
	View mViewPassenger;
	@BindView(R.id.view_transparent)
	View viewTransparent;
	@BindView(R.id.close_mark_btn)
	ImageView closeMarkBtn;
	@BindView(R.id.ll_shade)
	LinearLayout mLlShade;
	@BindView(R.id.ll_contact)
	LinearLayout mLlContact;
	@BindView(R.id.tv_type)
	TextView mTvType;
	@BindView(R.id.tv_start_address)
	TextView mtvStartAddress;
	@BindView(R.id.tv_end_address)
	TextView mtvEndAddress;
	@BindView(R.id.departure_time_text)
	TextView mDepartureTimeText;
	@BindView(R.id.iv_on_and_off)
	ImageView mIvOnOrOff;
	@BindView(R.id.rv_order_create_detail)
	RecyclerView mRvOrderCreateDetail;
	@BindView(R.id.tv_address)
	TextView mtvAddress;


	/**
	 * Shared by showRebookDialog and showAbandonPayDialog; each call replaces the previous dialog.
	 */
	private CommonDialog payDialog;
	private CommonDialog cancelRebookDialog;

	/**
	 * Each tick is a fresh call that shows the remaining time and schedules itself one second
	 * later with seconds - 1. A new Handler and Runnable are stored each tick, so only the latest
	 * is reachable. At zero it opens the order detail screen for a rebooking without finishing
	 * this one; otherwise it switches the page to its timed-out layout.
	 */
	private void startCountdown(final int seconds) {
		mTimeText.setVisibility(View.VISIBLE);
		// Minutes and seconds via integer division and remainder, e.g. 125 gives 2 and 5.
		mTimeText.setText(seconds / 60 + "分" + seconds % 60 + "秒");
		if (seconds > 0) {
			countdownHandler = new Handler();
			countdownRunnable = new Runnable() {
				@Override
				public void run() {
					startCountdown(seconds - 1);
				}
			};
			countdownHandler.postDelayed(countdownRunnable, 1000);
		} else {
			if (isChange) {
				//跳转到订单详情页面
				Intent orderDetailIntent = new Intent(CustomizedPayActivity.this, OrderDetailCustomizedActivity.class);
				// orderDetails is non-null here because the only outside call comes from the
				// details response after its null checks.
				orderDetailIntent.putExtra("orderId", orderDetails.getData().getOrderId());
				orderDetailIntent.putExtra("fromPush", false);
				startActivity(orderDetailIntent);
			} else {
				mTimeText.setText("订单超时，已自动取消");
				mCancelText.setVisibility(View.GONE);
				mPayLayout.setVisibility(View.GONE);
				mPayText.setVisibility(View.GONE);
				mOvertimeLayout.setVisibility(View.VISIBLE);
				MobclickAgent.onEvent(CustomizedPayActivity.this, "PayOvertime");
			}
		}
	}


	/**
	 * Fetches the order, stores the amounts used by pay() and goToPaySuccess, settles rebook mode,
	 * then starts the countdown and binds the views. onError only delegates to the base callback,
	 * so the page keeps its empty views.
	 */
	private void loadOrderDetails() {
		Map<String, String> params = new HashMap<>();
		params.put("orderId", orderId);
		ApiRequests.getSaleOrderInfo(activity, params)
				.execute(new BaseStringCallback(activity, "定制客运3.0订单详情") {
					@Override
					public void onResponse(String response, int id) {
						super.onResponse(response, id);
						Log.i("定制客运3.0订单详情", response);
						orderDetails = new Gson().fromJson(response, CustomizedOrderDetailsBean.class);
						if (orderDetails != null) {
							CustomizedOrderDetailsBean.DataBean dataBean = orderDetails.getData();
							if (dataBean != null) {
								// totalAmount is only forwarded to the success screen; payAmount
								// also decides whether pay() forces the free channel.
								totalAmount = dataBean.getOrderAmount();
								payAmount = dataBean.getOrderPayment();
								List<CustomizedOrderDetailsBean.DataBean.TicketsBean> tickets = dataBean.getTickets();
								// Only the first ticket is checked, so the list must hold at least
								// one ticket; rebook values 3 or 4 turn on rebook mode even when
								// the intent said otherwise.
								if (tickets.get(0).getRebook() == 3 || tickets.get(0).getRebook() == 4){
									isChange=true;
									if (isChange) {
										mTvCancelRebook.setVisibility(View.VISIBLE);
										mTitleText.setText("支付订单(改签)");
									} else {
										mTvCancelRebook.setVisibility(View.GONE);
										mTitleText.setText("支付订单");
									}
								}
								// Runs after isChange is settled, because both the countdown end
								// and bindOrderInfo branch on it.
								startCountdown(dataBean.getOrderOverTime());
								bindOrderInfo(dataBean);

								// Refilled in place so the adapter, built in onCreate on this same
								// list, sees the new items.
								CustomizedPayActivity.this.priceItems.clear();
								CustomizedPayActivity.this.priceItems.addAll(dataBean.getPriceItems());

								// Coupon text is copied onto every price item whose code is 4, but
								// only when the coupon and its text are present.
								if (dataBean.getCouponDto() != null && !TextUtils.isEmpty(dataBean.getCouponDto().getCouponExt())) {
									for (PriceItemBean item: priceItems){
										if (item.getCode()==4) item.setBonusMainName(dataBean.getCouponDto().getCouponExt());
									}
								}
								priceAdapter.notifyDataSetChanged();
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
	 * Makes a row visible for each offered code; unknown codes are ignored and rows are never
	 * hidden here. A WeChat code also becomes the default selection, matching the WeChat icon
	 * checked in onCreate; if both WeChat codes appear, the later one in the list wins.
	 */
	private void showPayChannels(List<Integer> payChannels) {
		for (Integer channel : payChannels) {
			switch (channel) {
				case CHANNEL_ALIPAY:
					mAlipayLayout.setVisibility(View.VISIBLE);
					mAlipayLine.setVisibility(View.VISIBLE);
					break;
				case CHANNEL_UNIONPAY:
					mUnionLayout.setVisibility(View.VISIBLE);
					mUnionLine.setVisibility(View.VISIBLE);
					break;
				case CHANNEL_WECHAT:
					mWechatLayout.setVisibility(View.VISIBLE);
					wechatChannel = CHANNEL_WECHAT;
					this.payChannel = CHANNEL_WECHAT;
					break;
				case CHANNEL_WECHAT_SDK:
					mWechatLayout.setVisibility(View.VISIBLE);
					wechatChannel = CHANNEL_WECHAT_SDK;
					this.payChannel = CHANNEL_WECHAT_SDK;
					break;
			}
		}
	}

	/**
	 * Both set from the order-details response; 0 until it arrives.
	 */
	private double payAmount;
	private double totalAmount;

	/**
	 * Fills the route, time, stop and masked contact labels and the passenger list. In rebook mode
	 * the sign of orderPayment picks one of three layouts. "0.##" drops trailing zeros, e.g. 30.0
	 * prints "30" and 12.50 prints "12.5".
	 */
	private void bindOrderInfo(CustomizedOrderDetailsBean.DataBean dataBean) {
		//定制客运
		if (DzkyLineUtils.isBmbsLineByCodes(this,dataBean.getBusinessCode(),dataBean.getBaseLineId(),dataBean.getScheduleBelongStationCode())){
			mTvType.setText("便民快巴");
		}else {
			mTvType.setText("城际快客");
		}
		// The start time is in seconds; the long literal 1000L makes the product long, so it
		// cannot overflow int.
		String date = DateUtils2.formatMillis(dataBean.getStartPointTime() * 1000L, "MM月dd日");
		mDepartureTimeText.setText(date + " " + DateUtils2.getDayLabel(dataBean.getStartPointTime() * 1000L) + " " + dataBean.getStartTimeText());
		//出发城市
		mtvAddress.setText(dataBean.getStartPlace() + "-" + dataBean.getEndPlace());
		//上车点名称
		mtvStartAddress.setText("上车点："+dataBean.getOnStation().getName()+"");
		//下车点名称
		mtvEndAddress.setText("下车点："+dataBean.getOffStation().getName()+"");
		//乘客联系人
		mTvPhone.setText(MaskUtils.maskPhoneNumber(dataBean.getContactNumber()));
		DecimalFormat df = new DecimalFormat("0.##");

		// Rebooking: positive means the user pays more, zero or negative means nothing is
		// collected.
		if (isChange){
			//需补差价的改签
			if (dataBean.getOrderPayment() > 0) {
				// Extra payment due: both money rows stay visible, with the refund of the original
				// fare shown separately.
				mLlRebookMoney.setVisibility(View.VISIBLE);
				mLlMoney.setVisibility(View.VISIBLE);
				mTvRebookMoney.setText("退还原票款:¥" + df.format(dataBean.getOriginalRefundPayment()));
				mPayText.setText("确认支付");
				mTvMoney.setText("收取新票款:");
			} else if (dataBean.getOrderPayment() == 0) {
				mLlMoney.setVisibility(View.GONE);
				mLlRebookMoney.setVisibility(View.VISIBLE);
				mTvRebookMoney.setText("退还票款差价:¥" + df.format(dataBean.getOrderPayment()));
				mPayText.setText("确认改签");
				mPayLayout.setVisibility(View.GONE);
				payChannel = 0;
			} else {
				//需退差价的改签
				mLlMoney.setVisibility(View.GONE);
				mLlRebookMoney.setVisibility(View.VISIBLE);
				// A negative payment is a refund, negated for display, e.g. -12.5 prints "12.5".
				mTvRebookMoney.setText("退还票款差价:¥" + df.format(-1 * dataBean.getOrderPayment()));
				mPayText.setText("确认改签");
				mPayLayout.setVisibility(View.GONE);
				payChannel = 0;
			}

		}
		// Shows orderPayment only when it is exactly zero; otherwise shows orderAmount.
		if (dataBean.getOrderPayment() == 0) {
			mMoneyText.setText("¥" + df.format(dataBean.getOrderPayment()));//支付金额
		} else {
			mMoneyText.setText("¥" + df.format(dataBean.getOrderAmount()));//支付金额
		}
		// Must be assigned before setListViewHeight, which reads passengerAdapter.
		passengerAdapter = new CustomizedPassengerAdapter(this, dataBean.getTickets());
		mLvPassenger.setAdapter(passengerAdapter);
		setListViewHeight(mLvPassenger);
	}

	/**
	 * Debounce flag for the pay button.
	 */
	private boolean canPay = true;

	/**
	 * The first tap submits and clears canPay; a runnable sets it back 3000 ms later. Every tap,
	 * including ignored ones, posts another re-enable. When payAmount <= 0 the free channel is
	 * sent whatever row is checked, e.g. payAmount 0 sends "0".
	 */
	@OnClick(R.id.pay_text)
	void pay() {
		if (canPay) {
			canPay = false;
			if (payAmount <= 0) {
				payChannel = CHANNEL_FREE;
			}
			submitPayment(payChannel);
			MobclickAgent.onEvent(activity, "AffirmPay");
		}
		// The countdown may not have started yet if order details have not arrived, so the handler
		// can still be null.
		if (countdownHandler == null) {
			countdownHandler = new Handler();
		}
		countdownHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				canPay = true;
			}
		}, 3000);
	}

	/**
	 * Starts a new ticket search with the order's start and end places and start time, then
	 * finishes this screen; does nothing before order details load. Also run by the timeout
	 * dialog's confirm button.
	 */
	@OnClick(2131297534)
	void rebookTicket() {
		if (orderDetails != null) {
			Intent ticketsIntent = new Intent(this, ChooseFlightActivity.class);
			//组装始发到达
			CityOrStation start = new CityOrStation(null, orderDetails.getData().getStartPlace(), "1",
					orderDetails.getData().getStartPlaceCode());
			CityOrStation end = new CityOrStation(null, orderDetails.getData().getEndPlace(), "1",
					orderDetails.getData().getEndPlaceCode());

			ticketsIntent.putExtra("from", start);
			ticketsIntent.putExtra("to", end);
			// Passes the raw seconds value as a string.
			ticketsIntent.putExtra("timesTamp", "" + orderDetails.getData().getStartPointTime());
			startActivity(ticketsIntent);
			finish();
		}

	}

	/**
	 * Opens the buying notes page for this bizCode in a web view; REORDER_TO_FRONT brings an
	 * existing instance forward instead of stacking a new one.
	 */
	@OnClick(R.id.ll_ticketing_information)
	void ticketingInfo() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.setClass(CustomizedPayActivity.this, H5AdWebviewActivity.class);
		intent.putExtra("HttpUrl", "https://tickets.example/#/buyNotes?bizCode=" + bizCode);
		startActivity(intent);
	}

	/**
	 * The final channel is captured so the response is parsed by the code that was sent, not by a
	 * later selection. Only code "1" continues; other codes do nothing beyond the base callback.
	 * The progress dialog is dismissed on both success and error.
	 */
	private void submitPayment(final int channel) {
		Map<String, String> params = new HashMap<>();
		params.put("orderId", orderId);
		params.put("payChannel", "" + channel);
		showProgressDialog(false);
		ApiRequests.payOrder(activity, params)
				.execute(new BaseStringCallback(activity, "订单支付") {
					@Override
					public void onResponse(String response, int id) {
						super.onResponse(response, id);
						dismissProgressDialog();
						switch (channel) {
							case CHANNEL_FREE:
								BaseResultData freeResult = new Gson().fromJson(response, BaseResultData.class);
								// Free orders need no SDK, so a successful reply goes straight to
								// the success screen.
								if (freeResult.getCode().equals("1")) {
									goToPaySuccess();
								}
								break;
							case CHANNEL_ALIPAY:
								AliPayData aliPayData = new Gson().fromJson(response, AliPayData.class);
								if (aliPayData.code.equals("1")) {
									String orderString = aliPayData.data.aliPay;
									// The Alipay result comes back as a message on payHandler.
									PaymentUtils.payAlipay(activity, orderString, payHandler);
								}
								break;
							case CHANNEL_UNIONPAY:
								UnionData unionData = new Gson().fromJson(response, UnionData.class);
								if (unionData.code.equals("1")) {
									String tn = unionData.data.tn;
									// The UnionPay result comes back through onActivityResult.
									PaymentUtils.payUnionPay(activity, tn);
								}
								break;
							case CHANNEL_WECHAT:
							// Both WeChat codes share one reply format; the result arrives later
							// as a ResultCodeEvent handled by wxPayCallback.
							case CHANNEL_WECHAT_SDK:
								WxPayData wxPayData = new Gson().fromJson(response, WxPayData.class);
								if (wxPayData.code.equals("1")) {
									// The prepay id is kept in preferences under the keys shown,
									// and the WeChat API is created with the appid from this
									// reply.
									UserInfoPrefs.putValue(activity, "wexin", "wexinPrepayId", wxPayData.data.prepayid);
									wxApi = WXAPIFactory.createWXAPI(activity, wxPayData.data.appid);
									PaymentUtils.payWeChat(activity, wxPayData.data, wxApi);
								}
								break;
						}
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						super.onError(call, e, id);
						dismissProgressDialog();
					}
				});
	}

	/**
	 * SDK success alone does not open the success screen; the server must answer code "1" with
	 * data == 1. Any other answer is silent, so the user stays on this page.
	 */
	private void queryPayResult() {
		Map<String, String> params = new HashMap<>();
		params.put("orderId", orderId);
		ApiRequests.getOrderPayResult(activity, params)
				.execute(new BaseStringCallback(activity, "支付结果") {
					@Override
					public void onResponse(String response, int id) {
						super.onResponse(response, id);
						PayResultData result = new Gson().fromJson(response, PayResultData.class);
						if (result.code.equals("1") && result.data == 1) {
							goToPaySuccess();
						}
					}
				});
	}

	/**
	 * Asks which channels apply to this bizCode with opSource "3". A null list keeps the previous
	 * list and rows. On error the page state becomes ERROR, from which BaseActivity can call
	 * reload().
	 */
	private void loadPayChannels() {
		Map<String, String> params = new HashMap<>();
		params.put("opSource", "3");
		params.put("bizCode", bizCode);
		showProgressDialog(false);
		ApiRequests.getPayChannels(activity, params)
				.execute(new BaseStringCallback(activity, "查询支付渠道") {
					@Override
					public void onResponse(String response, int id) {
						super.onResponse(response, id);
						CustomizedPayActivity.this.setPageState(PageState.NORMAL);
						dismissProgressDialog();
						PaymentChannelData payment = new Gson().fromJson(response, PaymentChannelData.class);
						if (payment.code.equals("1")) {
							List<Integer> payChannels = payment.data.payChannels;
							if (payChannels != null) {
								CustomizedPayActivity.this.payChannels = payChannels;
								showPayChannels(payChannels);
							}
						}
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						super.onError(call, e, id);
						setPageState(PageState.ERROR);
						dismissProgressDialog();
					}
				});
	}

	/**
	 * Cancels the order on the server; on code "1" it opens the order detail screen and finishes,
	 * on network error it shows a toast and stays.
	 */
	private void cancelOrder() {
		showProgressDialog(false);
		Map<String, String> params = new HashMap<>();
		params.put("orderId", orderId);
		ApiRequests.cancelSaleOrder(this, params)
				.execute(new BaseStringCallback(this, "定制客运3.0取消订单") {
					@Override
					public void onResponse(String response, int id) {
						dismissProgressDialog();
						BaseResultData result = new Gson().fromJson(response, BaseResultData.class);
						if (result.getCode().equals("1")) {
							Intent orderDetail = new Intent(activity, OrderDetailCustomizedActivity.class);
							orderDetail.putExtra("orderId", orderId);
							orderDetail.putExtra("fromPush", false);
							startActivity(orderDetail);
							finish();
						}
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						dismissProgressDialog();
						ToastUtil.showToast(CustomizedPayActivity.this, "网络开小差啦，请稍后再试");
					}
				});
	}

	/**
	 * Used by back() once the timeout has hidden the pay layout: confirm starts a new ticket
	 * search, cancel opens the order detail screen and finishes.
	 */
	private void showRebookDialog() {
		payDialog = new CommonDialog(activity, CommonDialog.TYPE_DOUBLE);
		payDialog.show();
		payDialog.setConfirmText("重新购票");
		payDialog.setContentText("订单超时，已自动取消");
		payDialog.setCancelText("查看订单");
		payDialog.resetCancelTextColor();
		payDialog.setConfirmListener(new CommonDialog.ConfirmListener() {
			@Override
			public void onConfirm() {
				rebookTicket();
			}
		});
		payDialog.setCancelClickListener(new CommonDialog.CancelListener() {
			@Override
			public void onCancel() {
				payDialog.dismiss();
				//跳轉到訂單詳情頁面
				Intent orderDetailIntent = new Intent(CustomizedPayActivity.this, OrderDetailCustomizedActivity.class);
				orderDetailIntent.putExtra("orderId", orderId);
				orderDetailIntent.putExtra("fromPush", false);
				startActivity(orderDetailIntent);
				finish();
			}
		});
	}

	/**
	 * Confirm only closes the dialog; cancel leaves for the order detail screen, finishes and logs
	 * an analytics event.
	 */
	private void showAbandonPayDialog() {
		payDialog = new CommonDialog(activity, CommonDialog.TYPE_DOUBLE);
		payDialog.show();
		payDialog.setConfirmText("继续支付");
		payDialog.setContentText("支付尚未完成，是否继续支付？");
		payDialog.setCancelText("仍要退出");
		payDialog.resetCancelTextColor();
		payDialog.setConfirmListener(new CommonDialog.ConfirmListener() {
			@Override
			public void onConfirm() {
				payDialog.dismiss();
			}
		});
		payDialog.setCancelClickListener(new CommonDialog.CancelListener() {
			@Override
			public void onCancel() {
				//跳轉到訂單詳情頁
				Intent orderDetailIntent = new Intent(activity, OrderDetailCustomizedActivity.class);
				orderDetailIntent.putExtra("orderId", orderId);
				orderDetailIntent.putExtra("fromPush", false);
				startActivity(orderDetailIntent);
				finish();
				MobclickAgent.onEvent(activity, "GiveUpPay");
			}
		});
	}

	/**
	 * Finishes this screen so back cannot return to a paid order. payAmount is passed as a raw
	 * double, totalAmount as formatted text, e.g. 45.0 becomes "45".
	 */
	private void goToPaySuccess() {
		MobclickAgent.onEvent(activity, "PaySuccess");
		//跳轉到支付成功頁麵
		Intent intentPaySuccess = new Intent(activity, PaySuccessActivity.class);
		intentPaySuccess.putExtra("orderId", orderId);
		intentPaySuccess.putExtra("fromType",fromType);
		intentPaySuccess.putExtra("isChange", isChange);
		intentPaySuccess.putExtra("payMoney", payAmount);
		DecimalFormat df = new DecimalFormat("0.##");
		intentPaySuccess.putExtra("totalMoney", df.format(totalAmount));
		startActivity(intentPaySuccess);
		finish();

	}

	/**
	 * Each row handler checks its own icon, unchecks the other two and records its channel code.
	 */
	@OnClick(R.id.alipay_layout)
	void aliPay() {
		mWechatCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_no_pay));
		mAlipayCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_already_pay));
		mUnionCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_no_pay));
		payChannel = CHANNEL_ALIPAY;
	}

	@OnClick(R.id.union_layout)
	void unionPay() {
		mWechatCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_no_pay));
		mAlipayCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_no_pay));
		mUnionCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_already_pay));
		payChannel = CHANNEL_UNIONPAY;
	}

	@OnClick(R.id.wechat_layout)
	void wechatPay() {
		mWechatCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_already_pay));
		mAlipayCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_no_pay));
		mUnionCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_no_pay));
		// Copies whichever WeChat code the server offered, which is 0 if none was offered.
		payChannel = wechatChannel;
	}

	/**
	 * Re-fetches only the pay channels; order details are loaded once in onCreate.
	 */
	@Override
	public void reload() {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			setPageState(PageState.NORMAL);
			loadPayChannels();
		} else {
			setPageState(PageState.NONETWORK);
		}
	}

	/**
	 * Handles the UnionPay result. A null intent is ignored, and values other than success, fail
	 * or cancel show nothing. Success is confirmed with the server before leaving.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}
		/*
		 * 银联返回码（通过data.getExtras()返回的数据）： success 支付成功；
		 * fail 支付失败；cancel 取消支付；
		 */
		String str = data.getExtras().getString("pay_result");
		if (str != null && str.equalsIgnoreCase("success")) {
			// success
			ToastUtil.showToast(activity, "支付成功！");
			queryPayResult();
		} else if (str != null && str.equalsIgnoreCase("fail")) {
			ToastUtil.showToast(activity, "支付失败！");
		} else if (str != null && str.equalsIgnoreCase("cancel")) {
			ToastUtil.showToast(activity, "用户取消了支付！");
		}
	}

	/**
	 * Routes the hardware back key through the same decision as the title bar button.
	 */
	@Override
	public void onBackPressed() {
		back();
	}

	/**
	 * Rebooking always asks whether to abandon it; otherwise a visible pay layout means payment is
	 * still possible. After a timeout the layout is hidden, so the rebook dialog is shown.
	 */
	@OnClick(R.id.back_btn)
	void back() {
		if (mPayLayout.getVisibility() == View.VISIBLE || isChange) {
			if (isChange) {
				cancelRebook();
			} else {
				showAbandonPayDialog();
			}
		} else {
			showRebookDialog();
		}
	}



	/**
	 * Order matters: views are bound before use, activity is set before any request uses it, and
	 * priceAdapter exists before the order-details response calls notifyDataSetChanged. payHandler
	 * is built in onCreate, before any pay tap can start Alipay. The close receiver registered at
	 * the end is unregistered in onDestroy.
	 */
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_customized_pay);
		ButterKnife.bind(this);
		// Registration lets wxPayCallback receive the WeChat result event.
		if (!EventBusProvider.getEventBus().isRegistered(this)) {
			EventBusProvider.getEventBus().register(this);
		}
		orderId = getIntent().getStringExtra("orderId");
		bizCode = getIntent().getStringExtra("bizCode");
		isChange = getIntent().getBooleanExtra("isChange", false);
		if (isChange) {
			mTvCancelRebook.setVisibility(View.VISIBLE);
			mLlTicketingInformation.setVisibility(View.GONE);
			mTitleText.setText("支付订单(改签)");
			questionMarkBtn.setVisibility(View.INVISIBLE);
		} else {
			mTvCancelRebook.setVisibility(View.GONE);
			mLlTicketingInformation.setVisibility(View.GONE);
			mTitleText.setText("支付订单");
		}
		//支付入口
		fromType = getIntent().getIntExtra("fromType", 0);
		activity = this;
		setTitleBar(true, "支付订单");
		// With no network only the no-network page is set; the order-details request below is sent
		// anyway.
		if (NetworkUtils.isNetworkAvailable(activity)) {
			setPageState(PageState.NORMAL);
			loadPayChannels();
		} else {
			setPageState(PageState.NONETWORK);
		}
		// WeChat starts checked to match showPayChannels making WeChat the default channel.
		mWechatCheckText.setBackground(getResources().getDrawable(R.mipmap.btn_already_pay));
		// One vertical column works as a plain list; nested scrolling is off so it scrolls with
		// the outer page.
		mRvOrderCreateDetail.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
		mRvOrderCreateDetail.setNestedScrollingEnabled(false);
		priceAdapter = new PriceDetailAdapter(priceItems, false);
		mRvOrderCreateDetail.setAdapter(priceAdapter);
		loadOrderDetails();
		payHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					// Only message code 11 is handled; its object is cast to a map of strings.
					case 11: {
						Map<String, String> result = (Map<String, String>) msg.obj;
						// resultStatus 为9000则代表支付成功
						String resultStatus = "";
						// A missing key leaves resultStatus empty, which falls to the failure
						// toast.
						for (String key : result.keySet()) {
							if (TextUtils.equals(key, "resultStatus")) {
								resultStatus = result.get(key);
							}
						}
						if (TextUtils.equals(resultStatus, "9000")) {
							ToastUtil.showToast(activity, "支付成功");
							// The SDK status is followed by the server check before any success
							// screen.
							queryPayResult();
						} else {
							ToastUtil.showToast(activity, "支付失败");
						}
						break;
					}
					default:
						break;
				}
			}

		};

		setReloadInterface(this);
		closeReceiver = new CloseReceiver();
		// The action is the package name plus ".close"; on receipt this activity is removed from
		// the application's activity list.
		IntentFilter filter = new IntentFilter(getPackageName() + ".close");
		registerReceiver(closeReceiver, filter);
	}

	/**
	 * Measures every item with unspecified specs and sums their heights plus one divider between
	 * each pair, so the list shows all rows inside the outer scroll. Example: 3 rows of 120 px
	 * with a 2 px divider give 360 + 2 * 2 = 364.
	 */
	public void setListViewHeight(ListView listView) {
		int totalHeight = 0;
		for (int i = 0; i < passengerAdapter.getCount(); i++) {
			View listItem = passengerAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			// 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight();
			// 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (passengerAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符的高度
		// params.height最后得到整个ListView完整显示需要的高度
		((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
		listView.setLayoutParams(params);
	}

	/**
	 * Toggles the passenger, contact and list views together and swaps the arrow icon to match.
	 */
	@OnClick(R.id.iv_on_and_off)
	void onOrOff() {
		if (mLlPassenger.getVisibility() == View.VISIBLE) {
			mLlPassenger.setVisibility(View.GONE);
			mViewPassenger.setVisibility(View.GONE);
			mLlContact.setVisibility(View.GONE);
			mLvPassenger.setVisibility(View.GONE);
			mIvOnOrOff.setImageResource(R.drawable.icon_order_details_off);
		} else {
			mLlPassenger.setVisibility(View.VISIBLE);
			mViewPassenger.setVisibility(View.VISIBLE);
			mLlContact.setVisibility(View.VISIBLE);
			mLvPassenger.setVisibility(View.VISIBLE);
			mIvOnOrOff.setImageResource(R.drawable.icon_order_details_on);
		}
	}

	/**
	 * Slides the help overlay in; it closes through onViewClickedClose.
	 */
	@OnClick(R.id.question_mark_btn)
	public void onViewClicked() {
		Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_bottombar_in);
		mLlShade.setAnimation(alphaAnimation);
		mLlShade.setVisibility(View.VISIBLE);
	}

	/**
	 * Both the close button and the transparent backdrop hide the overlay.
	 */
	@OnClick({R.id.close_mark_btn, R.id.view_transparent})
	public void onViewClickedClose() {
		Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.menu_bottombar_out);
		mLlShade.setAnimation(alphaAnimation);
		mLlShade.setVisibility(View.GONE);
	}

	/**
	 * Unregisters from EventBus and the close receiver and removes the pending countdown tick, so
	 * the countdown cannot fire after destruction.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBusProvider.getEventBus().isRegistered(activity)) {
			EventBusProvider.getEventBus().unregister(activity);
		}
		if (countdownHandler != null && countdownRunnable != null) {
			countdownHandler.removeCallbacks(countdownRunnable);
		}
		if (payDialog != null) {
			payDialog = null;
		}
		unregisterReceiver(closeReceiver);
	}

	/**
	 * Runs on the main thread; resultCode 0 is confirmed with the server, -1 shows failure, and
	 * any other value shows a cancel toast.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void wxPayCallback(ResultCodeEvent event) {
		if (event != null) {
			if (event.resultCode == 0) {
				queryPayResult();
			} else if (event.resultCode == -1) {
				ToastUtil.showToast(activity, "支付失败");
			} else {
				ToastUtil.showToast(activity, "支付取消");
			}
		}
	}

	/**
	 * Built in onCreate and bindOrderInfo respectively; setListViewHeight needs passengerAdapter
	 * set.
	 */
	private PriceDetailAdapter priceAdapter;
	private CustomizedPassengerAdapter passengerAdapter;

	/**
	 * Confirm keeps the rebooking open; cancel cancels the whole order on the server through
	 * cancelOrder. back() also calls this whenever isChange is true.
	 */
	@OnClick(R.id.tv_cancel_rebook)
	void cancelRebook() {
		cancelRebookDialog = new CommonDialog(activity, CommonDialog.TYPE_DOUBLE);
		cancelRebookDialog.show();
		cancelRebookDialog.setConfirmText("继续改签");
		cancelRebookDialog.setContentText("改签未完成，确定放弃？");
		cancelRebookDialog.setCancelText("放弃");
		cancelRebookDialog.resetCancelTextColor();
		cancelRebookDialog.setConfirmListener(new CommonDialog.ConfirmListener() {
			@Override
			public void onConfirm() {
				cancelRebookDialog.dismiss();
			}
		});
		cancelRebookDialog.setCancelClickListener(new CommonDialog.CancelListener() {
			@Override
			public void onCancel() {
				cancelOrder();
			}
		});
	}

	/**
	 * Inner class so it can reach the enclosing activity to remove it.
	 */
	class CloseReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			mApplication.getInstance().removeActivity(CustomizedPayActivity.this);
		}
	}

	private CloseReceiver closeReceiver;
}
