/*
 * Lets the user pick a ride time from three wheel pickers (day, hour, minute) in a top-anchored
 * popup and reports the choice by broadcast. The day picker drives the other two: each day pick
 * refills the hour and minute lists and resets them to their first entry, and each hour pick
 * refills the minutes. The chosen labels live in selectedDay, hourText and minuteText, which the
 * listeners keep in step with the pickers and the confirm button reads. Confirm sends no time for
 * "现在" and otherwise sends the three labels joined; cancel, the back key and a release above the
 * view's top only dismiss.
 */
package com.renvitro.mobileticket.nettaxi.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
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
import com.renvitro.mobileticket.mApplication;
import com.renvitro.mobileticket.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class TimeSelectPopup extends PopupWindow {
    private mApplication app;
    private View rootView;
    private TextView cancelView, confirmView;
    private PickerView dayPicker, hourPicker, minutePicker;
    /**
     * hourText and minuteText stay null until a day other than "现在" is picked, which is harmless
     * because confirm does not read them while selectedDay is "现在".
     */
    private String selectedDay, hourText, minuteText;
    /**
     * A single blank entry shown in the hour and minute pickers while "现在" is selected, so they
     * are not left empty.
     */
    List<String> emptyList;

    /**
     * The activity sends the broadcast on confirm and must hold an mApplication.
     */
    public TimeSelectPopup(final Activity context) {
        app = (mApplication) context.getApplication();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(R.layout.taxi_popup_timeselect, null);
        rootView.setOnKeyListener(new View.OnKeyListener() {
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
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("_log", "ontouch: " + event.getAction());
                int height = rootView.getTop();
                int y = (int) event.getY();
                if (MotionEvent.ACTION_UP == event.getAction() && y < height) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        this.confirmView = rootView.findViewById(R.id.SelectTime_Confirm);
        this.cancelView = rootView.findViewById(R.id.SelectTime_Cancel);
        this.dayPicker = rootView.findViewById(R.id.SelectTime_Day);
        this.hourPicker = rootView.findViewById(R.id.SelectTime_Hour);
        this.minutePicker = rootView.findViewById(R.id.SelectTime_Minute);
        this.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        this.confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For "现在" the broadcast carries no Time extra; otherwise Time is the three labels
                // joined, e.g. "明天" + "9点" + "30分" gives "明天9点30分".
                if ("现在".equals(selectedDay)) {
                    context.sendBroadcast(new Intent("com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_TIME_SELECT"));
                } else {
                    context.sendBroadcast(new Intent("com.wby.work.wushenginfo.taxitravel_95128.service.ACTION_TIME_SELECT").putExtra("Time", selectedDay + hourText + minuteText));
                }
                dismiss();
            }
        });
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is one third of the screen height, e.g. 1920 px gives 640, while the width
        // fills the parent.
        int Height = 0;
        if (null == app.getPhoneStateInfo()) {
            DisplayMetrics dm = new NetworkUtils().getDisplayMetrics(context);
            Height = dm.heightPixels;
        } else {
            Height = app.getPhoneStateInfo().getScreenHeight();
        }
        setHeight(Height / 3);
        setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        setAnimationStyle(R.style.AnimTop);

        emptyList = new ArrayList<>();
        emptyList.add("    ");
        dayPicker.setData(buildDayOptions());
        hourPicker.setData(emptyList);
        minutePicker.setData(emptyList);
        // The initial state matches the first day option, so confirming right away sends the
        // broadcast with no time.
        dayPicker.setSelected(0);
        selectedDay = "现在";
        dayPicker.setOnSelectListener(new PickerView.SelectListener() {
            @Override
            public void onItemSelected(String text) {
                if ("现在".equals(text)) {
                    minutePicker.setData(emptyList);
                    hourPicker.setData(emptyList);
                    hourText = "";
                    minuteText = "";
                } else if ("今天".equals(text)) {
                    // For today, the first hour is the next full hour and the minutes start at the
                    // current ten-minute mark. At 14:37 China time the hours are 15点 to 23点 and
                    // the minutes 30分 to 50分, and the stored labels become "15点" and "30分" to
                    // match the first entries.
                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
                    hourPicker.setData(buildHourOptions(calendar.get(Calendar.HOUR_OF_DAY) + 1));
                    minutePicker.setData(buildMinuteOptions(calendar.get(Calendar.MINUTE)));
                    hourText = calendar.get(Calendar.HOUR_OF_DAY) + 1 + "点";
                    minuteText = calendar.get(Calendar.MINUTE) / 10 + "0分";
                } else if ("明天".equals(text)) {
                    hourPicker.setData(buildHourOptions(0));
                    minutePicker.setData(buildMinuteOptions(0));
                    hourText = "0点";
                    minuteText = "00分";
                } else if ("后天".equals(text)) {
                    hourPicker.setData(buildHourOptions(0));
                    minutePicker.setData(buildMinuteOptions(0));
                    hourText = "0点";
                    minuteText = "00分";
                } else {
                    hourPicker.setData(buildHourOptions(0));
                    minutePicker.setData(buildMinuteOptions(0));
                    hourText = "0点";
                    minuteText = "00分";
                }
                // Both pickers go back to their first entry, which is the entry the labels above
                // were just set to.
                selectedDay = text;
                hourPicker.setSelected(0);
                minutePicker.setSelected(0);
            }
        });

        hourPicker.setOnSelectListener(new PickerView.SelectListener() {
            @Override
            public void onItemSelected(String text) {
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
                // Rebuilds the first hour label from the clock at this moment and compares it with
                // the picked text. Only that hour on "今天" keeps the minutes from the current
                // ten-minute mark onward; every other hour offers 00分 to 50分.
                if (selectedDay.equals("今天") && (calendar.get(Calendar.HOUR_OF_DAY) + 1 + "点").equals(text)) {
                    minutePicker.setData(buildMinuteOptions(calendar.get(Calendar.MINUTE)));
                    minuteText = calendar.get(Calendar.MINUTE) / 10 + "0分";
                } else {
                    minutePicker.setData(buildMinuteOptions(0));
                    minuteText = "00分";
                }

                hourText = text;
                minutePicker.setSelected(0);
            }
        });

        // Only the minute label changes; the day and hour stay as they are.
        minutePicker.setOnSelectListener(new PickerView.SelectListener() {
            @Override
            public void onItemSelected(String text) {
                minuteText = text;
            }
        });
    }

    /**
     * "今天" is left out at China's hour 23, since its hour list would start at 24 and be empty.
     * Hours count in China time (GMT+8), as OrderMakeActivity reads the chosen label.
     */
    private List<String> buildDayOptions() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        List day = new ArrayList();
        day.add("现在");
        if (calendar.get(Calendar.HOUR_OF_DAY) != 23) {
            day.add("今天");
        }
        day.add("明天");
        day.add("后天");
        return day;
    }

    /**
     * Returns labels from startHour through 23, e.g. 21 gives 21点, 22点, 23点; a start of 24 or more
     * returns an empty list.
     */
    private List<String> buildHourOptions(int startHour) {
        List hour = new ArrayList();
        for (int i = startHour; i < 24; i++) {
            hour.add(i + "点");
        }
        return hour;
    }

    /**
     * startMinute is first floored to a ten-minute step, so 37 becomes 3 and the list is 30分, 40分,
     * 50分; a start of 0 gives all six entries from 00分 to 50分.
     */
    private List<String> buildMinuteOptions(int startMinute) {
        List minute = new ArrayList();
        startMinute /= 10;
        for (int i = startMinute; i < 6; i++) {
            minute.add(i + "0分");
        }
        return minute;
    }
}
