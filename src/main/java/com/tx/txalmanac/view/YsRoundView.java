/*
 * Draws a circular progress gauge: a track ring, a clockwise arc from twelve o'clock whose length
 * is a percentage, a value text or an icon in the centre, and a subtitle below. Sizes and colours
 * come from XML attributes in the constructor, and initPaints builds the paints once. setProgress
 * stores the angle and texts and requests a redraw, while setProgressLabel and setProgressIcon
 * wrap it by clearing or loading the centre icon.
 */
package com.tx.txalmanac.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;

import com.dh.commonutilslib.ScaleCalculator;
import com.updrv.po.lifecalendar.R;

public class YsRoundView extends View implements Animation.AnimationListener {
    //进度对应的扫过角度
    private float sweepAngle = 0;
    //中间显示的数值
    private String valueText = "";
    /**
     * 附加字符
     */
    private String suffixText = "";
    //下方文字
    private String subtitle = "";

    //末尾是否显示附加字符
    private boolean showSuffix;

    private int valueColor;
    private int subtitleColor;
    private float valueSize;
    private float subtitleSize;
    private float suffixSize;

    private Paint valuePaint;
    private Paint subtitlePaint;
    private Paint suffixPaint;
    private float valueTextOffset;
    private float subtitleOffset;
    private float subtitleWidth;

    //圆圈外环宽度
    private float ringWidth = 0;
    //圆圈外环颜色
    private int ringColor = 0;
    //进度条宽度
    private float arcStrokeWidth = 0;
    //进度条颜色
    private int arcColor = Color.BLACK;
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
    private Paint fillPaint;
    //画笔，用于画当前进度
    private Paint strokeArcPaint;

    /**
     * When non-null, onDraw draws this bitmap in place of the value text.
     */
    private Bitmap iconBitmap;

    /**
     * Set true by onAnimationStart and false by onAnimationEnd when this view serves as an
     * Animation's listener.
     */
    private boolean animating = false;

    public YsRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YsRoundView(Context context) {
        this(context, null);
    }

    public YsRoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Without attrs every size stays 0, so onDraw derives the ring sizes from the view's own
        // size, while the text sizes stay 0.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.j);
            ringWidth = ta.getDimension(7, 0);
            ringColor = ta.getColor(6, Color.parseColor("#dadbdb"));
            arcStrokeWidth = ta.getDimension(4, 0);
            arcColor = ta.getColor(3, Color.WHITE);
            arcColorAlt = ta.getColor(2, Color.WHITE);
            roundCaps = ta.getBoolean(1, false);
            showSuffix = ta.getBoolean(8, false);
            suffixSize = ta.getDimension(9, dpToPx(context, 11));
            diameter = ta.getDimension(5, 0);
            innerRadius = ta.getDimension(0, 0);
            valueColor = ta.getColor(10, Color.parseColor("#e4b449"));
            subtitleColor = ta.getColor(12, Color.parseColor("#e4b449"));
            valueSize = ta.getDimension(11, dpToPx(context, 40));
            subtitleSize = ta.getDimension(13, dpToPx(context, 40));
            labelMargin = dpToPx(context, 7);
            ta.recycle();
        }

        initPaints();
    }

    /**
     * Recolours ringPaint, the track ring, while the progress arc keeps arcColor; there is no
     * invalidate, so the change shows at the next redraw.
     */
    public void setArcColor(int color) {
        ringColor = color;
        ringPaint.setColor(ringColor);
    }

    private void initPaints() {
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(ringColor);

        // 遮住中心
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        // 画环颜色
        strokeArcPaint = new Paint();
        strokeArcPaint.setAntiAlias(true);
        strokeArcPaint.setStyle(Paint.Style.STROKE);
        //是否设置绘制的线条两边为半圆效果
        if (roundCaps) strokeArcPaint.setStrokeCap(Paint.Cap.ROUND);
        strokeArcPaint.setStrokeWidth(arcStrokeWidth);
        strokeArcPaint.setColor(arcColor);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(valueColor);
        valuePaint.setTextSize(valueSize);

        //数字的高度
        valueTextOffset = ScaleCalculator.getTextHeight("1", valuePaint);

        suffixPaint = new Paint();
        suffixPaint.setAntiAlias(true);
        suffixPaint.setStyle(Paint.Style.FILL);
        suffixPaint.setTextAlign(Paint.Align.CENTER);
        suffixPaint.setColor(valueColor);
        suffixPaint.setTextSize(suffixSize);

        subtitlePaint = new Paint();
        subtitlePaint.setAntiAlias(true);
        subtitlePaint.setStyle(Paint.Style.FILL);
        subtitlePaint.setTextAlign(Paint.Align.CENTER);
        subtitlePaint.setColor(subtitleColor);
        subtitlePaint.setTextSize(subtitleSize);
        subtitleOffset = ScaleCalculator.getTextHeight("分", subtitlePaint);
        subtitleWidth = ScaleCalculator.getTextWidth("分", subtitlePaint);
    }

    public void setSubtitleColor(int color) {
        subtitleColor = color;
        subtitlePaint.setColor(color);
    }

    public void setProgress(int progress, String subtitle, String suffixText) {
        // Integer arithmetic runs before the float store: progress 33 gives 11880 / 100 = 118
        // degrees, and values above 100 sweep more than a full turn.
        sweepAngle = (360 * progress / 100);
        // With showSuffix the number and suffix are kept apart, so onDraw can draw the suffix with
        // its own smaller paint; otherwise they are joined into one string, e.g. 80 and "%" give
        // "80%".
        if (showSuffix) {
            this.valueText = String.valueOf(progress);
            this.suffixText = suffixText;
        } else {
            this.valueText = String.valueOf(progress) + suffixText;
        }
        this.subtitle = subtitle;

        invalidate();

    }

    public void setProgressLabel(int progress, String subtitle) {
        // Recycles and clears any icon, so onDraw falls back to drawing the value text.
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            iconBitmap.recycle();
            iconBitmap = null;
        }
        setProgress(progress, subtitle, "");
    }

    public void setProgressIcon(int progress, String subtitle, int topIconSrc) {
        this.iconBitmap = BitmapFactory.decodeResource(getResources(), topIconSrc);
        setProgress(progress, subtitle, "");
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        float w = getWidth() / 2;
        float h = getHeight() / 2;

        float radius;
        if (diameter == 0)
            radius = Math.min(getWidth() / 2, getHeight() / 2);
        else
            radius = diameter;

        float stroke;
        if (ringWidth == 0)
            stroke = radius / 5;
        else
            stroke = ringWidth;

        float arcRadius = radius - (stroke / 2);

        ringPaint.setStrokeWidth(stroke);
        canvas.drawCircle(w, h, innerRadius, fillPaint);
        canvas.drawCircle(w, h, arcRadius, ringPaint);

        float extraStroke;
        if (arcStrokeWidth == 0)
            extraStroke = stroke;
        else
            extraStroke = arcStrokeWidth;

        strokeArcPaint.setStrokeWidth(extraStroke);

        float x1 = w - arcRadius;
        float y1 = h - arcRadius;
        float x2 = w + arcRadius;
        float y2 = h + arcRadius;

        // The canvas turns by -(90 + gapDegrees) and the arc starts at +gapDegrees, so the two
        // cancel and the arc begins at twelve o'clock; e.g. gapDegrees 5.74 gives a rotation of
        // -95.74, a start of 5.74 and a net -90.
        double gapDegrees = gapAngle(arcRadius);
        double gap = (90 + gapDegrees) * (-Math.PI / 180);
        double degrees = Math.toDegrees(gap);
        canvas.save();
        canvas.rotate((float) degrees, w, h);

        canvas.drawArc(new RectF(x1, y1, x2, y2), (float) gapDegrees, sweepAngle, false, strokeArcPaint);

        canvas.restore();
        // Measured on every draw from the current subtitle paint; the subtitle baseline is set at
        // h plus four thirds of this height.
        float bottomTextHeight = ScaleCalculator.getTextHeight("分", subtitlePaint);
        if (iconBitmap != null) {
            // The icon is centred horizontally, with its bottom edge on the vertical centre.
            canvas.drawBitmap(iconBitmap, w - (iconBitmap.getWidth() / 2), h - iconBitmap.getHeight(), null);
        } else {
            if (showSuffix) {
                float topWidth = ScaleCalculator.getTextWidth(valueText, valuePaint);
                float topSuffixWidth = ScaleCalculator.getTextWidth(suffixText, suffixPaint);
                // Value and suffix are centred as a pair: the value is centred at w minus half the
                // suffix width and the suffix at w plus half the value width. Example: w 100, a
                // value 40 wide and a suffix 10 wide span 75-115 and 115-125, a 50-wide block
                // centred on 100.
                float realOffset = w - (topSuffixWidth / 2);
                canvas.drawText(valueText, realOffset, h, valuePaint);
                canvas.drawText(suffixText, (topWidth / 2) + w, h, suffixPaint);
            } else {
                canvas.drawText(valueText, w, h, valuePaint);
            }
        }
        canvas.drawText(subtitle, w, h + bottomTextHeight + (bottomTextHeight / 3), subtitlePaint);

        super.onDraw(canvas);
    }

    /**
     * Degrees subtended at the centre by half the arcStrokeWidth attribute, asin(half width /
     * radius); the result is 0 when that attribute is 0.
     */
    private double gapAngle(float radius) {
        return Math.toDegrees(Math.asin(arcStrokeWidth / 2 / radius));
    }

    /**
     * Truncates the pixel value toward zero, e.g. 11dp at density 1.5 is 16.5 and becomes 16.
     */
    private int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onAnimationStart(Animation animation) {
        animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


}
