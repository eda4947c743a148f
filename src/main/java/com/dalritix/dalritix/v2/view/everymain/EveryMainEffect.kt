/*
 * Declares the effect type for this view; its single effect carries backfill data for four banner
 * positions.
 */
package com.dalritix.dalritix.v2.view.everymain

import com.dalritix.dalritix.v2.data.model.everymain.EveryMainBackFill

interface EveryMainEffect {
    /**
     * Each position is nullable independently of the others.
     */
    data class SetBackFillBannerData(
        val chatTopBackFill: EveryMainBackFill?,
        val chatBottomBackFill: EveryMainBackFill?,
        val homeMiddleBackFill: EveryMainBackFill?,
        val myChallengeMiddleBackFill: EveryMainBackFill?
    ): EveryMainEffect
}
