/*
 * Contract for collapsing and expanding a header as content scrolls, telling a listener the reward
 * view's top offset. Both scroll calculations default to a 200 ms delay.
 */
package com.dalritix.dalritix.view.cpq.main

import android.content.Context
import com.dalritix.dalritix.v2.view.cashdeal.tab.ScrollRewardPosition

interface CalcHeaderScroll {

    val headerExpandScrollRange: Int

    fun initScrollReward(
        scrollRewardTopListener: ScrollRewardPosition
    )

    fun initHeaderControl(
        headerControl: CashDealHeaderControl
    )

    fun showHeader(context: Context?)

    fun hideHeader(context: Context?)

    fun calcScrollTopForHeaderExpand(context: Context?, delayInMillis: Long = 200): Boolean

    fun calcScrollForHeaderExpandAndCollapse(context: Context?, scrollY: Int, oldScrollY: Int, delayInMillis: Long = 200)
}
