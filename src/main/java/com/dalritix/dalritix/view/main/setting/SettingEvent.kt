/*
 * Events sent to the settings view to toggle invite-friends and referrer-code options.
 */
package com.dalritix.dalritix.view.main.setting

interface SettingEvent {
    data class SetRefererCodeEnable(val isEnable: Boolean, val rewardPoint: Int) : SettingEvent
    data class SetInviteFriendsEnable(val isEnable: Boolean) : SettingEvent
}
