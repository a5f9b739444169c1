/*
 * Shows the user's trip orders in a paged list with pull-to-refresh and load-more on scroll.
 * onCreate binds views, configures the list and refresh listeners, then requests page 1; each
 * successful response appends its orders to the shared orders list, hands that list to
 * OrderAdapter, and advances page. The fields orders, totalRows, page and loadingMore are shared
 * between the scroll listener, the network callback and onRefresh, and together decide whether
 * another page may be requested. Results returning from the order, invoice or comment screens
 * trigger a full refresh.
 */
package com.renvitro.mobileticket.netcar.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.OrderListData;
import com.renvitro.mobileticket.entity.OrderListInfo;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.adapter2.OrderAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HistoryActivity extends AppCompatActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    private mApplication app;
    /**
     * Index of the last item on screen, updated on every scroll and compared with the adapter's
     * item count when scrolling stops.
     */
    private int lastVisiblePosition;
    private String TAG = "HistoryActivity";

    public static final int REQUEST_CODE_ORDER = 1;

    public static final int REQUEST_CODE_INVOICE = 100;
    public static final int REQUEST_CODE_COMMENT = 200;

    @BindView(R.id.bar_title)
    AppBarLayout mBarTitle;
    @BindView(R.id.bar_title_toolbar)
    Toolbar mToolbarLayout;
    @BindView(R.id.toolbar_back)
    TextView mBackText;
    @BindView(R.id.toolbar_title)
    TextView mHeaderTitle;
    @BindView(R.id.History_List_Order)
    RecyclerView recyclerView;
    @BindView(R.id.History_layout_Refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.History_Layout_Fail)
    LinearLayout layout_fail;
    @BindView(R.id.History_Text_Fail_Retry)
    TextView textView_fail;

    private OrderAdapter orderAdapter;

    private List<OrderListInfo> orders;
    /**
     * Total order count reported by the server; once orders reaches this size, no further page is
     * requested.
     */
    private int totalRows;
    /**
     * True while a load-more request is outstanding, so a second idle scroll cannot start a
     * duplicate request.
     */
    private boolean loadingMore = false;
    /**
     * Next page to request; it starts at 1 and is incremented after every non-null response.
     */
    private int page = 1;
    public static final int REQUEST_CODE_RELOAD = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);

        initViews();
        initData();

    }

    private void initData() {
        app = (mApplication) getApplication();
        loadOrders(1);
    }


    private void initViews() {
        mToolbarLayout.setVisibility(View.VISIBLE);
        mBarTitle.setVisibility(View.GONE);
        mHeaderTitle.setText("行程");

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The adapter starts with no orders; setOrders fills it once the first response arrives.
        orderAdapter = new OrderAdapter(this, null);


        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(orderAdapter);

        refreshLayout.setColorSchemeResources(R.color.colorPrimaryLight);
        refreshLayout.setOnRefreshListener(this);


        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops with the last adapter item visible: with 10
                // items, lastVisiblePosition 9 gives 9 + 1 == 10 and a load is considered.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == orderAdapter.getItemCount()) {
                    Log.d("test", "loading executed");
                    if (orders == null || totalRows == orders.size()) {//没有更多数据
                        return;//如果数据量已经和总数据量相同了，就不加载了
                    }
                    if (refreshLayout.isRefreshing()) {
                        //preventing multiple request when swipe to refresh
                        orderAdapter.notifyItemRemoved(orderAdapter.getItemCount());
                        return;
                    }

                    if (!loadingMore) {//通过loadingMore监测是否正在加载，如果上一个请求完成了，才能开始下一个请求
                        Log.e(TAG, "onScrollStateChanged: 上啦加载更多");
                        loadingMore = true;
                        // Requests the stored page counter, which the previous successful response
                        // already advanced past the page it loaded.
                        loadOrders(page);
                        orderAdapter.showLoadMore();
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();//获取显示最后列表项的下标
            }
        });

        textView_fail.setOnClickListener(this);
        mBackText.setOnClickListener(this);
    }

    /**
     * 加载历史行程的订单数据并显示
     *
     * @param page 加载页码
     */
    private void loadOrders(final int page) {
        // Shows the refresh spinner for every request, including load-more, and the scroll
        // listener checks this spinner to skip overlapping loads.
        refreshLayout.setRefreshing(true);

        Map<String, String> paramsMap = new HashMap<>();
        // Pages hold 10 orders, so with totalRows 25 the list is complete after page 3 (10 + 10 +
        // 5).
        paramsMap.put("pageSize", "10");
        paramsMap.put("page", page + "");
        ApiRequests.getTripOrder(HistoryActivity.this, paramsMap) .execute(new BaseStringCallback(HistoryActivity.this, "行程列表") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);

                if (response != null) {
                    // Only code "1" with non-null data updates totalRows and the list; any other
                    // code leaves them unchanged but still runs the bookkeeping below.
                    OrderListData orderListData = new Gson().fromJson(response, OrderListData.class);
                    if (orderListData.code.equals("1")) {
                        if (orderListData.data != null) {
                            totalRows = orderListData.data.totalRows;
                            if (orderListData.data.orders != null) {
                                // The first page's list becomes the shared list itself; later
                                // pages are appended into it, and the adapter is handed the same
                                // list each time.
                                if (orders == null) {
                                    orders = orderListData.data.orders;
                                } else {
                                    orders.addAll(orderListData.data.orders);
                                }
                                orderAdapter.setOrders(orders);
                            }
                        }
                    }

                    if (orders != null && totalRows == orders.size()) {
                        orderAdapter.showNoMore();
                    }
                    loadingMore = false;
                    refreshLayout.setRefreshing(false);
                    // Advances after any non-null response, whatever its code.
                    ++HistoryActivity.this.page;
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed request swaps the list for the retry panel and clears loadingMore so
                // scrolling can trigger loads again after a retry.
                layout_fail.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                loadingMore = false;

            }
        });


    }


    //下拉刷新
    @Override
    public void onRefresh() {
        if (orderAdapter != null) {
            // Clears the adapter's rows and shows the load-more indicator while page 1 reloads.
            orderAdapter.clearOrders();
            orderAdapter.showLoadMore();
        }

        // Page 1 is requested explicitly and the counter reset to 1, so paging restarts from the
        // first page.
        loadOrders(1);
        page = 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any of the three request codes with RESULT_OK reloads the list from page 1, so changes
        // made on those screens appear.
        if (requestCode == REQUEST_CODE_ORDER || requestCode == REQUEST_CODE_INVOICE || requestCode == REQUEST_CODE_COMMENT) {
            if (resultCode == RESULT_OK) {
                onRefresh();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.History_Text_Fail_Retry:
                layout_fail.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Retry restores the list and requests the page that failed.
                loadOrders(page);
                break;
            case R.id.toolbar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reacquires the application object if initData has not set it yet.
        if (app == null)
            app = (mApplication) getApplication();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
