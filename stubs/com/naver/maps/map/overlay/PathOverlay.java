// Stand-in for the NAVER Map SDK (not served here): a line through coordinates.
package com.naver.maps.map.overlay;

import com.naver.maps.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PathOverlay extends Overlay {
    private List<LatLng> coords = new ArrayList<>();
    private int color, width, outlineWidth;

    public List<LatLng> getCoords() { return coords; }
    /**
     * Accepts any list here; the SDK's path needs at least two coordinates.
     */
    public void setCoords(List<LatLng> coords) { this.coords = new ArrayList<>(coords); }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getOutlineWidth() { return outlineWidth; }
    public void setOutlineWidth(int width) { outlineWidth = width; }
}
