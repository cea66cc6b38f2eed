/*
 * attach builds an instance that listens for global layout changes on the first child of the
 * activity's content FrameLayout. On each layout it measures the window's visible height. When
 * that height differs from the last one seen, it sets the child's layout height to the new height
 * and requests a layout, so the content fits above the soft keyboard.
 */
package com.dh.commonutilslib;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 根据软键盘的弹出、收起调整contentView的高度
 */
public class SoftInputAdjuster {

    private SoftInputAdjuster(final Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        // The listener holds this instance, so the adjuster lives as long as the view tree keeps
        // the listener, even though attach discards the reference.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    originalHeight = contentView.getHeight();
                    firstLayout = false;
                }
                possiblyResizeContent(activity);
            }
        });
        // Assigned after registration; layout callbacks arrive later, during a view traversal, so
        // the params are set by the time possiblyResizeContent reads them.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public static void attach(Activity activity) {
        new SoftInputAdjuster(activity);
    }

    /**
     * 响应键盘弹出、收起
     *
     * @param activity
     */
    final void possiblyResizeContent(Activity activity) {
        int usableHeightNow = computeUsableHeight(activity);
        // usableHeight starts at 0, so the first layout always applies a height.
        if (usableHeightNow != usableHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            int heightDifference = rootHeight - usableHeightNow;
            // For example, with a root of 2000 and a usable height of 1200, the difference is 800,
            // which exceeds 500, so the height becomes 2000 − 800 = 1200.
            if (heightDifference > (rootHeight / 4)) { // keyboard probably just became visible
                contentLayoutParams.height = rootHeight - heightDifference;
            } else { // keyboard probably just became hidden
                contentLayoutParams.height = usableHeightNow;
            }
            contentView.requestLayout();
            usableHeight = usableHeightNow;
        }
    }

    /**
     * 获取contentView可用高度
     *
     * @param activity
     * @return
     */
    private int computeUsableHeight(Activity activity) {
        Rect decorRect = new Rect();
        View decorView = activity.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(decorRect);
        int top = decorRect.top;// 获取状态栏高度

        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Adds the decor frame's top, which is the status bar height. For example, a frame
            // from 80 to 1300 with top 80 gives 1300 on API 19 and above, and 1220 below.
            return (r.bottom - r.top) + top;
        } else {
            return (r.bottom - r.top);
        }
    }

    private int usableHeight;
    private FrameLayout.LayoutParams contentLayoutParams;

    View contentView;
    boolean firstLayout = true;
    int originalHeight;
}
