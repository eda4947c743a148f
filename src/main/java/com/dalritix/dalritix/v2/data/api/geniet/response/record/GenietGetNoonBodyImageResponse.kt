/*
 * Holds a decoded response for a day's noon body images and turns it into a non-null
 * GenietGetNoonBodyImage by replacing each missing value with an empty string, zero or an empty
 * list.
 */
package com.dalritix.dalritix.v2.data.api.geniet.response.record

import com.dalritix.dalritix.v2.base.BaseResponse
import com.dalritix.dalritix.v2.data.model.geniet.record.GenietGetNoonBodyImage

data class GenietGetNoonBodyImageResponse(
    var code: Int? = null,
    val result: Result? = null
) : BaseResponse() {
    data class Content(
        val imgUrl: String? = null,
        val thumbUrl: String? = null,
        val timeStamp: String? = null,
        val showTypes: Int? = null
    ) : BaseResponse()

    data class Result(
        val owner: String? = null,
        val date: String? = null,
        val origin: String? = null,
        val contents: List<Content?>? = null,
        val comment: String? = null
    ) : BaseResponse()
}

/**
 * The origin and comment values from Result are not copied into the model.
 */
fun GenietGetNoonBodyImageResponse.toUserGetNoonBodyImage(): GenietGetNoonBodyImage {
    return GenietGetNoonBodyImage(
        code = this.code ?: 0,
        owner = this.result?.owner ?: "",
        date = this.result?.date ?: "",
        contents = this.result?.contents?.map {
            GenietGetNoonBodyImage.Content(
                imgUrl = it?.imgUrl ?: "",
                thumbUrl = it?.thumbUrl ?: "",
                timeStamp = it?.timeStamp ?: "",
                showTypes = it?.showTypes ?: 0
            )
        } ?: emptyList()
    )
}
