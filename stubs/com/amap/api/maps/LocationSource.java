// Stand-in for the AMap 3D map SDK (com.amap.api.maps.LocationSource), not the real library: the
// map's source of location fixes, activated with the listener that takes each fix.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
