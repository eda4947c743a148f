// Stand-in for the NAVER Map SDK (not served here): the SDK's own marker pictures.
package com.naver.maps.map.util;

import com.naver.maps.map.overlay.OverlayImage;

public final class MarkerIcons {
    public static final OverlayImage BLACK = OverlayImage.fromResource(android.R.drawable.ic_menu_mylocation);

    private MarkerIcons() {}
}
