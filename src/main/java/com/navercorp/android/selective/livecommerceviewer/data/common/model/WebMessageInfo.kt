package com.navercorp.android.selective.livecommerceviewer.data.common.model

import com.navercorp.android.selective.livecommerceviewer.tools.extension.isTrue

/**
 * Describes a web message by kind, source, text and optional error; isReplyAlarm looks only at the
 * source field.
 */
data class WebMessageInfo(
    val type: WebMessageType?,
    val from: WebMessageFromType?,
    val value: String?,
    val error: WebError?,
) {
    fun isReplyAlarm(): Boolean {
        return from?.isReplyAlarm().isTrue()
    }
}
