/*
 * onTouch passes each event to a GestureDetector, whose private listener turns a fling into one of
 * four hook calls. The hooks do nothing here, and subclasses override only the ones they need.
 */
package com.mellalia.star.utility;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that turns a fling into onSwipeRight, onSwipeLeft, onSwipeBottom or onSwipeTop.
 * The longer axis of the fling decides, and it must be at least 100 px and 100 px/s.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    /**
     * Both limits are raw pixels and pixels per second, not dp, so the distance a swipe needs
     * depends on screen density.
     */
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The result tells the view whether the touch was consumed; a false result on the down
        // event would drop the rest of the gesture.
        return gestureDetector.onTouchEvent(event);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        // The down event must be taken, or the fling that follows never arrives.
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // Example: diffX 150 and diffY -40 make the horizontal axis win; with velocityX
                // 300 both limits pass and diffX > 0 calls onSwipeRight.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0)
                            onSwipeRight();
                        else
                            onSwipeLeft();
                        return true;
                    }
                } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    // Screen y grows downward, so a positive diffY is a swipe toward the bottom.
                    if (diffY > 0)
                        onSwipeBottom();
                    else
                        onSwipeTop();
                    return true;
                }
            } catch (Exception e) {
                // A failure is logged, and the fling is reported as not handled.
                e.printStackTrace();
            }
            // Also reached for a fling that is too short or too slow on its longer axis.
            return false;
        }
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }
}
