/*
 * Builds the QoE policy URI for the stage given at construction, asking QoePolicyUri.uriOf again
 * on every call.
 */
package com.naver.prismplayer.analytics.qoe

import android.net.Uri
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.api.QoePolicyUri

internal class DefaultPolicyApiUri(private val apiStage: MediaApi.Stage) : () -> Uri {
    override fun invoke(): Uri {
        return QoePolicyUri.uriOf(apiStage)
    }
}
