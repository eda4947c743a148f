/*
 * Records a stream's channel, phase and current event, stored in an AdInfo's extra map under
 * EXTRA_STREAM_META_INFO; the extension properties read it back.
 */
package com.naver.prismplayer.videoadvertise

import androidx.annotation.Keep

internal const val EXTRA_STREAM_META_INFO = "EXTRA_STREAM_META_INFO_KEY"
internal const val NLIVE_CAST_SYSTEM = "ncast.advertisement"

@Keep
data class StreamMetaInfo(
        var channel: String = "",
        var streamMetaType: StreamMetaType = StreamMetaType.CONTENTS,
        var currentEvent: String = ""
)

val AdInfo.streamMetaInfo: StreamMetaInfo?
    get() = this.extra[EXTRA_STREAM_META_INFO] as? StreamMetaInfo

/**
 * Each of these yields null when the extra entry is absent or holds another type, because of the
 * safe cast.
 */
val AdInfo.channel: String?
    get() = (this.extra[EXTRA_STREAM_META_INFO] as? StreamMetaInfo)?.channel

val AdInfo.streamMetaType: StreamMetaType?
    get() = (this.extra[EXTRA_STREAM_META_INFO] as? StreamMetaInfo)?.streamMetaType

val AdInfo.currentEvent: String?
    get() = (this.extra[EXTRA_STREAM_META_INFO] as? StreamMetaInfo)?.currentEvent
