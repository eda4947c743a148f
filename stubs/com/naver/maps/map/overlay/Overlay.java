// Stand-in for the NAVER Map SDK (not served here): something put on a map.
package com.naver.maps.map.overlay;

import com.naver.maps.map.NaverMap;

public abstract class Overlay {
    public interface OnClickListener {
        boolean onClick(Overlay overlay);
    }

    private NaverMap map;
    private Object tag;
    private boolean visible = true;
    private int zIndex, globalZIndex;
    private OnClickListener onClickListener;

    public NaverMap getMap() { return map; }

    public void setMap(NaverMap map) {
        if (this.map != null) this.map.removeOverlay(this);
        this.map = map;
        if (map != null) map.addOverlay(this);
    }

    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public int getZIndex() { return zIndex; }
    public void setZIndex(int zIndex) { this.zIndex = zIndex; }
    public int getGlobalZIndex() { return globalZIndex; }
    public void setGlobalZIndex(int globalZIndex) { this.globalZIndex = globalZIndex; }
    public OnClickListener getOnClickListener() { return onClickListener; }
    /**
     * Kept but never called here, since nothing is drawn or touched; the SDK calls it when the
     * overlay is tapped.
     */
    public void setOnClickListener(OnClickListener l) { onClickListener = l; }
}
