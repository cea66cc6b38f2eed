/*
 * Draws three sine waves across the view's width. While running is set, each onDraw advances phase
 * and posts the next frame, so the animation is a draw loop that renews itself. pause stops the
 * posting and leaves the last frame shown. stop zeroes amplitude and phase and redraws, which
 * gives flat lines, and amplitude also starts at 0 until start().
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The moving wave shown while recording. start() sets it moving, pause() freezes it where it is,
 * stop() flattens it.
 */
public class SiriView extends View {

    private static final int WAVES = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean running;
    private float phase;
    private float amplitude;

    public SiriView(Context context) {
        this(context, null);
    }

    public SiriView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFE35C57);
    }

    public void start() {
        running = true;
        amplitude = 1f;
        invalidate();
    }

    public void pause() {
        running = false;
    }

    public void stop() {
        running = false;
        amplitude = 0f;
        phase = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        float mid = getHeight() / 2f;
        for (int i = 0; i < WAVES; i++) {
            // Each wave is a sine scaled down towards both ends, fainter and smaller than the last.
            float scale = amplitude * mid * 0.8f / (i + 1);
            // Gives alpha 255, 127 and 85 for the three waves.
            paint.setAlpha(255 / (i + 1));
            path.reset();
            // Points are taken every 4 px, so when the width is not a multiple of 4 the line ends
            // short of the right edge: width 10 samples x 0, 4 and 8.
            for (int x = 0; x <= w; x += 4) {
                // Math.max keeps the division defined when the width is 0; the loop then draws
                // only the point at x 0.
                float t = (float) x / Math.max(1, w);
                // sin(πt) is 0 at both ends, so every wave starts and ends on the middle line.
                double attenuation = Math.sin(Math.PI * t);
                // The 2·2πt term puts two full periods across the width, and adding i offsets each
                // wave by i radians from the others.
                float y = (float) (mid + scale * attenuation * Math.sin(2 * Math.PI * 2 * t + phase + i));
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
        if (running) {
            // Advances 0.15 radians per frame, only while running.
            phase += 0.15f;
            postInvalidateOnAnimation();
        }
    }
}
