/*
 * Gson-mapped wrapper that reads a QoE policy from a response's "qoe" field.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class QoePolicyResponse(
    @Expose @SerializedName("qoe") val qoePolicy: QoePolicy
)
