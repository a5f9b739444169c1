/*
 * Shows the signed-in user's paged order list in one of two modes, picked by the "showTopBar"
 * argument: a regular mode with "all" and "completed" tabs and an ad banner, or a history mode for
 * orders older than a year. Pull-to-refresh, load-more, tab taps, the empty view and an
 * orderDetail broadcast each set page and then call loadOrders or loadBeforeOrders. Their
 * callbacks fill orderList, drive the XListView's refresh and load-more states, and fall back to
 * one-key login when the reply code is -1 or -2. A row tap routes by business code to a native
 * detail screen, an H5 page or a WeChat mini program, and a deleteOrder broadcast sends a deletion
 * whose DeleteOrderCallback removes the row. Both receivers are registered in onCreateView and
 * must be unregistered in onDestroyView.
 */
package com.renvitro.mobileticket.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.ContextUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.BeforeOrderActivity;
import com.renvitro.mobileticket.activity.CustomPassengerDetailsActivity;
import com.renvitro.mobileticket.activity.LoginActivity;
import com.renvitro.mobileticket.activity.OrderDetailCustomizedActivity;
import com.renvitro.mobileticket.activity.OrderDetailsActivity;
import com.renvitro.mobileticket.adapter.OrderListAdapter;
import com.renvitro.mobileticket.appserver.resultBean.AdInfoData;
import com.renvitro.mobileticket.appserver.resultBean.OrderListBean;
import com.renvitro.mobileticket.baseview.XListView;
import com.renvitro.mobileticket.baseview.SlideTransformer;
import com.renvitro.mobileticket.taxi.util.MallMiniProgramLauncher;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.netcar.ui.order.OrderListActivity;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.GlideImageLoader;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.renvitro.mobileticket.utils.CommonUtils;
import com.renvitro.mobileticket.utils.DensityUtils;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.utils.StatisticsReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

/**
 * 功能：订单列表界面
 */

public class OrderTabFragment extends SupportFragment implements View.OnClickListener, XListView.XListViewListener, AdapterView.OnItemClickListener {

    /**
     * Static, so every instance shares it. It throttles both the net-car order button and the
     * login prompt, so a tap on one can hold back the other for DELAY_MS.
     */
    private static long lastClickTime;
    private Context context;
    /**
     * Filled from the latest banner reply. A banner click at position n reads entry n, so this
     * list must keep the same order as bannerImages.
     */
    private List<AdInfoData.Data> adInfoList = new ArrayList<AdInfoData.Data>();//用于放点击的广告信息
    private static final int DELAY_MS = 2000;//防连点间隔及刷新延时
    /**
     * Public and static, so a change reaches every banner set up afterwards. initView passes it to
     * setBannerAnimation.
     */
    public static Class<? extends ViewPager.PageTransformer> indicatorClass = SlideTransformer.class;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.ll_net_order)
    LinearLayout mLlNetOrder;
    @BindView(R.id.before_order_tv)
    TextView beforeOrderTv;
    Unbinder unbinder;
    @BindView(R.id.base_toolbar_back_iv_order)
    ImageView baseToolbarBackIv;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rb_type_1)
    RadioButton mRbType1;
    @BindView(R.id.view_line_1)
    View mViewLine1;
    @BindView(R.id.rb_type_2)
    RadioButton mRbType2;
    @BindView(R.id.view_line_2)
    View mViewLine2;
    @BindView(R.id.xlv_order_list)
    XListView mXlvOrderList;
    @BindView(R.id.rl_radio)
    RelativeLayout mRelativeLayout;
    /**
     * Created in initView before the adapter is built from it. Both loaders and
     * DeleteOrderCallback change it and then call notifyDataSetChanged.
     */
    List<OrderListBean.DataBean.RowsBean> orderList;

    private int orderStatus = 0;//0：全部订单；1：已完成订单
    /**
     * Pages start at 1. Refresh, a tab switch, the empty view and the orderDetail broadcast reset
     * it to 1. Load-more advances it before the request is sent; a failed load takes it back.
     */
    private int page = 1;

    /**
     * Request code of the LoginActivity started after a failed one-key login. onActivityResult
     * acts only on results that carry it.
     */
    int loginRequestCode = 5555;
    private DeleteOrderReceiver deleteOrderReceiver;
    private OrderDetailReceiver orderDetailReceiver;
    /**
     * Built on first use by showProgressDialog and reused afterwards. dismissProgressDialog copes
     * with it still being null.
     */
    Dialog progressDialog;
    private boolean showTopBar = false;//是否显示一年前订单
    @BindView(R.id.order_list_null_msg)
    TextView orderListNullMsg;
    @BindView(R.id.order_titlebar_netcar)
    TextView orderTitlebarNetcar;
    @BindView(R.id.order_top_text_banner)
    Banner orderTopTextBanner;
    @BindView(R.id.order_top_text_lay)
    RelativeLayout orderTopTextLay;
    /**
     * Assigned in initView. DeleteOrderCallback also reaches it to refresh rows after a deletion.
     */
    OrderListAdapter adapter;
    /**
     * Picture addresses for the banner, rebuilt from each ad reply in the same order as
     * adInfoList.
     */
    private List<String> bannerImages = new ArrayList<String>();

    @BindView(R.id.order_titlebarcolor)
    View orderTitlebarcolor;

    public OrderTabFragment() {
    }

    /**
     * 加载一年前订单
     */
    private void loadBeforeOrders() {
        // Marks the list as showing old orders, the same flag loadOrders sets for the completed
        // tab.
        mXlvOrderList.setBeforeTag(true);
        Map<String, String> map = new HashMap<>();
        // Pages hold ten rows. The total in the reply, not the size of a page, decides when
        // loading stops.
        map.put("pageSize", "10");
        map.put("page", page + "");
        // The callback runs on each reply or error and always dismisses the progress dialog first,
        // whichever of refresh, load-more or a tab tap started the request.
        ApiRequests.getOrderHistoryList(getActivity(), map).execute(new BaseStringCallback(getActivity(), "订单列表一年前") {
            @Override
            public void onResponse(String response, int id) {
                Log.i("ccmbefore", response);
                OrderTabFragment.this.dismissProgressDialog();
                OrderListBean bean = new Gson().fromJson(response, OrderListBean.class);
                // Gson returns null for an empty body. The list is then emptied and both list
                // animations stopped rather than leaving stale rows.
                if (bean == null) {
                    orderList.clear();
                    adapter.notifyDataSetChanged();
                    mXlvOrderList.stopRefresh();
                    mXlvOrderList.stopLoadMore();
                    return;
                }
                if (bean.getCode() == 1) {
                    // A page past the end adds nothing. Example: with a total of 25, pages 1 to 3
                    // bring the list to 10, 20 and 25 rows; a fourth load-more finds 25 >= 25 on a
                    // page other than 1 and only finishes the footer.
                    if (OrderTabFragment.this.orderList.size() >= bean.getData().getTotal() && OrderTabFragment.this.page != 1) {
                        if (mXlvOrderList != null) {
                            mXlvOrderList.finishLoadMore();
                        }
                    } else {
                        if (page == 1) {
                            // Page 1 replaces the list, and later pages append to it.
                            OrderTabFragment.this.orderList.clear();
                        }
                        if (bean.getData().getRows() != null) {
                            OrderTabFragment.this.orderList.addAll(bean.getData().getRows());
                        }
                        adapter.notifyDataSetChanged();
                        if (mXlvOrderList != null) {
                            // Resizes the list to fit the new rows; it must come after
                            // notifyDataSetChanged so the adapter already counts them.
                            OrderTabFragment.setListHeightByChildren(mXlvOrderList);
                            if (page == 1 && OrderTabFragment.this.orderList.size() > 0) {
                                mXlvOrderList.setSelection(0);
                            }
                        }
                        // Runs DELAY_MS after the reply and closes the pull-down header. If page 1
                        // already holds every order, it also marks the footer as having nothing
                        // more.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mXlvOrderList != null) {
                                    mXlvOrderList.stopRefresh();
                                    if (OrderTabFragment.this.orderList.size() >= bean.getData().getTotal() && OrderTabFragment.this.page == 1) {
                                        mXlvOrderList.setLoadComplete();
                                    }
                                }
                            }
                        }, DELAY_MS);
                        if (mXlvOrderList != null) {    //避免在页面销毁后回调造成空指针
                            // While fewer rows than the total are held, load-more stays available.
                            // Otherwise page 1 marks the list complete and later pages finish
                            // load-more. Example: a total of 7 on page 1 gives 7 >= 7, so
                            // setLoadComplete is called.
                            if (OrderTabFragment.this.orderList.size() < bean.getData().getTotal()) {
                                mXlvOrderList.stopLoadMore();
                            } else {
                                if (page == 1) {
                                    mXlvOrderList.setLoadComplete();
                                } else {
                                    mXlvOrderList.finishLoadMore();
                                }
                            }
                        }
                    }
                } else if (bean.getCode() == -1 || bean.getCode() == -2) {
                    // Codes -1 and -2 clear the cached user data before asking for a new login.
                    UserInfoPrefs.clearAll(OrderTabFragment.this.getActivity());
                    long currentTime = System.currentTimeMillis();
                    // At most one login prompt is shown per DELAY_MS window, but the list below is
                    // emptied on every such reply.
                    if (currentTime - lastClickTime >= DELAY_MS) {
                        ToastUtil.showMessage(OrderTabFragment.this.getActivity(), bean.getMsg());
                        Intent intent = new Intent(OrderTabFragment.this.getActivity(), LoginActivity.class);
                        intent.putExtra("logintype", "bus_ticket_order_list");
                        OneKeyLoginHelper.login(OrderTabFragment.this.getActivity(), intent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                            @Override
                            public void onLoginSuccess() {
                                // After a successful one-key login the same history page is
                                // requested again.
                                OrderTabFragment.this.loadBeforeOrders();
                            }

                            @Override
                            public void onLoginFailed() {
                                OrderTabFragment.this.getActivity().overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                                // When one-key login fails, the regular login screen opens for a
                                // result, which onActivityResult receives.
                                OrderTabFragment.this.startActivityForResult(intent, loginRequestCode);
                            }

                            @Override
                            public void onFallbackRequired() {
                            }

                            @Override
                            public void cancel() {
                                // Cancelling login sends the app-wide toHome broadcast instead of
                                // staying on an empty list.
                                OrderTabFragment.this.getActivity().sendBroadcast(new Intent(ContextUtil.getPackageName() + ".toHome"));
                            }
                        });
                        lastClickTime = currentTime;
                    }
                    orderList.clear();
                    adapter.notifyDataSetChanged();
                    if (mXlvOrderList != null) {
                        mXlvOrderList.stopRefresh();
                        mXlvOrderList.stopLoadMore();
                    }
                } else {
                    // Any other code shows the server's message and keeps the rows already loaded.
                    ToastUtil.showMessage(OrderTabFragment.this.getActivity(), bean.getMsg());
                    if (page > 1) {
                        page--;
                    }
                    if (mXlvOrderList != null) {
                        mXlvOrderList.stopRefresh();
                        mXlvOrderList.stopLoadMore();
                    }
                }
            }


            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure also dismisses the dialog and keeps the current rows, apart
                // from the page step-back described at onLoadMore.
                OrderTabFragment.this.dismissProgressDialog();
                Log.i("ccmbefore", e.toString());
                ToastUtil.showToast(OrderTabFragment.this.getActivity(), "网络开小差啦，请稍后再试");
                if (page > 1) {
                    page--;
                }
                if (mXlvOrderList != null) {
                    mXlvOrderList.stopRefresh();
                    mXlvOrderList.stopLoadMore();
                }
            }
        });
    }


    /**
     * 删除订单
     *
     * @param orderId
     */
    final void deleteOrder(String orderId) {
        // A null or empty id sends nothing; DeleteOrderReceiver performs the same check before
        // calling.
        if (orderId == null || orderId.equals("")) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        // The callback keeps the order id so it can find the row to remove and, after a new login,
        // send the same deletion again.
        ApiRequests.deleteOrder(getActivity(), map).execute(new DeleteOrderCallback(OrderTabFragment.this,getActivity(), "删除订单", orderId));
    }

    /**
     * 加载订单列表
     */
    private void loadOrders() {
        Map<String, String> map = new HashMap<>();
        // Only the completed tab (orderStatus 1) sends an orderStatus parameter and sets the
        // old-order flag; the all tab sends just page and pageSize.
        if (orderStatus == 1) {
            map.put("orderStatus", orderStatus + "");
            mXlvOrderList.setBeforeTag(true);
        } else {
            mXlvOrderList.setBeforeTag(false);
        }
        map.put("pageSize", "10");
        map.put("page", page + "");
        ApiRequests.getOrderListByUserId(getActivity(), map).execute(new BaseStringCallback(getActivity(), "订单列表") {
            @Override
            public void onResponse(String response, int id) {
                Log.i("订单列表", response);
                OrderTabFragment.this.dismissProgressDialog();
                OrderListBean bean = new Gson().fromJson(response, OrderListBean.class);
                if (bean == null) {
                    orderList.clear();
                    adapter.notifyDataSetChanged();
                    mXlvOrderList.stopRefresh();
                    mXlvOrderList.stopLoadMore();
                    return;
                }
                // Success is handled as in loadBeforeOrders: a page past the total only finishes
                // load-more, page 1 replaces the list, and later pages append.
                if (bean.getCode() == 1) {
                    if (OrderTabFragment.this.orderList.size() >= bean.getData().getTotal() && OrderTabFragment.this.page != 1) {
                        if (mXlvOrderList != null) {
                            mXlvOrderList.finishLoadMore();
                        }
                    } else {
                        if (page == 1) {
                            OrderTabFragment.this.orderList.clear();
                        }
                        OrderTabFragment.this.orderList.addAll(bean.getData().getRows());
                        adapter.notifyDataSetChanged();
                        if (mXlvOrderList != null) {
                            OrderTabFragment.setListHeightByChildren(mXlvOrderList);
                            if (page == 1 && OrderTabFragment.this.orderList.size() > 0) {
                                mXlvOrderList.setSelection(0);
                            }
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mXlvOrderList != null) {
                                    mXlvOrderList.stopRefresh();
                                    if (OrderTabFragment.this.orderList.size() >= bean.getData().getTotal() && OrderTabFragment.this.page == 1) {
                                        mXlvOrderList.setLoadComplete();
                                    }
                                }
                            }
                        }, DELAY_MS);
                        // Same end-of-list rule as the history loader. Example: a total of 15
                        // gives 10 < 15 after page 1, so load-more stays open; after page 2, 15 >=
                        // 15 on page 2 finishes it.
                        if (mXlvOrderList != null) {    //避免在页面销毁后回调造成空指针
                            if (OrderTabFragment.this.orderList.size() < bean.getData().getTotal()) {
                                mXlvOrderList.stopLoadMore();
                            } else {
                                if (page == 1) {
                                    mXlvOrderList.setLoadComplete();
                                } else {
                                    mXlvOrderList.finishLoadMore();
                                }
                            }
                        }
                    }

                } else if (bean.getCode() == -1 || bean.getCode() == -2) {
                    //清除缓存信息
                    UserInfoPrefs.clearAll(OrderTabFragment.this.getActivity());

                    // Shares lastClickTime with the net-car button, so a recent tap on that button
                    // can suppress this prompt while the list is still cleared.
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime >= DELAY_MS) {
                        ToastUtil.showMessage(OrderTabFragment.this.getActivity(), bean.getMsg());
                        Intent intent = new Intent(OrderTabFragment.this.getActivity(), LoginActivity.class);
                        intent.putExtra("logintype", "bus_ticket_order_list");
                        OneKeyLoginHelper.login(OrderTabFragment.this.getActivity(), intent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                            @Override
                            public void onLoginSuccess() {
                                // After login the current tab and page are requested again.
                                OrderTabFragment.this.loadOrders();
                            }

                            @Override
                            public void onLoginFailed() {
                                OrderTabFragment.this.getActivity().overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                                OrderTabFragment.this.startActivityForResult(intent, loginRequestCode);
                            }

                            @Override
                            public void onFallbackRequired() {
                            }

                            @Override
                            public void cancel() {
                                OrderTabFragment.this.getActivity().sendBroadcast(new Intent(ContextUtil.getPackageName() + ".toHome"));
                            }
                        });
                        lastClickTime = currentTime;
                    }
                    orderList.clear();
                    adapter.notifyDataSetChanged();
                    if (mXlvOrderList != null) {
                        mXlvOrderList.stopRefresh();
                        mXlvOrderList.stopLoadMore();
                    }

                } else {
                    ToastUtil.showMessage(OrderTabFragment.this.getActivity(), bean.getMsg());
                    if (page > 1) {
                        page--;
                    }
                    if (mXlvOrderList != null) {
                        mXlvOrderList.stopRefresh();
                        mXlvOrderList.stopLoadMore();
                    }
                }
            }


            @Override
            public void onError(Call call, Exception e, int id) {
                OrderTabFragment.this.dismissProgressDialog();
                Log.i("订单列表", e.toString());
                ToastUtil.showToast(OrderTabFragment.this.getActivity(), "网络开小差啦，请稍后再试");
                if (page > 1) {
                    page--;
                }
                if (mXlvOrderList != null) {
                    mXlvOrderList.stopRefresh();
                    mXlvOrderList.stopLoadMore();
                }
            }
        });
    }

    /**
     * 初始化组件
     */
    private void initView(View view) {
        // The spacer view at the top is sized to the system status-bar height, looked up by
        // resource name in the android package.
        ViewGroup.LayoutParams params = orderTitlebarcolor.getLayoutParams();
        Resources resources = getActivity().getResources();
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        int heightE = resources.getDimensionPixelSize(resourceId);
        params.height = heightE;
        orderTitlebarcolor.setLayoutParams(params);
        mLlEmpty.setOnClickListener(this);
        mLlNetOrder.setOnClickListener(this);
        mRbType1.setOnClickListener(this);
        mRbType2.setOnClickListener(this);
        // orderList must exist before the adapter is built from it, and before any loader or
        // receiver runs.
        orderList = new ArrayList<>();
        mXlvOrderList.setPullRefreshEnable(true);
        mXlvOrderList.setPullLoadEnable(true);
        mXlvOrderList.setXListViewListener(this);
        mXlvOrderList.setOnItemClickListener(this);
        OrderListAdapter adapter = new OrderListAdapter(getContext(), orderList);
        this.adapter = adapter;
        mXlvOrderList.setAdapter(adapter);
        // The empty layout appears when the adapter has no rows; tapping it reloads through
        // onClick.
        mXlvOrderList.setEmptyView(mLlEmpty);

        //轮播广告配置
        orderTopTextBanner.setBannerStyle(0);
        //设置图片加载器
        orderTopTextBanner.setImageLoader(new GlideImageLoader());
        // Slides change only by auto-play, once every 3000 ms, because manual swiping is turned
        // off.
        orderTopTextBanner.setViewPagerIsScroll(false);
        orderTopTextBanner.setBannerAnimation(indicatorClass);
        orderTopTextBanner.isAutoPlay(true);
        orderTopTextBanner.setDelayTime(3000);
        orderTopTextBanner.setIndicatorGravity(0);
        //设置点击事件
        orderTopTextBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position is the slide index into adInfoList. Slides without a url ignore the
                // click, so no page opens and nothing is reported.
                if (!TextUtils.isEmpty(adInfoList.get(position).getUrl())) {
                    Intent intent = new Intent(context, MainActivity.class); //第一个参数为当前Activity，第二个参数为需要跳转的Activity
                    intent.putExtra("HttpUrl", adInfoList.get(position).getUrl());
                    intent.putExtra("H5Type", adInfoList.get(position).getType());
                    intent.putExtra("isADTag", "true");
                    startActivity(intent);
                    //友盟统计广告位链接被点击
                    Map<String, String> map = new HashMap<>();
                    map.put("广告链接", adInfoList.get(position).getUrl());
                    MobclickAgent.onEvent(context, "bannerUrl", map);
                    Map<String, String> mMap = new HashMap<>();
                    mMap.put("adId", Integer.toString(adInfoList.get(position).getId()));
                    mMap.put("type", "2");
                    // The common request parameters are added to adId and type, and the click
                    // report is sent with the stored uid and session id, which are empty when
                    // absent.
                    CommonUtils.putCommonParams(OrderTabFragment.this.getContext(), mMap);
                    String uid = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "uid", "");
                    String ykxSid = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "ykx_sid", "");
                    StatisticsReporter.report(context, "https://inlet.busapp.example/inlet/collectClickTimes", mMap, uid, ykxSid);
                }
            }
        });

    }

    /**
     * The argument bundle is empty, so showTopBar reads false and the fragment opens in regular
     * mode. History mode needs a bundle with showTopBar set to true.
     */
    public static OrderTabFragment newInstance() {
        Bundle args = new Bundle();
        OrderTabFragment fragment = new OrderTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 广告系列
     */
    private void loadAdBanner() {
        Map<String, String> map = new HashMap<>();
        map.put("position", "47");
        ApiRequests.getAdInfo(context, map).execute(new BaseStringCallback(context, "广告查询（订单列表文字轮播广告）") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // ButterKnife clears orderTopTextLay when the views are unbound, so a reply that
                // arrives after onDestroyView changes nothing.
                if (response != null && orderTopTextLay != null) {
                    if (bannerImages != null) {
                        bannerImages.clear();
                    }
                    AdInfoData adBannerInfoData = new Gson().fromJson(response, AdInfoData.class);
                    // Any code other than "1", like an empty ad list, hides the banner area.
                    if (adBannerInfoData.code.equals("1")) {
                        //有广告位
                        if (adBannerInfoData.data.size() > 0) {
                            orderTopTextLay.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mXlvOrderList.getLayoutParams();
                            // With the banner shown, the list's top margin is set to 0 dp.
                            mLayoutParams.topMargin = DensityUtils.dp2px(context, 0);
                            mXlvOrderList.setLayoutParams(mLayoutParams);
                            // adInfoList is replaced before the images are collected, so click
                            // positions match the new slides.
                            adInfoList = adBannerInfoData.data;
                            for (int i = 0; i < adBannerInfoData.data.size(); i++) {
                                bannerImages.add(adBannerInfoData.data.get(i).getPic());
                            }
                            if (bannerImages.size() > 0 && orderTopTextBanner != null) {
                                //设置图片集合
                                orderTopTextBanner.setImages(bannerImages);
                                orderTopTextBanner.start();
                            }
                        } else {
                            orderTopTextLay.setVisibility(View.GONE);
                        }
                    } else {//无广告位
                        orderTopTextLay.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception exception, int id) {
                super.onError(call, exception, id);
            }
        });
    }
    /**
     * 动态设置listview的高度
     *
     * @param lv
     */
    public static void setListHeightByChildren(XListView lv) {
        // Each row is built fresh from the adapter and measured with measure(0, 0), which is
        // UNSPECIFIED in both directions, giving its natural height. Example: three rows of 100
        // px, a 2 px divider and 8 px padding top and bottom give 300 + 2 × 2 + 16 = 320 px.
        int totalHeight = 0;
        ListAdapter adapter = lv.getAdapter();
        // A list with no adapter is collapsed to height 0.
        if (adapter == null) {
            ViewGroup.LayoutParams params = lv.getLayoutParams();
            params.height = 0;
            lv.setLayoutParams(params);
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, lv);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        params.height = (totalHeight + (lv.getDividerHeight() * (adapter.getCount() - 1)) + lv.getPaddingBottom() + lv.getPaddingTop());

        lv.setLayoutParams(params);
    }

    @Override
    public void onRefresh() {
        // The header is closed after DELAY_MS even if no reply has arrived by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mXlvOrderList != null) {
                    mXlvOrderList.stopRefresh();
                    mXlvOrderList.completeRefresh();
                }
            }
        }, DELAY_MS);
        // The page is reset before loading so the reply replaces the list instead of appending to
        // it.
        page = 1;
        if (showTopBar) {
            loadBeforeOrders();
        } else {
            // Only regular mode reloads the banner; history mode has none.
            loadOrders();
            loadAdBanner();
        }
    }

    /**
     * page is advanced before the request, so the callback treats the response as the next page.
     * A network error or a failure code other than an expired login takes it back, so the next
     * load-more asks for the same page again.
     */
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mXlvOrderList != null) {
                    mXlvOrderList.stopLoadMore();
                }
            }
        }, DELAY_MS);
        page++;
        if (showTopBar) {
            loadBeforeOrders();
        } else {
            loadOrders();
        }
    }

    /**
     * Starts a deletion when the app broadcasts its deleteOrder action with an orderId extra;
     * empty or missing ids are ignored.
     */
    class DeleteOrderReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ContextUtil.getPackageName() + ".deleteOrder")) {
                if (intent.getStringExtra("orderId") != null && !intent.getStringExtra("orderId").equals("")) {
                    deleteOrder(intent.getStringExtra("orderId"));
                }

            }
        }
    }

    /**
     * Reloads regular-mode orders from page 1 after an orderDetail broadcast. With "toAll" true it
     * first switches back to the all tab.
     */
    class OrderDetailReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ContextUtil.getPackageName() + ".orderDetail")) {
                page = 1;
                if (mXlvOrderList != null) {
                    mXlvOrderList.completeRefresh();
                }
                // This mirrors the all-tab branch of onClick but neither clears the list nor shows
                // the dialog; because page is 1, the reply replaces the rows.
                if (intent.getBooleanExtra("toAll", false)) {
                    mViewLine1.setVisibility(View.VISIBLE);
                    mViewLine2.setVisibility(View.INVISIBLE);
                    mRbType1.setChecked(true);
                    mRbType2.setChecked(false);
                    mRbType1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mRbType2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    page = 1;
                    orderStatus = 0;
                }
                if (!showTopBar) {//如果不是从一年前的订单页跳入该fragment，则重新刷新订单列表，否则不刷新
                    loadOrders();
                }
            }
        }
    }

    /**
     * isCancelable only controls whether touching outside closes the dialog. Showing is skipped
     * while it is already visible, so repeated calls leave one dialog.
     */
    public void showProgressDialog(boolean isCancelable) {
        if (progressDialog == null) {
            progressDialog = new Dialog(getActivity(),
                    R.style.progress_dialog);
            progressDialog.setContentView(R.layout.progress_dialog_new);
            progressDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        }
        progressDialog.setCanceledOnTouchOutside(isCancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the login screen started here is handled. Without a data intent
        // it broadcasts toHome; with one, nothing happens.
        if (requestCode == loginRequestCode && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                getActivity().sendBroadcast(new Intent(ContextUtil.getPackageName() + ".toHome"));
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Map<String, String> map = new HashMap<>();
        switch (v.getId()) {
            case R.id.ll_empty:     //重新刷新订单列表
                // Reloads from page 1 behind a dialog that touching outside cannot close.
                page = 1;
                showProgressDialog(false);
                if (showTopBar) {
                    loadBeforeOrders();
                } else {
                    loadOrders();
                    loadAdBanner();
                }
                break;

            case R.id.ll_net_order:         //网约车订单
                long currentTime = System.currentTimeMillis();
                // 距上次点击不少于2秒才响应
                if (currentTime - lastClickTime >= 2000) {
                    //友盟统计点击网约车订单
                    map.put("订单列表", "网约车");
                    MobclickAgent.onEvent(getActivity(), "OrderListNetting", map);
                    intent.setClass(getActivity(), OrderListActivity.class);
                    this.startActivity(intent);
                    // 更新点击事件时间戳
                    lastClickTime = currentTime;
                }
                break;
            case R.id.rb_type_1:        //全部订单
                // The link to old orders is shown only on the all tab.
                beforeOrderTv.setVisibility(View.VISIBLE);
                mViewLine1.setVisibility(View.VISIBLE);
                mViewLine2.setVisibility(View.INVISIBLE);
                mRbType1.setChecked(true);
                mRbType2.setChecked(false);
                mRbType1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mRbType2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                page = 1;
                orderStatus = 0;
                if (mXlvOrderList != null) {
                    mXlvOrderList.completeRefresh();
                }
                showProgressDialog(false);
                // The previous tab's rows are cleared at once so they do not show while the new
                // tab loads.
                orderList.clear();
                adapter.notifyDataSetChanged();
                if (showTopBar) {
                    loadBeforeOrders();
                } else {
                    loadOrders();
                }
                break;
            case R.id.rb_type_2:        //已完成订单
                beforeOrderTv.setVisibility(View.GONE);
                mViewLine1.setVisibility(View.INVISIBLE);
                mViewLine2.setVisibility(View.VISIBLE);
                mRbType1.setChecked(false);
                mRbType2.setChecked(true);
                mRbType1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mRbType2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                page = 1;
                orderStatus = 1;
                if (mXlvOrderList != null) {
                    mXlvOrderList.completeRefresh();
                }
                showProgressDialog(false);
                orderList.clear();
                adapter.notifyDataSetChanged();
                if (showTopBar) {
                    loadBeforeOrders();
                } else {
                    loadOrders();
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_order, container, false);
        unbinder = ButterKnife.bind(this,view);
        // context is set before initView and loadAdBanner, which use it for the banner click and
        // the ad request.
        context = getActivity();
        initView(view);

        orderDetailReceiver = new OrderDetailReceiver();
        deleteOrderReceiver = new DeleteOrderReceiver();
        // Both receivers are registered as not exported, so broadcasts from other apps do not
        // reach them. Each registration is undone in onDestroyView.
        getActivity().registerReceiver(orderDetailReceiver, new IntentFilter(getActivity().getPackageName() + ".orderDetail"), Context.RECEIVER_NOT_EXPORTED);
        getActivity().registerReceiver(deleteOrderReceiver, new IntentFilter(getActivity().getPackageName() + ".deleteOrder"), Context.RECEIVER_NOT_EXPORTED);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The mode is read after initView, so the list, adapter and banner are set up the same
            // way in both modes.
            showTopBar = bundle.getBoolean("showTopBar", false);
        } else {
            showTopBar = false;
        }

        // History mode loads straight away behind a cancelable dialog. Regular mode requests only
        // the banner here; a signed-in user's orders load in onLazyInitView when the tab is first
        // shown, and again through refresh, a tab tap, the empty view or an orderDetail broadcast.
        if (showTopBar) {
            baseToolbarBackIv.setVisibility(View.VISIBLE);
            mTvTitle.setText("1年前的订单");
            mRelativeLayout.setVisibility(View.GONE);
            orderTitlebarNetcar.setVisibility(View.GONE);
            mXlvOrderList.setBeforeTag(true);
            loadBeforeOrders();
            beforeOrderTv.setVisibility(View.GONE);
            orderListNullMsg.setText("暂无数据");
            // In history mode the back arrow closes the hosting activity.
            baseToolbarBackIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            showProgressDialog(true);
        } else {
            loadAdBanner();
            baseToolbarBackIv.setVisibility(View.GONE);
            mTvTitle.setText("订单");
            mRelativeLayout.setVisibility(View.VISIBLE);
            orderTitlebarNetcar.setVisibility(View.VISIBLE);
            mXlvOrderList.setBeforeTag(false);
            orderListNullMsg.setText("一片空白，只等你来");
            beforeOrderTv.setVisibility(View.VISIBLE);
            beforeOrderTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            beforeOrderTv.getPaint().setAntiAlias(true);//抗锯齿
            beforeOrderTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), BeforeOrderActivity.class);
                    startActivity(intent);
                }
            });
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The receivers are unregistered before the views are unbound, so neither can run against
        // released views.
        getActivity().unregisterReceiver(orderDetailReceiver);
        getActivity().unregisterReceiver(deleteOrderReceiver);
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 and orderList.size() + 1 are the list's header and footer, not orders. Order
        // rows sit one place later, so position 1 reads orderList index 0.
        if (position == 0 || position == (orderList.size() + 1)) {

            return;
        }
        //偏过header的position
        String businessCode = orderList.get(position - 1).getBusinessCode();
        String orderId = orderList.get(position - 1).getOrderId();
        String raiseUrl = orderList.get(position - 1).getAppraiseUrl();
        int isNative = orderList.get(position - 1).getIsNative();
        orderList.get(position - 1).getOrderStatusDesc();
        Intent intent = new Intent();
        Map<String, String> map = new HashMap<>();
        // Codes are tested in this order: a "01" prefix, a "0208" prefix, then the exact codes
        // 0202, 0204, 0207, 0701 and 0503. Anything else falls through to the isNative rule.
        if (businessCode.startsWith("01")) {  //汽车票
            //友盟统计点击汽车票订单
            map.put("订单列表", "汽车票");
            MobclickAgent.onEvent(getActivity(), "OrderListBusTicket", map);
            intent.setClass(getActivity(), OrderDetailsActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("fromPush", false);
            intent.putExtra("raiseUrl", raiseUrl);
        } else if (businessCode.startsWith("0208")) {//定制客运3.0
            //友盟统计点击定制客运订单
            map.put("订单列表", "定制客运3.0");
            MobclickAgent.onEvent(getActivity(), "OrderListCustom", map);
            intent.setClass(getActivity(), OrderDetailCustomizedActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("fromPush", false);
            intent.putExtra("raiseUrl", raiseUrl);
        } else if (businessCode.equals("0202") || businessCode.equals("0204")) {//城际快客，站间快车
            if (businessCode.equals("0202")) {
                //友盟统计点击城际快客
                map.put("订单列表", "城际快客");
                MobclickAgent.onEvent(getActivity(), "OrderListCustom", map);
            }
            if (businessCode.equals("0204")) {
                //友盟统计点击站间快车
                map.put("订单列表", "站间快车");
                MobclickAgent.onEvent(getActivity(), "OrderListExpress", map);
            }
            intent.setClass(getActivity(), CustomPassengerDetailsActivity.class);         //快客订单详情
            intent.putExtra("custom_order_id", orderId);
            intent.putExtra("raiseUrl", raiseUrl);
            intent.putExtra("custom_bizcode", businessCode);
        }else if (businessCode.equals("0207")){      //点击班线公交调转班线公交小程序
            map.put("订单列表", "班线公交");
            MobclickAgent.onEvent(getActivity(),"OrderListCustom",map);
            // The mini-program branches return before startActivity because launchMiniProgram
            // hands the request to WeChat.
            launchMiniProgram("YOUR_MINI_PROGRAM_ID","otherBusiness/pages/busRoute/orderInfo/orderInfo?orderId="+orderId);

            return;
        }else if (businessCode.equals("0701")){      //点击用车跳转小程序
            map.put("订单列表", "用车");
            MobclickAgent.onEvent(getActivity(),"OrderListCustom",map);
            launchMiniProgram("YOUR_MINI_PROGRAM_ID","rideHailing/pages/home/home?orderNo="+orderId);

            return;
        }else if (businessCode.equals("0503")){      //点击平台包车
            map.put("订单列表", "平台包车");
            MobclickAgent.onEvent(getActivity(),"OrderListCustom",map);
            launchMiniProgram("YOUR_MINI_PROGRAM_ID","charteredBus/pages/orderDetails/orderDetails?source=3&orderId="+orderId);

            return;
        } else {
            // isNative 2 opens the order's jumpUrl in the in-app H5 page. Any other value (1, or
            // none) has no screen in this version, so it shows an upgrade toast.
            if (isNative != 2) {
                ToastUtil.showToast(getActivity(), "此功能需要下载新版app");
                return;
            } else {//如果是h5跳转，则使用内嵌H5
                intent.setClass(getActivity(), MainActivity.class);
                intent.putExtra("HttpUrl", orderList.get(position - 1).getJumpUrl());
                intent.putExtra("isList", true);
            }
        }
        // Reached only by the native-screen and H5 branches, each of which has already set the
        // intent's class.
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name matches the one in onResume, so analytics pairs the start and the end.
        MobclickAgent.onPageEnd("OrderTabFragment onResume");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderTabFragment onResume");
    }

    /**
     * Each loader reply calls this. It does nothing when no dialog was ever created or when the
     * dialog is already hidden.
     */
    public void dismissProgressDialog() {
        if (progressDialog == null) {
            return;
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // History mode has already started loading in onCreateView, so only regular mode with a
        // stored ykx_uid loads here.
        if (!showTopBar && !TextUtils.isEmpty((String) UserInfoPrefs.getValue(getActivity(), "ykxUserInfo", "ykx_uid", ""))) {
            loadOrders();
        }
    }

    //拉起小程序
    public void launchMiniProgram(String userName, String path){
        // The launcher is used only to check that WeChat is installed. If it is not, the request
        // is dropped and the user sees nothing.
        MallMiniProgramLauncher launcher = new MallMiniProgramLauncher();
        String appId = "YOUR_WX_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // userName identifies the mini program to open, and path is the page with its query
        // string, as built in onItemClick.
        req.userName = userName;
        req.path = path;
        // Always opens the released build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        if (launcher.isWxInstalled(getActivity())) {
            api.sendReq(req);
        }
    }
}
