// Stand-in for the AMap 3D map SDK (com.amap.api.maps.AMap), not the real library: the map's
// camera state, which moveCamera changes. Nothing is rendered.
package com.amap.api.maps;

public final class AMap {
    private float zoom = 10f;

    public void moveCamera(CameraUpdate update) {
        zoom = Math.max(3f, Math.min(20f, update.zoom));
    }
}
