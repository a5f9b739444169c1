/*
 * Binds the credit screen's layout views to the activity's fields and routes clicks on five of
 * them to the activity's onClick. unbind later undoes all of this. The one-argument constructor
 * passes the window's decor view as the root for lookups, and the two-argument constructor does
 * the work: it looks up each view by id, checks its type and stores it on the activity. Views that
 * have click handlers are also kept in this binding's own fields so unbind can detach their
 * listeners. unbind may run only once after construction, and a second call throws.
 */
package com.renvitro.mobileticket.netcar.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.Progress.ColorArcProgressBar;

public class CreditActivity_ViewBinding implements Unbinder {
    /**
     * Target activity. unbind sets it to null, which is how a repeated unbind is detected.
     */
    private CreditActivity activity;
    /**
     * Clickable views are kept only so unbind can remove the listeners attached in the
     * constructor.
     */
    private View closeView;
    private View helpView;
    private View retryView;
    private View backView;
    private View addView;

    @UiThread
    public CreditActivity_ViewBinding(CreditActivity target) {
        // The decor view is the window's top-level view, so every id in the activity's layout can
        // be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @CallSuper
    @Override
    public void unbind() {
        CreditActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first so that any later unbind call reaches the exception above.
            this.activity = null;
            // After this, the activity's view fields read as null, so the activity no longer holds
            // onto the view tree.
            target.CreditImageClose = null;
            target.Credit_Progress = null;
            target.Credit_Text_LowPromt = null;
            target.Credit_Image_Help = null;
            target.Credit_Recyler = null;
            target.Credit_Refresh = null;
            target.Credit_Text_Retry = null;
            target.Credit_Text_Back = null;
            target.Credit_Text_Title = null;
            target.Credit_Text_Add = null;
            // Each listener is removed before its reference is dropped, because the listener
            // captures the activity and would otherwise keep it reachable from the view.
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            this.helpView.setOnClickListener(null);
            this.helpView = null;
            this.retryView.setOnClickListener(null);
            this.retryView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.addView.setOnClickListener(null);
            this.addView = null;
        }
    }

    @UiThread
    public CreditActivity_ViewBinding(final CreditActivity activity, View source) {
        this.activity = activity;
        // findRequiredView fails with a message naming the field and method if the id is missing
        // from the layout, and castView fails the same way on a wrong view type.
        View closeImageView = Utils.findRequiredView(source, R.id.Credit_Image_Close, "field 'CreditImageClose' and method 'onClick'");
        activity.CreditImageClose = Utils.castView(closeImageView, R.id.Credit_Image_Close, "field 'CreditImageClose'", ImageView.class);
        this.closeView = closeImageView;
        // The debouncing listener drops a click that arrives right after another one, then
        // forwards the view to onClick, which switches on its id.
        closeImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        // Views without click handlers are found and type-checked in one call and are not kept in
        // this binding.
        activity.Credit_Progress = Utils.findRequiredViewAsType(source, R.id.Credit_Progress, "field 'Credit_Progress'", ColorArcProgressBar.class);
        activity.Credit_Text_LowPromt = Utils.findRequiredViewAsType(source, R.id.Credit_Text_LowPromt, "field 'Credit_Text_LowPromt'", TextView.class);
        View helpImageView = Utils.findRequiredView(source, R.id.Credit_Image_Help, "field 'Credit_Image_Help' and method 'onClick'");
        activity.Credit_Image_Help = Utils.castView(helpImageView, R.id.Credit_Image_Help, "field 'Credit_Image_Help'", ImageView.class);
        this.helpView = helpImageView;
        helpImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        activity.Credit_Recyler = Utils.findRequiredViewAsType(source, R.id.Credit_Recyler, "field 'Credit_Recyler'", RecyclerView.class);
        activity.Credit_Refresh = Utils.findRequiredViewAsType(source, R.id.Credit_Refresh, "field 'Credit_Refresh'", SwipeRefreshLayout.class);
        View retryTextView = Utils.findRequiredView(source, R.id.Credit_Text_Retry, "field 'Credit_Text_Retry' and method 'onClick'");
        activity.Credit_Text_Retry = Utils.castView(retryTextView, R.id.Credit_Text_Retry, "field 'Credit_Text_Retry'", TextView.class);
        this.retryView = retryTextView;
        retryTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        View backTextView = Utils.findRequiredView(source, R.id.toolbar_back, "field 'Credit_Text_Back' and method 'onClick'");
        activity.Credit_Text_Back = Utils.castView(backTextView, R.id.toolbar_back, "field 'Credit_Text_Back'", TextView.class);
        this.backView = backTextView;
        backTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
        activity.Credit_Text_Title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'Credit_Text_Title'", TextView.class);
        View addTextView = Utils.findRequiredView(source, R.id.toolbar_add, "field 'Credit_Text_Add' and method 'onClick'");
        activity.Credit_Text_Add = Utils.castView(addTextView, R.id.toolbar_add, "field 'Credit_Text_Add'", TextView.class);
        this.addView = addTextView;
        addTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
    }
}
