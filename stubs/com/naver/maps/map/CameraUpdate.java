// Stand-in for the NAVER Map SDK (not served here): a camera move, applied at once (no renderer here).
package com.naver.maps.map;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.geometry.LatLngBounds;

public final class CameraUpdate {
    public static final int REASON_DEVELOPER = 0;
    public static final int REASON_GESTURE = -1;

    final LatLng target;
    final Double zoom;
    CameraAnimation animation = CameraAnimation.None;

    private CameraUpdate(LatLng target, Double zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraUpdate scrollTo(LatLng target) { return new CameraUpdate(target, null); }

    public static CameraUpdate zoomTo(double zoom) { return new CameraUpdate(null, zoom); }

    public static CameraUpdate scrollAndZoomTo(LatLng target, double zoom) { return new CameraUpdate(target, zoom); }

    /** Centres the box; the zoom stays (there is no viewport to fit it into). */
    public static CameraUpdate fitBounds(LatLngBounds bounds, int padding) { return new CameraUpdate(bounds.getCenter(), null); }

    public CameraUpdate animate(CameraAnimation animation) {
        this.animation = animation;
        return this;
    }
}
