/*
 * Supplies three fixed ViewPager2 pages, cash deal, cash review and quiz list, chosen by position
 * through the companion constants.
 */
package com.dalritix.dalritix.adapter.cpq

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dalritix.dalritix.v2.view.cashdeal.tab.CashDealFragment
import com.dalritix.dalritix.view.cpq.cashreview.CpqCashReviewWebFragment
import com.dalritix.dalritix.view.cpq.list.CpqQuizListFragment

class CpqCashReviewPagerAdapter(private val fm: FragmentManager,
                                lifecycle: Lifecycle,
                                private val cashDealDetailUrl: String?) : FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount(): Int {
        return TOTAL_COUNT
    }

    override fun createFragment(position: Int): Fragment {
        // Position 0, TYPE_CASH_DEAL, has no branch of its own and reaches the else arm, which
        // passes cashDealDetailUrl through even when it is null; TOTAL_COUNT must match the number
        // of positions handled here.
        return when(position) {
            TYPE_CASH_REVIEW -> CpqCashReviewWebFragment.newInstance()
            TYPE_CPQ -> CpqQuizListFragment.newInstance()
            else -> CashDealFragment.newInstance(cashDealDetailUrl)
        }
    }

    companion object {
        const val TOTAL_COUNT = 3
        const val TYPE_CASH_DEAL = 0
        const val TYPE_CASH_REVIEW = 1
        const val TYPE_CPQ = 2
    }
}
