// Stand-in for huanghaibin CalendarView's MonthView, not the real library: a 6 x 7 month grid
// that draws each day through the app subclass's hooks (shrunk names): a() before drawing, a(..,
// Drawable) selected background, b(.., Drawable) marked-day background (only when a scheme drawable
// is set), a(canvas, day, x, y) the marks, a(.., hasScheme, isSelected) the texts.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    protected abstract boolean a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, Drawable selectedDrawable);

    protected abstract boolean b(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, Drawable schemeDrawable);

    protected abstract void a(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    int rows() {
        return 6;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int index = 0; index < items.size(); index++) {
            Calendar day = items.get(index);
            int x = (index % 7) * q;
            int y = (index / 7) * p;
            boolean hasScheme = day.hasScheme();
            boolean selected = a(day);
            if (selected) {
                a(canvas, day, x, y, hasScheme, host.selectedDrawable);
            } else if (hasScheme && host.schemeDrawable != null) {
                b(canvas, day, x, y, true, host.schemeDrawable);
            }
            if (hasScheme) a(canvas, day, x, y);
            a(canvas, day, x, y, hasScheme, selected);
        }
    }
}
