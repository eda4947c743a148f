/*
 * Describes one sound with its channel, counters, hashtags and per-user flags.
 */
package com.dalritix.dalritix.v2.data.api.mindkey.reponse

import com.dalritix.dalritix.v2.base.BaseResponse

/**
 * Every field is nullable, so readers must null-check each one; only isPlaying has a default,
 * false, used when a Kotlin call omits it.
 */
data class SoundResponse(
    val id: Int?,
    val channelId: String?,
    val soundType: String?,
    val title: String?,
    val description: String?,
    val thumbnailUrl: String?,
    val soundUrl: String?,
    val soundFileName: String?,
    val privacyStatus: String?,
    val playingTime: Long?,
    val playCount: Int?,
    val likeCount: Int?,
    val commentCount: Int?,
    val shareCount: Int?,
    val createdAt: String?,
    val updatedAt: String?,
    val hashtags: List<String>?,
    val likedByMe: Boolean?,
    val channel: ChannelResponse?,
    val albumId: Int?,
    val isMine: Boolean?,
    val isPlaying: Boolean?=false
) : BaseResponse()
