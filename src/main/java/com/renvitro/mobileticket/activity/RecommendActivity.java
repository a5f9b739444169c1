/*
 * Shows a paged list of records fetched for the mobile number in UserInfoPrefs, filtered by a
 * status tab and a start/end date range, with a success count from the server. onCreate binds the
 * views, initViews restores the saved date range and wires up the list and click handlers, and
 * then loadRecommends and loadActivityRule send their requests. Tab clicks, date picks,
 * pull-to-refresh and load-more all reset or advance the shared recommendStatus and pageNumber and
 * then call loadRecommends. Its callback fills items and refreshes the adapter. Server codes -1 or
 * -2 start a login flow, whose result returns through onActivityResult and reloads both requests.
 */
package com.renvitro.mobileticket.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.RecommendAdapter;
import com.renvitro.mobileticket.appserver.resultBean.RecommendDetailsBean;
import com.renvitro.mobileticket.appserver.resultBean.RecommendUrlBean;
import com.renvitro.mobileticket.baseview.XListView;
import com.renvitro.mobileticket.dialog.DateRangeDialog;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity;
import com.renvitro.mobileticket.utils.DateUtils2;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;

/**
 * <p>描述：推荐进度Activity</p>
 */
public class RecommendActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener {
    /**
     * onClick manages the three tab buttons by hand, setting all three checked states and
     * typefaces on each click; rb_type_1, rb_type_2 and rb_type_3 map to recommendStatus 1, 0 and
     * 2.
     */
    @BindView(R.id.rb_type_1)
    RadioButton mRbType1;
    @BindView(R.id.rb_type_2)
    RadioButton mRbType2;
    @BindView(R.id.rb_type_3)
    RadioButton mRbType3;
    /**
     * Underlines under the tabs. After any tab click exactly one is VISIBLE and the other two are
     * INVISIBLE, so the layout keeps its width.
     */
    @BindView(R.id.view_line_1)
    View mViewLine1;
    @BindView(R.id.view_line_2)
    View mViewLine2;
    @BindView(R.id.view_line_3)
    View mViewLine3;
    /**
     * Pull-to-refresh list whose listener is this activity, so onRefresh and onLoadMore drive
     * pageNumber.
     */
    @BindView(R.id.xlv_recommend)
    XListView mXlvRecommend;
    @BindView(R.id.ll_start_time)
    LinearLayout mLlStartTime;
    @BindView(R.id.ll_end_time)
    LinearLayout mLlEndTime;
    /**
     * Set as the list's empty view in initViews. It is also clickable and reloads the first page.
     */
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    /**
     * These two labels hold the active date range as yyyy-MM-dd. loadRecommends sends their text
     * as the query dates, and the date pickers split it on '-'.
     */
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_recommend_num)
    TextView mTvRecommendNum;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    /**
     * Opens activityRuleUrl in MainActivity, or re-requests it if it is still empty.
     */
    @BindView(R.id.ll_rule)
    LinearLayout mLlRule;
    /**
     * The adapter is built on the same list instance as items, so every change to items must be
     * followed by notifyDataSetChanged.
     */
    private RecommendAdapter adapter;
    /**
     * Created in initViews and null until then, so loadRecommends must not run before initViews.
     */
    private List<RecommendDetailsBean.DataBean.ListBean> items;
    /**
     * Replaced by a new dialog on every start or end date click.
     */
    private DateRangeDialog dateDialog;

    /**
     * Status of the selected tab. Each successful response also overwrites it, so the same-tab
     * guards in onClick compare against the server's value.
     */
    public int recommendStatus = 1; //推荐状态
    /**
     * 1-based page sent as startPage. onRefresh and every filter change reset it to 1, onLoadMore
     * increments it, and onError steps it back.
     */
    private int pageNumber = 1;
    /**
     * Empty until loadActivityRule succeeds; the rule click treats empty as not loaded yet.
     */
    private String activityRuleUrl = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        // Binding must come before initViews, which uses the bound views. initViews in turn must
        // come before loadRecommends, which reads items and the date labels.
        ButterKnife.bind(this);
        initViews();
        // Both requests are sent at once and neither waits for the other.
        loadRecommends();
        loadActivityRule();//网络获取活动规则H5url
    }

    private void loadRecommends() {
        // The blocking progress dialog appears only when the list is empty; refresh and load-more
        // on a filled list rely on the list's own indicators.
        if (items.size() == 0) {
            /*无数据时显示加载进度*/
            showProgressDialog(false);
        }

        String mobile = UserInfoPrefs.getMobile(this);
        Map<String, String> params = new HashMap<>();
        params.put("userPhone", mobile);
        // The dates are sent exactly as the labels show them, in yyyy-MM-dd.
        params.put("startTime", mTvStartTime.getText().toString());
        params.put("endTime", mTvEndTime.getText().toString());
        params.put("recommendStatus", "" + recommendStatus);
        params.put("startPage", "" + pageNumber);
        // Fixed page size of 10, so pageNumber 3 asks the server for the third batch of ten.
        params.put("pageSize", "10");
        ApiRequests.getRecommendSuccessDetails(this, params).execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                Gson gson = new Gson();
                Log.i("ccccccccccc", response);
                RecommendDetailsBean bean = gson.fromJson(response, RecommendDetailsBean.class);
                // A null bean, as Gson returns for an empty body, clears the list and stops both
                // list indicators, which leaves the empty view showing.
                if (bean == null) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                    if (mXlvRecommend != null) {
                        mXlvRecommend.stopRefresh();
                        mXlvRecommend.stopLoadMore();
                    }
                    return;
                }

                if (bean.getCode().equals("1")) {

                    // The success count and the server's current status both come from data. The
                    // status string must parse as an int, or parseInt throws.
                    mTvRecommendNum.setText(bean.getData().getSuccessCount() + "");
                    recommendStatus = Integer.parseInt(bean.getData().getRecommendStatus());

                    // Paging stops once the list already holds at least pageCount items on a later
                    // page. For example, with pageCount 20 and 20 items loaded, a request for page
                    // 3 calls finishLoadMore and adds nothing. Page 1 always passes this check, so
                    // a refresh replaces the list.
                    if (items.size() >= bean.getData().getPageCount() && pageNumber != 1) {
                        if (mXlvRecommend != null) {
                            mXlvRecommend.finishLoadMore();
                        }
                        return;
                    }

                    // Page 1 replaces the contents; later pages append to them.
                    if (pageNumber == 1) {
                        items.clear();
                    }
                    items.addAll(bean.getData().getList());
                    adapter.notifyDataSetChanged();

                    // The refresh indicator is stopped two seconds later rather than at once,
                    // while load-more is stopped right away below.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // The null checks cover the case where the bound view has been
                            // cleared, because unbind sets this field to null.
                            if (mXlvRecommend != null) {
                                mXlvRecommend.stopRefresh();
                            }
                        }
                    }, 2000);
                    if (mXlvRecommend != null)
                        mXlvRecommend.stopLoadMore();

                } else if (bean.getCode().equals("-1") || bean.getCode().equals("-2")) {
                    /* 跳转到登录页面 */
                    overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                    // logintype tags the request so that onActivityResult can recognise a return
                    // to this screen.
                    final Intent loginIntent = new Intent(RecommendActivity.this, LoginActivity.class);
                    loginIntent.putExtra("logintype", "bus_ticket_recommend");
                    // One-key login is tried first. Only onFallbackRequired starts LoginActivity
                    // for a result, using loginRequestCode so that onActivityResult can match it.
                    OneKeyLoginHelper.loginForResult(RecommendActivity.this, loginRequestCode, loginIntent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                        }

                        @Override
                        public void onFallbackRequired() {
                            overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                            startActivityForResult(loginIntent, loginRequestCode);
                        }

                        @Override
                        public void onLoginFailed() {
                        }

                        @Override
                        public void cancel() {
                            //用户取消登录，不做任何处理
                        }
                    });
                } else if (bean.getCode().equals("1003")) {
                    // For code 1003 with no usable maintUrl, the page switches to the SYSTEM
                    // state. With a maintUrl, that URL opens in MainActivity and this screen
                    // closes.
                    if (bean.getMaintUrl() == null || bean.getMaintUrl().equals("")) {
                        setPageState(PageState.SYSTEM);
                    } else {
                        Intent intent = new Intent(RecommendActivity.this, MainActivity.class);
                        intent.putExtra("HttpUrl", bean.getMaintUrl());
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                ToastUtil.showToast(RecommendActivity.this, "请求服务器失败，请稍后重试");
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again; page 1 is left as it is.
                if (pageNumber > 1) {
                    pageNumber--;
                }

                if (mXlvRecommend != null) {
                    mXlvRecommend.stopRefresh();
                    mXlvRecommend.stopLoadMore();
                }
            }
        });
    }

    /**
     * 异步获取活动规则地址
     */
    private void loadActivityRule() {
        Map<String, String> params = new HashMap<>();
        // No parameters are sent. The rule URL is fetched on create, again after login, and again
        // when the rule is tapped before it has loaded.
        ApiRequests.getCopywritingAddress(this, params).execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                RecommendUrlBean bean = gson.fromJson(response, RecommendUrlBean.class);
                // On a null bean activityRuleUrl keeps its value, so a later rule click will try
                // again.
                if (bean == null) {
                    return;
                }
                if (bean.getCode().equals("1")) {
                    activityRuleUrl = bean.getData().getCopywritingAddress();
                } else if (bean.getCode().equals("-1") || bean.getCode().equals("-2")) {
                    /* 跳转到登录页面 */
                    overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                    final Intent loginIntent = new Intent(RecommendActivity.this, LoginActivity.class);
                    loginIntent.putExtra("logintype", "bus_ticket_recommend");
                    OneKeyLoginHelper.loginForResult(RecommendActivity.this, loginRequestCode, loginIntent, new OneKeyLoginHelper.OneKeyLoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                        }

                        @Override
                        public void onFallbackRequired() {
                            overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                            startActivityForResult(loginIntent, loginRequestCode);
                        }

                        @Override
                        public void onLoginFailed() {
                        }

                        @Override
                        public void cancel() {
                            //用户取消登录，不做任何处理
                        }
                    });
                } else if (bean.getCode().equals("1003")) {
                    if (bean.getMaintUrl() == null || bean.getMaintUrl().equals("")) {
                        setPageState(PageState.SYSTEM);
                    } else {
                        Intent intent = new Intent(RecommendActivity.this, MainActivity.class);
                        intent.putExtra("HttpUrl", bean.getMaintUrl());
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Only a toast is shown; activityRuleUrl is left unchanged.
                ToastUtil.showToast(RecommendActivity.this, "请求服务器失败，请稍后重试");
            }
        });
    }

    private void initViews() {
        // The date pickers save the range in the recommendTime preferences, and it is restored
        // here.
        SharedPreferences sharedPreferences = getSharedPreferences("recommendTime", MODE_PRIVATE);
        String sta = sharedPreferences.getString("startTime", "");
        String end = sharedPreferences.getString("endTime", "");
        // If either saved value is empty, the range defaults to 30 days before now through
        // yesterday.
        if (sta.equals("") || end.equals("")) {
            long currentTime = System.currentTimeMillis();
            // The 30L forces long arithmetic: 30*24*60*60*1000 is 2,592,000,000 ms, which is above
            // Integer.MAX_VALUE (2,147,483,647) and would overflow as an int. The one-day offset
            // of 86,400,000 ms fits in an int.
            sta = DateUtils2.formatMillis(currentTime - 30L * 24 * 60 * 60 * 1000, "yyyy" + "-" + "MM" + "-" + "dd");
            end = DateUtils2.formatMillis(currentTime - 60 * 60 * 24 * 1000, "yyyy" + "-" + "MM" + "-" + "dd");
        }
        mTvStartTime.setText(sta);
        mTvEndTime.setText(end);
        items = new ArrayList<>();
        adapter = new RecommendAdapter(this, items);
        mXlvRecommend.setPullRefreshEnable(true);
        mXlvRecommend.setPullLoadEnable(true);
        mXlvRecommend.setXListViewListener(this);
        // The empty view shows whenever the adapter has no items, including while the first page
        // is loading.
        mXlvRecommend.setEmptyView(mLlEmpty);
        mXlvRecommend.setAdapter(adapter);

        mLlStartTime.setOnClickListener(this);
        mLlEndTime.setOnClickListener(this);
        mRbType1.setOnClickListener(this);
        mRbType2.setOnClickListener(this);
        mRbType3.setOnClickListener(this);
        mLlEmpty.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
        mLlRule.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Pulling down always restarts from page 1, which loadRecommends treats as a full replace.
        pageNumber = 1;
        loadRecommends();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request is sent; onError undoes this if the request fails.
        pageNumber++;
        loadRecommends();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return for loginRequestCode is handled; any other result leaves the
        // screen as it is.
        if (requestCode == loginRequestCode && resultCode == RESULT_OK) {
            // A result tagged bus_ticket_recommend reloads both requests. A successful result with
            // no data intent closes this screen.
            if (null != data && data.getStringExtra("logintype").equals("bus_ticket_recommend")) {
                loadRecommends();
                loadActivityRule();
            } else if (data == null) {
                finish();
            }
        }
    }

    /**
     * Used by both login flows, both to start LoginActivity and to match its result.
     */
    private final int loginRequestCode = 333;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Only the rule branch uses this intent and its reorder flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        switch (view.getId()) {
            case R.id.rb_type_1:
                // Tapping the tab that matches the current status does nothing, which avoids a
                // redundant reload.
                if (recommendStatus == 1) {//选中相同则不刷新
                    return;
                }
                mViewLine1.setVisibility(View.VISIBLE);
                mViewLine2.setVisibility(View.INVISIBLE);
                mViewLine3.setVisibility(View.INVISIBLE);

                mRbType1.setChecked(true);
                mRbType2.setChecked(false);
                mRbType3.setChecked(false);

                mRbType1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mRbType2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mRbType3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                // Switching tabs resets to page 1 and empties the list before loading, so rows
                // from the previous status do not stay on screen.
                recommendStatus = 1;
                pageNumber = 1;
                items.clear();
                adapter.notifyDataSetChanged();
                loadRecommends();
                break;
            case R.id.rb_type_2:
                if (recommendStatus == 0) {//选中相同则不刷新
                    return;
                }
                mViewLine1.setVisibility(View.INVISIBLE);
                mViewLine2.setVisibility(View.VISIBLE);
                mViewLine3.setVisibility(View.INVISIBLE);

                mRbType1.setChecked(false);
                mRbType2.setChecked(true);
                mRbType3.setChecked(false);

                mRbType1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mRbType2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mRbType3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                recommendStatus = 0;
                pageNumber = 1;
                items.clear();
                adapter.notifyDataSetChanged();
                loadRecommends();
                break;
            case R.id.rb_type_3:
                if (recommendStatus == 2) {//选中相同则不刷新
                    return;
                }
                mViewLine1.setVisibility(View.INVISIBLE);
                mViewLine2.setVisibility(View.INVISIBLE);
                mViewLine3.setVisibility(View.VISIBLE);

                mRbType1.setChecked(false);
                mRbType2.setChecked(false);
                mRbType3.setChecked(true);

                mRbType1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mRbType2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mRbType3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                recommendStatus = 2;
                pageNumber = 1;
                items.clear();
                adapter.notifyDataSetChanged();
                loadRecommends();
                break;
            // Tapping the empty view retries the first page with the current filters.
            case R.id.ll_empty:
                pageNumber = 1;
                loadRecommends();
                break;
            case R.id.ll_start_time:
                dateDialog = new DateRangeDialog(RecommendActivity.this, R.style.button_dialog,
                        new DateRangeDialog.DateChooseListener() {
                            @Override
                            public void onDateChosen(Dialog dialog, String date) {
                                // The picker's date string uses unpadded month and day (yyyy-M-d).
                                // It is parsed and then reformatted as zero-padded yyyy-MM-dd.
                                // Both formats use GMT+8, so the day does not shift between them.
                                SimpleDateFormat fmtlocal = new SimpleDateFormat("yyyy-M-d");
                                fmtlocal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                                SimpleDateFormat fmtser = new SimpleDateFormat("yyyy-MM-dd");
                                fmtser.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                                Date dateLoc = null;
                                try {
                                    dateLoc = fmtlocal.parse(date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // A start date later than the current end date is rejected with a
                                // toast, and the dialog closes with nothing changed.
                                if (DateUtils2.isDateAfter(fmtser.format(dateLoc), mTvEndTime.getText().toString())) {
                                    ToastUtil.showToast(RecommendActivity.this, "开始时间不能大于结束时间");
                                    dialog.dismiss();
                                    return;
                                }

                                mTvStartTime.setText(fmtser.format(dateLoc));

                                // Both dates are written together so that initViews finds a
                                // complete pair next time. commit writes synchronously.
                                SharedPreferences sharedPreferences = getSharedPreferences("recommendTime", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("startTime", fmtser.format(dateLoc));
                                editor.putString("endTime", mTvEndTime.getText().toString());
                                editor.commit();
                                // A new range restarts paging and clears the list before loading.
                                pageNumber = 1;
                                items.clear();
                                adapter.notifyDataSetChanged();
                                loadRecommends();
                                dialog.dismiss();
                            }
                        });
                // A NullPointerException during the dialog setup is caught and printed, and the
                // dialog is then not shown.
                try {
                    // Yesterday in yyyy-MM-dd, made by subtracting 86,400,000 ms from now; it
                    // bounds the range passed to the dialog.
                    String nowTime = DateUtils2.formatMillis(System.currentTimeMillis() - 60 * 60 * 24 * 1000, "yyyy-MM-dd");
                    String[] minymd = "1970-01-01".split("-");
                    String[] yesterdayYmd = nowTime.split("-");
                    String[] selectedYmd = mTvStartTime.getText().toString().split("-");
                    // The dialog gets dot-separated strings: the first month of 1970, the month of
                    // yesterday, the month of the shown start date, and the full shown start date
                    // as year.month.day.
                    dateDialog.setCalendarParams(minymd[0] + "." + minymd[1], yesterdayYmd[0] + "." + yesterdayYmd[1]
                            , selectedYmd[0] + "." + selectedYmd[1], selectedYmd[0] + "." + selectedYmd[1] + "." + selectedYmd[2]);
                    // Passes the range from the start of 1970 through yesterday, in dot-separated
                    // form.
                    dateDialog.setBlockedRange("1970-01-01".replace("-", "."), nowTime.replace("-", "."));
                    if (!dateDialog.isShowing()) {
                        dateDialog.show();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_end_time:
                dateDialog = new DateRangeDialog(RecommendActivity.this, R.style.button_dialog,
                        new DateRangeDialog.DateChooseListener() {
                            @Override
                            public void onDateChosen(Dialog dialog, String date) {
                                SimpleDateFormat fmtlocal = new SimpleDateFormat("yyyy-M-d");
                                fmtlocal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                                SimpleDateFormat fmtser = new SimpleDateFormat("yyyy-MM-dd");
                                fmtser.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                                Date dateLoc = null;
                                try {
                                    dateLoc = fmtlocal.parse(date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // For the end date the comparison is reversed: a chosen end date
                                // earlier than the current start date is rejected.
                                if (DateUtils2.isDateAfter(mTvStartTime.getText().toString(), fmtser.format(dateLoc))) {
                                    ToastUtil.showToast(RecommendActivity.this, "结束时间不能小于开始时间");
                                    dialog.dismiss();
                                    return;
                                }
                                mTvEndTime.setText(fmtser.format(dateLoc));

                                SharedPreferences sharedPreferences = getSharedPreferences("recommendTime", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // The current start date is saved along with the new end date, so
                                // the stored pair stays complete.
                                editor.putString("startTime", mTvStartTime.getText().toString());
                                editor.putString("endTime", fmtser.format(dateLoc));
                                editor.commit();
                                pageNumber = 1;
                                items.clear();
                                adapter.notifyDataSetChanged();
                                loadRecommends();
                                dialog.dismiss();
                            }
                        });
                try {
                    String nowTime = DateUtils2.formatMillis(System.currentTimeMillis() - 60 * 60 * 24 * 1000, "yyyy-MM-dd");
                    String[] minymd = "1970-01-01".split("-");
                    String[] yesterdayYmd = nowTime.split("-");
                    // The picker is set up from the year, month and day of the current end date.
                    String[] selectedYmd = mTvEndTime.getText().toString().split("-");
                    dateDialog.setCalendarParams(minymd[0] + "." + minymd[1], yesterdayYmd[0] + "." + yesterdayYmd[1]
                            , selectedYmd[0] + "." + selectedYmd[1], selectedYmd[0] + "." + selectedYmd[1] + "." + selectedYmd[2]);
                    dateDialog.setBlockedRange("1970-01-01".replace("-", "."), nowTime.replace("-", "."));
                    if (!dateDialog.isShowing()) {
                        dateDialog.show();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_rule:
                // If the rule URL has not arrived yet, it is requested again and the user is asked
                // to retry. Otherwise the URL opens in MainActivity with H5Type 5.
                if (activityRuleUrl.equals("")) {
                    loadActivityRule();
                    ToastUtil.showToast(this, "获取活动规则失败，请重试！");
                } else {
                    intent.setClass(this, MainActivity.class);
                    intent.putExtra("HttpUrl", activityRuleUrl);
                    intent.putExtra("H5Type", "5");
                    startActivity(intent);
                }
                break;
        }
    }
}
