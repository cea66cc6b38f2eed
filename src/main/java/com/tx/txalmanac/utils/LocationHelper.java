/*
 * Wraps an AMapLocationClient in two roles that share the locationClient field. Built directly, it
 * sets up a high-accuracy, address-returning client that gets a single fix or one fix per minute.
 * That client reports to LocationListenerImpl, which forwards to the LocationListener callback,
 * and startLocation, stopLocation and destroyLocation drive it. As an AMap LocationSource,
 * activate creates a single-fix client only when none exists, and it reports to this class's own
 * onLocationChanged, which feeds the map's location layer and the same callback. deactivate and
 * destroyLocation both end whichever client is current.
 */
package com.tx.txalmanac.utils;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.dh.commonutilslib.LogUtils;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.callback.LocationListener;
import com.updrv.po.lifecalendar.R;

public class LocationHelper implements AMapLocationListener, LocationSource {
    private static final int TRANSPARENT_STROKE = Color.argb(0,0,0,0);
    private static final int TRANSPARENT_FILL = Color.argb(0,0,0,0);

    private AMapLocationClientOption clientOption;
    private OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    Context context;
    private AMap aMap;
    /**
     * Chooses the branch in onLocationChanged: true reports only to locationCallback, false also
     * drives the map listener and camera.
     */
    private boolean callbackOnly = false;
    boolean onceLocation = true;
    /**
     * Initialized before the constructor body runs; it only stores this, so reading the helper's
     * fields later sees the values the constructor set.
     */
    AMapLocationListener locationListener = new LocationListenerImpl(this);
    LocationListener locationCallback;

    public LocationHelper(boolean callbackOnly, boolean onceLocation, LocationListener callback) {
        this.locationCallback = callback;
        this.callbackOnly = callbackOnly;
        this.onceLocation = onceLocation;

        // Uses the application context, so the client holds no reference to an activity.
        locationClient = new AMapLocationClient(MyApplication.getContext());

        // createClientOption reads onceLocation, so it must come after the field assignments
        // above.
        clientOption = createClientOption();

        locationClient.setLocationOption(clientOption);// 设置定位参数

        locationClient.setLocationListener(locationListener);
    }

    private AMapLocationClientOption createClientOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();

        //设置定位模式为高精度模式
        option.setLocationMode(AMapLocationMode.Hight_Accuracy);

        //设置不优先使用gps
        option.setGpsFirst(false);

        //设置网络请求超时时间为30秒
        option.setHttpTimeOut(30000);

        //设置返回逆地理地址信息
        option.setNeedAddress(true);

        //单次定位或按间隔定位
        if (onceLocation) {
            option.setOnceLocation(true);
        } else {
            // When onceLocation is false, a fix is requested every 60 000 ms.
            option.setInterval(1000 * 60);//设置定位间隔
        }

        //设置使用缓存定位
        option.setLocationCacheEnable(true);

        return option;
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    public void destroyLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
            // After this, startLocation and stopLocation do nothing until activate builds a new
            // client.
            locationClient = null;
            clientOption = null;
        }
    }

    public void startLocation() {
        if (locationClient != null) {
            // The option is applied again on each start; after destroyLocation both client and
            // option are null, so this block is skipped.
            locationClient.setLocationOption(clientOption);
            // 开始定位
            locationClient.startLocation();
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationChangedListener = listener;
        // With a client from the constructor still alive, activate only records the listener, and
        // that client keeps reporting to LocationListenerImpl rather than to this class.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            clientOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            clientOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
            //设置为单次定位
            clientOption.setOnceLocation(true);
            //设置定位参数
            locationClient.setLocationOption(clientOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // This also destroys a client built by the constructor, so later startLocation calls do
        // nothing.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 means a successful fix; any other code, or a null location, counts as a
        // failure.
        if (callbackOnly) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                LogUtils.log("latitude", "" + amapLocation.getLatitude());
                LogUtils.log("longitude", "" + amapLocation.getLongitude());

                if (locationCallback != null) {
                    locationCallback.onLocationPicked(amapLocation.getLatitude(), amapLocation.getLongitude(), amapLocation.getProvince(), amapLocation.getCity(), amapLocation.getDistrict(), amapLocation.getAddress(), onceLocation);
                }
            } else if (locationCallback != null) {
                // A null location reports the s_location_failed string; any other failure reports
                // text in the form "<code>: <info>".
                locationCallback.onAddressChanged(amapLocation == null ? MyApplication.getContext().getString(R.string.s_location_failed) : amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }

        } else {
            // Without a listener from activate, or with a null location, nothing is reported at
            // all, not even a failure.
            if (locationChangedListener != null && amapLocation != null) {
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                    LogUtils.log("latitude", "" + amapLocation.getLatitude());
                    LogUtils.log("longitude", "" + amapLocation.getLongitude());

                    // Every successful fix zooms the map to level 15, even if the user has zoomed
                    // since.
                    Float m = 15.0f;
                    if (aMap != null) {
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(m));
                    }


                    locationChangedListener.onLocationChanged(amapLocation);// 显示系统小蓝点

                    if (locationCallback != null) {
                        locationCallback.onLocationPicked(amapLocation.getLatitude(), amapLocation.getLongitude(), amapLocation.getProvince(), amapLocation.getCity(), amapLocation.getDistrict(), amapLocation.getAddress(), onceLocation);
                    }
                } else if (locationCallback != null) {
                    locationCallback.onAddressChanged(amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
                }
            }
        }
    }
}
