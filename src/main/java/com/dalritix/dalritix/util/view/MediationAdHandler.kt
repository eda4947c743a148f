/*
 * A Handler on the main looper that turns timeout messages into typed callbacks. A timeout message
 * carries a MediationType ordinal in arg1 and an AdVideoType ordinal in arg2. Both are mapped back
 * to enum values. When both match, the remaining timeout messages tagged with that AdVideoType are
 * cleared and the listener is told which mediation and network timed out.
 */
package com.dalritix.dalritix.util.view

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.dalritix.dalritix.util.MediationAdManager

/**
 * Bound to the main looper, so onTimeout always runs on the main thread.
 */
class MediationAdHandler(private val timeoutListener: OnTimeoutListener): Handler(Looper.getMainLooper()) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)

        if (msg.what != MediationAdManager.TIMEOUT_MESSAGE) return

        // For example, arg1 equal to TYPE_MOVI_REWARD.ordinal gives TYPE_MOVI_REWARD. A value
        // matching none of the five cases gives null, and the message is dropped.
        val mediationType = when {
            msg.arg1 == MediationAdManager.MediationType.TYPE_ROULETTE_INTERSTITIAL.ordinal -> MediationAdManager.MediationType.TYPE_ROULETTE_INTERSTITIAL
            msg.arg1 == MediationAdManager.MediationType.TYPE_MOVI_REWARD.ordinal -> MediationAdManager.MediationType.TYPE_MOVI_REWARD
            msg.arg1 == MediationAdManager.MediationType.TYPE_MOVI_INTERSTITIAL.ordinal -> MediationAdManager.MediationType.TYPE_MOVI_INTERSTITIAL
            msg.arg1 == MediationAdManager.MediationType.TYPE_GAMEN_INTERSTITIAL.ordinal -> MediationAdManager.MediationType.TYPE_GAMEN_INTERSTITIAL
            msg.arg1 == MediationAdManager.MediationType.TYPE_GAMEN_REWARD.ordinal -> MediationAdManager.MediationType.TYPE_GAMEN_REWARD
            else -> null
        }

        val adType = when {
            msg.arg2 == MediationAdManager.AdVideoType.FACEBOOK.ordinal -> MediationAdManager.AdVideoType.FACEBOOK
            msg.arg2 == MediationAdManager.AdVideoType.VUNGLE.ordinal -> MediationAdManager.AdVideoType.VUNGLE
            msg.arg2 == MediationAdManager.AdVideoType.ADMOB.ordinal -> MediationAdManager.AdVideoType.ADMOB
            msg.arg2 == MediationAdManager.AdVideoType.APPLOVIN.ordinal -> MediationAdManager.AdVideoType.APPLOVIN
            msg.arg2 == MediationAdManager.AdVideoType.ADCOLONY.ordinal -> MediationAdManager.AdVideoType.ADCOLONY
            msg.arg2 == MediationAdManager.AdVideoType.TIKTOK.ordinal -> MediationAdManager.AdVideoType.TIKTOK
            msg.arg2 == MediationAdManager.AdVideoType.UNITY.ordinal -> MediationAdManager.AdVideoType.UNITY
            else -> null
        }

        if (mediationType != null && adType != null) {
            // Only messages with this what code whose obj is this adType are removed, so pending
            // timeouts for other networks still fire.
            removeMessages(MediationAdManager.TIMEOUT_MESSAGE, adType)
            timeoutListener.onTimeout(mediationType, adType)
        }
    }

    interface OnTimeoutListener {
        fun onTimeout(mediationType: MediationAdManager.MediationType, adType: MediationAdManager.AdVideoType)
    }
}
