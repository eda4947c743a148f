/*
 * Fills one current-broadcast row with its title, remaining cash, a status image chosen by
 * participation, and a rounded thumbnail. Row taps go to the click interface declared here. Each
 * bind call copies the constructor listener into presentListener before wiring the click.
 */
package com.dalritix.dalritix.adapter.livebroadcast.present

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemLiveBroadcastPresentMultiBinding
import com.dalritix.dalritix.util.Utils
import com.dalritix.dalritix.v2.util.GlideImageUrlUtils
import com.dalritix.util.network.model.LiveBroadcastCurrently

class LiveBroadcastPresentViewHolder(
    private var bind: ListitemLiveBroadcastPresentMultiBinding,
    private val listener: OnClickLiveBroadcastPresentListener
) : RecyclerView.ViewHolder(bind.root) {

    /**
     * Assigned on each bind, before the click handler that reads it is set.
     */
    private lateinit var presentListener: OnClickLiveBroadcastPresentListener

    interface OnClickLiveBroadcastPresentListener {
        fun liveBroadcastPresentClick(liveData: LiveBroadcastCurrently.LiveInfo)
    }

    fun bind(liveInfo: LiveBroadcastCurrently.LiveInfo) {
        presentListener = listener

        // Only type "webview" uses imageUrl, and every other item uses jamImageUrl.
        val imageUrl = when {
            liveInfo.type == "webview" -> {
                liveInfo.imageUrl
            }
            else -> {
                liveInfo.jamImageUrl
            }
        }

        // A participate value of 1, as set by the adapter's setParticipated, shows the replay
        // image, and any other value shows the live image.
        if (liveInfo.participate == 1) {
            bind.ivLiveIng.setImageResource(R.drawable.img_replay)
        } else {
            bind.ivLiveIng.setImageResource(R.drawable.img_livebroadcasting)
        }

        bind.tvPresentLiveTitle.text = liveInfo.title

        bind.tvTotalCash.text = String.format(
            DalriTixApp.string(R.string.s_cpq_quiz_cash_left),
            Utils.numberFormat(liveInfo.remainingCash)
        )

        // The chosen URL must be non-null, because the assertion throws otherwise.
        // getResizedGlideUrl passes the callback a value that Glide loads center-cropped with 8dp
        // rounded corners.
        GlideImageUrlUtils.getResizedGlideUrl(bind.ivLiveBroadcastImage, imageUrl!!) {
            Glide.with(bind.ivLiveBroadcastImage.context)
                .load(it)
                .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(Utils.dpToPx(8f))))
                .into(bind.ivLiveBroadcastImage)
        }

        // The handler captures this bind's item, so a tap reports the item the holder currently
        // shows.
        bind.clParent.setOnClickListener {
            presentListener.liveBroadcastPresentClick(liveInfo)
        }
    }
}
