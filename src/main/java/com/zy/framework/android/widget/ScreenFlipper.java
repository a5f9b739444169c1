/*
 * Builds a swipeable page container: a full-size ViewFlipper holds the pages, and a centred row of
 * indicator images, one per page, sits over its bottom edge. Pages are appended through
 * inflateView or addView2, which keep the views, indicators, normalIcons and selectedIcons lists
 * index-aligned. A horizontal fling on the flipper moves currentIndex forward or back with
 * wrap-around, picks the matching slide-and-fade animation pair, flips the ViewFlipper, repaints
 * the indicators and reports the move to an optional PageChangeListener. Every constructor runs
 * init, so the flipper and indicator row exist before any page is added.
 */
package com.zy.framework.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class ScreenFlipper extends RelativeLayout {
	
	/**
	 * Kept from init so that pages inflated and indicator images created later use the same
	 * Context.
	 */
	private Context context = null;
	
	/**
	 * Index of the page on screen, in 0..views.size()-1 once a page exists; it is tracked here
	 * alongside the ViewFlipper's own position and only the fling handler moves it.
	 */
	private int currentIndex = 0;
	
	private ViewFlipper flipper = null;  
	private LinearLayout indicatorLayout = null;
	
	/**
	 * The four lists grow together in addView2, so entry i of each belongs to page i;
	 * updateIndicators depends on this alignment.
	 */
	private List<View> views = new ArrayList<View>();
	
	private List<ImageView> indicators = new ArrayList<ImageView>();
	
	private List<Integer> normalIcons = new ArrayList<Integer>();
	
	private List<Integer> selectedIcons = new ArrayList<Integer>();

    /**
     * Built once in init; the next pair is used for a leftward fling, where the new page enters
     * from the right, and the prev pair for a rightward one.
     */
    private AnimationSet nextInAnimation = null;  
    private AnimationSet nextOutAnimation = null;
    private AnimationSet prevInAnimation = null;
    private AnimationSet prevOutAnimation = null;
    
    /**
     * Null means page moves are not reported.
     */
    private PageChangeListener pageListener = null;
	
	/**
	 * Gives the indicator at currentIndex its selected icon and every other indicator its normal
	 * icon, e.g. with 3 pages and currentIndex 1 the row shows normal, selected, normal.
	 */
	private void updateIndicators(){
		
		for(int i=0; i<views.size(); i++){
			if(i != currentIndex)indicators.get(i).setImageResource(normalIcons.get(i)); 
			else indicators.get(i).setImageResource(selectedIcons.get(i));
		}
		
	}
	
	public int getViewCount(){
		return views.size();
	}
	
	public int getViewIndex(){
		return currentIndex; 
	}
	
	/**
	 * Inflates layout resource res without a parent and appends it as a new page.
	 */
	public void inflateView(int res, int normalIcon, int selectedIcon){
		
		addView2(View.inflate(context, res, null), normalIcon, selectedIcon);
		
	}
	
	/**
	 * The view is stretched to fill the flipper, a padded indicator is appended to the row, and
	 * both icon ids are stored at the same index. Because currentIndex starts at 0, the closing
	 * updateIndicators call marks page 0 as selected as soon as the first page arrives.
	 */
	public void addView2(View view, int normalIcon, int selectedIcon){

		RelativeLayout.LayoutParams l  = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);	
		l.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		l.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		l.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		l.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		view.setLayoutParams(l);
		
		views.add(view);
		flipper.addView(view);

		ImageView indicator = new ImageView(context);
		indicator.setImageResource(normalIcon);
		indicator.setPadding(5, 5, 5, 5);
		indicators.add(indicator);
		indicatorLayout.addView(indicator);
		
		normalIcons.add(normalIcon); 
		selectedIcons.add(selectedIcon);
		
		updateIndicators();
		
	}
	
	/**
	 * Public and run by every constructor; each call adds another flipper and indicator row to
	 * this layout.
	 */
	public void init(Context context){
		
		this.context = context;
		
        flipper = new ViewFlipper(context);
    	
    	RelativeLayout.LayoutParams l  = new RelativeLayout.LayoutParams(
    			LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);	
    	l.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    	l.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    	l.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		l.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		l.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		l.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
    	flipper.setLayoutParams(l);
    	
        // The flipper is added first, so the indicator row added afterwards is drawn on top of it.
        addView(flipper);

        // This local shadows the field; it is stored into the field below so addView2 can append
        // indicators to it.
        LinearLayout indicatorLayout = new LinearLayout(context);
    	l  = new RelativeLayout.LayoutParams(
    			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);	
    	l.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    	l.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    	l.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    	indicatorLayout.setGravity(Gravity.CENTER);
    	indicatorLayout.setLayoutParams(l);
    	// The 40 px bottom padding lifts the indicators off the bottom edge.
    	indicatorLayout.setPadding(0, 0, 0, 40);
    	addView(indicatorLayout);

    	this.indicatorLayout = indicatorLayout;

    	// AnimationSet(true) gives its children one shared interpolator; each set slides its page
    	// one full width of itself while fading, and setDuration applies 500 ms to the set.
    	nextInAnimation = new AnimationSet(true);
    	// Starts one width to the right and slides into place.
    	nextInAnimation.addAnimation(
        		new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
        				Animation.RELATIVE_TO_SELF, 0.0f,
        				Animation.RELATIVE_TO_SELF, 0.0f,
        				Animation.RELATIVE_TO_SELF, 0.0f)
        		);
        
    	nextInAnimation.addAnimation(
        		new AlphaAnimation(0.0f, 1.0f)
        		);
    	
    	nextInAnimation.setDuration(500);
    	
    	nextOutAnimation = new AnimationSet(true);
    	// Slides one width to the left while fading out.
    	nextOutAnimation.addAnimation(
        		new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
        				Animation.RELATIVE_TO_SELF, -1.0f,
        				Animation.RELATIVE_TO_SELF, 0.0f,
        				Animation.RELATIVE_TO_SELF, 0.0f)
        		);
    	
    	nextOutAnimation.addAnimation(
        		new AlphaAnimation(1.0f, 0.0f)
        		);
    	
    	nextOutAnimation.setDuration(500);
        
    	prevInAnimation = new AnimationSet(true);
    	// Starts one width to the left and slides into place.
    	prevInAnimation.addAnimation(
        		new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
        				Animation.RELATIVE_TO_SELF, 0.0f,
        				Animation.RELATIVE_TO_SELF, 0.0f,
        				Animation.RELATIVE_TO_SELF, 0.0f)
        		);
        
    	prevInAnimation.addAnimation(
        		new AlphaAnimation(0.0f, 1.0f)
        		);
    	
    	prevInAnimation.setDuration(500);
    	
    	prevOutAnimation = new AnimationSet(true);
    	// Slides one width to the right while fading out.
    	prevOutAnimation.addAnimation(
        		new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
        				Animation.RELATIVE_TO_SELF, 1.0f,
        				Animation.RELATIVE_TO_SELF, 0.0f,
        				Animation.RELATIVE_TO_SELF, 0.0f)
        		);
    	
    	prevOutAnimation.addAnimation(
        		new AlphaAnimation(1.0f, 0.0f)
        		);
    	
    	prevOutAnimation.setDuration(500);

		// Only onFling and onDown act; the other callbacks do nothing or return false.
		final GestureDetector gestureDetector = new GestureDetector(context, 
			new GestureDetector.OnGestureListener() {
				
				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					return false;
				}
				
				@Override
				public void onShowPress(MotionEvent e) {
					
				}
				
				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2,
						float distanceX, float distanceY) {
					return false;
				}
				
				@Override
				public void onLongPress(MotionEvent e) {
					
				}
				
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2,
						float velocityX, float velocityY) {
					// A finger moving left by more than 120 pixels goes to the next page, e.g.
					// down at x=400 and up at x=250 gives 150, which is over 120.
					if(e1.getX() - e2.getX() > 120){
                        
						currentIndex += 1;
						// Stepping past the last page wraps to 0, and the listener receives
						// onCycleComplete before onPageChanged reports index 0.
						if(currentIndex >= views.size()){
							if(pageListener != null)pageListener.onCycleComplete(flipper);
							currentIndex = 0;
						}
							
						if(pageListener != null)pageListener.onPageChanged(flipper, views.size(), currentIndex);
                        
                        // The animations are set before showNext so this flip uses the forward
                        // pair.
                        flipper.setInAnimation(nextInAnimation);
                        flipper.setOutAnimation(nextOutAnimation);
                        
                        flipper.showNext();
                        updateIndicators();
                        return true;
					}else if(e1.getX() - e2.getX() < -120){

						currentIndex -= 1;
						if(currentIndex < 0)currentIndex = views.size() -1;

						if(pageListener != null)pageListener.onPageChanged(flipper, views.size(), currentIndex);

                        flipper.setInAnimation(prevInAnimation);
                        flipper.setOutAnimation(prevOutAnimation);
                        
                        flipper.showPrevious();
                        updateIndicators();
                        return true;
					}
					// A horizontal move of 120 pixels or less either way is not consumed.
					return false;
				}
				
				@Override
				public boolean onDown(MotionEvent e) {
					// Returning true from onDown keeps the GestureDetector tracking the gesture,
					// without which onFling is never reached.
					return true;
				}
			});
		
		// Every touch on the flipper goes to the detector, and its result decides whether the
		// touch is consumed.
		flipper.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});
   	
	}
	
	public void setOnPageChangeListener(PageChangeListener pageListener) {
		this.pageListener = pageListener;
	}

	public ScreenFlipper(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(context);
		
	}

	public ScreenFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
		
	}

	public ScreenFlipper(Context context) {
		super(context);

		init(context);
		
	}
	
	/**
	 * total is the page count and pos the new currentIndex; the fling handler ignores the boolean
	 * each method returns.
	 */
	public static interface PageChangeListener{
		
		public boolean onCycleComplete(View flipper);
		
		public boolean onPageChanged(View flipper, int total, int pos);
		
	}

}
