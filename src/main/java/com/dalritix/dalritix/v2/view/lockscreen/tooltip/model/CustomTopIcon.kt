/*
 * Models one slot of a top-icon row as either a real service Icon or the Empty placeholder. Both
 * expose a mutable pinned flag, a display name and a background drawable for rendering.
 */
package com.dalritix.dalritix.v2.view.lockscreen.tooltip.model

import androidx.annotation.DrawableRes
import com.dalritix.dalritix.R

sealed interface CustomTopIcon {
    var isPinned: Boolean
    val serviceName: String
    val bgResource: Int

    data class Icon(
        val serviceId: String,
        val logoUrl: String,
        val colorImgUrl: String,

        override val serviceName: String,
        override var isPinned: Boolean = false,
        override val bgResource: Int = R.drawable.shape_r8b_bcbcbc,
        @DrawableRes val pinResource: Int = R.drawable.ic_pin_gray_black_50
    ) : CustomTopIcon {
        // Icons are identified by their service id only
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Icon) return false
            return serviceId == other.serviceId
        }

        /**
         * Kept consistent with equals, so changing isPinned never changes the hash of an Icon held
         * in a set or map.
         */
        override fun hashCode(): Int = serviceId.hashCode()
    }

    data object Empty : CustomTopIcon {
        /**
         * Empty is a single object, so this flag is one value shared by every place that uses
         * Empty.
         */
        override var isPinned: Boolean = false
        override val serviceName: String = ""
        override val bgResource: Int = R.drawable.img_pin_default
    }
}
