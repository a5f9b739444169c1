/*
 * Connects EstimatePopup's @BindView fields to views found by id in the inflated popup layout, and
 * can clear them again. ButterKnife.bind in EstimatePopup.initView creates this object, and its
 * constructor assigns each annotated field. unbind nulls those same fields; views that
 * EstimatePopup fetches with findViewById are not touched here.
 */
package com.renvitro.mobileticket.netcar.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class EstimatePopup_ViewBinding implements Unbinder {
    private EstimatePopup popup;

    /**
     * findRequiredView and findRequiredViewAsType throw when an id is absent from source. The
     * typed form also throws when the view is not of the given class, and the field name in quotes
     * is used in the error message.
     */
    @UiThread
    public EstimatePopup_ViewBinding(EstimatePopup popup, View source) {
        this.popup = popup;
        popup.vLongTrip = Utils.findRequiredView(source, R.id.long_trip_layout, "field 'vLongTrip'");
        popup.tvLongTrip = Utils.findRequiredViewAsType(source, R.id.long_trip, "field 'tvLongTrip'", TextView.class);
        popup.tvLongTripPrice = Utils.findRequiredViewAsType(source, R.id.long_trip_price, "field 'tvLongTripPrice'", TextView.class);
        popup.vWait = Utils.findRequiredView(source, R.id.wait_layout, "field 'vWait'");
        popup.tvWait = Utils.findRequiredViewAsType(source, R.id.wait, "field 'tvWait'", TextView.class);
        popup.tvWaitPrice = Utils.findRequiredViewAsType(source, R.id.wait_price, "field 'tvWaitPrice'", TextView.class);
        popup.vLowSpeed = Utils.findRequiredView(source, R.id.low_speed_layout, "field 'vLowSpeed'");
        popup.tvLowSpeed = Utils.findRequiredViewAsType(source, R.id.low_speed, "field 'tvLowSpeed'", TextView.class);
        popup.tvLowSpeedPrice = Utils.findRequiredViewAsType(source, R.id.low_speed_price, "field 'tvLowSpeedPrice'", TextView.class);
        popup.llProduceMoney = Utils.findRequiredViewAsType(source, R.id.ll_produce_money, "field 'llProduceMoney'", LinearLayout.class);
        popup.llTotalMoney = Utils.findRequiredViewAsType(source, R.id.ll_total_money, "field 'llTotalMoney'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The reference is cleared before the fields, so a second unbind call finds null and
        // throws instead of repeating the work.
        EstimatePopup target = this.popup;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.popup = null;

        // Nulls exactly the eleven fields the constructor assigned; any later use of them in
        // EstimatePopup would hit null.
        target.vLongTrip = null;
        target.tvLongTrip = null;
        target.tvLongTripPrice = null;
        target.vWait = null;
        target.tvWait = null;
        target.tvWaitPrice = null;
        target.vLowSpeed = null;
        target.tvLowSpeed = null;
        target.tvLowSpeedPrice = null;
        target.llProduceMoney = null;
        target.llTotalMoney = null;
    }
}
