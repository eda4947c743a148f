// Stand-in for the NAVER Map SDK (not served here): an overlay's picture, by resource, bitmap or view.
package com.naver.maps.map.overlay;

import android.graphics.Bitmap;
import android.view.View;

public final class OverlayImage {
    public final int resourceId;
    public final Bitmap bitmap;

    private OverlayImage(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    public static OverlayImage fromResource(int resourceId) { return new OverlayImage(resourceId, null); }

    public static OverlayImage fromBitmap(Bitmap bitmap) { return new OverlayImage(0, bitmap); }

    public static OverlayImage fromView(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = Math.max(1, view.getMeasuredWidth()), h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return new OverlayImage(0, bitmap);
    }
}
