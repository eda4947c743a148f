/*
 * Supplies the two timestamp pages to a ViewPager2, creating a new gallery or camera fragment for
 * each position.
 */
package com.dalritix.cashhomt.feature.timestamp

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalritix.cashhomt.feature.timestamp.camera.CashHomtTimeStampCameraFragment
import com.dalritix.cashhomt.feature.timestamp.gallery.CashHomtTimeStampGalleryFragment

internal class CashHomtTimeStampTabAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = TOTAL_COUNT

    override fun createFragment(position: Int): Fragment {
        // Only position 0 maps to the gallery. Any other position, including one out of range,
        // yields a camera fragment.
        return when (position) {
            TAB_GALLERY -> {
                CashHomtTimeStampGalleryFragment.newInstance()
            }
            else -> CashHomtTimeStampCameraFragment.newInstance()
        }
    }

    companion object {
        /**
         * The activity also uses this as its offscreen page limit.
         */
        const val TOTAL_COUNT = 2
        const val TAB_GALLERY = 0
        const val TAB_CAMERA = 1
    }
}
