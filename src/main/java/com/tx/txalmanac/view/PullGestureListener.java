/*
 * Turns scroll callbacks from a GestureDetector into pull movement on a PullToDownLayout. Each
 * scroll step is halved, added to the layout's pullDistance, started as a relative smooth scroll
 * and reported to the layout's progress listener. It writes the layout's package-private fields
 * directly.
 */
package com.tx.txalmanac.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PullGestureListener implements GestureDetector.OnGestureListener {

    final PullToDownLayout layout;

    PullGestureListener(PullToDownLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down lets the detector keep tracking this gesture and report onScroll
        // for later moves.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // distanceY is the previous Y minus the current Y, so a 20 px drag downward gives -20:
        // pullDistance drops by 10 and the content scrolls 10 px down.
        layout.pullDistance += distanceY * 0.5f;
        layout.startSmoothScroll(0, (int) (distanceY * 0.5f));

        if (layout.listener != null) {
            layout.listener.onProgress(layout.pullDistance, distanceY * 0.5f);
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
