// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), not the
// real library. Holds one content view from XML plus a header and a footer. Pulling down past the
// header height refreshes, pulling up at the end of the content loads more; both call the app's
// listeners and stay open until the app finishes them (g() / h()). Members are the ones the app
// calls, under the shrunk names it uses.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.a_2;
import com.scwang.smartrefresh.layout.c.c;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements j {
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;
    private static final float DRAG_RATE = 0.5f;

    private ClassicsHeader header;
    private ClassicsFooter footer;
    private c refreshListener;
    private OnRefreshListener onRefreshListener;
    private a_2 loadMoreListener;
    private boolean loadMoreEnabled = true;
    /** Options set through b/c/d(boolean); they change nothing in this stand-in. */
    private boolean optionB, optionC, optionD;

    private int state = IDLE;
    private float downY;
    private int offset;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        a(new ClassicsHeader(context));
    }

    // ---- headers, footers, listeners, options ----

    public SmartRefreshLayout a(ClassicsHeader newHeader) {
        if (header != null) removeView(header);
        header = newHeader;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setRefreshHeader(ClassicsHeader newHeader) {
        return a(newHeader);
    }

    public SmartRefreshLayout a(ClassicsFooter newFooter) {
        if (footer != null) removeView(footer);
        footer = newFooter;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout a(c listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout a(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        return a(listener);
    }

    public SmartRefreshLayout a(a_2 listener) {
        loadMoreListener = listener;
        return this;
    }

    /** Enables or disables loading more by pulling up. */
    public SmartRefreshLayout a(boolean enabled) {
        loadMoreEnabled = enabled;
        return this;
    }

    public SmartRefreshLayout b(boolean option) {
        optionB = option;
        return this;
    }

    public SmartRefreshLayout c(boolean option) {
        optionC = option;
        return this;
    }

    public SmartRefreshLayout d(boolean option) {
        optionD = option;
        return this;
    }

    // ---- finishing and auto refresh ----

    /** Finishes the refresh: the header closes. */
    public SmartRefreshLayout g() {
        return g(true);
    }

    /** Finishes the refresh, reporting whether it succeeded. Does nothing unless refreshing. */
    public SmartRefreshLayout g(boolean success) {
        if (state == REFRESHING) {
            header.setText(success ? "刷新完成" : "刷新失败");
            // The header closes at once, with no delay or animation, unlike the library, which
            // animates it closed; the success flag changes only the status text.
            reset();
        }
        return this;
    }

    /** Finishes loading more: the footer closes. */
    public SmartRefreshLayout h() {
        if (state == LOADING) {
            footerOrNew().setText("加载完成");
            // The footer closes at once, with no animation, unlike the library, which animates it
            // closed.
            reset();
        }
        return this;
    }

    /** Starts a refresh at once, as if the user had pulled down. */
    public boolean k() {
        return a(0, 0, 1f);
    }

    /**
     * Starts a refresh after {@code delayed} ms, as if the user had pulled down. The open takes no
     * animation here, so duration and drag rate are not used. Returns false while busy.
     */
    public boolean a(int delayed, int duration, float dragRate) {
        if (state != IDLE) return false;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == IDLE) startRefresh();
            }
        }, delayed);
        return true;
    }

    // ---- state changes ----

    private boolean canRefresh() {
        return refreshListener != null || onRefreshListener != null;
    }

    private boolean canLoadMore() {
        return loadMoreEnabled && loadMoreListener != null;
    }

    private ClassicsFooter footerOrNew() {
        if (footer == null) a(new ClassicsFooter(getContext()));
        return footer;
    }

    private void startRefresh() {
        state = REFRESHING;
        header.setText("正在刷新...");
        // The header jumps fully open with one scrollTo, unlike the library, which animates it
        // open for a refresh.
        scrollTo(0, -header.getMeasuredHeight());
        if (refreshListener != null) refreshListener.a_(this);
        if (onRefreshListener != null) onRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        state = LOADING;
        footerOrNew().setText("正在加载...");
        scrollTo(0, footer.getMeasuredHeight());
        loadMoreListener.a(this);
    }

    private void reset() {
        state = IDLE;
        offset = 0;
        scrollTo(0, 0);
    }

    // ---- touch ----

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state == REFRESHING || state == LOADING) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View content = content();
                if (dy > touchSlop && canRefresh() && (content == null || !content.canScrollVertically(-1))) {
                    state = PULL_DOWN;
                    return true;
                }
                if (dy < -touchSlop && canLoadMore() && (content == null || !content.canScrollVertically(1))) {
                    state = PULL_UP;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return state == IDLE;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state == IDLE) {
                    if (dy > touchSlop && canRefresh()) state = PULL_DOWN;
                    else if (dy < -touchSlop && canLoadMore()) state = PULL_UP;
                }
                if (state == PULL_DOWN) {
                    offset = Math.max(0, (int) (dy * DRAG_RATE));
                    header.setText(offset >= header.getMeasuredHeight() ? "释放立即刷新" : "下拉可以刷新");
                    scrollTo(0, -offset);
                } else if (state == PULL_UP) {
                    offset = Math.max(0, (int) (-dy * DRAG_RATE));
                    footerOrNew().setText(offset >= footer.getMeasuredHeight() ? "释放立即加载" : "上拉加载更多");
                    scrollTo(0, offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN && offset >= header.getMeasuredHeight()) {
                    startRefresh();
                } else if (state == PULL_UP && offset >= footerOrNew().getMeasuredHeight()) {
                    startLoadMore();
                } else if (state == PULL_DOWN || state == PULL_UP) {
                    reset();
                }
                return true;
            default:
                return true;
        }
    }

    // ---- layout: header above the top edge, footer below the bottom edge ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int wrapHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header || child == footer) {
                child.measure(contentWidthSpec, wrapHeightSpec);
            } else {
                int heightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? wrapHeightSpec
                        : MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
                child.measure(contentWidthSpec, heightSpec);
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = contentHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (child == header) {
                child.layout(left, -h, left + w, 0);
            } else if (child == footer) {
                child.layout(left, height, left + w, height + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
    }
}
