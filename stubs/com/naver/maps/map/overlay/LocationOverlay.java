// Stand-in for the NAVER Map SDK (not served here): the map's current-location mark.
package com.naver.maps.map.overlay;

import com.naver.maps.geometry.LatLng;

public class LocationOverlay extends Overlay {
    private LatLng position;
    private OverlayImage icon, subIcon;
    private int iconWidth, iconHeight, circleRadius;

    /**
     * Only what setPosition gave; the SDK also moves it as the map's location source reports.
     */
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public OverlayImage getIcon() { return icon; }
    public void setIcon(OverlayImage icon) { this.icon = icon; }
    public OverlayImage getSubIcon() { return subIcon; }
    public void setSubIcon(OverlayImage icon) { subIcon = icon; }
    public int getIconWidth() { return iconWidth; }
    public void setIconWidth(int width) { iconWidth = width; }
    public int getIconHeight() { return iconHeight; }
    public void setIconHeight(int height) { iconHeight = height; }
    public int getCircleRadius() { return circleRadius; }
    public void setCircleRadius(int radius) { circleRadius = radius; }
}
