/*
 * Connects an AboutActivity to its toolbar, image and text views, and later releases them. The
 * constructor finds each view by id under the given root and stores it in the activity's field. A
 * missing or wrongly typed view makes the lookup throw, naming the field. unbind nulls the same
 * fields and works once per instance.
 */
package com.renvitro.mobileticket.nettaxi.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.bar_title_toolbar, "field 'toolbar'", Toolbar.class);
        target.AboutImage = Utils.findRequiredViewAsType(source, R.id.About_Image, "field 'AboutImage'", ImageView.class);
        target.AboutText = Utils.findRequiredViewAsType(source, R.id.About_Text, "field 'AboutText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind fails here because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.AboutImage = null;
        target.AboutText = null;
    }
}
