/*
 * Shows home-screen shop cards from a list of HomeShopItem, with HomeShopDiffUtil computing the
 * changes between lists. A skeleton item shows only an animated placeholder. A real item gets a
 * click handler that logs an analytics event and then calls the callback. It also gets a formatted
 * price, and a Glide image load whose listener swaps the placeholder for the content once the
 * image succeeds or fails. The holder's two containers, clSkeleton and clContent, are always
 * toggled together, so one is visible while the other is gone.
 */
package com.dalritix.dalritix.v2.view.main.home.adapter.shop

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemMainHomeShopInfoBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.ConvertUtils
import com.dalritix.dalritix.v2.util.FirebaseEventUtils
import com.dalritix.dalritix.v2.util.RadiusTransformation

/**
 * The itemClick callback is handed unchanged to every view holder.
 */
class HomeShopItemAdapter(
    private val itemClick: (HomeShopItem) -> Unit
) : ListAdapter<HomeShopItem, HomeShopItemAdapter.HomeShopListViewHolder>(HomeShopDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeShopListViewHolder {
        val binding = ListitemMainHomeShopInfoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return HomeShopListViewHolder(binding, itemClick)
    }

    override fun onBindViewHolder(holder: HomeShopListViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * A skeleton at position 3 gets -3. A real item with goodsId "1024" gets 1024, and a goodsId
     * that does not parse as a Long falls back to its position.
     */
    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        // Skeleton placeholders get negative ids so they never clash with real goods ids
        return if (item.isSkeleton) -position.toLong()
        else item.goodsId.toLongOrNull() ?: position.toLong()
    }

    class HomeShopListViewHolder(
        private val binding: ListitemMainHomeShopInfoBinding,
        private val itemClick: (HomeShopItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * A skeleton item only starts the placeholder animation and sets no click listener or
         * image. A real item is bound fully.
         */
        fun bind(item: HomeShopItem) {
            with(binding) {
                if (item.isSkeleton) {
                    startSkeletonAnimation()
                } else {
                    // The analytics event carries the item's title as its type and is logged
                    // before the callback runs.
                    root.setOnClickListener {
                        FirebaseEventUtils.event(
                            "dalritix_event", FirebaseEventUtils.createParams(
                                "dalritix_homescreen_shop_click", "type" to item.title
                            )
                        )
                        itemClick(item)
                    }
                    imageLoad(item)
                    // The price is converted to Int and formatted by
                    // ConvertUtils.getDecimalFormat, then inserted into the n_cash string
                    // resource.
                    root.context.getString(R.string.n_cash).format(
                        root.context.run {
                            ConvertUtils.getDecimalFormat(value = item.price.toInt())
                        }).also {
                        tvCash.text = it
                    }
                }
            }
        }

        /**
         * The skeleton stays visible until Glide delivers the image. If loading fails, it is hidden
         * as well.
         */
        private fun imageLoad(item: HomeShopItem) {
            // The placeholder shows until the Glide listener calls stopSkeletonAnimation, so a
            // recycled holder shows no stale content while its new image loads.
            startSkeletonAnimation()
            binding.apply {
                // All four radius arguments get the same 8dp value, converted to pixels, along
                // with a 1dp margin and the c_f4f4f4 color.
                val radius = Utils.dpToPx(8f)
                val margin = Utils.dpToPx(1f)
                clSkeleton.visible()
                clContent.gone()
                // MultiTransformation applies CenterCrop first and then RadiusTransformation to
                // the cropped bitmap.
                Glide.with(root.context).load(item.imageUrl).apply(
                    RequestOptions.bitmapTransform(
                        MultiTransformation(
                            CenterCrop(),
                            RadiusTransformation(
                                radius,
                                radius,
                                radius,
                                radius,
                                margin,
                                ContextCompat.getColor(root.context, R.color.c_f4f4f4)
                            )
                        )
                    )
                ).listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        stopSkeletonAnimation()
                        // Returning false leaves failure handling to Glide. The skeleton is
                        // hidden.
                        return false
                    }


                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        stopSkeletonAnimation()
                        // Returning false lets Glide put the loaded drawable into ivItem itself.
                        return false
                    }
                }).into(ivItem)
            }
        }

        /**
         * Each call loads a fresh animation from R.anim.home_holder_skeleton and attaches it to
         * the placeholder container.
         */
        private fun startSkeletonAnimation() {
            binding.apply {
                clContent.gone()
                clSkeleton.visible()
                val animation =
                    AnimationUtils.loadAnimation(root.context, R.anim.home_holder_skeleton)
                clSkeleton.animation = animation
            }
        }

        /**
         * Clearing the animation stops the placeholder from animating in a holder that now shows
         * content.
         */
        private fun stopSkeletonAnimation() {
            binding.apply {
                clContent.visible()
                clSkeleton.gone()
                clSkeleton.clearAnimation()
            }
        }
    }
}
