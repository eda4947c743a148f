package com.dalritix.mediation.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Detail mediation ad info
 *
 * mediationGroupId     An ID of mediation group
 * project              Project info
 * screen               Screen info
 * location             Location info
 * backfill             Backfill ad info
 * order                A list of order of ads
 * */
@Keep
@Serializable
data class MediationOrderInfo(
    val mediationGroupId: String,
    val project: String,
    val screen: String,
    val location: String,
    val backfill: Backfill,
    val order: List<AdConfiguration>,
)
