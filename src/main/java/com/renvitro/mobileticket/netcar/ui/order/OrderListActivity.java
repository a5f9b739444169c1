/*
 * Shows the user's trip orders as a paged list that can be filtered, refreshed by pulling down and
 * extended by a load-more footer. Every reload goes through rvList.setRefreshing(true, true),
 * which fires the refresh listener and so loadOrders(true), while the footer calls
 * loadOrders(false); both share the page counter and orderStatusFilter. Before the first load,
 * checkLogin decides from stored uids whether to load now or start a login flow whose success path
 * comes back through refreshIfLoggedIn. Tapping an ongoing order leaves this screen, either
 * opening the map or returning the order id depending on pageType. Other orders open details, and
 * results from the detail, pay and evaluate screens reload or clear the list. OrderHistoryHolder
 * binds each row and starts the pay, evaluate and invoice screens.
 */
package com.renvitro.mobileticket.netcar.ui.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.LoginActivity;
import com.renvitro.mobileticket.appserver.resultBean.OrderListData;
import com.renvitro.mobileticket.base.BaseActivity;
import com.renvitro.mobileticket.baseview.ListPopup;
import com.renvitro.mobileticket.entity.OrderListInfo;
import com.renvitro.mobileticket.entity.PassengerInfo;
import com.renvitro.mobileticket.entity.PriceMileageInfo;
import com.renvitro.mobileticket.eventbus.event.PassengerEvent;
import com.renvitro.mobileticket.netcar.dialog.VersionUpdateDialog;
import com.renvitro.mobileticket.netcar.entity.VersionUpdateInfo;
import com.renvitro.mobileticket.netcar.ui.map.MainActivity;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.network.TaxiLoginHelper;
import com.renvitro.mobileticket.utils.DateUtils;
import com.renvitro.mobileticket.utils.DecimalUtils;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper.OneKeyLoginCallback;
import com.renvitro.mobileticket.utils.UserInfoPrefs;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListActivity extends BaseActivity {
    /**
     * Filled in by OrderListActivity_ViewBinding, which also sets tvMenu and routes toolbar clicks
     * to onViewClicked.
     */
    @BindView(R.id.list)
    EasyRecyclerView rvList;
    public static final int REQUEST_REFRESH = 1;
    public static final int REQUEST_EVALUATE = 1;
    public static final int REQUEST_PAY = 100;
    public static final int REQUEST_DETAIL = 200;
    /**
     * Used by both login paths, the one-key helper and the LoginActivity fallback; an OK result
     * for it re-runs refreshIfLoggedIn.
     */
    public static final int REQUEST_LOGIN = 11512;
    /**
     * Created in initData with change notification turned off, so any code that clears or adds
     * rows must call notifyDataSetChanged itself.
     */
    RecyclerArrayAdapter<OrderListInfo> orderAdapter;
    private int orderCount;
    private String TAG = "OrderListActivity";
    @BindView(R.id.toolbar_add)
    TextView tvMenu;
    /**
     * Next page to request. A refresh resets it to 1 and each successful response advances it, so
     * after the first load it is 2 and load-more asks for page 2.
     */
    int page = 1;
    /**
     * Created on the first tap of the filter menu and reused afterwards.
     */
    private ListPopup filterPopup;
    /**
     * Row index picked in the filter popup, 0 for the first entry, sent unchanged as the
     * orderStatus request parameter.
     */
    private int orderStatusFilter = 0;
    /**
     * Read from EXTRA_PAGE_TYPE with 1 as default. It decides what tapping an ongoing order does:
     * 1 opens MainActivity, PAGE_TYPE_PICK returns the order id as this activity's result.
     */
    private int pageType = 1;
    public static final String EXTRA_PAGE_TYPE = "page_type";
    public static final int PAGE_TYPE_PICK = 2;

    /**
     * 加载订单相关请求
     */
    private void loadOrders(boolean isRefresh) {
        // A refresh restarts at page 1, which also makes the success handler replace the old rows
        // instead of appending.
        if (isRefresh) {
            //下拉刷新
            page = 1;
        }
        Map<String, String> map = new HashMap<>();
        // Must stay equal to the 10 in the short-page check below, or paging would stop too early
        // or keep asking for empty pages.
        map.put("pageSize", "10");
        map.put("page", "" + page);
        map.put("orderStatus", ""+ orderStatusFilter);
        map.put("ykx_token", UserInfoPrefs.getToken(activity));
        ApiRequests.getTripOrder(this, map).execute(new BaseStringCallback(this, "行程列表") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (response != null) {
                    OrderListData data = new Gson().fromJson(response, OrderListData.class);
                    // Any code other than "1" shows the server message and falls through to the
                    // same cleanup as a null response.
                    if (data.code.equals("1")) {
                        List<OrderListInfo> lists = null;
                        if (data.data != null && data.data.orders != null)
                            lists = data.data.orders;
                        // Page 1 only occurs after a refresh, so the old rows are dropped before
                        // the new ones are added.
                        if (page == 1) orderAdapter.clear();
                        if (lists != null) orderAdapter.addAll(lists);
                        // A null list or a short page, for example 7 rows when 10 were asked for,
                        // reaches stopMore().
                        if (lists == null || lists.size() < 10) orderAdapter.stopMore();
                        // Advances only on success; a failed request leaves page unchanged, so the
                        // next load-more asks for the same page again.
                        page++;
                        // Needed because the adapter does not notify on change; this one call
                        // covers both the clear and the addAll.
                        orderAdapter.notifyDataSetChanged();
                        // Returns before the cleanup below, so setRefreshing(false) and pauseMore
                        // run only for null responses, rejected codes and network errors.
                        return;
                    } else {
                        showToast(data.getMsg());
                    }
                }
                rvList.setRefreshing(false);
                orderAdapter.pauseMore();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Network failure gets the same cleanup as a rejected response, and page stays
                // where it was.
                rvList.setRefreshing(false);
                orderAdapter.pauseMore();
            }
        });
    }

    private void showUpdateDialog(VersionUpdateInfo versionUpdateInfo) {
        VersionUpdateDialog updateDialog = new VersionUpdateDialog(activity, versionUpdateInfo, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener handed to the dialog ends this activity when the dialog invokes it.
                finish();
            }
        });
        updateDialog.show();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("行程");
        tvMenu.setVisibility(View.VISIBLE);
        tvMenu.setText("筛选");

        // Hides the up arrow; the toolbar_back view handles going back instead.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        pageType = getIntent().getIntExtra(EXTRA_PAGE_TYPE, 1);

        rvList.setLayoutManager(new LinearLayoutManager(activity));
        // orderAdapter is assigned inline so the listeners registered below can use it; every row
        // is built as an OrderHistoryHolder.
        rvList.setAdapter(orderAdapter = new RecyclerArrayAdapter<OrderListInfo>(activity) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new OrderHistoryHolder(parent);
            }
        });
        // Both pull-to-refresh and rvList.setRefreshing(true, true) end up here, reloading from
        // page 1.
        rvList.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrders(true);
            }
        });
        // Off so that clear and addAll in loadOrders do not each redraw; loadOrders notifies once
        // after both.
        orderAdapter.setNotifyOnChange(false);
        // The load-more footer calls loadOrders(false) when it comes into view, fetching the page
        // currently held in page.
        orderAdapter.setMore(R.layout.item_easyrecyclerview_load_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                loadOrders(false);
            }

            @Override
            public void onMoreClick() {

            }
        });
        orderAdapter.setNoMore(R.layout.item_easyrecyclerview_no_more);
        // As soon as the error footer is shown, resumeMore puts the adapter back into load-more
        // mode.
        orderAdapter.setError(R.layout.item_easyrecyclerview_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                orderAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {

            }
        });

        orderAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                OrderListInfo orderInfo = orderAdapter.getItem(position);
                // Statuses 1, 2, 5, 8 and 10 are the group bindStatus labels as ongoing; such
                // orders leave the list instead of opening details.
                if (orderInfo.status == 1 || orderInfo.status == 2 || orderInfo.status == 5 || orderInfo.status == 8 || orderInfo.status == 10) {
                    Log.i("pageType = ====", pageType + "====");
                    if (pageType == 1) {
                        startActivity(new Intent(activity, MainActivity.class).putExtra("order_id", orderInfo.orderId));
                    } else if (pageType == PAGE_TYPE_PICK) {
                        setResult(RESULT_OK, new Intent().putExtra("order_id", orderInfo.orderId));
                    }
                    // Runs for every pageType, so any value other than 1 or PAGE_TYPE_PICK simply
                    // closes the screen with no result.
                    finish();
                } else {
                    Intent intent = new Intent(activity, OrderDetailsActivity.class);
                    intent.putExtra("order_id", orderInfo.orderId);
                    // Through REQUEST_DETAIL an OK result reloads the list, while a login-expired
                    // result clears it and asks for login.
                    startActivityForResult(intent, REQUEST_DETAIL);
                }

            }
        });
        // The first load starts only if checkLogin returns true; otherwise a login flow or the
        // passenger login runs and the list stays empty for now.
        refreshIfLoggedIn();
    }

    /**
     * Also the re-entry point after a successful login, so the stored uids are read again through
     * checkLogin before anything loads.
     */
    private void refreshIfLoggedIn() {
        if (checkLogin()) {
            rvList.setRefreshing(true, true);
        }
    }


    /**
     * Returns true only when ykx_uid is empty and uid is not. With both empty it starts the
     * one-key login and returns false; with ykx_uid set it calls TaxiLoginHelper.loginPassenger
     * and also returns false, so no load starts from this call.
     */
    public boolean checkLogin() {

        boolean isLogin = false;
        System.out.println("----------------------------- isLogin");
        final String ykxUid = (String) UserInfoPrefs.getValue(activity, "ykxUserInfo", "ykx_uid", "");
        final String netCarUid = (String) UserInfoPrefs.getValue(activity, "ykxUserInfo", "uid", "");
        System.out.println("---------------------------- " + "ykxUid = " + ykxUid + ", netCarUid = " + netCarUid);
        // Neither uid stored: the user has to log in before any list request.
        if ("".equals(ykxUid) && "".equals(netCarUid)) {
            final Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("logintype", "netcar");//go to netcar-LoginActivity
            // Tries one-key login first. Success loops back into refreshIfLoggedIn, failure opens
            // LoginActivity for REQUEST_LOGIN, and onFallbackRequired and cancel do nothing.
            OneKeyLoginHelper.loginForResult(OrderListActivity.this, REQUEST_LOGIN, intent, new OneKeyLoginCallback() {
                @Override
                public void onLoginSuccess() {
                    refreshIfLoggedIn();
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
        } else {
            if (!"".equals(ykxUid)) {
                TaxiLoginHelper taxiLoginHelper = new TaxiLoginHelper(activity);
                taxiLoginHelper.loginPassenger(orderStatusFilter);
            } else {
                isLogin = true;
            }
        }
        return isLogin;
    }

    /**
     * EventBus delivers this on the main thread, so the dialog can be built directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVersionUpdateInfo(VersionUpdateInfo versionUpdateInfo) {
        if (versionUpdateInfo != null) {
            // Only code 2002 shows the dialog; null events and other codes are ignored.
            if (versionUpdateInfo.getCode() == 2002) {
                showUpdateDialog(versionUpdateInfo);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A RESULT_OK from the evaluate, pay or details screens gets the same rvList.setRefreshing call as
            // a filter change.
            if (requestCode == REQUEST_EVALUATE || requestCode == REQUEST_PAY || requestCode == REQUEST_DETAIL) {
                rvList.setRefreshing(true, true);
            } else if (requestCode == REQUEST_LOGIN) {
                if (data != null) {
                    PassengerInfo passengerInfo = (PassengerInfo) data.getSerializableExtra("passenger_info");
                }
                // Whether the list loads still depends on refreshIfLoggedIn reading the stored
                // uids again.
                refreshIfLoggedIn();
            }
        } else if (resultCode == OrderPayActivity.RESULT_LOGIN_EXPIRED) {//<登陆过期>
            // A login-expired result from the pay, evaluate or detail screens empties the list,
            // notifying by hand because the adapter does not, then runs the same login flow as
            // checkLogin.
            if (requestCode == REQUEST_EVALUATE || requestCode == REQUEST_PAY || requestCode == REQUEST_DETAIL) {
                orderAdapter.clear();
                orderAdapter.notifyDataSetChanged();
                final Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("logintype", "netcar");//go to netcar-LoginActivity
                OneKeyLoginHelper.loginForResult(OrderListActivity.this, REQUEST_LOGIN, intent, new OneKeyLoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        refreshIfLoggedIn();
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
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume below so the analytics agent records when this screen
        // is in the foreground.
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_add:
                // Built once; later taps reuse the same popup and only reset its items.
                if (filterPopup == null)
                    filterPopup = new ListPopup(activity, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            filterPopup.dismiss();
                            // The tapped row index becomes the filter, and the forced refresh
                            // reloads from page 1 using it.
                            orderStatusFilter = position;
                            rvList.setRefreshing(true, true);
                        }
                    });
                // Six entries, so orderStatusFilter ranges from 0 to 5.
                filterPopup.setItems(Arrays.asList("全部", "进行中", "已取消", "订单超时", "已完成", "已支付")).showAsDropDown(tvMenu);
                break;
        }
    }

    /**
     * Runs on the main thread; any non-null PassengerEvent reloads the list from page 1, and the
     * event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPage(PassengerEvent event) {
        if (event != null) {
            rvList.setRefreshing(true, true);
        }
    }


    /**
     * An inner, non-static holder, so it can use the activity's resources, its activity field and
     * startActivityForResult; results from row buttons come back to onActivityResult.
     */
    class OrderHistoryHolder extends BaseViewHolder<OrderListInfo> {
        private TextView statusText, priceText, startAddressText, endAddressText, timeText, evaluateText, payText, invoiceText, orderTypeText;
        private LinearLayout detailLayout;
        private final View whiteView;

        OrderHistoryHolder(ViewGroup parent) {
            super(parent, R.layout.item_history_order);
            statusText = itemView.findViewById(R.id.Item_History_Status);
            priceText = itemView.findViewById(R.id.Item_History_price);
            startAddressText = itemView.findViewById(R.id.Item_History_StAddress);
            endAddressText = itemView.findViewById(R.id.Item_History_EndAddress);
            timeText = itemView.findViewById(R.id.Item_History_Time);
            evaluateText = itemView.findViewById(R.id.Item_History_Evaluate);
            payText = itemView.findViewById(R.id.tv_go_pay);
            invoiceText = itemView.findViewById(R.id.item_history_invoice);
            detailLayout = itemView.findViewById(R.id.wrap_ll_detail);
            whiteView = itemView.findViewById(R.id.white_view);
            orderTypeText = itemView.findViewById(R.id.order_type);
        }

        /**
         * The pressed entry must come before the empty state set, which matches every state; in
         * the other order the pressed color would never be picked. Pressed text is white,
         * otherwise popTextColor.
         */
        private ColorStateList getStatusColors() {
            int[][] states = new int[2][];
            states[0] = new int[]{android.R.attr.state_pressed};
            states[1] = new int[]{};
            int[] colors = new int[]{
                    getResources().getColor(R.color.white),
                    getResources().getColor(R.color.popTextColor)
            };
            return new ColorStateList(states, colors);
        }

        /**
         * hideDetail and showDetail always switch detailLayout and whiteView together, one visible
         * and the other gone.
         */
        private void hideDetail(OrderHistoryHolder oHolder) {
            oHolder.detailLayout.setVisibility(View.GONE);
            oHolder.whiteView.setVisibility(View.VISIBLE);
        }

        private void bindEvaluate(final RecyclerView.ViewHolder holder, OrderHistoryHolder oHolder, final OrderListInfo orderInfo) {
            // Shown only for status 7 orders whose payStatus is nonzero; in every other case the
            // button is hidden and nothing else is set.
            if (orderInfo.status != 7 || orderInfo.payStatus == 0) {
                oHolder.evaluateText.setVisibility(View.GONE);
                return;
            }
            oHolder.evaluateText.setVisibility(View.VISIBLE);
            if (orderInfo.isEvaluated == 0) {
                oHolder.evaluateText.setEnabled(true);
                oHolder.evaluateText.setText("去评价");
                oHolder.evaluateText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.getAdapterPosition();
                        final Intent intent = new Intent(activity, EvaluateActivity.class);
                        intent.putExtra("order_id", orderInfo.orderId);
                        startActivityForResult(intent, REQUEST_EVALUATE);
                    }
                });
            } else {
                // Clearing the listener matters because holders are recycled; a holder last bound
                // to a row not yet evaluated would otherwise keep opening EvaluateActivity.
                oHolder.evaluateText.setOnClickListener(null);
                oHolder.evaluateText.setEnabled(false);
                oHolder.evaluateText.setText("已评价");
            }
        }

        private void showDetail(OrderHistoryHolder oHolder) {
            oHolder.detailLayout.setVisibility(View.VISIBLE);
            oHolder.whiteView.setVisibility(View.GONE);
        }


        private void bindPay(OrderHistoryHolder oHolder, final OrderListInfo orderInfo) {
            // payStatus 0 enables the pay button and hides the invoice entry; any other value
            // disables the button and shows the invoice entry.
            if (orderInfo.payStatus == 0) {
                oHolder.payText.setEnabled(true);
                oHolder.payText.setText("去支付");
                oHolder.invoiceText.setVisibility(View.GONE);
                oHolder.payText.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_pay_bg_selector));
                oHolder.payText.setTextColor(getStatusColors());
                oHolder.payText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent intent = new Intent(activity, OrderDetailsActivity.class);
                        // Only realMoney is copied into the PriceMileageInfo passed to
                        // OrderDetailsActivity; REQUEST_PAY routes the result back into
                        // onActivityResult.
                        PriceMileageInfo priceInfo = new PriceMileageInfo();
                        priceInfo.realMoney = orderInfo.realMoney;
                        intent.putExtra("price_info", priceInfo);
                        intent.putExtra("order_id", orderInfo.orderId);
                        startActivityForResult(intent, REQUEST_PAY);
                    }
                });
            } else {
                oHolder.payText.setText("已支付");
                // Removed because the holder may still carry a pay listener from an earlier unpaid
                // row.
                oHolder.payText.setOnClickListener(null);
                oHolder.payText.setEnabled(false);
                oHolder.payText.setBackgroundDrawable(getResources().getDrawable(R.drawable.history_evaluate_bt_bg_selector));
                oHolder.payText.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                oHolder.invoiceText.setVisibility(View.VISIBLE);
                // isRequestBill 1 disables the invoice entry; any other value leaves it enabled.
                if (orderInfo.isRequestBill == 1) {
                    oHolder.invoiceText.setEnabled(false);
                    oHolder.invoiceText.setText("已开票");
                } else {
                    oHolder.invoiceText.setEnabled(true);
                    oHolder.invoiceText.setText("发票");
                }
            }
        }

        @SuppressLint("SetTextI18n")
        private void bindPrice(OrderHistoryHolder oHolder, OrderListInfo orderInfo) {
            // Only status 7 shows the price and the pay button. Other statuses keep priceText's
            // space (INVISIBLE) but remove payText (GONE). This runs before bindPay, which
            // replaces the empty text set here.
            if (orderInfo.status == 7) {
                oHolder.priceText.setVisibility(View.VISIBLE);
                oHolder.payText.setVisibility(View.VISIBLE);
                oHolder.payText.setText("");
                oHolder.priceText.setText("￥" + DecimalUtils.formatTwoDecimal(orderInfo.realMoney));
            } else {
                oHolder.priceText.setVisibility(View.INVISIBLE);
                oHolder.payText.setVisibility(View.GONE);
            }
        }

        private void bindStatus(OrderHistoryHolder oHolder, OrderListInfo orderInfo) {
            // Status values not listed here leave statusText and the detail views as they were.
            switch (orderInfo.status) {
                case 1:
                case 2:
                case 5:
                case 8:
                case 10:
                    oHolder.statusText.setText("进行中");
                    hideDetail(oHolder);
                    break;
                case 3:
                case 4:
                    oHolder.statusText.setText("已取消");
                    hideDetail(oHolder);
                    break;
                case 6:
                case 7:
                    oHolder.statusText.setText("已完成");
                    showDetail(oHolder);
                    break;
                case 9:
                    oHolder.statusText.setText("超时");
                    hideDetail(oHolder);
                    break;
            }
        }

        @Override
        public void setData(final OrderListInfo orderInfo) {
            // Only the text before the first ';' is shown, so "A;B" displays "A"; the end address
            // below follows the same rule.
            if (orderInfo.startAddr.contains(";")) {
                String[] ssAddr = orderInfo.startAddr.split(";");
                startAddressText.setText(ssAddr[0]);
            } else {
                startAddressText.setText(orderInfo.startAddr);
            }
            if (orderInfo.endAddr.contains(";")) {
                String[] ssAddr = orderInfo.endAddr.split(";");
                endAddressText.setText(ssAddr[0]);
            } else {
                endAddressText.setText(orderInfo.endAddr);
            }
            //订单类型
            if (orderInfo.orderType == 1) {
                orderTypeText.setText("实时专车");
            } else {
                orderTypeText.setText("预约专车");
            }
            bindStatus(this, orderInfo);
            // useTime is in seconds and is scaled to milliseconds; the L suffix keeps the product
            // a long, so 60 becomes 60000 ms.
            String timeStr = DateUtils.formatTimestamp(orderInfo.useTime * 1000L, "yyyy-MM-dd HH:mm");
            timeText.setText(timeStr);
            // Evaluate is bound first; bindPrice then sets payText's visibility, and bindPay sets
            // its text, enabled state and the invoice entry.
            bindEvaluate(this, this, orderInfo);
            bindPrice(this, orderInfo);
            bindPay(this, orderInfo);
            // A new invoice listener is set on every bind, so it always carries this row's
            // orderInfo.
            invoiceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, InvoiceActivity.class);
                    intent.putExtra("order_info", orderInfo);
                    startActivityForResult(intent, 8);
                }
            });
        }
    }

}
