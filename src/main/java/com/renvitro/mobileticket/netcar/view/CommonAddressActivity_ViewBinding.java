/*
 * Fills CommonAddressActivity's view fields by resource id and routes clicks on the home row,
 * company row and back button to its onClick. unbind undoes all of this. The three clickable views
 * are kept in fields because unbind must remove their listeners after the activity's own fields
 * are nulled. Each lookup throws if its id is missing, so the layout must contain all eight ids.
 */
package com.renvitro.mobileticket.netcar.view;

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

    /**
     * Kept only so unbind can clear this view's click listener.
     */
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

        View view;
        target.commonTextHomeName = Utils.findRequiredViewAsType(source, R.id.common_text_home_name, "field 'commonTextHomeName'", TextView.class);
        target.commonTextHomeAddr = Utils.findRequiredViewAsType(source, R.id.common_text_home_addr, "field 'commonTextHomeAddr'", TextView.class);
        target.commonTextCompanyName = Utils.findRequiredViewAsType(source, R.id.common_text_company_name, "field 'commonTextCompanyName'", TextView.class);
        target.commonTextCompanyAddr = Utils.findRequiredViewAsType(source, R.id.common_text_company_addr, "field 'commonTextCompanyAddr'", TextView.class);
        // findRequiredView followed by castView keeps a single view reference that both fills the
        // field and receives the listener. castView throws, naming the field, if the view has a
        // different type.
        view = Utils.findRequiredView(source, R.id.common_layout_home, "field 'commonLayoutHome' and method 'onClick'");
        target.commonLayoutHome = Utils.castView(view, R.id.common_layout_home, "field 'commonLayoutHome'", LinearLayout.class);
        homeLayoutView = view;
        // DebouncingOnClickListener ignores clicks that follow one another before its posted reset
        // runs, so a fast double tap does not start two AddressActivity pickers.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        // All three listeners call the same onClick, which switches on the view
                        // id.
                        target.onClick(p0);
                    }
                });
        view = Utils.findRequiredView(source, R.id.common_layout_company, "field 'commonLayoutCompany' and method 'onClick'");
        target.commonLayoutCompany = Utils.castView(view, R.id.common_layout_company, "field 'commonLayoutCompany'", LinearLayout.class);
        companyLayoutView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolBack' and method 'onClick'");
        target.toolBack = Utils.castView(view, R.id.toolbar_back, "field 'toolBack'", TextView.class);
        backView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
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
        CommonAddressActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTextHomeName = null;
        target.commonTextHomeAddr = null;
        target.commonTextCompanyName = null;
        target.commonTextCompanyAddr = null;
        target.commonLayoutHome = null;
        target.commonLayoutCompany = null;
        target.toolBack = null;
        target.toolTitle = null;

        // Removing the listeners stops them calling into the activity after unbinding, since each
        // one holds a reference to target.
        homeLayoutView.setOnClickListener(null);
        homeLayoutView = null;
        companyLayoutView.setOnClickListener(null);
        companyLayoutView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
