/*
 * Keeps one process-wide screen depth count; pop lowers both counters by one and reset sets both
 * to zero.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

object ScreenDepthHelper {
    private var depthCounter = 0
    var currentDepth = 0
    @JvmField
    val maxDepth = 7 + 1

    @JvmStatic
    fun pop() {
        depthCounter -= 1
        currentDepth -= 1
    }

    fun reset() {
        depthCounter = 0
        currentDepth = 0
    }
}
