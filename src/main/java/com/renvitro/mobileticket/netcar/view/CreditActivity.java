/*
 * Shows the user's current credit score on an arc gauge and a paged list of credit records fetched
 * from the server ten at a time. onCreate binds the views and then runs initViews, which sets up
 * the list, the pull-to-refresh layout and the help dialog, and requests the first page. The
 * shared `page` counter moves forward only when a non-empty page arrives, so a scroll-triggered
 * load or a retry asks again for the page that has not yet loaded. The `loading` flag stops
 * scrolling from starting a second load while one is pending. Pulling to refresh clears the list
 * and restarts from page 1, and a returned result can mark one record as updated.
 */
package com.renvitro.mobileticket.netcar.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter2.CreditAdapter;
import com.renvitro.mobileticket.appserver.resultBean.CreditInfo;
import com.renvitro.mobileticket.baseview.Progress.ColorArcProgressBar;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CreditActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private String logTag = "Taxi 95128 ";

    @BindView(R.id.Credit_Image_Close)
    ImageView CreditImageClose;
    @BindView(R.id.Credit_Progress)
    ColorArcProgressBar Credit_Progress;
    @BindView(R.id.Credit_Text_LowPromt)
    TextView Credit_Text_LowPromt;
    @BindView(R.id.Credit_Image_Help)
    ImageView Credit_Image_Help;
    @BindView(R.id.Credit_Recyler)
    RecyclerView Credit_Recyler;
    @BindView(R.id.Credit_Refresh)
    SwipeRefreshLayout Credit_Refresh;
    @BindView(R.id.Credit_Text_Retry)
    TextView Credit_Text_Retry;
    @BindView(R.id.toolbar_back)
    TextView Credit_Text_Back;
    @BindView(R.id.toolbar_title)
    TextView Credit_Text_Title;
    @BindView(R.id.toolbar_add)
    TextView Credit_Text_Add;

    /**
     * Next page to request. Starts at 1 and is increased only by the response handler after a
     * non-empty page, so it stays one past the last page shown.
     */
    private int page = 1;
    private CreditAdapter adapter;
    /**
     * Updated from the layout manager on every scroll event and read when scrolling stops, to tell
     * whether the end of the list is visible.
     */
    private int lastVisiblePosition;

    /**
     * Replaced by each parsed response. The adapter is built with this initial empty instance, and
     * later pages reach it through addData.
     */
    private CreditInfo creditInfo = new CreditInfo();

    private com.renvitro.mobileticket.netcar.view.CreditHelpDialog addDialog;

    /**
     * Set when a scroll-triggered load starts and cleared in both the response and the error
     * handler.
     */
    private boolean loading = false;
    private mApplication app;

    /**
     * Called from onCreate after ButterKnife binding, because every view used here is a bound
     * field.
     */
    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        Credit_Recyler.setLayoutManager(layoutManager);
        addDialog = new com.renvitro.mobileticket.netcar.view.CreditHelpDialog(this);
        addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Credit_Refresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryLight));
        Credit_Refresh.setOnRefreshListener(this);

        Credit_Text_Title.setText("信用额度");

        Drawable drawableLeft = getResources().getDrawable(R.drawable.credit_help_selector);
        drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
        Credit_Text_Add.setVisibility(View.VISIBLE);
        Credit_Text_Add.setCompoundDrawables(drawableLeft, null, null, null);//只放左边

        // Requests page 1 directly. The page field is already 1, and the response handler moves it
        // to 2 when records arrive.
        loadCredits(1);

        app = (mApplication) getApplication();
        adapter = new CreditAdapter(this, creditInfo);
        Credit_Recyler.setAdapter(adapter);
        Credit_Recyler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (adapter != null) {
                    // Loads more only once scrolling has stopped at the final item. For example,
                    // with 10 items the last visible position 9 gives 9 + 1 == 10.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                        // While a pull-to-refresh is running, reaching the end starts no extra
                        // request.
                        if (Credit_Refresh.isRefreshing()) {
                            adapter.notifyItemRemoved(adapter.getItemCount());
                            return;
                        }
                        if (!loading) {
                            Log.e(logTag, "onScrollStateChanged: 上啦加载更多");
                            // The flag is set before the request so that later idle events at the
                            // end of the list do not queue duplicate loads. The adapter then shows
                            // its load-more footer.
                            loading = true;
                            loadCredits(page);
                            adapter.showLoadMore();
                            return;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * 显示重试提示并隐藏列表
     */
    private void showError(int subNum) {
        Credit_Text_Retry.setVisibility(View.VISIBLE);
        Credit_Recyler.setVisibility(View.GONE);
    }

    /**
     * The parameter shadows the page field. Each call sends pageSize 10 and the given page number
     * as strings.
     */
    private void loadCredits(int page) {
        Log.i("getCreditList", "getCreditList");
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "10");
        params.put("page", page + "");
        ApiRequests.getCreditList(this, params).execute(new BaseStringCallback(this, "信用列表") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                Gson gson = new Gson();
                creditInfo = gson.fromJson(response, CreditInfo.class);
                // Code 1 with a non-empty list updates the gauge, appends the records and advances
                // the page. Code 1 with an empty or missing list shows the no-more-data footer
                // instead. Any other code switches to the retry view.
                if (creditInfo.getCode() == 1) {
                    if (creditInfo.getData().getCreditList() != null && creditInfo.getData().getCreditList().size() != 0) {
                        Credit_Progress.setCurrentValues(creditInfo.getData().getCurrScore());
                        adapter.addData(creditInfo);
                        // Qualified with CreditActivity.this because the parameter named page
                        // hides the field.
                        CreditActivity.this.page = CreditActivity.this.page + 1;
                    } else {
                        adapter.showNoMoreData();
                    }
                } else {
                    showError(1);
                }
                // Both outcomes clear the loading flag and stop the refresh spinner, so the next
                // scroll or pull can load again.
                loading = false;
                Credit_Refresh.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.i("getCreditList", "Call===>" + e.getMessage());
                loading = false;
                Credit_Refresh.setRefreshing(false);
                // A network failure also switches to the retry view, leaving page at the value
                // that failed.
                showError(1);
            }
        });
    }

    private void buildHelpDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder =
                new androidx.appcompat.app.AlertDialog.Builder(CreditActivity.this);
    }

    @Override
    public void onRefresh() {
        Log.i("getCreditList", "onRefresh");
        if (adapter != null) {
            Log.i("getCreditList", "adapter");
            // Empties the adapter before page 1 is requested again. page is reset to 1 here, and
            // the response later moves it to 2 when records come back.
            adapter.clearData();
            loadCredits(1);
            page = 1;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The key is spelled "postion" and must match the sender, which returns result code 0 and
        // adds it only after a successful appeal.
        if (data != null && data.hasExtra("postion")) {
            int position = data.getIntExtra("postion", 0);
            // Marks the record at the returned position with the value 1, then redraws the whole
            // list.
            adapter.updateItem(position, 1);
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.Credit_Image_Close, R.id.Credit_Image_Help, R.id.Credit_Text_Retry, R.id.toolbar_back, R.id.toolbar_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Credit_Image_Close:
                finish();
            case R.id.toolbar_back:
                finish();
                break;
            // Shows the help dialog that initViews created and configured without a title bar.
            case R.id.toolbar_add:
                addDialog.show();
                break;
            // Builds a new dialog on every tap. It lists the scoring rules and has a single button
            // that only closes it.
            case R.id.Credit_Image_Help:
                new androidx.appcompat.app.AlertDialog.Builder(this).setTitle(R.string.Prompt)
                        .setMessage("1.每日登录加1分\n" + "2.完成订单加1分" + "\n"+"3.取消订单扣3分")
                        .setPositiveButton(R.string.Button_Complete, null).show();
                break;
            // Hides the retry text and shows the list again while the pending page reloads.
            case R.id.Credit_Text_Retry:
                showError(1);
                // Asks again for the current page, which is the one that failed, because page
                // advances only on success.
                loadCredits(page);
                Credit_Text_Retry.setVisibility(View.GONE);
                Credit_Recyler.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit);
        // Binding has to come before initViews, which reads the bound views.
        ButterKnife.bind(this);
        initViews();
        // Registers this activity in the application's own activity list.
        mApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to the Umeng analytics agent; onResume makes the matching resume call.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (app == null) {
            app = (mApplication) getApplication();
        }
        MobclickAgent.onResume(this);
    }
}
