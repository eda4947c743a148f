/*
 * A RecyclerView list adapter for home-screen broadcast cards that starts with five skeleton
 * placeholder rows and replaces them when a real list is submitted. getItemViewType picks a layout
 * per row: Empty items get the skeleton, a lone item gets the large card, and anything else gets
 * the small card. onCreateViewHolder inflates the matching binding and wraps it in one shared
 * holder type. The holder either animates the skeleton or fills text, a click handler and a Glide
 * image, keeping the card hidden behind a placeholder until the image is ready.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.broadcast

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemHomeBroadcastInfoBinding
import com.dalritix.dalritix.databinding.ListitemHomeBroadcastSkeletonBinding
import com.dalritix.dalritix.databinding.ListitemHomeBroadcastSmallInfoBinding
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.GlideImageUrlUtils

/**
 * itemClick receives the bound item when a real card's root view is tapped; skeleton rows never
 * get a listener.
 */
class HomeBroadcastItemAdapter(
    private val itemClick: (HomeBroadcastItem) -> Unit,
) : ListAdapter<HomeBroadcastItem, HomeBroadcastItemAdapter.HomeBroadcastViewHolder>(HomeBroadcastDiffUtil()) {
    companion object {
        private const val TYPE_NORMAL = 100
        private const val TYPE_SMALL = 101
        private const val TYPE_SKELETON = 102
        /**
         * Public so callers can know how many placeholder rows the initial list holds.
         */
        const val SKELETON_COUNT = 5
    }

    init {
        // Show skeleton placeholders until real items are submitted
        submitList(List(SKELETON_COUNT) { HomeBroadcastItem.Empty })
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): HomeBroadcastViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_NORMAL -> {
                val item = ListitemHomeBroadcastInfoBinding.inflate(layoutInflater, parent, false)
                HomeBroadcastViewHolder(item)
            }
            TYPE_SMALL -> {
                val item = ListitemHomeBroadcastSmallInfoBinding.inflate(layoutInflater, parent, false)
                HomeBroadcastViewHolder(item)
            }
            TYPE_SKELETON -> {
                val item = ListitemHomeBroadcastSkeletonBinding.inflate(layoutInflater, parent, false)
                HomeBroadcastViewHolder(item, true)
            }
            else -> {
                val item = ListitemHomeBroadcastSmallInfoBinding.inflate(layoutInflater, parent, false)
                HomeBroadcastViewHolder(item)
            }
        }
    }

    override fun onBindViewHolder(
        holder: HomeBroadcastViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Items are compared with Empty by equality, and the size check uses the whole list: with
        // one real item that row is TYPE_NORMAL, with three real items every row is TYPE_SMALL.
        val viewType = if (item == HomeBroadcastItem.Empty) {
            TYPE_SKELETON
        } else if (itemCount == 1) {
            TYPE_NORMAL
        } else {
            TYPE_SMALL
        }
        return viewType
    }

    /**
     * The binding is typed as ViewBinding so one holder class can serve all three layouts;
     * isSkeleton is true only for the skeleton binding.
     */
    inner class HomeBroadcastViewHolder(
        private val binding: ViewBinding,
        private val isSkeleton: Boolean = false,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HomeBroadcastItem) {
            // Skeleton holders skip bindData entirely, so the skeleton binding never reaches the
            // when in bindData.
            if (isSkeleton) {
                startSkeletonAnimation()
            } else {
                // Any running animation on itemView is cleared before real data is shown.
                stopSkeletonAnimation()
                bindData(item)
            }
        }

        private fun bindData(item: HomeBroadcastItem) {
            when (binding) {
                is ListitemHomeBroadcastInfoBinding -> {
                    // Fills the cash-left string resource with remainingCash, converted with toInt
                    // and formatted by Utils.numberFormat.
                    binding.tvCash.text = String.format(
                        DalriTixApp.string(R.string.s_cpq_quiz_cash_left), Utils.numberFormat(item.remainingCash.toInt())
                    )
                    binding.tvTitle.text = item.title
                    binding.root.setOnClickListener { itemClick(item) }

                    val imageView = binding.ivLive
                    val placeHolder = binding.vPlaceHolder
                    val layout = binding.clLayout

                    imageLoad(imageView, placeHolder, layout, item)
                }
                is ListitemHomeBroadcastSmallInfoBinding -> {
                    binding.tvCash.text = String.format(
                        DalriTixApp.string(R.string.s_cpq_quiz_cash_left), Utils.numberFormat(item.remainingCash.toInt())
                    )
                    binding.tvTitle.text = item.title
                    binding.root.setOnClickListener { itemClick(item) }

                    val imageView = binding.ivLive
                    val placeHolder = binding.vPlaceHolder
                    val layout = binding.clLayout

                    imageLoad(imageView, placeHolder, layout, item)
                }
            }
        }

        private fun imageLoad(imageView: ImageView, placeHolder: View, layout: View, item: HomeBroadcastItem) {
            // The image is center-cropped first and then given rounded corners with an 8dp radius
            // converted to pixels.
            val multiTransformation = MultiTransformation<Bitmap>(CenterCrop(), RoundedCorners(Utils.dpToPx(8.0f)))
            // Items whose type is exactly "webview" load imageUrl; every other type loads
            // jamImageUrl.
            val url = if (item.type == "webview") {
                item.imageUrl
            } else {
                item.jamImageUrl
            }
            // The placeholder is shown and the card is made INVISIBLE, keeping its space, before
            // each load, so the card stays hidden until the new image is ready.
            placeHolder.visibility = View.VISIBLE
            layout.visibility = View.INVISIBLE
            // The Glide request is built only inside the callback, using the URL that
            // getResizedGlideUrl provides for this imageView.
            GlideImageUrlUtils.getResizedGlideUrl(imageView, url) { glideUrl ->
                Glide.with(imageView.context).load(glideUrl)
                    .apply(RequestOptions.bitmapTransform(multiTransformation))
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            error: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // Returning false lets Glide carry on with its default failure
                            // handling; the placeholder stays visible and the card stays hidden.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // The card appears only after a successful load; returning false still
                            // lets Glide put the drawable into imageView.
                            placeHolder.visibility = View.GONE
                            layout.visibility = View.VISIBLE
                            return false
                        }
                    }).into(imageView)
            }
        }

        private fun startSkeletonAnimation() {
            itemView.context?.let {
                // The animation from R.anim.home_holder_skeleton is loaded again and assigned on
                // every bind, replacing any earlier one.
                itemView.animation = AnimationUtils.loadAnimation(it, R.anim.home_holder_skeleton)
            }
        }

        private fun stopSkeletonAnimation() {
            itemView.clearAnimation()
        }
    }
}
