/*
 * Declares two mutable millisecond thresholds and a shared log tag.
 */
package com.naver.prismplayer.test.pcpt

internal interface PctTestPolicy {

    var pcThresholdMs: Long
    var ptThresholdMs: Long

    companion object {
        const val TAG = "PctTest"
    }
}
