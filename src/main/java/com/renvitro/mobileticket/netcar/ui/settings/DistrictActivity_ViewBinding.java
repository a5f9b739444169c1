/*
 * Connects DistrictActivity's RecyclerView and title fields and routes the back button to its back
 * method. The one-argument constructor searches the activity's decor view, and a missing id or
 * wrong view type throws during binding. Only the back view is kept, because it is the one view
 * with a listener for unbind to remove.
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

public class DistrictActivity_ViewBinding implements Unbinder {
    private DistrictActivity target;
    private View backView;

    @UiThread
    public DistrictActivity_ViewBinding(DistrictActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DistrictActivity_ViewBinding(final DistrictActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.district_list_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitleText'", TextView.class);
        View view;
        // No field is assigned for the back view; it is looked up only to attach the debounced
        // click that calls back().
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
        backView = view;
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
        DistrictActivity target = this.target;
        // The first call nulls target, so a second unbind throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mTitleText = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
