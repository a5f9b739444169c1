/*
 * Acts as a load-more footer for the tkrefreshlayout refresh layout. It holds one empty
 * LinearLayout and implements every IBottomView callback as a no-op, so pulling up shows nothing
 * and animates nothing.
 */
package com.renvitro.mobileticket.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lcodecore.tkrefreshlayout.IBottomView;

public class CustomFooter extends FrameLayout implements IBottomView {

    private Context context;

    /**
     * Delegates with no attributes and a default style of 0.
     */
    public CustomFooter(Context context) {
        this(context, null, 0);
    }

    public CustomFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * The child is empty, so the footer's size depends only on its layout params.
     */
    private void initView(){
        LinearLayout ll = new LinearLayout(context);
        addView(ll);
    }

    /**
     * Empty callbacks: pull progress, release and finish make no visible change.
     */
    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {

    }

    @Override
    public void onPullingUp(float fraction, float maxHeadHeight, float headHeight) {

    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void reset() {
        // 结束动画之后回弹位置

    }

    /**
     * Returns this view for the refresh layout to host.
     */
    @Override
    public View getView() {
        return this;
    }

}
