/*
 * Connects the fields of a HomeTabFragment to views in an inflated layout, and later releases
 * them. The constructor looks up each view by resource ID under a given root view and writes it
 * directly into the fragment's fields. For that to work, those fields must be reachable from this
 * package and have compatible types. unbind sets the same fields back to null and drops the stored
 * fragment. It can succeed only once per binding. Any field added to one method must also be added
 * to the other, or it will either never be set or never be released.
 */
package com.renvitro.mobileticket.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;
import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.AutoHeightViewPager;

/**
 * Implements ButterKnife's Unbinder, so the fragment can keep this object and call unbind when it
 * no longer needs its views.
 */
public class HomeTabFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound until unbind runs. While it is non-null the bindings are live,
   * and the null check in unbind depends on it.
   */
  private HomeTabFragment target;

  /**
   * Must run on the main thread. source must be the root of a layout that contains every ID listed
   * below, because each lookup is required.
   */
  @UiThread
  public HomeTabFragment_ViewBinding(HomeTabFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType searches under source for the ID and casts the result to the given
    // class. If the view is absent or has the wrong type, it throws IllegalStateException, and the
    // quoted field name appears in the message. A missing ID therefore fails here, not later as a
    // null pointer in the fragment.
    target.homeTabDepartureTv = Utils.findRequiredViewAsType(source, R.id.home_tab_departure_tv, "field 'homeTabDepartureTv'", TextView.class);
    target.homeTabDestinationTv = Utils.findRequiredViewAsType(source, R.id.home_tab_destination_tv, "field 'homeTabDestinationTv'", TextView.class);
    target.homeTabDates = Utils.findRequiredViewAsType(source, R.id.home_tab_dates, "field 'homeTabDates'", TextView.class);
    target.homeTabDay = Utils.findRequiredViewAsType(source, R.id.home_tab_day, "field 'homeTabDay'", TextView.class);
    target.homeTabWeek = Utils.findRequiredViewAsType(source, R.id.home_tab_week, "field 'homeTabWeek'", TextView.class);
    target.homeTabDataLay = Utils.findRequiredViewAsType(source, R.id.home_tab_data_lay, "field 'homeTabDataLay'", LinearLayout.class);
    target.homeTabDataReduction = Utils.findRequiredViewAsType(source, R.id.home_tab_data_reduction, "field 'homeTabDataReduction'", ImageView.class);
    target.homeTabDataAdd = Utils.findRequiredViewAsType(source, R.id.home_tab_data_add, "field 'homeTabDataAdd'", ImageView.class);
    target.rlHomeTabDataAdd = Utils.findRequiredViewAsType(source, R.id.rl_home_tab_data_add, "field 'rlHomeTabDataAdd'", RelativeLayout.class);
    target.rlHomeTabDataReduction = Utils.findRequiredViewAsType(source, R.id.rl_home_tab_data_reduction, "field 'rlHomeTabDataReduction'", RelativeLayout.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mIvHomeMenuTop = Utils.findRequiredViewAsType(source, R.id.iv_home_menu_top, "field 'mIvHomeMenuTop'", ImageView.class);
    target.homeTabSelectBtn = Utils.findRequiredViewAsType(source, R.id.home_tab_select_btn, "field 'homeTabSelectBtn'", Button.class);
    target.homeTabChange = Utils.findRequiredViewAsType(source, R.id.home_tab_change, "field 'homeTabChange'", ImageView.class);
    target.mCvAd = Utils.findRequiredViewAsType(source, R.id.cv_ad, "field 'mCvAd'", CardView.class);
    // Both ad carousels (here and mBannerHomeCenterAd) come from the youth Banner library. Each
    // has its own ID, so their layouts can sit in different places on the screen.
    target.mBannerAd = Utils.findRequiredViewAsType(source, R.id.banner_ad, "field 'mBannerAd'", Banner.class);
    target.mLlBannerDot = Utils.findRequiredViewAsType(source, R.id.ll_banner_dot, "field 'mLlBannerDot'", LinearLayout.class);
    target.mRvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'mRvLeft'", RecyclerView.class);
    target.mRvRight = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'mRvRight'", RecyclerView.class);
    target.homeTabDepartureLay = Utils.findRequiredViewAsType(source, R.id.home_tab_departure_lay, "field 'homeTabDepartureLay'", LinearLayout.class);
    target.homeTabDestinationLay = Utils.findRequiredViewAsType(source, R.id.home_tab_destination_lay, "field 'homeTabDestinationLay'", LinearLayout.class);
    // The refresh container comes from the tkrefreshlayout library. Changing its tag in the layout
    // to another class would make this cast fail at bind time.
    target.homeTabRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_tab_refreshLayout, "field 'homeTabRefreshLayout'", TwinklingRefreshLayout.class);
    target.mBannerHomeCenterAd = Utils.findRequiredViewAsType(source, R.id.banner_home_center_ad, "field 'mBannerHomeCenterAd'", Banner.class);
    target.mRlHomeCenterAd = Utils.findRequiredViewAsType(source, R.id.rl_home_center_ad, "field 'mRlHomeCenterAd'", RelativeLayout.class);
    // Looked up as AutoHeightViewPager, the app's own view class. The layout must therefore
    // declare that exact class or a subclass, not a plain ViewPager.
    target.mAhvpMenu = Utils.findRequiredViewAsType(source, R.id.ahvp_menu, "field 'mAhvpMenu'", AutoHeightViewPager.class);
    target.mLlDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'mLlDot'", LinearLayout.class);
    target.mIvHomeMenuBottom = Utils.findRequiredViewAsType(source, R.id.iv_home_menu_bottom, "field 'mIvHomeMenuBottom'", ImageView.class);
    // The scroll container is bound like any other view. Binding order follows this list, but
    // because each lookup is independent, reordering the lines does not change the result.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mLlActivity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'mLlActivity'", LinearLayout.class);
    target.mLlActivityTitle = Utils.findRequiredViewAsType(source, R.id.ll_activity_title, "field 'mLlActivityTitle'", LinearLayout.class);
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvActivityTitle = Utils.findRequiredViewAsType(source, R.id.iv_activity_title, "field 'mIvActivityTitle'", ImageView.class);
    target.mRvActivity = Utils.findRequiredViewAsType(source, R.id.rv_activity, "field 'mRvActivity'", RecyclerView.class);
    target.mLlTravelReminder = Utils.findRequiredViewAsType(source, R.id.ll_travel_reminder, "field 'mLlTravelReminder'", LinearLayout.class);
    target.mTvTravelReminderDayAndClass = Utils.findRequiredViewAsType(source, R.id.tv_travel_reminder_day_and_class, "field 'mTvTravelReminderDayAndClass'", TextView.class);
    target.mTvTravelReminderTime = Utils.findRequiredViewAsType(source, R.id.tv_travel_reminder_time, "field 'mTvTravelReminderTime'", TextView.class);
    target.mTvTravelReminderStart = Utils.findRequiredViewAsType(source, R.id.tv_travel_reminder_start, "field 'mTvTravelReminderStart'", TextView.class);
    target.mTvTravelReminderEnd = Utils.findRequiredViewAsType(source, R.id.tv_travel_reminder_end, "field 'mTvTravelReminderEnd'", TextView.class);
    target.mLlECode = Utils.findRequiredViewAsType(source, R.id.ll_e_code, "field 'mLlECode'", LinearLayout.class);
    target.mLlLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'mLlLocation'", LinearLayout.class);
    target.mLlCar = Utils.findRequiredViewAsType(source, R.id.ll_car, "field 'mLlCar'", LinearLayout.class);
    // This is the last required lookup. If any earlier lookup throws, the constructor stops, and
    // the fields up to that point stay assigned on the fragment.
    target.mLlTravel = Utils.findRequiredViewAsType(source, R.id.ll_travel, "field 'mLlTravel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local first, so the rest of the method can keep working with the
    // fragment after the field itself is cleared.
    HomeTabFragment target = this.target;
    // A null target means unbind already ran, and a repeated call fails loudly here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields marks the binding as finished. Any later
    // call is then rejected by the check above.
    this.target = null;

    // Nulls each view field so the fragment no longer holds views from a destroyed layout. The
    // list must match the constructor's list one-to-one.
    target.homeTabDepartureTv = null;
    target.homeTabDestinationTv = null;
    target.homeTabDates = null;
    target.homeTabDay = null;
    target.homeTabWeek = null;
    target.homeTabDataLay = null;
    target.homeTabDataReduction = null;
    target.homeTabDataAdd = null;
    target.rlHomeTabDataAdd = null;
    target.rlHomeTabDataReduction = null;
    target.mRlTop = null;
    target.mIvHomeMenuTop = null;
    target.homeTabSelectBtn = null;
    target.homeTabChange = null;
    target.mCvAd = null;
    target.mBannerAd = null;
    target.mLlBannerDot = null;
    target.mRvLeft = null;
    target.mRvRight = null;
    target.homeTabDepartureLay = null;
    target.homeTabDestinationLay = null;
    target.homeTabRefreshLayout = null;
    target.mBannerHomeCenterAd = null;
    target.mRlHomeCenterAd = null;
    target.mAhvpMenu = null;
    target.mLlDot = null;
    target.mIvHomeMenuBottom = null;
    target.mNestedScrollView = null;
    target.mTvLocation = null;
    target.mLlActivity = null;
    target.mLlActivityTitle = null;
    target.mTvActivityTitle = null;
    target.mIvActivityTitle = null;
    target.mRvActivity = null;
    target.mLlTravelReminder = null;
    target.mTvTravelReminderDayAndClass = null;
    target.mTvTravelReminderTime = null;
    target.mTvTravelReminderStart = null;
    target.mTvTravelReminderEnd = null;
    target.mLlECode = null;
    target.mLlLocation = null;
    target.mLlCar = null;
    // After this line the fragment has no references to the old views. Binding again requires a
    // new instance of this class built with a fresh root view.
    target.mLlTravel = null;
  }
}
