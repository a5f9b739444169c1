/*
 * Builds the rows of a vertical station timeline, one row per station. Each row shows the
 * station's name and address and a dot icon: green on the boarding page, red otherwise. Only
 * boarding rows also show the boarding time text. The connector line above the first row and the
 * one below the last row are hidden, so the timeline starts and ends at a dot.
 */
package com.renvitro.mobileticket.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.appserver.resultBean.StationListData;

import java.util.List;

public class BoardingStationAdapter extends BaseAdapter{

    private Activity activity;
    private List<StationListData.StationData> stations;
    private boolean isBoarding;


    /**
     * The context is cast to Activity, so a context that is not an Activity fails here; the
     * activity supplies the inflater and the dot drawables.
     */
    public BoardingStationAdapter(Context context,List<StationListData.StationData> stations,boolean isBoarding){
        this.activity = (Activity) context;
        this.stations = stations;
        this.isBoarding = isBoarding;
    }


    @Override
    public StationListData.StationData getItem(int position) {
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

        // A new row only gets an empty holder stored as its tag. The holder's views are looked up
        // again on every call below, so new rows and recycled rows are handled the same way.
        if(view == null){
            view = LayoutInflater.from(activity).inflate(R.layout.boarding_station_item,null);
            BoardingStationViewHolder holder = new BoardingStationViewHolder();
            view.setTag(holder);
        }

        BoardingStationViewHolder holder = (BoardingStationViewHolder) view.getTag();

        holder.addressText = view.findViewById(R.id.address_text);
        holder.line = view.findViewById(R.id.line);
        holder.nameText = view.findViewById(R.id.name_text);
        holder.pointImage = view.findViewById(R.id.point_img);
        holder.timeText = view.findViewById(R.id.time_text);
        holder.lineUp = view.findViewById(R.id.line_up);

        StationListData.StationData station = getItem(position);

        // INVISIBLE rather than GONE keeps the upper line's space, so the first row lays out like
        // the others while drawing no line above it.
        if(position == 0){
            //竖线不显示
            holder.lineUp.setVisibility(View.INVISIBLE);
        }else{
            holder.lineUp.setVisibility(View.VISIBLE);
        }

        if(isBoarding){
            //上客页面
            holder.pointImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_green_point));
        }else{
            //下客页面
            holder.pointImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_red_point));
        }

        // getView only runs for positions below getCount, so stations is non-null here; getCount
        // returns 0 for a null list.
        if(position == stations.size()-1){
            //竖线不显示
            holder.line.setVisibility(View.GONE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }


        // A null or empty name or address clears the text the recycled view already had.
        if (station.stationName != null && !station.stationName.equals("")){
            holder.nameText.setText(station.stationName);
        }else{
            holder.nameText.setText("");
        }


        if (station.stationAddr != null && !station.stationAddr.equals("")){
            holder.addressText.setText(station.stationAddr);
        }else{
            holder.addressText.setText("");
        }

        // On the drop-off page the time text is hidden rather than cleared. Visibility is set in
        // both branches because a recycled row may come from either state.
        if (isBoarding){
            //上客页面
            holder.timeText.setText(station.boardingTimeDesc);
            holder.timeText.setVisibility(View.VISIBLE);
        }else{
            holder.timeText.setVisibility(View.GONE);
        }

        return view;
    }

    class BoardingStationViewHolder{
        private View lineUp;
        private View line;
        private ImageView pointImage;
        private TextView nameText;
        private TextView addressText;
        private TextView timeText;
    }

}
