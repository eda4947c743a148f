/*
 * Holds one banner entry from BannerResponse.result. Every field is nullable and defaults to null,
 * so a key missing from the payload leaves its field null, and code can build an instance by
 * naming only some fields.
 */
package com.dalritix.dalritix.v2.data.api.banner.response

import com.dalritix.dalritix.v2.base.BaseResponse

data class BannerResultResponse(
    val linkType: Int? = null,
    val position: String? = null,
    val stamp: String? = null,
    val id: String? = null,
    val os: String? = null,
    val state: String? = null,
    val name: String? = null,
    val note: String? = null,
    val order: Int? = null,
    val startDate: String? = null,
    val startTime: String? = null,
    val endDate: String? = null,
    val endTime: String? = null,
    val image: String? = null,
    val url: String? = null,
    val storeUrl: String? = null,
    val drawable: Int? = null,
    val title: String? = null,
    val webViewLink: String? = null
) : BaseResponse()
