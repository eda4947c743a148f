/*
 * Collects named timing intervals for one titled run, using pooled Step objects. start() discards
 * earlier results and opens a pending step named after the title. mark() opens a pending step and
 * step() closes it into the completed list, or adds a '*'-prefixed step with start 0 when nothing
 * is pending. stop() closes the title step, and getSteps() returns relative copies of the
 * completed steps.
 */
package com.naver.prismplayer.utils

import java.util.LinkedList

class Footprint(val title: String) {

    private var startTime = 0L
    private var firstTimestamp = 0L
    private val pendingSteps = mutableMapOf<String, Step>()
    private val footprints = mutableListOf<Step>()

    class Step private constructor(
        var name: String,
        var startTime: Long,
        var endTime: Long
    ) {
        // Counts both ends inclusively: a start and end of 100 give 1.
        val duration: Long get() = endTime - startTime + 1L

        fun recycle() = Companion.release(this)

        companion object {
            // The pool keeps at most this many released steps; any beyond that are dropped.
            private const val MAX_RECORD = 50
            private val POOL = LinkedList<Step>()

            @JvmStatic
            @JvmOverloads
            fun obtain(name: String, startTime: Long, endTime: Long = 0L): Step {
                synchronized(this) {
                    if (POOL.isEmpty()) {
                        return Step(name, startTime, endTime)
                    } else {
                        return POOL.poll()!!.apply {
                            this.name = name
                            this.startTime = startTime
                            this.endTime = endTime
                        }
                    }
                }
            }

            private fun release(step: Step) {
                synchronized(this) {
                    if (POOL.size < MAX_RECORD) {
                        POOL.add(step)
                    }
                }
            }
        }
    }

    val isStarted: Boolean
        @Synchronized get() = startTime > 0L

    @Synchronized
    fun start() {
        startInternal()
    }

    @Synchronized
    fun stop() {
        stopInternal()
    }

    @Synchronized
    @JvmOverloads
    fun mark(name: String, timestamp: Long = now()) {
        stepInternal(name, timestamp, false)
    }

    @Synchronized
    @JvmOverloads
    fun step(name: String, timestamp: Long = now()) {
        stepInternal(name, timestamp, true)
    }

    @Synchronized
    fun getSteps(): List<Step> {
        if (this.footprints.isEmpty()) {
            return emptyList()
        }
        val steps = mutableListOf<Step>()
        var zero = this.firstTimestamp
        this.footprints.forEach {
            val step = Step.obtain(it.name, it.startTime, it.endTime)
            // a step completed without a pending mark starts where the previous such step ended
            if (step.startTime == 0L) {
                step.startTime = zero
                // Only unmarked steps advance this chain. For example, with firstTimestamp 1000,
                // '*a' ending at 1200 and '*b' ending at 1500 get starts 1000 and 1200.
                zero = step.endTime
            }
            steps.add(step)
        }
        if (steps.size > 1) {
            steps.sortBy { it.startTime }
        }
        // After sorting, every time is shifted so that the earliest start becomes 0. The returned
        // steps are fresh pool objects, separate from the stored ones.
        val base = steps[0].startTime
        steps.forEach {
            it.startTime -= base
            it.endTime -= base
        }
        return steps
    }

    private fun startInternal() {
        // A restart closes the running title step first, but the clearing below then discards it
        // with every other result.
        if (startTime > 0L) {
            stopInternal()
        }
        startTime = now()
        firstTimestamp = 0L
        if (pendingSteps.isNotEmpty()) {
            pendingSteps.values.forEach { it.recycle() }
            pendingSteps.clear()
        }
        if (footprints.isNotEmpty()) {
            footprints.removeAll { it.recycle(); true }
        }
        // firstTimestamp was just zeroed, so this call sets it to the current time.
        stepInternal(title, now(), false)
    }

    private fun stopInternal() {
        if (startTime == 0L) {
            return
        }
        stepInternal(title, now(), true)
        startTime = 0L
    }

    private fun stepInternal(name: String, timestamp: Long, complete: Boolean) {
        if (startTime == 0L) {
            return
        }

        if (firstTimestamp == 0L) {
            firstTimestamp = now()
        }

        if (!complete) {
            // Marking a name again replaces its pending step.
            pendingSteps[name] = Step.obtain(name, timestamp)
        } else {
            // A pending step keeps its mark time as its start. Without one, the step's start stays
            // 0 until getSteps fills it in.
            pendingSteps.remove(name)?.let {
                it.endTime = timestamp
                footprints.add(it)
            } ?: footprints.add(
                Step.obtain("*$name", 0, timestamp)
            )
        }
    }

    companion object {
        @get:JvmName("PLAYBACK_START_TIME")
        @JvmStatic
        val PLAYBACK_START_TIME = Footprint("Playback start time")

        @JvmStatic
        fun now() = System.currentTimeMillis()
    }
}
