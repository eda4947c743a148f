/*
 * Supplies the registration pager's pages: position 0 builds a FavoriteFragment and position 1 a
 * DirectRegistrationFragment.
 */
package com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration.direct.DirectRegistrationFragment
import com.dalritix.dalritix.v2.view.healthCare.search.fragments.registration.favorite.FavoriteFragment

class FavoriteViewPagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    /**
     * Must match the positions createFragment handles and the two titles the tab mediator assigns.
     */
    override fun getItemCount(): Int = 2  // Favorites, direct registration

    override fun createFragment(position: Int): Fragment {
        // Any position other than 0 or 1 throws, which can't occur while the count stays 2.
        return when (position) {
            0 -> FavoriteFragment()
            1 -> DirectRegistrationFragment()
            else -> throw IllegalArgumentException("Invalid position $position")
        }
    }
}
