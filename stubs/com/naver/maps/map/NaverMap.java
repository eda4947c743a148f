// Stand-in for the NAVER Map SDK (not served here; its renderer is native): a map that keeps the
// overlays put on it, the camera position, the tracking mode and the settings the app makes, and
// tells its listeners of each camera move. Nothing is drawn.
package com.naver.maps.map;

import android.graphics.Bitmap;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.geometry.LatLngBounds;
import com.naver.maps.map.overlay.LocationOverlay;
import com.naver.maps.map.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;

public final class NaverMap {
    public enum MapType { Basic, Navi, Satellite, Hybrid, Terrain, None }

    public interface OnCameraChangeListener {
        void onCameraChange(int reason, boolean animated);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private final List<OnCameraChangeListener> changeListeners = new ArrayList<>();
    private final List<OnCameraIdleListener> idleListeners = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final LocationOverlay locationOverlay = new LocationOverlay();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(37.5666102, 126.9783881), 14.0);
    private MapType mapType = MapType.Basic;
    private LocationTrackingMode locationTrackingMode = LocationTrackingMode.None;
    private LocationSource locationSource;
    private LatLngBounds extent;
    private double minZoom = 0, maxZoom = 21;
    private boolean indoorEnabled, nightModeEnabled;
    private float buildingHeight = 1f, symbolPerspectiveRatio = 1f;
    private int defaultCameraAnimationDuration = 200;
    private final int[] contentPadding = new int[4];

    NaverMap(MapView view) {
        this.view = view;
        locationOverlay.setMap(this);
    }

    public void addOverlay(Overlay overlay) { if (!overlays.contains(overlay)) overlays.add(overlay); }

    public void removeOverlay(Overlay overlay) { overlays.remove(overlay); }

    public UiSettings getUiSettings() { return uiSettings; }

    public LocationOverlay getLocationOverlay() { return locationOverlay; }

    public CameraPosition getCameraPosition() { return cameraPosition; }

    /**
     * Moves the camera at once and then calls each change listener and each idle listener once;
     * the SDK follows the update's animation and reports idle only when the camera stops.
     */
    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : cameraPosition.target;
        double zoom = update.zoom != null ? Math.max(minZoom, Math.min(maxZoom, update.zoom)) : cameraPosition.zoom;
        cameraPosition = new CameraPosition(target, zoom);
        for (OnCameraChangeListener l : new ArrayList<>(changeListeners)) {
            l.onCameraChange(CameraUpdate.REASON_DEVELOPER, update.animation != CameraAnimation.None);
        }
        for (OnCameraIdleListener l : new ArrayList<>(idleListeners)) l.onCameraIdle();
    }

    public void addOnCameraChangeListener(OnCameraChangeListener l) { changeListeners.add(l); }

    public void removeOnCameraChangeListener(OnCameraChangeListener l) { changeListeners.remove(l); }

    public void addOnCameraIdleListener(OnCameraIdleListener l) { idleListeners.add(l); }

    public void removeOnCameraIdleListener(OnCameraIdleListener l) { idleListeners.remove(l); }

    public MapType getMapType() { return mapType; }
    public void setMapType(MapType mapType) { this.mapType = mapType; }
    public LocationTrackingMode getLocationTrackingMode() { return locationTrackingMode; }
    public void setLocationTrackingMode(LocationTrackingMode mode) { locationTrackingMode = mode; }
    public LocationSource getLocationSource() { return locationSource; }
    public void setLocationSource(LocationSource source) { locationSource = source; }
    public LatLngBounds getExtent() { return extent; }
    /**
     * The extent is only stored here; the SDK keeps the camera inside it.
     */
    public void setExtent(LatLngBounds extent) { this.extent = extent; }
    public double getMinZoom() { return minZoom; }
    public void setMinZoom(double zoom) { minZoom = zoom; }
    public double getMaxZoom() { return maxZoom; }
    public void setMaxZoom(double zoom) { maxZoom = zoom; }
    public boolean isIndoorEnabled() { return indoorEnabled; }
    public void setIndoorEnabled(boolean v) { indoorEnabled = v; }
    public boolean isNightModeEnabled() { return nightModeEnabled; }
    public void setNightModeEnabled(boolean v) { nightModeEnabled = v; }
    public float getBuildingHeight() { return buildingHeight; }
    public void setBuildingHeight(float v) { buildingHeight = v; }
    public float getSymbolPerspectiveRatio() { return symbolPerspectiveRatio; }
    public void setSymbolPerspectiveRatio(float v) { symbolPerspectiveRatio = v; }
    public int getDefaultCameraAnimationDuration() { return defaultCameraAnimationDuration; }
    public void setDefaultCameraAnimationDuration(int ms) { defaultCameraAnimationDuration = ms; }

    /**
     * The padding is only stored here; the SDK shifts the camera's centre into the padded area.
     */
    public void setContentPadding(int left, int top, int right, int bottom) {
        contentPadding[0] = left; contentPadding[1] = top; contentPadding[2] = right; contentPadding[3] = bottom;
    }

    /** The map view as it stands (nothing of a map is drawn here). */
    public void takeSnapshot(boolean showControls, SnapshotReadyCallback callback) {
        int w = Math.max(1, view.getWidth()), h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        callback.onSnapshotReady(bitmap);
    }
}
