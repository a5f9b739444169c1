/*
 * ViewPager whose height follows its pages. onMeasure sizes it to the current page, and while the
 * user drags, a page-change listener interpolates between the heights of the two visible pages and
 * requests a new layout. The adapter must implement PageViewProvider so page views can be measured
 * by position, and setAdapter rejects any other non-null adapter. scrollStartPosition is updated
 * each time scrolling goes idle and tells the listener which way the drag runs.
 */
package com.renvitro.mobileticket.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class AutoHeightViewPager extends ViewPager {
    /**
     * Last width spec passed to onMeasure, reused to measure pages at the pager's width.
     */
    private int widthSpec;
    /**
     * Applied only while hasPendingHeight is set, that is, in the middle of a scroll.
     */
    private int pendingHeight;
    private boolean hasPendingHeight;
    private int scrollStartPosition;

    public AutoHeightViewPager( Context context ) {
        this( context, null );
    }


    public AutoHeightViewPager( Context context, AttributeSet attrs ) {
        super( context, attrs );
        addPageListener();
    }

    /**
     * Returns 0 when there is no adapter or the provider gives no view for the position. The
     * UNSPECIFIED height spec lets the page report its full content height.
     */
    private int measureItemHeight( int position ) {
        PageViewProvider adapter = (PageViewProvider) getAdapter();
        if ( adapter == null ) {
            return 0;
        }
        View pageView = adapter.getPageView( position );
        if ( pageView == null ) {
            return 0;
        }
        pageView.measure( widthSpec, MeasureSpec.makeMeasureSpec( 0, MeasureSpec.UNSPECIFIED ) );
        return pageView.getMeasuredHeight();
    }


    private void addPageListener() {
        addOnPageChangeListener( new SimplePageChangeListener() {
            @Override
            public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {
                // At offset 0 a page has settled, so the pending height is dropped and onMeasure
                // falls back to the current item's height.
                if ( positionOffset == 0 ) {
                    hasPendingHeight = false;
                    requestLayout();
                    return;
                }
                // interpolate the height between the two pages being scrolled
                int leftPos, rightPos;
                // Dragging forward from page 2 reports position 2 and runs from page 2 to page 3.
                // Dragging back reports position 1, so the pages are swapped and the offset is
                // inverted, and the interpolation always starts at the page where the drag began.
                if ( position >= scrollStartPosition ) {
                    leftPos = position;
                    rightPos = position + 1;
                } else {
                    leftPos = position + 1;
                    rightPos = position;

                }
                int leftHeight = measureItemHeight( leftPos );
                int rightHeight = measureItemHeight( rightPos );
                // Forward from page 2 (400px) to page 3 (600px) at offset 0.25 gives 400 + 200 *
                // 0.25 = 450. Back from page 2 (400px) to page 1 (200px) at offset 0.75 gives 400
                // + (-200) * 0.25 = 350.
                pendingHeight = (int) ( leftHeight + ( rightHeight - leftHeight ) * ( position < scrollStartPosition ? 1.0f - positionOffset : positionOffset ) );
                hasPendingHeight = true;
                requestLayout();
            }

            @Override
            public void onPageScrollStateChanged( int state ) {
                if (state == SCROLL_STATE_IDLE){
                    scrollStartPosition = getCurrentItem();
                }
            }
        } );
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        widthSpec = widthMeasureSpec;
        if ( hasPendingHeight ) {
            // EXACTLY imposes the interpolated height whatever the parent allowed.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec( pendingHeight, MeasureSpec.EXACTLY );
        } else {
            int itemHeight = measureItemHeight( getCurrentItem() );
            // A height of 0 leaves the parent's height spec unchanged.
            if ( itemHeight > 0 ) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec( itemHeight, MeasureSpec.EXACTLY );
            }
        }
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
    }

    @Override
    public void setAdapter( PagerAdapter adapter ) {
        if ( adapter != null && !( adapter instanceof PageViewProvider ) ) {
            throw new IllegalArgumentException( "PagerAdapter must implement AutoHeightPager." );
        }
        super.setAdapter( adapter );
    }

    public interface PageViewProvider {
        View getPageView( int item );
    }

    private static class SimplePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageScrollStateChanged( int state ) {
            super.onPageScrollStateChanged( state );
        }

        @Override
        public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {
            super.onPageScrolled( position, positionOffset, positionOffsetPixels );
        }
    }
}
