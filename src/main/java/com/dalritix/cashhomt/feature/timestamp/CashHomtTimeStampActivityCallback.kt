/*
 * Lets a page fragment read and switch the hosting screen's current tab.
 */
package com.dalritix.cashhomt.feature.timestamp

interface CashHomtTimeStampActivityCallback {
    fun currentTabPosition(): Int
    fun moveTab(position: Int)
}
