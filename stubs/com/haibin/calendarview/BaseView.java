// Stand-in for huanghaibin CalendarView's shared day-grid view, not the real library: the paints
// and cell sizes that the app's MonthView/WeekView subclasses draw with (shrunk field names), the
// days to draw, and the selection test a(Calendar).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {
    /** b/c: day number in / outside the shown month; d/f: lunar text in / outside it. */
    protected Paint b = text(0xFF333333, 16), c = text(0xFFE1E1E1, 16), d = text(0xFF999999, 10), f = text(0xFFE1E1E1, 10);
    /** e/k: lunar text and day number of the selected day; i: its background. */
    protected Paint e = text(0xFFFFFFFF, 10), k = text(0xFFFFFFFF, 16), i = fill(0xFFE35C57);
    /** g/j: lunar text and day number of a marked day; l/m: day number and lunar text of today. */
    protected Paint g = text(0xFF999999, 10), j = text(0xFF333333, 16), l = text(0xFFE35C57, 16), m = text(0xFFE35C57, 10);
    /** p: cell height; q: cell width; r: baseline of the day number centred in a cell. */
    protected int p, q, r;

    CalendarView host;
    List<Calendar> items = new ArrayList<>();
    private float downX, downY;

    public BaseView(Context context) {
        super(context);
    }

    private Paint text(int color, int sp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getContext().getResources().getDisplayMetrics()));
        return paint;
    }

    private Paint fill(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    /** Hook run once the cell sizes are known, before drawing. */
    protected abstract void a();

    /** Whether this day is the selected one. */
    protected boolean a(Calendar calendar) {
        return host != null && calendar.equals(host.selected);
    }

    abstract int rows();

    void setup(CalendarView host, List<Calendar> days) {
        this.host = host;
        this.items = days;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width == 0) width = getResources().getDisplayMetrics().widthPixels;
        p = host != null ? host.itemHeight : (int) (56 * getResources().getDisplayMetrics().density);
        q = width / 7;
        Paint.FontMetrics fm = b.getFontMetrics();
        r = (int) (p / 2f - (fm.ascent + fm.descent) / 2f);
        a();
        setMeasuredDimension(width, p * rows());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && q > 0 && p > 0
                && Math.abs(event.getX() - downX) < q / 2f && Math.abs(event.getY() - downY) < p / 2f) {
            int index = (int) (event.getY() / p) * 7 + (int) (event.getX() / q);
            if (index >= 0 && index < items.size() && host != null) host.onDayClicked(items.get(index));
            return true;
        }
        return true;
    }
}
