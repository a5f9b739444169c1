/*
 * Shows a calendar dialog that lets the user pick one day and hands it back as a year-month-day
 * string. The caller sets the selectable range, the month to open on, the preselected day and a
 * blocked range through setCalendarParams and setBlockedRange before the dialog is first shown,
 * because onCreate reads those fields once when it builds the CalendarView. onCreate styles the
 * window first. initCalendar then wires a pager listener that keeps the month title and arrow
 * buttons in step, and a tap listener that checks the tapped day against the blocked range before
 * calling DateChooseListener.
 */
package com.renvitro.mobileticket.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.weiget.CalendarView;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.utils.DateUtils2;
import com.renvitro.mobileticket.utils.LogUtils;

/**
 * Description:日历的封装
 */
public class DateRangeDialog extends Dialog implements View.OnClickListener {

    /**
     * Host activity, used for its WindowManager when configureWindow sizes the window.
     */
    private Activity activity;
    private CalendarView calendarView;
    private TextView titleview;
    private ImageView lastButton, nextButton;
    /**
     * Receives chosen dates; only the three-argument constructor sets it.
     */
    private DateChooseListener listener;
    /**
     * Dot-separated dates such as 2015.2.28, passed straight to CalendarView; they stay empty
     * until setCalendarParams runs.
     */
    private String rangeStart = "",
            rangeEnd = "";
    private String initDate = "";
    private String selectedDate = "";
    /**
     * Dot-separated bounds of the blocked range; the tap listener turns the dots into dashes
     * before comparing them with the tapped day.
     */
    private String blockedStart = "",
            blockedEnd = "";
    private boolean isLastPressed = true;    //上一次点击的是否是向左的箭头

    public DateRangeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    protected DateRangeDialog(Activity activity, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(activity, cancelable, cancelListener);
        this.activity = activity;
    }

    public DateRangeDialog(Activity activity, int theme, DateChooseListener listener) {
        super(activity, theme);
        this.activity = activity;
        this.listener = listener;
    }

    public DateRangeDialog(Activity activity, int defStyle) {
        super(activity, defStyle);
        this.activity = activity;
    }


    /**
     * 初始化日历
     */
    private void initCalendar() {
        // Views are looked up here, so this must run after setContentView in onCreate.
        calendarView = findViewById(R.id.home_tab_calendar);
        titleview = findViewById(R.id.title);

        // init() applies the settings chained before it, so every setter has to come first.
        calendarView.
                setStartEndDate(rangeStart, rangeEnd).           //设置可点击范围 格式：2015.2.28
                setInitDate(initDate). //初始化时显示的月份
                setSingleDate(selectedDate).     //设置默认选中日期 格式：2015.2.28
                setDisableStartEndDate(blockedStart, blockedEnd).
                init();
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date, int pos) {
                // 日历上方月份
                if (date[1] < 10) {
                    // date holds the year, then the month; a month below 10 gets a leading zero so
                    // the title keeps the yyyy-MM form, e.g. {2015, 2} gives 2015-02.
                    titleview.setText(date[0] + "-0" + date[1]);
                } else {
                    titleview.setText(date[0] + "-" + date[1]);
                }
                // Formats the moment 24 hours ago as yyyy-MM-dd and splits it, so todays[0] is
                // yesterday's year and todays[1] its two-digit month.
                String today = DateUtils2.formatMillis(System.currentTimeMillis() - 24 * 60 * 60 * 1000, "yyyy-MM-dd");
                String[] todays = today.split("-");
                Log.i("ccmzz", titleview.getText().toString() + "," + todays[0] + "." + todays[1]);
                // The 1970-01 page disables the previous arrow, yesterday's month disables the
                // next arrow, and any other month enables both.
                if (titleview.getText().toString().equals("1970-01")) {
                    lastButton.setEnabled(false);
                    nextButton.setEnabled(true);
                } else if (titleview.getText().toString().equals(todays[0] + "-" + todays[1])) {
                    lastButton.setEnabled(true);
                    nextButton.setEnabled(false);
                } else {
                    lastButton.setEnabled(true);
                    nextButton.setEnabled(true);
                }
            }
        });
        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                LogUtils.info("ccmssss", "sssss111");
                // The tapped day is built as unpadded year-month-day and is dropped when
                // isDateAfter(day, blockedEnd) or isDateAfter(blockedStart, day) is true; only the
                // remaining days reach the listener.
                if (DateUtils2.isDateAfter(date.getSolar()[0] + "-" + date.getSolar()[1] + "-" + date.getSolar()[2], blockedEnd.replace(".", "-"))) {
                    // 在禁止范围之后，忽略
                } else if (DateUtils2.isDateAfter(blockedStart.replace(".", "-"), date.getSolar()[0] + "-" + date.getSolar()[1] + "-" + date.getSolar()[2])) {
                    // 在禁止范围之前，忽略
                } else {
                    LogUtils.info("ccmssss", "sssss");
                    // The listener gets the unpadded year-month-day string together with this
                    // dialog.
                    listener.onDateChosen(DateRangeDialog.this, date.getSolar()[0] + "-" + date.getSolar()[1] + "-" + date.getSolar()[2]);
                }
            }
        });

        // The first title shows the preselected day's month, padded the same way as in the pager
        // listener.
        DateBean singleDate = calendarView.getSingleDate();
        if (singleDate.getSolar()[1] < 10) {
            titleview.setText(singleDate.getSolar()[0] + "-0" + singleDate.getSolar()[1]);
        } else {
            titleview.setText(singleDate.getSolar()[0] + "-" + singleDate.getSolar()[1]);
        }

        // Both arrows go to onClick, which turns the calendar one month at a time.
        lastButton = ((ImageView) findViewById(R.id.calendar_last));
        lastButton.setOnClickListener(this);
        nextButton = ((ImageView) findViewById(R.id.calendar_next));
        nextButton.setOnClickListener(this);

        // The opening arrow state follows the same rules as the pager listener but compares
        // initDate in its dot form, so it matches only when initDate has a two-digit month such as
        // 2015.02.
        String today = DateUtils2.formatMillis(System.currentTimeMillis() - 24 * 60 * 60 * 1000, "yyyy-MM-dd");
        String[] todays = today.split("-");
        if (initDate.equals("1970.01")) {
            lastButton.setEnabled(false);
            nextButton.setEnabled(true);
        } else if (initDate.equals(todays[0] + "." + todays[1])) {
            lastButton.setEnabled(true);
            nextButton.setEnabled(false);
        } else {
            lastButton.setEnabled(true);
            nextButton.setEnabled(true);
        }
    }

    /**
     * 重新设置窗口的位置及宽度值
     */
    private void configureWindow() {
        // Reads the screen height from the host activity's display.
        DisplayMetrics d = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(d);
        final int screenHeight = d.heightPixels;
        Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        window.setWindowAnimations(R.style.dialogstyle);
        window.setBackgroundDrawable(null);
        // Full width, content height, and a y offset equal to the whole screen height, which moves
        // the window downward.
        attr.x = 0;
        attr.y = screenHeight;
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Hands the edited attributes back so the window applies them.
        onWindowAttributesChanged(attr);
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    /**
     * 参数必须设定为下面的格式
     *
     * @param pro_start  格式：2015.2.28
     * @param pro_end    格式：2015.2.28
     * @param start_date 格式：2015.2.28
     */
    public void setCalendarParams(String pro_start, String pro_end, String start_date, String single_date) {
        // Values are only stored; initCalendar reads them when the dialog is first created, so a
        // call made after that doesn't reach the calendar.
        rangeStart = pro_start;
        rangeEnd = pro_end;
        initDate = start_date;
        selectedDate = single_date;
    }

    /**
     * 禁止日期点击的范围-格式：2015.2.28
     */
    public void setBlockedRange(String blocked_start, String blocked_end) {
        // Both must be non-null, because the tap listener calls replace on them.
        blockedStart = blocked_start;
        blockedEnd = blocked_end;
    }

    /**
     * Callback for a chosen day; time is the unpadded year-month-day string.
     */
    public interface DateChooseListener {
        void onDateChosen(Dialog dialog, String time);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, and the views must exist
        // before initCalendar looks them up.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_tab_date_main);
        setCanceledOnTouchOutside(true);
        configureWindow();
        initCalendar();
    }

    /**
     * 日历的上下月份点击事件
     */
    @Override
    public void onClick(View v) {
        // Each arrow turns the calendar one month; the resulting page change is handled by the
        // pager listener.
        switch (v.getId()) {
            case R.id.calendar_last:
                calendarView.lastMonth();
                isLastPressed = true;
                break;
            case R.id.calendar_next:
                calendarView.nextMonth();
                isLastPressed = false;
                break;
        }
    }

}
