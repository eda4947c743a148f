/*
 * Backs a two-page ViewPager2, giving each page the same date, time and play-time values plus a
 * flag for whether it is the starting tab.
 */
package com.dalritix.dalritix.v2.view.mindkey.timestamp.main.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import org.joda.time.DateTime

class MindKeyTimeStampTabAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val selectedDate: DateTime,
    private val currentTime: DateTime,
    private val todayPlayTime: Int,
    private val startTabPosition: Int
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    companion object {
        /**
         * getItemCount returns this, so createFragment is only asked for positions 0 and 1.
         */
        const val TOTAL_COUNT = 2
        const val TAB_CAMERA = 0
        const val TAB_GALLERY = 1
    }

    override fun getItemCount(): Int {
        return TOTAL_COUNT
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            TAB_CAMERA -> {
                // The flag is true only when this position equals startTabPosition; with
                // startTabPosition 1, the camera page gets false and the gallery gets true.
                MindKeyTimeStampCameraFragment.newInstance(
                    selectedDate, currentTime, todayPlayTime, startTabPosition == position
                )
            }
            else -> {
                // Position 1 lands here, as does any position other than TAB_CAMERA.
                MindKeyTimeStampGalleryFragment.newInstance(
                    selectedDate, currentTime, todayPlayTime, startTabPosition == position
                )
            }
        }
    }
}
