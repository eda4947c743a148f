/*
 * Sets the flash icon for this camera screen: TORCH shows the on icon and every other flash mode
 * shows the off icon.
 */
package com.dalritix.dalritix.v2.view.mindkey.timestamp

import com.dalritix.dalritix.R
import com.dalritix.dalritix.view.timestamp.TimeStampCamera
import com.otaliastudios.cameraview.controls.Flash

interface MindKeyTimeStampCamera : TimeStampCamera {

    override fun changeFlashIcon() {
        // Resource 0 clears the current image before a new one is set.
        flashImageView.setImageResource(0)
        when (cameraView.flash) {
            Flash.TORCH -> flashImageView.setImageResource(R.drawable.ic_mk_camera_flash_on)
            Flash.OFF -> flashImageView.setImageResource(R.drawable.ic_mk_camera_flash_off)
            else -> flashImageView.setImageResource(R.drawable.ic_mk_camera_flash_off)
        }
    }
}
