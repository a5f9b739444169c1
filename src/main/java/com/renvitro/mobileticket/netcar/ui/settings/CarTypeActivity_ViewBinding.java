/*
 * Binds CarTypeActivity's list and title fields from the layout and sends debounced taps on the
 * toolbar back view to target.back. unbind nulls both fields, detaches that one listener, and
 * throws if it is called a second time.
 */
package com.renvitro.mobileticket.netcar.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class CarTypeActivity_ViewBinding implements Unbinder {
    private CarTypeActivity target;

    /**
     * Holds the back view only so unbind can remove its click listener.
     */
    private View view;

    @UiThread
    public CarTypeActivity_ViewBinding(CarTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarTypeActivity_ViewBinding(final CarTypeActivity target, View source) {
        this.target = target;

        // This local shadows the field, which is why the assignment below uses this.view to store
        // the back view.
        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.car_type_recycle_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitleText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CarTypeActivity target = this.target;
        // A second unbind finds the target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTitleText = null;

        // Removing the listener releases its reference to the activity held through the captured
        // target.
        view.setOnClickListener(null);
        view = null;
    }
}
