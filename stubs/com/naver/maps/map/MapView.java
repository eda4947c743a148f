// Stand-in for the NAVER Map SDK (not served here; its renderer is native): a plain view that hands
// out one NaverMap once it is created.
package com.naver.maps.map;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private NaverMap map;
    private boolean created;

    public MapView(Context context) { super(context); }

    public MapView(Context context, NaverMapOptions options) { super(context); }

    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

    public MapView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    /** The map, posted to the callback on the main thread once the view is created. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(getMap()));
    }

    NaverMap getMap() {
        if (map == null) map = new NaverMap(this);
        return map;
    }

    public void onCreate(Bundle savedInstanceState) { created = true; }
    public void onStart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onSaveInstanceState(Bundle outState) {}
    public void onDestroy() { created = false; }
    public void onLowMemory() {}
}
