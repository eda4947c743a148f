/*
 * Exposes whether distance info applies and a shared maximum distance of 10,000.
 */
package com.dalritix.dalritix.v2.view.townwalk.aroundwalk.model

sealed interface CalcTooFarPlace {

    val distanceInfoState: Boolean

    companion object {
        const val MAX_DISTANCE_TO_SHOW_INFORMATION = 10_000
    }

}
