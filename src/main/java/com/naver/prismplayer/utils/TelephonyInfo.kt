/*
 * Holds roaming state plus mcc, mnc and country ISO codes, with every field defaulting to false or
 * null.
 */
package com.naver.prismplayer.utils

data class TelephonyInfo(
    val isRoaming: Boolean = false,
    val mcc: String? = null,
    val mnc: String? = null,
    val networkCountryIso: String? = null,
    val simCountryIso: String? = null
)
