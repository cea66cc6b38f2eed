/*
 * Receives fixes from a LocationHelper's own client and forwards them to that helper's
 * LocationListener. A fix with error code 0 goes to onLocationPicked, together with the helper's
 * onceLocation flag. A null or failed fix is logged and reported to onAddressChanged as the same
 * s_location_failed text. It reads the helper's package-private fields directly.
 */
package com.tx.txalmanac.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.dh.commonutilslib.LogUtils;
import com.updrv.po.lifecalendar.R;

class LocationListenerImpl implements AMapLocationListener {
    LocationHelper helper;

    LocationListenerImpl(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation == null) {
            LogUtils.log("location失败：location==null");
            if (helper.locationCallback != null) {
                helper.locationCallback.onAddressChanged(helper.context.getString(R.string.s_location_failed));
            }
            return;
        }
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            if (helper.locationCallback != null) {
                helper.locationCallback.onLocationPicked(amapLocation.getLatitude(), amapLocation.getLongitude(), amapLocation.getProvince(), amapLocation.getCity(), amapLocation.getDistrict(), amapLocation.getAddress(), helper.onceLocation);
            }
        } else {
            // The error code and info go only to the log; the callback gets the generic failure
            // text rather than the code.
            LogUtils.log("location失败：" + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            if (helper.locationCallback != null) {
                helper.locationCallback.onAddressChanged(helper.context.getString(R.string.s_location_failed));
            }
        }
    }

}
