/*
 * A pull-to-refresh header for the tkrefreshlayout IHeaderView contract that shows a custom
 * progress view. It inflates the xlistview_header layout into itself and starts the progress
 * animation when the refresh layout calls startAnim. It resets the progress view either right away
 * in onFinish or 300 ms later through reset. The pull callbacks are empty, so the header does not
 * react to drag distance.
 */
package com.renvitro.mobileticket.baseview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import com.renvitro.mobileticket.R;

public class XHeaderView extends FrameLayout implements com.lcodecore.tkrefreshlayout.IHeaderView {

    /**     * 动画效果时间     */
    private final int animationDuration = 180;

    /**
     * 自定义圆形进度条
     */
    private YKXProgressView progressView;

    /**
     * 逆时针旋转动画，角度0~-180
     */
    private Animation rotateUpAnimation;
    /**
     * 顺时针动画旋转，角度-180~0
     */
    private Animation rotateDownAnimation;

    public XHeaderView(Context context) {
        this(context, null);
    }

    public XHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 初始化控件
     */
    private void initView(Context context) {
        // Inflated without a parent and then added, so findViewById below can find the progress
        // bar among this frame's children.
        addView(View.inflate(getContext(), R.layout.xlistview_header, null));
        progressView = findViewById(R.id.xlistview_header_progressbar);

        // Both rotations turn about the view's centre (0.5 of its own width and height), and
        // setFillAfter makes them keep their end angle after finishing.
        rotateUpAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setDuration(animationDuration);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setDuration(animationDuration);
        rotateDownAnimation.setFillAfter(true);
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        // The progress view is only started here; onPullingDown and onPullReleasing leave it
        // untouched.
        progressView.startAnimation();

    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
    }

    public void stopProgressDelayed() {
        // new Handler() attaches to the calling thread's looper, so this must be called on a
        // thread that has one. Each call posts its own reset.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressView.reset();
            }
        }, 300);
    }

    @Override
    public void onFinish(com.lcodecore.tkrefreshlayout.OnAnimEndListener holder) {
        // Unlike reset(), which waits 300 ms, this resets the progress view right after
        // holder.onAnimEnd().
        holder.onAnimEnd();
        progressView.reset();
    }

    @Override
    public void reset() {
        stopProgressDelayed();
    }

    @Override
    public View getView() {
        return this;
    }

}
