/*
 * Turns a horizontal fling into one of two callbacks on the listener given to the constructor,
 * judging only by the start and end x positions.
 */
package com.miroren.lottery.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class FlipListener extends GestureDetector.SimpleOnGestureListener {

    onFlingListener mListener;

    public FlipListener(onFlingListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // A start right of the end means the finger moved left and calls flingRight. Velocity is
        // ignored, and equal x returns false.
        if (e1.getX() > e2.getX()) {
            mListener.flingRight();
            return true;
        }

        if (e1.getX() < e2.getX()) {
            mListener.flingLeft();
            return true;
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        super.onDown(e);
        return true;
    }

    public interface onFlingListener {
        void flingRight();
        void flingLeft();
    }
}
