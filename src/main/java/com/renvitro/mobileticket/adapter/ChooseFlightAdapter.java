/*
 * Binds one bus schedule per row of a BaseQuickAdapter list, where convert runs for each item
 * shown. convert first styles the row as active or greyed out by schedule state. It then picks the
 * boarding and alighting stations from the item's match codes or the searched names, with
 * fallbacks. From those two stations it derives the price, the times, the pickup hint and which
 * optional views show. Taps open either a hint dialog or a StationSelectionDialog, which is kept
 * in a field so dismissDialog can close it. The context is cast to ChooseFlightActivity and
 * Activity, so the adapter needs such an activity as its context.
 */
package com.renvitro.mobileticket.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.ChooseFlightActivity;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData;
import com.renvitro.mobileticket.dialog.FlightHintDialog;
import com.renvitro.mobileticket.dialog.StationSelectionDialog;
import com.renvitro.mobileticket.utils.DzkyLineUtils;
import com.renvitro.mobileticket.utils.StringUtils2;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ChooseFlightAdapter extends BaseQuickAdapter<ChooseFlightData.DataBean, BaseViewHolder> {

    /**
     * Searched station names, compared with station names only when an item has no match code for
     * that side; startAddress.equals needs them non-null in that case.
     */
    private String startAddress, endAddress;
    /**
     * Most recent station-selection dialog opened from any row; each tap replaces it, so
     * dismissDialog reaches only the latest one.
     */
    private StationSelectionDialog dialog;

    public ChooseFlightAdapter(List<ChooseFlightData.DataBean> data, String startAddress, String endAddress) {
        super(R.layout.choose_flight_item, data);
        this.startAddress = startAddress;
        this.endAddress = endAddress;
    }

    /**
     * Applies the active palette, the coloured icons and the pressable selector background; the
     * seat-count colour is set afterwards by convert from the remaining seats.
     */
    private void bindEnabledItem(final BaseViewHolder helper, boolean isTicketNull, ChooseFlightData.DataBean item) {
        helper.setTextColor(R.id.tv_choose_flight_startTime, mContext.getResources().getColor(R.color.color_333333))
                .setTextColor(R.id.tv_choose_flight_endTime, mContext.getResources().getColor(R.color.color_333333))
                .setTextColor(R.id.choose_flight_item_start, mContext.getResources().getColor(R.color.color_333333))
                .setTextColor(R.id.choose_flight_item_end, mContext.getResources().getColor(R.color.color_333333))
                .setTextColor(R.id.choose_flight_item_je, mContext.getResources().getColor(R.color.popTextColor))
                .setTextColor(R.id.choose_flight_item_yj, mContext.getResources().getColor(R.color.color_666666))
                .setTextColor(R.id.choose_flight_item_cx, mContext.getResources().getColor(R.color.color_666666))
                .setTextColor(R.id.tv_choose_flight_zhi, mContext.getResources().getColor(R.color.color_333333))
                .setTextColor(R.id.tv_choose_flight_qian, mContext.getResources().getColor(R.color.color_333333))
                .setTextColor(R.id.choose_flight_item_lx, mContext.getResources().getColor(R.color.color_999999))
                .setTextColor(R.id.choose_flight_item_st, mContext.getResources().getColor(R.color.color_999999))
                .setTextColor(R.id.view_way_text, mContext.getResources().getColor(R.color.color_23ac38))
                .setTextColor(R.id.tv_transfer, mContext.getResources().getColor(R.color.color_fb6531))
                .setTextColor(R.id.tv_speed, mContext.getResources().getColor(R.color.color_999999))
                .setTextColor(R.id.tv_time_hint, mContext.getResources().getColor(R.color.color_fb6531))
                .setImageResource(R.id.intercity_view, R.drawable.icon_choose_flight_custom)
                .setImageResource(R.id.discount_view, R.drawable.icon_choose_flight_discount)
                .setImageResource(R.id.iv_choose_flight_gdfc, R.drawable.icon_choose_flight_gdfc)
                .setImageResource(R.id.choose_flight_item_startiv, R.drawable.icon_starting_ending)
                .setImageResource(R.id.choose_flight_item_endiv, R.drawable.icon_starting_ending)
                .setBackgroundRes(R.id.choose_flight_main, R.drawable.listview_bg_selector);
        // Runs after the chain so the fastbus icon replaces the custom icon set just above; in the
        // reverse order the custom icon would always win.
        if (DzkyLineUtils.isBmbsLine(mContext, item))
            helper.setImageResource(R.id.intercity_view, R.drawable.icon_choose_flight_fastbus);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without them the arrow would have empty bounds and not appear.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_choose_flight_enter);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((TextView) helper.getView(R.id.view_way_text)).setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Greys every text and icon and uses a plain white background instead of the selector, keeping
     * only the seat-status text in the highlight colour.
     */
    private void bindDisabledItem(final BaseViewHolder helper, boolean isTicketNull, ChooseFlightData.DataBean item) {
        helper.setTextColor(R.id.tv_choose_flight_startTime, mContext.getResources().getColor(R.color.color_CCCCCC))
                .setTextColor(R.id.tv_choose_flight_endTime, mContext.getResources().getColor(R.color.color_CCCCCC))
                .setTextColor(R.id.choose_flight_item_start, mContext.getResources().getColor(R.color.color_CCCCCC))
                .setTextColor(R.id.choose_flight_item_end, mContext.getResources().getColor(R.color.color_CCCCCC))
                .setTextColor(R.id.choose_flight_item_je, mContext.getResources().getColor(R.color.color_CCCCCC))
                .setTextColor(R.id.choose_flight_item_yj, mContext.getResources().getColor(R.color.color_CCCCCC))
                .setTextColor(R.id.choose_flight_item_cx, mContext.getResources().getColor(R.color.color_CCCCCC))
                .setTextColor(R.id.tv_choose_flight_qian, mContext.getResources().getColor(R.color.color_CCCCCC))
                .setTextColor(R.id.tv_choose_flight_zhi, mContext.getResources().getColor(R.color.color_CCCCCC))
                .setTextColor(R.id.choose_flight_item_lx, mContext.getResources().getColor(R.color.color_CCCCCC))
                .setTextColor(R.id.choose_flight_item_st, mContext.getResources().getColor(R.color.color_CCCCCC))
                .setTextColor(R.id.choose_flight_item_yp, mContext.getResources().getColor(R.color.color_fb6531))
                .setTextColor(R.id.view_way_text, mContext.getResources().getColor(R.color.color_CCCCCC))
                .setTextColor(R.id.tv_transfer, mContext.getResources().getColor(R.color.color_CCCCCC))
                .setTextColor(R.id.tv_speed, mContext.getResources().getColor(R.color.color_CCCCCC))
                .setTextColor(R.id.tv_time_hint, mContext.getResources().getColor(R.color.color_CCCCCC))
                .setImageResource(R.id.intercity_view, R.drawable.icon_choose_flight_custom_gray)
                .setImageResource(R.id.discount_view, R.drawable.icon_choose_flight_discount_gray)
                .setImageResource(R.id.iv_choose_flight_gdfc, R.drawable.icon_choose_flight_gdfc_gray)
                .setImageResource(R.id.choose_flight_item_startiv, R.drawable.icon_starting_ending_disable)
                .setImageResource(R.id.choose_flight_item_endiv, R.drawable.icon_starting_ending_disable)
                .setBackgroundColor(R.id.choose_flight_main, mContext.getResources().getColor(R.color.white));
        // Same order as the active case: the grey fastbus icon has to come after the grey custom
        // icon.
        if (DzkyLineUtils.isBmbsLine(mContext, item))
            helper.setImageResource(R.id.intercity_view, R.drawable.icon_choose_flight_fastbus_gray);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_choose_flight_enter_gray);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((TextView) helper.getView(R.id.view_way_text)).setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChooseFlightData.DataBean item) {
        // Default-locale formatter; with its default of at most three fraction digits a price of
        // 45.0 prints as "45" and 45.5 as "45.5".
        NumberFormat nf = NumberFormat.getInstance();
        // Any state other than 1, for example 2 or 3, greys the row; only state 1 gets active
        // styling, a coloured seat count and working taps further down.
        if (item.getScheduleState() != 1) {
            bindDisabledItem(helper, true, item);
        } else {
            bindEnabledItem(helper, true, item);
            // Ten or fewer remaining seats get the highlight colour: 10 seats is highlighted, 11
            // is not.
            if (item.getRemainSeatCount() <= 10) {
                helper.setTextColor(R.id.choose_flight_item_yp, mContext.getResources().getColor(R.color.color_fb6531));
            } else {
                helper.setTextColor(R.id.choose_flight_item_yp, mContext.getResources().getColor(R.color.color_666666));
            }
        }
        ChooseFlightData.DataBean.StationBean onStationBean = null;
        ChooseFlightData.DataBean.StationBean offStationBean = null;

        // match stations by code when one is given, otherwise by the searched name
        for (ChooseFlightData.DataBean.StationBean onStation : item.getOnStations()) {
            // The loops never break, so when several stations share the code or name the last one
            // wins; with a match code set, the name is ignored for that side even if the code
            // finds nothing.
            if (!StringUtils2.isEmptyObject(item.getMatchOnCode())) {
                if (item.getMatchOnCode().equals(onStation.getStationCode()))
                    onStationBean = onStation;
            } else {
                if (startAddress.equals(onStation.getStationName()))
                    onStationBean = onStation;
            }
        }
        for (ChooseFlightData.DataBean.StationBean offStation : item.getOffStations()) {
            if (!StringUtils2.isEmptyObject(item.getMatchOffCode())) {
                if (item.getMatchOffCode().equals(offStation.getStationCode()))
                    offStationBean = offStation;
            } else {
                if (endAddress.equals(offStation.getStationName()))
                    offStationBean = offStation;
            }
        }

        // Fallbacks when nothing matched: an empty list gets a placeholder bean that has only a
        // name, and otherwise the first boarding station is used.
        if (onStationBean == null) {
            if (item.getOnStations().size() == 0) {
                onStationBean = new ChooseFlightData.DataBean.StationBean();
                onStationBean.setStationName("站点数据异常");
            } else {
                onStationBean = item.getOnStations().get(0);
            }
        }
        if (offStationBean == null) {
            if (item.getOffStations().size() == 0) {
                offStationBean = new ChooseFlightData.DataBean.StationBean();
                offStationBean.setStationName("站点数据异常");
            } else {
                // The alighting fallback is the last station in the list, so an unmatched item
                // shows its first boarding and last alighting stop.
                offStationBean = item.getOffStations().get(item.getOffStations().size() - 1);
            }
        }

        helper.setText(R.id.choose_flight_item_start, onStationBean.getStationName());
        helper.setText(R.id.choose_flight_item_end, offStationBean.getStationName());

        // The transfer text and its separator show only for a non-empty transfer, giving "换乘："
        // followed by the value; null or "" hides both.
        if (onStationBean.getTransfer() == null || onStationBean.getTransfer().equals("")) {
            helper.setGone(R.id.tv_transfer, false);
            helper.setGone(R.id.view_transfer, false);
        } else {
            helper.setGone(R.id.tv_transfer, true);
            helper.setGone(R.id.view_transfer, true);
            helper.setText(R.id.tv_transfer, "换乘：" + onStationBean.getTransfer());
        }

        // Only a price entry whose on and off codes equal the chosen stations' codes is used; if
        // either station has no code nothing matches and no price text is written in this bind,
        // and if several match, the last one's values stay.
        for (ChooseFlightData.DataBean.PricesBean ticketsBean : item.getPrices()) {
            if (onStationBean.getStationCode() != null && offStationBean.getStationCode() != null
                    && onStationBean.getStationCode().equals(ticketsBean.getOnStationCode())
                    && offStationBean.getStationCode().equals(ticketsBean.getOffStationCode())) {
                // The struck-through original price and discount icon appear only when the
                // original is non-zero and above the full price: 50 against 45 shows "¥50" struck
                // out, while 45 against 45, or 0 against 45, hides both.
                if (ticketsBean.getOriginalPrice() != 0 && ticketsBean.getOriginalPrice() > ticketsBean.getFullTicketPrice()) {
                    helper.setVisible(R.id.choose_flight_item_yj, true);
                    helper.setVisible(R.id.discount_view, true);
                    helper.setText(R.id.choose_flight_item_yj, Html.fromHtml("<s>¥" + nf.format(ticketsBean.getOriginalPrice()) + "</s>"));
                } else {
                    helper.setVisible(R.id.choose_flight_item_yj, false);
                    helper.setVisible(R.id.discount_view, false);
                }
                helper.setText(R.id.choose_flight_item_je, "¥" + nf.format(ticketsBean.getFullTicketPrice()));
            }
        }
        // Final copies so the click listener below can capture the chosen stations.
        final ChooseFlightData.DataBean.StationBean finalOnStation1 = onStationBean;
        final ChooseFlightData.DataBean.StationBean finalOffStation1 = offStationBean;
        helper.setText(R.id.choose_flight_item_cx, item.getBusType());
        // An empty line type hides both the speed tag and view_transfer; as this runs after the
        // transfer block, it hides that separator even when a transfer is shown, while a non-empty
        // type leaves view_transfer as the transfer block set it.
        if (item.getLineType() == null || item.getLineType().equals("")) {
            helper.setGone(R.id.tv_speed, false);
            helper.setGone(R.id.view_transfer, false);
        } else {
            helper.setGone(R.id.tv_speed, true);
            helper.setText(R.id.tv_speed, item.getLineType());
        }
        // Times are always formatted in GMT+8 whatever the device zone; timestamps are in seconds
        // and scaled by 1000 to milliseconds, so an onTs of 3600 formats as "09:00".
        SimpleDateFormat spf = new SimpleDateFormat("HH:mm");
        spf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        SimpleDateFormat spfDate = new SimpleDateFormat("MM月dd日");
        spfDate.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // startTime comes from startTs, while endTime and the date label both come from onTs.
        String startTime = spf.format(new Date(onStationBean.getStartTs() * 1000));
        String endTime = spf.format(new Date(onStationBean.getOnTs() * 1000));
        String dateDay = spfDate.format(new Date(onStationBean.getOnTs() * 1000));

        // The date label shows only when the boarding day differs from the selectedDate of the
        // ChooseFlightActivity; the "MM月dd日" strings compared carry no year.
        if (!dateDay.equals(spfDate.format(((ChooseFlightActivity) mContext).selectedDate))) {
            helper.setText(R.id.tv_date, dateDay).setGone(R.id.tv_date, true);
        }else {
            helper.setGone(R.id.tv_date,false);
        }

        // Mode 2 rows show the gdfc icon and a time window: a non-zero startTs gives startTime,
        // the zhi label and endTime, while startTs 0 gives the onTs time followed by the qian
        // label. Other modes show only the onTs time, with no labels or icon.
        if (item.getScheduleMode() == 2) {
            helper.setGone(R.id.iv_choose_flight_gdfc, true);
            if (onStationBean.getStartTs() != 0) {
                helper.setText(R.id.tv_choose_flight_startTime, startTime).setGone(R.id.tv_choose_flight_qian, false);
                helper.setGone(R.id.tv_choose_flight_zhi, true).setGone(R.id.tv_choose_flight_endTime, true);
            } else {
                helper.setText(R.id.tv_choose_flight_startTime, endTime).setGone(R.id.tv_choose_flight_qian, true);
                helper.setGone(R.id.tv_choose_flight_zhi, false).setGone(R.id.tv_choose_flight_endTime, false);
            }
            helper.setText(R.id.tv_choose_flight_endTime, endTime);
        } else {
            helper.setGone(R.id.tv_choose_flight_qian, false).
                    setGone(R.id.tv_choose_flight_zhi, false).
                    setGone(R.id.tv_choose_flight_endTime, false).
                    setGone(R.id.iv_choose_flight_gdfc, false).
                    setText(R.id.tv_choose_flight_startTime, endTime);
        }
        // The pickup hint shows only for a boarding station of type 2: with startTs 0 it is "约"
        // plus the onTs time, otherwise startTime "至" endTime, both ending in "接人".
        if (onStationBean.getStationType() != 2) {
            helper.setGone(R.id.tv_time_hint, false);
        } else {
            helper.setGone(R.id.tv_time_hint, true);
            if (onStationBean.getStartTs() == 0) {
                helper.setText(R.id.tv_time_hint, "约" + endTime + "接人");
            } else {
                helper.setText(R.id.tv_time_hint, startTime + "至" + endTime + "接人");
            }
        }
        if (item.getLineNote() == null || item.getLineNote().equals("")) {
            helper.setGone(R.id.choose_flight_item_lx, false);
        } else {
            helper.setGone(R.id.choose_flight_item_lx, true).setText(R.id.choose_flight_item_lx, item.getLineNote());

        }
        if (item.getStopStation() == null || item.getStopStation().equals("")) {
            helper.setGone(R.id.choose_flight_item_st, false);
        } else {
            helper.setGone(R.id.choose_flight_item_st, true).setText(R.id.choose_flight_item_st, "途径：" + item.getStopStation());
        }
        // The dashed divider shows when either the line note or the stop list has text, matching
        // the two views set above.
        if ((item.getLineNote() != null && !item.getLineNote().equals("")) || (item.getStopStation() != null && !item.getStopStation().equals(""))) {
            helper.setGone(R.id.view_dashed_line, true);
        } else {
            helper.setGone(R.id.view_dashed_line, false);
        }
        // The station-selection area is hidden only when each side has at most one station and
        // neither chosen station has type 2; one boarding and two alighting stations, for
        // instance, keep it visible.
        if (item.getOnStations().size() <= 1 && item.getOffStations().size() <= 1 && onStationBean.getStationType() != 2 && finalOffStation1.getStationType() != 2) {
            helper.setGone(R.id.choose_flight_item_tj_lay, false);
        } else {
            helper.setGone(R.id.choose_flight_item_tj_lay, true);
        }

        // States 2 and 3 both get the sold-out text; any state outside 1 to 3 sets no seat text
        // here.
        if (item.getScheduleState() == 1) {
            helper.setText(R.id.choose_flight_item_yp, "余" + String.valueOf(item.getRemainSeatCount()) + "张");
        } else if (item.getScheduleState() == 2) {
            helper.setText(R.id.choose_flight_item_yp, "已售罄");
        } else if (item.getScheduleState() == 3) {
            helper.setText(R.id.choose_flight_item_yp, "已售罄");
        }

        // getBizCode has to be non-null for equals; the intercity icon shows only for the three
        // listed codes.
        if (item.getBizCode().equals("0104") || item.getBizCode().equals("0202") || item.getBizCode().equals("0208")) {
            helper.setGone(R.id.intercity_view, true);
        } else {
            helper.setGone(R.id.intercity_view, false);
        }

        ((ImageView) helper.getView(R.id.iv_choose_flight_gdfc)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind attaches a fresh listener, so it acts on the item now shown in this
                // row; taps on rows whose state is not 1 are ignored.
                if (item.getScheduleState() != 1)
                    return;
                showWaitingDialog();
            }
        });
        ((LinearLayout) helper.getView(R.id.choose_flight_item_tj_lay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getScheduleState() != 1)
                    return;
                // Opens with the current picks, both full station lists, whether the item is mode
                // 2, and the departure and destination names, so getDepartureStation and
                // getDestinationStation must be non-null; the field keeps it for dismissDialog.
                dialog = new StationSelectionDialog(mContext, finalOnStation1, finalOffStation1, item.getOnStations(), item.getOffStations(), item.getScheduleMode() == 2, item.getDepartureStation().getStationName(), item.getDestinationStation().getStationName());
                dialog.show();
            }
        });
    }

    /**
     * Closes the latest station-selection dialog, and does nothing when none has been opened yet.
     */
    public void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * A new FlightHintDialog is built on each tap, and mContext must be an Activity for the cast;
     * the local name shadows the field, so dismissDialog does not reach this dialog.
     */
    private void showWaitingDialog() {
        Dialog dialog = new FlightHintDialog((Activity) mContext);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
