/*
 * Builds and refreshes a small view showing elapsed time, distance and fare; the caller receives
 * the view from updateView and places it itself.
 */
package com.renvitro.mobileticket.netcar.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.utils.DateUtils;
import com.renvitro.mobileticket.utils.DecimalUtils;

public class MileMoneyPopup {
    private Activity hostActivity;
    private View root;
    private TextView timeText;
    private TextView mileText;
    private TextView moneyText;

    public MileMoneyPopup(Activity activity) {
        this.hostActivity = activity;
    }


    /**
     * Inflates the layout on the first call only and reuses the same view afterwards, so repeated
     * calls just update the three texts. A negative time is shown as 0. The mile argument is
     * divided by 1000 before two-decimal formatting with the 公里 suffix, so 2500 becomes 2.5. Money
     * gets the 元 suffix.
     */
    public View updateView(int time, double mile, double money) {
        if (root == null) {
            root = LayoutInflater.from(hostActivity.getApplicationContext()).inflate(R.layout.popup_mile_money, null);
            timeText = root.findViewById(R.id.pop_time);
            mileText = root.findViewById(R.id.pop_mile);
            moneyText = root.findViewById(R.id.pop_money);
        }
        timeText.setText(DateUtils.formatDuration(time > 0 ? time : 0));
        mileText.setText(DecimalUtils.formatTwoDecimal(mile / 1000) + "公里");
        moneyText.setText(DecimalUtils.formatTwoDecimal(money) + "元");
        return root;

    }
}
