// Stand-in for the NAVER Map SDK (not served here): a pin at a coordinate with its caption.
package com.naver.maps.map.overlay;

import android.graphics.PointF;

import com.naver.maps.geometry.LatLng;

public class Marker extends Overlay {
    private LatLng position;
    /**
     * The icon is null until set here, while the SDK's marker starts with its default icon.
     */
    private OverlayImage icon;
    private PointF anchor = new PointF(0.5f, 1f);
    private String captionText = "";
    private Align[] captionAligns = {Align.Bottom};
    private int captionColor, captionHaloColor, iconTintColor, width, height;

    public Marker() {}

    public Marker(LatLng position) { this.position = position; }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public OverlayImage getIcon() { return icon; }
    public void setIcon(OverlayImage icon) { this.icon = icon; }
    public PointF getAnchor() { return anchor; }
    public void setAnchor(PointF anchor) { this.anchor = anchor; }
    public String getCaptionText() { return captionText; }
    public void setCaptionText(String text) { captionText = text; }
    public Align[] getCaptionAligns() { return captionAligns; }
    public void setCaptionAligns(Align... aligns) { captionAligns = aligns; }
    public int getCaptionColor() { return captionColor; }
    public void setCaptionColor(int color) { captionColor = color; }
    public int getCaptionHaloColor() { return captionHaloColor; }
    public void setCaptionHaloColor(int color) { captionHaloColor = color; }
    public int getIconTintColor() { return iconTintColor; }
    public void setIconTintColor(int color) { iconTintColor = color; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
}
