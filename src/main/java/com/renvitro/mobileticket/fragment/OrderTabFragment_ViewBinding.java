/*
 * Fills sixteen view fields of the order tab fragment by id from the inflated layout, including
 * the custom order list and a text banner. Each lookup fails with the quoted field name if the
 * view is missing or has the wrong type. unbind sets every field back to null and can run only
 * once.
 */
package com.renvitro.mobileticket.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.XListView;

/**
 * Holds the fragment only until unbind; after that target is null.
 */
public class OrderTabFragment_ViewBinding implements Unbinder {
  private OrderTabFragment target;

  @UiThread
  public OrderTabFragment_ViewBinding(OrderTabFragment target, View source) {
    this.target = target;

    target.mLlNetOrder = Utils.findRequiredViewAsType(source, R.id.ll_net_order, "field 'mLlNetOrder'", LinearLayout.class);
    target.mRbType1 = Utils.findRequiredViewAsType(source, R.id.rb_type_1, "field 'mRbType1'", RadioButton.class);
    target.mRbType2 = Utils.findRequiredViewAsType(source, R.id.rb_type_2, "field 'mRbType2'", RadioButton.class);
    // The two line fields are plain Views, so the untyped lookup is used with no class check.
    target.mViewLine1 = Utils.findRequiredView(source, R.id.view_line_1, "field 'mViewLine1'");
    target.mViewLine2 = Utils.findRequiredView(source, R.id.view_line_2, "field 'mViewLine2'");
    target.mXlvOrderList = Utils.findRequiredViewAsType(source, R.id.xlv_order_list, "field 'mXlvOrderList'", XListView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // mRelativeLayout is bound to the rl_radio id.
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_radio, "field 'mRelativeLayout'", RelativeLayout.class);
    target.orderTitlebarcolor = Utils.findRequiredView(source, R.id.order_titlebarcolor, "field 'orderTitlebarcolor'");
    // baseToolbarBackIv is bound to base_toolbar_back_iv_order.
    target.baseToolbarBackIv = Utils.findRequiredViewAsType(source, R.id.base_toolbar_back_iv_order, "field 'baseToolbarBackIv'", ImageView.class);
    target.orderTitlebarNetcar = Utils.findRequiredViewAsType(source, R.id.order_titlebar_netcar, "field 'orderTitlebarNetcar'", TextView.class);
    target.beforeOrderTv = Utils.findRequiredViewAsType(source, R.id.before_order_tv, "field 'beforeOrderTv'", TextView.class);
    target.orderListNullMsg = Utils.findRequiredViewAsType(source, R.id.order_list_null_msg, "field 'orderListNullMsg'", TextView.class);
    target.orderTopTextBanner = Utils.findRequiredViewAsType(source, R.id.order_top_text_banner, "field 'orderTopTextBanner'", Banner.class);
    target.orderTopTextLay = Utils.findRequiredViewAsType(source, R.id.order_top_text_lay, "field 'orderTopTextLay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTabFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all sixteen fields lets the views be collected while the fragment object lives on.
    target.mLlNetOrder = null;
    target.mRbType1 = null;
    target.mRbType2 = null;
    target.mViewLine1 = null;
    target.mViewLine2 = null;
    target.mXlvOrderList = null;
    target.mLlEmpty = null;
    target.mTvTitle = null;
    target.mRelativeLayout = null;
    target.orderTitlebarcolor = null;
    target.baseToolbarBackIv = null;
    target.orderTitlebarNetcar = null;
    target.beforeOrderTv = null;
    target.orderListNullMsg = null;
    target.orderTopTextBanner = null;
    target.orderTopTextLay = null;
  }
}
