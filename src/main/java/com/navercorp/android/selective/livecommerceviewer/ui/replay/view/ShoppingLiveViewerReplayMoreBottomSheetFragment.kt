/*
 * Builds the "more" bottom sheet for a replay, which offers share, playback speed, subtitle,
 * resolution and report rows. A caller passes in the player manager through showWithPlayer. On
 * view creation the sheet shows or hides each row based on SDK config, the player and the view
 * models scoped to the enclosing viewer fragment. Every main row is kept in mainList. Tapping the
 * speed, subtitle or resolution row fills the sub-option adapter, hides all main rows and shows
 * the RecyclerView instead. Picking a sub-option forwards it to the player view model and asks the
 * replay view model to close the options.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.replay.view

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.naver.prismplayer.player.PrismPlayer
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.data.common.model.ShoppingLiveViewerRequestInfo
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerBottomSheetReplayMoreBinding
import com.navercorp.android.selective.livecommerceviewer.prismplayer.getSubtitleLabel
import com.navercorp.android.selective.livecommerceviewer.prismplayer.hasDisplayableVideoTracks
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismPlayerManager
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.extension.show
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBottomSheetFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerOptionItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerSubOptionAdapter
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.ShoppingLiveViewerPlayerViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.addResolutionOptions
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.addSubtitleOptions
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.resolutionTitle
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.setReportDescription
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.setResolutionDescription
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.setShareDescription
import com.navercorp.android.selective.livecommerceviewer.ui.live.view.setSubtitleDescription
import com.navercorp.android.selective.livecommerceviewer.ui.replay.viewmodel.ShoppingLiveViewerReplayMoreViewModel

/**
 * Bottom sheet that swaps between a main menu of rows and a single sub-option list inside the same
 * content area.
 */
internal class ShoppingLiveViewerReplayMoreBottomSheetFragment :
        ShoppingLiveViewerBottomSheetFragment() {
    override val layoutResId: Int
        get() = R.layout.layout_shopping_live_viewer_bottom_sheet_replay_more

    /**
     * Throws if read before onViewCreated binds it, so none of the lazy view properties below may
     * be touched earlier.
     */
    private val moreBinding get() = _moreBinding!!
    private var _moreBinding: LayoutShoppingLiveViewerBottomSheetReplayMoreBinding? = null

    private val tvMore: TextView by lazy { moreBinding.moreText }
    private val layoutShare: ConstraintLayout by lazy { moreBinding.shareLayout }

    private val layoutPlaybackSpeed: ConstraintLayout by lazy { moreBinding.playbackSpeedLayout }
    private val tvPlaybackSpeedOption: TextView by lazy { moreBinding.playbackSpeedOptionText }
    private val layoutSubtitle: ConstraintLayout by lazy { moreBinding.subtitleLayout }
    private val tvSubtitleOption: TextView by lazy { moreBinding.subtitleOptionText }
    private val tvResolutionOption: TextView by lazy { moreBinding.resolutionOptionText }
    private val layoutResolution: ConstraintLayout by lazy { moreBinding.resolutionLayout }
    private val layoutReport: ConstraintLayout by lazy { moreBinding.reportLayout }
    /**
     * Scoped to the enclosing viewer fragment, so its state is shared with that fragment. It is
     * null when no such parent exists, and every call through it then becomes a no-op.
     */
    private val replayMoreViewModel: ShoppingLiveViewerReplayMoreViewModel? by lazy {
        findParentViewerFragment()
                ?.let { ViewModelProvider(it)[ShoppingLiveViewerReplayMoreViewModel::class.java] }
    }
    private val playerViewModel: ShoppingLiveViewerPlayerViewModel? by lazy {
        findParentViewerFragment()
                ?.let { ViewModelProvider(it)[ShoppingLiveViewerPlayerViewModel::class.java] }
    }
    private val rvSubList: RecyclerView by lazy { moreBinding.sublistView }
    /**
     * Holds the rows of the main menu so they can be hidden together when a sub-list opens. It is
     * filled only during initViews, in the order title, share, player options, report.
     */
    private val mainList: MutableList<View> by lazy { mutableListOf() }
    /**
     * On a sub-option tap, the chosen item goes to the player view model first and then the option
     * UI is closed.
     */
    private val adapter: ShoppingLiveViewerSubOptionAdapter by lazy {
        ShoppingLiveViewerSubOptionAdapter {
            playerViewModel?.onSubOptionItemClick(it)
            replayMoreViewModel?.setOptionVisible(false)
        }
    }
    /**
     * Must be set through showWithPlayer before the view is created; if it is null,
     * initPlayerOptions returns early and no player rows get listeners.
     */
    private var playerManager: ShoppingLivePrismPlayerManager? = null

    // Walks up the parent fragments to the enclosing ShoppingLiveViewerFragment, logging when none is found
    private fun findParentViewerFragment(): ShoppingLiveViewerFragment? {
        var parent: Fragment? = parentFragment
        // Climbs one parentFragment at a time until it reaches a ShoppingLiveViewerFragment or
        // runs out of parents. A missing parent is logged with a synthetic exception but not
        // thrown, and null is returned.
        while (parent != null && parent !is ShoppingLiveViewerFragment) {
            parent = parent.parentFragment
        }
        val viewerFragment = parent as? ShoppingLiveViewerFragment
        if (viewerFragment == null) {
            ShoppingLiveViewerLogger.logError(
                "FragmentExtension",
                "findParentFragment > can not find [" + javaClass.simpleName + " ==> ShoppingLiveViewerFragment]",
                NullPointerException("findParentFragment")
            )
        }
        return viewerFragment
    }

    override fun onDestroy() {
        // Releases the player manager passed in by showWithPlayer.
        playerManager = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet's layout is expected as the first child of the base sheet's content container,
        // and this binding feeds all the lazy view properties.
        _moreBinding = LayoutShoppingLiveViewerBottomSheetReplayMoreBinding.bind(bottomSheetBinding.layoutContent.getChildAt(0))

        initViews()
        // Runs after initViews so the subtitle and resolution descriptions read the option texts
        // that populateOptions has just filled in.
        bindLabels()
    }

    private fun bindLabels() {
        layoutShare.setShareDescription()
        layoutSubtitle.setSubtitleDescription(tvSubtitleOption.text.toString())
        layoutResolution.setResolutionDescription(tvResolutionOption.text.toString())
        layoutReport.setReportDescription()
    }

    private fun initLayoutShare() {
        // 공유 가능 여부
        val flagShare = ShoppingLiveViewerSdkUiConfigsManager.isShareEnable
        // Rows are normally shown by the layout, so this explicitly hides the share row when
        // config disables it. A hidden share row is also kept out of mainList.
        layoutShare.setVisibleOrGone(flagShare)

        // 공유 가능일 경우
        if (flagShare) {
            mainList.add(layoutShare)

            // Ignores the tap if the replay view model could not be resolved.
            layoutShare.setOnClickDebounced {
                val viewModel = replayMoreViewModel ?: return@setOnClickDebounced
                viewModel.onShareClicked()
            }
        }
    }

    private fun initPlayerOptions() {
        // Each guard silently skips all player rows: no manager, no player, or no request info
        // from the view model.
        val playerManager = this.playerManager ?: return
        val player = playerManager.player ?: return
        val viewerRequestInfo = replayMoreViewModel?.viewerRequestInfo ?: return

        // 플레이어 옵션 사용 불가능 여부
        val flagUsePlayerOption = replayMoreViewModel?.isReplayReady().isNullOrTrue()
        // Player rows are populated only when isReplayReady() returns false. A true result returns
        // here, and so does a null view model, because isNullOrTrue turns null into true.
        if (flagUsePlayerOption) {
            return
        }

        //  플레이어 옵션 표시
        populateOptions(viewerRequestInfo = viewerRequestInfo, player = player, playerManager = playerManager)

        initPlayerOptionsListeners(player, playerManager)
    }

    private fun initReport() {
        // Returns when isReportEnabled() is false or the view model is null; only an explicit true
        // adds and shows the report row.
        val flagUseReport = replayMoreViewModel?.isReportEnabled().isNullOrFalse()
        if(flagUseReport) {
            return
        }

        // 리포트 설정
        mainList.add(layoutReport)
        layoutReport.show()

        // Tapping report calls onOptionDismissed on the replay view model and does nothing when
        // that view model is null.
        layoutReport.setOnClickDebounced {
            val viewModel = replayMoreViewModel ?: return@setOnClickDebounced
            viewModel.onOptionDismissed()
        }
    }

    private fun initViews() {
        // The title text is always in mainList, so it is hidden too whenever a sub-list opens.
        mainList.add(tvMore)
        rvSubList.adapter = adapter

        // 공유
        initLayoutShare()
        // 옵션
        initPlayerOptions()
        // 신고하기
        initReport()
    }

    /**
     * All three option rows join mainList even when the visibility checks below hide them. Hiding
     * them again later is harmless.
     */
    private fun populateOptions(
        viewerRequestInfo: ShoppingLiveViewerRequestInfo, player: PrismPlayer, playerManager: ShoppingLivePrismPlayerManager
    ) {
        // 옵션 설정
        mainList.addAll(listOf(layoutPlaybackSpeed, layoutSubtitle, layoutResolution))

        // 재생 속도
        layoutPlaybackSpeed.setVisibleOrGone(playerManager.canAdjustPlaybackSpeed(viewerRequestInfo))
        // Shows the label string resource of the manager's current playback speed.
        tvPlaybackSpeedOption.setText(ResourceUtils.getStringOrEmpty(playerManager.playbackSpeed.resourceId))

        // 자막
        layoutSubtitle.setVisibleOrGone(playerManager.canUseSubtitle())
        tvSubtitleOption.text = player.getSubtitleLabel()

        // 해상도
        layoutResolution.setVisibleOrGone(player.hasDisplayableVideoTracks())
        // The resolution label is set only when the player reports a current video track.
        // Otherwise the label stays as the layout defines it.
        player.videoTrack?.let { currentVideoTrack ->
            tvResolutionOption.text = resolutionTitle(currentVideoTrack)
        }
    }

    /**
     * Each handler logs an analytics click first, then tries to fill the sub-list. If filling
     * fails, the options are closed rather than left on an empty list.
     */
    private fun initPlayerOptionsListeners(player: PrismPlayer, playerManager: ShoppingLivePrismPlayerManager) {
        // 클릭 이벤트 - 재생 속도
        layoutPlaybackSpeed.setOnClickDebounced {
            ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_SPEED)
            // The lambda returns whether the adapter was filled, which decides between showing the
            // sub-list and closing the options.
            setSubListVisible {
                populateSpeedOptions(playerManager)
            }
        }

        // 클릭 이벤트 - 자막
        layoutSubtitle.setOnClickDebounced {
            ShoppingLiveViewerAceClient.sendNclicksEvent(
                ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_CAPTION)
            setSubListVisible {
                adapter.addSubtitleOptions(player)
            }
        }

        // 클릭 이벤트 - 해상도
        layoutResolution.setOnClickDebounced {
            ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REPLAY_RESOLUTION)
            setSubListVisible {
                adapter.addResolutionOptions(player)
            }
        }
    }

    // 서브 옵션 리스트 업데이트
    private fun populateSpeedOptions(playerManager: ShoppingLivePrismPlayerManager): Boolean {
        // Returns false when request info is missing or speed adjustment is not allowed for this
        // replay, so the caller closes the options instead of opening an empty list.
        val viewerRequestInfo = replayMoreViewModel?.viewerRequestInfo ?: return false
        if (playerManager.canAdjustPlaybackSpeed(viewerRequestInfo).not()) return false

        val currentSpeed = playerManager.playbackSpeed
        adapter.updateOptions(
            label = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_option_play_speed),
            options = ShoppingLivePrismPlayerManager.playbackSpeeds.map {
                ShoppingLiveViewerOptionItem(
                    title = ResourceUtils.getStringOrEmpty(it.resourceId), selected = currentSpeed == it, data = it
                )
            })
        return true
    }

    /**
     * Runs the filler first so the main rows are hidden only once the sub-list actually has
     * content.
     */
    private fun setSubListVisible(show: () -> Boolean) {
        // 옵션 업데이트
        val flagUpdated = show()

        // 옵션 업데이트 성공
        if (flagUpdated) {
            // Every entry in mainList is hidden, including rows that were already gone, and the
            // RecyclerView then takes their place.
            mainList.forEach {
                it.hide()
            }
            rvSubList.show()
        }
        // 옵션 업데이트 실패
        else {
            // When filling fails, the replay view model is asked to hide the options instead of
            // switching views.
            replayMoreViewModel?.setOptionVisible(false)
        }
    }

    fun showWithPlayer(childFragmentManager: FragmentManager, playerManager: ShoppingLivePrismPlayerManager) {
        // Stored before show() so the reference is already in place when onViewCreated runs
        // initPlayerOptions.
        this.playerManager = playerManager
        show(childFragmentManager, TAG)
    }

    companion object {
        private const val TAG = "ShoppingLiveViewerReplayMoreBottomSheetFragment"
    }
}
