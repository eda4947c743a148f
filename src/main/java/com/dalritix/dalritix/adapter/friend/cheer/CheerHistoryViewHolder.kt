/*
 * Fills one cheer-history row according to the entry's type. bind dispatches to a helper for sent
 * stickers, date separators, the tutorial message, or received stickers. Each helper fills only
 * the views of the layout that CheerHistoryAdapter inflated for that type, so the type and the
 * layout must agree. Images load through Glide. Every row forwards taps to OnItemClickListener,
 * and received rows also report taps on the sender's profile picture.
 */
package com.dalritix.dalritix.adapter.friend.cheer

import android.text.format.DateUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.extentions.gone
import com.dalritix.dalritix.extentions.visible
import com.dalritix.dalritix.model.FriendCheerInfo
import kotlinx.android.synthetic.main.listitem_friend_cheer_date.view.*
import kotlinx.android.synthetic.main.listitem_friend_cheer_receive.view.*
import kotlinx.android.synthetic.main.listitem_friend_cheer_send.view.*

class CheerHistoryViewHolder(
        private var holderView: View,
        private var onItemClickListener: OnItemClickListener): RecyclerView.ViewHolder(holderView) {

    // The today and yesterday labels are resolved once per holder and reused on every bind.
    private val today = DalriTixApp.string(R.string.today)
    private val yesterday = DalriTixApp.string(R.string.yesterday)

    fun bind(data: FriendCheerInfo) {
        // Any type other than SEND, DATE or TUTORIAL is drawn as a received cheer.
        when (data.type) {
            FriendCheerInfo.CHEER_TYPE.SEND -> {
                bindSend(holderView,data)
            }
            FriendCheerInfo.CHEER_TYPE.DATE -> {
                bindDate(holderView, data)
            }
            FriendCheerInfo.CHEER_TYPE.TUTORIAL -> {
                bindTutorial(holderView,data)
            }
            else -> {
                bindReceive(holderView,data)
            }
        }
    }

    private fun bindSend(holderView: View, data: FriendCheerInfo) {
        Glide.with(holderView).load(data.stickerUrl)
                .into(holderView.iv_cheer_send)
        holderView.tv_cheer_send.text = data.stickerMessage

        // While a send is in progress, a progress bar replaces the timestamp. Both branches set
        // both views, so a recycled row never shows both.
        if (data.isSending) {
            holderView.pb_cheer_send.visible()
            holderView.tv_cheer_send_time.gone()
        } else {
            holderView.tv_cheer_send_time.text = data.time
            holderView.tv_cheer_send_time.visible()
            holderView.pb_cheer_send.gone()
        }

        holderView.setOnClickListener {
            onItemClickListener.onClickItem()
        }
    }

    private fun bindReceive(holderView: View, data: FriendCheerInfo) {
        Glide.with(holderView).load(data.stickerUrl)
                .into(holderView.iv_cheer_receive)

        holderView.tv_cheer_receive.text = data.stickerMessage
        holderView.tv_cheer_receive_time.text = data.time
        holderView.tv_cheer_receive_time.visible()

        // An empty profileUrl falls back to a fixed placeholder background.
        if(data.profileUrl.isNotEmpty()){
            Glide.with(holderView).load(data.profileUrl)
                    .apply(RequestOptions().fitCenter().circleCrop())
                    .into(holderView.iv_cheer_profile)
        }else{
            // Clearing first cancels any load still pending from an earlier bind of this recycled
            // view, so an old picture cannot appear over the placeholder.
            Glide.with(holderView).clear(holderView.iv_cheer_profile)
            holderView.iv_cheer_profile.background = DalriTixApp.drawable(R.drawable.img_mypage)
        }

        // Only received rows register this profile tap, which goes to onReceiverProfile instead of
        // onClickItem.
        holderView.iv_cheer_profile.setOnClickListener {
            onItemClickListener.onReceiverProfile()
        }

        holderView.setOnClickListener {
            onItemClickListener.onClickItem()
        }
    }

    private fun bindDate(holderView: View, info: FriendCheerInfo) {
        // info.date is in milliseconds. If adding one day lands it on today, it was yesterday; for
        // example, 10:00 yesterday plus 24 hours is 10:00 today. Older dates fall back to
        // monthDay.
        holderView.tv_cheer_date.text = if (DateUtils.isToday(info.date)) {
            today
        } else if (DateUtils.isToday(info.date + DateUtils.DAY_IN_MILLIS)) {
            yesterday
        } else info.monthDay

        holderView.setOnClickListener {
            onItemClickListener.onClickItem()
        }
    }

    private fun bindTutorial(holderView: View, data: FriendCheerInfo) {
        // Tutorial rows reuse the receive layout but show a fixed avatar and a fixed sticker
        // image, and take only the time and message from the entry.
        holderView.iv_cheer_profile.background = DalriTixApp.drawable(R.drawable.img_coach_woman)
        Glide.with(holderView.context)
                .load("https://assets.example/emoticons/origin/da7c1d447d_0wRlMmQCjQ.gif")
                .apply(RequestOptions().fitCenter()).into(holderView.iv_cheer_receive)

        holderView.tv_cheer_receive_time.text = data.time
        holderView.tv_cheer_receive.text = data.stickerMessage

        holderView.setOnClickListener {
            onItemClickListener.onClickItem()
        }
    }

    interface OnItemClickListener {
        fun onClickItem()
        fun onReceiverProfile()
    }
}
