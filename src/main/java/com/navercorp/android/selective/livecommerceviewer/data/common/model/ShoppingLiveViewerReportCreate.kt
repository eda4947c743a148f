package com.navercorp.android.selective.livecommerceviewer.data.common.model

/**
 * 채팅 신고 등록하기
 *
 * @param reportReason 신고 사유
 * @param reportType 신고 종류
 */
data class ShoppingLiveViewerReportCreate(
    val commentNo: Long,
    val reportReason: String? = "",
    val reportType: String? = "ETC",
)
