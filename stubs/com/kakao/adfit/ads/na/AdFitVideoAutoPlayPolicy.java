// Stand-in for the Kakao AdFit SDK (ad service, not served here): when a native video plays by itself.
package com.kakao.adfit.ads.na;

public enum AdFitVideoAutoPlayPolicy {
    NONE, WIFI_ONLY, ALWAYS
}
