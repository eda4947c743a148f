/*
 * Holds one benefit entry: id, display message and BenefitType, all nullable.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult

data class BenefitResult(
    val id: Long?,
    val message: String?,
    val type: BenefitType?
)
