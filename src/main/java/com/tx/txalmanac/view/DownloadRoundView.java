/*
 * Draws a ring with a progress arc, a filled inner circle, a center text or bitmap, and a bottom
 * label. The constructor reads colors, sizes and a cap flag from styled attributes by index, and
 * initPaints builds the paints from them. onDraw derives any missing sizes from the view size on
 * each frame and draws in a fixed order: inner fill, ring, rotated arc, then the center and bottom
 * content. The view also acts as an Animation listener, setting mAnimating on start and clearing
 * it on end.
 */
package com.tx.txalmanac.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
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

/**
 * 圆环形的下载组件
 */

public class DownloadRoundView extends View implements Animation.AnimationListener {
    /**
     * Sweep of the progress arc in degrees, passed directly to drawArc.
     */
    private float mSweepAngle = 0;
    private String mCenterText = "";
    private String mBottomText = "";
    private float mStrokeWidth = 0;
    private int mRingColor = 0;
    private float mProgressWidth = 0;
    private int mProgressColor = 0;
    private int mSecondaryColor = 0;
    /**
     * When true, the progress arc is drawn with round stroke caps.
     */
    private boolean mRoundCap;
    //圆环外半径，为0时按控件尺寸计算；
    private float mRadius = 0;

    //内部填充圆的半径；
    private float mInnerRadius = 0;

    //数字的颜色；
    private int mPercentColor;

    //分的颜色；
    private int mLabelColor;

    //数字的字体大小
    private float mPercentTextSize;

    //分的字体大小
    private float mLabelTextSize;
    //分的字高
    private float mLabelTextHeight;
    //分的字宽
    private float mLabelTextWidth;

    private Paint mInnerPaint;
    private Paint mRingPaint;
    private Paint mProgressPaint;
    private Paint mPercentPaint;
    private Paint mLabelPaint;

    //间距
    private int mLabelMargin = 0;

    private Bitmap mCenterImage;
    private boolean mAnimating = false;
    /**
     * Height of the digit 1 in mPercentPaint, measured once in initPaints.
     */
    private float mPercentTextHeight;


    @SuppressWarnings("ResourceType")
    public DownloadRoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //获取属性
        if (attrs != null) {

            // Attributes are read by raw index into the DownloadRoundView styleable array, and
            // each call supplies the value used when that attribute is absent.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DownloadRoundView);

            mStrokeWidth = a.getDimension(7, 0);
            mRingColor = a.getColor(6, Color.parseColor("#dadbdb"));
            mProgressWidth = a.getDimension(4, 0);
            mProgressColor = a.getColor(3, Color.WHITE);
            mSecondaryColor = a.getColor(2, Color.WHITE);
            mRoundCap = a.getBoolean(1, false);
            mRadius = a.getDimension(5, 0);
            mInnerRadius = a.getDimension(0, 0);


            mPercentColor = a.getColor(10, Color.parseColor("#e4b449"));
            mLabelColor = a.getColor(12, Color.parseColor("#e4b449"));
            // Both text sizes fall back to 40 dp, converted with TypedValue.
            mPercentTextSize = a.getDimension(11, dpToPx(context, 40));
            mLabelTextSize = a.getDimension(13, dpToPx(context, 40));
            mLabelMargin = dpToPx(context, 7);

            // recycle() must follow the last read, because the TypedArray must not be used after
            // it is recycled.
            a.recycle();
        }

        // The paints are built after the attributes are read, because they copy the colors, widths
        // and text sizes set above.
        initPaints();
    }

    public DownloadRoundView(Context context) {
        this(context, null);
    }


    public DownloadRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initPaints() {

        //环形
        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setColor(mRingColor);

        //填充mInnerRadius的像素，添加白色背景；
        mInnerPaint = new Paint();
        mInnerPaint.setAntiAlias(true);
        mInnerPaint.setStyle(Paint.Style.FILL);
        mInnerPaint.setColor(Color.parseColor("#FFFFFFFF"));

        //绘制的进度条
        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        if (mRoundCap) {
            mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        }
        // A width of 0 here is replaced in onDraw by the ring's stroke width.
        mProgressPaint.setStrokeWidth(mProgressWidth);
        mProgressPaint.setColor(mProgressColor);

        //初始化数字（占比）的画笔；
        mPercentPaint = new Paint();
        mPercentPaint.setAntiAlias(true);
        mPercentPaint.setStyle(Paint.Style.FILL);
        mPercentPaint.setTextAlign(Paint.Align.CENTER);
        mPercentPaint.setColor(mPercentColor);
        mPercentPaint.setTextSize(mPercentTextSize);
        mPercentTextHeight = ScaleCalculator.getTextHeight("1", mPercentPaint);

        //初始化”分“的画笔；
        mLabelPaint = new Paint();
        mLabelPaint.setAntiAlias(true);
        mLabelPaint.setStyle(Paint.Style.FILL);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        mLabelPaint.setColor(mLabelColor);
        mLabelPaint.setTextSize(mLabelTextSize);
        //字的高宽
        mLabelTextHeight = ScaleCalculator.getTextHeight("分", mLabelPaint);
        mLabelTextWidth = ScaleCalculator.getTextWidth("分", mLabelPaint);

    }


    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {

        // getWidth() / 2 is integer division done before widening to float, so an odd width of 201
        // gives a center of 100.
        float cx = getWidth() / 2;
        float cy = getHeight() / 2;

        //外半径：未设置时取宽高一半中的较小值
        float outerRadius = mRadius == 0 ? Math.min(getWidth() / 2, getHeight() / 2) : mRadius;

        // An unset stroke width becomes a fifth of the outer radius. A 200 x 160 view gives an
        // outer radius of 80, a stroke width of 16 and a centerline radius of 72, so the stroke's
        // outer edge touches the view edge.
        float strokeWidth = mStrokeWidth == 0 ? outerRadius / 5 : mStrokeWidth;

        float radius = outerRadius - strokeWidth / 2f;

        mRingPaint.setStrokeWidth(strokeWidth);


        //绘制环体内部的填充；
        canvas.drawCircle(cx, cy, mInnerRadius, mInnerPaint);
        //绘制的是环
        canvas.drawCircle(cx, cy, radius, mRingPaint);
        //进度条的粗细，未设置时与环同宽；
        float progressWidth = mProgressWidth != 0 ? mProgressWidth : strokeWidth;
        mProgressPaint.setStrokeWidth(progressWidth);

        //绘制进度条

        double startAngle = calculateStartAngle(radius);

        // Math.toDegrees(-Math.PI / 180 * a) is simply -a degrees, so the canvas turns by -(90 +
        // startAngle). Drawing from startAngle in that frame puts the arc's start at -90 degrees,
        // the top of the ring, whatever startAngle is.
        float rotation = (float) Math.toDegrees(-Math.PI / 180 * (90 + startAngle));
        // save and restore limit the rotation to the arc, so the center content and label are
        // drawn upright.
        canvas.save();
        canvas.rotate(rotation, cx, cy);

        // The arc's bounding square uses the stroke centerline radius, so the progress stroke is
        // centered on the ring stroke.
        canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), (float) startAngle, mSweepAngle, false, mProgressPaint);
        canvas.restore();

        float labelHeight = ScaleCalculator.getTextHeight("分", mLabelPaint);

        //中间图标
        if (mCenterImage != null) {
            // The bitmap is centered horizontally with its bottom edge at cy. Without a bitmap,
            // the text is centered horizontally with its baseline at cy.
            canvas.drawBitmap(mCenterImage, cx - mCenterImage.getWidth() / 2, cy - mCenterImage.getHeight(), null);
        } else {
            //居中显示的文字
            canvas.drawText(mCenterText, cx, cy, mPercentPaint);
        }
        //分绘制的高度
        float labelY = cy + labelHeight;
        // The label baseline is cy plus four thirds of the label height; with a 30 px tall label
        // that is cy + 40.
        canvas.drawText(mBottomText, cx, labelY + labelHeight / 3, mLabelPaint);

        super.onDraw(canvas);
    }

    private double calculateStartAngle(float radius) {
        // Uses half of mProgressWidth, the attribute value rather than the ring-width fallback
        // used for drawing, divided by the radius. Width 8 and radius 72 give asin(0.0556), about
        // 3.19 degrees. A width of 0 gives 0, and asin returns NaN once the ratio exceeds 1.
        double startAngle = Math.toDegrees(Math.asin(mProgressWidth / 2 / radius));
        return startAngle;
    }


    @Override
    public void onAnimationStart(Animation animation) {
        // mAnimating tracks whether an animation that has this view as its listener is running.
        mAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        mAnimating = false;
    }

    private int dpToPx(Context context, float dp) {
        // This conversion truncates instead of rounding, so 2.5 px becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
