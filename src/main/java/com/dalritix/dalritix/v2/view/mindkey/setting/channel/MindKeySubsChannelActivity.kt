/*
 * Shows a vertically scrolling, paged list of the user's subscribed channels, with an empty-state
 * layout when the view model reports none. onCreate sets up the app bar and registers a broadcast
 * receiver whose callbacks pass channel removals and notification-setting changes to the view
 * model. initView builds the list and starts the first load, and initObserve switches between the
 * list and the empty state on each result code. Tapping a row opens a bottom sheet for that
 * channel, and onDestroy unregisters the receiver and dismisses any visible sheet.
 */
package com.dalritix.dalritix.v2.view.mindkey.setting.channel

import android.content.IntentFilter
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritix.dalritix.R
import com.dalritix.dalritix.databinding.ActivityMindKeySubscribeChannelBinding
import com.dalritix.dalritix.databinding.LayoutCommonAppbarBinding
import com.dalritix.dalritix.databinding.LayoutMindKeySubscribedChannelEmptyBinding
import com.dalritix.dalritix.extensions.gone
import com.dalritix.dalritix.extensions.visible
import com.dalritix.dalritix.v2.base.activity.BindViewModelActivity
import com.dalritix.dalritix.v2.component.appbar.AppBarLayout
import com.dalritix.dalritix.v2.component.appbar.AppBarMenu
import com.dalritix.dalritix.v2.component.navigationbar.NavigationBarLayout
import com.dalritix.dalritix.v2.component.ripple.RippleEffect
import com.dalritix.dalritix.v2.component.statusbar.StatusBarLayout
import com.dalritix.dalritix.v2.data.model.mindkey.channel.Channel
import com.dalritix.dalritix.v2.util.view.EndlessRecyclerViewScrollListener
import com.dalritix.dalritix.v2.view.mindkey.setting.channel.list.MindKeySubsChannelDiffUtil
import com.dalritix.dalritix.v2.view.mindkey.setting.channel.list.MindKeySubsChannelListAdapter
import com.dalritix.dalritix.v2.view.mindkey.setting.channel.list.MindKeySubsItemDecoration
import com.dalritix.core.ui.edgetoedge.HandleEdgeToEdgeWithColor

class MindKeySubsChannelActivity :
    BindViewModelActivity<ActivityMindKeySubscribeChannelBinding, MindKeySubsChannelViewModel>(), AppBarLayout,
    StatusBarLayout, HandleEdgeToEdgeWithColor, NavigationBarLayout {

    override val viewModel: MindKeySubsChannelViewModel by viewModels()

    override val layoutId: Int
        get() = R.layout.activity_mind_key_subscribe_channel

    override val progressLayoutRes: Int
        get() = R.layout.dialog_mind_key_progress

    /**
     * Inflated on the first empty result and reused after that, so it is built at most once.
     */
    private var subscribedChannelEmptyView: LayoutMindKeySubscribedChannelEmptyBinding? = null

    /**
     * True only while the empty view is attached to flEmptyChannel, so hideEmptyView touches the
     * container only when something was added.
     */
    private var isShowingSubscribedChannelEmptyView = false

    /**
     * Null until initSubscribeChannelList runs, so a result that arrives before then is not
     * submitted.
     */
    private var subsChannelListAdapter: MindKeySubsChannelListAdapter? = null

    /**
     * Holds at most one sheet, which is replaced each time a row is tapped.
     */
    private var subsChannelBottomSheet: MindKeySubsChannelBottomSheet? = null

    private var subsChannelBroadcastReceiver: MindKeySubsChannelBroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAppBarLayout()
        // The receiver must exist before registration, because registerBroadcastReceiver does
        // nothing while the field is null.
        initBroadcastReceiver()
        registerBroadcastReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterBroadcastReceiver()
        // A sheet that is still showing is dismissed here so it does not outlive its host.
        hideSubscribeChannelBottomSheet()
    }

    override fun initView() {
        initSubscribeChannelList()
    }

    override val statusBarColorResId: Int = R.color.c_ffffff

    override val isStatusBarLight: Boolean = true

    override fun initStatusBarLayout() {
        setStatusBarColor(this, window, true, R.color.c_ffffff)
    }

    override val navigationBarColorResId: Int = R.color.c_f5f5f5

    override val isNavigationBarLight: Boolean = true

    override val applyLegacySystemBarStyle: () -> Unit = {
        initStatusBarLayout()
        initNavigationBarLayout()
    }

    override fun initNavigationBarLayout() {
        setNavigationBarColor(this, window, true, R.color.c_f5f5f5)
    }

    override val appBarBinding: LayoutCommonAppbarBinding
        get() = binding.appBar

    override fun initAppBarLayout() {
        setAppBarHeight(44)
        setAppBarBackgroundColor(R.color.transparent)
        setAppBarTitleText(R.string.mind_key_notification_setting_subscribe_channel_title)
        setAppBarTitleTextColor(R.color.c_151515)
        addMenuToLeft(
            AppBarMenu.IconStyle(
                R.drawable.ic_mk_arrowback_b,
                onClick = ::onBackPressed,
                isTint = true,
                ripple = RippleEffect.CustomRipple(R.drawable.ripple_c_ffffff)
            )
        )
    }

    override fun initObserve() {
        viewModel.subscribeChannel.observe(this) {
            // Success codes refresh the list; 300 means there are no subscribed channels
            when (it.first) {
                // For example, a 201 result first removes any empty view and then submits
                // it.second, which the adapter diffs with MindKeySubsChannelDiffUtil. Any code not
                // listed here leaves both the list and the empty view as they are.
                200, 201, 204, 203 -> {
                    hideEmptyView()
                    subsChannelListAdapter?.submitList(it.second)
                }
                300 -> {
                    showEmptyView()
                }
            }
        }
    }

    private fun initSubscribeChannelList() {
        subsChannelListAdapter = MindKeySubsChannelListAdapter(
            MindKeySubsChannelDiffUtil(),
            ::showSubscribeChannelBottomSheet
        )
        binding.rvSubscribeChannel.run {
            val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            layoutManager = manager
            adapter = subsChannelListAdapter
            addItemDecoration(MindKeySubsItemDecoration())
            addOnScrollListener(object : EndlessRecyclerViewScrollListener(manager) {
                // The page and totalItemsCount arguments are not passed on, so each trigger simply
                // asks the view model for the next batch.
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                    viewModel.addSubscribeChannel()
                }
            })
        }
        // This runs after the adapter is attached, so the first result always has an adapter to
        // receive it.
        viewModel.loadSubscribeChannel()
    }

    private fun initBroadcastReceiver() {
        subsChannelBroadcastReceiver = MindKeySubsChannelBroadcastReceiver(
            deleteUnsubscribedChannel = viewModel::deleteUnsubscribeChannel,
            updateNotifySetting = viewModel::updateSubscribeChannelNotifySetting
        )
    }

    private fun registerBroadcastReceiver() {
        subsChannelBroadcastReceiver?.run {
            val filter = IntentFilter().apply {
                addAction("com.dalritix.dalritix.player.audio.action.SET_AUDIO_PLAYER_SUBSCRIBED_CHANNEL")
                addAction("com.dalritix.dalritix.ACTION_SET_SUBSCRIBED_CHANNEL_NOTIFICATION_SINGLE")
            }
            // RECEIVER_NOT_EXPORTED restricts delivery to broadcasts sent from this app's own
            // package.
            ContextCompat.registerReceiver(
                this@MindKeySubsChannelActivity,
                this,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    private fun unregisterBroadcastReceiver() {
        // Android's unregisterReceiver throws if the receiver is not registered, so the failure is
        // caught and only logged.
        try {
            subsChannelBroadcastReceiver?.run { unregisterReceiver(this) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showSubscribeChannelBottomSheet(channel: Channel) {
        // The previous sheet is dismissed first, so repeated taps do not stack several sheets.
        hideSubscribeChannelBottomSheet()
        subsChannelBottomSheet = MindKeySubsChannelBottomSheet.newInstance(
            channelId = channel.id,
            channelName = channel.name
        )
        subsChannelBottomSheet?.show(supportFragmentManager, "subscribeChannel")
    }

    private fun hideSubscribeChannelBottomSheet() {
        subsChannelBottomSheet?.run {
            // dismissAllowingStateLoss avoids the exception a normal dismiss throws once state has
            // been saved, which can happen when called from onDestroy.
            if (isVisible) dismissAllowingStateLoss()
        }
    }

    private fun showEmptyView() {
        if (subscribedChannelEmptyView == null) {
            // The layout is inflated against clSubscribeChannel only for its layout params, with
            // attachToRoot false, because it is actually attached to flEmptyChannel below.
            subscribedChannelEmptyView = LayoutMindKeySubscribedChannelEmptyBinding.bind(
                layoutInflater.inflate(
                    R.layout.layout_mind_key_subscribed_channel_empty,
                    binding.clSubscribeChannel,
                    false
                )
            )
        }
        val view = subscribedChannelEmptyView?.root ?: return
        // The view is detached before it is added again. With two 300 results in a row, the second
        // call removes the view and re-adds it, instead of adding a view that already has a
        // parent, which would throw.
        hideEmptyView()
        binding.flEmptyChannel.run {
            addView(view)
            visible()
        }
        isShowingSubscribedChannelEmptyView = true
    }

    private fun hideEmptyView() {
        if (isShowingSubscribedChannelEmptyView) {
            isShowingSubscribedChannelEmptyView = false
            binding.flEmptyChannel.run {
                // This clears the container without requesting a layout pass, and gone() then
                // hides it.
                removeAllViewsInLayout()
                gone()
            }
        }
    }
}
