/*
 * Defines the contract between the team walk main screen and its presenter. The screen triggers
 * presenter actions such as step and point updates, challenge data and push topic loading. The
 * presenter then calls back into the view, which owns geofence registration, loading indicators
 * and the actual topic subscribe and unsubscribe calls. attachView must be called first, because
 * it supplies the view that every callback goes through.
 */
package com.dalritix.dalritix.view.teamwalk.main

import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChallengeReminderTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChallengeTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChannelTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkMembershipChallengeTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkMembershipTopicEntity

interface TeamWalkMainContract {
    /**
     * Most topic operations come in two overloads: one takes a single topic or id string, the
     * other takes a nullable list of stored topic entities, so a batch read from storage can be
     * passed on directly.
     */
    interface View {
        fun registerGeofence()
        fun registerGeofenceReceiver()
        /**
         * The challenge id travels with its JSON parameters, so each geofence event can be matched
         * to its challenge.
         */
        fun sendGeofencingData(challengeId: Int, jsonParams: String)
        fun unregisterGeofenceReceiver()
        fun subscribeChallengeTopic(challengeTopic: String)
        fun subscribeChallengeTopic(topicList: List<TeamWalkChallengeTopicEntity>?)
        fun unsubscribeChallengeTopic(topicList: List<TeamWalkChallengeTopicEntity>?)
        fun subscribeChallengeReminderTopic(challengeTopic: String)
        fun subscribeChallengeReminderTopic(topicList: List<TeamWalkChallengeReminderTopicEntity>?)
        fun unsubscribeChallengeReminderTopic(challengeTopic: String)
        fun unsubscribeChallengeReminderTopic(topicList: List<TeamWalkChallengeReminderTopicEntity>?)
        fun subscribeJoinAllTopic(joinAllTopic: String)
        fun unsubscribeJoinAllTopic(joinAllTopic: String)
        fun subscribeNewChallengeOpenTopic(newChallengeOpenTopic: String)
        fun unsubscribeNewChallengeOpenTopic(newChallengeOpenTopic: String)
        /**
         * By default the loading view can be dismissed, and hiding it is not forced.
         */
        fun showLoadingView(isDismissible: Boolean = true)
        fun hideLoadingView(isForceDismiss: Boolean = false)
        /**
         * The flag tells whether the new challenge open push was turned on or off.
         */
        fun sendDataOfSubscribeNewChallengeOpenPush(isSubscribe: Boolean)
        fun subscribeMembershipTopic(membershipId: String)
        fun subscribeMembershipTopic(topicList : List<TeamWalkMembershipTopicEntity>?)
        fun unsubscribeMembershipTopic(membershipId: String)
        fun unsubscribeMembershipTopic(topicList : List<TeamWalkMembershipTopicEntity>?)
        fun subscribeChannelTopic(channelId: String)
        fun subscribeChannelTopic(topicList : List<TeamWalkChannelTopicEntity>?)
        fun unsubscribeChannelTopic(channelId: String)
        fun unsubscribeChannelTopic(topicList : List<TeamWalkChannelTopicEntity>?)
        fun subscribeMembershipChallengeTopic(membershipChallengeTopic : String)
        fun subscribeMembershipChallengeTopic(topicList : List<TeamWalkMembershipChallengeTopicEntity>?)
        /**
         * Challenge and membership challenge topics have only the list form for unsubscribing,
         * unlike the other topic kinds.
         */
        fun unsubscribeMembershipChallengeTopic(topicList : List<TeamWalkMembershipChallengeTopicEntity>?)
    }

    /**
     * Actions the screen asks for. getSteps is the only one that returns a value, an Int; the rest
     * return nothing and report back through the view.
     */
    interface Presenter {
        fun attachView(view: View)
        fun jobCancel()
        fun getSteps(): Int
        fun updateUserPoint()
        fun subscribeMembership(membershipId: String)
        fun unsubscribeMembership(membershipId: String)
        fun subscribeChannel(channelId: String)
        fun unsubscribeChannel(channelId: String)
        fun asyncStamp()
        /**
         * These methods take their request parameters as one JSON string, not as typed arguments.
         */
        fun setChallengeData(jsonParams: String)
        fun setParticipateChallengeData(jsonParams: String)
        fun getAchieveStampData(jsonParams: String)
        /**
         * General challenge topics and membership topics are loaded by separate calls.
         */
        fun getPushTopic()
        fun getMembershipPushTopic()
        fun checkSubscribeJoinAllTopic()
        fun initNewChallengeOpenPushSetting()
        fun setNewChallengeOpenPushSetting()
    }
}
