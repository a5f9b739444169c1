/*
 * A ViewPager whose finger swiping can be switched off with setNoScroll(true). Paging from code
 * still works, and the one-argument setCurrentItem jumps to the page without animation.
 */
package com.renvitro.mobileticket.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    /**
     * False by default, so swiping works until setNoScroll(true) is called.
     */
    private boolean  scrollLocked = false;
    /**
     * ViewPager中的事件是否可切换
     * @param noScroll
     */
    public void setNoScroll(boolean noScroll) {
        this.scrollLocked = noScroll;
    }

    public NoScrollViewPager(Context context){
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item,false);
    }

    @Override
    public void setCurrentItem(int item ,boolean smoothScroll){
        super.setCurrentItem(item,smoothScroll);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
        }
        // When locked, the pager does not consume the event, so it cannot page by drag.
        if (scrollLocked)
        {
            return  false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked, the pager never intercepts, so touches reach the pages' children and no
        // drag starts.
        if(scrollLocked){
            return false;
        }else{
            return super.onInterceptTouchEvent(ev);
        }
    }
}
