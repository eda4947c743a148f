/*
 * Marks the stage of a promotion: waiting, in progress or ended.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

enum class ShoppingLivePromotionStatus {
    WAIT, // 대기
    PROGRESS, // 진행
    END // 종료
}
