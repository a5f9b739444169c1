// Stand-in for CalendarView (com.othershe.calendarview): told the year and month of the page shown.
package com.othershe.calendarview.listener;

public interface OnPagerChangeListener {
    void onPagerChanged(int[] date, int position);
}
