/*
 * Holds a user id, sound id, last-played timestamp and sound list, all nullable.
 */
package com.dalritix.dalritix.v2.data.api.mindkey.reponse

import com.dalritix.dalritix.v2.base.BaseResponse

data class SoundRecentlyPlayedResponse(
    val userId: String?,
    val soundId: Int?,
    val lastPlayedAt: String?,
    val sounds: List<SoundResponse>?,

    ) : BaseResponse()
