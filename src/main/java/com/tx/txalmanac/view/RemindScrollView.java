/*
 * Drags its whole content vertically by its own scroll offset, then animates it to one of three
 * rest positions: minScrollY (content pulled down), 0, or maxScrollY (content pushed up).
 * onInterceptTouchEvent only records the down and classifies the first move past a 10 px slop;
 * because trackDrag returns false, it never takes the gesture from children. onTouchEvent,
 * whenever events reach it, follows the finger with clamping and calls animateSnap on release.
 * Every position change goes through scrollToAndNotify, and computeScroll drives the Scroller and
 * reports the settled state once the animation ends.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.dh.commonutilslib.DimenUtils;

/**
 * 记录自定义滑动view
 */
public class RemindScrollView extends RelativeLayout {

    private Scroller scroller;

    private float downX;
    private float downY;

    /**
     * Scroll offset when the vertical drag began; each move is applied relative to it.
     */
    private int startScrollY = 0;

    /**
     * True from the start of a snap until finishScroll; while set, animateSnap starts nothing.
     */
    private boolean animating = false;

    /**
     * moved is set once the first move passes the slop in either direction, and verticalDrag only
     * when the vertical check wins; neither changes again until the next down.
     */
    private boolean moved = false;
    private boolean verticalDrag = false;
    /**
     * When false, drags cannot take the offset below 0 and a downward release never snaps to
     * minScrollY.
     */
    private boolean bounceEnabled = true;

    /**
     * In raw pixels, not dp.
     */
    private int touchSlop;

    private Context context;

    private ScrollListener scrollListener;

    /**
     * Screen height minus 80 dp: the furthest the content can be pushed up.
     */
    private int maxScrollY;

    /**
     * The constructor replaces this with -350 dp; negative offsets move the content down.
     */
    private int minScrollY = -300;

    public RemindScrollView(Context context) {
        this(context, null);
    }

    public RemindScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.scroller = new Scroller(context, new DecelerateInterpolator());
        this.touchSlop = 10;
        this.maxScrollY = DimenUtils.getScreenHeight(context) - DimenUtils.dpToPx(context, 80);
        this.minScrollY = -DimenUtils.dpToPx(context, 350);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Starts a fresh gesture by clearing both classification flags.
     */
    private void recordDown(MotionEvent ev) {
        this.downX = ev.getX();
        this.downY = ev.getY();
        this.moved = false;
        this.verticalDrag = false;
    }

    /**
     * Classifies the gesture once, with the vertical check first. On a vertical win the down point
     * is rebased to the current position and startScrollY captured, so the content does not jump
     * by the slop distance.
     */
    public boolean trackDrag(MotionEvent ev) {
        float subDownX;
        float subDownY;
        float offsetX = ev.getX();
        float offsetY = ev.getY();

        if (!moved) {

            // Casting to int truncates, so a move of 10.9 px counts as 10 and is not yet past the
            // slop.
            subDownX = (int) Math.abs(downX - offsetX);
            subDownY = (int) Math.abs(downY - offsetY);

            if (subDownY > touchSlop) {
                this.downX = ev.getX();
                this.downY = ev.getY();
                this.startScrollY = getNowScrollY();

                setScrollingCacheEnabled(true);
                verticalDrag = true;
                moved = true;
            } else if (subDownX > touchSlop) {
                // 横向滑动超过阈值时也标记为已移动，之后不再判断
                moved = true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        int action = ev.getAction();
        // While a snap animation runs, downs and moves are neither recorded nor classified here.
        if (this.scroller.isFinished()) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    recordDown(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    result = trackDrag(ev);
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float offsetY = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                recordDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                trackDrag(ev);
                if (verticalDrag) {
                    // The target is startScrollY minus the finger's travel: from 0, a finger 120
                    // px lower gives -120, moving the content 120 px down. It is then clamped to
                    // [minScrollY, maxScrollY].
                    int targetOffsetY = startScrollY - (int) (offsetY - downY);
                    if (targetOffsetY < minScrollY) {
                        targetOffsetY = minScrollY;
                    } else if (targetOffsetY > maxScrollY) {
                        targetOffsetY = maxScrollY;
                    }
                    // With bounce off, a negative target is skipped rather than clamped to 0, so
                    // the content stays where it last was.
                    if (bounceEnabled || targetOffsetY >= 0) {
                        scrollToAndNotify(0, targetOffsetY);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (verticalDrag) {
                    // Net travel from the rebased down point picks the rest position: any downward
                    // travel with bounce on goes to minScrollY, more than 200 px upward goes to
                    // maxScrollY, and anything else returns to 0.
                    int orientation = (int) (offsetY - downY);
                    int targetOrientation = 0;
                    if (bounceEnabled && orientation > 0) {
                        targetOrientation = 1;
                    } else if (orientation < -200) {
                        targetOrientation = -1;
                    }
                    animateSnap(targetOrientation);
                }
                break;
        }
        // Returns true for every event, so once the gesture reaches this view, the rest of it
        // comes here too.
        return true;
    }

    /**
     * Duration grows with distance over a reference span: 350 ms for the whole span, and anything
     * under 100 ms becomes 150 ms. Snapping back to 0 from 100 px takes 100 / 200 × 350 = 175 ms;
     * from 40 px, 70 ms becomes 150 ms.
     */
    private void animateSnap(int targetOrientation) {
        int targetOffsetY = 0;
        int dimensionPixels = 200;
        if (targetOrientation == 1) {
            targetOffsetY = minScrollY;
            dimensionPixels = -minScrollY;
        } else if (targetOrientation == -1) {
            targetOffsetY = maxScrollY;
            dimensionPixels = maxScrollY;
        }
        synchronized (this) {
            // A snap requested while one is running is dropped, because animating stays true until
            // finishScroll.
            if (!this.animating) {
                int nowScrollY = getNowScrollY();
                setScrollingCacheEnabled(true);
                int deltaY = targetOffsetY - nowScrollY;
                float animationTime = Math.min((((float) Math.abs(deltaY)) / ((float) dimensionPixels)) * 350.0f,
                        350.0f);
                if (animationTime < 100.0f) {
                    animationTime = 150.0f;
                }
                this.animating = true;
                this.scroller.startScroll(0, nowScrollY, 0, deltaY, (int) animationTime);
                invalidate();
            }
        }
    }

    public int getNowScrollY() {
        return getScrollY();
    }

    /**
     * Each frame applies the scroller's position and asks for another frame; the first call after
     * the scroller finishes runs finishScroll, which clears animating so it runs only once.
     */
    @Override
    public void computeScroll() {
        if (!this.scroller.isFinished()) {
            if (this.scroller.computeScrollOffset()) {
                scrollToAndNotify(this.scroller.getCurrX(), this.scroller.getCurrY());
                postInvalidate();
                return;
            }
        }
        if (this.animating) {
            finishScroll();
        }
    }

    /**
     * Reports -1 at or past maxScrollY, 1 at or past minScrollY and 0 otherwise, the same codes
     * animateSnap takes, then turns the children's drawing caches off.
     */
    private void finishScroll() {
        this.animating = false;
        if (this.scrollListener != null) {
            if (getScrollY() >= this.maxScrollY) {
                this.scrollListener.onScrollSettled(-1);
            } else if (getScrollY() <= this.minScrollY) {
                this.scrollListener.onScrollSettled(1);
            } else {
                this.scrollListener.onScrollSettled(0);
            }
        }
        setScrollingCacheEnabled(false);
    }

    /**
     * Every new Y is reported, during drags and animation frames alike.
     */
    private void scrollToAndNotify(int x, int y) {
        super.scrollTo(x, y);
        if (this.scrollListener != null) {
            this.scrollListener.onScrollChanged((float) y);
        }
    }

    private void setScrollingCacheEnabled(boolean enabled) {
        int size = getChildCount();
        for (int i = 0; i < size; i++) {
            View child = getChildAt(i);
            // 8 is View.GONE, so only children that are not gone get the drawing cache toggled.
            if (child.getVisibility() != 8) {
                child.setDrawingCacheEnabled(enabled);
            }
        }
    }

    public void setScrollOnListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * onScrollChanged receives each new scroll Y; onScrollSettled receives -1, 0 or 1 after a snap
     * ends.
     */
    public interface ScrollListener {
        void onScrollChanged(float f);

        void onScrollSettled(int i);
    }
}
