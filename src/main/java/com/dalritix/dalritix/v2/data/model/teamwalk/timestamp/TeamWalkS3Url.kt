/*
 * Pairs a presigned URL with a plain URL; either may be null.
 */
package com.dalritix.dalritix.v2.data.model.teamwalk.timestamp

data class TeamWalkS3Url(
    val presignedUrl: String?,
    val url: String?
)
