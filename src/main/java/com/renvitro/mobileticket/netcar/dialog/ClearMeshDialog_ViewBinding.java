/*
 * Connects the dialog's cancel_text and confirm_text views to its cancelClick and confirmClick
 * methods, and undoes that wiring in unbind. The single-argument constructor searches the dialog
 * window's decor view, so the dialog's content must already be set. unbind may run only once,
 * after which target and both views are null.
 */
package com.renvitro.mobileticket.netcar.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class ClearMeshDialog_ViewBinding implements Unbinder {

    private ClearMeshDialog target;

    private View cancelView;
    private View confirmView;

    @UiThread
    public ClearMeshDialog_ViewBinding(ClearMeshDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @CallSuper
    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target = null;

        cancelView.setOnClickListener(null);
        cancelView = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }

    @UiThread
    public ClearMeshDialog_ViewBinding(final ClearMeshDialog target, View source) {
        this.target = target;

        // findRequiredView throws with the quoted description if the layout lacks this id, so a
        // renamed id fails when binding rather than at the first click.
        cancelView = Utils.findRequiredView(source, R.id.cancel_text, "method 'cancelClick'");
        // DebouncingOnClickListener drops repeat clicks that arrive within the same frame, so a
        // rapid double tap reaches cancelClick once.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.cancelClick();
            }
        });

        confirmView = Utils.findRequiredView(source, R.id.confirm_text, "method 'confirmClick'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.confirmClick();
            }
        });
    }
}
