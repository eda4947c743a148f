/*
 * Binds a live-broadcast item into the preview layout that the adapter uses for the first row. It
 * picks the image by type and fills in the title, time and attention text. It also styles the
 * notification toggle and sends clicks to the listener. The adapter calls bind for a full refresh,
 * and calls setNotificationView and setAttention for partial refreshes, which leave the image and
 * click listeners untouched. A notification flag of 1 shows the set-up style, and any other value
 * shows the default style.
 */
package com.dalritix.dalritix.adapter.livebroadcast.ready

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemLiveBroadcastPreviewBinding
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.listener.OnClickReadyLiveBroadcastListListener
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.util.network.model.LiveBroadcastReadyList

class LiveBroadcastPreviewViewHolder(
    bind: ListitemLiveBroadcastPreviewBinding,
    private val onClickReadyLiveBroadcastListListener: OnClickReadyLiveBroadcastListListener
) : RecyclerView.ViewHolder(bind.root) {

    /**
     * Holds the binding passed to the constructor, and every method below reads its views through
     * this field.
     */
    private var bind: ListitemLiveBroadcastPreviewBinding = bind

    /**
     * Rewrites every view, because a recycled holder still shows its previous item; a type of
     * "webview" uses imageUrl, and any other type, including null, uses jamImageUrl.
     */
    fun bind(readyInfo: LiveBroadcastReadyList.ReadyInfo) {
        bind.run {
            if (readyInfo.type == "webview") {
                setImageUrl(readyInfo.imageUrl)
            } else {
                setImageUrl(readyInfo.jamImageUrl)
            }
            tvLiveBroadcastTitle.text = readyInfo.title
            tvLiveBroadcastTime.text = KotlinUtils.dateFormatDayMeridiemHour(readyInfo.broadcastTime)
            tvLiveBroadcastAttention.text = String.format(
                DalriTixApp.string(R.string.live_broadcast_attention),
                Utils.numberFormat(readyInfo.attention)
            )
            // A value of 1 selects the filled set-up style, and 0 or any other value selects the
            // outlined default style, which is the same mapping setNotificationView uses.
            if (readyInfo.notification == 1) {
                llNotification.background = DalriTixApp.drawable(R.drawable.shape_r8b_007aff)
                tvLiveBroadcastNotification.text =
                    DalriTixApp.string(R.string.live_broadcast_notification_set_up)
                tvLiveBroadcastNotification.setTextColor(DalriTixApp.color(R.color.c_ffffff))
                ivLiveBroadcastNotification.setImageDrawable(DalriTixApp.drawable(R.drawable.ic_check_white))
            } else {
                llNotification.background =
                    DalriTixApp.drawable(R.drawable.shape_r8b_ffffff_007aff)
                tvLiveBroadcastNotification.text =
                    DalriTixApp.string(R.string.live_broadcast_notification)
                tvLiveBroadcastNotification.setTextColor(DalriTixApp.color(R.color.c_007aff))
                ivLiveBroadcastNotification.setImageDrawable(DalriTixApp.drawable(R.drawable.ic_notice_blue))
            }
            // The handler captures readyInfo from this bind and asks for the opposite of that
            // flag, so 1 sends 0 and anything else sends 1; it does not restyle the view itself.
            llNotification.setOnClickListener {
                 var flagValue = if (readyInfo.notification == 1) {
                     0
                } else {
                     1
                }

                onClickReadyLiveBroadcastListListener.setNotification(readyInfo.id, flagValue)
            }

            clParent.setOnClickListener {
                onClickReadyLiveBroadcastListListener.goDetailPage(readyInfo)
            }
        }
    }

    /**
     * Loads the image only for a non-empty url; for a null or empty url no request is made, but
     * the view is still made visible and keeps whatever drawable it already held.
     */
    private fun setImageUrl(url: String?) {
        bind.run {
            if (!url.isNullOrEmpty()) {
                Glide.with(ivPreview.context).load(url).into(ivPreview)
            }
            ivPreview.visible()
        }
    }

    /**
     * Called from the adapter's payload rebind to restyle only the toggle.
     */
    fun setNotificationView(flag: Int) {
        if (flag == 1) {
            bind.llNotification.background = DalriTixApp.drawable(R.drawable.shape_r8b_007aff)
            bind.tvLiveBroadcastNotification.text =
                DalriTixApp.string(R.string.live_broadcast_notification_set_up)
            bind.tvLiveBroadcastNotification.setTextColor(DalriTixApp.color(R.color.c_ffffff))
            bind.ivLiveBroadcastNotification.setImageDrawable(DalriTixApp.drawable(R.drawable.ic_check_white))
        } else {
            bind.llNotification.background =
                DalriTixApp.drawable(R.drawable.shape_r8b_ffffff_007aff)
            bind.tvLiveBroadcastNotification.text =
                DalriTixApp.string(R.string.live_broadcast_notification)
            bind.tvLiveBroadcastNotification.setTextColor(DalriTixApp.color(R.color.c_007aff))
            bind.ivLiveBroadcastNotification.setImageDrawable(DalriTixApp.drawable(R.drawable.ic_notice_blue))
        }
    }

    /**
     * Refreshes only the attention count, using the same format as bind.
     */
    fun setAttention(attention: Long) {
        bind.tvLiveBroadcastAttention.text = String.format(
            DalriTixApp.string(R.string.live_broadcast_attention),
            Utils.numberFormat(attention)
        )
    }
}
