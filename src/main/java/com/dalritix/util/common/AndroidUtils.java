/*
 * Holds two process-wide flags behind static setters and getters; both read false until set, and
 * API reads the QA flag once, when it first loads.
 */
package com.dalritix.util.common;

public class AndroidUtils {

    private static boolean GOOGLE_VERSION;
    private static boolean IS_QA_FLAVOR;

    public static void setGoogleVersion(boolean googleVersion) {
        GOOGLE_VERSION = googleVersion;
    }

    public static boolean isGoogleVersion() {
        return GOOGLE_VERSION;
    }

    public static void setQaFlavor(boolean isQaFlavor) {
        IS_QA_FLAVOR = isQaFlavor;
    }

    public static boolean isIsQaFlavor() {
        return IS_QA_FLAVOR;
    }

}
