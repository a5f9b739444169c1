// Stand-in for CalendarView (com.othershe.calendarview): a month-per-page calendar with single-day choice.
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;

import java.util.Calendar;

public class CalendarView extends ViewPager {
    private int[] startDate = {1900, 1}, endDate = {2049, 12};
    private int[] initDate;
    private int[] singleDate;
    private int[] disableStart, disableEnd;
    private OnPagerChangeListener pagerChangeListener;
    private OnSingleChooseListener singleChooseListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static int[] parse(String date) {
        String[] p = date.split("\\.");
        int[] r = new int[p.length];
        for (int i = 0; i < p.length; i++) r[i] = Integer.parseInt(p[i].trim());
        return r;
    }

    private static int key(int y, int m, int d) {
        return y * 10000 + m * 100 + d;
    }

    public CalendarView setStartEndDate(String start, String end) {
        startDate = parse(start);
        endDate = parse(end);
        return this;
    }

    public CalendarView setInitDate(String date) {
        initDate = parse(date);
        return this;
    }

    public CalendarView setSingleDate(String date) {
        singleDate = parse(date);
        return this;
    }

    public CalendarView setDisableStartEndDate(String start, String end) {
        disableStart = parse(start);
        disableEnd = parse(end);
        return this;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerChangeListener = listener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        singleChooseListener = listener;
    }

    public DateBean getSingleDate() {
        int[] d = singleDate != null ? singleDate : initDate != null ? initDate : startDate;
        return new DateBean(d[0], d[1], d.length > 2 ? d[2] : 1);
    }

    private int[] monthAt(int position) {
        int m = startDate[0] * 12 + startDate[1] - 1 + position;
        return new int[]{m / 12, m % 12 + 1};
    }

    private boolean enabled(int y, int m, int d) {
        if (disableStart == null) return true;
        int k = key(y, m, d);
        return k >= key(disableStart[0], disableStart[1], disableStart[2]) && k <= key(disableEnd[0], disableEnd[1], disableEnd[2]);
    }

    public void init() {
        final int count = (endDate[0] * 12 + endDate[1]) - (startDate[0] * 12 + startDate[1]) + 1;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = monthView(monthAt(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pagerChangeListener != null) pagerChangeListener.onPagerChanged(monthAt(position), position);
            }
        });
        int[] shown = initDate != null ? initDate : singleDate != null ? singleDate : startDate;
        setCurrentItem((shown[0] * 12 + shown[1]) - (startDate[0] * 12 + startDate[1]), false);
    }

    public void lastMonth() {
        setCurrentItem(getCurrentItem() - 1, true);
    }

    public void nextMonth() {
        setCurrentItem(getCurrentItem() + 1, true);
    }

    private View monthView(int[] ym) {
        final int year = ym[0], month = ym[1];
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 1);
        int offset = c.get(Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int cell = 0; cell < (offset + days + 6) / 7 * 7; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                page.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            final TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            row.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            if (cell < offset || cell >= offset + days) continue;
            final int day = cell - offset + 1;
            // Cells show only the day number; the library's calendar can also draw lunar dates
            // under each day, which this stub leaves out.
            tv.setText(String.valueOf(day));
            boolean on = enabled(year, month, day);
            boolean chosen = singleDate != null && key(singleDate[0], singleDate[1], singleDate[2]) == key(year, month, day);
            tv.setTextColor(chosen ? Color.WHITE : on ? Color.BLACK : Color.LTGRAY);
            if (chosen) tv.setBackgroundColor(0xFF23AC38);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    singleDate = new int[]{year, month, day};
                    if (singleChooseListener != null) singleChooseListener.onSingleChoose(v, new DateBean(year, month, day));
                    getAdapter().notifyDataSetChanged();
                }
            });
        }
        return page;
    }
}
