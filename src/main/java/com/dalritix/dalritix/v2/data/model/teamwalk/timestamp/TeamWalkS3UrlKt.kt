/*
 * Converts an S3 URL response into TeamWalkS3Url, returning null when the response has no result.
 */
@file:JvmName("TeamWalkS3UrlKt")

package com.dalritix.dalritix.v2.data.model.teamwalk.timestamp

import com.dalritix.dalritix.v2.data.api.teamwalk.response.TeamWalkS3UrlResponse

fun TeamWalkS3UrlResponse.toTeamWalkS3Url() : TeamWalkS3Url? {
    return result?.let {TeamWalkS3Url(it.presignedUrl, it.url)}
}
