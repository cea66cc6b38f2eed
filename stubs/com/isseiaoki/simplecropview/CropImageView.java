// Stand-in for SimpleCropView's CropImageView (com.isseiaoki.simplecropview), not the real
// library: an ImageView that shows the bitmap fitted to the view with a square crop frame over it
// (at first the largest centred square). Dragging inside the frame moves it, dragging a corner
// handle resizes it; getCroppedBitmap() cuts the framed part out of the bitmap.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Keeps a square crop frame in bitmap pixels, reset to the largest centred square whenever a
 * bitmap is set. onDraw converts the frame to view pixels using the fit-centre scale and offset,
 * dims everything outside it and draws four corner handles. A touch that starts inside the frame
 * moves it, and one that starts on a handle resizes it; either drag is turned back into bitmap
 * pixels with the same scale. getCroppedBitmap cuts the framed pixels out of the bitmap. The frame
 * always stays square here, unlike SimpleCropView, whose crop mode can also be free or another
 * ratio.
 */
public class CropImageView extends ImageView {
    private Bitmap bitmap;
    /** The frame in bitmap pixels. */
    private final RectF frame = new RectF();
    private float handleSize;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG), dimPaint = new Paint();
    private int dragCorner = -2;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        dimPaint.setColor(0x88000000);
        setHandleSizeInDp(14);
    }

    public void setHandleSizeInDp(int dp) {
        handleSize = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        if (bm != null) {
            float side = Math.min(bm.getWidth(), bm.getHeight());
            float left = (bm.getWidth() - side) / 2, top = (bm.getHeight() - side) / 2;
            frame.set(left, top, left + side, top + side);
        }
        invalidate();
    }

    /** The part of the bitmap inside the crop frame, or null without a bitmap. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        int left = Math.max(0, Math.round(frame.left)), top = Math.max(0, Math.round(frame.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(frame.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(frame.height()));
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
    }

    private float scale() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return 1f;
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    /** The frame in view pixels (the bitmap is fitted to the view and centred). */
    private RectF viewFrame() {
        float s = scale();
        float dx = (getWidth() - bitmap.getWidth() * s) / 2, dy = (getHeight() - bitmap.getHeight() * s) / 2;
        return new RectF(dx + frame.left * s, dy + frame.top * s, dx + frame.right * s, dy + frame.bottom * s);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        RectF f = viewFrame();
        canvas.drawRect(0, 0, getWidth(), f.top, dimPaint);
        canvas.drawRect(0, f.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, f.top, f.left, f.bottom, dimPaint);
        canvas.drawRect(f.right, f.top, getWidth(), f.bottom, dimPaint);
        canvas.drawRect(f, framePaint);
        float h = handleSize / 2;
        for (float[] c : new float[][]{{f.left, f.top}, {f.right, f.top}, {f.left, f.bottom}, {f.right, f.bottom}}) {
            canvas.drawRect(c[0] - h, c[1] - h, c[0] + h, c[1] + h, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF f = viewFrame();
                float[][] corners = {{f.left, f.top}, {f.right, f.top}, {f.left, f.bottom}, {f.right, f.bottom}};
                dragCorner = -2;
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(x - corners[i][0]) <= handleSize && Math.abs(y - corners[i][1]) <= handleSize) dragCorner = i;
                }
                if (dragCorner == -2 && f.contains(x, y)) dragCorner = -1;
                lastX = x;
                lastY = y;
                return dragCorner != -2;
            case MotionEvent.ACTION_MOVE:
                float s = scale();
                float dx = (x - lastX) / s, dy = (y - lastY) / s;
                lastX = x;
                lastY = y;
                if (dragCorner == -1) moveFrame(dx, dy);
                else if (dragCorner >= 0) resizeFrame(dragCorner, (dragCorner % 2 == 0 ? -dx : dx), (dragCorner < 2 ? -dy : dy));
                invalidate();
                return true;
            default:
                dragCorner = -2;
                return true;
        }
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx));
        dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy));
        frame.offset(dx, dy);
    }

    /** Grows (or shrinks) the square away from the opposite corner, staying inside the bitmap. */
    private void resizeFrame(int corner, float grow, float growY) {
        float delta = (grow + growY) / 2;
        float min = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10f;
        float side = Math.max(min, frame.width() + delta);
        float left = corner % 2 == 0 ? frame.right - side : frame.left;
        float top = corner < 2 ? frame.bottom - side : frame.top;
        if (left < 0 || top < 0 || left + side > bitmap.getWidth() || top + side > bitmap.getHeight()) return;
        frame.set(left, top, left + side, top + side);
    }
}
