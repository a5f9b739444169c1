/*
 * Lets the user choose a new date, and optionally a new destination, for changing an existing
 * booking, then forwards the route, date and travellers to ChooseFlightActivity. onCreate reads
 * the stations, names, codes and either a ticket list or a passenger list from the launching
 * intent, then shows today's date. The chosen date is held twice: as selectedDate, and as a
 * seconds timestamp in the date TextView's tag. The plus and minus buttons, the calendar result
 * and the search button all read or write that pair, and day stepping is bounded by today and by
 * presaleDays. A close broadcast receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.renvitro.mobileticket.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.requestBean.NetCarInfoBean;
import com.renvitro.mobileticket.appserver.resultBean.CustomizedOrderDetailsBean;
import com.renvitro.mobileticket.appserver.resultBean.HomeTabData;
import com.renvitro.mobileticket.appserver.resultBean.PassengerBean;
import com.renvitro.mobileticket.network.TaxiLoginHelper;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.utils.DrawableStateHelper;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.renvitro.mobileticket.utils.LogUtils;
import com.renvitro.mobileticket.utils.DateUtils;
import com.renvitro.mobileticket.utils.DateUtils2;
import com.renvitro.mobileticket.utils.GlideUtils;
import com.zaaach.citypicker.model.CityOrStation;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Every click on the screen goes through the single onClick switch below. onCreate wires the back
 * arrow, destination row, date row, plus/minus day areas and search button to this listener.
 */
public class QueryChangesClassesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Minimum gap in milliseconds between two accepted taps on the date row or the search button.
     * Both share lastClickTime, so a tap on one within a second of an accepted tap on the other is
     * ignored.
     */
    public static final int CLICK_DEBOUNCE_MS = 1000;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.home_tab_departure_tv)
    TextView homeTabDepartureTv;
    @BindView(R.id.home_tab_destination_tv)
    TextView homeTabDestinationTv;

    @BindView(R.id.home_tab_dates)
    TextView homeTabDates;
    @BindView(R.id.home_tab_day)
    TextView homeTabDay;
    @BindView(R.id.home_tab_week)
    TextView homeTabWeek;
    @BindView(R.id.home_tab_data_lay)
    LinearLayout homeTabDataLay;
    @BindView(R.id.home_tab_data_reduction)
    ImageView homeTabDataReduction;
    @BindView(R.id.home_tab_data_add)
    ImageView homeTabDataAdd;

    @BindView(R.id.rl_home_tab_data_add)
    RelativeLayout rlHomeTabDataAdd;
    @BindView(R.id.rl_home_tab_data_reduction)
    RelativeLayout rlHomeTabDataReduction;
    @BindView(R.id.home_tab_select_btn)
    Button homeTabSelectBtn;
    @BindView(R.id.home_tab_destination_lay)
    LinearLayout homeTabDestinationLay;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    private static final int REQUEST_DEPARTURE = 0;
    private static final int REQUEST_DESTINATION = 1;
    /**
     * Set once in onCreate; every daysBetween call measures the offset from this value.
     */
    private Date today;
    private Date selectedDate; // 记录用户选择的日期
    /**
     * Read in onCreate with a default of 15. The add button is disabled once the chosen date is
     * presaleDays - 1 days after today, so with 15 the last selectable date is 14 days ahead.
     */
    private int presaleDays; // 预售天数配置
    private CityOrStation fromStation, toStation;
    /**
     * Time of the current tap, compared with lastClickTime for the debounce.
     */
    private long clickTime;
    /**
     * Request code for CalendarActivity; it differs from 0 and 1, so the three results can be told
     * apart.
     */
    private final int REQUEST_DATE = 1001;
    /**
     * Forwarded to ChooseFlightActivity on search; only the destination pair is replaced, and only
     * when a new destination is picked.
     */
    private String departureName, destinationName, departureCode, destinationCode;
    /**
     * Only one of these two lists is filled in onCreate, chosen by whether bizCode equals "0208".
     * The same test picks which one is forwarded on search.
     */
    private List<PassengerBean> passengers;
    private List<CustomizedOrderDetailsBean.DataBean.TicketsBean> tickets;
    /**
     * Kept so that onDestroy unregisters the same instance that onCreate registered.
     */
    private CloseReceiver closeReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_changes_classes);
        // Adds this screen to the application's activity list; CloseReceiver removes it again.
        mApplication.getInstance().addActivity(this);
        // Must follow setContentView so the bound views exist before listeners and texts are set
        // on them.
        ButterKnife.bind(this);
        homeTabDataLay.setOnClickListener(this);
        homeTabDestinationLay.setOnClickListener(this);
        homeTabSelectBtn.setOnClickListener(this);
        rlHomeTabDataAdd.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        rlHomeTabDataReduction.setOnClickListener(this);

        // 初始化日期为今天
        today = DateUtils2.now();
        // selectedDate starts at today and the tag holds today's seconds. The calendar therefore
        // opens on today, and search sends today if nothing is changed.
        selectedDate = today;
        homeTabDates.setText(DateUtils2.formatWithPattern(selectedDate, "MM月dd日"));
        homeTabDates.setTag(toTimestamp(today));
        homeTabDay.setText("今天");
        homeTabWeek.setText(DateUtils2.getChineseWeekday(today));

        // 初始状态：不可向前选择
        homeTabDataReduction.setEnabled(false);
        rlHomeTabDataReduction.setEnabled(false);

        // 获取预售天数配置
        presaleDays = (int) UserInfoPrefs.getValue(this, "ConfigInfo_new", "presaleDays", 15);
        // fromData and toData carry the stations; their names fill the two route labels below.
        fromStation = (CityOrStation) getIntent().getSerializableExtra("fromData");
        toStation = (CityOrStation) getIntent().getSerializableExtra("toData");
        departureName = getIntent().getStringExtra("departureName");
        destinationName = getIntent().getStringExtra("destinationName");

        departureCode = getIntent().getStringExtra("departureCode");
        destinationCode = getIntent().getStringExtra("destinationCode");

        // bizCode "0208" reads ticketList, and any other value reads passengerList.
        if (getIntent().getStringExtra("bizCode").equals("0208")) {
            tickets = (List<CustomizedOrderDetailsBean.DataBean.TicketsBean>) getIntent().getSerializableExtra("ticketList");
        } else {
            passengers = (List<PassengerBean>) getIntent().getSerializableExtra("passengerList");
        }
        homeTabDepartureTv.setText(fromStation.getName());
        homeTabDestinationTv.setText(toStation.getName());

        // 应用主题样式（如果之前已加载主题）
        applyTheme();
        // Listens for the package name plus ".close", so any sender of that broadcast can drop
        // this screen from the application's list.
        closeReceiver = new QueryChangesClassesActivity.CloseReceiver();
        registerReceiver(closeReceiver, new IntentFilter(this.getPackageName() + ".close"));
    }

    /**
     * 应用主题样式
     */
    private void applyTheme() {
            // 尝试加载主题资源
            SharedPreferences sp = getSharedPreferences("indexJson", MODE_PRIVATE);
            // An empty string means nothing is cached, and the layout's default drawables stay.
            String json = sp.getString("json", "");
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                HomeTabData data = gson.fromJson(json, HomeTabData.class);
                // Images are loaded only when the theme name is non-null and non-empty.
                if (data.data != null && data.data.getTheme() != null && !data.data.getTheme().equals("")) {
                    // 加载主题图片
                    GlideUtils.withActivity(this).asDrawable().load("https://assets.example/" + data.data.getTheme() + "/btn-zuojiantou-jinyong@2x.png").into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable disabledIcon, Transition<? super Drawable> transition) {
                            // The normal icon is requested only after the disabled icon arrives,
                            // so both drawables exist when the state list is built.
                            GlideUtils.withActivity(QueryChangesClassesActivity.this).asDrawable().load("https://assets.example/" + data.data.getTheme() + "/btn-zuojiantou-n@2x.png").into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable normalIcon, Transition<? super Drawable> transition) {
                                    // The state list is keyed on state_enabled, so the left arrow
                                    // changes icon whenever the date stepping code calls
                                    // setEnabled on it.
                                    DrawableStateHelper.setStateDrawables(disabledIcon, normalIcon, android.R.attr.state_enabled, homeTabDataReduction);
                                }
                            });
                        }
                    });
                    // Same two-step load for the right arrow, applied to homeTabDataAdd.
                    GlideUtils.withActivity(this).asDrawable().load("https://assets.example/" + data.data.getTheme() + "/btn-youjiantou-jinyong@2x.png").into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(final Drawable disabledIcon, Transition<? super Drawable> transition) {
                            GlideUtils.withActivity(QueryChangesClassesActivity.this).asDrawable().load("https://assets.example/" + data.data.getTheme() + "/btn-youjiantou-n@2x.png").into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable normalIcon, Transition<? super Drawable> transition) {
                                    DrawableStateHelper.setStateDrawables(disabledIcon, normalIcon, android.R.attr.state_enabled, homeTabDataAdd);
                                }
                            });
                        }
                    });
                    GlideUtils.withActivity(this).asDrawable().load("https://assets.example/"+data.data.getTheme()+"/btn-chaxun@2x.png").into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // Replaces the search button background once the image is ready; until
                            // then the layout's background stays.
                            homeTabSelectBtn.setBackground(resource);
                        }
                    });



            }
        }

    }


    /**
     * Converts a Date to whole seconds by dropping the last three digits of its millisecond value;
     * null, or a value of three digits or fewer, gives 0. Example: 5123 ms becomes "5123" of
     * length 4, its substring is "5", and the result is 5. This is the value kept in the date tag
     * and sent to the calendar and flight screens.
     */
    public static int toTimestamp(Date date) {
        if (date == null) return 0;
        String timestamp = String.valueOf(date.getTime());
        int length = timestamp.length();
        if (length > 3) {
            return Integer.valueOf(timestamp.substring(0, length - 3));
        } else {
            return 0;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理出发地选择
        if (requestCode == REQUEST_DEPARTURE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    homeTabDestinationTv.setText("请选择");
                    CityOrStation departure = (CityOrStation) data.getSerializableExtra("cityOrStation");
                    homeTabDepartureTv.setText(departure.getName());
                    fromStation = departure;
                }
            }
        }
        // 处理目的地选择
        else if (requestCode == REQUEST_DESTINATION) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // A new destination also replaces destinationName and destinationCode, which
                    // are forwarded on search.
                    CityOrStation destination = (CityOrStation) data.getSerializableExtra("cityOrStation");
                    homeTabDestinationTv.setText(destination.getName());
                    toStation = destination;
                    destinationName = destination.getName();
                    destinationCode = destination.getCode();
                }
            }
        }
        // 处理日期选择
        else if (requestCode == REQUEST_DATE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The calendar returns seconds as a string, the same unit the tag uses.
                    String time = data.getStringExtra("timestamp");
                    if (!TextUtils.isEmpty(time)) {
                        try {
                            // 解析时间
                            long timestamp = Long.parseLong(time);
                            // Formatting to yyyy-MM-dd and parsing back drops the time of day
                            // before the date is passed to daysBetween.
                            String dateStr = DateUtils2.formatMillis(timestamp * 1000, "yyyy-MM-dd");
                            Date selected = DateUtils.parseDate(dateStr, "yyyy-MM-dd");

                            // 更新日期显示
                            String dateCN = DateUtils2.formatMillis(timestamp * 1000, "MM月dd日");
                            homeTabDates.setText(dateCN);
                            // The tag keeps the calendar's own seconds value, so reopening the
                            // calendar sends back the same value.
                            homeTabDates.setTag(Integer.valueOf(time));
                            homeTabDay.setVisibility(View.VISIBLE);
                            updateDayLabel(selected);
                            selectedDate = selected;
                            // 更新星期显示
                            homeTabWeek.setText(DateUtils2.getChineseWeekday(selected));

                            // 更新按钮状态
                            int days = DateUtils2.daysBetween(today, selected);
                            if (days >= presaleDays - 1) {
                                homeTabDataAdd.setEnabled(false);
                                rlHomeTabDataAdd.setEnabled(false);
                                homeTabDataReduction.setEnabled(true);
                                rlHomeTabDataReduction.setEnabled(true);
                            } else if (days <= 0) {
                                homeTabDataAdd.setEnabled(true);
                                rlHomeTabDataAdd.setEnabled(true);
                                homeTabDataReduction.setEnabled(false);
                                rlHomeTabDataReduction.setEnabled(false);
                            } else {
                                homeTabDataAdd.setEnabled(true);
                                rlHomeTabDataAdd.setEnabled(true);
                                homeTabDataReduction.setEnabled(true);
                                rlHomeTabDataReduction.setEnabled(true);
                            }
                        } catch (ParseException e) {
                            // parseDate runs before any view is updated, so on failure the
                            // previous date, tag and buttons stay as they were.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        //重新登录
        else if (requestCode == 55 && !TextUtils.isEmpty(UserInfoPrefs.getMobile(this))) {
            NetCarInfoBean infoBean = new NetCarInfoBean();
            infoBean.setCode(1);
            TaxiLoginHelper taxiLoginHelper = new TaxiLoginHelper(this);
            taxiLoginHelper.startNetCarLogin(infoBean);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.home_tab_destination_lay:
                // The departure station is passed to the picker as cityOrStation.
                Intent destination = new Intent(this, HomeCityPickerActivity.class);
                destination.putExtra("cityTitle", "选择目的地");
                destination.putExtra("cityOrStation", fromStation);
                startActivityForResult(destination, REQUEST_DESTINATION);
                break;
            case R.id.home_tab_data_lay:
                // 跳转日历选择界面
                clickTime = Calendar.getInstance().getTimeInMillis();
                // A tap is accepted only if more than CLICK_DEBOUNCE_MS have passed since the last
                // accepted tap here or on search. Example: with taps at 10000 and 10800 ms, the
                // second tap is ignored.
                if (clickTime - lastClickTime > CLICK_DEBOUNCE_MS) {
                    lastClickTime = clickTime;
                    // The calendar gets the current seconds tag as "times", so it can start on the
                    // shown date.
                    if (homeTabDates.getTag() != null) {
                        LogUtils.error("&&&&&&&&&&&&&&&", String.valueOf(homeTabDates.getTag()));
                        Intent intent = new Intent(this, CalendarActivity.class);
                        intent.putExtra("times", String.valueOf(homeTabDates.getTag()));
                        startActivityForResult(intent, REQUEST_DATE);
                    }
                }
                break;

            // Steps forward one day. Minus is enabled because the date moves past today, and add
            // is disabled when the new offset equals presaleDays - 1. With 15, reaching day 14
            // disables add.
            case R.id.rl_home_tab_data_add:
                // 日期加一天
                homeTabDataReduction.setEnabled(true);
                rlHomeTabDataReduction.setEnabled(true);
                // Needed because updateDayLabel hides the label for offsets above 2 and never
                // shows it again.
                homeTabDay.setVisibility(View.VISIBLE);
                // Moving by 24 hours keeps the time of day already held in selectedDate.
                selectedDate = DateUtils2.plusHours(selectedDate, 24.0);
                int addDays = DateUtils2.daysBetween(today, selectedDate);
                if (addDays == presaleDays - 1) {
                    homeTabDataAdd.setEnabled(false);
                    rlHomeTabDataAdd.setEnabled(false);
                }
                // Both helpers derive everything from selectedDate, so the label, text, tag and
                // weekday stay consistent.
                updateDayLabel(selectedDate);
                // 更新日期显示
                updateDateDisplay(selectedDate);

                break;

            // Mirrors the add case: add is re-enabled, and minus is disabled once the offset
            // returns to 0.
            case R.id.rl_home_tab_data_reduction:
                // 日期减一天
                try {
                    homeTabDataAdd.setEnabled(true);
                    rlHomeTabDataAdd.setEnabled(true);
                    homeTabDay.setVisibility(View.VISIBLE);
                    selectedDate = DateUtils2.minusHours(selectedDate, 24.0);
                    int minusDays = DateUtils2.daysBetween(today, selectedDate);
                    if (minusDays == 0) {
                        homeTabDataReduction.setEnabled(false);
                        rlHomeTabDataReduction.setEnabled(false);
                    }

                    updateDayLabel(selectedDate);
                    // 更新日期显示
                    updateDateDisplay(selectedDate);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.home_tab_select_btn:
                // 跳转航班选择界面
                clickTime = Calendar.getInstance().getTimeInMillis();
                // Same debounce as the date row, sharing lastClickTime.
                if (clickTime - lastClickTime > CLICK_DEBOUNCE_MS) {
                    lastClickTime = clickTime;
                    // An empty string is sent as timesTamp when the tag is null.
                    String timestamp="";
                    if (homeTabDates.getTag() != null) {
                        timestamp= String.valueOf(homeTabDates.getTag());
                    }

                    Intent schedule = new Intent(this, ChooseFlightActivity.class);
                    // orderId and contactNumber are copied unchanged from the launching intent.
                    schedule.putExtra("orderId", getIntent().getStringExtra("orderId"));
                    schedule.putExtra("from", fromStation);
                    schedule.putExtra("to", toStation);
                    schedule.putExtra("departureName", departureName);
                    schedule.putExtra("destinationName", destinationName);
                    schedule.putExtra("departureCode", departureCode);
                    schedule.putExtra("destinationCode", destinationCode);
                    // isChange is always true when the flight screen is launched from here.
                    schedule.putExtra("isChange", true);
                    schedule.putExtra("bizCode", getIntent().getStringExtra("bizCode"));
                    schedule.putExtra("contactNumber", getIntent().getStringExtra("contactNumber"));
                    // Repeats the bizCode test from onCreate so the list that was filled is the
                    // one sent.
                    if (getIntent().getStringExtra("bizCode").equals("0208")) {
                        schedule.putExtra("ticketList", (Serializable) tickets);
                    } else {
                        schedule.putExtra("passengerList", (Serializable) passengers);
                    }
                    schedule.putExtra("timesTamp", timestamp);
                    startActivity(schedule);
                }
                break;
        }
    }

    /**
     * Writes the month-day text, the seconds tag via toTimestamp and the weekday, keeping the tag
     * in step with selectedDate after each step.
     */
    private void updateDateDisplay(Date date) {
        // 更新日期显示
        homeTabDates.setText(DateUtils2.formatWithPattern(date, "MM月dd日"));
        homeTabDates.setTag(toTimestamp(date));
        // 更新星期显示
        homeTabWeek.setText(DateUtils2.getChineseWeekday(date));
    }

    /**
     * Offsets 0, 1 and 2 from today get the three Chinese day words, and any other offset hides
     * the label. Callers therefore make it VISIBLE first.
     */
    private void updateDayLabel(Date date) {
        //今天，明天，后天
        int days = DateUtils2.daysBetween(today, date);
        switch (days) {
            case 0:
                homeTabDay.setText("今天");
                break;
            case 1:
                homeTabDay.setText("明天");
                break;
            case 2:
                homeTabDay.setText("后天");
                break;
            default:
                homeTabDay.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 上一次点击的时间(当前点击时间-上一次点击的时间=实际间隔)
     */
    private long lastClickTime = 0;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the single registerReceiver call in onCreate.
        unregisterReceiver(closeReceiver);
    }


    /**
     * Removes this activity from the application's list when the close broadcast arrives; the
     * receiver itself does not call finish.
     */
    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter already admits only this action.
            if (intent.getAction().equals(QueryChangesClassesActivity.this.getPackageName() + ".close")) {
                mApplication.getInstance().removeActivity(QueryChangesClassesActivity.this);

            }
        }
    }

    /**
     * onPause and onResume only call through to BaseActivity.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
