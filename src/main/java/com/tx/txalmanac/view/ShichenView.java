/*
 * Draws twelve equal-width cells, one per name, with a filled circle and white text behind the
 * selected one. A finger lifted over a cell selects it, redraws the view and passes the cell's
 * index to the listener. selected starts at 0, so 子 is highlighted until a tap.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dh.mysharelib.b.ResultCallback;

/**
 * A row of the twelve two-hour periods (子 to 亥). Tapping one selects it and reports its index,
 * 0 to 11, to the listener.
 */
public class ShichenView extends View {

    private static final String[] NAMES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected;
    private ResultCallback<Integer> listener;

    public ShichenView(Context context) {
        this(context, null);
    }

    public ShichenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Multiplying by scaledDensity gives 14sp, so the size follows the user's font scale.
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(0xFFE35C57);
    }

    public void setOnItemClickListener(ResultCallback<Integer> listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) NAMES.length;
        float cy = getHeight() / 2f;
        // ascent is negative, so subtracting half of descent plus ascent centres the glyphs on cy:
        // with ascent -13 and descent 3 the baseline is cy + 5.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        for (int i = 0; i < NAMES.length; i++) {
            float cx = cell * i + cell / 2f;
            if (i == selected) {
                // The radius is half the smaller of cell width and height, so the circle fits
                // inside both.
                canvas.drawCircle(cx, cy, Math.min(cell, getHeight()) / 2f, selectedPaint);
                textPaint.setColor(0xFFFFFFFF);
            } else {
                textPaint.setColor(0xFF333333);
            }
            canvas.drawText(NAMES[i], cx, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            // The x position divided by the cell width gives the cell: width 600 makes cells 50
            // wide, and x 130 gives 2 (寅). The cast truncates toward zero, so x just left of the
            // view still maps to 0.
            int index = (int) (event.getX() / (getWidth() / (float) NAMES.length));
            // x at or past the right edge gives 12 or more, and x a full cell or more to the left
            // gives a negative index; both are ignored.
            if (index >= 0 && index < NAMES.length) {
                selected = index;
                invalidate();
                if (listener != null) {
                    listener.onResult(index);
                }
            }
        }
        // Returning true for every event keeps the view receiving the gesture, so the ACTION_UP
        // arrives after the ACTION_DOWN.
        return true;
    }
}
