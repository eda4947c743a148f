/*
 * Lists the promotion source kinds; BROADCAST is the only value.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

enum class ShoppingLivePromotionSourceType {
    BROADCAST
}
