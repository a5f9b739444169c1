/*
 * Builds a station timeline for choosing boarding or drop-off points. Each row's dot icon, colours
 * and bold style depend on two things: whether the station is the current selection, matched by
 * station code, and whether it can be bought. Boarding rows show a date and a time text built from
 * the start and on timestamps in GMT+8. Drop-off rows hide the date and name views and put the
 * station name in the time view. Connector lines are hidden at the first and last rows.
 */
package com.renvitro.mobileticket.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.activity.ChooseFlightActivity;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MultiStationAdapter extends BaseAdapter{

    private Activity activity;
    private List<ChooseFlightData.DataBean.StationBean> stations;
    private ChooseFlightData.DataBean.StationBean currentStation; // 当前选中的站点
    /**
     * This flag is read only for boarding rows of station type 1. When true, a non-zero start time
     * gives a time window and a zero start time gives a deadline text; when false, only the on
     * time is shown.
     */
    private boolean isGdfc;
    private boolean isBoarding; // 上客或下客


    /**
     * The context is cast to Activity here. getView later casts the same activity to
     * ChooseFlightActivity to read its selected date, so boarding rows need that activity.
     */
    public MultiStationAdapter(Context context,ChooseFlightData.DataBean.StationBean currentStation ,List<ChooseFlightData.DataBean.StationBean> stations,boolean isGdfc,boolean isBoarding){
        this.activity = (Activity) context;
        this.stations = stations;
        this.currentStation = currentStation;
        this.isGdfc = isGdfc;
        this.isBoarding = isBoarding;
    }


    @Override
    public ChooseFlightData.DataBean.StationBean getItem(int position) {
        return stations == null ? null: stations.get(position);
    }

    @Override
    public int getCount() {
        return stations == null ? 0 :stations.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A fresh row only gets an empty holder. Its views are looked up on every call below, so
        // the holder carries no state between binds.
        if(view == null){
            view = LayoutInflater.from(activity).inflate(R.layout.multistation_item,null);
            MultiStationViewHolder holder = new MultiStationViewHolder();
            view.setTag(holder);
        }

        MultiStationViewHolder holder = (MultiStationViewHolder) view.getTag();

        holder.addressText = view.findViewById(R.id.address_text);
        holder.line = view.findViewById(R.id.line);
        holder.nameText = view.findViewById(R.id.name_text);
        holder.pointImage = view.findViewById(R.id.point_img);
        holder.timeText = view.findViewById(R.id.time_text);
        holder.dateText = view.findViewById(R.id.date_text);
        holder.lineUp = view.findViewById(R.id.line_up);
        holder.lineUp1 = view.findViewById(R.id.line_up1);


        ChooseFlightData.DataBean.StationBean station = getItem(position);

        // INVISIBLE keeps the upper connector's space, so the first row keeps the same layout as
        // the others while no line is drawn above it.
        if(position == 0){
            //竖线不显示
            holder.lineUp.setVisibility(View.INVISIBLE);
        }else{
            holder.lineUp.setVisibility(View.VISIBLE);
        }


        if(isBoarding){
            //上客页面

            holder.dateText.setVisibility(View.VISIBLE);

            // The current selection gets a current-station icon and a bold style; other stations
            // are normal weight. A boarding station counts as buyable only when both isBuy and
            // isCanBuy hold; otherwise all of its texts turn grey. Each of the four branches sets
            // every text colour and typeface, so a recycled row never keeps the previous row's
            // style.
            if (station.getStationCode().equals(currentStation.getStationCode())){//当前选中站点
                if (station.isBuy() && station.isCanBuy()){
                    //可购买
                    holder.pointImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_station_on_current));
                    holder.timeText.setTextColor(activity.getResources().getColor(R.color.color_23ac38));
                    holder.dateText.setTextColor(activity.getResources().getColor(R.color.color_23ac38));
                    holder.nameText.setTextColor(activity.getResources().getColor(R.color.color_333333));
                    holder.addressText.setTextColor(activity.getResources().getColor(R.color.color_999999));
                    holder.timeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    holder.dateText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    holder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }else{
                    //不能购买
                    holder.pointImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_station_current_over));
                    holder.timeText.setTextColor(activity.getResources().getColor(R.color.color_cccccc));
                    holder.dateText.setTextColor(activity.getResources().getColor(R.color.color_cccccc));
                    holder.nameText.setTextColor(activity.getResources().getColor(R.color.color_cccccc));
                    holder.addressText.setTextColor(activity.getResources().getColor(R.color.color_cccccc));
                    holder.timeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    holder.dateText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    holder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }else{
                if (station.isBuy() && station.isCanBuy()){
                    //可购买
                    holder.pointImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_station_on));
                    holder.timeText.setTextColor(activity.getResources().getColor(R.color.color_23ac38));
                    holder.dateText.setTextColor(activity.getResources().getColor(R.color.color_23ac38));
                    holder.nameText.setTextColor(activity.getResources().getColor(R.color.color_333333));
                    holder.addressText.setTextColor(activity.getResources().getColor(R.color.color_999999));
                    holder.timeText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    holder.dateText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    holder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    //不能购买
                    holder.pointImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_station_over));
                    holder.timeText.setTextColor(activity.getResources().getColor(R.color.color_cccccc));
                    holder.dateText.setTextColor(activity.getResources().getColor(R.color.color_cccccc));
                    holder.nameText.setTextColor(activity.getResources().getColor(R.color.color_cccccc));
                    holder.addressText.setTextColor(activity.getResources().getColor(R.color.color_cccccc));
                    holder.timeText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    holder.dateText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    holder.nameText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }


            // The drop-off branch hides the name view, so it must be shown again here for a
            // recycled row.
            holder.nameText.setVisibility(View.VISIBLE);

            // Both formatters are fixed to GMT+8, so the displayed times do not depend on the
            // device's time zone. New formatters are created on each bind.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));

            SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");
            sdf2.setTimeZone(TimeZone.getTimeZone("GMT+8"));

            // Timestamps are in seconds and are scaled by 1000L into milliseconds for Date. The
            // date view gets the month and day in GMT+8 and stays visible unless a start-time
            // branch below hides it.
            holder.dateText.setText(sdf2.format(new Date(station.getOnTs()*1000L)));

            // selectedDate is read from ChooseFlightActivity and formatted the same way. When
            // isBuy holds and the station's month and day differ from the selection, the date text
            // switches to color_fb6531, overriding the colour set above.
            String selected = sdf2.format(((ChooseFlightActivity)this.activity).selectedDate);
            if (station.isBuy() && !(selected.equals(sdf2.format(new Date(station.getOnTs()*1000L))))){
                holder.dateText.setTextColor(activity.getResources().getColor(R.color.color_fb6531));
            }

            // Both strings are HH:mm in GMT+8. For example, a start time 3600 seconds after a UTC
            // midnight gives "09:00", and an on time 5400 seconds after it gives "09:30".
            String startTime = sdf.format(new Date(station.getStartTs()*1000L));
            String endTime = sdf.format(new Date(station.getOnTs()*1000L));
            // For type 1 stations, the text depends on isGdfc. If isGdfc is true and there is a
            // start time, the row shows "09:00-09:30乘车" and hides the date. If isGdfc is true with
            // no start time, it shows "09:30前乘车". If isGdfc is false, it shows "09:30乘车" and keeps
            // the date. Other station types show an approximate pickup window or time, hiding the
            // date only when a start time exists.
            if(station.getStationType()==1) {
                if (isGdfc){
                    if (station.getStartTs() != 0){
                        holder.dateText.setVisibility(View.GONE);
                        holder.timeText.setText(startTime+"-"+endTime+"乘车");
                    }else{
                        holder.timeText.setText(endTime+"前乘车");
                    }
                }else{
                    holder.timeText.setText(endTime+"乘车");
                }
            }else{
                if (station.getStartTs() != 0){
                    holder.dateText.setVisibility(View.GONE);
                    holder.timeText.setText("约"+startTime+"-"+endTime+"接您");
                }else{
                    holder.timeText.setText("约"+endTime+"接您");
                }
            }

            if (station.getStationName() != null && !station.getStationName().equals("")){
                holder.nameText.setText(station.getStationName());
            }

            // Only type 1 stations show their own address, or an empty text when none is set.
            // Every other type shows a fixed service-area text in place of an address.
            if (station.getStationType() == 1){
                if (station.getStationAddress() != null && !station.getStationAddress().equals("")){
                    holder.addressText.setText(station.getStationAddress());
                }else{
                    holder.addressText.setText("");
                }
            }else{
                holder.addressText.setText("服务范围内任意点");
            }

        }else{
            //下客页面

            holder.dateText.setVisibility(View.GONE);

            // Drop-off rows use only isCanBuy, not isBuy, for both the icon and the colours. The
            // current selection is bold and uses the current drop-off icon, or the shared
            // current-over icon when it cannot be bought.
            if (station.getStationCode().equals(currentStation.getStationCode())){//当前选中站点

                if (station.isCanBuy()){
                    //可购买
                    holder.pointImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_station_off_current));
                }else{
                    holder.pointImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_station_current_over));
                }
                holder.timeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            }else{
                if (station.isCanBuy()){
                    //可购买
                    holder.pointImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_station_off));
                }else{
                    holder.pointImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_station_over));
                }
                holder.timeText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            // The name view is hidden on drop-off rows and the station name goes into the time
            // view instead. The colour and typeface set on the time view above therefore apply to
            // the name.
            holder.nameText.setVisibility(View.GONE);
            if (station.isCanBuy()){
                holder.timeText.setTextColor(activity.getResources().getColor(R.color.color_333333));
                holder.addressText.setTextColor(activity.getResources().getColor(R.color.color_999999));
            }else{
                holder.timeText.setTextColor(activity.getResources().getColor(R.color.color_cccccc));
                holder.addressText.setTextColor(activity.getResources().getColor(R.color.color_cccccc));
            }


            if (station.getStationName() != null && !station.getStationName().equals("")){
                holder.timeText.setText(station.getStationName());
            }

            if (station.getStationType() == 1){
                if (station.getStationAddress() != null && !station.getStationAddress().equals("")){
                    holder.addressText.setText(station.getStationAddress());
                }else{
                    holder.addressText.setText("");
                }
            }else{
                holder.addressText.setText("服务范围内任意点");
            }
        }

        // The last row hides the lower line with GONE and the second upper connector with
        // INVISIBLE. Every other row shows both, because a recycled row can come from any
        // position.
        if(position == stations.size()-1){
            //竖线不显示
            holder.line.setVisibility(View.GONE);
            holder.lineUp1.setVisibility(View.INVISIBLE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
            holder.lineUp1.setVisibility(View.VISIBLE);
        }

        return view;
    }

    class MultiStationViewHolder{
        private View lineUp;
        private View lineUp1;
        private View line;
        private ImageView pointImage;
        private TextView addressText;
        private TextView nameText;
        private TextView timeText;
        private TextView dateText;
    }
}
