/*
 * Draws each day of a calendar week over the base WeekView. a() copies the text size from base
 * paint d into solarTermPaint and computes the circle radius. The background override fills a
 * circle with base paint i, and the dot override draws a dot near the bottom. The text override
 * draws a today circle and an optional scheme badge, recolors the shared base paints, and draws
 * the day number and lunar text. No y is passed, so vertical positions are measured from the top
 * of the view itself.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

/**
 * 自定义周视图：选中样式、标记圆点及日期文字的绘制
 */

public class CustomWeekView extends WeekView {

    private Paint schemeTextPaint = new Paint();
    private Paint dotPaint = new Paint();
    private Paint solarTermPaint = new Paint();
    private Paint todayCirclePaint = new Paint();
    private Paint schemeCirclePaint = new Paint();

    /**
     * Stays 0 until a() computes it.
     */
    private int circleRadius;
    private float schemeRadius;
    private int dotMargin;
    private float dotRadius;
    /**
     * Distance from dotMargin down to the badge text baseline: schemeRadius minus the font
     * descent, plus half the full font height, plus 1 dp.
     */
    private float lunarOffset;


    public CustomWeekView(Context context) {
        super(context);
        schemeTextPaint.setTextSize(dpToPx(context, 8));
        schemeTextPaint.setColor(0xFFFFFFFF);
        schemeTextPaint.setAntiAlias(true);
        schemeTextPaint.setFakeBoldText(true);


        solarTermPaint.setColor(0xFF489DFF);
        solarTermPaint.setAntiAlias(true);
        solarTermPaint.setTextAlign(Paint.Align.CENTER);

        schemeCirclePaint.setAntiAlias(true);
        schemeCirclePaint.setStyle(Paint.Style.FILL);
        schemeCirclePaint.setTextAlign(Paint.Align.CENTER);
        schemeCirclePaint.setFakeBoldText(true);
        schemeCirclePaint.setColor(0xFFFFFFFF);

        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setTextAlign(Paint.Align.CENTER);
        dotPaint.setColor(Color.RED);

        todayCirclePaint.setAntiAlias(true);
        todayCirclePaint.setStyle(Paint.Style.FILL);
        todayCirclePaint.setColor(0xFFEAEAEA);
        schemeRadius = dpToPx(getContext(), 7);
        dotMargin = dpToPx(getContext(), 3);
        dotRadius = dpToPx(context, 2);
        // These metrics come from schemeCirclePaint at its default text size, not from
        // schemeTextPaint, which draws the badge text.
        Paint.FontMetrics metrics = schemeCirclePaint.getFontMetrics();
        float lunarHeight = metrics.bottom - metrics.top;
        float baseline = schemeRadius - metrics.descent;
        lunarOffset = baseline + lunarHeight / 2 + dpToPx(getContext(), 1);


    }


    private static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Rounds to the nearest pixel; for example, 2 dp at density 2.75 gives 5.5 + 0.5 = 6 px.
        return (int) (dp * metrics.density + 0.5f);
    }

    @Override
    protected void a() {
        solarTermPaint.setTextSize(d.getTextSize());
        // Uses the same two-step integer rounding as the month view: a minimum of 64 gives 64 / 11
        // = 5, then 5 * 5 = 25.
        circleRadius = Math.min(q, p) / 11 * 5;
        //已选中文字的背景
    }

    /**
     * 绘制选中背景
     */
    @Override
    protected boolean a(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + q / 2;
        // cy is half of p measured from the view's top, because week cells have no y offset.
        int cy = p / 2;
        canvas.drawCircle(cx, cy, circleRadius, this.i);
        return true;
    }

    /**
     * 圆点标记
     */
    @Override
    protected void a(Canvas canvas, Calendar calendar, int x) {
        // The dot is white when a(calendar) is true and gray otherwise.
        if (a(calendar)) {
            dotPaint.setColor(Color.WHITE);
        } else {
            dotPaint.setColor(Color.GRAY);
        }
        int cx = x + q / 2;

        // The dot sits three dotMargins above the y value p; for example, p = 150 and dotMargin =
        // 9 give y = 123.
        canvas.drawCircle(cx, p - dotMargin * 3, dotRadius, dotPaint);
    }

    /**
     * 绘制文本
     *
     * @param canvas
     * @param calendar
     * @param x
     * @param hasScheme  是否是标记的日期
     * @param isSelected
     */

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;
        int cy = p / 2;
        // top is negative. Adding r puts the day baseline p/6 above r, while the lunar text sits
        // p/10 below r.
        int top = -p / 6;

        // An unselected cell for today gets a filled circle with todayCirclePaint; a selected cell
        // for today does not.
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, cy, circleRadius, todayCirclePaint);
        }

        if (hasScheme) {
            // The badge circle sits in the top right corner. Its text takes the calendar's scheme
            // color and, because schemeTextPaint is left aligned, starts half a radius left of the
            // circle's center, at dotMargin + lunarOffset from the top.
            canvas.drawCircle(x + q - dotMargin - schemeRadius / 2f, dotMargin + schemeRadius, schemeRadius, schemeCirclePaint);
            schemeTextPaint.setColor(calendar.getSchemeColor());
            canvas.drawText(calendar.getScheme(), x + q - dotMargin - schemeRadius, dotMargin + lunarOffset, schemeTextPaint);
        }
        // Current-month weekends use one color for all six paints, and every other day resets all
        // six, because these paints are shared between cells.
        if (calendar.isWeekend() && calendar.isCurrentMonth()) {
            b.setColor(0xFF489DFF);
            d.setColor(0xFF489DFF);
            j.setColor(0xFF489DFF);
            g.setColor(0xFF489DFF);
            f.setColor(0xFF489DFF);
            c.setColor(0xFF489DFF);
        } else {
            b.setColor(0xFF333333);
            d.setColor(0xFFCFCFCF);
            j.setColor(0xFF333333);
            g.setColor(0xFFCFCFCF);
            c.setColor(0xFFE1E1E1);
            f.setColor(0xFFE1E1E1);
        }


        // Paints by case: a selected cell uses k and e. A cell with a scheme uses j or c for the
        // day, and solarTermPaint for the lunar text when a solar term is present, otherwise g, in
        // any month. Other cells use l and m for today, b with solarTermPaint or d inside the
        // current month, and c and f outside it.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top + r, k);
            canvas.drawText(calendar.getLunar(), cx, r + p / 10, e);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top + r, calendar.isCurrentMonth() ? j : c);
            //有标记的日历日中，如果有节气的话，农历文字的样式有所变化
            canvas.drawText(calendar.getLunar(), cx, r + p / 10, !TextUtils.isEmpty(calendar.getSolarTerm()) ? solarTermPaint : g);
        } else {
            //非标记的日历日
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top + r, calendar.isCurrentDay() ? l : calendar.isCurrentMonth() ? b : c);
            //非标记的日历日，需要设置文字
            canvas.drawText(calendar.getLunar(), cx, r + p / 10, calendar.isCurrentDay() ? m : calendar.isCurrentMonth() ? !TextUtils.isEmpty(calendar.getSolarTerm()) ? solarTermPaint : d : f);
        }

    }
}
