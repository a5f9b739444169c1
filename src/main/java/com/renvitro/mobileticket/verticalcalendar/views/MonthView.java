/*
 * Draws a weekday header row and six week rows below it, each row 48dp high, from the cells
 * CalendarManager gives for the shown year and month. Until the user taps, each cell's own
 * selected flag decides the highlight; after a tap, pickedDate decides. A tap on an enabled day
 * stores the date, redraws, calls the listener and then posts an UpdateTimeEvent. While year is 0,
 * that is before setDate, nothing is drawn and taps fall through.
 */
package com.renvitro.mobileticket.verticalcalendar.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.renvitro.mobileticket.calendar.CalendarManager;
import com.renvitro.mobileticket.drawing.CanvasRenderer;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.eventbus.event.UpdateTimeEvent;
import com.renvitro.mobileticket.picker.bean.DayCell;
import com.renvitro.mobileticket.verticalcalendar.cons.DPMode;

/**
 * One month as a 6x7 grid from CalendarManager; a tap on a selectable day picks "year-month-day".
 */
public class MonthView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int year, month, selectedYear, selectedMonth, selectedDay, maxDay;
    /**
     * Null until the first tap or refreshSelection(true, ...); once set it overrides the cells'
     * selected flags.
     */
    private String pickedDate;
    DPMode mode;
    boolean holidayDisplay, festivalDisplay, deferredDisplay, todayDisplay;
    CanvasRenderer decor;
    DatePicker.OnDatePickedListener listener;

    public MonthView(Context context) {
        super(context);
    }

    void setDate(int year, int month, int selectedYear, int selectedMonth, int selectedDay, int maxDay) {
        this.year = year;
        this.month = month;
        this.selectedYear = selectedYear;
        this.selectedMonth = selectedMonth;
        this.selectedDay = selectedDay;
        this.maxDay = maxDay;
        requestLayout();
        invalidate();
    }

    /**
     * With clear, pickedDate becomes an empty string, which matches no day, so no cell is
     * highlighted; without clear it only redraws.
     */
    public void refreshSelection(boolean clear, String tag) {
        if (clear) {
            pickedDate = "";
        }
        invalidate();
    }

    /**
     * Fetched again on each draw and each tap rather than kept, so a tap hits the same cells that
     * were last drawn as long as the inputs are unchanged.
     */
    private DayCell[][] grid() {
        return CalendarManager.getInstance(selectedYear, selectedMonth, selectedDay, maxDay).getMonthGrid(year, month);
    }

    /**
     * 48dp in pixels; at density 2.0 a row is 96 px.
     */
    private int cellHeight() {
        return (int) (48 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Seven rows, the header plus six weeks: at density 2.0 the view is 672 px high; the width
        // is whatever the parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), cellHeight() * 7);
    }

    /**
     * Compares by the same year-month-day string a tap stores, so only the tapped day of the shown
     * month matches.
     */
    private boolean isSelected(DayCell cell) {
        if (pickedDate != null) {
            return pickedDate.equals(year + "-" + month + "-" + cell.day);
        }
        return cell.selected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (year == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Integer division: a 1080 px width gives 154 px columns, leaving 2 px unused on the
        // right.
        int w = getWidth() / 7, h = cellHeight();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(13 * density);
        for (int j = 0; j < 7; j++) {
            // Columns 0 and 6, 日 and 六, are drawn green, the rest grey.
            paint.setColor(j == 0 || j == 6 ? Color.parseColor("#23ac38") : Color.parseColor("#666666"));
            canvas.drawText(WEEK[j], w * j + w / 2f, h / 2f, paint);
        }
        DayCell[][] grid = grid();
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 7; j++) {
                DayCell cell = grid[i][j];
                // A cell with no day text is a padding cell outside the month and stays blank.
                if (TextUtils.isEmpty(cell.day)) {
                    continue;
                }
                // Week row i is drawn one row down because row 0 holds the weekday header.
                Rect rect = new Rect(w * j, h * (i + 1), w * (j + 1), h * (i + 2));
                String date = year + "-" + month + "-" + cell.day;
                if (decor != null) {
                    decor.drawBackground(canvas, rect, paint, date);
                }
                // The selected fill is inset 4 px on each side, and the day text over it turns
                // white.
                if (isSelected(cell)) {
                    paint.setColor(Color.parseColor("#23ac38"));
                    canvas.drawRect(rect.left + 4, rect.top + 4, rect.right - 4, rect.bottom - 4, paint);
                }
                paint.setColor(isSelected(cell) ? Color.WHITE : cell.disabled ? Color.parseColor("#cccccc") : Color.parseColor("#333333"));
                paint.setTextSize(15 * density);
                // With todayDisplay on, today's cell shows 今天 instead of its number.
                String label = todayDisplay && cell.today ? "今天" : cell.day;
                canvas.drawText(label, rect.centerX(), rect.top + h * 0.45f, paint);
                paint.setTextSize(10 * density);
                if (festivalDisplay && !TextUtils.isEmpty(cell.note)) {
                    canvas.drawText(cell.note, rect.centerX(), rect.top + h * 0.8f, paint);
                }
                if (decor != null) {
                    paint.setTextSize(10 * density);
                    // The caption goes in the top-right corner, a third of the cell wide and high.
                    decor.drawCaption(canvas, new Rect(rect.right - w / 3, rect.top, rect.right, rect.top + h / 3), paint, date);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN must be consumed, or the view never receives the matching UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP || year == 0) {
            return false;
        }
        // Minus one skips the header: at 96 px rows a tap at y 150 gives 1 - 1 = 0, the first
        // week; a tap in the header gives -1.
        int row = (int) (event.getY() / cellHeight()) - 1;
        int column = (int) (event.getX() / (getWidth() / 7));
        // Taps outside the six by seven grid are consumed with no effect.
        if (row < 0 || row > 5 || column < 0 || column > 6) {
            return true;
        }
        DayCell cell = grid()[row][column];
        // Padding and disabled days are consumed but nothing is picked.
        if (TextUtils.isEmpty(cell.day) || cell.disabled) {
            return true;
        }
        pickedDate = year + "-" + month + "-" + cell.day;
        invalidate();
        if (listener != null) {
            listener.onDatePicked(pickedDate);
        }
        EventBusProvider.getEventBus().post(new UpdateTimeEvent());
        return true;
    }
}
