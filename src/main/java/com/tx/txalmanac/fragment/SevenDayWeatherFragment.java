/*
 * Shows one day of a seven-day forecast: weather text, a temperature range, a wind reading chosen
 * by comparing the current time with that day's sunrise and sunset, calendar labels from
 * LunarCalendar, and a weather icon. The forecast comes from the fragment arguments in initView.
 * showWeather ends by asking a DailyGuidePresenter to load the guide for that date. The presenter
 * calls back onSuitableLoaded and onAvoidLoaded, which refill the two row-limited groups with one
 * TextView per entry. gravityPending is shared by both groups' row listeners and is re-armed on
 * every showWeather.
 */
package com.tx.txalmanac.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.LogUtils;
import com.tx.txalmanac.bean.weather.Weather7DayBean;
import com.tx.txalmanac.presenter.DailyGuidePresenter;
import com.tx.txalmanac.presenter.DailyGuideView;
import com.tx.txalmanac.utils.LunarCalendar;
import com.tx.txalmanac.utils.ResourceUtils;
import com.tx.txalmanac.view.MyViewGroupLimitRow;
import com.tx.txalmanac.view.RowChangeListener;
import com.updrv.po.lifecalendar.R;

import java.util.Calendar;

import org.json.JSONArray;

public class SevenDayWeatherFragment extends BaseMVPFragment implements DailyGuideView {
    @BindView(R.id.iv_ji)
    ImageView mIvJi;
    @BindView(R.id.iv_sevenday_weather)
    ImageView mIvWeather;
    @BindView(R.id.iv_yi)
    ImageView mIvYi;
    @BindView(R.id.layout_ji)
    LinearLayout mLayoutJi;
    @BindView(R.id.layout_yi)
    LinearLayout mLayoutYi;
    @BindView(R.id.tv_sevenday_jinian)
    TextView mTvJinian;
    @BindView(R.id.tv_sevenday_nongli)
    TextView mTvNongli;
    @BindView(R.id.tv_sevenday_temperature)
    TextView mTvTemperature;
    @BindView(R.id.tv_sevenday_weather)
    TextView mTvWeather;
    @BindView(R.id.tv_sevenday_wind)
    TextView mTvWind;
    @BindView(R.id.viewGroup_limitRow_ji)
    MyViewGroupLimitRow mViewGroupJi;
    @BindView(R.id.viewGroup_limitRow_yi)
    MyViewGroupLimitRow mViewGroupYi;
    /**
     * Set true by showWeather; the first group to report three rows clears it and top-aligns its
     * own icon, so the other group's icon keeps its gravity for that forecast.
     */
    boolean gravityPending = true;

    @Override
    protected Presenter createPresenter() {
        // Delegates to createModel, the one place that picks the presenter type; showWeather casts
        // the presenter back to DailyGuidePresenter.
        return createModel();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView(View rootView) {
        Bundle bundle = getArguments();
        // Without arguments nothing is shown here, and the views stay empty until showWeather is
        // called.
        if (bundle != null) {
            Weather7DayBean weather7DayBean = (Weather7DayBean) bundle.getSerializable("weather");
            showWeather(weather7DayBean);
        }
        this.mViewGroupYi.setRowChangeListener(new RowChangeListener() {
            @Override
            public void onRowChanged(int rows) {
                if (rows == 3 && SevenDayWeatherFragment.this.gravityPending) {
                    SevenDayWeatherFragment.this.gravityPending = false;
                    LinearLayout.LayoutParams iP = (LinearLayout.LayoutParams) SevenDayWeatherFragment.this.mIvYi.getLayoutParams();
                    // 48 is Gravity.TOP: once the list wraps to three rows, the icon is pinned to
                    // the top instead of keeping its laid-out gravity.
                    iP.gravity = 48;
                    SevenDayWeatherFragment.this.mIvYi.setLayoutParams(iP);
                }
            }
        });
        this.mViewGroupJi.setRowChangeListener(new RowChangeListener() {
            @Override
            public void onRowChanged(int rows) {
                if (rows == 3 && SevenDayWeatherFragment.this.gravityPending) {
                    LogUtils.debug("dh", "row:" + rows);
                    SevenDayWeatherFragment.this.gravityPending = false;
                    LinearLayout.LayoutParams iP = (LinearLayout.LayoutParams) SevenDayWeatherFragment.this.mIvJi.getLayoutParams();
                    iP.gravity = 48;
                    SevenDayWeatherFragment.this.mIvJi.setLayoutParams(iP);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sevenday_weather;
    }

    public void showWeather(Weather7DayBean weather7Day) {
        // Re-arms the row listeners for this forecast.
        this.gravityPending = true;
        this.mTvWeather.setText(weather7Day.getWeather_title_day());
        this.mTvTemperature.setText(weather7Day.getDayTemperature() + "/" + weather7Day.getNightTemperature() + "°C");
        StringBuilder windStr = new StringBuilder();
        Calendar now = Calendar.getInstance();
        // 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE.
        int hour = now.get(11);
        int min = now.get(12);
        String get_sun_up = weather7Day.getSun_up();
        String sun_down = weather7Day.getSun_down();
        // Sunrise and sunset must hold two-digit hours and minutes at fixed positions, e.g.
        // "06:12" gives 6 and 12. A string shorter than five characters throws
        // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        String sunupHour = get_sun_up.substring(0, 2);
        String sunupMin = get_sun_up.substring(3, 5);
        String sundownHour = sun_down.substring(0, 2);
        String sundownMin = sun_down.substring(3, 5);
        int sunuphourInt = Integer.valueOf(sunupHour).intValue();
        int sunupminInt = Integer.valueOf(sunupMin).intValue();
        int sundownHourInt = Integer.valueOf(sundownHour).intValue();
        int sundownMinInt = Integer.valueOf(sundownMin).intValue();
        String windTitle;
        String windLevel;
        // night wind between sunset and sunrise, day wind otherwise
        if (hour >= sundownHourInt) {
            // Example with sunset at 18:30: at 18:45 the night wind is used; at 18:10 the minutes
            // decide, and the day wind is kept.
            if (hour > sundownHourInt || min >= sundownMinInt) {
                windTitle = weather7Day.getWind_night_title();
                windLevel = weather7Day.getWind_night_level();
            } else {
                windTitle = weather7Day.getWind_day_title();
                windLevel = weather7Day.getWind_day_level();
            }
        } else if (hour >= sunuphourInt && hour < sundownHourInt) {
            // Example with sunrise at 06:12: at 06:05 the night wind still applies; at 06:20 the
            // day wind applies.
            if (hour > sunuphourInt || min >= sunupminInt) {
                windTitle = weather7Day.getWind_day_title();
                windLevel = weather7Day.getWind_day_level();
            } else {
                windTitle = weather7Day.getWind_night_title();
                windLevel = weather7Day.getWind_night_level();
            }
        } else if (hour >= 0 && hour < sunuphourInt) {
            windTitle = weather7Day.getWind_night_title();
            windLevel = weather7Day.getWind_night_level();
        } else {
            windTitle = weather7Day.getWind_day_title();
            windLevel = weather7Day.getWind_day_level();
        }
        windStr.append(windTitle).append(" ").append(windLevel);
        this.mTvWind.setText(windStr.toString());
        // The same Calendar is reused: it now holds the forecast date, and it is also what the
        // presenter receives below.
        now.setTime(weather7Day.getDate());
        int weatherYear = now.get(1);
        // Calendar.MONTH is zero-based, so one is added to pass a 1-12 month.
        int weatherMonth = now.get(2) + 1;
        int weatherDay = now.get(5);
        String[] solar = LunarCalendar.getLunarMonthDay(weatherYear, weatherMonth, weatherDay);
        // The first two entries of the returned array are joined with no separator.
        this.mTvNongli.setText(solar[0] + solar[1]);
        String[] simpleYear = LunarCalendar.getGanZhiYear(weatherYear, weatherMonth, weatherDay);
        String simpleYearStr = simpleYear[1];
        String simpleMonthStr = LunarCalendar.getGanZhiMonth(weatherYear, weatherMonth, weatherDay);
        String simpleDayStr = LunarCalendar.getGanZhiDay(weatherYear, weatherMonth, weatherDay);
        this.mTvJinian.setText(simpleYearStr + "年 " + simpleMonthStr + "月 " + simpleDayStr + "日 ");
        // The icon resource name is built by formatting the string resource with the day's weather
        // code, then resolved to a drawable id.
        int weatherId = ResourceUtils.getDrawableId(this.activity, getString(R.string.s_weather_icon_name, weather7Day.getWeather_code_day()));
        this.mIvWeather.setImageResource(weatherId);
        ((DailyGuidePresenter) this.presenter).loadDailyGuide(now);
    }

    protected DailyGuidePresenter createModel() {
        return new DailyGuidePresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewReady() {
    }

    @Override
    public void onSuitableLoaded(String[] suitablleArray, String suitable, JSONArray jsonArray) {
        // Old entries are removed first, so a new forecast replaces the list instead of appending
        // to it. Each text size is given in pixels (unit 0), converted from 14sp.
        this.mViewGroupYi.removeAllViews();
        for (int i = 0; i < suitablleArray.length; i++) {
            String suit = suitablleArray[i];
            TextView textView = new TextView(this.activity);
            textView.setText(suit);
            textView.setTextColor(getResources().getColor(R.color.c_common));
            textView.setTextSize(0, DimenUtils.sp2px(this.activity, 14.0f));
            this.mViewGroupYi.addView(textView);
        }
    }

    @Override
    public void onAvoidLoaded(String[] avoidArray, String avoid, JSONArray jsonArray) {
        this.mViewGroupJi.removeAllViews();
        for (int i = 0; i < avoidArray.length; i++) {
            String avoidItem = avoidArray[i];
            TextView textView = new TextView(this.activity);
            textView.setText(avoidItem);
            textView.setTextColor(getResources().getColor(R.color.c_common));
            // Built the same way as the suitable list, but at 15sp.
            textView.setTextSize(0, DimenUtils.sp2px(this.activity, 15.0f));
            this.mViewGroupJi.addView(textView);
        }
    }
}
