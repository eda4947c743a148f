// Stand-in for the ExelBid SDK (ad service, not served here): the landing browser settings.
package com.onnuridmc.exelbid;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class ExelBid {
    private static final List<String> targetBrowsers = new ArrayList<>();
    private static boolean googleMarketFirst;

    private ExelBid() {}

    /** A store link opens in the Play Store app before any browser. */
    public static void setGoogleMarketFirst(Context context, boolean first) { googleMarketFirst = first; }

    /** The browsers, in order, that a clicked ad opens its landing page in. */
    public static void addTargetBrowser(Context context, String packageName) { targetBrowsers.add(packageName); }

    public static void clearTargetBrowser(Context context) { targetBrowsers.clear(); }
}
