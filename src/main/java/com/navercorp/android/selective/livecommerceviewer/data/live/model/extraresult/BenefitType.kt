/*
 * Lists the benefit kinds that BenefitResult.type can hold; ONAIR is the only value.
 */
package com.navercorp.android.selective.livecommerceviewer.data.live.model.extraresult

enum class BenefitType {
    ONAIR
}
