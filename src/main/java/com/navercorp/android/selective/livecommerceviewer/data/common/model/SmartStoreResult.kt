/*
 * Smart store channel details, all nullable.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

/**
 * Implementing TagAddHistoryResult lets this value be used wherever that result type is expected.
 */
data class SmartStoreResult(
    val accountNo: Int?,
    val channelName: String?,
    val channelNo: Long?,
    val representImageUrl: String?,
    val windowIconImageUrl: String?
) : TagAddHistoryResult
