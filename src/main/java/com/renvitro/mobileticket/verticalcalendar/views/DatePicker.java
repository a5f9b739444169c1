/*
 * A vertical container holding one MonthView and passing everything on to it: dates, display
 * flags, the decor renderer and the pick listener go straight into that view's package-private
 * fields. Only setDate makes the month view measure and redraw; the other setters just store their
 * value, so it shows on the month view's next draw.
 */
package com.renvitro.mobileticket.verticalcalendar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renvitro.mobileticket.drawing.CanvasRenderer;
import com.renvitro.mobileticket.verticalcalendar.cons.DPMode;

public class DatePicker extends LinearLayout {
    private final MonthView monthView;

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        monthView = new MonthView(context);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public MonthView getMonthView() {
        return monthView;
    }

    /**
     * year and month choose the month shown; the selected values and maxDay are what
     * CalendarManager builds that month's cells from.
     */
    public void setDate(int year, int month, int selectedYear, int selectedMonth, int selectedDay, int maxDay) {
        monthView.setDate(year, month, selectedYear, selectedMonth, selectedDay, maxDay);
    }

    public void setMode(DPMode mode) {
        monthView.mode = mode;
    }

    public void setHolidayDisplay(boolean display) {
        monthView.holidayDisplay = display;
    }

    public void setFestivalDisplay(boolean display) {
        monthView.festivalDisplay = display;
    }

    public void setDeferredDisplay(boolean display) {
        monthView.deferredDisplay = display;
    }

    public void setTodayDisplay(boolean display) {
        monthView.todayDisplay = display;
    }

    public void setDPDecor(CanvasRenderer decor) {
        monthView.decor = decor;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        monthView.listener = listener;
    }

    /**
     * Gets the picked day as the shown year, month and the cell's day text joined by hyphens.
     */
    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }
}
