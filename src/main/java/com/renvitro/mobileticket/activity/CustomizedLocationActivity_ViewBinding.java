/*
 * Looks up the views of a location screen in a root view and stores each one in a field of the
 * target activity, then clears those fields again on unbind. One constructor takes the activity
 * and searches its window's decor view; the other takes any root view. Each lookup is required, so
 * a layout that lacks one of these ids, or holds one as a different view class, fails during
 * construction. unbind must follow construction and may run only once.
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

public class CustomizedLocationActivity_ViewBinding implements Unbinder {

  /**
   * The bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  private CustomizedLocationActivity activity;

  @UiThread
  public CustomizedLocationActivity_ViewBinding(CustomizedLocationActivity activity) {
    // Searches the whole window, so the activity's content view must already be set or the first
    // required lookup fails.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CustomizedLocationActivity_ViewBinding(
      CustomizedLocationActivity activity, View source) {
    this.activity = activity;

    // The quoted text only names the field in the exception raised when the id is absent or the
    // view is not of the given class.
    activity.mTvTitle = Utils.findRequiredViewAsType(source,
        R.id.tv_title, "field 'mTvTitle'", TextView.class);
    activity.mLlTop = Utils.findRequiredViewAsType(source,
        R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    activity.mTvCarNumber = Utils.findRequiredViewAsType(source,
        R.id.tv_car_number, "field 'mTvCarNumber'", TextView.class);
    activity.mTvDriverName = Utils.findRequiredViewAsType(source,
        R.id.tv_driver_name, "field 'mTvDriverName'", TextView.class);
    activity.mTvDistance = Utils.findRequiredViewAsType(source,
        R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    activity.mTvTime = Utils.findRequiredViewAsType(source,
        R.id.tv_time, "field 'mTvTime'", TextView.class);
    activity.mTvHint1 = Utils.findRequiredViewAsType(source,
        R.id.tv_hint_1, "field 'mTvHint1'", TextView.class);
    activity.mTvHint2 = Utils.findRequiredViewAsType(source,
        R.id.tv_hint_2, "field 'mTvHint2'", TextView.class);
    activity.mTvHint3 = Utils.findRequiredViewAsType(source,
        R.id.tv_hint_3, "field 'mTvHint3'", TextView.class);
    activity.mTvHint4 = Utils.findRequiredViewAsType(source,
        R.id.tv_hint_4, "field 'mTvHint4'", TextView.class);
    activity.mIvCallDriver = Utils.findRequiredViewAsType(source,
        R.id.iv_call_driver, "field 'mIvCallDriver'", ImageView.class);
    activity.LLback = Utils.findRequiredViewAsType(source,
        R.id.ll_back, "field 'LLback'", LinearLayout.class);
    activity.mLlBottomMsg = Utils.findRequiredViewAsType(source,
        R.id.ll_bottom_msg, "field 'mLlBottomMsg'", LinearLayout.class);
    activity.mLlHint = Utils.findRequiredViewAsType(source,
        R.id.ll_hint, "field 'mLlHint'", LinearLayout.class);
    // An untyped lookup with no cast, so this field receives the view as a plain View.
    activity.mViewLine = Utils.findRequiredView(source,
        R.id.view_line, "field 'mViewLine'");
    activity.mLlDriverInfo = Utils.findRequiredViewAsType(source,
        R.id.ll_driver_info, "field 'mLlDriverInfo'", LinearLayout.class);
    activity.mIvLoc = Utils.findRequiredViewAsType(source,
        R.id.iv_loc, "field 'mIvLoc'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomizedLocationActivity activity = this.activity;
    // A second call finds the field already null and throws instead of silently clearing the
    // activity twice.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields below, so the binder reads as unbound while the local copy
    // finishes the work.
    this.activity = null;

    // All seventeen fields set in the constructor are dropped so the activity stops holding the
    // views. No listeners were attached here, so nothing else needs detaching.
    activity.mTvTitle = null;
    activity.mLlTop = null;
    activity.mTvCarNumber = null;
    activity.mTvDriverName = null;
    activity.mTvDistance = null;
    activity.mTvTime = null;
    activity.mTvHint1 = null;
    activity.mTvHint2 = null;
    activity.mTvHint3 = null;
    activity.mTvHint4 = null;
    activity.mIvCallDriver = null;
    activity.LLback = null;
    activity.mLlBottomMsg = null;
    activity.mLlHint = null;
    activity.mViewLine = null;
    activity.mLlDriverInfo = null;
    activity.mIvLoc = null;
  }
}
