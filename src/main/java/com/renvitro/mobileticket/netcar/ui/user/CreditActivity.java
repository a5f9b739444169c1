/*
 * Shows the user's credit score on an arc progress bar above a pull-to-refresh list of credit
 * records, loaded from the server ten per page. Each request goes through loadCreditList. Its
 * callback parses the JSON into CreditInfo, appends non-empty pages to the adapter and advances
 * the page counter. An empty or null list marks loading complete, and a non-1 code or a network
 * error replaces the list with a retry text. The page counter and loading flag are shared by the
 * scroll, refresh and retry paths, and an appeal result updates one row.
 */
package com.renvitro.mobileticket.netcar.ui.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.BaseCompatActivity;
import com.renvitro.mobileticket.appserver.resultBean.CreditInfo;
import com.renvitro.mobileticket.baseview.Progress.ColorArcProgressBar;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.netcar.dialog.CreditDialog;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.adapter2.CreditAdapter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CreditActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private String tag = "Taxi 95128 ";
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
    private mApplication app;
    private CreditDialog dialog;
    private CreditAdapter adapter;
    /**
     * Next page to request, starting at 1. It only increases after a successful response with a
     * non-empty list, so a retry after a failed load asks for the same page again.
     */
    private int page = 1;
    /**
     * Replaced by each parsed response. The adapter is given the initial instance, and later pages
     * reach it through appendCredits.
     */
    private CreditInfo creditInfo = new CreditInfo();
    /**
     * Set when a scroll-triggered load starts and cleared in both the response and error
     * callbacks, so reaching the bottom again while that request is in flight sends no second
     * request.
     */
    private boolean loading = false;
    /**
     * Index of the last visible row, updated on every scroll event and compared with the adapter's
     * item count once scrolling stops.
     */
    private int lastVisiblePosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit);
        ButterKnife.bind(this);
        initViews();
        mApplication.getInstance().addActivity(this);
    }

    private void initViews() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        Credit_Recyler.setLayoutManager(layoutManager);
        dialog = new CreditDialog(this);
        // Window features have to be requested before a dialog's content is created, so this is
        // done once here, before the dialog is first shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Credit_Refresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryLight));
        Credit_Refresh.setOnRefreshListener(this);

        Credit_Text_Title.setText("信用额度");
        Drawable creditadd = getResources().getDrawable(R.drawable.credit_help_selector);
        // Compound drawables are only drawn once their bounds are set, so the help icon gets its
        // intrinsic size before it is placed left of the toolbar text.
        creditadd.setBounds(0, 0, creditadd.getIntrinsicWidth(), creditadd.getIntrinsicHeight());
        Credit_Text_Add.setVisibility(View.VISIBLE);
        Credit_Text_Add.setCompoundDrawables(creditadd, null, null, null);

        loadCreditList(1);
        app = (mApplication) getApplication();
        adapter = new CreditAdapter(this, creditInfo);
        Credit_Recyler.setAdapter(adapter);
        Credit_Recyler.setOnScrollListener(new RecyclerView.OnScrollListener() {

            // Loads the next page once scrolling stops on the last item
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The bottom counts as reached when the last visible index plus one equals the
                // item count; for example, with 10 items the last visible index must be 9.
                if (adapter != null && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    // No page is requested from the bottom while a pull-to-refresh is running,
                    // because the refresh path reloads from page 1.
                    if (Credit_Refresh.isRefreshing()) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    if (!loading) {
                        Log.e(tag, "onScrollStateChanged: 上啦加载更多");
                        loading = true;
                        loadCreditList(page);
                        adapter.showUpLoading();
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
     * Swaps the list for the retry text. The Credit_Text_Retry click handler swaps them back.
     */
    private void showError(int code) {
        Credit_Text_Retry.setVisibility(View.VISIBLE);
        Credit_Recyler.setVisibility(View.GONE);
    }

    private void loadCreditList(int pageNumber) {
        Log.i("getCreditList", "getCreditList");
        Map<String, String> params = new HashMap<>();
        // The page size is fixed at 10, and both values are sent as strings together with the
        // 1-based page number.
        params.put("pageSize", "10");
        params.put("page", "" + pageNumber);
        ApiRequests.getCreditList(this, params).execute(new BaseStringCallback(this, "信用列表") {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                Gson gson = new Gson();
                creditInfo = gson.fromJson(response, CreditInfo.class);
                // Any response code other than 1 counts as a failure and shows the retry view.
                if (creditInfo.getCode() == 1) {
                    if (creditInfo.getData().getCreditList() != null) {
                        // An empty page means there are no more records, so the adapter is told
                        // loading has finished and page stays unchanged.
                        if (creditInfo.getData().getCreditList().size() == 0) {
                            adapter.onLoadComplete();
                        } else {
                            // The score is taken from the newest response, so every appended page
                            // also redraws the arc.
                            Credit_Progress.setCurrentValues(creditInfo.getData().getCurrScore());
                            adapter.appendCredits(creditInfo);
                            // For example, after page 1 returns records, page becomes 2, and the
                            // next bottom scroll or retry requests page 2.
                            page++;
                        }
                    } else {
                        adapter.onLoadComplete();
                    }
                } else {
                    showError(1);
                }
                // Both the loading flag and the refresh spinner are reset whatever the outcome, so
                // scroll loading and pull-to-refresh can start again.
                loading = false;
                Credit_Refresh.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Log.i("getCreditList", "Call===>" + e.getMessage());
                loading = false;
                Credit_Refresh.setRefreshing(false);
                showError(1);
            }
        });
    }

    private void showHelpDialog(){
        new AlertDialog.Builder(this);
    }

    @OnClick({R.id.Credit_Image_Close, R.id.toolbar_back, R.id.Credit_Image_Help, R.id.Credit_Text_Retry, R.id.toolbar_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Credit_Image_Close:
                finish();
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.Credit_Image_Help:
                // The help rules are shown in a plain dialog with one confirm button that takes no
                // action.
                new AlertDialog.Builder(this).setTitle(R.string.Prompt).setMessage("1.每日登录加1分\n2.完成订单加1分\n3.取消订单扣3分").setPositiveButton(R.string.Button_Complete, null).show();
                break;
            case R.id.Credit_Text_Retry:
                showError(1);
                // Requests the page that last failed, then shows the list again in place of the
                // retry text.
                loadCreditList(page);
                Credit_Text_Retry.setVisibility(View.GONE);
                Credit_Recyler.setVisibility(View.VISIBLE);
                break;
            case R.id.toolbar_add:
                // The same dialog, created once in initViews, is reused on every tap.
                dialog.show();
                break;
        }
    }

    @Override
    public void onRefresh() {
        Log.i("getCreditList", "onRefresh");
        if (adapter != null) {
            Log.i("getCreditList", "adapter");
            // Existing rows are cleared before page 1 is requested, and page is reset so a
            // successful refresh moves it to 2.
            adapter.clearCredits();
            loadCreditList(1);
            page = 1;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The "postion" extra key is read exactly as spelled. The appeal screen always returns
        // result code 0 and adds it only after a successful appeal.
        if (data != null && data.hasExtra("postion")) {
            // The 0 default is never used because hasExtra was checked first. The row at that
            // position gets appeal status 1, and the whole list is redrawn.
            adapter.updateAppealStatus(data.getIntExtra("postion", 0), 1);
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng analytics pairs this call with the one in onResume to track how long the screen is
        // visible.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // app is normally set in initViews. It is only reassigned here if it is still null.
        if (app == null) {
            app = (mApplication) getApplication();
        }
        MobclickAgent.onResume(this);
    }
}
