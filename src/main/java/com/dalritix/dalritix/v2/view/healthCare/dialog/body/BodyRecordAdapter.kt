/*
 * Shows at least two image slots. Each slot is either a placeholder, with a camera icon and hint
 * text, or a photo that Glide loads with a center crop and 8dp rounded corners. The slots are kept
 * as a list of Uri values, where Uri.EMPTY marks an empty slot. Tapping a slot's card reports its
 * index through OnBodyClickListener. A single slot can be replaced with setItem, which redraws
 * only that row.
 */
package com.dalritix.dalritix.v2.view.healthCare.dialog.body

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dalritix.dalritix.databinding.ListitemBodyRecordBinding
import com.dalritix.dalritix.util.Utils

class BodyRecordAdapter(
    private val clickListener: OnBodyClickListener
) : RecyclerView.Adapter<BodyRecordAdapter.BodyRecordHolder>() {
    /**
     * The list starts with two empty slots, so placeholders appear before setItems is called.
     */
    private val items: MutableList<Uri> = mutableListOf(Uri.EMPTY, Uri.EMPTY)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BodyRecordHolder {
        val binding = ListitemBodyRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BodyRecordHolder(binding, clickListener)
    }

    override fun onBindViewHolder(
        holder: BodyRecordHolder,
        position: Int
    ) {
        when (val bindingAdapterPosition = holder.bindingAdapterPosition) {
            RecyclerView.NO_POSITION -> {}
            else -> {
                holder.onBind(items, bindingAdapterPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // 이미지가 2개보다 적으면 빈 Uri로 채운다
    fun setItems(images: List<String>) {
        items.clear()
        // Blank strings parse to a Uri that equals Uri.EMPTY. For example, one image gets one ""
        // added, giving 2 slots; with three images, coerceAtLeast(0) adds nothing and there are 3
        // slots.
        items.addAll((images + List((2 - images.size).coerceAtLeast(0)) { "" }).map { Uri.parse(it) })
    }

    fun setItem(position: Int, uri: Uri) {
        // The position must be within items, or the list set throws IndexOutOfBoundsException.
        items[position] = uri
        notifyItemChanged(position)
    }

    class BodyRecordHolder(
        private val binding: ListitemBodyRecordBinding,
        private val clickListener: OnBodyClickListener
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Computed once per holder, on its first image load.
         */
        private val radiusInPixels: Int by lazy { Utils.dpToPx(8) }

        fun onBind(
            items: List<Uri>,
            position: Int
        ) {
            items.getOrNull(position)?.let {
                // The click reports the slot index captured at bind time.
                binding.clNoonBodyCamera.setOnClickListener { clickListener.onClickImageCard(position) }
                if (it == Uri.EMPTY) {
                    // Clearing cancels any pending Glide load into this recycled view, so an
                    // earlier image cannot show up in an empty slot.
                    Glide.with(binding.root.context).clear(binding.ivNoonBodyMainImage)
                    binding.ivNoonBodyMainImage.setImageDrawable(null)
                    binding.ivNoonBodyCamera.visibility = View.VISIBLE
                    binding.tvNoonBodyPicture.visibility = View.VISIBLE
                } else {
                    Glide.with(binding.root.context)
                        .load(it)
                        .transform(CenterCrop(), RoundedCorners(radiusInPixels))
                        .into(binding.ivNoonBodyMainImage)
                    // INVISIBLE keeps the icon's and text's layout space while the photo is shown.
                    binding.ivNoonBodyCamera.visibility = View.INVISIBLE
                    binding.tvNoonBodyPicture.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Receives the index of the tapped image slot.
     */
    interface OnBodyClickListener {
        fun onClickImageCard(position: Int)
    }
}
