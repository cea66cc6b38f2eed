/*
 * Measures its children to the largest one and adds a strip below for the reflection, then draws
 * them through an offscreen layer filtered by saturation when that is not 1. The reflection
 * setters request a new layout only when a value changes, because the strip's height is part of
 * the measured size; setSaturation only repaints. The first child's height is taken as the item's
 * height.
 */
package com.beltetra.francyconverflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one cover flow item and draws it with the saturation the cover flow gives it and, when
 * enabled, a mirrored copy below it that fades out, reflectionRatio of the item's height tall and
 * reflectionGap pixels apart.
 */
public class FancyCoverFlowItemWrapper extends ViewGroup {

    private boolean reflectionEnabled;
    private float reflectionRatio;
    private int reflectionGap;
    private float saturation = 1.0f;
    private final Paint saturationPaint = new Paint();
    private final Paint fadePaint = new Paint();

    public FancyCoverFlowItemWrapper(Context context) {
        super(context);
        setWillNotDraw(false);
        // DST_IN keeps the destination pixels and scales their alpha by the source's alpha, so the
        // rectangle drawn later fades the reflection without painting any colour of its own.
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setReflectionEnabled(boolean reflectionEnabled) {
        if (this.reflectionEnabled != reflectionEnabled) {
            this.reflectionEnabled = reflectionEnabled;
            requestLayout();
        }
    }

    public void setReflectionRatio(float reflectionRatio) {
        if (this.reflectionRatio != reflectionRatio) {
            this.reflectionRatio = reflectionRatio;
            requestLayout();
        }
    }

    public void setReflectionGap(int reflectionGap) {
        if (this.reflectionGap != reflectionGap) {
            this.reflectionGap = reflectionGap;
            requestLayout();
        }
    }

    /**
     * 1 draws the item as it is, 0 in grey.
     */
    void setSaturation(float saturation) {
        // FancyCoverFlow calls this for each child whenever it computes transformations, so
        // skipping equal values avoids building a new filter and repainting every time.
        if (this.saturation != saturation) {
            this.saturation = saturation;
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(saturation);
            saturationPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            invalidate();
        }
    }

    /**
     * Example: an item 200 high with ratio 0.4 and gap 20 needs 80 + 20 = 100 more pixels.
     */
    private int reflectionHeight(int itemHeight) {
        return reflectionEnabled ? (int) (itemHeight * reflectionRatio) + reflectionGap : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, height + reflectionHeight(height));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (getChildCount() == 0) {
            return;
        }
        int itemHeight = getChildAt(0).getHeight();
        boolean greyed = saturation != 1.0f;
        // The filter on saturationPaint applies when the layer is merged back at restoreToCount,
        // so the item and its reflection are both greyed; at full saturation a plain save avoids
        // the offscreen layer.
        int saved = greyed ? canvas.saveLayer(0, 0, getWidth(), getHeight(), saturationPaint)
                : canvas.save();
        super.dispatchDraw(canvas);
        // A height of 0 means no layout has happened yet, so there is nothing to mirror.
        if (reflectionEnabled && itemHeight > 0) {
            int top = itemHeight + reflectionGap;
            int bottom = getHeight();
            // A layer of its own keeps the fade mask from touching the item drawn above the strip.
            int layer = canvas.saveLayer(0, top, getWidth(), bottom, null);
            canvas.save();
            canvas.clipRect(0, top, getWidth(), bottom);
            // mirror the item about the middle of the gap
            canvas.translate(0, itemHeight * 2 + reflectionGap);
            // With an item 200 high and a gap of 20, each y maps to 420 − y: row 200 lands at 220,
            // the strip's top, and row 120 at 300, its bottom, so only the lower 80 rows show.
            canvas.scale(1, -1);
            super.dispatchDraw(canvas);
            canvas.restore();
            fadePaint.setShader(new LinearGradient(0, top, 0, bottom, 0x70ffffff, 0x00ffffff,
                    Shader.TileMode.CLAMP));
            canvas.drawRect(0, top, getWidth(), bottom, fadePaint);
            canvas.restoreToCount(layer);
        }
        canvas.restoreToCount(saved);
    }
}
