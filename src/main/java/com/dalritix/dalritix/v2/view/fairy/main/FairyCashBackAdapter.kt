/*
 * Supplies ViewPager2 with one FairyCashbackGridFragment page per entry in categories, each built
 * from a bundle naming its category.
 */
package com.dalritix.dalritix.v2.view.fairy.main

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalritix.dalritix.v2.view.fairy.main.FairyMainActivity.Category
import com.dalritix.dalritix.v2.view.fairy.main.cashbackgrid.FairyCashbackGridFragment

class FairyCashBackAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private var categories: ArrayList<Category>
) :
    FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * The bundle holds the page index and the name of the Category constant declared at that same
     * index, so position 0 gets the first enum constant's name; the categories list only sets the
     * page count.
     */
    override fun createFragment(position: Int): Fragment {

        val bundle = bundleOf(
            EXTRA_CATEGORY_IDX to position,
            EXTRA_CATEGORY_NAME to Category.values()[position].name,
        )
        return FairyCashbackGridFragment.newInstance(bundle)
    }

    companion object {

        private const val EXTRA_CATEGORY_IDX = "EXTRA_CATEGORY_IDX"
        private const val EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME"
    }
}
