/*
 * Supplies the four pages of the running time stamp pager and creates a new fragment for each
 * position. Positions 0 to 3 map to camera, gallery, running path and statistics. Any other
 * position also falls to statistics. Only the camera and gallery pages get a flag that depends on
 * startTabPosition.
 */
package com.dalritix.dalritix.view.runningCrew.timestamp.main.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalritix.dalritix.view.runningCrew.timestamp.main.tab.map.TimeStampRunningMapFragment
import com.dalritix.util.network.model.RunningRecord

// 러닝 스탬프 TAB Adapter
class TimeStampRunningTabAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        record: RunningRecord.Result?,
        private var startTabPosition: Int) : FragmentStateAdapter(fragmentManager, lifecycle) {
    private var runningRecord: RunningRecord.Result? = null

    init {
        this.runningRecord = record
    }

    /**
     * Fixed at four, so createFragment is only asked for positions 0 to 3.
     */
    override fun getItemCount() = TOTAL_RUNNING_COUNT

    override fun createFragment(position: Int): Fragment = when (position) {
        // The flag is true only on the start tab; with startTabPosition 1, camera gets false and
        // gallery gets true.
        TAB_CAMERA -> TimeStampRunningCameraFragment.newInstance(startTabPosition == position)
        TAB_GALLERY -> TimeStampRunningGalleryFragment.newInstance(startTabPosition == position)
        // The map and statistics pages always get true, whatever the start tab.
        TAB_RUNNING_PATH -> TimeStampRunningMapFragment.newInstance(true)
        else -> TimeStampRunningStatisticsFragment.newInstance(true)
    }

    companion object {

        const val TAB_CAMERA = 0
        const val TAB_GALLERY = 1
        const val TAB_RUNNING_PATH = 2
        const val TAB_RUNNING_STATISTICS = 3
        const val TOTAL_RUNNING_COUNT = 4
    }
}
