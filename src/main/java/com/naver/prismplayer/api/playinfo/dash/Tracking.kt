/*
 * One tracking entry: type, event, url, optional time table and callback data.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Tracking(
        var type: String,
        var event: String,
        var url: String,
        var timeTable: List<Int>? = null,
        var callbackData: Map<String, String>? = null
)
