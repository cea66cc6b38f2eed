/*
 * Gives the home and calendar screens a shared weather header, a date picker and handling of
 * reminder events. initData creates a WeatherPresenter attached to this fragment and registers
 * with EventBus; initView builds the picker and asks the presenter for the current city. The city
 * arrives in onCityChanged, which starts device location for a null or located city, or shows the
 * stored city and requests weather by area id; weather results then fill the header views.
 * onDestroy stops location, detaches the presenter and unregisters from EventBus.
 */
package com.tx.txalmanac.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.d.h;
import com.bigkoo.pickerview.view.b;
import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.PreferenceHelper;
import com.tx.txalmanac.activity.WeatherActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.bean.RemindChangeEvent;
import com.tx.txalmanac.bean.TimePickerConfig;
import com.tx.txalmanac.bean.WeatherMain;
import com.tx.txalmanac.bean.weather.WeatherGeo;
import com.tx.txalmanac.bean.weather.WeatherObserveData;
import com.tx.txalmanac.callback.LocationListener;
import com.tx.txalmanac.presenter.WeatherPresenter;
import com.tx.txalmanac.presenter.WeatherView;
import com.tx.txalmanac.utils.LocationHelper;
import com.tx.txalmanac.utils.LunarSolarPicker;
import com.tx.txalmanac.utils.ResourceUtils;
import com.updrv.po.lifecalendar.R;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseHomeFragment <T extends Presenter> extends BaseMVPFragment<T> implements WeatherView{

    /**
     * Bound as required, so every subclass layout must contain these ids or binding fails.
     */
    @BindView(R.id.iv_weather_icon)
    ImageView mIvWeaherIcon;

    @BindView(R.id.tv_weather_city)
    public TextView mTvWeatherCity;
    @BindView(R.id.tv_weather_temperature)
    public TextView mTvWeatherTemp;

    /**
     * The date picked in the picker, changed in place by its callback and read by subclasses in
     * onDateChanged.
     */
    public Calendar selectedTime;
    /**
     * Set once in initData and not updated here.
     */
    public Calendar currentTime;

    /**
     * Built in initView; null before that.
     */
    private b timePicker;

    WeatherPresenter weatherPresenter;
    private LocationHelper locationHelper;


    @Override
    public void initData(Bundle savedInstanceState) {
        // initData runs before initView, so selectedTime and weatherPresenter exist when initView
        // uses them.
        selectedTime = Calendar.getInstance();
        weatherPresenter = new WeatherPresenter();
        weatherPresenter.attachView(this);
        // Registration is undone in onDestroy, so the two must stay paired.
        EventBus.getDefault().register(this);
        currentTime=Calendar.getInstance();
    }

    @Override
    public void initView(View rootView) {
        // A copy, so the picker's start date does not share an instance with selectedTime.
        Calendar c = Calendar.getInstance();
        c.setTime(selectedTime.getTime());
        LunarSolarPicker picker = new LunarSolarPicker();
        TimePickerConfig config = new TimePickerConfig();
        config.setNeedHour(false);
        config.setNeedMinute(false);
        config.setShowToday(true);

        timePicker = picker.createPicker(activity, c, config, new h() {
            @Override
            public void a(Date date, View v) {
                // setTime keeps the same Calendar object, so any reference a subclass holds sees
                // the new date.
                selectedTime.setTime(date);
                onDateChanged();
            }
        });
        // Starts the city lookup whose answer comes back through onCityChanged.
        weatherPresenter.loadCurrentCity();
    }

    public abstract void onDateChanged();

    public abstract void handleAlarm(AlarmBean alarmBean, int handleType);

    /**
     * One handler for both click targets, chosen by view id.
     */
    @OnClick({R.id.layout_almanac_choose_time,R.id.layout_weather})
    public void onClickView(View v){
        if(v.getId()==R.id.layout_almanac_choose_time){
            showTimePicker();
        }else if(v.getId()==R.id.layout_weather){
            Intent intent = new Intent(activity,WeatherActivity.class);
            startActivity(intent);
        }
    }

    public void showTimePicker(){
        // Clicks before initView do nothing, since the picker does not exist yet.
        if(timePicker!=null){
            timePicker.d();
        }
    }

    @Override
    public void onWeatherObserved(WeatherObserveData observeData) {
        mTvWeatherTemp.setText(observeData.getWeatherInfo().getTemperature()+"°C");
        // The icon name is formatted from the string resource with the weather code, then resolved
        // to a drawable id by name.
        int resourceId = ResourceUtils.getResourceId(activity, getString(R.string.s_weather_icon_name,observeData.getWeatherInfo().getWeather_code()));
        mIvWeaherIcon.setImageResource(resourceId);
    }

    @Override
    public void onLoadFailed(int resultCode, String msg) {

    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void requestWeather(WeatherGeo weatherGeo,boolean isOldData) {
        // isOldData chooses between loading the city by id and asking for observed weather for
        // that id.
        if(isOldData) {
            weatherPresenter.loadCityById(weatherGeo.getId());
        }else{
            weatherPresenter.loadWeatherForArea(weatherGeo.getId(), "observe");
        }
    }

    @Override
    public void onWeatherError(int resultCode, String message) {

    }

    @Override
    public void onCityChanged(CityBean bean) {
        // A null city or one marked as located uses device location; any other city uses its
        // stored area id.
        if(bean==null||bean.isLocation()) {
            locationHelper = new LocationHelper(true, true, new LocationListener() {
                @Override
                public void onLocationPicked(double latitude, double longitude, String province, String city, String district, String streetName, boolean isForeign) {
                    LogUtils.log("dh","onLocation district:"+district);
                    // The header shows the district from location, not the city.
                    mTvWeatherCity.setText(district);
                    // Longitude goes first here, while the callback delivers latitude first.
                    weatherPresenter.loadWeatherByLocation(longitude,latitude,true);
                }

                @Override
                public void onAddressChanged(String str) {
                    LogUtils.log("dh","errorMsg:"+str);
                }
            });
            // Kept in a field so onDestroy can stop and destroy it.
            locationHelper.startLocation();
        }else{
            showCityName(bean);
            // isOldData is false, so this goes straight to the observed weather request for the
            // area.
            WeatherGeo weatherGeo = new WeatherGeo();
            weatherGeo.setId(bean.getAreaId());
            requestWeather(weatherGeo,false);
        }

    }

    private void showCityName(CityBean bean){
        // Prefers the full name and falls back to the short name when the full name is null or
        // empty.
        if(TextUtils.isEmpty(bean.getFullNameCn())){
            mTvWeatherCity.setText(bean.getNameCn());
        }else{
            mTvWeatherCity.setText(bean.getFullNameCn());
        }
    }

    @Override
    public void onLocationResult(CityBean areaCode,String city) {
        // Records when this location result arrived, then asks for observed weather using the city
        // string as the area.
        PreferenceHelper.getInstance().putLong("location_time", System.currentTimeMillis());
        weatherPresenter.loadWeatherForArea(city, "observe");
    }

    @Override
    protected T createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only set when onCityChanged took the location branch.
        if(locationHelper!=null){
            locationHelper.stopLocation();
            locationHelper.destroyLocation();
        }
        if (weatherPresenter != null) {
            weatherPresenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWeather(WeatherMain weatherMain){
        mTvWeatherTemp.setText(weatherMain.getTemperature()+"°C");
        mTvWeatherCity.setText(weatherMain.getCity());
        int resourceId = ResourceUtils.getResourceId(activity, getString(R.string.s_weather_icon_name,weatherMain.getWeather_code_day()));
        mIvWeaherIcon.setImageResource(resourceId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRemind(RemindChangeEvent remindEvent){
        // Both flags set reaches every subclass; otherwise only HomeFragment acts on the home flag
        // and only Calendar2Fragment on the calendar flag. For example, home true and calendar
        // false calls handleAlarm only in a HomeFragment.
        if(remindEvent.isNeedChangeCalendar()&&remindEvent.isNeedChangeHome()){
            handleAlarm(remindEvent.getAlarmBean(), remindEvent.getHandleType());
        }else{
            if(this instanceof HomeFragment&&remindEvent.isNeedChangeHome()){
                handleAlarm(remindEvent.getAlarmBean(), remindEvent.getHandleType());
            }
            if(this instanceof Calendar2Fragment&&remindEvent.isNeedChangeCalendar()){
                handleAlarm(remindEvent.getAlarmBean(), remindEvent.getHandleType());
            }
        }
    }
}
