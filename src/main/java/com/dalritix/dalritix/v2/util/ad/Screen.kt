/*
 * Screen identifiers as compile-time strings, each value equal to its constant name.
 * VideoAdEventLoggerImpl compares its screen argument against GAMEN to suppress opened and closed
 * events, so changing that value changes which loggers skip them. Values are matched by plain
 * string equality, so a screen passed with a different spelling or case counts as a different
 * screen.
 */
package com.dalritix.dalritix.v2.util.ad

object Screen {
    const val CT_LIST = "CT_LIST"
    const val CT_CHAT = "CT_CHAT"
    const val CT_FT = "CT_FT"
    const val CT_CHATTAB = "CT_CHATTAB"
    const val CT_RLT = "CT_RLT"
    const val GAMEN = "GAMEN"
    const val HOME = "HOME"
    const val RECORD = "RECORD"
    const val MOVI = "MOVI"
    const val NEWS = "NEWS"
    const val STAT = "STAT"
    const val PROOFSHOT = "PROOFSHOT"
    const val STOCK_DETAIL = "STOCK_DETAIL"
    const val HC_TAB = "HC_TAB"
    const val GIFTBOX = "GIFTBOX"
    const val UNPA_TAB = "UNPA_TAB"
    const val WEATHER = "WEATHER"
    const val TW_TAB = "TW_TAB"
    const val MC_TAB = "MC_TAB"
    const val MC_HOME = "MC_HOME"
    const val MC_CHAT = "MC_CHAT"
    const val MC_CHALL = "MC_CHALL"
    const val TMW_TAB = "TMW_TAB"
    const val CHALLENGE = "CHALLENGE"
    const val BENEFIT = "BENEFIT"
    const val FANPLUS_MAIN = "FANPLUS_MAIN"
    const val FANPLUS_DETAIL = "FANPLUS_DETAIL"
    const val LUCKYBOX = "LUCKYBOX"
    const val LOCKSCREEN = "LOCKSCREEN"
    const val DRAWER = "DRAWER"
    const val CMN = "CMN"
    const val GN = "GN"
    const val LOTTERY = "LOTTERY"
}
