/*
 * One-shot events for the signup invite screen, carrying the reward cash or the invite date.
 */
package com.dalritix.dalritix.view.signup.fragment

sealed interface SignupInviteEvent
{
    data class SetInviteRewardGuideMessage(val rewardCash: Int): SignupInviteEvent

    data class SetInviteAvailableGuideMessage(val inviteAvailableDate: Int): SignupInviteEvent
}
