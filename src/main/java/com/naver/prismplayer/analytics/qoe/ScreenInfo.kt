/*
 * Holds the current page, written to JSON by Gson under the key cup, and can print it through
 * printObject.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ScreenInfo(
    /**
     * 현재 사용자가 보고 있는 페이지 정보
     */
    @Expose
    @SerializedName(value = "cup")
    var currentPage: String
) {
    fun print(simple: Boolean = false) {
        printObject("ScreenInfo", simple) {
            print("currentPage: $currentPage")
        }
    }
}
