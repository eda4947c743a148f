/*
 * Holds the native ad slot's timeout; the shared default constant is 2000.
 */
package com.dalritix.dalritix.view.teamwalk.main

data class TeamWalkAdSetting(
    val momentoNative: TeamWalkAdSettingData
) {
    data class TeamWalkAdSettingData(
        val timeout: Int
    ) {
        companion object {
            const val TEAM_WALK_AD_DEFAULT_TIMEOUT_COUNT = 2000
        }
    }
}
