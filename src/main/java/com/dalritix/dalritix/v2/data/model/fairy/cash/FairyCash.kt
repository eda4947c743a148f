package com.dalritix.dalritix.v2.data.model.fairy.cash

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Both values fall back to 0 when mapped from a response.
 */
@Parcelize
data class FairyCash(
    val accumulated: Int, // 누적 포인트
    val toBeAccumulated: Int, // 가적립 진행중 포인트
): Parcelable
