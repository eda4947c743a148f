/*
 * Picks the team-walk camera's flash icon from the camera view's current flash mode and sets it on
 * the flash image view from the inherited camera interface.
 */
package com.dalritix.dalritix.view.teamwalk.timestamp

import android.widget.ImageView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.view.timestamp.TimeStampCamera
import com.otaliastudios.cameraview.controls.Flash

interface TeamWalkTimeStampCamera : TimeStampCamera {

    override fun changeFlashIcon() {
        flashImageView.setImageResource(0)
        // Only TORCH shows the filled icon; OFF and every other mode, such as ON or AUTO, get the
        // outline icon.
        when (cameraView.flash) {
            Flash.TORCH -> flashImageView.setImageResource(R.drawable.ic_tw_flash_black)
            Flash.OFF -> flashImageView.setImageResource(R.drawable.ic_tw_flash_line_black)
            else -> flashImageView.setImageResource(R.drawable.ic_tw_flash_line_black)
        }
    }
}
