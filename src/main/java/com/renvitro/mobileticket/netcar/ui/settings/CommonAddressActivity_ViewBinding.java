/*
 * Wires CommonAddressActivity's annotated fields and its click handler to the layout.
 * ButterKnife.bind(activity) finds this class by name and calls the one-argument constructor,
 * which searches the window's decor view. Each required lookup throws if the id is missing or the
 * view has the wrong type, so a layout change shows up at creation. The three clickable views are
 * kept in fields so that unbind can detach their listeners after clearing the activity's view
 * references.
 */
package com.renvitro.mobileticket.netcar.ui.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class CommonAddressActivity_ViewBinding implements Unbinder {
    private CommonAddressActivity target;
    private View homeLayoutView;
    private View companyLayoutView;
    private View backView;

    @UiThread
    public CommonAddressActivity_ViewBinding(CommonAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonAddressActivity_ViewBinding(final CommonAddressActivity target, View source) {
        this.target = target;

        target.commonTextHomeName = Utils.findRequiredViewAsType(source, R.id.common_text_home_name, "field 'commonTextHomeName'", TextView.class);
        target.commonTextHomeAddr = Utils.findRequiredViewAsType(source, R.id.common_text_home_addr, "field 'commonTextHomeAddr'", TextView.class);
        target.commonTextCompanyName = Utils.findRequiredViewAsType(source, R.id.common_text_company_name, "field 'commonTextCompanyName'", TextView.class);
        target.commonTextCompanyAddr = Utils.findRequiredViewAsType(source, R.id.common_text_company_addr, "field 'commonTextCompanyAddr'", TextView.class);
        View view;
        // The two row layouts and the back button each get both a field and a click listener, so
        // one lookup serves both. The description string goes into the error raised when the id is
        // missing.
        view = Utils.findRequiredView(source, R.id.common_layout_home, "field 'commonLayoutHome' and method 'onClick'");
        target.commonLayoutHome = Utils.castView(view, R.id.common_layout_home, "field 'commonLayoutHome'", LinearLayout.class);
        homeLayoutView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread runs its posted re-enable, so a quick double tap opens AddressActivity only once.
        // All three views route to the single onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.common_layout_company, "field 'commonLayoutCompany' and method 'onClick'");
        target.commonLayoutCompany = Utils.castView(view, R.id.common_layout_company, "field 'commonLayoutCompany'", LinearLayout.class);
        companyLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolBack' and method 'onClick'");
        target.toolBack = Utils.castView(view, R.id.toolbar_back, "field 'toolBack'", TextView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.toolTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The first unbind nulls target, so a second call finds it null and throws; each binding
        // can be released only once.
        CommonAddressActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.commonTextHomeName = null;
        target.commonTextHomeAddr = null;
        target.commonTextCompanyName = null;
        target.commonTextCompanyAddr = null;
        target.commonLayoutHome = null;
        target.commonLayoutCompany = null;
        target.toolBack = null;
        target.toolTitle = null;

        // Detaching the listeners means the views no longer hold the anonymous listeners that
        // reference the activity.
        homeLayoutView.setOnClickListener(null);
        homeLayoutView = null;
        companyLayoutView.setOnClickListener(null);
        companyLayoutView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
