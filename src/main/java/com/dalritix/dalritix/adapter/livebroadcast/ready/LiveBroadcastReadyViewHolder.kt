/*
 * Binds a ready live-broadcast item into the schedule-style row that the adapter uses for every
 * position after the first. bind fills in the title, time and attention text, loads a
 * center-cropped thumbnail with rounded corners, styles the notification toggle and wires clicks
 * to the listener. setNotificationView and setAttention let the adapter update just those views on
 * a partial rebind. The toggle is styled only for flag values 0 and 1, where 0 means not set up.
 */
package com.dalritix.dalritix.adapter.livebroadcast.ready

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemLiveBroadcastScheduleBinding
import com.dalritix.dalritix.listener.OnClickReadyLiveBroadcastListListener
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.util.Utils
import com.dalritix.util.network.model.LiveBroadcastReadyList

class LiveBroadcastReadyViewHolder (
    private val bind: ListitemLiveBroadcastScheduleBinding,
    private val onClickReadyLiveBroadcastListListener: OnClickReadyLiveBroadcastListListener
) : RecyclerView.ViewHolder(bind.root) {

    /**
     * Flag value stored in ReadyInfo.notification for an unset notification, while
     * NOTIFICATION_SETUP below is the set value.
     */
    private var NOTIFICATION_NOT_SETUP = 0
    private val NOTIFICATION_SETUP = 1

    fun bind(readyInfo: LiveBroadcastReadyList.ReadyInfo) {
        bind.run {
            // A type of "webview" picks imageUrl, and any other type, including null, picks
            // jamImageUrl.
            var url = if (readyInfo.type == "webview") {
                readyInfo.imageUrl
            } else {
                readyInfo.jamImageUrl
            }

            tvLiveBroadcastTitle.text = readyInfo.title
            tvLiveBroadcastTime.text = KotlinUtils.dateFormatDayMeridiemHour(readyInfo.broadcastTime)
            tvLiveBroadcastAttention.text = String.format(
                DalriTixApp.string(R.string.live_broadcast_attention),
                Utils.numberFormat(readyInfo.attention)
            )

            // MultiTransformation applies its steps in order, so the bitmap is cropped to the view
            // first and then its corners are rounded by 8 dp converted to pixels.
            val requestOptions = RequestOptions.bitmapTransform(
                MultiTransformation(
                    CenterCrop(),
                    RoundedCorners(Utils.dpToPx(8))
                )
            )

            Glide.with(ivLiveBroadcastThumbnail.context)
                .load(url).apply(requestOptions).into(ivLiveBroadcastThumbnail)

            // A value other than 0 or 1 matches neither branch and leaves the toggle styled as it
            // was last shown.
            if (readyInfo.notification == NOTIFICATION_NOT_SETUP) {
                llNotification.background =
                    DalriTixApp.drawable(R.drawable.shape_r8b_ffffff_007aff)
                tvLiveBroadcastNotification.text =
                    DalriTixApp.string(R.string.live_broadcast_notification)
                tvLiveBroadcastNotification.setTextColor(DalriTixApp.color(R.color.c_007aff))
                ivLiveBroadcastNotification.setImageDrawable(DalriTixApp.drawable(R.drawable.ic_notice_blue))
            } else if (readyInfo.notification == NOTIFICATION_SETUP) {
                llNotification.background = DalriTixApp.drawable(R.drawable.shape_r8b_007aff)
                tvLiveBroadcastNotification.text =
                    DalriTixApp.string(R.string.live_broadcast_notification_set_up)
                tvLiveBroadcastNotification.setTextColor(DalriTixApp.color(R.color.c_ffffff))
                ivLiveBroadcastNotification.setImageDrawable(DalriTixApp.drawable(R.drawable.ic_check_white))
            }

            // Sends the opposite of the flag captured at bind time, so 0 sends 1 and any other
            // value sends 0; this handler does not restyle the view itself.
            llNotification.setOnClickListener {
                var flagValue =  if (readyInfo.notification == NOTIFICATION_NOT_SETUP) {
                    NOTIFICATION_SETUP
                } else {
                    NOTIFICATION_NOT_SETUP
                }
                onClickReadyLiveBroadcastListListener.setNotification(readyInfo.id, flagValue)
            }

            // A tap on clParent passes the item captured at bind time to goDetailPage.
            clParent.setOnClickListener {
                onClickReadyLiveBroadcastListListener.goDetailPage(readyInfo)
            }
        }
    }

    /**
     * Applies the same styling as the branches in bind but from the adapter's payload path, and
     * flags other than 0 or 1 change nothing.
     */
    fun setNotificationView(flag: Int) {
        if (flag == NOTIFICATION_NOT_SETUP) {
            bind.llNotification.background =
                DalriTixApp.drawable(R.drawable.shape_r8b_ffffff_007aff)
            bind.tvLiveBroadcastNotification.text =
                DalriTixApp.string(R.string.live_broadcast_notification)
            bind.tvLiveBroadcastNotification.setTextColor(DalriTixApp.color(R.color.c_007aff))
            bind.ivLiveBroadcastNotification.setImageDrawable(DalriTixApp.drawable(R.drawable.ic_notice_blue))
        } else if (flag == NOTIFICATION_SETUP) {
            bind.llNotification.background = DalriTixApp.drawable(R.drawable.shape_r8b_007aff)
            bind.tvLiveBroadcastNotification.text =
                DalriTixApp.string(R.string.live_broadcast_notification_set_up)
            bind.tvLiveBroadcastNotification.setTextColor(DalriTixApp.color(R.color.c_ffffff))
            bind.ivLiveBroadcastNotification.setImageDrawable(DalriTixApp.drawable(R.drawable.ic_check_white))
        }
    }

    /**
     * Replaces only the attention text, using the same format string and number formatting as
     * bind.
     */
    fun setAttention(attention: Long) {
        bind.tvLiveBroadcastAttention.text = String.format(
            DalriTixApp.string(R.string.live_broadcast_attention),
            Utils.numberFormat(attention)
        )
    }
}
