/*
 * Pull-to-refresh header whose visible part is an inflated container. The list drives the header
 * by changing that container's height and by moving it between the normal, ready and refreshing
 * states. The container starts at height zero, and setGravity(BOTTOM) keeps it at the header's
 * bottom edge as it grows. setState ignores repeats, rewinds the progress arc for normal and
 * ready, and starts it spinning when refreshing.
 */
package com.renvitro.mobileticket.baseview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import com.renvitro.mobileticket.R;

/**
 * @ClassName: XListViewHeader
 * @Description: 下拉刷新头部
 */
public class XListViewHeader extends LinearLayout {
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    private LinearLayout container;
    private YKXProgressView progressView;
    private int state = STATE_NORMAL;
    private Animation rotateUp;
    private Animation rotateDown;
    private final int rotateDuration = 180;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        container = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(container, lp);
        setGravity(Gravity.BOTTOM);

        progressView = findViewById(R.id.xlistview_header_progressbar);

        rotateUp = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(rotateDuration);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setDuration(rotateDuration);
        rotateDown.setFillAfter(true);
    }

    public void resetProgressDelayed(){
        // new Handler() binds to the calling thread's looper, so this must be called from a thread
        // that has one, such as the main thread; the reset runs 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressView.reset();
            }
        },300);
    }

    public void setState(int state) {
        // Returning early keeps a repeated STATE_REFRESHING from starting the animation again.
        if (state == this.state) return ;

        if (state == STATE_REFRESHING) {
            progressView.setVisibility(VISIBLE);
        }

        switch(state){
            case STATE_NORMAL:
                progressView.reset();
                break;
            case STATE_READY:
                progressView.reset();
                break;
            case STATE_REFRESHING:
                progressView.startAnimation();
                break;
        }
        this.state = state;
    }

    /**
     * Container height in pixels; it is 0 until setVisiableHeight is called.
     */
    public int getVisiableHeight() {
        return container.getLayoutParams().height;
    }

    public void setVisiableHeight(int height) {
        // Negative drag distances clamp to zero, so -15 leaves the header collapsed.
        if (height < 0)
            height = 0;
        LayoutParams lp = (LayoutParams)container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

}
