/*
 * Connects RecommendActivity's annotated view fields to the views in its layout and clears them
 * again. The one-argument constructor looks the views up from the activity window's decor view,
 * while the two-argument form looks them up from any given root view. unbind can be called only
 * once, because a second call throws.
 */
package com.renvitro.mobileticket.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvitro.mobileticket.R;
import com.renvitro.mobileticket.baseview.XListView;

public class RecommendActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind. A null value afterwards marks the binding as cleared.
     */
    private RecommendActivity target;

    @UiThread
    public RecommendActivity_ViewBinding(RecommendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecommendActivity_ViewBinding(RecommendActivity target, View source) {
        this.target = target;

        // Each required lookup finds the view by id and casts it to the field's type. The string
        // names the field in the error raised when the view is missing or has another type.
        target.mRbType1 = Utils.findRequiredViewAsType(source, R.id.rb_type_1, "field 'mRbType1'", RadioButton.class);
        target.mRbType2 = Utils.findRequiredViewAsType(source, R.id.rb_type_2, "field 'mRbType2'", RadioButton.class);
        target.mRbType3 = Utils.findRequiredViewAsType(source, R.id.rb_type_3, "field 'mRbType3'", RadioButton.class);
        // The three line fields are plain Views, so these lookups need no cast.
        target.mViewLine1 = Utils.findRequiredView(source, R.id.view_line_1, "field 'mViewLine1'");
        target.mViewLine2 = Utils.findRequiredView(source, R.id.view_line_2, "field 'mViewLine2'");
        target.mViewLine3 = Utils.findRequiredView(source, R.id.view_line_3, "field 'mViewLine3'");
        target.mXlvRecommend = Utils.findRequiredViewAsType(source, R.id.xlv_recommend, "field 'mXlvRecommend'", XListView.class);
        target.mLlStartTime = Utils.findRequiredViewAsType(source, R.id.ll_start_time, "field 'mLlStartTime'", LinearLayout.class);
        target.mLlEndTime = Utils.findRequiredViewAsType(source, R.id.ll_end_time, "field 'mLlEndTime'", LinearLayout.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
        target.mTvRecommendNum = Utils.findRequiredViewAsType(source, R.id.tv_recommend_num, "field 'mTvRecommendNum'", TextView.class);
        target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
        target.mLlRule = Utils.findRequiredViewAsType(source, R.id.ll_rule, "field 'mLlRule'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this every bound field reads as null, and the activity's list callbacks check
        // mXlvRecommend for null before using it.
        target.mRbType1 = null;
        target.mRbType2 = null;
        target.mRbType3 = null;
        target.mViewLine1 = null;
        target.mViewLine2 = null;
        target.mViewLine3 = null;
        target.mXlvRecommend = null;
        target.mLlStartTime = null;
        target.mLlEndTime = null;
        target.mLlEmpty = null;
        target.mTvStartTime = null;
        target.mTvEndTime = null;
        target.mTvRecommendNum = null;
        target.mLlBack = null;
        target.mLlRule = null;
    }
}
