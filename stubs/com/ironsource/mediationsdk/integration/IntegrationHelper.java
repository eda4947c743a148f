// Stand-in for the ironSource LevelPlay SDK (ad service, not served here): the integration check has nothing to check.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;

public final class IntegrationHelper {
    private IntegrationHelper() {}

    public static void validateIntegration(Activity activity) {}
}
