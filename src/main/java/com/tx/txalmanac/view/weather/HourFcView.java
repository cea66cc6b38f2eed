/*
 * Draws a horizontally scrolling 24-hour chart: a temperature polyline over an hour axis, one
 * weather icon per run of equal weather codes, and dashed markers with temperature labels where a
 * run splits. It also fills the area under the run that holds the highlighted hour. setForecast
 * sorts a copy of the forecasts to find the temperature range, then buildChartData splits the
 * hours into iconSegments and drawPoints. onDraw renders from those lists together with the
 * forecasts in hour order. updateScrollPosition maps the host's scroll offset to highlightedHour
 * and redraws, and decoded icons stay in iconCache until recycleIcons runs.
 */
package com.tx.txalmanac.view.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.FileProviderUtils;
import com.dh.commonutilslib.ScaleCalculator;
import com.tx.txalmanac.bean.WeatherHourDrawBean;
import com.tx.txalmanac.bean.weather.WeatherHourBean;
import com.tx.txalmanac.bean.weather.WeatherIconBean;
import com.tx.txalmanac.utils.ResourceUtils;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 24小时曲线图
 */

public class HourFcView extends View {

    private Paint dashedPaint;
    private Paint tempTextPaint;
    private Paint hourTextPaint;
    private Paint dotPaint;
    private Paint areaPaint;
    private Paint curvePaint;

    private PathEffect dashEffect;

    /**
     * Holds the previous hour's code while buildChartData walks the list. After the loop it holds
     * the last hour's code, which closes the final segment.
     */
    private String previousWeatherCode;
    /**
     * Compared, both as a string and as an int, with characters 8–9 of each forecast's yubao_time.
     */
    private String sunsetHour;
    private String sunriseHour;

    /**
     * Kept by reference from setForecast. Index i is hour column i on the x axis.
     */
    private List<WeatherHourBean> hourlyForecasts = new ArrayList<>();
    /**
     * Decoded 30dp icons keyed by weather code, with the suffix "night" for the night variants.
     */
    private Map<String, Bitmap> iconCache = new HashMap<>();
    /**
     * Hours where a dashed vertical marker and a temperature label are drawn.
     */
    private List<WeatherHourDrawBean> drawPoints = new ArrayList<>();
    /**
     * Run boundaries in column indices. Each count is the column where one run ends and the next
     * begins, and after a full rebuild the last count is 23.
     */
    private List<WeatherIconBean> iconSegments = new ArrayList<>();
    private Path curvePath;

    private Calendar calendar;

    /**
     * Stays -1 until the first scroll update, and drawHighlightArea treats -1 as hour 0.
     */
    private int highlightedHour = -1;
    /**
     * Last values passed to updateScrollPosition. scrollExtent is the divisor in getScrollBarX.
     */
    private int scrollExtent = 0;
    private int scrollOffset = 0;

    /**
     * Taken from the sorted copy: the minimum is index 0 and the maximum is index 23.
     */
    private int maxTemperature;
    private int minTemperature;
    private int temperatureRange;

    /**
     * Width of "10:00" in hourTextPaint, used to centre the sunrise and sunset labels under an
     * hour label.
     */
    private float hourTextWidth;
    /**
     * Horizontal pixels between adjacent hour columns.
     */
    private int hourWidth;
    private float hourTextHeight;
    private float sunTextWidth;

    /**
     * Pixels per degree. temperatureHeight = temperatureRange * degreeScale is the vertical span
     * from the highest to the lowest temperature point.
     */
    private int degreeScale;
    private int temperatureHeight;
    private int viewHeight;

    private int dotRadius;
    private int highlightRadius;

    private int leftPadding;
    private int bottomPadding;
    private int topPadding;

    /**
     * Previous curve point while onDraw joins the hour points. It is reseeded at column 0 on every
     * draw.
     */
    private int lastPointX;
    private int lastPointY;

    public HourFcView(Context context) {
        this(context, null);
    }

    public HourFcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Converts the fixed dp sizes to pixels once, and measures text metrics on sample strings, so
     * placing labels needs no measuring per frame except for temperature labels.
     */
    public void initView(Context context) {
        dashedPaint = new Paint();
        dashedPaint.setColor(getResources().getColor(R.color.c_white_b0));
        dashedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        dashedPaint.setStrokeWidth(DimenUtils.dpToPx(context, 1));
        dashedPaint.setAntiAlias(true);

        hourTextPaint = new Paint();
        hourTextPaint.setAntiAlias(true);
        hourTextPaint.setColor(getResources().getColor(R.color.c_white));
        hourTextPaint.setTextSize(DimenUtils.dpToPx(context, 12));

        tempTextPaint = new Paint();
        tempTextPaint.setAntiAlias(true);
        tempTextPaint.setColor(getResources().getColor(R.color.c_white));
        tempTextPaint.setTextSize(DimenUtils.dpToPx(context, 14));

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(getResources().getColor(R.color.c_white_80));

        areaPaint = new Paint();
        areaPaint.setAntiAlias(true);
        areaPaint.setColor(Color.parseColor("#418dc9"));
        areaPaint.setStyle(Paint.Style.FILL);

        curvePaint = new Paint();
        curvePaint.setAntiAlias(true);
        curvePaint.setColor(getResources().getColor(R.color.c_white_b0));
        curvePaint.setStyle(Paint.Style.STROKE);

        curvePath = new Path();

        hourWidth = DimenUtils.dpToPx(context, 40);
        degreeScale = DimenUtils.dpToPx(context, 5);
        viewHeight = getResources().getDimensionPixelSize(R.dimen.d_weather_hour);
        hourTextHeight = ScaleCalculator.getTextHeight("10:00", hourTextPaint);
        hourTextWidth = ScaleCalculator.getTextWidth("10:00", hourTextPaint);
        sunTextWidth = ScaleCalculator.getTextWidth("日出", hourTextPaint);
        dotRadius = DimenUtils.dpToPx(context, 3);
        highlightRadius = DimenUtils.dpToPx(context, 5);

        leftPadding = DimenUtils.dpToPx(context, 15);
        bottomPadding = DimenUtils.dpToPx(context, 40);
        topPadding = DimenUtils.dpToPx(context, 20);

        calendar = Calendar.getInstance();

        // 10px dash and 5px gap, applied to dashedPaint in onDraw for the run markers.
        dashEffect = new DashPathEffect(new float[]{10, 5}, 0);
    }

    /**
     * Rebuilds the segments from the forecasts already stored. buildChartData leaves everything
     * unchanged if there are none or if sunrise is empty.
     */
    public void setSunTimes(String sunset, String sunrise) {
        this.sunsetHour = sunset;
        this.sunriseHour = sunrise;
        buildChartData();
        invalidate();
    }

    public void setForecast(List<WeatherHourBean> hourlyForecasts, String sunriseHour, String sunsetHour) {
        // The sun times are stored before the empty check, so an empty list still updates them but
        // skips the rebuild and the redraw.
        this.sunsetHour = sunsetHour;
        this.sunriseHour = sunriseHour;

        if (hourlyForecasts.size() == 0) return;
        this.hourlyForecasts = hourlyForecasts;

        // Sorts a copy by temperature so that hourlyForecasts keeps its hour order for drawing.
        List<WeatherHourBean> sortedForecasts = new ArrayList<>();
        sortedForecasts.addAll(hourlyForecasts);

        Collections.sort(sortedForecasts, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareTemperature((WeatherHourBean) o1, (WeatherHourBean) o2);
            }

            public int compareTemperature(WeatherHourBean bean1, WeatherHourBean bean2) {
                return bean1.getTemperature() - bean2.getTemperature();
            }
        });

        // Reading index 23 needs at least 24 entries. Example: temperatures from 10 to 18 with
        // degreeScale 5px give temperatureRange 8 and temperatureHeight 40px.
        maxTemperature = sortedForecasts.get(23).getTemperature();
        minTemperature = sortedForecasts.get(0).getTemperature();
        temperatureRange = maxTemperature - minTemperature;
        temperatureHeight = temperatureRange * degreeScale;

        buildChartData();
        invalidate();
    }

    /**
     * Walks the forecasts in hour order and starts a new segment at hour i whenever the weather
     * code changes. For codes 00, 01 and 03 it also splits when the time slice equals the sunrise
     * or sunset value, so the icon can switch between its day and night variants there. Every
     * split adds a marker point at column i, except a code change at the last index. Synchronized.
     */
    private synchronized void buildChartData() {
        // Refreshed here, so onDraw highlights the hour that was current at the last rebuild.
        calendar = Calendar.getInstance();

        if (hourlyForecasts.size() == 0 || TextUtils.isEmpty(sunriseHour)) return;

        // The lists are cleared only after the guard, so an early return keeps the last chart that
        // was built.
        drawPoints.clear();
        iconSegments.clear();

        for (int i = 0; i < hourlyForecasts.size(); i++) {
            WeatherHourBean forecast = hourlyForecasts.get(i);
            String currentWeatherCode = forecast.getTianqi_code();

            // Hour 0 has nothing to compare with; it only seeds previousWeatherCode.
            if (i != 0) {
                if (!currentWeatherCode.equals(previousWeatherCode)) {
                    WeatherIconBean iconSegment = new WeatherIconBean();
                    iconSegment.setWeatherCode(previousWeatherCode);
                    // Count i closes the run that used previousWeatherCode, which covers the
                    // columns from the prior boundary up to i.
                    iconSegment.setCount(i);
                    iconSegment.setNextWeatherCode(currentWeatherCode);
                    iconSegments.add(iconSegment);

                    // A change at the last hour closes its segment but gets no marker, because
                    // onDraw already labels the last point.
                    if (i != hourlyForecasts.size() - 1) {
                        int pointX = leftPadding + hourWidth * i;
                        // Higher temperatures sit higher. With topPadding 20, temperatureHeight
                        // 40, degreeScale 5 and a minimum of 10, 18° maps to y 20 and 14° maps to
                        // y 40.
                        int pointY = topPadding + temperatureHeight - (forecast.getTemperature() - minTemperature) * degreeScale;
                        PointF point = new PointF(pointX, pointY);

                        WeatherHourDrawBean drawBean = new WeatherHourDrawBean();
                        drawBean.setPointF(point);
                        drawBean.setPosition(i);
                        drawBean.setWeatherCode(forecast.getTianqi_code());
                        drawBean.setTemperature(forecast.getTemperature());
                        drawPoints.add(drawBean);
                    }
                } else if (previousWeatherCode.equals("00") || previousWeatherCode.equals("01") || previousWeatherCode.equals("03")) {
                    // Characters 8–9 of yubao_time, the same slice onDraw shows as the hour.
                    // Integer.valueOf throws if this slice or either sun value is not numeric.
                    int currentDay = Integer.valueOf(forecast.getYubao_time().substring(8, 10));
                    int sunriseDay = Integer.valueOf(sunriseHour);
                    int sunsetDay = Integer.valueOf(sunsetHour);

                    if (currentDay == sunriseDay) {
                        WeatherIconBean iconSegment = new WeatherIconBean();
                        iconSegment.setWeatherCode(previousWeatherCode);
                        iconSegment.setCount(i);
                        iconSegment.setNextWeatherCode(currentWeatherCode);
                        iconSegments.add(iconSegment);

                        int pointX = leftPadding + hourWidth * i;
                        int pointY = topPadding + temperatureHeight - (forecast.getTemperature() - minTemperature) * degreeScale;
                        PointF point = new PointF(pointX, pointY);

                        WeatherHourDrawBean drawBean = new WeatherHourDrawBean();
                        drawBean.setPointF(point);
                        drawBean.setPosition(i);
                        drawBean.setWeatherCode(forecast.getTianqi_code());
                        drawBean.setTemperature(forecast.getTemperature());
                        drawPoints.add(drawBean);

                    } else if (currentDay == sunsetDay) {

                        WeatherIconBean iconSegment = new WeatherIconBean();
                        iconSegment.setWeatherCode(previousWeatherCode);
                        iconSegment.setCount(i);
                        iconSegment.setNextWeatherCode(currentWeatherCode);
                        iconSegments.add(iconSegment);

                        int pointX = leftPadding + hourWidth * i;
                        int pointY = topPadding + temperatureHeight - (forecast.getTemperature() - minTemperature) * degreeScale;
                        PointF point = new PointF(pointX, pointY);

                        WeatherHourDrawBean drawBean = new WeatherHourDrawBean();
                        drawBean.setPointF(point);
                        drawBean.setPosition(i);
                        drawBean.setWeatherCode(forecast.getTianqi_code());
                        drawBean.setTemperature(forecast.getTemperature());
                        drawPoints.add(drawBean);
                    }
                }
            }

            // Updated after the comparison, so the next hour is compared with this one.
            previousWeatherCode = currentWeatherCode;
        }

        // Makes the last segment end at column 23 so that the icons and the highlight area reach
        // the right edge. The closing segment uses the last hour's code.
        if (iconSegments.size() > 0) {
            if (iconSegments.get(iconSegments.size() - 1).getCount() != 23) {
                WeatherIconBean iconSegment = new WeatherIconBean();
                iconSegment.setCount(23);
                iconSegment.setNextWeatherCode(previousWeatherCode);
                iconSegment.setWeatherCode(previousWeatherCode);
                iconSegments.add(iconSegment);
            }
        } else {
            WeatherIconBean weatherIconBean = new WeatherIconBean();
            weatherIconBean.setWeatherCode(hourlyForecasts.get(0).getTianqi_code());
            weatherIconBean.setCount(23);
            weatherIconBean.setNextWeatherCode(hourlyForecasts.get(0).getTianqi_code());
            iconSegments.add(weatherIconBean);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is fixed at 23 hour gaps plus padding on both sides, e.g. 15 + 40*23 + 15 =
        // 950px at one pixel per dp. This overrides what super derived from the parent's spec, and
        // the height comes from the d_weather_hour dimension.
        setMeasuredDimension(leftPadding * 2 + hourWidth * 23, viewHeight);
    }

    /**
     * Redraws only when the new highlighted hour is below 23.
     */
    public void updateScrollPosition(int scrollOffset, int scrollExtent) {
        this.scrollExtent = scrollExtent;
        this.scrollOffset = scrollOffset;

        highlightedHour = calcHighlightHour(scrollOffset);
        if (highlightedHour < 23) invalidate();
    }

    /**
     * Returns the first hour h for which scrollBarX < leftPadding + hourWidth*(h + 0.5). Example
     * with hourWidth 40 and leftPadding 15: an offset of 100 in an extent of 200 gives x = 475.
     * The thresholds are 35, 75, … and the first one above 475 is 515, so the result is hour 12.
     */
    private int calcHighlightHour(int scrollOffset) {
        int scrollBarX = getScrollBarX();
        int threshold = leftPadding - hourWidth / 2;
        for (int hour = 0; hour < 24; hour++) {
            threshold += hourWidth;
            if (scrollBarX < threshold) return hour;
        }
        return 23;
    }

    private int getScrollBarX() {
        // Maps the scroll ratio onto the 23 hour gaps. The multiplication happens before the
        // integer division, which keeps precision, and scrollExtent must be nonzero.
        return hourWidth * 23 * scrollOffset / scrollExtent + leftPadding;
    }

    /**
     * Draws in layers: the baseline, then the highlight area, then for each hour its labels, axis
     * dot and curve segment. Icons per segment follow, and the dashed markers with their labels go
     * on top. Nothing is drawn until forecasts are set.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (hourlyForecasts.size() == 0) return;

        canvas.drawLine(leftPadding, viewHeight - bottomPadding, leftPadding + hourWidth * 23, viewHeight - bottomPadding, curvePaint);
        // Formatted as two digits so it matches the time slice of each forecast.
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        String currentHourStr = String.format("%02d", currentHour);

        drawHighlightArea(canvas);

        for (int j = 0; j < hourlyForecasts.size(); j++) {
            WeatherHourBean hourForecast = hourlyForecasts.get(j);
            String yubaoTime = hourForecast.getYubao_time();
            String yubaoHour = yubaoTime.substring(8, 10);
            String yubaoMinute = yubaoTime.substring(10, 12);
            String hourText;

            // The current-time entry shows 当前 in place of its time and is moved 3px to the right.
            if (hourForecast.isCurrentTime()) {
                hourText = "当前";
                canvas.drawText(hourText, j * hourWidth + 3, viewHeight - bottomPadding + hourTextHeight + DimenUtils.dpToPxFloat(getContext(), 5), hourTextPaint);
            } else {
                hourText = yubaoHour + ":" + yubaoMinute;
                canvas.drawText(hourText, j * hourWidth, viewHeight - bottomPadding + hourTextHeight + DimenUtils.dpToPxFloat(getContext(), 5), hourTextPaint);
            }

            // A sun label goes on a second text row under the hour whose slice equals the stored
            // value. Under a normal time label it is offset by half the width difference between
            // "10:00" and the sun label.
            if (!TextUtils.isEmpty(sunsetHour) && sunsetHour.equals(yubaoHour)) {
                if (hourText.equals("当前")) {
                    canvas.drawText("日落", j * hourWidth + 3, viewHeight - bottomPadding + (hourTextHeight + DimenUtils.dpToPxFloat(getContext(), 5)) * 2, hourTextPaint);
                } else {
                    canvas.drawText("日落", j * hourWidth + (hourTextWidth - sunTextWidth) / 2, viewHeight - bottomPadding + (hourTextHeight + DimenUtils.dpToPxFloat(getContext(), 5)) * 2, hourTextPaint);
                }
            }

            if (!TextUtils.isEmpty(sunriseHour) && sunriseHour.equals(yubaoHour)) {
                if (hourText.equals("当前")) {
                    canvas.drawText("日出", j * hourWidth + 3, viewHeight - bottomPadding + (hourTextHeight + DimenUtils.dpToPxFloat(getContext(), 5)) * 2, hourTextPaint);
                } else {
                    canvas.drawText("日出", j * hourWidth + (hourTextWidth - sunTextWidth) / 2, viewHeight - bottomPadding + (hourTextHeight + DimenUtils.dpToPxFloat(getContext(), 5)) * 2, hourTextPaint);
                }
            }

            // Reset on each iteration because the current-hour dot below changes dotPaint's
            // colour.
            dotPaint.setColor(getResources().getColor(R.color.c_white_80));
            canvas.drawCircle(leftPadding + hourWidth * j, viewHeight - bottomPadding, dotRadius, dotPaint);

            // A larger translucent dot marks the column whose hour matches the calendar's current
            // hour.
            if (yubaoHour.equals(currentHourStr)) {
                dotPaint.setColor(Color.parseColor("#805050ff"));
                canvas.drawCircle(leftPadding + hourWidth * j, viewHeight - bottomPadding, highlightRadius, dotPaint);
            }

            int temperature = hourForecast.getTemperature();

            // The first point gets a vertical line up from the axis and a label, and it seeds
            // lastPointX and lastPointY. Each later point is joined to the one before it.
            if (j == 0) {
                lastPointX = leftPadding;
                lastPointY = topPadding + temperatureHeight - (temperature - minTemperature) * degreeScale;
                canvas.drawLine(leftPadding, viewHeight - bottomPadding, lastPointX, lastPointY, curvePaint);
                drawTemperatureLabel(canvas, temperature, leftPadding, lastPointY);
            } else {
                int pointY = topPadding + temperatureHeight - (temperature - minTemperature) * degreeScale;
                int pointX = leftPadding + hourWidth * j;
                canvas.drawLine(lastPointX, lastPointY, pointX, pointY, curvePaint);
                // The last point also gets a vertical line down to the axis and a label, closing
                // the outline of the curve.
                if (j == hourlyForecasts.size() - 1) {
                    canvas.drawLine(pointX, viewHeight - bottomPadding, pointX, pointY, curvePaint);
                    drawTemperatureLabel(canvas, temperature, pointX, pointY);
                }

                lastPointX = pointX;
                lastPointY = pointY;
            }
        }

        // This local shadows the field. It is the y of the minimum-temperature line and serves as
        // the top of the icon band.
        int topPadding = this.topPadding + temperatureHeight;
        int forecastIndex = 0;

        // Each segment spans the columns from forecastIndex to toCount, where forecastIndex is the
        // previous segment's end, or 0 for the first segment.
        for (int k = 0; k < iconSegments.size(); k++) {
            WeatherIconBean iconSegment = iconSegments.get(k);
            int toCount = iconSegment.getCount();
            String weatherCode = iconSegment.getWeatherCode();
            // The slice of the segment's last forecast, at index toCount - 1, decides between day
            // and night.
            int hourForJudge = Integer.valueOf(hourlyForecasts.get(toCount - 1).getYubao_time().substring(8, 10));

            Bitmap iconBitmap;

            // Codes 00, 01 and 03 use a night icon when that hour is before sunrise, or at or
            // after sunset. Other codes, and any case without both sun values, use the day icon.
            // Night bitmaps are cached under the code plus "night" so the two variants can
            // coexist.
            if (!TextUtils.isEmpty(sunriseHour) && !TextUtils.isEmpty(sunsetHour)) {
                int sunriseInt = Integer.valueOf(sunriseHour);
                int sunsetInt = Integer.valueOf(sunsetHour);

                if (hourForJudge < sunriseInt) {
                    if (weatherCode.equals("00") || weatherCode.equals("01") || weatherCode.equals("03")) {
                        iconBitmap = iconCache.get(weatherCode + "night");
                        if (iconBitmap == null) {
                            int iconId = ResourceUtils.getDrawableId(getContext(), getContext().getString(R.string.s_weather_icon_name_night, weatherCode));
                            iconBitmap = FileProviderUtils.decodeScaledBitmap(getResources(), iconId, DimenUtils.dpToPx(getContext(), 30), DimenUtils.dpToPx(getContext(), 30));
                            iconCache.put(weatherCode + "night", iconBitmap);
                        }
                    } else {
                        iconBitmap = iconCache.get(weatherCode);
                        if (iconBitmap == null) {
                            int iconId = ResourceUtils.getDrawableId(getContext(), getContext().getString(R.string.s_weather_icon_name, weatherCode));
                            iconBitmap = FileProviderUtils.decodeScaledBitmap(getResources(), iconId, DimenUtils.dpToPx(getContext(), 30), DimenUtils.dpToPx(getContext(), 30));
                            iconCache.put(weatherCode, iconBitmap);
                        }
                    }
                } else if (hourForJudge < sunsetInt) {
                    iconBitmap = iconCache.get(weatherCode);
                    if (iconBitmap == null) {
                        int iconId = ResourceUtils.getDrawableId(getContext(), getContext().getString(R.string.s_weather_icon_name, weatherCode));
                        iconBitmap = FileProviderUtils.decodeScaledBitmap(getResources(), iconId, DimenUtils.dpToPx(getContext(), 30), DimenUtils.dpToPx(getContext(), 30));
                        iconCache.put(weatherCode, iconBitmap);
                    }
                } else {
                    if (weatherCode.equals("00") || weatherCode.equals("01") || weatherCode.equals("03")) {
                        iconBitmap = iconCache.get(weatherCode + "night");
                        if (iconBitmap == null) {
                            int iconId = ResourceUtils.getDrawableId(getContext(), getContext().getString(R.string.s_weather_icon_name_night, weatherCode));
                            iconBitmap = FileProviderUtils.decodeScaledBitmap(getResources(), iconId, DimenUtils.dpToPx(getContext(), 30), DimenUtils.dpToPx(getContext(), 30));
                            iconCache.put(weatherCode + "night", iconBitmap);
                        }
                    } else {
                        iconBitmap = iconCache.get(weatherCode);
                        if (iconBitmap == null) {
                            int iconId = ResourceUtils.getDrawableId(getContext(), getContext().getString(R.string.s_weather_icon_name, weatherCode));
                            iconBitmap = FileProviderUtils.decodeScaledBitmap(getResources(), iconId, DimenUtils.dpToPx(getContext(), 30), DimenUtils.dpToPx(getContext(), 30));
                            iconCache.put(weatherCode, iconBitmap);
                        }
                    }
                }
            } else {
                iconBitmap = iconCache.get(weatherCode);
                if (iconBitmap == null) {
                    int iconId = ResourceUtils.getDrawableId(getContext(), getContext().getString(R.string.s_weather_icon_name, weatherCode));
                    iconBitmap = FileProviderUtils.decodeScaledBitmap(getResources(), iconId, DimenUtils.dpToPx(getContext(), 30), DimenUtils.dpToPx(getContext(), 30));
                    iconCache.put(weatherCode, iconBitmap);
                }
            }

            // Centres the icon in its span. For a segment from 5 to 12 with hourWidth 40 and
            // leftPadding 15, x = 15 + 200 + 140 = 355, minus half the icon width.
            int iconX = (forecastIndex == 0)
                    ? leftPadding + hourWidth * toCount / 2 - iconBitmap.getWidth() / 2
                    : leftPadding + hourWidth * forecastIndex + (toCount - forecastIndex) * hourWidth / 2 - iconBitmap.getWidth() / 2;
            // Centred vertically between the minimum-temperature line and the axis.
            int iconY = (viewHeight - bottomPadding - topPadding) / 2 + topPadding - iconBitmap.getHeight() / 2;

            canvas.drawBitmap(iconBitmap, iconX, iconY, null);
            forecastIndex = toCount;
        }

        dashedPaint.setPathEffect(dashEffect);

        for (int l = 0; l < drawPoints.size(); l++) {
            WeatherHourDrawBean drawPoint = drawPoints.get(l);
            PointF pointF = drawPoint.getPointF();
            // curvePath is shared with drawHourArea, so it is reset before each marker to keep the
            // paths from accumulating.
            curvePath.reset();
            curvePath.moveTo(pointF.x, viewHeight - bottomPadding);
            curvePath.lineTo(pointF.x, pointF.y);
            canvas.drawPath(curvePath, dashedPaint);
            drawTemperatureLabel(canvas, drawPoint.getTemperature(), pointF.x, pointF.y);
        }
    }

    private void drawHighlightArea(Canvas canvas) {
        // Before any scroll update, the segment that holds hour 0 is highlighted.
        int highlightHour = (highlightedHour != -1) ? highlightedHour : 0;

        drawHourArea(canvas, highlightHour);
    }

    /**
     * Fills the area under the curve for the segment holding the given hour. The hour is capped at
     * 22 and shifted up by one. The first segment whose count is at least that value gives toHour,
     * and the previous count gives fromHour. Example: with segment ends 5, 12 and 23, hour 7
     * searches for 8 and fills columns 5 to 12, while hour 4 searches for 5 and fills columns 0 to
     * 5.
     */
    private void drawHourArea(Canvas canvas, int highlightedHour) {
        if (highlightedHour == 23) highlightedHour = 22;

        int fromHour = 0;
        // toHour starts at 23 only when the shifted hour is 23; otherwise the loop sets it.
        int toHour = (++highlightedHour == 23) ? 23 : 0;

        for (int i = 0; i < iconSegments.size(); i++) {
            WeatherIconBean iconSegment = iconSegments.get(i);
            int segmentCount = iconSegment.getCount();
            if (highlightedHour <= segmentCount) {
                toHour = segmentCount;
                break;
            }
            fromHour = segmentCount;
        }

        // The polygon runs from the axis up to the curve at fromHour, along each hour point to
        // toHour, then back down to the axis, and closes.
        curvePath.reset();
        curvePath.moveTo(leftPadding + hourWidth * fromHour, viewHeight - bottomPadding);
        int firstTemp = hourlyForecasts.get(fromHour).getTemperature();
        curvePath.lineTo(leftPadding + hourWidth * fromHour, topPadding + temperatureHeight - (firstTemp - minTemperature) * degreeScale);

        for (int i = fromHour + 1; i <= toHour; i++) {
            int temp = hourlyForecasts.get(i).getTemperature();
            int pointX = leftPadding + hourWidth * i;
            int pointY = topPadding + temperatureHeight - (temp - minTemperature) * degreeScale;
            curvePath.lineTo(pointX, pointY);
        }

        curvePath.lineTo(leftPadding + toHour * hourWidth, viewHeight - bottomPadding);
        curvePath.close();

        canvas.drawPath(curvePath, areaPaint);
    }

    private void drawTemperatureLabel(Canvas canvas, int temperature, float pointX, float pointY) {
        // The label "<temp>°" is centred horizontally on the point and drawn 5dp above it.
        String tempText = String.valueOf(temperature) + "°";
        float tempWidth = ScaleCalculator.getTextWidth(tempText, tempTextPaint);
        canvas.drawText(tempText, pointX - tempWidth / 2, pointY - DimenUtils.dpToPxFloat(getContext(), 5), tempTextPaint);
    }

    /**
     * Frees the pixel memory of each cached icon that is non-null and not already recycled.
     */
    public void recycleIcons() {
        for (Map.Entry<String, Bitmap> entry : iconCache.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isRecycled()) {
                entry.getValue().recycle();
            }
        }
    }
}
