/*
 * Policy is a Gson-mapped tid, a Long tidgt and the Tracking rules, with tracking serialized under
 * the key trackings.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Policy(
    @Expose
    @SerializedName("tid")
    var tid: String,
    @Expose
    @SerializedName("tidgt")
    var tidgt: Long,
    @Expose
    @SerializedName("trackings")
    var tracking: Tracking
)
