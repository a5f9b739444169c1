/*
 * A bottom popup with three wheel pickers where the user picks a departure day (today, tomorrow or
 * the day after), an hour and a ten-minute slot no earlier than a computed earliest time. initData
 * works out that earliest time once from the clock and an offset, fills the pickers and sets the
 * starting choice. The day and hour listeners then rebuild the hour and minute lists from the same
 * earliest values. Choices are kept as display strings such as "15点" and "20分". Confirm parses
 * them back into numbers, posts a TimeDataEvent on the shared event bus and closes the popup.
 */
package com.renvitro.mobileticket.netcar.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.WheelPicker.PickerView;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.eventbus.event.TimeDataEvent;
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import lib.log.core.LogPrinter;

public class TimeSelectPopup extends PopupWindow implements View.OnClickListener {

    private View contentView;
    private Calendar calendar;
    /**
     * The current choice as display text, e.g. "6月3日 今天", "15点" and "15分". initData sets these,
     * the listeners rewrite them, and only onClick parses them.
     */
    private String selectedHour;
    private String selectedDate;
    private String selectedMinute;

    /**
     * The earliest pickup time, not normalised: earliestMinutes can exceed 59 (e.g. 75) and
     * earliestHour can reach 24, which is how the code detects a roll into the next hour or the
     * next day.
     */
    private int earliestHour;
    private int earliestMinutes;

    private TextView confirmButton;
    private TextView cancelButton;

    private PickerView dayPicker;
    private PickerView hourPicker;
    private PickerView minutePicker;

    private String dayLabel;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to the first entry.
     */
    String[] weekNames = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public TimeSelectPopup(final Activity context, int moreThenTime) {
        // initView must run first, because initData fills the pickers that initView looks up.
        initView(context);
        initData(moreThenTime);
        dayPicker.setOnSelectListener(new PickerView.SelectListener() {
            @Override
            public void onItemSelected(String text) {
                onDaySelected(text);
            }
        });
        hourPicker.setOnSelectListener(new PickerView.SelectListener() {
            @Override
            public void onItemSelected(String text) {
                onHourSelected(text);
            }
        });
        minutePicker.setOnSelectListener(new PickerView.SelectListener() {
            @Override
            public void onItemSelected(String text) {
                // A minute choice changes no other picker, so it only records the text.
                selectedMinute = text;
            }
        });
    }

    /**
     * The "today" entry is added exactly when earliestHour is below 24, since an earliestMinutes
     * under 60 leaves earliestHour at the current hour. Tomorrow and the day after are always
     * appended with weekday names, so the list holds two or three items.
     */
    private List<String> buildDayOptions() {
        List<String> items = new ArrayList<>();
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int weekIndex = calendar.get(Calendar.DAY_OF_WEEK);

        if (earliestMinutes < 60 || earliestHour < 24) {
            //当前时间+10分钟在一个小时之内 或者 当前时间+10分钟在当前24点之前
            items.add(month + "月" + day + "日 今天");
        } else {
            //当前的时间+10 需要时间向前进一天
            selectedDate = month + "月" + (day + 1) + "日 " + weekIndex;
        }

        //添加明天、后天
        // Works on a copy (in the same zone) so that adding days leaves the field calendar unchanged.
        Calendar dayCalendar = (Calendar) calendar.clone();
        for (int i = 0; i < 2; i++) {
            dayCalendar.add(Calendar.DATE, 1);
            month = dayCalendar.get(Calendar.MONTH) + 1;
            day = dayCalendar.get(Calendar.DATE);
            weekIndex = dayCalendar.get(Calendar.DAY_OF_WEEK);
            items.add(month + "月" + day + "日 " + getWeekName(weekIndex));
        }
        return items;
    }

    /**
     * Returns hours from start through 23 as "N点"; start 15 gives nine items and start 24 would
     * give none, so initData passes 0 once earliestHour reaches 24.
     */
    private List<String> buildHourOptions(int start) {
        List<String> items = new ArrayList<>();
        for (int i = start; i < 24; i++) {
            items.add(i + "点");
        }
        return items;
    }

    /**
     * Options begin at the ten-minute slot that contains start: start 37 gives 3, so "30分", "40分"
     * and "50分"; start 0 gives all six slots from "00分".
     */
    private List<String> buildMinuteOptions(int start) {
        List<String> items = new ArrayList<>();
        for (int i = start / 10; i < 6; i++) {
            items.add(i + "0分");
        }
        return items;
    }

    /**
     * Example: at 14:55 with moreThenTime 600, earliestMinutes is 55 + 10 + 10 = 75 and
     * earliestHour is 14 + 75 / 60 = 15. The hour list runs 15 to 23, the minute list starts at
     * "10分", and the starting choice is "15点" "15分".
     */
    private void initData(int moreThenTime) {
        // China time (GMT+8), in which the map screen reads the chosen day and hour.
        calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // moreThenTime is divided by 60 before it is added, on top of a fixed ten-minute lead.
        earliestMinutes = calendar.get(Calendar.MINUTE) + 10 + moreThenTime / 60; //计算最早的发车的分钟
        earliestHour = calendar.get(Calendar.HOUR_OF_DAY) + earliestMinutes / 60; //计算最早的发车的小时

        // The first day item is today when today is offered, otherwise tomorrow.
        dayPicker.setData(buildDayOptions());
        dayPicker.setSelected(0);

        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        selectedDate = month + "月" + day + "日 今天";
        dayLabel = "今天";
        Log.e("日期==initData", "今天");
        // Minutes of 60 or more mean the earliest time falls in a later hour, so the hour list
        // starts at earliestHour rather than at the current hour.
        if (earliestMinutes >= 60) {
            //单独小时初始化
            selectedHour = earliestHour + "点";
            selectedMinute = earliestMinutes % 60 + "分";
            // Example: at 23:55, earliestMinutes 65 gives earliestHour 24. Today is then missing
            // from the day list, so tomorrow's full 0 to 23 hours are offered and the date and
            // label switch to tomorrow.
            if (earliestHour >= 24) {
                //超过24点，把明天的所有小时都列出来
                hourPicker.setData(buildHourOptions(0));
                selectedHour = "0点";
                Calendar tomorrow = (Calendar) calendar.clone();
                tomorrow.add(Calendar.DATE, 1);
                selectedDate = (tomorrow.get(Calendar.MONTH) + 1) + "月" + tomorrow.get(Calendar.DATE) + "日 "
                        + getWeekName(tomorrow.get(Calendar.DAY_OF_WEEK));
                dayLabel = "明天";
                Log.e("日期==time_hour >= 24", "明天");
            } else {
                hourPicker.setData(buildHourOptions(earliestHour));
            }
            // Uses the remainder past the hour, e.g. 65 % 60 = 5 gives slots from "00分".
            minutePicker.setData(buildMinuteOptions(earliestMinutes % 60));
        } else {
            // Still within the current hour, so hours start at the current hour and minutes at
            // earliestMinutes.
            selectedHour = calendar.get(Calendar.HOUR_OF_DAY) + "点";
            selectedMinute = earliestMinutes + "分";
            hourPicker.setData(buildHourOptions(calendar.get(Calendar.HOUR_OF_DAY)));
            minutePicker.setData(buildMinuteOptions(earliestMinutes));
        }
        // Both pickers show their first item. selectedMinute may still hold an exact minute such
        // as "15分", which onClick rounds down to its slot.
        hourPicker.setSelected(0);
        minutePicker.setSelected(0);
    }

    /**
     * Inflates the layout, wires the dismiss gestures and the buttons, and sets up the window:
     * full width, a third of the screen height, focusable, with the AnimBottom animation style.
     */
    private void initView(Activity context) {
        mApplication app = (mApplication) context.getApplication();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_timeselect, null);
        // The back key closes the popup.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.i("_log", "onKey: " + keyCode);
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // A touch released above the top edge of the content view closes the popup; other touches
        // are not consumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("_log", "ontouch: " + event.getAction());
                int height = contentView.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                        return true;
                    }
                }
                return false;
            }
        });

        confirmButton = contentView.findViewById(R.id.SelectTime_Confirm);
        cancelButton = contentView.findViewById(R.id.SelectTime_Cancel);
        dayPicker = contentView.findViewById(R.id.SelectTime_Day);
        hourPicker = contentView.findViewById(R.id.SelectTime_Hour);
        minutePicker = contentView.findViewById(R.id.SelectTime_Minute);

        //设置弹出窗体的View
        setContentView(contentView);
        //设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        setHeight(app.getPhoneStateInfo() == null ? new NetworkUtils().getDisplayMetrics(context).heightPixels / 3 : new NetworkUtils().getDisplayMetrics(context).heightPixels / 3);
        //设置弹出窗体可获取焦点
        setFocusable(true);
        // Together with setFocusable, this lets the content view take focus so its key listener
        // receives the back key.
        contentView.setFocusableInTouchMode(true);
        //设置弹出窗体动画效果
        setAnimationStyle(R.style.AnimBottom);

        // Both buttons go to onClick, which tells them apart by view id.
        cancelButton.setOnClickListener(TimeSelectPopup.this);
        confirmButton.setOnClickListener(TimeSelectPopup.this);
    }

    /**
     * 选择日期
     */
    private void onDaySelected(String date) {
        //不同切换恢复时间选择器到正常
        if (date.contains("今天")) {
            // Choosing today restores the limits from initData, in the same two cases initData
            // uses.
            dayLabel = "今天";
            Log.e("日期==今天selectDay", "今天");
            if (earliestMinutes >= 60) {
                //单独小时初始化
                selectedHour = earliestHour + "点";
                selectedMinute = earliestMinutes % 60 + "分";
                hourPicker.setData(buildHourOptions(earliestHour));
                minutePicker.setData(buildMinuteOptions(earliestMinutes % 60));
            } else {
                selectedHour = calendar.get(Calendar.HOUR_OF_DAY) + "点";
                selectedMinute = earliestMinutes + "分";
                hourPicker.setData(buildHourOptions(calendar.get(Calendar.HOUR_OF_DAY)));
                minutePicker.setData(buildMinuteOptions(earliestMinutes));
            }
        } else {
            //重新设置可选时间
            hourPicker.setData(buildHourOptions(0));
            minutePicker.setData(buildMinuteOptions(0));
            selectedHour = "0点";
            selectedMinute = "00分";

            // The day-of-month numbers for tomorrow and the day after are matched against the text
            // after "月" to pick the label. For example, "6月4日 星期三" when tomorrow is the 4th gives
            // 明天. If neither number matches, dayLabel keeps its previous value.
            Calendar dayCalendar = (Calendar) calendar.clone();
            dayCalendar.add(Calendar.DATE, 1);
            String tomorrowDate = dayCalendar.get(Calendar.DATE) + "";
            dayCalendar.add(Calendar.DATE, 1);
            String dayAfterDate = dayCalendar.get(Calendar.DATE) + "";
            if (date.split("月")[1].contains(tomorrowDate)) {
                dayLabel = "明天";
                Log.e("日期==明天selectDay", "明天");
            } else if (date.substring(date.indexOf("月")).contains(dayAfterDate)) {
                dayLabel = "后天";
                Log.e("日期==后天selectDay", "后天");
            }
        }
        // The picked text is stored as is, so selectedDate contains "今天" only when today was
        // picked; onHourSelected relies on this.
        selectedDate = date;
        hourPicker.setSelected(0);
        minutePicker.setSelected(0);

        Log.e("日期==selectDay", dayLabel);
    }

    /**
     * Only today's earliest hour limits the minutes. Any other hour, and every hour on a later
     * day, offers all six slots.
     */
    private void onHourSelected(String hour) {
        if (selectedDate.contains("今天")) {
            if (earliestMinutes >= 60 && (earliestHour + "点").equals(hour)) {
                selectedHour = earliestHour + "点";
                selectedMinute = earliestMinutes % 60 + "分";
                minutePicker.setData(buildMinuteOptions(earliestMinutes % 60));
            } else if (earliestMinutes < 60 && (calendar.get(Calendar.HOUR_OF_DAY) + "点").equals(hour)) {
                selectedHour = calendar.get(Calendar.HOUR_OF_DAY) + "点";
                selectedMinute = earliestMinutes + "分";
                minutePicker.setData(buildMinuteOptions(earliestMinutes));
            } else {
                minutePicker.setData(buildMinuteOptions(0));
                selectedMinute = "00分";
            }
        } else {
            minutePicker.setData(buildMinuteOptions(0));
            selectedMinute = "00分";
        }
        // The picked hour is stored last, after the branches above have reset the minutes.
        selectedHour = hour;
        minutePicker.setSelected(0);
    }

    /**
     * weekIndex must be 1 to 7, as Calendar.DAY_OF_WEEK returns.
     */
    private String getWeekName(int weekIndex) {
        return weekNames[weekIndex - 1];
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.SelectTime_Confirm:
                TimeDataEvent.TimeData time_data = new TimeDataEvent.TimeData();
                // Single-digit hours are padded, so "9点" becomes "09点" and the hour part has two
                // characters.
                if (selectedHour.length() == 2) {
                    selectedHour = "0" + selectedHour;
                }
                // The minute is rounded down to its ten-minute slot: "47分" gives 47 / 10 = 4,
                // producing text such as "6月3日 今天 09点40分".
                time_data.date = selectedDate + " " + selectedHour + Integer.valueOf(selectedMinute.substring(0, selectedMinute.length() - 1)) / 10 + "0分";
                time_data.label = dayLabel;
                // Parses the digits before "点"; after the padding above, "09点" has three
                // characters and gives 9.
                if (selectedHour.length() == 3) {
                    time_data.hour = Integer.parseInt(selectedHour.substring(0, 2));
                } else {
                    time_data.hour = Integer.parseInt(selectedHour.substring(0, 1));
                }
                // Same rounding as the text: "47分" gives 40.
                time_data.minute = Integer.valueOf(selectedMinute.substring(0, selectedMinute.length() - 1)) / 10 * 10;
                LogPrinter.print(time_data.toString());
                // Listeners on the shared bus receive the choice, and then the popup closes.
                EventBusProvider.getEventBus().post(new TimeDataEvent(time_data));
                dismiss();
                break;
            case R.id.SelectTime_Cancel:
                dismiss();
                break;
        }
    }
}
