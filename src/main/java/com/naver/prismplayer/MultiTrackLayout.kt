/*
 * Value pairing a composing frame with per-part frames, both defaulting to empty.
 */
package com.naver.prismplayer

data class MultiTrackLayout(val composingFrame: Frame = Frame.EMPTY,
                            val composingLayout: List<Frame> = emptyList())
