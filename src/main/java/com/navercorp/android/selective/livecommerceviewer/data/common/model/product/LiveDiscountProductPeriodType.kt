package com.navercorp.android.selective.livecommerceviewer.data.common.model.product

enum class LiveDiscountProductPeriodType {
    NONE,
    BROADCAST_END,                 // 방송 종료 시점
    BROADCAST_END_AFTER_ONE_HOUR,  // 방송 종료 시점으로부터 +1시간
    BROADCAST_END_AFTER_MIDNIGHT,  // 방송 종료 시점으로부터 당일 자정
    BROADCAST_END_CUSTOM           // 선택한 시간까지 즉시 할인가 노출 종료
}
