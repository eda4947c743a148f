/*
 * Lists the three kinds of notice a notice result can carry.
 */
package com.navercorp.android.selective.livecommerceviewer.data.shortclip.model

enum class ShoppingLiveViewerShortClipNoticeType {
    LAYER, MAINTENANCE, FIXED_CHAT
}
