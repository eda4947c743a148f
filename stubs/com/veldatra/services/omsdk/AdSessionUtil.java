// Stand-in for the Momento ad SDK (ad service, not shipped here): the Open Measurement script, which is not shipped here, so none is injected.
package com.veldatra.services.omsdk;

import android.content.Context;

public final class AdSessionUtil {
    private AdSessionUtil() {}

    public static String getOmidJs(Context context) { return ""; }
}
