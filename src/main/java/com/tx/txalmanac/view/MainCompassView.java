/*
 * Draws a compass bitmap centered in a square view and rotated about its center by the rotation
 * field. On the first draw the decoded bitmap is rescaled once so its width equals the view width,
 * and later draws reuse that copy. onMeasure makes the view square, using the bitmap's width when
 * the parent sets no width constraint.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.updrv.po.lifecalendar.R;

public class MainCompassView extends View {

    private Bitmap compassBitmap;
    private Matrix matrix;
    private Paint paint;
    /**
     * Angle in degrees passed to canvas.rotate about the view center.
     */
    private float rotation;
    /**
     * Set on the first draw so rescaling happens only once; a later change in view width does not
     * rescale the bitmap.
     */
    private boolean scaled;

    public MainCompassView(Context context) {
        this(context, null);
    }

    public MainCompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        compassBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_compass);
        matrix = new Matrix();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#ffff00"));
        paint.setFilterBitmap(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        // Moves the origin to the view center so the rotation and the bitmap placement are both
        // about the center.
        canvas.translate(w / 2f, getHeight() / 2f);

        int origBitmapWidth = compassBitmap.getWidth();
        int origBitmapHeight = compassBitmap.getHeight();
        if(!scaled) {
            scaled = true;
            // Example: a 600 px wide view with a 300 px bitmap gives scale 2.0.
            float scale = w / (float) origBitmapWidth;
            matrix.reset();
            matrix.postScale(scale, scale);
            // Replaces compassBitmap with the scaled, filtered copy, so getWidth below returns the
            // view width.
            compassBitmap = Bitmap.createBitmap(compassBitmap, 0, 0, origBitmapWidth, origBitmapHeight , matrix, true);
        }

        int size = compassBitmap.getWidth();
        canvas.rotate(rotation);
        canvas.drawBitmap(compassBitmap, -size / 2f, -size / 2f, paint);
        // Undoes the rotation so the canvas is back in its translated state.
        canvas.rotate(-rotation);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecValue = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        // Under EXACTLY or AT_MOST the spec size is taken; height is always set equal to width.
        int w = widthSpecValue == MeasureSpec.UNSPECIFIED ? compassBitmap.getWidth() : widthSpecSize;
        setMeasuredDimension(w, w);
    }
}
