/*
 * Connects MainActivity to its layout with ButterKnife: the constructor looks up views under a
 * root, writes each into the activity's matching field, then attaches debounced click listeners
 * that forward taps to activity methods. The binding keeps the activity and each listener-bearing
 * view in its own fields, so unbind can later null the activity's view fields and detach those
 * listeners. The required order is: construct after the layout is set, use the activity, then call
 * unbind exactly once; a second unbind throws.
 */
package com.renvitro.mobileticket.netcar.ui.map;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;

/**
 * Unbinder whose only state is the bound activity and the views it gave listeners to.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as the sign that the
     * bindings were already cleared.
     */
    private MainActivity target;

    /**
     * Each of these views holds a listener that captures the activity, so it is kept here to clear
     * that listener in unbind; several are the same view object that is also stored in an activity
     * field.
     */
    private View viewStartAddressLayout;
    private View viewEndAddressLayout;
    private View viewUseCarTimeText;
    private View viewCallOrderBtn;
    private View viewCarLocImg;
    private View viewPersonLocImg;
    private View viewTrafficImg;
    private View viewNowLayout;
    private View viewOrderTimeLayout;
    private View viewTipsStretch;
    private View viewGotoImg;
    private View viewSelectCarTimeText;
    private View viewSelectCarBackTv;
    private View viewTipsShrink;
    private View viewPartMainImageCallDriver;
    private View viewCancelOrderText;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set,
     * or every required lookup below throws.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Activity fields are bound first and listeners second. Both phases search the same source
     * tree, so a view that is bound to a field and later given a listener is found twice, and both
     * lookups return the same object.
     */
    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // Scratch reference reused by every two-step lookup and by the listener wiring below.
        View view;
        // findRequiredViewAsType finds and casts in one call and throws if the id is absent or the
        // view has another type; the quoted text only labels the member in that exception's
        // message.
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.toolbar_text_title, "field 'mTitleText'", TextView.class);
        target.main_drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'main_drawer'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The two-step findRequiredView plus castView form is used here and for every other field
        // whose id also gets a click listener further down.
        view = Utils.findRequiredView(source, R.id.goto_img, "field 'goto_img'");
        target.goto_img = Utils.castView(view, R.id.goto_img, "field 'goto_img'", ImageButton.class);
        target.part_Main_center_root = Utils.findRequiredViewAsType(source, R.id.part_MainCenter_Layout_Call, "field 'part_Main_center_root'", RelativeLayout.class);
        // The cast is to plain View, so this lookup only enforces that the id exists.
        target.part_Main_center_view_point = Utils.findRequiredViewAsType(source, R.id.part_MainCenter_View_Center, "field 'part_Main_center_view_point'", View.class);
        target.part_Main_center_text_emptyTaxi = Utils.findRequiredViewAsType(source, R.id.part_Main_Text_EmptyTaxi, "field 'part_Main_center_text_emptyTaxi'", TextView.class);
        target.part_Main_center_text_here = Utils.findRequiredViewAsType(source, R.id.part_MainCenter_Text_here, "field 'part_Main_center_text_here'", TextView.class);
        target.mRootInfoLayout = Utils.findRequiredViewAsType(source, R.id.part_Main_Layout_InfoFill, "field 'mRootInfoLayout'", RelativeLayout.class);
        // mCallPhone is the same view that is later wired to callPhone.
        view = Utils.findRequiredView(source, R.id.part_Main_Image_CallDriver, "field 'mCallPhone'");
        target.mCallPhone = Utils.castView(view, R.id.part_Main_Image_CallDriver, "field 'mCallPhone'", ImageButton.class);
        target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'mAddressLayout'", LinearLayout.class);
        target.mOrderTypeLayout = Utils.findRequiredViewAsType(source, R.id.order_type_layout, "field 'mOrderTypeLayout'", LinearLayout.class);
        // This layout is both the mOrderTimeLayout field and a source of onClick taps.
        view = Utils.findRequiredView(source, R.id.order_time_layout, "field 'mOrderTimeLayout'");
        target.mOrderTimeLayout = Utils.castView(view, R.id.order_time_layout, "field 'mOrderTimeLayout'", RelativeLayout.class);
        target.selectTimeLayout = Utils.findRequiredViewAsType(source, R.id.select_time_layout, "field 'selectTimeLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.car_loc_img, "field 'mCarLocImg'");
        target.mCarLocImg = Utils.castView(view, R.id.car_loc_img, "field 'mCarLocImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.now_layout, "field 'mNowLayout'");
        target.mNowLayout = Utils.castView(view, R.id.now_layout, "field 'mNowLayout'", RelativeLayout.class);
        target.mNowText = Utils.findRequiredViewAsType(source, R.id.now_text, "field 'mNowText'", TextView.class);
        target.mNowSlider = Utils.findRequiredViewAsType(source, R.id.now_slider_img, "field 'mNowSlider'", ImageView.class);
        target.mOrderTimeText = Utils.findRequiredViewAsType(source, R.id.order_time_text, "field 'mOrderTimeText'", TextView.class);
        target.mOrderTimeSlider = Utils.findRequiredViewAsType(source, R.id.order_time_slider_img, "field 'mOrderTimeSlider'", ImageView.class);
        target.mTipsLayout = Utils.findRequiredViewAsType(source, R.id.tips_layout, "field 'mTipsLayout'", LinearLayout.class);
        target.mTipsText = Utils.findRequiredViewAsType(source, R.id.tips_text, "field 'mTipsText'", TextView.class);
        // mTipsArrowBtn is only a field; the stretchTips and shirkTips taps come from two other
        // views that are bound by numeric resource id below.
        target.mTipsArrowBtn = Utils.findRequiredViewAsType(source, R.id.top_down_arrow_btn, "field 'mTipsArrowBtn'", ImageButton.class);
        // The call_order_btn view becomes mCarOrderBtn here and also forwards its taps to onClick.
        view = Utils.findRequiredView(source, R.id.call_order_btn, "field 'mCarOrderBtn'");
        target.mCarOrderBtn = Utils.castView(view, R.id.call_order_btn, "field 'mCarOrderBtn'", Button.class);
        // This text view is later wired to cancelOrderClick rather than to onClick.
        view = Utils.findRequiredView(source, R.id.cancel_order_text, "field 'mCancelOrderText'");
        target.mCancelOrderText = Utils.castView(view, R.id.cancel_order_text, "field 'mCancelOrderText'", TextView.class);
        target.mSelectCarTitleLayout = Utils.findRequiredViewAsType(source, R.id.select_car_title_layout, "field 'mSelectCarTitleLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.select_car_back_tv, "field 'mSelectCarBackText'");
        target.mSelectCarBackText = Utils.castView(view, R.id.select_car_back_tv, "field 'mSelectCarBackText'", TextView.class);
        target.mSelectCarLayout = Utils.findRequiredViewAsType(source, R.id.select_car_layout, "field 'mSelectCarLayout'", LinearLayout.class);
        target.mSelectTimeImg = Utils.findRequiredViewAsType(source, R.id.select_time_img, "field 'mSelectTimeImg'", ImageView.class);
        // use_car_time_text fills mSelectTimeText, while the nearby select_time_img is only a
        // field and gets no listener.
        view = Utils.findRequiredView(source, R.id.use_car_time_text, "field 'mSelectTimeText'");
        target.mSelectTimeText = Utils.castView(view, R.id.use_car_time_text, "field 'mSelectTimeText'", TextView.class);
        // Bound here as a field and wired below to selectCarShowTimePopup.
        view = Utils.findRequiredView(source, R.id.select_car_time_text, "field 'mSelectCarTimeText'");
        target.mSelectCarTimeText = Utils.castView(view, R.id.select_car_time_text, "field 'mSelectCarTimeText'", TextView.class);
        target.mSelectCarTitleText = Utils.findRequiredViewAsType(source, R.id.select_car_title_tv, "field 'mSelectCarTitleText'", TextView.class);
        target.mPriceTipsLayout = Utils.findRequiredViewAsType(source, R.id.price_tips_layout, "field 'mPriceTipsLayout'", LinearLayout.class);
        target.mPriceLayout = Utils.findRequiredViewAsType(source, R.id.estimate_price_layout, "field 'mPriceLayout'", LinearLayout.class);
        // mViewPager is only looked up here; this class sets no adapter or listener on it.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.select_car_viewpager, "field 'mViewPager'", ViewPager.class);
        target.mTrafficLayout = Utils.findRequiredViewAsType(source, R.id.traffic_layout, "field 'mTrafficLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.traffic_img, "field 'mTrafficBtn'");
        target.mTrafficBtn = Utils.castView(view, R.id.traffic_img, "field 'mTrafficBtn'", ImageButton.class);
        target.mMoneyText = Utils.findRequiredViewAsType(source, R.id.predict_money_text, "field 'mMoneyText'", TextView.class);
        target.mOriginCostLayout = Utils.findRequiredViewAsType(source, R.id.ll_origin_cost, "field 'mOriginCostLayout'", LinearLayout.class);
        target.mTvOriginCost = Utils.findRequiredViewAsType(source, R.id.tv_origin_cost, "field 'mTvOriginCost'", TextView.class);
        target.mTvReduceCost = Utils.findRequiredViewAsType(source, R.id.tv_reduce_cost, "field 'mTvReduceCost'", TextView.class);
        target.mCarBandAndColor = Utils.findRequiredViewAsType(source, R.id.car_type_and_color, "field 'mCarBandAndColor'", TextView.class);
        target.mCarTypeText = Utils.findRequiredViewAsType(source, R.id.select_car_type_text, "field 'mCarTypeText'", TextView.class);
        // person_loc_img is stored as mLocBtn and also triggers onClick.
        view = Utils.findRequiredView(source, R.id.person_loc_img, "field 'mLocBtn'");
        target.mLocBtn = Utils.castView(view, R.id.person_loc_img, "field 'mLocBtn'", ImageButton.class);
        target.mEndAddress = Utils.findRequiredViewAsType(source, R.id.end_address_text, "field 'mEndAddress'", TextView.class);
        target.mGooffText = Utils.findRequiredViewAsType(source, R.id.gooff_text, "field 'mGooffText'", TextView.class);
        target.mGooffLayout = Utils.findRequiredViewAsType(source, R.id.gooff_layout, "field 'mGooffLayout'", LinearLayout.class);
        target.mStartAddressText = Utils.findRequiredViewAsType(source, R.id.start_address_text, "field 'mStartAddressText'", TextView.class);
        target.mDriverInfoLayout = Utils.findRequiredViewAsType(source, R.id.driver_info_layout, "field 'mDriverInfoLayout'", LinearLayout.class);
        target.mDriverNameText = Utils.findRequiredViewAsType(source, R.id.main_driver_name, "field 'mDriverNameText'", TextView.class);
        target.mPlateNumText = Utils.findRequiredViewAsType(source, R.id.main_plate_name, "field 'mPlateNumText'", TextView.class);
        // Eleven views, from here through goto_img, forward the tapped view to the shared
        // target.onClick, which gets that view as its only clue to which one was tapped; the
        // remaining listeners each call a dedicated no-argument method.
        view = Utils.findRequiredView(source, R.id.start_address_layout, "method 'onClick'");
        viewStartAddressLayout = view;
        // ButterKnife's DebouncingOnClickListener drops further clicks until a re-enable post runs
        // on the main thread, so a fast double tap reaches doClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is the constructor's final parameter and is captured by this listener,
                // which is why unbind has to remove the listener.
                target.onClick(p0);
            }
        });
        // The start and end address layouts get listeners but no activity field, so only these
        // binding fields refer to them.
        view = Utils.findRequiredView(source, R.id.end_address_layout, "method 'onClick'");
        viewEndAddressLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // use_car_time_text is looked up a second time here, and the lookup returns the same view
        // already stored in mSelectTimeText.
        view = Utils.findRequiredView(source, R.id.use_car_time_text, "method 'onClick'");
        viewUseCarTimeText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.call_order_btn, "method 'onClick'");
        viewCallOrderBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_loc_img, "method 'onClick'");
        viewCarLocImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.person_loc_img, "method 'onClick'");
        viewPersonLocImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.traffic_img, "method 'onClick'");
        viewTrafficImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.now_layout, "method 'onClick'");
        viewNowLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_time_layout, "method 'onClick'");
        viewOrderTimeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // One tap runs onClick and then stretchTips, in that order, inside a single debounced
        // click; if onClick throws, stretchTips does not run.
        view = Utils.findRequiredView(source, 2131297744, "method 'onClick' and method 'stretchTips'");
        viewTipsStretch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
                target.stretchTips();
            }
        });
        view = Utils.findRequiredView(source, R.id.goto_img, "method 'onClick'");
        viewGotoImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // selectCarShowTimePopup takes no view argument, and this is its only caller in the
        // binding.
        view = Utils.findRequiredView(source, R.id.select_car_time_text, "method 'selectCarShowTimePopup'");
        viewSelectCarTimeText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectCarShowTimePopup();
            }
        });
        // backToLast is reached only from select_car_back_tv, which is also the mSelectCarBackText
        // field.
        view = Utils.findRequiredView(source, R.id.select_car_back_tv, "method 'backToLast'");
        viewSelectCarBackTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backToLast();
            }
        });
        // Unlike the stretch view above, this tap skips onClick and calls only shirkTips.
        view = Utils.findRequiredView(source, 2131297745, "method 'shirkTips'");
        viewTipsShrink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shirkTips();
            }
        });
        // Taps on the driver image call callPhone directly, not onClick.
        view = Utils.findRequiredView(source, R.id.part_Main_Image_CallDriver, "method 'callPhone'");
        viewPartMainImageCallDriver = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callPhone();
            }
        });
        // cancel_order_text, already the mCancelOrderText field, calls cancelOrderClick with no
        // argument.
        view = Utils.findRequiredView(source, R.id.cancel_order_text, "method 'cancelOrderClick'");
        viewCancelOrderText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelOrderClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the activity reachable for the clearing below after the field has
        // been nulled.
        MainActivity target = this.target;
        // Calling unbind a second time throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any activity field, so the binding is already marked spent if a later
        // step throws.
        this.target = null;

        // After these assignments the activity's view fields are null, so activity code that runs
        // after unbind must not touch them.
        target.mTitleText = null;
        target.main_drawer = null;
        target.toolbar = null;
        target.goto_img = null;
        target.part_Main_center_root = null;
        target.part_Main_center_view_point = null;
        target.part_Main_center_text_emptyTaxi = null;
        target.part_Main_center_text_here = null;
        target.mRootInfoLayout = null;
        target.mCallPhone = null;
        target.mAddressLayout = null;
        target.mOrderTypeLayout = null;
        target.mOrderTimeLayout = null;
        target.selectTimeLayout = null;
        target.mCarLocImg = null;
        target.mNowLayout = null;
        target.mNowText = null;
        target.mNowSlider = null;
        target.mOrderTimeText = null;
        target.mOrderTimeSlider = null;
        target.mTipsLayout = null;
        target.mTipsText = null;
        target.mTipsArrowBtn = null;
        target.mCarOrderBtn = null;
        target.mCancelOrderText = null;
        target.mSelectCarTitleLayout = null;
        target.mSelectCarBackText = null;
        target.mSelectCarLayout = null;
        target.mSelectTimeImg = null;
        target.mSelectTimeText = null;
        target.mSelectCarTimeText = null;
        target.mSelectCarTitleText = null;
        target.mPriceTipsLayout = null;
        target.mPriceLayout = null;
        target.mViewPager = null;
        target.mTrafficLayout = null;
        target.mTrafficBtn = null;
        target.mMoneyText = null;
        target.mOriginCostLayout = null;
        target.mTvOriginCost = null;
        target.mTvReduceCost = null;
        target.mCarBandAndColor = null;
        target.mCarTypeText = null;
        target.mLocBtn = null;
        target.mEndAddress = null;
        target.mGooffText = null;
        target.mGooffLayout = null;
        target.mStartAddressText = null;
        target.mDriverInfoLayout = null;
        target.mDriverNameText = null;
        target.mPlateNumText = null;

        // Removing each listener drops that view's reference to the captured activity; without
        // this the views would still forward taps to an unbound activity.
        viewStartAddressLayout.setOnClickListener(null);
        viewStartAddressLayout = null;
        viewEndAddressLayout.setOnClickListener(null);
        viewEndAddressLayout = null;
        viewUseCarTimeText.setOnClickListener(null);
        viewUseCarTimeText = null;
        viewCallOrderBtn.setOnClickListener(null);
        viewCallOrderBtn = null;
        viewCarLocImg.setOnClickListener(null);
        viewCarLocImg = null;
        viewPersonLocImg.setOnClickListener(null);
        viewPersonLocImg = null;
        viewTrafficImg.setOnClickListener(null);
        viewTrafficImg = null;
        viewNowLayout.setOnClickListener(null);
        viewNowLayout = null;
        viewOrderTimeLayout.setOnClickListener(null);
        viewOrderTimeLayout = null;
        viewTipsStretch.setOnClickListener(null);
        viewTipsStretch = null;
        viewGotoImg.setOnClickListener(null);
        viewGotoImg = null;
        viewSelectCarTimeText.setOnClickListener(null);
        viewSelectCarTimeText = null;
        viewSelectCarBackTv.setOnClickListener(null);
        viewSelectCarBackTv = null;
        viewTipsShrink.setOnClickListener(null);
        viewTipsShrink = null;
        viewPartMainImageCallDriver.setOnClickListener(null);
        viewPartMainImageCallDriver = null;
        viewCancelOrderText.setOnClickListener(null);
        viewCancelOrderText = null;
    }
}
