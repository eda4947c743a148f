// Stand-in for the Momento ad SDK (ad service, not shipped here): a banner size in dp, given as "width_height" (for example "320_50").
package com.veldatra.services.banner.common;

public class BannerSize {
    public static final BannerSize BANNER_320_50 = new BannerSize("320_50");
    public static final BannerSize BANNER_320_100 = new BannerSize("320_100");

    private final int width;
    private final int height;
    private float density = 1f;

    public BannerSize(String size) {
        String[] parts = size == null ? new String[0] : size.split("[_x]");
        width = parts.length == 2 ? Integer.parseInt(parts[0].trim()) : 320;
        height = parts.length == 2 ? Integer.parseInt(parts[1].trim()) : 50;
    }

    public void setDensity(float density) { this.density = density; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public int getWidthPx() { return Math.round(width * density); }

    public int getHeightPx() { return Math.round(height * density); }

    @Override
    public String toString() { return width + "_" + height; }
}
