/*
 * Fills a reusable map popup with the distance and travel time of a driving route. The view is
 * inflated once and returned again on later calls with its texts replaced.
 */
package com.renvitro.mobileticket.netcar.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.utils.DecimalUtils;

public class RoutePopup {
    private Activity activity;
    private View popupView;
    private TextView distanceText;
    private TextView timeText;

    public RoutePopup(Activity activity) {
        this.activity = activity;
    }

    public View getRoutePopupView(DrivingRouteLine routeLine) {
        if (popupView == null) {
            popupView = activity.getLayoutInflater().inflate(R.layout.popup_map, null);
            distanceText = popupView.findViewById(R.id.part_Popup_Text_Distance);
            timeText = popupView.findViewById(R.id.part_Popup_Text_Time);
        }
        // Integer division picks the unit: 1500 metres gives 1, so it shows 1.5 km, while 800
        // metres gives 0 and is shown in metres.
        if (routeLine.getDistance() / 1000 > 0)
            distanceText.setText("距您" + DecimalUtils.formatOneDecimal(routeLine.getDistance() / 1000D) + "公里");
        else
            distanceText.setText("距您" + routeLine.getDistance() + "米");
        // Duration in seconds becomes whole minutes plus one: 125 seconds gives 2 + 1 = 3, and 0
        // seconds still shows 1.
        timeText.setText(((routeLine.getDuration() / 60) + 1) + "");
        return popupView;
    }
}
