/*
 * Supplies QoeAnalytics.TRACE, read anew on each call, as a () -> Boolean.
 */
package com.naver.prismplayer.analytics.qoe

internal object TraceEnabled : () -> Boolean {
    override fun invoke(): Boolean {
        return QoeAnalytics.TRACE
    }
}
