/*
 * Connects the package-selection screen's widgets to PackageSelectionActivity and later
 * disconnects them. The two-argument constructor resolves each view id under a source view, checks
 * its class and writes it into the matching activity field. The one-argument form passes the
 * window's decor view as that source. unbind nulls the same fields and the stored activity, so it
 * may run only once, after binding. Both the vertical and horizontal package blocks are looked up,
 * so the layout must contain both.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.NoScrollListview;
import com.renvitro.mobileticket.baseview.TextViewDrawable;

/**
 * Implements Unbinder, so the activity releases every field below through one unbind call.
 */
public class PackageSelectionActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private PackageSelectionActivity activity;

    /**
     * Binds against the decor view, so the activity's content view must be in place first, or the
     * first lookup, tv_order_line_time, throws.
     */
    @UiThread
    public PackageSelectionActivity_ViewBinding(PackageSelectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Looks up each id anywhere under source, which need not be the whole window.
     */
    @UiThread
    public PackageSelectionActivity_ViewBinding(PackageSelectionActivity target, View source) {
        // Saved before any lookup; if one throws, construction fails and no Unbinder reaches the
        // caller.
        this.activity = target;
      // Each call throws IllegalStateException naming its quoted field when the id is missing or
      // the view is of another class, so the activity never ends up half bound with null fields.
      target.mTvOrderLineTime = Utils.findRequiredViewAsType(source, R.id.tv_order_line_time, "field 'mTvOrderLineTime'", TextView.class);
    target.mTvOrderLineMsg = Utils.findRequiredViewAsType(source, R.id.tv_order_line_msg, "field 'mTvOrderLineMsg'", TextView.class);
    target.mTvdOrderStart = Utils.findRequiredViewAsType(source, R.id.tvd_order_start, "field 'mTvdOrderStart'", TextViewDrawable.class);
    target.mTvStartAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_start_address_detail, "field 'mTvStartAddressDetail'", TextView.class);
    // The spacing in "target  .mTvStartNote" has no effect; it is an ordinary field assignment.
    target  .mTvStartNote = Utils.findRequiredViewAsType(source, R.id.tv_start_note, "field 'mTvStartNote'", TextView.class);
    target.mTvChooseStartStation = Utils.findRequiredViewAsType(source, R.id.tv_choose_start_station, "field 'mTvChooseStartStation'", TextView.class);
    target.llChooseStartStation = Utils.findRequiredViewAsType(source, R.id.ll_choose_start_station, "field 'llChooseStartStation'", LinearLayout.class);
    target.mTvdOrderEnd = Utils.findRequiredViewAsType(source, R.id.tvd_order_end, "field 'mTvdOrderEnd'", TextViewDrawable.class);
    target.mTvEndAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_end_address_detail, "field 'mTvEndAddressDetail'", TextView.class);
    target.mTvEndNote = Utils.findRequiredViewAsType(source, R.id.tv_end_note, "field 'mTvEndNote'", TextView.class);
    target.mTvChooseEndStation = Utils.findRequiredViewAsType(source, R.id.tv_choose_end_station, "field 'mTvChooseEndStation'", TextView.class);
    target.llChooseEndStation = Utils.findRequiredViewAsType(source, R.id.ll_choose_end_station, "field 'llChooseEndStation'", LinearLayout.class);
    // nopsLay, nopsItemPrice and nopsItemBookBtn are bound under these names as they stand. The
    // book control must be a Button at nops_item_book_btn.
    target.nopsLay = Utils.findRequiredViewAsType(source, R.id.nops_lay, "field 'nopsLay'", LinearLayout.class);
    target.nopsItemPrice = Utils.findRequiredViewAsType(source, R.id.nops_item_price, "field 'nopsItemPrice'", TextView.class);
    target.nopsItemBookBtn = Utils.findRequiredViewAsType(source, R.id.nops_item_book_btn, "field 'nopsItemBookBtn'", Button.class);
    target.llBackPs = Utils.findRequiredViewAsType(source, R.id.ll_back_ps, "field 'llBackPs'", LinearLayout.class);
    target.psStartEndStation = Utils.findRequiredViewAsType(source, R.id.ps_start_end_station, "field 'psStartEndStation'", TextView.class);
    target.mTvTransferHint = Utils.findRequiredViewAsType(source, R.id.tv_transfer_hint, "field 'mTvTransferHint'", TextView.class);
        target.mLlServiceHint = Utils.findRequiredViewAsType(source, R.id.ll_service_hint, "field 'mLlServiceHint'", LinearLayout.class);
        target.mTvServiceHint = Utils.findRequiredViewAsType(source, R.id.tv_service_hint, "field 'mTvServiceHint'", TextView.class);
    // The vertical block starts here and the horizontal one follows. Every id from both must be
    // present in the layout, because each lookup is required.
    target.llPackageVertical = Utils.findRequiredViewAsType(source, R.id.ll_package_vertical, "field 'llPackageVertical'", LinearLayout.class);
    target. llPackageHorizontal = Utils.findRequiredViewAsType(source, R.id.ll_package_horizontal, "field 'llPackageHorizontal'", LinearLayout.class);
    // These four lists must use the project's NoScrollListview class; the Normol spelling in the
    // names and ids must match the layout exactly.
    target.mNslvPackageLabelVertical = Utils.findRequiredViewAsType(source, R.id.nslv_package_label_vertical, "field 'mNslvPackageLabelVertical'", NoScrollListview.class);
    target.mNslvNormolLabelVertical = Utils.findRequiredViewAsType(source, R.id.nslv_normol_label_vertical, "field 'mNslvNormolLabelVertical'", NoScrollListview.class);
    target.mNslvPackageLabelHorizontal = Utils.findRequiredViewAsType(source, R.id.nslv_package_label_horizontal, "field 'mNslvPackageLabelHorizontal'", NoScrollListview.class);
    target.mNslvNormolLabelHorizontal = Utils.findRequiredViewAsType(source, R.id.nslv_normol_label_horizontal, "field 'mNslvNormolLabelHorizontal'", NoScrollListview.class);
    target.mTvPackageNameVertical = Utils.findRequiredViewAsType(source, R.id.tv_package_name_vertical, "field 'mTvPackageNameVertical'", TextView.class);
    target.mTvPackagePriceVertical = Utils.findRequiredViewAsType(source, R.id.tv_package_price_vertical, "field 'mTvPackagePriceVertical'", TextView.class);
    target.mTvNormalPriceVertical = Utils.findRequiredViewAsType(source, R.id.tv_normal_price_vertical, "field 'mTvNormalPriceVertical'", TextView.class);
    target.mTvPackageTitleVertical = Utils.findRequiredViewAsType(source, R.id.tv_package_title_vertical, "field 'mTvPackageTitleVertical'", TextView.class);
    target.mTvNormalTitleVertical = Utils.findRequiredViewAsType(source, R.id.tv_normal_title_vertical, "field 'mTvNormalTitleVertical'", TextView.class);
    target.mIvPackageHintVertical = Utils.findRequiredViewAsType(source, R.id.iv_package_hint_vertical, "field 'mIvPackageHintVertical'", ImageView.class);
    target.mTvPackageBookVertical = Utils.findRequiredViewAsType(source, R.id.tv_package_book_vertical, "field 'mTvPackageBookVertical'", TextView.class);
    target.mTvNormalBookVertical = Utils.findRequiredViewAsType(source, R.id.tv_normal_book_vertical, "field 'mTvNormalBookVertical'", TextView.class);
    target.mLlPackageCheckHorizontal = Utils.findRequiredViewAsType(source, R.id.ll_package_check_horizontal, "field 'mLlPackageCheckHorizontal'", LinearLayout.class);
    target.mLlNormalCheckHorizontal = Utils.findRequiredViewAsType(source, R.id.ll_normal_check_horizontal, "field 'mLlNormalCheckHorizontal'", LinearLayout.class);
    target.mTvPackageNameHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_package_name_horizontal, "field 'mTvPackageNameHorizontal'", TextView.class);
    target.mTvNormalNameHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_normal_name_horizontal, "field 'mTvNormalNameHorizontal'", TextView.class);
    // mIvChoose and mIvHintHorizontal must be ImageViews; a different widget at either id fails
    // the type check.
    target.mIvChoose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'mIvChoose'", ImageView.class);
    target.mTvPriceHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_price_horizontal, "field 'mTvPriceHorizontal'", TextView.class);
    target.mTvPackageTitleHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_package_title_horizontal, "field 'mTvPackageTitleHorizontal'", TextView.class);
    target.mTvNormalTitleHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_normal_title_horizontal, "field 'mTvNormalTitleHorizontal'", TextView.class);
    target.mIvHintHorizontal = Utils.findRequiredViewAsType(source, R.id.iv_hint_horizontal, "field 'mIvHintHorizontal'", ImageView.class);
    target.mTvBookHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_book_horizontal, "field 'mTvBookHorizontal'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the stored reference can be cleared before the fields are reset.
        PackageSelectionActivity activity = this.activity;
        // A null reference means unbind already ran; a second call throws instead of silently
        // passing.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropped first, so this object no longer references the activity after unbind.
        this.activity = null;
      // From here each field is nulled, so the activity must not touch these views after unbind,
      // or it gets a NullPointerException on dereference.
      activity.mTvOrderLineTime = null;
    activity.mTvOrderLineMsg = null;
    activity.mTvdOrderStart = null;
    activity.mTvStartAddressDetail = null;
    activity.mTvStartNote = null;
    activity.mTvChooseStartStation = null;
    activity.llChooseStartStation = null;
    activity.mTvdOrderEnd = null;
    activity.mTvEndAddressDetail = null;
    activity.mTvEndNote = null;
    activity.mTvChooseEndStation = null;
    activity.llChooseEndStation = null;
    activity.nopsLay = null;
    activity.nopsItemPrice = null;
    activity.nopsItemBookBtn = null;
    activity.llBackPs = null;
    activity.psStartEndStation = null;
    activity. mTvTransferHint = null;
        activity.mLlServiceHint = null;
        activity.mTvServiceHint = null;
    activity.llPackageVertical = null;
    activity.llPackageHorizontal = null;
    activity.mNslvPackageLabelVertical = null;
    activity.mNslvNormolLabelVertical = null;
    activity.mNslvPackageLabelHorizontal = null;
    activity.mNslvNormolLabelHorizontal = null;
    activity.mTvPackageNameVertical = null;
    activity.mTvPackagePriceVertical = null;
    activity.mTvNormalPriceVertical = null;
    activity.mTvPackageTitleVertical = null;
    activity.mTvNormalTitleVertical = null;
    activity.mIvPackageHintVertical = null;
    activity.mTvPackageBookVertical = null;
    activity.mTvNormalBookVertical = null;
    activity.mLlPackageCheckHorizontal = null;
    activity.mLlNormalCheckHorizontal = null;
    activity.mTvPackageNameHorizontal = null;
    activity.mTvNormalNameHorizontal = null;
    activity.mIvChoose = null;
    activity.mTvPriceHorizontal = null;
    activity.mTvPackageTitleHorizontal = null;
    activity.mTvNormalTitleHorizontal = null;
    activity.mIvHintHorizontal = null;
    // Ends the list, which matches the constructor's assignments one for one; a field added above
    // must be cleared here too.
    activity.mTvBookHorizontal = null;
    }
}
