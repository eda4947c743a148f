/*
 * Fills one past-broadcast row. It picks an image URL by item kind, shows the title, broadcast
 * time and formatted view count, and loads the image with Glide, cropped and rounded. Row taps go
 * to the listener along with the bound item.
 */
package com.dalritix.dalritix.adapter.livebroadcast.past

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemLiveBroadcastPastBinding
import com.dalritix.dalritix.listener.OnClickPastLiveBroadcastListListener
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.util.network.model.LiveBroadcastPastList

class LiveBroadcastPastViewHolder(
    private val bind: ListitemLiveBroadcastPastBinding,
    private val onClickPastLiveBroadcastListListener: OnClickPastLiveBroadcastListListener
) : RecyclerView.ViewHolder(bind.root) {

    /**
     * The jamType value that selects jamThumbnail instead of jamImageUrl.
     */
    private val TYPE_LIVE_BROADCAST_VIDEO = 1

    fun bind(pastInfo: LiveBroadcastPastList.PastInfo) {
        // Type "webview" is checked first and uses imageUrl. Otherwise jamType 1 uses jamThumbnail
        // and any other jamType uses jamImageUrl, so a webview item with jamType 1 still shows
        // imageUrl.
        val imageUrl = when {
            pastInfo.type == "webview" -> {
                pastInfo.imageUrl
            }
            pastInfo.jamType == TYPE_LIVE_BROADCAST_VIDEO -> {
                pastInfo.jamThumbnail
            }
            else -> {
                pastInfo.jamImageUrl
            }
        }

        bind.tvLiveBroadcastTitle.text = pastInfo.title
        bind.tvLiveBroadcastTime.text = KotlinUtils.dateFormatDayMeridiemHour(pastInfo.broadcastTime)
        bind.tvLiveBroadcastTime.setTextColor(DalriTixApp.color(R.color.c_999999))
        bind.tvLiveBroadcastView.text = String.format(DalriTixApp.string(R.string.live_broadcast_view), Utils.numberFormat(pastInfo.view))

        // Center-crop runs before rounding, so the 8dp corners are cut from the cropped bitmap.
        val transformation = MultiTransformation(CenterCrop(), RoundedCorners(Utils.dpToPx(8)))
        Glide.with(bind.ivLiveBroadcastThumbnail.context)
            .load(imageUrl)
            .apply(RequestOptions.bitmapTransform(transformation))
            .into(bind.ivLiveBroadcastThumbnail)

        // The lambda captures this bind call's item, so a recycled holder reports the item it was
        // last bound to.
        bind.clParent.setOnClickListener {
            onClickPastLiveBroadcastListListener.goDetailPage(pastInfo)
        }
    }
}
