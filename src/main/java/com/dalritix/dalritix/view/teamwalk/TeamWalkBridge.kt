/*
 * Receives calls from the TeamWalk web page through a WebView JavaScript interface and turns each
 * one into a native action. Most methods log the call with CLog and forward it to one of the
 * optional callbacks given to the constructor. A callback left null makes that call do nothing,
 * and in that case getNativeUserStep returns 0. JSON strings are passed on unparsed, except in
 * sendRequestParticipateChallenge, which decodes its string. WebView runs these methods on its own
 * background thread, not the main thread, so callbacks that touch views must switch threads
 * themselves.
 */
package com.dalritix.dalritix.view.teamwalk

import android.webkit.JavascriptInterface
import com.dalritix.dalritix.model.teamwalk.challenge.TeamWalkParticipateData
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridge
import com.dalritix.dalritix.v2.base.webview.bridge.FirebaseEventBridgeDelegate
import com.dalritix.dalritix.v2.util.CLog
import com.dalritix.dalritix.v2.util.ReviewManager
import com.google.gson.Gson
import java.util.Locale

/**
 * Every callback is optional, so each screen hosting the page passes only those it handles. One
 * callback may serve several web calls: sendChallengeUnSubscribe and
 * sendPaybackChallengeReminderUnSubscribe both use unsubscribeChallengeReminder.
 */
class TeamWalkBridge(
    private val isBackPressedEnabled: ((Boolean) -> Unit)? = null,
    private val setChallengeData: ((String) -> Unit)? = null,
    private val getGeofencingData: ((String) -> Unit)? = null,
    private val participateStampChallenge: ((TeamWalkParticipateData) -> Unit)? = null,
    private val participateChallenge: ((TeamWalkParticipateData) -> Unit)? = null,
    private val setParticipateChallengeData: ((String) -> Unit)? = null,
    private val checkedTeamWalkJoin: ((Boolean) -> Unit)? = null,
    private val subscribeChannel: ((String) -> Unit)? = null,
    private val unsubscribeChannel: ((String) -> Unit)? = null,
    private val openChannelChatRoom: ((Int) -> Unit)? = null,
    private val subscribeMembership: ((String) -> Unit)? = null,
    private val unsubscribeMembership: ((String) -> Unit)? = null,
    private val subscribeChallengeReminder: ((String) -> Unit)? = null,
    private val unsubscribeChallengeReminder: ((String) -> Unit)? = null,
    private val unsubscribeChallenge: ((String) -> Unit)? = null,
    private val getSteps: (() -> Int)? = null,
    private val updateUserPoint: (() -> Unit)? = null,
    private val moveToCashTalkChatClearStack: (() -> Unit)? = null,
    private val loadInterstitialAd: (() -> Unit)? = null,
    private val showInterstitialAd: (() -> Unit)? = null,
    private val setBackNavigationEnabled: ((Boolean) -> Unit)? = null,
    private val dispatchAdTimeout: (() -> Unit)? = null,
) : FirebaseEventBridge {

    /**
     * Does the work of fireBaseEvent, which FirebaseEventBridge requires.
     */
    private val delegate = FirebaseEventBridgeDelegate()
    @JavascriptInterface
    fun navigationNativeController(flag: Boolean) {
        CLog.i("navigationNativeController = $flag")
        // The flag is inverted before forwarding: true from the page becomes
        // isBackPressedEnabled(false), and false becomes true. setBackNavigationEnabled differs,
        // because it passes its flag unchanged.
        isBackPressedEnabled?.invoke(!flag)
    }

    @JavascriptInterface
    fun getNativeUserStep(): Int {
        CLog.i("getNativeUserStep")
        return getSteps?.invoke() ?: 0
    }

    @JavascriptInterface
    fun getGeofencingData(jsonParams: String) {
        CLog.i("getGeofencingData = $jsonParams")
        // This name resolves to the constructor property of the same name, not to this method, so
        // the call does not recurse. The same holds in setBackNavigationEnabled.
        getGeofencingData?.invoke(jsonParams)
    }

    @JavascriptInterface
    fun sendWebViewChallengeData(jsonParams: String) {
        CLog.i("sendWebViewChallengeData = $jsonParams")
        setChallengeData?.invoke(jsonParams)
    }

    @JavascriptInterface
    fun sendRequestParticipateChallenge(jsonParams: String) {
        CLog.i("sendRequestParticipateChallenge = $jsonParams")
        // Gson exceptions from malformed JSON are caught and only logged by onFailure, so the page
        // gets no error back.
        runCatching {
            Gson().fromJson(jsonParams, TeamWalkParticipateData::class.java)
        }.onSuccess {
            // Only a challengeType of exactly "STAMP" goes to participateStampChallenge. Any other
            // value, including a different case such as "stamp", goes to participateChallenge.
            if (it?.challengeType == "STAMP") {
                participateStampChallenge?.invoke(it)
            } else {
                participateChallenge?.invoke(it)
            }
        }.onFailure {
            CLog.e(it.message, it)
        }
    }

    @JavascriptInterface
    fun sendParticipateChallengeData(jsonParams: String) {
        CLog.i("sendParticipateChallengeData = $jsonParams")
        setParticipateChallengeData?.invoke(jsonParams)
        // Points are refreshed after the participation data has been handed on.
        updateUserPoint?.invoke()
    }

    @JavascriptInterface
    fun sendIsTeamwalkJoin(value: String) {
        CLog.i("sendIsTeamwalkJoin = $value")
        // The comparison with "TRUE" ignores case, so "true" or "True" gives true, while "1" or
        // "yes" gives false.
        checkedTeamWalkJoin?.invoke(runCatching { value.uppercase(Locale.getDefault()) == "TRUE" }.getOrDefault(false))
    }

    @JavascriptInterface
    fun sendChannelSubscribe(channelId: String) {
        CLog.i("sendChannelSubscribe = $channelId")
        subscribeChannel?.invoke(channelId)
    }

    @JavascriptInterface
    fun sendChannelUnSubscribe(channelId: String) {
        CLog.i("sendChannelUnSubscribe = $channelId")
        unsubscribeChannel?.invoke(channelId)
    }

    @JavascriptInterface
    fun sendTeamwalkMembershipSubscribe(membershipId: String) {
        CLog.i("sendTeamwalkMembershipSubscribe = $membershipId")
        subscribeMembership?.invoke(membershipId)
    }

    @JavascriptInterface
    fun sendTeamwalkMembershipUnsubscribe(membershipId: String) {
        CLog.i("sendTeamwalkMembershipUnsubscribe = $membershipId")
        unsubscribeMembership?.invoke(membershipId)
    }

    @JavascriptInterface
    fun sendPaybackChallengeReminderSubscribe(challengeId: String) {
        CLog.i("sendPaybackChallengeReminderSubscribe = $challengeId")
        subscribeChallengeReminder?.invoke(challengeId)
    }

    @JavascriptInterface
    fun sendPaybackChallengeReminderUnSubscribe(challengeId: String) {
        CLog.i("sendPaybackChallengeReminderUnSubscribe = $challengeId")
        unsubscribeChallengeReminder?.invoke(challengeId)
    }

    @JavascriptInterface
    fun sendIsTodayCash(isOver: Boolean) {
        CLog.i("sendIsTodayCash = $isOver")
        // Only a true value enables ReviewManager; false leaves it as it was.
        if (isOver) {
            ReviewManager.enable()
        }
    }

    @JavascriptInterface
    fun requestCashtalkChatting(channelId: Int) {
        CLog.i("requestCashtalkChatting = $channelId")
        openChannelChatRoom?.invoke(channelId)
    }

    @JavascriptInterface
    fun sendChallengeUnSubscribe(challengeId: String) {
        CLog.i("sendChallengeUnSubscribe = $challengeId")
        // Ends both the reminder subscription and the challenge subscription for the same id, then
        // refreshes points.
        unsubscribeChallengeReminder?.invoke(challengeId)
        unsubscribeChallenge?.invoke(challengeId)
        updateUserPoint?.invoke()
    }


    @JavascriptInterface
    fun requestLoadVideoAd() {
        CLog.i("requestLoadVideoAd")
        loadInterstitialAd?.invoke()
    }

    @JavascriptInterface
    fun requestShowVideoAd() {
        CLog.i("requestShowVideoAd")
        showInterstitialAd?.invoke()
    }

    @JavascriptInterface
    fun setBackNavigationEnabled(flag: Boolean) {
        CLog.i("setBackNavigationEnabled = $flag")
        setBackNavigationEnabled?.invoke(flag)
    }

    @JavascriptInterface
    fun sendAdPopupTimeout() {
        CLog.i("sendAdPopupTimeout")
        dispatchAdTimeout?.invoke()
    }

    @JavascriptInterface
    fun requestCashtalkChattingTab() {
        moveToCashTalkChatClearStack?.invoke()
    }

    @JavascriptInterface
    override fun fireBaseEvent(name: String, jsonParams: String) {
        delegate.fireBaseEvent(name, jsonParams)
    }
}
