/*
 * Holds a single nullable string id alongside whatever BaseResponse provides.
 */
package com.dalritix.dalritix.v2.data.api.mindkey.reponse

import com.dalritix.dalritix.v2.base.BaseResponse

data class SubscribeChannelResponse(
    val id: String?
) : BaseResponse()
