/*
 * Converts two banner response shapes into Banner, replacing null text with empty strings so that
 * callers never receive null string fields.
 */
@file:JvmName("BannerKt")

package com.dalritix.dalritix.v2.data.model.banner

import com.dalritix.dalritix.v2.data.api.banner.response.BannerResponse

/**
 * A null result gives an empty list, and a null entry still becomes a Banner with empty strings,
 * drawable and order 0, and linkType -1.
 */
fun BannerResponse.toBannerList(): List<Banner> = result?.map {
    Banner(
        id = it?.id ?: "",
        imageUrl = it?.image ?: "",
        url = it?.url ?: "",
        storeUrl = it?.storeUrl ?: "",
        webViewLink = it?.webViewLink ?: "",
        drawable = it?.drawable ?: 0,
        linkType = it?.linkType ?: -1,
        order = it?.order ?: 0
    )
} ?: arrayListOf()

fun com.dalritix.util.network.model.Banner.Result.toBanner(): Banner =
    Banner(
        id = id ?: "",
        imageUrl = image ?: "",
        url = url ?: "",
        storeUrl = storeUrl ?: "",
        webViewLink = webViewLink ?: "",
        drawable = drawable,
        linkType = linkType,
        order = order
    )
