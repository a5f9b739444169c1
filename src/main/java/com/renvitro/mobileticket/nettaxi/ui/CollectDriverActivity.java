/*
 * Shows the signed-in taxi user's collected drivers as a paged list with pull-to-refresh,
 * load-more on scroll and a dial action on each row. onCreate binds the views, then initViews
 * wires the toolbar, the adapter and the scroll listener, and initData stores the application and
 * asks for page 1. Every page request goes through loadPage, which starts a new DriverListTask.
 * Its onPostExecute merges the page into the shared driverList record, sets the list footer and
 * clears the loading and refreshing flags. initViews must run before initData, because initData
 * sets a listener on the adapter that initViews creates.
 */
package com.renvitro.mobileticket.nettaxi.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.BaseCompatActivity;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.nettaxi.entity.DriverListResult;
import com.renvitro.mobileticket.taxi.adapter.DriverListAdapter;
import com.renvitro.mobileticket.network2.ResponseParser;
import com.renvitro.mobileticket.utils.ToastUtil;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class CollectDriverActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.bar_title_toolbar)
    Toolbar toolbar;
    @BindView(R.id.CollectDriver_List)
    RecyclerView CollectDriverList;
    @BindView(R.id.CollectDriver_layout_Refresh)
    SwipeRefreshLayout CollectDriverLayoutRefresh;
    @BindView(R.id.CollectDriver_Text_Title)
    TextView CollectDriverTextTitle;
    @BindView(R.id.CollectDriver_Empty)
    RelativeLayout CollectDriverEmpty;
    @BindView(R.id.CollectDriver_Text_Fail)
    TextView CollectDriverTextFail;
    @BindView(R.id.CollectDriver_bt_Retry)
    TextView CollectDriverBtRetry;
    @BindView(R.id.CollectDriver_Failure)
    RelativeLayout CollectDriverFailure;

    /**
     * Set by the scroll listener before a load-more request and cleared at the end of every
     * onPostExecute, so that only one scroll-triggered page is in flight at a time;
     * pull-to-refresh and retry do not check it.
     */
    private boolean loading;
    private DriverListAdapter adapter;
    private DriverListTask loadTask;
    private mApplication app;
    /**
     * Null until page 1 arrives. After that, loadNum holds the running count of loaded drivers and
     * subPage holds the last page merged. onRefresh resets it to null.
     */
    private DriverListResult driverList;//记录已经加载的数据

    private static String logTag = "Taxi95128 GetCollect";
    /**
     * Holds the index returned by findLastVisibleItemPosition, updated on every scroll; the
     * idle-state check compares it with the adapter's item count.
     */
    private int firstVisiblePosition;

    private void initData() {
        app = (mApplication) getApplication();
        // The adapter already exists here because initViews created it, so the callback can be
        // attached.
        adapter.setOnCallClickListener((view, phoneNum) -> dialPhone(view, phoneNum));
        // app is assigned just above because loadPage shows the failure panel when app is null.
        loadPage(1);
    }

    private void initViews() {

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_return);
        toolbar.setNavigationOnClickListener(this::onBackClick);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        CollectDriverList.setLayoutManager(layoutManager);
        // The adapter starts with no data; setDriverResult fills it once page 1 arrives.
        adapter = new DriverListAdapter(this,null);
        CollectDriverList.setAdapter(adapter);

        CollectDriverLayoutRefresh.setColorSchemeResources(R.color.colorPrimaryLight);
        CollectDriverLayoutRefresh.setOnRefreshListener(this);
        CollectDriverList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    // Loads more only when scrolling has stopped with the last item visible. For
                    // example, with an item count of 11, a last visible index of 10 passes, since
                    // 10 + 1 == 11.
                    if(firstVisiblePosition + 1 == adapter.getItemCount()){
                        //已经加载完所有收藏的司机
                        if(driverList!=null &&
                                driverList.getLoadNum() == driverList.getTotal()){
                            // Once the loaded count equals the server total, no further page is
                            // requested.
                            return;
                        }

                        // While a refresh is running, no new page is requested.
                        if(CollectDriverLayoutRefresh.isRefreshing()){
                            adapter.notifyItemRemoved(adapter.getItemCount());
                        }else if(!loading) {
                            loading = true;

                            // The next page is the subPage of the last merged result plus one, or
                            // 1 when nothing is loaded yet; after page 2 has merged, for example,
                            // page 3 is requested.
                            loadPage(driverList==null?1:driverList.getSubPage()+1);

                            // The footer shows loading until onPostExecute replaces it with the
                            // failed or complete state.
                            adapter.showLoading();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

    }

    /**
     * 实现SwipeRefreshLayout的onRefresh接口方法
     */
    @Override
    public void onRefresh() {
        if(adapter!=null){
            // Clearing the rows and nulling driverList makes the next page-1 result replace the
            // list rather than append to it, and makes the scroll listener count pages from 1
            // again.
            adapter.clearDrivers();
            adapter.showLoading();
        }
        driverList = null;

        loadPage(1);
    }

    /*
        加载指定页的数据
     */
    private void loadPage(int subpage) {
        // A request needs the application, a user record and a non-empty phone; otherwise the
        // full-screen failure panel with its retry button is shown and nothing is sent.
        if(app==null ||
                app.getTaxiUserInfo()==null ||
                app.getTaxiUserInfo().getPhone().isEmpty()){
            CollectDriverFailure.setVisibility(View.VISIBLE);
            CollectDriverList.setVisibility(View.GONE);
            CollectDriverEmpty.setVisibility(View.GONE);

        }else{
            loadTask = new DriverListTask(app);
            // The phone and the page number as text travel as one array, so doInBackground reads
            // them as params[0].
            loadTask.execute(new String[][]{{app.getTaxiUserInfo().getPhone(),subpage+""}});
        }
    }

    /**
     * 异步获取收藏的司机
     */
    class DriverListTask extends AsyncTask<String[], String, DriverListResult> {
        /**
         * The task keeps its own reference to the application. An AsyncTask can execute only once,
         * so loadPage builds a new task for each page.
         */
        private mApplication app;

        public DriverListTask(mApplication app) {
            this.app = app;
        }

        @Override
        protected void onPreExecute() {
            // The spinner is switched on here and switched off at the end of onPostExecute on
            // every path.
            CollectDriverLayoutRefresh.setRefreshing(true);

            super.onPreExecute();
        }

        @Override
        protected DriverListResult doInBackground(String[]... params) {
            DriverListResult result = null;

            try {
                // The service method name comes from a string resource, and params[0] is the array
                // of phone and page number.
                String denefitinfoStr = app.getTaxiService().callService(getResources().getString(R.string.Taxi_SERVICE_METHOD_GETCOLLECTDRIVER), params[0]);
                Log.i(logTag, "doInBackground: history" + denefitinfoStr);

                // Any of the three caught exceptions leaves result null, which onPostExecute
                // treats as a failed load.
                result = (DriverListResult) ResponseParser.parseResponse(denefitinfoStr);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(DriverListResult result) {
            super.onPostExecute(result);

            if (result == null) {
                // If nothing has loaded yet, the full-screen failure panel replaces the list.
                // Otherwise the loaded rows stay and only the footer shows the failure.
                if(driverList==null) {
                    CollectDriverFailure.setVisibility(View.VISIBLE);
                    CollectDriverList.setVisibility(View.GONE);
                    CollectDriverEmpty.setVisibility(View.GONE);
                }
                else
                    adapter.showLoadFailed();
            } else {
                //未获取到收藏的司机
                if(result.getSubPage()==0) {
                    // A subPage of 0 means the user has no collected drivers, so the empty view
                    // replaces the whole refresh layout.
                    adapter.showLoadComplete();
                    CollectDriverEmpty.setVisibility(View.VISIBLE);
                    CollectDriverLayoutRefresh.setVisibility(View.GONE);
                    CollectDriverFailure.setVisibility(View.GONE);

                    //请求成功但列表为空时，请求失败view不可见，列表为空view可见

                } else {
                    if (result.getSubPage() == 1) {
                        // Page 1 replaces both the record and the adapter content, and the count
                        // starts at the page size; for example, 10 rows give a loadNum of 10.
                        driverList = result;
                        driverList.setLoadNum(result.getDriverInfos().size());

                        adapter.setDriverResult(result);
                    } else {
                        // Later pages assume page 1 already set driverList. The count adds the
                        // page's item count, e.g. 10 loaded plus a page of 10 items
                        // gives 20.
                        driverList.setLoadNum(driverList.getLoadNum() + result.getDriverInfos().size());
                        // Storing the page just merged makes the next scroll request the page
                        // after it.
                        driverList.setSubPage(result.getSubPage());
                        adapter.addDrivers(result.getDriverInfos());
                    }

                    // When the count reaches the total, the footer shows completion and the scroll
                    // listener stops requesting; for example, two pages of 10 against a total of
                    // 20.
                    if (driverList.getLoadNum() == driverList.getTotal()) {
                        adapter.showLoadComplete();
                    }
                }
            }

            // Reset on every path so that a later scroll can request again.
            loading = false;
            CollectDriverLayoutRefresh.setRefreshing(false);
        }
    }

    /**
     * Only an 11-character number is dialed; null or any other length shows a toast and returns.
     * ACTION_DIAL opens a dialer with the number filled in rather than placing the call, and if no
     * app handles it the ActivityNotFoundException becomes a toast.
     */
    private void dialPhone(View view,String phoneNum) {

        try{
            if(phoneNum==null ||
                    phoneNum.length()!=11){
                ToastUtil.showToast(CollectDriverActivity.this,"司机电话有误，无法拨打！");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ phoneNum)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
        }catch(ActivityNotFoundException e){
            ToastUtil.showToast(this,"手机没有拨号软件,无法拨打电话！");
        }

    }

    private void onBackClick(View view){
        finish();
    }

    /**
     * Retry hides the failure panel, shows the list again and reloads page 1.
     */
    @OnClick(R.id.CollectDriver_bt_Retry)
    public void onClick() {

        CollectDriverFailure.setVisibility(View.GONE);
        CollectDriverList.setVisibility(View.VISIBLE);
        CollectDriverEmpty.setVisibility(View.GONE);

        loadPage(1);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.taxi_activity_collectdriver);
        // bind must come before initViews, because it fills the @BindView fields that initViews
        // uses.
        ButterKnife.bind(this);

        initViews();
        initData();

        mApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Analytics session tracking is paired with the lifecycle: it pauses here and resumes in
        // onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
    }
}
