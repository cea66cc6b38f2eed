/*
 * Draws a fully rounded track, red when on and grey when off, with a white knob at its right or
 * left end. The view is its own click listener: each tap flips the state, redraws and reports the
 * new state.
 */
package com.tx.txalmanac.view.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track with a round knob. A tap flips the state and tells the
 * listener the new state.
 */
public class ToggleButton extends View implements View.OnClickListener {

    public interface OnToggleChangedListener {
        void onToggle(boolean on);
    }

    private static final int COLOR_ON = 0xFFE35C57;
    private static final int COLOR_OFF = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    /**
     * Starts off, and only a tap changes it.
     */
    private boolean on;
    private OnToggleChangedListener listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replacing this click listener elsewhere would stop taps from toggling.
        setOnClickListener(this);
    }

    public void setOnToggleChanged(OnToggleChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        on = !on;
        invalidate();
        if (listener != null) {
            listener.onToggle(on);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(on ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob is 0.4 of the height, leaving a margin of h/10 inside the track: height 50
        // gives track radius 25, knob radius 20 and a 5 px margin.
        float knobRadius = radius - h / 10f;
        // The knob centre sits one track radius in from the right end when on, and from the left
        // end when off.
        float cx = on ? w - radius : radius;
        canvas.drawCircle(cx, radius, knobRadius, paint);
    }
}
