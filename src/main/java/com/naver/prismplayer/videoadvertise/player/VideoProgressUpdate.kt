/*
 * Holds a snapshot of current time, buffered time and duration, in which equality and hashing
 * compare only current time and duration.
 */
package com.naver.prismplayer.videoadvertise.player

import java.util.Arrays

data class VideoProgressUpdate(val currentTime: Long, val bufferedTime: Long, val duration: Long) {

    override fun toString(): String {
        return "VideoProgressUpdate [currentTime=$currentTime , bufferedTime=$bufferedTime, duration=$duration]"
    }

    /**
     * Hashes the same two fields that equals compares, so equal updates always share a hash.
     */
    override fun hashCode(): Int {
        return Arrays.hashCode(arrayOf(currentTime, duration))
    }

    /**
     * For example, (5, 7, 10) equals (5, 9, 10) because bufferedTime is not compared.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other == null || javaClass != other.javaClass -> false
        else -> {
            val update = other as VideoProgressUpdate
            currentTime == update.currentTime && duration == update.duration
        }
    }

    companion object {
        val VIDEO_TIME_NOT_READY = VideoProgressUpdate(-1, -1, -1)
    }
}
