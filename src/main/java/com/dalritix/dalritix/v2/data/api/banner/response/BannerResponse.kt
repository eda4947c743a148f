/*
 * Wraps the banner list that BannerAPI.getBanner returns; the list itself may be null.
 */
package com.dalritix.dalritix.v2.data.api.banner.response

import com.dalritix.dalritix.v2.base.BaseResponse

import java.util.ArrayList

data class BannerResponse(
    val result: ArrayList<BannerResultResponse>?
) : BaseResponse()
