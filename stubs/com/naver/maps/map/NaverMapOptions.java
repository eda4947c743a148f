// Stand-in for the NAVER Map SDK (not served here): how a map view draws (no renderer here).
package com.naver.maps.map;

public final class NaverMapOptions {
    boolean textureView;
    boolean translucent;

    public NaverMapOptions useTextureView(boolean use) {
        textureView = use;
        return this;
    }

    public NaverMapOptions translucentTextureSurface(boolean translucent) {
        this.translucent = translucent;
        return this;
    }
}
