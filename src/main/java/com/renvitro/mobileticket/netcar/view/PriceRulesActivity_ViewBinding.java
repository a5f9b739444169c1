/*
 * Finds each view that PriceRulesActivity marks with @BindView and assigns it to the matching
 * field of the activity, then sets those fields back to null on unbind.
 * Utils.findRequiredViewAsType fails when an id is missing or the view has the wrong type, and its
 * error names the quoted field.
 */
package com.renvitro.mobileticket.netcar.view;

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
        // With no explicit root, the lookup starts at the window's decor view, so setContentView
        // must already have run.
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
        // A second unbind throws, because the first call sets target to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind, any code that touches these fields will find null.
        target.myProgressBar = null;
        target.agreementWeb = null;
        target.agreementImage = null;
        target.toolback = null;
        target.tooltitle = null;
    }
}
