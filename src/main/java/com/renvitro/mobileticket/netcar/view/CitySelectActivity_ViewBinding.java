/*
 * Fills CitySelectActivity's view fields by resource id and clears them again in unbind. The
 * one-argument constructor searches the window's decor view. The two-argument one accepts any root
 * view that contains all five ids.
 */
package com.renvitro.mobileticket.netcar.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.Bar.SideBar;
import com.renvitro.mobileticket.baseview.EditView.ClearEditText;

public class CitySelectActivity_ViewBinding implements Unbinder {
    private CitySelectActivity target;

    @UiThread
    public CitySelectActivity_ViewBinding(CitySelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CitySelectActivity_ViewBinding(CitySelectActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, and the
        // message names the field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.bar_title_toolbar, "field 'toolbar'", Toolbar.class);
        target.CitySelectList = Utils.findRequiredViewAsType(source, R.id.CitySelect_List, "field 'CitySelectList'", RecyclerView.class);
        target.CitySelectSidePrompt = Utils.findRequiredViewAsType(source, R.id.CitySelect_SidePrompt, "field 'CitySelectSidePrompt'", TextView.class);
        target.CitySelectSide = Utils.findRequiredViewAsType(source, R.id.CitySelect_Side, "field 'CitySelectSide'", SideBar.class);
        target.CitySelectEdit = Utils.findRequiredViewAsType(source, R.id.CitySelect_Edit, "field 'CitySelectEdit'", ClearEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CitySelectActivity target = this.target;
        // Unbinding works only once, because target is already null on a second call, which then
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.toolbar = null;
        target.CitySelectList = null;
        target.CitySelectSidePrompt = null;
        target.CitySelectSide = null;
        target.CitySelectEdit = null;
    }
}
