/*
 * Wraps the window content in a FrameLayout that watches for a rightward drag starting near the
 * left edge. onPostCreate moves the decor view's first child into that layout once; the layout
 * takes over qualifying moves, shifts the child with the finger, and on release either finishes
 * without an exit animation or puts it back. swipeBackEnable is read on each touch event, so
 * switching it takes effect from the next event.
 */
package com.tx.txalmanac.activity.swipe;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * An activity that can be closed by dragging its content from the left edge to the right.
 * setSwipeBackEnable turns the gesture on or off.
 */
public class SwipeBackActivity extends AppCompatActivity {

    private SwipeBackLayout swipeBackLayout;
    private boolean swipeBackEnable = true;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The content is set by now: move the decor's first child into the swipe layout.
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        // The null check keeps a repeated onPostCreate from wrapping twice; with no child there is
        // nothing to move.
        if (swipeBackLayout == null && decor.getChildCount() > 0) {
            View content = decor.getChildAt(0);
            decor.removeView(content);
            swipeBackLayout = new SwipeBackLayout(this);
            swipeBackLayout.addView(content);
            decor.addView(swipeBackLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /**
     * Follows a drag that starts within the left edge; released past a third of the width, the
     * activity finishes, otherwise the content springs back.
     */
    private class SwipeBackLayout extends FrameLayout {
        private final int edgeSize;
        private final int touchSlop;
        private float downX;
        private boolean dragging;

        SwipeBackLayout(Context context) {
            super(context);
            // 20 dp in pixels, e.g. 60 px at density 3.
            edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!swipeBackEnable || getChildCount() == 0) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag starts only from a down within edgeSize followed by a rightward move
                    // of more than touchSlop; leftward moves never start one.
                    if (downX <= edgeSize && ev.getX() - downX > touchSlop) {
                        dragging = true;
                    }
                    break;
                default:
                    break;
            }
            // Returning true takes the rest of the gesture from the child views, which then get
            // ACTION_CANCEL, and later events go to onTouchEvent.
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!dragging) {
                // Reached when no child consumed the touch: a DOWN inside the edge is claimed so
                // later MOVEs arrive here and can start the drag by the same slop rule.
                if (swipeBackEnable && getChildCount() > 0 && downX <= edgeSize) {
                    int action = ev.getActionMasked();
                    if (action == MotionEvent.ACTION_DOWN) {
                        return true;
                    }
                    if (action == MotionEvent.ACTION_MOVE && ev.getX() - downX > touchSlop) {
                        dragging = true;
                    }
                }
                if (!dragging) {
                    return super.onTouchEvent(ev);
                }
            }
            View content = getChildAt(0);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Follows the finger rightward only; moving left of the down point clamps at
                    // 0.
                    content.setTranslationX(Math.max(0, ev.getX() - downX));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    // E.g. on a 1080 px wide layout the release must be past 360 px to finish;
                    // otherwise the content is reset to 0 at once.
                    if (content.getTranslationX() > getWidth() / 3f) {
                        finish();
                        // No exit animation, as the content has already been dragged away.
                        overridePendingTransition(0, 0);
                    } else {
                        content.setTranslationX(0);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
