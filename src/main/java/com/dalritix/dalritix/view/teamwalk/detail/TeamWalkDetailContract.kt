/*
 * Defines the model-view-presenter contract for a team walk challenge detail screen. The presenter
 * gets its view through attachView. It handles challenge, participation and stamp data, push topic
 * subscriptions, point updates and an interstitial ad. It reports back through the View methods
 * for loading state, toasts, topic changes, geofence setup and image handling. Presenter image
 * methods take a URL, while the matching View methods receive a Bitmap that may be null.
 */
package com.dalritix.dalritix.view.teamwalk.detail

import android.graphics.Bitmap
import com.dalritix.dalritix.model.teamwalk.challenge.TeamWalkChallengeInfo
import com.dalritix.dalritix.util.mediationad.FullScreenAdMobAdManager

interface TeamWalkDetailContract {
    interface View {
        /**
         * By default the loading view may be dismissed, and hiding it does not force dismissal
         * unless asked.
         */
        fun showLoadingView(isDismissible: Boolean = true)
        fun hideLoadingView(isForceDismiss: Boolean = false)
        fun registerGeofence()
        fun showToast(resourceId: Int)
        fun subscribeMembershipTopic(membershipId: String)
        fun unsubscribeMembershipTopic(membershipId: String)
        fun subscribeChallengeReminderTopic(challengeTopic: String)
        fun unsubscribeChallengeReminderTopic(challengeTopic: String)
        fun subscribeChallengeTopic(challengeTopic: String)
        fun unsubscribeChallengeTopic(challengeTopic: String)
        fun subscribeChannelTopic(channelTopic: String)
        fun unsubscribeChannelTopic(channelTopic: String)
        fun subscribeMembershipChallengeTopic(membershipChallengeTopic: String)
        /**
         * Takes the challenge id and the request body as a JSON string.
         */
        fun sendGeofencingData(challengeId: Int, jsonParams: String)
        fun saveTimeStampImage(bitmap: Bitmap?)
        fun shareTimeStampImage(shareType: String, bitmap: Bitmap?)
        fun registerGeofenceReceiver()
        fun unregisterGeofenceReceiver()
    }

    interface Presenter {
        /**
         * The view passed here is the one that receives the presenter's View calls.
         */
        fun attachView(view: View)

        fun setChallengeData(jsonParams: String)
        fun setParticipateChallengeData(jsonParams: String)
        fun getAchieveStampData()
        /**
         * This overload takes a JSON request body; the overload above takes no arguments.
         */
        fun getAchieveStampData(jsonParams: String)
        fun saveTimeStampImage(imageUrl: String)
        fun shareTimeStampImage(shareType: String, imageUrl: String)

        fun subscribeMembership(membershipId: String)
        fun unsubscribeMembership(membershipId: String)
        fun subscribeChallengeReminder(challengeId: String)
        fun unsubscribeChallengeReminder(challengeId: String)
        fun unsubscribeChallengeTopic(challengeId: String)
        fun subscribeChannel(channelId: String)
        fun unsubscribeChannel(channelId: String)
        fun dispatchAdTimeout()
        fun jobCancel()
        fun getSteps(): Int
        /**
         * Null when no challenge information is held.
         */
        val challengeInfo: TeamWalkChallengeInfo?
        fun isStampChallengeParticipate(): Boolean
        fun initInterstitialAd(adMobListener: FullScreenAdMobAdManager.FullScreenAdMobListener)
        fun updateUserPoint()
    }
}
