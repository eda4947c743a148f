package com.naver.prismplayer.videoadvertise

import com.naver.prismplayer.videoadvertise.player.ContentProgressProvider
import com.naver.prismplayer.videoadvertise.player.VideoAdPlayer

/**
 * Java callers get overloads that omit defaulted parameters; the last three have no default and
 * are always required.
 */
data class AdRequest @JvmOverloads constructor(
/**
 * The URL to ad tag response.
 */
val adTagUri: String? = null,

/**
 * A ad response string.
 */
val adResponse: String? = null,

/**
 * The injected ad unit & url params .
 */
val adUnitParams: Any? = null,

val adInfo: AdInfo? = null,

/**
 * The ad position(ms) in the content stream.
 */
val initialAdPositionMs: Long = 0L,

val contentDurationMs: Long = 0L,

val adDisplayContainer: AdDisplayContainer,

val videoAdPlayer: VideoAdPlayer,

val contentProgressProvider: ContentProgressProvider
)
