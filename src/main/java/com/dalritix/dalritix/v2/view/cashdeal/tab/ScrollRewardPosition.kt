/*
 * Receives a scroll-reward top position; CashDealFragment forwards it into page script.
 */
package com.dalritix.dalritix.v2.view.cashdeal.tab

interface ScrollRewardPosition {
    fun setScrollRewardTop(position: Int)
}
