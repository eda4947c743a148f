package com.dalritix.dalritix.view.timestamp.main.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import org.joda.time.DateTime

// 타임스탬프 TAB Adapter: camera, then gallery
class TimeStampTabAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private val selectedDate: DateTime,
        private val currentTime: DateTime,
        private val steps: Int,
        private val startTabPosition: Int) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount() = TOTAL_COUNT

    /**
     * Only the starting tab resets its template.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        TAB_CAMERA -> TimeStampCameraFragment.newInstance(selectedDate, currentTime, steps, startTabPosition == position)
        else -> TimeStampGalleryFragment.newInstance(selectedDate, currentTime, steps, startTabPosition == position)
    }

    companion object {
        const val TAB_CAMERA = 0
        const val TAB_GALLERY = 1
        const val TOTAL_COUNT = 2
    }
}
