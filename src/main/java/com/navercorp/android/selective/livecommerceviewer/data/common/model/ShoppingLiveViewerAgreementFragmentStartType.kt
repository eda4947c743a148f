/*
 * Three start types for the agreement fragment: chat, share and promotion.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

internal enum class ShoppingLiveViewerAgreementFragmentStartType {
    CHAT, SHARE, PROMOTION
}
