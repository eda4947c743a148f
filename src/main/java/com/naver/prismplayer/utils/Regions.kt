/*
 * Checks whether a region string, or a media item's API region, is Japan by matching its
 * lowercased form against a fixed code set. A null region gives false. defaultRegionOf returns
 * null if reading the configuration throws.
 */
package com.naver.prismplayer.utils

import com.naver.prismplayer.Media
import com.naver.prismplayer.player.PrismPlayer

/** 국가 확인을 위한 국가코드 */
private val JAPAN_REGION_CODES: Set<String> = setOf("ja", "jp", "japan", "japanese")

fun defaultRegionOf(): String? = runCatching { PrismPlayer.configuration.region }.getOrNull()

val String?.isJapanRegion: Boolean get() {
    return JAPAN_REGION_CODES.contains((this ?: return false).lowerCase())
}

val Media.isJapanRegion: Boolean get() {
    return mediaApi.region.isJapanRegion
}
