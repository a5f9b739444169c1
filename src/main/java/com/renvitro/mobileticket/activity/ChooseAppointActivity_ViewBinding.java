/*
 * Looks up each of the activity's bound views by id in a source view and stores it in the matching
 * field, and unbind clears those fields again. The activity calls ButterKnife.bind(this) in
 * onCreate after setContentView, which reaches the one-argument constructor here. unbind drops the
 * activity reference first, so it can succeed only once.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.renvitro.mobileticket.R;

public class ChooseAppointActivity_ViewBinding implements Unbinder {
    private ChooseAppointActivity target;

    @UiThread
    public ChooseAppointActivity_ViewBinding(ChooseAppointActivity target) {
        // Searches the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseAppointActivity_ViewBinding(ChooseAppointActivity target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field when the id is absent, so a
        // layout missing any of these ids fails at bind time.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvAddressForQipao = Utils.findRequiredViewAsType(source, R.id.tv_address_for_qipao, "field 'mTvAddressForQipao'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'mTvAddressDetail'", TextView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mv_map, "field 'mMapView'", MapView.class);
        // No type argument is needed here because mViewQipao is declared as a plain View.
        target.mViewQipao = Utils.findRequiredView(source, R.id.view_qipao, "field 'mViewQipao'");
        target.mIvQipao = Utils.findRequiredViewAsType(source, R.id.iv_qipao, "field 'mIvQipao'", ImageView.class);
        target.mLlQipao = Utils.findRequiredViewAsType(source, R.id.ll_qipao, "field 'mLlQipao'", LinearLayout.class);
        target.mIvPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'mIvPoint'", ImageView.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        target.mLlEnterSearch = Utils.findRequiredViewAsType(source, R.id.ll_enter_search, "field 'mLlEnterSearch'", LinearLayout.class);
        target.mLlHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'mLlHead'", LinearLayout.class);
        target.IbPersonLocImg = Utils.findRequiredViewAsType(source, R.id.person_loc_img, "field 'IbPersonLocImg'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseAppointActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so the binding no longer holds the activity.
        this.target = null;

        target.mTvTitle = null;
        target.mTvAddressForQipao = null;
        target.mTvAddress = null;
        target.mTvAddressDetail = null;
        target.mMapView = null;
        target.mViewQipao = null;
        target.mIvQipao = null;
        target.mLlQipao = null;
        target.mIvPoint = null;
        target.mBtnConfirm = null;
        target.mLlEnterSearch = null;
        target.mLlHead = null;
        target.IbPersonLocImg = null;
    }
}
