/*
 * Holds the URL later passed to getLineNews, or null when the key is absent.
 */
package com.dalritix.dalritix.v2.data.api.lineNews.response

import com.dalritix.dalritix.v2.base.BaseResponse

data class GetLineNewsS3UrlResponse(
    val url : String?,
)  : BaseResponse()
