/*
 * Draws each day cell of a month calendar on top of the base MonthView. a() sets the header text
 * size and the shared circle radius from base members. Two overrides paint the selected or scheme
 * background as either a circle or a drawable. The text override draws scheme badges or dots, then
 * recolors the base paints b, c, d and f and draws the day number and up to four characters of
 * lunar text. The paints are built once in the constructor and reused for every cell, so a color
 * set while drawing one cell stays until a later cell sets it again.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.ScaleCalculator;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * 通过自定义MonthView，重新绘制日历显示（自定义绘制日历日显示）
 */
public class CustomMonthView extends MonthView {
    /**
     * Uses the Paint default left alignment. textWidth and textHeight are measured with this paint
     * in the constructor, so its text size and bold flag must be set before those measurements.
     */
    private Paint schemeTextPaint = new Paint();
    private Paint headerTextPaint = new Paint();
    private Paint markPaint = new Paint();

    /**
     * Integer radius of the filled background circle; it stays 0 until a() computes it.
     */
    private int circleRadius;

    private Paint selectedCirclePaint = new Paint();
    private Paint schemePaint = new Paint();
    /**
     * Radius in px of the badge circle drawn in the top right corner for scheme type 1.
     */
    private float schemeRadius;
    /**
     * Left and right inset applied to the selected and scheme drawables.
     */
    private int drawablePadding;


    private final int dotRadius;
    private int schemeMargin;

    private float pointPadding;
    /**
     * Measured once from a sample character, so the badge string is centered with these fixed
     * sizes rather than its own measured size.
     */
    private final float textWidth;
    private final float textHeight;
    private final float baselineOffset;
    private float lunarOffset;

    public CustomMonthView(Context context) {
        super(context);
        drawablePadding = DimenUtils.dp2px(context, 2);
        schemeTextPaint.setTextSize(dpToPx(context, 7));
        schemeTextPaint.setColor(0xFFFFFFFF);
        schemeTextPaint.setAntiAlias(true);
        schemeTextPaint.setFakeBoldText(true);
        // Measured after the size and bold flag are set, because both change the glyph bounds.
        textHeight = ScaleCalculator.getTextHeight("休", schemeTextPaint);
        textWidth = ScaleCalculator.getTextWidth("休", schemeTextPaint);
        baselineOffset = DimenUtils.dp2pxFloat(context, 1);

        headerTextPaint.setColor(0xFF489DFF);
        headerTextPaint.setAntiAlias(true);
        headerTextPaint.setTextAlign(Paint.Align.CENTER);


        schemePaint.setAntiAlias(true);
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setTextAlign(Paint.Align.CENTER);
        schemePaint.setFakeBoldText(true);
        schemePaint.setColor(0xFFE35C57);

        selectedCirclePaint.setAntiAlias(true);
        selectedCirclePaint.setStyle(Paint.Style.FILL);
        selectedCirclePaint.setColor(0xFFEAEAEA);

        markPaint.setAntiAlias(true);
        markPaint.setStyle(Paint.Style.FILL);
        markPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setColor(Color.RED);
        // dpToPx rounds to the nearest pixel; with density 2.0, 5 dp gives 10 px and 1.5 dp gives
        // 3 px.
        schemeRadius = dpToPx(getContext(), 5);
        dotRadius = dpToPx(getContext(), 1.5f);
        schemeMargin = dpToPx(getContext(), 3);

        pointPadding = dpToPx(context, 2);
        // schemePaint has no text size set here, so these metrics use its default size.
        // lunarOffset is the baseline (schemeRadius minus the descent) plus half the full line
        // height plus 1 dp.
        Paint.FontMetrics metrics = schemePaint.getFontMetrics();
        float lunarHeight = metrics.bottom - metrics.top;
        float baseline = schemeRadius - metrics.descent;
        lunarOffset = baseline + lunarHeight / 2 + dpToPx(getContext(), 1);

    }

    private static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 1.5 dp at
        // density 3.0 gives 4.5 + 0.5 = 5 px, and 1.5 dp at density 1.5 gives 2.25 + 0.5, which
        // truncates to 2.
        return (int) (dp * metrics.density + 0.5f);
    }


    @Override
    protected void a() {
        headerTextPaint.setTextSize(d.getTextSize());
        // The integer division runs before the multiplication, so the result is rounded down
        // twice. For example, a minimum of 100 gives 100 / 11 = 9, then 9 * 5 = 45 instead of
        // 45.45.
        circleRadius = Math.min(q, p) / 11 * 5;  //已选中文字的背景
    }

    /**
     * @param canvas           canvas
     * @param calendar         日历日
     * @param x                日历卡x起点坐标
     * @param y                日历卡y起点坐标
     * @param mCurrentDrawable 背景图，为空时绘制圆形背景
     */
    @Override
    protected boolean a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, Drawable mCurrentDrawable) {
        // The cell center is half of q to the right of x and half of p below y.
        int cx = x + q / 2;
        int cy = y + p / 2;
        if (mCurrentDrawable == null) {
        // Without a drawable, a circle of circleRadius is filled with the base paint i.
        canvas.drawCircle(cx, cy, circleRadius, this.i);

        } else {
            // The drawable covers the full cell height and is inset by drawablePadding on the left
            // and right only. For example, with x = 0, q = 100 and 6 px padding, the horizontal
            // bounds are 6 to 94.
            mCurrentDrawable.setBounds(x + drawablePadding, y, x + q - drawablePadding, y + p);
            mCurrentDrawable.draw(canvas);
        }
        return true;
    }

    @Override
    protected boolean b(Canvas canvas, Calendar calendar, int x, int y,
                        boolean hasScheme, Drawable mSchemeDrawable) {
        int cx = x + q / 2;
        int cy = y + p / 2;
        // Uses the same geometry as the selected background above, but with the scheme drawable
        // when one is given.
        if (mSchemeDrawable == null) {

            canvas.drawCircle(cx, cy, circleRadius, this.i);
        } else {
            mSchemeDrawable.setBounds(x + drawablePadding, y, x + q - drawablePadding, y + p);
            mSchemeDrawable.draw(canvas);
        }
        return true;
    }

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, int y) {
        // Only chooses the markPaint color from a(calendar): white when it returns true, gray
        // otherwise. This override draws nothing.
        if(a(calendar)){
            markPaint.setColor(Color.WHITE);
        }else{
            markPaint.setColor(Color.GRAY);
        }
    }

    /**
     * 绘制文本
     *
     * @param canvas     canvas
     * @param calendar   日历日Calendar
     * @param x          日历卡x起点坐标
     * @param y          日历卡y起点坐标
     * @param hasScheme  是否是标记的日期
     * @param isSelected 是否选中
     */

    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;
        int cy = y + p / 2;
        // top is p/6 above y. Adding r gives the day-number baseline, which lies p/6 + p/10 above
        // the lunar baseline; with p = 120 that is 20 + 12 = 32 px, each part rounded down.
        int top = y - p / 6;
        if (hasScheme) {
            Calendar.Scheme scheme;
            // Every scheme entry is visited in list order. Each type-1 entry redraws the same
            // badge in the same spot, and types other than 1 and 2 draw nothing.
            for (int i = 0; i < calendar.getSchemes().size(); i++) {
                scheme = calendar.getSchemes().get(i);
                if (1 == scheme.getType()) {
                        schemePaint.setColor(0xFFE35C57);
                        // The badge center sits schemeMargin plus half a radius in from the right
                        // edge and schemeMargin plus a radius down from y. The text is the
                        // calendar's own scheme string, not the entry's, shifted left by half of
                        // textWidth to center it and down by half of textHeight minus
                        // baselineOffset.
                        canvas.drawCircle(x + q - schemeMargin - schemeRadius / 2f, y + schemeMargin + schemeRadius, schemeRadius, schemePaint);
                        canvas.drawText(calendar.getScheme(), x + q - schemeMargin - schemeRadius / 2f - textWidth / 2f, y + schemeMargin + schemeRadius + textHeight / 2f - baselineOffset, schemeTextPaint);
                } else if (2 == scheme.getType()) {
                    // A type-2 entry draws a dot of dotRadius, centered horizontally at one
                    // schemeRadius below y; its color depends on whether the cell is selected.
                    if (isSelected) {
                        schemePaint.setColor(0xFFFFFFFF);
                    } else {
                        schemePaint.setColor(0xFFE35C57);
                    }
                    canvas.drawCircle(cx, y + schemeRadius, dotRadius, schemePaint);
                }
            }
        }

        // Branch order decides precedence: a weekend in the current month wins over the
        // isShowJieQi and isShowJieRi branches, and the later weekend branch is reached only for
        // days outside the current month. Every branch sets all four of b, c, d and f, because
        // these paints are shared between cells.
        if (calendar.isWeekend() && calendar.isCurrentMonth()) {
            if (calendar.isShowJieRi()) {
                b.setColor(0xFFE35C57);
                d.setColor(0xFF08A942);
                f.setColor(0xFF08A942);
                c.setColor(0xFFE35C57);
            } else {
                b.setColor(0xFFE35C57);
                d.setColor(0xFFE35C57);
                f.setColor(0xFFE35C57);
                c.setColor(0xFFE35C57);
            }
        } else if (calendar.isShowJieQi() && calendar.isCurrentMonth()) {
            //文字的颜色，日历日的颜色,节日用的颜色,非本月颜色
            b.setColor(0xFF323232);
            d.setColor(0xFFE35C57);
            c.setColor(0xFFB7B7B7);
            f.setColor(0xFFE35C57);
        } else if (calendar.isShowJieRi() && calendar.isCurrentMonth()) {
            //文字的颜色，日历日的颜色,节日用的颜色,非本月颜色
            b.setColor(0xFF323232);
            d.setColor(0xFF08A942);
            c.setColor(0xFFB7B7B7);
            f.setColor(0xFF08A942);
        }else if( calendar.isWeekend() ){
            if (calendar.isShowJieRi()) {
                b.setColor(0xFFF3C5BF);
                d.setColor(0xFFA5D9B8);
                c.setColor(0xFFF3C5BF);
                f.setColor(0xFFA5D9B8);
            }else{
                b.setColor(0xFFF3C5BF);
                d.setColor(0xFFF3C5BF);
                c.setColor(0xFFF3C5BF);
                f.setColor(0xFFF3C5BF);
            }
        } else {
            b.setColor(0xFF323232);
            d.setColor(0xFF323232);
            c.setColor(0xFFB7B7B7);
            f.setColor(0xFFB7B7B7);
        }

        // Selected cells always use k for the day number and e for the lunar text, whatever month
        // the day belongs to.
        if (isSelected) {
            //整个日历日的文字，其中包括了日期数字和农历日期文字
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top + r, k);
            //如果农历日期超过四个字，只显示四个字，
            String lunarTxt = calendar.getLunar();
            // Lunar text longer than four characters is cut to its first four; for a
            // five-character string only indices 0 to 3 are drawn. Both branches draw at the same
            // position.
            if (lunarTxt.length() <= 4) {
                canvas.drawText(lunarTxt, cx, y + r + p / 10, e);
            }else if (lunarTxt.length() > 4) {
                lunarTxt = lunarTxt.substring(0, 4);
                canvas.drawText(lunarTxt, cx, y + r + p / 10, e);
            }
        } else {
            //对农历日期超过四个字的文字，只显示四个字
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top + r, calendar.isCurrentMonth() ? b : c);
            String lunarTxt = calendar.getLunar();
            if (lunarTxt.length() <= 4) {
                canvas.drawText(lunarTxt, cx, y + r + p / 10, calendar.isCurrentMonth() ? d : f );
            }else if (lunarTxt.length() > 4) {
                lunarTxt = lunarTxt.substring(0, 4);
                canvas.drawText(lunarTxt, cx, y + r + p / 10, calendar.isCurrentMonth() ? d : f);
            }

        }
    }


}
