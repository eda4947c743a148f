/*
 * Records whether the viewer activity was last started or paused.
 */
package com.navercorp.android.selective.livecommerceviewer.config

enum class ShoppingLiveActivityState {
    ON_START,
    ON_PAUSE
}
