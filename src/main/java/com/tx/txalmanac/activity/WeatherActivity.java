/*
 * Runs the weather screen: a ViewPager of per-city weather pages, a slide-out city list fragment,
 * a page indicator, and a header whose color follows the current page. At start, cities come from
 * the local database; when there are none, device location is resolved and handed to the
 * presenter. The presenter answers through the WeatherView callbacks (onGeoLoaded, onCityResolved,
 * onCityCached, onObserveLoaded, the error methods), which update the list and the pages. The
 * cities list is shared with CityPagerAdapter, so every change to it is followed by
 * notifyDataSetChanged, a new offscreen limit and an indicator refresh. City choices also arrive
 * from another screen through onActivityResult, and the public selectCity, setDefaultCity and
 * removeCity methods drive the pager from outside.
 */
package com.tx.txalmanac.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.PreferenceHelper;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.bean.WeatherMain;
import com.tx.txalmanac.bean.WxBean;
import com.tx.txalmanac.bean.weather.WeatherGeo;
import com.tx.txalmanac.bean.weather.WeatherObserveData;
import com.tx.txalmanac.callback.LoadListener;
import com.tx.txalmanac.callback.LocationListener;
import com.tx.txalmanac.fragment.BaseListFragment;
import com.tx.txalmanac.fragment.WeatherFragment;
import com.tx.txalmanac.presenter.WeatherContract;
import com.tx.txalmanac.presenter.WeatherPresenter3;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.tx.txalmanac.utils.LocationHelper;
import com.tx.txalmanac.utils.ResourceUtils;
import com.tx.txalmanac.view.XCircleIndicator;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeatherActivity extends BaseSlideMenuActivity
        implements LoadListener<CityBean>, WeatherContract.WeatherView {

    /**
     * Hidden by updateIndicator whenever there are one or no cities.
     */
    XCircleIndicator cityIndicator;
    CityPagerAdapter pagerAdapter;
    ViewPager viewPager;
    BaseListFragment listFragment;
    private TextView addressText;
    /**
     * Ordered list that pager positions index into directly. The pager, the indicator and this
     * list must stay aligned position for position.
     */
    List<CityBean> cities = new ArrayList<>();

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Views are looked up here. The primary menu layout is added before the weather layout, and
     * weatherContainer must be found before updateBackground uses it.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();

        addMenuLayout(R.layout.layout_primary_menu);
        addMenuLayout(R.layout.activity_weather);


        viewPager = (ViewPager) findViewById(R.id.viewPager_weather);
        addressText = (TextView) findViewById(R.id.tv_weather_address);
        cityText = (TextView) findViewById(R.id.tv_weather_city);
        cityIndicator = (XCircleIndicator) findViewById(R.id.xCircleIndicator);
        weatherContainer = (RelativeLayout) findViewById(R.id.layout_weather_container);
        updateBackground();
        shareButton = (ImageView) findViewById(R.id.iv_weather_share);

        headerView = findViewById(R.id.layout_weather_header);
        listFragment = (BaseListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private RelativeLayout weatherContainer;

    /**
     * Picks a drawable named "bg_" plus Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7
     * (Saturday). For example, a Wednesday gives 4 and so bg_4.
     */
    private void updateBackground() {
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int resId = ResourceUtils.getDrawableId(this, String.format("bg_%1$d", dayOfWeek));
        weatherContainer.setBackgroundResource(resId);
    }

    /**
     * Registers with EventBus, which onDestroy undoes, then loads the saved cities before creating
     * the adapter so the first getCount already sees them. The offscreen limit equals the city
     * count, so every page stays alive.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
        List<CityBean> localCities = AlmanacDbHelper.getCityList();
        cities.addAll(localCities);

        pagerAdapter = new CityPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(cities.size());

        cityIndicator.setPageCount(cities.size(), 0);
        updateIndicator();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the indicator, the header text and the list selection on the new position.
            // instantiateItem returns the existing fragment for that position, which is then asked
            // to load without forcing. Its color is applied to the header unless it returns -1.
            @Override
            public void onPageSelected(int position) {
                cityIndicator.setCurrentPage(position);
                CityBean city = cities.get(position);
                showCity(city);
                listFragment.setSelectedCity(position);

                Object fragment = pagerAdapter.instantiateItem(viewPager, position);
                if (fragment instanceof WeatherFragment) {
                    WeatherFragment weatherFragment = (WeatherFragment) fragment;
                    weatherFragment.loadWeather(false);
                    int color = weatherFragment.getCurrentColor();
                    if (color != -1)
                        onPageChanged(color);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With no saved cities, location lookup starts with refresh off, and the indicator is
        // parked on page 0.
        if (cities.size() == 0) {
            startLocating(false);
            cityIndicator.setCurrentPage(0);
        } else {
            // Every saved city gets a data request. If several are flagged default, the last one
            // sets the shown page.
            for (int i = 0; i < cities.size(); i++) {
                CityBean city = cities.get(i);
                if (city.isDefault()) {
                    showCity(city);
                    viewPager.setCurrentItem(i);
                }

                WeatherGeo geo = new WeatherGeo();
                geo.setId(city.getAreaId());
                onGeoLoaded(geo, city.isLocation(), true, false);
            }
        }
    }

    private LocationHelper locationHelper;

    /**
     * Set on each startLocating call (false from initData, true from onEmpty) and read later by
     * the shared listener.
     */
    private boolean locationRefresh;

    /**
     * The helper and its listener are built once. Later calls reuse them, and each call stores
     * `refresh` for the listener to read.
     */
    private void startLocating(final boolean refresh) {
        locationRefresh = refresh;
        if (locationHelper == null)
            locationHelper = new LocationHelper(true,
                    true,
                    new LocationListener() {
                        @Override
                        public void onLocationPicked(double latitude, double longitude, String province,
                                                     String city, String district, String address, boolean success) {
                            // The coordinates are passed longitude first, and the stored refresh
                            // flag is forwarded as the last argument.
                            LogUtils.log("dh", "onLocation district:" + district);
                            ((WeatherPresenter3) presenter).loadWeatherByLocation(longitude, latitude, true, false, locationRefresh);
                        }

                        @Override
                        public void onAddressChanged(String errorMsg) {
                            LogUtils.log("dh", "errorMsg:" + errorMsg);
                        }
                    });
        locationHelper.startLocation();
    }

    private ValueAnimator cityAnimator;

    @Override
    public void initViews() {
    }

    protected WeatherPresenter3 newPresenter() {
        return new WeatherPresenter3();
    }

    TextView cityText;

    /**
     * Whenever cityText is not already gone, marks it invisible and shrinks its height from
     * d_weather_location_city_height to 0 over 300 ms, then hides it. showCity uses this for
     * cities that are not the located one.
     */
    public void showCityText() {
        if (!ViewUtils.isGone(cityText)) {
            int endHeight = getResources().getDimensionPixelSize(R.dimen.d_weather_location_city_height);
            cancelAnimator();
            ViewUtils.makeViewsInvisible(cityText);
            cityAnimator = ValueAnimator.ofInt(endHeight, 0);
            cityAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // With ofInt, getAnimatedValue returns a boxed Integer; the string round trip
                    // turns it into an int.
                    int currentHeight = Integer.valueOf("" + animation.getAnimatedValue());
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cityText.getLayoutParams();
                    layoutParams.height = currentHeight;
                    cityText.setLayoutParams(layoutParams);
                }
            });
            cityAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    ViewUtils.hideViews(cityText);
                }
            });
            cityAnimator.setTarget(cityText);
            cityAnimator.setDuration(300);
            cityAnimator.start();
        }
    }

    /**
     * Cancelling fires onAnimationEnd as well, so an interrupted collapse still hides cityText
     * before the next animation starts. The reference is cleared only when the animator was still
     * running.
     */
    private void cancelAnimator() {
        if (cityAnimator != null && cityAnimator.isRunning()) {
            cityAnimator.cancel();
            cityAnimator = null;
        }
    }

    /**
     * Reverse of showCityText, used for the located city. When cityText is not visible, it shows
     * the view and grows its height from 0 to the dimension over 300 ms.
     */
    public void hideCityText() {
        if (!ViewUtils.isVisible(cityText)) {
            cancelAnimator();
            ViewUtils.showViews(cityText);
            cityAnimator = ValueAnimator.ofInt(0,
                    getResources().getDimensionPixelSize(
                            R.dimen.d_weather_location_city_height));
            cityAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int currentHeight = Integer.valueOf("" + animation.getAnimatedValue());
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cityText.getLayoutParams();
                    layoutParams.height = currentHeight;
                    cityText.setLayoutParams(layoutParams);
                }
            });
            cityAnimator.setTarget(cityText);
            cityAnimator.setDuration(300);
            cityAnimator.start();
        }
    }

    /**
     * Stops and releases the location helper only if locating was ever started, stops any height
     * animation, and balances the EventBus registration from initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.stopLocation();
            locationHelper.destroyLocation();
        }
        cancelAnimator();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewReady() {

    }

    private ImageView shareButton;

    /**
     * Share is ignored with no cities, because the pager has no page to fetch then. Otherwise the
     * current page's fragment is cast to WeatherFragment and given the address text. Add-address
     * opens the slide menu.
     */
    @OnClick({R.id.layout_add_address, R.id.iv_weather_share})
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_weather_share:
                if (cities.size() == 0)
                    return;
                WeatherFragment weatherFragment =
                        (WeatherFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                weatherFragment.shareWeather(shareHelper, addressText.getText().toString());
                break;
            case R.id.layout_add_address:
                getSlideMenu().showMenu(false, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGeoLoaded(WeatherGeo geo, boolean isLocation, boolean showLoading, boolean refresh) {
        areaId = geo.getId();
        if (isLocation) {
            ((WeatherPresenter3) presenter).findCityById(areaId, refresh);
        } else {
            ((WeatherPresenter3) presenter).loadObserveData(geo.getId(), "observe");
        }
    }

    @Override
    public void onGeoError(int errorCode, String errorMsg) {
        // 获取天气出错
        LoadingDialogUtils.dismissLoading();
        // Code -1 shows the generic load-failed string; any other code shows the message as given.
        ToastUtils.showToast(this,
                errorCode == -1 ? getString(R.string.s_load_failed) : errorMsg);
    }

    @Override
    public void onCityResolved(CityBean bean, boolean isLocation) {
        if (isLocation) {
            bean.setIsLocation(1);
        } else {
            bean.setIsLocation(0);
        }
        addCity(bean);

        WeatherGeo geo = new WeatherGeo();
        geo.setId(bean.getAreaId());
        onGeoLoaded(geo, isLocation, true, false);
    }

    @Override
    public void onCityCached(CityBean city, boolean isLocation) {
        PreferenceHelper.getInstance().putLong("location_time", System.currentTimeMillis());
        showCity(city);
        listFragment.selectCityById(city.getAreaId());
        if (isLocation) {
            Object fragment = pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            if (fragment instanceof WeatherFragment) {
                WeatherFragment weatherFragment = (WeatherFragment) fragment;
                weatherFragment.setCity(city);
            }
        } else {
            // Inserting at 0 shifts every other page by one; the adapter's POSITION_NONE lets the
            // rebuild pick this up.
            cities.add(0, city);
            for (CityBean cityBean : cities) {
                if (!cityBean.getAreaId().equals(city.getAreaId())) {
                    cityBean.setCurrentSelected(0);
                } else {
                    cityBean.setCurrentSelected(1);
                }
            }

            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
            viewPager.setOffscreenPageLimit(cities.size());

            updateIndicator();
            cityIndicator.setPageCount(cities.size(), 0);


            cityIndicator.setCurrentPage(0);
            // ViewPager does not fire onPageSelected when setCurrentItem targets the page already
            // shown. On page 0 the fragment is therefore told to load directly; otherwise the page
            // change triggers the load.
            if (viewPager.getCurrentItem() == 0) {
                Object fragment = pagerAdapter.instantiateItem(viewPager, 0);
                if (fragment instanceof WeatherFragment) {
                    WeatherFragment weatherFragment = (WeatherFragment) fragment;
                    weatherFragment.loadWeather(false);
                }
            } else {
                viewPager.setCurrentItem(0);
            }

            ((WeatherPresenter3) presenter).loadObserveData(city.getAreaId(), "observe");
        }
    }

    @Override
    public void onObserveLoaded(WeatherObserveData data) {
        // 获取天气成功，这里主要是做观测数据
        LoadingDialogUtils.dismissLoading();
        listFragment.updateWeather(data.getCityinfo().getAreaid(),
                data.getWeatherInfo().getWeather(),
                data.getWeatherInfo().getTemperature(),
                data.getWeatherInfo().getWeather_code());
    }

    @Override
    public void onObserveError(int errorCode, String errorMsg) {
        // 观测数据错误，暂不处理
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 14
                && resultCode == RESULT_OK) {
            if (data != null) {
                onCityResult(data);
            }
        }
    }

    /**
     * A CityBean extra is added and loaded at once. Without one, position 0 means the location
     * entry: coordinates are used only when both are non-zero (latitude 0 with any longitude falls
     * back to the name), and otherwise the name is looked up as located. Any other position,
     * including a missing one read as -1, looks the name up as non-located.
     */
    public void onCityResult(Intent data) {
        CityBean searchedCity = (CityBean) data.getSerializableExtra("cityBean");
        if (searchedCity != null) {
            addCity(searchedCity);
            WeatherGeo geo = new WeatherGeo();
            geo.setId(searchedCity.getAreaId());
            onGeoLoaded(geo, false, true, false);
        } else {
            String city = data.getStringExtra("city");
            int cityIndex = data.getIntExtra("position", -1);
            if (cityIndex == 0) {
                double latitude = data.getDoubleExtra("latitude", 0);
                double longitude = data.getDoubleExtra("longitude", 0);

                if (latitude != 0d && longitude != 0d) {
                    ((WeatherPresenter3) presenter).loadWeatherByLocation(longitude, latitude, true, true, false);
                } else {
                    ((WeatherPresenter3) presenter).findCityByName(city, true);
                }
            } else {
                ((WeatherPresenter3) presenter).findCityByName(city, false);
            }
        }
    }

    /**
     * The address text prefers the full name and falls back to nameCn when that is empty; cityText
     * always gets the full city name. The located city expands cityText, and other cities collapse
     * it.
     */
    private void showCity(CityBean city) {
        if (TextUtils.isEmpty(city.getFullNameCn())) {
            addressText.setText(city.getNameCn());
            cityText.setText(city.getFullCityNameCn());
        } else {
            addressText.setText(city.getFullNameCn());
            cityText.setText(city.getFullCityNameCn());
        }
        if (city.isLocation()) {
            hideCityText();
        } else {
            showCityText();
        }
    }

    private String areaId;

    private View headerView;

    /**
     * Marks the city selected and stores it in the database. When addCityIfAbsent returns true,
     * the pager only moves to the matching entry, or stays put if there is none. When it returns
     * false, the city is appended and the pager is rebuilt.
     */
    private void addCity(CityBean city) {
        showCity(city);
        city.setCurrentSelected(1);
        boolean isChanged = AlmanacDbHelper.addCityIfAbsent(city);
        if (isChanged) {
            for (int i = 0; i < cities.size(); i++) {
                if (city.getAreaId().equals(cities.get(i).getAreaId())) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        } else {
            listFragment.selectCityById(city.getAreaId());
            cities.add(city);
            for (CityBean cityBean : cities) {
                if (!cityBean.getAreaId().equals(city.getAreaId())) {
                    cityBean.setCurrentSelected(0);
                } else {
                    cityBean.setCurrentSelected(1);
                }
            }
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
            viewPager.setOffscreenPageLimit(cities.size());
            updateIndicator();
            cityIndicator.setPageCount(cities.size(), 0);
            // The appended city is the last page, so that page becomes current.
            viewPager.setCurrentItem(cities.size() - 1);
        }
    }

    /**
     * Moves to the matching page, closes the menu, requests observation data for the city as
     * non-located, and updates the header text. With no match the page stays, but the other steps
     * still run.
     */
    public void selectCity(CityBean city) {
        for (int i = 0; i < cities.size(); i++) {
            if (city.getAreaId().equals(cities.get(i).getAreaId())) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
        getSlideMenu().closeMenu(true);
        WeatherGeo geo = new WeatherGeo();
        geo.setId(city.getAreaId());
        onGeoLoaded(geo, false, false, false);
        showCity(city);
    }

    @Override
    public void onPageChanged(int color) {
        headerView.setBackgroundColor(color);
        setStatusBarColor(color);
    }

    @Override
    public void onEmpty() {
        startLocating(true);
    }

    /**
     * Sets the default flag to 1 on entries whose area id matches and 0 on all others. For each
     * match it posts a WeatherMain carrying the city's temperature and display name; duplicate ids
     * would post more than once.
     */
    public void setDefaultCity(CityBean city) {
        for (CityBean cityBean : cities) {
            if (cityBean.getAreaId().equals(city.getAreaId())) {
                cityBean.setIsDefault(1);
                WeatherMain weatherMain = new WeatherMain();
                weatherMain.setTemperature(city.getTemperature());
                weatherMain.setCity(TextUtils.isEmpty(city.getFullNameCn()) ? city.getNameCn() : city.getFullNameCn());
                EventBus.getDefault().post(weatherMain);
            } else {
                cityBean.setIsDefault(0);
            }
        }
    }

    /**
     * Removes only the first entry with a matching area id, then refreshes the indicator and the
     * pager. The branch below reads the passed city's selected flag, not the removed entry's. A
     * selected city is replaced by the default city, or else by the entry still flagged selected;
     * when no entry qualifies, the page is left where the ViewPager puts it.
     */
    public void removeCity(CityBean city) {
        for (int i = 0; i < cities.size(); i++) {
            CityBean cityBean = cities.get(i);
            if (cityBean.getAreaId().equals(city.getAreaId())) {
                cities.remove(i);
                break;
            }
        }
        updateIndicator();
        cityIndicator.setPageCount(cities.size(), 0);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setOffscreenPageLimit(cities.size());
        if (city.isCurrentSelected()) {
            for (int i = 0; i < cities.size(); i++) {
                CityBean cityBean = cities.get(i);
                if (cityBean.isDefault()) {
                    showCity(cityBean);
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        } else {
            for (int i = 0; i < cities.size(); i++) {
                CityBean cityBean = cities.get(i);
                if (cityBean.isCurrentSelected()) {
                    showCity(cityBean);
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    private void updateIndicator() {
        if (cities.size() <= 1) {
            ViewUtils.hideViews(cityIndicator);
        } else {
            ViewUtils.showViews(cityIndicator);
        }
    }

    /**
     * Runs on the main thread for any WxBean event and calls cleanup on the inherited shareHelper
     * when one exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearShareInfo(WxBean wxBean) {
        if (shareHelper != null) {
            shareHelper.cleanup();
        }
    }
}
