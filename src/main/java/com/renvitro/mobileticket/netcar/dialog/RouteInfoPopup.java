/*
 * Fills and returns a reusable view with a driving route's distance and time estimate, for the
 * caller to show on a map.
 */
package com.renvitro.mobileticket.netcar.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.utils.DecimalUtils;

/**
 * 显示路线距离与预计时间的弹窗视图
 *
 */
public class RouteInfoPopup {

    public RouteInfoPopup(Activity activity) {
        this.hostActivity = activity;
    }

    private View routeView;

    private TextView distanceText;
    private TextView timeText;
    private Activity hostActivity;

    /**
     * 填充view
     */
    public View bindRoute(final DrivingRouteLine routeLine) {
        // The view is inflated on the first call and reused by every later call.
        if (routeView == null) {
            LayoutInflater inflater = hostActivity.getLayoutInflater();
            routeView = inflater.inflate(R.layout.popup_map, null);
            distanceText = routeView.findViewById(R.id.part_Popup_Text_Distance);
            timeText = routeView.findViewById(R.id.part_Popup_Text_Time);
        }
        // Integer division decides the unit. 1500 gives 1, so 1.5公里 is shown; 800 gives 0, so 800米
        // is shown.
        if ((routeLine.getDistance() / 1000) > 0) {
            distanceText.setText("距您" + DecimalUtils.formatOneDecimal((double) routeLine.getDistance() / 1000) + "公里");
        } else {
            distanceText.setText("距您" + routeLine.getDistance() + "米");
        }

        // Divides by 60 and adds one, so 125 shows 3, 120 shows 3 and 0 shows 1; the text is a
        // bare number.
        timeText.setText(routeLine.getDuration() / 60 + 1 + "");

        return routeView;
    }
}
