/*
 * Wraps the list of stat policies, read from and written to JSON under the key stat-policy.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Tracking(
    @Expose
    @SerializedName(value = "stat-policy")
    var statPolicy: List<StatPolicy>
)
