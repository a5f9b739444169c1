/*
 * Looks up every view the package selection screen needs inside one root view and stores each view
 * straight into a field of PackageSelectionCustomizedActivity, then clears those fields again in
 * unbind. The two-argument constructor does all of the lookups. The one-argument constructor only
 * supplies the activity window's decor view as that root. The activity holds only plain field
 * references, so its views are usable only between construction and unbind, and unbind may run
 * just once.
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

public class PackageSelectionCustomizedActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the activity again; it is set to null there, which is how a
     * second unbind call is detected.
     */
    private PackageSelectionCustomizedActivity target;

    /**
     * Use this form right after setContentView. Searching from the decor view covers the whole
     * window content, so if it is called before the layout is set, the first required lookup
     * fails.
     */
    @UiThread
    public PackageSelectionCustomizedActivity_ViewBinding(PackageSelectionCustomizedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against any root view, so the same fields can be filled from a layout other than the
     * window. Every lookup is required: if an id is absent, or the view found is not the requested
     * class, Utils throws an IllegalStateException whose message includes the quoted field
     * description. Binding stops at that field and leaves the fields after it unset.
     */
    @UiThread
    public PackageSelectionCustomizedActivity_ViewBinding(PackageSelectionCustomizedActivity target, View source) {
        this.target = target;

        // Fields are assigned directly on the activity, so each named member there must be visible
        // to this package. Its declared type must also accept the view class requested here.
        target.mTvOrderLineTime = Utils.findRequiredViewAsType(source, R.id.tv_order_line_time, "field 'mTvOrderLineTime'", TextView.class);
        target.mTvOrderLineMsg = Utils.findRequiredViewAsType(source, R.id.tv_order_line_msg, "field 'mTvOrderLineMsg'", TextView.class);
        // TextViewDrawable and NoScrollListview are checked as classes like the platform views, so
        // the layout must declare these classes, or subclasses of them, at these ids.
        target.mTvdOrderStart = Utils.findRequiredViewAsType(source, R.id.tvd_order_start, "field 'mTvdOrderStart'", TextViewDrawable.class);
        target.mTvStartAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_start_address_detail, "field 'mTvStartAddressDetail'", TextView.class);
        target.mTvStartNote = Utils.findRequiredViewAsType(source, R.id.tv_start_note, "field 'mTvStartNote'", TextView.class);
        target.mTvChooseStartStation = Utils.findRequiredViewAsType(source, R.id.tv_choose_start_station, "field 'mTvChooseStartStation'", TextView.class);
        target.llChooseStartStation = Utils.findRequiredViewAsType(source, R.id.ll_choose_start_station, "field 'llChooseStartStation'", LinearLayout.class);
        target.mTvdOrderEnd = Utils.findRequiredViewAsType(source, R.id.tvd_order_end, "field 'mTvdOrderEnd'", TextViewDrawable.class);
        target.mTvEndAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_end_address_detail, "field 'mTvEndAddressDetail'", TextView.class);
        target.mTvEndNote = Utils.findRequiredViewAsType(source, R.id.tv_end_note, "field 'mTvEndNote'", TextView.class);
        target.mTvChooseEndStation = Utils.findRequiredViewAsType(source, R.id.tv_choose_end_station, "field 'mTvChooseEndStation'", TextView.class);
        target.llChooseEndStation = Utils.findRequiredViewAsType(source, R.id.ll_choose_end_station, "field 'llChooseEndStation'", LinearLayout.class);
        // The nops and ps views follow the same rule as the rest; the order of lookups only
        // decides which missing id is reported first.
        target.nopsLay = Utils.findRequiredViewAsType(source, R.id.nops_lay, "field 'nopsLay'", LinearLayout.class);
        target.nopsItemPrice = Utils.findRequiredViewAsType(source, R.id.nops_item_price, "field 'nopsItemPrice'", TextView.class);
        target.nopsItemBookBtn = Utils.findRequiredViewAsType(source, R.id.nops_item_book_btn, "field 'nopsItemBookBtn'", Button.class);
        target.llBackPs = Utils.findRequiredViewAsType(source, R.id.ll_back_ps, "field 'llBackPs'", LinearLayout.class);
        target.psStartEndStation = Utils.findRequiredViewAsType(source, R.id.ps_start_end_station, "field 'psStartEndStation'", TextView.class);
        target.mTvTransferHint = Utils.findRequiredViewAsType(source, R.id.tv_transfer_hint, "field 'mTvTransferHint'", TextView.class);
        target.mLlServiceHint = Utils.findRequiredViewAsType(source, R.id.ll_service_hint, "field 'mLlServiceHint'", LinearLayout.class);
        target.mTvServiceHint = Utils.findRequiredViewAsType(source, R.id.tv_service_hint, "field 'mTvServiceHint'", TextView.class);
        // Vertical and horizontal variants are bound together, and every lookup is required, so
        // both variants must exist in the layout.
        target.llPackageVertical = Utils.findRequiredViewAsType(source, R.id.ll_package_vertical, "field 'llPackageVertical'", LinearLayout.class);
        target.llPackageHorizontal = Utils.findRequiredViewAsType(source, R.id.ll_package_horizontal, "field 'llPackageHorizontal'", LinearLayout.class);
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
        target.mIvChoose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'mIvChoose'", ImageView.class);
        target.mTvPriceHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_price_horizontal, "field 'mTvPriceHorizontal'", TextView.class);
        target.mTvPackageTitleHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_package_title_horizontal, "field 'mTvPackageTitleHorizontal'", TextView.class);
        target.mTvNormalTitleHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_normal_title_horizontal, "field 'mTvNormalTitleHorizontal'", TextView.class);
        target.mIvHintHorizontal = Utils.findRequiredViewAsType(source, R.id.iv_hint_horizontal, "field 'mIvHintHorizontal'", ImageView.class);
        target.mTvBookHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_book_horizontal, "field 'mTvBookHorizontal'", TextView.class);
    }

    /**
     * Clears the stored target first and then nulls every view field, so the activity stops
     * referencing its views. A second call finds target null and throws instead of silently
     * succeeding.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local because the field is cleared before the view fields are nulled through
        // it.
        PackageSelectionCustomizedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This list must mirror the constructor field for field; a view bound there but not
        // cleared here stays referenced after unbind.
        target.mTvOrderLineTime = null;
        target.mTvOrderLineMsg = null;
        target.mTvdOrderStart = null;
        target.mTvStartAddressDetail = null;
        target.mTvStartNote = null;
        target.mTvChooseStartStation = null;
        target.llChooseStartStation = null;
        target.mTvdOrderEnd = null;
        target.mTvEndAddressDetail = null;
        target.mTvEndNote = null;
        target.mTvChooseEndStation = null;
        target.llChooseEndStation = null;
        target.nopsLay = null;
        target.nopsItemPrice = null;
        target.nopsItemBookBtn = null;
        target.llBackPs = null;
        target.psStartEndStation = null;
        target.mTvTransferHint = null;
        target.mLlServiceHint = null;
        target.mTvServiceHint = null;
        target.llPackageVertical = null;
        target.llPackageHorizontal = null;
        target.mNslvPackageLabelVertical = null;
        target.mNslvNormolLabelVertical = null;
        target.mNslvPackageLabelHorizontal = null;
        target.mNslvNormolLabelHorizontal = null;
        target.mTvPackageNameVertical = null;
        target.mTvPackagePriceVertical = null;
        target.mTvNormalPriceVertical = null;
        target.mTvPackageTitleVertical = null;
        target.mTvNormalTitleVertical = null;
        target.mIvPackageHintVertical = null;
        target.mTvPackageBookVertical = null;
        target.mTvNormalBookVertical = null;
        target.mLlPackageCheckHorizontal = null;
        target.mLlNormalCheckHorizontal = null;
        target.mTvPackageNameHorizontal = null;
        target.mTvNormalNameHorizontal = null;
        target.mIvChoose = null;
        target.mTvPriceHorizontal = null;
        target.mTvPackageTitleHorizontal = null;
        target.mTvNormalTitleHorizontal = null;
        target.mIvHintHorizontal = null;
        target.mTvBookHorizontal = null;
    }
}
