/*
 * Shows one city's weather: the current conditions, an hourly strip, a seven-day forecast with day
 * and night temperature curves, and a grid of lifestyle indices, with pull-to-refresh and sharing.
 * Loading runs in two stages through ForecastPresenter. The past-weather and observe requests go
 * out together, and whichever of their callbacks arrives second issues the hourly, seven-day and
 * index requests. onDailyLoaded sets the sunrise and sunset hour strings that the hourly view
 * uses, and it fills dataList7day, which both seven-day adapters and the seven-day screen share.
 * The scroll listener works out a tint colour and reports it to the hosting LoadListener.
 */
package com.tx.txalmanac.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.FileProviderUtils;
import com.dh.commonutilslib.FileUtils;
import com.dh.commonutilslib.PreferenceHelper;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.OnItemClickListener;
import com.dh.commonutilslib.adapter.ViewHolder;
import com.dh.mysharelib.b.ResultCallback;
import com.dh.mysharelib.config.BaseShareConfig;
import com.dh.mysharelib.a.ShareController;
import com.dh.mysharelib.share.SHARE_TYPE;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.c;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tx.txalmanac.activity.SevenDayWeatherActivity;
import com.tx.txalmanac.activity.WeatherActivity;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.bean.WeatherIndexLocal;
import com.tx.txalmanac.bean.weather.PastWeatherData;
import com.tx.txalmanac.bean.weather.Weather7DayBean;
import com.tx.txalmanac.bean.weather.WeatherHourBean;
import com.tx.txalmanac.bean.weather.WeatherIndexBean;
import com.tx.txalmanac.bean.weather.WeatherObserveData;
import com.tx.txalmanac.callback.LoadListener;
import com.tx.txalmanac.decoration.DividerGridItemDecoration;
import com.tx.txalmanac.presenter.ForecastView;
import com.tx.txalmanac.presenter.ForecastPresenter;
import com.tx.txalmanac.utils.ResourceUtils;
import com.tx.txalmanac.utils.UiHelper;
import com.tx.txalmanac.view.IndexHorizontalScrollView;
import com.tx.txalmanac.view.ObservableScrollView;
import com.tx.txalmanac.view.ScrollViewListener;
import com.tx.txalmanac.view.weather.HourFcView;
import com.tx.txalmanac.view.weather.WeatherTempView;
import com.updrv.po.lifecalendar.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements ForecastView, so the presenter hands every load result and error back to the
 * callbacks below. Each one runs against the views bound in initView.
 */
public class WeatherFragment extends BaseMVPFragment implements ForecastView {

    private HourFcView hourFcView;
    private WeatherTempView dayTempView;
    private WeatherTempView nightTempView;
    private RecyclerView recyclerView7day1;
    private RecyclerView recyclerView7day2;
    private RecyclerView indexRecyclerView;
    private TextView temperatureText;
    private TextView weatherText;
    private TextView windFxText;
    private TextView windLevelText;
    private TextView currentWeatherText;
    private TextView wetText;
    private TextView todayTemperatureText;
    private TextView todayText;
    private ImageView todayIcon;
    private TextView tomorrowTemperatureText;
    private TextView tomorrowText;
    private ImageView tomorrowIcon;

    private RelativeLayout layoutWeatherContainer;
    SmartRefreshLayout refreshLayout;
    View layout;
    private LinearLayout todayTomorrowLayout;
    ObservableScrollView scrollView;

    /**
     * Hour strings such as "06", taken from the sunrise and sunset times. onPastWeatherLoaded
     * clears them and onDailyLoaded sets them again; they are then passed to hourFcView.
     */
    private String sunDownHour;
    private String sunUpHour;
    
    /**
     * Adapter over indexList. onIndexLoaded fills the subtitles and then refreshes it.
     */
    private CommonAdapter indexAdapter;
    private CommonAdapter adapter7day1;
    private CommonAdapter adapter7day2;
    /**
     * Set in onAttach only when the host context implements LoadListener, so every use of it
     * checks for null first.
     */
    LoadListener callback;
    /**
     * These two flags gate loadForecast: each response sets its own flag and starts the forecast
     * requests only if the other flag is already true. loadWeather and setCity reset both flags
     * before sending a new pair of requests.
     */
    private boolean observeLoaded;
    private boolean pastWeatherLoaded;
    private PastWeatherData pastWeatherData;
    private WeatherObserveData weatherObserveData;
    /**
     * The forecast list in date order. Both seven-day adapters share it, and it goes into the
     * seven-day intent. It is cleared and refilled in place, so the adapters keep the same
     * reference.
     */
    private ArrayList<Weather7DayBean> dataList7day = new ArrayList<>();
    private CityBean cityBean;
    /**
     * The tint colour last worked out by the scroll listener, returned by getCurrentColor.
     */
    int currentColor = Color.WHITE;
    private List<WeatherIndexLocal> indexList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weather;
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The city is optional here; loadWeather and openSevenDayWeather rely on it being set,
            // either here or later through setCity.
            cityBean = (CityBean)arguments.getSerializable("cityBean");
        }
        // The tint starts as the transparent colour resource, which is the same value the scroll
        // listener uses at the top of the page.
        currentColor = getResources().getColor(R.color.c_transparent);
        initIndexList();
    }

    /**
     * Ten titled entries plus two nulls make 12 cells, which fill exactly three rows of the
     * four-column grid. The adapter's convert leaves null cells blank. onIndexLoaded matches these
     * title strings exactly, so a title changed here must also be changed there.
     */
    private void initIndexList() {
        WeatherIndexLocal index = new WeatherIndexLocal();
        index.setIconResId(R.mipmap.icon_index_yusan);
        index.setTitle("雨伞指数");
        indexList.add(index);
        index = new WeatherIndexLocal();
        index.setIconResId(R.mipmap.icon_index_closet);
        index.setTitle("穿衣指数");
        indexList.add(index);
        index = new WeatherIndexLocal();
        index.setIconResId(R.mipmap.icon_index_car);
        index.setTitle("洗车指数");
        indexList.add(index);
        index = new WeatherIndexLocal();
        index.setIconResId(R.mipmap.icon_index_travel);
        index.setTitle("旅游指数");
        indexList.add(index);

        index = new WeatherIndexLocal();
        index.setIconResId(R.mipmap.icon_index_sport);
        index.setTitle("运动指数");
        indexList.add(index);
        index = new WeatherIndexLocal();
        index.setIconResId(R.mipmap.icon_index_health);
        index.setTitle("感冒指数");
        indexList.add(index);
        index = new WeatherIndexLocal();
        index.setIconResId(R.mipmap.icon_index_shushidu);
        index.setTitle("舒适度指数");
        indexList.add(index);
        index = new WeatherIndexLocal();
        index.setIconResId(R.mipmap.icon_index_fansai);
        index.setTitle("防晒指数");
        indexList.add(index);

        index = new WeatherIndexLocal();
        index.setIconResId(R.mipmap.icon_index_road);
        index.setTitle("路况指数");
        indexList.add(index);
        index = new WeatherIndexLocal();
        index.setIconResId(R.mipmap.icon_index_fish);
        index.setTitle("钓鱼指数");
        indexList.add(index);
        indexList.add(null);
        indexList.add(null);
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.smartRefreshLayout);
        ClassicsHeader header = new ClassicsHeader(activity);
        header.b(getResources().getColor(R.color.c_white));
        refreshLayout.a(header);
        refreshLayout.a(false);
        refreshLayout.b(true);

        // A pull-to-refresh reloads with isRefresh true, so the presenter is told the load is a
        // refresh.
        refreshLayout.a(new c() {
            @Override
            public void a_(j refreshLayout) {
                loadWeather(true);
            }
        });

        hourFcView = view.findViewById(R.id.hourFcView);
        dayTempView = view.findViewById(R.id.weatherTempViewDay);
        nightTempView = (WeatherTempView)view.findViewById(R.id.weatherTempViewNight);
        // Both temperature curves open the seven-day screen at the index the view reports for the
        // tapped day.
        dayTempView.setOnItemClickListener(new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer obj) {
                openSevenDayWeather(obj);
            }
        });
        nightTempView.setOnItemClickListener(new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer obj) {
                openSevenDayWeather(obj);
            }
        });

        temperatureText = view.findViewById(R.id.tv_weather_temperature);
        weatherText = view.findViewById(R.id.tv_weather);
        windFxText = view.findViewById(R.id.tv_weather_wind_fx);
        windLevelText = view.findViewById(R.id.tv_weather_wind_level);
        IndexHorizontalScrollView observableHorizontalScrollView =
                view.findViewById(R.id.observableHorizontalScrollView);
        // Connects the horizontal scroll container to the hourly view.
        observableHorizontalScrollView.setToday24HourView(hourFcView);
        wetText = view.findViewById(R.id.tv_weather_wet);
        todayTemperatureText = view.findViewById(R.id.tv_weather_today_temperature);
        todayText = view.findViewById(R.id.tv_weather_today);
        todayIcon = view.findViewById(R.id.icon_weather_today);

        currentWeatherText = view.findViewById(R.id.tv_current_weather);
        layoutWeatherContainer = view.findViewById(R.id.layout_weather_container);
        todayTomorrowLayout = view.findViewById(R.id.layout_weather_today_tomorrow);
        tomorrowTemperatureText = view.findViewById(R.id.tv_weather_tomorrow_temperature);
        tomorrowText = view.findViewById(R.id.tv_weather_tomorrow);
        tomorrowIcon = view.findViewById(R.id.icon_weather_tomorrow);

        scrollView = view.findViewById(R.id.observableScrollView);

        indexRecyclerView = view.findViewById(R.id.recyclerView_index);
        // Nested scrolling is switched off, so the grid scrolls as part of the outer scroll view.
        indexRecyclerView.setNestedScrollingEnabled(false);
        indexRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        int dividerWidth = DimenUtils.dp2px(activity, 1.0F);
        indexRecyclerView.addItemDecoration(new DividerGridItemDecoration(activity, dividerWidth, R.color.c_white_b0));
        indexAdapter = new CommonAdapter<WeatherIndexLocal>(activity, R.layout.layout_index, indexList) {
            @Override
            protected void convert(ViewHolder holder, WeatherIndexLocal index, int position) {
                // The two trailing null entries in indexList reach this point; they are skipped,
                // so those cells stay empty.
                if (index != null) {
                    ImageView imageView = (ImageView) holder.getView(R.id.iv_index);
                    TextView indexTitle = (TextView) holder.getView(R.id.tv_index_title);
                    TextView indexSubTitle = (TextView) holder.getView(R.id.tv_index_subtitle);
                    indexTitle.setText(index.getTitle());
                    imageView.setImageResource(index.getIconResId());
                    if (!TextUtils.isEmpty(index.getSubTitle())) {
                        indexSubTitle.setText(index.getSubTitle());
                    } else {
                        // The subtitle is cleared explicitly, so a recycled cell cannot show an
                        // earlier index's value.
                        indexSubTitle.setText("");
                    }
                }
            }
        };

        indexRecyclerView.setAdapter(indexAdapter);
        layout = view.findViewById(R.id.layout);

        // The scroll listener is installed only after the first layout pass, so layout.getHeight()
        // returns the measured height rather than 0. The global-layout listener removes itself
        // first, so it runs only once.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final int totalHeight = layout.getHeight();
                final int initialColor = getResources().getColor(R.color.c_transparent);
                // 设置滑动监听
                scrollView.setScrollViewListener(new ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                        // The tint depends on the scroll offset y compared with totalHeight. At
                        // the top, and through most of the page, it stays at the initial colour.
                        // Within the last 200 px before totalHeight it darkens in proportion to y.
                        // Beyond totalHeight it is fixed at alpha 76.
                        if (y <= 0) {
                            currentColor = initialColor;
                            if (callback != null) {
                                callback.onPageChanged(initialColor);
                            }
                        } else if (y > 0 && totalHeight - y <= 200 && totalHeight - y >= 0) {
                            // The alpha is y divided by the height, scaled by 255 and then by 0.3.
                            // For example, with totalHeight 1000 and y 900: 0.9 * 255 * 0.3 =
                            // 68.85, which truncates to 68. At y equal to totalHeight it reaches
                            // 76, the same value used past the end.
                            int alpha = (int)((y / (float)totalHeight) * 255 * 0.3f);
                            currentColor = Color.argb(alpha, 0, 0, 0);
                            if (callback != null) {
                                callback.onPageChanged(currentColor);
                            }
                        } else if (y > 0 && y < totalHeight) {
                            currentColor = initialColor;
                            if (callback != null) {
                                callback.onPageChanged(currentColor);
                            }
                        } else if (y > totalHeight) {
                            currentColor = Color.argb(76, 0, 0, 0);
                            if (callback != null) {
                                callback.onPageChanged(currentColor);
                            }
                        }
                    }
                });
            }
        });

        recyclerView7day1 = view.findViewById(R.id.recyclerView_7day1);
        recyclerView7day2 = view.findViewById(R.id.recyclerView_7day2);

        recyclerView7day1.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView7day2.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        // Each cell is one seventh of the screen width, so all seven days fit across the screen
        // without scrolling.
        final int width = DimenUtils.getScreenWidth(activity);
        adapter7day1 = new CommonAdapter<Weather7DayBean>(activity, R.layout.layout_7day1, dataList7day) {
            @Override
            protected void convert(ViewHolder holder, Weather7DayBean weather7DayBean, int position) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)holder.getItemView().getLayoutParams();
                params.width = width / 7;
                holder.getItemView().setLayoutParams(params);
                TextView weekText = (TextView) holder.getView(R.id.tv_time_title);
                TextView dayText = (TextView) holder.getView(R.id.tv_time);
                TextView weatherDescText = (TextView) holder.getView(R.id.tv_weather);
                ImageView weatherIcon = (ImageView) holder.getView(R.id.iv_weather);
                // The current time is read on every bind, so cells follow sunrise and sunset.
                Calendar now = Calendar.getInstance();
                int currentHour = now.get(Calendar.HOUR_OF_DAY);
                int currentMinute = now.get(Calendar.MINUTE);
                String sunUp = weather7DayBean.getSun_up();
                String sunDown = weather7DayBean.getSun_down();
                // Fixed substrings require sunrise and sunset in zero-padded "HH:mm" form; a
                // shorter string throws StringIndexOutOfBoundsException.
                String sunUpHourStr = sunUp.substring(0, 2);
                String sunUpMinuteStr = sunUp.substring(3, 5);
                String sunDownHourStr = sunDown.substring(0, 2);
                String sunDownMinuteStr = sunDown.substring(3, 5);
                int sunUpHour;
                int sunDownHour;
                int sunUpMinute;
                int sunDownMinute;
                sunUpHour = Integer.valueOf(sunUpHourStr);
                sunUpMinute = Integer.valueOf(sunUpMinuteStr);
                sunDownHour = Integer.valueOf(sunDownHourStr);
                sunDownMinute = Integer.valueOf(sunDownMinuteStr);
                // 日落后到日出前显示夜间天气，其余显示白天天气
                String weatherDesc;
                // The sunset minute is checked only within the sunset hour. With sunset at
                // "18:30", 18:10 gives the day title and 18:30 or 19:00 gives the night title.
                // Before the sunrise hour, for example 05:00 with sunrise "06:10", the night title
                // is used.
                if (currentHour >= sunDownHour) {
                    if (currentHour > sunDownHour || currentMinute >= sunDownMinute) {
                        weatherDesc = weather7DayBean.getWeather_title_night();
                    } else {
                        weatherDesc = weather7DayBean.getWeather_title_day();
                    }
                } else if (currentHour >= sunUpHour && currentHour < sunDownHour) {
                    weatherDesc = weather7DayBean.getWeather_title_day();
                } else if (currentHour >= 0 && currentHour < sunUpHour) {
                    weatherDesc = weather7DayBean.getWeather_title_night();
                } else {
                    weatherDesc = weather7DayBean.getWeather_title_day();
                }

                weekText.setText(weather7DayBean.getTime_title());
                weatherDescText.setText(weatherDesc);
                dayText.setText(weather7DayBean.getDay_time());
                // The icon always comes from the day weather code, even when the night title is
                // shown. The resource name is built from a string format and looked up by name.
                String weatherIconRes = getString(R.string.s_weather_icon_name, weather7DayBean.getWeather_code_day());
                weatherIcon.setImageResource(ResourceUtils.getResId(context, weatherIconRes));
            }
        };

        recyclerView7day1.setAdapter(adapter7day1);
        // A tap on a cell opens the seven-day screen at that adapter position, which matches the
        // date order of dataList7day.
        adapter7day1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                openSevenDayWeather(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        adapter7day2 = new CommonAdapter<Weather7DayBean>(activity, R.layout.layout_7day2, dataList7day) {
            @Override
            protected void convert(ViewHolder holder, Weather7DayBean weather7DayBean, int position) {
                // Same one-seventh width as the first row, so the wind cells line up under the day
                // cells above.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)holder.getItemView().getLayoutParams();
                params.width = width / 7;
                holder.getItemView().setLayoutParams(params);
                TextView weekText = (TextView) holder.getView(R.id.tv_fx);
                TextView dayText = (TextView) holder.getView(R.id.tv_wind_level);
                Calendar now = Calendar.getInstance();
                int currentHour = now.get(Calendar.HOUR_OF_DAY);
                int currentMinute = now.get(Calendar.MINUTE);
                int sunUpHour;
                int sunDownHour;
                int sunUpMinute;
                int sunDownMinute;
                String sunUp = weather7DayBean.getSun_up();
                String sunDown = weather7DayBean.getSun_down();
                String sunUpHourStr = sunUp.substring(0, 2);
                String sunUpMinuteStr = sunUp.substring(3, 5);
                String sunDownHourStr = sunDown.substring(0, 2);
                String sunDownMinuteStr = sunDown.substring(3, 5);

                sunUpHour = Integer.valueOf(sunUpHourStr);
                sunUpMinute = Integer.valueOf(sunUpMinuteStr);
                sunDownHour = Integer.valueOf(sunDownHourStr);
                sunDownMinute = Integer.valueOf(sunDownMinuteStr);
                // 日落后到日出前显示夜间风力，其余显示白天风力
                String weatherDesc;
                String level;
                // The same sunset and sunrise rule as the first row picks the night or day wind
                // direction and level together, so both texts always come from the same period.
                if (currentHour >= sunDownHour) {
                    if (currentHour > sunDownHour || currentMinute >= sunDownMinute) {
                        weatherDesc = weather7DayBean.getWind_night_title();
                        level = weather7DayBean.getWind_night_level();
                    } else {
                        weatherDesc = weather7DayBean.getWind_day_title();
                        level = weather7DayBean.getWind_day_level();
                    }
                } else if (currentHour >= sunUpHour && currentHour < sunDownHour) {
                    weatherDesc = weather7DayBean.getWind_day_title();
                    level = weather7DayBean.getWind_day_level();
                } else if (currentHour >= 0 && currentHour < sunUpHour) {
                    weatherDesc = weather7DayBean.getWind_night_title();
                    level = weather7DayBean.getWind_night_level();
                } else {
                    weatherDesc = weather7DayBean.getWind_day_title();
                    level = weather7DayBean.getWind_day_level();
                }
                weekText.setText(weatherDesc);
                dayText.setText(level);
            }
        };
        recyclerView7day2.setAdapter(adapter7day2);
        adapter7day2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                openSevenDayWeather(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Passes 60 dp as the extra offset; see setWeatherContainerMargin for how the top margin
        // is worked out.
        setWeatherContainerMargin(60);
        // Only the default city loads as soon as its views exist. Other cities wait for setCity or
        // a pull-to-refresh.
        if (cityBean != null && cityBean.isDefault()) {
            loadWeather(false);
        }
    }

    /**
     * Needs cityBean to be non-null. The full name is sent if it is present, and the short name
     * otherwise. The list goes in date order, with pos selecting the starting day.
     */
    private void openSevenDayWeather(int pos) {
        Intent intent = new Intent(activity, SevenDayWeatherActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("address", TextUtils.isEmpty(cityBean.getFullNameCn()) ? cityBean.getNameCn() : cityBean.getFullNameCn());
        intent.putExtra("7dayWeather", dataList7day);
        startActivity(intent);
    }

    public int getCurrentColor() {
        return currentColor;
    }

    /**
     * A located city whose saved "location_time" is more than one hour old (3,600,000 ms) sends no
     * requests. If a listener is attached, the page shows the loading start and then reports
     * empty, and the method returns either way. Without a city it does nothing.
     */
    public void loadWeather(boolean isRefresh) {
        if (cityBean != null) {
            if (cityBean.isLocation()) {
                long lastTime = PreferenceHelper.getInstance().getLong("location_time");
                // 定位时间超过一小时
                if (System.currentTimeMillis() - lastTime > 60 * 60 * 1000) {
                    if (callback != null) {
                        onLoadStart();
                        callback.onEmpty();
                    }
                    return;
                }
            }

            // Both flags are reset before the paired requests go out, so the forecast stage waits
            // for both fresh responses rather than reusing an earlier result.
            observeLoaded = false;
            pastWeatherLoaded = false;
            ((ForecastPresenter) presenter).loadPastWeather(cityBean.getAreaId(), "pastweather", isRefresh);
            ((ForecastPresenter) presenter).loadObserveWeather(cityBean.getAreaId(), "observe", isRefresh);
        }
    }

    /**
     * Unlike loadWeather, this always requests with isRefresh true and skips the stale-location
     * check. It marks the bean as selected with 1 before storing it.
     */
    public void setCity(CityBean bean) {
        bean.setCurrentSelected(1);
        this.cityBean = bean;
        observeLoaded = false;
        pastWeatherLoaded = false;
        ((ForecastPresenter) presenter).loadPastWeather(cityBean.getAreaId(), "pastweather", true);
        ((ForecastPresenter) presenter).loadObserveWeather(cityBean.getAreaId(), "observe", true);
    }

    /**
     * The top margin is the screen height minus 110 dp, minus the given dp, minus the status bar
     * height. For example, on a 1920 px screen at density 3 with a 72 px status bar and dp 60:
     * 1920 - 330 - 180 - 72 = 1338 px.
     */
    private void setWeatherContainerMargin(int dp) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)todayTomorrowLayout.getLayoutParams();
        int topMargin = DimenUtils.getScreenHeight(activity) - DimenUtils.dp2px(activity, 110) -
                DimenUtils.dp2px(activity, dp) - UiHelper.getStatusBarHeight(activity);
        params.setMargins(0, topMargin, 0, 0);
        todayTomorrowLayout.setLayoutParams(params);
    }

    /**
     * An empty forecast list means the seven-day data has not arrived yet, so only a toast is
     * shown. The description reads the today and tomorrow text views that onDailyLoaded fills.
     * With no controller nothing happens.
     */
    public void shareWeather(ShareController shareController, String cityName) {
        if (dataList7day.size() == 0) {
            ToastUtils.showToast(activity, "天气数据正在加载中");
        } else if (shareController != null) {
            String shareTitle = getString(R.string.app_name) + "为你播报" + cityName + "的天气情况";

            String description = cityName + " 今天 " + todayText.getText().toString() +
                    " " + todayTemperatureText.getText().toString() + ";" + "明天 " + tomorrowText.getText()
                    .toString() + " " + tomorrowTemperatureText.getText().toString() + ";";
            // The today icon is captured through its drawing cache. The image is resized and saved
            // to a file before the cache is switched off and the captured bitmap is recycled, and
            // both the file path and the resized bitmap go into the share config.
            todayIcon.setDrawingCacheEnabled(true);
            todayIcon.buildDrawingCache();
            Bitmap loadBitmap = todayIcon.getDrawingCache();
            Bitmap resizeBitmap = FileProviderUtils.resize(loadBitmap);
            File file = FileUtils.saveBitmap((Activity) activity, resizeBitmap);
            todayIcon.setDrawingCacheEnabled(false);
            if (!loadBitmap.isRecycled()) {
                // 回收
                loadBitmap.recycle();
            }
            BaseShareConfig shareConfig = new BaseShareConfig();
            shareConfig.setAppName(getString(R.string.app_name));
            shareConfig.setShare_type(SHARE_TYPE.LINK);
            shareConfig.setShareUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.tx.txalmanac");
            shareConfig.setShareTitle(shareTitle);
            shareConfig.setShareSubtitle(description);
            shareConfig.setShareImageUrl(file.getAbsolutePath());
            shareConfig.setBitmap(resizeBitmap);
            shareController.setShareConfig(shareConfig);
            shareController.show();
        }
    }

    /**
     * Overridable factory; the casts to ForecastPresenter elsewhere assume whatever it returns is
     * a ForecastPresenter.
     */
    protected ForecastPresenter newPresenter() {
        return new ForecastPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hourFcView != null) {
            // Lets the hourly view release its icons when the fragment is destroyed.
            hourFcView.recycleIcons();
        }
    }

    @OnClick({R.id.iv_7day})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_7day:
                // Checked because openSevenDayWeather dereferences cityBean.
                if (cityBean != null) {
                    openSevenDayWeather(0);
                }
                break;
        }
    }


    @Override
    public void onHourlyLoaded(List<WeatherHourBean> weatherEntrys) {
        LoadingDialogUtils.dismissLoading();
        stopRefresh();
        Calendar calendar = Calendar.getInstance();
        // The hour is zero-padded, for example 9 becomes "09", so it can be compared with
        // characters 8 to 9 of the forecast time, which the code reads as a yyyyMMddHH prefix.
        final String currentHour = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY));
        if (weatherEntrys.size() > 0) {
            WeatherHourBean weatherHourBean = weatherEntrys.get(0);
            boolean isNow = false;
            String hour = weatherHourBean.getYubao_time().substring(8, 10);
            if (hour.equals(currentHour)) {
                weatherHourBean.setCurrentTime(true);
                isNow = true;
            }
            if (!isNow) {
                // 首条预报不是当前小时，用实况数据补一条当前小时
                WeatherHourBean bean = new WeatherHourBean();
                bean.setCurrentTime(true);
                bean.setFx_code(weatherObserveData.getWeatherInfo().getWind_fx_code());
                bean.setShidu(weatherObserveData.getWeatherInfo().getWet());
                bean.setTemperature(Integer.valueOf(weatherObserveData.getWeatherInfo().getTemperature()));
                bean.setTianqi(weatherObserveData.getWeatherInfo().getWeather());
                bean.setTianqi_code(weatherObserveData.getWeatherInfo().getWeather_code());
                bean.setWind_speed(weatherObserveData.getWeatherInfo().getWind_speed());

                String hours = weatherObserveData.getWeatherInfo().getPublish_time()
                        .substring(0, 2);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                bean.setYubao_time(year + String.format("%02d", month) + String.format("%02d", day) + hours + "00");
                // One entry is inserted at the front and the last one is removed, so the hourly
                // list keeps its length.
                weatherEntrys.add(0, bean);
                weatherEntrys.remove(weatherEntrys.size() - 1);
            }
            // The sun hour strings come from onDailyLoaded. They are null if that callback has not
            // run since onPastWeatherLoaded cleared them.
            hourFcView.setForecast(weatherEntrys, sunUpHour, sunDownHour);
        }
    }

    @Override
    public void onObserveError(int code, String msg) {

    }

    @Override
    public void onDailyLoaded(List<Weather7DayBean> list7Day) {
        LoadingDialogUtils.dismissLoading();
        stopRefresh();
        Calendar calendar = Calendar.getInstance();
        String date = DateNames.format(calendar.getTime(), "yyyyMMdd");
        String temperature = null;
        // If the past weather has an entry whose date matches today's yyyyMMdd, its value replaces
        // today's day temperature in the forecast. The first match wins.
        if (pastWeatherData != null) {
            for (PastWeatherData.PBean p : pastWeatherData.getP()) {
                if (p.getPj().equals(date)) {
                    temperature = p.getPc();
                    break;
                }
            }
        }
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (list7Day.size() > 0) {
            ViewUtils.showViews(todayTomorrowLayout);
            Weather7DayBean weather7DayToday = list7Day.get(0);
            if (!TextUtils.isEmpty(temperature)) {
                weather7DayToday.setDayTemperature(Integer.valueOf(temperature));
            }
            todayTemperatureText.setText(String.format("%1$d/%2$d°C", weather7DayToday.getDayTemperature(), weather7DayToday.getNightTemperature()));

            String descDay = !TextUtils.isEmpty(weather7DayToday.getWeather_title_day()) ?
                    weather7DayToday.getWeather_title_day() : weather7DayToday.getWeather_title_night();
            todayText.setText(descDay);
            int resId = ResourceUtils.getResId(activity, getString(R.string.s_weather_icon_name, weather7DayToday.getWeather_code_day()));
            todayIcon.setImageResource(resId);
            int upHour = Integer.valueOf(weather7DayToday.getSun_up().split(":")[0]);
            int downHour = Integer.valueOf(weather7DayToday.getSun_down().split(":")[0]);
            // Today's sunrise or sunset hour is kept only while it is still ahead of the current
            // hour. For example, at 10:00 with sunrise "06:05" the sunrise string stays null, and
            // tomorrow's sunrise is used in the block below.
            if(hour < upHour) {
                sunUpHour = String.format("%02d", upHour);
            }
            if (hour < downHour) {
                sunDownHour = String.format("%02d", downHour);
            }
        }
        if (list7Day.size() > 1) {
            Weather7DayBean weather7DayTomorrow = list7Day.get(1);
            tomorrowTemperatureText.setText(String.format("%1$d/%2$d°C", weather7DayTomorrow.getDayTemperature(), weather7DayTomorrow.getNightTemperature()));

            String descDayTomorrow = !TextUtils.isEmpty(weather7DayTomorrow.getWeather_title_day()) ?
                    weather7DayTomorrow.getWeather_title_day() : weather7DayTomorrow.getWeather_title_night();
            tomorrowText.setText(descDayTomorrow);
            int resTomorrow = ResourceUtils.getResId(activity, String.format("icon_weather_%1$s", weather7DayTomorrow.getWeather_code_day()));
            tomorrowIcon.setImageResource(resTomorrow);
            // The fallback keeps tomorrow's hour text exactly as split from "HH:mm", so "06:03"
            // gives "06". It only applies when today's value was not set above.
            if(TextUtils.isEmpty(sunUpHour)) {
                sunUpHour = weather7DayTomorrow.getSun_up().split(":")[0];
            }
            if (TextUtils.isEmpty(sunDownHour)) {
                sunDownHour = weather7DayTomorrow.getSun_down().split(":")[0];
            }
        }

        hourFcView.setSunTimes(sunDownHour, sunUpHour);
        // dataList7day is refilled before list7Day is sorted in place, so the adapters and the
        // seven-day intent keep date order while the sorts only serve the height calculation.
        dataList7day.clear();
        dataList7day.addAll(list7Day);

        // 取七个数据中的最高和最低温度，计算温度曲线视图的高度
        Collections.sort(list7Day, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareDayTemperatures((Weather7DayBean)lhs, (Weather7DayBean)rhs);
            }

            public int compareDayTemperatures(Weather7DayBean lhs, Weather7DayBean rhs) {
                return lhs.getDayTemperature() - rhs.getDayTemperature();
            }
        });
        int width = DimenUtils.getScreenWidth(activity);
        // After the ascending sort, the last index holds the highest and index 0 the lowest day
        // temperature. An empty list gets the padding only. The view gets 10dp
        // per degree of spread plus 40dp; for example, 30 and 20 give 10 * 10dp + 40dp = 140dp.
        int height = list7Day.isEmpty() ? DimenUtils.dp2px(activity, 40) : (list7Day.get(list7Day.size() - 1).getDayTemperature() - list7Day.get(0).getDayTemperature()) * DimenUtils.dp2px(activity, 10) + DimenUtils.dp2px(activity, 40);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)dayTempView.getLayoutParams();
        params.height = height;
        params.width = width;
        dayTempView.setLayoutParams(params);
        Collections.sort(list7Day, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareNightTemperatures((Weather7DayBean)lhs, (Weather7DayBean)rhs);
            }

            public int compareNightTemperatures(Weather7DayBean lhs, Weather7DayBean rhs) {
                return lhs.getNightTemperature() - rhs.getNightTemperature();
            }
        });
        // The night curve uses the same rule as the day curve but with 45 dp of padding. For
        // example, night lows of 18 and 10 give 8 * 10 dp + 45 dp = 125 dp.
        height = list7Day.isEmpty() ? DimenUtils.dp2px(activity, 45) : (list7Day.get(list7Day.size() - 1).getNightTemperature() - list7Day.get(0).getNightTemperature()) * DimenUtils.dp2px(activity, 10) + DimenUtils.dp2px(activity, 45);
        params = (LinearLayout.LayoutParams)nightTempView.getLayoutParams();
        params.height = height;
        params.width = width;
        nightTempView.setLayoutParams(params);

        // Each curve view gets its own copy of the date-ordered list, so the two views do not
        // share a list instance.
        ArrayList<Weather7DayBean> dayList = new ArrayList<Weather7DayBean>();
        ArrayList<Weather7DayBean> nightList = new ArrayList<Weather7DayBean>();
        dayList.addAll(dataList7day);
        nightList.addAll(dataList7day);
        dayTempView.setWeatherData(dayList, true);
        nightTempView.setWeatherData(nightList, false);
        if (adapter7day1 != null) {
            adapter7day1.notifyDataSetChanged();
        }
        if (adapter7day2 != null) {
            adapter7day2.notifyDataSetChanged();
        }
    }

    @Override
    public void onForecastError(int code, String msg) {

    }

    /**
     * Uses the area id of the current city. It is called only from the past-weather and observe
     * callbacks, once both results have arrived.
     */
    private void loadForecast(boolean isRefresh) {
        ((ForecastPresenter) presenter).loadHourWeather(cityBean.getAreaId(), "hourfc", isRefresh);
        ((ForecastPresenter) presenter).load7DayWeather(cityBean.getAreaId(), "forecast7d", isRefresh);
        ((ForecastPresenter) presenter).loadIndexWeather(cityBean.getAreaId(), "index", isRefresh);
    }

    @Override
    public void onHourlyError(int code, String msg) {

    }

    @Override
    public void onIndexLoaded(WeatherIndexBean weatherIndexBean) {
        // Each titled entry is mapped to a fixed code, and its subtitle is looked up by that code.
        // Null filler entries are skipped. A title that matches no branch searches with an empty
        // code.
        for (int i = 0; i < indexList.size(); i++) {
            WeatherIndexLocal bean = indexList.get(i);
            if (bean != null) {
                String title = bean.getTitle();
                String desc = "";
                if ("雨伞指数".equals(title)) {
                    desc = "ys";
                } else if ("穿衣指数".equals(title)) {
                    desc = "ct";
                } else if ("洗车指数".equals(title)) {
                    desc = "xc";
                } else if ("旅游指数".equals(title)) {
                    desc = "tr";
                } else if ("运动指数".equals(title)) {
                    desc = "yd";
                } else if ("感冒指数".equals(title)) {
                    desc = "gm";
                } else if ("舒适度指数".equals(title)) {
                    desc = "co";
                } else if ("防晒指数".equals(title)) {
                    desc = "fs";
                } else if ("路况指数".equals(title)) {
                    desc = "lk";
                } else if ("钓鱼指数".equals(title)) {
                    desc = "dy";
                }
                bean.setSubTitle(findIndexValue(weatherIndexBean, desc));
            }
        }
        if (indexAdapter != null) {
            indexAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The result is the getI4 value of the first entry whose getI1 equals the code. If nothing
     * matches, it is an empty string, which the grid shows as a blank subtitle.
     */
    private String findIndexValue(WeatherIndexBean weatherIndexBean, String desc) {
        List<WeatherIndexBean.IBean> list = weatherIndexBean.getI();
        String result = "";
        for (int i = 0; i < list.size(); i++) {
            WeatherIndexBean.IBean iBean = list.get(i);
            if (iBean.getI1().equals(desc)) {
                result = iBean.getI4();
                break;
            }
        }

        return result;
    }

    /**
     * After a 300 ms delay the page scrolls back to the top before the refresh layout is called,
     * so the header is in view. refreshLayout is checked because this can run before initView.
     */
    @Override
    public void onLoadStart() {
        //显示下拉动画
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
                if (refreshLayout != null) {
                    refreshLayout.a(500, 250, 1f);
                }
            }
        }, 300);
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement LoadListener throws ClassCastException here; it is
        // swallowed, and callback stays null.
        try {
            callback = (LoadListener)context;
        } catch (Exception e) {
        }
    }

    @Override
    public void onObserveWithFlag(WeatherObserveData weatherObserveData, boolean isRefresh) {
        // The flag is set and the data stored before the gate check, so onPastWeatherLoaded can
        // also start the forecast stage if it arrives later.
        observeLoaded = true;
        this.weatherObserveData = weatherObserveData;
        if (pastWeatherLoaded) {
            loadForecast(isRefresh);
        }
        if (callback != null) {
            // The observe data is forwarded only when the host is a WeatherActivity; any other
            // host makes the cast fail, and the exception is swallowed.
            try {
                ((WeatherActivity)callback).onObserveLoaded(weatherObserveData);
            } catch (Exception e) {
            }
        }
        // Temperature, weather, wind direction, wind power and humidity are written from the same
        // weather-info object, with the units "°", "级" and "%" added here.
        currentWeatherText.setText(String.format("当前：%1$s°", weatherObserveData.getWeatherInfo().getTemperature()));
        temperatureText.setText(weatherObserveData.getWeatherInfo().getTemperature() + "°");
        weatherText.setText(weatherObserveData.getWeatherInfo().getWeather());
        windFxText.setText(weatherObserveData.getWeatherInfo().getWind_fx());
        windLevelText.setText(weatherObserveData.getWeatherInfo().getWind_power() + "级");
        wetText.setText(weatherObserveData.getWeatherInfo().getWet() + "%");
    }

    @Override
    public void onPastError(int code, String msg) {

    }

    /**
     * Called from the hourly and daily callbacks so the pull-to-refresh finishes once forecast
     * data has arrived.
     */
    private void stopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.g();
        }
    }

    @Override
    public void onPastWeatherLoaded(PastWeatherData pastWeatherData, boolean isRefresh) {
        // Clearing both sun hour strings makes onDailyLoaded work them out again for the new data
        // rather than keep the values from the last load.
        pastWeatherLoaded = true;
        this.pastWeatherData = pastWeatherData;
        sunDownHour = sunUpHour = null;
        if (observeLoaded) {
            loadForecast(isRefresh);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
