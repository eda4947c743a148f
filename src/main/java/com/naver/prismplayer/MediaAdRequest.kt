/*
 * Describes one ad request, which can be given as a tag URI, an inline response, ad info or unit
 * params.
 */
package com.naver.prismplayer

import com.naver.prismplayer.videoadvertise.AdInfo

data class MediaAdRequest @JvmOverloads constructor(
    val adSystem: String? = null,
    val adTagUri: String? = null,
    val adResponse: String? = null,
    val initialAdPositionMs: Long = 0,
    val adInfo: AdInfo? = null,
    val adUnitParams: Any? = null,
) {
    /**
     * True only when all four ad sources are null; adSystem and initialAdPositionMs do not count.
     */
    val isEmpty = adTagUri == null && adResponse == null && adInfo == null && adUnitParams == null
}
