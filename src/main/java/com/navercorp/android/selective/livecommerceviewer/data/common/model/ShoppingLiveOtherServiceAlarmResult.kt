/*
 * Nullable alarm result fields that default to false and an empty summary.
 */
package com.navercorp.android.selective.livecommerceviewer.data.common.model

data class ShoppingLiveOtherServiceAlarmResult(
    val isSuccess: Boolean? = false,
    val summary: String? = ""
)
