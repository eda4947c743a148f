/*
 * Carries one channel's profile, play, like and subscriber totals, hashtags and notification
 * preference, extending BaseResponse.
 */
package com.dalritix.dalritix.v2.data.api.mindkey.reponse

import com.dalritix.dalritix.v2.base.BaseResponse

/**
 * Every field is nullable, so callers must handle null.
 */
data class SubscribeChannelsResponse (
	val id : String?,
	val name : String?,
	val profileImageUrl : String?,
	val description : String?,
	val totalPlayCount : Int?,
	val totalLikeCount : Int?,
	val subscriberCount : Int?,
	val mostUsedHashtags : List<String>?,
	val createdAt : String?,
	val notificationPreference : String?
) : BaseResponse()
