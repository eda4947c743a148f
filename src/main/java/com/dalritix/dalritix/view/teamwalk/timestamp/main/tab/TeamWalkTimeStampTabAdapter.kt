/*
 * A ViewPager2 adapter that supplies exactly two pages. Position TAB_CAMERA gets the camera
 * fragment and any other position gets the gallery fragment. Each fragment is told whether it is
 * the tab the pager opens on.
 */
package com.dalritix.dalritix.view.teamwalk.timestamp.main.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class TeamWalkTimeStampTabAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val startTabPosition: Int,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        return TOTAL_COUNT
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            // With startTabPosition 1, the camera fragment receives false and the gallery receives
            // true.
            TAB_CAMERA -> TeamWalkTimeStampCameraFragment.newInstance(startTabPosition == position)
            else -> {
                TeamWalkTimeStampGalleryFragment.newInstance(startTabPosition == position)
            }
        }
    }

    companion object {
        const val TOTAL_COUNT = 2
        const val TAB_CAMERA = 0
        const val TAB_GALLERY = 1
    }
}
