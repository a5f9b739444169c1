/*
 * Fills CommonDialog's five view fields from the inflated layout and routes clicks on the confirm
 * and cancel texts to confirm and cancelDialog. Binding happens once, in the constructor. unbind
 * reverses it by nulling the dialog's fields and removing both click listeners, and a second
 * unbind throws.
 */
package com.renvitro.mobileticket.netcar.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class CommonDialog_ViewBinding implements Unbinder {

    private CommonDialog target;

    private View confirmView;
    private View cancelView;

    @UiThread
    public CommonDialog_ViewBinding(CommonDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @CallSuper
    @Override
    public void unbind() {
        // target is copied to a local before the field is cleared, so the dialog's view fields can
        // still be nulled afterwards. Any setter called on the dialog after this throws
        // NullPointerException.
        CommonDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mConfirmText = null;
        target.mCancelText = null;
        target.mContentText = null;
        target.mTwoContentText = null;
        target.verticalLine = null;

        confirmView.setOnClickListener(null);
        confirmView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }

    @UiThread
    public CommonDialog_ViewBinding(final CommonDialog target, View source) {
        this.target = target;

        confirmView = Utils.findRequiredView(source, R.id.confirm_text, "field 'mConfirmText' and method 'confirm'");
        // castView throws if the view with this id is not a TextView, so the view types in the
        // layout must match the field types.
        target.mConfirmText = Utils.castView(confirmView, R.id.confirm_text, "field 'mConfirmText'", TextView.class);
        confirmView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p) {
                target.confirm();
            }
        });

        cancelView = Utils.findRequiredView(source, R.id.cancel_text, "field 'mCancelText' and method 'cancelDialog'");
        target.mCancelText = Utils.castView(cancelView, R.id.cancel_text, "field 'mCancelText'", TextView.class);
        cancelView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p) {
                target.cancelDialog();
            }
        });

        target.mContentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'mContentText'", TextView.class);
        target.mTwoContentText = Utils.findRequiredViewAsType(source, R.id.content_two_text, "field 'mTwoContentText'", TextView.class);
        // verticalLine is a plain View, so any view type is accepted for this id.
        target.verticalLine = Utils.findRequiredView(source, R.id.vertical_line, "field 'verticalLine'");
    }
}
