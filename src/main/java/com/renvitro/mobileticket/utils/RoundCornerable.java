/*
 * Sets the rounded outline and stroke of a view, with every size in dp. The single-corner, side
 * and all-corner setters each set only the corners they name.
 */
package com.renvitro.mobileticket.utils;

/**
 * A view with rounded corners and a stroke, sizes in dp.
 */
public interface RoundCornerable {

    /**
     * Sets width and colour together. setStrokeWidth and setStrokeColor change them one at a time.
     */
    void setStroke(float widthDp, int color);

    /**
     * Note the order of the arguments: both top corners come first, then bottom-left before
     * bottom-right.
     */
    void setRadii(float radiusTopLeftDp, float radiusTopRightDp, float radiusBottomLeftDp, float radiusBottomRightDp);

    void setRadius(float radiusDp);

    void setRadiusBottom(float radiusDp);

    void setRadiusBottomLeft(float radiusDp);

    void setRadiusBottomRight(float radiusDp);

    void setRadiusLeft(float radiusDp);

    void setRadiusRight(float radiusDp);

    void setRadiusTop(float radiusDp);

    void setRadiusTopLeft(float radiusDp);

    void setRadiusTopRight(float radiusDp);

    void setStrokeColor(int color);

    void setStrokeWidth(float widthDp);
}
