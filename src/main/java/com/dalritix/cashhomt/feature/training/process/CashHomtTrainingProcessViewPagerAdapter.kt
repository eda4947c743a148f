/*
 * Supplies one ViewPager2 page per training item, showing a rest page for items flagged as rest
 * and a detail page built from the item otherwise.
 */
package com.dalritix.cashhomt.feature.training.process

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalritix.cashhomt.feature.training.process.detail.CashHomtTrainingDetailFragment
import com.dalritix.cashhomt.feature.training.process.detail.model.CashHomtTrainingDetail
import com.dalritix.cashhomt.feature.training.process.rest.CashHomtRestFragment

class CashHomtTrainingProcessViewPagerAdapter(
    fragment: Fragment,
    private val itemList: List<CashHomtTrainingDetail>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun createFragment(position: Int): Fragment {
        return if (itemList.getOrNull(position)?.isRest == true) {
            CashHomtRestFragment.newInstance()
        } else {
            // A position outside the list gives a null item, and that null goes to a detail page
            // rather than a rest page.
            CashHomtTrainingDetailFragment.newInstance(itemList.getOrNull(position))
        }
    }
}
