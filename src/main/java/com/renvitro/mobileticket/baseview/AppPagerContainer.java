/*
 * Frame layout whose first inflated child must be a ViewPager, exposed through getViewPager. The
 * field is set only when inflation finishes, so it stays null for instances built in code.
 * Clipping is turned off and the view uses a software layer.
 */
package com.renvitro.mobileticket.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Frame that hosts a {@link ViewPager} as its first child and does not clip its children.
 */

public class AppPagerContainer extends FrameLayout {
    private ViewPager viewPager;

    public AppPagerContainer( Context context ) {
        this( context, null );
    }

    public AppPagerContainer( Context context, AttributeSet attrs ) {
        this( context, attrs, 0 );
    }

    public AppPagerContainer( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
        configureView();
    }

    private void configureView() {
        setClipChildren( false );
        setLayerType( LAYER_TYPE_SOFTWARE, null );
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        try {
            // Any other first child makes the cast fail, which is reported as
            // IllegalStateException. With no children getChildAt returns null, and viewPager stays
            // null.
            this.viewPager = (ViewPager) getChildAt( 0 );
        } catch ( Exception e ) {
            throw new IllegalStateException( "The root child of PagerContainer must be a ViewPager" );
        }
    }
}
