/*
 * Gson-read JSON reply that lists image attachments under "attachments". Each attachment has a
 * key, name and url. The list and every field may be null.
 */
package com.dalritix.dalritix.v2.data.api.healthcare.response

import com.dalritix.dalritix.v2.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class HealthCareEyesBodyImagesResponse(
    @SerializedName("attachments") val attachments: List<ImageInfo>?
): BaseResponse() {
    data class ImageInfo(
        @SerializedName("key") val key: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("url") val url: String?
    )

}
