package com.navercorp.android.selective.livecommerceviewer.prismplayer

/**
 * PrismMedia vendor channel ids kept as compile-time constants.
 */
object ShoppingLiveC {
    /**
     * PrismMedia vendor 채널 id
     */
    const val PRISM_VENDOR_CHANNEL_ID = 200

    /**
     * PrismMedia vendor 채널 id (라이브타임머신 + 끼어들기)
     */
    const val PRISM_VENDOR_CHANNEL_ID_LIVE_TIME_MACHINE = 210
}
