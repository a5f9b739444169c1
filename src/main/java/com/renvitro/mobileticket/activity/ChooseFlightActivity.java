/*
 * Lists the bus schedules for one route and day, fetched from the server. The user can narrow them
 * by boarding stop, alighting stop and time band, flip the sort order, step the day forward or
 * back or pick it from a calendar, and open the next booking screen. loadFlights resets the shared
 * lists and splits the reply by scheduleState into sellable (1), web-only (2) and not web-sellable
 * (3) groups. It sorts them into flightsToDisplay, the list the adapter was built with, and
 * snapshots that list in canCheckAll. filtrate runs filtrateStation and then filtrateTime, which
 * both write filtrateFlightStation, and hands that list to the adapter; selectedDate,
 * queryTimestamp, today and presaleDays decide which day is queried and which day buttons are
 * enabled.
 */
package com.renvitro.mobileticket.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.ChooseFlightAdapter;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData;
import com.renvitro.mobileticket.appserver.resultBean.IdentityUserInfo;
import com.renvitro.mobileticket.appserver.resultBean.SceneBean;
import com.renvitro.mobileticket.baseview.NoScrollListview;
import com.renvitro.mobileticket.dialog.StationSelectDialog;
import com.renvitro.mobileticket.taxi.util.MallMiniProgramLauncher;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.network.BaseStringCallback;
import com.renvitro.mobileticket.utils.CommonUtils;
import com.renvitro.mobileticket.utils.DateUtils;
import com.renvitro.mobileticket.utils.DateUtils2;
import com.renvitro.mobileticket.utils.GlideUtils;
import com.renvitro.mobileticket.utils.NetworkUtils;
import com.renvitro.mobileticket.utils.OneKeyLoginHelper;
import com.renvitro.mobileticket.utils.ToastUtil;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.renvitro.utils.StatisticsReporter;
import com.zaaach.citypicker.model.CityOrStation;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;

/**
 * Acts as its own reload listener, so reload() retries the query from the error page. It is also
 * its own click listener, so onClick handles the filter bar, the day buttons, the date label and
 * the sold-out button.
 */
public class ChooseFlightActivity extends BaseActivity implements BaseActivity.OnReloadListener, View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout toolbarBackIv;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_scene)
    ImageView mIvScene;
    @BindView(R.id.ll_scene)
    LinearLayout mLlScene;
    @BindView(R.id.list_banner)
    NoScrollListview mListBanner;
    @BindView(R.id.choose_flight_rv)
    RecyclerView chooseFlightRv;
    /**
     * These four state layouts are looked up in initView rather than bound. loadFlights hides all
     * of them on a successful reply and then shows at most one, while filtrate and the sort toggle
     * drive noSelectLayout.
     */
    private LinearLayout noDataLayout;
    private LinearLayout noTicketLayout;
    private LinearLayout noSelectLayout;
    private LinearLayout beyondDateLayout;
    @BindView(R.id.choose_flight_screen)
    LinearLayout chooseFlightScreen;
    @BindView(R.id.choose_flight_data_gone_lay)
    LinearLayout chooseFlightDataGoneLay;
    @BindView(R.id.choose_flight_data_rq)
    TextView chooseFlightDataRq;
    @BindView(R.id.choose_flight_data_xq)
    TextView chooseFlightDataXq;
    @BindView(R.id.choose_flight_data_lay)
    LinearLayout chooseFlightDataLay;
    @BindView(R.id.choose_flight_before_lay)
    LinearLayout chooseFlightBeforeLay;
    @BindView(R.id.choose_flight_before_tv)
    TextView chooseFlightBeforeTv;
    @BindView(R.id.choose_flight_before_iv)
    ImageView chooseFlightBeforeIv;
    @BindView(R.id.choose_flight_after_lay)
    LinearLayout chooseFlightAfterLay;
    @BindView(R.id.choose_flight_after_tv)
    TextView chooseFlightAfterTv;
    @BindView(R.id.choose_flight_after_iv)
    ImageView chooseFlightAfterIv;
    @BindView(R.id.basic_mode_button)
    Button basicModeButton;
    @BindView(R.id.choose_flight_screen_cz)
    LinearLayout chooseFlightScreenCz;
    @BindView(R.id.choose_flight_screen_sj)
    LinearLayout chooseFlightScreenSj;
    @BindView(R.id.choose_flight_screen_px)
    LinearLayout chooseFlightScreenPx;
    @BindView(R.id.choose_flight_screen_px_iv)
    ImageView chooseFlightScreenPxIv;
    @BindView(R.id.choose_flight_screen_px_tv)
    TextView chooseFlightScreenPxTv;
    @BindView(R.id.noticket_home_tab_select_btn)
    Button noticketHomeTabSelectBtn;
    @BindView(R.id.noticket_home_tab_select_tv)
    TextView noticketHomeTabSelectTv;
    /**
     * Query day as epoch seconds in a string. It starts from the "timesTamp" extra and is
     * recomputed from selectedDate whenever the day changes. It is sent as queryDate and handed to
     * the calendar screen.
     */
    private String queryTimestamp;
    /**
     * Opened in onCreate; a non-empty "basicMode" value shows the basic-mode button and blocks
     * every row tap behind showBasicModeDialog.
     */
    private SharedPreferences prefs;
    private Dialog basicModeDialog;
    private ChooseFlightAdapter flightAdapter;
    private TextView noDataText;
    private Context context = this;
    private CloseReceiver closeReceiver;
    /**
     * Start of the queried day. The day buttons move it by exactly 24 hours, and it is compared
     * with today to keep the query inside the presale window.
     */
    public Date selectedDate;
    /**
     * Optional filter from the launching intent, sent with the schedule query only when non-empty.
     */
    private String bizCode;
    private CityOrStation fromStation;
    private CityOrStation toStation;
    private String departureName;
    private String destinationName;
    private String departureCode;
    private String destinationCode;
    /**
     * The same list instance is given to the adapter in initView, so clearing and refilling it and
     * then notifying changes what the list shows.
     */
    private List<ChooseFlightData.DataBean> flightsToDisplay = new ArrayList<>();//所有需要展示的班次
    /**
     * Filled from each reply by scheduleState: 1 goes here, 2 goes to canWebBuyFlights and 3 goes
     * to canNotWebBuyFlights; schedules in any other state are not shown.
     */
    private List<ChooseFlightData.DataBean> canBuyFlights = new ArrayList<>();//可售
    private List<ChooseFlightData.DataBean> canWebBuyFlights = new ArrayList<>();
    private List<ChooseFlightData.DataBean> canNotWebBuyFlights = new ArrayList<>();
    private List<ChooseFlightData.DataBean> allFlights = new ArrayList<>();//所有班次
    /**
     * Choices for the station dialog: a checked "不限" entry first, then each boarding or alighting
     * stop name once, rebuilt on every successful load.
     */
    private List<ChooseFlightData.DataBean.StationBean> filtrateChooseFlightStartStation = new ArrayList<>();//所有上车站点
    private List<ChooseFlightData.DataBean.StationBean> filtrateChooseFlightEndStation = new ArrayList<>();//所有下车站点
    /**
     * Working output of filtering and sorting. After a filter or a sort it is also the adapter's
     * data, so code that clears it must first copy what the adapter shows.
     */
    private List<ChooseFlightData.DataBean> filtrateFlightStation = new ArrayList<>();//筛选站点之后的数据
    private List<ChooseFlightData.DataBean.StationBean> filtrateChooseTime = new ArrayList<>();//筛选时间段
    /**
     * Copy of the full result of the last load. filtrateStation always starts from here, so a new
     * filter replaces the previous one instead of narrowing it further.
     */
    private List<ChooseFlightData.DataBean> canCheckAll = new ArrayList<>();//所有用来筛选的数据
    private Date today;
    /**
     * Request codes that onActivityResult uses to tell a calendar result from a login result.
     */
    private final int calendarRequestCode = 1001;
    private final int loginRequestCode = 1002;
    private boolean isChange;//是否是改签页面 true改签页面
    /**
     * Overwritten in onCreate from stored config. A day whose offset from today is presaleDays or
     * more shows the beyond-date layout, and the next-day button is disabled from offset
     * presaleDays - 1; with the default 15, offsets 0 to 14 are listed.
     */
    private int presaleDays = 15;//预售天数
    /**
     * Holds the schedule chosen while logged out, so onActivityResult can forward it after the
     * login screen returns.
     */
    private Bundle extras = new Bundle();
    /**
     * Biz code of that same schedule, used by onActivityResult to pick the next screen.
     */
    private String selectedBizCode = "";
    /**
     * Biz codes routed to PackageSelectionActivity. "0208" goes to
     * PackageSelectionCustomizedActivity, and any other code leads to the update prompt.
     */
    private String[] packageBizCodes = new String[]{"0101", "0102", "0103", "0104", "0202"};//进入套餐选择页的业务码

    /**
     * Registered in onCreate for the action made of the package name plus ".close", and
     * unregistered in onDestroy. A matching broadcast removes this screen through the
     * application's removeActivity.
     */
    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(getPackageName() + ".close")) {
                mApplication.getInstance().removeActivity(ChooseFlightActivity.this);
            }
        }
    }

    /**
     * 基础版弹窗提示
     */
    private void showBasicModeDialog() {
        // Builds a non-cancelable, untitled dialog on a transparent background. Cancel only
        // dismisses it; confirm leaves basic mode by deleting the stored flag and restarting the
        // app.
        basicModeDialog = new Dialog(ChooseFlightActivity.this);
        View dialogView = View.inflate(ChooseFlightActivity.this, R.layout.basic_mode_dialog_layout, null);
        basicModeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        basicModeDialog.setCancelable(false);
        basicModeDialog.setContentView(dialogView);
        basicModeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView cancelButton = dialogView.findViewById(R.id.cancel_text);//取消
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                basicModeDialog.dismiss();
            }
        });
        TextView confirmButton = dialogView.findViewById(R.id.confirm_text);//退出
        confirmButton.setClickable(true);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                basicModeDialog.dismiss();
                SharedPreferences preferences = getSharedPreferences("kaipinconfirmmsg", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.remove("basicMode");
                // commit writes synchronously, so the removal is on disk before the process is
                // killed below; an asynchronous write could be lost with the process.
                editor.commit();
                // Launch intent for this app. The clear-task and new-task flags start it fresh
                // before this process is killed and exited.
                Intent intent = ChooseFlightActivity.this.context.getPackageManager().getLaunchIntentForPackage(ChooseFlightActivity.this.context.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ChooseFlightActivity.this.context.startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        basicModeDialog.show();
    }
    /**
     * 根据站点筛选数据
     *
     * @param filtrateStartStation 上车站点
     * @param filtrateEndStation   下车站点
     */
    private void filtrateStation(List<ChooseFlightData.DataBean.StationBean> filtrateStartStation, List<ChooseFlightData.DataBean.StationBean> filtrateEndStation) {
        // Keeps schedules that board at any checked start stop and alight at any checked end stop,
        // reading from canCheckAll. Checked names are collected first. When the "不限" name is
        // reached, the whole current set is taken and that loop stops; otherwise each name adds
        // every schedule with a stop of that name. If nothing is checked on either side, the
        // result is empty. Example: with start stops A and C checked and end "不限", the result is
        // every schedule with A or C among its boarding stops.
        filtrateFlightStation.clear();
        List<String> startPointStationName = new ArrayList<>();
        List<String> endPointStationName = new ArrayList<>();
        List<ChooseFlightData.DataBean> canFiltrateStartStation = new ArrayList<>();
        for (int i = 0; i < filtrateStartStation.size(); i++) {
            ChooseFlightData.DataBean.StationBean stationBean = filtrateStartStation.get(i);
            if (stationBean.isCheck()) {
                startPointStationName.add(stationBean.getStationName());
            }
        }
        //开始筛选数据
        for (int i = 0; i < startPointStationName.size(); i++) {
            String stationName = startPointStationName.get(i);
            if (stationName.equals("不限")) {
                canFiltrateStartStation.addAll(canCheckAll);
                break;
            }
            for (int t = 0; t < canCheckAll.size(); t++) {
                ChooseFlightData.DataBean dataBean = canCheckAll.get(t);
                for (int j = 0; j < dataBean.getOnStations().size(); j++) {
                    ChooseFlightData.DataBean.StationBean stationBean = dataBean.getOnStations().get(j);
                    if (stationBean.getStationName().equals(stationName)) {
                        // The contains check stops a schedule from being added twice when several
                        // checked names, or several of its stops, match.
                        if (!canFiltrateStartStation.contains(dataBean)) {
                            canFiltrateStartStation.add(dataBean);
                        }
                    }
                }
            }
        }
        //筛选下车站点
        for (int i = 0; i < filtrateEndStation.size(); i++) {
            ChooseFlightData.DataBean.StationBean stationBean = filtrateEndStation.get(i);
            if (stationBean.isCheck()) {
                endPointStationName.add(stationBean.getStationName());
            }
        }
        //开始筛选数据
        for (int i = 0; i < endPointStationName.size(); i++) {
            String stationName = endPointStationName.get(i);
            if (stationName.equals("不限")) {
                // The end-stop pass works only on the start-filtered set, so the two sides combine
                // as an intersection.
                filtrateFlightStation.addAll(canFiltrateStartStation);
                break;
            }
            for (int t = 0; t < canFiltrateStartStation.size(); t++) {
                ChooseFlightData.DataBean dataBean = canFiltrateStartStation.get(t);
                for (int j = 0; j < dataBean.getOffStations().size(); j++) {
                    ChooseFlightData.DataBean.StationBean stationBean = dataBean.getOffStations().get(j);
                    if (stationBean.getStationName().equals(stationName)) {
                        if (!filtrateFlightStation.contains(dataBean)) {
                            filtrateFlightStation.add(dataBean);
                        }
                    }
                }
            }
        }
    }

/**
 * 根据时间段筛选数据
 *
 * @param filtrateChooseTime 时间段
 */
    private void filtrateTime(List<ChooseFlightData.DataBean.StationBean> filtrateChooseTime) {
        // Narrows filtrateFlightStation in place to schedules matching any checked time band; "不限"
        // keeps them all, and no checked band empties the list. Band labels "HH:mm-HH:mm" and
        // station timestamps are both reduced to a clock time on one day in GMT+8, by formatting
        // to "HH:mm" and parsing back, so only times of day are compared. The list is replaced
        // only after the loop, so a ParseException leaves it unchanged.
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            List<String> time = new ArrayList<>();
            List<ChooseFlightData.DataBean> bookingList = new ArrayList<>();
            for (int i = 0; i < filtrateChooseTime.size(); i++) {
                ChooseFlightData.DataBean.StationBean stationBean = filtrateChooseTime.get(i);
                if (stationBean.isCheck()) {
                    time.add(stationBean.getStationName());
                }
            }
            //开始筛选
            for (int i = 0; i < time.size(); i++) {
                String stationName = time.get(i);
                if (stationName.equals("不限")) {
                    bookingList.addAll(filtrateFlightStation);
                    break;
                } else {
                    for (int t = 0; t < filtrateFlightStation.size(); t++) {
                        ChooseFlightData.DataBean dataBean = filtrateFlightStation.get(t);
                        ChooseFlightData.DataBean.StationBean onStationBean = null;

                        for (int j = 0; j < dataBean.getOnStations().size(); j++) {
                            ChooseFlightData.DataBean.StationBean stationBean = dataBean.getOnStations().get(j);
                            // Picks the boarding stop whose name equals the chosen departure; a
                            // later match overwrites an earlier one.
                            if (fromStation.getName().equals(stationBean.getStationName())) {
                                onStationBean = stationBean;
                            }
                        }
                        //无匹配的上车点时，直接读取第一站
                        if (onStationBean == null) {
                            // get(0) needs at least one boarding stop on every schedule that
                            // reaches this point.
                            onStationBean = dataBean.getOnStations().get(0);
                        }
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm");
                        simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                        // Example: "06:00-12:00" splits into 06:00 and 12:00. For "18:00-24:00"
                        // the lenient default parser rolls 24:00 over to 00:00 of the next day, so
                        // the band end lies after 23:59 and late times still fall inside the band.
                        String[] split = stationName.split("-");
                        //获取时间段的起始时间和结束时间
                        Date start = format.parse(split[0]);
                        Date end = format.parse(split[1]);

                        if (onStationBean.getStartTs() != 0) {
                            // Timestamps are in seconds, hence the * 1000. With a start time set,
                            // a schedule is kept when its start time or its boarding time falls in
                            // the band, or when the span from start to boarding covers the whole
                            // band. Example: start 05:30 and boarding 07:00 with band 06:00-12:00
                            // is kept through the boarding time.
                            Date startTime = format.parse(simpleDateFormat1.format(new Date(onStationBean.getStartTs() * 1000)));
                            Date onTime = format.parse(simpleDateFormat1.format(new Date(onStationBean.getOnTs() * 1000)));
                            if ((start.getTime() <= startTime.getTime() && startTime.getTime() <= end.getTime()) || (start.getTime() <= onTime.getTime() && onTime.getTime() <= end.getTime()) || (startTime.getTime() <= start.getTime() && end.getTime() <= onTime.getTime())) {
                                if (!bookingList.contains(dataBean)) {
                                    bookingList.add(dataBean);
                                }
                            }
                        }
                        else {
                            // Without a start time, the rule depends on scheduleMode. Mode 1 keeps
                            // the schedule when the boarding time lies in the band. Mode 2 keeps
                            // it when the band's start or end lies between midnight and the
                            // boarding time; for example, boarding at 10:00 matches 06:00-12:00
                            // (06:00 is not after 10:00) but not 12:00-18:00.
                            Date midnight = format.parse("00:00");
                            Date onTime = format.parse(simpleDateFormat1.format(new Date(onStationBean.getOnTs() * 1000)));
                            if (dataBean.getScheduleMode() == 1) {
                                if (onTime.getTime() >= start.getTime() && onTime.getTime() <= end.getTime()) {
                                    if (!bookingList.contains(dataBean)) {
                                        bookingList.add(dataBean);
                                    }
                                }
                            }
                            else if (dataBean.getScheduleMode() == 2) {
                                if ((start.getTime() >= midnight.getTime() && start.getTime() <= onTime.getTime()) || (end.getTime() >= midnight.getTime() && end.getTime() <= onTime.getTime())) {
                                    if (!bookingList.contains(dataBean)) {
                                        bookingList.add(dataBean);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            filtrateFlightStation.clear();
            filtrateFlightStation.addAll(bookingList);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
/**
 * 加载场景配置
 *
 * @param departureCode   出发地code
 * @param destinationCode 目的地code
 * @param departureName   出发地名称
 * @param destinationName 目的地名称
 */
private void loadSceneConfig(String departureCode, String destinationCode, String departureName, String destinationName) {
        // Asks the server for a scene advert for this route, using fixed scene, position and
        // channel values. loadFlights calls it with the values it sent, so an absent code or name
        // is passed as null.
        Map<String,String> sceneParams=new HashMap<>();
        sceneParams.put("sceneId","1");
        sceneParams.put("positionId","1");
        sceneParams.put("channel","2");
        sceneParams.put("departureCode",departureCode);//出发地编码
        sceneParams.put("destinationCode",destinationCode);//目的地编码
        sceneParams.put("departureName",departureName);//出发地名称
        sceneParams.put("destinationName",destinationName);//目的地名称
        ApiRequests.getSceneRuleAd(context,sceneParams).execute(new BaseStringCallback(context,"场景配置URl") {
@Override
public void onResponse(String response,int id){
        Log.i("场景配置URl",response);
        SceneBean bean=new Gson().fromJson(response,SceneBean.class);
        // Only a reply with code 1 and at least one item shows the banner, and the first item
        // supplies the picture and the click target. Any other reply, or an error, leaves the
        // banner as it was.
        if(bean.getCode()==1&&bean.getData()!=null&&bean.getData().size()>0){
        mLlScene.setVisibility(View.VISIBLE);
        SceneBean.DataBean data=bean.getData().get(0);
        GlideUtils.withActivity(ChooseFlightActivity.this)
        .load(data.getPicUrl())
        .into(mIvScene);
        mIvScene.setOnClickListener(new View.OnClickListener(){
@Override
public void onClick(View v){
        MobclickAgent.onEvent(ChooseFlightActivity.this,"ScheduleListScene");
        // A tap logs an analytics event and does nothing more when the URL is empty. Type 3 opens
        // a mini program with the item's original id as the user name and its URL as the path; any
        // other type opens the URL in the in-app web page with its type and an advert tag.
        if(!TextUtils.isEmpty(data.getUrl())){
        if(data.getType()==3){
        launchMiniProgram(data.getOriId(),data.getUrl());
        }else{
Intent pageIntent=new Intent(ChooseFlightActivity.this,com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity.class);
        pageIntent.putExtra("HttpUrl",data.getUrl());
        pageIntent.putExtra("H5Type",data.getType());
        pageIntent.putExtra("isADTag","true");
        startActivity(pageIntent);
        }
        }
        }
        });
                        }
                        }

@Override
public void onError(Call call,Exception e,int id){
        Log.i("场景配置URl",e.toString());
        }
                });
        }

/**
 * 加载班次列表
 */
private void loadFlights(){
        // Fetches the schedules for the selected day and rebuilds every list and state layout from
        // the reply. The current rows are cleared and notified first, so stale schedules do not
        // stay on screen while the request runs.
        showChooseProgressDialog(false);
        if(noDataLayout!=null){
        noDataLayout.setVisibility(View.GONE);
        }
        if(chooseFlightScreen!=null){
        chooseFlightScreen.setVisibility(View.GONE);
        }
        if(null!=flightAdapter){
        flightsToDisplay.clear();
        flightAdapter.notifyDataSetChanged();
        }
        List<ChooseFlightData.DataBean> otherFlights=new ArrayList<>();
        otherFlights.clear();
        Map<String,String> listParams=new HashMap<>();
        // In change mode the route comes from the name and code extras. Otherwise it comes from
        // the from and to station objects, which also add ids. Only non-null values are sent.
        listParams.put("opSource","3");
        if(isChange){
        if(departureName!=null){
        listParams.put("departureName",departureName);
        }
        if(destinationName!=null){
        listParams.put("destinationName",destinationName);
        }
        if(departureCode!=null){
        listParams.put("departureCode",departureCode);
        }
        if(destinationCode!=null){
        listParams.put("destinationCode",destinationCode);
        }
        }else{
        if(fromStation.getName()!=null){
        listParams.put("departureName",fromStation.getName());
        }
        if(toStation.getName()!=null){
        listParams.put("destinationName",toStation.getName());
        }
        if(fromStation.getId()!=null){
        listParams.put("departureId",fromStation.getId());
        }
        if(toStation.getId()!=null){
        listParams.put("destinationId",toStation.getId());
        }
        if(fromStation.getCode()!=null){
        listParams.put("departureCode",fromStation.getCode());
        }
        if(toStation.getCode()!=null){
        listParams.put("destinationCode",toStation.getCode());
        }
        }
        listParams.put("queryDate",String.valueOf(queryTimestamp));//选择的日期时间戳
        if(!TextUtils.isEmpty(bizCode)){
        listParams.put("bizCode",bizCode);
        }
        ApiRequests.getScheduleList(context,listParams).execute(new BaseStringCallback(context,"查询班次列表"){
@Override
@SuppressLint("SetTextI18n")
public void onResponse(String response,int id){
        super.onResponse(response,id);
        if(response!=null){
        ChooseFlightData chooseFlightData=new Gson().fromJson(response,ChooseFlightData.class);//整个返回数据
        // The string code "1" means success. Every working list is emptied before the reply is
        // read, so nothing from the previous day remains.
        if(chooseFlightData.getCode().equals("1")){
        if(allFlights.size()>0){
        allFlights.clear();
        }
        if(canBuyFlights.size()>0){
        canBuyFlights.clear();
        }
        if(canWebBuyFlights.size()>0){
        canWebBuyFlights.clear();
        }
        if(canNotWebBuyFlights.size()>0){
        canNotWebBuyFlights.clear();
        }
        if(flightsToDisplay.size()>0){
        flightsToDisplay.clear();
        }
        if(filtrateChooseFlightStartStation.size()>0){
        filtrateChooseFlightStartStation.clear();
        }
        if(filtrateChooseFlightEndStation.size()>0){
        filtrateChooseFlightEndStation.clear();
        }
        if(filtrateFlightStation.size()>0){
        filtrateFlightStation.clear();
        }
        if(filtrateChooseTime.size()>0){
        filtrateChooseTime.clear();
        }
        noDataLayout.setVisibility(View.GONE);
        noSelectLayout.setVisibility(View.GONE);
        noTicketLayout.setVisibility(View.GONE);
        beyondDateLayout.setVisibility(View.GONE);
        chooseFlightRv.setVisibility(View.VISIBLE);
        chooseFlightScreen.setVisibility(View.VISIBLE);
        // A null data field shows the no-data layout instead.
        if(chooseFlightData.getData()!=null){
        loadSceneConfig(listParams.get("departureCode"),listParams.get("destinationCode"),listParams.get("departureName"),listParams.get("destinationName"));
        // Days at offset presaleDays or more show the beyond-date layout; with 15, offset 15 is
        // outside and offset 14 is the last listed day. This path dismisses the progress dialog
        // itself because it returns before the delayed dismissal below is posted.
        if(DateUtils2.daysBetween(today,selectedDate)>=presaleDays){
        dismissChooseProgressDialog();
        beyondDateLayout.setVisibility(View.VISIBLE);
        chooseFlightScreen.setVisibility(View.GONE);
        chooseFlightRv.setVisibility(View.GONE);
        return;
        }else{
        allFlights.addAll(chooseFlightData.getData());//合并班次列表数据
        List<ChooseFlightData.DataBean.StationBean> startStation=new ArrayList<>();
        List<ChooseFlightData.DataBean.StationBean> endStation=new ArrayList<>();
        for(int j=0;j<allFlights.size();j++){
        ChooseFlightData.DataBean flight=allFlights.get(j);
        // A Gson round trip makes a separate copy of each schedule. The check flags reset below,
        // and the stop objects handed to the filter lists, belong to the copies that are shown,
        // not to allFlights.
        ChooseFlightData.DataBean dataBean=new Gson().fromJson(new Gson().toJson(flight),ChooseFlightData.DataBean.class);
        // Every boarding and alighting stop of every schedule is gathered unchecked for the
        // station choices; repeats are removed later by removeDuplicate.
        for(int k=0;k<dataBean.getOnStations().size();k++){
        ChooseFlightData.DataBean.StationBean station=dataBean.getOnStations().get(k);
        station.setCheck(false);
        station.setStationName(station.getStationName());
        startStation.add(station);
        }
        for(int k=0;k<dataBean.getOffStations().size();k++){
        ChooseFlightData.DataBean.StationBean station=dataBean.getOffStations().get(k);
        station.setCheck(false);
        station.setStationName(station.getStationName());
        endStation.add(station);
        }
        if(dataBean.getScheduleState()==1){//可售
        canBuyFlights.add(dataBean);
        }else if(dataBean.getScheduleState()==2){
        canWebBuyFlights.add(dataBean);
        }else if(dataBean.getScheduleState()==3){
        canNotWebBuyFlights.add(dataBean);
        }
        }
        // The comparator reads the sort label, so the label is reset to morning-to-night before
        // sorting.
        chooseFlightScreenPxIv.setImageResource(R.drawable.icon_from_morning_to_night);
        chooseFlightScreenPxTv.setText("从早到晚");
        // getOnTimeText yields fixed-width "yyyy-MM-dd HH:mm" strings, so comparing them as text
        // orders them by time. A schedule without a time compares equal to all others. The
        // direction is read from the sort label at compare time.
        Collections.sort(canBuyFlights,new Comparator<ChooseFlightData.DataBean>(){
@Override
public int compare(ChooseFlightData.DataBean o1,ChooseFlightData.DataBean o2){
        String text1=getOnTimeText(o1);
        String text2=getOnTimeText(o2);
        if(text1!=null&&text2!=null){
        if(text1==text2){
        return 0;
        }
if(chooseFlightScreenPxTv.getText().toString().equals("从早到晚")){
        //从早到晚
        if(text1.equals(text2)){
        return 0;
        }
        return text1.compareTo(text2);
        }else{
        //从晚到早
        if(text1.equals(text2)){
        return 0;
        }
        return text2.compareTo(text1);
        }
        }
        return 0;
        }
        });
        // Display order: sellable schedules first in label order, then states 2 and 3 merged and
        // sorted earliest first whatever the label says.
        flightsToDisplay.addAll(canBuyFlights);
        otherFlights.addAll(canWebBuyFlights);
        otherFlights.addAll(canNotWebBuyFlights);
        Collections.sort(otherFlights,new Comparator<ChooseFlightData.DataBean>(){
@Override
public int compare(ChooseFlightData.DataBean o1,ChooseFlightData.DataBean o2){
        String text1=getOnTimeText(o1);
        String text2=getOnTimeText(o2);
        if(text1!=null&&text2!=null){
        if(text1==text2){
        return 0;
        }
        else if(text1.equals(text2)){
        return 0;
        }
        return text1.compareTo(text2);
        }
        return 0;
        }
        });
        flightsToDisplay.addAll(otherFlights);
        // No schedule at all shows the no-data layout. If there are schedules but none is
        // sellable, the sold-out banner appears with a button naming the next day as MM月dd日 plus
        // its getDateLabel word, such as 明天 when today is selected. The list stays visible, but
        // the filter bar is hidden.
        if(flightsToDisplay.size()<=0){
        chooseFlightScreen.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        chooseFlightRv.setVisibility(View.GONE);
        }else if(canBuyFlights.size()<=0){
        //当天无票
        Date tomorrow=DateUtils2.plusHours(selectedDate,24);
        noticketHomeTabSelectTv.setText("当日已无票可售");
        noticketHomeTabSelectBtn.setVisibility(View.VISIBLE);
        noticketHomeTabSelectBtn.setText("查看"+DateUtils2.formatWithPattern(tomorrow,"MM月dd日")+"("+getDateLabel(tomorrow)+")的票");
        chooseFlightScreen.setVisibility(View.GONE);
        noTicketLayout.setVisibility(View.VISIBLE);
        chooseFlightRv.setVisibility(View.VISIBLE);
        }
        // canCheckAll keeps the snapshot that later filters start from.
        if(flightsToDisplay.size()>0){
        canCheckAll.clear();
        canCheckAll.addAll(flightsToDisplay);
        flightAdapter.setNewData(flightsToDisplay);
        }
        //设置时间分组
        initTimeData();
        //站点增加不限
        addNotLimited();
        filtrateChooseFlightStartStation.addAll(removeDuplicate(startStation));
        filtrateChooseFlightEndStation.addAll(removeDuplicate(endStation));
        }
        }else{
        noDataLayout.setVisibility(View.VISIBLE);
        chooseFlightRv.setVisibility(View.GONE);
        chooseFlightScreen.setVisibility(View.GONE);
        }
        }else{
        noDataLayout.setVisibility(View.VISIBLE);
        chooseFlightRv.setVisibility(View.GONE);
        chooseFlightScreen.setVisibility(View.GONE);
        ToastUtil.showToast(context,chooseFlightData.getMsg());
        }
        }
        // Runs 100 ms later for every reply that reaches here, including a null body. It hides the
        // progress dialog and restores the normal page state.
        new Handler().postDelayed(new Runnable(){
@Override
public void run(){
        dismissChooseProgressDialog();
        setPageState(PageState.NORMAL);
        }
        },100);
        }

@Override
public void onError(Call call,Exception e,int id){
        // A failed request shows the error page, from which reload() retries.
        super.onError(call,e,id);
        dismissChooseProgressDialog();
        setPageState(PageState.ERROR);
        }
        });
        }

    /**
     * Asks the user to update. Confirming downloads the installer package into the app's external
     * Downloads folder under a name built from the current epoch seconds, then opens it with the
     * package installer. If the download fails, the progress dialog is dismissed and a toast is
     * shown.
     */
    private void showUpdateDialog() {
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.dialog_msg_2button, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);// 点击其他关闭失效
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.tv_msg)).setText("您的APP版本较旧，请更新新版本后查询或使用该功能~");
        ((Button) view.findViewById(R.id.btn_cancel)).setText("取消");
        ((Button) view.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((Button) view.findViewById(R.id.btn_ok)).setText("下载新版本");
        ((Button) view.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(ChooseFlightActivity.this, "正在下载中，请稍后...");
                showProgressDialog(false);
                final String path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();
                final String apkName = "app_" + System.currentTimeMillis() / 1000 + ".apk";
                OkHttpUtils
                        .get()//
                        .url("https://downloads.example/app/latest.apk")//
                        .build()//
                        .execute(new FileCallBack(path, apkName) {
                            @Override
                            public void onResponse(File response, int id) {
                                dismissProgressDialog();
                                Log.i("apk下载文件", response.getAbsolutePath());
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                File file = new File(path + File.separator + apkName);//下载好的文件路径
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // From Android N a file URI cannot be handed to another app. A
                                // FileProvider content URI is used instead, with an authority of
                                // the package name plus ".fileprovider", and read permission is
                                // granted on it.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    Uri apkUri =
                                            FileProvider.getUriForFile(ChooseFlightActivity.this,
                                                    ChooseFlightActivity.this.getPackageName() + ".fileprovider",
                                                    file);
                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                                } else {
                                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                }
                                startActivity(intent);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                dismissProgressDialog();
                                ToastUtil.showToast(ChooseFlightActivity.this, "下载失败，请稍后重试");
                            }
                        });
            }
        });
        dialog.show();
    }
    /**
     * 筛选时添加不限
     */
    private void addNotLimited() {
        // Both "不限" entries start checked, so the station filter keeps everything until the user
        // changes them.
        filtrateChooseFlightStartStation.add(new ChooseFlightData.DataBean.StationBean("不限", true));
        filtrateChooseFlightEndStation.add(new ChooseFlightData.DataBean.StationBean("不限", true));
    }

    /**
     * 清除重复数据
     */
    private List removeDuplicate(List<ChooseFlightData.DataBean.StationBean> old) {
        // Removes, in place, later entries whose stop name repeats an earlier one. It keeps first
        // occurrences and returns the same list. The inner loop walks from the end so removals do
        // not shift indexes still to be visited. Example: [A, B, A, C, B] becomes [A, B, C, B]
        // when i is 0 and [A, B, C] when i is 1. Each kept entry except the last is also
        // unchecked.
        for (int i = 0; i < old.size() - 1; i++) {
            old.get(i).setCheck(false);
            for (int j = old.size() - 1; j > i; j--) {
                if (old.get(j).getStationName().equals(old.get(i).getStationName())) {
                    old.remove(j);
                }
            }
        }
        return old;
    }

    /**
     * 根据上车站点、下车站点和时间段筛选
     */
    private void filtrate(List<ChooseFlightData.DataBean.StationBean> onStations, List<ChooseFlightData.DataBean.StationBean> offStations, List<ChooseFlightData.DataBean.StationBean> filtrateChooseTime) {
        // Applies the dialog's choices: stops first, then time bands, both working on
        // filtrateFlightStation. The result is regrouped: sellable schedules first, sorted by the
        // current label, then states 2 and 3 in filtered order; other states drop out. An empty
        // result shows the no-match layout and clears the adapter.
        filtrateStation(onStations, offStations);
        filtrateTime(filtrateChooseTime);
        if (filtrateFlightStation.size() > 0) {
            List<ChooseFlightData.DataBean> canBuyFlights1 = new ArrayList<>();
            List<ChooseFlightData.DataBean> canWebBuyFlights1 = new ArrayList<>();
            List<ChooseFlightData.DataBean> canNotWebBuyFlights1 = new ArrayList<>();
            for (int i = 0; i < filtrateFlightStation.size(); i++) {
                ChooseFlightData.DataBean dataBean = filtrateFlightStation.get(i);
                if (dataBean.getScheduleState() == 1) {//可售
                    canBuyFlights1.add(dataBean);
                } else if (dataBean.getScheduleState() == 2) {
                    canWebBuyFlights1.add(dataBean);
                } else if (dataBean.getScheduleState() == 3) {
                    canNotWebBuyFlights1.add(dataBean);
                }
            }
            Collections.sort(canBuyFlights1, new Comparator<ChooseFlightData.DataBean>() {
                @Override
                public int compare(ChooseFlightData.DataBean o1, ChooseFlightData.DataBean o2) {
                    String text1 = getOnTimeText(o1);
                    String text2 = getOnTimeText(o2);
                    if (text1 != null && text2 != null) {
                        if (text1 == text2) {
                            return 0;
                        }
                        if (chooseFlightScreenPxTv.getText().toString().equals("从早到晚")) {
                            //从早到晚
                            if (text1.equals(text2)) {
                                return 0;
                            }
                            return text1.compareTo(text2);
                        } else {
                            //从晚到早
                            if (text1.equals(text2)) {
                                return 0;
                            }
                            return text2.compareTo(text1);
                        }
                    }
                    return 0;
                }
            });
            filtrateFlightStation.clear();
            filtrateFlightStation.addAll(canBuyFlights1);
            filtrateFlightStation.addAll(canWebBuyFlights1);
            filtrateFlightStation.addAll(canNotWebBuyFlights1);
            noSelectLayout.setVisibility(View.GONE);
            chooseFlightRv.setVisibility(View.VISIBLE);
            flightAdapter.setNewData(filtrateFlightStation);
        } else {
            noSelectLayout.setVisibility(View.VISIBLE);
            filtrateFlightStation.clear();
            flightAdapter.setNewData(filtrateFlightStation);
            chooseFlightRv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置时间段分组
     */
    private void initTimeData() {
        // Labels must stay in "HH:mm-HH:mm" form because filtrateTime splits them on "-" and
        // parses both halves. "不限" starts checked.
        filtrateChooseTime.add(new ChooseFlightData.DataBean.StationBean("不限", true));
        filtrateChooseTime.add(new ChooseFlightData.DataBean.StationBean("00:00-06:00"));
        filtrateChooseTime.add(new ChooseFlightData.DataBean.StationBean("06:00-12:00"));
        filtrateChooseTime.add(new ChooseFlightData.DataBean.StationBean("12:00-18:00"));
        filtrateChooseTime.add(new ChooseFlightData.DataBean.StationBean("18:00-24:00"));
    }

    /**
     * 处理日期显示描述
     *
     * @param date 选择的日期
     */
    private void setDateLanguage(Date date) {
        // Offsets 0, 1 and 2 from today show 今天, 明天 and 后天; any other offset shows the weekday.
        switch (DateUtils2.daysBetween(today, date)) {
            case 0:
                chooseFlightDataXq.setText("今天");
                break;
            case 1:
                chooseFlightDataXq.setText("明天");
                break;
            case 2:
                chooseFlightDataXq.setText("后天");
                break;
            default:
                chooseFlightDataXq.setText(DateUtils2.getChineseWeekday(date));
        }
    }

    /**
     * Reads the launching intent, sets up the list and its tap handling, and derives the query
     * day. It compares selectedDate with today, so onCreate sets today before calling it.
     */
    private void initView() {
        noDataLayout = findViewById(R.id.choose_flight_nodata_lay);
        noTicketLayout = findViewById(R.id.choose_flight_noticket_lay);
        noSelectLayout = findViewById(R.id.choose_flight_noselect_lay);
        beyondDateLayout = findViewById(R.id.choose_flight_beyonddate_lay);
        // A tip stored in config preferences replaces the built-in no-data message when non-empty.
        noDataText = noDataLayout.findViewById(R.id.choose_flight_nodata_tv);
        //设置提示语
        String tips = (String) UserInfoPrefs.getValue(this, "ConfigInfo_yq", "scheduleListTip", "");
        if (!TextUtils.isEmpty(tips)) {
            noDataText.setText(tips);
        } else {
            noDataText.setText("暂无当前查询条件的班次\n请重新选择后查询");
        }
        Intent intent = getIntent();
        bizCode = intent.getStringExtra("bizCode");
        fromStation = (CityOrStation) intent.getSerializableExtra("from");
        toStation = (CityOrStation) intent.getSerializableExtra("to");
        departureName = intent.getStringExtra("departureName");
        destinationName = intent.getStringExtra("destinationName");
        departureCode = intent.getStringExtra("departureCode");
        destinationCode = intent.getStringExtra("destinationCode");
        isChange = intent.getBooleanExtra("isChange", false);
        // In change mode the title uses the name extras and ends with 改签. fromStation and
        // toStation are also read for the adapter and for every booking, so the from and to extras
        // are needed in both modes.
        if (isChange) {
            mTvTitle.setText(departureName + "-" + destinationName + "(改签)");
        } else {
            mTvTitle.setText(fromStation.getName() + "-" + toStation.getName());
        }
        mTvTitle.setSelected(true);
        toolbarBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mApplication.getInstance().removeActivity(ChooseFlightActivity.this);
            }
        });

        LinearLayoutManager layoutManger = new LinearLayoutManager(this);
        layoutManger.setSmoothScrollbarEnabled(true);
        layoutManger.setAutoMeasureEnabled(true);
        chooseFlightRv.setLayoutManager(layoutManger);
        chooseFlightRv.setHasFixedSize(false);
        chooseFlightRv.setNestedScrollingEnabled(false);
        chooseFlightRv.setFocusable(false);
        // The adapter keeps flightsToDisplay, the list that loadFlights refills.
        flightAdapter = new ChooseFlightAdapter(flightsToDisplay, fromStation.getName(), toStation.getName());
        chooseFlightRv.setAdapter(flightAdapter);
        flightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A stored basic-mode flag blocks booking and shows the exit prompt instead.
                if (!TextUtils.isEmpty(prefs.getString("basicMode", ""))) {
                    showBasicModeDialog();
                    return;
                }
                ChooseFlightData.DataBean chooseFlightData = flightAdapter.getData().get(position);
                // Only states 1 and 2 react to a tap; a tap on any other state does nothing.
                if (chooseFlightData.getScheduleState() == 1) {
                    //可售班次的点击跳转
                    String uid = (String) UserInfoPrefs.getValue(context, "ykxUserInfo", "ykx_uid", "");
                    // An empty uid means logged out. The schedule and its biz code are saved in
                    // fields first, because the normal login screen returns through
                    // onActivityResult, which reads them back.
                    if (uid.equals("")) {
                        final Intent intent = new Intent();
                        ChooseFlightActivity.this.overridePendingTransition(R.anim.login_open, R.anim.anim_no);
                        intent.setClass(context, LoginActivity.class);
                        intent.putExtra("logintype", "bus_ticket_choose_flight");
                        extras.putSerializable("chooseFlightData", chooseFlightData);
                        selectedBizCode = chooseFlightData.getBizCode();
                        intent.putExtras(extras);
                        OneKeyLoginHelper.loginForResult(ChooseFlightActivity.this, loginRequestCode, intent,
                                new OneKeyLoginHelper.OneKeyLoginCallback() {

                                    @Override
                                    public void onLoginSuccess() {
                                        //登录成功后的回调
                                        MobclickAgent.onEvent(context, "ChooseFlightReturnOrder");
                                        Intent intent1 = new Intent();
                                        if (CommonUtils.containsItem(packageBizCodes, chooseFlightData.getBizCode())) {
                                            intent1.setClass(context, PackageSelectionActivity.class);
                                        } else if (chooseFlightData.getBizCode().equals("0208")) {
                                            intent1.setClass(context, PackageSelectionCustomizedActivity.class);
                                        } else {
                                            showUpdateDialog();
                                            return;
                                        }
                                        Bundle data1 = new Bundle();
                                        data1.putSerializable("chooseFlightData", chooseFlightData);
                                        intent1.putExtra("bizCode", chooseFlightData.getBizCode());
                                        intent1.putExtra("chooseDate", selectedDate);
                                        intent1.putExtra("startAdd", fromStation.getName());
                                        intent1.putExtra("endAdd", toStation.getName());
                                        intent1.putExtra("pgTitle", mTvTitle.getText().toString());
                                        if (isChange) {
                                            intent1.putExtra("isChange", isChange); //是否改签
                                            intent1.putExtra("orderId", getIntent().getStringExtra("orderId")); //原订单ID
                                            if (getIntent().getStringExtra("bizCode").equals("0208")) {
                                                intent1.putExtra("ticketList", getIntent().getSerializableExtra("ticketList"));
                                            } else {
                                                intent1.putExtra("passengerList", getIntent().getSerializableExtra("passengerList"));
                                            }
                                            intent1.putExtra("contactNumber", getIntent().getStringExtra("contactNumber"));
                                        }
                                        intent1.putExtra("date", chooseFlightDataRq.getText().toString() + " " + chooseFlightDataXq.getText().toString());
                                        intent1.putExtras(data1);
                                        startActivity(intent1);
                                    }

                                    @Override
                                    public void onNormalLogin() {
                                        //跳转到登录页面
                                        startActivityForResult(intent, loginRequestCode);
                                    }

                                    @Override
                                    public void onOtherLogin() {
                                    }

                                    @Override
                                    public void cancel() {
                                    }
                                });
                    } else {
                        MobclickAgent.onEvent(context, "ChooseFlightReturnOrder");
                        Intent intent1 = new Intent();
                        // Routes by the schedule's biz code. Codes in packageBizCodes open
                        // PackageSelectionActivity, "0208" opens
                        // PackageSelectionCustomizedActivity, and any other code shows the update
                        // prompt and stops.
                        if (CommonUtils.containsItem(packageBizCodes, chooseFlightData.getBizCode())) {
                            intent1.setClass(context, PackageSelectionActivity.class);
                        } else if (chooseFlightData.getBizCode().equals("0208")) {
                            intent1.setClass(context, PackageSelectionCustomizedActivity.class);
                        } else {
                            showUpdateDialog();
                            return;
                        }
                        Bundle data1 = new Bundle();
                        data1.putSerializable("chooseFlightData", chooseFlightData);
                        intent1.putExtra("bizCode", chooseFlightData.getBizCode());
                        intent1.putExtra("chooseDate", selectedDate);
                        intent1.putExtra("startAdd", fromStation.getName());
                        intent1.putExtra("endAdd", toStation.getName());
                        intent1.putExtra("pgTitle", mTvTitle.getText().toString());
                        // In change mode the original order id and contact number are forwarded.
                        // The ticket list goes along when the launching biz code is "0208", and
                        // the passenger list otherwise.
                        if (isChange) {
                            intent1.putExtra("isChange", isChange); //是否改签
                            intent1.putExtra("orderId", getIntent().getStringExtra("orderId")); //原订单ID
                            if (getIntent().getStringExtra("bizCode").equals("0208")) {
                                intent1.putExtra("ticketList", getIntent().getSerializableExtra("ticketList"));
                            } else {
                                intent1.putExtra("passengerList", getIntent().getSerializableExtra("passengerList"));
                            }
                            intent1.putExtra("contactNumber", getIntent().getStringExtra("contactNumber"));
                        }
                        // Passes the visible date and day word joined by a space, in the form
                        // "MM月dd日 明天".
                        intent1.putExtra("date", chooseFlightDataRq.getText().toString() + " " + chooseFlightDataXq.getText().toString());
                        intent1.putExtras(data1);
                        startActivity(intent1);
                    }
                } else if (chooseFlightData.getScheduleState() == 2) {
                    //获取用户信息
                    Map<String, String> apiParams = new HashMap<>();
                    apiParams.put("", "");
                    ApiRequests.postUserInfo(activity, apiParams).execute(new BaseStringCallback(activity, "获取用户信息") {

                        @Override
                        public void onResponse(String response, int id) {
                            super.onResponse(response, id);
                            IdentityUserInfo userInfo = new Gson().fromJson(response, IdentityUserInfo.class);
                            if (userInfo.getCode() == 1) {
                                Intent h5Intent = new Intent(activity, com.renvitro.mobileticket.nettaxi.mobile_html5.platform.MainActivity.class);
                                h5Intent.putExtra("HttpUrl", "https://citybus.example/custom_app/pages/order/createOrder.html?scheduleCnt=" + Uri.encode(new Gson().toJson(chooseFlightData)) + "&source=android");
                                startActivity(h5Intent);
                                //点击统计
                                Map<String, String> params = new HashMap<>();
                                params.put("type", "1");
                                params.put("modelId", "0202");
                                params.put("clickChannel", "1002");
                                CommonUtils.putCommonParams(activity, params);
                                String uid = (String) UserInfoPrefs.getValue(activity, "ykxUserInfo", "uid", "");
                                String token = (String) UserInfoPrefs.getValue(activity, "ykxUserInfo", "ykx_sid", "");
                                StatisticsReporter.report(activity, "https://inlet.example/inlet/collectClickTimes", params, uid, token);
                            }
                        }
                    });
                }
            }
        });
        chooseFlightScreenCz.setOnClickListener(this);
        chooseFlightScreenSj.setOnClickListener(this);
        chooseFlightScreenPx.setOnClickListener(this);
        chooseFlightBeforeLay.setOnClickListener(this);
        chooseFlightAfterLay.setOnClickListener(this);
        chooseFlightDataLay.setOnClickListener(this);
        noticketHomeTabSelectBtn.setOnClickListener(this);
        // The timestamp extra is epoch seconds and must parse as a number. selectedDate is rebuilt
        // by formatting it as yyyy-MM-dd and parsing it back, which drops the time of day; a
        // ParseException is only logged.
        queryTimestamp = getIntent().getStringExtra("timesTamp");
        chooseFlightDataRq.setText(DateUtils2.formatMillis(Long.parseLong(queryTimestamp) * 1000, "MM月dd日"));
        try {
            selectedDate = DateUtils.parseDate(DateUtils2.formatMillis(Long.parseLong(queryTimestamp) * 1000, "yyyy-MM-dd"), "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Stepping back is disabled on today. Stepping forward is disabled from offset presaleDays
        // - 1, the last listed day.
        if (DateUtils2.daysBetween(today, selectedDate) == 0) {
            chooseFlightBeforeTv.setEnabled(false);
            chooseFlightBeforeIv.setEnabled(false);
            chooseFlightBeforeLay.setEnabled(false);
        }
        if (DateUtils2.daysBetween(today, selectedDate) >= presaleDays - 1) {
            chooseFlightAfterTv.setEnabled(false);
            chooseFlightAfterIv.setEnabled(false);
            chooseFlightAfterLay.setEnabled(false);
        }
        setDateLanguage(selectedDate);

    }

    /**
     * Uses the same day words as setDateLanguage, but returns them as text for the sold-out
     * button.
     */
    private String getDateLabel(Date targetDate) {
        switch (DateUtils2.daysBetween(today, targetDate)) {
            case 0:
                return "今天";
            case 1:
                return "明天";
            case 2:
                return "后天";
            default:
                return DateUtils2.getChineseWeekday(targetDate);
        }
    }

    /**
     * Opens the filter dialog over the shared choice lists; onClick passes true from the station
     * button and false from the time button. The lists the dialog returns go to filtrate.
     */
    private void showScreenDialog(final boolean isCz) {
        Dialog dialog = new StationSelectDialog((Activity) context,
                filtrateChooseFlightStartStation, filtrateChooseFlightEndStation, filtrateChooseTime, isCz,
                new StationSelectDialog.StationSelectListener() {
                    @Override
                    public void onStationsChosen(Dialog dialog, List<ChooseFlightData.DataBean.StationBean> filtrateStartStation, List<ChooseFlightData.DataBean.StationBean> filtrateEndStation, List<ChooseFlightData.DataBean.StationBean> filtrateChooseTime) {
                        filtrate(filtrateStartStation, filtrateEndStation, filtrateChooseTime);
                    }
                });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Converts dp to pixels with the screen density, rounding to the nearest pixel; 10 dp at
     * density 2.75 gives 27.5 + 0.5, which truncates to 28.
     */
    public int dpToPx(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5);
    }

    /**
     * 获取该班次对于选择的上车站点的上车时间
     */
    private String getOnTimeText(ChooseFlightData.DataBean chooseFlightData) {
        // Returns the boarding time string a schedule is sorted by. A stop named like fromStation
        // wins, and a later such stop overwrites an earlier one. Until such a stop is found, a
        // stop whose code equals matchOnCode is used, or the first stop when matchOnCode is empty.
        // Mode 2 uses the start time when it is non-zero; every other case uses the boarding time.
        // The result is null when no stop qualifies, and the comparators treat null as equal.
        String text = null;
        for (int j = 0; j < chooseFlightData.getOnStations().size(); j++) {
            ChooseFlightData.DataBean.StationBean stationBean = chooseFlightData.getOnStations().get(j);
            if (stationBean.getStationName().equals(fromStation.getName())) {
                if (chooseFlightData.getScheduleMode() == 2 && stationBean.getStartTs() != 0) {
                    text = DateUtils.formatTimestamp(stationBean.getStartTs() * 1000, "yyyy-MM-dd HH:mm");
                } else {
                    text = DateUtils.formatTimestamp(stationBean.getOnTs() * 1000, "yyyy-MM-dd HH:mm");
                }
            } else {
                if (text == null) {
                    if (!TextUtils.isEmpty(chooseFlightData.getMatchOnCode())) {
                        if (chooseFlightData.getMatchOnCode().equals(stationBean.getStationCode())) {
                            if (chooseFlightData.getScheduleMode() == 2 && stationBean.getStartTs() != 0) {
                                text = DateUtils.formatTimestamp(stationBean.getStartTs() * 1000, "yyyy-MM-dd HH:mm");
                            } else {
                                text = DateUtils.formatTimestamp(stationBean.getOnTs() * 1000, "yyyy-MM-dd HH:mm");
                            }
                        }
                    } else {
                        //若上车点匹配为空，直接显示第一站的
                        if (chooseFlightData.getScheduleMode() == 2 && chooseFlightData.getOnStations().get(0).getStartTs() != 0) {
                            text = DateUtils.formatTimestamp(chooseFlightData.getOnStations().get(0).getStartTs() * 1000, "yyyy-MM-dd HH:mm");
                        } else {
                            text = DateUtils.formatTimestamp(chooseFlightData.getOnStations().get(0).getOnTs() * 1000, "yyyy-MM-dd HH:mm");
                        }
                    }
                }
            }
        }
        return text;
    }

    @Override
    public void reload() {
        // Retry path from the error or no-network page; it reloads only when the network is up.
        if (NetworkUtils.isNetworkAvailable(context)) {
            setPageState(PageState.NORMAL);
            loadFlights();
        } else {
            setPageState(PageState.NONETWORK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理日历选择返回
        if (requestCode == calendarRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                // The picked day comes back as epoch seconds. queryTimestamp is recomputed from
                // the parsed day start, so it matches what the day buttons produce.
                String dateStr = data.getStringExtra("timestamp");
                if (!TextUtils.isEmpty(dateStr)) {
                    Date thisDate = null;
                    try {
                        thisDate = DateUtils.parseDate(DateUtils2.formatMillis(Long.parseLong(dateStr) * 1000, "yyyy-MM-dd"), "yyyy-MM-dd");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    chooseFlightDataRq.setText(DateUtils2.formatMillis(Long.parseLong(dateStr) * 1000, "MM月dd日"));
                    setDateLanguage(thisDate);
                    selectedDate = thisDate;
                    queryTimestamp = String.valueOf(DateUtils2.toEpochSeconds(DateUtils2.formatWithPattern(thisDate, "yyyy-MM-dd"), "yyyy-MM-dd"));
                    // Both day buttons are re-enabled, then one is disabled if the new day sits at
                    // an edge of the window.
                    chooseFlightAfterTv.setEnabled(true);
                    chooseFlightAfterIv.setEnabled(true);
                    chooseFlightAfterLay.setEnabled(true);
                    chooseFlightBeforeTv.setEnabled(true);
                    chooseFlightBeforeIv.setEnabled(true);
                    chooseFlightBeforeLay.setEnabled(true);
                    int dayDifference = DateUtils2.daysBetween(today, selectedDate);
                    if (dayDifference >= presaleDays - 1) {
                        chooseFlightAfterTv.setEnabled(false);
                        chooseFlightAfterIv.setEnabled(false);
                        chooseFlightAfterLay.setEnabled(false);
                    } else if (dayDifference == 0) {
                        chooseFlightBeforeTv.setEnabled(false);
                        chooseFlightBeforeIv.setEnabled(false);
                        chooseFlightBeforeLay.setEnabled(false);
                    }
                }
                // The query reruns whenever the calendar returns data, even when that data holds
                // no timestamp.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    loadFlights();
                } else {
                    setPageState(PageState.NONETWORK);
                }
            }
        } else if (requestCode == loginRequestCode && resultCode == RESULT_OK && data != null && data.getStringExtra("logintype").equals("bus_ticket_choose_flight")) {
            MobclickAgent.onEvent(context, "ChooseFlightReturnOrder");
            Intent intent1 = new Intent();
            if (CommonUtils.containsItem(packageBizCodes, selectedBizCode)) {
                intent1.setClass(context, PackageSelectionActivity.class);
            } else if (selectedBizCode.equals("0208")) {
                intent1.setClass(context, PackageSelectionCustomizedActivity.class);
            } else {
                Toast.makeText(context, "请下新版本", Toast.LENGTH_LONG).show();
                return;
            }
            // extras carries the chooseFlightData saved when the row was tapped.
            intent1.putExtras(extras);
            intent1.putExtra("bizCode", selectedBizCode);
            intent1.putExtra("chooseDate", selectedDate);
            intent1.putExtra("startAdd", fromStation.getName());
            intent1.putExtra("endAdd", toStation.getName());
            intent1.putExtra("pgTitle", mTvTitle.getText().toString());
            if (isChange) {
                intent1.putExtra("isChange", isChange); //是否改签
                intent1.putExtra("orderId", getIntent().getStringExtra("orderId")); //原订单ID
                if (getIntent().getStringExtra("bizCode").equals("0208")) {
                    intent1.putExtra("ticketList", getIntent().getSerializableExtra("ticketList"));
                } else {
                    intent1.putExtra("passengerList", getIntent().getSerializableExtra("passengerList"));
                }
                intent1.putExtra("contactNumber", getIntent().getStringExtra("contactNumber"));
            }
            intent1.putExtra("date", chooseFlightDataRq.getText().toString() + " " + chooseFlightDataXq.getText().toString());
            startActivity(intent1);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_flight_after_lay: {
                //后一天的点击
                chooseFlightBeforeTv.setEnabled(true);
                chooseFlightBeforeIv.setEnabled(true);
                chooseFlightBeforeLay.setEnabled(true);
                // With presaleDays 15, moving from offset 13 to 14 disables the next-day button,
                // since 14 is the last listed day.
                selectedDate = DateUtils2.plusHours(selectedDate, 24);
                int dayDifference = DateUtils2.daysBetween(today, selectedDate);
                if (dayDifference >= presaleDays - 1) {
                    chooseFlightAfterTv.setEnabled(false);
                    chooseFlightAfterIv.setEnabled(false);
                    chooseFlightAfterLay.setEnabled(false);
                }
                setDateLanguage(selectedDate);
                chooseFlightDataRq.setText(DateUtils2.formatWithPattern(selectedDate, "MM月dd日"));
                queryTimestamp = String.valueOf(DateUtils2.toEpochSeconds(DateUtils2.formatWithPattern(selectedDate, "yyyy-MM-dd"), "yyyy-MM-dd"));
                if (NetworkUtils.isNetworkAvailable(context)) {
                    loadFlights();
                } else {
                    setPageState(PageState.NONETWORK);
                }
                break;
            }
            case R.id.choose_flight_before_lay:
                //前一天
                try {
                    // Stepping back from any day inside the window re-enables the next-day button
                    // before moving.
                    if (DateUtils2.daysBetween(today, selectedDate) <= presaleDays - 1) {
                        chooseFlightAfterTv.setEnabled(true);
                        chooseFlightAfterIv.setEnabled(true);
                        chooseFlightAfterLay.setEnabled(true);
                    }
                    selectedDate = DateUtils2.minusHours(selectedDate, 24);
                    int dayDifference = DateUtils2.daysBetween(today, selectedDate);
                    if (dayDifference == 0) {
                        chooseFlightBeforeTv.setEnabled(false);
                        chooseFlightBeforeIv.setEnabled(false);
                        chooseFlightBeforeLay.setEnabled(false);
                    }
                    setDateLanguage(selectedDate);
                    chooseFlightDataRq.setText(DateUtils2.formatWithPattern(selectedDate, "MM月dd日"));
                    queryTimestamp = String.valueOf(DateUtils2.toEpochSeconds(DateUtils2.formatWithPattern(selectedDate, "yyyy-MM-dd"), "yyyy-MM-dd"));
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        loadFlights();
                    } else {
                        setPageState(PageState.NONETWORK);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Opens the calendar at the current day; the pick comes back in onActivityResult.
            case R.id.choose_flight_data_lay:
                Intent calendarIntent = new Intent(context, CalendarActivity.class);
                calendarIntent.putExtra("times", String.valueOf(queryTimestamp));
                startActivityForResult(calendarIntent, calendarRequestCode);
                break;
            case R.id.choose_flight_screen_cz:
                showScreenDialog(true);
                break;
            case R.id.choose_flight_screen_sj:
                showScreenDialog(false);
                break;
            // Flips the sort order of what the list shows now, which may be a filtered set. The
            // adapter's rows are copied first because the adapter may hold filtrateFlightStation
            // itself, and that list is cleared next.
            case R.id.choose_flight_screen_px:
                List<ChooseFlightData.DataBean> canBuy = new ArrayList<>();
                List<ChooseFlightData.DataBean> canWebBuy = new ArrayList<>();
                List<ChooseFlightData.DataBean> canNotWebBuy = new ArrayList<>();
                List<ChooseFlightData.DataBean> currentData = new ArrayList<>(flightAdapter.getData());
                filtrateFlightStation.clear();
                canBuy.clear();
                canWebBuy.clear();
                canNotWebBuy.clear();
                filtrateFlightStation.addAll(currentData);//合并班次列表数据
                for (int i = 0; i < filtrateFlightStation.size(); i++) {
                    if (filtrateFlightStation.get(i) instanceof ChooseFlightData.DataBean) {
                        ChooseFlightData.DataBean dataBean = filtrateFlightStation.get(i);
                        if (dataBean.getScheduleState() == 1) {//可售
                            canBuy.add(dataBean);
                        } else if (dataBean.getScheduleState() == 2) {
                            canWebBuy.add(dataBean);
                        } else if (dataBean.getScheduleState() == 3) {
                            canNotWebBuy.add(dataBean);
                        }
                    } else {
                        ChooseFlightData.DataBean dataBean = filtrateFlightStation.get(i);
                        if (dataBean.getScheduleState() != 1) {
                            canNotWebBuy.add(dataBean);
                        } else {
                            canBuy.add(dataBean);
                        }
                    }

                }
                // The label is flipped before sorting, and the comparator reads it, so the new
                // order applies; pressing while it reads 从早到晚 sorts the latest first.
                if (chooseFlightScreenPxTv.getText().toString().equals("从早到晚")) {
                    chooseFlightScreenPxIv.setImageResource(R.drawable.icon_from_night_to_morning);
                    chooseFlightScreenPxTv.setText("从晚到早");
                } else {
                    chooseFlightScreenPxIv.setImageResource(R.drawable.icon_from_morning_to_night);
                    chooseFlightScreenPxTv.setText("从早到晚");
                }
                Collections.sort(canBuy, new Comparator<ChooseFlightData.DataBean>() {
                    @Override
                    public int compare(ChooseFlightData.DataBean o1, ChooseFlightData.DataBean o2) {
                        String text1 = getOnTimeText(o1);
                        String text2 = getOnTimeText(o2);
                        if (text1 != null && text2 != null) {
                            if (text1 == text2) {
                                return 0;
                            }
                            if (chooseFlightScreenPxTv.getText().toString().equals("从早到晚")) {
                                //从早到晚
                                if (text1.equals(text2)) {
                                    return 0;
                                }
                                return text1.compareTo(text2);
                            } else {
                                //从晚到早
                                if (text1.equals(text2)) {
                                    return 0;
                                }
                                return text2.compareTo(text1);
                            }
                        }
                        return 0;
                    }
                });
                // Only sellable schedules are re-sorted; states 2 and 3 keep their current order
                // after them.
                filtrateFlightStation.clear();
                filtrateFlightStation.addAll(canBuy);
                filtrateFlightStation.addAll(canWebBuy);
                filtrateFlightStation.addAll(canNotWebBuy);
                if (filtrateFlightStation.size() > 0) {
                    noSelectLayout.setVisibility(View.GONE);
                    chooseFlightRv.setVisibility(View.VISIBLE);
                    flightAdapter.setNewData(filtrateFlightStation);
                } else {
                    noSelectLayout.setVisibility(View.VISIBLE);
                    chooseFlightRv.setVisibility(View.GONE);
                }
                break;
            // Same as the next-day step, for the button in the sold-out banner.
            case R.id.noticket_home_tab_select_btn:
                //查看后一天
                chooseFlightBeforeTv.setEnabled(true);
                chooseFlightBeforeIv.setEnabled(true);
                chooseFlightBeforeLay.setEnabled(true);
                selectedDate = DateUtils2.plusHours(selectedDate, 24);
                int dayDifference = DateUtils2.daysBetween(today, selectedDate);
                if (dayDifference >= presaleDays - 1) {
                    chooseFlightAfterTv.setEnabled(false);
                    chooseFlightAfterIv.setEnabled(false);
                    chooseFlightAfterLay.setEnabled(false);
                }
                setDateLanguage(selectedDate);
                chooseFlightDataRq.setText(DateUtils2.formatWithPattern(selectedDate, "MM月dd日"));
                queryTimestamp = String.valueOf(DateUtils2.toEpochSeconds(DateUtils2.formatWithPattern(selectedDate, "yyyy-MM-dd"), "yyyy-MM-dd"));
                if (NetworkUtils.isNetworkAvailable(context)) {
                    loadFlights();
                } else {
                    setPageState(PageState.NONETWORK);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_flight_main);
        ButterKnife.bind(this);
        presaleDays = (int) UserInfoPrefs.getValue(context, "ConfigInfo_new", "presaleDays", 15);
        today = DateUtils2.now();
        initView();
        setReloadInterface(this);
        closeReceiver = new CloseReceiver();
        // Paired with the unregister call in onDestroy.
        this.registerReceiver(closeReceiver, new IntentFilter(getPackageName() + ".close"));

        prefs = getSharedPreferences("kaipinconfirmmsg", MODE_PRIVATE);
        if (!TextUtils.isEmpty(prefs.getString("basicMode", ""))) {
            basicModeButton.setVisibility(View.VISIBLE);
        }
        basicModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBasicModeDialog();
            }
        });
        // The first query runs only with a network. Otherwise the no-network page is shown, from
        // which reload() retries.
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadFlights();
        } else {
            setPageState(PageState.NONETWORK);
        }
        // Counts a visit to this screen in analytics.
        MobclickAgent.onEvent(this, "ScheduleListVisit");

    }

    @Override
    protected void onDestroy() {
        this.unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the adapter close its dialog when the screen pauses.
        flightAdapter.dismissDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds a mini-program launch request with the original id as the user name, the given path
     * and type 0. It sends the request only when launcher.isWxInstalled returns true; otherwise
     * nothing happens.
     */
    public void launchMiniProgram(String userName, String path){
        MallMiniProgramLauncher launcher=new MallMiniProgramLauncher();
        IWXAPI iwxapi=WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req=new WXLaunchMiniProgram.Req();
        req.userName=userName;//小程序原始ID
        req.path=path;
        req.miniprogramType=0;
        if(launcher.isWxInstalled(this)){
            iwxapi.sendReq(req);
        }
    }
}
