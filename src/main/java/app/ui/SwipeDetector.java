/*
 * Turns flings on one view into left, right, up and down callbacks for registered listeners. The
 * constructor stores the view and four distance thresholds and builds a GestureDetector. It also
 * sets a touch listener on the view that feeds every event to the detector, replacing any earlier
 * touch listener. A fling is judged by its start and end points, not its velocity.
 */
package app.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SwipeDetector {
    private List<SwipeListener> listeners = new ArrayList<SwipeListener>();
    
    private Context context = null;
    private View view = null;
    /**
     * Thresholds are distances in pixels between the fling's first and last touch points; a zero
     * or negative value turns that direction off.
     */
    private float rightThreshold = 0;
    private float leftThreshold = 0;
    private float downThreshold = 0;
    private float upThreshold = 0;
    private GestureDetector gestureDetector = null;
    
    
    public SwipeDetector(Context context, View view, 
            int rightThreshold, int leftThreshold,
            int downThreshold, int upThreshold){
        this.context = context;
        this.view = view;
        this.rightThreshold = rightThreshold;
        this.leftThreshold = leftThreshold;
        this.downThreshold = downThreshold;
        this.upThreshold = upThreshold;
        
        initGestures();
    }

    private void initGestures(){
        this.gestureDetector = new GestureDetector(this.context, new GestureDetector.OnGestureListener() {
            // Consumes ACTION_DOWN only when the view does not (it is neither clickable nor
            // long-clickable), so that the rest of the gesture still arrives and a clickable
            // view keeps its taps.
            public boolean onDown(MotionEvent e) {
                return !SwipeDetector.this.view.isClickable() && !SwipeDetector.this.view.isLongClickable();
            }
            public void onShowPress(MotionEvent e) {}
            public boolean onSingleTapUp(MotionEvent e) { return false; }
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { return false; }
            public void onLongPress(MotionEvent e) {}
            
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // dx is positive when the finger moved left, and dy is positive when it moved up,
                // since screen y grows downward.
                float dx = e1.getX() - e2.getX();
                float dy = e1.getY() - e2.getY();
                SwipeEvent swipeEvent = new SwipeEvent() ;
                
                // A fling ending more than rightThreshold to the left of its start fires
                // onSwipeRight for each listener in the order added. Example with rightThreshold 0
                // and leftThreshold 50: dx 10 enters the first branch, which does nothing, and the
                // left test is never made. dx -80 fails the first test and, being below -50, fires
                // onSwipeLeft.
                boolean isTreated = false ;
                /* 向左滑 **/
                if ( dx > SwipeDetector.this.rightThreshold ) {
                    if(SwipeDetector.this.rightThreshold > 0 ){
                        isTreated = true ;
                        for(SwipeListener listener: listeners){
                            listener.onSwipeRight(swipeEvent) ;
                        }
                    }
                    /* 向右滑 **/
                } else if ( dx < - SwipeDetector.this.leftThreshold ) {
                    if(SwipeDetector.this.leftThreshold > 0 ){
                        isTreated = true ;
                        for(SwipeListener listener: listeners){
                            listener.onSwipeLeft(swipeEvent) ;
                        }
                    }
                }
                // The vertical tests run independently of the horizontal ones, so a diagonal fling
                // can fire one callback for each axis; upward movement past downThreshold fires
                // onSwipeDown.
                if ( dy > SwipeDetector.this.downThreshold ){
                    if(SwipeDetector.this.downThreshold > 0 ){
                        isTreated = true ;
                        for(SwipeListener listener: listeners){
                            listener.onSwipeDown(swipeEvent) ;
                        }
                    }
                }else if ( dy < - SwipeDetector.this.upThreshold ){
                    if(SwipeDetector.this.upThreshold > 0 ){
                        isTreated = true ;
                        for(SwipeListener listener: listeners){
                            listener.onSwipeUp(swipeEvent) ;
                        }
                    }
                }
                
                // The returned value tells the GestureDetector, and through it the touch listener,
                // whether a direction fired.
                return isTreated;
            }
        }) ;
        
        this.view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The detector's result is passed back, so when it is false the view's own touch
                // handling still runs.
                return SwipeDetector.this.gestureDetector.onTouchEvent(motionEvent) ;
            }
        }) ;
    }
    
    public void addListener(SwipeListener swipeListener){
        this.listeners.add(swipeListener) ;
    }
    public void removeListener(SwipeListener swipeListener){
        this.listeners.remove(swipeListener) ;
    }
    
    /**
     * Carries no data; listeners learn only the direction, from which callback runs.
     */
    public static class SwipeEvent{
    }
    
    public static interface SwipeListener {
        public void onSwipeLeft( SwipeEvent event );
        public void onSwipeUp( SwipeEvent event );
        public void onSwipeRight ( SwipeEvent event );
        public void onSwipeDown ( SwipeEvent event );
    }
}
