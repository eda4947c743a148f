/*
 * Callbacks that put a text badge or a count badge on tab idx.
 */
package com.dalritix.dalritix.v2.component.tab

interface CustomTabBadgeListener {
    fun showTabTextBadge(idx: Int, text: String?, isBadgeVisible: Boolean)
    fun showTabCountBadge(idx: Int, count: Int)
}
