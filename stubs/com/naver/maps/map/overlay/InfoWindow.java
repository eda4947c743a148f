// Stand-in for the NAVER Map SDK (not served here): a bubble over a marker or at a coordinate, whose
// picture its adapter gives.
package com.naver.maps.map.overlay;

import android.graphics.PointF;
import android.view.View;

import com.naver.maps.geometry.LatLng;

public class InfoWindow extends Overlay {
    public abstract static class Adapter {
        public abstract OverlayImage getImage(InfoWindow infoWindow);
    }

    public abstract static class ViewAdapter extends Adapter {
        public abstract View getView(InfoWindow infoWindow);

        @Override
        public OverlayImage getImage(InfoWindow infoWindow) { return OverlayImage.fromView(getView(infoWindow)); }
    }

    private Adapter adapter;
    private LatLng position;
    private PointF anchor = new PointF(0.5f, 1f);
    private int offsetX, offsetY;
    private Marker marker;

    public Adapter getAdapter() { return adapter; }
    public void setAdapter(Adapter adapter) { this.adapter = adapter; }
    public LatLng getPosition() { return marker != null ? marker.getPosition() : position; }
    public void setPosition(LatLng position) { this.position = position; }
    public PointF getAnchor() { return anchor; }
    public void setAnchor(PointF anchor) { this.anchor = anchor; }
    public int getOffsetX() { return offsetX; }
    public void setOffsetX(int offsetX) { this.offsetX = offsetX; }
    public int getOffsetY() { return offsetY; }
    public void setOffsetY(int offsetY) { this.offsetY = offsetY; }
    public Marker getMarker() { return marker; }

    /** Opens over the marker, on the marker's map. */
    public void open(Marker marker) {
        this.marker = marker;
        setMap(marker.getMap());
    }

    public void close() {
        marker = null;
        setMap(null);
    }
}
