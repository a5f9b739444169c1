/*
 * Attaches a ChooseFlightActivity's view fields to the views in its layout and later detaches
 * them. Both constructors end in the two-argument one. It looks up each id under the given root
 * view and casts the view to the field's declared type. With ButterKnife's Utils, a missing or
 * wrongly typed view fails with an exception that names the field. unbind may run once per
 * binding; after it, every field this class filled is null again.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.NoScrollListview;

/**
 * The target reference doubles as a state flag: non-null between construction and unbind, null
 * afterwards.
 */
public class ChooseFlightActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind, so a second unbind can detect that
   * it already ran.
   */
  private ChooseFlightActivity target;

  @UiThread
  public ChooseFlightActivity_ViewBinding(ChooseFlightActivity target) {
    // The window's decor view is the search root, so every view in the window can be found. The
    // activity's content view must already be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseFlightActivity_ViewBinding(ChooseFlightActivity target, View source) {
    this.target = target;

    // Each lookup takes an id, a field description used only in the error message, and the
    // expected class. For example, if tv_title is absent from the layout, construction fails here
    // and no later field is set.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.toolbarBackIv = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'toolbarBackIv'", LinearLayout.class);
    target.chooseFlightBeforeIv = Utils.findRequiredViewAsType(source, R.id.choose_flight_before_iv, "field 'chooseFlightBeforeIv'", ImageView.class);
    // The list is the app's own NoScrollListview; it is checked and cast the same way as the
    // platform widget types.
    target.mListBanner = Utils.findRequiredViewAsType(source, R.id.list_banner, "field 'mListBanner'", NoScrollListview.class);
    target.mIvScene = Utils.findRequiredViewAsType(source, R.id.iv_scene, "field 'mIvScene'", ImageView.class);
    target.mLlScene = Utils.findRequiredViewAsType(source, R.id.ll_scene, "field 'mLlScene'", LinearLayout.class);
    target.chooseFlightBeforeTv = Utils.findRequiredViewAsType(source, R.id.choose_flight_before_tv, "field 'chooseFlightBeforeTv'", TextView.class);
    target.chooseFlightBeforeLay = Utils.findRequiredViewAsType(source, R.id.choose_flight_before_lay, "field 'chooseFlightBeforeLay'", LinearLayout.class);
    target.chooseFlightDataRq = Utils.findRequiredViewAsType(source, R.id.choose_flight_data_rq, "field 'chooseFlightDataRq'", TextView.class);
    target.chooseFlightDataXq = Utils.findRequiredViewAsType(source, R.id.choose_flight_data_xq, "field 'chooseFlightDataXq'", TextView.class);
    target.chooseFlightDataLay = Utils.findRequiredViewAsType(source, R.id.choose_flight_data_lay, "field 'chooseFlightDataLay'", LinearLayout.class);
    target.chooseFlightAfterTv = Utils.findRequiredViewAsType(source, R.id.choose_flight_after_tv, "field 'chooseFlightAfterTv'", TextView.class);
    target.chooseFlightAfterIv = Utils.findRequiredViewAsType(source, R.id.choose_flight_after_iv, "field 'chooseFlightAfterIv'", ImageView.class);
    target.chooseFlightAfterLay = Utils.findRequiredViewAsType(source, R.id.choose_flight_after_lay, "field 'chooseFlightAfterLay'", LinearLayout.class);
    // The flight list is an androidx RecyclerView, so the layout must use that class or a subclass
    // for the cast to succeed.
    target.chooseFlightRv = Utils.findRequiredViewAsType(source, R.id.choose_flight_rv, "field 'chooseFlightRv'", RecyclerView.class);
    target.chooseFlightScreenCz = Utils.findRequiredViewAsType(source, R.id.choose_flight_screen_cz, "field 'chooseFlightScreenCz'", LinearLayout.class);
    target.chooseFlightScreenSj = Utils.findRequiredViewAsType(source, R.id.choose_flight_screen_sj, "field 'chooseFlightScreenSj'", LinearLayout.class);
    target.chooseFlightScreenPx = Utils.findRequiredViewAsType(source, R.id.choose_flight_screen_px, "field 'chooseFlightScreenPx'", LinearLayout.class);
    target.chooseFlightScreen = Utils.findRequiredViewAsType(source, R.id.choose_flight_screen, "field 'chooseFlightScreen'", LinearLayout.class);
    target.chooseFlightDataGoneLay = Utils.findRequiredViewAsType(source, R.id.choose_flight_data_gone_lay, "field 'chooseFlightDataGoneLay'", LinearLayout.class);
    target.chooseFlightScreenPxIv = Utils.findRequiredViewAsType(source, R.id.choose_flight_screen_px_iv, "field 'chooseFlightScreenPxIv'", ImageView.class);
    target.chooseFlightScreenPxTv = Utils.findRequiredViewAsType(source, R.id.choose_flight_screen_px_tv, "field 'chooseFlightScreenPxTv'", TextView.class);
    // The constructor binds 25 fields in all, and unbind clears the same 25. A new field added
    // here needs a matching line in unbind.
    target.noticketHomeTabSelectBtn = Utils.findRequiredViewAsType(source, R.id.noticket_home_tab_select_btn, "field 'noticketHomeTabSelectBtn'", Button.class);
    target.noticketHomeTabSelectTv = Utils.findRequiredViewAsType(source, R.id.noticket_home_tab_select_tv, "field 'noticketHomeTabSelectTv'", TextView.class);
    target.basicModeButton = Utils.findRequiredViewAsType(source, R.id.basic_mode_button, "field 'basicModeButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseFlightActivity target = this.target;
    // A repeated call, or a call on a binding whose target is already cleared, fails here instead
    // of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree; after this the activity
    // must not touch these fields.
    target.mTvTitle = null;
    target.toolbarBackIv = null;
    target.chooseFlightBeforeIv = null;
    target.mListBanner = null;
    target.mIvScene = null;
    target.mLlScene = null;
    target.chooseFlightBeforeTv = null;
    target.chooseFlightBeforeLay = null;
    target.chooseFlightDataRq = null;
    target.chooseFlightDataXq = null;
    target.chooseFlightDataLay = null;
    target.chooseFlightAfterTv = null;
    target.chooseFlightAfterIv = null;
    target.chooseFlightAfterLay = null;
    target.chooseFlightRv = null;
    target.chooseFlightScreenCz = null;
    target.chooseFlightScreenSj = null;
    target.chooseFlightScreenPx = null;
    target.chooseFlightScreen = null;
    target.chooseFlightDataGoneLay = null;
    target.chooseFlightScreenPxIv = null;
    target.chooseFlightScreenPxTv = null;
    target.noticketHomeTabSelectBtn = null;
    target.noticketHomeTabSelectTv = null;
    target.basicModeButton = null;
  }
}
