/*
 * Binds one channel into a list row: it sets the binding's channel variable, fills the formatted
 * subscriber count, hides the name or hashtag views when their text is empty, picks a bell icon
 * from the notify type, and wires the notification area to an optional callback that receives this
 * channel.
 */
package com.dalritix.dalritix.v2.view.mindkey.setting.channel.list

import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ListitemMindKeySubscribeChannelBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.data.model.mindkey.channel.Channel
import com.dalritix.dalritix.v2.data.model.mindkey.channel.SubscribedChannelNotifyType
import com.dalritix.dalritix.v2.util.ConvertUtils

class MindKeySubsChannelHolder(
    private val binding: ListitemMindKeySubscribeChannelBinding,
    private val showSubscribeChannelBottomSheet: ((Channel) -> Unit)?,
) : RecyclerView.ViewHolder(binding.root) {

    fun setItem(channel: Channel) {
        binding.channel = channel

        // The string resource serves as a format pattern, with the count formatted by ConvertUtils
        // as its only argument.
        binding.tvSubscribeCount.text = String.format(
            binding.tvSubscribeCount.context.getString(R.string.mind_key_channel_subscribe_count),
            ConvertUtils.getDecimalFormat(value = channel.subscribeCount)
        )

        // Visibility is set in both branches because holders are reused, and a reused row must not
        // keep a view hidden for an earlier channel.
        if (channel.name.isEmpty()) binding.tvName.gone() else binding.tvName.visible()
        if (channel.hashtag.isEmpty()) binding.tvHashtag.gone() else binding.tvHashtag.visible()


        // Any notify type other than NONE or ONLY_DAYTIME gets the plain bell icon.
        when (channel.subscribedChannelNotifyType) {
            SubscribedChannelNotifyType.NONE -> R.drawable.ic_mk_bell_none_g
            SubscribedChannelNotifyType.ONLY_DAYTIME -> R.drawable.ic_mk_bell_time_g
            else -> R.drawable.ic_mk_bell_g
        }.also {
            binding.ivBell.setImageResource(it)
        }

        // If no callback was given, tapping does nothing.
        binding.clNotification.setOnClickListener {
            showSubscribeChannelBottomSheet?.invoke(channel)
        }
    }
}
