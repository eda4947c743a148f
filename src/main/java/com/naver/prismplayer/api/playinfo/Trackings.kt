/*
 * Holds tracking lists; statPolicy is read from the JSON key "stat-policy" and defaults to null.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.naver.prismplayer.analytics.qoe.StatPolicy

class Trackings(
    @Expose val default: List<Default>?,
    @Expose @SerializedName(value = "stat-policy") val statPolicy: List<StatPolicy>? = null
)
