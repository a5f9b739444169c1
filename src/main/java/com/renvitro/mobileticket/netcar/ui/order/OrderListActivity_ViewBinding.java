/*
 * Connects OrderListActivity to its layout. It looks up the order list and the filter menu into
 * the activity's fields and sends clicks on the filter menu and the back button to onViewClicked
 * through debouncing listeners. unbind undoes all of this and may run only once.
 */
package com.renvitro.mobileticket.netcar.ui.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.renvitro.mobileticket.R;

public class OrderListActivity_ViewBinding implements Unbinder {
    private OrderListActivity target;

    private View viewToolbarAdd;
    private View viewToolbarBack;

    @UiThread
    public OrderListActivity_ViewBinding(OrderListActivity target) {
        // Uses the window's decor view as the root in which every id is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
        this.target = target;

        View view;
        target.rvList = Utils.findRequiredViewAsType(source, R.id.list, "field 'rvList'", EasyRecyclerView.class);
        // Looked up once and used both as tvMenu and as a click source.
        view = Utils.findRequiredView(source, R.id.toolbar_add, "field 'tvMenu' and method 'onViewClicked'");
        target.tvMenu = Utils.castView(view, R.id.toolbar_add, "field 'tvMenu'", TextView.class);
        viewToolbarAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
        viewToolbarBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderListActivity target = this.target;
        // target is cleared first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.tvMenu = null;

        // Dropping the listeners stops the views from holding the activity through them.
        viewToolbarAdd.setOnClickListener(null);
        viewToolbarAdd = null;
        viewToolbarBack.setOnClickListener(null);
        viewToolbarBack = null;
    }
}
