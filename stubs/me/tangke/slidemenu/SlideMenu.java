// Stand-in for tangke SlideMenu (me.tangke.slidemenu.SlideMenu), not the real library. The last
// child is the content; an earlier child is the primary (left) menu, and with three children the
// second is the secondary (right) menu. showMenu slides the content aside to uncover a menu,
// closeMenu slides it back; a tap on the uncovered content closes the menu.
package me.tangke.slidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SlideMenu extends ViewGroup {
    private int offset;

    public SlideMenu(Context context) {
        this(context, null);
    }

    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Roles follow child order here; the library takes the content and the menus from each child's
     * layout role attribute instead.
     */
    private View content() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View primaryMenu() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private View secondaryMenu() {
        return getChildCount() < 3 ? null : getChildAt(1);
    }

    /** Uncovers the primary (left) or the secondary (right) menu. No animation in this stand-in. */
    public void showMenu(boolean isSecondary, boolean animate) {
        View menu = isSecondary ? secondaryMenu() : primaryMenu();
        if (menu == null) return;
        offset = isSecondary ? -menu.getMeasuredWidth() : menu.getMeasuredWidth();
        if (offset == 0) offset = isSecondary ? -1 : 1;
        updateVisibility();
        requestLayout();
    }

    /**
     * animate is ignored here as in showMenu, so the content jumps back at once.
     */
    public void closeMenu(boolean animate) {
        offset = 0;
        updateVisibility();
        requestLayout();
    }

    private void updateVisibility() {
        View primary = primaryMenu(), secondary = secondaryMenu();
        if (primary != null) primary.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        if (secondary != null) secondary.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        updateVisibility();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int menuWidth = MeasureSpec.makeMeasureSpec(width * 4 / 5, MeasureSpec.EXACTLY);
        int full = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(child == content() ? full : menuWidth, h);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (child == content()) child.layout(offset, 0, offset + w, h);
            else if (child == primaryMenu()) child.layout(0, 0, w, h);
            else child.layout(width - w, 0, width, h);
        }
        if (offset != 0 && content() != null) {
            View menu = offset > 0 ? primaryMenu() : secondaryMenu();
            if (menu != null && Math.abs(offset) != menu.getMeasuredWidth()) {
                offset = offset > 0 ? menu.getMeasuredWidth() : -menu.getMeasuredWidth();
                content().layout(offset, 0, offset + content().getMeasuredWidth(), content().getMeasuredHeight());
            }
        }
    }

    /**
     * Unlike the library, no drag gesture opens or slides a menu in this stub; touches matter only
     * while a menu is open, where a tap on the content closes it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (offset == 0 || content() == null) return false;
        View content = content();
        float x = ev.getX();
        return x >= content.getLeft() && x < content.getRight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (offset != 0 && ev.getActionMasked() == MotionEvent.ACTION_UP) closeMenu(true);
        return offset != 0;
    }
}
