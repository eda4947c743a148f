/*
 * Lists the two service identities the viewer distinguishes: NAVER and VALLERIO.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

internal enum class ShoppingLiveViewerServiceId {
    NAVER,
    VALLERIO
}
