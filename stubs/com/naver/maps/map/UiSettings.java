// Stand-in for the NAVER Map SDK (not served here): the map's control switches.
package com.naver.maps.map;

public final class UiSettings {
    private boolean compass = true, scaleBar = true, zoomControl = true, locationButton, tilt = true, rotate = true, stop = true, scroll = true, zoom = true;
    private final int[] logoMargin = new int[4];

    public boolean isCompassEnabled() { return compass; }
    public void setCompassEnabled(boolean v) { compass = v; }
    public boolean isScaleBarEnabled() { return scaleBar; }
    public void setScaleBarEnabled(boolean v) { scaleBar = v; }
    public boolean isZoomControlEnabled() { return zoomControl; }
    public void setZoomControlEnabled(boolean v) { zoomControl = v; }
    public boolean isLocationButtonEnabled() { return locationButton; }
    public void setLocationButtonEnabled(boolean v) { locationButton = v; }
    public boolean isTiltGesturesEnabled() { return tilt; }
    public void setTiltGesturesEnabled(boolean v) { tilt = v; }
    public boolean isRotateGesturesEnabled() { return rotate; }
    public void setRotateGesturesEnabled(boolean v) { rotate = v; }
    public boolean isStopGesturesEnabled() { return stop; }
    public void setStopGesturesEnabled(boolean v) { stop = v; }
    public boolean isScrollGesturesEnabled() { return scroll; }
    public void setScrollGesturesEnabled(boolean v) { scroll = v; }
    public boolean isZoomGesturesEnabled() { return zoom; }
    public void setZoomGesturesEnabled(boolean v) { zoom = v; }

    /**
     * The margins are only stored here; the SDK moves its logo by them.
     */
    public void setLogoMargin(int left, int top, int right, int bottom) {
        logoMargin[0] = left; logoMargin[1] = top; logoMargin[2] = right; logoMargin[3] = bottom;
    }
}
