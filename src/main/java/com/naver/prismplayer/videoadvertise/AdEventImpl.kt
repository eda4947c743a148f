/*
 * Value holder for one ad event; as a data class, equality compares all four properties.
 */
package com.naver.prismplayer.videoadvertise

internal data class AdEventImpl(
    override val type: AdEvent.AdEventType,
    override val adInfo: AdInfo? = null,
    override val adMeta: Any? = null,
    override val adData: Map<String, String> = emptyMap()
) : AdEvent
