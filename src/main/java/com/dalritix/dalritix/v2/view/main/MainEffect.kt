/*
 * Defines a closed set of one-off effect values, each implementing Effect; variants without data
 * are singleton data objects, and variants needing data carry it in data class fields.
 */
package com.dalritix.dalritix.v2.view.main

import com.dalritix.dalritix.v2.base.viewmodel.effect.Effect
import com.dalritix.util.network.model.NoticeMain

/**
 * Because the interface is sealed, an exhaustive when over MainEffect must handle every variant,
 * so adding one breaks such when expressions until they cover it.
 */
sealed interface MainEffect : Effect {
    /**
     * Equality compares the list contents, and the mutable ArrayList stays shared with whoever
     * created it.
     */
    data class ShowNoticeDialog(val results: ArrayList<NoticeMain.Result>) : MainEffect
    data object ShowCashTalkTooltip : MainEffect
    data object ShowAdvantageTooltip : MainEffect
    data object ShowLockScreenMsg : MainEffect
    data object MoveToCouponActivity : MainEffect
    data object HideUpdateDialog : MainEffect
    data object MoveToLockScreen : MainEffect
    data object ShowInduceReviewDialog : MainEffect
    data object CoroutineException : MainEffect
    data object ChangeLiveBroadcastMenu : MainEffect
    data class MoveToCashTalk(val tabIndex: Int) : MainEffect
    data class UpdateRequireDialog(val isForce: Boolean) : MainEffect
    data class BrazeTrackEvent(val eventName: String) : MainEffect
    data class CheckPositionAndCouponTooltipVisible(val couponTooltipVisible: Boolean) : MainEffect
}
