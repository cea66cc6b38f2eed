/*
 * Makes its content follow a downward drag while an inner ScrollView sits at its top, then on
 * release either snaps back or moves the content a full screen height down. onInterceptTouchEvent
 * takes the gesture only for a mostly downward move with the scroll view at its top. onTouchEvent
 * then feeds events to the GestureDetector, whose PullGestureListener adds to pullDistance and
 * scrolls through startSmoothScroll. On release, a pull of at least 100 dp opens and anything
 * shorter closes. All motion runs through one Scroller, whose final position is the base for every
 * relative scroll. While pulled, both touch methods defer to RelativeLayout.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.ViewUtils;
import com.tx.txalmanac.callback.ProgressListener;

/**
 * 下拉流程试试跟随layout
 */
public class PullToDownLayout extends RelativeLayout {

    /**
     * Pulling starts only while this inner scroll view is at its top; its scroll position is read
     * on every move and release. It is looked up among the children on a down event; while none
     * is found, it counts as being at its top.
     */
    private ScrollView scrollView;

    /**
     * Position of the last down event; later moves are compared with it to judge the drag
     * direction.
     */
    private float touchDownX = 0;
    private float touchDownY = 0;

    private GestureDetector gestureDetector;

    private Scroller scroller;

    /**
     * Set by open and cleared by close; while true, both touch handlers skip the pull logic.
     */
    private boolean pulled = false; // 默认为没有下拉

    /**
     * Running sum of halved scroll steps for the current gesture, written by PullGestureListener
     * and reset on each intercepted down; a downward pull makes it negative.
     */
    float pullDistance = 0;

    /**
     * When set, it is shown on every intercepted down and brought to the front shortly after an
     * open.
     */
    DayMsgViewPager viewPager;

    ProgressListener listener;

    /**
     * Runs from the constructor. Being clickable makes super.onTouchEvent, which is used while
     * pulled, consume events.
     */
    public void init(Context context) {
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context,
                new PullGestureListener(this));
        setClickable(true);
    }

    public PullToDownLayout(Context context) {
        this(context, null);
    }

    public PullToDownLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToDownLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public boolean isPulled() {
        return pulled;
    }

    /**
     * Turns an absolute target into a delta from the scroller's final position, so the target is
     * still reached while an earlier scroll runs; e.g. a final Y of -300 and a target of 0 give a
     * delta of +300.
     */
    protected void smoothScrollTo(int targetX, int targetY) {
        startSmoothScroll(targetX - scroller.getFinalX(), targetY
                - scroller.getFinalY());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame jumps to its current position and requests another
        // frame; once it has finished, nothing moves.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * The listener hears zero progress before the snap back begins.
     */
    public void close() {
        pulled = false;
        if (listener != null) {
            listener.onProgress(0, 0);
        }
        smoothScrollTo(0, 0);
    }


    /**
     * A scroll Y of minus the screen height puts the content one screen below its resting place.
     */
    public void open() {
        smoothScrollTo(0, -DimenUtils.getScreenHeight(getContext()));
        pulled = true;
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once opened, children get events normally until close clears pulled.
        if (pulled) {

            return super.onInterceptTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Reset here because PullGestureListener only ever adds to it.
                pullDistance = 0;
                // The search runs once, and the first match is kept from then on.
                if (scrollView == null) {
                    scrollView = findScrollView(this);
                }
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                // The down goes to the detector here because returning false lets a child take it,
                // and onTouchEvent would then never see it.
                gestureDetector.onTouchEvent(ev);
                if (viewPager != null) {
                    ViewUtils.showViews(viewPager);
                }
                return false;

            case MotionEvent.ACTION_MOVE:

                float moveX = ev.getX();
                float moveY = ev.getY();
                float dx = moveX - touchDownX;
                float dy = moveY - touchDownY;
                int scrollY = scrollView == null ? 0 : scrollView.getScrollY();
                // Takes over only a move that points down, more vertically than sideways, with the
                // scroll view at its top; e.g. dx 5, dy 30 and scrollY 0 intercepts, dy -30 does
                // not. Once this returns true, later events go to onTouchEvent.
                boolean result = dy > 0 && Math.abs(dy) > Math.abs(dx)
                        && scrollY == 0;

                return result;

            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (pulled) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:

                // On release it acts only while the scroll view is still at its top: an absolute
                // pull under 100 dp closes and a longer one opens.
                int scrollY = scrollView == null ? 0 : scrollView.getScrollY();
                if (scrollY == 0) {
                    if (Math.abs(pullDistance) < DimenUtils.dpToPx(getContext(), 100)) {
                        close();
                    } else {
                        open();

                        // The view pager is raised 100 ms later, after the open scroll has
                        // started.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (viewPager != null) {
                                    viewPager.bringToFront();
                                }
                            }
                        }, 100);
                    }
                }

                break;
            case MotionEvent.ACTION_DOWN :

                // A down reaches this point only when no child has taken it.
                touchDownY = event.getY();
                return gestureDetector.onTouchEvent(event);

            case MotionEvent.ACTION_MOVE:

                float y = event.getY();
                float dy = y - touchDownY;
                scrollY = scrollView == null ? 0 : scrollView.getScrollY();

                // A move goes to the detector only while the finger is below its down point and
                // the scroll view is at its top; other moves are dropped.
                if (dy > 0 && scrollY == 0) {
                    return gestureDetector.onTouchEvent(event);
                }

                break;
            default:
                return gestureDetector.onTouchEvent(event);
        }

        // Releases and dropped moves still report the event as handled, so the rest of the gesture
        // keeps arriving here.
        return true;
    }

    /**
     * Each scroll starts from the scroller's final position, not its current one, so a new delta
     * lands on top of any running animation's end point; startScroll's default duration applies.
     */
    protected void startSmoothScroll(int dx, int dy) {
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
        invalidate();
    }

    /**
     * Depth-first search in child order that returns the first ScrollView it finds, or null.
     */
    private ScrollView findScrollView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ScrollView) {
                return (ScrollView) child;
            }
            if (child instanceof ViewGroup) {
                ScrollView found = findScrollView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
