/*
 * Holds a channel's profile, counts and the caller's subscription and notification flags; every
 * field is nullable, so any of them can be missing.
 */
package com.dalritix.dalritix.v2.data.api.mindkey.reponse

import com.dalritix.dalritix.v2.base.BaseResponse

data class ChannelResponse(
    val id: String?,
    val name: String?,
    val profileImageUrl: String?,
    val description: String?,
    val totalPlayCount: Int?,
    val totalLikeCount: Int?,
    val subscriberCount: Int?,
    val mostUsedHashtags: List<String>?,
    val createdAt: String?,
    val subscribedByMe: Boolean?,
    val notifyMe: Boolean?,
) : BaseResponse()
