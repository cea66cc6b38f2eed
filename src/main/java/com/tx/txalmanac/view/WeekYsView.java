/*
 * Draws a ring chart that splits a full circle among three counts as three coloured arcs. The
 * constructor reads sizes and colours from XML attributes, and initPaints builds the paints once.
 * setValues turns the counts into whole-degree sweeps and requests a redraw. onDraw paints a white
 * centre disc, a track ring and then the three arcs end to end, on a canvas rotated so the first
 * arc starts near twelve o'clock. Until setValues is called every sweep is 0 and no arc shows.
 */
package com.tx.txalmanac.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dh.commonutilslib.ScaleCalculator;
import com.updrv.po.lifecalendar.R;

public class WeekYsView extends View {
    //圆圈外环宽度
    private float ringWidth = 0;
    //圆圈外环颜色
    private int ringColor = 0;
    //进度条宽度
    private float arcStrokeWidth = 0;
    //进度条颜色
    private int arcColor = 0;
    private int arcColorAlt = 0;
    //是否设置进度条为圆角
    private boolean roundCaps = false;
    //圆圈半径
    private float diameter = 0;
    //内圆半径
    private float innerRadius = 0;
    private int labelMargin = 0;
    //画外圈圆
    private Paint ringPaint;
    //中心圆遮住中间
    private Paint centerPaint;
    //画笔，用于画当前进度
    private Paint arcPaint;
    //进度上面文字
    private Paint topTextPaint;
    //进度下面文字
    private Paint bottomTextPaint;
    //进度上面文字颜色
    private int topTextColor;
    //进度下面文字颜色
    private int bottomTextColor;
    //进度上面文字的大小
    private float topTextSize;
    //进度下面文字的大小
    private float bottomTextSize;
    //进度上面文字的高度
    private float topTextOffset;
    //进度下面文字的高度
    private float bottomTextOffset;
    //进度下面文字的宽度
    private float bottomTextWidth;
    private boolean pending = false;
    //三段数值
    private int firstValue;
    private int secondValue;
    private int thirdValue;
    //扇形角度
    private int blueSweep, redSweep, yellowSweep;

    public WeekYsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Without attrs every size stays 0, so onDraw derives the radius and strokes from the
        // view's own size, and the ring colour stays 0, which is fully transparent.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.j);
            ringWidth = ta.getDimension(7, 0);
            ringColor = ta.getColor(6, Color.parseColor("#dadbdb"));
            arcStrokeWidth = ta.getDimension(4, 0);
            arcColor = ta.getColor(3, Color.WHITE);
            arcColorAlt = ta.getColor(2, Color.WHITE);
            roundCaps = ta.getBoolean(1, false);
            diameter = ta.getDimension(5, 0);
            innerRadius = ta.getDimension(0, 0);
            topTextColor = ta.getColor(10, Color.parseColor("#e4b449"));
            bottomTextColor = ta.getColor(12, Color.parseColor("#e4b449"));
            topTextSize = ta.getDimension(11, dpToPx(context, 40));
            bottomTextSize = ta.getDimension(13, dpToPx(context, 40));
            labelMargin = dpToPx(context, 7);
            ta.recycle();
        }

        initPaints();
    }

    public WeekYsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekYsView(Context context) {
        this(context, null);
    }


    private void initPaints() {
        //外圈初始化
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(ringColor);

        // 遮住中心
        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(Color.WHITE);
        // 画环颜色
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        //是否设置绘制的线条两边为半圆效果
        if (roundCaps)
            arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(arcStrokeWidth);
        // -1 is Color.WHITE, the default of both arc colour attributes, so arcColor is applied
        // only when the alternate colour is left white and arcColor itself is not white; onDraw
        // sets the colour again before each arc.
        if (arcColor != -1 && arcColorAlt == -1)
            arcPaint.setColor(arcColor);


        topTextPaint = new Paint();
        topTextPaint.setAntiAlias(true);
        topTextPaint.setStyle(Paint.Style.FILL);
        topTextPaint.setTextAlign(Paint.Align.CENTER);
        topTextPaint.setColor(topTextColor);
        topTextPaint.setTextSize(topTextSize);
        //数字的高度
        topTextOffset = ScaleCalculator.getTextHeight("1", topTextPaint);


        bottomTextPaint = new Paint();
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setStyle(Paint.Style.FILL);
        bottomTextPaint.setTextAlign(Paint.Align.CENTER);
        bottomTextPaint.setColor(bottomTextColor);
        bottomTextPaint.setTextSize(bottomTextSize);
        bottomTextOffset = ScaleCalculator.getTextHeight("分", bottomTextPaint);
        bottomTextWidth = ScaleCalculator.getTextWidth("分", bottomTextPaint);
    }


    /**
     * Each sweep is the count's share of 360, truncated to a whole degree, and yellow takes
     * whatever is left, so the three always add up to 360. Example: counts 1, 2 and 4 give a total
     * of 7, blue (int)51.43 = 51, red (int)102.86 = 102 and yellow 360 - 102 - 51 = 207. When all
     * three counts are 0, 0f/0 is NaN and casting NaN to int gives 0, so blue and red are 0 and
     * yellow covers the whole circle.
     */
    public void setValues(int firstVallue, int secondValue, int thirdValue) {
        this.firstValue = firstVallue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        int total = firstVallue + secondValue + thirdValue;
        blueSweep = (int) ((float) firstValue / total * 360);
        redSweep = (int) ((float) this.secondValue / total * 360);
        yellowSweep = 360 - redSweep - blueSweep;
        invalidate();
    }


    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        float w = getWidth() / 2;
        float h = getHeight() / 2;

        float circleRadius;
        // A non-zero diameter attribute is used as the radius as it stands; otherwise the radius
        // is half the smaller side, and each half is an integer division.
        if (diameter == 0)
            circleRadius = Math.min(getWidth() / 2, getHeight() / 2);
        else
            circleRadius = diameter;

        float ringStroke;
        // The default ring thickness is a fifth of the radius, and the ring path sits half a
        // stroke inside so its outer edge lands on circleRadius: a 200×300 view gives radius 100,
        // stroke 20, path radius 90 and a stroke spanning 80 to 100.
        if (ringWidth == 0)
            ringStroke = circleRadius / 5;
        else
            ringStroke = ringWidth;

        float arcRadius = circleRadius - (ringStroke / 2);

        ringPaint.setStrokeWidth(ringStroke);
        canvas.drawCircle(w, h, innerRadius, centerPaint);
        canvas.drawCircle(w, h, arcRadius, ringPaint);

        float arcStroke;
        if (arcStrokeWidth == 0)
            arcStroke = ringStroke;
        else
            arcStroke = arcStrokeWidth;

        arcPaint.setStrokeWidth(arcStroke);

        float x1 = w - arcRadius;
        float y1 = h - arcRadius;
        float x2 = w + arcRadius;
        float y2 = h + arcRadius;

        // gap is -(90 + gapAngle) degrees expressed in radians and converted straight back, so the
        // rotation moves drawing angle 0 from three o'clock to twelve o'clock and then gapAngle
        // further counter-clockwise. Example: arcStrokeWidth 10 and arcRadius 50 give gapAngle
        // asin(0.1) ≈ 5.74, a rotation of about -95.74 degrees.
        double gap = (90 + gapAngle(arcRadius)) * (-Math.PI / 180);
        double degrees = Math.toDegrees(gap);
        canvas.save();
        canvas.rotate((float) degrees, w, h);
        arcPaint.setColor(getResources().getColor(R.color.c_f9d37a));
        RectF oval = new RectF(x1, y1, x2, y2);
        canvas.drawArc(oval, 0, yellowSweep, false, arcPaint);
        arcPaint.setColor(getResources().getColor(R.color.c_4a80dd));
        RectF oval1 = new RectF(x1, y1, x2, y2);
        // Blue sweeps one degree past its share into the start of red, which is drawn next and
        // paints over that overlap.
        canvas.drawArc(oval1, yellowSweep, blueSweep + 1, false, arcPaint);
        arcPaint.setColor(getResources().getColor(R.color.c_common_red));
        RectF oval2 = new RectF(x1, y1, x2, y2);
        canvas.drawArc(oval2, yellowSweep + blueSweep, redSweep, false, arcPaint);
        canvas.restore();

        super.onDraw(canvas);
    }

    //角度
    private double gapAngle(float radius) {
        return Math.toDegrees(Math.asin(arcStrokeWidth / 2 / radius));
    }

    /**
     * Converts dp to pixels with the display density and truncates toward zero, e.g. 7dp at
     * density 2.5 is 17.5 and becomes 17.
     */
    private int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
