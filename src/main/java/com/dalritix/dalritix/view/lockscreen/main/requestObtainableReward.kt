package com.dalritix.dalritix.view.lockscreen.main

import com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
import com.dalritix.util.network.callback.DataResult
import com.google.gson.Gson
import org.joda.time.DateTime

/**
 * Whether the team walk's daily stamp gift can be taken: the achieved stamps of challenges still
 * running go to the server as activeStamp, one entry per challenge, typed "channel" or
 * "membership" by whose challenge it is. The gift's landing page is kept for the badge.
 */
internal suspend fun LockScreenMainPresenter.requestObtainableReward(): Boolean {
    val stamps = TeamWalkDatabase.getInstance()?.teamWalkStampDao()
        ?.selectAchieveStamps(DateTime.now().millis).orEmpty()
    if (stamps.isEmpty()) return false
    // A channel id of -1 means the stamp belongs to a membership.
    val (channelStamps, membershipStamps) = stamps.partition { it.channelId != -1 }
    val body = convertToRewardBody("channel", channelStamps.groupBy { it.challengeId }) +
        convertToRewardBody("membership", membershipStamps.groupBy { it.challengeId })
    val result = teamWalkRepository.getObtainableReward(getBearerToken(), Gson().toJson(body))
    return if (result is DataResult.Success) {
        setLandingUrl(result.data.loadURL)
        result.data.result == true
    } else {
        false
    }
}
