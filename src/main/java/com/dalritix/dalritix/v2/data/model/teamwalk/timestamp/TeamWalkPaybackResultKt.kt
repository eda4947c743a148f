/*
 * Maps a payback response to TeamWalkPaybackResult, turning a null image URL or status into an
 * empty string.
 */
@file:JvmName("TeamWalkPaybackResultKt")

package com.dalritix.dalritix.v2.data.model.teamwalk.timestamp

import com.dalritix.dalritix.v2.data.api.teamwalk.response.TeamWalkPaybackResponse

fun TeamWalkPaybackResponse.toPaybackResult() : TeamWalkPaybackResult {
    return TeamWalkPaybackResult(imageUrl ?: "", status ?: "")
}
