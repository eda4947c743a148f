/*
 * Supplies QoeAnalytics.DEBUG, read anew on each call, as a () -> Boolean.
 */
package com.naver.prismplayer.analytics.qoe

internal object DebugEnabled : () -> Boolean {
    override fun invoke(): Boolean {
        return QoeAnalytics.DEBUG
    }
}
