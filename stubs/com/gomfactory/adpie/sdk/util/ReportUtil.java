// Stand-in for the AdPie SDK (ad service, not served here): tracking reports go nowhere.
package com.gomfactory.adpie.sdk.util;

import java.util.List;

public final class ReportUtil {
    private ReportUtil() {}

    public static void sendReport(String tag, List<String> urls) {}
}
