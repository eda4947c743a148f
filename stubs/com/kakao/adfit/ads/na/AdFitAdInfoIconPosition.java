// Stand-in for the Kakao AdFit SDK (ad service, not served here): where the ad info icon sits.
package com.kakao.adfit.ads.na;

public enum AdFitAdInfoIconPosition {
    LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
}
