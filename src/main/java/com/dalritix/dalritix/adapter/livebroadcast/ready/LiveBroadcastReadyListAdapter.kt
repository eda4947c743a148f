/*
 * Supplies a list of ready live-broadcast items to a RecyclerView, showing position 0 with the
 * preview holder and every later position with the schedule-style holder. setList appends items
 * and redraws everything. changeNotification triggers a partial rebind that restyles one row's
 * toggle and attention count from a payload. Both holder types share the click listener passed in
 * here.
 */
package com.dalritix.dalritix.adapter.livebroadcast.ready

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalritix.dalritix.databinding.ListitemLiveBroadcastPreviewBinding
import com.dalritix.dalritix.databinding.ListitemLiveBroadcastScheduleBinding
import com.dalritix.dalritix.listener.OnClickReadyLiveBroadcastListListener
import com.dalritix.util.network.model.LiveBroadcastReadyList

class LiveBroadcastReadyListAdapter(
    private val onClickReadyLiveBroadcastListListener: OnClickReadyLiveBroadcastListListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), LiveBroadcastReadyListAdapterContract.Model,
    LiveBroadcastReadyListAdapterContract.View {

    /**
     * Backing store for all positions, and only setList adds to it.
     */
    private var list: ArrayList<LiveBroadcastReadyList.ReadyInfo> = ArrayList()
    /**
     * Holds the first preview holder attached to the window and is kept once set.
     */
    private var videoPlayerViewHolder: LiveBroadcastPreviewViewHolder? = null
    private var PREVIEW_BROADCAST = 0
    private val DEFAULT_BROADCAST = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var viewHolder: RecyclerView.ViewHolder

        // viewType comes from getItemViewType, so 0 inflates the preview layout and 1 inflates the
        // schedule layout.
        if (viewType == PREVIEW_BROADCAST) {
            var binding = ListitemLiveBroadcastPreviewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )

            viewHolder = LiveBroadcastPreviewViewHolder(binding, onClickReadyLiveBroadcastListListener)
        } else {
            var binding = ListitemLiveBroadcastScheduleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )

            viewHolder = LiveBroadcastReadyViewHolder(binding, onClickReadyLiveBroadcastListListener)
        }

        return viewHolder
    }
    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == PREVIEW_BROADCAST) {
            (holder as LiveBroadcastPreviewViewHolder).bind(list[position])
        } else {
            (holder as LiveBroadcastReadyViewHolder).bind(list[position])
        }
    }

    /**
     * With no payloads, the base implementation forwards to the full bind. With a ReadyInfo
     * payload, the toggle state is read from the adapter's own list entry and the attention count
     * from the payload, and payloads of other types are skipped.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            for (payload in payloads) {
                if (payload is LiveBroadcastReadyList.ReadyInfo) {
                    if (holder.itemViewType == PREVIEW_BROADCAST) {
                        (holder as LiveBroadcastPreviewViewHolder).setNotificationView(list[position].notification)
                        holder.setAttention(payload.attention)
                    } else {
                        (holder as LiveBroadcastReadyViewHolder).setNotificationView(list[position].notification)
                        holder.setAttention(payload.attention)
                    }
                }
            }
        }
    }

    /**
     * Only position 0 gets the preview type, so in a list of three items, positions 1 and 2 get
     * the default type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            PREVIEW_BROADCAST
        } else {
            DEFAULT_BROADCAST
        }
    }

    /**
     * Appends rather than replaces, so a second call keeps the earlier items, and then the whole
     * list is redrawn.
     */
    override fun setList(list: ArrayList<*>?) {
        this.list.addAll(list as ArrayList<LiveBroadcastReadyList.ReadyInfo>)
        notifyAdapter()
    }

    override fun notifyAdapter() {
        notifyDataSetChanged()
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        if (holder is LiveBroadcastPreviewViewHolder && videoPlayerViewHolder == null) {
            videoPlayerViewHolder = holder
        }
    }

    /**
     * Passes item as a payload so that the payload overload of onBindViewHolder updates only the
     * toggle and attention count at that position.
     */
    fun changeNotification(position: Int, item: LiveBroadcastReadyList.ReadyInfo) {
        notifyItemChanged(position, item)
    }
}
