/*
 * Defines the effect values for the advantage screen as one interface with nested cases. Each case
 * is either a field-less data object or a data class carrying what it needs, such as URLs, an
 * attendance record or counts.
 */
package com.dalritix.dalritix.v2.view.main.advantage.effect

import com.dalritix.dalritix.util.LinkUtil
import com.dalritix.dalritix.v2.base.viewmodel.effect.Effect
import com.dalritix.dalritix.v2.data.api.lockscreen.news.response.NewsAttendance
import com.dalritix.dalritix.v2.data.model.advantage.AdvantageAdInfo

/**
 * The interface is not sealed, so a `when` over AdvantageEffect needs an else branch, and the
 * compiler cannot check that every case is handled.
 */
interface AdvantageEffect : Effect {
    data object ActivateWelcomeItemBackgroundColor : AdvantageEffect

    data class MoveAppLinkScheme(val clickUrl: String) : AdvantageEffect

    data class MoveCommunityDetail(val clickUrl: String, val detailUrl: String) : AdvantageEffect

    data class MoveFiveMinutesGame(val scheme: String) : AdvantageEffect

    /**
     * Carries the callback to pass along when the link matches nothing.
     */
    data class MoveInnerScheme(val clickUrl: String, val onLinkNotMatched: LinkUtil.OnLinkNotMatched) : AdvantageEffect

    data class MoveOutLink(val clickUrl: String) : AdvantageEffect

    data class ShowAttendanceRewardDialog(val nextAttendance: NewsAttendance) : AdvantageEffect

    /**
     * errorCode defaults to null, so a dismissal built without an argument carries no error code.
     */
    data class DismissWelcomeRewardDialog(val errorCode: Int? = null) : AdvantageEffect

    data object CoroutineException : AdvantageEffect

    data class StartMiddleAdMediation(val adInfo: AdvantageAdInfo) : AdvantageEffect

    /**
     * Data classes compare by their fields, so two badge updates with the same count are equal.
     */
    data class UpdateAdvantageBadgeCount(val count: Int) : AdvantageEffect

    data object ResetAttendanceWithDialog : AdvantageEffect

    data class RestoreBadgeForLinkNotMatched(val advantageId: Int) : AdvantageEffect

    data object ShowLinkNotMatchedToast : AdvantageEffect

    data class ShowWelcomeRewardDialog(val welcomeRewardMaxPoint: Int) : AdvantageEffect

    data class UpdateWelcomeRewardDialog(val point: Int) : AdvantageEffect

    data class CheckKeyguardAndShowRewardDialog(
        val attendance: NewsAttendance,
        val targetAttendanceCount: Int
    ) : AdvantageEffect
}
