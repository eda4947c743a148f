/*
 * Converts milliseconds to seconds, clamping negatives to 0.0; for example, 1500 gives 1.5.
 */
package com.naver.prismplayer.analytics.audio

internal fun Long.asSeconds() = (this.toDouble() / 1000).coerceAtLeast(0.0)
