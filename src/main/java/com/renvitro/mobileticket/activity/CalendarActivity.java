/*
 * Shows a ticket-date picker of two months, the current one and the next, in China time
 * (Asia/Shanghai / GMT+8), and reports the chosen day back as an epoch-seconds timestamp under
 * "timestamp". onCreate binds the views, then setupMonthItems builds the two month items from the
 * "times" extra and the presale-day setting, then setListeners wires the pickers, and last
 * initData asks the server for marked days from the first of this month to the last day of next
 * month. The response feeds setHolidayDecor, which draws 班 or 休 over matching days and greys them
 * when isSelectable rejects the date. A picked date is kept in selectedDate and only sent back
 * when an UpdateTimeEvent arrives.
 */
package com.renvitro.mobileticket.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.CalendarInfoBean;
import com.renvitro.mobileticket.appserver.resultBean.HolidayOrOnDutyBean;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.calendar.CalendarManager;
import com.renvitro.mobileticket.drawing.CanvasRenderer;
import com.renvitro.mobileticket.picker.DatePickerItem;
import com.renvitro.mobileticket.eventbus.event.UpdateTimeEvent;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.network.ApiRequests;
import com.renvitro.mobileticket.utils.UserInfoPrefs;
import com.renvitro.mobileticket.verticalcalendar.cons.DPMode;
import com.renvitro.mobileticket.verticalcalendar.views.DatePicker;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarActivity extends BaseActivity {

    private LinearLayout headLayout;
    private ImageView backButton;
    private TextView titleView;

    private DatePicker datePicker1;
    private DatePicker datePicker2;
    private TextView datePickerTitle1;
    private TextView datePickerTitle2;

    /**
     * Holds exactly two month items after setupMonthItems. Index 0 drives datePicker1 and index 1
     * drives datePicker2.
     */
    private List<DatePickerItem> calendarDays;
    /**
     * Collects the response entries. It is created at the end of setupMonthItems, so that method
     * must run before queryCalendar's callback can append to it.
     */
    private List<HolidayOrOnDutyBean> holidayList;
    /**
     * Runs in parallel with holidayTypes, so entry i of one belongs with entry i of the other.
     * Dates are in the unpadded form made by toShortDate, for example "2024-3-5". Type 1 is drawn
     * as 班 and type 2 as 休.
     */
    private List<String> holidayDates;
    private List<Integer> holidayTypes;

    private BackClickListener backListener;
    /**
     * Holds the incoming date plus maxDay. Its fields are copied into every month item, both
     * pickers and the CalendarManager.
     */
    private DatePickerItem selectedDay;
    private String timestampText;
    /**
     * The "times" intent extra, an epoch-seconds string. The toolbar back button returns it
     * unchanged.
     */
    private String selectedTimestamp;

    /**
     * The last date string delivered by either picker. transmitTimeDate runs it through
     * toPaddedDate and toTimestamp to build the result.
     */
    private String selectedDate;
    private String endDate;
    private String beginDate;

    // 预售天数减一
    private int maxDay;


    /**
     * Converts selectedTimestamp from seconds to a GMT+8 date, strips leading zeros, and fills a
     * new selectedDay with year, month, day and maxDay. maxDay must already be read, because it is
     * copied here.
     */
    private void initSelectedDay() {
        Log.i("getSelectYMDTime", "stime===>" + selectedTimestamp);
        Log.i("getSelectYMDTime", "time===>" + toShortDate(timestampToDate(Long.parseLong(selectedTimestamp))));

        String getDateStr;
        if (selectedTimestamp != null) {
            // For example, a timestamp falling on 2020-03-05 gives "2020-03-05", then "2020-3-5",
            // which splits into 2020, 3 and 5.
            getDateStr = toShortDate(timestampToDate(Long.parseLong(selectedTimestamp)));

            String[] getDate = getDateStr.split("-");

            // A new item replaces any earlier one. If the split does not yield three parts, its
            // year, month and day are left unset.
            selectedDay = new DatePickerItem(-1, "");

            if (getDate.length == 3) {
                selectedDay.setSelectedYear(Integer.parseInt(getDate[0]));
                selectedDay.setSelectedMonth(Integer.parseInt(getDate[1]));
                selectedDay.setSelectedDay(Integer.parseInt(getDate[2]));
                selectedDay.setMaxDay(maxDay);

                Log.i("getSelectYMDTime", "day===>" + getDate[2]);
                Log.i("getSelectYMDTime", "year===>" + getDate[0]);
                Log.i("getSelectYMDTime", "month===>" + getDate[1]);
            }

        }
    }

    /**
     * 此月开始时间戳
     *
     * @return
     */
    private String getBeginDateTimestamp() {
        // Calendar.MONTH is zero-based, hence the +1 below. In March 2024, MONTH is 2, the string
        // becomes "2024-03-01", and the result is 00:00 of that day in GMT+8, in seconds.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.valueOf(calendar.get(Calendar.MONTH));
        int year_ = Integer.parseInt(year);
        int month_ = Integer.parseInt(month);

        int currentMonth = month_ + 1;
        String month_str = "01";
        // Builds a two-digit month, so the string matches the yyyy-MM-dd pattern used by
        // toTimestamp.
        if (currentMonth < 10) {
            month_str = "0" + currentMonth;
        } else {
            month_str = String.valueOf(currentMonth);
        }

        String date = year + "-" + month_str + "-" + "01";
        return toTimestamp(date);
    }


    /**
     * 下月底结束的时间戳
     *
     * @return
     */
    private String getEndDateTimestamp() {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            String year = String.valueOf(calendar.get(Calendar.YEAR));
            String month = String.valueOf(calendar.get(Calendar.MONTH));
            int year_ = Integer.parseInt(year);
            int month_ = Integer.parseInt(month);
            int currentMonth = month_ + 1;
            // Moves to next month, and December rolls over to January of the next year. Example:
            // in December 2023 the target is "2024-01-01", which has 31 days, giving "2024-01-31".
            if (currentMonth < 12) {
                currentMonth += 1;
            } else if (currentMonth == 12) {
                year_ += 1;
                currentMonth = 1;
            }

            String month_str = "01";
            if (currentMonth < 10) {
                month_str = "0" + currentMonth;
            } else {
                month_str = String.valueOf(currentMonth);
            }
            String year_str = String.valueOf(year_);
            String date = year_str + "-" + month_str + "-" + "01";
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            // The first of the target month is parsed only to learn its length through
            // getMaxDayOfMonth. February 2024, for instance, gives 29.
            Date date_ = format.parse(date);
            String date_str = year_str + "-" + month_str + "-" + String.valueOf(getMaxDayOfMonth(date_));
            // The end value is the start (00:00 GMT+8) of the last day, not the end of that day.
            return toTimestamp(date_str);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On a parse failure the empty string is returned, and queryCalendar sends it as endDate.
        return "";
    }

    /**
     * 将指定日期转换为时间戳
     *
     * @param date yyyy-MM-dd
     * @return 秒
     */
    private String toTimestamp(String date) {
        // Parses in GMT+8, so the result is midnight China time whatever the device zone is.
        // Dividing by 1000 turns milliseconds into seconds. Returns "" when the text does not
        // parse.
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            Date parsedDate = format.parse(date);
            // 转成秒
            long timestamp = parsedDate.getTime() / 1000;
            return String.valueOf(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Gives the number of days in the month containing date, as seen in Asia/Shanghai. February
     * 2023 gives 28.
     */
    private int getMaxDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        calendar.setTime(date);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Clears the CalendarManager's shared state, then starts the asynchronous query. The day marks
     * only appear later, from the response callback.
     */
    private void initData() {
        CalendarManager.reset();
        queryCalendar();
    }



    /**
     * Both pickers get the same configuration: single selection with holiday, festival, deferred
     * and today display turned on.
     */
    private void setupDatePickers() {
        datePicker1.setMode(DPMode.SINGLE);
        datePicker1.setHolidayDisplay(true);
        datePicker1.setFestivalDisplay(true);
        datePicker1.setDeferredDisplay(true);
        datePicker1.setTodayDisplay(true);

        datePicker2.setMode(DPMode.SINGLE);
        datePicker2.setHolidayDisplay(true);
        datePicker2.setFestivalDisplay(true);
        datePicker2.setDeferredDisplay(true);
        datePicker2.setTodayDisplay(true);
    }

    /**
     * Builds the two month items and loads them into the pickers and their titles. It also creates
     * the holiday lists and the selected day that the network callback later relies on.
     */
    private void setupMonthItems() {

        CalendarManager.reset();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        int currentYear;
        int currentMonth;
        String currenYear_str = String.valueOf(calendar.get(Calendar.YEAR));
        String currentMonth_str = String.valueOf(calendar.get(Calendar.MONTH));
        String currentDay_str = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        currentYear = Integer.parseInt(currenYear_str);
        // Calendar.MONTH is zero-based, so 1 is added to get 1 to 12.
        currentMonth = Integer.parseInt(currentMonth_str) + 1;

        holidayDates = new ArrayList<>();
        holidayTypes = new ArrayList<>();

        selectedTimestamp = getIntent().getStringExtra("times");
        // The presale day count defaults to 15. One is subtracted so that maxDay + 1 in
        // isBeyondPresale equals the count again; 15 becomes 14.
        maxDay = (Integer) UserInfoPrefs.getValue(this, "ConfigInfo_new", "presaleDays", 15);
        maxDay -= 1;
        Log.i("max_day", "max_day===>" + maxDay);
        // Must come after maxDay is set, because initSelectedDay copies it into selectedDay.
        initSelectedDay();
        calendarDays = new ArrayList<>();
        // January through November take this branch: this month and the next in the same year.
        // November, for instance, yields months 11 and 12.
        if (12 - currentMonth >= 1) {
            int i = 0;
            // minMonth receives the list index, 0 or 1, and minYear is always 0.
            for (int month = currentMonth; month < currentMonth + 2; month++,i++){
                DatePickerItem day = new DatePickerItem(0, "");
                day.minYear = 0;
                day.minMonth = i;
                day.setSelectedMonth(selectedDay.getSelectedMonth());

                day.setSelectedYear(selectedDay.getSelectedYear());

                day.setSelectedDay(selectedDay.getSelectedDay());
                day.setMaxDay(selectedDay.getMaxDay());

                day.setYear(currentYear);
                day.setMonth(month);
                calendarDays.add(day);
            }


        } else {
            int i = 0;
            if(currentMonth == 11){
                for (int month = currentMonth; month < 13; month++,i++){
                    DatePickerItem day = new DatePickerItem(0, "");
                    day.minYear = 0;
                    day.minMonth = i;
                    day.setYear(currentYear);

                    day.setMonth(month);
                    day.setSelectedMonth(selectedDay.getSelectedMonth());

                    day.setSelectedYear(selectedDay.getSelectedYear());

                    day.setSelectedDay(selectedDay.getSelectedDay());
                    day.setMaxDay(selectedDay.getMaxDay());

                    calendarDays.add(day);
                }

            }else if(currentMonth==12){
                // December: the first item is December of the current year at index 0.
                DatePickerItem day1 = new DatePickerItem(0, "");
                day1.minYear = 0;
                day1.minMonth = 0;
                day1.setYear(currentYear);
                day1.setMonth(12);

                day1.setSelectedMonth(selectedDay.getSelectedMonth());
                day1.setSelectedYear(selectedDay.getSelectedYear());
                day1.setSelectedDay(selectedDay.getSelectedDay());
                day1.setMaxDay(selectedDay.getMaxDay());

                calendarDays.add(day1);

                int index = 1;
                DatePickerItem day2 = null;
                // The loop runs once and adds January of the next year at index 1. Either branch
                // therefore leaves exactly two items.
                for (int month = 1, year = currentYear + 1; month < 2; month++, index++) {
                    day2 = new DatePickerItem(0, "");
                    day2.minYear = 0;
                    day2.minMonth = index;
                    day2.setYear(year);

                    day2.setMonth(month);
                    day2.setSelectedMonth(selectedDay.getSelectedMonth());
                    day2.setSelectedYear(selectedDay.getSelectedYear());
                    day2.setSelectedDay(selectedDay.getSelectedDay());
                    day2.setMaxDay(selectedDay.getMaxDay());
                    calendarDays.add(day2);
                }
            }

        }

        // 初始化两个日历
        datePickerTitle1.setText(calendarDays.get(0).getYear() + "年" + calendarDays.get(0).getMonth() + "月");
        // Passes the month shown plus the selected date and maxDay. The title above reads like
        // "2024年3月".
        datePicker1.setDate(
                calendarDays.get(0).getYear(),
                calendarDays.get(0).getMonth(),
                calendarDays.get(0).getSelectedYear(),
                calendarDays.get(0).getSelectedMonth(),
                calendarDays.get(0).getSelectedDay(),
                calendarDays.get(0).getMaxDay()
        );

        // The second title and picker are set the same way, from item 1.
        datePickerTitle2.setText(calendarDays.get(1).getYear() + "年" + calendarDays.get(1).getMonth() + "月");
        datePicker2.setDate(
                calendarDays.get(1).getYear(),
                calendarDays.get(1).getMonth(),
                calendarDays.get(1).getSelectedYear(),
                calendarDays.get(1).getSelectedMonth(),
                calendarDays.get(1).getSelectedDay(),
                calendarDays.get(1).getMaxDay()
        );
        // Created last, so it is empty when initData starts the query that fills it.
        holidayList = new ArrayList<>();
    }



    private void setListeners() {
        backListener = new BackClickListener();
        backButton.setOnClickListener(backListener);

        datePicker1.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                // Picking on either picker stores selectedDate and asks the other picker's month
                // view to refresh its selection, tagged "m2" or "m1". This keeps the two months in
                // step.
                if (CalendarActivity.this.datePicker2 != null) {

                    selectedDate = date;
                    datePicker2.getMonthView().refreshSelection(true, "m2");

                }
            }
        });

        datePicker2.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                if (CalendarActivity.this.datePicker1 != null) {
                    selectedDate = date;
                    datePicker1.getMonthView().refreshSelection(true, "m1");
                }
            }
        });

    }




    /**
     * Reacts only to the calendar_iv_back view. It returns the incoming timestamp unchanged, so
     * leaving this way keeps the earlier date.
     */
    class BackClickListener implements View.OnClickListener {

        public BackClickListener() {}

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.calendar_iv_back) {
                Intent intent = new Intent();
                intent.putExtra("timestamp", selectedTimestamp);
                mApplication.getInstance().removeActivity(CalendarActivity.this);
                setResult(RESULT_OK, intent);
            }
        }
    }

    /**
     * The order matters. Views must exist before setupMonthItems writes to them, and
     * setupMonthItems creates selectedDay and the lists the query callback uses, so it must run
     * before initData.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        // EventBus rejects a second registration of the same subscriber, so registering is
        // guarded.
        if (!EventBusProvider.getEventBus().isRegistered(this)) {
            EventBusProvider.getEventBus().register(this);
        }
        mApplication.getInstance().addActivity(this);
        initViews();

        setupMonthItems();
        setListeners();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate, so no events reach a destroyed activity.
        EventBusProvider.getEventBus().unregister(this);

    }

    /**
     * The hardware back key reports "0" as the timestamp, unlike the toolbar button. It returns
     * false without calling super for this key; all other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("timestamp", "0");

            mApplication.getInstance().removeActivity(this);
            setResult(RESULT_OK, intent);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Runs on the main thread. It converts selectedDate, for example "2024-3-5", into "2024-03-05"
     * and then into seconds at 00:00 GMT+8. It resets the CalendarManager before handing the
     * activity to removeActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void transmitTimeDate(UpdateTimeEvent updateTimeEvent) {
        Intent intent = new Intent();
        intent.putExtra("timestamp", toTimestamp(toPaddedDate(selectedDate)));
        CalendarManager.reset();

        setResult(RESULT_OK, intent);
        mApplication.getInstance().removeActivity(this);
    }

    /**
     * 将日期由2020-01-01转化为2020-1-1
     *
     * @param date 2020-01-01
     */
    private String toShortDate(String date) {
        // Removes at most one leading zero from each part and joins the parts with "-", with no
        // dash after the third part. For example, "2024-10-05" becomes "2024-10-5".
        String[] date_split = date.split("-");
        String shortDate = "";
        for (int i = 0; i < date_split.length; i++) {
            if (date_split[i].startsWith("0")) {
                if (i != 2) {
                    String newDateStr = date_split[i].substring(1);
                    shortDate = shortDate + newDateStr + "-";
                } else {
                    String lastDateStr = date_split[i].substring(1);
                    shortDate += lastDateStr;
                }
            } else {
                if (i != 2) {
                    String newDateStr = date_split[i];
                    shortDate = shortDate + newDateStr + "-";
                } else {
                    String lastDateStr = date_split[i];
                    shortDate += lastDateStr;
                }
            }
        }
        return shortDate;
    }

    /**
     * 将日期由2020-1-1转化为2020-01-01
     */
    private String toPaddedDate(String date) {
        // Keeps the first part as it is and pads any later one-character part with a zero. For
        // example, "2024-12-5" becomes "2024-12-05".
        String longDate = "";
        String[] datesArr = date.split("-");
        for (int i = 0; i < datesArr.length; i++) {
            if (i != 0) {
                if (datesArr[i].length() == 1) {
                    longDate += "-" + "0" + datesArr[i];
                } else {
                    longDate += "-" + datesArr[i];
                }

            } else {
                longDate += datesArr[i];
            }

        }

        return longDate;
    }

    /**
     * 判断选中的日历是否可选
     *
     * @param selectedDate 年-月-日
     * @return true 可选，false 不可选
     */
    private boolean isSelectable(String selectedDate) {
        // True only for three numeric parts that fall within today plus maxDay days. A parse
        // failure is caught and gives false.
        boolean selectable = false;
        String[] dates = selectedDate.split("-");
        try {

            if (dates.length == 3) {
                int year = Integer.parseInt(dates[0]);
                int month = Integer.parseInt(dates[1]);
                int day = Integer.parseInt(dates[2]);
                selectable = !isBeforeToday(year, month, day) && !isBeyondPresale(year, month, day);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return selectable;
    }

    private void queryCalendar() {
        Log.i("queryCalender", "queryCalender() begin");

        String userId = (String) UserInfoPrefs.getValue(this, "ykxUserInfo", "ykx_uid", "");

        Map<String, String> params = new HashMap<>();

        // The range runs from the first of the current month to the start of the last day of next
        // month, both as epoch-seconds strings.
        params.put("beginDate", getBeginDateTimestamp());
        params.put("endDate", getEndDateTimestamp());

        // onError only logs, so on failure the pickers keep their plain look.
        ApiRequests.queryCalendar(this, params).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("queryCalender", "cause===>" + e.getCause());
                Log.i("queryCalender", "message===>" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("queryCalender", "response===>" + response);
                // Gson returns null for an empty body, which ends the callback here.
                CalendarInfoBean bean = new Gson().fromJson(response, CalendarInfoBean.class);
                if (bean == null) {
                    return;
                }
                // 查询成功
                if (bean.getCode() == 1) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        // Each server date, in seconds, is turned into the short unpadded form so
                        // that drawCaption's day strings can match it by equals. The type is
                        // copied as is.
                        for (int i = 0; i < bean.getData().size(); i++) {
                            HolidayOrOnDutyBean holidayOrOnDuty = new HolidayOrOnDutyBean();
                            holidayOrOnDuty.setDate(toShortDate(timestampToDate(bean.getData().get(i).getDate())));
                            holidayOrOnDuty.setTimestamp(bean.getData().get(i).getDate());
                            holidayOrOnDuty.setType(bean.getData().get(i).getType());
                            holidayList.add(holidayOrOnDuty);
                        }

                        // Passes the whole accumulated list to setHolidayDecor, which adds its
                        // type-1 and type-2 dates to holidayDates.
                        setHolidayDecor(holidayList);
                    }
                }
            }
        });
    }

    /**
     * 将时间戳转换为时间
     */
    private String timestampToDate(long s) {
        // Multiplies seconds by 1000 to get milliseconds and formats the date in GMT+8.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        Date date = new Date(Long.parseLong(String.valueOf(s * 1000)));
        return simpleDateFormat.format(date);
    }

    private void initViews() {
        headLayout = findViewById(R.id.ll_head);
        backButton = findViewById(R.id.calendar_iv_back);
        titleView = findViewById(R.id.calendar_title);
        datePicker1 = findViewById(R.id.item_dp1);
        datePicker2 = findViewById(R.id.item_dp2);
        datePickerTitle1 = findViewById(R.id.datepicker_title1);
        datePickerTitle2 = findViewById(R.id.datepicker_title2);
        setupDatePickers();
    }

    /**
     * Formats in the device's default zone, unlike timestampToDate. Near midnight the two can
     * differ by one day.
     */
    private String timestampStringToDate(String timestampString) {
        Long timestamp = Long.parseLong(timestampString) * 1000;
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timestamp));
    }


    /**
     * 判断选定日期是否小于今日
     *
     * @param year  选中年
     * @param month 选中月
     * @param day   选中日
     * @return 若选中日早于今日，返回true，否则返回false
     */
    public boolean isBeforeToday(int year, int month, int day) {
        // set() keeps the current time of day, and only year, month and day are compared. The
        // lenient Calendar rolls day 32 of March over to April 1. Example with today 2024-03-10:
        // 2024-03-09 gives true, 2024-02-28 gives true through the month check, and 2024-03-10
        // gives false.
        Calendar select_calendar = Calendar.getInstance();
        select_calendar.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Calendar today = Calendar.getInstance();
        today.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        select_calendar.set(year, month - 1, day);
        if (select_calendar.get(Calendar.YEAR) < today.get(Calendar.YEAR)) {
            return true;
        } else {
            if (select_calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) && select_calendar.get(Calendar.MONTH) < today.get(Calendar.MONTH)) {
                // 选中日期中的月份小于此时月份
                return true;
            } else {
                // 年月一致时，选中日期是否小于当前日期
                if (select_calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                        select_calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                        select_calendar.get(Calendar.DAY_OF_MONTH) < today.get(Calendar.DAY_OF_MONTH)) {
                    return true;
                }
                return false;
            }
        }


    }

    /**
     * 判断选定日期是否超过预售期
     *
     * @param year  选中年
     * @param month 选中月
     * @param day   选中日
     * @return 若选中日晚于预售期，返回true，否则返回false
     */
    public boolean isBeyondPresale(int year, int month, int day) {
        // Allows a window of maxDay + 1 days that starts today and counts today.
        Calendar selectCalendar = Calendar.getInstance();
        selectCalendar.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Calendar today = Calendar.getInstance();
        today.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        selectCalendar.set(year, month - 1, day);
        int toDayMax_day = today.getActualMaximum(Calendar.DAY_OF_MONTH);
        int today_day = today.get(Calendar.DAY_OF_MONTH);
        int select_day = selectCalendar.get(Calendar.DAY_OF_MONTH);
        int selectMaxDay = selectCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Same year. A month gap over 1 is always beyond. In the same month, a date is beyond when
        // select_day - today_day >= maxDay + 1. With today the 10th and 15 presale days, the 24th
        // is allowed and the 25th is beyond.
        if (selectCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            // 两个时间年份相同
            if ((selectCalendar.get(Calendar.MONTH) - today.get(Calendar.MONTH)) > 1) {
                // 两个时间超过了一个月，一定是预售期之外的日期，直接返回
                return true;
            } else if ((selectCalendar.get(Calendar.MONTH) - today.get(Calendar.MONTH)) == 0) {
                // 选中月份和当前月份相同时
                return ((select_day - today_day) >= (maxDay + 1));
            } else if ((selectCalendar.get(Calendar.MONTH) - today.get(Calendar.MONTH)) == 1) {
                // 选中日期和今天相比相差一个月时
                if (((toDayMax_day - today_day) >= (maxDay + 1)) || ((((maxDay + 1) - (toDayMax_day - today_day + 1)) < select_day))) {
                    // Next month: the date is beyond if the whole window ends within this month,
                    // or if select_day exceeds the days left in the window after this month.
                    // Example with today March 25 and 15 presale days: 31 - 25 = 6 < 15, the days
                    // left including today are 7, and 15 - 7 = 8, so April 8 is allowed and April
                    // 9 is beyond.
                    return true;
                } else {
                    return false;
                }
            }
        } else if (selectCalendar.get(Calendar.YEAR) > today.get(Calendar.YEAR)) {
            // A later year uses the same day arithmetic as next month, which covers December
            // rolling into January.
            if (((toDayMax_day - today_day) >= (maxDay + 1)) || (((maxDay + 1) - (toDayMax_day - today_day + 1)) < select_day)) {
                return true;
            } else {
                return false;
            }
        }
        // An earlier month or year ends up here with false. isSelectable rejects those dates
        // through isBeforeToday.
        return false;
    }

    public void setHolidayDecor(final List<HolidayOrOnDutyBean> holidayOrOnDutyData) {
        for (int i = 0; i < holidayOrOnDutyData.size(); i++) {

            // Types other than 1 and 2 are skipped. Entries are appended to lists that persist
            // between calls.
            switch (holidayOrOnDutyData.get(i).getType()) {
                case 1:
                    holidayDates.add(holidayOrOnDutyData.get(i).getDate());
                    holidayTypes.add(1);
                    break;
                case 2:
                    holidayDates.add(holidayOrOnDutyData.get(i).getDate());
                    holidayTypes.add(2);
                    break;
                default:
                    break;
            }

        }
        // The manager is built from the selected date and maxDay and is then given the marked
        // dates.
        CalendarManager manager = CalendarManager.getInstance(selectedDay.getSelectedYear(),
                selectedDay.getSelectedMonth(),
                selectedDay.getSelectedDay(),
                selectedDay.getMaxDay());
        manager.addEvents(holidayDates);

        datePicker1.setDPDecor(new CanvasRenderer() {
            @Override
            public void drawBackground(Canvas canvas, Rect rect, Paint paint, String mon) {
                super.drawBackground(canvas, rect, paint, mon);
            }

            @Override
            public void drawCaption(Canvas canvas, Rect rect, Paint paint, String day) {
                super.drawCaption(canvas, rect, paint, day);
                // Draws over the normal caption. A mark appears only when the day string exactly
                // equals a stored short date. It is grey when isSelectable rejects the day.
                for (int i = 0; i < holidayDates.size(); i++) {
                    if (holidayDates.get(i).equals(day)) {
                        if (holidayTypes.get(i) == 1) {
                            if (isSelectable(day)) {
                                paint.setColor(Color.BLACK);
                            } else {
                                paint.setColor(Color.GRAY);
                            }

                            canvas.drawText("班", rect.centerX(), rect.centerY(), paint);
                        } else if (holidayTypes.get(i) == 2) {
                            if (isSelectable(day)) {
                                paint.setColor(Color.RED);
                            } else {
                                paint.setColor(Color.GRAY);
                            }

                            canvas.drawText("休", rect.centerX(), rect.centerY(), paint);
                        }
                    }
                }
            }
        });

        // Uses the same decoration as datePicker1, so both months mark days alike.
        datePicker2.setDPDecor(new CanvasRenderer() {
            @Override
            public void drawBackground(Canvas canvas, Rect rect, Paint paint, String mon) {
                super.drawBackground(canvas, rect, paint, mon);
            }

            @Override
            public void drawCaption(Canvas canvas, Rect rect, Paint paint, String day) {
                super.drawCaption(canvas, rect, paint, day);
                for (int i = 0; i < holidayDates.size(); i++) {
                    if (holidayDates.get(i).equals(day)) {
                        if (holidayTypes.get(i) == 1) {
                            if (isSelectable(day)) {
                                paint.setColor(Color.BLACK);
                            } else {
                                paint.setColor(Color.GRAY);
                            }

                            canvas.drawText("班", rect.centerX(), rect.centerY(), paint);
                        } else if (holidayTypes.get(i) == 2) {
                            if (isSelectable(day)) {
                                paint.setColor(Color.RED);
                            } else {
                                paint.setColor(Color.GRAY);
                            }

                            canvas.drawText("休", rect.centerX(), rect.centerY(), paint);
                        }
                    }
                }
            }
        });
        // Invalidating both month views makes them redraw now with the new decorators and marked
        // days.
        datePicker1.getMonthView().invalidate();
        datePicker2.getMonthView().invalidate();
    }


}
