/*
 * Loads the presenter's list of upcoming broadcasts into the adapter and keeps each row's
 * notification flag in step with its push topic, scheduled alarm and stored alarm record. Two
 * routes lead into applyNotification: the adapter's toggle, through setNotification, and the
 * detail page's broadcast, through notificationReceiver. applyNotification acts only when the flag
 * really changes, so a change that arrives by both routes runs its side effects once. The receiver
 * lives from onViewCreated to onDestroyView, which ties it to the view rather than to the
 * fragment.
 */
package com.dalritix.dalritix.view.livebroadcast.ready

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalritix.dalritix.AppConstants
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.R
import com.dalritix.dalritix.adapter.livebroadcast.ready.LiveBroadcastReadyListAdapter
import com.dalritix.dalritix.databinding.FragmentCommonListBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.registerReceiverNotExportedFlag
import com.dalritix.dalritix.extensions.toToast
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.listener.OnClickReadyLiveBroadcastListListener
import com.dalritix.dalritix.util.KotlinUtils
import com.dalritix.dalritix.view.livebroadcast.detail.LiveBroadcastDetailActivity
import com.dalritix.util.network.model.LiveBroadcastReadyList
import com.google.firebase.messaging.FirebaseMessaging
import org.joda.time.DateTime

/**
 * The upcoming live broadcasts (the first tab of LiveBroadcastListActivity). Turning a
 * broadcast's notification on asks the server, subscribes to the broadcast's push topic and sets
 * the local alarm (request code: the episode id, as KotlinUtils.cancelLiveBroadcastAlarm reads it),
 * kept in the alarm database; turning it off undoes all three. A change made on the detail page
 * arrives as ACTION_LIVE_BROADCAST_UPDATE_NOTIFICATION.
 */
class LiveBroadcastReadyListFragment : Fragment(), LiveBroadcastReadyListContract.View,
    OnClickReadyLiveBroadcastListListener {

    /**
     * Built with the fragment itself, so every presenter callback arrives at this object's View
     * methods.
     */
    private val presenter = LiveBroadcastReadyListPresenter(this)

    private lateinit var binding: FragmentCommonListBinding

    private val adapter = LiveBroadcastReadyListAdapter(this)

    /**
     * Grows with each setListData call, and applyNotification looks rows up here by id. The found
     * item is edited in place and its index is passed to the adapter.
     */
    private val items = ArrayList<LiveBroadcastReadyList.ReadyInfo>()

    /**
     * Handles changes made on the detail page. An intent without an id is ignored, and a missing
     * status counts as 0, which means off.
     */
    private val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val id = intent.getStringExtra("EXTRA_ID") ?: return
            applyNotification(id, intent.getIntExtra("EXTRA_NOTIFICATION_STATUS", 0))
        }
    }

    companion object {
        fun newInstance(): LiveBroadcastReadyListFragment {
            return LiveBroadcastReadyListFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCommonListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvCommonList.layoutManager = LinearLayoutManager(context)
        binding.rvCommonList.adapter = adapter
        // Registered before loadList and removed in onDestroyView, so the receiver is active
        // exactly while this view exists.
        requireContext().registerReceiverNotExportedFlag(
            notificationReceiver, IntentFilter("ACTION_LIVE_BROADCAST_UPDATE_NOTIFICATION")
        )
        presenter.loadList()
    }

    override fun onDestroyView() {
        requireContext().unregisterReceiver(notificationReceiver)
        super.onDestroyView()
    }

    override fun setListData(list: ArrayList<LiveBroadcastReadyList.ReadyInfo>) {
        items.addAll(list)
        // The same batch is appended to items and handed to the adapter, so row positions in both
        // line up for this list.
        adapter.setList(list)
    }

    override fun goDetailPage(readyData: LiveBroadcastReadyList.ReadyInfo) {
        context?.let {
            val intent = Intent(it, LiveBroadcastDetailActivity::class.java)
            intent.putExtra(LiveBroadcastDetailActivity.EXTRA_ID, readyData.id)
            intent.putExtra(LiveBroadcastDetailActivity.EXTRA_TYPE, LiveBroadcastDetailActivity.TYPE_READY)
            // Falls back to "webview" when the server sends no type.
            intent.putExtra(LiveBroadcastDetailActivity.EXTRA_BROADCAST_TYPE, readyData.type ?: "webview")
            startActivity(intent)
        }
    }

    /**
     * The server call is fired first, and the local state then changes at once, without waiting
     * for the server's answer. A value of 1 turns the notification on, and any other value turns
     * it off.
     */
    override fun setNotification(id: String, changeNotificationValue: Int) {
        if (changeNotificationValue == 1) {
            presenter.setNotification(id)
        } else {
            presenter.deleteNotification(id)
        }
        applyNotification(id, changeNotificationValue)
    }

    private fun applyNotification(id: String, flag: Int) {
        val position = items.indexOfFirst { it.id == id }
        // Nothing happens for an unknown id or an unchanged flag. This is why the detail page
        // echoing a change already made here does not subscribe or schedule a second time.
        if (position < 0 || items[position].notification == flag) return
        val item = items[position]
        item.notification = flag
        adapter.changeNotification(position, item)

        // The request code is the episode id read as an Int. For example, "1203" gives 1203, while
        // null or "ep12" returns here after only the row's display has changed.
        val requestCode = item.jamEpisodeId?.toIntOrNull() ?: return
        // A detached fragment has no context. In that case the row's display still changes, but no
        // alarm work is done.
        val context = context ?: return
        if (flag == 1) {
            // The topic is keyed by the broadcast id, not by the episode id used for the alarm.
            FirebaseMessaging.getInstance().subscribeToTopic("dalritix_broadcast_android_$id")
            KotlinUtils.setLiveBroadcastAlarm(
                context, requestCode, AppConstants.ACTION_LIVE_BROADCAST_LOCAL_NOTIFICATION,
                item.title, DateTime(item.broadcastTime).millis
            )
            // Saved under the same request code that deleteAlarmInfoDB receives when the
            // notification is turned off.
            presenter.saveAlarmInfoDB(
                requestCode, AppConstants.ACTION_LIVE_BROADCAST_LOCAL_NOTIFICATION, item.title,
                item.broadcastTime, id, item.jamEpisodeId
            )
        } else {
            // The cancel takes the broadcast id and the raw episode id string, not the parsed
            // request code.
            KotlinUtils.cancelLiveBroadcastAlarm(context, id, item.jamEpisodeId)
            presenter.deleteAlarmInfoDB(requestCode)
        }
    }

    /**
     * The empty state and the error state share llErrorView and differ only in image and text.
     */
    override fun showEmptyBroadcastView() {
        binding.rvCommonList.gone()
        binding.llErrorView.visible()
        binding.ivErrorImage.setImageDrawable(DalriTixApp.drawable(R.drawable.img_empty_live))
        binding.tvErrorText.text = DalriTixApp.string(R.string.live_broadcast_error_ready)
    }

    override fun showErrorView() {
        binding.rvCommonList.gone()
        binding.llErrorView.visible()
        binding.ivErrorImage.setImageDrawable(DalriTixApp.drawable(R.drawable.img_server_error))
        binding.tvErrorText.text = DalriTixApp.string(R.string.common_error_server)
    }

    override fun showErrorToast(message: String?) {
        // A null message shows no toast.
        message?.toToast(context)
    }
}
