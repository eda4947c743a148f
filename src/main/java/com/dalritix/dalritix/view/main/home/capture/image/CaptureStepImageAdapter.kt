/*
 * A ViewPager2 adapter with two fixed pages, camera at position 0 and gallery at position 1.
 * createFragment builds a new page fragment and stores it in fragmentList at its position. The
 * public methods pass step, date and image changes on to those stored fragments. They do so only
 * once both pages have been created; before that they do nothing.
 */
package com.dalritix.dalritix.view.main.home.capture.image

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalritix.dalritix.view.main.home.capture.image.camera.CaptureStepImageCameraFragment
import com.dalritix.dalritix.view.main.home.capture.image.gallery.CaptureStepImageGalleryFragment
import org.joda.time.DateTime

class CaptureStepImageAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {
    companion object {
        const val TOTAL_COUNT = 2
        const val TYPE_CAMERA = 0
        const val TYPE_GALLERY = 1
    }

    /**
     * The index is the page type (TYPE_CAMERA or TYPE_GALLERY). The argument only sets capacity,
     * so the list starts empty.
     */
    private val fragmentList = ArrayList<Fragment>(TOTAL_COUNT)


    /**
     * Any position other than TYPE_CAMERA builds the gallery page.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            TYPE_CAMERA -> CaptureStepImageCameraFragment.newInstance()
                .also {
                    // If the page is created again, its slot already exists and is overwritten;
                    // otherwise it is inserted at index 0, which an empty list accepts.
                    if (fragmentList.size > TYPE_CAMERA) fragmentList[TYPE_CAMERA] = it
                    else fragmentList.add(TYPE_CAMERA, it)
                }
            else -> CaptureStepImageGalleryFragment.newInstance()
                .also {
                    // add(1, it) needs the camera entry to be at index 0 already, so this branch
                    // relies on page 0 being created first.
                    if (fragmentList.size > TYPE_GALLERY) fragmentList[TYPE_GALLERY] = it
                    else fragmentList.add(TYPE_GALLERY, it)
                }
        }
    }

    /**
     * Checking size == TOTAL_COUNT lets calls that arrive before both pages exist be silently
     * dropped.
     */
    fun startCamera() {
        if (fragmentList.size == TOTAL_COUNT && fragmentList[TYPE_CAMERA] is CaptureStepImageCameraFragment) {
            (fragmentList[TYPE_CAMERA] as CaptureStepImageCameraFragment).startCamera()
        }
    }

    /**
     * fragmentIndex picks the target page; values other than 0 or 1 match neither branch and are
     * ignored.
     */
    fun setLayoutStepData(step: Int, fragmentIndex: Int) {
        when (fragmentIndex) {
            TYPE_CAMERA -> {
                if (fragmentList.size == TOTAL_COUNT && fragmentList[TYPE_CAMERA] is CaptureStepImageCameraFragment) {
                    (fragmentList[TYPE_CAMERA] as CaptureStepImageCameraFragment).setLayoutStepData(
                        step
                    )
                }
            }
            TYPE_GALLERY -> {
                if (fragmentList.size == TOTAL_COUNT && fragmentList[TYPE_GALLERY] is CaptureStepImageGalleryFragment) {
                    (fragmentList[TYPE_GALLERY] as CaptureStepImageGalleryFragment).setLayoutStepData(
                        step
                    )
                }
            }
        }
    }

    /**
     * Same routing and guards as setLayoutStepData, but with a DateTime.
     */
    fun setLayoutByDateTime(dateTime: DateTime, fragmentIndex: Int) {
        when (fragmentIndex) {
            TYPE_CAMERA -> {
                if (fragmentList.size == TOTAL_COUNT && fragmentList[TYPE_CAMERA] is CaptureStepImageCameraFragment) {
                    (fragmentList[TYPE_CAMERA] as CaptureStepImageCameraFragment).setLayoutByDateTime(
                        dateTime
                    )
                }
            }
            TYPE_GALLERY -> {
                if (fragmentList.size == TOTAL_COUNT && fragmentList[TYPE_GALLERY] is CaptureStepImageGalleryFragment) {
                    (fragmentList[TYPE_GALLERY] as CaptureStepImageGalleryFragment).setLayoutByDateTime(
                        dateTime
                    )
                }
            }
        }
    }

    /**
     * Only the gallery page takes a preview image, so there is no index parameter.
     */
    fun changePreviewImage(uri: Uri) {
        if (fragmentList.size == TOTAL_COUNT && fragmentList[TYPE_GALLERY] is CaptureStepImageGalleryFragment) {
            (fragmentList[TYPE_GALLERY] as CaptureStepImageGalleryFragment).changePreviewImage(uri)
        }
    }

    /**
     * Always two pages, so createFragment is only asked for positions 0 and 1.
     */
    override fun getItemCount(): Int {
        return TOTAL_COUNT
    }
}
