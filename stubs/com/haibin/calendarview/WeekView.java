// Stand-in for huanghaibin CalendarView's WeekView, not the real library: one row of seven days
// drawn through the app subclass's hooks (shrunk names): a() before drawing, a(canvas, day, x,
// hasScheme) selected background, a(canvas, day, x) the marks, a(.., hasScheme, isSelected) texts.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    protected abstract boolean a(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void a(Canvas canvas, Calendar calendar, int x);

    protected abstract void a(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    int rows() {
        return 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int index = 0; index < items.size() && index < 7; index++) {
            Calendar day = items.get(index);
            int x = index * q;
            boolean hasScheme = day.hasScheme();
            boolean selected = a(day);
            if (selected) a(canvas, day, x, hasScheme);
            if (hasScheme) a(canvas, day, x);
            a(canvas, day, x, hasScheme, selected);
        }
    }
}
