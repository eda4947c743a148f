// Stand-in for the NAVER Map SDK (not served here).
package com.naver.maps.map;

public interface OnMapReadyCallback {
    void onMapReady(NaverMap naverMap);
}
