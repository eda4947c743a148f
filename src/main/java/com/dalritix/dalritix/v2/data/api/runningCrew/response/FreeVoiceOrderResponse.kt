/*
 * Models the filtered free-voice reply: the BaseResponse fields plus a nullable flat list of voice
 * items.
 */
package com.dalritix.dalritix.v2.data.api.runningCrew.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class FreeVoiceOrderResponse(
    @SerializedName("result") var result: ArrayList<VoiceItem>?,
) : BaseResponse()
