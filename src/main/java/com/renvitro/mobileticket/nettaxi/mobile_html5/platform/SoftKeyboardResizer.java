/*
 * Resizes the activity's first content child to fit the area the on-screen keyboard leaves
 * visible. attach registers a global layout listener, which keeps the instance reachable. On each
 * layout pass the listener measures the visible frame and, only when its height has changed, sets
 * the child's height and requests a new layout.
 */
package com.renvitro.mobileticket.nettaxi.mobile_html5.platform;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

public class SoftKeyboardResizer {

    private View contentView;
	private LayoutParams contentLayoutParams;
    private int lastVisibleHeight;

    /**
     * The content must already be set, since this reads child 0 of the content frame and casts its
     * params to FrameLayout.LayoutParams.
     */
    private SoftKeyboardResizer(Activity activity){
		FrameLayout content = activity.findViewById(android.R.id.content);
		contentView = content.getChildAt(0);
		
		final ViewTreeObserver observer = contentView.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new OnGlobalLayoutListener(){

		@Override
		public void onGlobalLayout() {
			adjustContentHeight();
		}});
		
		contentLayoutParams = (LayoutParams) contentView.getLayoutParams();
    }


    public static void attach(Activity activity) {
		new SoftKeyboardResizer(activity);
    }

    private int computeVisibleHeight() {
		Rect r = new Rect();
		contentView.getWindowVisibleDisplayFrame(r);
		return (r.bottom - r.top);
    }

    private void adjustContentHeight() {
		int visibleHeight = computeVisibleHeight();
		if (visibleHeight != lastVisibleHeight) {
	    	// get entire screen height from the root view
	    	View rootView = contentView.getRootView();
	    	int totalHeight = rootView.getHeight();
	    	// Example: a root of 1920 with 1000 visible gives 920, which is above 480, so the
	    	// height becomes 1000. With 1850 visible the difference is 70, so the height goes back
	    	// to 1920.
	    	int keyboardHeight = totalHeight - visibleHeight;
	
	    	// If keyboard height is more than 1/4 total screen height, shrink the content to the visible area
	    	if (keyboardHeight > totalHeight/4){
	    		contentLayoutParams.height = totalHeight - keyboardHeight;
	        } else {
	            contentLayoutParams.height = totalHeight;
	        }
	
	        contentView.requestLayout();
	        lastVisibleHeight = visibleHeight;
		}
    }
}
