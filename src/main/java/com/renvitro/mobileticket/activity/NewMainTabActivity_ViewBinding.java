/*
 * Binds the tab activity's view fields through ButterKnife and clears them again. The one-argument
 * constructor looks views up under the activity window's decor view, while the two-argument one
 * accepts any root view. Sixteen fields are assigned on the target: the NoScrollViewPager, five
 * tab LinearLayouts, six ImageViews including the message red dot, and four TextViews. unbind()
 * may run only once, and afterwards all of these fields are null.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.NoScrollViewPager;

public class NewMainTabActivity_ViewBinding implements Unbinder {
  private NewMainTabActivity target;

  @UiThread
  public NewMainTabActivity_ViewBinding(NewMainTabActivity target) {
    // The decor view is the window's root, so every id in the activity's content can be reached
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMainTabActivity_ViewBinding(NewMainTabActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type. A layout change that drops or retypes any of these views therefore
    // fails here.
    target.myViewpager = Utils.findRequiredViewAsType(source, R.id.new_tab_bottomBar_container, "field 'myViewpager'", NoScrollViewPager.class);
    target.mLlHome = Utils.findRequiredViewAsType(source, R.id.ll_home, "field 'mLlHome'", LinearLayout.class);
    target.mLlMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
    target.mLlShopping = Utils.findRequiredViewAsType(source, R.id.ll_shopping, "field 'mLlShopping'", LinearLayout.class);
    target.mLlOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'mLlOrder'", LinearLayout.class);
    target.mLlMine = Utils.findRequiredViewAsType(source, R.id.ll_mine, "field 'mLlMine'", LinearLayout.class);
    target.mIvHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'mIvHome'", ImageView.class);
    target.mIvMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'mIvMessage'", ImageView.class);
    target.mIvMessageRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_message_red_point, "field 'mIvMessageRedPoint'", ImageView.class);
    target.mIvShopping = Utils.findRequiredViewAsType(source, R.id.iv_shopping, "field 'mIvShopping'", ImageView.class);
    target.mIvOrder = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'mIvOrder'", ImageView.class);
    target.mIvMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'mIvMine'", ImageView.class);
    target.mTvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'mTvHome'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mTvOrder'", TextView.class);
    target.mTvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'mTvMine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMainTabActivity target = this.target;
    // A second unbind() throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views, so any code that reads them after unbind sees null.
    target.myViewpager = null;
    target.mLlHome = null;
    target.mLlMessage = null;
    target.mLlShopping = null;
    target.mLlOrder = null;
    target.mLlMine = null;
    target.mIvHome = null;
    target.mIvMessage = null;
    target.mIvMessageRedPoint = null;
    target.mIvShopping = null;
    target.mIvOrder = null;
    target.mIvMine = null;
    target.mTvHome = null;
    target.mTvMessage = null;
    target.mTvOrder = null;
    target.mTvMine = null;
  }
}
