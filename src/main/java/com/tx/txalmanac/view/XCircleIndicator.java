/*
 * Draws a page indicator. For up to maxIndex (9) pages it draws a row of outlined dots with the
 * current page's dot filled; above that it draws a centred "current/total" text. Each setter
 * stores its values and requests a redraw, and onDraw chooses the form from pageCount on every
 * draw.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.updrv.po.lifecalendar.R;

public class XCircleIndicator extends View {

    private int dotRadius = 4;

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private int tick = 0;
    private int startIndex = 0;
    private int pageCount = 1;
    private int currentIndex = 0;
    /**
     * The XML constructor reads the spacing after the radius, so a missing spacing attribute
     * defaults to the radius just read rather than to 4.
     */
    private int dotSpacing = dotRadius;
    private int maxIndex = 9;
    private float density;
    private int textHeight;

    public XCircleIndicator(Context context) {
        super(context);
        // density must be set before applyColors, because the text size there is 18 × density.
        density = getContext().getResources().getDisplayMetrics().density;
        applyColors(Color.WHITE, Color.WHITE);
    }

    public XCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XCircleIndicator);
        // Any exception while reading attributes is printed and otherwise ignored, leaving the
        // defaults; finally still recycles the TypedArray.
        try {
            int fillColor = typedArray.getColor(1, Color.WHITE);
            int strokeColor = typedArray.getColor(3, Color.WHITE);
            dotRadius = (int) typedArray.getDimension(2, dotRadius);
            dotSpacing = (int) typedArray.getDimension(0, dotRadius);
            density = getContext().getResources().getDisplayMetrics().density;
            applyColors(fillColor, strokeColor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }

    }

    public void setPageCount(int pageCount, int startIndex) {
        this.pageCount = pageCount;
        this.startIndex = startIndex;
        invalidate();
    }

    public void setCurrentPage(int currentPage) {
        this.currentIndex = currentPage;
        invalidate();
    }

    private void applyColors(int fillColor, int strokeColor) {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);

        textPaint.setColor(Color.parseColor("#F96A0E"));
        textPaint.setTextSize(18 * density);
        Paint.FontMetrics fmIndex = textPaint.getFontMetrics();
        // Line height runs from the font's top to its descent, rounded up, plus 2 pixels.
        textHeight = (int) Math.ceil(fmIndex.descent - fmIndex.top) + 2;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount <= maxIndex) {
            for (int i = 0; i < pageCount; i++) {
                // Dot i is centred at paddingLeft + r + (2r + spacing) × i, so with r = 4 and
                // spacing 4 the centres sit at 4, 16 and 28 px past the padding.
                int centerDot = getPaddingLeft() + dotRadius;
                canvas.drawCircle(
                        centerDot + (dotRadius * 2 + dotSpacing) * i,
                        getPaddingTop() + dotRadius, dotRadius, strokePaint);
            }
            int centerFill = getPaddingLeft() + dotRadius;
            // The filled dot uses the same formula with currentIndex, so it lands on top of that
            // page's outlined dot.
            canvas.drawCircle(centerFill + (dotRadius * 2 + dotSpacing) * (currentIndex), getPaddingTop() + dotRadius,
                    dotRadius, fillPaint);
        } else {
            // The text shown is one-based, e.g. index 4 of 12 pages draws "5/12", and the
            // centring uses the width of that same text.
            String indexes = currentIndex + 1 + "/" + pageCount;
            float measureText = Layout.getDesiredWidth(indexes, textPaint);
            // x is the left edge that centres the text across the measured width; y, paddingTop
            // plus the measured height, is the text baseline.
            canvas.drawText(indexes, (getMeasuredWidth() - measureText) / 2,
                    getPaddingTop() + getMeasuredHeight(), textPaint);
        }

    }
}
