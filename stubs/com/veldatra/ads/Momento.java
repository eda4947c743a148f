// Stand-in for the Momento ad SDK (ad service, not shipped here): process-wide initialization.
package com.veldatra.ads;

import android.content.Context;

public final class Momento {
    private static volatile MomentoInitializeOption option;
    private static volatile boolean debugMode;

    private Momento() {}

    public static String getVersion() { return "stand-in"; }

    public static boolean isInitialized() { return option != null; }

    public static void setDebugMode(boolean debug) { debugMode = debug; }

    public static boolean isDebugMode() { return debugMode; }

    private static volatile String phoneNumber;

    private static volatile String userId;

    public static void setUserId(String id) { userId = id; }

    public static boolean isPhoneIdExisted() { return phoneNumber != null; }

    public static void setPhoneNumber(Context context, String countryCode, String number) {
        phoneNumber = countryCode + number;
    }

    /** Replaces the options (target browsers) of an SDK already started. */
    public static void setMomentoInitializeOption(MomentoInitializeOption initializeOption) {
        option = initializeOption;
    }

    public static void initialize(Context context, MomentoInitializeOption initializeOption) {
        option = initializeOption;
    }
}
