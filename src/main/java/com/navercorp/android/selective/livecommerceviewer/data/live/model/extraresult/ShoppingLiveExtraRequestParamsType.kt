/*
 * Tags each parameter set the holder builds with the request situation it serves.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult

enum class ShoppingLiveExtraRequestParamsType {
    DEFAULT,
    POLLING,
    RESUME,
    LONG_POLLING,
    NONE_STATUS_EXTRA_POLLING,
    NETWORK_ON_AVAILABLE,
}
