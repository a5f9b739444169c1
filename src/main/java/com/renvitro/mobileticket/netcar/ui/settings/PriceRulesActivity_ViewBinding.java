/*
 * Assigns PriceRulesActivity's five view fields from its layout and clears them again in unbind.
 * No listeners are attached here, because PriceRulesActivity sets its own back-button listener, so
 * unbind has nothing to detach. Each lookup throws if its id is missing or the view has an
 * unexpected type.
 */
package com.renvitro.mobileticket.netcar.ui.settings;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class PriceRulesActivity_ViewBinding implements Unbinder {
    private PriceRulesActivity target;

    @UiThread
    public PriceRulesActivity_ViewBinding(PriceRulesActivity target) {
        // The window's decor view is the search root, so the content view must already be set when
        // ButterKnife.bind runs, as onCreate does by calling setContentView first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PriceRulesActivity_ViewBinding(PriceRulesActivity target, View source) {
        this.target = target;

        target.myProgressBar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'myProgressBar'", ProgressBar.class);
        target.agreementWeb = Utils.findRequiredViewAsType(source, R.id.agreement_web, "field 'agreementWeb'", WebView.class);
        target.agreementImage = Utils.findRequiredViewAsType(source, R.id.agreement_image, "field 'agreementImage'", ImageView.class);
        target.toolback = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolback'", TextView.class);
        target.tooltitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tooltitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PriceRulesActivity target = this.target;
        // The first unbind nulls target, so a second call throws rather than clearing fields that
        // are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.myProgressBar = null;
        target.agreementWeb = null;
        target.agreementImage = null;
        target.toolback = null;
        target.tooltitle = null;
    }
}
