/*
 * Binds one gallery photo into a list cell. It shows the selector group when the item is selected
 * and covers the cell with a disabled view when the photo was added on an earlier calendar day
 * than serverTime. The image loads through Glide, with a quarter-size request as a thumbnail that
 * cross-fades into the full-size image.
 */
package com.dalritix.dalritix.view.teamwalk.timestamp.gallery

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dalritix.dalritix.databinding.ListitemTeamWalkCustomGalleryPhotoBinding
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.Utils
import java.text.SimpleDateFormat
import java.util.Date

class TeamWalkPhotoViewHolder(
    private val binding: ListitemTeamWalkCustomGalleryPhotoBinding,
    private val serverTime: Date,
    clickListener: (position: Int) -> Unit,
    onDisableClicked: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // The position is read when the click happens, so it reflects current adapter order
            // and can be RecyclerView.NO_POSITION during a pending layout change.
            clickListener.invoke(bindingAdapterPosition)
        }
        binding.viewDisabled.setOnClickListener {
            onDisableClicked.invoke()
        }
    }

    fun bind(photo: TeamWalkPhotoItem?) {
        // A null item leaves the cell showing whatever it last bound.
        if (photo == null) return
        val width = Utils.dpToPx(120)
        with(binding) {
            groupImageSelector.visible(photo.isSelected)
            viewDisabled.visible(isBeforeDay(photo.addedDate, serverTime))

            // This request decodes at a quarter of the full size; for example, a width of 360 px
            // gives 90 px.
            val backupImage = Glide.with(ivGalleryImage)
                .load(photo.contentUri)
                .override(width / 4)

            Glide.with(ivGalleryImage)
                .load(photo.contentUri)
                .thumbnail(backupImage)
                .transition(DrawableTransitionOptions.withCrossFade())
                .override(width)
                .into(ivGalleryImage)
        }
    }

    private fun isBeforeDay(day: Date, date: Date): Boolean {
        val dayString = SimpleDateFormat("yyyy-MM-dd").format(day)
        val dateString = SimpleDateFormat("yyyy-MM-dd").format(date)
        // Both dates are formatted as zero-padded yyyy-MM-dd in the default time zone, so string
        // order matches day order, and a photo from the same day returns false.
        return dayString < dateString
    }
}
