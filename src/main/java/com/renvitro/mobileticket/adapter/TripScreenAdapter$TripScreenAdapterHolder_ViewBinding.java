/*
 * Fills a TripScreenAdapterHolder's title TextView by id from a row view and clears it again on
 * unbind, which works once per instance.
 */
package com.renvitro.mobileticket.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class TripScreenAdapter$TripScreenAdapterHolder_ViewBinding implements Unbinder {
    private TripScreenAdapter.TripScreenAdapterHolder target;

    @UiThread
    public TripScreenAdapter$TripScreenAdapterHolder_ViewBinding(TripScreenAdapter.TripScreenAdapterHolder target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.adapter_trip_screen_title, "field 'mTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TripScreenAdapter.TripScreenAdapterHolder target = this.target;
        // The first unbind sets target to null, so a second call throws instead of clearing fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
    }
}
