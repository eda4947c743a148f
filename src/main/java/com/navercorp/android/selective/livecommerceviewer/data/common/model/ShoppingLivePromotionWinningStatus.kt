/*
 * Winning outcome of a promotion: waiting, done or unable.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

enum class ShoppingLivePromotionWinningStatus {
    WAIT, // 대기
    DONE,
    UNABLE
}
