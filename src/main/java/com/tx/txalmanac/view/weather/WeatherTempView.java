/*
 * Draws a seven-column temperature curve, for either day or night temperatures, and reports taps
 * as a column index. setWeatherData copies the list, picks the line colour and comparator for the
 * mode, and stores the extremes. onDraw uses the same mode flag to pick the day or night routine.
 * Each routine walks the items twice: the first pass joins consecutive points with short cubic
 * segments, and the second draws a dot and a degree label at each point. Columns are spaced by the
 * screen width rather than the view width, and taps are mapped back to columns with the same
 * division.
 */
package com.tx.txalmanac.view.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dh.commonutilslib.DisplayUtils;
import com.dh.commonutilslib.PaintUtils;
import com.dh.mysharelib.b.ResultCallback;
import com.tx.txalmanac.bean.weather.Weather7DayBean;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Describe:7天的天气温度页面
 */

public class WeatherTempView extends View {
    /**
     * Copy of the last non-empty list given to setWeatherData, in the caller's order. Column
     * positions follow this order.
     */
    private List<Weather7DayBean> items = new ArrayList<Weather7DayBean>();
    private Paint textPaint, linePaint, fillPaint;
    /**
     * lastX, lastY and lastTemp carry the previous point from one curve-loop iteration to the
     * next. maxTemp is the vertical reference, so the hottest entry sits at the top margin.
     */
    private int lastX, lastY, pixelsPerDegree, lastTemp, tempRange, minTemp, maxTemp, screenWidth;
    private boolean isDayMode;
    private Path curvePath;
    private int dotRadius;
    private ResultCallback onItemClickListener;

    /**
     * Touch-down position, kept until ACTION_UP so a tap can be told apart from a drag.
     */
    private float downX, downY;

    public WeatherTempView(Context context) {
        this(context, null);
    }

    public void setOnItemClickListener(ResultCallback onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    public WeatherTempView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    private void initPaints(Context context) {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.c_white));
        fillPaint.setTextSize(DisplayUtils.dp2px(context, 10.0F));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.c_white));
        textPaint.setTextSize(DisplayUtils.dp2px(context, 12.0F));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2f);

        // Column widths everywhere are derived from the full screen width, so the view is laid out
        // as if it spans the screen. pixelsPerDegree is the vertical step for one degree.
        screenWidth = DisplayUtils.getScreenWidth(context);
        pixelsPerDegree = DisplayUtils.dp2px(context, 10.0F);
        curvePath = new Path();
        dotRadius = DisplayUtils.dp2px(context, 3.0F);


    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_UP only arrives if ACTION_DOWN was consumed. The return value comes from
        // View.onTouchEvent, so the view needs to be clickable for taps to be reported.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();


                // Treat small movements as a tap on one of the seven day columns
                if (Math.abs(upX - downX) <= 10 && Math.abs(upY - downY) <= 10) {
                    // Example: a screenWidth of 1080 gives an eachWidth of 154, so a tap at x 500
                    // gives pos 3, the fourth column. The listener receives this index, not a
                    // bean.
                    int eachWidth = screenWidth / 7;
                    int pos = (int) (upX / eachWidth);
                    if (onItemClickListener != null) {
                        onItemClickListener.onResult(pos);
                    }
                }


                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Min and max are read from the first and last entries after sorting. An empty list returns
     * early and keeps the current data.
     */
    public void setWeatherData(List<Weather7DayBean> data, boolean dayMode) {
        if(data.size()==0){
            return;
        }
        isDayMode = dayMode;
        // items is filled before the sort, so it keeps the caller's order for drawing, while the
        // caller's own list is reordered by Collections.sort below.
        items.clear();
        items.addAll(data);
        if (dayMode) {
            linePaint.setColor(Color.parseColor("#d4e771"));
            Collections.sort(data, new DayTemperatureComparator(this));
            maxTemp = data.get(data.size() - 1).getDayTemperature();
            minTemp = data.get(0).getDayTemperature();
        } else {
            linePaint.setColor(Color.parseColor("#ff8762"));
            Collections.sort(data, new NightTemperatureComparator(this));
            maxTemp = data.get(data.size() - 1).getNightTemperature();
            minTemp = data.get(0).getNightTemperature();
        }
        tempRange = maxTemp - minTemp;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both the mode flag and maxTemp come from the last setWeatherData call, so each curve is
        // measured against the same kind of temperature it draws.
        if (isDayMode) {
            drawDayCurve(canvas);
        } else {
            drawNightCurve(canvas);
        }
    }





    /**
     * Same layout as the day curve, but with a 5 dp top margin and labels placed below each dot.
     */
    private void drawNightCurve(Canvas canvas) {
        int count = 0, margin = DisplayUtils.dp2px(getContext(), 5.0F);
        // First pass: connects each point to the previous one. The first item only seeds lastX,
        // lastY and lastTemp.
        for (Weather7DayBean data : items) {
            // Example: with screenWidth 1080, count 2, maxTemp 20 and temp 17, dotX is 154*2 + 77
            // = 385 and dotY is 3 × pixelsPerDegree + margin. Lower temperatures sit further down.
            int temp = data.getNightTemperature(),
                    distHeight = (maxTemp - temp),
                    dotX = screenWidth / 7 * count + screenWidth / 7 / 2,
                    dotY = pixelsPerDegree * distHeight + margin;

            if (count != 0) {
                // One Path object is reused: it is reset for each segment, and each segment is
                // drawn immediately.
                curvePath.reset();
                curvePath.moveTo(lastX, lastY);
                // Both control points sit at the segment's horizontal midpoint, 7 px below and
                // above its vertical midpoint, which gives a slight S-bend. The order flips when
                // the temperature falls, and equal temperatures use a flatter 2 px offset.
                if (temp > lastTemp) {
                    curvePath.cubicTo((lastX + dotX) / 2, (lastY + dotY) / 2 + 7, (lastX + dotX) / 2, (lastY + dotY) / 2 - 7, dotX, dotY);
                } else if (temp == lastTemp) {
                    curvePath.cubicTo((lastX + dotX) / 2, (lastY + dotY) / 2 - 2, (lastX + dotX) / 2, (lastY + dotY) / 2 + 2, dotX, dotY);
                } else {
                    curvePath.cubicTo((lastX + dotX) / 2, (lastY + dotY) / 2 - 7, (lastX + dotX) / 2, (lastY + dotY) / 2 + 7, dotX, dotY);

                }
                canvas.drawPath(curvePath, linePaint);
            }

            lastX = dotX;
            lastY = dotY;
            lastTemp = temp;

            count++;
        }

        // The second pass runs after all segments are drawn, so dots and labels are painted on top
        // of the line.
        count = 0;

        for (Weather7DayBean data : items) {
            int temp = data.getNightTemperature(),
                    distHeight = (maxTemp - temp),
                    dotX = screenWidth / 7 * count + screenWidth / 7 / 2,
                    dotY = pixelsPerDegree * distHeight + margin;

            canvas.drawCircle(dotX, dotY, dotRadius, fillPaint);

            float textWidth = PaintUtils.getTextWidth(String.valueOf(temp), textPaint);
            float textHeight = PaintUtils.getTextHeight(String.valueOf(temp), textPaint);
            // The baseline is dotY plus the text height plus 10 dp, which puts the label under the
            // dot. The label is centred on dotX using half the measured width of the number alone,
            // not including the degree sign.
            canvas.drawText(String.valueOf(temp) + "°", dotX - textWidth / 2, dotY + textHeight + DisplayUtils.dp2px(getContext(), 10.0F), textPaint);
            count++;
        }

    }

    /**
     * The 30 dp top margin leaves room for the labels drawn above the dots, including above the
     * hottest one.
     */
    private void drawDayCurve(Canvas canvas) {
        int count = 0, margin = DisplayUtils.dp2px(getContext(), 30.0F);
        for (Weather7DayBean data : items) {
            int temp = data.getDayTemperature(),
                    distHeight = (maxTemp - temp),
                    dotX = screenWidth / 7 * count + screenWidth / 7 / 2,
                    dotY = pixelsPerDegree * distHeight + margin;

            if (count != 0) {


                curvePath.reset();
                curvePath.moveTo(lastX, lastY);
                if (temp > lastTemp) {
                    curvePath.cubicTo((lastX + dotX) / 2, (lastY + dotY) / 2 + 7, (lastX + dotX) / 2, (lastY + dotY) / 2 - 7, dotX, dotY);
                } else if (temp == lastTemp) {
                    curvePath.cubicTo((lastX + dotX) / 2, (lastY + dotY) / 2 - 2, (lastX + dotX) / 2, (lastY + dotY) / 2 + 2, dotX, dotY);
                } else {
                    curvePath.cubicTo((lastX + dotX) / 2, (lastY + dotY) / 2 - 7, (lastX + dotX) / 2, (lastY + dotY) / 2 + 7, dotX, dotY);
                }
                canvas.drawPath(curvePath, linePaint);
            }

            lastX = dotX;
            lastY = dotY;
            lastTemp = temp;

            count++;
        }

        count = 0;

        // Second pass, drawn after the curve so dots and labels sit on top of it.
        for (Weather7DayBean data : items) {
            int temp = data.getDayTemperature(),
                    distHeight = (maxTemp - temp),
                    dotX = screenWidth / 7 * count + screenWidth / 7 / 2,
                    dotY = pixelsPerDegree * distHeight + margin;

            canvas.drawCircle(dotX, dotY, dotRadius, fillPaint);
            float textWidth = PaintUtils.getTextWidth(String.valueOf(temp), textPaint);

            // The baseline sits 10 dp above the dot centre, and the label is centred horizontally
            // the same way as the night labels.
            canvas.drawText(String.valueOf(temp) + "°", dotX - textWidth / 2, dotY - DisplayUtils.dp2px(getContext(), 10.0F), textPaint);
            count++;
        }
    }
}
