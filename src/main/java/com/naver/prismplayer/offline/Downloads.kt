/*
 * Null-tolerant Download state checks; null is neither completed nor removing.
 */
package com.naver.prismplayer.offline

import androidx.media3.exoplayer.offline.Download

fun Download?.isCompleted() = this != null && state == Download.STATE_COMPLETED

fun Download?.isRemoving() = this != null && state == Download.STATE_REMOVING
