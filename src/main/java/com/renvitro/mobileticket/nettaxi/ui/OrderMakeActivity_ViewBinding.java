/*
 * Binds OrderMakeActivity's annotated fields to views found by id and wires its five clickable
 * views to the activity's single onClick. The constructor finds each view with ButterKnife's
 * required lookups and keeps the clickable ones in its own fields. It also attaches to each of
 * them a DebouncingOnClickListener that forwards the click. unbind clears both the activity's
 * fields and those listeners; a binding can be unbound only once, and a second call throws.
 */
package com.renvitro.mobileticket.nettaxi.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.nettaxi.mobile_html5.galleryfinal.widget.FloatingActionButton;

public class OrderMakeActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private OrderMakeActivity target;

    /**
     * Clickable views are kept only so that unbind can remove their listeners.
     */
    private View layoutTimeView;
    private View startAddressView;
    private View endAddressView;
    private View confirmButtonView;
    private View agedCallView;

    /**
     * Uses the activity window's decor view as the root for every lookup.
     */
    @UiThread
    public OrderMakeActivity_ViewBinding(OrderMakeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderMakeActivity_ViewBinding(final OrderMakeActivity target, View source) {
        this.target = target;

        // Reused for each clickable view across its lookup, cast and listener setup.
        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.bar_title_toolbar, "field 'toolbar'", Toolbar.class);
        target.text_Time = Utils.findRequiredViewAsType(source, R.id.OrderMake_Text_Time, "field 'text_Time'", TextView.class);
        target.image_Time = Utils.findRequiredViewAsType(source, R.id.OrderMake_Image_Time, "field 'image_Time'", ImageView.class);
        // The description names both the field and the onClick method, so the error for a missing
        // view says what needed it.
        view = Utils.findRequiredView(source, R.id.OrderMake_Layout_Time, "field 'layout_Time' and method 'onClick'");
        target.layout_Time = Utils.castView(view, R.id.OrderMake_Layout_Time, "field 'layout_Time'", CardView.class);
        layoutTimeView = view;
        // ButterKnife's debouncing listener drops rapid repeated clicks before calling the
        // activity's onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.text_StAddress = Utils.findRequiredViewAsType(source, R.id.OrderMake_Text_StartAddress, "field 'text_StAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.OrderMake_Layout_StartAddress, "field 'layout_StAddress' and method 'onClick'");
        target.layout_StAddress = Utils.castView(view, R.id.OrderMake_Layout_StartAddress, "field 'layout_StAddress'", LinearLayout.class);
        startAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.text_EndAddress = Utils.findRequiredViewAsType(source, R.id.OrderMake_Text_EndAddress, "field 'text_EndAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.OrderMake_Layout_EndAddress, "field 'layout_EndAddress' and method 'onClick'");
        target.layout_EndAddress = Utils.castView(view, R.id.OrderMake_Layout_EndAddress, "field 'layout_EndAddress'", LinearLayout.class);
        endAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.OrderMake_Button_Confirm, "field 'button_Confirm' and method 'onClick'");
        target.button_Confirm = Utils.castView(view, R.id.OrderMake_Button_Confirm, "field 'button_Confirm'", Button.class);
        confirmButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_AgedCall, "field 'fab_AgedCall' and method 'onClick'");
        target.fab_AgedCall = Utils.castView(view, R.id.fab_AgedCall, "field 'fab_AgedCall'", FloatingActionButton.class);
        agedCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The estimate views get no listener; the activity only shows, hides and fills them.
        target.OrderMakeTextDistance = Utils.findRequiredViewAsType(source, R.id.OrderMake_Text_Distance, "field 'OrderMakeTextDistance'", TextView.class);
        target.OrderMakeTextMoney = Utils.findRequiredViewAsType(source, R.id.OrderMake_Text_Money, "field 'OrderMakeTextMoney'", TextView.class);
        target.OrderMakeLayoutAbout = Utils.findRequiredViewAsType(source, R.id.OrderMake_Layout_About, "field 'OrderMakeLayoutAbout'", RelativeLayout.class);
        target.OrdermakeProgress = Utils.findRequiredViewAsType(source, R.id.Ordermake_Progress, "field 'OrdermakeProgress'", ProgressBar.class);
        target.OrderMakeLayoutEstimate = Utils.findRequiredViewAsType(source, R.id.OrderMake_Layout_Estimate, "field 'OrderMakeLayoutEstimate'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderMakeActivity target = this.target;
        // A second unbind finds target already null and fails at once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls every bound field so that the activity no longer refers to its views.
        target.toolbar = null;
        target.text_Time = null;
        target.image_Time = null;
        target.layout_Time = null;
        target.text_StAddress = null;
        target.layout_StAddress = null;
        target.text_EndAddress = null;
        target.layout_EndAddress = null;
        target.button_Confirm = null;
        target.fab_AgedCall = null;
        target.OrderMakeTextDistance = null;
        target.OrderMakeTextMoney = null;
        target.OrderMakeLayoutAbout = null;
        target.OrdermakeProgress = null;
        target.OrderMakeLayoutEstimate = null;

        // Listeners are removed as well, since each one holds the activity as its target.
        layoutTimeView.setOnClickListener(null);
        layoutTimeView = null;
        startAddressView.setOnClickListener(null);
        startAddressView = null;
        endAddressView.setOnClickListener(null);
        endAddressView = null;
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
        agedCallView.setOnClickListener(null);
        agedCallView = null;
    }
}
