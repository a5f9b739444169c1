/*
 * Builds a small trip-summary view showing elapsed time, distance and fee. The layout is inflated
 * on the first call, and later calls reuse the same view, overwriting its texts each time.
 */
package com.renvitro.mobileticket.netcar.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.utils.DateUtils;
import com.renvitro.mobileticket.utils.DecimalUtils;

public class MileMoneyPopup {
    private Activity activity;
    private View popupView;
    private TextView timeText;
    private TextView mileText;
    private TextView moneyText;

    public MileMoneyPopup(Activity activity) {
        this.activity = activity;
    }

    public View getMileMoneyView(int duration, double distance, double fee) {
        if (popupView == null) {
            popupView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.popup_mile_money, null);
            timeText = popupView.findViewById(R.id.pop_time);
            mileText = popupView.findViewById(R.id.pop_mile);
            moneyText = popupView.findViewById(R.id.pop_money);
        }
        // A duration of zero or less leaves the time text as an earlier call set it.
        if (duration > 0)
            timeText.setText(DateUtils.formatDuration(duration));
        // Distance arrives in metres and is shown in kilometres: 12345 becomes 12.345 before
        // two-decimal formatting.
        mileText.setText(DecimalUtils.formatTwoDecimal(distance / 1000) + "公里");
        moneyText.setText(DecimalUtils.formatTwoDecimal(fee) + "元");
        return popupView;
    }
}
