/*
 * Maps TeamWalkTimeStampData to TeamWalkTemplateViewData, with the challenge id, nickname and step
 * count supplied by the caller. Location is always null, and the address fields keep their
 * defaults.
 */
@file:JvmName("TeamWalkTemplateViewDataKt")

package com.dalritix.dalritix.view.teamwalk.timestamp.data

import com.dalritix.dalritix.v2.data.model.teamwalk.timestamp.TeamWalkTimeStampData

fun TeamWalkTimeStampData.toViewData(
    challengeId: Int,
    nickname: String,
    steps: Int
) = TeamWalkTemplateViewData(
    challengeId = challengeId,
    challengeTitle = challengeTitle,
    customText = customText,
    logoUrl = logoUrl,
    currentTime = currentTime,
    templates = template,
    userNickname = nickname,
    steps = steps,
    location = null
)
