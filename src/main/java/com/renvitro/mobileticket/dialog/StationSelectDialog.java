/*
 * Shows a filter dialog with three tabs (boarding stations, alighting stations and times) that
 * share one visible list. shownStations is a separate list refilled with the chosen tab's entries,
 * but those entries are the same objects as in the caller's lists, so ticking a row changes the
 * caller's data at once. Confirm passes all three full lists to the listener and then dismisses.
 * Reset re-ticks the entry named "不限" in every list. Close dismisses without undoing ticks already
 * made. In each shown list, index 0 is never ticked together with any other row.
 */
package com.renvitro.mobileticket.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.adapter.StationScreenAdapter;
import com.renvitro.mobileticket.appserver.resultBean.ChooseFlightData;

import java.util.ArrayList;
import java.util.List;

public class StationSelectDialog extends Dialog implements View.OnClickListener {

    private Button confirmButton;
    private Button onStationButton;
    private Button offStationButton;
    private Button timeButton;
    private ImageView closeView;
    private RecyclerView stationRecycler;
    /**
     * This is the dialog's own list backing the adapter; the constructor and the tab buttons
     * refill it, and it is never given to the listener.
     */
    private List<ChooseFlightData.DataBean.StationBean> shownStations = new ArrayList<>();
    /**
     * These empty initial lists are replaced in the constructor by the caller's lists, so the
     * three fields hold the caller's objects.
     */
    private List<ChooseFlightData.DataBean.StationBean> onStations = new ArrayList<>();
    private List<ChooseFlightData.DataBean.StationBean> offStations = new ArrayList<>();
    private List<ChooseFlightData.DataBean.StationBean> timeStations = new ArrayList<>();
    private TextView resetView;
    private Activity activity;
    private StationScreenAdapter stationAdapter;
    private StationSelectListener listener;
    /**
     * True opens the dialog on the boarding tab and false on the time tab; there is no way to open
     * it on the alighting tab.
     */
    private boolean isStation;

    public interface StationSelectListener {
        /**
         * 站点选择
         *
         * @param confirmWindow 弹窗
         * @param onStation     上车站点
         * @param offStation    下车站点
         * @param time          时间
         */
        void onStationsChosen(Dialog confirmWindow, List<ChooseFlightData.DataBean.StationBean> onStation, List<ChooseFlightData.DataBean.StationBean> offStation, List<ChooseFlightData.DataBean.StationBean> time);
    }

    public StationSelectDialog(Activity context, List<ChooseFlightData.DataBean.StationBean> onStations, List<ChooseFlightData.DataBean.StationBean> offStations, List<ChooseFlightData.DataBean.StationBean> timeStations, boolean isStation, StationSelectListener listener) {
        super(context, R.style.dialog_fullscreen);
        activity = context;
        this.onStations = onStations;
        this.offStations = offStations;
        this.timeStations = timeStations;
        this.isStation = isStation;
        this.listener = listener;

        // Fills the visible list before onCreate builds the adapter, so the first tab has rows as
        // soon as the dialog shows.
        if (isStation) {
            shownStations.addAll(onStations);
        } else {
            shownStations.addAll(timeStations);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.departure_station_dialog_main);
        setCanceledOnTouchOutside(true);
        setupWindow();
        initViews();
    }

    private void initViews() {
        stationRecycler = findViewById(R.id.departure_station_dialog_rv);
        onStationButton = findViewById(R.id.btn_on_station);
        offStationButton = findViewById(R.id.btn_off_station);
        timeButton = findViewById(R.id.btn_time);
        confirmButton = findViewById(R.id.btn_confirm);
        closeView = findViewById(R.id.iv_close);
        resetView = findViewById(R.id.tv_reset);
        onStationButton.setOnClickListener(this);
        offStationButton.setOnClickListener(this);
        timeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        resetView.setOnClickListener(this);
        // A white background marks the active tab and color_f3f3f3 the inactive ones; this has to
        // match the list chosen in the constructor.
        if (isStation) {
            onStationButton.setBackgroundResource(R.color.white);
            offStationButton.setBackgroundResource(R.color.color_f3f3f3);
            timeButton.setBackgroundResource(R.color.color_f3f3f3);
        } else {
            onStationButton.setBackgroundResource(R.color.color_f3f3f3);
            offStationButton.setBackgroundResource(R.color.color_f3f3f3);
            timeButton.setBackgroundResource(R.color.white);
        }
        stationRecycler.setLayoutManager(new LinearLayoutManager(activity));
        stationAdapter = new StationScreenAdapter(shownStations);

        stationRecycler.setAdapter(stationAdapter);
        stationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //如果点中第一个，那么其它全部都不选中。
                //如果点中其它的,那么先取消第一条，然后当前选中。
                if(position==0){
                    // Tapping index 0 while it is unticked ticks it and unticks all the others.
                    // Tapping it while it is already ticked changes nothing, so it can only be
                    // unticked by ticking another row.
                    if(!shownStations.get(position).isCheck()){
                        shownStations.get(position).setCheck(true);
                        for(int i=1;i<shownStations.size();i++){
                            shownStations.get(i).setCheck(false);
                        }
                    }
                }else{
                    //选择其它的
                     if(shownStations.get(position).isCheck()){
                         // Counts the ticked rows after index 0, including the tapped one, to tell
                         // whether the row being unticked is the last of them.
                         int sum=0;
                         for(int i=1;i<shownStations.size();i++){
                             if(shownStations.get(i).isCheck()){
                                 sum++;
                             }
                         }

                         //取消最后一个选中项时，恢复选中第一条
                         if(sum==1){
                                 // For example, with rows 0 to 3 and only row 2 ticked, sum is 1,
                                 // so unticking row 2 ticks row 0 again. With rows 2 and 3 ticked,
                                 // sum is 2 and row 0 stays unticked.
                                 shownStations.get(0).setCheck(true);
                         }
                         // On this branch the row is known to be ticked, so the toggle always
                         // unticks it.
                         shownStations.get(position).setCheck(!shownStations.get(position).isCheck());
                     }else{
                         // Ticking any row other than index 0 drops the index-0 tick first.
                         shownStations.get(0).setCheck(false);
                         shownStations.get(position).setCheck(true);
                     }

                }
                // The whole list is redrawn, because one tap can change index 0 and other rows
                // together.
                stationAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_on_station:
                onStationButton.setBackgroundResource(R.color.white);
                offStationButton.setBackgroundResource(R.color.color_f3f3f3);
                timeButton.setBackgroundResource(R.color.color_f3f3f3);
                // Switching tabs only changes which shared entries are shown; their ticks carry
                // over, and clearing shownStations leaves the caller's lists untouched.
                shownStations.clear();
                shownStations.addAll(onStations);
                stationAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_off_station:
                onStationButton.setBackgroundResource(R.color.color_f3f3f3);
                offStationButton.setBackgroundResource(R.color.white);
                timeButton.setBackgroundResource(R.color.color_f3f3f3);
                shownStations.clear();
                shownStations.addAll(offStations);
                stationAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_time:
                onStationButton.setBackgroundResource(R.color.color_f3f3f3);
                offStationButton.setBackgroundResource(R.color.color_f3f3f3);
                timeButton.setBackgroundResource(R.color.white);
                shownStations.clear();
                shownStations.addAll(timeStations);
                stationAdapter.notifyDataSetChanged();
                break;

            case R.id.btn_confirm:
                // The listener gets the caller's three full lists, not only the ticked entries,
                // and must read each entry's check flag to find the choice.
                listener.onStationsChosen(this, onStations, offStations, timeStations);
                dismiss();
                break;
            case R.id.iv_close:
                // Closing does not roll back any ticks, because they were written to the shared
                // entries as they were made.
                dismiss();
                break;
            case R.id.tv_reset:
                resetChecks();
                break;
        }
    }

    /**
     * 重置
     */
    private void resetChecks() {
        // The same rule applies to all three lists: only entries whose name equals the literal
        // "不限" end up ticked, so a list without such an entry ends with nothing ticked.
        // getStationName must not return null for any entry.
        for (ChooseFlightData.DataBean.StationBean station : onStations) {
            if (station.getStationName().equals("不限")) {
                station.setCheck(true);
            } else {
                station.setCheck(false);
            }

        }
        for (ChooseFlightData.DataBean.StationBean station : offStations) {
            if (station.getStationName().equals("不限")) {
                station.setCheck(true);
            } else {
                station.setCheck(false);
            }

        }
        for (ChooseFlightData.DataBean.StationBean station : timeStations) {
            if (station.getStationName().equals("不限")) {
                station.setCheck(true);
            } else {
                station.setCheck(false);
            }

        }
        // One redraw covers whichever tab is showing, since shownStations holds the same entry
        // objects that were just reset.
        stationAdapter.notifyDataSetChanged();
    }

    /**
     * Makes the window full width and as tall as its content, with a y offset equal to the screen
     * height in pixels, e.g. 1920 on a 1920-pixel-tall display. The attribute object is edited in
     * place and then passed to onWindowAttributesChanged.
     */
    private void setupWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int mScreenHeigh = dm.heightPixels;

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setWindowAnimations(R.style.dialogstyle);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        layoutParams.x = 0;
        layoutParams.y = mScreenHeigh;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        onWindowAttributesChanged(layoutParams);
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
}
