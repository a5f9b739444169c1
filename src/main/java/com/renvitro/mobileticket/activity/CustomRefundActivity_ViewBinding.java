/*
 * Finds the five views of the refund screen by id and stores them in CustomRefundActivity's
 * fields, throwing if an id is missing or its view has the wrong type. No click listeners are set
 * here; the activity sets them itself in initViews. unbind nulls the five fields and throws
 * IllegalStateException if it is called a second time.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

public class CustomRefundActivity_ViewBinding implements Unbinder {
    private CustomRefundActivity target;

    @UiThread
    public CustomRefundActivity_ViewBinding(CustomRefundActivity target) {
        // Searches the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomRefundActivity_ViewBinding(CustomRefundActivity target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
        target.mBtnRefundCommit = Utils.findRequiredViewAsType(source, R.id.btn_custom_refund_commit, "field 'mBtnRefundCommit'", Button.class);
        target.mBtnRefundAll = Utils.findRequiredViewAsType(source, R.id.btn_custom_refund_all, "field 'mBtnRefundAll'", Button.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_custom_back, "field 'mIvBack'", ImageView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_custom_text, "field 'mTitleText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomRefundActivity target = this.target;
        // A null target means unbind already ran, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mBtnRefundCommit = null;
        target.mBtnRefundAll = null;
        target.mIvBack = null;
        target.mTitleText = null;
    }
}
