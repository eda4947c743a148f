/*
 * Holds user data entries with an alias map that defaults to DEFAULT_QOE_USER_DATA_ALIAS_MAP.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.Descriptor

data class QoeUserData(
    val userData: Map<String, Any> = emptyMap(),
    val aliasMap: Map<String, String> = DEFAULT_QOE_USER_DATA_ALIAS_MAP
) : Descriptor
