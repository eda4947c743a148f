/*
 * Supplies the fragments for a ViewPager2 on the main screen. The page count comes from the caller
 * rather than from the position constants, and each position maps to one fragment type. The
 * hospital event page gets the URL passed to the constructor.
 */
package com.dalritix.dalritix.view.cashdoc

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalritix.dalritix.view.cashdoc.community.CashdocCommunityFragment
import com.dalritix.dalritix.view.cashdoc.home.CashdocFragment
import com.dalritix.dalritix.view.cashdoc.hospitalEvent.HospitalEventFragment
import com.dalritix.dalritix.view.cashdoc.medical.MedicalFragment

class CashdocPagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val totalCount: Int,
    private val hospitalEventUrl: String
) : FragmentStateAdapter(fm, lifecycle) {

    /**
     * With totalCount 3 only positions 0 to 2 exist, so the community page is never created.
     */
    override fun getItemCount(): Int {
        return totalCount
    }

    /**
     * Position 0 gives the main fragment, 1 the hospital event page and 2 the medical page; any
     * other position falls to the else branch, so with totalCount 4 position 3 becomes the
     * community page.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            TYPE_CASHDOC_FRAGMENT -> {
                CashdocFragment.newInstance()
            }

            TYPE_HOSPITAL_EVENT_FRAGMENT -> {
                HospitalEventFragment.newInstance(hospitalEventUrl)
            }

            TYPE_MEDICAL_FRAGMENT -> {
                MedicalFragment.newInstance()
            }
            else -> {
                CashdocCommunityFragment.newInstance()
            }
        }
    }

    companion object {
        const val TYPE_CASHDOC_FRAGMENT = 0
        const val TYPE_HOSPITAL_EVENT_FRAGMENT = 1
        const val TYPE_MEDICAL_FRAGMENT = 2
    }
}
