/*
 * Shows the user's past taxi orders as a paged list with pull-to-refresh, scroll-to-load and
 * per-order rating. `loadOrders` starts a `QueryHistoryTask` with {"", page, phone}. In
 * `onPostExecute`, page 1 replaces `historyInfo` and the list, while later pages append rows and
 * add to the read count; the list is marked complete once the read count equals the total. Refresh
 * clears the list and `historyInfo` and reloads page 1. Scrolling to the last item asks for the
 * page after `historyInfo.getSubType()`. `initViews` must run before `initListeners`, because the
 * adapter is created there and `initListeners` sets `app` before the first load.
 */
package com.renvitro.mobileticket.nettaxi.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.BaseCompatActivity;
import com.renvitro.mobileticket.baseview.Progress.LoadingDialog;
import com.renvitro.mobileticket.fare.CoordinateConverter2;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.network2.ResponseParser;
import com.renvitro.mobileticket.nettaxi.dialog.CustomDialog;
import com.renvitro.mobileticket.nettaxi.entity.HistoryOrderInfo;
import com.renvitro.mobileticket.nettaxi.entity.OrderInfo;
import com.renvitro.mobileticket.taxi.adapter.OrderListAdapter;
import com.renvitro.mobileticket.utils.ToastUtil;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class HistoryActivity extends BaseCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.bar_title)
    AppBarLayout mBarTitle;
    private ImageView emptyImage;
    private LoadingDialog progressDialog;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private TextView retryText;
    private LinearLayout failLayout;
    private OrderListAdapter orderAdapter;
    /**
     * Null until the first page loads, and set back to null on refresh; it holds the total count,
     * the number of rows read so far and the last page number loaded.
     */
    private HistoryOrderInfo historyInfo;
    private QueryHistoryTask queryTask;
    private mApplication app;
    private Toolbar toolbar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Updated on every scroll, then read when scrolling stops to decide whether the user reached
     * the end.
     */
    private int lastVisiblePosition;
    /**
     * Blocks a second scroll-triggered load while one is running; `onPostExecute` clears it.
     */
    private boolean loading = false;
    private String logTag = "HistoryActivity";

    private void onBackClick(View v) {
        this.finish();
    }

    private void showEvaluateDialog(final OrderInfo orderInfo, final View view, final int position) {
        CustomDialog dialog = new CustomDialog(this, 2);
        dialog.setConfirmListener(new CustomDialog.ConfirmListener() {
            @Override
            public void onConfirmClick(CustomDialog dialog) {
                String evaluateInfo = dialog.getEvaluateText();
                // The rating is cut down to an int, so 0.5 becomes 0 and is rejected the same way
                // as no stars.
                int evaluateScore = (int) dialog.getRating();
                if (evaluateScore == 0) {
                    ToastUtil.showToast(HistoryActivity.this, "请为司机打分!");
                } else {
                    // The arguments go in order: rating type, order number, score, comment text.
                    final String[] params = new String[]{CoordinateConverter2.OrderWay.evaluateType + "", orderInfo.getNum(), evaluateScore + "", evaluateInfo};
                    (new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The reply is ignored and exceptions are only printed, so the row
                                // below is marked as rated even if this request fails.
                                HistoryActivity.this.app.getTaxiService().callService(HistoryActivity.this.app.getResources().getString(R.string.Taxi_SERVICE_METHOD_TAKEASSESS), params);
                            } catch (XmlPullParserException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    })).start();
                    // Hiding the button keeps this row from being rated twice.
                    view.setClickable(false);
                    view.setVisibility(View.GONE);
                    // Only the local adapter row gets the new score; the list is not reloaded from
                    // the server.
                    HistoryActivity.this.orderAdapter.setPassengerEvaluation(position, evaluateScore);
                    dialog.dismiss();
                }
            }
        });
        dialog.setCancelListener(new CustomDialog.CancelListener() {
            @Override
            public void onCancelClick(CustomDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void initListeners() {
        this.app = (mApplication) this.getApplication();

        this.orderAdapter.setOnItemClickListener(new OrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, OrderInfo orderInfo) {
                // Opens the details screen with the tapped order under the extra "NewOrderInfo"
                // and request code 103.
                HistoryActivity.this.startActivityForResult((new Intent(HistoryActivity.this, OrderDetailsActivity.class)).putExtra("NewOrderInfo", orderInfo), 103);
            }
        });
        this.orderAdapter.setOnEvaluateClickListener(new OrderListAdapter.OnEvaluateClickListener() {
            @Override
            public void onEvaluateClick(View view, OrderInfo orderInfo, int position) {
                HistoryActivity.this.showEvaluateDialog(orderInfo, view, position);
            }
        });
        // `app` is assigned first in this method because `loadOrders` shows the failure layout
        // when `app` is null.
        this.loadOrders(1);
    }

    private void initViews() {
        this.mBarTitle.setVisibility(View.VISIBLE);
        // The `mToolbar` field is hidden, and the toolbar found by `bar_title_toolbar` becomes the
        // action bar instead.
        this.mToolbar.setVisibility(View.GONE);
        this.toolbar = this.findViewById(R.id.bar_title_toolbar);
        this.setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationIcon(R.mipmap.icon_return);
        this.toolbar.setNavigationOnClickListener((view) -> HistoryActivity.this.onBackClick(view));
        this.toolbar.setTitleTextColor(-1);
        this.failLayout = this.findViewById(R.id.History_Layout_Fail);
        this.recyclerView = this.findViewById(R.id.History_List_Order);
        this.swipeRefresh = this.findViewById(R.id.History_layout_Refresh);
        this.retryText = this.findViewById(R.id.History_Text_Fail_Retry);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with a null order list; rows arrive through `setOrders` and
        // `addOrders` once pages load.
        this.recyclerView.setAdapter(this.orderAdapter = new OrderListAdapter(this, null));
        this.swipeRefresh.setColorSchemeResources(new int[]{R.color.colorPrimaryLight});
        this.swipeRefresh.setOnRefreshListener(this);
        // Loads the next page once the list is scrolled to its last item
        this.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is `SCROLL_STATE_IDLE`. With 10 items and the last visible position at
                // 9, 9 + 1 == 10, so a load is tried.
                if (newState == 0 && HistoryActivity.this.lastVisiblePosition + 1 == HistoryActivity.this.orderAdapter.getItemCount()) {
                    Log.d("test", "loading executed");
                    // When every order has been read there is no next page to request.
                    if (HistoryActivity.this.historyInfo != null && HistoryActivity.this.historyInfo.getReadCount() == HistoryActivity.this.historyInfo.getAllCount()) {
                        return;
                    }

                    // `onPreExecute` turns the refresh spinner on for every query, so this check
                    // also stops a new load while any query is still running.
                    if (HistoryActivity.this.swipeRefresh.isRefreshing()) {
                        HistoryActivity.this.orderAdapter.notifyItemRemoved(HistoryActivity.this.orderAdapter.getItemCount());
                        return;
                    }

                    if (!HistoryActivity.this.loading) {
                        HistoryActivity.this.loading = true;
                        // The next page is one past the last page loaded: after page 2 it asks for
                        // page 3, and with no `historyInfo` it starts again at 1.
                        HistoryActivity.this.loadOrders(HistoryActivity.this.historyInfo != null ? HistoryActivity.this.historyInfo.getSubType() + 1 : 1);
                        HistoryActivity.this.orderAdapter.showLoading();
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                HistoryActivity.this.lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        this.retryText.setOnClickListener(this);
    }

    private void loadOrders(int subtype) {
        mApplication app = this.app;
        // A query needs the application, a taxi user and a non-empty phone; without them the
        // failure layout replaces the list.
        if (app != null && app.getTaxiUserInfo() != null && !this.app.getTaxiUserInfo().getPhone().isEmpty()) {
            this.queryTask = new QueryHistoryTask(this.app);
            QueryHistoryTask task = this.queryTask;
            String[][] args = new String[1][];
            // The row holds an empty first argument, the page number as a string and the user's
            // phone.
            String[] row = new String[]{"", subtype + "", this.app.getTaxiUserInfo().getPhone()};
            args[0] = row;
            task.execute(args);
        } else {
            this.failLayout.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRefresh() {
        if (this.orderAdapter != null) {
            // The list is emptied and `historyInfo` is dropped below, so the page-1 result
            // rebuilds all paging state.
            this.orderAdapter.clearOrders();
            this.orderAdapter.showLoading();
        }

        this.historyInfo = null;
        this.loadOrders(1);
    }

    @Override
    public void onClick(View v) {
        // Retry brings the list back and starts over from page 1.
        if (v.getId() == R.id.History_Text_Fail_Retry) {
            this.failLayout.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
            this.loadOrders(1);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        this.initViews();
        this.initListeners();
        mApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fills in `app` if it was never set, since `loadOrders` and rating depend on it.
        if (this.app == null) {
            this.app = (mApplication) this.getApplication();
        }

        MobclickAgent.onResume(this);
    }

    class QueryHistoryTask extends AsyncTask<String[], String, HistoryOrderInfo> {
        private mApplication app;

        public QueryHistoryTask(mApplication app) {
            this.app = app;
        }

        @Override
        protected HistoryOrderInfo doInBackground(String[]... params) {
            try {
                String response = this.app.getTaxiService().callService((HistoryActivity.this.getResources().getString(R.string.Taxi_SERVICE_METHOD_SELECTHISTORYORDER)), params[0]);
                Log.i(HistoryActivity.this.logTag, "doInBackground: history" + response);
                return (HistoryOrderInfo) ResponseParser.parseResponse(response);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(HistoryOrderInfo result) {
            super.onPostExecute(result);
            // A non-null reply with a non-zero result is a success; otherwise one of the two
            // failure branches runs.
            if (result != null && result.getResult() != 0) {
                // A reply with page number 0 only marks the list complete and leaves `historyInfo`
                // unchanged.
                if (result.getSubType() == 0) {
                    HistoryActivity.this.orderAdapter.showLoadComplete();
                } else {
                    if (result.getSubType() == 1) {
                        // Page 1 replaces the paging state, and the read count starts at this
                        // page's row count.
                        historyInfo = result;
                        HistoryActivity.this.historyInfo.setReadCount(result.getSubCount());
                        HistoryActivity.this.orderAdapter.setOrders(result.getOrderInfoList());
                    } else {
                        // Example: total 25; page 1 with 10 rows gives 10 read, page 2 with 10
                        // gives 20, page 3 with 5 gives 25, which matches the total and marks the
                        // list complete below.
                        HistoryActivity.this.historyInfo.setReadCount(historyInfo.getReadCount() + result.getSubCount());
                        HistoryActivity.this.historyInfo.setSubType(result.getSubType());
                        HistoryActivity.this.orderAdapter.addOrders(result.getOrderInfoList());
                    }

                    if (HistoryActivity.this.historyInfo.getReadCount() == HistoryActivity.this.historyInfo.getAllCount()) {
                        HistoryActivity.this.orderAdapter.showLoadComplete();
                    }
                }
            } else if (HistoryActivity.this.historyInfo == null) {
                failLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                HistoryActivity.this.orderAdapter.showLoadFailed();
            }

            // Both flags are reset on every outcome, so the next scroll or refresh can start a new
            // query.
            loading = false;
            swipeRefresh.setRefreshing(false);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request; `onScrollStateChanged` reads this spinner
            // state as "query in flight".
            swipeRefresh.setRefreshing(true);
            super.onPreExecute();
        }
    }
}
