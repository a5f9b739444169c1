/*
 * Shows a bottom sheet with three wheel pickers for year, month and day, and reports the chosen
 * date to a listener when confirm is pressed. The constructor inflates the layout and wires
 * back-key, outside-release, cancel and confirm handling. It then fills the wheels from
 * buildYearList, buildMonthList and buildDayList and selects the current date. The pickers' select
 * listeners keep selectedYear, selectedMonth and selectedDay in step with the wheels, and the
 * month listener rebuilds the day wheel for the new month's length. Confirm hands those three
 * fields, with a 1-based month, to the listener from setOnDateSelectListener, so that setter has
 * to be called before the user can confirm.
 */
package com.renvitro.mobileticket.netcar.dialog;

import android.app.Activity;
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

public class BirthdayPickerPopup extends PopupWindow {

    private mApplication app;
    private PickerView yearPicker;
    private PickerView monthPicker;
    private PickerView dayPicker;
    private TextView cancelButton, confirmButton;

    /**
     * Taken once at construction; it sets both the top of the year list and the initial selection.
     */
    private Calendar calendar;

    List<String> emptyItems;
    private String yearText, titleText, subtitleText;
    /**
     * Current wheel values as plain numbers; the month is 1-based here, unlike Calendar.MONTH.
     */
    private int selectedYear, selectedMonth, selectedDay;

    private View rootView;
    private OnDateSelectListener dateListener;

    public BirthdayPickerPopup(final Activity context) {
        app = (mApplication) context.getApplication();
        calendar = Calendar.getInstance();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.popup_birthdayselect, null);

        // The back key dismisses the popup. Key events reach this listener only while rootView
        // holds focus, which the focusable-in-touch-mode call below makes possible.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.i("_log", "onKey: "+keyCode);
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        rootView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                Log.i("_log", "ontouch: "+event.getAction());
                int height = rootView.getTop();
                int y = (int) event.getY();
                // Only a release counts. y is in the root view's own coordinates and getTop is its
                // offset inside its parent, so a release with y above that offset dismisses and
                // consumes the touch. Every other event returns false and passes on.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                        return true;
                    }
                }
                return false;
            }
        });

        confirmButton = rootView
                .findViewById(R.id.SelectTime_Confirm);
        cancelButton = rootView.findViewById(R.id.SelectTime_Cancel);
        yearPicker = rootView.findViewById(R.id.SelectTime_Year);
        monthPicker = rootView.findViewById(R.id.SelectTime_Month);
        dayPicker = rootView.findViewById(R.id.SelectTime_Day);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dateListener.onDateSelected(selectedYear,selectedMonth,selectedDay);
                dismiss();
            }
        });
        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is a third of the display height whichever branch runs; for example, 1920
        // pixels gives 640.
        int screenHeight = (app.getPhoneStateInfo() == null) ? new NetworkUtils().getDisplayMetrics(context).heightPixels / 3 : new NetworkUtils().getDisplayMetrics(context).heightPixels / 3;
        this.setHeight(screenHeight);
        this.setFocusable(true);
        rootView.setFocusableInTouchMode(true); // 使view可获得输入焦点
        this.setAnimationStyle(R.style.AnimBottom);

        emptyItems = new ArrayList<String>();
        emptyItems.add("    ");

        // 年
        yearPicker.setData(buildYearList());
        // Index 0 is the current year, because buildYearList counts downward.
        yearPicker.setSelected(0);
        yearText = calendar.get(Calendar.YEAR) + "";
        selectedYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to match labels such as 1月.
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DATE);
        // 月
        monthPicker.setData(buildMonthList());
        // The zero-based Calendar month is used directly as the wheel index, since 1月 sits at
        // index 0.
        monthPicker.setSelected(calendar.get(Calendar.MONTH));
        // date
        dayPicker.setData(buildDayList(selectedYear, selectedMonth));
        // Day labels start with 1日 at index 0, hence the minus one.
        dayPicker.setSelected(selectedDay - 1);

        yearPicker.setOnSelectListener(new PickerView.SelectListener() {

            @Override
            public void onItemSelected(String text) {
                // Labels look like 1990年, and the text before 年 is parsed back to an int, so the
                // label format in buildYearList and this parsing have to stay in step.
                selectedYear = Integer.parseInt(text.split("年")[0]);
            }
        });

        monthPicker.setOnSelectListener(new PickerView.SelectListener() {

            @Override
            public void onItemSelected(String text) {
                selectedMonth = Integer.parseInt(text.split("月")[0]);
                // The day list is rebuilt for the new month and the same day index is reselected,
                // limited to the last day of the new month.
                // The year listener does not rebuild the list.
                List<String> days = buildDayList(selectedYear, selectedMonth);
                dayPicker.setData(days);
                // Example: with day 31 selected, switching to April gives a 30-item list, so
                // selectedDay becomes 30 and index 29 is selected.
                selectedDay = Math.min(selectedDay, days.size());
                dayPicker.setSelected(selectedDay - 1);
            }
        });

        dayPicker.setOnSelectListener(new PickerView.SelectListener() {

            @Override
            public void onItemSelected(String text) {
                // Parses the number before 日, matching the labels built by buildDayList.
                selectedDay = Integer.parseInt(text.split("日")[0]);
            }
        });
    }


    /**
     * Returns labels from 1日 up to the month's length. That is 31 for months 1, 3, 5, 7, 8, 10 and
     * 12, and 30 for 4, 6, 9 and 11. February gets 29 or 28 depending on isLeapYear. A month
     * outside 1 to 12 matches no case and yields an empty list. The two branches differ only in
     * February.
     */
    private List<String> buildDayList(int year, int month) {
        List<String> dayList = new ArrayList<>();
        if (isLeapYear(year)) {
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    for (int i = 1; i < 32; i++) {
                        dayList.add(i + "日");
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    for (int i = 1; i < 31; i++) {
                        dayList.add(i + "日");
                    }
                    break;
                case 2:
                    for (int i = 1; i < 30; i++) {
                        dayList.add(i + "日");
                    }
                    break;
            }
        } else if (!isLeapYear(year)) {
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    for (int i = 1; i < 32; i++) {
                        dayList.add(i + "日");
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    for (int i = 1; i < 31; i++) {
                        dayList.add(i + "日");
                    }
                    break;
                case 2:
                    for (int i = 1; i < 29; i++) {
                        dayList.add(i + "日");
                    }
                    break;
            }
        }
        return dayList;
    }

    private List<String> buildMonthList() {
        List<String> monthList = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            monthList.add(i + "月");
        }
        return monthList;
    }

    private List<String> buildYearList() {
        List<String> yearList = new ArrayList<>();
        // Counts down from the current year to 1900 inclusive, so the newest year comes first;
        // with a current year Y the list holds Y minus 1899 entries.
        for (int i = calendar.get(Calendar.YEAR); i > 1899; i--) {
            yearList.add(i + "年");
        }
        return yearList;
    }
    /**
     * Examples of the rule: 2024 and 2000 are leap years, while 1900 is not, because it is
     * divisible by 100 but not by 400.
     */
    private boolean isLeapYear(int date) {
        /**
         * 详细设计： 1.被400整除是闰年，否则： 2.不能被4整除则不是闰年 3.能被4整除同时不能被100整除则是闰年
         * 3.能被4整除同时能被100整除则不是闰年
         */
        if ((date % 4 == 0 && date % 100 != 0) || (date % 400 == 0)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Stores the receiver used by confirm; a later call replaces the earlier one.
     */
    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.dateListener = listener;
    }

    /**
     * Receives the year, the 1-based month and the day of month as ints.
     */
    public interface OnDateSelectListener {
        void onDateSelected(int year, int month, int day);
    }
}
