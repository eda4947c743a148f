/*
 * Pairs an ordered list of ad types with their settings; the default puts a single native ad
 * first, using the standard timeout.
 */
package com.dalritix.dalritix.view.teamwalk.main

import com.dalritix.dalritix.util.mediationad.MediationBannerView.AdType
import com.dalritix.dalritix.view.teamwalk.main.TeamWalkAdSetting.TeamWalkAdSettingData.Companion.TEAM_WALK_AD_DEFAULT_TIMEOUT_COUNT

data class TeamWalkAdOrder(
    val adOrder: ArrayList<AdType>,
    val setting: TeamWalkAdSetting
) {
    companion object {
        /**
         * A getter, not a stored value, so each read builds a new instance with its own mutable
         * list that callers can change freely.
         */
        val defaultTeamWalkAdOrder: TeamWalkAdOrder
            get() = TeamWalkAdOrder(
                arrayListOf(AdType.MOMENTO_NATIVE),
                TeamWalkAdSetting(
                    TeamWalkAdSetting.TeamWalkAdSettingData(
                        TEAM_WALK_AD_DEFAULT_TIMEOUT_COUNT
                    )
                )
            )
    }
}
