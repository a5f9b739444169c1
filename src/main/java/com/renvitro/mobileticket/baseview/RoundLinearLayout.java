/*
 * A LinearLayout with rounded corners and an optional stroke, where the geometry and painting are
 * handled by one RoundDelegate. Every setter forwards its values unchanged to the delegate, and
 * the view itself does not call invalidate after them. The delegate takes part in each frame: draw
 * clips the canvas before the normal drawing and adds the stroke after it, and onSizeChanged hands
 * it each new size.
 */
package com.renvitro.mobileticket.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renvitro.mobileticket.utils.RoundCornerable;
import com.renvitro.mobileticket.utils.RoundDelegate;
import com.renvitro.mobileticket.utils.RoundDelegateImpl;

/**
 * description：圆角LinearLayout
 */

public class RoundLinearLayout extends LinearLayout implements RoundCornerable {
    /**
     * Field initializers run after the super constructor returns, so the delegate exists when the
     * constructor body calls init, but not during LinearLayout's own constructor.
     */
    private final RoundDelegate delegate = new RoundDelegateImpl();
    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run after super; it gives the delegate the XML attributes and this view.
        delegate.init(context, attrs, this);
    }

    @Override
    public void setStroke(float widthDp, int color) {
        this.delegate.setStroke(widthDp, color);
    }

    @Override
    public void setRadii(float radiusTopLeftDp, float radiusTopRightDp, float radiusBottomLeftDp, float radiusBottomRightDp) {
        this.delegate.setRadii(radiusTopLeftDp, radiusTopRightDp, radiusBottomLeftDp, radiusBottomRightDp);
    }

    @Override
    public void setRadius(float radiusDp) {
        this.delegate.setRadius(radiusDp);
    }

    @Override
    public void setRadiusBottom(float radiusDp) {
        this.delegate.setRadiusBottom(radiusDp);
    }

    @Override
    public void setRadiusBottomLeft(float radiusDp) {
        this.delegate.setRadiusBottomLeft(radiusDp);
    }

    @Override
    public void setRadiusBottomRight(float radiusDp) {
        this.delegate.setRadiusBottomRight(radiusDp);
    }

    @Override
    public void setRadiusLeft(float radiusDp) {
        this.delegate.setRadiusLeft(radiusDp);
    }

    @Override
    public void setRadiusRight(float radiusDp) {
        this.delegate.setRadiusRight(radiusDp);
    }

    @Override
    public void setRadiusTop(float radiusDp) {
        this.delegate.setRadiusTop(radiusDp);
    }

    @Override
    public void setRadiusTopLeft(float radiusDp) {
        this.delegate.setRadiusTopLeft(radiusDp);
    }

    @Override
    public void setRadiusTopRight(float radiusDp) {
        this.delegate.setRadiusTopRight(radiusDp);
    }

    @Override
    public void setStrokeColor(int color) {
        this.delegate.setStrokeColor(color);
    }

    @Override
    public void setStrokeWidth(float widthDp) {
        this.delegate.setStrokeWidth(widthDp);
    }

    @Override
    public void draw(Canvas canvas) {
        // Clipping first confines the background and children to the delegate's shape, and the
        // stroke is drawn last so nothing paints over it. The drawable state lets the delegate see
        // states such as pressed or focused.
        this.delegate.clipBeforeDraw(canvas);
        super.draw(canvas);
        this.delegate.drawStroke(canvas, this.getDrawableState());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.delegate.onSizeChanged(w, h);
    }
}
