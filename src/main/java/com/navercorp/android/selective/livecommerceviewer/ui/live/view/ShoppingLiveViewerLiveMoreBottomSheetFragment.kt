/*
 * Implements the live viewer's "more" bottom sheet. It has a main list of rows for share,
 * subtitle, resolution, real-time mode and report, and a RecyclerView sub list that replaces those
 * rows when a player option row is tapped. `showWithPlayer` stores the player manager before the
 * sheet is shown, and `onViewCreated` then binds the player rows only if a player exists and the
 * live is not blinded. The top-level extension functions fill the shared
 * `ShoppingLiveViewerSubOptionAdapter` with resolution or subtitle choices and set button-style
 * accessibility descriptions. Picking a sub option sends the item to the player view model and
 * closes the dialog through the live-more view model. Both view models are found by walking up to
 * the enclosing `ShoppingLiveViewerFragment`.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.live.view

import android.view.View
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.quality.VideoTrack
import com.navercorp.android.selective.livecommerceviewer.R
import com.navercorp.android.selective.livecommerceviewer.prismplayer.displayableVideoTracks
import com.navercorp.android.selective.livecommerceviewer.tools.utils.AccessibilityDelegateTypes
import com.navercorp.android.selective.livecommerceviewer.tools.utils.ResourceUtils
import com.navercorp.android.selective.livecommerceviewer.tools.utils.setTypedAccessibilityDelegate
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerOptionItem
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerSubOptionAdapter
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerLiveMoreViewModel
import com.navercorp.android.selective.livecommerceviewer.ui.live.viewmodel.ShoppingLiveViewerResolution
import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.naver.prismplayer.player.LiveLatencyMode
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingLiveViewerSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.databinding.LayoutShoppingLiveViewerBottomSheetLiveMoreBinding
import com.navercorp.android.selective.livecommerceviewer.prismplayer.ShoppingLivePrismPlayerManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.getSubtitleLabel
import com.navercorp.android.selective.livecommerceviewer.prismplayer.hasDisplayableVideoTracks
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingLiveViewerAceClient
import com.navercorp.android.selective.livecommerceviewer.tools.ace.ShoppingLiveViewerAceEvent
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrFalse
import com.navercorp.android.selective.livecommerceviewer.tools.extension.isNullOrTrue
import com.navercorp.android.selective.livecommerceviewer.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setOnClickDebounced
import com.navercorp.android.selective.livecommerceviewer.tools.extension.setVisibleOrGone
import com.navercorp.android.selective.livecommerceviewer.tools.extension.show
import com.navercorp.android.selective.livecommerceviewer.tools.logger.ShoppingLiveViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerBottomSheetFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.ShoppingLiveViewerFragment
import com.navercorp.android.selective.livecommerceviewer.ui.common.player.ShoppingLiveViewerPlayerViewModel

/**
 * Sets a fixed spoken label and registers the view as a button with a share hint, so the whole row
 * reads as one control.
 */
fun View.setShareDescription() {
    contentDescription =
        ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_accessibility_bottom_more_layout_share)
    setTypedAccessibilityDelegate(
        AccessibilityDelegateTypes.BUTTON,
        R.string.shopping_live_viewer_accessibility_bottom_more_layout_share_hint
    )
}

fun View.setReportDescription() {
    contentDescription = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_more_report)
    setTypedAccessibilityDelegate(
        AccessibilityDelegateTypes.BUTTON,
        R.string.shopping_live_viewer_accessibility_bottom_more_layout_report_hint
    )
}

/**
 * The spoken description has the form "<resolution label>. <text>", where `text` is the current
 * value shown in the row.
 */
fun View.setResolutionDescription(text: String) {
    contentDescription = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_option_resolution) + ". " + text
    setTypedAccessibilityDelegate(
        AccessibilityDelegateTypes.BUTTON,
        R.string.shopping_live_viewer_accessibility_bottom_more_layout_resolution_hint
    )
}

/**
 * Same form as the resolution description: "<subtitle label>. <text>", with the subtitle hint.
 */
fun View.setSubtitleDescription(text: String) {
    contentDescription = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_option_subtitle) + ". " + text
    setTypedAccessibilityDelegate(
        AccessibilityDelegateTypes.BUTTON,
        R.string.shopping_live_viewer_accessibility_bottom_more_layout_subtitle_hint
    )
}

/**
 * An adaptive track is shown with the "auto" string. Any other track uses its own `displayName`.
 */
fun resolutionTitle(track: VideoTrack): String {
    return if (track.isAdaptive) {
        ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_auto_resolution)
    } else {
        track.displayName
    }
}

/**
 * Lists the player's displayable tracks, keeps only those whose title
 * `ShoppingLiveViewerResolution.isResolutionTitle` accepts, and marks as selected the one whose id
 * matches the current video track. It returns true even when no track passes, so the sub list is
 * still shown, possibly with no rows.
 */
internal fun ShoppingLiveViewerSubOptionAdapter.addResolutionOptions(player: PrismPlayer): Boolean {
    val currentVideoTrack = player.videoTrack
    val optionTitle = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_option_resolution)
    val resolutionOptions = player.displayableVideoTracks
        .mapNotNull { track ->
            val title = resolutionTitle(track)
            // The title is computed here only to filter, and then computed again when the item is
            // built.
            track.takeIf { ShoppingLiveViewerResolution.isResolutionTitle(title) }
        }
        .map { track ->
            ShoppingLiveViewerOptionItem(
                title = resolutionTitle(track),
                selected = track.id == currentVideoTrack?.id,
                data = track
            )
        }
    updateOptions(optionTitle, resolutionOptions)
    return true
}

/**
 * Returns false when the player has no text tracks, which makes `showSubList` close the dialog
 * instead of opening the list.
 */
internal fun ShoppingLiveViewerSubOptionAdapter.addSubtitleOptions(player: PrismPlayer): Boolean {
    val textTrack = player.textTracks.firstOrNull() ?: return false
    // Offers two choices. "Off" carries a `MediaText` with the disabled-subtitle id, and "On"
    // carries the first text track. Which one is selected depends only on whether the player
    // currently has a text track.
    updateOptions(
        ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_option_subtitle),
        listOf(
            ShoppingLiveViewerOptionItem(
                title = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_option_not_use),
                selected = player.textTrack == null,
                data = MediaText(ShoppingLiveViewerLiveMoreViewModel.disabledSubtitleId)
            ),
            ShoppingLiveViewerOptionItem(
                title = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_option_use),
                selected = player.textTrack != null,
                data = textTrack
            )
        )
    )
    return true
}

class ShoppingLiveViewerLiveMoreBottomSheetFragment :
    ShoppingLiveViewerBottomSheetFragment() {

    private var _binding: LayoutShoppingLiveViewerBottomSheetLiveMoreBinding? = null
    /**
     * Valid only between `onViewCreated` and `onDestroyView`. Reading it at any other time throws.
     */
    private val binding get() = _binding!!

    override val layoutResId = R.layout.layout_shopping_live_viewer_bottom_sheet_live_more

    /**
     * Set by `showWithPlayer` before the sheet is shown, and cleared in `onDestroy` rather than
     * `onDestroyView`, so it outlives a recreated view.
     */
    private var playerManager: ShoppingLivePrismPlayerManager? = null

    companion object {
        private val TAG = "ShoppingLiveViewerLiveMoreBottomSheetFragment"
    }

    /**
     * Each of these views is taken from `binding` on first use and then cached for the rest of the
     * fragment's life.
     */
    private val tvMore: TextView by lazy { binding.tvMore }
    private val layoutShare: ConstraintLayout by lazy { binding.layoutShare }

    private val layoutSubtitle: ConstraintLayout by lazy { binding.layoutSubtitle }
    private val tvSubtitleOption: TextView by lazy { binding.tvSubtitleOption }

    private val tvResolutionOption: TextView by lazy { binding.tvResolutionOption }
    private val tvRealTimeMode: TextView by lazy { binding.tvRealTimeMode }
    private val tvRealTimeOption: TextView by lazy { binding.tvRealTimeOption }

    private val layoutResolution: ConstraintLayout by lazy { binding.layoutResolution }
    private val layoutRealTimeMode: ConstraintLayout by lazy { binding.layoutRealTimeMode }
    private val layoutReport: ConstraintLayout by lazy { binding.layoutReport }
    private val rvSubList: RecyclerView by lazy { binding.rvSublist }

    // View models are shared with the enclosing ShoppingLiveViewerFragment
    private val liveMoreViewModel: ShoppingLiveViewerLiveMoreViewModel? by lazy {
        // Walks up the parent fragments until it reaches a `ShoppingLiveViewerFragment`. The view
        // model is scoped to that fragment, so it is the same instance the viewer uses. If no such
        // ancestor exists, it logs an error and the property stays null.
        var parent: Fragment? = parentFragment
        while (parent != null && parent !is ShoppingLiveViewerFragment) {
            parent = parent.parentFragment
        }
        val viewerFragment = parent as? ShoppingLiveViewerFragment
        if (viewerFragment == null) {
            ShoppingLiveViewerLogger.error(
                "FragmentExtension",
                "findParentFragment > can not find [${javaClass.simpleName} ==> ShoppingLiveViewerFragment]",
                NullPointerException("findParentFragment")
            )
        }
        viewerFragment?.let { ViewModelProvider(it).get(ShoppingLiveViewerLiveMoreViewModel::class.java) }
    }
    private val playerViewModel: ShoppingLiveViewerPlayerViewModel? by lazy {
        // Same ancestor lookup as above, for the player view model.
        var parent: Fragment? = parentFragment
        while (parent != null && parent !is ShoppingLiveViewerFragment) {
            parent = parent.parentFragment
        }
        val viewerFragment = parent as? ShoppingLiveViewerFragment
        if (viewerFragment == null) {
            ShoppingLiveViewerLogger.error(
                "FragmentExtension",
                "findParentFragment > can not find [${javaClass.simpleName} ==> ShoppingLiveViewerFragment]",
                NullPointerException("findParentFragment")
            )
        }
        viewerFragment?.let { ViewModelProvider(it).get(ShoppingLiveViewerPlayerViewModel::class.java) }
    }

    /**
     * Holds the rows that `showSubList` hides. A row is added only when it becomes part of the
     * menu, so a disabled share or report row never re-appears through this list.
     */
    private val mainList: MutableList<View> by lazy { mutableListOf() }
    private val adapter: ShoppingLiveViewerSubOptionAdapter by lazy {
        // The click first applies the chosen item through the player view model, then hides the
        // option dialog.
        ShoppingLiveViewerSubOptionAdapter { item ->
            playerViewModel?.onSubOptionItemClick(item)
            liveMoreViewModel?.setOptionDialogVisible(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the first child of the base sheet's content container, which must be the layout
        // named by `layoutResId`. `initViews` runs before `initAccessibility` because the
        // descriptions read option texts that `bindPlayerState` sets.
        _binding = LayoutShoppingLiveViewerBottomSheetLiveMoreBinding.bind(bottomSheetBinding.layoutContent.getChildAt(0))
        initViews()
        initAccessibility()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        playerManager = null
        super.onDestroy()
    }

    /**
     * The descriptions copy the option texts as they are at creation time and are not refreshed
     * afterwards.
     */
    private fun initAccessibility() {
        layoutShare.setShareDescription()
        layoutSubtitle.setSubtitleDescription(tvSubtitleOption.text.toString())
        layoutResolution.setResolutionDescription(tvResolutionOption.text.toString())
        // Built in place as "<mode label>. <current option>", because no helper exists for this
        // row.
        layoutRealTimeMode.contentDescription = "${tvRealTimeMode.text}. ${tvRealTimeOption.text}"
        layoutRealTimeMode.setTypedAccessibilityDelegate(
            AccessibilityDelegateTypes.BUTTON,
            R.string.shopping_live_viewer_accessibility_bottom_more_layout_real_time_mode_hint
        )
        layoutReport.setReportDescription()
    }

    private fun initViews() {
        // The title is always in the main list, so it too is hidden when the sub list opens.
        mainList.add(tvMore)
        setupSubList()
        initLayoutShare()
        initPlayerOptions()
        initReport()
    }

    private fun setupSubList() {
        rvSubList.adapter = adapter
    }

    private fun initLayoutShare() {
        // When sharing is disabled, the row is gone and is left out of `mainList`.
        val visible = ShoppingLiveViewerSdkUiConfigsManager.isShareEnable
        layoutShare.setVisibleOrGone(visible)
        if (!visible) return

        mainList.add(layoutShare)
        layoutShare.setOnClickDebounced { liveMoreViewModel?.onClickShare() }
    }

    private fun initPlayerOptions() {
        // If the sheet was shown without `showWithPlayer`, or the manager has no player, the
        // player rows get no state and no listeners.
        val manager = playerManager ?: return
        val player = manager.player ?: return

        // A missing view model counts as blinded, so the player options are skipped in that case
        // too.
        if (liveMoreViewModel?.isLiveBlinded().isNullOrTrue()) return

        bindPlayerState(player, manager)
        initPlayerOptionsListeners(player)
    }

    private fun bindPlayerState(player: PrismPlayer, playerManager: ShoppingLivePrismPlayerManager) {
        // These rows enter `mainList` whatever their visibility, and hiding an already hidden row
        // has no effect.
        mainList.addAll(
            mutableListOf(
                layoutSubtitle,
                layoutResolution,
                layoutRealTimeMode,
            )
        )

        layoutSubtitle.setVisibleOrGone(playerManager.canUseSubtitle())
        tvSubtitleOption.text = player.getSubtitleLabel()

        layoutResolution.setVisibleOrGone(player.hasDisplayableVideoTracks())
        player.videoTrack?.let { videoTrack ->
            tvResolutionOption.text = resolutionTitle(videoTrack)
        }

        // The real-time row appears only if at least one track group supports low latency.
        val hasLowLatency = player.videoTrackGroups.any { it.isLowLatency }

        layoutRealTimeMode.setVisibleOrGone(hasLowLatency)
        // Only `LOW_LATENCY` shows the "use" text. Every other latency mode shows "not use".
        tvRealTimeOption.text = if (player.liveLatencyMode == LiveLatencyMode.LOW_LATENCY) {
            ShoppingLiveViewerLiveMoreViewModel.getUseOptionText()
        } else {
            ShoppingLiveViewerLiveMoreViewModel.getNotUseOptionText()
        }
    }

    private fun initPlayerOptionsListeners(player: PrismPlayer) {
        // Each listener captures the player instance present at creation, not whatever player the
        // manager holds later.
        layoutSubtitle.setOnClickDebounced {
            showSubList { adapter.addSubtitleOptions(player) }
        }

        layoutResolution.setOnClickDebounced {
            ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_RESOLUTION)
            showSubList { adapter.addResolutionOptions(player) }
        }

        layoutRealTimeMode.setOnClickDebounced {
            ShoppingLiveViewerAceClient.sendNclicksEvent(ShoppingLiveViewerAceEvent.LIVE_LIVE_REALTIME_MODE)
            showSubList { buildRealTimeOptions(player) }
        }
    }

    private fun initReport() {
        // A missing view model counts as disabled. Only when reporting is enabled is the row added
        // to `mainList` and shown.
        if (liveMoreViewModel?.isContentReportEnabled().isNullOrFalse()) return

        mainList.add(layoutReport)
        layoutReport.show()
        layoutReport.setOnClickDebounced {
            liveMoreViewModel?.onOptionDismiss()
        }
    }

    /**
     * Must be used instead of plain `show` for the player options to appear. The manager is stored
     * first, so it is set by the time `onViewCreated` reads it.
     */
    fun showWithPlayer(childFragmentManager: FragmentManager, playerManager: ShoppingLivePrismPlayerManager) {
        this.playerManager = playerManager
        show(childFragmentManager, TAG)
    }

    /**
     * The lambda fills the adapter and reports whether anything can be shown. On true, every main
     * row is hidden and the sub list takes their place. On false, the option dialog is closed.
     */
    private fun showSubList(showSubList: () -> Boolean) {
        if (showSubList()) {
            for (v in mainList) {
                v.hide()
            }
            rvSubList.show()
        } else {
            liveMoreViewModel?.setOptionDialogVisible(false)
        }
    }

    /**
     * "Not use" maps to `REDUCED_LATENCY` and "use" maps to `LOW_LATENCY`. If the player is in any
     * other mode, neither is marked selected. It always returns true, so the list always opens.
     */
    private fun buildRealTimeOptions(player: PrismPlayer): Boolean {
        adapter.updateOptions(
            label = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_option_real_time_mode_sub_list),
            options = listOf(
                ShoppingLiveViewerOptionItem(
                    title = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_option_not_use),
                    description = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_option_real_time_mode_off_des),
                    selected = player.liveLatencyMode == LiveLatencyMode.REDUCED_LATENCY,
                    data = LiveLatencyMode.REDUCED_LATENCY
                ),
                ShoppingLiveViewerOptionItem(
                    title = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_option_use),
                    description = ResourceUtils.getStringOrEmpty(R.string.shopping_live_viewer_option_real_time_mode_on_des),
                    selected = player.liveLatencyMode == LiveLatencyMode.LOW_LATENCY,
                    data = LiveLatencyMode.LOW_LATENCY
                )
            )
        )
        return true
    }
}
