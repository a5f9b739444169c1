/*
 * Lists the boarding and get-off stations of a route in two non-scrolling lists and marks which
 * stations can be bought against the current choice at the other end. The constructor stores the
 * current start and end stations, both lists and the display names. onCreate sets each station's
 * canBuy flag and then hands both lists to MultiStationAdapter instances. The flags are written
 * into the passed station objects, so the caller's beans carry the new values afterwards.
 */
package com.renvitro.mobileticket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.MultiStationAdapter;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData;
import com.renvitro.mobileticket.baseview.NoScrollListview;

import java.util.List;

public class StationSelectionDialog extends Dialog {
    private Context context;
    private TextView locationText;
    private NoScrollListview boardingListView;
    private NoScrollListview getOffListView;
    private MultiStationAdapter boardingAdapter;
    private MultiStationAdapter getOffAdapter;

    private ChooseFlightData.DataBean.StationBean startStation;
    private ChooseFlightData.DataBean.StationBean endStation;

    private List<ChooseFlightData.DataBean.StationBean> onList;
    private List<ChooseFlightData.DataBean.StationBean> offList;

    private String routeText;
    private boolean isGdfc;
    private String startName;
    private String endName;

    public StationSelectionDialog(@NonNull Context context, ChooseFlightData.DataBean.StationBean currentStartStationBean,
                                  ChooseFlightData.DataBean.StationBean currentEndStationBean,
                                  List<ChooseFlightData.DataBean.StationBean> onList,List<ChooseFlightData.DataBean.StationBean> offList,
                                  boolean isGdfc,String startStationName, String endStationName) {
        super(context, R.style.dialog_fullscreen);
        this.context = context;
        startStation = currentStartStationBean;
        endStation = currentEndStationBean;
        this.onList=onList;
        this.offList=offList;
        this.isGdfc=isGdfc;
        startName=startStationName;
        endName=endStationName;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.pathway_station_dialog);
        locationText = findViewById(R.id.location_text);
        boardingListView = findViewById(R.id.boarding_location_list);
        getOffListView = findViewById(R.id.get_off_location_list);

        // The header shows both names joined by a hyphen, e.g. "A-B".
        locationText.setText(startName+"-"+endName);

        // With a start station chosen, a get-off station is buyable only if its code appears in
        // the start station's saleStations; a null or empty saleStations makes every stop buyable.
        // For example, saleStations [S2,S3] marks S2 and S3 buyable and S4 not. Without a start
        // station, the offList flags are left unchanged. offList must be non-null whenever
        // startStation is set.
        if(startStation!=null){
            for(ChooseFlightData.DataBean.StationBean bean:offList){
                if(startStation.getSaleStations()!=null && startStation.getSaleStations().size()>0){
                    boolean flag=false;
                    for(String str : startStation.getSaleStations()){
                        // The loop does not stop at a match. flag only records whether any code
                        // matched.
                        if(str.equals(bean.getStationCode())){
                            flag=true;
                        }
                    }
                    if(!flag){
                        bean.setCanBuy(false);
                    }else {
                        bean.setCanBuy(true);
                    }
                }else {
                    bean.setCanBuy(true);
                }
            }
        }

        // The check here is reversed: each boarding station's own saleStations must contain the
        // chosen end station's code. A boarding station with no saleStations stays buyable, and
        // without an end station the onList flags are left unchanged.
        if(endStation!=null) {
            for (ChooseFlightData.DataBean.StationBean bean : onList) {
                if (bean.getSaleStations() != null && bean.getSaleStations().size() > 0) {
                    boolean flag=false;
                    for(String str : bean.getSaleStations()){
                        if(str.equals(endStation.getStationCode())){
                            flag=true;
                        }
                    }
                    if(!flag){
                        bean.setCanBuy(false);
                    }else {
                        bean.setCanBuy(true);
                    }
                } else {
                    bean.setCanBuy(true);
                }
            }
        }

        // Each adapter gets the station chosen on its own side and its own list. The last argument
        // is true for the boarding adapter and false for the get-off adapter.
        boardingAdapter = new MultiStationAdapter(context, startStation,onList,isGdfc,true);
        getOffAdapter = new MultiStationAdapter(context, endStation,offList,isGdfc,false);
        boardingListView.setAdapter(boardingAdapter);
        getOffListView.setAdapter(getOffAdapter);
    }
}
