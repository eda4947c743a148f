@file:JvmName("AnalyticsListenerKt")

package com.naver.prismplayer.analytics

// A player volume of 100 defers to the system volume.
val EventSnippet.loggableVolume: Int
    get() {
        return if (volume == 100) systemVolume else volume
    }

val EventSnippet.p2pActive: Boolean
    get() {
        // A null p2pVersion and an empty one both mean P2P is inactive.
        return !(p2pVersion.isNullOrEmpty())
    }
