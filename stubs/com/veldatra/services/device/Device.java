// Stand-in for the Momento ad SDK (ad service, not shipped here): the screen's metrics.
package com.veldatra.services.device;

import android.content.res.Resources;

public final class Device {
    private Device() {}

    public static float getDisplayMetricDensity() { return Resources.getSystem().getDisplayMetrics().density; }

    public static int getScreenWidth() { return Resources.getSystem().getDisplayMetrics().widthPixels; }
}
