/*
 * Wraps a nullable list of SoundResponse items, so callers must handle null.
 */
package com.dalritix.dalritix.v2.data.api.mindkey.reponse

import com.dalritix.dalritix.v2.base.BaseResponse

data class PlayListResponse(
    val sounds: List<SoundResponse>?
) : BaseResponse()
