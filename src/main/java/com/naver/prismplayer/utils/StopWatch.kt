/*
 * Adds up time read from the given Clock across start and pause cycles. timeMs adds the running
 * segment to the stored total. stop resets both to zero.
 */
package com.naver.prismplayer.utils

/**
 * 본체 디바이스가 아닌 Wallclock 동기화를 위해 사용하는 타이머
 */
class StopWatch(private val wallClock: Clock) {
    private var startedAt = 0L
    private var clock: Long = 0
    val timeMs: Long
        get() = clock + if (startedAt > 0) tick - startedAt else 0

    constructor() : this(DefaultClock())

    private val tick: Long
        get() = wallClock.tick

    fun start(restart: Boolean = false) {
        if (restart) {
            stop()
        }
        // A startedAt of 0 means not running. A start while already running keeps the original
        // start point unless restart is true.
        if (startedAt > 0) return
        startedAt = tick
    }

    fun pause() {
        if (startedAt == 0L) return
        clock += tick - startedAt
        startedAt = 0
    }

    fun stop() {
        startedAt = 0
        clock = 0
    }
}
