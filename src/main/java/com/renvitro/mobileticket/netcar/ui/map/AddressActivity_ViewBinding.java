/*
 * Connects AddressActivity's annotated fields to views in its layout and sends their clicks to its
 * onClick. The constructor looks up each view by id, stores it on the activity, and keeps each
 * clickable view in a field so that unbind can remove its listener. unbind nulls the activity's
 * fields and those listeners, and works only once; a second call throws IllegalStateException.
 */
package com.renvitro.mobileticket.netcar.ui.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class AddressActivity_ViewBinding implements Unbinder {
    private AddressActivity target;

    private View viewHome;
    private View viewCity;
    private View viewCancel;
    private View viewCompany;
    private View viewDelete;

    @UiThread
    public AddressActivity_ViewBinding(AddressActivity target) {
        // Uses the window's decor view as the root, so the layout must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressActivity_ViewBinding(final AddressActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is of another class; the
        // quoted text names the field in that error.
        target.addressTextHomeName = Utils.findRequiredViewAsType(source, R.id.address_text_home_name, "field 'addressTextHomeName'", TextView.class);
        target.addressTextHomeAddr = Utils.findRequiredViewAsType(source, R.id.address_text_home_addr, "field 'addressTextHomeAddr'", TextView.class);
        view = Utils.findRequiredView(source, R.id.address_layout_home, "field 'addressLayoutHome' and method 'onClick'");
        target.addressLayoutHome = Utils.castView(view, R.id.address_layout_home, "field 'addressLayoutHome'", LinearLayout.class);
        viewHome = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, then hands
        // the view to the activity's single onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.addressTextCompanyName = Utils.findRequiredViewAsType(source, R.id.address_text_company_name, "field 'addressTextCompanyName'", TextView.class);
        target.addressTextCompanyAddr = Utils.findRequiredViewAsType(source, R.id.address_text_company_addr, "field 'addressTextCompanyAddr'", TextView.class);
        target.addressLayoutCommon = Utils.findRequiredViewAsType(source, R.id.address_layout_common, "field 'addressLayoutCommon'", LinearLayout.class);
        // Gets a click listener like the others, though onClick has no case for this id.
        view = Utils.findRequiredView(source, R.id.Address_Button_City, "field 'AddressButtonCity' and method 'onClick'");
        target.AddressButtonCity = Utils.castView(view, R.id.Address_Button_City, "field 'AddressButtonCity'", TextView.class);
        viewCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.Address_Button_Cancel, "field 'AddressButtonCancel' and method 'onClick'");
        target.AddressButtonCancel = Utils.castView(view, R.id.Address_Button_Cancel, "field 'AddressButtonCancel'", TextView.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.address_layout_company, "field 'addressLayoutCompany' and method 'onClick'");
        target.addressLayoutCompany = Utils.castView(view, R.id.address_layout_company, "field 'addressLayoutCompany'", LinearLayout.class);
        viewCompany = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.Address_Button_Delete, "field 'addresButtonDelete' and method 'onClick'");
        target.addresButtonDelete = Utils.castView(view, R.id.Address_Button_Delete, "field 'addresButtonDelete'", ImageView.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressActivity target = this.target;
        // Clearing target first makes a repeated unbind throw here rather than touch views that
        // are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addressTextHomeName = null;
        target.addressTextHomeAddr = null;
        target.addressLayoutHome = null;
        target.addressTextCompanyName = null;
        target.addressTextCompanyAddr = null;
        target.addressLayoutCommon = null;
        target.AddressButtonCity = null;
        target.AddressButtonCancel = null;
        target.addressLayoutCompany = null;
        target.addresButtonDelete = null;

        // Removing the listeners leaves the views holding no reference to this binding or to the
        // activity.
        viewHome.setOnClickListener(null);
        viewHome = null;
        viewCity.setOnClickListener(null);
        viewCity = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewCompany.setOnClickListener(null);
        viewCompany = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
