/*
 * Connects a CitySelectActivity to its toolbar, city list, side bar, side letter prompt and search
 * box, and clears them on unbind. Each view is found by id under the given root and cast to the
 * field's type. A missing or mismatched view throws, naming the field. unbind nulls the same five
 * fields and throws if it is called twice.
 */
package com.renvitro.mobileticket.nettaxi.ui;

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
        // Uses the window's decor view as the root, so setContentView must have run first;
        // CitySelectActivity.onCreate calls ButterKnife.bind right after it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CitySelectActivity_ViewBinding(CitySelectActivity target, View source) {
        this.target = target;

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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as spent before the fields are released.
        this.target = null;

        target.toolbar = null;
        target.CitySelectList = null;
        target.CitySelectSidePrompt = null;
        target.CitySelectSide = null;
        target.CitySelectEdit = null;
    }
}
