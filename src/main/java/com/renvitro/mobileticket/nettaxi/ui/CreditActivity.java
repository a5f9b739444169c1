/*
 * Shows the user's credit score on an arc progress bar above a paged list of credit records, with
 * pull-to-refresh, load-more on scroll, an appeal action on each record and a help dialog.
 * onCreate binds the views and calls initViews, which sets up the list, the listeners and the
 * application reference, then asks for page 1. Each load goes through loadPage to a
 * CreditRecordTask, whose onPostExecute updates the score, merges the page into creditRecord and
 * sets the list footer. An appeal runs in its own one-off task and, on success, changes that row's
 * status in the adapter.
 */
package com.renvitro.mobileticket.nettaxi.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.BaseCompatActivity;
import com.renvitro.mobileticket.baseview.Progress.ColorArcProgressBar;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.nettaxi.entity.CreditInfo;
import com.renvitro.mobileticket.nettaxi.entity.CreditRecordInfo;
import com.renvitro.mobileticket.taxi.adapter.CreditListAdapter;
import com.renvitro.mobileticket.network2.ResponseParser;
import com.renvitro.mobileticket.utils.ToastUtil;

import java.io.IOException;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class CreditActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.Credit_Progress)
    ColorArcProgressBar Credit_Progress;
    @BindView(R.id.Credit_Text_LowPromt)
    TextView Credit_Text_LowPromt;
    @BindView(R.id.Credit_Image_Help)
    ImageView Credit_Image_Help;
    @BindView(R.id.Credit_Image_Close)
    ImageView CreditImageClose;
    @BindView(R.id.Credit_Refresh)
    SwipeRefreshLayout Credit_Refresh;
    @BindView(R.id.Credit_Recyler)
    RecyclerView Credit_Recyler;
    @BindView(R.id.Credit_Text_Retry)
    TextView Credit_Text_Retry;

    private CreditListAdapter adapter;
    private mApplication app;

    /**
     * Null until page 1 succeeds. After that, readCount accumulates the loaded records and subType
     * holds the last page number merged; onRefresh resets it to null.
     */
    private CreditRecordInfo  creditRecord;//记录已经加载的数据

    private CreditRecordTask loadTask;
    private String logTag = "Taxi 95128 ";

    /**
     * Holds the index returned by findLastVisibleItemPosition, refreshed on every scroll.
     */
    private int firstVisiblePosition;
    /**
     * Guards against a second scroll-triggered load and is cleared at the end of every
     * onPostExecute.
     */
    private boolean loading = false;

    /**
     * 页面初始化函数
     */
    @SuppressLint("ResourceAsColor")
    private void initViews(){

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        Credit_Recyler.setLayoutManager(layoutManager);
        adapter = new CreditListAdapter(this,null);
        Credit_Recyler.setAdapter(adapter);
        //滑动刷新设置更新动作监听器
        Credit_Refresh.setColorSchemeResources(R.color.colorPrimaryLight);
        Credit_Refresh.setOnRefreshListener(this);
        //滑动监听
        Credit_Recyler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling stops with the last item visible. For example,
                // with 11 items a last visible index of 10 passes, since 10 + 1 == 11.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    //RecycleView显示最后一个子控件
                    if(firstVisiblePosition + 1 == adapter.getItemCount()){
                        Log.d("test","loading executed");
                        //已加载全部数据时不再加载
                        if(creditRecord!=null &&
                                creditRecord.getReadCount() == creditRecord.getAllCount()){
                            return;
                        }
                        //正在刷新，则控件动画有效,不加载数据
                        if(Credit_Refresh.isRefreshing()){
                            adapter.notifyItemRemoved(adapter.getItemCount());
                        }else if(!loading) {//未在加载数据
                            loading = true;

                            // Page numbers are carried in subType: after page 2 has merged, page 3
                            // is requested, and with no record yet page 1 is requested.
                            loadPage(creditRecord==null?1:creditRecord.getSubType()+1);

                            adapter.showLoading();
                        }
                    }
                }
            }

            //记录滑动后的可见项位置
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        // app must be set before loadPage runs at the end of this method; onResume also reassigns
        // it if it is null.
        app = (mApplication) getApplication();
        // Clicking a row does nothing.
        adapter.setOnItemClickListener((view, creditInfo) -> {});

        adapter.setOnAppealClickListener(new CreditListAdapter.OnAppealClickListener() {
            @Override
            public void onAppeal(View view, final CreditInfo creditInfo, final int position) {
                // The toast shows the record id, the score description and the appeal reason
                // before the request is sent.
                ToastUtil.showToast(CreditActivity.this,  creditInfo.getID() + " - " + creditInfo.getScoreDESC() + "原因：" + creditInfo.getAppealDESC());

                //申诉信用分
                 AsyncTask<String[], Object, String[]> taskAppeal = new AsyncTask<String[], Object, String[]>() {
                    @Override
                    protected String[] doInBackground(String[]... strings) {
                        String[] result = null;

                        try {
                            // strings[0] holds the record id, the phone and the appeal
                            // description, packed in that order further down.
                            String appealRst = app.getTaxiService().callService(getResources().getString(R.string.Taxi_SERVICE_METHOD_HONERAPPEAL), strings[0]);
                            Log.i(logTag, "doInBackground: 信用申诉：" + appealRst);

                            // An empty response leaves result null, which is reported as a failed
                            // appeal.
                            if(!appealRst.isEmpty()){
                                result = (String[]) ResponseParser.parseResponse(appealRst);
                            }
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
                    protected void onPostExecute(String[] result) {
                        super.onPostExecute(result);

                        if(result!=null){
                            // On success, the row at the position the adapter passed in gets
                            // status 2; a null result shows a failure toast instead.
                            adapter.setCreditStatus(position, 2);
                        } else {
                            ToastUtil.showToast(CreditActivity.this, "申诉失败");
                        }
                    }
                };
                // The three values are packed into one array so that doInBackground receives them
                // as strings[0].
                taskAppeal.execute(new String[][]{{creditInfo.getID()+"",app.getTaxiUserInfo().getPhone(),creditInfo.getAppealDESC()}});
            }
        });
        // The first page is requested only after all listeners and the application reference are
        // in place.
        loadPage(1);
    }

    /**
     * A request needs the application, a user record and a non-empty phone; otherwise the retry
     * text replaces the list. The page number is sent as both of the first two parameters,
     * followed by the phone.
     */
    private void loadPage(int sub_Type) {
        if(app==null ||
                app.getTaxiUserInfo()==null ||
                app.getTaxiUserInfo().getPhone().isEmpty()){
            Credit_Text_Retry.setVisibility(View.VISIBLE);
            Credit_Recyler.setVisibility(View.GONE);

        }else{
            loadTask = new CreditRecordTask(app);
            loadTask.execute(new String[][]{{sub_Type+"",sub_Type+"",app.getTaxiUserInfo().getPhone()}});
        }
    }

    private void showHelpDialog(){

        new AlertDialog.Builder(this);
    }


    /**
     * 实现SwipeRefreshLayout的onRefresh接口方法
     */
    @Override
    public void onRefresh() {
        if(adapter!=null){
            // Clearing the rows and nulling creditRecord makes the next page-1 result replace the
            // list instead of appending to it.
            adapter.clearCredits();
            adapter.showLoadMore();
        }
        creditRecord = null;

        loadPage(1);
    }


    /**
     * 异步获取信用记录
     */
    class CreditRecordTask extends AsyncTask<String[], String, CreditRecordInfo> {
        private mApplication app;

        public CreditRecordTask(mApplication app) {
            this.app = app;
        }

        @Override
        protected void onPreExecute() {
            // The spinner is switched on here and switched off at the end of onPostExecute on
            // every path.
            Credit_Refresh.setRefreshing(true);

            super.onPreExecute();
        }

        @Override
        protected CreditRecordInfo doInBackground(String[]... params) {
            CreditRecordInfo result = null;

            try {
                String denefitinfoStr = app.getTaxiService().callService(getResources().getString(R.string.Taxi_SERVICE_METHOD_HONERLIST), params[0]);
                Log.i(logTag, "doInBackground: getCredit" + denefitinfoStr);

                // Any of the three caught exceptions leaves result null, which onPostExecute
                // treats as a failure.
                result = (CreditRecordInfo) ResponseParser.parseResponse(denefitinfoStr);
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
        protected void onPostExecute(CreditRecordInfo result) {
            super.onPostExecute(result);

            // A null result and a result code of 0 both count as failure. With nothing loaded yet,
            // the retry text replaces the list; otherwise only the footer shows the failure.
            if (result == null || result.getResult()==0) {
                //中途请求失败
                if(creditRecord==null) {
                    Credit_Text_Retry.setVisibility(View.VISIBLE);
                    Credit_Recyler.setVisibility(View.GONE);

                } else{
                    adapter.showLoadFailed();
                }

            } else if(result!=null) {
                // The score bar is set on the first success and afterwards only when the score
                // changes; for example, a score of 85 that stays the same across pages is not set
                // again.
                if(creditRecord==null ||
                        result.getScoreCount()!=creditRecord.getScoreCount()) {
                    Credit_Progress.setCurrentValues(result.getScoreCount());//设置进度条
                }

                // A subType of 0 means there are no records, so only the footer is marked
                // complete.
                if(result.getSubType()==0){
                    adapter.showLoadComplete();
                } else {
                    //第一次读取成功
                    if (result.getSubType() == 1) {
                        // Page 1 replaces the record and the adapter content, and readCount starts
                        // at that page's count.
                        creditRecord = result;
                        creditRecord.setReadCount(result.getSubCount());
                        adapter.setCreditRecord(result);
                    } else { //追加后续页的数据
                        // Later pages add their count to the running total, for example 10 + 10 =
                        // 20; this relies on creditRecord having been set by page 1.
                        creditRecord.setReadCount(creditRecord.getReadCount() + result.getSubCount());
                        creditRecord.setSubType(result.getSubType());
                        adapter.addCredits(result.getCreditInfoList());
                    }

                    //已读完全部内容
                    if (creditRecord.getReadCount() == creditRecord.getAllCount()) {
                        // Once readCount equals allCount, the footer shows completion and the
                        // scroll listener stops requesting.
                        adapter.showLoadComplete();
                        Log.i(logTag, "onPostExecute: 加载完成");
                    }
                }
            }
            // Reset on every path so that a later scroll can load again.
            loading = false;
            Credit_Refresh.setRefreshing(false);
        }
    }

    /**
     * One handler serves all three views and dispatches on the clicked id.
     */
    @OnClick({R.id.Credit_Image_Close, R.id.Credit_Image_Help,R.id.Credit_Text_Retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Credit_Image_Close: finish();  break;

            case R.id.Credit_Image_Help:
                // The help dialog lists the scoring rules; its button has no listener, so tapping
                // it only dismisses the dialog.
                new AlertDialog.Builder(this).setTitle(R.string.Prompt)
                        .setMessage("1.每日登录加1分\n2.完成订单加1分\n3.取消订单扣3分\n4.每日最多加5分")
                        .setPositiveButton(R.string.Button_Complete, null).show();
                break;

            case R.id.Credit_Text_Retry:
                // Retry hides the retry text, shows the list again and reloads page 1.
                Credit_Text_Retry.setVisibility(View.GONE);
                Credit_Recyler.setVisibility(View.VISIBLE);

                loadPage(1);

                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_activity_credit);
        // bind must run before initViews, because it fills the @BindView fields that initViews
        // uses.
        ButterKnife.bind(this);

        initViews();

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
        // Restores app if it is null, because loadPage's precondition check and the appeal task
        // both read it.
        if(app==null)
            app = (mApplication)getApplication();
        MobclickAgent.onResume(this);
    }
}
