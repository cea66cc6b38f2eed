/*
 * Draws a seven-column weekly fortune chart: four level labels with dashed guides, a vertical bar
 * per value, weekday names along the bottom with the current day marked, a filled area under a
 * polyline of the values, and a dot on each value with a level label over the current day's dot.
 * initPaints fixes sizes and text metrics once in the constructor. setData stores the values,
 * finds today's weekday (or tomorrow's, if setNextDay(true) came first) and invalidates. onDraw
 * renders everything from those fields. Values are read against maxValue, and column i is labelled
 * Monday plus i, so values.get(0) is plotted under Monday.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.ScaleCalculator;
import com.updrv.po.lifecalendar.R;

import java.util.Calendar;
import java.util.List;

/**
 * 运势的图表
 */
public class QushiView extends View {

    /**
     * Horizontal insets; they feed the chart's start X, the fill width and the measured width.
     */
    private float leftOffset;
    private float rightOffset;
    /**
     * Space above and below the plot area; the view's height is the chart height plus twice this.
     */
    private float topPadding;
    private float chartHeight;
    private int screenWidth;

    private float stepHeight;

    /**
     * Stays 0 until initPaints runs; onMeasure overrides the size only when it is positive.
     */
    private float totalHeight = 0;

    private Paint linePaint;
    private Paint labelPaint;
    private Paint dashPaint;
    private Paint weekPaint;
    private Paint todayPaint;

    /**
     * The value that reaches the full chart height; e.g. 60 rises 0.6 × chartHeight above the
     * baseline.
     */
    private int maxValue = 100;

    private int columns = 12;
    private int rows = 6;

    /**
     * Size of a two-character level label; it places the vertical axis just right of the labels
     * and indents the one-character label.
     */
    private float topLabelWidth;
    private float topLabelHeight;

    /**
     * A 1 dp nudge used for guide lines, bars and the last weekday label.
     */
    private float lineOffset;
    private float spacing;

    /**
     * Y of the chart bottom, where a value of 0 is drawn.
     */
    private float baselineY;

    /**
     * Normal and current-day dot images; they are recycled on detach, so onDraw calls
     * loadDotBitmaps before using them.
     */
    private Bitmap dotBitmap;
    private Bitmap currentDotBitmap;

    /**
     * Kept by reference, so later changes to the caller's list show up on the next draw.
     */
    private List<Integer> values;

    private Path path;

    private float weekLabelWidth;
    private float weekLabelHeight;

    private Bitmap shapeBitmap;

    private boolean showToday = false;

    /**
     * Name of today's (or tomorrow's) weekday from DateNames; weekdayName compares it with its own
     * names to choose the column marked as today.
     */
    private String todayWeekName;

    private boolean nextDay; //明日运势

    public QushiView(Context context) {
        this(context, null);
    }

    public QushiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    /**
     * 初始化Paint
     */
    private void initPaints(Context context) {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);

        linePaint.setColor(Color.parseColor("#B5B5B6"));
        linePaint.setStrokeWidth(DimenUtils.dpToPxFloat(context, 1));

        loadDotBitmaps();

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(DimenUtils.dpToPxFloat(context, 13));
        labelPaint.setColor(Color.parseColor("#B5B5B6"));

        weekPaint = new Paint();
        weekPaint.setAntiAlias(true);
        weekPaint.setTextSize(DimenUtils.dpToPxFloat(context, 12));
        weekPaint.setColor(Color.parseColor("#B5B5B6"));

        todayPaint = new Paint();
        todayPaint.setAntiAlias(true);
        todayPaint.setTextSize(DimenUtils.dpToPx(context, 12));
        todayPaint.setColor(context.getResources().getColor(R.color.c_common_red));

        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setColor(Color.parseColor("#ebebeb"));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(DimenUtils.dpToPx(context, 1));

        screenWidth = DimenUtils.getScreenWidth(context);

        leftOffset = DimenUtils.dpToPxFloat(context, 11);
        rightOffset = DimenUtils.dpToPxFloat(context, 11);
        topPadding = DimenUtils.dpToPxFloat(context, 30);

        lineOffset = DimenUtils.dpToPxFloat(context, 1);
        spacing = DimenUtils.dpToPxFloat(context, 2);

        chartHeight = DimenUtils.dpToPxFloat(context, 140);
        stepHeight = chartHeight / 10f;

        // The view stacks topPadding, the chart, then topPadding again, and that lower band holds
        // the weekday row.
        totalHeight = topPadding + chartHeight + topPadding;

        baselineY = topPadding + chartHeight;

        path = new Path();
        // Dashes of 10 px on and 10 px off, in raw pixels rather than dp.
        DashPathEffect dash = new DashPathEffect(new float[]{10, 10}, 0);
        dashPaint.setPathEffect(dash);

        // Metrics are measured on sample labels, and every two-character label is drawn as if it
        // shared them.
        topLabelHeight = ScaleCalculator.getTextHeight("大吉", labelPaint);
        topLabelWidth = ScaleCalculator.getTextWidth("大吉", labelPaint);

        weekLabelWidth = ScaleCalculator.getTextWidth("周一", weekPaint);
        weekLabelHeight = ScaleCalculator.getTextHeight("周一", weekPaint);

        // Rendered once into a bitmap so onDraw can place it by its intrinsic size.
        shapeBitmap = drawableToBitmap(getResources().getDrawable(R.drawable.shape_fee1e0_bc));

    }

    /**
     * Renders a drawable at its intrinsic size into a new bitmap, using RGB_565 when it is opaque
     * and ARGB_8888 otherwise. A drawable without an intrinsic size reports -1, and createBitmap
     * throws for a non-positive size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Same as setData(values, false).
     */
    public void setData(List<Integer> values) {
        setData(values, false);
    }

    /**
     * Read only inside setData, so it takes effect only when called before setData.
     */
    public void setNextDay(boolean nextDay) {
        this.nextDay = nextDay;
    }

    public void setData(List<Integer> values, boolean showToday) {
        this.values = values;
        this.showToday = showToday;
        linePaint.setColor(getResources().getColor(R.color.c_line));

        // Uses the current time in the default time zone, moved one day ahead when nextDay is set.
        Calendar calendar = Calendar.getInstance();

        if (nextDay) {
            calendar.add(Calendar.DATE, 1);
        }

        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7; the name DateNames returns matches a
        // column only if it equals one of weekdayName's strings.
        this.todayWeekName = DateNames.getWeekName(calendar.get(Calendar.DAY_OF_WEEK));

        // Only a redraw is requested, since the measured size does not depend on the values.
        invalidate();
    }

    /**
     * The dot bitmaps are freed and nulled, so loadDotBitmaps decodes them again if the view is
     * drawn after it reattaches.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dotBitmap != null && !dotBitmap.isRecycled()) {
            dotBitmap.recycle();
            dotBitmap = null;
        }
        if (currentDotBitmap != null && !currentDotBitmap.isRecycled()) {
            currentDotBitmap.recycle();
            currentDotBitmap = null;
        }
    }

    /**
     * Each image is decoded only while its field is null, so the call in every onDraw decodes only
     * once after each detach.
     */
    private void loadDotBitmaps() {
        if (dotBitmap == null) {
            dotBitmap = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.tx_circle1);
        }
        if (currentDotBitmap == null) {
            currentDotBitmap = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.tx_circle_current1);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        loadDotBitmaps();
        // The paint is reset each draw because setData and the outline fallback below change it;
        // the grid always starts in the light colour.
        linePaint.setStrokeWidth(DimenUtils.dpToPxFloat(getContext(), 1));
        linePaint.setColor(Color.parseColor("#f0f0f0"));

        // A quarter of the chart height; the level labels sit one to four quarters above the
        // baseline, matching levelLabel's 25-point bands.
        float offset = chartHeight * 25f / 100f;
        canvas.drawText("低迷", 0, baselineY - offset, labelPaint);
        // The one-character label is indented by half a two-character label's width.
        canvas.drawText("中", topLabelWidth / 2, baselineY - offset * 2, labelPaint);
        canvas.drawText("小吉", 0, baselineY - offset * 3, labelPaint);
        canvas.drawText("大吉", 0, baselineY - offset * 4, labelPaint);

        // The vertical axis sits 4 dp right of the labels and runs from y 0 down to chartHeight.
        canvas.drawLine(topLabelWidth + DimenUtils.dpToPxFloat(getContext(), 4), 0,
                topLabelWidth + DimenUtils.dpToPxFloat(getContext(), 4), chartHeight, linePaint);

        // Columns start after both insets plus 5 dp; the width left after a further 13 dp right
        // margin is split into seven equal columns.
        float startX = leftOffset + rightOffset + DimenUtils.dpToPxFloat(getContext(), 4) + DimenUtils.dpToPxFloat(getContext(), 1);
        float chartWidth = screenWidth - startX - DimenUtils.dpToPxFloat(getContext(), 13);

        float deltaX = chartWidth / 7;

        // Right end of the dashed guides: the seventh column's centre, counted from startX, less
        // one dot width.
        float lastDotStartX = (startX + deltaX * 6) + deltaX / 2 - dotBitmap.getWidth();

        path.reset();
        // Each guide runs at its label's Y, raised by half the label height and lowered by 2 dp,
        // so it passes through the middle of the text.
        path.moveTo(topLabelWidth + DimenUtils.dpToPxFloat(getContext(), 4), baselineY - offset - topLabelHeight / 2 + lineOffset * 2);
        path.lineTo(lastDotStartX, baselineY - offset - topLabelHeight / 2 + lineOffset * 2);
        canvas.drawPath(path, dashPaint);

        path.reset();
        path.moveTo(topLabelWidth + DimenUtils.dpToPxFloat(getContext(), 4), baselineY - offset * 2 - topLabelHeight / 2 + lineOffset * 2);
        path.lineTo(lastDotStartX, baselineY - offset * 2 - topLabelHeight / 2 + lineOffset * 2);
        canvas.drawPath(path, dashPaint);

        path.reset();
        path.moveTo(topLabelWidth + DimenUtils.dpToPxFloat(getContext(), 4), baselineY - offset * 3 - topLabelHeight / 2 + lineOffset * 2);
        path.lineTo(lastDotStartX, baselineY - offset * 3 - topLabelHeight / 2 + lineOffset * 2);
        canvas.drawPath(path, dashPaint);

        path.reset();
        path.moveTo(topLabelWidth + DimenUtils.dpToPxFloat(getContext(), 4), baselineY - offset * 4 - topLabelHeight / 2 + lineOffset * 2);
        path.lineTo(lastDotStartX, baselineY - offset * 4 - topLabelHeight / 2 + lineOffset * 2);
        canvas.drawPath(path, dashPaint);

        // One bar per value, from the baseline up to half a dot width above the value's height;
        // with a 420 px chart, a value of 50 gives deltaY 210. Values are not clamped, so one
        // above maxValue reaches into the top padding.
        if (values != null) {
            for (int i = 0; i < values.size(); i++) {
                Integer value = values.get(i);
                float deltaY = chartHeight * value / maxValue;
                float x = startX + deltaX * i + deltaX / 2 - dotBitmap.getWidth() + lineOffset;
                canvas.drawLine(x, baselineY - deltaY - dotBitmap.getWidth() / 2, x, baselineY, linePaint);
            }
        }

        // Seven labels are drawn however many values there are; the column whose name matches
        // todayWeekName shows the today label in red over the shape bitmap, and the others are
        // grey.
        for (int i = 0; i < 7; i++) {
            String text = weekdayName(i);
            if (text.equals("今日")) {
                weekPaint.setColor(getResources().getColor(R.color.c_common_red));
                // The shape bitmap is centred in its column and, vertically, on the middle of the
                // label text.
                canvas.drawBitmap(shapeBitmap,
                        startX + deltaX * i + (deltaX - shapeBitmap.getWidth()) / 2,
                        baselineY + weekLabelHeight + DimenUtils.dpToPxFloat(getContext(), 10) + (shapeBitmap.getHeight() - weekLabelHeight) / 2 - shapeBitmap.getHeight(),
                        null);

            } else {
                weekPaint.setColor(Color.parseColor("#B5B5B6"));
            }
            // The seventh label is drawn 5 dp further left than the centred position used for the
            // others.
            if (i == 6) {
                canvas.drawText(text, startX + deltaX * i + (deltaX - weekLabelWidth) / 2 - lineOffset * 5, baselineY + weekLabelHeight + DimenUtils.dpToPxFloat(getContext(), 10), weekPaint);
            } else {
                canvas.drawText(text, startX + deltaX * i + (deltaX - weekLabelWidth) / 2, baselineY + weekLabelHeight + DimenUtils.dpToPxFloat(getContext(), 10), weekPaint);
            }

        }

        if (values != null) {

            path.reset();

            // The fill and polyline start at the vertical axis X rather than at startX, so their
            // columns are measured from a different origin than the bars and labels.
            float offSetX = topLabelWidth + DimenUtils.dpToPxFloat(getContext(), 4);

            // Tracks the smallest Y, the polygon's highest point, which becomes the top of the
            // fill drawable's bounds.
            float fillMinY = 0;

            // The polygon starts on the baseline at the axis, rises to the first value, steps
            // across to the first point, follows each point, then drops to the baseline under the
            // last one; close joins it back to the start. With a 420 px chart, values [40, 80] put
            // the points 168 and 336 px above the baseline. With a single value the drop is
            // skipped, and close runs diagonally back.
            path.moveTo(offSetX, baselineY);

            for (int i = 0; i < values.size(); i++) {
                if (i == 0) {
                    Integer value = values.get(i);
                    float deltaY = chartHeight * value / maxValue;
                    float startY = baselineY - deltaY;

                    fillMinY = startY;

                    path.lineTo(offSetX, startY);
                    path.lineTo(offSetX + deltaX / 2 - dotBitmap.getWidth(), startY);

                } else {

                    Integer value = values.get(i);
                    float deltaY = chartHeight * value / maxValue;
                    float startY = baselineY - deltaY;

                    if (startY < fillMinY) {
                        fillMinY = startY;
                    }

                    path.lineTo(offSetX + deltaX * i + deltaX / 2 - dotBitmap.getWidth(), startY);

                    if (i == values.size() - 1) {
                        path.lineTo(offSetX + deltaX * i + deltaX / 2 - dotBitmap.getWidth(), baselineY);
                    }
                }
            }
            path.close();

            // On API 18 and later the path clips the fill drawable, and save/restoreToCount keeps
            // that clip off later drawing; on earlier versions only the outline is stroked in a
            // pale colour.
            if (canClipPath()) {
                int count = canvas.save();
                canvas.clipPath(path);
                Drawable drawable = loadFillDrawable();
                // The fill spans from the highest point to the bottom of the view and is as wide
                // as the screen minus both insets, so the clip alone decides its shape.
                drawable.setBounds(0, (int) fillMinY, (int) (screenWidth - (rightOffset + leftOffset)), (int) (totalHeight));
                drawable.draw(canvas);
                canvas.restoreToCount(count);

            } else {
                linePaint.setStrokeWidth(DimenUtils.dpToPxFloat(getContext(), 1));
                linePaint.setColor(getResources().getColor(R.color.c_fcdddb));
                canvas.drawPath(path, linePaint);
            }

            // The value line is drawn red and 1 dp wide, starting with a short level segment from
            // the axis to the first point.
            linePaint.setColor(getResources().getColor(R.color.c_common_red));
            linePaint.setStrokeWidth(DimenUtils.dpToPxFloat(getContext(), 1));

            float linePrevY = 0;
            float linePrevX = 0;

            for (int i = 0; i < values.size(); i++) {

                if (i == 0) {
                    Integer value = values.get(i);
                    float deltaY = chartHeight * value / maxValue;
                    float startY = baselineY - deltaY;
                    linePrevX = offSetX + deltaX / 2 - dotBitmap.getWidth();
                    // 先画第一条定位标
                    canvas.drawLine(offSetX, startY, offSetX + deltaX / 2 - dotBitmap.getWidth(), startY, linePaint);

                    linePrevY = startY;

                } else {

                    Integer value = values.get(i);
                    float deltaY = chartHeight * value / maxValue;
                    float startY = baselineY - deltaY;

                    if (startY < fillMinY) {
                        fillMinY = startY;
                    }

                    float x = offSetX + deltaX * i + deltaX / 2 - dotBitmap.getWidth();
                    canvas.drawLine(linePrevX, linePrevY, x, startY, linePaint);

                    linePrevX = x;
                    linePrevY = startY;
                }
            }

            // Each dot sits one and a half dot widths left of its column centre and is centred
            // vertically on the value by its width, which assumes square images.
            for (int i = 0; i < values.size(); i++) {
                String text = weekdayName(i);
                Integer value = values.get(i);
                float deltaY = chartHeight * value / maxValue;
                float startY = baselineY - deltaY;

                if ("今日".equals(text)) {

                    // The current-day dot moves left by its own width plus half a normal dot. Its
                    // level label is centred horizontally on the dot's left X, with the label's
                    // baseline one text height above the dot's top.
                    float x = offSetX + deltaX * i + deltaX / 2 - currentDotBitmap.getWidth() - dotBitmap.getWidth() / 2;

                    canvas.drawBitmap(currentDotBitmap, x, startY - currentDotBitmap.getWidth() / 2, null);

                    String levelsStr = levelLabel(value);

                    float height = ScaleCalculator.getTextHeight(levelsStr, todayPaint);
                    float width = ScaleCalculator.getTextWidth(levelsStr, todayPaint);

                    canvas.drawText(levelsStr, x - width / 2, startY - currentDotBitmap.getWidth() / 2 - height, todayPaint);
                } else {
                    float x = offSetX + deltaX * i + deltaX / 2 - dotBitmap.getWidth() - dotBitmap.getWidth() / 2;
                    canvas.drawBitmap(dotBitmap, x, startY - dotBitmap.getWidth() / 2, null);
                }
            }
        }
    }

    /**
     * 获取等级
     */
    private String levelLabel(int value) {
        // Bands of 25: 0–25, 26–50 and 51–75 get the first three labels, and anything else,
        // including negatives and values over 100, gets the top label; e.g. 60 gives 小吉 and -5
        // gives 大吉.
        if (value >= 0 && value <= 25) {
            return "低迷";
        }
        if (value > 25 && value <= 50) {
            return "中";
        }
        if (value > 50 && value <= 75) {
            return "小吉";
        }
        return "大吉";
    }

    /**
     * 获取星期几的文字
     */
    private String weekdayName(int which) {
        // Indexes 0 to 6 map Monday through Sunday, and any other index keeps the empty string. A
        // name equal to todayWeekName is replaced by the today label, which both onDraw loops test
        // for.
        String text = "";
        switch (which) {
            case 0:
                text = "周一";
                break;
            case 1:
                text = "周二";
                break;
            case 2:
                text = "周三";
                break;
            case 3:
                text = "周四";
                break;
            case 4:
                text = "周五";
                break;
            case 5:
                text = "周六";
                break;
            case 6:
                text = "周日";
                break;
        }

        if(text.equals(todayWeekName)) {
            return "今日";
        }

        return text;
    }

    /**
     * After the default pass, whenever initPaints has set a height, the size becomes the screen
     * width minus the left inset by that height, whatever the parent's specs ask.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (totalHeight > 0) {
            setMeasuredDimension((int) (screenWidth - leftOffset), (int) (totalHeight));
        }
    }

    /**
     * 当前系统是否可以剪切
     */
    private boolean canClipPath() {
        // JELLY_BEAN_MR2 is API level 18.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * The drawable is looked up again on every draw.
     */
    private Drawable loadFillDrawable() {
        return getResources().getDrawable(R.drawable.path_fill_red);
    }
}
