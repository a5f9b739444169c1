/*
 * Backs a pinned-section list with two kinds of rows: month rows (type 0), each showing a
 * DatePicker, and title rows (type 1), which stay pinned while scrolling. setHolidayData fills two
 * parallel lists, holidayDates and dayTypes, kept aligned by index. It passes the dates to
 * CalendarManager and refreshes the list. Each month row's CanvasRenderer then reads those lists
 * for every cell, drawing 班 or 休 in red wherever the cell text equals a stored date. The
 * six-argument constructor is the one that sets up items, the lists and the inflater.
 */
package com.renvitro.mobileticket.verticalcalendar.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.HolidayOrOnDutyBean;
import com.renvitro.mobileticket.drawing.CanvasRenderer;
import com.renvitro.mobileticket.calendar.CalendarManager;
import com.renvitro.mobileticket.picker.DatePickerItem;
import com.renvitro.mobileticket.verticalcalendar.cons.DPMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class HolidayDatePickerAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionAdapter {

    private List<DatePickerItem> items;
    private Context context;
    /**
     * The selected date and maxDay are handed unchanged to every month row's DatePicker and to
     * CalendarManager.
     */
    private int selectYear, selectMonth, selectDay;

    LayoutInflater inflater;

    /**
     * 标识值日的假日数组
     **/
    private List<String> holidayDates;

    /**
     * 标识上班还是休息，分别为1和2
     **/
    private List<Integer> dayTypes;

    private int maxDay;
    private List<HolidayOrOnDutyBean> holidayData;

    public HolidayDatePickerAdapter() {
    }

    /**
     * 将yyyy-MM-dd 转换时间戳
     */
    private String toTimestamp(String dateTime) {
        // Returns the empty string when parsing fails.
        String timestamp = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Midnight in GMT+8 is eight hours earlier than midnight UTC, so the result is that
            // instant in whole seconds since the epoch, truncated by the division.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            Date d = simpleDateFormat.parse(dateTime);
            long l = d.getTime();
            timestamp = String.valueOf(l / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * 将标准的yyyy-MM-dd格式化为实际的yyyy-MM-dd,例如yyyy-8-1转换为yyyy-08-01
     */
    private String normalizeDate(String date) {
        // The first segment is kept as is; each later one-character segment gets a leading zero,
        // so "2021-8-1" becomes "2021-08-01" while "2021-10-12" is unchanged.
        String[] dates = date.split("-");
        String normalDate = "";
        for (int i = 0; i < dates.length; i++) {
            if (i != 0) {
                if (dates[i].length() == 1) {
                    normalDate += "-" + "0" + dates[i];
                } else {
                    normalDate += "-" + dates[i];
                }
            } else {
                normalDate += dates[i];
            }
        }
        return normalDate;
    }

    public HolidayDatePickerAdapter(Context context, List<DatePickerItem> items, int selectYear, int selectMonth, int selectDay, int maxDay) {
        this.context = context;
        this.items = items;
        holidayDates = new ArrayList<>();
        dayTypes = new ArrayList<>();
        this.selectYear = selectYear;
        this.selectMonth = selectMonth;
        this.selectDay = selectDay;
        this.maxDay = maxDay;
        inflater = LayoutInflater.from(context);
    }

    public void setHolidayData(List<HolidayOrOnDutyBean> holidayData) {
        // Entries are appended, so calling this twice keeps the earlier dates as well. Types other
        // than 1 and 2 are skipped in both lists, which keeps index i of holidayDates matching
        // index i of dayTypes; holidayData must not be null.
        for (int i = 0; i < holidayData.size(); i++) {
            switch (holidayData.get(i).getType()) {
                case 1:
                    holidayDates.add(holidayData.get(i).getDate());
                    dayTypes.add(1);
                    break;
                case 2:
                    holidayDates.add(holidayData.get(i).getDate());
                    dayTypes.add(2);
                    break;
            }
        }
        // Hands all the collected dates, not only this call's, to the CalendarManager instance
        // obtained for the adapter's selected date and maxDay.
        CalendarManager.getInstance(selectYear, selectMonth, selectDay, maxDay).addEvents(holidayDates);
        // Redraws visible rows so their renderers pick up the new labels.
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values that getItemViewType can return, 0 and 1, so the list can
        // recycle rows of each kind separately.
        return 2;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The type stored on each DatePickerItem picks the row kind directly; it must be 0 or 1 to
        // match getViewTypeCount.
        return ((DatePickerItem) getItem(position)).type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        switch (type) {
            case 0:
                //日历项
                if (convertView == null) {
                    // Inflated without a parent; the holder is stored in the tag so recycled views
                    // skip the lookup.
                    convertView = inflater.inflate(R.layout.item_datepicker, null);
                    DatePickerViewHolder datePickerViewHolder = new DatePickerViewHolder();
                    datePickerViewHolder.datePicker = convertView.findViewById(R.id.item_dp);
                    convertView.setTag(datePickerViewHolder);
                }
                DatePickerViewHolder dpViewHolder = (DatePickerViewHolder) convertView.getTag();
                // Recycled views are fully reconfigured here, including a new renderer and
                // listener, so no state from the previous position carries over.
                dpViewHolder.datePicker.setDate(items.get(position).getYear(), items.get(position).getMonth(), selectYear, selectMonth, selectDay, maxDay);
                dpViewHolder.datePicker.setMode(DPMode.SINGLE);
                dpViewHolder.datePicker.setHolidayDisplay(true);
                dpViewHolder.datePicker.setFestivalDisplay(true);
                dpViewHolder.datePicker.setDeferredDisplay(true);
                dpViewHolder.datePicker.setTodayDisplay(true);
                dpViewHolder.datePicker.setDPDecor(new CanvasRenderer() {
                    @Override
                    public void drawBackground(Canvas canvas, Rect rect, Paint paint, String cellDrawText) {
                        super.drawBackground(canvas, rect, paint, cellDrawText);
                    }

                    @Override
                    public void drawCaption(Canvas canvas, Rect rect, Paint paint, String cellDrawText) {
                        super.drawCaption(canvas, rect, paint, cellDrawText);
                        // Every stored date is compared with the cell's text, so a cell is
                        // labelled only when its text exactly equals the stored date string. Type
                        // 1 draws 班 and type 2 draws 休 at the cell centre; the paint stays red
                        // after this.
                        for (int i = 0; i < holidayDates.size(); i++) {
                            if (holidayDates.get(i).equals(cellDrawText)) {
                                paint.setColor(Color.RED);
                                if (dayTypes.get(i) == 1) {
                                    canvas.drawText("班", rect.centerX(), rect.centerY(), paint);
                                } else if (dayTypes.get(i) == 2) {
                                    canvas.drawText("休", rect.centerX(), rect.centerY(), paint);
                                }
                            }
                        }
                    }
                });
                dpViewHolder.datePicker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(String date) {
                        // Picking a date only logs the row position; nothing else is done with the
                        // chosen date here.
                        Log.i("onDatePicked", "position===>" + position);
                    }
                });
                break;
            case 1:
                //固定标题项
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_datepicker_title, null);
                    TitleViewHolder titleViewHolder = new TitleViewHolder();
                    titleViewHolder.titleView = convertView.findViewById(R.id.datepicker_title);
                    convertView.setTag(titleViewHolder);
                }
                TitleViewHolder tvViewHolder = (TitleViewHolder) convertView.getTag();
                // Title rows show the item's text field.
                tvViewHolder.titleView.setText(items.get(position).text);
                break;
        }
        return convertView;

    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only title rows (type 1) are pinned at the top while their section scrolls.
        return viewType == 1;
    }

    class DatePickerViewHolder {
        DatePicker datePicker;
    }

    class TitleViewHolder {
        TextView titleView;
    }

}
